/*
 * Connects a UserSettingFragment to its inflated layout. The constructor looks up a recycler view
 * and two clickable views in the source view and stores them. It sends each click through a
 * debouncing listener to the same target.onViewClicked, so that handler has to tell the two apart
 * by the view it receives. unbind undoes all of this in one pass and may run only once per
 * binding.
 */
package com.telsalix.app.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsalix.app.R;

public class UserSettingFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; set to null by unbind, which is how a second unbind is detected.
   */
  private UserSettingFragment target;

  private View settingExitView;

  private View settingBackupView;

  @UiThread
  public UserSettingFragment_ViewBinding(final UserSettingFragment target, View source) {
    this.target = target;

    View view;
    // The decoded text is the description ButterKnife puts in its error when the id is missing
    // from the layout.
    target.userReyclerView = Utils.findRequiredViewAsType(source, R.id.userReyclerView, decodeString(0, 23, 6972), RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_search, decodeString(23, 45, 4675));
    settingExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The second click view reuses the same description slice (23 to 45, key 4675) as the first.
    view = Utils.findRequiredView(source, R.id.btn_home_search, decodeString(23, 45, 4675));
    settingBackupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    UserSettingFragment target = this.target;
    // A second unbind finds the target already cleared below and throws instead of touching views
    // twice.
    if (target == null)
      throw new IllegalStateException(decodeString(45, 70, 13456));
    this.target = null;

    target.userReyclerView = null;

    settingExitView.setOnClickListener(null);
    settingExitView = null;
    settingBackupView.setOnClickListener(null);
    settingBackupView = null;
  }

  private static short[] scrambledTable = {
      7002, 6997, 7001, 6992, 7000, 6940, 6939, 
      6985, 6991, 7001, 6990, 7022, 7001, 6981, 
      7007, 6992, 7001, 6990, 7018, 6997, 7001, 
      6987, 6939, 4654, 4646, 4663, 4651, 4652, 
      4647, 4707, 4708, 4652, 4653, 4629, 4650, 
      4646, 4660, 4608, 4655, 4650, 4640, 4648, 
      4646, 4647, 4708, 13522, 13561, 13566, 
      13556, 13561, 13566, 13559, 13539, 13488, 
      13553, 13564, 13538, 13557, 13553, 13556, 
      13545, 13488, 13555, 13564, 13557, 13553, 
      13538, 13557, 13556, 13502, 
  };

  // XOR-decodes the table slice [str, len) with the given key
  private static String decodeString(int str, int len, int key){
      // The result length is len minus str, so the slice 23 to 45 gives 22 characters; len below
      // str throws NegativeArraySizeException.
      char[] chars = new char[len - str];
      for(int i = 0; i < len - str; i++){
          char c = (char) scrambledTable[str + i];
          // Each table entry is XORed with the key and cut to 16 bits by the char cast.
          char d = (char) (key ^ c);
          chars[i] = d;
      }
      return new String(chars);
  }
}
