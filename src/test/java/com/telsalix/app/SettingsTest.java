package com.telsalix.app;

import static com.telsalix.app.Ui.home;
import static com.telsalix.app.Ui.idle;
import static com.telsalix.app.Ui.layout;
import static com.telsalix.app.Ui.list;
import static com.telsalix.app.Ui.menu;
import static com.telsalix.app.Ui.row;
import static com.telsalix.app.Ui.settings;
import static com.telsalix.app.Ui.shows;
import static com.telsalix.app.Ui.waitFor;
import static com.telsalix.app.Ui.waitForFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.telsalix.app.bean.Player;
import com.telsalix.app.bean.Vod;
import com.telsalix.app.event.CollectionEvent;
import com.telsalix.app.event.UserEvent;
import com.telsalix.app.greendao.gen.VodDao;
import com.telsalix.app.tool.PrefsHelper;
import com.telsalix.app.view.activity.MainActivity;
import com.telsalix.app.view.activity.PlayerActivity;
import com.telsalix.app.view.fragment.CollectionFragment;
import com.telsalix.app.view.fragment.RecordFragment;
import com.telsalix.app.view.fragment.UserSettingFragment;
import com.telsalix.backend.BackendServer;
import com.telsalix.backend.Wire;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Settings tab, favourites and history, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsTest {
    private static final String SETTINGS = "com.telsalix.app.view.fragment.UserSettingFragment";
    {
        // The API host setting (stored AppHost rows) goes in before the app starts.
        AppHosts.store(BackendServer.shared().baseUrl());
    }
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void backend() {
        BackendServer.shared();
    }

    @Before
    public void setUp() {
        MyApplication.vodDao.deleteAll();
        MyApplication.playerDao.deleteAll();
    }

    @After
    public void tearDown() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void favouritesListTheStoredOnesAndEditDeleteRemovesTheChosen() throws Exception {
        vod("Harbor Lights", true, 1000);
        vod("Night Train", true, 2000);
        vod("Paper Moon", false, 3000);
        UserSettingFragment settings = openSettings();
        assertEquals("2", subtitle(settings, 4));

        tap(list(settings, R.id.userReyclerView), 4);
        CollectionFragment favourites = waitForFragment(main, CollectionFragment.class);
        RecyclerView list = list(favourites, R.id.videosReyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(shows(row(list, 0, 4000), "Night Train"));

        menu(favourites, R.id.menu_edit);
        idle();
        assertEquals(View.VISIBLE, favourites.getView().findViewById(R.id.constraintLayout2).getVisibility());
        tap(list, 0);
        favourites.getView().findViewById(R.id.deleteButton).performClick();
        idle();
        List<Vod> left = MyApplication.vodDao.queryBuilder().where(VodDao.Properties.IsCollection.eq(1)).list();
        assertEquals(1, left.size());
        assertEquals("Harbor Lights", left.get(0).getTitle());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void historyListsTheStoredOnesAndEditDeleteRemovesTheChosen() throws Exception {
        player("Harbor Lights", 1000);
        player("Night Train", 2000);
        UserSettingFragment settings = openSettings();
        assertEquals("2", subtitle(settings, 5));

        tap(list(settings, R.id.userReyclerView), 5);
        RecordFragment history = waitForFragment(main, RecordFragment.class);
        RecyclerView list = list(history, R.id.videos_reyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        menu(history, R.id.edit);
        idle();
        tap(list, 1);
        history.getView().findViewById(R.id.deleteText).performClick();
        idle();
        List<Player> left = MyApplication.playerDao.loadAll();
        assertEquals(1, left.size());
        assertEquals("Night Train", left.get(0).getVodTitle());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void clearingTheCacheEmptiesItAndTheRowShowsTheNewSize() throws Exception {
        File cached = new File(context.getCacheDir(), "pages/page.html");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[4096]);
        UserSettingFragment settings = openSettings();

        tap(list(settings, R.id.userReyclerView), 6);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        String[] left = context.getCacheDir().list();
        assertEquals(0, left == null ? 0 : left.length);
        String cleared = Wire.of(SETTINGS, "decode", 65, 67, 5742);
        assertEquals(cleared, subtitle(settings, 6));
    }

    @Test
    public void theAutoPlayAndNightModeSwitchesStoreTheirSetting() throws Exception {
        UserSettingFragment settings = openSettings();
        RecyclerView rows = list(settings, R.id.userReyclerView);
        Switch autoPlay = row(rows, 7, 4000).findViewById(R.id.switch_back_ground);
        assertTrue(autoPlay.isChecked());
        autoPlay.performClick();
        idle();
        assertEquals(false, PrefsHelper.getPreference(context, Wire.of(SETTINGS, "decode", 440, 455, 6444), true));

        Switch nightMode = row(rows, 12, 4000).findViewById(R.id.switch_back_ground);
        nightMode.performClick();
        // The setting is stored at once; the activity then recreates itself in the new mode.
        assertEquals(true, PrefsHelper.getPreference(context, Wire.of(SETTINGS, "decode", 429, 440, 3770), false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void theHistoryStripOpensThePlayerForItsItem() throws Exception {
        player("Harbor Lights", 1000);
        player("Night Train", 2000);
        UserSettingFragment settings = openSettings();
        RecyclerView strip = row(list(settings, R.id.userReyclerView), 5, 4000).findViewById(R.id.player_recycler);
        waitFor(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 2);
        tap(strip, 1);
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getExtras().toString().contains("/vod/Harbor Lights"));
        assertTrue(started.getExtras().toString().contains("http://host.test"));
    }

    // ---------------------------------------------------------------- rules and branches

    @Test
    public void userEventsRefreshTheRows() throws Exception {
        UserSettingFragment settings = openSettings();
        assertEquals("0", subtitle(settings, 4));
        vod("Harbor Lights", true, 1000);
        EventBus.getDefault().post(new UserEvent(-801));
        idle();
        assertEquals("1", subtitle(settings, 4));
        player("Harbor Lights", 1000);
        EventBus.getDefault().post(new UserEvent(-800));
        waitFor(() -> "1".equals(subtitle(settings, 5)));
        PrefsHelper.putPreference(context, Wire.of(SETTINGS, "decode", 27, 42, -32705), false);
        EventBus.getDefault().post(new UserEvent(-805));
        idle();
        assertFalse(((Switch) row(list(settings, R.id.userReyclerView), 7, 4000).findViewById(R.id.switch_back_ground)).isChecked());
    }

    @Test
    public void emptyListsShowTheEmptyViewAndACollectionEventReloads() throws Exception {
        UserSettingFragment settings = openSettings();
        tap(list(settings, R.id.userReyclerView), 4);
        CollectionFragment favourites = waitForFragment(main, CollectionFragment.class);
        RecyclerView list = list(favourites, R.id.videosReyclerView);
        String empty = context.getString(R.string.home_no_data);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && row(list, 0, 4000) instanceof ViewGroup
                && ((ViewGroup) row(list, 0, 4000)).getChildCount() == 1
                && empty.equals(((TextView) ((ViewGroup) row(list, 0, 4000)).getChildAt(0)).getText().toString()));

        vod("Paper Moon", true, 1000);
        EventBus.getDefault().post(new CollectionEvent());
        waitFor(() -> list.getAdapter().getItemCount() == 1 && shows(row(list, 0, 4000), "Paper Moon"));
    }

    @Test
    public void invertSelectsTheOthersAndSelectAllDeletesEverything() throws Exception {
        player("Harbor Lights", 1000);
        player("Night Train", 2000);
        player("Paper Moon", 3000);
        UserSettingFragment settings = openSettings();
        tap(list(settings, R.id.userReyclerView), 5);
        RecordFragment history = waitForFragment(main, RecordFragment.class);
        RecyclerView list = list(history, R.id.videos_reyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        menu(history, R.id.edit);
        idle();
        tap(list, 0);
        history.getView().findViewById(R.id.invertSelectText).performClick();
        idle();
        history.getView().findViewById(R.id.deleteText).performClick();
        idle();
        assertEquals(1, MyApplication.playerDao.count());
        assertEquals("Paper Moon", MyApplication.playerDao.loadAll().get(0).getVodTitle());

        menu(history, R.id.edit);
        idle();
        history.getView().findViewById(R.id.selectAllText).performClick();
        idle();
        history.getView().findViewById(R.id.deleteText).performClick();
        idle();
        assertEquals(0, MyApplication.playerDao.count());
        assertFalse(history.getView().findViewById(R.id.constraintLayout2).isShown());
    }

    // ---------------------------------------------------------------- helpers

    private static void vod(String title, boolean favourite, long time) {
        Vod vod = new Vod().setTitle(title).setUrl("/vod/" + title).setHost("http://host.test").setImgUrl("")
                .setSaveCollectionTime(time);
        vod.setIsCollection(favourite);
        MyApplication.vodDao.insert(vod);
    }

    private static void player(String title, long time) {
        MyApplication.playerDao.insert(new Player().setVodTitle(title).setTitle("Episode 1").setVodUrl("/vod/" + title)
                .setHost("http://host.test").setImgUrl("").setUrl("/media/" + title + ".mp4").setDuration(100000L)
                .setCurrentPosition(50000L).setRecordTime(time));
    }

    private UserSettingFragment openSettings() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        UserSettingFragment settings = settings(home(main));
        layout(list(settings, R.id.userReyclerView), 4000);
        return settings;
    }

    private static String subtitle(UserSettingFragment settings, int row) {
        return text(list(settings, R.id.userReyclerView), row, R.id.vod_item_tv_subtitle);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position, 4000).findViewById(id)).getText().toString();
    }

    private static void tap(RecyclerView list, int position) {
        row(list, position, 4000).performClick();
        idle();
    }
}
