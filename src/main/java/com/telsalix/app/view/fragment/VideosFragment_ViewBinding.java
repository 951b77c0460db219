/*
 * Binds three views of VideosFragment by resource id from a source view and clears them again in
 * unbind. The constructor writes straight into the fragment's fields, so those fields cannot be
 * private. unbind can run once per binding: it nulls its target first, and a second call throws
 * IllegalStateException.
 */
package com.telsalix.app.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsalix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideosFragment_ViewBinding implements Unbinder {
  private static short[] encoded = {8078, 8065, 8077, 8068, 8076, 8136, 8143, 8094, 8065, 8076, 8077, 8071, 8091, 8122,
          8077, 8081, 8075, 8068, 8077, 8090, 8126, 8065, 8077, 8095, 8143, 1321, 1318, 1322, 1315, 1323, 1391, 1384,
          1341, 1322, 1321, 1341, 1322, 1340, 1319, 1283, 1326, 1334, 1312, 1338, 1339, 1384, 6373, 6378, 6374, 6383,
          6375, 6307, 6308, 6385, 6374, 6383, 6370, 6391, 6378, 6389, 6374, 6351, 6370, 6394, 6380, 6390, 6391, 6364,
          6388, 6374, 6369, 6308, 9041, 9082, 9085, 9079, 9082, 9085, 9076, 9056, 9011, 9074, 9087, 9057, 9078, 9074,
          9079, 9066, 9011, 9072, 9087, 9078, 9074, 9057, 9078, 9079, 9021};
  private VideosFragment target;

  // Decodes an XOR-obfuscated string from the table.
  private static String decode(int start, int end, int key) {
    // end must lie between start and the table length; otherwise array creation or indexing
    // throws.
    char[] chars = new char[end - start];
    for (int index = 0; index < end - start; index++) {
      chars[index] = (char) (encoded[start + index] ^ key);
    }
    return new String(chars);
  }

  @UiThread
  public VideosFragment_ViewBinding(VideosFragment target, View source) {
    this.target = target;

    // Each required lookup passes a decoded description, which Utils puts in its failure message
    // when the id is missing or the view is of another class.
    target.videosReyclerView = Utils.findRequiredViewAsType(source, R.id.reyclerView, decode(0, 25, 8168), RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, decode(25, 46, 1359), SmartRefreshLayout.class);
    target.relativeLayout_web = Utils.findRequiredViewAsType(source, R.id.relativeLayout_web, decode(46, 72, 6275), RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideosFragment target = this.target;
    if (target == null) throw new IllegalStateException(decode(72, 97, 8979));
    // Clearing target before the fields makes a repeated unbind stop at the check above instead of
    // touching the fragment again.
    this.target = null;

    target.videosReyclerView = null;
    target.refreshLayout = null;
    target.relativeLayout_web = null;
  }
}
