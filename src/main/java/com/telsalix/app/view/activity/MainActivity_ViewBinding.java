/*
 * Binds MainActivity's mainFrameLayout: the constructor finds the view by id and assigns it, and
 * unbind clears the field and the stored activity.
 */
package com.telsalix.app.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsalix.app.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity activity;

    /**
     * Both the view description and the unbind error message come from slices of this table.
     */
    private static short[] encodedChars = new short[]{4356, 4363, 4359, 4366, 4358, 4418, 4421, 4367, 4355, 4363, 4364, 4388, 4368, 4355, 4367, 4359, 4398, 4355, 4379, 4365, 4375, 4374, 4421, 7733, 7710, 7705, 7699, 7710, 7705, 7696, 7684, 7767, 7702, 7707, 7685, 7698, 7702, 7699, 7694, 7767, 7700, 7707, 7698, 7702, 7685, 7698, 7699, 7769};

    private static String decodeString(int k1, int k2, int k3) {
        char[] array = new char[k2 - k1];
        for (int i = 0; i < k2 - k1; i++) {
            char xorChar = (char) (encodedChars[k1 + i] ^ k3);
            array[i] = xorChar;
        }
        return new String(array);
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.activity = target;
        // The decoded description identifies the field when the required view is missing or is not
        // a FrameLayout.
        target.mainFrameLayout = Utils.findRequiredViewAsType(source, R.id.mainFrameLayout, decodeString(0, 23, 4450), FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = activity;
        // activity is null after the first unbind, so calling unbind again throws an
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException(decodeString(23, 48, 7799));
        }
        // Nulling both the binder's reference and the field drops the hold on the activity and its
        // layout after unbinding.
        activity = null;
        target.mainFrameLayout = null;
    }
}
