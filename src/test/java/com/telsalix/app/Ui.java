package com.telsalix.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalix.app.view.activity.MainActivity;
import com.telsalix.app.view.fragment.HomeMainFragment;
import com.telsalix.app.view.fragment.UserSettingFragment;

import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Screen helpers the tests share: idling the main looper, waiting, laying out and reading views. */
final class Ui {
    private Ui() {
    }

    interface Check {
        boolean ok() throws Exception;
    }

    /** Runs what is due now on the main looper. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock ms on, so delayed messages come due too. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles the main looper until the check holds; fails after 15 s. */
    static void waitFor(Check check) throws Exception {
        waitFor(0, check);
    }

    /**
     * As waitFor(check), each round running the clock ms on (idle(ms)), e.g. a frame so pending
     * layout passes happen; 0 runs only what is due.
     */
    static void waitFor(long ms, Check check) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            if (ms == 0) idle(); else idle(ms);
            if (check.ok()) return;
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    /** Measures and lays the view out 1080 wide and height high. */
    static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /** The row view at this adapter position, the list laid out height high first. */
    static View row(RecyclerView list, int position, int height) {
        layout(list, height);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** The RecyclerView with this id in the fragment's view. */
    static RecyclerView list(Fragment fragment, int id) {
        RecyclerView list = fragment.getView().findViewById(id);
        assertNotNull(list);
        return list;
    }

    /** Whether the view or one of its descendants is a TextView showing exactly this text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Picks the toolbar menu item id (which must be there) of the fragment; does not idle. */
    static void menu(Fragment fragment, int id) {
        Toolbar toolbar = fragment.getView().findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(id));
        toolbar.getMenu().performIdentifierAction(id, 0);
    }

    /** Waits for the activity's home screen with its three bottom tabs, and returns it. */
    static HomeMainFragment home(ActivityController<MainActivity> main) throws Exception {
        HomeMainFragment[] home = new HomeMainFragment[1];
        waitFor(() -> (home[0] = main.get().findFragment(HomeMainFragment.class)) != null && home[0].getView() != null
                && ((ViewGroup) home[0].getView().findViewById(R.id.bottom_navigation)).getChildCount() == 3);
        return home[0];
    }

    /** Taps the home screen's settings tab and waits until its page is resumed. */
    static UserSettingFragment settings(HomeMainFragment home) throws Exception {
        ((ViewGroup) home.getView().findViewById(R.id.bottom_navigation)).getChildAt(2).performClick();
        UserSettingFragment[] found = new UserSettingFragment[1];
        waitFor(() -> {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                if (f instanceof UserSettingFragment && f.getView() != null && f.isResumed()) found[0] = (UserSettingFragment) f;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The activity's fragment of this type once it has a view. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T waitForFragment(ActivityController<MainActivity> main, Class<T> type) throws Exception {
        Object[] found = new Object[1];
        waitFor(() -> {
            found[0] = main.get().findFragment((Class) type);
            return found[0] != null && ((Fragment) found[0]).getView() != null;
        });
        return (T) found[0];
    }
}
