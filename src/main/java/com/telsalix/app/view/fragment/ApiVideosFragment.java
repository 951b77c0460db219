/*
 * Shows a paged, filterable grid of videos fetched from a remote API, with pull-to-refresh,
 * load-more and item clicks. Refresh, load-more and filter changes all reset or advance the shared
 * page counter and then call loadVideos with the current filter fields. The observer callbacks
 * merge each response into the videos list that the adapter displays. The loading flag allows only
 * one request at a time, and reachedEnd stops load-more once a short page arrives. Every
 * subscription is collected so that onDestroy can cancel any request still in flight.
 */
package com.telsalix.app.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.bumptech.glide.Glide;
import com.telsalix.app.MyApplication;
import com.telsalix.app.R;
import com.telsalix.app.adapter.DataTypeVideoAdapter;
import com.telsalix.app.bean.VodData;
import com.telsalix.app.listener.FilterSelectListener;
import com.telsalix.app.network.OKHttpUtils;
import com.telsalix.app.view.activity.PlayerActivity;
import com.telsalix.app.view.view.WrapContentGridLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表
 */
public class ApiVideosFragment extends BaseFragment {

    @BindView(R.id.videosReyclerView)
    RecyclerView videosReyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    Unbinder binder;
    private View rootView;
    /**
     * The adapter holds this same list, so every change here must be followed by a notify call for
     * the grid to update.
     */
    private List<VodData> videos=new ArrayList<>();
    private DataTypeVideoAdapter adapter;
    /**
     * Holds each request's subscription so that onDestroy can cancel it before its callbacks touch
     * a destroyed fragment.
     */
    private final CompositeDisposable disposables=new CompositeDisposable();

    /**
     * The filter fields start from values built by decode. Area, year and language use the same
     * slice and key, so they start equal.
     */
    private String category=decode(0, 1, 5880);
    private String area= decode(1, 3, 1775);
    private String year= decode(1, 3, 1775);
    private String language= decode(1, 3, 1775);
    private String sort= decode(3, 7, 9090);

    /**
     * Pages are 1-based. pageSize is both the request size and the threshold for detecting the
     * last page.
     */
    private int page=1,pageSize=24;
    /**
     * loading blocks overlapping requests. reachedEnd is set when a page comes back shorter than
     * pageSize and is cleared by refresh or a filter change.
     */
    private boolean loading=false,reachedEnd=false;


    public static ApiVideosFragment newInstance(String title, String selectsName) {
        ApiVideosFragment fragment = new ApiVideosFragment();
        Bundle args = new Bundle();
        // An empty title is replaced by a default built by decode.
        title=TextUtils.isEmpty(title)? decode(7, 8, 7379):title;
        args.putString(decode(8, 15, 9219), title);
        // selectsName falls back to the same default if it contains either of two marker strings,
        // or if it is empty.
        selectsName=selectsName.contains(decode(15, 17, 5501))|| selectsName.contains(decode(19, 21, 6709))? decode(17, 19, 9586) :selectsName;
        selectsName=TextUtils.isEmpty(selectsName)? decode(17, 19, 9586) :selectsName;
        args.putString(decode(21, 25, 2759), selectsName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The response is delivered on the main thread, so the callbacks can touch the list and
     * adapter directly. The adapter is only created in setupRecyclerView, so each callback checks
     * it for null.
     */
    private void loadVideos(String category,String area,String year,String language,String sort){
        OKHttpUtils.INSTANCE.getMeijuniaoApi().getVideos(decode(25, 39, 4376),category,area,year,language,sort,page,pageSize)
                .compose(OKHttpUtils.INSTANCE.Io(AndroidSchedulers.mainThread())).subscribe(new Observer<List<VodData>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Rolls back a failed load-more so that the next attempt requests the same page
                // again.
                if (page!=1) {
                    page--;
                }
                loading = false;
                // An empty view appears only when the very first page failed and nothing is shown
                // yet.
                if (page==1&&videos.size()==0&&adapter!=null&&videosReyclerView!=null){
                    adapter.setEmptyView(R.layout.not_data, videosReyclerView);
                }
                if (adapter!=null){
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onComplete() {
                loading = false;
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(List<VodData> vodDataList) {
                // Page 1 replaces the list instead of appending to it, which is how refresh and
                // filter changes discard old results.
                if (page==1){
                    videos.clear();
                    if (adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                    if (MyApplication.app!=null&&MyApplication.app.getAdBean().isFliter()){
                        // When the application's ad bean has isFliter set, an ad entry is placed
                        // at the top of the first page.
                        videos.add(new VodData(null,null,null,null,MyApplication.app.getAdBean(),null,8));
                    }
                }

                if (vodDataList!=null&&vodDataList.size()!=0){
                    videos.addAll(vodDataList);
                    if (adapter!=null) {
                        adapter.notifyDataSetChanged();
                        adapter.loadMoreComplete();
                    }
                    // A short page marks the end. For example, 10 items against a pageSize of 24
                    // sets reachedEnd, so later scrolls only call loadMoreEnd.
                    if (vodDataList.size()<pageSize&&adapter!=null){
                        reachedEnd=true;
                        adapter.loadMoreEnd();
                    }
                }else {
                    if (page==1) {
                        if (adapter != null&&videosReyclerView!=null) {
                            adapter.notifyDataSetChanged();
                            adapter.setEmptyView(R.layout.not_data, videosReyclerView);
                        }
                    }
                    // An empty later page undoes the page++ from the load-more listener and marks
                    // the end. An empty first page stops after showing the empty view.
                    if(page>1){
                        page--;
                        if (adapter==null) return;
                    }else {
                        return;
                    }
                    adapter.loadMoreEnd();
                }
            }
        });
    }

    private void setupRecyclerView(){
        // The layout manager is created with 12. Each item's span comes from its own getSpanSize
        // value through the lookup below.
        videosReyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(),12));
        adapter=new DataTypeVideoAdapter(this,videos,filterListener);
        videosReyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(1);
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> videos.get(position).getSpanSize());
        // Refresh is refused while a request runs. Otherwise it ends the refresh animation after
        // 1000 ms and reloads page 1 with the current filters.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (!loading){
                try {
                    refreshLayout.finishRefresh(1000);
                    reachedEnd = false;
                    page = 1;
                    loading = true;
                    loadVideos(category, area, year, language, sort);
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getContext(),getString(R.string.interfaceOvertime),Toast.LENGTH_SHORT).show();
                }
            }else {
                refreshLayout.finishRefresh(false);
                Toast.makeText(getContext(),getString(R.string.loadingVideos),Toast.LENGTH_SHORT).show();
            }
        });
        // There are three cases. Idle and not at the end loads the next page. Busy shows a toast.
        // At the end, loadMoreEnd is confirmed again.
        adapter.setOnLoadMoreListener(() -> {
            if (!reachedEnd&&!loading){
                loading=true;
                page++;
                loadVideos(category,area,year,language,sort);
            }else if (loading){
                Toast.makeText(getContext(),getString(R.string.loadingVideos),Toast.LENGTH_LONG).show();
            }else {
                adapter.loadMoreEnd();
            }
        },videosReyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Only item types 2, 5, 6 and 7 respond to clicks, and the position must be inside the
            // list.
            if (position!=-1&&videos!=null&&videos.size()>position&&(videos.get(position).getItemType()==2||videos.get(position).getItemType()==5||videos.get(position).getItemType()==6||videos.get(position).getItemType()==7)){
                if (!videos.get(position).getVideo().isAd()) {
                    PlayerActivity.start(getContext(), videos.get(position).getVideo().getHost(), videos.get(position).getVideo().getUrl());
                }else {
                    // An ad opens its URL through an Intent whose action is built by decode. It is
                    // started only if some activity resolves it, which avoids an
                    // ActivityNotFoundException.
                    Uri uri = Uri.parse(videos.get(position).getVideo().getUrl());
                    Intent intent = new Intent(decode(39, 65, 5086), uri);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                }
            }
        });
        videosReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The AbsListView constants are 0, 1 and 2. These equal RecyclerView's idle,
                // dragging and settling states, so image loading pauses only during a fling.
                switch (newState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        try {
                            Glide.with(ApiVideosFragment.this).resumeRequests();
                        }catch (Exception e){ }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        try {
                            Glide.with(ApiVideosFragment.this).resumeRequests();
                        }catch (Exception e){ }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        try {
                            Glide.with(ApiVideosFragment.this).pauseRequests();
                        }catch (Exception e){ }
                        break;
                }
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If arguments are present, the first request starts here, before any view exists. The
        // category and area are read with decoded keys and defaults.
        if (getArguments() != null) {
            category = getArguments().getString(decode(102, 109, 21338),decode(109, 110, 32386));
            area = getArguments().getString(decode(110, 114, 31586),decode(114, 116, 28589));
            loadVideos(category, area, year, language, sort);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. It is detached from its old parent and
        // rebound, and toolbar and list setup are skipped so that listeners and the adapter are
        // not added twice.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            binder = ButterKnife.bind(this, rootView);
            return rootView;
        }
        rootView = inflater.inflate(R.layout.data_category_fragment, container, false);
        binder = ButterKnife.bind(this, rootView);
        setupToolbar(toolbar);
        setupRecyclerView();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (binder != null) {
                // Unbinding nulls the bound view fields. They are restored by the next bind in
                // onCreateView.
                binder.unbind();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes any request still in flight, so its callbacks no longer run against this
        // fragment.
        disposables.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videos!=null&&adapter!=null) {
            adapter.pauseBanners();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videos!=null&&adapter!=null) {
            adapter.startBanners();
        }
    }



    /**
     * A filter change is ignored with a toast while a request runs. Otherwise it resets paging and
     * updates one filter field, and the category type also resets the other filters and the sort.
     * An unmatched type still reloads page 1 with the unchanged filters.
     */
    FilterSelectListener filterListener = filter -> {
        if (!loading&&filter!=null) {
            try{
                reachedEnd = false;
                page = 1;
                String type = filter.getType();
                if (type.equals(decode(76, 80, 218))) {
                    category = filter.getValue();
                    area = year = language = decode(65, 67, 6502);
                    sort = decode(98, 102, 2781);
                } else if (type.equals(decode(84, 98, 3364))) {
                    area = filter.getValue();
                } else if (type.equals(decode(72, 76, 3372))) {
                    year = filter.getValue();
                } else if (type.equals(decode(80, 84, 9088))) {
                    language = filter.getValue();
                } else if (type.equals(decode(67, 72, 1105))) {
                    sort = filter.getValue();
                }
                loading = true;
                loadVideos(category, area, year, language, sort);
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(getContext(),getString(R.string.interfaceOvertime),Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(getContext(),getString(R.string.loadingVideos),Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected String getPageName() {
        return ApiVideosFragment.class.getCanonicalName();
    }

    /**
     * Decodes an XOR-masked string from the table below.
     */
    private static String decode(int start, int end, int key) {
        String result = "";
        // Reads the entries from start up to end, exclusive. Each entry is XORed with key and kept
        // as one char. For example, start 1 and end 3 yield two chars, and equal bounds yield an
        // empty string.
        for (int index = 0; index < end - start; index++) {
            int value = encoded[start + index];
            value = (value ^ key);
            char[] chars = new char[1];
            chars[0] = ((char) value);
            result = result + new String(chars) + "";
        }
        return result;
    }

    /**
     * A shared table that decode reads; each call uses its own slice and key.
     */
    private static short encoded[] = {5832, 22407, -27129, 9206, 9195, 9199, 9191, 7395, 9295, 9290, 9296, 9303, 9308, 9290, 9287, 26000, -32619, 29722, -19046, 32053, 32645, 2707, 2718, 2711, 2690, 4441, 4456, 4456, 4406, 4430, 4471, 4476, 4406, 4430, 4465, 4476, 4477, 4471, 4459, 5055, 5040, 5050, 5036, 5041, 5047, 5050, 5104, 5047, 5040, 5034, 5051, 5040, 5034, 5104, 5055, 5053, 5034, 5047, 5041, 5040, 5104, 5000, 5015, 5019, 5001, 18446, -30322, 1086, 1059, 1077, 1076, 1059, 3413, 3401, 3405, 3422, 174, 163, 170, 191, 9185, 9202, 9189, 9185, 3408, 3421, 3412, 3393, 3451, 3393, 3420, 3412, 3397, 3402, 3415, 3405, 3403, 3402, 2729, 2740, 2736, 2744, 21270, 21267, 21257, 21262, 21253, 21267, 21278, 32434, 31542, 31547, 31538, 31527, 16069, -187};
}
