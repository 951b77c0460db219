/*
 * Shows a grid of videos for one category type, fetched from a remote API when the fragment is
 * created and again on each pull-to-refresh. Each response is appended to videoList, and the
 * adapter is told to redraw after every clear or append. The loading flag is set before a fetch
 * and cleared in onError or onComplete, and a refresh is refused while it is true. Tapping an item
 * opens the player or hands an ad URL to an intent, and tapping a "more" control posts a
 * FragmentEvent carrying a new fragment on the default EventBus.
 */
package com.telsalix.app.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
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
import com.telsalix.app.adapter.DataTypeVideoAdapter;
import com.telsalix.app.bean.Special;
import com.telsalix.app.bean.Type_Title;
import com.telsalix.app.bean.VodData;
import com.telsalix.app.event.FragmentEvent;
import com.telsalix.app.network.OKHttpUtils;
import com.telsalix.app.view.activity.PlayerActivity;
import com.telsalix.app.view.view.WrapContentGridLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ApiTypeHomeFragment extends Fragment {
    /**
     * Character table read only through decode; each string the class uses is a slice of it with
     * its own key.
     */
    private static short[] ENCODED = {6016, 3830, 3783, 3783, 3737, 3809, 3800, 3795, 3737, 3811, 3790, 3783, 3794, 3816,
            3807, 3800, 3802, 3794, 3816, 3777, 3806, 3795, 3794, 3800, 3780, 1254, 1257, 1251, 1269, 1256, 1262, 1251,
            1193, 1262, 1257, 1267, 1250, 1257, 1267, 1193, 1254, 1252, 1267, 1262, 1256, 1257, 1193, 1233, 1230, 1218,
            1232, 32662, 32659, 32649, 32654, 32645, 32659, 32670, 22147};

    @BindView(R.id.home_reyclerView)
    RecyclerView homeReyclerView;

    Unbinder unbinder;
    private View rootView;
    /**
     * The same list object is passed to the adapter's constructor and read by the click,
     * child-click and span-size callbacks, so it is cleared and appended to in place.
     */
    private List<VodData> videoList = new ArrayList<>();
    private DataTypeVideoAdapter adapter;
    /**
     * True while a request is in flight; set in onCreate and on refresh, and cleared only by the
     * observer's onError or onComplete.
     */
    private boolean loading = false;
    /**
     * Subscription of the latest request, disposed in onDestroy; each new load overwrites it.
     */
    private Disposable disposable;
    /**
     * Default type id, replaced in onCreate by the fragment argument when arguments are present.
     */
    private String typeId = decode(0, 1, 6065);
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    // Decodes the XOR-encoded characters in [start, end) with the given key.
    private static String decode(int start, int end, int key) {
        // The result has end minus start characters, each the table entry XORed with key; for
        // example start 51 and end 58 give seven characters.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    private void initViews() {
        // While a load is running, the refresh is closed as failed and a toast is shown instead of
        // starting a second request.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (!loading) {
                try {
                    loading = true;

                    // The spinner closes after a fixed 1300 ms delay rather than waiting for the
                    // response.
                    refreshLayout.finishRefresh(1300);

                    // Clearing and notifying first drops the old rows; the new ones arrive later
                    // through onNext's addAll.
                    videoList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    loadVideos(typeId);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), getString(R.string.refresh_failed), Toast.LENGTH_SHORT).show();
                }
            } else {
                refreshLayout.finishRefresh(false);
                Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();
            }

        });

        adapter = new DataTypeVideoAdapter(ApiTypeHomeFragment.this, videoList, null);
        // The grid has 12 spans, and each row's width comes from getSpanSize through the lookup
        // below; a span size of 4 puts three items on a row.
        homeReyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 12));
        homeReyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores -1 and stale positions past the list end; only item types 2, 5, 6 and 7
            // respond to a tap.
            if (position != -1 && videoList != null && videoList.size() > position) {
                if (videoList.get(position).getItemType() == 2 || videoList.get(position).getItemType() == 5 ||
                        videoList.get(position).getItemType() == 6 || videoList.get(position).getItemType() == 7) {
                    if (!videoList.get(position).getVideo().isAd()) {
                        // A non-ad item opens the player with its host and URL, while an ad item
                        // sends its URL in an intent.
                        PlayerActivity.start(getContext(), videoList.get(position).getVideo().getHost(), videoList.get(position).getVideo().getUrl());
                    } else {
                        Uri uri = Uri.parse(videoList.get(position).getVideo().getUrl());
                        Intent intent = new Intent(decode(25, 51, 1159), uri);
                        // The intent is started only when some activity resolves it, so a URI that
                        // no app handles does nothing instead of throwing
                        // ActivityNotFoundException.
                        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                            getContext().startActivity(intent);
                        }
                    }
                }
            }
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (position != -1 && videoList != null && videoList.size() > position) {
                switch (view.getId()) {
                    case R.id.more:
                    case R.id.more_arrow:
                        // Only type 1 title rows with a non-null Type_Title open a videos fragment
                        // for this typeId and the title's expansion.
                        if (videoList.get(position).getItemType() == 1) {
                            Type_Title type_title = videoList.get(position).getType_title();
                            if (type_title != null) {
                                EventBus.getDefault().post(new FragmentEvent(ApiVideosFragment.newInstance(typeId + "", type_title.getType_expansion())));
                            }
                        }
                        break;
                    case R.id.special_more:
                    case R.id.special_more_img:
                        // Only type 9 rows with a non-null Special open a SpecialFragment for it.
                        if (videoList.get(position).getItemType() == 9) {
                            Special special = videoList.get(position).getSpecial();
                            if (special != null) {
                                EventBus.getDefault().post(new FragmentEvent(SpecialFragment.newInstance(special)));
                            }
                        }
                        break;
                }
            }
        });


        // Returns the row's width in spans out of the 12 set on the layout manager.
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            return videoList.get(position).getSpanSize();
        });

        // Image requests pause while the list settles after a fling and resume when it is idle or
        // dragged; any exception from Glide is swallowed, so a scroll event never crashes the
        // fragment.
        homeReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        try {
                            Glide.with(ApiTypeHomeFragment.this).resumeRequests();
                        } catch (Exception e) {

                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        try {
                            Glide.with(ApiTypeHomeFragment.this).resumeRequests();
                        } catch (Exception e) {

                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        try {
                            Glide.with(ApiTypeHomeFragment.this).pauseRequests();
                        } catch (Exception e) {

                        }
                        break;
                }
            }
        });
    }

    private void loadVideos(String type) {
        // The main-thread scheduler passed to OKHttpUtils' Io transformer is what lets the
        // callbacks below touch views and the adapter.
        OKHttpUtils.INSTANCE.getMeijuniaoApi().getTypeHomeVideos(decode(1, 25, 3767), type).compose(OKHttpUtils.INSTANCE.Io(AndroidSchedulers.mainThread())).subscribe(new Observer<List<VodData>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(List<VodData> vodDataList) {
                // A null list is dropped, and loading is left for onComplete to reset.
                if (vodDataList == null) return;

                // Insert the ad entry right after the first item of type 4
                if (MyApplication.app != null && MyApplication.app.getAdBean().isType()) {
                    // If no item of type 4 exists, no ad row is added; for example, types [1, 4,
                    // 4] become [1, 4, 8, 4].
                    for (int i = 0; i < vodDataList.size(); i++) {
                        if (vodDataList.get(i).getItemType() == 4) {
                            vodDataList.add(i + 1, new VodData(null, null, null, null, MyApplication.app.getAdBean(), null, 8));
                            break;
                        }
                    }
                }

                // This appends rather than replaces, so a refresh depends on the earlier clear.
                videoList.addAll(vodDataList);
                // The adapter is null when data arrives before onCreateView has run initViews; the
                // rows are still kept in videoList for when the adapter is created.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    // The empty view is set only when the list is still empty after the append.
                    if (videoList.size() == 0 && homeReyclerView != null) {
                        adapter.setEmptyView(R.layout.empty_layout, homeReyclerView);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Clearing the flag lets a later pull-to-refresh retry; the empty view is shown
                // only if nothing has been loaded.
                loading = false;
                if (adapter != null && videoList.size() == 0 && homeReyclerView != null) {
                    adapter.setEmptyView(R.layout.empty_layout, homeReyclerView);
                }
            }

            @Override
            public void onComplete() {
                loading = false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the first fetch, so a refresh attempted before the first response arrives is
        // refused.
        loading = true;
        if (getArguments() != null) {
            // Falls back to a decoded default when the key is absent.
            typeId = getArguments().getString(decode(51, 58, 32730), decode(58, 59, 22194));
        }
        loadVideos(typeId);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A retained view is reused when the view is recreated; it is first detached from its old
        // parent, since a view can have only one parent, and initViews is not run again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            // Disposing stops callbacks from the pending request after destruction.
            disposable.dispose();
        }
        try {
            if (unbinder != null) {
                // Unbinding nulls the bound views, which is why the callbacks check
                // homeReyclerView for null.
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Banners in the adapter stop while the fragment is paused and restart in onResume.
        if (videoList != null && adapter != null) {
            adapter.pauseBanners();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoList != null && adapter != null) {
            adapter.startBanners();
        }
    }
}
