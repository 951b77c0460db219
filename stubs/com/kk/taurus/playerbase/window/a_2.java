// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only the members this app calls, under the obfuscated names the app uses.
package com.kk.taurus.playerbase.window;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

/** FloatWindowParams: WindowManager.LayoutParams values for a float window. */
public class a_2 {

    private int windowType = WindowManager.LayoutParams.TYPE_APPLICATION;
    private int gravity = Gravity.TOP | Gravity.START;
    private int format = PixelFormat.RGBA_8888;
    private int flag = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    private int x;
    private int y;
    private int width = WindowManager.LayoutParams.WRAP_CONTENT;
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;
    private boolean defaultAnimation;

    /** setWindowType. */
    public a_2 c(int type) {
        windowType = type;
        return this;
    }

    /** setX. */
    public a_2 d(int x) {
        this.x = x;
        return this;
    }

    /** setY. */
    public a_2 e(int y) {
        this.y = y;
        return this;
    }

    /** setWidth. */
    public a_2 b(int width) {
        this.width = width;
        return this;
    }

    /** setHeight. */
    public a_2 a(int height) {
        this.height = height;
        return this;
    }

    /** getWindowType. */
    public int f() {
        return windowType;
    }

    /** getGravity. */
    public int c() {
        return gravity;
    }

    /** getFormat. */
    public int b() {
        return format;
    }

    /** getFlag. */
    public int a() {
        return flag;
    }

    /** getWidth. */
    public int e() {
        return width;
    }

    /** getHeight. */
    public int d() {
        return height;
    }

    /** getX. */
    public int g() {
        return x;
    }

    /** getY. */
    public int h() {
        return y;
    }

    /** isDefaultAnimation: fade the window in and out. */
    public boolean i() {
        return defaultAnimation;
    }
}
