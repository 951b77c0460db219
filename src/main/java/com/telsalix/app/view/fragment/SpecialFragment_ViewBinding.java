/*
 * Fills SpecialFragment's three bound view fields from the inflated layout and clears them again.
 * The constructor looks up each view by id and type through ButterKnife's Utils, which fails with
 * a message built by decodeString when a view is missing or has the wrong type. unbind works only
 * once: it drops the fragment reference and then nulls the fields, so a second call throws.
 */
package com.telsalix.app.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsalix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SpecialFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks a binding that has already been unbound.
     */
    private SpecialFragment fragment;

    @UiThread
    public SpecialFragment_ViewBinding(SpecialFragment fragment, View source) {
        this.fragment = fragment;
        fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, decodeString(0, 15, 91), Toolbar.class);
        fragment.specialRecyclerView = Utils.findRequiredViewAsType(source, R.id.special_recycler_view, decodeString(15, 42, 6527), RecyclerView.class);
        fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, decodeString(42, 63, 443), SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SpecialFragment fragment = this.fragment;
        if (fragment == null) {
            // A second unbind ends here, which is why the fragment catches exceptions around
            // unbinding.
            throw new IllegalStateException(decodeString(63, 88, 16370));
        }
        // Cleared before the fields, so the one-shot check holds even if a later step fails.
        this.fragment = null;

        fragment.toolbar = null;
        fragment.specialRecyclerView = null;
        fragment.refreshLayout = null;
    }

    /**
     * Holds the lookup and error messages as encoded chars; each decodeString call picks its own
     * range and key.
     */
    private static short[] encodedChars = new short[]{61, 50, 62, 55, 63, 123, 124, 47, 52, 52, 55, 57, 58, 41, 124, 6425, 6422, 6426, 6419, 6427, 6495, 6488, 6412, 6415, 6426, 6428, 6422, 6430, 6419, 6445, 6426, 6428, 6406, 6428, 6419, 6426, 6413, 6441, 6422, 6426, 6408, 6488, 477, 466, 478, 471, 479, 411, 412, 457, 478, 477, 457, 478, 456, 467, 503, 474, 450, 468, 462, 463, 412, 16304, 16283, 16284, 16278, 16283, 16284, 16277, 16257, 16338, 16275, 16286, 16256, 16279, 16275, 16278, 16267, 16338, 16273, 16286, 16279, 16275, 16256, 16279, 16278, 16348};

    /**
     * Char k is entry i + k XORed with i3, for i2 - i chars.
     */
    private static String decodeString(int i, int i2, int i3) {
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedChars[i + i4] ^ i3);
        }
        return new String(cArr);
    }
}
