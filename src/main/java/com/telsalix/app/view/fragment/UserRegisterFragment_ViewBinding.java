/*
 * Binds the sign-up fragment's widgets the way ButterKnife bindings do. The constructor looks up
 * each required view in source by id, assigns it to the matching fragment field, and gives the
 * register button a debouncing click listener that forwards to onViewClicked. unbind clears every
 * field, detaches that listener and marks the binding as used, so it may be called only once per
 * binding.
 */
package com.telsalix.app.view.fragment;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsalix.app.R;

public class UserRegisterFragment_ViewBinding implements Unbinder {
    /**
     * Each required view takes one slice for its error description: 0–15, 15–39, 39–63, 63–88,
     * 88–109, 109–156 and 156–176 for the button, then 176–205, 205–230 and 230–256. Slice 256–281
     * is the double-unbind message.
     */
    private static short[] encodedChars = {592, 607, 595, 602, 594, 534, 529, 578, 601, 601, 602, 596, 599, 580, 529, 1211, 1204, 1208, 1201, 1209, 1277, 1274, 1192, 1198, 1208, 1199, 1171, 1212, 1200, 1208, 1176, 1209, 1204, 1193, 1161, 1208, 1189, 1193, 1274, 8775, 8776, 8772, 8781, 8773, 8705, 8710, 8785, 8768, 8786, 8786, 8790, 8782, 8787, 8773, 8804, 8773, 8776, 8789, 8821, 8772, 8793, 8789, 8710, 6956, 6947, 6959, 6950, 6958, 7018, 7021, 6970, 6955, 6969, 6969, 6973, 6949, 6968, 6958, 6927, 6958, 6947, 6974, 6942, 6959, 6962, 6974, 7032, 7021, 24, 23, 27, 18, 26, 94, 89, 27, 19, 31, 23, 18, 59, 26, 23, 10, 42, 27, 6, 10, 89, 2666, 2661, 2665, 2656, 2664, 2604, 2603, 2681, 2687, 2665, 2686, 2654, 2665, 2667, 2661, 2687, 2680, 2665, 2686, 2603, 2604, 2669, 2658, 2664, 2604, 2657, 2665, 2680, 2660, 2659, 2664, 2604, 2603, 2659, 2658, 2650, 2661, 2665, 2683, 2639, 2656, 2661, 2671, 2663, 2665, 2664, 2603, 2465, 2478, 2466, 2475, 2467, 2535, 2528, 2482, 2484, 2466, 2485, 2453, 2466, 2464, 2478, 2484, 2483, 2466, 2485, 2528, 3614, 3601, 3613, 3604, 3612, 3672, 3679, 3597, 3595, 3613, 3594, 3626, 3613, 3615, 3601, 3595, 3596, 3613, 3594, 3633, 3605, 3609, 3615, 3613, 3630, 3601, 3613, 3599, 3679, 8983, 8984, 8980, 8989, 8981, 9041, 9046, 8978, 8979, 9013, 8984, 8962, 8961, 8989, 8976, 8968, 8993, 8976, 8962, 8962, 8966, 8990, 8963, 8981, 9046, 476, 467, 479, 470, 478, 410, 413, 473, 472, 510, 467, 457, 458, 470, 475, 451, 490, 475, 457, 457, 461, 469, 456, 478, 392, 413, 14315, 14272, 14279, 14285, 14272, 14279, 14286, 14298, 14217, 14280, 14277, 14299, 14284, 14280, 14285, 14288, 14217, 14282, 14277, 14284, 14280, 14299, 14284, 14285, 14215};

    /**
     * Becomes null in unbind, which is how a second unbind is detected.
     */
    private UserRegisterFragment target;

    /**
     * Kept separately so unbind can remove the click listener after the target's fields are
     * cleared.
     */
    private View userRegisterView;

    /**
     * Same XOR scheme as the fragment; for example, decodeString(0, 15, 566) returns 15
     * characters.
     */
    private static String decodeString(int start, int end, int xorKey) {
        char[] decoded = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            decoded[i] = (char) (encodedChars[start + i] ^ xorKey);
        }
        return new String(decoded);
    }

    @UiThread
    public UserRegisterFragment_ViewBinding(final UserRegisterFragment target, View source) {
        this.target = target;

        View view;
        // ButterKnife's lookup throws IllegalStateException when a view is missing or has the
        // wrong type, naming the field through the decoded description.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, decodeString(0, 15, 566), Toolbar.class);
        target.userNameEditText = Utils.findRequiredViewAsType(source, R.id.userNameEditText, decodeString(15, 39, 1245), AppCompatEditText.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, decodeString(39, 63, 8737), AppCompatEditText.class);
        target.passwordEditText2 = Utils.findRequiredViewAsType(source, R.id.passwordEditText2, decodeString(63, 88, 6986), AppCompatEditText.class);
        target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, decodeString(88, 109, 126), AppCompatEditText.class);
        // The button is fetched as a plain View first so one reference can be cast into the field,
        // kept for unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.userRegister, decodeString(109, 156, 2572));
        target.userRegister = Utils.castView(view, R.id.userRegister, decodeString(156, 176, 2503), AppCompatImageView.class);
        userRegisterView = view;
        // ButterKnife's debouncing listener ignores further clicks that arrive right after one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.userRegisterImageView = Utils.findRequiredViewAsType(source, R.id.userRegisterImageView, decodeString(176, 205, 3704), AppCompatImageView.class);
        target.cbDisplayPassword = Utils.findRequiredViewAsType(source, R.id.cbDisplayPassword, decodeString(205, 230, 9073), CheckBox.class);
        target.cbDisplayPassword2 = Utils.findRequiredViewAsType(source, R.id.cbDisplayPassword2, decodeString(230, 256, 442), CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied locally and the field cleared before the widgets are nulled, so any
        // later unbind call hits the exception.
        UserRegisterFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException(decodeString(256, 281, 14249));
        }
        this.target = null;

        target.toolbar = null;
        target.userNameEditText = null;
        target.passwordEditText = null;
        target.passwordEditText2 = null;
        target.emailEditText = null;
        target.userRegister = null;
        target.userRegisterImageView = null;
        target.cbDisplayPassword = null;
        target.cbDisplayPassword2 = null;

        // Removing the listener drops the view's reference to the fragment through this binding.
        userRegisterView.setOnClickListener(null);
        userRegisterView = null;
    }
}
