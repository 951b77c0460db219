/*
 * Handles the draw-over-other-apps permission in two steps. checkOrRequestOverlay returns true at
 * once below API 23 or when Settings.canDrawOverlays already allows it; otherwise it shows a
 * toast, starts an activity for result with request code 0 and returns false. The calling activity
 * must pass its onActivityResult arguments to handleOverlayResult, which acts only on request code
 * 0, re-checks the permission, shows a toast and reports the outcome to the optional callback.
 */
package com.telsalix.app.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

/**
 * 悬浮窗 权限管理
 */

public class OverlayPermissionHelper {



    /**
     * Receives the outcome of handleOverlayResult; for each handled result one of the two methods
     * is called, if a callback was given.
     */
    public interface OverlayCallback {
        void onDenied();

        void onGranted();
    }

    private static short[] encoded = {17930, 17089, 31923, -22361, 30649, 29554, 30241, 18094, 23573, 20747, 26278, 25605, -27370, -950, -30543, 24782, 25605, 1828, 1845, 1847, 1855, 1845, 1843, 1841, 1902, 1824, 1839, 1829, 1843, 1838, 1832, 1829, 1903, 1842, 1828, 1845, 1845, 1832, 1839, 1830, 1842, 1903, 1824, 1826, 1845, 1832, 1838, 1839, 1903, 1804, 1792, 1807, 1792, 1798, 1796, 1822, 1806, 1815, 1796, 1811, 1805, 1792, 1816, 1822, 1809, 1796, 1811, 1804, 1800, 1810, 1810, 1800, 1806, 1807};

    private static String decode(int i, int i1, int i2) {
        char[] chars = new char[i1 - i];
        for(int j = 0; j < i1-i; ++j){
            chars[j] = (char)(encoded[i+j]^i2);
        }
        return new String(chars);
    }

    /**
     * Grant is judged by querying Settings.canDrawOverlays again, so the outcome does not depend
     * on resultCode or data; a null callback just skips notification.
     */
    public static void handleOverlayResult(Activity activity, int requestCode, int resultCode, Intent data, OverlayCallback callback) {
        if (requestCode == 0) {
            if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(activity)) {
                Toast.makeText(activity.getApplicationContext(), decode(0,4,9602), Toast.LENGTH_SHORT).show();
                if (callback != null) callback.onDenied();
            } else {
                Toast.makeText(activity.getApplicationContext(), decode(4,8,5169), Toast.LENGTH_SHORT).show();
                if (callback != null) callback.onGranted();
            }
        }
    }

    public static boolean checkOrRequestOverlay(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(activity)) {
            Toast.makeText(activity, decode(8,17,838), Toast.LENGTH_SHORT).show();
            // The intent's data URI is a decoded prefix followed by this app's package name.
            Uri uri = Uri.parse(decode(17,25,1876) + activity.getPackageName());
            String action = decode(25,74,1857);
            Intent intent = new Intent(action, uri);
            // Request code 0 is the same value handleOverlayResult checks for, so the two must
            // change together.
            activity.startActivityForResult(intent, 0);
            return false;
        }
        return true;
    }

}
