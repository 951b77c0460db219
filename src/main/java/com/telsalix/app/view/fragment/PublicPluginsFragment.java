/*
 * Shows a grid of plugins fetched from the network and starts an install when a child view of a
 * plugin row is clicked. onCreate starts the request before any view exists. Its observer clears
 * and refills the shared pluginDataList, which the adapter, the span lookup and the click handler
 * all read. The root view is inflated once and reused across onCreateView calls. The loading flag
 * is set when a request starts and cleared on error or completion, and pull-to-refresh checks it
 * so two requests are not open at once. A button posts an event carrying a new HomeMainFragment.
 */
package com.telsalix.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.telsalix.app.MyApplication;
import com.telsalix.app.R;
import com.telsalix.app.adapter.PluginAdapter;
import com.telsalix.app.event.FragmentEvent;
import com.telsalix.app.network.Network;
import com.telsalix.app.network.OKHttpUtils;
import com.telsalix.app.network.exception.ApiException;
import com.telsalix.app.plugin.bean.PluginData;
import com.telsalix.app.plugin.bean.PublicPlugin;
import com.telsalix.app.view.view.WrapContentGridLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

public class PublicPluginsFragment extends BaseFragment {
    /**
     * Masked character codes read only by the static decrypt at the end of the class, whose first
     * 24 codes give the first request argument in loadPlugins.
     */
    private static short[] encodedStrings = {5613, 5596, 5596, 5506, 5628, 5568, 5593, 5579, 5573, 5570, 5506, 5628, 5593, 5582,
            5568, 5573, 5583, 5599, 5628, 5568, 5593, 5579, 5573, 5570};
    /**
     * The adapter is built with this list, and the span lookup and click handler index into it by
     * position, so its order must match the adapter's rows.
     */
    List<PluginData> pluginDataList = new ArrayList<>();
    Unbinder unbinder;
    private View rootView;
    @BindView(R.id.pluginRecyclerView)
    RecyclerView pluginReyclerView;
    PluginAdapter pluginAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.mainConstraintLayout)
    ConstraintLayout mainConstraintLayout;
    @BindView(R.id.startHomeMainFragment)
    Button startHomeMainFragment;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * True from the start of loadPlugins until the observer's onError or onComplete; the refresh
     * listener reads it to refuse a second request.
     */
    private boolean loading = false;


    @Override
    protected String getPageName() {
        return PublicPluginsFragment.class.getCanonicalName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across onCreateView calls. A view that still has a parent cannot
        // be added again, so it is detached first. Binding runs on every call, and setup runs
        // only on the first inflation.
        if (rootView != null) {
            // Because the view is reused, it must leave its old container before the framework
            // attaches it again, or adding it throws.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
        } else {
            rootView = inflater.inflate(R.layout.fragment_public_plugins, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            setupToolbar(toolbar);
            setupViews();
        }
        return rootView;
    }

    private void setupViews() {
        // Twelve columns in all; each row's width comes from the span lookup below, so a span size
        // of 12 fills a row and 4 takes a third.
        WrapContentGridLayoutManager lm = new WrapContentGridLayoutManager(getContext(), 12);
        pluginReyclerView.setLayoutManager(lm);
        pluginAdapter = new PluginAdapter(this, pluginDataList);
        pluginReyclerView.setAdapter(pluginAdapter);
        pluginAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Span sizes are read from pluginDataList at the adapter position, so a position past the
        // list's end would throw here.
        pluginAdapter.setSpanSizeLookup((gridLayoutManager, position) -> pluginDataList.get(position).getSpanSize());
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (!loading) {
                try {
                    // The refresh indicator is closed after 300 ms whatever the request does; the
                    // request reports its own outcome through the observer.
                    refreshLayout.finishRefresh(300);
                    loadPlugins();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), getString(R.string.deprecated_api), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A request is still open, so the indicator is closed as failed and no second
                // request is made.
                refreshLayout.finishRefresh(false);
                Toast.makeText(getContext(), getString(R.string.is_loading), Toast.LENGTH_SHORT).show();
            }
        });
        pluginAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            // Position is -1 when the row is no longer in the adapter; both checks guard the get
            // calls below.
            if (position != -1 && pluginDataList.size() > position) {
                // Only type 2 rows carry a PublicPlugin, and loadPlugins builds every row with
                // type 2.
                if (pluginDataList.get(position).getItemType() == 2) {
                    if (pluginDataList.get(position).getPublicPlugin() != null) {
                        int status = pluginDataList.get(position).getPublicPlugin().getStatus();
                        // Only status 0 or 2 starts an install; clicks on rows with any other
                        // status are ignored. The observer is given this fragment and the row
                        // position.
                        if (status == 0 || status == 2) {
                            Network.installUrlPlugin(this, pluginDataList.get(position).getPublicPlugin().getContentUrl(), new PublicPluginObserver(this, position));
                        }
                    }
                }
            }
        });
        pluginReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Image requests pause while a fling settles and resume when scrolling stops or
                // the user drags; any exception from Glide here is ignored.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        try {
                            Glide.with(PublicPluginsFragment.this).resumeRequests();
                        } catch (Exception e) {
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        try {
                            Glide.with(PublicPluginsFragment.this).pauseRequests();
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting in onCreate rather than onCreateView runs the request once per fragment
        // instance, so a response can arrive before the views are bound; the observer therefore
        // checks the adapter and recycler view for null.
        loadPlugins();
    }

    private void loadPlugins() {
        loading = true;
        // The first argument is decoded from the first 24 codes with mask 5548, and the app's
        // version code is the second; the stream is composed with the Io transformer given the
        // Android main-thread scheduler.
        OKHttpUtils.INSTANCE.getMeijuniaoApi().getPlugins(decrypt(0, 24, 5548), MyApplication.versionCode).compose(OKHttpUtils.INSTANCE.Io(AndroidSchedulers.mainThread())).subscribe(new Observer<List<PublicPlugin>>() {
            // Codes for this observer's own decrypt, which hides the fragment's static decrypt
            // inside the observer.
            private final short[] encodedStrings = {-13792, -13395, 8296, 16030};

            // Decodes an XOR-masked slice of this observer's encodedStrings.
            private String decrypt(int startIndex, int endIndex, int mask) {
                // XORs each code in the range with mask; endIndex must not exceed the array
                // length.
                char[] chars = new char[endIndex - startIndex];
                for (int i = 0; i < endIndex - startIndex; i++) {
                    chars[i] = (char) (encodedStrings[startIndex + i] ^ mask);
                }
                return new String(chars);
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<PublicPlugin> publicPlugins) {
                // A null list leaves the current rows as they are; loading stays true until
                // onComplete or onError.
                if (publicPlugins == null) {
                    return;
                }
                // Each response replaces the whole list instead of appending; every plugin becomes
                // a PluginData with a null first argument and type 2.
                pluginDataList.clear();
                for (PublicPlugin item : publicPlugins) {
                    pluginDataList.add(new PluginData(null, item, 2));
                }
                // An empty response shows the empty layout, but only once the adapter and recycler
                // view exist.
                if (pluginDataList != null && pluginDataList.size() == 0) {
                    if (pluginAdapter != null && pluginReyclerView != null) {
                        pluginAdapter.notifyDataSetChanged();
                        pluginAdapter.setEmptyView(R.layout.empty, pluginReyclerView);
                    }
                } else if (pluginAdapter != null) {
                    pluginAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Snackbars need the activity's content view; without an activity only the flag
                // and the empty view are handled.
                if (getActivity() != null)
                    if ((e instanceof ConnectException) || (e instanceof SocketTimeoutException) ||
                            (e instanceof TimeoutException)) {
                        // Connect failures and both timeout types show a fixed message decoded
                        // from the observer's four codes; an ApiException shows its own message;
                        // other errors show no snackbar.
                        Snackbar snackbar = Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), decrypt(0, 4, -19087), Snackbar.LENGTH_LONG);
                        snackbar.show();
                    } else if (e instanceof ApiException) {
                        Snackbar snackbar = Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                // Cleared for every error type so a later refresh can retry.
                loading = false;
                // The empty layout appears only when no earlier response filled the list;
                // otherwise the old rows stay on screen.
                if (pluginDataList.size() == 0 && pluginAdapter != null) {
                    if (pluginReyclerView != null) {
                        pluginAdapter.setEmptyView(R.layout.empty, pluginReyclerView);
                    }
                }
            }

            @Override
            public void onComplete() {
                // On success onComplete follows onNext, and clearing here lets the next refresh
                // start.
                loading = false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        // rootView is kept, so only the field bindings are released; the next onCreateView binds
        // the same view again.
        super.onDestroyView();
        try {
            // unbinder is null if onCreateView never ran; the generated unbind throws
            // IllegalStateException on a second call, which is caught and printed here.
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.startHomeMainFragment)
    public void onViewClicked() {
        // Each click creates a new HomeMainFragment and posts it on the default EventBus for a
        // subscriber to show.
        EventBus.getDefault().post(new FragmentEvent(new HomeMainFragment()));
    }

    // Decodes an XOR-masked slice of encodedStrings.
    private static String decrypt(int startIndex, int endIndex, int mask) {
        // One char per code in [startIndex, endIndex), each XORed with mask; endIndex must stay
        // within the array.
        char[] chars = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; i++) {
            chars[i] = (char) (encodedStrings[startIndex + i] ^ mask);
        }
        return new String(chars);
    }
}
