// Stand-in for Fragmentation 1.3.x on AndroidX (not served by Maven Central): only the members this app calls.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/** Transactions shared by SupportActivity and SupportFragment (package-private helper). */
final class FragmentStack {

    private FragmentStack() {
    }

    /** Runs the committed transactions now when possible, else they run on the next looper pass. */
    static void execute(FragmentManager fm) {
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException ignored) {
            // Already inside a transaction: the commit stays queued.
        }
    }

    /** The last added, not hidden ISupportFragment; with containerId != 0 only in that container. */
    static Fragment top(FragmentManager fm, int containerId) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof ISupportFragment && f.isAdded() && !f.isHidden()
                    && (containerId == 0 || f.getId() == containerId)) {
                return f;
            }
        }
        return null;
    }

    /** Replaces the container's content with a new root; activity roots go on the back stack. */
    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment root, boolean addToBackStack) {
        Fragment fragment = (Fragment) root;
        String tag = fragment.getClass().getName();
        if (!addToBackStack && fm.getBackStackEntryCount() > 0 && !fm.isStateSaved()) {
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction().replace(containerId, fragment, tag);
        if (addToBackStack) ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
        execute(fm);
    }

    /** Adds {@code to} over the visible fragment of from's container, hiding it, on the back stack. */
    static void start(SupportFragment from, ISupportFragment to, int requestCode, boolean forResult) {
        FragmentManager fm = from.getFragmentManager();
        if (fm == null) return;
        Fragment fragment = (Fragment) to;
        if (forResult) fragment.setTargetFragment(from, requestCode);
        int containerId = from.getId();
        Fragment top = top(fm, containerId);
        String tag = fragment.getClass().getName();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction().add(containerId, fragment, tag);
        if (top != null) ft.hide(top);
        ft.addToBackStack(tag).commitAllowingStateLoss();
        execute(fm);
    }

    /**
     * Pops the last back stack entry. A fragment started for result hands its result to the
     * starter's onFragmentResult once it is gone.
     */
    static void pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() == 0) return;
        Fragment top = top(fm, 0);
        Fragment target = top == null ? null : top.getTargetFragment();
        try {
            fm.popBackStackImmediate();
        } catch (IllegalStateException e) {
            try {
                fm.popBackStack();
            } catch (IllegalStateException ignored) {
                return; // state already saved: nothing can be popped
            }
        }
        if (top instanceof SupportFragment && target instanceof ISupportFragment) {
            SupportFragment popped = (SupportFragment) top;
            Bundle data = popped.resultData;
            ((ISupportFragment) target).onFragmentResult(top.getTargetRequestCode(), popped.resultCode, data);
        }
    }

    /**
     * Offers a back press to the top fragment of fm: its children first, then the fragment itself;
     * unhandled, a child stack (popIfPossible) pops its own last entry.
     */
    static boolean dispatchBack(FragmentManager fm, boolean popIfPossible) {
        Fragment top = top(fm, 0);
        if (top != null) {
            if (dispatchBack(top.getChildFragmentManager(), true)) return true;
            if (((ISupportFragment) top).onBackPressedSupport()) return true;
        }
        if (popIfPossible && fm.getBackStackEntryCount() > 0) {
            pop(fm);
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    static <T extends ISupportFragment> T find(FragmentManager fm, Class<T> fragmentClass) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).getClass() == fragmentClass) return (T) fragments.get(i);
        }
        return null;
    }
}
