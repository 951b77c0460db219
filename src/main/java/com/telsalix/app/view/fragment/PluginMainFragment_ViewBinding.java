/*
 * Binds the tab strip and the pager of a PluginMainFragment to views found in a layout, and clears
 * them again on unbind. The constructor fills the fragment's fields from the source view. unbind
 * nulls them and drops the fragment reference, so a binding can be unbound only once.
 */
package com.telsalix.app.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class PluginMainFragment_ViewBinding implements Unbinder {
    private PluginMainFragment fragment;

    @UiThread
    public PluginMainFragment_ViewBinding(PluginMainFragment fragment, View source) {
        this.fragment = fragment;
        // findRequiredViewAsType throws if the view is missing or is not of the given class; the
        // decoded string is the description it puts into that error.
        fragment.viewPagerTab = Utils.findRequiredViewAsType(source, 2131296836, decodeStrings(0, 20, 2227), SmartTabLayout.class);
        fragment.viewPager = Utils.findRequiredViewAsType(source, 2131296835, decodeStrings(20, 37, 6298), ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PluginMainFragment fragment = this.fragment;
        // A null reference means unbind already ran, so a second call throws instead of silently
        // clearing fields again.
        if (fragment == null) {
            throw new IllegalStateException(decodeStrings(37, 62, 6778));
        }
        // Dropping the reference first marks this binding as used up before the view fields are
        // cleared.
        this.fragment = null;
        fragment.viewPagerTab = null;
        fragment.viewPager = null;
    }

    /**
     * Read only through decodeStrings; each call uses its own slice and key.
     */
    private static short[] encodedStrings = {2261, 2266, 2262, 2271, 2263, 2195, 2196, 2245, 2266, 2262, 2244, 2275, 2258, 2260, 2262, 2241, 2279, 2258, 2257, 2196, 6396, 6387, 6399,
            6390, 6398, 6330, 6333, 6380, 6387, 6399, 6381, 6346, 6395, 6397, 6399, 6376, 6333, 6712, 6675, 6676, 6686, 6675, 6676, 6685, 6665, 6746, 6683, 6678, 6664, 6687, 6683, 6686,
            6659, 6746, 6681, 6678, 6687, 6683, 6664, 6687, 6686, 6740};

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
