/*
 * Connects RecordFragment's fields and click handler to the views of its inflated layout. The
 * constructor looks up each required view by id and stores it in the fragment's fields. It gives
 * the select-all, invert and delete views debouncing click listeners that all forward to
 * onViewClicked. unbind reverses this: it nulls the fields, removes the listeners, and throws if
 * called a second time.
 */
package com.telsalix.app.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsalix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecordFragment_ViewBinding implements Unbinder {
  /**
   * Table read by decodeString. Each slice, XORed with its own key, gives the description text
   * passed to the view lookups and to the unbind error.
   */
  private static short[] encodedStrings = { 3248, 3263, 3251, 3258, 3250, 3318, 3313, 3232, 3263, 3250, 3251, 3257, 3237, 3204, 3251, 3247, 3253, 3258, 3251, 3236, 3200, 3263, 3251, 3233, 3313, 3729, 3742, 3730, 3739, 3731, 3799, 3792, 3717,
      3730, 3729, 3717, 3730, 3716, 3743, 3771, 3734, 3726, 3736, 3714, 3715, 3792, 3891, 3900, 3888, 3897, 3889, 3957, 3954, 3873, 3898, 3898, 3897, 3895, 3892, 3879, 3954, 4920, 4919, 4923, 4914, 4922, 4990, 4985, 4925, 4913, 4912, 4909,
      4906, 4908, 4927, 4919, 4912, 4906, 4882, 4927, 4903, 4913, 4907, 4906, 4972, 4985, 3046, 3049, 3045, 3052, 3044, 2976, 2983, 3044, 3045, 3052, 3045, 3060, 3045, 3027, 3045, 3052, 3045, 3043, 3060, 3028, 3045, 3064, 3060, 2983,
      6888, 6880, 6897, 6893, 6890, 6881, 6821, 6818, 6890, 6891, 6867, 6892, 6880, 6898, 6854, 6889, 6892, 6886, 6894, 6880, 6881, 6818, 10002, 10041, 10046, 10036, 10041, 10046, 10039, 10019, 10096, 10033, 10044, 10018, 10037,
      10033, 10036, 10025, 10096, 10035, 10044, 10037, 10033, 10018, 10037, 10036, 10110 };
  private RecordFragment target;

  private View selectAllView;

  private View invertSelectView;

  private View deleteView;

  /**
   * Same scheme as RecordFragment.decodeString: it takes indices start up to but not including
   * len, each XORed with key.
   */
  private static String decodeString(final int start, final int len, final int key) {
    final char[] value = new char[len - start];
    for (int i = 0; i < len - start; i++) {
      value[i] = (char) (RecordFragment_ViewBinding.encodedStrings[start + i] ^ key);
    }
    return new String(value);
  }

  @UiThread
  public RecordFragment_ViewBinding(final RecordFragment target, final View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has the wrong type, with the
    // decoded description in the message.
    target.videosReyclerView = Utils.findRequiredViewAsType(source, R.id.videos_reyclerView, RecordFragment_ViewBinding.decodeString(0, 25, 3286), RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, RecordFragment_ViewBinding.decodeString(25, 46, 3831), SmartRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, RecordFragment_ViewBinding.decodeString(46, 61, 3925), Toolbar.class);
    target.constraintLayout2 = Utils.findRequiredViewAsType(source, R.id.constraintLayout2, RecordFragment_ViewBinding.decodeString(61, 86, 4958),
        ConstraintLayout.class);
    target.deleteSelectText = Utils.findRequiredViewAsType(source, R.id.deleteSelectText, RecordFragment_ViewBinding.decodeString(86, 110, 2944), AppCompatTextView.class);
    // One description text is shared by the three clickable views.
    final String str = RecordFragment_ViewBinding.decodeString(110, 132, 6789);
    view = Utils.findRequiredView(source, R.id.selectAllText, str);
    selectAllView = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.invertSelectText, str);
    invertSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteText, str);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    final RecordFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    // RecordFragment.onDestroyView catches this.
    if (target == null) {
      throw new IllegalStateException(RecordFragment_ViewBinding.decodeString(132, 157, 10064));
    }
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a destroyed layout.
    target.videosReyclerView = null;
    target.refreshLayout = null;
    target.toolbar = null;
    target.constraintLayout2 = null;
    target.deleteSelectText = null;

    // Removing the listeners drops the views' references back to the fragment.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    invertSelectView.setOnClickListener(null);
    invertSelectView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
