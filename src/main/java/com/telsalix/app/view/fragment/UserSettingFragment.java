/*
 * Builds and drives the grid of rows on a user settings screen. onCreate reads stored preferences
 * and database counts into a fixed-order list of SettingData rows, and onCreateView inflates the
 * layout once and hands that list to UserSettingAdapter through setupAdapter. Row clicks are
 * dispatched by list position: they open other fragments, clear the cache, share text, launch
 * external links, or check for and download an update. Switch toggles write preferences and post
 * UserEvent codes, and the EventBus subscriber Event handles these by refreshing subtitles and
 * notifying the adapter, so the positions used there must match the order in which onCreate adds
 * rows.
 */
package com.telsalix.app.view.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.telsalix.app.MyApplication;
import com.telsalix.app.adapter.UserSettingAdapter;
import com.telsalix.app.bean.Player;
import com.telsalix.app.bean.SettingData;
import com.telsalix.app.database.callback.PlayerCallback;
import com.telsalix.app.collection.PlayerPresenter;
import com.telsalix.app.event.FragmentEvent;
import com.telsalix.app.event.InstallApkEvent;
import com.telsalix.app.event.UserEvent;
import com.telsalix.app.greendao.gen.PlayerDao;
import com.telsalix.app.greendao.gen.VodDao;
import com.telsalix.app.tool.CacheUtils;
import com.telsalix.app.tool.ProgressDialogHelper;
import com.telsalix.app.tool.PrefsHelper;
import com.telsalix.app.tool.Utils;
import com.telsalix.app.view.view.WrapContentGridLayoutManager;
import com.telsalix.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserSettingFragment extends Fragment {

    /**
     * Character data that decode turns into the strings the screen needs; each string is addressed
     * by a start and end index plus a key.
     */
    private static short[] ENCODED = {4551, 2881, 3943, 3880, 3897, 3874, 28552, 21443, 19168, -29802, 25119, 24923, -1039,
            27206, 32546, 1538, 1566, 1566, 1562, -14515, 1595, -4927, -14416, -140, -9409, -6688, -12655, -32674,
            -32694, -32693, -32688, -32672, -32657, -32685, -32674, -32698, -32678, -32691, -32655, -32678, -32697,
            -32693, -26105, -26083, -26070, -26111, -26112, -26087, -26110, -26111, -26097, -26102, -26080, -26112,
            -26086, -26087, -26111, -26084, -26107, -26077, -26111, -26100, -26105, -26110, -26101, 5726, 5637, 23531,
            25207, 28258, 31261, 26835, 19239, 17791, 31521, 3646, 7265, 7293, 7293, 7289, 7290, 7219, 7206, 7206, 7293,
            7207, 7268, 7276, 7206, 7267, 7270, 7264, 7271, 7274, 7265, 7272, 7293, 7206, 7233, 7271, 7264, 7243, 7262,
            7243, 7260, 7224, 7238, 7288, 7262, 7289, 7281, 7238, 7256, 7269, 7238, 7281, 7293, 7238, 7251, 7256, 32630,
            31266, 19052, 19379, 22201, 31247, 18268, 28376, 25175, 18131, 6562, 6590, 6590, 6560, 6591, 6570, 6561,
            6588, 6571, 6564, 6574, 6591, 6566, 6645, 6624, 6624, 6573, 6566, 6581, 6542, 6568, 6570, 6561, 6587, 6624,
            6590, 6562, 6624, 6590, 6589, 6640, 6586, 6589, 6563, 6642, 6567, 6587, 6587, 6591, 6634, 6652, 6542, 6634,
            6653, 6537, 6634, 6653, 6537, 6590, 6562, 6625, 6590, 6590, 6654, 6625, 6572, 6560, 6562, 6634, 6653, 6537,
            6572, 6568, 6566, 6626, 6573, 6566, 6561, 6634, 6653, 6537, 6590, 6562, 6634, 6653, 6537, 6590, 6589, 6634,
            6652, 6537, 6569, 6589, 6560, 6562, 6634, 6652, 6539, 6574, 6591, 6591, 6634, 6653, 6649, 6591, 6634, 6652,
            6539, 6574, 6561, 6571, 6589, 6560, 6566, 6571, 6634, 6653, 6649, 6564, 6634, 6652, 6539, 6551, 6583, 6647,
            6552, 6530, 6591, 6574, 6647, 6650, 6591, 6651, 6570, 6560, 6589, 6653, 6569, 6564, 6573, 6556, 6650, 6572,
            6541, 6584, 6557, 6586, 6653, 6551, 6654, 6530, 6556, 6583, 6567, 32731, 31375, 19137, 31418, 32715, 6304,
            6304, 25338, 18046, 6958, 6945, 6955, 6973, 6944, 6950, 6955, 7009, 6950, 6945, 6971, 6954, 6945, 6971,
            7009, 6958, 6956, 6971, 6950, 6944, 6945, 7009, 6940, 6922, 6913, 6923, 338, 323, 350, 338, 265, 342, 330,
            327, 335, 328, 9711, 9696, 9706, 9724, 9697, 9703, 9706, 9632, 9703, 9696, 9722, 9707, 9696, 9722, 9632,
            9707, 9718, 9722, 9724, 9711, 9632, 9693, 9691, 9676, 9668, 9675, 9677, 9690, 4174, 4161, 4171, 4189, 4160,
            4166, 4171, 4097, 4166, 4161, 4187, 4170, 4161, 4187, 4097, 4170, 4183, 4187, 4189, 4174, 4097, 4219, 4202,
            4215, 4219, 1571, 26426, 17305, 25500, 30456, 19494, 30715, 30420, 29796, 25500, 30456, 23810, 23695, 32081,
            31851, 30199, 28445, 30234, 17427, 32304, 27215, 28454, 19309, 30130, 24259, -4291, 24120, 17200, 29401,
            24126, -24760, 30130, 24259, -4292, 2544, 2538, 2525, 2550, 2551, 2542, 2549, 2550, 2552, 2557, 2519, 2551,
            2541, 2542, 2550, 2539, 2546, 2516, 2550, 2555, 2544, 2549, 2556, 3795, 3785, 3828, 3795, 3805, 3794, 3790,
            3831, 3797, 3806, 3807, 6477, 6489, 6488, 6467, 6515, 6524, 6464, 6477, 6485, 6473, 6494, 6498, 6473, 6484,
            6488, 29083, 29071, 29070, 29077, 29093, 29098, 29078, 29083, 29059, 29087, 29064, 29108, 29087, 29058,
            29070, 31424, 31435, 31443, 31434, 31432, 31435, 31429, 31424, 31472, 31436, 31446, 31425, 31429, 31424,
            31447, 31466, 31441, 31433, 31430, 31425, 31446, 31459, 31481, 31485, 31461, 31484, 31460, 31473, 31486,
            31477, 31487, 31461, 31459, 31484, 31465, 31454, 31461, 31485, 31474, 31477, 31458, 30990, 30996, 31011,
            30984, 30985, 30992, 30987, 30984, 30982, 30979, 31017, 30985, 30995, 30992, 30984, 30997, 30988, 31018,
            30984, 30981, 30990, 30987, 30978, 29089, 29115, 29062, 29089, 29103, 29088, 29116, 29061, 29095, 29100,
            29101, 1423, 8644, 7963, 13418, 16231, 11032, 11889, 2618, -7918, 12880, 1109, 1478, 12019, 12024, -2498,
            12888, -336, 357, 13387, 727, 3570, 3299, 4007, 28749, 28749, 16056, 7517, 4024};

    // 按异或还原 ENCODED 中 [start, end) 段的字符串
    private static String decode(int start, int end, int key) {
        // Each output char is ENCODED[start + i] XOR key, for i from 0 to end - start - 1, so
        // decode(372, 373, k) yields a one-char string. If end is less than start, the array
        // allocation throws, and if end is beyond ENCODED.length, the loop throws.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Returns the server's version code as an int, or Integer.MIN_VALUE when it is null or not
     * numeric. With MIN_VALUE, the check in setupAdapter (local versionCode >= server code) is
     * always true, so a missing or bad value shows the "up to date" toast instead of an update
     * dialog.
     */
    private static int serverVersionCode() {
        String code = MyApplication.app.getApp().getVersionCode();
        if (code == null) {
            return Integer.MIN_VALUE;
        }
        try {
            // One substring is stripped from the raw code before parsing; only after that may
            // parseInt succeed.
            return Integer.parseInt(code.replace(decode(372, 373, 1539), ""));
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Shared between the click handler and the download thread; it is set when a download starts
     * and dismissed on completion or error.
     */
    private ProgressDialog progressDialog;
    @BindView(R.id.setting_recycler_view)
    RecyclerView userReyclerView;

    Unbinder unbinder;

    private View rootView;

    /**
     * Row model for the grid. Position in this list is what the click handlers and Event switch
     * on, so adding or removing a row shifts every later case.
     */
    private List<SettingData> settings = new ArrayList<>();

    private UserSettingAdapter adapter;

    /**
     * Named handles to rows in settings, so Event and the callbacks can change a row's subtitle or
     * switch state and then notify its position.
     */
    private SettingData userSetting;
    private SettingData collectionSetting;
    private SettingData playerSetting;
    private SettingData cacheSetting;
    private SettingData autoPlaySetting;
    private SettingData notifySetting;
    private SettingData clearCacheSetting;
    private SettingData nightModeSetting;

    /**
     * Defaults match the fallbacks passed to PrefsHelper in onCreate and Event.
     */
    private boolean autoPlayEnabled = true;
    private boolean nightMode = false;
    private boolean notifyEnabled = false;


    /**
     * Called once per inflated view, from onCreateView. It wires the adapter to settings in a
     * 4-column grid, installs the row and switch listeners, and starts the first player load.
     */
    private void setupAdapter() {

        adapter = new UserSettingAdapter(this, settings);
        userReyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 4));
        userReyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // -1 is RecyclerView's no-position value, for a row that is being removed or is not
            // yet laid out; the size check guards against a stale position.
            if (position == -1 || settings == null || settings.size() <= position)
                return;
            // Only rows of item type 2, 4 or 6 react to a click; filler rows (type 1) and switch
            // rows (type 3) fall out here.
            if (settings.get(position).getItemType() != 4 && settings.get(position).getItemType() != 2 &&
                    settings.get(position).getItemType() != 6) {
                return;
            }
            String agree, cancel;
            AlertDialog.Builder builder;
            switch (position) {
                case 4:
                    EventBus.getDefault().post(new FragmentEvent(CollectionFragment.newInstance()));
                    break;
                case 5:
                    EventBus.getDefault().post(new FragmentEvent(RecordFragment.newInstance()));
                    break;
                // After confirmation, both the internal and the external cache directories are
                // emptied, and the row's subtitle is reset. notifyDataSetChanged redraws the whole
                // grid.
                case 6:  /*清除缓存*/
                    agree = decode(71, 73, 4285);
                    cancel = decode(73, 75, 5801);
                    builder = new AlertDialog.Builder(getContext())
                            .setIcon(R.drawable.ic_settings_cell_black_24dp)
                            .setTitle(decode(387, 389, 5671))
                            .setMessage(decode(389, 406, 4149))
                            .setNegativeButton(cancel, null);
                    builder.setPositiveButton(agree, (dialog, which) -> {
                        CacheUtils.clearFile(getContext(), getContext().getCacheDir());
                        CacheUtils.clearFile(getContext(), getContext().getExternalCacheDir());
                        clearCacheSetting.setSubtitle(decode(65, 67, 5742));
                        adapter.notifyDataSetChanged();
                        Toast.makeText(getContext(), decode(67, 71, 103), Toast.LENGTH_LONG).show();
                    }).show();
                    break;
                // The update dialog is shown only when the local versionCode is below the server
                // code from serverVersionCode, e.g. local 5 and server 7. Local 7 and server 7
                // gives the toast instead.
                case 13: /*检查更新*/
                    if (MyApplication.app == null || MyApplication.app.getApp() == null) {
                        Toast.makeText(getContext(), decode(383, 387, 8787), Toast.LENGTH_SHORT).show();
                    } else {
                        if (MyApplication.versionCode >= serverVersionCode()) {
                            Toast.makeText(getContext(), decode(373, 383, 4564), Toast.LENGTH_SHORT).show();
                        } else {
                            agree = decode(71, 73, 4285);
                            cancel = decode(73, 75, 5801);
                            builder = new AlertDialog.Builder(getContext())
                                    .setIcon(R.drawable.ic_settings_cell_black_24dp)
                                    .setTitle(MyApplication.app.getApp().getUpdateTitle())
                                    .setMessage(MyApplication.app.getApp().getVersionName() + decode(75, 76, 3636) + MyApplication.app.getApp().getUpdateString());
                            // The dialog can't be dismissed by back or outside touch; when
                            // getConstraint() is true, no negative button is added either, so
                            // accepting is the only way out.
                            builder.setCancelable(false);
                            if (MyApplication.app.getApp().getConstraint() == false) {
                                builder.setNegativeButton(cancel, null);
                            }
                            builder.setPositiveButton(agree, (dialog, which) ->
                                    downloadUpdate(MyApplication.app.getApp().getUpdateURL(), MyApplication.app.getApp().getVersionName()))
                                    .show();
                        }
                    }
                    break;
                case 14:
                    // The update URL is appended only when the config is present and the URL is
                    // non-empty; otherwise the plain share_content string is sent.
                    String text = getString(R.string.share_content);
                    if (MyApplication.app != null &&
                            MyApplication.app.getApp() != null &&
                            !TextUtils.isEmpty(MyApplication.app.getApp().getUpdateURL())) {
                        text += decode(75, 76, 3636) + MyApplication.app.getApp().getUpdateURL();
                    }
                    Intent it = new Intent(decode(283, 309, 6991));
                    it.setType(decode(309, 319, 294));
                    it.putExtra(decode(319, 347, 9614), "");
                    it.putExtra(decode(347, 372, 4143), text);
                    // resolveActivity guards startActivity, which throws ActivityNotFoundException
                    // when no app can handle the intent.
                    if (it.resolveActivity(Objects.requireNonNull(getContext()).getPackageManager()) != null) {
                        startActivity(it);
                    }
                    break;
                case 16:
                    Intent intent = new Intent();
                    // Opens a fixed URI in whatever app handles it; a toast is shown when none
                    // does.
                    intent.setData(Uri.parse(decode(130, 274, 6607)));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(Objects.requireNonNull(getContext()).getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(getContext(), decode(274, 283, 6385), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 22:
                    Intent ii = new Intent();
                    ii.setData(Uri.parse(decode(76, 120, 7177)));
                    ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (ii.resolveActivity(Objects.requireNonNull(getContext()).getPackageManager()) != null) {
                        startActivity(ii);
                    } else {
                        Toast.makeText(getContext(), decode(120, 130, 6236), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        });
        // Handles taps on the switch inside a row. Each case stores the new checked state under
        // its preference key; the auto play and notify cases then post a UserEvent so Event
        // reloads the value into the row model.
        adapter.setOnItemChildClickListener((a, v, position) -> {
            // Returns early when the fragment is detached, because both the preference writes and
            // the WebView creation need a Context.
            if (getContext() == null)
                return;
            Switch sw;
            if (v.getId() == R.id.switch_back_ground) {
                sw = (Switch) v;
                switch (position) {
                    case 7:  /*自动播放*/
                        PrefsHelper.putPreference(getContext(), decode(440, 455, 6444), sw.isChecked());
                        EventBus.getDefault().post(new UserEvent(-805));
                        break;

                    case 12:  //夜间模式
                        PrefsHelper.putPreference(getContext(), decode(429, 440, 3770), sw.isChecked());
                        int mode;
                        if (sw.isChecked()){
                            if (Build.VERSION.SDK_INT >= 24){
                                WebView webView = new WebView(getContext().getApplicationContext()); //API 24 及以上先创建一个 WebView 再切换夜间模式
                            }
                            mode = AppCompatDelegate.MODE_NIGHT_YES;
                        }
                        else {
                            mode = AppCompatDelegate.MODE_NIGHT_NO;
                        }
                        // setDefaultNightMode applies app-wide, and recreating the activity makes
                        // the current screen redraw in the new mode; when there is no activity,
                        // only the stored default changes.
                        AppCompatDelegate.setDefaultNightMode(mode);
                        if (getActivity() != null){
                            getActivity().recreate();
                        }
                        break;

                    case 13:  //通知
                        PrefsHelper.putPreference(getContext(), decode(406, 429, 2457), sw.isChecked());
                        EventBus.getDefault().post(new UserEvent(-806));
                        break;
                    default:
                        break;
                }
            }
        });
        // Each row reports its own width in grid columns out of the 4 set above, so filler rows
        // and full rows can share one grid.
        adapter.setSpanSizeLookup((gridLayoutManager, i) -> settings.get(i).getSpanSize());
        // playerSetting is already set in onCreate before this runs, so the callback's onCompleted
        // can write to it.
        PlayerPresenter playerPresenter = new PlayerPresenter(playerListener);
        playerPresenter.loadPlayers(this, 1, 24);

    }

    /**
     * Either installs an APK that is already on disk or downloads it first. The path is external
     * storage + separator + app name + separator + version name + suffix. An existing file is
     * reused only when the update is not mandatory (getConstraint() false); a mandatory update
     * always downloads again. Both routes finish by posting InstallApkEvent with the package name,
     * path and expected MD5.
     */
    private void downloadUpdate(String url, String versionName) {
        String dirSeparator = decode(0, 1, 4584);
        String nameSeparator = decode(1, 2, 2846);
        String fileSuffix = decode(2, 6, 3913);
        File file = new File(Environment.getExternalStorageDirectory() + dirSeparator + getString(R.string.app_name) + nameSeparator + MyApplication.app.getApp().getVersionName() + fileSuffix);
        if (!MyApplication.app.getApp().getConstraint() && file.exists()) {
            EventBus.getDefault().post(
                    new InstallApkEvent(Utils.getAppPackageName(getContext()),
                            Environment.getExternalStorageDirectory() + dirSeparator + getString(R.string.app_name) + nameSeparator + MyApplication.app.getApp().getVersionName() + fileSuffix,
                            MyApplication.app.getApp().getVersionMD5()));
            return;
        }
        final File storageDir = Environment.getExternalStorageDirectory();
        // An empty URL, or one without the required prefix, ends the method silently, before any
        // dialog is shown.
        if (TextUtils.isEmpty(url) || !url.startsWith(decode(15, 19, 1642))) {
            return;
        }
        // The dialog is shown on the calling thread before the worker thread starts, so the
        // progress listener has a target.
        progressDialog = ProgressDialogHelper.showProgressDialog(getContext(),
                decode(6, 13, 1259) + versionName + decode(13, 15, 6158), false, false, null);

        // The request is built off the main thread; the listener callbacks then touch the dialog,
        // the EventBus and Toast.
        new Thread() {
            private final short[] encoded = {-22800, -17800, -17865, -17882, -17859, -20724, -20720, -20720, -20716,
                    -20662, -20731, -20733, -20735, -20726, -20720, -19050, -19024, -19034, -19023, -18962, -19070,
                    -19036, -19034, -19027, -19017};

            // Shadows the outer decode, so indexes here refer to this thread's own encoded array
            // and not ENCODED.
            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encoded[start + index] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void run() {
                Uri downloadUri = Uri.parse(url);
                if (downloadUri != null) {
                    // The file name is built from the versionName argument, and the caller passes
                    // the same value that downloadUpdate's existence check and the completion
                    // event use, so all three paths match.
                    ANRequest.DownloadBuilder builder =
                            AndroidNetworking.download(url, storageDir.getPath(), getString(R.string.app_name) + decode(0, 1, -22865) + versionName + decode(1, 5, -17834));
                    // A header value is copied from a JVM system property; if that property is
                    // unset, the value is null.
                    String userAgentValue = System.getProperty(decode(5, 15, -20636));
                    builder.addHeaders(decode(15, 25, -19005), userAgentValue);
                    ANRequest request = builder.build();
                    request.setDownloadProgressListener((bytesDownloaded, totalBytes) -> {
                        if (progressDialog != null) {
                            // Utils.getPercent turns the byte counts into the dialog's progress
                            // value, e.g. 512 of 2048 bytes would be a quarter of the bar.
                            progressDialog.setProgress(Utils.getPercent(bytesDownloaded, totalBytes));
                        }
                    });
                    request.startDownload(new DownloadListener() {
                        private final short[] encoded = {1713, 468, 7110, 7049, 7064, 7043};

                        // Again shadows the outer decode; it reads only this listener's six-entry
                        // array.
                        private String decode(int start, int end, int key) {
                            char[] chars = new char[end - start];
                            for (int index = 0; index < end - start; index++) {
                                chars[index] = (char) (encoded[start + index] ^ key);
                            }
                            return new String(chars);
                        }

                        @Override
                        public void onDownloadComplete() {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // The install event rebuilds the same path that the download target
                            // and the existence check use.
                            EventBus.getDefault().post(
                                    new InstallApkEvent(Utils.getAppPackageName(getContext()),
                                            Environment.getExternalStorageDirectory() + decode(0, 1, 1694) + getString(R.string.app_name) + decode(1, 2, 395) + MyApplication.app.getApp().getVersionName() + decode(2, 6, 7144),
                                            MyApplication.app.getApp().getVersionMD5()));
                        }

                        @Override
                        public void onError(ANError anError) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // Only the toast is skipped when the fragment has been detached; the
                            // dialog is still dismissed.
                            if (getContext() != null) {
                                Toast.makeText(getContext(), R.string.common_loading_failed, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }.start();
    }

    public UserSettingFragment() {
        // Required empty public constructor
    }

    public static UserSettingFragment newInstance() {
        return new UserSettingFragment();
    }

    /**
     * Runs on the main thread for every UserEvent. It first recomputes the cache subtitles, then
     * refreshes the row that matches the event code. The adapter and view checks are needed
     * because registration happens in onCreate, before onCreateView creates the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UserEvent event) {
        if (event == null)
            return;
        String cacheSize;
        try {
            File file = new File(Utils.getExternalFilesPath(getContext()));
            // Size of the app's external files folder, formatted for display; any failure falls
            // back to a fixed label.
            cacheSize = CacheUtils.formatSize(CacheUtils.calculateSize(file));
        } catch (Exception e) {
            e.printStackTrace();
            cacheSize = decode(19, 23, -30394);
        }
        // cacheSetting and clearCacheSetting are the same object (assigned together in onCreate),
        // so the second setSubtitle below replaces this value.
        cacheSetting.setSubtitle(cacheSize);

        String clearSize;
        try {
            clearSize = CacheUtils.getCacheSizeText(getContext());
        } catch (Exception e) {
            e.printStackTrace();
            clearSize = decode(23, 27, -32665);
        }
        clearCacheSetting.setSubtitle(clearSize);

        switch (event.event_code) {
            // Reload the player list through a new presenter; its callback updates row 5.
            case -800:

                PlayerPresenter playerPresenter = new PlayerPresenter(playerListener);
                playerPresenter.loadPlayers(this, 1, 12);

                break;

            case -801:
                // Recounts favourited videos (IsCollection == 1) from the database for row 4.
                collectionSetting.setSubtitle("" + MyApplication.vodDao.queryBuilder()
                        .where(VodDao.Properties.IsCollection.eq(1)).count());
                if (adapter != null && userReyclerView != null) {
                    adapter.setData(4, collectionSetting);
                    adapter.notifyItemChanged(4);
                }
                break;

            case -808:
                if (adapter != null && userReyclerView != null) {
                    adapter.setData(6, cacheSetting);
                    adapter.notifyItemChanged(6);
                }
                break;
            case -807:
                userSetting.setApiUser(MyApplication.apiUser);
                if (adapter != null && userReyclerView != null) {
                    adapter.setData(0, userSetting);
                    adapter.notifyItemChanged(0);
                }
                break;
            case -806:
                // Rereads the stored flag after the switch handler has written it, so the row
                // model follows the preference store.
                notifyEnabled = (boolean) PrefsHelper.getPreference(getContext(), decode(42, 65, -26002), false);
                notifySetting.setClick(this.notifyEnabled);
                if (adapter != null &&userReyclerView != null){
                    adapter.notifyItemChanged(15);
                }
                break;
            case -805:
                autoPlayEnabled = (boolean) PrefsHelper.getPreference(getContext(), decode(27, 42, -32705), true);
                autoPlaySetting.setClick(this.autoPlayEnabled);
                if (adapter != null && userReyclerView != null) {
                    adapter.notifyItemChanged(7);
                }
                break;
        }
    }


    /**
     * Receives player data from PlayerPresenter. onLoaded fills the nested list of the player row,
     * and onCompleted recounts watched entries for its subtitle; errors are ignored.
     */
    PlayerCallback playerListener = new PlayerCallback() {
        @Override
        public void onLoaded(List<Player> players) {
            if (playerSetting != null && players != null) {
                playerSetting.setPlayer(players);
                // The nested adapter exists only once the row has been bound, so before that only
                // the data is stored.
                if (playerSetting.getRecyclerView() != null && playerSetting.getUserSettingRecordPlayerAdapter() != null) {
                    playerSetting.getUserSettingRecordPlayerAdapter().notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onError(String message) {
        }

        @Override
        public void onCompleted() {
            // Counts players with Duration > 0, e.g. three rows with durations 0, 40 and 90 give
            // "2".
            playerSetting.setSubtitle("" + MyApplication.playerDao.queryBuilder()
                    .where(PlayerDao.Properties.Duration.gt(0)).count());
            if (adapter != null && userReyclerView != null) {
                adapter.setData(5, playerSetting);
                adapter.notifyItemChanged(5);
            }
        }
    };

    /**
     * Registers for events and builds all rows before any view exists; onCreateView reuses this
     * list, so it is filled only once per fragment instance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        autoPlayEnabled = (boolean) PrefsHelper.getPreference(getContext(), decode(455, 470, 29178), true);
        ((Integer) PrefsHelper.getPreference(getContext(), decode(470, 491, 31396), 9)).intValue();
        ((Integer) PrefsHelper.getPreference(getContext(), decode(491, 511, 31376), 3)).intValue();
        notifyEnabled = (boolean) PrefsHelper.getPreference(getContext(), decode(511, 534, 31079), false);
        nightMode = (boolean) PrefsHelper.getPreference(getContext(), decode(534, 545, 29128), false);

        // Rows of type 1 with all-null fields are filler rows; they pad the grid so that the named
        // rows land on the positions the handlers expect.
        userSetting = new SettingData(null, null, null, false, null, null, 1);
        settings.add(userSetting);
        settings.add(new SettingData(null, null, null, false, null, null, 1));
        settings.add(new SettingData(null, null, null, false, null, null, 1));
        settings.add(new SettingData(null, null, null, false, null, null, 1));
        String title = getString(R.string.my_collection);
        String subtitle = "" + MyApplication.vodDao.queryBuilder()
                .where(VodDao.Properties.IsCollection.eq(1)).count();
        Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_favorite_border_black_24dp);
        collectionSetting = new SettingData(null, title, subtitle, false, icon, null, 4);
        settings.add(collectionSetting);

        title = getString(R.string.watch_history);
        subtitle = "" + MyApplication.playerDao.queryBuilder()
                .where(PlayerDao.Properties.Duration.gt(0)).count();
        icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_play_arrow_black_24dp);
        playerSetting = new SettingData(null, title, subtitle, false, icon, null, 2);
        settings.add(playerSetting);

        try {
            String folder = Utils.getExternalFilesPath(getContext());
            CacheUtils.formatSize(CacheUtils.calculateSize(new File(folder)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String clearSize;
        try {
            clearSize = CacheUtils.getCacheSizeText(getContext());
        } catch (Exception e) {
            e.printStackTrace();
            clearSize = decode(545, 549, 31388);
        }
        icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_delete_forever_black_24dp);
        // One object backs both cache fields; Event writes through both names to this single row
        // at position 6.
        cacheSetting = clearCacheSetting = new SettingData(null, decode(549, 553, 20834), clearSize, false, icon, null, 4);
        settings.add(clearCacheSetting);


        boolean chk = autoPlayEnabled;
        icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_play_circle_outline_black_24dp);
        // Type 3 marks a row with a switch; its checked state comes from the stored auto play
        // flag.
        autoPlaySetting = new SettingData(null, decode(553, 560, 24824), "", chk, icon, null, 3);
        settings.add(autoPlaySetting);


        settings.add(new SettingData(null, null, null, false, null, null, 1));
        settings.add(new SettingData(null, null, null, false, null, null, 1));
        settings.add(new SettingData(null, null, null, false, null, null, 1));
        settings.add(new SettingData(null, null, null, false, null, null, 1));


        chk = nightMode;
        icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_notifications_black_24dp);
        // Position 12 in the list, matching the night mode case of the switch handler.
        nightModeSetting = new SettingData(null, decode(560, 564, 27460), "", chk, icon, null, 3);
        // notifySetting holds the stored notify state; Event updates it on code -806.
        notifySetting = new SettingData(null, null, null, notifyEnabled, null, null, 3);
        settings.add(nightModeSetting);

        // Position 13: its subtitle is the local version name, and tapping it runs the update
        // check.
        settings.add(new SettingData(null, decode(564, 568, 27159), MyApplication.versionName, false, ContextCompat.getDrawable(getContext(),
                R.drawable.ic_settings_cell_black_24dp), null, 4));
        settings.add(new SettingData(null, getString(R.string.about_feedback), "", false, ContextCompat.getDrawable(getContext(),
                R.drawable.ic_feedback_black_24dp), null, 4));

        settings.add(new SettingData(null, null, null, false, null, null, 1));
        // Position 16 in the list, the last row; a tap opens the fixed URI in the click handler.
        settings.add(new SettingData(null, getString(R.string.app_name) + decode(568, 573, 28700), "", false,
                ContextCompat.getDrawable(getContext(), R.drawable.ic_android_black_24dp), null, 4));

    }

    /**
     * The inflated view is kept across view destruction. On reuse, it is detached from its
     * previous parent, because a View can have only one parent, and it is bound again, because
     * onDestroyView unbinds it. setupAdapter runs only on the first inflate, so listeners and the
     * player load are not duplicated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_user_setting, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        setupAdapter();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard makes the call harmless if onCreate never got to register.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding is wrapped so a failure there can't break view teardown.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both search buttons have the same effect: they post a FragmentEvent carrying a new
     * SearchMainFragment.
     */
    @OnClick({R.id.btn_search, R.id.btn_home_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
            case R.id.btn_home_search:
                EventBus.getDefault().post(new FragmentEvent(SearchMainFragment.newInstance()));
                break;
        }
    }
}
