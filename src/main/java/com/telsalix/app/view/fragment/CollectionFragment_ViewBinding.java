/*
 * Connects CollectionFragment's bound fields and click handler to the views of its layout. The
 * constructor looks up five views by integer id and stores them in the fragment's fields. It then
 * attaches click listeners to three buttons, and all of them call onViewClicked, which chooses the
 * action by view id. unbind undoes this by setting the fields and listeners to null, and it works
 * once per binding.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectionFragment_ViewBinding implements Unbinder {
  private CollectionFragment fragment;

  private View selectAllButton;

  private View invertSelectButton;

  private View deleteButton;

  /**
   * decryptString decodes slices of this table into the description texts passed to the view
   * lookups and into the unbind error message.
   */
  private static short[] encodedStrings = {8335, 8320, 8332, 8325, 8333, 8393, 8398, 8351, 8320, 8333, 8332, 8326, 8346, 8379,
      8332, 8336, 8330, 8325, 8332, 8347, 8383, 8320, 8332, 8350, 8398, 4131, 4140, 4128, 4137, 4129, 4197, 4194,
      4151, 4128, 4131, 4151, 4128, 4150, 4141, 4105, 4132, 4156, 4138, 4144, 4145, 4194, 3552, 3567, 3555, 3562,
      3554, 3494, 3489, 3570, 3561, 3561, 3562, 3556, 3559, 3572, 3489, 8181, 8186, 8182, 8191, 8183, 8115, 8116,
      8176, 8188, 8189, 8160, 8167, 8161, 8178, 8186, 8189, 8167, 8159, 8178, 8170, 8188, 8166, 8167, 8097, 8116,
      3883, 3876, 3880, 3873, 3881, 3949, 3946, 3881, 3880, 3873, 3880, 3897, 3880, 3870, 3880, 3873, 3880, 3886,
      3897, 3865, 3880, 3893, 3897, 3946, 1189, 1197, 1212, 1184, 1191, 1196, 1256, 1263, 1191, 1190, 1182, 1185,
      1197, 1215, 1163, 1188, 1185, 1195, 1187, 1197, 1196, 1263, 9109, 9150, 9145, 9139, 9150, 9145, 9136, 9124,
      9207, 9142, 9147, 9125, 9138, 9142, 9139, 9134, 9207, 9140, 9147, 9138, 9142, 9125, 9138, 9139, 9209};


  @UiThread
  public CollectionFragment_ViewBinding(final CollectionFragment fragment, View source) {
    this.fragment = fragment;
    // A required lookup fails with an exception when the id is missing or the view has the wrong
    // type. The decoded text describes the field in that error.
    fragment.videosReyclerView = Utils.findRequiredViewAsType(source, 2131296508, decryptString(0, 25, 8425), RecyclerView.class);
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, 2131296648, decryptString(25, 46, 4165), SmartRefreshLayout.class);
    fragment.toolbar = Utils.findRequiredViewAsType(source, 2131296786, decryptString(46, 61, 3462), Toolbar.class);
    fragment.constraintLayout2 = Utils.findRequiredViewAsType(source, 2131296394, decryptString(61, 86, 8083), ConstraintLayout.class);
    fragment.deleteSelectText = Utils.findRequiredViewAsType(source, 2131296452, decryptString(86, 110, 3917), AppCompatTextView.class);
    View view;
    // All three buttons pass the same decoded description slice.
    view = Utils.findRequiredView(source, 2131296699, decryptString(110, 132, 1224));
    selectAllButton = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap cannot run a
    // delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, 2131296517, decryptString(110, 132, 1224));
    invertSelectButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, 2131296451, decryptString(110, 132, 1224));
    deleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionFragment fragment = this.fragment;
    // The fragment reference is set to null just below, so a second unbind reaches this throw.
    if (fragment == null) {
      throw new IllegalStateException(decryptString(132, 157, 9175));
    }
    this.fragment = null;
    fragment.videosReyclerView = null;
    fragment.refreshLayout = null;
    fragment.toolbar = null;
    fragment.constraintLayout2 = null;
    fragment.deleteSelectText = null;

    // Removing the listeners stops the views from keeping the fragment reachable after unbinding.
    selectAllButton.setOnClickListener(null);
    selectAllButton = null;
    invertSelectButton.setOnClickListener(null);
    invertSelectButton = null;
    deleteButton.setOnClickListener(null);
    deleteButton = null;
  }

  // XOR-decodes a slice of encodedStrings
  private static String decryptString(int start, int end, int key) {
    // This uses the same slice-and-XOR decoding as the fragment's own decryptString, but reads
    // this class's table.
    char[] value = new char[end - start];
    for (int index = 0; index < end - start; index++) {
      value[index] = (char) (encodedStrings[start + index] ^ key);
    }
    return new String(value);
  }
}
