/*
 * Binds WebPluginFragment's videoWeb field to the VideoWeb with id video_web in the source view
 * and clears it on unbind. The required lookup fails if the view is missing or is not a VideoWeb.
 * unbind works once per binding, because it nulls its target and a second call throws
 * IllegalStateException.
 */
package com.telsalix.app.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsalix.app.R;
import com.telsalix.app.view.view.VideoWeb;

public class WebPluginFragment_ViewBinding implements Unbinder {
  private static short[] encoded = {6615, 6616, 6612, 6621, 6613, 6545, 6550, 6599, 6616, 6613, 6612, 6622, 6630, 6612,
          6611, 6550, 9843, 9816, 9823, 9813, 9816, 9823, 9814, 9794, 9745, 9808, 9821, 9795, 9812, 9808, 9813, 9800,
          9745, 9810, 9821, 9812, 9808, 9795, 9812, 9813, 9759};
  private WebPluginFragment target;

  // Decodes an XOR-obfuscated string from the table.
  private static String decode(int start, int end, int key) {
    char[] chars = new char[end - start];
    for (int index = 0; index < end - start; index++) {
      chars[index] = (char) (encoded[start + index] ^ key);
    }
    return new String(chars);
  }

  @UiThread
  public WebPluginFragment_ViewBinding(WebPluginFragment target, View source) {
    this.target = target;

    target.videoWeb = Utils.findRequiredViewAsType(source, R.id.video_web, decode(0, 16, 6577), VideoWeb.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebPluginFragment target = this.target;
    if (target == null) throw new IllegalStateException(decode(16, 41, 9777));
    this.target = null;

    // WebPluginFragment.onDestroyView destroys videoWeb before it calls unbind, so the field is
    // still set when it is read there.
    target.videoWeb = null;
  }
}
