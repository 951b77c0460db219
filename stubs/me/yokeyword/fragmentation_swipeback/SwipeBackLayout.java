// Stand-in for Fragmentation-SwipeBack 1.3.x on AndroidX (not served by Maven Central): only the members this app calls.
package me.yokeyword.fragmentation_swipeback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a fragment's view. A drag that starts at the left edge moves the view right; released past
 * a third of the width it slides out and the fragment is popped, otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    private final SwipeBackFragment fragment;
    private final int edgeSize;
    private final int touchSlop;
    private float parallaxOffset;
    private boolean tracking;
    private boolean dragging;
    private float downX;
    private float downY;

    SwipeBackLayout(Context context, SwipeBackFragment fragment) {
        super(context);
        this.fragment = fragment;
        edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Stored only: the fragment below stays hidden during the drag in this stand-in, so there is
     * nothing to shift by this offset.
     */
    public void setParallaxOffset(float offset) {
        parallaxOffset = offset;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                tracking = downX <= edgeSize && getChildCount() > 0 && fragment.canSwipeBack();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (tracking && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) dragging = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) return super.onTouchEvent(ev);
        final View content = getChildAt(0);
        float dx = Math.max(0, ev.getX() - downX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                tracking = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f) {
                    content.animate().translationX(getWidth()).setDuration(150)
                            .withEndAction(() -> {
                                if (fragment.isAdded()) fragment.pop();
                                content.setTranslationX(0);
                            }).start();
                } else {
                    content.animate().translationX(0).setDuration(150).start();
                }
                break;
        }
        return true;
    }
}
