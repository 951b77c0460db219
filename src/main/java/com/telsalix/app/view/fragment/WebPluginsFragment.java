/*
 * Lists web plugins fetched from the API in a RecyclerView with pull-to-refresh. Tapping a row
 * posts a FragmentEvent carrying a WebPluginFragment for that plugin. The first request starts in
 * onCreate, before any view exists, and fills the plugins list that initViews later hands to
 * WebPluginAdapter. The loading flag, set by loadPlugins and cleared on error or completion,
 * blocks overlapping refreshes. The root view survives onDestroyView and is rebound in
 * onCreateView, while the request's Disposable is disposed in onDestroy.
 */
package com.telsalix.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.bumptech.glide.Glide;
import com.telsalix.app.MyApplication;
import com.telsalix.app.R;
import com.telsalix.app.adapter.WebPluginAdapter;
import com.telsalix.app.bean.WebPlugin;
import com.telsalix.app.event.FragmentEvent;
import com.telsalix.app.network.OKHttpUtils;
import com.telsalix.app.network.exception.ApiException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

public class WebPluginsFragment extends Fragment {
    private static short[] encoded = {7984, 7937, 7937, 8031, 7969, 7965, 7940, 7958, 7960, 7967, 8031, 7974, 7956, 7955,
            7969, 7965, 7940, 7958, 7960, 7967};

    private View rootView;

    @BindView(R.id.plugin_reyclerView)
    RecyclerView pluginReyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    Unbinder unbinder;

    private WebPluginAdapter adapter;
    private List<WebPlugin> plugins = new ArrayList<>();

    /**
     * True from the start of loadPlugins until onError or onComplete; onNext, null or not, leaves
     * it set.
     */
    private boolean loading = false;

    /**
     * Holds the subscription of the most recent request, assigned in onSubscribe and disposed in
     * onDestroy.
     */
    private Disposable disposable;

    // Decodes an XOR-obfuscated string from the table.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    private void loadPlugins() {
        loading = true;


        // The request carries a decoded string and the app's version code, and OKHttpUtils.Io is
        // handed the Android main-thread scheduler. The observer below touches the adapter and
        // views directly.
        OKHttpUtils.INSTANCE.getMeijuniaoApi()
                .getWebPlugins(decode(0, 20, 8049), MyApplication.versionCode)
                .compose(OKHttpUtils.INSTANCE.Io(AndroidSchedulers.mainThread()))
                .subscribe( new Observer<List<WebPlugin>>() {
                    // This table and decode shadow the outer ones, so decode calls inside the
                    // observer read these four entries.
                    private final short[] encoded = {-11171, -10800, 15893, 8419};

                    // Decodes an XOR-obfuscated string from the table.
                    private String decode(int start, int end, int key) {
                        char[] chars = new char[end - start];
                        for (int index = 0; index < end - start; index++) {
                            chars[index] = (char) (encoded[start + index] ^ key);
                        }
                        return new String(chars);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<WebPlugin> plugins) {
                        // A null list is ignored, leaving the current plugins and adapter
                        // unchanged.
                        if (plugins == null) {
                            return;
                        }
                        // The parameter shadows the field, so the field is reached through
                        // WebPluginsFragment.this. The field is refilled in place, so the object
                        // given to WebPluginAdapter in initViews is the one updated.
                        WebPluginsFragment.this.plugins.clear();
                        WebPluginsFragment.this.plugins.addAll(plugins);

                        if (WebPluginsFragment.this.plugins != null &&
                                WebPluginsFragment.this.plugins.size() == 0) {
                            // adapter and pluginReyclerView are null if the response arrives
                            // before onCreateView has run initViews; initViews later builds the
                            // adapter over this same list.
                            if (WebPluginsFragment.this.adapter != null && pluginReyclerView != null) {
                                adapter.notifyDataSetChanged();
                                adapter.setEmptyView(R.layout.empty_view, pluginReyclerView);
                            }
                        } else {
                            if (WebPluginsFragment.this.adapter != null) {
                                WebPluginsFragment.this.adapter.notifyDataSetChanged();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        if (getActivity() != null) {
                            com.google.android.material.snackbar.Snackbar snackbar;
                            // Connection and timeout failures get a fixed message, and an
                            // ApiException shows its own message. Any other error is only logged,
                            // with no snackbar.
                            if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                                snackbar = com.google.android.material.snackbar.Snackbar.make(getActivity()
                                                .getWindow().getDecorView().findViewById(android.R.id.content),
                                        decode(0, 4, -21748), com.google.android.material.snackbar.Snackbar.LENGTH_SHORT);
                                snackbar.show();
                            } else if (e instanceof ApiException) {
                                snackbar = com.google.android.material.snackbar.Snackbar.make(getActivity()
                                                .getWindow().getDecorView().findViewById(android.R.id.content),
                                        e.getMessage(), com.google.android.material.snackbar.Snackbar.LENGTH_SHORT);
                                snackbar.show();
                            }
                        }
                        loading = false;
                        // plugins here is the field, so the empty view appears only when the list
                        // holds no entries from an earlier load.
                        if (plugins.size() == 0 && WebPluginsFragment.this.adapter != null && pluginReyclerView != null) {
                            adapter.setEmptyView(R.layout.empty_view, pluginReyclerView);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Ends the loading state so the next pull-to-refresh may start a request.
                        loading = false;
                    }
                });
    }

    private void initViews() {
        // Runs only for a freshly inflated root; a reused root keeps the adapter and listeners set
        // up here.
        pluginReyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new WebPluginAdapter(this, plugins);
        pluginReyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (!loading) {
                try {
                    // Closes the refresh indicator after a fixed 300 ms delay, independent of when
                    // the request actually finishes.
                    refreshLayout.finishRefresh(300);
                    loadPlugins();

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), getString(R.string.argument_error), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A pull during a running request is closed as failed and only shows a toast, so
                // no second request starts.
                refreshLayout.finishRefresh(false);
                Toast.makeText(getContext(), getString(R.string.operating), Toast.LENGTH_SHORT).show();
            }
        });

        pluginReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The states follow RecyclerView: 2 is settling, such as during a fling, and
                // pauses Glide image requests. 0 (idle) and 1 (dragging) resume them. Any
                // exception from Glide is ignored.
                switch (newState) {
                    case 2:
                        try {
                            Glide.with(WebPluginsFragment.this).pauseRequests();
                        } catch (Exception e) {}
                        break;
                    case 0:
                    case 1:
                        try {
                            Glide.with(WebPluginsFragment.this).resumeRequests();
                        } catch (Exception e) {}
                        break;
                }
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // -1 is RecyclerView.NO_POSITION; the size check then rejects any position past the
            // end of plugins.
            if (position != -1) {
                if (plugins.size() > position) {
                    // The new WebPluginFragment is only carried by the event; opening it is left
                    // to whichever EventBus subscriber receives FragmentEvent.
                    EventBus.getDefault().post(new FragmentEvent(WebPluginFragment.newInstance(plugins.get(position))));
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting here rather than in onCreateView makes the initial load run once per fragment
        // instance, not once per view creation.
        loadPlugins();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onDestroyView unbinds but keeps rootView, so a returning fragment detaches the old view
        // from its parent, binds it again and skips initViews.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
        } else {
            rootView = inflater.inflate(R.layout.fragment_web_plugins, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (unbinder != null) {
                // Only the bound fields are cleared; rootView, the adapter and the listeners are
                // kept for reuse in onCreateView.
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Disposing here stops a pending request from calling back into the fragment after it is
        // destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
