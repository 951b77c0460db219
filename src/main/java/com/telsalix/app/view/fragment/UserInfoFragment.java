/*
 * Shows the signed-in user's profile page: avatar, name, last login time, three boolean preference
 * switches and a logout action. The layout is inflated once and cached in rootView, and
 * ButterKnife re-binds it on every onCreateView. The data is filled in by loadUserInfo only after
 * the enter animation ends. Each switch click stores the new state as a preference and posts a
 * UserEvent with its own negative code on EventBus. Logout calls the remote API through
 * OKHttpUtils; when the server accepts, it clears MyApplication.apiUser, posts an event and pops
 * the fragment. On API 23+ the status bar colour and system UI flags are changed in
 * onCreate/onCreateView and restored in onDestroyView.
 */
package com.telsalix.app.view.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.telsalix.app.MyApplication;
import com.telsalix.app.R;
import com.telsalix.app.event.UserEvent;
import com.telsalix.app.network.OKHttpUtils;
import com.telsalix.app.network.exception.ApiException;
import com.telsalix.app.tool.PrefsHelper;
import com.telsalix.app.tool.StatusBarUtils;
import com.telsalix.app.tool.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 集中管理用户信息和相关属性
 */

public class UserInfoFragment extends BaseFragment {

    // XOR-encoded string table, read through decode()
    private static short[] encodedChars = {4491, 4496, 4492, 4481, 4502, 4539, 4532, 4488, 4485, 4509, 4481, 4502, 361, 370, 366,
            355, 372, 345, 322, 361, 369, 360, 362, 361, 359, 354, 9905, 9898, 9910, 9915, 9900, 9857, 9865, 9915, 9916,
            9870, 9906, 9919, 9895, 9915, 9900, 2551, 2539, 2539, 2543, 28196, 23850, 32607, 22129, 27858, -25392,
            -2498, 27400, 27410, 27439, 27400, 27398, 27401, 27413, 27436, 27406, 27397, 27396, 1986, 2035, 2035, 1965,
            2006, 2032, 2022, 2033, 1965, 1999, 2028, 2020, 2028, 2038, 2039, 30299, 31370, 26486, 10613, 10613, 10613,
            12797, 12774, 12794, 12791, 12768, 12749, 12741, 12791, 12784, 12738, 12798, 12787, 12779, 12791, 12768,
            10583, 10572, 10576, 10589, 10570, 10599, 10600, 10580, 10585, 10561, 10589, 10570, 14592, 14619, 14599,
            14602, 14621, 14640, 14635, 14592, 14616, 14593, 14595, 14592, 14606, 14603};

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Inflated layout kept across view destruction, so returning to this fragment reuses the same
     * view tree instead of inflating again.
     */
    private View rootView;


    @BindView(R.id.user_background)
    View userBackground;
    @BindView(R.id.user_image_view)
    AppCompatImageView userImageView;
    @BindView(R.id.user_name)
    AppCompatTextView userName;
    @BindView(R.id.user_logtime)
    AppCompatTextView userLogtime;
    @BindView(R.id.other_player_switch)
    Switch otherPlayerSwitch;
    @BindView(R.id.other_download_switch)
    Switch otherDownloadSwitch;
    @BindView(R.id.other_web_player_switch)
    Switch otherWebPlayerSwitch;
    /**
     * Replaced on every bind and released in onDestroyView; the bound view fields are only
     * non-null between those two calls.
     */
    Unbinder unbinder;

    /**
     * Builds a string of end - start chars by XORing each entry of encodedChars from index start
     * (inclusive) to end (exclusive) with key and narrowing the result to char. For example,
     * decode(41, 45, k) yields four chars taken from indices 41 to 44. It requires 0 <= start <=
     * end <= encodedChars.length; otherwise array creation or indexing throws.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < (end - start); i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    @Override
    protected String getPageName() {
        // Uses the fully qualified class name as the page identifier.
        return UserInfoFragment.class.getCanonicalName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on API 23+ and only while attached to both a context and an activity; onDestroyView
        // later switches the colour to colorPrimaryDark.
        if (Build.VERSION.SDK_INT >= 23) {
            if (getContext() != null) {
                if (getActivity() != null) {
                    StatusBarUtils.setStatusBarColor2(getActivity(), ContextCompat.getColor(getContext(), R.color.colorPrimary));
                }
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuse path: the cached view must be detached from its previous parent before it is
        // returned, because Android refuses to add a view that already has a parent. It must also
        // be bound again, because onDestroyView's unbind nulled every bound field. The toolbar
        // setup done on first inflate stays on the cached view.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
            return rootView;
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                if (getActivity() != null) {
                    Window window = getActivity().getWindow();
                    if (window != null) {
                        // Lets the content draw under the status bar; onDestroyView resets these
                        // flags.
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                }
            }
            rootView = inflater.inflate(R.layout.fragment_user_info, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            toolbar.setNavigationIcon(R.drawable.vector_ic_arrow_back_grey_24dp);
            toolbar.setNavigationOnClickListener(view -> _mActivity.onBackPressed());
        }
        // First inflate wraps the view in the swipe-back container, whereas the reuse path returns
        // rootView directly.
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any exception from unbinding is printed and swallowed, so the system UI restoration
        // below still runs.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= 23) {
            if (getActivity() != null) {
                Window window = getActivity().getWindow();
                if (window != null) {
                    // A stored boolean preference (default false) picks the flags: true gives only
                    // fullscreen layout, false adds a light status bar.
                    window.getDecorView().setSystemUiVisibility((Boolean) PrefsHelper.getPreference(getContext(), decode(52, 63, 27489), false) ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                StatusBarUtils.setStatusBarColor2(getActivity(), ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
            }
        }
    }

    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Loading waits until the enter transition finishes rather than running in onCreateView.
        loadUserInfo();
    }

    /**
     * Reads MyApplication.apiUser without a null check, so a signed-in user must be set before
     * this runs; each switch takes a stored boolean that defaults to false.
     */
    private void loadUserInfo() {
        otherPlayerSwitch.setChecked((Boolean) PrefsHelper.getPreference(getContext(), decode(0, 12, 4580), false));
        otherDownloadSwitch.setChecked((Boolean) PrefsHelper.getPreference(getContext(), decode(12, 26, 262), false));
        otherWebPlayerSwitch.setChecked((Boolean) PrefsHelper.getPreference(getContext(), decode(26, 41, 9950), false));
        try {
            // Circle-cropped avatar at high priority that caches the fetched source data; a failed
            // load shows anime_error.
            RequestOptions requestOptions = RequestOptions
                    .circleCropTransform()
                    .error(R.mipmap.anime_error)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            Glide.with(getContext())
                    .asBitmap()
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide, so the error
                            // drawable from requestOptions is applied.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            if (resource != null) {
                                // Palette generation is asynchronous, so the view may have been
                                // unbound by the time the callback runs.
                                Palette.from(resource)
                                        .generate(palette -> {
                                            // Skips colouring when unbind has already nulled the
                                            // field.
                                            if (userBackground == null) return;
                                            int defaultColor = ContextCompat.getColor(getContext(), R.color.colorGrey_900_alpha);
                                            // Uses the dark muted swatch and falls back to
                                            // colorGrey_900_alpha when the palette has none.
                                            int mutedColor = palette.getDarkMutedColor(defaultColor);
                                            userBackground.setBackgroundColor(mutedColor);
                                        });
                            }
                            // Returning false lets Glide still set the bitmap into userImageView.
                            return false;
                        }
                    })
                    .load(
                            TextUtils.isEmpty(MyApplication.apiUser.getUserFace()) ? R.mipmap.anime_authors
                                    : (MyApplication.apiUser.getUserFace().startsWith(decode(41, 45, 2463)) ? MyApplication.apiUser.getUserFace()
                                    : R.mipmap.anime_authors)
                    )
                    .apply(requestOptions)
                    .into(userImageView);
        } catch (Exception e) {
        }
        // Falls back to the email when the user name is null or empty.
        userName.setText(TextUtils.isEmpty(MyApplication.apiUser.getUserName()) ? MyApplication.apiUser.getUserEmail() : MyApplication.apiUser.getUserName());
        // A zero login time shows an empty string; otherwise the value is multiplied by 1000L in
        // long arithmetic before formatting, e.g. 1600000000 becomes 1600000000000 without int
        // overflow.
        userLogtime.setText((MyApplication.apiUser.getUserLogtime() != 0 ? (decode(45, 52, 2340) + Utils.formatDate(MyApplication.apiUser.getUserLogtime() * 1000L)) : ""));
    }

    /**
     * Invoked through the debounced listeners installed by UserInfoFragment_ViewBinding. A Switch
     * has already toggled when its click arrives, so isChecked() is the new state that gets
     * stored.
     */
    @OnClick({R.id.user_image_view, R.id.other_player_switch, R.id.other_download_switch, R.id.other_web_player_switch, R.id.logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_image_view:
                Toast.makeText(getContext(), decode(78, 84, 10587), Toast.LENGTH_SHORT).show();
                break;
            case R.id.other_player_switch:
                PrefsHelper.putPreference(getContext(), decode(99, 111, 10552), ((Switch) view).isChecked());
                // Each switch posts its own code: -802, -803 or -804; logout success posts -807.
                EventBus.getDefault().post(new UserEvent(-802));
                break;
            case R.id.other_download_switch:
                PrefsHelper.putPreference(getContext(), decode(111, 125, 14703), ((Switch) view).isChecked());
                EventBus.getDefault().post(new UserEvent(-803));
                break;
            case R.id.other_web_player_switch:
                PrefsHelper.putPreference(getContext(), decode(84, 99, 12690), ((Switch) view).isChecked());
                EventBus.getDefault().post(new UserEvent(-804));
                break;
            case R.id.logout:
                // Sends the logout request with a fixed argument; the OKHttpUtils Io transformer
                // is given the Android main-thread scheduler for delivering results.
                OKHttpUtils.INSTANCE.getMeijuniaoApi().logout(
                        decode(63, 78, 1923)
                )
                        .compose(OKHttpUtils.INSTANCE.Io(AndroidSchedulers.mainThread()))
                        .subscribe(new Observer<Boolean>() {
                            // XOR-encoded messages, read through decode()
                            private final short[] encodedChars = {-28237, 20553, 22658, -29546, -9647, -9252, 12313, 12015};

                            // Shadows the outer decode and reads only this observer's table.
                            private String decode(int start, int end, int key) {
                                char[] chars = new char[end - start];
                                for (int i = 0; i < (end - start); i++) {
                                    chars[i] = (char) (encodedChars[start + i] ^ key);
                                }
                                return new String(chars);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean accept) {
                                // true means the server accepted: the global user is cleared
                                // before the event is posted, and then the fragment leaves the
                                // stack. false only shows a message, and only while attached to an
                                // activity.
                                if (accept) {
                                    MyApplication.apiUser = null;
                                    EventBus.getDefault().post(new UserEvent(-807));
                                    pop();
                                } else if (getActivity() != null) {
                                    Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), decode(0, 4, 435), Snackbar.LENGTH_LONG)
                                            .show();
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                t.printStackTrace();
                                // Connection and timeout failures get a fixed message and
                                // ApiException shows its own message; any other error is only
                                // printed.
                                if (getActivity() != null) {
                                    if (t instanceof ConnectException || t instanceof SocketTimeoutException || t instanceof TimeoutException) {
                                        Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), decode(4, 8, -23296), Snackbar.LENGTH_LONG)
                                                .show();
                                    } else if (t instanceof ApiException) {
                                        Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), t.getMessage(), Snackbar.LENGTH_LONG)
                                                .show();
                                    }
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            default:
                break;
        }
    }
}
