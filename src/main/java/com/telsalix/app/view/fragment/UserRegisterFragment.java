/*
 * Runs a sign-up screen as a fragment: it inflates and caches its view, binds the widget fields
 * through ButterKnife, and sets up input listeners only after the enter animation ends. The
 * listeners strip unwanted characters from the user name, cap field lengths, toggle password
 * visibility and recolour the register button whenever the three required fields look complete. A
 * tap on that button checks the field lengths, compares the two passwords, optionally validates
 * the email, then calls the register endpoint with an MD5 of the password. On success the returned
 * user is stored on MyApplication, a UserEvent is posted, a result is set and the fragment pops;
 * failures show a Snackbar.
 */
package com.telsalix.app.view.fragment;

import android.graphics.drawable.Drawable;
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
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import com.telsalix.app.network.api.MeijuxiaApi;
import com.telsalix.app.network.exception.ApiException;
import com.telsalix.app.tool.Utils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class UserRegisterFragment extends BaseFragment {
    /**
     * Shared table read by the static decodeString. Each call picks a slice with its own key: 0–17
     * is the first argument of the register call, 17–60 the email pattern, 60–122 the name filter
     * pattern, and 122–143 the three Snackbar messages.
     */
    private static short[] encodedChars = {7888, 7905, 7905, 7871, 7876, 7906, 7924, 7907, 7871, 7875, 7924, 7926, 7928, 7906,
            7909, 7924, 7907, 2050, 2089, 2165, 2166, 2053, 2163, 2165, 2160, 2051, 2050, 2089, 2165, 2167, 2164, 2078,
            2050, 2089, 2165, 2166, 2053, 2163, 2160, 2051, 2050, 2089, 2165, 2167, 2164, 2050, 2160, 2050, 2089, 2165,
            2166, 2053, 2163, 2160, 2051, 2050, 2089, 2165, 2167, 2164, 4077, 4054, 4040, 3991, 4086, 3989, 3986, 3987,
            4072, 3984, 3996, 3998, 3999, 3997, 3979, 4042, 4045, 4043, 3985, 3980, 3981, 3985, 3994, 4074, 4077, 4074,
            4075, 3992, 3978, 3976, 3993, 3977, 4040, -3913, 3989, -4013, 3987, 12176, 12176, 3984, 3996, -3906, -3905,
            12194, 12194, 3997, 4042, 4045, 4043, 16294, 16295, 12206, -3923, -3924, 12203, 12202, 12207, 16308, -3910,
            16311, -3927, 4075, -24093, 19196, 22897, 28226, -23468, -17758, 29291, 20908, 26528, 26541, 16794, -29047,
            24984, 25017, -31830, 22633, 31662, -26928, 23817, 19874, -29156};

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.userRegister)
    AppCompatImageView userRegister;
    @BindView(R.id.userRegisterImageView)
    AppCompatImageView userRegisterImageView;
    @BindView(R.id.userNameEditText)
    AppCompatEditText userNameEditText;
    @BindView(R.id.passwordEditText)
    AppCompatEditText passwordEditText;
    @BindView(R.id.passwordEditText2)
    AppCompatEditText passwordEditText2;
    @BindView(R.id.emailEditText)
    AppCompatEditText emailEditText;
    @BindView(R.id.cbDisplayPassword)
    CheckBox cbDisplayPassword;
    @BindView(R.id.cbDisplayPassword2)
    CheckBox cbDisplayPassword2;

    /**
     * Reassigned on every onCreateView, including when the cached view is reused, and released in
     * onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Loaded in setupListeners; tintedDrawable is the DrawableCompat wrapper of this drawable and
     * receives the colour changes.
     */
    private Drawable defaultDrawable;
    private Drawable tintedDrawable;

    /**
     * Kept across view destruction so a returning fragment reuses the same widgets and their typed
     * text instead of inflating again.
     */
    private View rootView;

    // Strings are stored XOR-encoded and decoded on use
    private static String decodeString(int start, int end, int xorKey) {
        // Each output char is the table entry XORed with the key and cut to 16 bits by the cast;
        // for example start 17 and end 60 yield a 43-character string. start equal to end gives an
        // empty string, and end beyond the table throws ArrayIndexOutOfBoundsException.
        char[] decoded = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            decoded[i] = (char) (encodedChars[start + i] ^ xorKey);
        }
        return new String(decoded);
    }

    public static UserRegisterFragment newInstance() {
        UserRegisterFragment fragment = new UserRegisterFragment();
        return fragment;
    }


    @Override
    protected String getPageName() {
        return UserRegisterFragment.class.getCanonicalName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Reuse path: a view can have only one parent, so it is detached from the old one before
        // being returned. Fields are bound again because onDestroyView unbound them. The toolbar
        // and avatar setup are skipped, and this branch returns rootView directly rather than
        // through attachToSwipeBack.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
            return rootView;
        } else {
            // attachToRoot is false because the fragment machinery adds the returned view itself.
            rootView = inflater.inflate(2131492944, container, false);
            unbinder = ButterKnife.bind(this, rootView);

            toolbar.setNavigationIcon(2131230879);
            toolbar.setNavigationOnClickListener(view -> {
                pop();
            });

            // The avatar is loaded only when the application object, its getApp() result and the
            // image URL are all present; 25 is passed as the corner radius.
            if (MyApplication.app != null && MyApplication.app.getApp() != null && !TextUtils.isEmpty(MyApplication.app.getApp().getUserImgURL())) {
                Utils.loadImageWithRadius(UserRegisterFragment.this, userRegisterImageView, MyApplication.app.getApp().getUserImgURL(), 25);
            }
        }

        return attachToSwipeBack(rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding's unbind throws IllegalStateException on a second call; the catch only logs
        // it. unbinder is not cleared afterwards, and onCreateView replaces it.
        try {
            if (null != unbinder)
                unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dereferences the bound widgets, so it must run after onCreateView has bound them; it is
     * called from onEnterAnimationEnd.
     */
    private void setupListeners() {
        if (getContext() != null) {
            defaultDrawable = ContextCompat.getDrawable(getContext(), 2131230886);
            if (defaultDrawable != null) {
                tintedDrawable = DrawableCompat.wrap(defaultDrawable);
            }
        }

        // Checked shows the password as plain text and unchecked masks it again, with the checkbox
        // icon swapped to match.
        cbDisplayPassword.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                cbDisplayPassword.setButtonDrawable(ContextCompat.getDrawable(getContext(), 2131230913));
                passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                cbDisplayPassword.setButtonDrawable(ContextCompat.getDrawable(getContext(), 2131230874));
                passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // 保持光标在文本末尾
            Editable text = passwordEditText.getText();
            if (text != null) {
                Selection.setSelection(text, text.length());
            }
        });

        // Same toggle for the confirmation field, using the same two icons.
        cbDisplayPassword2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                cbDisplayPassword2.setButtonDrawable(ContextCompat.getDrawable(getContext(), 2131230913));
                passwordEditText2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                cbDisplayPassword2.setButtonDrawable(ContextCompat.getDrawable(getContext(), 2131230874));
                passwordEditText2.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // 保持光标在文本末尾
            Editable text = passwordEditText2.getText();
            if (text != null) {
                Selection.setSelection(text, text.length());
            }
        });

        // This watcher declares its own encodedChars and decodeString, which shadow the
        // fragment's, so decodeString(0, 6, …) inside it reads this six-entry array.
        userNameEditText.addTextChangedListener(new TextWatcher() {
            private short[] encodedChars = {2012, -9309, -5794, -11837, 7974, -11009};

            private String decodeString(int start, int end, int xorKey) {
                char[] decoded = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    decoded[i] = (char) (encodedChars[start + i] ^ xorKey);
                }
                return new String(decoded);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When filtering changes the text, setText runs this watcher again. The nested
                // pass finds nothing left to remove, so it recurses only once.
                String input = userNameEditText.getText().toString();
                String filtered = removeInvalidChars(input);
                if (!input.equals(filtered)) {
                    userNameEditText.setText(filtered);
                }
                // Runs on every change, so an edit in the middle of the name still leaves the
                // cursor at the end.
                userNameEditText.setSelection(userNameEditText.length());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable)) {
                    // Cuts from index 12 to the selection end, which onTextChanged has just put at
                    // the end. For example, 14 characters lose indices 12–13. The delete fires the
                    // watcher again, and that pass sees exactly 12 and stops.
                    if (editable.length() > 12) {
                        editable.delete(12, userNameEditText.getSelectionEnd());
                        Toast.makeText(getContext(), decodeString(0, 6, -30119), Toast.LENGTH_SHORT).show();
                    }
                }

                // The button gets the highlighted look when the name and password are each longer
                // than 5 and the confirmation has the same length as the password. Only lengths
                // are compared here, so "abcdef" and "abcxyz" pass; content is compared on click.
                if (!TextUtils.isEmpty(editable) && editable.length() > 5 &&
                        !TextUtils.isEmpty(passwordEditText.getText()) && passwordEditText.getText().length() > 5 &&
                        !TextUtils.isEmpty(passwordEditText2.getText()) && passwordEditText2.getText().length() == passwordEditText.getText().length()) {
                    DrawableCompat.setTint(tintedDrawable, ContextCompat.getColor(getContext(), 2131099742));//第二个参数为tintColor:改变图片的颜色
                    userRegister.setImageDrawable(tintedDrawable);
                } else {
                    DrawableCompat.setTint(tintedDrawable, ContextCompat.getColor(getContext(), 2131100115));//第二个参数为tintColor:改变图片的颜色
                    userRegister.setImageDrawable(defaultDrawable);
                }
            }
        });

        // Password watcher: it caps the field at 20 and recomputes the same button state, seen
        // from this field.
        passwordEditText.addTextChangedListener(new TextWatcher() {
            private short[] encodedChars = {14263, -5176, -9931, -7768, 12109, -7020};

            private String decodeString(int start, int end, int xorKey) {
                char[] decoded = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    decoded[i] = (char) (encodedChars[start + i] ^ xorKey);
                }
                return new String(decoded);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable)) {
                    if (editable.length() > 20) {
                        // Removes everything from index 20 onward; for example, a 23-character
                        // paste loses indices 20–22.
                        editable.delete(20, editable.length());
                        Toast.makeText(getContext(), decodeString(0, 6, -17870), Toast.LENGTH_SHORT).show();
                    }
                }

                // The confirmation-length equality makes the confirmation longer than 5 too, since
                // the password must already be longer than 5.
                if (!TextUtils.isEmpty(editable) && editable.length() > 5 &&
                        !TextUtils.isEmpty(userNameEditText.getText()) && userNameEditText.getText().length() > 5 &&
                        !TextUtils.isEmpty(passwordEditText2.getText()) && passwordEditText2.getText().length() == passwordEditText.getText().length()) {
                    DrawableCompat.setTint(tintedDrawable, ContextCompat.getColor(getContext(), 2131099742));//第二个参数为tintColor:改变图片的颜色
                    userRegister.setImageDrawable(tintedDrawable);
                } else {
                    DrawableCompat.setTint(tintedDrawable, ContextCompat.getColor(getContext(), 2131100115));//第二个参数为tintColor:改变图片的颜色
                    userRegister.setImageDrawable(defaultDrawable);
                }
            }
        });

        // Confirmation watcher: it has the same 20-character cap and the same shadowing decode
        // table.
        passwordEditText2.addTextChangedListener(new TextWatcher() {
            private short[] encodedChars = {4463, -13040, -19, -14480, 2453, -15796};

            private String decodeString(int start, int end, int xorKey) {
                char[] decoded = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    decoded[i] = (char) (encodedChars[start + i] ^ xorKey);
                }
                return new String(decoded);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable)) {
                    if (editable.length() > 20) {
                        editable.delete(20, editable.length());
                        Toast.makeText(getContext(), decodeString(0, 6, -25366), Toast.LENGTH_SHORT).show();
                    }
                }

                // editable is the confirmation text here, so the password's own minimum follows
                // from its length equalling the confirmation's length, which must exceed 5.
                if (!TextUtils.isEmpty(editable) && editable.length() > 5 &&
                        !TextUtils.isEmpty(userNameEditText.getText()) && userNameEditText.getText().length() > 5 &&
                        !TextUtils.isEmpty(passwordEditText2.getText()) && passwordEditText2.getText().length() == passwordEditText.getText().length()) {
                    DrawableCompat.setTint(tintedDrawable, ContextCompat.getColor(getContext(), 2131099742));//第二个参数为tintColor:改变图片的颜色
                    userRegister.setImageDrawable(tintedDrawable);
                } else {
                    DrawableCompat.setTint(tintedDrawable, ContextCompat.getColor(getContext(), 2131100115));//第二个参数为tintColor:改变图片的颜色
                    userRegister.setImageDrawable(defaultDrawable);
                }
            }
        });

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Listeners are attached only here. Until the enter animation finishes, typing is not
        // filtered or capped and the button keeps its initial look.
        setupListeners();
    }

    private boolean isValidEmail(String email) {
        // The pattern is compiled on every call. find() accepts a match anywhere in the trimmed
        // text unless the pattern anchors itself.
        String regex = decodeString(17, 60, 2142);
        Pattern pattern = Pattern.compile(regex);
        email = email.trim();
        return pattern.matcher(email).find();
    }

    private String removeInvalidChars(String input) {
        // Every match of the decoded pattern is deleted. It is called on each change to the user
        // name.
        String regex = decodeString(60, 122, 4022);
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(input).replaceAll("");
    }


    @OnClick({R.id.userRegister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.userRegister:
                // All three text fields must be longer than 5 characters; the email field is not
                // part of this check.
                if (!TextUtils.isEmpty(userNameEditText.getText()) && userNameEditText.getText().length() > 5 && !TextUtils.isEmpty(passwordEditText.getText()) && passwordEditText.getText().length() > 5 && !TextUtils.isEmpty(passwordEditText2.getText()) && passwordEditText2.getText().length() > 5) {

                    // The two passwords are compared through their MD5 digests; equal inputs give
                    // equal digests.
                    if (Utils.md5(passwordEditText.getText().toString()).equals(Utils.md5(passwordEditText2.getText().toString()))) {
                        // An empty email registers with ""; a non-empty one must pass isValidEmail
                        // or a Snackbar is shown instead.
                        if (TextUtils.isEmpty(emailEditText.getText().toString())) {
                            registerUser(userNameEditText.getText().toString(), passwordEditText.getText().toString(), "");
                        } else if (isValidEmail(emailEditText.getText().toString())){
                            registerUser(userNameEditText.getText().toString(), passwordEditText.getText().toString(), emailEditText.getText().toString());
                        } else {
                            if (getActivity() == null) {
                                return;
                            }
                            Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), decodeString(122, 128, 12621), Snackbar.LENGTH_LONG).show();
                        }

                    } else {
                        if (getActivity() == null) {
                            return;
                        }
                        Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), decodeString(128, 133, 10669), Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), decodeString(133, 143, 943), Snackbar.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void registerUser(String userName, String password, String email) {
        // Only the MD5 of the password is sent. This decodeString is the fragment's static method,
        // reading slice 0–17 of the outer table, because the call sits outside the observer body.
        MeijuxiaApi api = OKHttpUtils.INSTANCE.getMeijuniaoApi();
        String passwordMd5 = Utils.md5(password);

        // The main-thread scheduler is passed to OKHttpUtils.Io, and the callbacks below touch
        // views and the activity.
        api.register(decodeString(0, 17, 7825), userName, passwordMd5, email).compose(OKHttpUtils.INSTANCE.Io(AndroidSchedulers.mainThread())).subscribe(new Observer<ApiUser>() {
            // This table shadows the fragment's, so decodeString in onError reads these four
            // entries.
            private short[] encodedChars = {-1048, -1435, 4512, 3926};

            private String decodeString(int start, int end, int xorKey) {
                char[] decoded = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    decoded[i] = (char) (encodedChars[start + i] ^ xorKey);
                }
                return new String(decoded);
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // The response can arrive after the fragment has been detached; without an
                // activity, no Snackbar is shown.
                if (getActivity() == null) {
                    return;
                }
                // Connection and timeout failures show a fixed message, an ApiException shows its
                // own message, and any other error is only printed.
                if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                    Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), decodeString(0, 4, -31559), Snackbar.LENGTH_LONG).show();
                } else if (e instanceof ApiException) {
                    Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(ApiUser apiUser) {
                // A null user is ignored, so the screen stays open.
                if (apiUser == null) {
                    return;
                }
                // The user is stored globally before the UserEvent with code -807 is posted, so
                // subscribers can read it.
                MyApplication.apiUser = apiUser;
                EventBus.getDefault().post(new UserEvent(-807));

                // -1 is the value of Activity.RESULT_OK. The result is set before pop so the
                // previous fragment receives it.
                setFragmentResult(-1, new Bundle());
                pop();
            }
        });
    }
}
