/*
 * Runs a keyword video search through a search plugin and shows the results in a paged grid.
 * loadPage builds the plugin's URL and loadSearchResults fetches that page off the main thread,
 * appends the plugin's script to the HTML and loads it into a hidden WebView. The page script
 * calls back into SearchJsBridge.searchVideos with JSON, which is turned into list rows. The
 * shared fields pageIndex, loading, loadEnd and pendingHtml link the network callbacks, the bridge
 * and the refresh and load-more listeners. The first load starts in onCreate, before any view
 * exists, so finished HTML can wait in pendingHtml until initViews runs.
 */
package com.telsalix.app.view.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telsalix.app.MyApplication;
import com.telsalix.app.R;
import com.telsalix.app.adapter.DataTypeVideoAdapter;
import com.telsalix.app.bean.SearchKey;
import com.telsalix.app.bean.Type_Title;
import com.telsalix.app.bean.Vod;
import com.telsalix.app.bean.VodData;
import com.telsalix.app.greendao.gen.SearchKeyDao;
import com.telsalix.app.plugin.bean.SearchVideosPlugin;
import com.telsalix.app.view.activity.PlayerActivity;
import com.telsalix.app.view.view.PluginWeb;
import com.telsalix.app.view.view.WrapContentGridLayoutManager;
import com.rx2androidnetworking.Rx2AndroidNetworking;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The view fields are filled by the ButterKnife binder in onCreateView, so they stay null until
 * then, and the callbacks below check for that.
 */
public class SearchVideoFragment extends Fragment {
    /**
     * Encoded text read only through decode, as ranges of this array.
     */
    private static short[] ENCODED_STRINGS = {3221, 3222, 3223, 1280, 1297, 1292, 1280, 1371, 1308, 1280, 1305, 1304, 1359, 1364,
            1303, 1308, 1301, 1286, 1287, 1297, 1280, 1353, 1313, 1312, 1330, 1369, 1356, 1571, 1568, 1580, 1571, 1568,
            1580, 1587, 1580, 1569, 1568, 1578, 182, 167, 186, 182, 237, 170, 182, 175, 174, 249, 226, 161, 170, 163,
            176, 177, 167, 182, 255, 151, 150, 132, 239, 250, 5712, 5699, 5717, 5713, 5698, 5715, 5720, 8511, 8495,
            8510, 8504, 8506, 43, 100, 116, 101, 126, 103, 99, 55, 99, 110, 103, 114, 42, 53, 99, 114, 111, 99, 56, 125,
            118, 97, 118, 100, 116, 101, 126, 103, 99, 53, 55, 100, 101, 116, 42, 53, 127, 99, 99, 103, 100, 45, 56, 56,
            118, 103, 103, 100, 57, 117, 115, 126, 122, 112, 57, 116, 120, 122, 56, 123, 126, 117, 100, 56, 125, 102,
            98, 114, 101, 110, 56, 37, 57, 38, 57, 35, 56, 125, 102, 98, 114, 101, 110, 57, 122, 126, 121, 57, 125, 100,
            53, 41, 43, 56, 100, 116, 101, 126, 103, 99, 41, 118, 57, 41, 56, 35, 58, 62, 106, 62, 51, 58, 47, 119, 104,
            62, 47, 50, 62, 101, 32, 43, 60, 43, 57, 41, 56, 35, 58, 62, 104, 116, 9365, 9350, 9434, 9418, 9435, 9408,
            9433, 9437, 9367, 31197, 31179, 31183, 31196, 31181, 31174, 21027, 21045, 21041, 21026, 21043, 21048, 21039,
            21030, 21049, 21044, 21045, 21055, 21027, 21039, 21024, 21052, 21029, 21047, 21049, 21054};

    private DataTypeVideoAdapter adapter;
    @BindView(R.id.rv_videos)
    RecyclerView videosReyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.relativeLayout_web)
    RelativeLayout relativeLayout_web;

    // 视图
    private View rootView;
    // ButterKnife viewBinder
    Unbinder binder;

    //解析结果数据
    private List<VodData> videos = new ArrayList<>();
    /**
     * URL of the first result on page 1, used to tell when a later page repeats the first one.
     */
    private String firstVideoUrl;
    /**
     * Page requested most recently, starting at 1; refresh resets it to 1, load-more raises it,
     * and a failed or empty later page lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Rows expected per page; the bridge may replace it with a value from the result JSON, and a
     * total row count that is not a multiple of it ends paging.
     */
    private int pageSize = 5;
    /**
     * Set only by the load-more listener and cleared when the request completes or fails; refresh
     * checks it but does not set it.
     */
    private boolean loading = false;
    /**
     * Once true, load-more calls loadMoreEnd instead of fetching; only refresh clears it.
     */
    private boolean loadEnd = false;

    private String keyword;
    private SearchVideosPlugin searchPlugin;

    /**
     * Hidden WebView that runs the injected script; created in initViews, so it is null while
     * onCreate's first request is running.
     */
    PluginWeb webView;

    /**
     * 等待加载到 WebView 的页面 html
     */
    private String pendingHtml;

    /**
     * Builds a string of end - start chars by XORing each array entry in [start, end) with key;
     * for example decode(0, 3, 3236) gives three chars.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * 请求搜索页面，注入脚本后交给 WebView 解析
     */
    private void loadSearchResults(LifecycleOwner context, String websiteUrl) {

        // Loads small fixed content first, so the old page is cleared before the new one arrives.
        if (webView != null) {
            webView.loadData(decode(0, 3, 3236), decode(3, 27, 1396), null);
        }

        // The fetch and the map run on an io thread; AutoDispose ends the subscription with the
        // fragment's lifecycle.
        Rx2AndroidNetworking.get(websiteUrl).build().getStringObservable()
                .subscribeOn(Schedulers.io())
                .map(html -> {
                    // If the body is empty, nothing is parsed and whatever is already in
                    // pendingHtml is passed on.
                    if (!TextUtils.isEmpty(html)) {
                        Document doc = Jsoup.parse(html);
                        // Adds a fixed script block, then the plugin's extraction script wrapped
                        // in two decoded pieces, to the end of the parsed document.
                        doc.append(decode(74, 175, 23));
                        String videoJs = searchPlugin.getVideosJS();
                        doc.append(decode(175, 206, 74) + videoJs + decode(206, 215, 9385));
                        // Kept in a field so initViews can load it if the WebView did not exist
                        // when onNext ran.
                        pendingHtml = doc.html();
                    }
                    return pendingHtml;
                })
                .observeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context)))
                .subscribe(new Observer<String>() {
                    // Encoded text for this observer, read only through its own decode.
                    private short[] encodedStrings = {9825, 9826, 9838, 9825, 9826, 9838, 9841, 9838, 9827, 9826,
                            9832, 2009, 1992, 2005, 2009, 1922, 1989, 2009, 1984, 1985, 1942, 1933, 1998, 1989, 1996,
                            2015, 2014, 1992, 2009, 1936, 2040, 2041, 2027, 1920, 1941};

                    private String decode(int start, int end, int key) {
                        char[] chars = new char[end - start];
                        for (int index = 0; index < end - start; index++) {
                            chars[index] = (char) (encodedStrings[start + index] ^ key);
                        }
                        return new String(chars);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @SuppressLint("SetJavaScriptEnabled")
                    @Override
                    public void onNext(String pageHtml) {
                        // onNext runs on an io thread, so WebView and adapter work is posted to
                        // the UI thread.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                if (webView != null && !TextUtils.isEmpty(pageHtml)) {
                                    // A first page replaces the list, so old rows are cleared
                                    // before the bridge appends new ones.
                                    if (pageIndex == 1) {
                                        videos.clear();
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                    // Registers a new bridge before each load so the page script
                                    // can call searchVideos.
                                    webView.addJavascriptInterface(new SearchJsBridge(), decode(0, 11, 9735));
                                    // loadData reads its data as a URL, where a '#' would end the
                                    // content, so each '#' is encoded as %23 first.
                                    webView.loadData(pageHtml.replace("#", "%23"), decode(11, 35, 1965), null);
                                    // Cleared so initViews does not load the same page a second
                                    // time.
                                    pendingHtml = "";
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the load-more increment so the next attempt asks for the same
                        // page; page 1 stays 1.
                        if (pageIndex != 1) {
                            pageIndex--;
                        }
                        loading = false;
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                // Shows the empty view only when the first page failed and nothing
                                // is listed.
                                if (pageIndex == 1 && videos.size() == 0) {
                                    if (adapter != null && videosReyclerView != null) {
                                        adapter.setEmptyView(R.layout.view_no_data, videosReyclerView);
                                    }
                                }
                                if (adapter != null) {
                                    adapter.loadMoreFail();
                                }
                            });
                        }
                        // Drops HTML from the failed request so initViews will not load it.
                        pendingHtml = "";
                    }

                    @Override
                    public void onComplete() {
                        // The result is still arriving through the bridge at this point; this only
                        // lets a new request start.
                        loading = false;
                    }
                });
    }

    private void initViews() {
        // Uses the application context, so the WebView holds no reference to the activity.
        webView = new PluginWeb(getContext().getApplicationContext());
        // Added at zero size: it only runs scripts and is never seen.
        relativeLayout_web.addView(webView, new FrameLayout.LayoutParams(0, 0));

        refreshLayout.setOnRefreshListener(refreshlayout -> {
            if (!loading) {
                try {
                    // Ends the refresh animation after 1000 ms, whatever the request does; the
                    // reload below starts at once.
                    refreshlayout.finishRefresh(1000);
                    // A refresh starts over at page 1 and allows paging again.
                    loadEnd = false;
                    pageIndex = 1;
                    loadPage(keyword);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), getString(R.string.fragment_me_data_is_load), Toast.LENGTH_SHORT).show();

                }
            } else {
                // Refresh is refused while a load-more request is running, so two requests never
                // share pageIndex.
                refreshlayout.finishRefresh(false);//传入false表示刷新失败
                Toast.makeText(getContext(), getString(R.string.page_still_loading), Toast.LENGTH_SHORT).show();
            }
        });
        //初始化视频列表
        adapter = new DataTypeVideoAdapter(SearchVideoFragment.this, videos, null);
        // The grid has 12 spans; each row's width in spans comes from setSpanSizeLookup below.
        videosReyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 12));
        videosReyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load-more asks for the next page only when paging has not ended and nothing is loading.
        adapter.setOnLoadMoreListener(() -> {
            if (!loadEnd && !loading) {
                loading = true;
                // Raised before the request; onError and an empty result lower it again.
                pageIndex++;
                loadPage(keyword);
            } else {
                if (loading) {
                    Toast.makeText(getContext(), getString(R.string.page_still_loading), Toast.LENGTH_LONG).show();
                } else {
                    // Paging has ended, so the adapter shows its end-of-list footer.
                    adapter.loadMoreEnd();
                }
            }
        }, videosReyclerView);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Only rows of types 2, 5, 6 and 7 hold a playable Vod; type 1 title rows are ignored.
            if (position > -1 && videos != null && videos.size() > position) {
                //点击播放视频
                if (videos.get(position).getItemType() == 2 || videos.get(position).getItemType() == 5
                        || videos.get(position).getItemType() == 6 || videos.get(position).getItemType() == 7) {
                    PlayerActivity.start(getContext(), videos.get(position).getVideo().getHost(), videos.get(position).getVideo().getUrl());
                }
            }
        });
        // Each row supplies its own span count out of the 12, so rows can fill different widths.
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> videos.get(position).getSpanSize());

        videosReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                switch (scrollState) {
                    // Glide loads images when scrolling stops or the user drags, and pauses during
                    // a fling (SETTLING) to keep the scroll smooth.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //滚动停止
                        try {
                            Glide.with(SearchVideoFragment.this).resumeRequests();
                        } catch (Exception e) {
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        try {
                            Glide.with(SearchVideoFragment.this).resumeRequests();
                        } catch (Exception e) {
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        //由于惯性滑动
                        try {
                            Glide.with(SearchVideoFragment.this).pauseRequests();
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        });

        //检查未加载的页面html
        if (!TextUtils.isEmpty(pendingHtml)) {
            // Loads HTML that finished before the view existed, the same way onNext does, and
            // clears it so it is loaded once.
            webView.addJavascriptInterface(new SearchJsBridge(), decode(27, 38, 1605));
            webView.loadData(pendingHtml.replace("#", "%23"), decode(38, 62, 194), null);
            pendingHtml = "";
        }
    }

    /**
     * Object exposed to the page script; each call turns one JSON result into rows and updates the
     * list.
     */
    class SearchJsBridge {
        private short[] encodedStrings = {-1629, -1610, -1631, -1629, -1614, -1612, -1610, -327, -346, -341, -342, -352,
                -324, -1010, -1005, -1010, -1002, -993, -3882, -3899, -3899, -3882, -3879, -3888, -3886, -3878, -3886,
                -3879, -3901, -3868, -3874, -3891, -3886, -2974, -2971, -2951, -2946, -3036, -3037, -3011, -4861, -4857,
                -4851, -4801, -4840, -4858, -3812, -4811, -1212, -1192, -1192, -1188, -1277, -1277, -3942, -3955, -3963,
                -3959, -3942, -3965, -3941, -1413, -1411, -1430, -1412, -1439, -1412, -1436, -1427, -12621, -12637,
                -12625, -12622, -12635};

        private String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (encodedStrings[start + index] ^ key);
            }
            return new String(chars);
        }

        /**
         * WebView calls this on its own background thread, not the UI thread, so list changes are
         * posted to the UI thread below.
         */
        @JavascriptInterface
        public void searchVideos(String data) {


            List<VodData> newVideos = new ArrayList<>();
            try {
                JSONObject result = new JSONObject(data);
                // Without the result array the call returns at once, with no UI change and no
                // empty view.
                if (result.optJSONArray(decode(7, 13, -305)) == null) {
                    return;
                }
                JSONArray video_list = result.optJSONArray(decode(7, 13, -305));

                //筛选类型
                if (!result.isNull(decode(13, 18, -902))) {
                    // A title in the JSON becomes a type 1 header row placed before the videos.
                    newVideos.add(new VodData(null, new Type_Title().setTitle(result.getString(decode(13, 18, -902))), null, null, null, null, 1));
                }
                //每页显示的数目
                if (!result.isNull(decode(0, 7, -1581))) {
                    // A page size from the script replaces the default 5 for the end-of-list check
                    // below.
                    pageSize = result.getInt(decode(0, 7, -1581));
                }
                // Maps the script's search type to the row type: 1 to 5, 2 to 6, 3 or any other
                // value to 2, 4 to 7; each of these opens the player when clicked.
                int searchType = result.getInt(decode(18, 33, -3913));
                int newType = 2;
                switch (searchType) {
                    case 1:
                        newType = 5;
                        break;
                    case 2:
                        newType = 6;
                        break;
                    case 3:
                        newType = 2;
                        break;
                    case 4:
                        newType = 7;
                        break;
                    default:
                        break;
                }

                // Any exception during parsing ends the loop, and the rows built so far are still
                // posted below.
                for (int i = 0; i < video_list.length(); i++) {
                    JSONObject obj_data = video_list.optJSONObject(i);
                    String host = obj_data.optString(decode(33, 37, -3062));
                    String videoUrl = obj_data.optString(decode(37, 40, -2991));

                    //判断第一条视频数据是否已经加载过
                    if (!TextUtils.isEmpty(videoUrl) && i == 0) {
                        // When a site repeats its last page, the first URL of a later page equals
                        // the one saved from page 1, so paging ends and that page is dropped.
                        if (pageIndex == 1) {
                            firstVideoUrl = videoUrl;
                        } else if (!TextUtils.isEmpty(firstVideoUrl)) {
                            if (firstVideoUrl.equals(videoUrl)) {
                                loadEnd = true;
                                break;
                            }
                        }
                    }
                    String cover = obj_data.optString(decode(40, 46, -4758));
                    // Relative URLs are resolved against host: one prefix form takes only host's
                    // scheme and a separator, another form takes the whole host, and full URLs are
                    // kept.
                    if (!TextUtils.isEmpty(videoUrl)) {
                        if (videoUrl.startsWith(decode(52, 54, -1236))) {
                            videoUrl = Uri.parse(host).getScheme() + decode(46, 47, -3802) + videoUrl;
                        }
                        if (!videoUrl.startsWith(decode(48, 52, -1236)) && videoUrl.startsWith(decode(47, 48, -4838))) {
                            videoUrl = host + videoUrl;
                        }
                    }
                    if (!TextUtils.isEmpty(cover)) {
                        if (cover.startsWith(decode(52, 54, -1236))) {
                            cover = Uri.parse(host).getScheme() + decode(46, 47, -3802) + cover;
                        }
                        if (!cover.startsWith(decode(48, 52, -1236)) && cover.startsWith(decode(47, 48, -4838))) {
                            cover = host + cover;
                        }
                    }

                    // Each video becomes one row of the type chosen above, with its URL and cover
                    // already resolved.
                    newVideos.add(new VodData(null,
                            null,
                            new Vod()
                                    .setUrl(videoUrl)
                                    .setRemarks(obj_data.optString(decode(54, 61, -3864)))
                                    .setSubtitle(obj_data.optString(decode(61, 69, -1528)))
                                    .setScore(obj_data.optString(decode(69, 74, -12608)))
                                    .setImgUrl(cover)
                                    .setTitle(obj_data.optString(decode(13, 18, -902)))
                                    .setHost(host),
                            null,
                            null,
                            null,
                            newType));
                }
            } catch (Exception e) {
            }
            // With no activity, the rows are added without notifying the adapter.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    videos.addAll(newVideos);
                    if (videos.size() != 0) {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Paging goes on only while the total row count is a whole multiple of
                        // pageSize: with pageSize 5, 10 rows keep going, 12 rows end it.
                        if (videos.size() % pageSize == 0 && !loadEnd) {
                        } else {
                            if (adapter != null) {
                                loadEnd = true;
                                adapter.loadMoreEnd();
                            }
                        }
                    } else {
                        // An empty first page clears the list and shows the empty view.
                        if (pageIndex == 1) {
                            videos.clear();
                            if (adapter != null && videosReyclerView != null) {
                                adapter.notifyDataSetChanged();
                                adapter.setEmptyView(R.layout.view_no_data, videosReyclerView);
                            }
                        }
                        // A later page that brings nothing lowers pageIndex so the next load-more
                        // asks for it again.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        if (adapter != null) {
                            adapter.loadMoreFail();
                        }
                    }
                });
            } else {
                videos.addAll(newVideos);
            }
        }
    }

    /**
     * Does nothing when no plugin came in the arguments.
     */
    private void loadPage(String qs) {
        if (searchPlugin != null) {
            // Puts the encoded query and the current pageIndex in place of two fixed markers in
            // the plugin's URL template.
            loadSearchResults(
                    SearchVideoFragment.this,
                    searchPlugin.getUrl().replace(decode(62, 69, 5648), Uri.encode(qs)).replace(decode(69, 74, 8575), "" + pageIndex));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyword and plugin come from the arguments; without a keyword no search starts.
        if (getArguments() != null) {
            keyword = getArguments().getString(decode(215, 221, 31118));
            searchPlugin = (SearchVideosPlugin) getArguments().getSerializable(decode(221, 241, 21104));
            if (keyword != null) {
                // Saves the keyword, or updates its time if it is already stored, so each keyword
                // has one record with its last search time.
                SearchKey searchKey = MyApplication.searchKeyDao.queryBuilder().where(SearchKeyDao.Properties.Key.eq(keyword)).build().unique();
                if (searchKey == null) {
                    MyApplication.searchKeyDao.save(new SearchKey().setKey(keyword).setTime(System.currentTimeMillis()));
                } else {
                    MyApplication.searchKeyDao.update(searchKey.setTime(System.currentTimeMillis()));
                }
                // Starts the first request before any view exists; its HTML waits in pendingHtml
                // for initViews.
                loadPage(keyword);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and reused; it is removed from its old parent first, since a view
        // can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }

        // Binding and initViews run only on this first build, so listeners and the WebView are set
        // up once.
        rootView = inflater.inflate(R.layout.fragment_search_video, container, false);
        binder = ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The WebView lives as long as the fragment, not its view, so it is destroyed here.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
        // Views are unbound only here, because the view is kept between onCreateView calls.
        try {
            if (binder != null) {
                binder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
