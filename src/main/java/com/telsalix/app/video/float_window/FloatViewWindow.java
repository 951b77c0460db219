package com.telsalix.app.video.float_window;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.window.IWindow;
import com.kk.taurus.playerbase.window.a_2;
import com.kk.taurus.playerbase.window.b_2;

/**
 * A float window holding one content view: FloatWindowController adds it to the WindowManager with
 * the given params, and a finger drag moves it.
 */
public class FloatViewWindow extends FrameLayout implements IWindow {
    private final FloatWindowController controller;

    public FloatViewWindow(Context context, View contentView, a_2 params) {
        super(context);
        if (contentView != null) {
            addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        controller = new FloatWindowController(context, this, params);
    }

    @Override
    public void setOnWindowListener(b_2 listener) {
        controller.setListener(listener);
    }

    @Override
    public boolean isWindowShow() {
        return controller.isAttached();
    }

    @Override
    public boolean show() {
        return controller.show();
    }

    @Override
    public void close() {
        controller.dismiss();
    }

    public void setElevationShadow(int elevation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(elevation);
        }
    }

    public void setRoundRectShape(final int radius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            setClipToOutline(true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return controller.isDragging(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return controller.handleTouchMove(ev) || super.onTouchEvent(ev);
    }
}
