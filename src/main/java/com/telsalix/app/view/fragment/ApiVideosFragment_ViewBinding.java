/*
 * Binds the fragment's three annotated view fields to views inside a given root, and clears them
 * again on unbind. ButterKnife.bind finds this class by its name suffix. The constructor looks up
 * each required view by id and casts it, using a description built by decode for the failure
 * message. unbind may run only once per binding, and decode rebuilds each string from its own
 * slice of the table.
 */
package com.telsalix.app.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsalix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ApiVideosFragment_ViewBinding implements Unbinder {
  private ApiVideosFragment fragment;

  @UiThread
  public ApiVideosFragment_ViewBinding(ApiVideosFragment fragment, View source) {
    this.fragment = fragment;

    fragment.videosReyclerView = Utils.findRequiredViewAsType(source, R.id.videosReyclerView, decode(0, 25, 490), RecyclerView.class);
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, decode(25, 46, 6452), SmartRefreshLayout.class);
    fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, decode(46, 61, 4052), Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApiVideosFragment target = fragment;
    // A second unbind call finds the fragment reference already cleared and throws.
    if (target == null) throw new IllegalStateException(decode(61, 86, 9723));
    fragment = null;

    target.videosReyclerView = null;
    target.refreshLayout = null;
    target.toolbar = null;
  }

    /**
     * Decodes an XOR-masked string from the table below.
     */
    private static String decode(int start, int end, int key) {
        String result = "";
        // Same scheme as the fragment's decode: each table entry in the slice is XORed with key
        // and kept as one char.
        for (int index = 0; index < end - start; index++) {
            int value = encoded[start + index];
            value = (value ^ key);
            char[] chars = new char[1];
            chars[0] = ((char) value);
            result = result + new String(chars) + "";
        }
        return result;
    }

    private static short encoded[] = {396, 387, 399, 390, 398, 458, 461, 412, 387, 398, 399, 389, 409, 440, 399, 403, 393, 390, 399, 408, 444, 387, 399, 413, 461, 6482, 6493, 6481, 6488, 6480, 6420, 6419, 6470, 6481, 6482, 6470, 6481, 6471, 6492, 6520, 6485, 6477, 6491, 6465, 6464, 6419, 4018, 4029, 4017, 4024, 4016, 4084, 4083, 4000, 4027, 4027, 4024, 4022, 4021, 4006, 4083, 9657, 9618, 9621, 9631, 9618, 9621, 9628, 9608, 9691, 9626, 9623, 9609, 9630, 9626, 9631, 9602, 9691, 9624, 9623, 9630, 9626, 9609, 9630, 9631, 9685};
}
