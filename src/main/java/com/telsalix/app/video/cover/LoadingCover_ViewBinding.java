/*
 * Binds LoadingCover's status text view from a root view and clears it on unbind. The lookup fails
 * with the description text when the id is missing or not an AppCompatTextView. The strings come
 * from decodeString over charCodes.
 */
package com.telsalix.app.video.cover;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsalix.app.R;

public class LoadingCover_ViewBinding implements Unbinder {
  private LoadingCover target;

  @UiThread
  public LoadingCover_ViewBinding(LoadingCover target, View source) {
    this.target = target;

    // A single required view: a 38-char description from slice 0–38 names it in any failure.
    target.coverPlayerLoadingViewTextview = Utils.findRequiredViewAsType(source, R.id.cover_player_loading_view_textview, decodeString(0, 38, 3702), AppCompatTextView.class
        );
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingCover target = this.target;
    // Throws on a second unbind, because target is nulled on the first.
    if (target == null) throw new IllegalStateException(decodeString(38, 63, 6715));
    this.target = null;

    target.coverPlayerLoadingViewTextview = null;
  }

  private static short[] charCodes = {3600, 3615, 3603, 3610, 3602, 3670, 3665, 3605, 3609, 3584, 3603, 3588, 3622, 3610, 3607, 3599, 3603, 3588, 3642, 3609, 3607, 3602, 3615, 3608, 3601, 3616, 3615, 3603, 3585, 3618, 3603, 3598, 3586, 3584, 3615, 3603, 3585, 3665, 6777, 6738, 6741, 6751, 6738, 6741, 6748, 6728, 6683, 6746, 6743, 6729, 6750, 6746, 6751, 6722, 6683, 6744, 6743, 6750, 6746, 6729, 6750, 6751, 6677};
  /**
   * Char i is charCodes[start + i] XOR key; this class uses slices 0–38 and 38–63.
   */
  private static String decodeString(int start, int end, int key) {
    char[] chars = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      chars[i] = (char) (charCodes[start + i] ^ key);
    }
    return new String(chars);
  }
}
