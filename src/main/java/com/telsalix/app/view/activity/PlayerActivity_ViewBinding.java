/*
 * Fills six view fields of a PlayerActivity from a root view and clears them again on unbind. The
 * constructor does every lookup at once. Each lookup gets a decoded description, which Butter
 * Knife's Utils uses in its error when the id is missing or the view has another type. unbind may
 * run only once per binding.
 */
package com.telsalix.app.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.telsalix.app.R;
import com.telsalix.app.view.view.VideoWeb;

public class PlayerActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private PlayerActivity target;

  // 加密字符串
  private static short[] encodedStrings = {6735, 6720, 6732, 6725, 6733, 6665, 6670, 6728, 6745, 6745, 6763, 6728, 6747, 6670,
          2865, 2878, 2866, 2875, 2867, 2935, 2928, 2849, 2872, 2867, 2823, 2875, 2870, 2862, 2866, 2853, 2821, 2866,
          2868, 2862, 2868, 2875, 2866, 2853, 2928, 66, 77, 65, 72, 64, 4, 3, 73, 114, 77, 64, 65, 75, 114, 77, 65,
          83, 3, 4084, 4091, 4087, 4094, 4086, 4018, 4021, 4064, 4087, 4094, 4083, 4070, 4091, 4068, 4087, 4062, 4083,
          4075, 4093, 4071, 4070, 4045, 4069, 4087, 4080, 4021, 6174, 6161, 6173, 6164, 6172, 6232, 6239, 6158, 6161,
          6172, 6173, 6167, 6190, 6161, 6173, 6159, 6206, 6154, 6169, 6165, 6173, 6196, 6169, 6145, 6167, 6157, 6156,
          6239, 4523, 4516, 4520, 4513, 4521, 4589, 4586, 4539, 4516, 4521, 4520, 4514, 4506, 4520, 4527, 4586, 6791,
          6828, 6827, 6817, 6828, 6827, 6818, 6838, 6885, 6820, 6825, 6839, 6816, 6820, 6817, 6844, 6885, 6822, 6825,
          6816, 6820, 6839, 6816, 6817, 6891};

  /**
   * 解密方法
   */
  private static String decodeString(int start, int end, int key) {
    // Same XOR scheme as the other bindings: each short in [start, end) is XOR-ed with key and
    // cast to a char.
    char[] strings = new char[end - start];
    for (int i = 0; i < (end - start); i++) {
      strings[i] = ((char) (encodedStrings[(start + i)] ^ key));
    }
    return new String(strings);
  }

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
    this.target = target;

    // Lookups run in this order, so a missing or mistyped view aborts the constructor partway and
    // leaves the earlier fields already set.
    target.appBar = Utils.findRequiredViewAsType(source,R.id.appBar, decodeString(0, 14, 6697), AppBarLayout.class);

    target.vodPlayerRecycler = Utils.findRequiredViewAsType(source, R.id.vodPlayerRecycler, decodeString(14, 39, 2903), RecyclerView.class);

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.mVideoView, decodeString(39, 57, 36), FrameLayout.class);

    target.relativeLayout_web = Utils.findRequiredViewAsType(source,  R.id.relativeLayout_web, decodeString(57, 83, 3986), RelativeLayout.class);

    target.videoViewFrameLayout = Utils.findRequiredViewAsType(source,  R.id.videoViewFrameLayout, decodeString(83, 111, 6264), FrameLayout.class);

    target.videoWeb = Utils.findRequiredViewAsType(source, R.id.videoWeb, decodeString(111, 127, 4557), VideoWeb.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerActivity target = this.target;
    // A second call finds the target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException(decodeString(127, 152, 6853));
    // Cleared before the fields so the binding stops holding the activity even if a later step
    // fails.
    this.target = null;

    // Nulling each field lets the activity drop its view references after unbind.
    target.appBar = null;
    target.vodPlayerRecycler = null;
    target.mVideoView = null;
    target.relativeLayout_web = null;
    target.videoViewFrameLayout = null;
    target.videoWeb = null;
  }
}
