/*
 * Shows one paged list of videos in a pull-to-refresh grid, fetched from a remote API for the list
 * type passed in the arguments. onCreate starts the first request before any view exists, so the
 * results land in the shared videos list, which the adapter created later in setupListeners wraps
 * directly. Refresh and load-more both change page and then go through reloadVideos and
 * requestVideos; the page, loading and loadEnd fields let these paths and the Rx callbacks avoid
 * starting a refresh or load-more while one is still running. Taps either open an external link,
 * start PlayerActivity, or post a FragmentEvent on EventBus for another screen.
 */
package com.telsalix.app.view.fragment.xxys;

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
import com.telsalix.app.R;
import com.telsalix.app.adapter.DataTypeVideoAdapter;
import com.telsalix.app.bean.Special;
import com.telsalix.app.bean.Type_Title;
import com.telsalix.app.bean.VodData;
import com.telsalix.app.event.FragmentEvent;
import com.telsalix.app.network.OKHttpUtils;
import com.telsalix.app.tool.CryptoUtils;
import com.telsalix.app.view.activity.PlayerActivity;
import com.telsalix.app.view.fragment.ApiVideosFragment;
import com.telsalix.app.view.fragment.SpecialFragment;
import com.telsalix.app.view.view.WrapContentGridLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NgVideosFragment extends Fragment {
    /**
     * Argument key read in onCreate for the list type; XXMainFragment also uses it when building
     * each tab's arguments.
     */
    public static String listIdKey = "LIST_ID";

    private View rootView;
    @BindView(R.id.videos_reyclerView)
    RecyclerView videosReyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Replaced on every onCreateView and released in onDestroyView, which sets the bound views to
     * null; callbacks that run later check those views for null.
     */
    Unbinder unbinder;

    private DataTypeVideoAdapter adapter;
    /**
     * Single list instance that the adapter is constructed on; it is cleared and appended in place
     * and never reassigned, so the adapter always sees the current data.
     */
    private List<VodData> videos = new ArrayList<>();
    /**
     * List type sent with each request; 3 unless the arguments supply another value.
     */
    private int videoType = 3;

    /**
     * 1-based page number: reset to 1 on refresh, raised before a load-more request, and stepped
     * back when that page comes back empty or fails.
     */
    private int page = 1;
    /**
     * Set by refresh and load-more before requesting and cleared in onComplete or onError; the
     * first request from onCreate leaves it false.
     */
    private boolean loading = false;
    /**
     * Set when a page returns fewer than 30 items while the adapter exists; blocks further
     * load-more until a refresh clears it.
     */
    private boolean loadEnd = false;
    /**
     * Holds only the most recent subscription; each request overwrites it and onDestroy disposes
     * it.
     */
    private Disposable disposable;

    public NgVideosFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            videoType = getArguments().getInt(listIdKey, 3);
        }

        // Runs before onCreateView, so the adapter is still null and the first page is stored only
        // in videos until setupListeners builds the adapter around that list.
        reloadVideos();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                // A view can have only one parent, so the cached view is detached from the
                // container it was last added to before being returned again.
                parent.removeView(rootView);
            }
            // Binding again is needed because the unbind in onDestroyView set the bound views to
            // null.
            unbinder = ButterKnife.bind(this, rootView);
        } else {
            rootView = inflater.inflate(R.layout.fragment_ng_videos, container, false);
            // Listener setup runs only on the first inflate. Later calls rebind and return the
            // cached view.
            unbinder = ButterKnife.bind(this, rootView);
            setupListeners();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Exceptions from unbind, such as a second unbind, are caught and only logged.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Stops delivery to the observer after the fragment is gone; only the latest request can
        // be disposed this way.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videos != null && adapter != null) {
            adapter.pauseBanners();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videos != null && adapter != null) {
            adapter.startBanners();
        }
    }

    private void reloadVideos() {
        // Only a refresh (page 1) clears the list; load-more pages are appended to what is already
        // there.
        if (page == 1) {
            videos.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        requestVideos();
    }

    private void requestVideos() {
        // Request body: page number, page size 30, list type, and for types 3 to 6 one extra entry
        // chosen by type. Types 4, 5 and 6 share one key with different values, type 3 uses its
        // own key, and any other type sends no extra entry.
        JSONObject params = new JSONObject();
        try {
            params.put(decode(0,4,673), page);
            params.put(decode(4,9,861), 30);
            params.put(decode(9,12,5508), videoType);
            if (videoType == 3) {
                params.put(decode(12,20,9725), decode(20,46,3696));
            } else if (videoType == 4) {
                params.put(decode(46,54,6269), decode(54,77,3532));
            } else if (videoType == 6) {
                params.put(decode(46,54,6269), decode(77,97,9931));
            } else if (videoType == 5) {
                params.put(decode(46,54,6269), decode(97,114,4825));
            }
        } catch (JSONException e) {
            // A JSONException is only logged; the request is still sent with the entries added so
            // far.
            e.printStackTrace();
        }

        // The JSON text is encrypted with CryptoUtils before it is sent; results pass through
        // OKHttpUtils' Io transformer, which is given the Android main-thread scheduler.
        OKHttpUtils.INSTANCE.getNApi().getVideos(CryptoUtils.encrypt(params.toString()))
                .compose(OKHttpUtils.INSTANCE.Io(AndroidSchedulers.mainThread()))
                .subscribe(new Observer<List<VodData>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<VodData> vodData) {
                        // A non-empty page is appended; if the adapter does not exist yet, the
                        // items stay only in videos and appear once the adapter is created on that
                        // list.
                        if (vodData != null && vodData.size() != 0) {
                            videos.addAll(vodData);

                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                                adapter.loadMoreComplete();
                            }

                            // A short page marks the end. With 30 requested, a reply of 12 items
                            // sets loadEnd and tells the adapter there are no more pages, while
                            // exactly 30 leaves load-more open.
                            if (vodData.size() < 30) {
                                if (adapter != null) {
                                    loadEnd = true;
                                    adapter.loadMoreEnd();
                                }
                            }
                        } else {
                            // An empty first page shows the no-data layout, but only while the
                            // view is still bound.
                            if (page == 1 && adapter != null && videosReyclerView != null) {
                                adapter.notifyDataSetChanged();
                                adapter.setEmptyView(R.layout.layout_no_data, videosReyclerView);
                            }

                            if (page <= 1) {
                                return;
                            }

                            // An empty later page undoes the increment, so the next load-more asks
                            // for the same page number again; loadEnd stays false here.
                            page--;
                            if (adapter != null) {
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A failed later page is also stepped back.
                        if (page != 1) {
                            page--;
                        }

                        loading = false;

                        // Checked after the step-back, so a failed page 2 becomes page 1, and if
                        // videos is still empty the no-data layout is shown as for a failed first
                        // page.
                        if (page == 1) {
                            if (videos.size() == 0 && adapter != null && videosReyclerView != null) {
                                adapter.setEmptyView(R.layout.layout_no_data, videosReyclerView);
                            }
                        }

                        if (adapter != null) {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Only onComplete and onError clear loading; onNext alone does not.
                        loading = false;
                    }
                });
    }

    /**
     * Called only on the first inflate, so the adapter and every listener are created once and are
     * reused when the view is created again.
     */
    private void setupListeners() {
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            if (!loading) {
                try {
                    // The pull indicator is closed after a fixed 1000 ms delay, whenever the
                    // request itself finishes.
                    refreshLayout1.finishRefresh(1000);
                    loadEnd = false;
                    page = 1;
                    loading = true;
                    reloadVideos();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), getString(R.string.string_loading_error),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                // While a load is in progress, the pull is ended as failed and no second request
                // is made.
                refreshLayout1.finishRefresh(false);
                Toast.makeText(getContext(), getString(R.string.video_list_is_loading),
                        Toast.LENGTH_SHORT).show();
            }
        });

        adapter = new DataTypeVideoAdapter(this, videos, null);

        // The grid has 12 spans, and each item's getSpanSize, returned by the lookup set below,
        // decides how many spans it takes: a span size of 4 puts three items in a row, and 12
        // fills a whole row.
        videosReyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(),
                12));
        videosReyclerView.setAdapter(adapter);

        adapter.openLoadAnimation(1);

        adapter.setOnLoadMoreListener(() -> {
            // The next page is requested only when no load is running and the end has not been
            // reached; otherwise this either warns that loading is in progress or closes the
            // footer again.
            if (!loadEnd && !loading) {
                loading = true;
                page ++;
                reloadVideos();
            } else {
                if (loading) {
                    Toast.makeText(getContext(), getString(R.string.video_list_is_loading), Toast.LENGTH_LONG)
                            .show();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, videosReyclerView);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Guards against -1 and against positions past the end of videos before any lookup.
            if( position != -1 && videos != null && videos.size()>position) {

                // Only item types 2, 5, 6 and 7 react to a tap; taps on other types are ignored.
                if (videos.get(position).getItemType() == 2
                        || videos.get(position).getItemType() == 5
                        || videos.get(position).getItemType() == 6
                        || videos.get(position).getItemType() == 7) {

                    // Entries flagged as ads open their URL through an implicit intent, which is
                    // started only if some activity can handle it; other entries go to
                    // PlayerActivity with the host and URL.
                    if (videos.get(position).getVideo().isAd()) {
                        Uri uri = Uri.parse(videos.get(position).getVideo().getUrl());
                        Intent intent = new Intent(decode(114,140,5199), uri);
                        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                            getContext().startActivity(intent);
                        }
                    } else {
                        PlayerActivity.start(getContext(),
                                videos.get(position).getVideo().getHost(),
                                videos.get(position).getVideo().getUrl());
                    }
                }
            }
        });

        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if( position != -1 && videos != null && videos.size()>position) {
                switch (view.getId()){
                    case R.id.type_item_refresh:
                    case R.id.type_item_more:
                        // The refresh and more buttons act only on type-1 title rows, opening an
                        // ApiVideosFragment for the title's type (as a string) and its expansion
                        // through a FragmentEvent.
                        if(videos.get(position).getItemType() == 1) {
                            Type_Title title = videos.get(position).getType_title();
                            if (title != null) {
                                EventBus.getDefault().post(new FragmentEvent(ApiVideosFragment
                                        .newInstance(title.getType()+"", title.getType_expansion())));
                            }
                        }
                        break;

                    case R.id.special_title:
                    case R.id.special_title_more:
                        // Both special-title views act only on type-9 rows that have a Special
                        // attached.
                        if (videos.get(position).getItemType() == 9) {
                            Special special = videos.get(position).getSpecial();
                            if (special != null) {
                                EventBus.getDefault().post(new FragmentEvent(SpecialFragment.newInstance(special)));
                            }
                        }
                        break;
                }
            }
        });

        adapter.setSpanSizeLookup((gridLayoutManager, position) -> videos.get(position).getSpanSize());

        videosReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Image loads are paused during a fling (settling) and resumed when the list is
                // idle or being dragged; any exception from Glide here is ignored.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        try {
                            Glide.with(NgVideosFragment.this).resumeRequests();
                        } catch (Exception e) {

                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        try {
                            Glide.with(NgVideosFragment.this).pauseRequests();
                        } catch (Exception e) {

                        }
                        break;
                }
            }
        });
    }

    // Decodes an XOR-obfuscated string stored in encodedStrings.
    private static String decode(int start,int end, int key) {
        String newString = "";
        // Each entry from start (inclusive) to end (exclusive) is XORed with key and cast to char,
        // which keeps the low 16 bits; when start equals end, the result is an empty string.
        for (int index = 0; index <end-start; index++) {
            newString = newString + ((char) (encodedStrings[index+start] ^ key));
        }

        return newString;
    }

    /**
     * Source data for decode. Each call reads its own start..end slice with its own key, so any
     * edit must keep slices and keys in step.
     */
    private static short[] encodedStrings = {721, 704, 710, 708, 817, 820, 816, 820, 809, 5620, 5613, 5600, 9609, 9604, 9613, 9624,
            9634, 9611, 9628, 9617, 3655, 3676, 3656, 3676, 3657, 3676, 3649, 3648, 3676, 3649, 3649, 3676, 3649, 3650,
            3676, 3649, 3651, 3676, 3650, 3650, 3676, 3651, 3652, 3676, 3651, 3653, 6172, 6159, 6168, 6172, 6178, 6155,
            6172, 6161, 3581, 3576, 3552, 3581, 3577, 3552, 3581, 3578, 3552, 3581, 3579, 3552, 3581, 3572, 3552, 3581,
            3573, 3552, 3582, 3580, 3552, 3582, 3581, 9977, 9976, 9959, 9977, 9982, 9959, 9977, 9981, 9959, 9977, 9971,
            9959, 9977, 9970, 9959, 9976, 9977, 9959, 9977, 9980, 4842, 4842, 4853, 4842, 4847, 4853, 4842, 4846, 4853,
            4842, 4833, 4853, 4842, 4832, 4853, 4845, 4841, 5166, 5153, 5163, 5181, 5152, 5158, 5163, 5217, 5158, 5153,
            5179, 5162, 5153, 5179, 5217, 5166, 5164, 5179, 5158, 5152, 5153, 5217, 5145, 5126, 5130, 5144};

}
