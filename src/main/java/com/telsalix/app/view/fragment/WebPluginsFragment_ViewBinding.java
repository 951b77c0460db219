/*
 * Binds WebPluginsFragment's RecyclerView, SmartRefreshLayout and Toolbar fields by resource id
 * from a source view and clears them in unbind. The fields are assigned directly, so they must be
 * visible within the package. Each lookup is required and fails when its view is missing or of
 * another class, with a decoded description in the message.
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

public class WebPluginsFragment_ViewBinding implements Unbinder {
  private static short[] encoded = {5495, 5496, 5492, 5501, 5493, 5425, 5430, 5473, 5501, 5476, 5494, 5496, 5503, 5443,
          5492, 5480, 5490, 5501, 5492, 5475, 5447, 5496, 5492, 5478, 5430, 5061, 5066, 5062, 5071, 5063, 4995, 4996,
          5073, 5062, 5061, 5073, 5062, 5072, 5067, 5103, 5058, 5082, 5068, 5078, 5079, 4996, 9401, 9398, 9402, 9395,
          9403, 9471, 9464, 9387, 9392, 9392, 9395, 9405, 9406, 9389, 9464, 13710, 13733, 13730, 13736, 13733, 13730,
          13739, 13759, 13804, 13741, 13728, 13758, 13737, 13741, 13736, 13749, 13804, 13743, 13728, 13737, 13741,
          13758, 13737, 13736, 13794};
  private WebPluginsFragment target;

  // Decodes an XOR-obfuscated string from the table.
  private static String decode(int start, int end, int key) {
    char[] chars = new char[end - start];
    for (int index = 0; index < end - start; index++) {
      chars[index] = (char) (encoded[start + index] ^ key);
    }
    return new String(chars);
  }

  @UiThread
  public WebPluginsFragment_ViewBinding(WebPluginsFragment target, View source) {
    this.target = target;

    target.pluginReyclerView = Utils.findRequiredViewAsType(source, R.id.plugin_reyclerView, decode(0, 25, 5393), RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, decode(25, 46, 5027), SmartRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, decode(46, 61, 9439), Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebPluginsFragment target = this.target;
    // WebPluginsFragment creates a new binding each time onCreateView binds and unbinds it in
    // onDestroyView. So each binding object is unbound once, and a second unbind on the same
    // object throws here.
    if (target == null) throw new IllegalStateException(decode(61, 86, 13772));
    this.target = null;

    target.pluginReyclerView = null;
    target.refreshLayout = null;
    target.toolbar = null;
  }
}
