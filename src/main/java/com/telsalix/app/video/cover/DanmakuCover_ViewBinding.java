/*
 * Connects DanmakuCover's mDanmakuView field to the view with id danmaku_view inside the inflated
 * source view. The constructor looks up the required view and assigns it, and unbind clears both
 * the field and this binding's target.
 */
package com.telsalix.app.video.cover;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsalix.app.R;

import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmakuCover_ViewBinding implements Unbinder {
  private DanmakuCover target;

  @UiThread
  public DanmakuCover_ViewBinding(DanmakuCover target, View source) {
    this.target = target;

    // Throws if the source has no view with this id or the view is not a DanmakuView.
    target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.danmaku_view, decode(0,20, 1037), DanmakuView.class);
  }

  private static short[] cipherTable = {1131, 1124, 1128, 1121, 1129, 1069, 1066, 1120, 1097, 1132, 1123, 1120,
      1132, 1126, 1144, 1115, 1124, 1128, 1146, 1066, 7555, 7592, 7599, 7589, 7592, 7599, 7590, 7602, 7649,
      7584, 7597, 7603, 7588, 7584, 7589, 7608, 7649, 7586, 7597, 7588, 7584, 7603, 7588, 7589, 7663};

  /**
   * Same XOR scheme as the cover's decode, over this class's own table.
   */
  private static String decode(int start, int stop, int key) {
    char[] src = new char[stop - start];
    for (int i = 0; i < src.length; i++) {
      src[i] = (char) (cipherTable[start + i] ^ key);
    }
    return new String(src);
  }

  @Override
  @CallSuper
  public void unbind() {
    DanmakuCover target = this.target;
    // A second unbind throws, because the target is cleared just below.
    if (target == null) throw new IllegalStateException(decode(20,45, 7617));
    this.target = null;

    target.mDanmakuView = null;
  }
}
