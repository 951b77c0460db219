/*
 * Links UserLoginFragment's view fields to children of a root view and sends clicks on the login
 * and register views to onViewClicked. The constructor fills the six fields and attaches the two
 * listeners, and unbind nulls the fields, removes the listeners and drops the fragment reference.
 * Because of that, a second unbind throws. The description strings passed to each lookup come from
 * this class's own decode over its table.
 */
package com.telsalix.app.view.fragment;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsalix.app.R;

public class UserLoginFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and it doubles as the already-unbound
   * marker.
   */
  private UserLoginFragment fragment;

  private View loginButtonView;

  private View registerButtonView;

  @UiThread
  public UserLoginFragment_ViewBinding(final UserLoginFragment fragment, View view) {
    this.fragment = fragment;

    // findRequiredViewAsType fails if the id is absent or the view is the wrong type; the decoded
    // string is the description used in that error.
    fragment.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, decode(0, 15, 7180), Toolbar.class);
    fragment.userNameEditText = Utils.findRequiredViewAsType(view, R.id.et_user_name, decode(15, 39, 2060), AppCompatEditText.class);
    fragment.passwordEditText = Utils.findRequiredViewAsType(view, R.id.et_password, decode(39, 63, 727), AppCompatEditText.class);
    // Looked up and cast in separate steps because the same view also gets a click listener, and
    // it is kept in loginButtonView so unbind can clear it.
    View view1 = Utils.findRequiredView(view, R.id.user_login, decode(63, 107, 1016));
    fragment.userLogin = Utils.castView(view1, R.id.user_login, decode(107, 124, 931), AppCompatImageView.class);
    loginButtonView = view1;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to the fragment.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.userLoginImageView = Utils.findRequiredViewAsType(view, R.id.user_login_logo, decode(124, 150, 9822), AppCompatImageView.class);
    fragment.cbDisplayPassword = Utils.findRequiredViewAsType(view, R.id.cb_display_password, decode(150, 175, 3040), CheckBox.class);
    // The register view gets only a click listener and no fragment field.
    view1 = Utils.findRequiredView(view, R.id.register, decode(175, 197, 5876));
    registerButtonView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLoginFragment fragment = this.fragment;
    if (fragment == null) {
      // Thrown on any call after the first, since the first call nulls this.fragment.
      throw new IllegalStateException(decode(197, 222, 7605));
    }
    this.fragment = null;

    fragment.toolbar = null;
    fragment.userNameEditText = null;
    fragment.passwordEditText = null;
    fragment.userLogin = null;
    fragment.userLoginImageView = null;
    fragment.cbDisplayPassword = null;

    // Listeners are removed so the views stop holding the anonymous listeners that reference the
    // fragment.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
  private static short[] encodedChars = {7274, 7269, 7273, 7264, 7272, 7212, 7211, 7288, 7267, 7267, 7264, 7278, 7277, 7294, 7211, 2154, 2149, 2153, 2144, 2152, 2092, 2091, 2169, 2175, 2153, 2174, 2114, 2157, 2145, 2153, 2121, 2152, 2149, 2168, 2136, 2153, 2164, 2168, 2091, 689, 702, 690, 699, 691, 759, 752, 679, 694, 676, 676, 672, 696, 677, 691, 658, 691, 702, 675, 643, 690, 687, 675, 752, 926, 913, 925, 916, 924, 984, 991, 909, 907, 925, 906, 948, 919, 927, 913, 918, 991, 984, 921, 918, 924, 984, 917, 925, 908, 912, 919, 924, 984, 991, 919, 918, 942, 913, 925, 911, 955, 916, 913, 923, 915, 925, 924, 991, 965, 970, 966, 975, 967, 899, 900, 982, 976, 966, 977, 1007, 972, 964, 970, 973, 900, 9784, 9783, 9787, 9778, 9786, 9854, 9849, 9771, 9773, 9787, 9772, 9746, 9777, 9785, 9783, 9776, 9751, 9779, 9791, 9785, 9787, 9736, 9783, 9787, 9769, 9849, 2950, 2953, 2949, 2956, 2948, 3008, 3015, 2947, 2946, 2980, 2953, 2963, 2960, 2956, 2945, 2969, 2992, 2945, 2963, 2963, 2967, 2959, 2962, 2948, 3015, 5785, 5777, 5760, 5788, 5787, 5776, 5844, 5843, 5787, 5786, 5794, 5789, 5777, 5763, 5815, 5784, 5789, 5783, 5791, 5777, 5776, 5843, 7671, 7644, 7643, 7633, 7644, 7643, 7634, 7622, 7573, 7636, 7641, 7623, 7632, 7636, 7633, 7628, 7573, 7638, 7641, 7632, 7636, 7623, 7632, 7633, 7579};
  /**
   * Same XOR decoding as the fragment's helper but over this class's table; the ranges used above
   * run back to back from 0 to 222.
   */
  private static String decode(int start, int end, int key) {
    char[] array = new char[end - start];
    for (int i = 0; i < end - start; ++i) {
      array[i] = (char)(encodedChars[start + i] ^ key);
    }
    return new String(array);
  }
}
