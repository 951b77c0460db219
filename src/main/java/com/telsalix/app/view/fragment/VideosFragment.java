/*
 * Shows a paged grid of videos whose items come from a VideosPlugin's scraping scripts. A page URL
 * is fetched off the main thread and parsed with Jsoup. The plugin's scripts are appended to the
 * page, and the HTML is loaded into a hidden WebView with a JavaScript bridge attached. The page's
 * script then calls VideoJsBridge.videos or filters with JSON, which becomes VodData rows appended
 * to dataList on the UI thread. page, loading, allLoaded, url and htmlCache are shared by the
 * network callbacks, the bridge thread and the UI listeners. htmlCache lets a fetch that finishes
 * before the views exist be replayed once setupViews runs.
 */
package com.telsalix.app.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.telsalix.app.MyApplication;
import com.telsalix.app.R;
import com.telsalix.app.adapter.DataTypeVideoAdapter;
import com.telsalix.app.bean.Filter;
import com.telsalix.app.bean.Type_Title;
import com.telsalix.app.bean.Vod;
import com.telsalix.app.bean.VodData;
import com.telsalix.app.listener.FilterSelectListener;
import com.telsalix.app.plugin.bean.VideosPlugin;
import com.telsalix.app.view.activity.PlayerActivity;
import com.telsalix.app.view.view.PluginWeb;
import com.telsalix.app.view.view.WrapContentGridLayoutManager;
import com.rx2androidnetworking.Rx2AndroidNetworking;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideosFragment extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.videosReyclerView)
    RecyclerView videosReyclerView;
    @BindView(R.id.relativeLayout_web)
    RelativeLayout relativeLayout_web;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private View rootView;
    /**
     * Assembled HTML kept until the WebView has loaded it; an empty string means nothing is
     * pending.
     */
    private String htmlCache;
    /**
     * Page URL template; starts as the plugin URL but videos() may replace it with a URL taken
     * from the script's JSON.
     */
    private String url;
    /**
     * One-based page number put into the URL template; rolled back when a page past the first
     * fails.
     */
    private int page = 1;
    /**
     * Expected items per page; a shorter batch marks the end of the list. videos() may overwrite
     * it from JSON.
     */
    private int pageSize = 24;
    /**
     * True while an HTTP fetch is in flight; refresh, filter and load-more refuse to start while
     * it is set.
     */
    private boolean loading = false;
    /**
     * Set once a batch came back shorter than pageSize, so later load-more calls just end the
     * list.
     */
    private boolean allLoaded = false;
    private VideosPlugin plugin;
    private DataTypeVideoAdapter adapter;
    private List<VodData> dataList = new ArrayList<>();
    PluginWeb webView;
    /**
     * Choosing a filter restarts paging from page 1 on the filter's URL, unless a load is already
     * running.
     */
    FilterSelectListener filterListener = new FilterSelectListener() {
        @Override
        public void onFilterSelected(Filter filter) {
            if (loading) {
                Toast.makeText(getContext(), getString(2131755091), Toast.LENGTH_SHORT).show();
            } else {
                try {
                    allLoaded = false;
                    page = 1;
                    url = filter.getUrl();
                    loadCurrentPage();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), getString(2131755062), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The plugin arrives serialized in the arguments under a decoded key; the load starts
            // here, before any view exists.
            plugin = (VideosPlugin) getArguments().getSerializable(decodeString(234, 246, 28505));
            if (plugin != null) url = plugin.getUrl();
            if (!TextUtils.isEmpty(url)) {
                loadCurrentPage();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives view recreation; it must be detached from its old parent before being
        // returned again, since a view can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) parent.removeView(rootView);
        } else {
            // Binding and setupViews happen only on the first inflate, so listeners and the
            // WebView are not added twice.
            rootView = inflater.inflate(2131492946, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            setupViews();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy; views are unbound after it, with
        // failures only logged.
        if (webView != null) webView.destroy();
        super.onDestroy();
        try {
            if (unbinder != null) unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupViews() {
        // The application context is used so the WebView does not hold onto the activity.
        webView = new PluginWeb(getContext().getApplicationContext());
        // Zero width and height keep the WebView invisible; it exists only to run the plugin's
        // scripts.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
        relativeLayout_web.addView(webView, layoutParams);

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (loading) {
                refreshLayout.finishRefresh(false);
                Toast.makeText(getContext(), getString(2131755091), Toast.LENGTH_SHORT).show();
            } else {
                try {
                    refreshLayout.finishRefresh(1000);
                    allLoaded = false;
                    page = 1;
                    // The plugin URL is restored because videos() may have replaced url with a URL
                    // from the scraped JSON.
                    if (plugin != null) url = plugin.getUrl();
                    loadCurrentPage();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), getString(2131755062), Toast.LENGTH_SHORT).show();
                }
            }
        });

        adapter = new DataTypeVideoAdapter(this, dataList, filterListener);
        // The grid has 12 columns; the span lookup below lets each item take as many of them as
        // its getSpanSize returns.
        videosReyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 12));
        videosReyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(1);

        adapter.setOnLoadMoreListener(() -> {
            // A load in progress only shows a message; an exhausted list closes the load-more
            // footer; otherwise the next page is fetched.
            if (allLoaded || loading) {
                if (loading) {
                    Toast.makeText(getContext(), getString(2131755091), Toast.LENGTH_LONG).show();
                } else {
                    adapter.loadMoreEnd();
                }
            } else {
                loading = true;
                page += 1;
                loadCurrentPage();
            }
        }, videosReyclerView);

        adapter.setOnItemClickListener((adapter, view, i) -> {
            // -1 means the adapter has no position for the clicked view.
            if (i == -1) return;
            if (dataList == null || dataList.size() <= i) return;
            // Types 2, 5, 6 and 7 are the video row types that videos() produces; header, ad and
            // filter rows are ignored here.
            if (dataList.get(i).getItemType() == 2 || dataList.get(i).getItemType() == 5 || dataList.get(i).getItemType() == 6 || dataList.get(i).getItemType() == 7) {
                if (!dataList.get(i).getVideo().isAd()) {
                    PlayerActivity.start(getContext(), dataList.get(i).getVideo().getHost(), dataList.get(i).getVideo().getUrl());
                } else {
                    // Ad items open their URL in another app through an intent whose action is
                    // decoded from the table.
                    Uri uri = Uri.parse(dataList.get(i).getVideo().getUrl());
                    Intent intent = new Intent(decodeString(208, 234, 211), uri);
                    // The resolveActivity check avoids ActivityNotFoundException when no installed
                    // app handles the intent.
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                }
            }
        });

        adapter.setSpanSizeLookup((gridLayoutManager, position) -> dataList.get(position).getSpanSize());

        videosReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Image requests are paused while a fling settles and resumed on drag or idle, so
                // images fetched mid-fling are deferred until scrolling slows.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        try {
                            Glide.with(VideosFragment.this).resumeRequests();
                        } catch (Exception ignored) {
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        try {
                            Glide.with(VideosFragment.this).pauseRequests();
                        } catch (Exception ignored) {
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        try {
                            Glide.with(VideosFragment.this).resumeRequests();
                        } catch (Exception ignored) {
                        }
                        break;
                }
            }
        });

        // If the fetch started in onCreate already finished, its HTML is replayed into the new
        // WebView. Otherwise a load starts, unless one is still running.
        if (!TextUtils.isEmpty(htmlCache)) {
            webView.addJavascriptInterface(new VideoJsBridge(), decodeString(32, 43, 9063));
            webView.loadData(htmlCache.replace("#", "%23"), decodeString(43, 67, 3366), null);
            // Clearing the cache stops the same HTML from being replayed on a later view creation.
            htmlCache = "";
        } else if (!loading) {
            loading = true;
            page = 1;
            loadCurrentPage();
        }
    }

    private void loadCurrentPage() {
        if (plugin == null) return;
        loading = true;
        // Every occurrence of a decoded placeholder in the template is replaced by the page
        // number; for example, page 3 puts "3" there.
        loadPage(this, url.replace(decodeString(27, 32, 8528), page + ""));
    }

    private void loadPage(LifecycleOwner lifecycleOwner, String _url) {
        // The WebView is first given a short fixed document, replacing the page it held, before
        // the new fetch begins.
        if (webView != null)
            webView.loadData(decodeString(0, 3, 1704), decodeString(3, 27, 3178), null);
        Rx2AndroidNetworking.get(_url).build().getStringObservable()
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    // In RxJava 2, a map returning null signals onError, so an empty response is
                    // handled as a failed load.
                    if (!TextUtils.isEmpty(response)) {
                        Element js = Jsoup.parse(response);
                        js.append(decodeString(67, 168, 3673));
                        // Filter scripts are added only on page 1, so the filter row appears once
                        // per listing and not on every page.
                        if (page == 1 && plugin.getFiltersJS() != null) {
                            for (String filter : plugin.getFiltersJS()) {
                                // Each plugin script is placed between a fixed decoded prefix and
                                // suffix before being appended to the document.
                                js.append(decodeString(177, 208, 6707) + filter + decodeString(168, 177, 2127));
                            }
                        }
                        js.append(decodeString(177, 208, 6707) + plugin.getVideosJS() + decodeString(168, 177, 2127));
                        // The HTML is cached here so setupViews can load it if the WebView does
                        // not exist yet when onNext runs.
                        htmlCache = js.html();
                        return htmlCache;
                    }
                    return null;
                })
                .observeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    @SuppressLint("SetJavaScriptEnabled")
                    public void onNext(String s) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                // When the WebView is null the cache is left untouched; setupViews
                                // loads it later.
                                if (webView == null || TextUtils.isEmpty(s)) return;
                                if (page == 1) {
                                    // A first-page result replaces the list, which is how refresh
                                    // and filter changes clear the old rows.
                                    dataList.clear();
                                    if (adapter != null) adapter.notifyDataSetChanged();
                                }
                                webView.addJavascriptInterface(new VideoJsBridge(), decodeObserverString(0, 11, 2565));
                                // The replace encodes '#' as %23 because loadData would otherwise
                                // read it as the start of a fragment and cut the document short.
                                webView.loadData(s.replace("#", "%23"), decodeObserverString(11, 35, 2150), decodeObserverString(35, 40, 2548));
                                htmlCache = "";
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rolling back a later page means the next load-more asks for the same
                        // page again.
                        if (page != 1) {
                            page--;
                        }
                        loading = false;
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                if (page == 1) {
                                    // The empty view is shown only when the first page fails and
                                    // there is nothing on screen.
                                    if (dataList.size() == 0) {
                                        if (adapter != null && videosReyclerView != null) {
                                            adapter.setEmptyView(2131493032, videosReyclerView);
                                        }
                                    }
                                }
                                if (adapter != null) adapter.loadMoreFail();
                            });
                        }
                        htmlCache = "";
                    }

                    @Override
                    public void onComplete() {
                        // loading is cleared when the HTTP fetch completes, before the WebView
                        // script has delivered any items.
                        loading = false;
                    }
                });
    }

    /**
     * Receives the JSON that the plugin scripts send from the WebView. These calls run on a
     * WebView background thread, so every list change is posted to the UI thread.
     */
    class VideoJsBridge {

        /**
         * Turns one page of scraped JSON into rows, and updates url and pageSize from the same
         * payload when those fields are present.
         */
        @JavascriptInterface
        public void videos(String jsonStr) {
            String key = decodeBridgeString(24, 37, 30414);
            String name = decodeBridgeString(37, 44, 29894);
            String reslutJsonName = decodeBridgeString(44, 50, 25938);
            String title = decodeBridgeString(50, 55, 31802);
            List<VodData> header = new ArrayList<>();
            // On page 1 an ad row of type 8 is placed first when the application's ad bean enables
            // it.
            if (page == 1) {
                if (MyApplication.app != null && MyApplication.app.getAdBean().isFliter())
                    header.add(new VodData(null, null, null, null, MyApplication.app.getAdBean(), null, 8));
            }
            List<VodData> video = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // A missing result array goes to the catch below, leaving the video list empty so
                // the page is treated as returning nothing.
                if (jsonObject.optJSONArray(reslutJsonName) == null) throw new JSONException(reslutJsonName);
                JSONArray jsonArray = jsonObject.optJSONArray(reslutJsonName);
                if (!jsonObject.isNull(title)) {
                    header.add(new VodData(null, new Type_Title().setTitle(jsonObject.getString(title)), null, null, null, null, 1));
                }
                if (!jsonObject.isNull(name)) {
                    pageSize = jsonObject.getInt(name);
                }
                if (!jsonObject.isNull(key)) {
                    url = jsonObject.getString(key);
                }
                int itemType = jsonObject.getInt(decodeBridgeString(55, 70, 28760));
                // Maps the script's layout code to the adapter's row type: 1 becomes 5, 2 becomes
                // 6, 4 becomes 7, and 3 or any other value becomes 2.
                switch (itemType) {
                    case 1:
                        itemType = 5;
                        break;
                    case 2:
                        itemType = 6;
                        break;
                    case 3:
                        itemType = 2;
                        break;
                    case 4:
                        itemType = 7;
                        break;
                    default:
                        itemType = 2;
                        break;
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject vod = jsonArray.optJSONObject(i);
                    String host = vod.optString(decodeBridgeString(70, 74, 23272));
                    String url = vod.optString(decodeBridgeString(74, 77, 31587));
                    String img = vod.optString(decodeBridgeString(77, 83, 23151));
                    if (!TextUtils.isEmpty(url)) {
                        // A link starting with the two-character prefix gets the host's scheme and
                        // a one-character separator put in front of it.
                        if (url.startsWith(decodeBridgeString(89, 91, 24897))) {
                            url = Uri.parse(host).getScheme() + decodeBridgeString(83, 84, 26490) + url;
                        }
                        // A link that still lacks the four-character prefix but starts with the
                        // one-character prefix is resolved by putting the whole host in front.
                        if (!url.startsWith(decodeBridgeString(85, 89, 27844))) {
                            if (url.startsWith(decodeBridgeString(84, 85, 25807))) {
                                url = host + url;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(img)) {
                        if (img.startsWith(decodeBridgeString(89, 91, 24897))) {
                            img = Uri.parse(host).getScheme() + decodeBridgeString(83, 84, 26490) + img;
                        }
                        if (!img.startsWith(decodeBridgeString(85, 89, 27844))) {
                            if (img.startsWith(decodeBridgeString(84, 85, 25807))) {
                                img = host + img;
                            }
                        }
                    }
                    video.add(new VodData(null, null, new Vod()
                            .setUrl(url)
                            .setRemarks(vod.optString(decodeBridgeString(91, 98, 32685)))
                            .setSubtitle(vod.optString(decodeBridgeString(98, 106, 28306)))
                            .setScore(vod.optString(decodeBridgeString(106, 111, 26364)))
                            .setImgUrl(img)
                            .setTitle(vod.optString(title))
                            .setHost(host), null, null, null, itemType));
                }
            } catch (Exception e) {
            }
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    if (video.size() != 0) {
                        // Header rows are added only together with at least one video, so an empty
                        // page adds no title or ad row.
                        dataList.addAll(header);
                        dataList.addAll(video);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            adapter.loadMoreComplete();
                        }
                        // A short batch means the last page; with pageSize 24, a batch of 10 sets
                        // allLoaded and closes the footer.
                        if (video.size() < pageSize) {
                            if (adapter != null) {
                                allLoaded = true;
                                adapter.loadMoreEnd();
                            }
                        }
                    } else {
                        // An empty first page clears the list and shows the empty view; an empty
                        // later page rolls the page number back.
                        if (page == 1) {
                            dataList.clear();
                            if (adapter != null && videosReyclerView != null) {
                                adapter.notifyDataSetChanged();
                                adapter.setEmptyView(2131493032, videosReyclerView);
                            }
                        }
                        if (page > 1) {
                            page--;
                        }
                        if (adapter != null) adapter.loadMoreFail();
                    }
                });
            }
        }

        @JavascriptInterface
        public void filters(String jsonStr) {
            String reslutJsonName = decodeBridgeString(0, 7, -20491);
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                if (jsonObject.optJSONArray(reslutJsonName) == null) return;
                List<Filter> filterList = new ArrayList<>();
                JSONArray jsonArray = jsonObject.optJSONArray(reslutJsonName);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.optJSONObject(i);
                    Filter filter = new Filter();
                    filter.setUrl(item.optString(decodeBridgeString(7, 10, -20848)));
                    filter.setTitle(item.optString(decodeBridgeString(10, 15, -19371)));
                    filter.setClick(item.optBoolean(decodeBridgeString(15, 24, -30972)));
                    filterList.add(filter);
                }
                if (filterList.size() > 0 && getActivity() != null)
                    getActivity().runOnUiThread(() -> dataList.add(new VodData(null, null, null, filterList, null, null, 3)));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Encoded text for this fragment's keys, markup pieces and placeholder; each caller picks a
     * slice and a key.
     */
    private static short[] scrambledTable = {1689, 1690, 1691, 3102, 3087, 3090, 3102, 3141, 3074, 3102, 3079, 3078, 3153, 3146,
            3081, 3074, 3083, 3096, 3097, 3087, 3102, 3159, 3135, 3134, 3116, 3143, 3154, 8464, 8448, 8465, 8471, 8469,
            8961, 8962, 8974, 8961, 8962, 8974, 8977, 8974, 8963, 8962, 8968, 3410, 3395, 3422, 3410, 3337, 3406, 3410,
            3403, 3402, 3357, 3334, 3397, 3406, 3399, 3412, 3413, 3395, 3410, 3355, 3443, 3442, 3424, 3339, 3358, 3685,
            3626, 3642, 3627, 3632, 3625, 3629, 3705, 3629, 3616, 3625, 3644, 3684, 3707, 3629, 3644, 3617, 3629, 3702,
            3635, 3640, 3631, 3640, 3626, 3642, 3627, 3632, 3625, 3629, 3707, 3705, 3626, 3627, 3642, 3684, 3707, 3633,
            3629, 3629, 3625, 3626, 3683, 3702, 3702, 3640, 3625, 3625, 3626, 3703, 3643, 3645, 3632, 3636, 3646, 3703,
            3642, 3638, 3636, 3702, 3637, 3632, 3643, 3626, 3702, 3635, 3624, 3628, 3644, 3627, 3616, 3702, 3691, 3703,
            3688, 3703, 3693, 3702, 3635, 3624, 3628, 3644, 3627, 3616, 3703, 3636, 3632, 3639, 3703, 3635, 3626, 3707,
            3687, 3685, 3702, 3626, 3642, 3627, 3632, 3625, 3629, 3687, 2163, 2144, 2108, 2092, 2109, 2086, 2111, 2107,
            2161, 6671, 6720, 6736, 6721, 6746, 6723, 6727, 6675, 6727, 6730, 6723, 6742, 6670, 6673, 6727, 6742, 6731,
            6727, 6684, 6745, 6738, 6725, 6738, 6720, 6736, 6721, 6746, 6723, 6727, 6673, 6669, 178, 189, 183, 161, 188,
            186, 183, 253, 186, 189, 167, 182, 189, 167, 253, 178, 176, 167, 186, 188, 189, 253, 133, 154, 150, 132,
            28431, 28432, 28445, 28444, 28438, 28422, 28425, 28437, 28428, 28446, 28432, 28439};

    /**
     * Encoded text used only by the network observer's WebView calls.
     */
    private static short[] observerTable = {2659, 2656, 2668, 2659, 2656, 2668, 2675, 2668, 2657, 2656, 2666, 2066, 2051,
            2078, 2066, 2121, 2062, 2066, 2059, 2058, 2141, 2118, 2053, 2062, 2055, 2068, 2069, 2051, 2066,
            2139, 2099, 2098, 2080, 2123, 2142, 2465, 2464, 2482, 2521, 2508};

    /**
     * Encoded JSON field names and URL prefixes read by the JavaScript bridge; many entries and
     * keys are negative.
     */
    private static short[] bridgeTable = {-20589, -20580, -20583, -20607, -20592, -20601, -20602, -20763, -20766, -20740,
            -19423, -19396, -19423, -19399, -19408, -30868, -30867, -30877, -30868, -30872, -30867, -30877, -30868,
            -30864, 30368, 30379, 30390, 30394, 30353, 30398, 30383, 30377, 30379, 30353, 30395, 30396, 30370,
            29878, 29859, 29876, 29878, 29863, 29857, 29859, 25892, 25915, 25910, 25911, 25917, 25889, 31822, 31827,
            31822, 31830, 31839, 28729, 28714, 28714, 28729, 28726, 28735, 28733, 28725, 28733, 28726, 28716, 28683,
            28721, 28706, 28733, 23168, 23175, 23195, 23196, 31510, 31505, 31503, 23046, 23042, 23048, 23098, 23069,
            23043, 26432, 25824, 27820, 27824, 27824, 27828, 24942, 24942, 32735, 32712, 32704, 32716, 32735, 32710,
            32734, 28385, 28391, 28400, 28390, 28411, 28390, 28414, 28407, 26255, 26271, 26259, 26254, 26265};

    // XOR-decodes the table slice [start, end) with the given key
    private static String decodeFrom(short[] table, int start, int end, int key) {
        // The slice runs from start up to but not including end; for example, 83 to 84 gives one
        // character, and end below start throws NegativeArraySizeException.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // Only the low 16 bits survive the char cast, so negative entries paired with negative
            // keys decode the same way as positive ones.
            chars[i] = (char) (table[start + i] ^ key);
        }
        return new String(chars);
    }

    private static String decodeString(int start, int end, int key) {
        return decodeFrom(scrambledTable, start, end, key);
    }

    private static String decodeObserverString(int start, int end, int key) {
        return decodeFrom(observerTable, start, end, key);
    }

    private static String decodeBridgeString(int start, int end, int key) {
        return decodeFrom(bridgeTable, start, end, key);
    }
}
