package com.telsalix.app;

import static com.telsalix.app.Ui.home;
import static com.telsalix.app.Ui.idle;
import static com.telsalix.app.Ui.layout;
import static com.telsalix.app.Ui.list;
import static com.telsalix.app.Ui.row;
import static com.telsalix.app.Ui.waitFor;
import static com.telsalix.app.Ui.waitForFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.telsalix.app.event.FragmentEvent;
import com.telsalix.app.tool.PrefsHelper;
import com.telsalix.app.tool.Utils;
import com.telsalix.app.view.activity.MainActivity;
import com.telsalix.app.view.fragment.ApiHomeFragment;
import com.telsalix.app.view.fragment.ApiHomeMainFragment;
import com.telsalix.app.view.fragment.ApiTypeHomeFragment;
import com.telsalix.app.view.fragment.ApiVideosFragment;
import com.telsalix.app.view.fragment.HomeMainFragment;
import com.telsalix.app.view.fragment.RecordFragment;
import com.telsalix.app.view.fragment.SpecialFragment;
import com.telsalix.app.view.fragment.SpecialsFragment;
import com.telsalix.backend.BackendServer;
import com.telsalix.backend.Wire;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.stream.Stream;

/** Start-up, the main screen and the home tabs, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeTest {
    private static final String MAIN = "com.telsalix.app.view.activity.MainActivity";
    private static BackendServer backend;
    private Context context;
    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void backend() throws Exception {
        BackendServer.shared(); // the hosts file for the app's other hosts
        backend = new BackendServer(0).startServer(); // this class's own catalogue and config
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void hostSetting() {
        // The API host setting (stored AppHost rows) goes in before the app starts.
        AppHosts.store(backend.baseUrl());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The home page leaves EventBus, and its snackbar the shared SnackbarManager, with its activity.
        if (main != null) main.pause().stop().destroy();
        backend.config.getApp().setFullScreen_Automatic_Hiding(false);
        backend.config.getApp().setVersionCode("0");
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void theAppStartsAndTheHomeTabShowsTheFeed() throws Exception {
        HomeMainFragment home = start(new Intent(context, MainActivity.class));
        RecyclerView feed = list(waitForChild(home, ApiHomeFragment.class), R.id.homeReyclerView);
        waitFor(() -> rowShowing(feed, "Harbor Lights") >= 0 && rowShowing(feed, "Latest") >= 0);
        assertTrue(shows(home.getView().findViewById(R.id.view_pager_tab), "Series"));
        assertTrue(MyApplication.app != null && MyApplication.urlList.contains(backend.baseUrl() + "/ads/"));
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void aTypeTabShowsTheVideosOfItsType() throws Exception {
        HomeMainFragment home = start(new Intent(context, MainActivity.class));
        ViewPager pager = waitForChild(home, ApiHomeMainFragment.class).getView().findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        pager.setCurrentItem(2, false);
        idle();
        Fragment series = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(2);
        assertTrue(series instanceof ApiTypeHomeFragment);
        RecyclerView list = list(series, R.id.home_reyclerView);
        waitFor(() -> rowShowing(list, "Night Train") >= 0);
        assertEquals(-1, rowShowing(list, "Harbor Lights"));
    }

    @Test
    public void moreOnARowOpensTheCategoryAndAFilterReloadsIt() throws Exception {
        HomeMainFragment home = start(new Intent(context, MainActivity.class));
        RecyclerView feed = list(waitForChild(home, ApiHomeFragment.class), R.id.homeReyclerView);
        waitFor(() -> rowShowing(feed, "Latest") >= 0);
        row(feed, rowShowing(feed, "Latest"), 6000).findViewById(R.id.more).performClick();
        RecyclerView list = list(waitForFragment(main, ApiVideosFragment.class), R.id.videosReyclerView);
        waitFor(() -> rowShowing(list, "Harbor Lights") >= 0 && rowShowing(list, "Night Train") < 0);

        RecyclerView chips = row(list, 0, 6000).findViewById(R.id.recycler_view);
        layout(chips, 6000);
        row(chips, rowShowing(chips, "Series"), 6000).performClick();
        waitFor(() -> rowShowing(list, "Night Train") >= 0 && rowShowing(list, "Harbor Lights") < 0);
        assertEquals("2", backend.received.get(backend.received.size() - 1).fields.get("list_id"));
        // A chip left unselected wears the plain chip background.
        View movies = row(chips, rowShowing(chips, "Movies"), 6000).findViewById(R.id.tv_filter);
        assertEquals(R.drawable.play_item_bg_selectors, shadowOf(movies.getBackground()).getCreatedFromResId());
    }

    @Test
    public void theSpecialsTabListsSpecialsAndOneOpensItsDetail() throws Exception {
        HomeMainFragment home = start(new Intent(context, MainActivity.class));
        tab(home, 1);
        RecyclerView specials = list(waitForChild(home, SpecialsFragment.class), R.id.specials_reyclerview);
        waitFor(() -> rowShowing(specials, "Evening picks") >= 0);
        row(specials, rowShowing(specials, "Evening picks"), 6000).performClick();
        RecyclerView detail = list(waitForFragment(main, SpecialFragment.class), R.id.special_recycler_view);
        waitFor(() -> rowShowing(detail, "Evening picks") == 0 && rowShowing(detail, "Paper Moon") > 0);
    }

    @Test
    public void theSplashCountdownEndsInTheMainScreen() throws Exception {
        backend.config.getApp().setFullScreen_Automatic_Hiding(true);
        start(new Intent(context, MainActivity.class)); // the first start stores the splash settings
        String seconds = Wire.ofAnonymous(MAIN, "io.reactivex.Observer", "decode", 23, 36, 350);
        waitFor(() -> Integer.valueOf(3).equals(PrefsHelper.getPreference(context, seconds, 0)));
        main.pause().stop().destroy();

        main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView skip = main.get().getWindow().getDecorView().findViewById(R.id.skipText);
        assertTrue(skip.isShown() && skip.getText().toString().contains("3"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(main.get().getWindow().getDecorView().findViewById(R.id.skipText));
        assertNotNull(main.get().findFragment(HomeMainFragment.class));
    }

    @Test
    public void aShortcutActionOpensItsScreen() throws Exception {
        String history = Wire.ofAnonymous(MAIN, "android.os.Handler", "decode", 10, 17, 31682);
        start(new Intent(context, MainActivity.class).setAction(history));
        waitForFragment(main, RecordFragment.class);
    }

    @Test
    public void backOnTheMainScreenOffersToExit() throws Exception {
        start(new Intent(context, MainActivity.class));
        main.get().onBackPressed(); // only once: the second press would exit the process
        idle();
        View decor = main.get().getWindow().getDecorView();
        assertTrue(shows(decor, context.getString(R.string.exit)));
        assertTrue(shows(decor, context.getString(R.string.exit_ok)));
        assertFalse(main.get().isFinishing());
    }

    // ---------------------------------------------------------------- rules and branches

    @Test
    public void backOnAPushedScreenClosesItInsteadOfOfferingToExit() throws Exception {
        HomeMainFragment home = start(new Intent(context, MainActivity.class));
        tab(home, 1);
        RecyclerView specials = list(waitForChild(home, SpecialsFragment.class), R.id.specials_reyclerview);
        waitFor(() -> rowShowing(specials, "Evening picks") >= 0);
        row(specials, 0, 6000).performClick();
        waitForFragment(main, SpecialFragment.class);
        main.get().onBackPressed();
        idle();
        assertNull(main.get().findFragment(SpecialFragment.class));
        assertFalse(shows(main.get().getWindow().getDecorView(), context.getString(R.string.exit)));
    }

    @Test
    public void anUnknownSpecialShowsTheServersMessage() throws Exception {
        start(new Intent(context, MainActivity.class));
        EventBus.getDefault().post(new FragmentEvent(SpecialFragment.newInstanceById(999)));
        waitForFragment(main, SpecialFragment.class);
        waitFor(() -> shows(main.get().getWindow().getDecorView(), "no such special"));
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndLaterIsRemembered() throws Exception {
        backend.config.getApp().setVersionCode("99");
        start(new Intent(context, MainActivity.class));
        AlertDialog[] offer = new AlertDialog[1];
        waitFor(() -> (offer[0] = (AlertDialog) latestDialog("Update")) != null);
        offer[0].getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        main.pause().stop().destroy();
        ShadowDialog.reset();

        // The config's answer is kept for its cache time; the update check runs right after it arrives.
        MyApplication.app = null;
        start(new Intent(context, MainActivity.class));
        waitFor(() -> MyApplication.app != null);
        idle();
        assertNull(latestDialog("Update"));
    }

    /** An update whose md5 begins with 0 is downloaded, kept, and goes on to the install step. */
    @Test
    public void anUpdateWhoseMd5BeginsWithZeroIsKeptAndGoesOnToInstall() throws Exception {
        String apk;
        int i = 0;
        do {
            apk = "update " + i++;
        } while (!BackendServer.md5(apk).startsWith("0"));
        backend.apk = apk.getBytes(StandardCharsets.UTF_8);
        backend.config.getApp().setVersionMD5(BackendServer.md5(apk));
        backend.config.getApp().setVersionCode("99");
        start(new Intent(context, MainActivity.class));
        AlertDialog[] offer = new AlertDialog[1];
        waitFor(() -> (offer[0] = (AlertDialog) latestDialog("Update")) != null);
        offer[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String install = Wire.of(MAIN, "decode", 54, 97, 1587);
        waitFor(() -> shadowOf(main.get()).getLastRequestedPermission() != null
                && Arrays.asList(shadowOf(main.get()).getLastRequestedPermission().requestedPermissions).contains(install));
        byte[] expected = backend.apk;
        try (Stream<Path> files = Files.walk(Paths.get(Utils.getExternalFilesPath(context)))) {
            assertTrue(files.anyMatch(p -> {
                try {
                    return Files.isRegularFile(p) && Arrays.equals(expected, Files.readAllBytes(p));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }));
        }
    }

    // ---------------------------------------------------------------- helpers

    private HomeMainFragment start(Intent intent) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return home(main);
    }

    private static void tab(HomeMainFragment home, int index) {
        ((ViewGroup) home.getView().findViewById(R.id.bottom_navigation)).getChildAt(index).performClick();
        idle();
    }

    /** The fragment of this type with a view, anywhere under the home screen's pages. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T waitForChild(Fragment parent, Class<T> type) throws Exception {
        Object[] found = new Object[1];
        waitFor(() -> (found[0] = find(parent.getChildFragmentManager(), type)) != null);
        return (T) found[0];
    }

    private static Fragment find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f;
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The showing dialog with this text, or null. */
    private static android.app.Dialog latestDialog(String title) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && shows(dialog.getWindow().getDecorView(), title)) return dialog;
        }
        return null;
    }

    /** The first adapter position whose row shows this text, or -1. */
    private static int rowShowing(RecyclerView list, String text) {
        if (list.getAdapter() == null) return -1;
        layout(list, 6000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && shows(holder.itemView, text)) return i;
        }
        return -1;
    }

    /** Whether the view or one of its shown descendants is a TextView showing exactly this text. */
    private static boolean shows(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
