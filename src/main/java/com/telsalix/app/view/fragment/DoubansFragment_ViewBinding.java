/*
 * Binds DoubansFragment's recycler view and refresh layout fields to views found under a source
 * view, and sends clicks on four views to its onViewClicked. unbind reverses each step. The
 * description strings passed to the lookups are rebuilt at run time by decode from
 * ENCODED_STRINGS.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DoubansFragment_ViewBinding implements Unbinder {
  /**
   * The four ranges read below, 0–25, 25–46, 46–68 and 68–93, each use their own key and together
   * cover all 93 entries.
   */
  private static short[] ENCODED_STRINGS = {3647, 3632, 3644, 3637, 3645, 3705, 3710, 3631, 3632, 3645, 3644, 3638, 3626, 3595,
          3644, 3616, 3642, 3637, 3644, 3627, 3599, 3632, 3644, 3630, 3710, 534, 537, 533, 540, 532, 592, 599, 514,
          533, 534, 514, 533, 515, 536, 572, 529, 521, 543, 517, 516, 599, 4884, 4892, 4877, 4881, 4886, 4893, 4953,
          4958, 4886, 4887, 4911, 4880, 4892, 4878, 4922, 4885, 4880, 4890, 4882, 4892, 4893, 4958, 14347, 14368,
          14375, 14381, 14368, 14375, 14382, 14394, 14441, 14376, 14373, 14395, 14380, 14376, 14381, 14384, 14441,
          14378, 14373, 14380, 14376, 14395, 14380, 14381, 14439};

  private DoubansFragment target;

  private View viewSearchLayout;

  private View viewDownloadImage;

  private View viewSearchImage;

  private View viewMenuImage;

  // XORs the range [start, end) of ENCODED_STRINGS with key
  private static String decode(int start, int end, int key) {
    // The result has end - start characters; for example, (25, 46) gives 21.
    char[] chars = new char[end - start];
    for (int index = 0; index < end - start; index++) {
      chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
    }
    return new String(chars);
  }

  @UiThread
  public DoubansFragment_ViewBinding(final DoubansFragment target, View source) {
    this.target = target;

    View view;
    // Utils throws if the view is missing or has the wrong type, and the decoded text is the
    // description it reports.
    target.videosReyclerView = Utils.findRequiredViewAsType(source, R.id.videosReyclerView, decode(0, 25, 3673), RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, decode(25, 46, 624), SmartRefreshLayout.class);
    // One description is shared by all four click lookups.
    String clickDescription = decode(46, 68, 4985);
    view = Utils.findRequiredView(source, R.id.searchLayout, clickDescription);
    // Kept so unbind can remove its listener.
    viewSearchLayout = view;
    // The debouncing listener ignores a click that comes right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.downloadImageView, clickDescription);
    viewDownloadImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchImageView, clickDescription);
    viewSearchImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menuImageView, clickDescription);
    viewMenuImage = view;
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
    DoubansFragment target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException(decode(68, 93, 14409));
    this.target = null;

    target.videosReyclerView = null;
    target.refreshLayout = null;

    // Removing the listeners drops the views' references back to the fragment.
    viewSearchLayout.setOnClickListener(null);
    viewSearchLayout = null;
    viewDownloadImage.setOnClickListener(null);
    viewDownloadImage = null;
    viewSearchImage.setOnClickListener(null);
    viewSearchImage = null;
    viewMenuImage.setOnClickListener(null);
    viewMenuImage = null;
  }
}
