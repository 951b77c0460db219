/*
 * Shows a view as a floating window by adding it straight to the WindowManager, using layout
 * parameters copied from a config object. show and dismiss attach or remove the view, optionally
 * through 200 ms animator sets that cancel one another. They tell the listener once the view is
 * attached or after it has been removed. isDragging and handleTouchMove read raw touch positions
 * and move the window through updatePosition, which, like updateSize, calls updateViewLayout and
 * so expects the view to be attached already. The attached flag mirrors the last successful add or
 * remove.
 */
package com.telsalix.app.video.float_window;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;

import com.kk.taurus.playerbase.window.a_2;
import com.kk.taurus.playerbase.window.b_2;

public class FloatWindowController {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View view;
    private b_2 listener;
    /**
     * Both touch helpers return false at once while this is false.
     */
    private boolean draggable = true;
    /**
     * True at start and after each ACTION_UP, so the first move of every gesture captures a new
     * offset.
     */
    private boolean needsTouchOffset = true;
    private int touchOffsetX;
    private int touchOffsetY;
    private int windowX;
    private int windowY;
    private float downRawX;
    private float downRawY;
    private boolean animateEnabled;
    /**
     * Set only by attachView and removeView, so it tracks this controller's own add and remove
     * calls.
     */
    private boolean attached;
    private AnimatorSet showAnimator;
    private AnimatorSet dismissAnimator;

    public FloatWindowController(Context context, View view, a_2 windowConfig) {
        this.view = view;
        windowManager = (WindowManager) context.getSystemService(decode(0, 6, 8226));
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = windowConfig.f();
        layoutParams.gravity = windowConfig.c();
        layoutParams.format = windowConfig.b();
        layoutParams.flags = windowConfig.a();
        layoutParams.width = windowConfig.e();
        layoutParams.height = windowConfig.d();
        layoutParams.x = windowConfig.g();
        layoutParams.y = windowConfig.h();
        // When this is false, show and dismiss skip the animators and attach or remove the view at
        // once.
        animateEnabled = windowConfig.i();
    }


    private Animator[] createFadeAnimators(boolean in) {
        // Showing animates from 0 to 1 and dismissing from 1 to 0; the three property names come
        // from decode.
        float start = in ? 0 : 1;
        float end = in ? 1 : 0;
        Animator[] animators = new Animator[3];
        animators[0] = ObjectAnimator.ofFloat(view, decode(6, 12, 335), start, end).setDuration(200);
        animators[1] = ObjectAnimator.ofFloat(view, decode(12, 18, 4040), start, end).setDuration(200);
        animators[2] = ObjectAnimator.ofFloat(view, decode(18, 23, 5291), start, end).setDuration(200);
        return animators;
    }

    private boolean attachView() {
        if (windowManager != null) {
            // From KitKat on, isAttachedToWindow decides; a view that is already attached returns
            // false, so show stops without animating or notifying.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (!view.isAttachedToWindow()) {
                    windowManager.addView(view, layoutParams);
                    attached = true;
                    return true;
                } else {
                    return false;
                }
            } else {
                // Before KitKat, the parent check is used instead, and a view that already has a
                // parent still returns true; a failing addView returns false.
                try {
                    if (view.getParent() == null) {
                        windowManager.addView(view, layoutParams);
                        attached = true;
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

        }
        return false;
    }

    private void cancelDismissAnimator() {
        if (dismissAnimator != null) {
            dismissAnimator.cancel();
            dismissAnimator.removeAllListeners();
        }
    }

    private void cancelShowAnimator() {
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator.removeAllListeners();
        }
    }

    private boolean removeView() {
        boolean remove = false;
        if (windowManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (view.isAttachedToWindow()) {
                    // removeViewImmediate removes the view synchronously, so it is gone before
                    // attached is cleared.
                    windowManager.removeViewImmediate(view);
                    attached = false;
                    remove = true;
                }
            } else {
                try {
                    if (view.getParent() != null) {
                        windowManager.removeViewImmediate(view);
                        attached = false;
                        remove = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // onClose fires only when a view was actually removed, so dismissing a window that is not
        // shown sends no notice.
        if (remove) {
            if (listener != null) {
                listener.onClose();
            }
        }
        return remove;
    }

    public void dismiss() {
        Animator[] animators = null;
        if (animateEnabled) {
            animators = createFadeAnimators(false);
        }
        dismissAnimated(animators);
    }

    public void setListener(b_2 listener) {
        this.listener = listener;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void dismissAnimated(Animator... animators) {
        if (animators != null && animators.length > 0) {
            // Any running show or dismiss set is cancelled and its listeners cleared before the
            // new set starts.
            cancelShowAnimator();
            cancelDismissAnimator();
            dismissAnimator = new AnimatorSet();
            dismissAnimator.playTogether(animators);
            dismissAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    dismissAnimator.removeAllListeners();
                    // The view is removed only when the set ends, so the animation plays while the
                    // window is still on screen.
                    removeView();
                }
            });
            dismissAnimator.start();
        } else {
            removeView();
        }
    }

    // Returns true once the pointer has moved more than 20px from where it went down
    public boolean isDragging(MotionEvent event) {
        if (!draggable) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen based, so the distance stays valid while the window
                // itself moves under the finger.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: down at (100, 100) and a move to (115, 125) give dx 15 and dy 25 > 20,
                // so this counts as a drag.
                if (Math.abs(event.getRawX() - downRawX) > 20 || Math.abs(event.getRawY() - downRawY) > 20) {
                    return true;
                }
                break;
        }
        return false;
    }

    public void updateSize(int width, int height) {
        layoutParams.width = width;
        layoutParams.height = height;
        windowManager.updateViewLayout(view, layoutParams);
    }

    public void updatePosition(int x, int y) {
        layoutParams.x = x;
        layoutParams.y = y;
        windowManager.updateViewLayout(view, layoutParams);
    }

    public boolean isAttached() {
        return attached;
    }

    public boolean handleTouchMove(MotionEvent event) {
        if (!draggable) {
            return false;
        }
        int currentX = (int) event.getRawX();
        int currentY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The touch offset is taken from the first move event of a gesture
                if (needsTouchOffset) {
                    touchOffsetX = (int) event.getX();
                    // The offset is the pointer's position inside the view, with the value
                    // returned for the view's context added to the y part.
                    touchOffsetY = (int) (event.getY() + com.kk.taurus.playerbase.k.b_2.a(view.getContext()));
                    needsTouchOffset = false;
                }
                // Subtracting the offset keeps the grabbed point under the finger: raw (300, 500)
                // with offset (40, 90) puts the window at (260, 410).
                windowX = (int) (currentX - touchOffsetX);
                windowY = (int) (currentY - touchOffsetY);
                updatePosition(windowX, windowY);
                break;
            case MotionEvent.ACTION_UP:
                needsTouchOffset = true;
                break;
        }
        // Returns false in every case, so the event is never reported as consumed here.
        return false;
    }

    public boolean show() {
        Animator[] animators = null;
        if (animateEnabled) {
            animators = createFadeAnimators(true);
        }
        return showAnimated(animators);
    }

    public boolean showAnimated(Animator... animators) {
        if (!attachView()) {
            return false;
        }
        // After a successful attach, the view's parent is asked for a new layout pass.
        ViewParent viewParent = view.getParent();
        if (viewParent != null) {
            viewParent.requestLayout();
        }
        if (animators != null && animators.length > 0) {
            cancelDismissAnimator();
            cancelShowAnimator();
            showAnimator = new AnimatorSet();
            showAnimator.playTogether(animators);
            showAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    showAnimator.removeAllListeners();
                }
            });
            showAnimator.start();
        }
        // The listener is told as soon as the view is attached, before any show animation has
        // ended.
        if (listener != null) {
            listener.a();
        }
        return true;
    }

    /**
     * Packed character codes that decode reads in four slices: [0, 6), [6, 12), [12, 18) and [18,
     * 23).
     */
    private static short[] stringTable = {
            8277, 8267, 8268, 8262, 8269, 8277, 316, 300, 302, 291, 298,
            279, 4027, 4011, 4009, 4004, 4013, 3985, 5322, 5319, 5339,
            5315, 5322
    };

    // XOR-decodes the slice [start, end) of the string table with the given key
    private static String decode(int start, int end, int id) {
        // end must not pass 23, the table length, or indexing the table throws.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (stringTable[start + i] ^ id);
        }
        return new String(chars);
    }
}
