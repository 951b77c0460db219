/*
 * Binds the recycler view and refresh layout of a videos fragment's layout onto its fields, and
 * clears them again. The constructor finds each view by id in the source view, and ButterKnife's
 * required lookup throws when a view is missing. unbind clears the stored fragment first, then
 * nulls both fields.
 */
package com.telsalix.app.view.fragment.xxys;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsalix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class XXVideosFragment_ViewBinding implements Unbinder {
  // XOR-encoded string table, read through decode()
  private static short[] encoded = {9903, 9888, 9900, 9893, 9901, 9961, 9966, 9919, 9888, 9901, 9900, 9894, 9914, 9883,
      9900, 9904, 9898, 9893, 9900, 9915, 9887, 9888, 9900, 9918, 9966, 9503, 9488, 9500, 9493, 9501, 9561, 9566,
      9483, 9500, 9503, 9483, 9500, 9482, 9489, 9525, 9496, 9472, 9494, 9484, 9485, 9566, 12728, 12691, 12692,
      12702, 12691, 12692, 12701, 12681, 12762, 12699, 12694, 12680, 12703, 12699, 12702, 12675, 12762, 12697,
      12694, 12703, 12699, 12680, 12703, 12702, 12756};
  private XXVideosFragment target;

  /**
   * Each output character is the table entry at start + offset XORed with key. The range must lie
   * inside the table.
   */
  private static String decode(int start, int end, int key) {
    char[] chars = new char[end - start];
    for (int index = 0; index < end - start; index++) {
      chars[index] = (char) (encoded[start + index] ^ key);
    }
    return new String(chars);
  }

  @UiThread
  public XXVideosFragment_ViewBinding(XXVideosFragment target, View source) {
    this.target = target;

    target.videosReyclerView = Utils.findRequiredViewAsType(source, R.id.videosReyclerView, decode(0, 25, 9929), RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, decode(25, 46, 9593), SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XXVideosFragment target = this.target;
    // Because the line below clears target, a second unbind on the same binding throws here.
    if (target == null) throw new IllegalStateException(decode(46, 71, 12794));
    this.target = null;

    target.videosReyclerView = null;
    target.refreshLayout = null;
  }
}
