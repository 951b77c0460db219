package com.telsalix.app;

import static com.telsalix.app.Ui.idle;
import static com.telsalix.app.Ui.layout;
import static com.telsalix.app.Ui.row;
import static com.telsalix.app.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalix.app.event.FragmentEvent;
import com.telsalix.app.greendao.gen.VideosPluginDao;
import com.telsalix.app.plugin.bean.Plugin;
import com.telsalix.app.plugin.bean.VideosPlugin;
import com.telsalix.app.pluginsync.PluginJsonParser;
import com.telsalix.app.view.activity.MainActivity;
import com.telsalix.app.view.activity.PlayerActivity;
import com.telsalix.app.view.fragment.HomeMainFragment;
import com.telsalix.app.view.fragment.PluginsFragment;
import com.telsalix.app.view.fragment.PublicPluginsFragment;
import com.telsalix.app.view.fragment.SearchPagerFragment;
import com.telsalix.app.view.fragment.SearchVideoFragment;
import com.telsalix.app.view.fragment.VideosFragment;
import com.telsalix.app.view.fragment.WebPluginFragment;
import com.telsalix.app.view.fragment.WebPluginsFragment;
import com.telsalix.app.view.view.PluginWeb;
import com.telsalix.app.view.view.VideoWeb;
import com.telsalix.backend.BackendServer;
import com.telsalix.backend.Wire;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Plugins: installing from a file and from the public list, managing installed plugins,
 * browsing a plugin's site and searching it, and web plugins. The API is the backend stand-in; the
 * plugin sites are plain pages served by a MockWebServer on loopback.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PluginTest {
    private static final String PARSER = PluginJsonParser.class.getName();
    private static final String VIDEOS = VideosFragment.class.getName();
    private static final String SEARCH = SearchVideoFragment.class.getName();
    private static final String SEARCH_BRIDGE = SEARCH + "$SearchJsBridge";
    /** A page script that calls a bridge: NAME.method('text'). */
    private static final Pattern BRIDGE_CALL = Pattern.compile("(\\w+)\\.(\\w+)\\('([^']*)'\\);?", Pattern.DOTALL);

    private static BackendServer backend;
    private MockWebServer site;
    private final List<String> sitePaths = new CopyOnWriteArrayList<>();
    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.shared();
    }

    @Before
    public void setUp() throws Exception {
        // The API host setting is stored before the app starts.
        AppHosts.store(backend.baseUrl());
        RuntimeEnvironment.getApplication();
        MyApplication.pluginDao.deleteAll();
        MyApplication.videosPluginDao.deleteAll();
        MyApplication.searchVideosPluginDao.deleteAll();
        MyApplication.videoHomePluginDao.deleteAll();
        MyApplication.videoInfoPluginDao.deleteAll();
        site = new MockWebServer();
        site.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                sitePaths.add(request.getPath());
                if (request.getPath().startsWith("/broken")) return new MockResponse().setResponseCode(500);
                return new MockResponse().setHeader("Content-Type", "text/html")
                        .setBody("<html><body><ul><li>Site Film</li></ul></body></html>");
            }
        });
        site.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        // Ends the activity, so its fragments leave the EventBus before the next test posts to it.
        if (main != null) main.pause().stop().destroy();
        site.shutdown();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void aPluginFileInstallsItsRowsAndASecondInstallUpdatesThem() throws Exception {
        // No splash image: the second start would show the first one's download, which is not this job.
        String splash = backend.config.getApp().getFullScreenImgUrl();
        backend.config.getApp().setFullScreenImgUrl("");
        try {
            installTwice();
        } finally {
            backend.config.getApp().setFullScreenImgUrl(splash);
        }
    }

    private void installTwice() throws Exception {
        File file = pluginFile(plugin("Film Site", 1, videosList("Films", "/list/", "noop();")));
        installFromFile(file);
        waitFor(20, () -> MyApplication.pluginDao.count() == 1);
        Plugin first = MyApplication.pluginDao.loadAll().get(0);
        assertEquals("Film Site", first.getTitle());
        assertEquals(1, videosOf(first).size());
        waitFor(20, () -> snackbarText() != null && snackbarText().startsWith("Film Site"));

        JSONObject second = plugin("Film Site 2", 2, videosList("Series", "/series/", "noop();"));
        second.getJSONArray(key(233, 246, 1663)).put(videosList("Shorts", "/shorts/", "noop();").get(0));
        installFromFile(pluginFile(second));
        waitFor(20, () -> snackbarText() != null && snackbarText().startsWith("Film Site 2"));
        assertEquals(1, MyApplication.pluginDao.count());
        Plugin updated = MyApplication.pluginDao.loadAll().get(0);
        assertEquals(first.getId(), updated.getId());
        assertEquals("Film Site 2", updated.getTitle());
        assertEquals(2, updated.getVersionCode());
        assertEquals(2, videosOf(updated).size());
        assertEquals(2, MyApplication.videosPluginDao.count());
    }

    @Test
    public void thePublicListInstallsOneByUrl() throws Exception {
        startMain();
        EventBus.getDefault().post(new FragmentEvent(new PublicPluginsFragment()));
        RecyclerView list = list(PublicPluginsFragment.class, R.id.pluginRecyclerView);
        waitFor(20, () -> list.getAdapter().getItemCount() == 1 && shows(row(list, 0, 1920), "Sample plugin"));
        TextView button = row(list, 0, 1920).findViewById(R.id.plugin_item_btn_operation);
        String before = button.getText().toString();

        button.performClick();
        waitFor(20, () -> MyApplication.pluginDao.count() == 1);
        assertEquals("Sample plugin", MyApplication.pluginDao.loadAll().get(0).getTitle());
        waitFor(20, () -> !before.equals(((TextView) row(list, 0, 1920).findViewById(R.id.plugin_item_btn_operation)).getText().toString()));
    }

    @Test
    public void deletingAPluginRemovesItsParts() throws Exception {
        JSONObject json = plugin("Film Site", 1, videosList("Films", "/list/", "noop();"));
        json.put(key(61, 79, 460), new JSONObject().put(key(87, 90, 5328), site.url("/s/").toString()).put(key(79, 87, 129), "noop();"));
        json.put(key(101, 116, 2825), new JSONObject().put(key(116, 128, 1926), "noop();"));
        json.put(key(128, 143, 6160), new JSONObject());
        PluginJsonParser.parsePlugin(json.toString());
        startMain();
        EventBus.getDefault().post(new FragmentEvent(PluginsFragment.newInstance()));
        RecyclerView list = list(PluginsFragment.class, R.id.pluginReyclerView);
        waitFor(20, () -> list.getAdapter().getItemCount() == 1 && shows(row(list, 0, 1920), "Film Site"));

        row(list, 0, 1920).findViewById(R.id.plugin_item_btn_operation).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, MyApplication.pluginDao.count());
        assertEquals(0, MyApplication.videosPluginDao.count());
        assertEquals(0, MyApplication.searchVideosPluginDao.count());
        assertEquals(0, MyApplication.videoHomePluginDao.count());
        assertEquals(0, MyApplication.videoInfoPluginDao.count());
        assertFalse(shows(list, "Film Site"));
    }

    @Test
    public void aPluginSitePageYieldsVideosThroughItsScript() throws Exception {
        String script = bridge() + ".videos('" + videosReport("Site Film", "/play/7") + "');";
        PluginJsonParser.parsePlugin(plugin("Film Site", 1, videosList("Films", "/list/", script)).toString());
        startMain();
        EventBus.getDefault().post(new FragmentEvent(PluginsFragment.newInstance()));
        RecyclerView plugins = list(PluginsFragment.class, R.id.pluginReyclerView);
        waitFor(20, () -> plugins.getAdapter().getItemCount() == 1);
        row(plugins, 0, 1920).performClick();

        PluginWeb web = pageWith(script);
        assertTrue(sitePaths.contains("/list/1"));
        assertEquals(1, runPageScripts(web));
        RecyclerView videos = list(VideosFragment.class, R.id.reyclerView);
        waitFor(20, () -> shows(videos, "Site Film"));
        row(videos, 0, 1920).performClick();
        Intent player = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getExtras().toString().contains(site.url("/play/7").toString()));
    }

    @Test
    public void aSearchPluginsTabShowsItsResults() throws Exception {
        JSONObject report = new JSONObject().put(searchKey(7, 13, -305), new JSONArray().put(new JSONObject()
                .put(searchKey(33, 37, -3062), hostOf(site)).put(searchKey(37, 40, -2991), "/play/9")
                .put(searchKey(13, 18, -902), "Harbor Lights on the Site")))
                .put(searchKey(18, 33, -3913), 3);
        String script = Wire.of(SEARCH, "decode", 27, 38, 1605) + ".searchVideos('" + report + "');";
        String url = site.url("/find/").toString() + Wire.of(SEARCH, "decode", 62, 69, 5648) + "/" + Wire.of(SEARCH, "decode", 69, 74, 8575);
        JSONObject json = plugin("Film Site", 1, new JSONArray());
        json.put(key(61, 79, 460), new JSONObject().put(key(87, 90, 5328), url).put(key(90, 101, 8909), "Site search")
                .put(key(79, 87, 129), script));
        PluginJsonParser.parsePlugin(json.toString());
        startMain();
        SearchPagerFragment pager = new SearchPagerFragment();
        Bundle args = new Bundle();
        args.putString(Wire.of(SearchPagerFragment.class.getName(), "$", 26, 32, 31594), "Harbor");
        pager.setArguments(args);
        EventBus.getDefault().post(new FragmentEvent(pager));

        waitFor(20, () -> shows(main.get().getWindow().getDecorView(), "Site search"));
        PluginWeb web = pageWith(script);
        assertTrue(sitePaths.contains("/find/Harbor/1"));
        runPageScripts(web);
        RecyclerView results = list(SearchVideoFragment.class, R.id.rv_videos);
        waitFor(20, () -> shows(results, "Harbor Lights on the Site"));
        RecyclerView api = list(com.telsalix.app.view.fragment.ApiSearchVideoFragment.class, R.id.videos_reyclerView);
        waitFor(20, () -> shows(api, "Harbor Lights"));
    }

    @Test
    public void aWebPluginOpensItsPage() throws Exception {
        startMain();
        // A plain Fragment that nothing in the app opens yet: shown over the home screen.
        WebPluginsFragment plugins = new WebPluginsFragment();
        main.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, plugins).commitNow();
        RecyclerView list = plugins.getView().findViewById(R.id.plugin_reyclerView);
        waitFor(20, () -> list.getAdapter().getItemCount() == 1 && shows(row(list, 0, 1920), "Sample page"));
        row(list, 0, 1920).performClick();

        WebPluginFragment[] page = new WebPluginFragment[1];
        waitFor(20, () -> (page[0] = main.get().findFragment(WebPluginFragment.class)) != null && page[0].getView() != null
                && shadowOf((WebView) page[0].getView().findViewById(R.id.video_web)).getLastLoadedUrl() != null);
        VideoWeb web = page[0].getView().findViewById(R.id.video_web);
        assertEquals(backend.baseUrl() + "/web/sample.html", shadowOf(web).getLastLoadedUrl());
    }

    // ---------------------------------------------------------------- rules and branches

    @Test
    public void theParserStoresNothingWithoutAHostAndFillsDefaults() throws Exception {
        assertNull(PluginJsonParser.parsePlugin(""));
        assertNull(PluginJsonParser.parsePlugin(new JSONObject().put(key(6, 11, 7587), "No host").toString()));
        assertEquals(0, MyApplication.pluginDao.count());

        JSONObject bare = new JSONObject().put(key(0, 4, 369), hostOf(site)).put(key(101, 116, 2825), new JSONObject());
        Plugin plugin = PluginJsonParser.parsePlugin(bare.toString());
        assertEquals(1, plugin.getVersionCode());
        assertNotNull(plugin.getTitle());
        // With no URL of its own, the home page is the plugin's host.
        assertEquals(hostOf(site), MyApplication.videoHomePluginDao.loadAll().get(0).getUrl());
    }

    @Test
    public void aFileThatIsNoPluginShowsAnErrorAndStoresNothing() throws Exception {
        File file = File.createTempFile("plugin", ".json");
        Files.write(file.toPath(), "not a plugin".getBytes(StandardCharsets.UTF_8));
        installFromFile(file);
        waitFor(20, () -> snackbarText() != null);
        assertEquals(0, MyApplication.pluginDao.count());
    }

    @Test
    public void noInstalledPluginsShowsTheEmptyView() throws Exception {
        startMain();
        EventBus.getDefault().post(new FragmentEvent(PluginsFragment.newInstance()));
        RecyclerView list = list(PluginsFragment.class, R.id.pluginReyclerView);
        waitFor(20, () -> shows(list, RuntimeEnvironment.getApplication().getString(R.string.string_0053)));
    }

    @Test
    public void scrollingToTheEndOfTheInstalledPluginsLoadsTheNextPage() throws Exception {
        // More than one page (40 rows) of installed plugins.
        for (int i = 1; i <= 45; i++) {
            MyApplication.pluginDao.insert(new Plugin().setTitle("Plugin " + i).setHost(hostOf(site) + "/p" + i).setVersionCode(1));
        }
        startMain();
        EventBus.getDefault().post(new FragmentEvent(PluginsFragment.newInstance()));
        RecyclerView list = list(PluginsFragment.class, R.id.pluginReyclerView);
        waitFor(20, () -> list.getAdapter().getItemCount() == 40);
        list.scrollToPosition(39);
        layout(list, 1920);
        idle();
        assertEquals(45, list.getAdapter().getItemCount());
        list.scrollToPosition(44);
        assertTrue(shows(row(list, 44, 1920), "Plugin 45"));
    }

    @Test
    public void aSitePageThatFailsShowsTheEmptyView() throws Exception {
        PluginJsonParser.parsePlugin(plugin("Film Site", 1, videosList("Films", "/broken/", "noop();")).toString());
        startMain();
        EventBus.getDefault().post(new FragmentEvent(PluginsFragment.newInstance()));
        RecyclerView plugins = list(PluginsFragment.class, R.id.pluginReyclerView);
        waitFor(20, () -> plugins.getAdapter().getItemCount() == 1);
        row(plugins, 0, 1920).performClick();
        RecyclerView videos = list(VideosFragment.class, R.id.reyclerView);
        waitFor(20, () -> sitePaths.contains("/broken/1") && shows(videos, RuntimeEnvironment.getApplication().getString(R.string.string_0053)));
    }

    // ---------------------------------------------------------------- helpers

    private static String key(int start, int end, int key) {
        return Wire.of(PARSER, "decodeString", start, end, key);
    }

    private static String searchKey(int start, int end, int key) {
        return Wire.of(SEARCH_BRIDGE, "decode", start, end, key);
    }

    private static String bridge() {
        return Wire.of(VIDEOS, "decodeObserverString", 0, 11, 2565);
    }

    private static String hostOf(MockWebServer server) {
        String url = server.url("/").toString();
        return url.substring(0, url.length() - 1);
    }

    /** A plugin file's JSON with its host on the site server. */
    private JSONObject plugin(String title, int version, JSONArray videos) throws Exception {
        return new JSONObject().put(key(0, 4, 369), hostOf(site)).put(key(6, 11, 7587), title)
                .put(key(50, 61, 1597), version).put(key(233, 246, 1663), videos);
    }

    /** One list of the plugin's site: the page URL ends with the page-number token. */
    private JSONArray videosList(String title, String path, String script) throws Exception {
        return new JSONArray().put(new JSONObject().put(key(87, 90, 5328), site.url(path) + Wire.of(VIDEOS, "decodeString", 27, 32, 8528))
                .put(key(246, 255, 924), title).put(key(255, 264, 2816), title).put(key(79, 87, 129), script));
    }

    /** What a list script reports through VideosFragment's bridge: one video on the site. */
    private String videosReport(String title, String path) throws Exception {
        return new JSONObject().put(Wire.of(VIDEOS, "decodeBridgeString", 44, 50, 25938), new JSONArray().put(new JSONObject()
                        .put(Wire.of(VIDEOS, "decodeBridgeString", 70, 74, 23272), hostOf(site))
                        .put(Wire.of(VIDEOS, "decodeBridgeString", 74, 77, 31587), path)
                        .put(Wire.of(VIDEOS, "decodeBridgeString", 50, 55, 31802), title)))
                .put(Wire.of(VIDEOS, "decodeBridgeString", 55, 70, 28760), 3).toString();
    }

    private static File pluginFile(JSONObject json) throws Exception {
        File file = File.createTempFile("plugin", ".json");
        Files.write(file.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static List<VideosPlugin> videosOf(Plugin plugin) {
        return MyApplication.videosPluginDao.queryBuilder().where(VideosPluginDao.Properties.VpId.eq(plugin.getId())).list();
    }

    /** Opens the file with the app, as a file manager would, and confirms the install. */
    private void installFromFile(File file) throws Exception {
        if (main != null) main.pause().stop().destroy();
        main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup();
        AlertDialog[] dialog = new AlertDialog[1];
        waitFor(20, () -> (dialog[0] = (AlertDialog) ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing());
        dialog[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void startMain() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(20, () -> {
            HomeMainFragment home = main.get().findFragment(HomeMainFragment.class);
            return home != null && home.isResumed() && EventBus.getDefault().isRegistered(home);
        });
    }

    private String snackbarText() {
        TextView text = main.get().getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private <F extends androidx.fragment.app.Fragment> RecyclerView list(Class<F> type, int id) throws Exception {
        RecyclerView[] list = new RecyclerView[1];
        waitFor(20, () -> (list[0] = find(main.get().getWindow().getDecorView(), type, id)) != null);
        return list[0];
    }

    /** The list with this id in a shown fragment of this type. */
    private RecyclerView find(View root, Class<?> type, int id) {
        for (androidx.fragment.app.Fragment f : fragments(main.get().getSupportFragmentManager())) {
            if (type.isInstance(f) && f.getView() != null && f.getView().findViewById(id) != null) return f.getView().findViewById(id);
        }
        return null;
    }

    private static List<androidx.fragment.app.Fragment> fragments(androidx.fragment.app.FragmentManager manager) {
        List<androidx.fragment.app.Fragment> all = new ArrayList<>();
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            all.add(f);
            if (f.isAdded()) all.addAll(fragments(f.getChildFragmentManager()));
        }
        return all;
    }

    /** The plugin page that was loaded with this script in it. */
    private PluginWeb pageWith(String script) throws Exception {
        PluginWeb[] web = new PluginWeb[1];
        waitFor(20, () -> (web[0] = pageWith(main.get().getWindow().getDecorView(), script)) != null);
        return web[0];
    }

    private static PluginWeb pageWith(View view, String script) {
        if (view instanceof PluginWeb) {
            WebView web = (WebView) view;
            if (shadowOf(web).getLastLoadData() != null && shadowOf(web).getLastLoadData().data.contains(script)) return (PluginWeb) view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PluginWeb found = pageWith(((ViewGroup) view).getChildAt(i), script);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Plays the browser's part for a plugin page (Robolectric's WebView runs no script): each
     * script element of the loaded page that calls a bridge, NAME.method('text'), is run against
     * the object the page registered under NAME. Returns how many calls ran.
     */
    private static int runPageScripts(WebView web) throws Exception {
        int calls = 0;
        for (Element script : Jsoup.parse(shadowOf(web).getLastLoadData().data).select("script")) {
            Matcher call = BRIDGE_CALL.matcher(script.data().trim());
            if (!call.matches()) continue;
            Object bridge = shadowOf(web).getJavascriptInterface(call.group(1));
            if (bridge == null) continue;
            Method method = bridge.getClass().getDeclaredMethod(call.group(2), String.class);
            method.setAccessible(true);
            method.invoke(bridge, call.group(3));
            calls++;
        }
        return calls;
    }

    /** Whether the view or one of its descendants is a TextView showing exactly this text. */
    private static boolean shows(View view, String text) {
        if (view instanceof RecyclerView) layout(view, 1920);
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
