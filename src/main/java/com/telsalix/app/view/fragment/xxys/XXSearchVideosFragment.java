/*
 * Searches a keyword across several video sources and shows the merged hits as one paged grid.
 * Three API sources from OKHttpUtils (getMeijuniaoApi, getNApi, getXXApi) and the stored search
 * plugins with a non-empty URL append a title row plus their hits to the shared videos list, which
 * DataTypeVideoAdapter renders. loadSearchVideos starts the plugins on page 1 and queries the
 * first API, whose callbacks then trigger loadNApiVideos and loadXXVideos. pendingRequests and
 * loadedPages are keyed per source, and updateLoadingState and checkAllLoaded compare them with 3
 * plus the distinct plugin URL count to clear loading or to end paging. The first load runs from
 * onEnterAnimationEnd, after onCreate has read the keyword and recorded it in the search history.
 */
package com.telsalix.app.view.fragment.xxys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.telsalix.app.bean.Type_Title;
import com.telsalix.app.bean.VodData;
import com.telsalix.app.event.FragmentEvent;
import com.telsalix.app.greendao.gen.Request_VodDao;
import com.telsalix.app.greendao.gen.SearchKeyDao;
import com.telsalix.app.network.OKHttpUtils;
import com.telsalix.app.plugin.bean.SearchVideosPlugin;
import com.telsalix.app.tool.CryptoUtils;
import com.telsalix.app.tool.TextSimilarity;
import com.telsalix.app.view.activity.PlayerActivity;
import com.telsalix.app.view.fragment.ApiVideosFragment;
import com.telsalix.app.view.fragment.BaseFragment;
import com.telsalix.app.view.fragment.SpecialFragment;
import com.telsalix.app.view.view.PluginWeb;
import com.telsalix.app.view.view.WrapContentGridLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class XXSearchVideosFragment extends BaseFragment {
    // XOR-encoded string data
    private static short[] ENCODED = {4300, 4314, 4318, 4301, 4316, 4311, 541, 513, 513, 517, 591, 602, 602, 532, 517, 540,
            603, 541, 532, 540, 529, 532, 539, 603, 536, 528, 3345, 3360, 3360, 3454, 3334, 3391, 3380, 3454, 3331,
            3381, 3377, 3362, 3379, 3384, 22147, 17425, 27856, -28140, -27100, -28154, 18066, 27556, 5549, 5532, 5532,
            5570, 5562, 5507, 5512, 5570, 5541, 5506, 5535, 5513, 5534, 5528, 5566, 5513, 5533, 5529, 5513, 5535, 5528,
            7683, 7711, 7711, 7707, 7761, 7748, 7748, 7690, 7707, 7682, 7749, 7692, 7699, 7710, 7692, 7708, 7710, 7709,
            7749, 7688, 7684, 7686, 3217, 3231, 3203, 3213, 3221, 3208, 3230, 3209, 858, 839, 849, 848, 839, 874, 835,
            852, 857, 5563, 5543, 5543, 5539, 5536, 5609, 5628, 5628, 5554, 5565, 5559, 5537, 5564, 5562, 5559, 5629,
            5547, 5562, 5554, 5564, 5547, 5562, 5554, 5564, 5554, 5539, 5539, 5536, 5629, 5552, 5564, 5566, 5216, 5231,
            5221, 5235, 5230, 5224, 5221, 5167, 5224, 5231, 5237, 5220, 5231, 5237, 5167, 5216, 5218, 5237, 5224, 5230,
            5231, 5167, 5207, 5192, 5188, 5206, 32454, 32464, 32468, 32455, 32470, 32477};

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroy; it stays null until the
     * view has been inflated once.
     */
    Unbinder unbinder;
    /**
     * Created in setupRecyclerView, so callbacks that arrive before the entry animation ends find
     * it null and skip every adapter call.
     */
    private DataTypeVideoAdapter adapter;
    @BindView(R.id.videos_recyclerView)
    RecyclerView videosReyclerView;
    @BindView(R.id.webviews_relativeLayout)
    RelativeLayout webviewsRelativeLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Backing list for the adapter. Every source appends to it, and only a page-1 load clears it,
     * so rows from later pages stack below earlier ones.
     */
    private List<VodData> videos = new ArrayList<>();
    /**
     * Plugin web views keyed by plugin URL. They are destroyed when a new page-1 search starts and
     * again in onDestroy.
     */
    private ConcurrentHashMap<String, PluginWeb> webViews = new ConcurrentHashMap<>();
    /**
     * Source key -> true once that source has nothing more to give. When its size reaches 3 plus
     * the count of distinct non-empty plugin URLs, checkAllLoaded ends paging.
     */
    private ConcurrentHashMap<String, Boolean> loadedPages = new ConcurrentHashMap<>();
    /**
     * Source key to true while that source's request is running, and false once it has completed
     * or failed; updateLoadingState counts the false entries.
     */
    private ConcurrentHashMap<String, Boolean> pendingRequests = new ConcurrentHashMap<>();
    private View emptyView;
    /**
     * Current page, starting at 1. Load-more raises it and pull-to-refresh resets it to 1, which
     * makes loadSearchVideos start a fresh search.
     */
    private int page = 1;
    /**
     * Page size sent to the first API. A reply shorter than this marks that source as exhausted.
     */
    private int pageSize = 24;
    /**
     * True from the start of loadSearchVideos until every tracked source has finished; while it is
     * set, refresh and load-more are refused.
     */
    private boolean loading = false;
    /**
     * Set by checkAllLoaded once every source is exhausted, and cleared only by pull-to-refresh.
     */
    private boolean reachedEnd = false;
    private String keyword;
    private View rootView;
    /**
     * Guards submitRequest so a second tap cannot start another insert while one is still running.
     */
    boolean requesting;

    /**
     * XORs each short in ENCODED[start, end) with key and casts it to a char, so the result has
     * end - start characters; decode(0, 6, k) reads ENCODED[0] to ENCODED[5]. A start greater than
     * end, or an end past the array, throws.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Stores the keyword in the fragment arguments, and onCreate reads it back from there. Use
     * this factory rather than the constructor so the keyword survives fragment recreation.
     */
    public static XXSearchVideosFragment newInstance(String keyword) {
        XXSearchVideosFragment fragment = new XXSearchVideosFragment();
        Bundle bundle = new Bundle();
        bundle.putString(decode(0, 6, 4255), keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Loads one page from every source that is not yet exhausted. On page 1 it first resets the
     * list, the tracking maps and the plugin web views, then starts the plugins. The first API is
     * queried next, and its callbacks start the N and XX sources; if the first API is already
     * exhausted, those two start at once.
     */
    private void loadSearchVideos(String keyword) {
        // Set before any request so that refresh and load-more stay blocked until
        // updateLoadingState sees every source finished.
        loading=true;
        if (page == 1) {
            videos.clear();
            if (adapter != null) {
                // Notifies right after the clear so the adapter never binds positions from the
                // previous search.
                adapter.notifyDataSetChanged();
            }
            if (MyApplication.app != null) {
                // When the ad settings enable search ads, an ad row of item type 8 goes first,
                // above all search results.
                if (MyApplication.app.getAdBean().isSearch()) {
                    videos.add(new VodData(null, null, null, null, MyApplication.app.getAdBean(), null, 8));
                }
            }
            // Clearing both maps restarts the per-source counts that updateLoadingState and
            // checkAllLoaded compare with 3 plus the plugin count.
            loadedPages.clear();
            pendingRequests.clear();
            // Destroys the previous search's plugin views. The first pass through the loop empties
            // the container, and later passes find it already empty.
            if (webViews != null) {
                if (webViews.size()>0){
                    for (ConcurrentHashMap.Entry<String, PluginWeb> stringWebViewEntry : webViews.entrySet()) {
                        stringWebViewEntry.getValue().destroy();
                        if (webviewsRelativeLayout!=null){
                            webviewsRelativeLayout.removeAllViews();
                        }
                    }
                }
            }
            // Reads every stored plugin on each new search, so plugins added or removed since the
            // last search take effect here.
            List<SearchVideosPlugin> searchVideosPluginList = MyApplication.searchVideosPluginDao.queryBuilder().build().list();
            for (SearchVideosPlugin searchVideosPlugin : searchVideosPluginList) {
                if (searchVideosPlugin != null) {
                    // Plugins with an empty URL are skipped, which matches countSearchPlugins, so
                    // the expected source count stays consistent with what is started.
                    if (!TextUtils.isEmpty(searchVideosPlugin.getUrl())) {
                        PluginWeb webView = new PluginWeb(getContext());
                        if (webviewsRelativeLayout!=null){
                            webviewsRelativeLayout.addView(webView);
                        }
                        // Two plugins with the same URL share one map slot, and the later view
                        // replaces the earlier one in the map.
                        webViews.put(searchVideosPlugin.getUrl(), webView);
                        pendingRequests.put(searchVideosPlugin.getUrl(), true);
                        // The plugin reports asynchronously; its list goes to loadPluginVideos,
                        // which records the plugin as both finished and exhausted.
                        webView.search(searchVideosPlugin, keyword, found -> loadPluginVideos(searchVideosPlugin, found));
                    }
                }
            }
        }
        // Tracking key for the first API, used in loadedPages and pendingRequests.
        String requestKey = decode(6, 26, 629);
        // Once the first API has been marked exhausted, later pages skip it and only the other two
        // sources are asked.
        if (!loadedPages.containsKey(requestKey)) {
            pendingRequests.put(requestKey, true);
            // The Io transformer from OKHttpUtils delivers callbacks on the Android main thread,
            // so the observer can update the list and adapter directly.
            OKHttpUtils.INSTANCE.getMeijuniaoApi().getSearchVideos(decode(26, 40, 3408), keyword, page, pageSize).compose(OKHttpUtils.INSTANCE.Io(AndroidSchedulers.mainThread())).subscribe(new Observer<List<VodData>>() {
                        private static short[] ENCODED = {4307, 4303, 4303, 4299, 4225, 4244, 4244, 4314, 4299, 4306, 4245, 4307,
                                4314, 4306, 4319, 4314, 4309, 4245, 4310, 4318, 8389, 23492, -29705, 24493, 24497, 24497, 24501,
                                24575, 24554, 24554, 24484, 24501, 24492, 24555, 24493, 24484, 24492, 24481, 24484, 24491,
                                24555, 24488, 24480, -32204, -32216, -32216, -32212, -32154, -32141, -32141, -32195, -32212,
                                -32203, -32142, -32204, -32195, -32203, -32200, -32195, -32206, -32142, -32207, -32199};

                        // Shadows the outer decode and reads this observer's own table, so index
                        // ranges here refer to that table and not to the fragment's.
                        private static String decode(int start, int end, int key) {
                            char[] chars = new char[end - start];
                            for (int index = 0; index < end - start; index++) {
                                chars[index] = (char) (ENCODED[start + index] ^ key);
                            }
                            return new String(chars);
                        }

                        // The Disposable is not kept, so leaving the screen does not cancel the
                        // request; the callbacks check getActivity() instead.
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<VodData> vodData) {
                            // Returning here also skips starting the N and XX sources for this
                            // page, although onComplete still marks the request finished.
                            if (getActivity() == null) return;
                            String key = decode(0, 20, 4283);
                            // An empty or null reply means the first API has no more pages.
                            if (vodData == null || vodData.size() == 0) {
                                loadedPages.put(key, true);
                                checkAllLoaded();
                            } else {
                                // Adds a title row of item type 1, made from the app name and the
                                // page number, so every page from this source gets its own
                                // heading.
                                videos.add(new VodData(null, new Type_Title().setTitle(getString(R.string.app_name) + decode(20, 22, 8424) + page + decode(22, 23, 4994)), null, null, null, null, 1));
                                videos.addAll(vodData);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                    adapter.loadMoreComplete();
                                }
                                // With pageSize 24, a page 2 reply of 10 items marks the source
                                // exhausted, so page 3 skips this API.
                                if (vodData.size() < pageSize) {
                                    loadedPages.put(key, true);
                                    checkAllLoaded();
                                }

                            }
                            // The N and XX sources run only after the first API has answered,
                            // which fixes their rows below this page's rows.
                            loadNApiVideos();
                            loadXXVideos();
                        }

                        // Marks the first API as finished so that updateLoadingState can clear
                        // loading once every other source has finished too.
                        @Override
                        public void onComplete() {
                            String key = decode(23, 43, 24517);
                            pendingRequests.put(key, false);
                            updateLoadingState();
                        }

                        // On failure the source counts as both finished and exhausted, so one
                        // broken source does not stop paging from ending. The other two sources
                        // still run.
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            String key = decode(43, 63, -32164);
                            pendingRequests.put(key, false);
                            updateLoadingState();
                            loadedPages.put(key, true);
                            loadNApiVideos();
                            loadXXVideos();
                        }
                    }
            );
        } else {
            // The first API is exhausted, so only the N and XX sources are asked for this page;
            // each checks its own exhausted flag.
            loadNApiVideos();
            loadXXVideos();
        }

    }

    /**
     * A plugin answers once per search, with its first page: its videos go under its title (the
     * plugin's own, unless its report starts with one) and the plugin counts as done.
     */
    private void loadPluginVideos(SearchVideosPlugin plugin, List<VodData> found) {
        // Drops late or repeated reports: once the plugin is in loadedPages, or the screen is
        // gone, nothing is added.
        if (getActivity() == null || loadedPages.containsKey(plugin.getUrl())) {
            return;
        }
        if (found.size() > 0) {
            // When the report already starts with a title row (item type 1), no second heading is
            // added.
            if (found.get(0).getItemType() != 1) {
                videos.add(new VodData(null, new Type_Title().setTitle(plugin.getSearchTitle()), null, null, null, null, 1));
            }
            videos.addAll(found);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                adapter.loadMoreComplete();
            }
        }
        // Marked finished and exhausted in the same call, so a plugin contributes at most once per
        // search and never on later pages.
        pendingRequests.put(plugin.getUrl(), false);
        updateLoadingState();
        loadedPages.put(plugin.getUrl(), true);
        checkAllLoaded();
    }

    /**
     * Counts the sources whose request has finished (false in pendingRequests) and clears loading
     * only when that count equals 3 plus the distinct plugin URLs. With 2 plugins, all 5 entries
     * must read false; while even one is still true, loading stays set.
     */
    private void updateLoadingState() {
        synchronized (this) {
            int pendingCount = 0;

            for (ConcurrentHashMap.Entry<String, Boolean> entry : pendingRequests.entrySet()) {
                if (!entry.getValue()) {
                    pendingCount++;
                }
            }
            if (pendingCount == 3+countSearchPlugins()) {
                loading = false;
            }
        }
    }

    /**
     * Ends paging once every source is exhausted: three API keys plus one per distinct plugin URL.
     * The adapter's load-more footer is then closed, and the empty view is attached so it appears
     * when no rows came back.
     */
    private void checkAllLoaded() {
        synchronized (this) {
            if (loadedPages.size() == 3+countSearchPlugins()) {
                reachedEnd = true;
                if (adapter != null) {
                    adapter.loadMoreEnd();

                    if (emptyView != null) {
                        adapter.setEmptyView(emptyView);
                    }
                }
            }
        }
    }

    /**
     * Queries the plugin table on every call and counts distinct non-empty URLs. For URLs a, a and
     * an empty one, it returns 1.
     */
    private int countSearchPlugins() {
        Set<String> urls = new HashSet<>();
        for (SearchVideosPlugin plugin : MyApplication.searchVideosPluginDao.queryBuilder().build().list()) {
            if (plugin != null && !TextUtils.isEmpty(plugin.getUrl())) {
                urls.add(plugin.getUrl());
            }
        }
        return urls.size();
    }

    /**
     * Builds the grid, its click handlers, the refresh and load-more hooks and the image-loading
     * scroll hook, then starts the first search. Called once the entry animation ends, because
     * every load path expects these views to be bound.
     */
    private void setupRecyclerView() {
        adapter = new DataTypeVideoAdapter(XXSearchVideosFragment.this, videos, null);
        // The grid has 12 spans, so an item whose span size is 12 fills a whole row.
        videosReyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 12));
        videosReyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(1);
        // Each row reports its own width through getSpanSize, which lets title, ad and video rows
        // share one grid.
        adapter.setSpanSizeLookup((gridLayoutManager, i) -> {
            return videos.get(i).getSpanSize();
        });
        // The empty view doubles as an error view; both of its buttons file a request for the
        // searched title.
        View errorView = LayoutInflater.from(getContext()).inflate(R.layout.empty_error, null);
        emptyView = errorView;
        if (emptyView != null) {
            emptyView.findViewById(R.id.button_retry).setOnClickListener(view -> {
                submitRequest();
            });
            emptyView.findViewById(R.id.button_submit).setOnClickListener(view -> {
                submitRequest();
            });
        }
        // A refresh while a search is running is refused with a toast. Otherwise the page is reset
        // to 1 and reachedEnd is cleared, so the whole search, including the plugins, runs again.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            if (!loading) {
                try {
                    // Closes the refresh indicator after a fixed delay and does not wait for the
                    // new results.
                    refreshLayout1.finishRefresh(1000);
                    reachedEnd = false;
                    page = 1;
                    loadSearchVideos(keyword);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), getString(R.string.refresh_failed), Toast.LENGTH_SHORT).show();
                }
            } else {
                refreshLayout1.finishRefresh(false);
                Toast.makeText(getContext(), getString(R.string.data_loading), Toast.LENGTH_SHORT).show();
            }
        });
        // Load-more asks for the next page only when paging has not ended and nothing is running.
        // Otherwise it shows the empty view for an empty list, or closes the footer.
        adapter.setOnLoadMoreListener(() -> {
            if (!reachedEnd && !loading) {
                page++;
                loadSearchVideos(keyword);
            } else {
                if (videos.size() == 0) {
                    if (adapter != null) {
                        if (emptyView != null) {
                            adapter.setEmptyView(emptyView);
                        }
                    }
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, videosReyclerView);

        // Only item types 2, 5, 6 and 7 respond to clicks. A regular video opens in PlayerActivity
        // with its host and URL, while an ad opens its URL through an implicit intent.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (position > -1 && videos != null && videos.size() > position && (videos.get(position).getItemType() == 2 || videos.get(position).getItemType() == 5 || videos.get(position).getItemType() == 6 || videos.get(position).getItemType() == 7)) {
                if (!videos.get(position).getVideo().isAd()) {
                    PlayerActivity.start(getContext(), videos.get(position).getVideo().getHost(), videos.get(position).getVideo().getUrl());
                } else {
                    Uri uri = Uri.parse(videos.get(position).getVideo().getUrl());
                    Intent intent = new Intent(decode(140, 166, 5121), uri);
                    // resolveActivity returns null when no app can handle the intent; checking it
                    // avoids the exception that startActivity would throw in that case.
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                }
            }
        });
        // A tap on a title row's parts opens that category in ApiVideosFragment, and a tap on a
        // special row (item type 9) opens SpecialFragment. Both are posted over EventBus as
        // FragmentEvents instead of being shown here.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (position == -1 || videos == null || videos.size() <= position) {
                return;
            }
            switch (view.getId()) {
                case R.id.type_title_type:
                case R.id.type_title_title:
                    if ((videos.get(position).getItemType() == 1)&& videos.get(position).getType_title() != null) {
                        EventBus.getDefault().post(new FragmentEvent(ApiVideosFragment.newInstance(videos.get(position).getType_title().getType() + "", videos.get(position).getType_title().getType_expansion())));
                    }
                    break;
                case R.id.special_info_more:
                case R.id.special_name:
                    if ((videos.get(position).getItemType() == 9) && videos.get(position).getSpecial() != null) {
                        EventBus.getDefault().post(new FragmentEvent(SpecialFragment.newInstance(videos.get(position).getSpecial())));
                    }
                    break;
            }

        });
        // Pauses Glide image requests while a fling settles and resumes them on drag or idle,
        // which keeps fast scrolling from starting loads for rows that only flash past.
        videosReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_IDLE:
                        try {
                            Glide.with(XXSearchVideosFragment.this).resumeRequests();
                        } catch (Exception e) {
                            // ignored
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        try {
                            Glide.with(XXSearchVideosFragment.this).pauseRequests();
                        } catch (Exception e) {
                            // ignored
                        }
                        break;

                }

            }
        });
        // First search for the keyword, starting at page 1.
        loadSearchVideos(keyword);
    }

    /**
     * Files a request for the searched keyword. A locally stored request for the same keyword
     * stops it early; otherwise the server's reply is saved so the next attempt hits that local
     * check.
     */
    private void submitRequest(){
        if (requesting){
            return;
        }
        requesting=true;
        // Looks up a stored request for this keyword. When one exists, the title was already asked
        // for: a message is shown and no network call is made.
        Request_Vod request_vod= MyApplication.requestVodDao.queryBuilder().where(Request_VodDao.Properties.Request_content.eq(keyword)).build().unique();
        if (request_vod!=null){
             // Cleared before the early return, or every later tap would be ignored.
             requesting=false;
             // Snackbars are anchored to the activity's content view so they show over the whole
             // screen, not just this fragment.
             Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), decode(40, 48, 6627), Snackbar.LENGTH_LONG).show();
             return;
        }
        OKHttpUtils.INSTANCE.getMeijuniaoApi().insertRequest(decode(48, 69, 5612),keyword).compose(OKHttpUtils.INSTANCE.Io( AndroidSchedulers.mainThread())).subscribe(new Observer<Request_Vod>() {
            private static short[] ENCODED = {28110, -27894, 16844, -27176, 22910, 26460, 18984, 29119, -28805, -9595, -9464,
                    12493, 11835};

            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (ENCODED[start + index] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Request_Vod request_vod) {
                // A null reply stores nothing and shows a message, so the next tap tries the
                // server again.
                if (request_vod==null){
                    if (getActivity() != null) {
                        Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), decode(0, 4, 6397), Snackbar.LENGTH_LONG).show();
                    }
                }else {
                    // Saving the reply locally makes later taps for this keyword stop at the
                    // lookup above.
                    MyApplication.requestVodDao.insert(request_vod);
                    if (getActivity() != null) {
                        Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), decode(4, 9, 1164), Snackbar.LENGTH_LONG).show();
                    }
                }

            }

            @Override
            public void onComplete() {
                // Reset in both onComplete and onError, so every way the request can end frees the
                // guard.
                requesting=false;
            }

            @Override
            public void onError(Throwable e) {
                requesting=false;
                e.printStackTrace();
                if (getActivity() == null) {
                    return;
                }
                // Connection and timeout failures get a fixed message; any other error shows its
                // own message text.
                if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                    Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), decode(9, 13, -23084), Snackbar.LENGTH_LONG).show();
                } else {
                    Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Queries the N API once per search. The query is a JSON object holding the keyword and a
     * fixed 1 rather than the current page, encrypted with CryptoUtils before sending. The source
     * is marked exhausted after its first reply, so later pages only re-check the end state.
     */
    private void loadNApiVideos() {
        String key = decode(69, 91, 7787);
        if (!loadedPages.containsKey(key)) {
            pendingRequests.put(key, true);
            JSONObject obj = new JSONObject();
            try {
                obj.put(decode(91, 99, 3322), keyword);
                // If a put throws, the error is only printed and the request goes out with
                // whatever fields were set.
                obj.put(decode(99, 108, 821), 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OKHttpUtils.INSTANCE.getNApi().getSearchVideos(CryptoUtils.encrypt(obj.toString())).compose(OKHttpUtils.INSTANCE.Io(AndroidSchedulers.mainThread())).subscribe(new Observer<List<VodData>>() {
                private static short[] ENCODED = {2971, 2951, 2951, 2947, 3017, 3036, 3036, 2962, 2947, 2970, 3037, 2964,
                        2955, 2950, 2964, 2948, 2950, 2949, 3037, 2960, 2972, 2974, 3629, 3634, 3627, 3658, 3670, 30039,
                        -17547, 17824, 17852, 17852, 17848, 17906, 17895, 17895, 17833, 17848, 17825, 17894, 17839,
                        17840, 17853, 17839, 17855, 17853, 17854, 17894, 17835, 17831, 17829, -19647, -19619, -19619,
                        -19623, -19693, -19706, -19706, -19640, -19623, -19648, -19705, -19634, -19631, -19620, -19634,
                        -19618, -19620, -19617, -19705, -19638, -19642, -19644};

                private static String decode(int start, int end, int key) {
                    char[] chars = new char[end - start];
                    for (int index = 0; index < end - start; index++) {
                        chars[index] = (char) (ENCODED[start + index] ^ key);
                    }
                    return new String(chars);
                }

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(List<VodData> vodData) {
                    // Keeps only video rows (types 2, 5 and 6) whose title is non-empty and scores
                    // above 0 against the keyword. If 2 of 5 results pass, the list shrinks to
                    // those 2; if none pass, all 5 are kept unfiltered.
                    if (vodData != null) {
                        List<VodData> videolstTemp = new ArrayList<>();
                        for (VodData vod : vodData) {
                            if (vod.getItemType() == 2 || vod.getItemType() == 5 || vod.getItemType() == 6) {
                                if (vod.getVideo() != null && !TextUtils.isEmpty(vod.getVideo().getTitle()) && TextSimilarity.similarity(keyword, vod.getVideo().getTitle()) > 0) {
                                    videolstTemp.add(vod);
                                }
                            }
                        }
                        if (videolstTemp.size() > 0) {
                            vodData.clear();
                            vodData.addAll(videolstTemp);
                        }
                    } else {
                        // A null reply is treated like an empty one, so the source is marked
                        // exhausted below.
                        vodData = new ArrayList<>();
                    }
                    // The filtering above runs even after the screen is gone, but nothing is added
                    // to the list then.
                    if (getActivity() == null) {
                        return;
                    }
                    String key = decode(0, 22, 3059);
                    if (vodData.size() == 0) {
                        loadedPages.put(key, true);
                        checkAllLoaded();
                    } else {
                        // The title row adds the current page number, even though the request
                        // itself did not send it.
                        videos.add(new VodData(null, new Type_Title().setTitle(decode(22, 28, 3707) + page + decode(28, 29, 8960)), null, null, null, null, 1));
                        videos.addAll(vodData);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            adapter.loadMoreComplete();
                        }
                        // Marked exhausted even when it returned results, so this source
                        // contributes a single block per search.
                        loadedPages.put(key, true);
                        checkAllLoaded();
                    }

                }

                @Override
                public void onComplete() {
                    String key = decode(29, 51, 17864);
                    pendingRequests.put(key, false);
                    updateLoadingState();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    String key = decode(51, 73, -19671);
                    pendingRequests.put(key, false);
                    updateLoadingState();
                    loadedPages.put(key, true);
                    if (getActivity() != null) {
                        // Posted to the UI thread before touching the adapter in checkAllLoaded,
                        // and skipped once the screen is gone.
                        getActivity().runOnUiThread(() -> checkAllLoaded());
                    }
                }
            });
        } else {
            // Already exhausted: this still checks whether paging should end, because the first
            // API's callback may have been the last source to finish.
            checkAllLoaded();
        }
    }

    /**
     * Queries the XX API with the keyword and the current page, filters the reply the same way as
     * the N source, and appends a titled block. A full page keeps this source open for the next
     * load-more.
     */
    private void loadXXVideos() {
        String key = decode(108, 140, 5587);
        if (!loadedPages.containsKey(key)) {
            pendingRequests.put(key, true);
            OKHttpUtils.INSTANCE.getXXApi().getXXSearchVideos(keyword, page).compose(OKHttpUtils.INSTANCE.Io(AndroidSchedulers.mainThread())).subscribe(new Observer<List<VodData>>() {
                private static short[] ENCODED = {733, 705, 705, 709, 710, 655, 666, 666, 724, 731, 721, 711, 730, 732, 721,
                        667, 717, 732, 724, 730, 717, 732, 724, 730, 724, 709, 709, 710, 667, 726, 730, 728, 5512, 5527,
                        5518, 5612, 5619, 28402, -30803, 18447, 18451, 18451, 18455, 18452, 18525, 18504, 18504, 18438,
                        18441, 18435, 18453, 18440, 18446, 18435, 18505, 18463, 18446, 18438, 18440, 18463, 18446,
                        18438, 18440, 18438, 18455, 18455, 18452, 18505, 18436, 18440, 18442, -16405, -16393, -16393,
                        -16397, -16400, -16455, -16468, -16468, -16414, -16403, -16409, -16399, -16404, -16406, -16409,
                        -16467, -16389, -16406, -16414, -16404, -16389, -16406, -16414, -16404, -16414, -16397, -16397,
                        -16400, -16467, -16416, -16404, -16402};

                private static String decode(int start, int end, int key) {
                    char[] chars = new char[end - start];
                    for (int index = 0; index < end - start; index++) {
                        chars[index] = (char) (ENCODED[start + index] ^ key);
                    }
                    return new String(chars);
                }

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(List<VodData> vodData) {
                    if (vodData != null) {
                        List<VodData> videolstTemp = new ArrayList<>();
                        for (VodData vod : vodData) {
                            if (vod.getItemType() == 2 || vod.getItemType() == 5 || vod.getItemType() == 6) {
                                // Same keep rule as the N source: video rows with a non-empty
                                // title and a positive similarity to the keyword. When none
                                // qualify, the list is kept unfiltered.
                                if (vod.getVideo() != null && !TextUtils.isEmpty(vod.getVideo().getTitle()) && TextSimilarity.similarity(keyword, vod.getVideo().getTitle()) > 0) {
                                    videolstTemp.add(vod);
                                }
                            }
                        }
                        if (videolstTemp.size() > 0) {
                            vodData.clear();
                            vodData.addAll(videolstTemp);
                        }
                    } else {
                        // A null reply becomes an empty list, which marks the source exhausted.
                        vodData = new ArrayList<>();
                    }
                    if (getActivity() == null) {
                        return;
                    }
                    String key = decode(0, 32, 693);
                    // An empty page ends this source, and checkAllLoaded may then end paging.
                    if (vodData.size() == 0) {
                        loadedPages.put(key, true);
                        checkAllLoaded();
                    } else {
                        // The title row's text includes the page number, so each XX page gets its
                        // own heading.
                        videos.add(new VodData(null, new Type_Title().setTitle(decode(32, 38, 5598) + page + decode(38, 39, 8152)), null, null, null, null, 1));
                        videos.addAll(vodData);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            adapter.loadMoreComplete();
                        }
                        // fewer than 16 results means this source has no further pages
                        if (vodData.size() < 16) {
                            // Exhaustion is recorded here only while the adapter exists.
                            if (adapter != null) {
                                loadedPages.put(key, true);
                                checkAllLoaded();
                            }
                        }
                    }


                }

                @Override
                public void onComplete() {
                    // Marks the XX request finished for the loading count; exhaustion is decided
                    // in onNext and onError.
                    String key = decode(39, 71, 18535);
                    pendingRequests.put(key, false);
                    updateLoadingState();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // A failure counts as both finished and exhausted, so it cannot keep paging
                    // from ending.
                    String key = decode(71, 103, -16509);
                    pendingRequests.put(key, false);
                    updateLoadingState();
                    loadedPages.put(key, true);
                    if (getActivity() != null) {
                        // Posted to the UI thread because checkAllLoaded touches the adapter;
                        // skipped once the screen is gone.
                        getActivity().runOnUiThread(() -> checkAllLoaded());
                    }
                }
            });
        } else {
            // Already exhausted on an earlier page: only checks whether all sources are done.
            checkAllLoaded();
        }
    }

    /**
     * Returns the class's canonical name as this page's name.
     */
    @Override
    protected String getPageName() {
        return XXSearchVideosFragment.class.getCanonicalName();
    }

    /**
     * Reads the keyword from the arguments and records it in the search history: a new key is
     * saved with the current time, and an existing one only gets its time refreshed, so each
     * keyword appears once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            keyword = getArguments().getString(decode(166, 172, 32405));
            if (keyword != null) {
                SearchKey searchKeyTemp= MyApplication.searchKeyDao.queryBuilder().where(SearchKeyDao.Properties.Key.eq(keyword)).build().unique();
                if (searchKeyTemp==null){
                    MyApplication.searchKeyDao.save(new SearchKey().setKey(keyword).setTime(System.currentTimeMillis()));
                }else {
                    MyApplication.searchKeyDao.update(searchKeyTemp.setTime(System.currentTimeMillis()));
                }
            }
        }
    }

    /**
     * Reuses the inflated view when one exists. It is detached from its old parent first, because
     * adding a view that still has a parent throws. ButterKnife binds only on the first inflation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_videos, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return attachToSwipeBack(rootView);
    }

    /**
     * Destroys every plugin web view before the fragment goes, then unbinds the views; an unbind
     * failure is only printed.
     */
    @Override
    public void onDestroy() {
        for (ConcurrentHashMap.Entry<String, PluginWeb> stringWebViewEntry : webViews.entrySet()) {
            stringWebViewEntry.getValue().destroy();
        }
        super.onDestroy();
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the grid and starts the first search only after the entry animation ends, so the
     * network work does not overlap the transition.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        setupRecyclerView();
    }

    /**
     * Pauses the adapter's banners while the screen is not visible; onResume restarts them.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videos != null) {
            if (adapter != null) {
                adapter.pauseBanners();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videos != null) {
            if (adapter != null) {
                adapter.startBanners();
            }
        }
    }
}
