/*
 * Runs a login screen with username and password fields, a show-password checkbox, and login and
 * register buttons. onCreateView inflates and binds the views once and caches them, but the
 * listeners are attached only after the enter animation ends, in setupListeners. Both text
 * watchers cap input at 20 characters and tint the login icon once both fields pass 5 characters,
 * and the login click checks the same lengths. A successful login stores the returned user on
 * MyApplication, posts a UserEvent, restores the status-bar styling and pops. Register opens a
 * registration fragment for a result, and a success result from it also pops this screen.
 */
package com.telsalix.app.view.fragment;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.google.android.material.snackbar.Snackbar;
import com.telsalix.app.MyApplication;
import com.telsalix.app.R;
import com.telsalix.app.bean.ApiUser;
import com.telsalix.app.event.UserEvent;
import com.telsalix.app.network.OKHttpUtils;
import com.telsalix.app.network.exception.ApiException;
import com.telsalix.app.tool.PrefsHelper;
import com.telsalix.app.tool.StatusBarUtils;
import com.telsalix.app.tool.Utils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class UserLoginFragment extends BaseFragment {
    /**
     * Passed to startForResult for registration and checked again in onFragmentResult; it is
     * public, static and not final, so both uses must see the same value.
     */
    public static int registerRequestCode = 200;
    /**
     * Inflated layout cached after the first onCreateView, so later calls reattach it instead of
     * inflating again.
     */
    private View rootView;
    /**
     * Replaced on every bind and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.user_login)
    AppCompatImageView userLogin;
    @BindView(R.id.et_user_name)
    AppCompatEditText userNameEditText;
    @BindView(R.id.et_password)
    AppCompatEditText passwordEditText;
    @BindView(R.id.user_login_logo)
    AppCompatImageView userLoginImageView;
    @BindView(R.id.cb_display_password)
    CheckBox cbDisplayPassword;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Loaded in setupListeners and shown on the login button while either field has 5 or fewer
     * characters.
     */
    Drawable defaultIcon;
    /**
     * DrawableCompat wrapper around defaultIcon whose tint the watchers switch between accent and
     * dark gray; it stays null when defaultIcon could not be loaded.
     */
    Drawable tintedIcon;

    // XOR-encoded string table
    private static short[] encodedChars = {5747, 5704, 5718, 5641, 5643, 5644, 5645, 5750, 5646, 5634, 5632, 5633, 5635, 5653,
            5716, 5715, 5717, 5647, 5650, 5651, 5647, 5636, 5748, 5747, 5748, 5749, 5652, 5654, 5639, 5655, 5718, -5847,
            5643, -5683, 5645, 13838, 13838, 5646, 5634, -5856, -5855, 13884, 13884, 5635, 5716, 5715, 5717, 9784, 9785,
            13872, -5837, -5838, 13877, 13876, 13873, 9770, -5852, 9769, -5833, 5749, 27027, 27017, 27060, 27027, 27037,
            27026, 27022, 27063, 27029, 27038, 27039, 13009, 13024, 13024, 12990, 12997, 13027, 13045, 13026, 12990,
            13020, 13055, 13047, 13049, 13054, -19514, 23767, 23798, -16667, 25894, 18145, -21601, 24646, 28909, -19629};

    /**
     * Builds end - start chars, each from encodedChars[start + i] XORed with key; for example
     * decode(60, 71, k) reads 11 entries. A range past the table throws
     * ArrayIndexOutOfBoundsException, and start greater than end gives a negative array size.
     */
    private static String decode(int start, int end, int key) {
        char[] array = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            array[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(array);
    }

    @Override
    protected String getPageName() {
        return UserLoginFragment.class.getCanonicalName();
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status-bar coloring runs only on API 23 and up, and only while a context and an activity
        // are attached.
        if (Build.VERSION.SDK_INT >= 23) {
            if (getContext() != null && getActivity() != null) {
                StatusBarUtils.setStatusBarColor2(getActivity(), ContextCompat.getColor(getContext(), R.color.user_info_actionbar_bg));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view is first detached from its old parent, since a view can have only one
        // parent, and is then rebound so the fields point at its children again; this path returns
        // before the swipe-back wrapping.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
            return rootView;
        }
        // Full-screen layout lets content draw under the status bar while this screen shows;
        // onDestroyView sets the flags again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity() != null) {
            Window window = getActivity().getWindow();
            if (window != null) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        rootView = inflater.inflate(R.layout.layout_activity_user_login, container, false);
        // Binding must come before the toolbar and image calls below, which use the bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        toolbar.setNavigationIcon(R.drawable.mainfont);
        toolbar.setNavigationOnClickListener(v -> _mActivity.onBackPressed());
        // The avatar loads with radius 25 only when the app object exists and has a non-empty
        // image URL; otherwise the layout's own logo stays.
        if (MyApplication.app != null && MyApplication.app.getApp() != null && !TextUtils.isEmpty(MyApplication.app.getApp().getUserImgURL())) {
            Utils.loadImageWithRadius(this, userLoginImageView, MyApplication.app.getApp().getUserImgURL(),25);
        }

        // Returns the swipe-back wrapper, while rootView keeps the bare inflated layout.
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onDestroyView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity() != null) {
            Window window = getActivity().getWindow();
            if (window != null) {
                // A stored boolean preference, false by default, picks either plain full-screen
                // layout or full-screen with the light status-bar flag; onNext repeats this
                // restore after login.
                window.getDecorView().setSystemUiVisibility((boolean) PrefsHelper.getPreference(getContext(), decode(60, 71, 27130), false) ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            StatusBarUtils.setStatusBarColor2(getActivity(), ContextCompat.getColor(getContext(), R.color.holo_red_light));
        }
        // Unbinding comes after super and sits in a try, because the binding's unbind throws
        // IllegalStateException when it is called a second time.
        super.onDestroyView();
        try {
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEnterAnimationEnd(Bundle saveState) {
        super.onEnterAnimationEnd(saveState);
        // Listeners attach only here, so anything typed before the animation ends gets no length
        // cap and no icon tint.
        setupListeners();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a successful registration also closes the login screen.
        if (requestCode == registerRequestCode && resultCode == -1) {
            pop();
        }
    }

    /**
     * Prepares the two button icons, then wires the password toggle and one length-checking
     * watcher per field; it needs the bound views from onCreateView.
     */
    private void setupListeners() {
        if (getContext() != null) {
            defaultIcon = ContextCompat.getDrawable(getContext(), R.drawable.user_login);
            if (defaultIcon != null) {
                tintedIcon = DrawableCompat.wrap(defaultIcon);
            }
        }
        cbDisplayPassword.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            if (isChecked) {
                // Checking shows the password in plain text with the matching icon, and unchecking
                // masks it again.
                cbDisplayPassword.setButtonDrawable(ContextCompat.getDrawable(getContext(),R.drawable.show));
                passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                cbDisplayPassword.setButtonDrawable(ContextCompat.getDrawable(getContext(),R.drawable.hide));
                passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Moves the caret to the end of the password after the display mode changes.
            Editable text = passwordEditText.getText();
            if (text != null)
                Selection.setSelection(text, text.length());
        });
        userNameEditText.addTextChangedListener(new TextWatcher() {
            // Own six-entry table and decode, hiding the outer ones; decode(0, 6, key) reads all
            // six.
            private final short[] encodedChars = {12988, -4413, -9154, -7005, 10822, -7777};

            private String decode(int start, int end, int key) {
                char[] array = new char[end - start];
                for (int i = 0; i < end - start; ++i) {
                    array[i] = (char) (encodedChars[start + i] ^ key);
                }
                return new String(array);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String input = userNameEditText.getText().toString();
                String output = stripInvalidChars(input);
                // Writes back only when something was stripped; setText triggers this watcher
                // again, and that second pass finds nothing to strip, so the check ends the loop.
                if (!input.equals(output)) {
                    userNameEditText.setText(output);
                }
                // Keeps the caret at the end after every change, including a rewrite.
                userNameEditText.setSelection(userNameEditText.length());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Over 20 characters, the text is cut from index 20 up to the caret and a toast
                // appears. For example, 23 characters with the caret at the end lose indexes 20 to
                // 22.
                if (!TextUtils.isEmpty(editable) && editable.length() > 20) {
                    editable.delete(20, userNameEditText.getSelectionEnd());
                    Toast.makeText(getContext(), decode(0, 6, -16583), Toast.LENGTH_SHORT).show();
                }
                // Accent tint only when both fields have 6 or more characters, matching the check
                // in onViewClicked; a 6-character name with a 5-character password stays gray.
                if (!TextUtils.isEmpty(editable)&&editable.length()>5&&!TextUtils.isEmpty(passwordEditText.getText())&&passwordEditText.getText().length()>5){
                    DrawableCompat.setTint(tintedIcon, ContextCompat.getColor(getContext(),R.color.colorAccent));
                    userLogin.setImageDrawable(tintedIcon);
                }else {
                    DrawableCompat.setTint(tintedIcon, ContextCompat.getColor(getContext(),R.color.DarkGray));
                    userLogin.setImageDrawable(defaultIcon);
                }
            }
        });
        passwordEditText.addTextChangedListener(new TextWatcher() {
            // Its own table, separate from the username watcher's, read as decode(0, 6, key).
            private final short[] encodedChars = {1016, -8313, -4742, -10777, 6914, -12069};

            private String decode(int start, int end, int key) {
                char[] array = new char[end - start];
                for (int i = 0; i < end - start; ++i) {
                    array[i] = (char) (encodedChars[start + i] ^ key);
                }
                return new String(array);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable) && editable.length() > 20) {
                    // Unlike the username watcher, this always deletes from index 20 to the end,
                    // whatever the caret position.
                    editable.delete(20, editable.length());
                    Toast.makeText(getContext(), decode(0, 6, -29059), Toast.LENGTH_SHORT).show();
                }
                // The same two-field test, so whichever field changes last decides the icon.
                if (!TextUtils.isEmpty(editable)&&editable.length()>5&&!TextUtils.isEmpty(userNameEditText.getText())&&userNameEditText.getText().length()>5){
                    DrawableCompat.setTint(tintedIcon, ContextCompat.getColor(getContext(),R.color.colorAccent));
                    userLogin.setImageDrawable(tintedIcon);
                }else {
                    DrawableCompat.setTint(tintedIcon, ContextCompat.getColor(getContext(),R.color.DarkGray));
                    userLogin.setImageDrawable(defaultIcon);
                }
            }
        });
    }

    private String stripInvalidChars(String in) {
        // Compiles the pattern from 60 decoded entries on every call and removes each match; it
        // runs on every username change.
        return Pattern.compile(decode(0, 60, 5672)).matcher(in).replaceAll("");
    }

    @OnClick({R.id.user_login, R.id.register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_login:
                // A request goes out only when both fields are non-empty and longer than 5
                // characters; otherwise a long snackbar appears and the method returns.
                if (TextUtils.isEmpty(userNameEditText.getText())||TextUtils.isEmpty(passwordEditText.getText())||(passwordEditText.getText().length()<=5)||(userNameEditText.getText().length()<=5)) {
                    Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), decode(85, 95, 16096), Snackbar.LENGTH_LONG).show();
                    return;
                }
                // Sends the MD5 of the password, not the typed text, with a fixed decoded first
                // argument; the composed transformer takes the main-thread scheduler for
                // delivering results.
                OKHttpUtils.INSTANCE.getMeijuniaoApi().login(decode(71, 85, 12944), userNameEditText.getText().toString(), Utils.md5(passwordEditText.getText().toString()))
                        .compose(OKHttpUtils.INSTANCE.Io(AndroidSchedulers.mainThread()))
                        .subscribe(new Observer<ApiUser>() {
                            private final short[] encodedChars = {1021, 999, 986, 1021, 1011, 1020, 992, 985, 1019, 1008, 1009, -489, -102,
                                    5215, 2729};

                            private String decode(int start, int end, int key) {
                                char[] array = new char[end - start];
                                for (int i = 0; i < end - start; ++i) {
                                    array[i] = (char) (encodedChars[start + i] ^ key);
                                }
                                return new String(array);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ApiUser apiUser) {
                                // A null user is ignored and the screen stays open.
                                if (apiUser == null) return;
                                MyApplication.apiUser = apiUser;
                                // Posts code -807 on the default EventBus once the user is stored,
                                // before the screen closes.
                                EventBus.getDefault().post(new UserEvent(-807));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity() != null) {
                                    Window window = getActivity().getWindow();
                                    if (window != null) {
                                        window.getDecorView().setSystemUiVisibility((boolean) PrefsHelper.getPreference(getContext(), decode(0, 11, 916), false) ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                                    }
                                    StatusBarUtils.setStatusBarColor2(getActivity(), ContextCompat.getColor(getContext(), R.color.holo_red_light));
                                }
                                pop();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                // Nothing is shown once the fragment has left its activity.
                                // Connect and timeout errors show a fixed message, ApiException
                                // shows its own message, and any other error is only printed.
                                if (getActivity() == null) return;
                                Snackbar snackbar;
                                if ((e instanceof ConnectException) || (e instanceof SocketTimeoutException) || (e instanceof TimeoutException)) {
                                    snackbar = Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), decode(11, 15, -32442), Snackbar.LENGTH_LONG);
                                } else if (e instanceof ApiException) {
                                    snackbar = Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_LONG);
                                } else {
                                    return;
                                }

                                snackbar.show();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;

            case R.id.register:
                // Started for a result so that onFragmentResult can pop this screen after a
                // successful registration.
                startForResult(UserRegisterFragment.newInstance(), registerRequestCode);
                break;
        }
    }

}
