/*
 * Binds the fragment's view fields to views found by id under a given root and wires the button's
 * click to onViewClicked. The constructor fills five fields and keeps the button as sourceView.
 * unbind nulls target first, so a second call throws, then clears each field and detaches the
 * click listener. Each lookup passes a description string that decrypt decodes from a slice of
 * encodedStrings with its own mask.
 */
package com.telsalix.app.view.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PublicPluginsFragment_ViewBinding implements Unbinder {
    /**
     * Masked codes read by decrypt in consecutive index ranges, from 0 up to 199, one range per
     * lookup and one for the unbind error.
     */
    private static short[] encodedStrings = {9221, 9226, 9222, 9231, 9223, 9283, 9284, 9235, 9231, 9238, 9220, 9226, 9229, 9265, 9222, 9242, 9216, 9231, 9222, 9233, 9269, 9226, 9222, 9236, 9284, 8939, 8932, 8936, 8929, 8937, 8877, 8874, 8959, 8936, 8939, 8959, 8936, 8958, 8933, 8897, 8940, 8948, 8930, 8952, 8953, 8874, 3807, 3792, 3804, 3797, 3805, 3737, 3742, 3796, 3800, 3792, 3799, 3834, 3798, 3799, 3786, 3789, 3787, 3800, 3792, 3799, 3789, 3829, 3800, 3776, 3798, 3788, 3789, 3742, 3941, 3946, 3942, 3951, 3943, 3875, 3876, 3952, 3959, 3938, 3953, 3959, 3915, 3948, 3950, 3942, 3918, 3938, 3946, 3949, 3909, 3953, 3938, 3940, 3950, 3942, 3949, 3959, 3876, 3875, 3938, 3949, 3943, 3875, 3950, 3942, 3959, 3947, 3948, 3943, 3875, 3876, 3948, 3949, 3925, 3946, 3942, 3956, 3904, 3951, 3946, 3936, 3944, 3942, 3943, 3876, 9426, 9437, 9425, 9432, 9424, 9364, 9363, 9415, 9408, 9429, 9414, 9408, 9468, 9435, 9433, 9425, 9465, 9429, 9437, 9434, 9458, 9414, 9429, 9427, 9433, 9425, 9434, 9408, 9363, 7859, 7868, 7856, 7865, 7857, 7925, 7922, 7841, 7866, 7866, 7865, 7863, 7860, 7847, 7922, 10429, 10390, 10385, 10395, 10390, 10385, 10392, 10380, 10463, 10398, 10387, 10381, 10394, 10398, 10395, 10374, 10463, 10396, 10387, 10394, 10398, 10381, 10394, 10395, 10449};
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private PublicPluginsFragment target;
    /**
     * Holds the button so that unbind can remove its click listener.
     */
    private View sourceView;

    @UiThread
    public PublicPluginsFragment_ViewBinding(PublicPluginsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another type; the
        // decoded string is the description used in that error.
        target.pluginReyclerView = Utils.findRequiredViewAsType(source, com.telsalix.app.R.id.pluginRecyclerView, decrypt(0, 25, 9315), RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, com.telsalix.app.R.id.refreshLayout, decrypt(25, 46, 8845), SmartRefreshLayout.class);
        target.mainConstraintLayout = Utils.findRequiredViewAsType(source, com.telsalix.app.R.id.mainConstraintLayout, decrypt(46, 74, 3769), ConstraintLayout.class);
        // Looked up untyped first because the same view is both cast into the field and kept in
        // sourceView.
        View view = Utils.findRequiredView(source, com.telsalix.app.R.id.startHomeMainFragment, decrypt(74, 130, 3843));
        target.startHomeMainFragment = Utils.castView(view, com.telsalix.app.R.id.startHomeMainFragment, decrypt(130, 159, 9396), Button.class);
        sourceView = view;
        // DebouncingOnClickListener ignores clicks that follow too closely on one another, so a
        // burst of taps posts one event.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, com.telsalix.app.R.id.toolbar, decrypt(159, 174, 7893), Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublicPluginsFragment target = this.target;
        // A second unbind reaches this throw; the fragment's onDestroyView catches and prints it.
        if (target == null) throw new IllegalStateException(decrypt(174, 199, 10495));
        this.target = null;

        target.pluginReyclerView = null;
        target.refreshLayout = null;
        target.mainConstraintLayout = null;
        target.startHomeMainFragment = null;
        target.toolbar = null;

        // Removing the listener drops the anonymous class's captured reference to target.
        sourceView.setOnClickListener(null);
        sourceView = null;
    }

    private static String decrypt(int startIndex, int endIndex, int mask) {
        // Same XOR slice decoding as in the fragment; endIndex must stay within the array.
        char[] chars = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; i++) {
            chars[i] = (char) (encodedStrings[startIndex + i] ^ mask);
        }
        return new String(chars);
    }
}
