/*
 * Binds the tab strip and pager fields of ApiHomeMainFragment and routes clicks on the search view
 * to onViewClicked. unbind clears both fields and the click listener, and can run only once.
 */
package com.telsalix.app.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsalix.app.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ApiHomeMainFragment_ViewBinding implements Unbinder {
  /**
   * Read only through decodeString, in the slices 0–20, 20–37, 37–59 and 59–84.
   */
  private static short[] encodedChars = new short[]{7194, 7189, 7193, 7184, 7192, 7260, 7259, 7178, 7189, 7193,
          7179, 7212, 7197, 7195, 7193, 7182, 7208, 7197, 7198, 7259, 7959, 7960, 7956, 7965, 7957, 8017, 8022,
          7943, 7960, 7956, 7942, 7969, 7952, 7958, 7956, 7939, 8022, 1929, 1921, 1936, 1932, 1931, 1920, 1988,
          1987, 1931, 1930, 1970, 1933, 1921, 1939, 1959, 1928, 1933, 1927, 1935, 1921, 1920, 1987, 6878, 6901,
          6898, 6904, 6901, 6898, 6907, 6895, 6844, 6909, 6896, 6894, 6905, 6909, 6904, 6885, 6844, 6911, 6896,
          6905, 6909, 6894, 6905, 6904, 6834};

  /**
   * Gives end - start chars, where each is a table entry XOR key. For example, the slice 59 to 84
   * yields 25 chars.
   */
  private static String decodeString(int start, int end, int key) {
    char[] chars = new char[(end - start)];
    for (int i = 0; i < (end - start); i++) {
      chars[i] = (char) (encodedChars[start + i] ^ key);
    }
    return new String(chars);
  }

  private ApiHomeMainFragment target;

  /**
   * Kept so that unbind can remove the click listener it sets.
   */
  private View searchView;

  @UiThread
  public ApiHomeMainFragment_ViewBinding(final ApiHomeMainFragment target, View source) {
    this.target = target;

    target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.view_pager_tab, decodeString(0, 20, 7292), SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, decodeString(20, 37, 8049), ViewPager.class);
    // The search view is only looked up, not cast, since only its click is needed.
    searchView = Utils.findRequiredView(source, R.id.searchView, decodeString(37, 59, 2020));
    // ButterKnife's debouncing listener drops repeated taps that come in quick succession, so one
    // tap posts a single search event.
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApiHomeMainFragment target = this.target;
    // The target is set to null below, so calling unbind a second time always throws here.
    if (target == null) throw new IllegalStateException(decodeString(59, 84, 6812));
    this.target = null;

    target.viewPagerTab = null;
    target.viewPager = null;

    // Removing the listener stops the view from calling back into a fragment that has been
    // unbound.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
