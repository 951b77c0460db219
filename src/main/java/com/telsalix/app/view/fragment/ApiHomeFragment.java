/*
 * Shows the home feed as a 12-span grid with pull-to-refresh and load-more. onCreate calls
 * loadHomeVideos before any view exists, and results are appended to vodList, the same list the
 * adapter is later built on in setupViews, so rows that arrive early still appear. The isLoading
 * and isLoadingMore flags are shared by refresh, load-more and the request callbacks, which reset
 * them when a request ends. Taps open PlayerActivity, fire a view intent, or post a FragmentEvent
 * on EventBus so another fragment is shown. onDestroy disposes the home request and releases the
 * ButterKnife bindings.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页数据列表
 */
public class ApiHomeFragment extends Fragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.homeReyclerView)
    RecyclerView homeReyclerView;

    /**
     * Cached after the first inflate so onCreateView can hand back the same view, and setupViews
     * runs only once per fragment instance.
     */
    private View rootView;
    DataTypeVideoAdapter adapter;
    Unbinder unbinder;

    /**
     * Must run after ButterKnife.bind, because every step here uses refreshLayout or
     * homeReyclerView.
     */
    private void setupViews() {
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadingMore = false;
                if (!isLoading) {
                    try {
                        // Set before the request starts, so a second pull or a load-more during
                        // this load sees isLoading and backs off; onComplete or onError clears it.
                        isLoading = true;
                        // Closes the refresh indicator after 1300 ms, whether or not the request
                        // has finished by then.
                        refreshLayout.finishRefresh(1300);
                        // loadHomeVideos appends rather than replaces, so without this clear a
                        // refresh would show the feed twice.
                        vodList.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        loadHomeVideos();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), getString(R.string.common_loading_failed), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Passing false ends the pull gesture as failed, because a load is already
                    // running.
                    refreshLayout.finishRefresh(false);
                    Toast.makeText(getContext(), getString(R.string.common_loading_waite), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The adapter holds this same vodList, so every change to the list must be followed by a
        // notify call on the adapter.
        adapter = new DataTypeVideoAdapter(ApiHomeFragment.this, vodList, null);
        // The grid has 12 spans; each row's width comes from the span lookup set below.
        homeReyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 12));
        homeReyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rejects -1 and positions past the end, which can occur if a tap lands while the
                // list is being cleared.
                if (position != -1 && vodList != null && vodList.size() > position) {
                    // Only item types 2, 5, 6 and 7 carry a video; taps on any other type do
                    // nothing.
                    if ((vodList.get(position).getItemType() == 2
                            || vodList.get(position).getItemType() == 5
                            || vodList.get(position).getItemType() == 6
                            || vodList.get(position).getItemType() == 7)
                    ) {
                        if(!vodList.get(position).getVideo().isAd()) {
                            PlayerActivity.start(getContext(),vodList.get(position).getVideo().getHost(), vodList.get(position).getVideo().getUrl());
                        }else{
                            Uri uri = Uri.parse(vodList.get(position).getVideo().getUrl());
                            // The intent action comes from the slice 37–63 of encodedChars.
                            // resolveActivity is checked first so startActivity is never called
                            // when no installed app handles the intent, which would otherwise
                            // throw.
                            Intent it = new Intent(decodeString(37, 63, 69), uri);
                            if(it.resolveActivity(getContext().getPackageManager()) != null){
                                getContext().startActivity(it);
                            }
                        }
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (position != -1 && vodList != null && vodList.size() > position) {
                    switch (view.getId()) {
                        case R.id.more:
                        case R.id.more_arrow:
                            // The more buttons only act on title rows of type 1; the type number
                            // is turned into a String by concatenation for ApiVideosFragment.
                            if (vodList.get(position).getItemType() == 1) {
                                Type_Title type_title = vodList.get(position).getType_title();
                                if (type_title != null) {
                                    EventBus.getDefault().post(new FragmentEvent(ApiVideosFragment.newInstance(type_title.getType() + "", type_title.getType_expansion())));
                                }
                            }
                            break;

                        case R.id.special_more:
                        case R.id.special_more_img:
                            // Special rows are type 9; a null Special sends no event.
                            if (vodList.get(position).getItemType() == 9) {
                                Special special = vodList.get(position).getSpecial();
                                if (special != null) {
                                    EventBus.getDefault().post(new FragmentEvent(SpecialFragment.newInstance(special)));
                                }
                            }
                            break;
                    }
                }
            }
        });
        // Each row's getSpanSize is taken out of the 12 spans, so a span size of 4 puts three
        // items on a row and 12 fills the whole row.
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> vodList.get(position).getSpanSize());
        homeReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Image loads are paused only while a fling settles and resume when the list is
                // idle or being dragged; any exception from Glide is ignored.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        try {
                            Glide.with(ApiHomeFragment.this).resumeRequests();
                        } catch (Exception e) {
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // 滚动
                        try {
                            Glide.with(ApiHomeFragment.this).pauseRequests();
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A new page is requested only when neither a refresh nor a load-more is running;
                // its results go to ApiHomeLoadObserver built on this fragment.
                if (!isLoadingMore && !isLoading) {
                    OKHttpUtils.INSTANCE.getMeijuniaoApi().getTypeVideos(decodeString(18, 37, 566))
                            .compose(OKHttpUtils.INSTANCE.Io(AndroidSchedulers.mainThread()))
                            .subscribe(new ApiHomeLoadObserver(ApiHomeFragment.this));
                } else {
                    // During a refresh the user is asked to wait; otherwise loadMoreEnd tells the
                    // adapter there is nothing more to load.
                    if(isLoading) {
                        Toast.makeText(getContext(), getString(R.string.common_loading_waite), Toast.LENGTH_LONG).show();
                    }else{
                        adapter.loadMoreEnd();
                    }
                }
            }
        }, homeReyclerView);
    }

    /**
     * The 63 entries are read only through decodeString, in the slices 0–18, 18–37 and 37–63 used
     * in this class.
     */
    private static short[] encodedChars = new short[]{4878, 4927, 4927, 4961, 4889, 4896, 4907, 4961, 4871, 4896,
            4898, 4906, 4889, 4902, 4907, 4906, 4896, 4924, 631, 582, 582, 536, 608, 601, 594, 536, 610, 591, 582,
            595, 617, 576, 607, 594, 595, 601, 581, 36, 43, 33, 55, 42, 44, 33, 107, 44, 43, 49, 32, 43, 49, 107, 36,
            38, 49, 44, 42, 43, 107, 19, 12, 0, 18};

    /**
     * Builds a string of end - start chars, where char i is encodedChars[start + i] XOR key; for
     * example decodeString(0, 18, k) gives 18 chars from entries 0 to 17. It needs 0 <= start <=
     * end <= 63: a smaller end throws NegativeArraySizeException and a larger one throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < (end - start); i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * 视频数据列表
     */
    List<VodData> vodList = new ArrayList<>();

    /**
     * isLoading covers the first load and pull-to-refresh; isLoadingMore covers paging. Both are
     * only read and written on the main thread, where the callbacks are delivered.
     */
    boolean isLoading = false;//下拉刷新
    boolean isLoadingMore = false;//加载更多视频
    private Disposable homeDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is raised before the first request so a pull-to-refresh made while it is still
        // running is turned away.
        isLoading = true;
        loadHomeVideos();
    }

    /**
     * The results are delivered on the main thread through OKHttpUtils.Io, so the callbacks below
     * can touch vodList and the views directly.
     */
    private void loadHomeVideos() {
        //获取视频数据
        OKHttpUtils.INSTANCE.getMeijuniaoApi().getHomeVideos(decodeString(0, 18, 4943)).compose(OKHttpUtils.INSTANCE.Io(AndroidSchedulers.mainThread())).subscribe(new Observer<List<VodData>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onDestroy can stop this request; each new call to loadHomeVideos
                // overwrites it.
                homeDisposable = d;
            }

            @Override
            public void onNext(List<VodData> vodData) {
                //添加原生插入广告
                if(vodData != null) {
                    //添加广告
                    if (MyApplication.app != null && MyApplication.app.getAdBean().isHome()) {
                        // Inserts one ad row of type 8 just after the first type-4 row and then
                        // stops; for example types [1, 4, 2, 4] become [1, 4, 8, 2, 4]. With no
                        // type-4 row, no ad is added.
                        for (int i = 0; i < vodData.size(); i++) {
                            if (vodData.get(i).getItemType() == 4) {
                                vodData.add(i + 1, new VodData(null, null, null, null, MyApplication.app.getAdBean(), null, 8));
                                break;
                            }
                        }
                    }
                    // Appends, so callers that want a fresh feed must clear vodList first, as
                    // onRefresh does.
                    vodList.addAll(vodData);
                    if(adapter != null){
                        adapter.notifyDataSetChanged();
                        // Also ends any load-more spinner that the adapter is showing.
                        adapter.loadMoreComplete();
                        // The empty layout is shown only when the response leaves the list with no
                        // rows.
                        if(vodList.size() == 0 && homeReyclerView != null) {
                            adapter.setEmptyView(R.layout.empty_list, homeReyclerView);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // An error keeps any rows already shown and only shows the empty layout when there
                // is nothing to display.
                if(adapter != null && vodList.size() == 0) {
                    if(homeReyclerView != null) {
                        adapter.setEmptyView(R.layout.empty_list, homeReyclerView);
                    }
                }
                isLoading = false;
                isLoadingMore = false;
            }

            @Override
            public void onComplete() {
                isLoading = false;
                isLoadingMore = false;
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On a return to this fragment, the cached view is detached from its old parent first,
        // because a view can have only one parent.
        if(rootView != null){
            ViewGroup viewGroup = (ViewGroup)rootView.getParent();
            if(viewGroup != null){
                viewGroup.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.layout_data_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        setupViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops onNext from touching the list and views of a destroyed fragment.
        if (homeDisposable != null) {
            homeDisposable.dispose();
        }
        try {
            if (unbinder != null) {
                // unbind throws IllegalStateException if called twice; that exception, like any
                // other, is caught and printed.
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(vodList != null && adapter != null) {
            // Banners in the list stop while the fragment is paused and restart in onResume.
            adapter.pauseBanners();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(vodList != null && adapter != null) {
            adapter.startBanners();
        }
    }
}
