/*
 * Runs a keyword video search and shows the results in a paged grid that supports pull-to-refresh
 * and load-more. onCreate records the keyword in the local search history and starts the first
 * request before any view exists. onCreateView then builds the adapter over the same videoList
 * that the request callbacks fill. searchVideos is the only fetch path, and the fields page,
 * loading and lastPageReached coordinate it with the refresh and load-more listeners. When the
 * result list is empty, the empty view lets the user submit the keyword as a request through
 * submitRequest; the collecting flag and a local DAO lookup guard against resubmitting it.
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
import com.google.android.material.snackbar.Snackbar;
import com.telsalix.app.MyApplication;
import com.telsalix.app.R;
import com.telsalix.app.adapter.DataTypeVideoAdapter;
import com.telsalix.app.bean.Request_Vod;
import com.telsalix.app.bean.SearchKey;
import com.telsalix.app.bean.Special;
import com.telsalix.app.bean.Type_Title;
import com.telsalix.app.bean.VodData;
import com.telsalix.app.event.FragmentEvent;
import com.telsalix.app.greendao.gen.Request_VodDao;
import com.telsalix.app.greendao.gen.SearchKeyDao;
import com.telsalix.app.network.OKHttpUtils;
import com.telsalix.app.view.activity.PlayerActivity;
import com.telsalix.app.view.view.WrapContentGridLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

public class ApiSearchVideoFragment extends Fragment {

    /**
     * Slices of this array are decoded, each with its own key: [0,14) is the first argument of the
     * search call, [14,22) is a message, [22,43) is the first argument of the request call,
     * [43,69) is an Intent action and [69,75) is the argument key. Together these slices cover all
     * 75 entries.
     */
    private static short[] ENCODED_STRINGS = {8937, 8920, 8920, 8838, 8958, 8903, 8908, 8838, 8955, 8909, 8905, 8922, 8907, 8896,
            23029, 19303, 25510, -25246, -26286, -25232, 18916, 25810, 6645, 6596, 6596, 6554, 6626, 6619, 6608, 6554,
            6653, 6618, 6599, 6609, 6598, 6592, 6630, 6609, 6597, 6593, 6609, 6599, 6592, 8978, 8989, 8983, 8961, 8988,
            8986, 8983, 9053, 8986, 8989, 8967, 8982, 8989, 8967, 9053, 8978, 8976, 8967, 8986, 8988, 8989, 9053, 8997,
            9018, 9014, 8996, 21122, 21140, 21136, 21123, 21138, 21145};
    /**
     * Three slices supply the Snackbar messages of submitRequest: [0,4) is shown for a null
     * result, [4,9) on success and [9,13) on a connection or timeout error.
     */
    private static short[] REQUEST_ENCODED_STRINGS = {31158, -30862, 21940, -32352, 20835, 28481, 16949, 31138, -30874, -11277,
            -11650, 14779, 10061};

    @BindView(R.id.videos_reyclerView)
    RecyclerView videosReyclerView;
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String searchKeyword;
    private DataTypeVideoAdapter videoAdapter;
    private List<VodData> videoList = new ArrayList<>();
    private View rootView;
    /**
     * Pages are 1-based, so the first request and every refresh ask for page 1, with pageSize
     * items per page.
     */
    private int page = 1;
    private int pageSize = 24;
    private View emptyView;
    /**
     * Set while a refresh or load-more request is in flight and cleared in onError or onComplete;
     * the two listeners use it to avoid overlapping requests.
     */
    private boolean loading = false;
    /**
     * Set once a page comes back shorter than pageSize; after that the load-more listener only
     * calls loadMoreEnd.
     */
    private boolean lastPageReached = false;

    // Strings are kept XOR-encoded and decoded on use
    private static String decode(short[] data, int start, int end, int key) {
        // Reads the half-open range [start, end) and XORs each short with the key; the cast to
        // char keeps the low 16 bits, so negative shorts work too. For example, start 69 and end
        // 75 give a 6-char string.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (data[start + index] ^ key);
        }
        return new String(chars);
    }
    
    private void searchVideos(String keyword) {
        // The request runs through the shared Io transformer with its results delivered on the
        // main thread, so the callbacks below may touch the list and the adapter directly.
        OKHttpUtils.INSTANCE.getMeijuniaoApi().getSearchVideos(decode(ENCODED_STRINGS, 0, 14, 8872), keyword, page, pageSize)
                .compose(OKHttpUtils.INSTANCE.Io(AndroidSchedulers.mainThread()))
                .subscribe(new Observer<List<VodData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<VodData> vodData) {
                        // On page 1 (the first load or a refresh), old results are dropped before
                        // the new page is appended. Because onCreate can start the search before
                        // the adapter exists, every adapter call is null-checked.
                        if (page==1) {
                            videoList.clear();
                            if (videoAdapter!=null)
                                videoAdapter.notifyDataSetChanged();
                        }
                        // On an empty or null page 1 the empty view is shown. On a later page,
                        // page is stepped back, so page 3 coming back empty leaves page at 2, and
                        // the footer is ended.
                        if (vodData==null||vodData.size()==0) {
                            if (page==1&&videoAdapter!=null&&emptyView!=null){
                                videoAdapter.notifyDataSetChanged();
                                videoAdapter.setEmptyView(emptyView);
                            }
                            if (page>1) {
                                page--;
                                if (videoAdapter != null)
                                    videoAdapter.loadMoreEnd();
                            }
                        } else {
                            // The adapter wraps videoList itself, so appending here and then
                            // notifying is enough to show the new rows.
                            videoList.addAll(vodData);
                            if (videoAdapter != null) {
                                videoAdapter.notifyDataSetChanged();
                                videoAdapter.loadMoreComplete();
                            }
                            // A short page means no more data; for example, 10 items with pageSize
                            // 24 ends load-more and sets lastPageReached.
                            if (vodData.size() < pageSize && videoAdapter != null) {
                                videoAdapter.loadMoreEnd();
                                lastPageReached = true;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        //出错时还原请求页数
                        if (page!=1) {
                            page--;
                        }
                        // The empty view is set on error only when nothing is listed yet, so a
                        // failed load-more keeps the rows that are already shown.
                        loading = false;
                        if (page == 1&&videoList.size()==0&&videoAdapter != null&&emptyView!=null) {
                            videoAdapter.setEmptyView(emptyView);
                        }
                        if (videoAdapter != null)
                            videoAdapter.loadMoreFail();
                    }

                    @Override
                    public void onComplete() {
                        // Clearing loading here, and in onError, re-enables both the refresh and
                        // load-more listeners.
                        loading = false;
                    }
                });
    }
    /**
     * Guards submitRequest against a second submission while a lookup or request is still pending;
     * every exit path clears it.
     */
    private boolean collecting;
    private void submitRequest(){
        if (collecting)return;
        collecting = true;
        // A request already stored locally for this keyword is not sent again; the flag is cleared
        // and a message is shown instead.
        if (MyApplication.requestVodDao.queryBuilder().where(Request_VodDao.Properties.Request_content.eq(searchKeyword)).build().unique()!=null){
            collecting = false;
            Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), decode(ENCODED_STRINGS, 14, 22, 5781), Snackbar.LENGTH_LONG)
                    .show();
            return;
        }
        // The server's reply is the stored request record; a non-null reply is inserted into the
        // local DAO, so the check above blocks repeats of the same keyword.
        OKHttpUtils.INSTANCE.getMeijuniaoApi().insertRequest(decode(ENCODED_STRINGS, 22, 43, 6580),searchKeyword)
                .compose(OKHttpUtils.INSTANCE.Io(AndroidSchedulers.mainThread()))
                .subscribe(new Observer<Request_Vod>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Request_Vod requestVod) {
                        if (requestVod==null) {
                            Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content),decode(REQUEST_ENCODED_STRINGS, 0, 4, 3205),Snackbar.LENGTH_LONG).show();
                        } else {
                            MyApplication.requestVodDao.insert(requestVod);
                            Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content),decode(REQUEST_ENCODED_STRINGS, 4, 9, 3217),Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The flag is reset first, so a failed submission can be retried even if
                        // the fragment is no longer attached.
                        collecting = false;
                        e.printStackTrace();
                        // getActivity() returns null after detach, and the Snackbar calls below
                        // need it to find the content view.
                        if (getActivity()==null)return;
                        // Connection and timeout failures get a fixed message; any other error
                        // shows its own message.
                        if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                            Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), decode(REQUEST_ENCODED_STRINGS, 9, 13, -21342), Snackbar.LENGTH_LONG)
                                    .show();
                        } else {
                            Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_LONG)
                                    .show();
                        }
                    }

                    @Override
                    public void onComplete() {
                        collecting = false;
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyword comes from the fragment arguments. Without arguments or a keyword, nothing
        // is searched.
        if (getArguments()!=null){
            searchKeyword = getArguments().getString(decode(ENCODED_STRINGS, 69, 75, 21201));
            if (searchKeyword!=null){
                // The search history keeps one row per keyword: an existing row only has its time
                // refreshed, and a new keyword is saved with the current time.
                SearchKey searchKey = MyApplication.searchKeyDao.queryBuilder().where(SearchKeyDao.Properties.Key.eq(searchKeyword)).build().unique();
                if (searchKey==null)MyApplication.searchKeyDao.save(new SearchKey().setKey(searchKeyword).setTime(System.currentTimeMillis()));
                else MyApplication.searchKeyDao.update(searchKey.setTime(System.currentTimeMillis()));
                // This first fetch starts before onCreateView, so its results can arrive before
                // the adapter exists. They land in videoList and appear once initView attaches the
                // adapter.
                searchVideos(searchKeyword);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached. On a later onCreateView it is detached from its old parent
        // and returned as it is, so ButterKnife binding and initView run only once per instance.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_api_video, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }
    private void initView() {
        // A refresh is refused while a request is pending. Otherwise it resets paging to page 1
        // and clears lastPageReached before fetching again.
        refreshLayout.setOnRefreshListener(layout -> {
            if (!loading){
                try {
                    // In SmartRefreshLayout, finishRefresh(1000) closes the indicator after 1000
                    // ms, independently of when the data arrives.
                    layout.finishRefresh(1000);
                    lastPageReached = false;
                    page = 1;
                    loading = true;
                    searchVideos(searchKeyword);
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getContext(), getString(R.string.refresh_error), Toast.LENGTH_SHORT).show();
                }
            }else {
                layout.finishRefresh(false);
                Toast.makeText(getContext(), getString(R.string.loading_more), Toast.LENGTH_SHORT).show();
            }
        });
        // The adapter shares the videoList instance, so the list must be mutated in place and
        // never reassigned.
        videoAdapter = new DataTypeVideoAdapter(this, videoList, null);
        // The grid has 12 columns, and each row's width comes from the span lookup below.
        videosReyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 12));
        videosReyclerView.setAdapter(videoAdapter);
        videoAdapter.openLoadAnimation(1);
        videoAdapter.setOnLoadMoreListener(
                () -> {
                    // Load-more advances page before fetching; searchVideos steps it back on an
                    // empty page or an error.
                    if (!lastPageReached && !loading) {
                        loading = true;
                        page++;
                        searchVideos(searchKeyword);
                    } else {
                        if (loading) Toast.makeText(getContext(),getString(R.string.loading_more),Toast.LENGTH_LONG).show();
                        else videoAdapter.loadMoreEnd();
                    }
                }, videosReyclerView);
        videoAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only item types 2, 5, 6 and 7 carry a playable video. Non-ad items open the player
            // with host and URL.
            if (position > -1
                    && videoList != null
                    && videoList.size() > position
                    && (videoList.get(position).getItemType() == 2
                    || videoList.get(position).getItemType() == 5
                    || videoList.get(position).getItemType() == 6
                    || videoList.get(position).getItemType() == 7)) {
                if (!videoList.get(position).getVideo().isAd())
                    PlayerActivity.start(getContext(), videoList.get(position).getVideo().getHost(), videoList.get(position).getVideo().getUrl());
                else {
                    // An ad opens its URL through an implicit Intent. It is started only if some
                    // activity resolves it, which avoids an ActivityNotFoundException.
                    Uri uri = Uri.parse(videoList.get(position).getVideo().getUrl());
                    Intent intent = new Intent(decode(ENCODED_STRINGS, 43, 69, 9075), uri);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                }
            }
        });
        videoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (position != -1 && videoList != null && videoList.size() > position) {
                // Header buttons post a FragmentEvent, but only for the matching item type: type 1
                // opens a typed video list and type 9 opens a special.
                switch (view.getId()) {
                    case R.id.viewMore1:
                    case R.id.type:
                        if (videoList.get(position).getItemType()==1){
                            Type_Title type_title = videoList.get(position).getType_title();
                            if (type_title!=null)
                                EventBus.getDefault().post(new FragmentEvent(ApiVideosFragment.newInstance(type_title.getType() + "", type_title.getType_expansion())));
                        }
                        ;break;
                    case R.id.viewMore2:
                    case R.id.topic:
                        if (videoList.get(position).getItemType()==9){
                            Special special = videoList.get(position).getSpecial();
                            if (special!=null)
                                EventBus.getDefault().post(new FragmentEvent(SpecialFragment.newInstance(videoList.get(position).getSpecial())));
                        }
                        ;break;

                }
            }
        });
        // Each item sets its own span out of 12; for example, a span of 4 puts three items in a
        // row and 12 gives a full-width row.
        videoAdapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            return videoList.get(position).getSpanSize();
        });
        videosReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Glide image loads pause during a fling and resume when the list is idle or
                // dragged. Exceptions from Glide are ignored so that scrolling goes on.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        try {
                            Glide.with(ApiSearchVideoFragment.this).pauseRequests();
                        }catch (Exception e){

                        };
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        try {
                            Glide.with(ApiSearchVideoFragment.this).resumeRequests();
                        }catch (Exception e){

                        };
                }
            }
        });
        // The empty view is inflated here but attached only by the search callbacks, when a first
        // page comes back empty or fails with an empty list.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view,videosReyclerView,false);
        if (emptyView!=null){
            // Both buttons in the empty view trigger the same submission of the current keyword.
            emptyView.findViewById(R.id.submit_request).setOnClickListener(v -> submitRequest());
            emptyView.findViewById(R.id.footer_succeed).setOnClickListener(v -> submitRequest());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unbinding nulls the bound views; exceptions from it are caught and printed.
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner autoplay stops while the fragment is paused and restarts in onResume.
        if (videoList != null && videoAdapter != null)
            videoAdapter.pauseBanners();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoList != null && videoAdapter != null)
            videoAdapter.startBanners();
    }

}
