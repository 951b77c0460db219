/*
 * Binds the activity's video FrameLayout: the constructor looks the view up by id and stores it on
 * the target, and unbind clears both references.
 */
package com.telsalix.app.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsalix.app.R;

public class DownloadPlayerActivity_ViewBinding implements Unbinder {
    private DownloadPlayerActivity activity;

    /**
     * The description and error strings below are slices of this table, decoded with an XOR key.
     */
    private static short[] encodedChars = new short[]{2097, 2110, 2098, 2107, 2099, 2167, 2160, 2106, 2049, 2110, 2099, 2098, 2104, 2049, 2110, 2098, 2080, 2160, 9278, 9237, 9234, 9240, 9237, 9234, 9243, 9231, 9308, 9245, 9232, 9230, 9241, 9245, 9240, 9221, 9308, 9247, 9232, 9241, 9245, 9230, 9241, 9240, 9298};

    private static String decodeString(int k1, int k2, int k3) {
        char[] stringChars = new char[k2 - k1];
        for (int i = 0; i < k2 - k1; i++) {
            char xorChar = (char) (encodedChars[k1 + i] ^ k3);
            stringChars[i] = xorChar;
        }
        return new String(stringChars);
    }

    @UiThread
    public DownloadPlayerActivity_ViewBinding(DownloadPlayerActivity target, View source) {
        this.activity = target;

        // findRequiredViewAsType fails when the view is absent or of another type, and the decoded
        // description is used in that error.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.fl_video, decodeString(0, 18, 2135), FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadPlayerActivity target = activity;
        // A second unbind finds activity already null and throws, so unbinding happens only once.
        if (target == null) {
            throw new IllegalStateException(decodeString(18, 43, 9340));
        }
        // Clearing both references lets the activity and its view be released once unbound.
        activity = null;
        target.mVideoView = null;
    }
}
