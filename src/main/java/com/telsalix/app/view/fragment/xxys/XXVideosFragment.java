/*
 * Shows a paged grid of video items for one list id, fetched from a remote API, with
 * pull-to-refresh and load-more in a RecyclerView. onCreate reads the list id and starts the first
 * request before any view exists, so results go into videoList and show once onCreateView runs
 * initView and builds the adapter around that list. The fields page, loading and noMoreData,
 * shared by the listeners and the response callbacks, decide whether a request may start and which
 * page it asks for. Item clicks open a player, fire an intent for ad items, or post fragment
 * events.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telsalix.app.R;
import com.telsalix.app.adapter.DataTypeVideoAdapter;
import com.telsalix.app.bean.Special;
import com.telsalix.app.bean.Type_Title;
import com.telsalix.app.bean.VodData;
import com.telsalix.app.event.FragmentEvent;
import com.telsalix.app.network.OKHttpUtils;
import com.telsalix.app.view.activity.PlayerActivity;
import com.telsalix.app.view.fragment.ApiVideosFragment;
import com.telsalix.app.view.fragment.SpecialFragment;
import com.telsalix.app.view.view.WrapContentGridLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class XXVideosFragment extends Fragment {

    // XOR-encoded string table, read through decode()
    private static short[] encoded = {1040, 1055, 1045, 1027, 1054, 1048, 1045, 1119, 1048, 1055, 1029, 1044, 1055, 1029,
            1119, 1040, 1042, 1029, 1048, 1054, 1055, 1119, 1063, 1080, 1076, 1062};

    @BindView(R.id.videosReyclerView)
    RecyclerView videosReyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    Unbinder unbinder;
    private View rootView;

    private DataTypeVideoAdapter adapter;

    /**
     * The adapter is built around this list. loadVideos and onNext change it in place and then
     * call notifyDataSetChanged, so the adapter shows the same items.
     */
    private List<VodData> videoList = new ArrayList<>();
    /**
     * Argument key read in onCreate. With arguments that lack this key, listId becomes 1; with no
     * arguments at all it keeps its default of 2.
     */
    public static String listIdKey = "LIST_ID";
    private int listId = 2;

    /**
     * Page numbers start at 1. Load-more raises the number before it requests; an empty or failed
     * later page lowers it again, so the next attempt asks for the same page.
     */
    private int page = 1;
    /**
     * Set by refresh and load-more before they request, and cleared only in onError or onComplete.
     * The first request from onCreate does not set it.
     */
    private boolean loading = false;
    private Disposable disposable;
    /**
     * Set when a page returns fewer than 15 items. Only a pull-to-refresh clears it.
     */
    private boolean noMoreData = false;

    /**
     * Same XOR lookup as the binding classes: each output character is the table entry at start +
     * offset XORed with key.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            listId = getArguments().getInt(listIdKey, 1);
        }
        // The adapter is still null here. If the response arrives before initView, the null checks
        // in onNext skip every adapter call, and the list is shown when the adapter is built
        // around it.
        loadVideos();
    }

    private void loadVideos() {
        // Page 1 means a fresh load, whether first or refreshed, so old items are dropped before
        // the request; later pages append.
        if (page == 1) {
            videoList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        requestVideos();
    }

    private void requestVideos() {
        OKHttpUtils.INSTANCE.getXXApi().getXXVideos(listId, page)
                .compose(OKHttpUtils.INSTANCE.Io(AndroidSchedulers.mainThread()))
                .subscribe(new Observer<List<VodData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can dispose the request. Each new request overwrites
                        // it, so only the latest subscription is held.
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<VodData> vodDataList) {
                        // An empty page 1 shows the no-data layout and returns without
                        // loadMoreEnd. An empty later page moves page back before ending
                        // load-more: if page 3 comes back empty, page returns to 2 and the footer
                        // shows its end state.
                        if (vodDataList == null || vodDataList.size() == 0) {
                            if (page == 1) {
                                if (adapter != null && videosReyclerView != null) {
                                    adapter.notifyDataSetChanged();
                                    adapter.setEmptyView(R.layout.tip_xxys_no_data, videosReyclerView);
                                }
                            }
                            if (page <= 1) {
                                return;
                            } else {
                                page--;
                                if (adapter == null) {
                                    return;
                                }
                            }
                            adapter.loadMoreEnd();
                        } else {
                            videoList.addAll(vodDataList);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                                adapter.loadMoreComplete();
                            }
                            // A short page is taken as the last one. For example, 12 items are
                            // appended and noMoreData then stops further load-more requests. With
                            // no adapter yet, the flag stays false.
                            if (vodDataList.size() < 15 && adapter != null) {
                                noMoreData = true;
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A failed later page steps page back.
                        if (page != 1) {
                            page--;
                        }
                        loading = false;
                        // The empty view appears only when the first page failed and nothing is
                        // shown yet.
                        if (page == 1 && videoList.size() == 0 && adapter != null && videosReyclerView != null) {
                            adapter.setEmptyView(R.layout.tip_xxys_no_data, videosReyclerView);
                        }
                        if (adapter != null)
                            adapter.loadMoreFail();
                    }

                    @Override
                    public void onComplete() {
                        loading = false;
                    }
                });
    }

    private void initView() {
        // A refresh is accepted only while no request is in flight. Otherwise the indicator ends
        // as failed and a toast appears. On success, finishRefresh(1000) closes the indicator
        // after a delay, whether or not the data has arrived.
        refreshLayout.setOnRefreshListener((refreshLayout -> {
            if (!loading) {
                try {
                    refreshLayout.finishRefresh(1000);
                    noMoreData = false;
                    page = 1;
                    loading = true;
                    loadVideos();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), getString(R.string.reload_broken), Toast.LENGTH_SHORT).show();
                }
            } else {
                refreshLayout.finishRefresh(false);
                Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();
            }

        }));

        adapter = new DataTypeVideoAdapter(XXVideosFragment.this, videoList, null);
        // The grid has 12 spans, and each item's width comes from the span-size lookup below. An
        // item of span 12 fills a row; items of span 4 sit three to a row.
        videosReyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 12));
        videosReyclerView.setAdapter(adapter);

        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        adapter.setOnLoadMoreListener(() -> {
            // Three outcomes: start the next page; warn that a request is already running; or,
            // when noMoreData is set, show the end state again.
            if (!noMoreData && !loading) {
                loading = true;
                page++;
                loadVideos();
            } else if (loading) {
                Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_LONG).show();
            } else {
                adapter.loadMoreEnd();
            }
        }, videosReyclerView);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Only items of type 2, 5, 6 or 7 are opened, and only after the position is checked
            // against the list size. A non-ad item goes to PlayerActivity with its host and url.
            // An ad item's url is sent as an intent, started only if some activity resolves it,
            // because starting an unresolved intent would throw.
            if (position != -1) {
                if (videoList != null && videoList.size() > position)
                    if (videoList.get(position).getItemType() == 2
                            || videoList.get(position).getItemType() == 5
                            || videoList.get(position).getItemType() == 6
                            || videoList.get(position).getItemType() == 7) {
                        if (!videoList.get(position).getVideo().isAd())
                            PlayerActivity.start(getContext(), videoList.get(position).getVideo().getHost()
                                    , videoList.get(position).getVideo().getUrl());
                        else {
                            Uri uri = Uri.parse(videoList.get(position).getVideo().getUrl());
                            Intent intent = new Intent(decode(0, 26, 1137), uri);
                            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                                getContext().startActivity(intent);
                            }
                        }
                    }
            }
        });

        adapter.setOnItemChildClickListener(((adapter, view, position) -> {
            if (position != -1)
                if (videoList != null && videoList.size() > position) {
                    // Title views post a FragmentEvent: type-1 items post an ApiVideosFragment
                    // built from the title's type as a string, and type-9 items post a
                    // SpecialFragment. Clicks on other item types do nothing.
                    switch (view.getId()) {
                        case R.id.mainTitleLinearLayout:
                        case R.id.mainTitleConstraintLayout:
                            if (videoList.get(position).getItemType() == 1) {
                                Type_Title type_title = videoList.get(position).getType_title();
                                if (type_title != null) {
                                    EventBus.getDefault().post(new FragmentEvent(ApiVideosFragment.newInstance("" + type_title.getType(), type_title.getType_expansion())));
                                }
                            }
                            break;
                        case R.id.fontTitleConstraintLayout:
                        case R.id.fontTitleLinearLayout:
                            if (videoList.get(position).getItemType() == 9) {
                                Special special = videoList.get(position).getSpecial();
                                if (special != null)
                                    EventBus.getDefault().post(new FragmentEvent(SpecialFragment.newInstance(special)));
                            }
                            break;
                    }

                }
        }));

        // Each item's span comes from its own data, indexed by adapter position in videoList.
        adapter.setSpanSizeLookup((gridLayoutManager, i) -> videoList.get(i).getSpanSize());

        videosReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int i) {
                // Image loading pauses while a fling settles and resumes when scrolling is idle or
                // dragged, so rows that only fly past do not start loads. Glide errors here are
                // ignored.
                switch (i) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        try {
                            Glide.with(XXVideosFragment.this).resumeRequests();
                        } catch (Exception e) {
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        try {
                            Glide.with(XXVideosFragment.this).pauseRequests();
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is reused. It must be detached from its old parent first, because a view
        // can have only one parent. Views are bound each time, and initView runs only on first creation.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // Binding again is needed because onDestroyView unbinds, which nulls the bound fields,
            // even though the view itself is kept.
            unbinder = ButterKnife.bind(this, rootView);
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_xxys_videos, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding a second time would throw, so the exception is caught and only printed.
        try {
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The request is disposed only in onDestroy. A response that arrives after onDestroyView
        // still runs, which is why onNext checks that the adapter and the recycler view are not
        // null.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner playback follows the fragment's visibility: it stops on pause and starts again on
        // resume.
        if (videoList != null && adapter != null)
            adapter.pauseBanners();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoList != null && adapter != null)
            adapter.startBanners();
    }
}
