/*
 * Connects UserInfoFragment's annotated fields and click handler to the views of an inflated
 * layout. The constructor finds each required view by id, casts it to the field's type and assigns
 * it into the fragment. Five views also get a DebouncingOnClickListener that forwards to
 * onViewClicked, and those views are kept in fields so unbind can remove their listeners. unbind
 * clears everything it set and works only once.
 */
package com.telsalix.app.view.fragment;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsalix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Read through decode with the same XOR scheme as the fragment; its segments become the
   * description strings passed to ButterKnife's lookup helpers.
   */
  private static short[] encodedChars = {862, 849, 861, 852, 860, 792, 799, 844, 855, 855, 852, 858, 857, 842, 799, 5775, 5760,
      5772, 5765, 5773, 5833, 5838, 5787, 5772, 5775, 5787, 5772, 5786, 5761, 5797, 5768, 5776, 5766, 5788, 5789,
      5838, 2172, 2163, 2175, 2166, 2174, 2106, 2109, 2159, 2153, 2175, 2152, 2136, 2171, 2169, 2161, 2173, 2152,
      2165, 2159, 2164, 2174, 2109, 5434, 5429, 5433, 5424, 5432, 5500, 5499, 5417, 5423, 5433, 5422, 5397, 5425,
      5437, 5435, 5433, 5386, 5429, 5433, 5419, 5499, 5500, 5437, 5426, 5432, 5500, 5425, 5433, 5416, 5428, 5427,
      5432, 5500, 5499, 5427, 5426, 5386, 5429, 5433, 5419, 5407, 5424, 5429, 5439, 5431, 5433, 5432, 5499, 3464,
      3463, 3467, 3458, 3466, 3534, 3529, 3483, 3485, 3467, 3484, 3495, 3459, 3471, 3465, 3467, 3512, 3463, 3467,
      3481, 3529, 720, 735, 723, 730, 722, 662, 657, 707, 709, 723, 708, 760, 727, 731, 723, 657, 5710, 5697,
      5709, 5700, 5708, 5640, 5647, 5725, 5723, 5709, 5722, 5732, 5703, 5711, 5724, 5697, 5701, 5709, 5647, 3149,
      3138, 3150, 3143, 3151, 3083, 3084, 3140, 3167, 3139, 3150, 3161, 3195, 3143, 3146, 3154, 3150, 3161, 3192,
      3164, 3138, 3167, 3144, 3139, 3084, 3083, 3146, 3141, 3151, 3083, 3142, 3150, 3167, 3139, 3140, 3151, 3083,
      3084, 3140, 3141, 3197, 3138, 3150, 3164, 3176, 3143, 3138, 3144, 3136, 3150, 3151, 3084, 1085, 1074, 1086,
      1079, 1087, 1147, 1148, 1076, 1071, 1075, 1086, 1065, 1035, 1079, 1082, 1058, 1086, 1065, 1032, 1068, 1074,
      1071, 1080, 1075, 1148, 1297, 1310, 1298, 1307, 1299, 1367, 1360, 1304, 1283, 1311, 1298, 1285, 1331, 1304,
      1280, 1305, 1307, 1304, 1302, 1299, 1316, 1280, 1310, 1283, 1300, 1311, 1360, 1367, 1302, 1305, 1299, 1367,
      1306, 1298, 1283, 1311, 1304, 1299, 1367, 1360, 1304, 1305, 1313, 1310, 1298, 1280, 1332, 1307, 1310, 1300,
      1308, 1298, 1299, 1360, 7774, 7761, 7773, 7764, 7772, 7704, 7711, 7767, 7756, 7760, 7773, 7754, 7804, 7767,
      7759, 7766, 7764, 7767, 7769, 7772, 7787, 7759, 7761, 7756, 7771, 7760, 7711, 1692, 1683, 1695, 1686, 1694,
      1754, 1757, 1685, 1678, 1682, 1695, 1672, 1709, 1695, 1688, 1706, 1686, 1691, 1667, 1695, 1672, 1705, 1677,
      1683, 1678, 1689, 1682, 1757, 1754, 1691, 1684, 1694, 1754, 1687, 1695, 1678, 1682, 1685, 1694, 1754, 1757,
      1685, 1684, 1708, 1683, 1695, 1677, 1721, 1686, 1683, 1689, 1681, 1695, 1694, 1757, 6180, 6187, 6183, 6190,
      6182, 6242, 6245, 6189, 6198, 6186, 6183, 6192, 6165, 6183, 6176, 6162, 6190, 6179, 6203, 6183, 6192, 6161,
      6197, 6187, 6198, 6177, 6186, 6245, 9956, 9964, 9981, 9953, 9958, 9965, 9897, 9902, 9958, 9959, 9951, 9952,
      9964, 9982, 9930, 9957, 9952, 9962, 9954, 9964, 9965, 9902, 6957, 6918, 6913, 6923, 6918, 6913, 6920, 6940,
      6991, 6926, 6915, 6941, 6922, 6926, 6923, 6934, 6991, 6924, 6915, 6922, 6926, 6941, 6922, 6923, 6977};
  /**
   * Non-null from construction until unbind; its null state is what rejects a second unbind.
   */
  private UserInfoFragment target;

  /**
   * The clickable views are kept apart from the typed fields so unbind can detach their listeners
   * even after those fields are nulled.
   */
  private View userImageTarget;

  private View otherPlayerTarget;

  private View otherDownloadTarget;

  private View otherWebPlayerTarget;

  private View logoutTarget;

  /**
   * Returns end - start chars, each being encodedChars[start + i] XOR key, e.g. decode(0, 15, k)
   * gives 15 chars; indices outside the table throw.
   */
  private static String decode(int start, int end, int key) {
    char[] chars = new char[end - start];
    for (int i = 0; i < (end - start); i++) {
      chars[i] = (char) (encodedChars[start + i] ^ key);
    }
    return new String(chars);
  }

  /**
   * Runs on the UI thread. Each lookup gets a description made from a contiguous slice of the
   * table; slices run back to back from index 0 to 425.
   */
  @UiThread
  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines the lookup and the cast for views that need no listener.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, decode(0, 15, 824), Toolbar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, decode(15, 36, 5865), SmartRefreshLayout.class);
    target.userBackground = Utils.findRequiredView(source, R.id.user_background, decode(36, 58, 2074));
    // Clickable views are looked up as plain View first, so the uncast reference can take the
    // listener and be stored.
    view = Utils.findRequiredView(source, R.id.user_image_view, decode(58, 106, 5468));
    target.userImageView = Utils.castView(view, R.id.user_image_view, decode(106, 127, 3566), AppCompatImageView.class);
    userImageTarget = view;
    // DebouncingOnClickListener hands only the click that passes its debounce check to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, decode(127, 143, 694), AppCompatTextView.class);
    target.userLogtime = Utils.findRequiredViewAsType(source, R.id.user_logtime, decode(143, 162, 5672), AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.other_player_switch, decode(162, 214, 3115));
    target.otherPlayerSwitch = Utils.castView(view, R.id.other_player_switch, decode(214, 239, 1115), Switch.class);
    otherPlayerTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_download_switch, decode(239, 293, 1399));
    target.otherDownloadSwitch = Utils.castView(view, R.id.other_download_switch, decode(293, 320, 7736), Switch.class);
    otherDownloadTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_web_player_switch, decode(320, 375, 1786));
    target.otherWebPlayerSwitch = Utils.castView(view, R.id.other_web_player_switch, decode(375, 403, 6210), Switch.class);
    otherWebPlayerTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Logout has no field in the fragment, so only the listener reference is kept.
    view = Utils.findRequiredView(source, R.id.logout, decode(403, 425, 9865));
    logoutTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and then nulls the field, so any later call throws
    // IllegalStateException.
    UserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException(decode(425, 450, 7023));
    this.target = null;

    // Nulls every view field assigned in the constructor, which is why the fragment checks
    // userBackground for null in late callbacks.
    target.toolbar = null;
    target.refreshLayout = null;
    target.userBackground = null;
    target.userImageView = null;
    target.userName = null;
    target.userLogtime = null;
    target.otherPlayerSwitch = null;
    target.otherDownloadSwitch = null;
    target.otherWebPlayerSwitch = null;

    // Removes the listeners before dropping the references, so detached views no longer forward
    // clicks to the fragment.
    userImageTarget.setOnClickListener(null);
    userImageTarget = null;
    otherPlayerTarget.setOnClickListener(null);
    otherPlayerTarget = null;
    otherDownloadTarget.setOnClickListener(null);
    otherDownloadTarget = null;
    otherWebPlayerTarget.setOnClickListener(null);
    otherWebPlayerTarget = null;
    logoutTarget.setOnClickListener(null);
    logoutTarget = null;
  }
}
