// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only the members this app calls, under the obfuscated names the app uses.
package com.kk.taurus.playerbase.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

/** Holds the render view (0 = TextureView, 1 = SurfaceView) and sizes it by the aspect ratio and the video size. */
public class RenderBox extends ViewGroup {

    public static final int TYPE_TEXTURE = 0;
    public static final int TYPE_SURFACE = 1;

    /** Gets the surface (TextureView) or holder (SurfaceView) while it exists, null when it goes. */
    public interface SurfaceCallback {
        void onSurface(Surface surface);

        void onHolder(SurfaceHolder holder);
    }

    private View renderView;
    private int type = -1;
    private a_2 ratio = a_2.e;
    private int videoWidth;
    private int videoHeight;
    private SurfaceCallback callback;
    private Surface surface;
    private SurfaceHolder holder;

    public RenderBox(Context context) {
        super(context);
    }

    public void setCallback(SurfaceCallback callback) {
        this.callback = callback;
        if (callback == null) return;
        if (surface != null) callback.onSurface(surface);
        if (holder != null) callback.onHolder(holder);
    }

    public void setRenderType(int renderType) {
        if (renderType == type && renderView != null) return;
        releaseSurface();
        removeAllViews();
        type = renderType;
        if (renderType == TYPE_SURFACE) {
            SurfaceView view = new SurfaceView(getContext());
            view.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder h) {
                    holder = h;
                    if (callback != null) callback.onHolder(h);
                }

                @Override
                public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder h) {
                    holder = null;
                    if (callback != null) callback.onHolder(null);
                }
            });
            renderView = view;
        } else {
            TextureView view = new TextureView(getContext());
            view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
                    surface = new Surface(st);
                    if (callback != null) callback.onSurface(surface);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                    releaseSurface();
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture st) {
                }
            });
            renderView = view;
        }
        addView(renderView);
    }

    private void releaseSurface() {
        if (surface != null) {
            if (callback != null) callback.onSurface(null);
            surface.release();
            surface = null;
        }
        if (holder != null) {
            if (callback != null) callback.onHolder(null);
            holder = null;
        }
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    public void setAspectRatio(a_2 aspectRatio) {
        ratio = aspectRatio == null ? a_2.e : aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        if (renderView == null) return;
        int[] size = childSize(w, h);
        renderView.measure(MeasureSpec.makeMeasureSpec(size[0], MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size[1], MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (renderView == null) return;
        int cw = renderView.getMeasuredWidth();
        int ch = renderView.getMeasuredHeight();
        int left = (r - l - cw) / 2;
        int top = (b - t - ch) / 2;
        renderView.layout(left, top, left + cw, top + ch);
    }

    /** The render view's size in a w x h box. */
    int[] childSize(int w, int h) {
        switch (ratio) {
            case a:
                return box(w, h, 16, 9);
            case b:
                return box(w, h, 4, 3);
            case c:
                return new int[]{w, h};
            default:
                break;
        }
        if (videoWidth <= 0 || videoHeight <= 0) return new int[]{w, h};
        if (ratio == a_2.f) return new int[]{videoWidth, videoHeight};
        double sx = (double) w / videoWidth;
        double sy = (double) h / videoHeight;
        double s = ratio == a_2.d ? Math.max(sx, sy) : Math.min(sx, sy);
        return new int[]{(int) Math.round(videoWidth * s), (int) Math.round(videoHeight * s)};
    }

    private static int[] box(int w, int h, int rw, int rh) {
        if ((long) w * rh > (long) h * rw) return new int[]{h * rw / rh, h};
        return new int[]{w, w * rh / rw};
    }
}
