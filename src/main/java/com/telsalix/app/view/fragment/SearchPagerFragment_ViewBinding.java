/*
 * Binds SearchPagerFragment's tab strip and pager fields to views in the given root and clears
 * them on unbind. The fragment's BindView annotations name the same IDs. Each lookup fails if its
 * view is absent or has another type.
 */
package com.telsalix.app.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class SearchPagerFragment_ViewBinding implements Unbinder {
    /**
     * Text for the decoder; each call fixes its slice by start, end and key.
     */
    private static short[] $ = {4958, 4945, 4957, 4948, 4956, 4888, 4895, 4942, 4945, 4957, 4943, 4968, 4953, 4959,
            4957, 4938, 4972, 4953, 4954, 4895, 4737, 4750, 4738, 4747, 4739, 4807, 4800, 4753, 4750, 4738, 4752, 4791,
            4742, 4736, 4738, 4757, 4800, 11803, 11824, 11831, 11837, 11824, 11831, 11838, 11818, 11897, 11832, 11829,
            11819, 11836, 11832, 11837, 11808, 11897, 11834, 11829, 11836, 11832, 11819, 11836, 11837, 11895};
    private SearchPagerFragment target;

    // Decodes an XOR-masked string from the table above.
    private static String $(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) ($[start + index] ^ key);
        }
        return new String(chars);
    }

    @UiThread
    public SearchPagerFragment_ViewBinding(SearchPagerFragment target, View source) {
        this.target = target;

        // Both lookups throw on a missing or mistyped view, so a layout change shows up when the
        // fragment binds.
        target.viewPagerTab = Utils.findRequiredViewAsType(source, 2131296836, 
                $(0, 20, 4920), SmartTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, 2131296835, 
                $(20, 37, 4839), ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchPagerFragment target = this.target;
        // Unbind is one-shot: target is nulled next, so a second call throws here.
        if (target == null) throw new IllegalStateException($(37, 62, 11865));
        this.target = null;

        target.viewPagerTab = null;
        target.viewPager = null;
    }
}
