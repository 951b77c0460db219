/*
 * Assigns HomeMainFragment's bottomNavigation and viewPager from a source view in the constructor
 * and clears them in unbind. Lookups use ButterKnife's required-view utilities with decoded
 * description strings. unbind works only once: it nulls target first, so a second call throws
 * IllegalStateException with a decoded message.
 */
package com.telsalix.app.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.telsalix.app.R;

public class HomeMainFragment_ViewBinding implements Unbinder {
  private HomeMainFragment target;

  @UiThread
  public HomeMainFragment_ViewBinding(HomeMainFragment target, View source) {
    this.target = target;

    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, decrypt(0, 24, 2639), AHBottomNavigation.class);
    // A missing view, or one of another class, makes findRequiredViewAsType throw, so the layout
    // must contain both ids with these classes.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, decrypt(24, 41, 7764), AHBottomNavigationViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMainFragment target = this.target;
    if (target != null) {
      this.target = null;

      target.bottomNavigation = null;
      target.viewPager = null;
    } else {
      throw new IllegalStateException(decrypt(41, 66, 10219));
    }
  }

  /**
   * The ranges [0,24), [24,41) and [41,66) hold the three strings decoded in this class and must
   * stay within the table.
   */
  private static short[] ENCODED_CHARS = new short[] {2601,2598,2602,2595,2603,2671,2664,2605,2592,2619,2619,2592,2594,2561,2606,2617,2598,2600,2606,2619,2598,2592,2593,2664,7730,7741,7729,7736,7728,7796,7795,7714,7741,7729,7715,7684,7733,7731,7729,7718,7795,10153,10114,10117,10127,10114,10117,10124,10136,10187,10122,10119,10137,10126,10122,10127,10130,10187,10120,10119,10126,10122,10137,10126,10127,10181};

  // Decodes the slice [start, end) of ENCODED_CHARS with an XOR key.
  private static String decrypt(int start, int end, int key) {
    char[] charArray = new char[(end - start)];
    for (int i = 0; i < end - start; i++) {
      charArray[i] = (char) (ENCODED_CHARS[start + i] ^ key);
    }
    return new String(charArray);
  }
}
