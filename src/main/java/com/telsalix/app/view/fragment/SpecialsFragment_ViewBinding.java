/*
 * Fills SpecialsFragment's list and refresh-layout fields and sends clicks on the search text and
 * search icon to onViewClicked. The click listeners are ButterKnife debouncing listeners, which
 * drop rapid repeat clicks. unbind works only once: it nulls the fields, removes both click
 * listeners and forgets the views, and a second call throws.
 */
package com.telsalix.app.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsalix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SpecialsFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks this binding as used up.
     */
    private SpecialsFragment fragment;
    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View searchButton;
    private View searchIconButton;

    @UiThread
    public SpecialsFragment_ViewBinding(SpecialsFragment fragment, View source) {
        this.fragment = fragment;
        // Each lookup checks both the id and the type and fails with a message built by
        // decodeString when either does not match.
        fragment.specialsReyclerView = Utils.findRequiredViewAsType(source, R.id.specials_reyclerview, decodeString(0, 27, 6785), RecyclerView.class);
        fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, decodeString(27, 48, 8008), SmartRefreshLayout.class);
        View view = Utils.findRequiredView(source, R.id.search_text_view, decodeString(48, 70, 9905));
        searchButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        // The same message range, 48 to 70, is used for both search views.
        view = Utils.findRequiredView(source, R.id.search_icon_button, decodeString(48, 70, 9905));
        searchIconButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SpecialsFragment fragment = this.fragment;
        if (fragment == null) {
            // Reached on a second unbind; SpecialsFragment catches exceptions around its unbind
            // call.
            throw new IllegalStateException(decodeString(70, 95, 14864));
        }
        this.fragment = null;

        fragment.specialsReyclerView = null;
        fragment.refreshLayout = null;

        // Removing the listeners stops a later click from reaching a fragment whose view is gone.
        searchButton.setOnClickListener(null);
        searchButton = null;
        searchIconButton.setOnClickListener(null);
        searchIconButton = null;
    }

    /**
     * Holds the encoded messages, each read by its own index range and key.
     */
    private static short[] encodedChars = new short[]{6887, 6888, 6884, 6893, 6885, 6817, 6822, 6898, 6897, 6884, 6882, 6888, 6880, 6893, 6898, 6867, 6884, 6904, 6882, 6893, 6884, 6899, 6871, 6888, 6884, 6902, 6822, 7982, 7969, 7981, 7972, 7980, 8040, 8047, 7994, 7981, 7982, 7994, 7981, 7995, 7968, 7940, 7977, 7985, 7975, 7997, 7996, 8047, 9948, 9940, 9925, 9945, 9950, 9941, 9873, 9878, 9950, 9951, 9959, 9944, 9940, 9926, 9970, 9949, 9944, 9938, 9946, 9940, 9941, 9878, 14930, 14969, 14974, 14964, 14969, 14974, 14967, 14947, 14896, 14961, 14972, 14946, 14965, 14961, 14964, 14953, 14896, 14963, 14972, 14965, 14961, 14946, 14965, 14964, 14910};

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
