/*
 * Binds and releases the two views NgVideosFragment uses. The constructor looks up the
 * RecyclerView and SmartRefreshLayout by id in the inflated layout and stores them on the
 * fragment, and unbind sets them back to null. The fragment's ButterKnife.bind creates one binding
 * per onCreateView, and the fragment calls unbind in onDestroyView.
 */
package com.telsalix.app.view.fragment.xxys;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsalix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NgVideosFragment_ViewBinding implements Unbinder {
  private NgVideosFragment target;

  @UiThread
  public NgVideosFragment_ViewBinding(NgVideosFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the decoded
    // string is the description used in that error.
    target.videosReyclerView = Utils.findRequiredViewAsType(source, R.id.videos_reyclerView, decode(0,25,483), RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, decode(25,46,1491), SmartRefreshLayout.class);
  }

  private static short[] encodedStrings = {389, 394, 390, 399, 391, 451, 452, 405, 394, 391, 390, 396, 400, 433, 390, 410, 384,
          399, 390, 401, 437, 394, 390, 404, 452, 1461, 1466, 1462, 1471, 1463, 1523, 1524, 1441, 1462, 1461, 1441,
          1462, 1440, 1467, 1439, 1458, 1450, 1468, 1446, 1447, 1524, 13458, 13497, 13502, 13492, 13497, 13502, 13495,
          13475, 13552, 13489, 13500, 13474, 13493, 13489, 13492, 13481, 13552, 13491, 13500, 13493, 13489, 13474,
          13493, 13492, 13566};

  // Decodes an XOR-obfuscated string stored in encodedStrings.
  private static String decode(int start,int end, int key) {
    String newString = "";
    for (int index = 0; index <end-start; index++) {
        newString = newString + ((char) (encodedStrings[index+start] ^ key));
    }

    return newString;
  }

  @Override
  @CallSuper
  public void unbind() {
    NgVideosFragment target = this.target;
    // A second unbind finds target null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException(decode(46,71,13520));
    this.target = null;

    target.videosReyclerView = null;
    target.refreshLayout = null;
  }
}
