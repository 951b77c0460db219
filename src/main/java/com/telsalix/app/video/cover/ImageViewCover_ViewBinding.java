/*
 * Binds ImageViewCover's coverView and wires clicks on it and on the play icon to onViewClicked,
 * keeping both clicked views so unbind can detach their listeners. The play icon is required to
 * exist but is not stored on the target. All description and error strings come from decodeString
 * over charCodes.
 */
package com.telsalix.app.video.cover;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsalix.app.R;

public class ImageViewCover_ViewBinding implements Unbinder {
  private ImageViewCover target;

  /**
   * Kept only so unbind can clear its click listener; null after unbind.
   */
  private View coverClickView;

  private View secondaryClickView;

  @UiThread
  public ImageViewCover_ViewBinding(ImageViewCover target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent; castView then fails if the view is not an
    // AppCompatImageView.
    view = Utils.findRequiredView(source, R.id.cover_view, decodeString(0, 44, 117));
    target.coverView = Utils.castView(view, R.id.cover_view, decodeString(44, 61, 3553), AppCompatImageView.class
        );
    coverClickView = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after the previous one, so
    // rapid double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Looked up only to attach a listener, so it is stored in this binding rather than on the
    // target.
    view = Utils.findRequiredView(source, R.id.cover_play_icon, decodeString(61, 83, 4199));
    secondaryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageViewCover target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException(decodeString(83, 108, 11373));
    this.target = null;

    target.coverView = null;

    // Removing the listeners drops the anonymous listeners, which hold the target.
    coverClickView.setOnClickListener(null);
    coverClickView = null;
    secondaryClickView.setOnClickListener(null);
    secondaryClickView = null;
  }

  private static short[] charCodes = {19, 28, 16, 25, 17, 85, 82, 22, 26, 3, 16, 7, 35, 28, 16, 2, 82, 85, 20, 27, 17, 85, 24, 16, 1, 29, 26, 17, 85, 82, 26, 27, 35, 28, 16, 2, 54, 25, 28, 22, 30, 16, 17, 82, 3463, 3464, 3460, 3469, 3461, 3521, 3526, 3458, 3470, 3479, 3460, 3475, 3511, 3464, 3460, 3478, 3526, 4106, 4098, 4115, 4111, 4104, 4099, 4167, 4160, 4104, 4105, 4145, 4110, 4098, 4112, 4132, 4107, 4110, 4100, 4108, 4098, 4099, 4160, 11311, 11268, 11267, 11273, 11268, 11267, 11274, 11294, 11341, 11276, 11265, 11295, 11272, 11276, 11273, 11284, 11341, 11278, 11265, 11272, 11276, 11295, 11272, 11273, 11331};
  private static String decodeString(int start, int end, int key) {
    char[] chars = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      chars[i] = (char) (charCodes[start + i] ^ key);
    }
    return new String(chars);
  }
}
