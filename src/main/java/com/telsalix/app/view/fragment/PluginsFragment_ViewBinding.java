/*
 * Binds the four views of a PluginsFragment layout (the list, the refresh layout, the main
 * container and the toolbar) to the fragment's fields, and clears them on unbind. The constructor
 * must run before the fragment uses any of these fields. After unbind, the fields are null and a
 * second unbind throws.
 */
package com.telsalix.app.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsalix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PluginsFragment_ViewBinding implements Unbinder {
    private PluginsFragment fragment;

    @UiThread
    public PluginsFragment_ViewBinding(PluginsFragment fragment, View source) {
        this.fragment = fragment;
        // findRequiredViewAsType throws if a view is missing or of another class; each decoded
        // string is the description that goes into that error.
        fragment.pluginReyclerView = Utils.findRequiredViewAsType(source, R.id.pluginReyclerView, decodeStrings(0, 25, 8187), RecyclerView.class);
        fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, decodeStrings(25, 46, 4541), SmartRefreshLayout.class);
        fragment.mainConstraintLayout = Utils.findRequiredViewAsType(source, R.id.mainConstraintLayout, decodeStrings(46, 74, 8097), ConstraintLayout.class);
        fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, decodeStrings(74, 89, 8601), Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PluginsFragment fragment = this.fragment;
        // A null reference means this binding was already unbound, so repeating the call throws.
        if (fragment == null) {
            throw new IllegalStateException(decodeStrings(89, 114, 13174));
        }
        // Dropping the fragment reference marks this binding as used up; the four view fields are
        // then cleared.
        this.fragment = null;
        fragment.pluginReyclerView = null;
        fragment.refreshLayout = null;
        fragment.mainConstraintLayout = null;
        fragment.toolbar = null;
    }

    /**
     * Read only through decodeStrings; each call takes its own slice with its own key.
     */
    private static short[] encodedStrings = {8093, 8082, 8094, 8087, 8095, 8155, 8156, 8075, 8087, 8078, 8092, 8082, 8085, 8105, 8094, 8066, 8088, 8087, 8094, 8073, 8109, 8082, 8094, 8076, 8156, 4571, 4564,
            4568, 4561, 4569, 4509, 4506, 4559, 4568, 4571, 4559, 4568, 4558, 4565, 4593, 4572, 4548, 4562, 4552, 4553, 4506, 8135, 8136, 8132, 8141, 8133, 8065, 8070, 8140, 8128, 8136, 8143,
            8162, 8142, 8143, 8146, 8149, 8147, 8128, 8136, 8143, 8149, 8173, 8128, 8152, 8142, 8148, 8149, 8070, 8703, 8688, 8700, 8693, 8701, 8633, 8638, 8685, 8694, 8694, 8693, 8699, 8696,
            8683, 8638, 13108, 13087, 13080, 13074, 13087, 13080, 13073, 13061, 13142, 13079, 13082, 13060, 13075, 13079, 13074, 13071, 13142, 13077, 13082, 13075, 13079, 13060, 13075, 13074, 13144};

    // XOR-decodes a slice of encodedStrings with the given key
    private static String decodeStrings(int start, int end, int key) {
        // Produces end - start characters; both bounds must lie within encodedStrings.
        char[] result = new char[end - start];
        for (int k = 0; k < end - start; k++) {
            result[k] = (char) (encodedStrings[start + k] ^ key);
        }
        return new String(result);
    }
}
