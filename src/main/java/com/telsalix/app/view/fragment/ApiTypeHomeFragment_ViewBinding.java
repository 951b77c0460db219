/*
 * Fills the fragment's RecyclerView and SmartRefreshLayout fields from a root view, and clears
 * them again on unbind. The constructor looks up each id as a required view of a given class.
 * unbind may succeed only once, because it nulls target.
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

public class ApiTypeHomeFragment_ViewBinding implements Unbinder {
  private static short[] ENCODED = {4570, 4565, 4569, 4560, 4568, 4508, 4507, 4564, 4563, 4561, 4569, 4590, 4569, 4549,
      4575, 4560, 4569, 4558, 4586, 4565, 4569, 4555, 4507, 1079, 1080, 1076, 1085, 1077, 1137, 1142, 1059, 1076,
      1079, 1059, 1076, 1058, 1081, 1053, 1072, 1064, 1086, 1060, 1061, 1142, 7253, 7294, 7289, 7283, 7294, 7289,
      7280, 7268, 7223, 7286, 7291, 7269, 7282, 7286, 7283, 7278, 7223, 7284, 7291, 7282, 7286, 7269, 7282, 7283,
      7225};
  /**
   * Kept so that unbind can null the fragment's fields; it is null after unbind.
   */
  private ApiTypeHomeFragment target;

  // Decodes the XOR-encoded characters in [start, end) with the given key.
  private static String decode(int start, int end, int key) {
    char[] chars = new char[end - start];
    for (int index = 0; index < end - start; index++) {
      chars[index] = (char) (ENCODED[start + index] ^ key);
    }
    return new String(chars);
  }

  @UiThread
  public ApiTypeHomeFragment_ViewBinding(ApiTypeHomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has the wrong class; the
    // decoded string is the description used in that error.
    target.homeReyclerView = Utils.findRequiredViewAsType(source, R.id.home_reyclerView, decode(0, 23, 4540), RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, decode(23, 44, 1105), SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApiTypeHomeFragment target = this.target;
    // A second call throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException(decode(44, 69, 7191));
    this.target = null;

    target.homeReyclerView = null;
    target.refreshLayout = null;
  }
}
