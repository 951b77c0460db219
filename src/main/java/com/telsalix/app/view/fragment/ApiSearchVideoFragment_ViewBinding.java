/*
 * Binds the fragment's recycler view and refresh layout by id from the inflated view and clears
 * them again on unbind. A missing view makes ButterKnife fail with a description decoded from a
 * slice of the array. The fragment reference is dropped on unbind, so a second unbind is rejected.
 */
package com.telsalix.app.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsalix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ApiSearchVideoFragment_ViewBinding implements Unbinder {
  private static short[] ENCODED_STRINGS = {778, 773, 777, 768, 776, 844, 843, 794, 773, 776, 777, 771, 799, 830, 777, 789, 783,
          768, 777, 798, 826, 773, 777, 795, 843, 8617, 8614, 8618, 8611, 8619, 8687, 8680, 8637, 8618, 8617, 8637,
          8618, 8636, 8615, 8579, 8622, 8630, 8608, 8634, 8635, 8680, 13874, 13849, 13854, 13844, 13849, 13854, 13847,
          13827, 13904, 13841, 13852, 13826, 13845, 13841, 13844, 13833, 13904, 13843, 13852, 13845, 13841, 13826,
          13845, 13844, 13918};
  private ApiSearchVideoFragment fragment;

  // Strings are kept XOR-encoded and decoded on use
  private static String decode(int start, int end, int key) {
    // XORs each entry of the half-open range [start, end) with the key, giving end - start chars.
    char[] chars = new char[end - start];
    for (int index = 0; index < end - start; index++) {
      chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
    }
    return new String(chars);
  }

  @UiThread
  public ApiSearchVideoFragment_ViewBinding(ApiSearchVideoFragment fragment, View source) {
    this.fragment = fragment;

    // Each binding fails at once if the id is absent or the view has another type.
    fragment.videosReyclerView = Utils.findRequiredViewAsType(source, R.id.videos_reyclerView, decode(0, 25, 876), RecyclerView.class);
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, decode(25, 46, 8655), SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApiSearchVideoFragment fragment = this.fragment;
    // fragment is nulled just below, so this throws on any repeated unbind.
    if (fragment == null) throw new IllegalStateException(decode(46, 71, 13936));
    this.fragment = null;

    fragment.videosReyclerView = null;
    fragment.refreshLayout = null;
  }
}
