/*
 * Binds a SearchHistoryFragment's recycler view field to a view found in the given root view, and
 * clears that field again on unbind. The constructor does the lookup once; unbind can then run
 * once, after which the binding holds no target.
 */
package com.telsalix.app.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchHistoryFragment_ViewBinding implements Unbinder {
    /**
     * Each string the decoder builds is its own slice of this table with its own key, so entries
     * must not be shifted or reordered.
     */
    private static short[] $ = {8701, 8690, 8702, 8695, 8703, 8635, 8636, 8680, 8702, 8698, 8681, 8696, 8691, 8659,
            8690, 8680, 8687, 8692, 8681, 8674, 8649, 8702, 8674, 8696, 8695, 8702, 8681, 8653, 8690, 8702, 8684, 8636,
            14046, 14069, 14066, 14072, 14069, 14066, 14075, 14063, 14012, 14077, 14064, 14062, 14073, 14077, 14072,
            14053, 14012, 14079, 14064, 14073, 14077, 14062, 14073, 14072, 14002};
    private SearchHistoryFragment target;

    // Decodes an XOR-masked string from the table above.
    private static String $(int start, int end, int key) {
        // Output length is end minus start; end must not pass the table length or the read fails.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) ($[start + index] ^ key);
        }
        return new String(chars);
    }

    @UiThread
    public SearchHistoryFragment_ViewBinding(SearchHistoryFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or is not a RecyclerView, so a
        // broken layout fails here at bind time.
        target.searchHistoryReyclerView = Utils.findRequiredViewAsType(source, 2131296680, 
                $(0, 32, 8603), RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchHistoryFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding must be unbound
        // only once.
        if (target == null) throw new IllegalStateException($(32, 57, 13980));
        this.target = null;

        // The local copy keeps the fragment reachable for this reset after the field itself has
        // been dropped.
        target.searchHistoryReyclerView = null;
    }
}
