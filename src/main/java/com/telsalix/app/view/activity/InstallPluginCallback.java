/*
 * Reports the result of a plugin install as a long Snackbar on MainActivity's content view. A
 * success that carries a plugin shows its title followed by a decoded suffix. A success without a
 * plugin, or any error, shows a fixed decoded message instead. onCompleted does nothing.
 */
package com.telsalix.app.view.activity;

import com.google.android.material.snackbar.Snackbar;
import com.telsalix.app.plugin.bean.Plugin;
import com.telsalix.app.plugin.iview.IInstallFilePlugin;

class InstallPluginCallback implements IInstallFilePlugin {


  // 加密字符串
  private static short[] encodedStrings = {-7418, -14217, 3450, -10921, -8272, 2980, 145, 11701, 14538, -5242, 339, 12764, 2567,
          -9909, 2239, -9045};

  /**
   * 解密
   */
  private static String decodeString(int start, int end, int key) {
    // Builds the text by XOR-ing each short in [start, end) with key and keeping the low 16 bits
    // as a char. A negative length or an end past the table throws.
    char[] strChar = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      strChar[i] = (char) (encodedStrings[start + i] ^ key);
    }
    return new String(strChar);
  }

  /**
   * Provides the window whose content view anchors every Snackbar shown here.
   */
  final MainActivity activity;

  InstallPluginCallback(MainActivity activity) {
      this.activity = activity;
  }

  @Override
  public void onCompleted() {

  }

  @Override
  public void onSuccess(Plugin plugin) {
    // A null plugin still counts as a success, but it gets its own message because there is no
    // title to show.
    if (plugin != null) {
      Snackbar.make(activity.getWindow().getDecorView().findViewById(android.R.id.content),
              plugin.getTitle() + decodeString(6, 12, 25411), Snackbar.LENGTH_LONG).show();
    }else{
      Snackbar.make(activity.getWindow().getDecorView().findViewById(android.R.id.content),
              decodeString(12, 16, 20878), Snackbar.LENGTH_LONG).show();
    }

  }

  @Override
  public void onError(Exception error) {
    Snackbar.make(activity.getWindow().getDecorView().findViewById(android.R.id.content),
            decodeString(0, 6, -31103), Snackbar.LENGTH_LONG).show();
  }
}
