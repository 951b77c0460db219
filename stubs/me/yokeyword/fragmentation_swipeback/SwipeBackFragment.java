// Stand-in for Fragmentation-SwipeBack 1.3.x on AndroidX (not served by Maven Central): only the members this app calls.
package me.yokeyword.fragmentation_swipeback;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

/** SupportFragment whose view can be dragged off to the right from the left edge to pop it. */
public class SwipeBackFragment extends SupportFragment {

    private SwipeBackLayout swipeBackLayout;

    /** Wraps the fragment's view in the swipe layout; return the result from onCreateView. */
    public View attachToSwipeBack(View view) {
        SwipeBackLayout layout = getSwipeBackLayout();
        if (layout.getChildCount() > 0) {
            // A view from an earlier onCreateView: start with a fresh layout.
            swipeBackLayout = null;
            layout = getSwipeBackLayout();
        }
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        layout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        if (swipeBackLayout == null) swipeBackLayout = new SwipeBackLayout(requireContext(), this);
        return swipeBackLayout;
    }

    /** True when another fragment lies under this one in the same container. */
    boolean canSwipeBack() {
        if (!isAdded() || getFragmentManager() == null) return false;
        for (Fragment f : getFragmentManager().getFragments()) {
            if (f != this && f instanceof ISupportFragment && f.getId() == getId()) return true;
        }
        return false;
    }
}
