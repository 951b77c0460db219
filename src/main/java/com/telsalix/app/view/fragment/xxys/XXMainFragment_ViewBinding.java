/*
 * Binds XXMainFragment's tab layout and pager by id, and wires the search area's clicks to
 * onViewClicked through a DebouncingOnClickListener, which ignores repeated clicks that arrive in
 * quick succession. The search view is kept in a field so that unbind can remove its listener;
 * unbind then clears the fragment's bound fields and this binding's target.
 */
package com.telsalix.app.view.fragment.xxys;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsalix.app.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class XXMainFragment_ViewBinding implements Unbinder {
    private XXMainFragment target;

    private View searchLayout;

    @UiThread
    public XXMainFragment_ViewBinding(final XXMainFragment target, View source) {
        this.target = target;

        target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, decode(0,20,2490), SmartTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, decode(20,37,5696), ViewPager.class);
        // findRequiredView throws if the id is absent; the decoded string describes the field in
        // that error.
        searchLayout = Utils.findRequiredView(source, R.id.search_layout, decode(37,59,10204));
        searchLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // target is final so that the anonymous listener can reach it; each debounced
                // click is passed on with the clicked view.
                target.onViewClicked(view);
            }
        });
    }

    private static short[] encodedStrings = {2524, 2515, 2527, 2518, 2526, 2458, 2461, 2508, 2515, 2527, 2509, 2538, 2523, 2525,
            2527, 2504, 2542, 2523, 2520, 2461, 5670, 5673, 5669, 5676, 5668, 5728, 5735, 5686, 5673, 5669, 5687, 5648,
            5665, 5671, 5669, 5682, 5735, 10161, 10169, 10152, 10164, 10163, 10168, 10236, 10235, 10163, 10162, 10122,
            10165, 10169, 10155, 10143, 10160, 10165, 10175, 10167, 10169, 10168, 10235, 12731, 12688, 12695, 12701,
            12688, 12695, 12702, 12682, 12761, 12696, 12693, 12683, 12700, 12696, 12701, 12672, 12761, 12698, 12693,
            12700, 12696, 12683, 12700, 12701, 12759};

    // Decodes an XOR-obfuscated string stored in encodedStrings.
    private static String decode(int start,int end,int key){
      String newString = "";
      // Builds the result one char at a time from encodedStrings[start, end), each entry XORed
      // with key.
      for( int i=0;i<end-start;i++ ){
        newString=newString+((char)(encodedStrings[i+start] ^ key));
      }

      return newString;
    }
    @Override
    @CallSuper
    public void unbind() {
        XXMainFragment target = this.target;
        // Calling unbind a second time throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException(decode(59,84,12793));
        this.target = null;

        target.viewPagerTab = null;
        target.viewPager = null;

        // Removing the listener means the search view no longer holds the fragment through this
        // binding.
        searchLayout.setOnClickListener(null);
        searchLayout = null;
    }
}
