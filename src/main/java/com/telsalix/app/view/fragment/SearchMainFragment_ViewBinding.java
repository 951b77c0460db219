/*
 * Binds SearchMainFragment's edit text and app bar fields to views in the given root and routes
 * search button clicks to the fragment's onViewClicked. The button view is kept so unbind can
 * remove its listener. Unbind clears the fragment's fields and can run once per binding.
 */
package com.telsalix.app.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.telsalix.app.R;

public class SearchMainFragment_ViewBinding implements Unbinder {
    /**
     * Source text for the decoder below; each call reads its own slice with its own key.
     */
    private static short[] $ = {9963, 9956, 9960, 9953, 9961, 9901, 9898, 9982, 9960, 9964, 9983, 9966, 9957, 9928,
            9961, 9956, 9977, 9945, 9960, 9973, 9977, 9898, 4533, 4538, 4534, 4543, 4535, 4595, 4596, 4530, 4515, 4515,
            4497, 4530, 4513, 4511, 4530, 4522, 4540, 4518, 4519, 4496, 4540, 4541, 4519, 4530, 4538, 4541, 4534, 4513,
            4596, 6017, 6025, 6040, 6020, 6019, 6024, 6092, 6091, 6019, 6018, 6074, 6021, 6025, 6043, 6063, 6016, 6021,
            6031, 6023, 6025, 6024, 6091, 14736, 14779, 14780, 14774, 14779, 14780, 14773, 14753, 14834, 14771, 14782,
            14752, 14775, 14771, 14774, 14763, 14834, 14769, 14782, 14775, 14771, 14752, 14775, 14774, 14844};
    private SearchMainFragment target;

    /**
     * Kept only so unbind can detach the click listener installed in the constructor.
     */
    private View searchButton;

    // Decodes an XOR-masked string from the table above.
    private static String $(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) ($[start + index] ^ key);
        }
        return new String(chars);
    }

    @UiThread
    public SearchMainFragment_ViewBinding(final SearchMainFragment target, View source) {
        this.target = target;

        target.searchEditText = Utils.findRequiredViewAsType(source, 2131296675, 
                $(0, 22, 9869), AppCompatEditText.class);
        target.appBarLayoutContainer = Utils.findRequiredViewAsType(source, 2131296343, 
                $(22, 51, 4563), AppBarLayout.class);
        searchButton = Utils.findRequiredView(source, R.id.search_btn, 
                $(51, 73, 6124));
        // DebouncingOnClickListener ignores further clicks until its main-thread reset runs, so
        // rapid taps start one search.
        searchButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is final so this listener can capture it; the clicked view is forwarded
                // so the fragment can switch on its ID.
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchMainFragment target = this.target;
        // A repeated unbind throws here; the fragment catches and logs it in onDestroyView.
        if (target == null) throw new IllegalStateException($(73, 98, 14802));
        this.target = null;

        target.searchEditText = null;
        target.appBarLayoutContainer = null;

        // The listener captures the fragment, so removing it stops the button from holding a
        // reference to the fragment.
        searchButton.setOnClickListener(null);
        searchButton = null;
    }
}
