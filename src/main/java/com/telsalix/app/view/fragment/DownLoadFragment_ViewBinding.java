/*
 * ButterKnife view binding for DownLoadFragment. The constructor looks up four views into the
 * fragment's fields and puts debouncing click listeners on three buttons, each of which forwards
 * to onViewClicked. unbind reverses this: it clears the fields and detaches the listeners, and it
 * can run only once.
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

public class DownLoadFragment_ViewBinding implements Unbinder {
  /**
   * Encoded descriptions used in lookup error messages and in the unbind message, each restored by
   * decode with its own key.
   */
  private static short[] ENCODED_STRINGS = {5523, 5532, 5520, 5529, 5521, 5589, 5586, 5507, 5532, 5521, 5520, 5530, 5510, 5543,
          5520, 5516, 5526, 5529, 5520, 5511, 5539, 5532, 5520, 5506, 5586, 7223, 7224, 7220, 7229, 7221, 7281, 7286,
          7205, 7230, 7230, 7229, 7219, 7216, 7203, 7286, 8409, 8406, 8410, 8403, 8411, 8351, 8344, 8412, 8400, 8401,
          8396, 8395, 8397, 8414, 8406, 8401, 8395, 8435, 8414, 8390, 8400, 8394, 8395, 8333, 8344, 2640, 2655, 2643,
          2650, 2642, 2582, 2577, 2642, 2643, 2650, 2643, 2626, 2643, 2661, 2643, 2650, 2643, 2645, 2626, 2658, 2643,
          2638, 2626, 2577, 9961, 9953, 9968, 9964, 9963, 9952, 9892, 9891, 9963, 9962, 9938, 9965, 9953, 9971, 9927,
          9960, 9965, 9959, 9967, 9953, 9952, 9891, 15415, 15388, 15387, 15377, 15388, 15387, 15378, 15366, 15445,
          15380, 15385, 15367, 15376, 15380, 15377, 15372, 15445, 15382, 15385, 15376, 15380, 15367, 15376, 15377,
          15451};

  /**
   * Becomes null in unbind, so a second unbind call throws.
   */
  private DownLoadFragment target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View view2131296699;

  private View view2131296517;

  private View view2131296451;

  private static String decode(int start, int end, int key) {
    char[] chars = new char[end - start];
    for (int index = 0; index < end - start; index++) {
      chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
    }
    return new String(chars);
  }

  @UiThread
  public DownLoadFragment_ViewBinding(final DownLoadFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or has another type,
    // and its message includes the decoded description.
    target.videosReyclerView = Utils.findRequiredViewAsType(source, R.id.videosReyclerView, decode(0, 25, 5621), RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, decode(25, 40, 7249), Toolbar.class);
    target.constraintLayout2 = Utils.findRequiredViewAsType(source, R.id.constraintLayout2, decode(40, 65, 8383), ConstraintLayout.class);
    target.deleteSelectText = Utils.findRequiredViewAsType(source, R.id.deleteSelectText, decode(65, 89, 2614), AppCompatTextView.class);
    // All three buttons use the same description slice and the same handler; the fragment tells
    // them apart by view id.
    view = Utils.findRequiredView(source, R.id.selectAll, decode(89, 111, 9860));
    view2131296699 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invertSelect, decode(89, 111, 9860));
    view2131296517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteSelect, decode(89, 111, 9860));
    view2131296451 = view;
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
    // Fails fast if the binding was already released, then nulls target before clearing the
    // fragment's fields and the listeners.
    DownLoadFragment target = this.target;
    if (target == null) throw new IllegalStateException(decode(111, 136, 15477));
    this.target = null;

    target.videosReyclerView = null;
    target.toolbar = null;
    target.constraintLayout2 = null;
    target.deleteSelectText = null;

    view2131296699.setOnClickListener(null);
    view2131296699 = null;
    view2131296517.setOnClickListener(null);
    view2131296517 = null;
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
  }
}
