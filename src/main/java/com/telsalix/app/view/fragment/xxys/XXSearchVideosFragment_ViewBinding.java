/*
 * Binds three views from an inflated layout onto the fields of a search-videos fragment, and
 * clears them again. The constructor looks up each view by id in the source view and casts it to
 * the field's type; ButterKnife's required lookup throws when a view is missing. unbind first
 * drops the held fragment reference and then nulls the three fields, so each binding can be
 * unbound only once.
 */
package com.telsalix.app.view.fragment.xxys;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsalix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class XXSearchVideosFragment_ViewBinding implements Unbinder {
  // XOR-encoded string table, read through decode()
  private static short[] encoded = {5358, 5345, 5357, 5348, 5356, 5288, 5295, 5374, 5345, 5356, 5357, 5351, 5371, 5338,
      5357, 5361, 5355, 5348, 5357, 5370, 5342, 5345, 5357, 5375, 5295, 7421, 7410, 7422, 7415, 7423, 7355, 7356,
      7401, 7422, 7421, 7401, 7422, 7400, 7411, 7383, 7418, 7394, 7412, 7406, 7407, 7356, 3752, 3751, 3755, 3746,
      3754, 3822, 3817, 3769, 3755, 3756, 3768, 3751, 3755, 3769, 3773, 3740, 3755, 3746, 3759, 3770, 3751, 3768,
      3755, 3714, 3759, 3767, 3745, 3771, 3770, 3817, 14212, 14255, 14248, 14242, 14255, 14248, 14241, 14261,
      14310, 14247, 14250, 14260, 14243, 14247, 14242, 14271, 14310, 14245, 14250, 14243, 14247, 14260, 14243,
      14242, 14312};
  private XXSearchVideosFragment target;

  /**
   * Builds a string of end - start characters, where each one is the table entry at start + offset
   * XORed with key. start must not exceed end, and end must stay within the table length, or
   * sizing or indexing the array throws.
   */
  private static String decode(int start, int end, int key) {
    char[] chars = new char[end - start];
    for (int index = 0; index < end - start; index++) {
      chars[index] = (char) (encoded[start + index] ^ key);
    }
    return new String(chars);
  }

  @UiThread
  public XXSearchVideosFragment_ViewBinding(XXSearchVideosFragment target, View source) {
    // The reference is kept only so unbind can reach the same fragment later.
    this.target = target;

    target.videosReyclerView = Utils.findRequiredViewAsType(source, 2131296688, decode(0, 25, 5256), RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, decode(25, 46, 7323), SmartRefreshLayout.class);
    target.webviewsRelativeLayout = Utils.findRequiredViewAsType(source, R.id.webviewsRelativeLayout, decode(46, 76, 3790), RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XXSearchVideosFragment target = this.target;
    // A second call finds target already null, because the line below cleared it on the first
    // call, and throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException(decode(76, 101, 14278));
    this.target = null;

    target.videosReyclerView = null;
    target.refreshLayout = null;
    target.webviewsRelativeLayout = null;
  }
}
