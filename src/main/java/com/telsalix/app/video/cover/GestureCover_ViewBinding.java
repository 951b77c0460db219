/*
 * Connects the eight view fields of a GestureCover to views found under a given root view, and
 * clears them again on unbind. The constructor looks up each view by resource id through
 * ButterKnife's Utils, which throw an exception carrying the description text when a required view
 * is missing. unbind then drops the target and nulls every field. Each description and error
 * message is built at runtime by decodeString from the shared charCodes table.
 */
package com.telsalix.app.video.cover;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsalix.app.R;

public class GestureCover_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value means unbind has already run.
   */
  private GestureCover target;

  @UiThread
  public GestureCover_ViewBinding(GestureCover target, View source) {
    this.target = target;

    // The two boxes are bound as plain View, while the icon and text fields are cast to their
    // AppCompat types. A layout whose id points at another widget class therefore fails here
    // rather than at first use.
    target.mVolumeBox = Utils.findRequiredView(source, R.id.mVolumeBox, decodeString(0, 18, 1655));
    target.mBrightnessBox = Utils.findRequiredView(source, R.id.mBrightnessBox, decodeString(18, 40, 2640));
    target.mVolumeIcon = Utils.findRequiredViewAsType(source, R.id.mVolumeIcon, decodeString(40, 59, 3636), AppCompatImageView.class
        );
    target.mVolumeText = Utils.findRequiredViewAsType(source, R.id.mVolumeText, decodeString(59, 78, 1437), AppCompatTextView.class);
    target.mBrightnessText = Utils.findRequiredViewAsType(source, R.id.mBrightnessText, decodeString(78, 101, 801), AppCompatTextView.class
        );
    target.mFastForwardBox = Utils.findRequiredView(source, R.id.mFastForwardBox, decodeString(101, 124, 182));
    target.mFastForwardStepTime = Utils.findRequiredViewAsType(source, R.id.mFastForwardStepTime, decodeString(124, 152, 6592), AppCompatTextView.class
        );
    target.mFastForwardProgressTime = Utils.findRequiredViewAsType(source, R.id.mFastForwardProgressTime, decodeString(152, 184, 6416), AppCompatTextView.class
        );
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureCover target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException(decodeString(184, 209, 11494));
    this.target = null;

    // Nulling each field stops the target from holding references to views of the bound layout.
    target.mVolumeBox = null;
    target.mBrightnessBox = null;
    target.mVolumeIcon = null;
    target.mVolumeText = null;
    target.mBrightnessText = null;
    target.mFastForwardBox = null;
    target.mFastForwardStepTime = null;
    target.mFastForwardProgressTime = null;
  }

  private static short[] charCodes = {1553, 1566, 1554, 1563, 1555, 1623, 1616, 1562, 1569, 1560, 1563, 1538, 1562, 1554, 1589, 1560, 1551, 1616, 2614, 2617, 2613, 2620, 2612, 2672, 2679, 2621, 2578, 2594, 2617, 2615, 2616, 2596, 2622, 2613, 2595, 2595, 2578, 2623, 2600, 2679, 3666, 3677, 3665, 3672, 3664, 3604, 3603, 3673, 3682, 3675, 3672, 3649, 3673, 3665, 3709, 3671, 3675, 3674, 3603, 1531, 1524, 1528, 1521, 1529, 1469, 1466, 1520, 1483, 1522, 1521, 1512, 1520, 1528, 1481, 1528, 1509, 1513, 1466, 839, 840, 836, 845, 837, 769, 774, 844, 867, 851, 840, 838, 841, 853, 847, 836, 850, 850, 885, 836, 857, 853, 774, 208, 223, 211, 218, 210, 150, 145, 219, 240, 215, 197, 194, 240, 217, 196, 193, 215, 196, 210, 244, 217, 206, 145, 6566, 6569, 6565, 6572, 6564, 6624, 6631, 6573, 6534, 6561, 6579, 6580, 6534, 6575, 6578, 6583, 6561, 6578, 6564, 6547, 6580, 6565, 6576, 6548, 6569, 6573, 6565, 6631, 6518, 6521, 6517, 6524, 6516, 6448, 6455, 6525, 6486, 6513, 6499, 6500, 6486, 6527, 6498, 6503, 6513, 6498, 6516, 6464, 6498, 6527, 6519, 6498, 6517, 6499, 6499, 6468, 6521, 6525, 6517, 6455, 11428, 11407, 11400, 11394, 11407, 11400, 11393, 11413, 11462, 11399, 11402, 11412, 11395, 11399, 11394, 11423, 11462, 11397, 11402, 11395, 11399, 11412, 11395, 11394, 11464};
  /**
   * Builds a string of end - start chars, where char i is charCodes[start + i] XOR key; for
   * example decodeString(0, 18, 1655) reads entries 0 to 17. The calls in this class use
   * consecutive slices from 0 up to 209, so end must stay within the table.
   */
  private static String decodeString(int start, int end, int key) {
    char[] chars = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      chars[i] = (char) (charCodes[start + i] ^ key);
    }
    return new String(chars);
  }
}
