/*
 * Connects an UPNPActivity to its layout. The toolbar and play image go into activity fields. Four
 * images (play, stop, volume down and volume up) get debounced click listeners that all forward to
 * the single onViewClicked, which must tell them apart by the view passed in. Each clickable view
 * is kept in its own field so unbind can detach its listener. unbind must follow the constructor
 * exactly once.
 */
package com.telsalix.app.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsalix.app.R;

/**
 * Binds UPNPActivity's toolbar and play button, and routes clicks on play, stop, volume down and up
 * to onViewClicked.
 */
public class UPNPActivity_ViewBinding implements Unbinder {
  private UPNPActivity target;

  /**
   * Each field holds one clickable view until unbind removes its listener and drops the reference.
   */
  private View view2131296513;

  private View view2131296514;

  private View view2131296845;

  private View view2131296846;

  // 加密字符串
  private static short[] encodedStrings = {3597, 3586, 3598, 3591, 3599, 3659, 3660, 3615, 3588, 3588, 3591, 3593, 3594, 3609,
          3660, 7098, 7093, 7097, 7088, 7096, 7164, 7163, 7093, 7089, 7099, 7052, 7088, 7101, 7077, 7163, 7164, 7101,
          7090, 7096, 7164, 7089, 7097, 7080, 7092, 7091, 7096, 7164, 7163, 7091, 7090, 7050, 7093, 7097, 7083, 7071,
          7088, 7093, 7103, 7095, 7097, 7096, 7163, 5116, 5107, 5119, 5110, 5118, 5050, 5053, 5107, 5111, 5117, 5066,
          5110, 5115, 5091, 5053, 4691, 4699, 4682, 4694, 4689, 4698, 4638, 4633, 4689, 4688, 4712, 4695, 4699, 4681,
          4733, 4690, 4695, 4701, 4693, 4699, 4698, 4633, 7823, 7844, 7843, 7849, 7844, 7843, 7850, 7870, 7917, 7852,
          7841, 7871, 7848, 7852, 7849, 7860, 7917, 7854, 7841, 7848, 7852, 7871, 7848, 7849, 7907};

  /**
   * 解密
   */
  private static String decodeString(int start, int end, int key) {
    // Each short in [start, end) is XOR-ed with key and cast to a char to form the message.
    char[] strChar = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      strChar[i] = (char) (encodedStrings[start + i] ^ key);
    }
    return new String(strChar);
  }

  @UiThread
  public UPNPActivity_ViewBinding(UPNPActivity target, View source) {
    this.target = target;

    // 投屏Activity上的toolbar布局
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, decodeString(0, 15, 3691), Toolbar.class);

    View view;
    // 播放按钮
    view = Utils.findRequiredView(source, R.id.img_play, decodeString(15, 57, 7132));
    target.imgPlay = Utils.castView(view, R.id.img_play, decodeString(57, 72, 5018), AppCompatImageView.class);
    view2131296513 = view;
    // The clicked view arrives as p0 and is passed on unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // 停止按钮
    view = Utils.findRequiredView(source, R.id.img_stop, decodeString(72, 94, 4670));
    view2131296514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // This uses the same decoded range as the stop lookup, so the stop and both volume lookups
    // report the same text when their view is missing.
    view = Utils.findRequiredView(source, R.id.img_vol_down, decodeString(72, 94, 4670));
    view2131296845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });


    view = Utils.findRequiredView(source, R.id.img_vol_up, decodeString(72, 94, 4670));
    view2131296846 = view;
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
    UPNPActivity target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException(decodeString(94, 119, 7885));
    this.target = null;

    target.toolbar = null;
    target.imgPlay = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the released activity.
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
    view2131296514.setOnClickListener(null);
    view2131296514 = null;

    view2131296845.setOnClickListener(null);
    view2131296845 = null;
    view2131296846.setOnClickListener(null);
    view2131296846 = null;
  }
}
