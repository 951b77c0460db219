package com.telsalix.app;

import static com.telsalix.app.Ui.home;
import static com.telsalix.app.Ui.idle;
import static com.telsalix.app.Ui.layout;
import static com.telsalix.app.Ui.settings;
import static com.telsalix.app.Ui.shows;
import static com.telsalix.app.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalix.app.bean.SearchKey;
import com.telsalix.app.greendao.gen.Request_VodDao;
import com.telsalix.app.plugin.bean.SearchVideosPlugin;
import com.telsalix.app.view.activity.MainActivity;
import com.telsalix.app.view.fragment.SearchHistoryFragment;
import com.telsalix.app.view.fragment.SearchMainFragment;
import com.telsalix.app.view.fragment.xxys.XXSearchVideosFragment;
import com.telsalix.app.view.view.PluginWeb;
import com.telsalix.backend.BackendServer;
import com.telsalix.backend.Wire;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

/** Search, opened from the settings tab's search button, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchTest {
    private static final String BRIDGE = "com.telsalix.app.view.fragment.SearchVideoFragment$SearchJsBridge";
    private static BackendServer server;
    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void backend() {
        server = BackendServer.shared();
    }

    @Before
    public void setUp() {
        // The API host setting (stored AppHost rows) goes in before the app starts.
        AppHosts.store(server.baseUrl());
        RuntimeEnvironment.getApplication();
        MyApplication.searchKeyDao.deleteAll();
        MyApplication.requestVodDao.deleteAll();
        MyApplication.searchVideosPluginDao.deleteAll();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void aSearchShowsResultsFromTheThreeApisAndStoresTheKeyword() throws Exception {
        SearchMainFragment search = openSearch();
        ((EditText) search.getView().findViewById(R.id.searchEditText)).setText("Harbor");
        search.getView().findViewById(R.id.search_btn).performClick();
        RecyclerView list = results(search, "Harbor");
        // One hit from the main API, one from NApi and one from the XX site.
        waitFor(() -> rowsShowing(list, "Harbor Lights") == 3);
        assertEquals("Harbor", MyApplication.searchKeyDao.loadAll().get(0).getKey());
    }

    @Test
    public void tappingAHistoryKeywordSearchesIt() throws Exception {
        MyApplication.searchKeyDao.insert(new SearchKey().setKey("Night").setTime(1000L));
        SearchMainFragment search = openSearch();
        RecyclerView history = history(search);
        waitFor(() -> history.getAdapter().getItemCount() > 1 && shows(row(history, 1), "Night"));
        row(history, 1).findViewById(R.id.search_tv_history).performClick();
        RecyclerView list = results(search, "Night");
        assertEquals("Night", ((EditText) search.getView().findViewById(R.id.searchEditText)).getText().toString());
        waitFor(() -> rowsShowing(list, "Night Train") > 0);
    }

    @Test
    public void deleteClearsTheHistory() throws Exception {
        MyApplication.searchKeyDao.insert(new SearchKey().setKey("Night").setTime(1000L));
        MyApplication.searchKeyDao.insert(new SearchKey().setKey("Moon").setTime(2000L));
        SearchMainFragment search = openSearch();
        RecyclerView history = history(search);
        int hot = server.hotKeys.size() + 1;
        waitFor(() -> history.getAdapter().getItemCount() == 3 + hot);
        row(history, 0).findViewById(R.id.search_btn_record_delete).performClick();
        idle();
        assertEquals(0, MyApplication.searchKeyDao.count());
        assertEquals(hot, history.getAdapter().getItemCount());
        assertFalse(shows(row(history, 1), "Night"));
    }

    @Test
    public void anEmptyResultOffersTheRequestAndStoresItOnce() throws Exception {
        SearchMainFragment search = openSearch();
        ((EditText) search.getView().findViewById(R.id.searchEditText)).setText("Zebra Crossing");
        search.getView().findViewById(R.id.search_btn).performClick();
        RecyclerView list = results(search, "Zebra Crossing");
        waitFor(() -> list.getAdapter().getItemCount() == 1 && row(list, 0).findViewById(R.id.button_submit) != null);

        row(list, 0).findViewById(R.id.button_submit).performClick();
        waitFor(() -> stored("Zebra Crossing") == 1);
        idle();
        row(list, 0).findViewById(R.id.button_submit).performClick();
        Thread.sleep(300);
        idle();
        assertEquals(1, stored("Zebra Crossing"));
        assertEquals(1, server.requests.stream().filter(r -> "Zebra Crossing".equals(r.getRequest_content())).count());
    }

    // ---------------------------------------------------------------- rules and branches

    @Test
    public void searchPluginsTakePartAndTheSearchEndsWhenEverySourceAnswered() throws Exception {
        MyApplication.searchVideosPluginDao.insert(new SearchVideosPlugin(null, "Plugin one", server.baseUrl() + "/web/one", "reportOne();"));
        MyApplication.searchVideosPluginDao.insert(new SearchVideosPlugin(null, "Plugin two", server.baseUrl() + "/web/two", "staysSilent();"));
        SearchMainFragment search = openSearch();
        ((EditText) search.getView().findViewById(R.id.searchEditText)).setText("Harbor");
        search.getView().findViewById(R.id.search_btn).performClick();
        RecyclerView list = results(search, "Harbor");
        XXSearchVideosFragment results = (XXSearchVideosFragment) search.getChildFragmentManager().findFragmentById(R.id.search_root_container);
        RelativeLayout pages = results.getView().findViewById(R.id.webviewsRelativeLayout);
        assertEquals(2, pages.getChildCount());
        // Each plugin's page is fetched and loaded with the plugin's script in it.
        waitFor(() -> shadowOf((PluginWeb) pages.getChildAt(0)).getLastLoadData() != null
                && shadowOf((PluginWeb) pages.getChildAt(1)).getLastLoadData() != null);
        PluginWeb one = page(pages, "reportOne();");
        assertNotNull(page(pages, "staysSilent();"));
        waitFor(() -> rowsShowing(list, "Harbor Lights") == 3);

        // The first plugin's script reports one video through the page's bridge.
        Object bridge = shadowOf(one).getJavascriptInterface(Wire.of("com.telsalix.app.view.fragment.SearchVideoFragment", "decode", 27, 38, 1605));
        JSONObject video = new JSONObject().put(key(33, 37, -3062), "http://plugin.test").put(key(37, 40, -2991), "/play/7")
                .put(key(13, 18, -902), "Harbor Lights Live");
        JSONObject report = new JSONObject().put(key(7, 13, -305), new JSONArray().put(video)).put(key(18, 33, -3913), 3);
        Method searchVideos = bridge.getClass().getDeclaredMethod("searchVideos", String.class);
        searchVideos.setAccessible(true);
        searchVideos.invoke(bridge, report.toString());
        idle();
        assertFalse(ended(results));

        // The second plugin never reports; it gives up, and with that every source has answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(ended(results));
        assertEquals(1, rowsShowing(list, "Harbor Lights Live"));
    }

    @Test
    public void anEmptyHotKeyLeavesTheOtherKeysShowing() throws Exception {
        server.hotKeys.add(1, "");
        try {
            RecyclerView history = history(openSearch());
            // The hot-key header, then the four keys.
            waitFor(() -> history.getAdapter().getItemCount() == 5);
            assertTrue(shows(row(history, 1), "Harbor Lights"));
            assertTrue(shows(row(history, 3), "Night Train"));
            assertTrue(shows(row(history, 4), "Paper Moon"));
        } finally {
            server.hotKeys.remove("");
        }
    }

    // ---------------------------------------------------------------- helpers

    private static String key(int start, int end, int key) {
        return Wire.of(BRIDGE, "decode", start, end, key);
    }

    private static long stored(String keyword) {
        return MyApplication.requestVodDao.queryBuilder().where(Request_VodDao.Properties.Request_content.eq(keyword)).count();
    }

    private static PluginWeb page(ViewGroup pages, String script) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            PluginWeb web = (PluginWeb) pages.getChildAt(i);
            if (shadowOf(web).getLastLoadData().data.contains(script)) return web;
        }
        return null;
    }

    private static boolean ended(XXSearchVideosFragment results) throws Exception {
        Field reachedEnd = XXSearchVideosFragment.class.getDeclaredField("reachedEnd");
        reachedEnd.setAccessible(true);
        return reachedEnd.getBoolean(results);
    }

    private SearchMainFragment openSearch() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settings(home(main)).getView().findViewById(R.id.btn_search).performClick();
        SearchMainFragment[] search = new SearchMainFragment[1];
        waitFor(() -> (search[0] = main.get().findFragment(SearchMainFragment.class)) != null && search[0].getView() != null);
        return search[0];
    }

    private static RecyclerView history(SearchMainFragment search) throws Exception {
        Fragment[] child = new Fragment[1];
        waitFor(() -> (child[0] = search.getChildFragmentManager().findFragmentById(R.id.search_root_container)) instanceof SearchHistoryFragment
                && child[0].getView() != null);
        return child[0].getView().findViewById(R.id.searchHistoryReyclerView);
    }

    private static RecyclerView results(SearchMainFragment search, String keyword) throws Exception {
        Fragment[] child = new Fragment[1];
        waitFor(() -> (child[0] = search.getChildFragmentManager().findFragmentById(R.id.search_root_container)) instanceof XXSearchVideosFragment
                && child[0].getView() != null && keyword.equals(child[0].getArguments().getString(child[0].getArguments().keySet().iterator().next())));
        RecyclerView list = child[0].getView().findViewById(R.id.id_01b0);
        assertNotNull(list);
        return list;
    }

    private static int rowsShowing(RecyclerView list, String text) {
        int count = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (shows(row(list, i), text)) count++;
        }
        return count;
    }

    private static View row(RecyclerView list, int position) {
        layout(list, 1920);
        list.scrollToPosition(position);
        layout(list, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }
}
