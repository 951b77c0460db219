/*
 * Binds and unbinds the two views that ApiHomeFragment uses, for ButterKnife.bind. The constructor
 * looks up each view by id and assigns it into the fragment, and unbind clears those fields and
 * refuses a second call.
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

public class ApiHomeFragment_ViewBinding implements Unbinder {
  /**
   * Read only through decodeString, in the slices 0–23, 23–44 and 44–69.
   */
  private static short[] encodedChars = new short[]{9044, 9051, 9047, 9054, 9046, 8978, 8981, 9050, 9053, 9055,
          9047, 9056, 9047, 9035, 9041, 9054, 9047, 9024, 9060, 9051, 9047, 9029, 8981, 7929, 7926, 7930, 7923,
          7931, 7871, 7864, 7917, 7930, 7929, 7917, 7930, 7916, 7927, 7891, 7934, 7910, 7920, 7914, 7915, 7864,
          14380, 14343, 14336, 14346, 14343, 14336, 14345, 14365, 14414, 14351, 14338, 14364, 14347, 14351, 14346,
          14359, 14414, 14349, 14338, 14347, 14351, 14364, 14347, 14346, 14400};

  /**
   * Gives end - start chars, where each is the table entry XOR key. For example, the slice 0 to 23
   * yields 23 chars.
   */
  private static String decodeString(int start, int end, int key) {
    char[] chars = new char[(end - start)];
    for (int i = 0; i < (end - start); i++) {
      chars[i] = (char) (encodedChars[start + i] ^ key);
    }
    return new String(chars);
  }

  private ApiHomeFragment target;

  @UiThread
  public ApiHomeFragment_ViewBinding(ApiHomeFragment target, View source) {
    this.target = target;

    // The decoded text is the description that ButterKnife puts in its exception message if the
    // view is missing or has the wrong type.
    target.homeReyclerView = Utils.findRequiredViewAsType(source, R.id.homeReyclerView, decodeString(0, 23, 9010), RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout,decodeString(23, 44, 7839), SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApiHomeFragment target = this.target;
    // The target is cleared just below, so a second call to unbind always lands here and throws.
    if (target == null) throw new IllegalStateException(decodeString(44, 69, 14446));
    this.target = null;

    target.homeReyclerView = null;
    target.refreshLayout = null;
  }
}
