/*
 * Connects a FeedbackFragment to views found under a source view: it assigns the edit box and
 * toolbar fields and routes submit button clicks to onViewClicked. The constructor does all
 * lookups and wiring. unbind reverses them once by clearing the fields and the click listener, and
 * a second unbind throws IllegalStateException. The lookup descriptions and the exception message
 * are decoded from this class's own ENCODED_CHARS.
 */
package com.telsalix.app.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsalix.app.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
    private FeedbackFragment target;

    private View submitView;

    @UiThread
    public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType checks that the view exists and has the given class; the decoded
        // string is the description used in its failure message.
        target.feedbackEdit = Utils.findRequiredViewAsType(source, R.id.feedback_edit, decrypt(0, 20, 8824), AppCompatEditText.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, decrypt(20, 35, 1568), Toolbar.class);
        view = Utils.findRequiredView(source, R.id.submit_btn, decrypt(35, 57, 2837));
        // Kept so unbind can remove the click listener from the button.
        submitView = view;
        // DebouncingOnClickListener drops clicks that arrive right after one it already handled,
        // so rapid taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackFragment feedbackFragment = target;
        if (feedbackFragment != null) {
            // Clearing target first sends any later unbind to the throwing branch.
            target = null;
            feedbackFragment.feedbackEdit = null;
            feedbackFragment.toolbar = null;

            submitView.setOnClickListener(null);
            submitView = null;
        } else {
            throw new IllegalStateException(decrypt(57, 82, 11095));
        }
    }

    private static short[] ENCODED_CHARS = new short[] {8734,8721,8733,8724,8732,8792,8799,8734,8733,8733,8732,8730,8729,8731,8723,8765,8732,8721,8716,8799,1606,1609,1605,1612,1604,1536,1543,1620,1615,1615,1612,1602,1601,1618,1543,2936,2928,2913,2941,2938,2929,2869,2866,2938,2939,2883,2940,2928,2914,2902,2937,2940,2934,2942,2928,2929,2866,11029,11070,11065,11059,11070,11065,11056,11044,11127,11062,11067,11045,11058,11062,11059,11054,11127,11060,11067,11058,11062,11045,11058,11059,11129};

    // Decodes the slice [start, end) of ENCODED_CHARS with an XOR key.
    private static String decrypt(int start, int end, int key) {
        char[] charArray = new char[(end - start)];
        for (int i = 0; i < end - start; i++) {
            charArray[i] = (char) (ENCODED_CHARS[start + i] ^ key);
        }
        return new String(charArray);
    }
}
