package com.telsalix.app;

import com.telsalix.app.view.activity.UPNPActivity;

import static com.telsalix.app.Ui.home;
import static com.telsalix.app.Ui.layout;
import static com.telsalix.app.Ui.list;
import static com.telsalix.app.Ui.row;
import static com.telsalix.app.Ui.settings;
import static com.telsalix.app.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalix.app.bean.Play;
import com.telsalix.app.bean.Player;
import com.telsalix.app.bean.Vod;
import com.telsalix.app.event.FragmentEvent;
import com.telsalix.app.greendao.gen.PlayerDao;
import com.telsalix.app.greendao.gen.VodDao;
import com.telsalix.app.view.activity.MainActivity;
import com.telsalix.app.view.activity.PlayerActivity;
import com.telsalix.app.view.dialog.ALLEpisodeDialog;
import com.telsalix.app.view.fragment.CollectionFragment;
import com.telsalix.app.view.fragment.RecordFragment;
import com.telsalix.app.view.view.SnifferWeb;
import com.telsalix.backend.BackendServer;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The player screen, against the backend stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlayerTest {
    private static BackendServer server;
    private ActivityController<MainActivity> main;
    private ActivityController<PlayerActivity> player;
    private Application app;

    @BeforeClass
    public static void backend() throws Exception {
        BackendServer.shared();
        server = new BackendServer(0).startServer();
    }

    @Before
    public void setUp() {
        AppHosts.store(server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        MyApplication.playerDao.deleteAll();
        MyApplication.vodDao.deleteAll();
    }

    @After
    public void tearDown() {
        if (player != null) player.pause().stop().destroy();
        if (main != null) main.pause().stop().destroy();
    }

    // ---- one test per job ----

    /** A video tapped in the home feed opens with its detail and episodes, and episode 1 plays. */
    @Test
    public void homeVideoOpensWithDetailAndPlaysFirstEpisode() throws Exception {
        openFromHome("Harbor Lights");
        View root = player.get().getWindow().getDecorView();
        waitFor(20, () -> findText(root, "Episode 2") != null && requested("/media/101/1.mp4"));
        assertNotNull(findText(player.get().findViewById(R.id.vodPlayerRecycler), "Harbor Lights"));
        assertEquals("Harbor Lights Episode 1", controllerTitle());
        // The controller's cast button opens the cast screen for the playing stream.
        player.get().findViewById(R.id.controller_cast).performClick();
        Intent cast = shadowOf(player.get()).getNextStartedActivity();
        assertEquals(UPNPActivity.class.getName(), cast.getComponent().getClassName());
        assertTrue(cast.getExtras().keySet().stream().anyMatch(k -> String.valueOf(cast.getExtras().get(k)).endsWith("/media/101/1.mp4")));
    }

    /** Another episode picked in the episode sheet plays. */
    @Test
    public void choosingAnotherEpisodePlaysIt() throws Exception {
        open(101);
        player.get().findViewById(R.id.id_0053).performClick();
        waitFor(20, () -> sheet() != null && sheet().getView() != null);
        RecyclerView grid = sheet().getView().findViewById(R.id.recyclerView);
        layout(grid, 6000);
        clickItem(findText(grid, "Episode 2"));
        waitFor(20, () -> requested("/media/101/2.mp4") && sheet() == null);
        assertEquals("Harbor Lights Episode 2", controllerTitle());
    }

    /** The open sheet, handed another group, lists that group's episodes and plays from it. */
    @Test
    public void theOpenSheetShowsAGroupHandedToItLater() throws Exception {
        open(101);
        player.get().findViewById(R.id.id_0053).performClick();
        waitFor(20, () -> sheet() != null && sheet().getView() != null);
        Play mirror = new Play().setTitle("Mirror");
        mirror.players.add(new Player().setTitle("Mirror 1").setUrl(server.baseUrl() + "/media/101/2.mp4"));
        ((ALLEpisodeDialog) sheet()).setData(mirror, Collections.singletonList(mirror), player.get());
        RecyclerView grid = sheet().getView().findViewById(R.id.recyclerView);
        layout(grid, 6000);
        assertNull(findText(grid, "Episode 1"));
        clickItem(findText(grid, "Mirror 1"));
        waitFor(20, () -> requested("/media/101/2.mp4") && sheet() == null);
        assertEquals("Harbor Lights Mirror 1", controllerTitle());
    }

    private Fragment sheet() {
        return player.get().getSupportFragmentManager().findFragmentByTag(ALLEpisodeDialog.class.getName());
    }

    /** The favourite and the watch-history rows are written and listed by their screens. */
    @Test
    public void favouriteAndHistoryShowInTheirScreens() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView settingRows = list(settings(home(main)), R.id.userReyclerView);
        open(101);
        player.get().findViewById(R.id.id_0085).performClick();
        Vod row = MyApplication.vodDao.queryBuilder().where(VodDao.Properties.Url.eq("101")).unique();
        assertTrue(row.isCollection());
        Player history = MyApplication.playerDao.queryBuilder().where(PlayerDao.Properties.VodUrl.eq("101")).unique();
        assertEquals("Episode 1", history.getTitle());
        player.pause().stop().destroy();
        player = null;
        // The Settings tab counts the new favourite.
        assertEquals("1", ((TextView) row(settingRows, 4, 4000).findViewById(R.id.vod_item_tv_subtitle)).getText().toString());

        CollectionFragment favourites = CollectionFragment.newInstance();
        EventBus.getDefault().post(new FragmentEvent(favourites));
        waitFor(20, () -> favourites.getView() != null && findText(favourites.getView(), "Harbor Lights") != null);
        RecordFragment records = RecordFragment.newInstance();
        EventBus.getDefault().post(new FragmentEvent(records));
        waitFor(20, () -> records.getView() != null && findTextContaining(records.getView(), "Episode 1") != null);
    }

    /** A bullet comment typed in the controller reaches the server and is drawn over the video. */
    @Test
    public void bulletCommentIsSentAndShown() throws Exception {
        open(101);
        DanmakuView danmaku = (DanmakuView) controller(R.id.danmaku_view);
        waitFor(20, () -> controller(R.id.controller_danmaku_bar).getVisibility() == View.VISIBLE && !danmaku.isPaused());
        ((EditText) controller(R.id.controller_danmaku_edit)).setText("Nice harbour");
        controller(R.id.controller_danmaku_send).performClick();
        waitFor(20, () -> {
            for (BackendServer.Received r : server.received) {
                if ("Nice harbour".equals(r.fields.get("content"))) return true;
            }
            return false;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        List<String> drawn = new ArrayList<>();
        danmaku.draw(new Canvas(Bitmap.createBitmap(Math.max(1, danmaku.getWidth()), Math.max(1, danmaku.getHeight()), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }

            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                drawn.add(text.subSequence(start, end).toString());
            }

            @Override
            public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
                drawn.add(new String(text, index, count));
            }

            @Override
            public void drawTextRun(CharSequence text, int start, int end, int cs, int ce, float x, float y, boolean rtl, Paint paint) {
                drawn.add(text.subSequence(start, end).toString());
            }

            @Override
            public void drawTextRun(char[] text, int index, int count, int cs, int cc, float x, float y, boolean rtl, Paint paint) {
                drawn.add(new String(text, index, count));
            }
        });
        assertTrue(drawn.toString(), String.join("", drawn).contains("Nice harbour"));
    }

    /** An episode that is a page is sniffed; the stream the page plays is what the player opens. */
    @Test
    public void pageSourceIsSniffedToItsStream() throws Exception {
        open(101);
        Play page = new Play().setTitle("Page");
        page.players.add(new Player().setTitle("Page 1").setUrl(server.baseUrl() + "/web/sample.html").setSnifferType(1));
        player.get().onPlayLongClick(page, 0);
        SnifferWeb sniffer = find(player.get().findViewById(R.id.videoViewFrameLayout), SnifferWeb.class);
        assertEquals(server.baseUrl() + "/web/sample.html", shadowOf(sniffer).getLastLoadedUrl());
        Object bridge = shadowOf(sniffer).getJavascriptInterface(hidden(SnifferWeb.class, "JS", 2767, 2778, 2620));
        Method addUrl = bridge.getClass().getMethod("addUrl", String.class);
        addUrl.setAccessible(true);
        addUrl.invoke(bridge, server.baseUrl() + "/media/103/1.mp4");
        waitFor(20, () -> requested("/media/103/1.mp4"));
        assertEquals("Harbor Lights Page 1", controllerTitle());
    }

    // ---- rules and error paths ----

    /** Favourite twice: the row stays, no longer marked. */
    @Test
    public void secondFavouriteTapRemovesIt() throws Exception {
        open(101);
        View star = player.get().findViewById(R.id.id_0085);
        star.performClick();
        star.performClick();
        Vod row = MyApplication.vodDao.queryBuilder().where(VodDao.Properties.Url.eq("101")).unique();
        assertFalse(row.isCollection());
    }

    /** A video opened again resumes the episode last watched, from its saved position. */
    @Test
    public void reopeningResumesLastEpisodeAtItsPosition() throws Exception {
        MyApplication.playerDao.insert(new Player().setUrl(server.baseUrl() + "/media/101/2.mp4").setTitle("Episode 2")
                .setVodUrl("101").setCurrentPosition(4000L).setDuration(10000L).setRecordTime(System.currentTimeMillis()));
        open(101);
        waitFor(20, () -> requested("/media/101/2.mp4"));
        assertEquals(app.getString(R.string.detail_continue_play), ShadowToast.getTextOfLatestToast());
    }

    /** A video of the XX site loads from the site, and its episode plays the stream the site names. */
    @Test
    public void xxHostUsesTheXxSite() throws Exception {
        PlayerActivity.start(app, hidden(Class.forName("com.telsalix.app.network.converter.XXConverter"), "XXString", 176, 208, 3511), "102");
        launch();
        waitFor(20, () -> controllerTitle().equals("Night Train Episode 1"));
    }

    /** A video id that is no number is refused; an episode the site cannot resolve says so. */
    @Test
    public void failuresAreShown() throws Exception {
        PlayerActivity.start(app, "", "not-a-number");
        launch();
        assertEquals(app.getString(R.string.argument_error), ShadowToast.getTextOfLatestToast());
        player.pause().stop().destroy();
        open(101);
        Play broken = new Play().setTitle("XX");
        broken.players.add(new Player().setTitle("Broken").setUrl("no-ids").setSnifferType(4));
        player.get().onPlayLongClick(broken, 0);
        assertEquals(app.getString(R.string.player_no_source), ShadowToast.getTextOfLatestToast());
    }

    /** The sniffer asks the API for the ad list with the app's version and keeps it in MyApplication. */
    @Test
    public void snifferStoresTheAdList() throws Exception {
        open(101);
        Play page = new Play().setTitle("Page");
        page.players.add(new Player().setTitle("Page 1").setUrl(server.baseUrl() + "/web/sample.html").setSnifferType(1));
        player.get().onPlayLongClick(page, 0);
        waitFor(20, () -> MyApplication.urlList.contains(server.baseUrl() + "/ads/"));
    }

    // ---- helpers ----

    /** Opens the app and taps the video's own row in the home feed. */
    private void openFromHome(String title) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(20, () -> {
            RecyclerView feed = main.get().findViewById(R.id.homeReyclerView);
            if (feed == null || feed.getAdapter() == null) return false;
            layout(feed, 6000);
            for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder row = feed.findViewHolderForAdapterPosition(i);
                if (row != null && findText(row.itemView, title) != null && find(row.itemView, RecyclerView.class) == null) {
                    row.itemView.performClick();
                    Intent started = shadowOf(app).peekNextStartedActivity();
                    if (started != null && started.getComponent() != null
                            && started.getComponent().getClassName().equals(PlayerActivity.class.getName())) return true;
                }
            }
            return false;
        });
        launch();
    }

    private void open(long id) throws Exception {
        PlayerActivity.start(app, null, String.valueOf(id));
        launch();
        waitFor(20, () -> controllerTitle().length() > 0);
    }

    /** Builds the PlayerActivity a start asked for. */
    private void launch() {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
            assertNotNull("no PlayerActivity started", intent);
        } while (intent.getComponent() == null || !PlayerActivity.class.getName().equals(intent.getComponent().getClassName()));
        player = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
    }

    private boolean requested(String path) {
        for (BackendServer.Received r : server.received) {
            if (r.path.equals(path)) return true;
        }
        return false;
    }

    private View controller(int id) {
        return player.get().findViewById(R.id.mVideoView).findViewById(id);
    }

    private String controllerTitle() {
        return ((TextView) controller(R.id.controller_title)).getText().toString();
    }

    private static String hidden(Class<?> owner, String method, int start, int end, int key) throws Exception {
        Method decode = owner.getDeclaredMethod(method, int.class, int.class, int.class);
        decode.setAccessible(true);
        return (String) decode.invoke(null, start, end, key);
    }

    /** Taps the list row that holds this view. */
    private static void clickItem(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        view.performClick();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View findTextContaining(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findTextContaining(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
