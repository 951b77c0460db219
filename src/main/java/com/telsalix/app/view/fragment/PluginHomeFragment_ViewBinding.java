/*
 * Connects PluginHomeFragment's three annotated view fields to views found in the inflated layout,
 * and sets them back to null on unbind. A missing or wrong-typed view makes the constructor throw,
 * and a second unbind throws.
 */
package com.telsalix.app.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsalix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PluginHomeFragment_ViewBinding implements Unbinder {
    /**
     * XOR table for the description texts passed to ButterKnife and for the unbind error message.
     */
    private static short[] encodedChars = {9938, 9949, 9937, 9944, 9936, 9876, 9875, 9948, 9947, 9945, 9937, 9958, 9937, 9933, 9943, 9944, 9937, 9926, 9954, 9949, 9937, 9923, 9875, 7856, 7871, 7859, 7866, 7858, 7926, 7921, 7844, 7859, 7856, 7844, 7859, 7845, 7870, 7834, 7863, 7855, 7865, 7843, 7842, 7921, 4917, 4922, 4918, 4927, 4919, 4979, 4980, 4897, 4918, 4927, 4914, 4903, 4922, 4901, 4918, 4895, 4914, 4906, 4924, 4902, 4903, 4876, 4900, 4918, 4913, 4980, 7520, 7499, 7500, 7494, 7499, 7500, 7493, 7505, 7426, 7491, 7502, 7504, 7495, 7491, 7494, 7515, 7426, 7489, 7502, 7495, 7491, 7504, 7495, 7494, 7436};
    private PluginHomeFragment target;

    /**
     * Same XOR scheme as the fragment's decode, applied to this class's own table.
     */
    private static String decode(int st, int ed, int ky) {
        char[] cbuf = new char[ed - st];
        for (int i = 0; i < ed - st; i++) {
            cbuf[i] = (char) ((int) encodedChars[st + i] ^ ky);
        }
        return new String(cbuf);
    }

    @UiThread
    public PluginHomeFragment_ViewBinding(PluginHomeFragment target, View source) {
        this.target = target;
        // Each lookup requires the view to exist with the given type; otherwise ButterKnife
        // throws, using the decoded description in its message.
        target.homeReyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home, decode(0, 23, 9908), RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, decode(23, 44, 7894), SmartRefreshLayout.class);
        target.relativeLayout_web = Utils.findRequiredViewAsType(source, R.id.relativeLayout_web, decode(44, 70, 4947), RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PluginHomeFragment target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) {
            throw new IllegalStateException(decode(70, 95, 7458));
        } else {
            // Clearing target first makes any later call hit the check above.
            this.target = null;
            target.homeReyclerView = null;
            target.refreshLayout = null;
            target.relativeLayout_web = null;
        }
    }
}
