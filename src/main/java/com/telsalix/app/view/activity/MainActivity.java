/*
 * Hosts the app's main screen. On a fresh start it sets an immersive window, lays a splash overlay
 * with a countdown over the content, then loads the home fragment, asks for a permission and
 * fetches ad URLs. At the same time it fetches the app configuration into MyApplication.app, which
 * drives notifications, the update prompt and host syncing. An update flows through checkUpdate,
 * downloadApk (a background thread with a progress dialog), verifyAndInstall (MD5 check and
 * install-permission request) and launchInstaller, and an InstallApkEvent enters the same chain.
 * countdownHandler is shared: message 0 ticks the splash countdown and message 1 routes the launch
 * action to a fragment.
 */
package com.telsalix.app.view.activity;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.google.android.material.snackbar.Snackbar;
import com.telsalix.app.MyApplication;
import com.telsalix.app.bean.APP;
import com.telsalix.app.bean.ApiUser;
import com.telsalix.app.bean.AppBean;
import com.telsalix.app.bean.AppHost;
import com.telsalix.app.event.FragmentEvent;
import com.telsalix.app.event.InstallApkEvent;
import com.telsalix.app.event.UserEvent;
import com.telsalix.app.greendao.gen.AppHostDao;
import com.telsalix.app.network.OKHttpUtils;
import com.telsalix.app.plugin.presenter.InstallFilePluginPresenter;
import com.telsalix.app.service.DownloadService;
import com.telsalix.app.tool.NotificationHelper;
import com.telsalix.app.tool.PrefsHelper;
import com.telsalix.app.tool.ProgressDialogHelper;
import com.telsalix.app.tool.StatusBarUtils;
import com.telsalix.app.tool.Utils;
import com.telsalix.app.view.fragment.CollectionFragment;
import com.telsalix.app.view.fragment.DownLoadFragment;
import com.telsalix.app.view.fragment.HomeMainFragment;
import com.telsalix.app.view.fragment.RecordFragment;
import com.telsalix.app.view.fragment.SearchMainFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.telsalix.app.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * findFragment, loadRootFragment and pop are not defined here, so they come from BaseActivity's
 * hierarchy. The activity subscribes to EventBus between onCreate and onDestroy.
 */
public class MainActivity extends BaseActivity {
    /**
     * Holds UTF-16 code units for every string this class uses. Each call site picks its own slice
     * and key, so one table serves many strings. The nested handler, thread and observers each
     * carry their own table, and their decode calls read that table instead of this one.
     */
    private static short[] ENCODED = {23829, -29095, 25934, 18538, 32528, 19737, 17078, -28166, 31529, 32715, 31887, 30404,
            23520, 3938, 3943, 3955, 3958, 3939, 3954, 3926, 3911, 3932, 1410, 8033, 7097, 7158, 7143, 7164, 24913,
            23834, 17465, -31409, -2776, 4186, 25138, 30550, 9225, 9237, 9237, 9233, 6998, 6983, 7004, -32325, -28426,
            16902, -27118, 2179, 2194, 2185, 18153, -30817, 20947, -31289, 1618, 1629, 1623, 1601, 1628, 1626, 1623,
            1565, 1603, 1622, 1601, 1630, 1626, 1600, 1600, 1626, 1628, 1629, 1565, 1633, 1654, 1634, 1638, 1654, 1632,
            1639, 1644, 1658, 1661, 1632, 1639, 1650, 1663, 1663, 1644, 1635, 1650, 1648, 1656, 1650, 1652, 1654, 1632,
            1716, 399, 391, 395, 392, 407, 410, 395, 387, 470, 485, 498, 499, 489, 495, 494, 451, 495, 484, 485, 3461,
            3511, 3519, 3507, 3504, 3503, 3490, 3507, 3515, 6159, 3016, 3026, 3055, 3016, 3014, 3017, 3029, 3052, 3022,
            3013, 3012, 3220, 3237, 3237, 3323, 3220, 3237, 3237, 3323, 3220, 3237, 3237, 9425, 9440, 9440, 9406, 9413,
            9443, 9461, 9442, 9406, 9459, 9464, 9461, 9459, 9467, 9412, 9471, 9467, 9461, 9470, 9443, 9052, 9069, 9069,
            9011, 9052, 9069, 9069, 9011, 9045, 9074, 9070, 9065, 9414, 9422, 9410, 9409, 9438, 9427, 9410, 9418, 4915,
            4914, 4905, 4916, 4923, 4900, 4878, 4905, 4911, 4916, 4915, 4922, 3865, 3883, 3875, 3887, 3884, 3891, 3902,
            3887, 3879, 8421, 8426, 8416, 8438, 8427, 8429, 8416, 8362, 8429, 8426, 8432, 8417, 8426, 8432, 8362, 8421,
            8423, 8432, 8429, 8427, 8426, 8362, 8402, 8397, 8385, 8403, 2352, 2365, 2357, 2360, 2363, 2355, 2330, 2363,
            2336, 2365, 2354, 2349, 2311, 2336, 2342, 2365, 2362, 2355, 7899, 7892, 7902, 7880, 7893, 7891, 7902, 7828,
            7891, 7892, 7886, 7903, 7892, 7886, 7828, 7899, 7897, 7886, 7891, 7893, 7892, 7828, 7916, 7923, 7935, 7917,
            746, 763, 763, 743, 738, 744, 746, 767, 738, 740, 741, 676, 765, 741, 751, 677, 746, 741, 751, 761, 740,
            738, 751, 677, 763, 746, 744, 736, 746, 748, 750, 678, 746, 761, 744, 739, 738, 765, 750, 8535, 8539, 8537,
            8474, 8540, 8533, 8541, 8528, 8533, 8538, 8474, 8533, 8516, 8516, 8474, 8530, 8541, 8536, 8529, 8516, 8518,
            8539, 8514, 8541, 8528, 8529, 8518, 28532, -29350, 18469, 17395, 18734, 17161, -26851, 2286, 2285, 2289,
            2300, 2286, 2293, 2242, 2292, 2288, 2298, 3627, 3624, 3636, 3641, 3627, 3632, 3591, 3627, 3645, 3643, 3639,
            3638, 3644, 3151, 3155, 3155, 3159, 5111, 9495, 9485, 9498, 3603, 9896, 9899, 9911, 9914, 9896, 9907, 9860,
            9901, 9908, 9919, 9860, 9906, 9919, -25069, -25561, 5064, 1004, -32687, -24880, 28690, -32511, 27865, 16420,
            -26168, -30903, 30768, 24507, 27019, -26472, -3644, 27781, -29131, 21846, 32120, 23639, -29131, -3644,
            32369, 24371, 23685, 20808, -3644, 21198, -32348, 23800, 20572, 31712, 30796, -31370, 29094, 31620, -26198,
            -3644, -31425, 20936, 23271, 20572, 31712, 30796, 30768, 24507, 27019, -26472, 16074, 17531, 18870, 22952,
            26614, 5937, 5950, 5940, 5922, 5951, 5945, 5940, 6014, 5920, 5941, 5922, 5949, 5945, 5923, 5923, 5945, 5951,
            5950, 6014, 5895, 5890, 5913, 5892, 5909, 5903, 5909, 5896, 5892, 5909, 5890, 5918, 5905, 5916, 5903, 5891,
            5892, 5919, 5890, 5905, 5911, 5909, 5585, 7147, 7129, 7121, 7133, 7134, 7105, 7116, 7133, 7125, 9774, 9757,
            9738, 9739, 9745, 9751, 9750, 9787, 9751, 9756, 9757, 5820, 5811, 5817, 5807, 5810, 5812, 5817, 5875, 5806,
            5816, 5801, 5801, 5812, 5811, 5818, 5806, 5875, 5776, 5788, 5779, 5788, 5786, 5784, 5762, 5768, 5779, 5782,
            5779, 5778, 5770, 5779, 5762, 5788, 5773, 5773, 5762, 5774, 5778, 5768, 5775, 5790, 5784, 5774, 3869, 3852,
            3854, 3846, 3852, 3850, 3848, 3927, 8858, 8872, 8864, 8876, 8879, 8880, 8893, 8876, 8868, 6644, 6649, 6641,
            6652, 6655, 6647, 6622, 6655, 6628, 6649, 6646, 6633, 6595, 6628, 6626, 6649, 6654, 6647, 8099, 8127, 8127,
            8123, 491, 484, 494, 504, 485, 483, 494, 420, 483, 484, 510, 495, 484, 510, 420, 491, 489, 510, 483, 485,
            484, 420, 476, 451, 463, 477, 950, 917, 905, 900, 918, 909, 954, 934, 905, 908, 902, 910, 5397, 5434, 5439,
            5429, 5437, 213, 201, 201, 205, 135, 146, 146, 220, 205, 212, 147, 213, 220, 212, 217, 220, 211, 147, 208,
            216, 2067, 2081, 2089, 2085, 2086, 2105, 2100, 2085, 2093, 466, 479, 471, 474, 473, 465, 504, 473, 450, 479,
            464, 463, 485, 450, 452, 479, 472, 465, 9808, 9823, 9813, 9795, 9822, 9816, 9813, 9759, 9816, 9823, 9797,
            9812, 9823, 9797, 9759, 9808, 9810, 9797, 9816, 9822, 9823, 9759, 9831, 9848, 9844, 9830, 4353, 4400, 4400,
            4462, 4353, 4400, 4400, 4462, 4353, 4388, 4373, 4402, 4396, 4403, 25802, 18487, -28197, -28838, 29514,
            -32167, 25323, 25329, 25292, 25323, 25317, 25322, 25334, 25295, 25325, 25318, 25319, -21003, -21009, -21038,
            -21003, -20997, -21004, -21016, -21039, -21005, -21000, -20999};

    // XOR-decodes the slice [start, end) of ENCODED with the given key
    private static String decode(int start, int end, int key) {
        // The result length is end - start, so decode(0, 4, key) yields four chars taken from
        // ENCODED[0] to ENCODED[3]. Callers must keep 0 <= start <= end <= ENCODED.length, or the
        // array allocation or the indexing throws.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            // Negative shorts are sign-extended before the XOR, and the cast to char keeps only
            // the low 16 bits, so negative entries and keys still produce valid chars.
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Created first thing in onCreate. verifyAndInstall and requestPermissions both use it, so
     * neither may run before onCreate.
     */
    private RxPermissions rxPermissions;
    /**
     * Filled by ButterKnife.bind after setContentView. Its id is also the container that
     * loadHomeFragment loads the root fragment into.
     */
    @BindView(R.id.mainFrameLayout)
    FrameLayout mainFrameLayout;

    /**
     * Set only by showSplashAd, which adds the overlay to contentView. enterMainScreen removes it
     * and sets it to null, so later calls skip the removal.
     */
    private ViewGroup splashView;
    private ViewGroup contentView;
    private AppCompatImageView adImageView;
    /**
     * Assigned in showSplashAd before the first countdown message is posted, so the handler's tick
     * branch finds it set.
     */
    private AppCompatTextView skipText;

    @Override
    protected String getPageName() {
        return MainActivity.class.getCanonicalName();
    }

    /**
     * Runs deferred from onCreate. The home fragment is loaded before the permission request and
     * the ad-URL request. AdUrlsObserver receives this activity to handle the response.
     */
    private Runnable loadAdsTask = () -> {

        loadHomeFragment();

        requestPermissions();
        OKHttpUtils.INSTANCE.getMeijuniaoApi()
                .getAdUrls(decode(713, 727, 4416), MyApplication.versionCode)
                .compose(OKHttpUtils.INSTANCE.Io(AndroidSchedulers.mainThread()))
                .subscribe(new AdUrlsObserver(this));
    };

    /**
     * Last APK path given to verifyAndInstall. launchInstaller reads it, including after the user
     * returns from the install-permission settings screen.
     */
    private String apkPath;
    /**
     * Starts at 0, so the first back press always falls outside the 2000 ms window and shows the
     * Snackbar.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressedSupport() {
        // With more than one back-stack entry, back pops a fragment instead of arming the exit.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
            return;
        }
        // A second press within 2000 ms stops DownloadService and ends the process. For example,
        // presses at t=10000 and t=11500 give 1500 < 2000 and exit, while t=12500 gives 2500,
        // shows the Snackbar again and re-arms the timer.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            stopService(new Intent(this, DownloadService.class));
            System.exit(0);
            return;
        }
        this.lastBackPressTime = System.currentTimeMillis();
        Snackbar snackbar = Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.exit), Snackbar.LENGTH_LONG);
        // The Snackbar action exits at once, doing the same as a quick second press.
        snackbar.setAction(getString(R.string.exit_ok), view -> {
            stopService(new Intent(MainActivity.this, DownloadService.class));
            System.exit(0);
        });
        snackbar.show();
    }

    ProgressDialog progressDialog;

    /**
     * Called from onCreate when the launch intent carries a data URI. The message joins two
     * decoded fragments around uri.getPath(), and a null path is printed as "null" by string
     * concatenation. Confirming hands the URI to InstallFilePluginPresenter with an
     * InstallPluginCallback bound to this activity.
     */
    private void showInstallConfirm(Uri uri) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_icnotice)
                .setTitle(decode(0, 4, 1692))
                .setMessage(decode(4, 11, 6463) + uri.getPath() + decode(11, 13, 5398))
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.confirm), (dialog, which) -> {
                    new InstallFilePluginPresenter(new InstallPluginCallback(MainActivity.this)).install(MainActivity.this, uri);
                });
        builder.show();
    }

    /**
     * The action set here is read back in enterMainScreen and routed to a fragment through handler
     * message 1.
     */
    public static void start(Context mContext, String action) {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setAction(action);
        mContext.startActivity(intent);
    }

    /**
     * Created during field initialisation on the thread that builds the activity, so it uses that
     * thread's looper. Message 0 carries the remaining seconds as an Integer, and message 1
     * carries the intent action String.
     */
    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {
        private static short[] ENCODED = {27284, 27288, 27291, 27291, 27282, 27284, 27267, 27294, 27288, 27289, 31626, 31627,
                31633, 31638, 31629, 31632, 31643, 31831, 31836, 31812, 31837, 31839, 31836, 31826, 31831, 31759, 31769,
                31773, 31758, 31775, 31764, -7786, -7262, 27725, 32349, 18882, 18881, 18909, 18896, 18882, 18905, 18926,
                18928, 18884, 18885, 18910, 18908, 18896, 18885, 18904, 18898, 18926, 18937, 18904, 18901, 18904, 18911,
                18902, -4213, -4673};

        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (ENCODED[start + index] ^ key);
            }
            return new String(chars);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The count is decremented before it is shown. With adSecond = 3, showSplashAd
                    // shows 3, and the ticks then show 2 and 1 and reach 0 on the third tick, so
                    // the splash lasts adSecond seconds.
                    Integer countdown = (Integer) msg.obj;
                    countdown--;
                    if (countdown != 0) {
                        skipText.setText(decode(31, 34, 27749) + countdown + decode(34, 35, 32372));
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = countdown;
                        // A fresh Message is needed because the current one is recycled by the
                        // looper once handleMessage returns.
                        sendMessageDelayed(message, 1000);
                    } else {
                        // At zero, a boolean preference decides the outcome: true leaves the
                        // splash automatically, false keeps the overlay and changes the label so
                        // the user must tap it.
                        if ((Boolean) PrefsHelper.getPreference(MainActivity.this
                                , decode(35, 58, 18865), false)) {
                            enterMainScreen();
                        } else {
                            if (skipText != null)
                                skipText.setText(decode(58, 60, 25208));
                        }
                    }
                    break;
                case 1:
                    // The check repeats every 100 ms until HomeMainFragment exists.
                    // Message.obtain(msg) copies the message because the original is recycled
                    // after dispatch.
                    if (findFragment(HomeMainFragment.class) == null) {
                        // The home screen, which opens the pushed screens, is loaded after the first frame.
                        sendMessageDelayed(Message.obtain(msg), 100);
                        break;
                    }
                    String action = (String) msg.obj;
                    // Each known action opens its fragment through a FragmentEvent, but only if no
                    // fragment of that class is already present. Any other action is ignored.
                    if (!TextUtils.isEmpty(action)) {
                        if (action.equals(decode(0, 10, 27351))) {
                            if (findFragment(CollectionFragment.class) == null) {
                                EventBus.getDefault().post(new FragmentEvent(CollectionFragment.newInstance()));
                            }
                        } else if (action.equals(decode(10, 17, 31682))) {
                            if (findFragment(RecordFragment.class) == null) {
                                EventBus.getDefault().post(new FragmentEvent(RecordFragment.newInstance()));
                            }
                        } else if (action.equals(decode(17, 25, 31763))) {
                            if (findFragment(DownLoadFragment.class) == null) {
                                EventBus.getDefault().post(new FragmentEvent(DownLoadFragment.newInstance()));
                            }
                        } else if (action.equals(decode(25, 31, 31836))) {
                            if (findFragment(SearchMainFragment.class) == null) {
                                EventBus.getDefault().post(new FragmentEvent(SearchMainFragment.newInstance()));
                            }
                        }
                    }
                    break;
            }
        }
    };

    private void downloadApk(String url, String versionName) {
        com.kk.taurus.playerbase.e.b_2.b(decode(13, 22, 3863), url);
        // The target is built from decoded fragments, the app name and the configured version
        // name, not the versionName argument. The same path is rebuilt in the else branch below.
        File apkFile = new File(Utils.getExternalFilesPath(MainActivity.this) + decode(22, 23, 1453) + getString(R.string.app_name) + decode(23, 24, 7998) + MyApplication.app.getApp().getVersionName() + decode(24, 28, 7063));
        // A forced update (getConstraint) always downloads again, even over an existing file.
        // Otherwise the download runs only when the file is missing.
        if (MyApplication.app.getApp().getConstraint() || !apkFile.exists()) {
            // The dialog is created here, before the URL check. The worker thread updates and
            // dismisses it through runOnUiThread.
            progressDialog = ProgressDialogHelper.showProgressDialog(this, decode(28, 33, 2610) + versionName + decode(33, 36, 4218), false, false, null);
            // Only URLs that are non-empty and start with the decoded prefix start a download.
            if (!TextUtils.isEmpty(url) && url.startsWith(decode(36, 40, 9313))) {
                new Thread() {
                    private static short[] ENCODED = {-16565, -16537, -16538, -16516, -16531, -16538, -16516, -16603, -16572,
                            -16531, -16538, -16529, -16516, -16544, -22187, -22192, -22205};

                    private static String decode(int start, int end, int key) {
                        char[] chars = new char[end - start];
                        for (int index = 0; index < end - start; index++) {
                            chars[index] = (char) (ENCODED[start + index] ^ key);
                        }
                        return new String(chars);
                    }

                    @Override
                    public void run() {
                        // Name of the header used when the body does not report its length.
                        String CONTENT_LENGTH = decode(0, 14, -16632);
                        Uri uri = Uri.parse(url);
                        if (uri != null) {
                            try {
                                OkHttpClient client = OKHttpUtils.getApiOkHttpClient(MainActivity.this, null, null);

                                Request request = new Request.Builder().url(url).build();
                                // The response is closed by try-with-resources on every path,
                                // including failures.
                                try (Response response = client.newCall(request).execute()) {

                                String saveName = apkFile.toString();
                                // The parent directories and the file are created before the
                                // response status is checked, so the file exists even when the
                                // download then fails.
                                if (!apkFile.getParentFile().exists()) {
                                    apkFile.getParentFile().mkdirs();
                                }
                                if (!apkFile.exists()) {
                                    apkFile.createNewFile();
                                }
                                if (response.isSuccessful()) {
                                    // contentLength() is -1 when unknown. In that case the header
                                    // is parsed instead, and a malformed value throws into the
                                    // outer catch, which dismisses the dialog.
                                    long cl = response.body().contentLength();
                                    if (cl <= 0) {
                                        if (!TextUtils.isEmpty(response.headers().get(CONTENT_LENGTH))) {
                                            cl = Long.parseLong(response.headers().get(CONTENT_LENGTH));
                                        }
                                    }

                                    // Copied into a variable that is never reassigned so the
                                    // progress lambda can capture it.
                                    long total = cl;
                                    try (InputStream is = new BufferedInputStream(response.body().byteStream());
                                         RandomAccessFile randomFile = new RandomAccessFile(saveName, decode(14, 17, -22233))) {

                                    // Writing starts at offset 0 of the file.
                                    randomFile.seek(0);
                                    int len;
                                    byte[] bytes = new byte[2 * 1024];
                                    long count = 0;

                                    while ((len = is.read(bytes)) != -1) {
                                        randomFile.write(bytes, 0, len);
                                        count += len;
                                        // count keeps changing, so each lambda captures its own
                                        // snapshot. Every 2 KB read posts one progress update to
                                        // the UI thread.
                                        final long finalCount = count;
                                        runOnUiThread(() -> {
                                            if (progressDialog != null) {
                                                progressDialog.setProgress(Utils.getPercent(finalCount, total));
                                            }
                                        });
                                    }

                                    is.close();
                                    randomFile.close();
                                    }
                                    // Runs after the streams are closed. The dialog is dismissed
                                    // first, then the file is checked against the configured
                                    // version MD5 before installing.
                                    runOnUiThread(() -> {
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                        verifyAndInstall(Utils.getAppPackageName(MainActivity.this), apkFile.getAbsolutePath(), MyApplication.app.getApp().getVersionMD5());

                                    });
                                } else {
                                    // A non-success status only dismisses the dialog and shows no
                                    // message.
                                    runOnUiThread(() -> {
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                    });
                                }
                                }
                            } catch (Exception e) {
                                // Any exception, including I/O, parsing or file creation errors,
                                // is printed and the dialog is dismissed on the UI thread.
                                e.printStackTrace();
                                runOnUiThread(() -> {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                });
                            }
                        }

                    }
                }.start();
            }
        } else {
            // The existing, unforced file is not downloaded again but goes straight to
            // verification.
            verifyAndInstall(Utils.getAppPackageName(MainActivity.this), Utils.getExternalFilesPath(this) + decode(22, 23, 1453) + getString(R.string.app_name) + decode(23, 24, 7998) + MyApplication.app.getApp().getVersionName() + decode(24, 28, 7063), MyApplication.app.getApp().getVersionMD5());
        }

    }

    @SuppressLint("CheckResult")
    private void verifyAndInstall(String packageName, String apkPath, String versionMD5) {
        // Stored before any check, so launchInstaller and the settings-return path can find the
        // path.
        this.apkPath = apkPath;
        File apkFile = new File(apkPath);
        // The MD5 is checked only when the package name matches this app. Another package's APK
        // goes on to install as long as its file exists.
        if (packageName.equalsIgnoreCase(Utils.getAppPackageName(MainActivity.this)) && apkFile.exists()) {
            String apkMd5 = Utils.getFileMd5(apkFile);
            // 校验安装包MD5是否一致
            boolean valid = TextUtils.isEmpty(versionMD5) || TextUtils.isEmpty(apkMd5)
                    || apkMd5.equalsIgnoreCase(versionMD5);
            // The combined rule: an empty file MD5 is rejected, an empty expected MD5 lets the
            // file through, and otherwise the two must match ignoring case. For example, expected
            // "" and file hash "abc" passes, while expected "abc" and file hash "abd" fails.
            if (!valid || TextUtils.isEmpty(apkMd5)) {
                Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), decode(40, 47, 6967), Snackbar.LENGTH_LONG).show();
                // Deleting the rejected file means the next downloadApk call finds it missing and
                // downloads it again.
                apkFile.delete();
                return;
            }
        } else if (!apkFile.exists()) {
            Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), decode(47, 54, 2274), Snackbar.LENGTH_LONG).show();
            return;
        }
        // From API 26, installing needs the unknown-sources permission. If it is refused, the
        // settings screen is opened with request code 3, and onActivityResult picks that up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {

            rxPermissions.requestEach(new String[]{decode(54, 97, 1587)}).subscribe(permission -> {
                if (permission.granted) {
                    launchInstaller();
                } else {
                    if (permission.shouldShowRequestPermissionRationale) {
                        startActivityForResult(new Intent(decode(515, 558, 5853), Uri.parse(decode(558, 566, 3949) + getPackageName())), 3);
                    } else {
                        startActivityForResult(new Intent(decode(515, 558, 5853), Uri.parse(decode(558, 566, 3949) + getPackageName())), 3);
                    }
                }
            });
        } else {
            launchInstaller();
        }

    }

    /**
     * Version strings are cleaned by removing one decoded character before parseInt. Any other
     * non-digit throws NumberFormatException, which the config observer's try block catches.
     */
    private void checkUpdate() {
        if (MyApplication.app != null && MyApplication.app.getApp() != null && !TextUtils.isEmpty(MyApplication.app.getApp().getVersionCode())) {
            // The prompt is considered only when the installed versionCode is lower than the
            // configured one.
            if (MyApplication.versionCode < Integer.parseInt(MyApplication.app.getApp().getVersionCode().replace(decode(97, 98, 1684), ""))) {
                // The stored preference is read with one hash of the version code as its third
                // argument and compared with a second hash of it (temp).
                String apkUpdateConfirmKey = Utils.md5(MyApplication.app.getApp().getVersionCode().replace(decode(97, 98, 1684), "") + decode(98, 106, 482));
                String prefApkUpdateConfirmKey = (String) PrefsHelper.getPreference(MainActivity.this, decode(106, 117, 384), apkUpdateConfirmKey);
                String temp = Utils.md5(MyApplication.app.getApp().getVersionCode().replace(decode(97, 98, 1684), "") + decode(117, 126, 3546));
                // The dialog shows for a forced update when the installed code is at or below the
                // minimum, or when the stored value is non-empty and differs from temp. A stored
                // value equal to temp suppresses the optional prompt for that version.
                if ((MyApplication.app.getApp().getConstraint()
                        && MyApplication.versionCode <= Integer.parseInt(MyApplication.app.getApp().getConstraintMinCode().replace(decode(97, 98, 1684), "")))
                        || (!TextUtils.isEmpty(prefApkUpdateConfirmKey) && !prefApkUpdateConfirmKey.equals(temp))) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                            .setIcon(R.drawable.ic_icnotice)
                            .setTitle(MyApplication.app.getApp().getUpdateTitle())
                            .setMessage(MyApplication.app.getApp().getVersionName() + decode(126, 127, 6149) + MyApplication.app.getApp().getUpdateString());
                    // Not cancelable, so only the buttons close the dialog.
                    alertDialog.setCancelable(false);
                    // This condition is the negation of the forced branch above. A forced update
                    // below the minimum therefore gets no dismiss button, only confirm.
                    if (!MyApplication.app.getApp().getConstraint()
                            || (MyApplication.app.getApp().getConstraint()
                            && MyApplication.versionCode > Integer.parseInt(MyApplication.app.getApp().getConstraintMinCode().replace(decode(97, 98, 1684), "")))) {
                        // Dismissing stores a hash of the cleaned version code under a preference
                        // key, which feeds the comparison above on later launches.
                        alertDialog.setNegativeButton(getString(2131755086), (dialog, which) -> {
                            String key = Utils.md5(MyApplication.app.getApp().getVersionCode().replace(decode(494, 495, 5617), "") + decode(495, 504, 7092));
                            PrefsHelper.putPreference(MainActivity.this, decode(504, 515, 9848), key);
                        });
                    }
                    // Confirming starts the download from the configured update URL.
                    alertDialog.setPositiveButton(getString(R.string.confirm), (dialog, which) -> downloadApk(MyApplication.app.getApp().getUpdateURL(), MyApplication.app.getApp().getVersionName())).show();
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(InstallApkEvent event) {
        // Ignores events without an APK path. The package name and MD5 come from the event rather
        // than from the app config.
        if (event != null && !TextUtils.isEmpty(event.getApkPath())) {
            verifyAndInstall(event.getPackageName(), event.getApkPath(), event.getApkMd5());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the install-permission settings screen opened by verifyAndInstall. The
        // installer is launched whatever resultCode is returned.
        switch (requestCode) {
            case 3:
                launchInstaller();
                break;
        }

    }

    private void launchInstaller() {
        // With no path recorded, nothing happens.
        if (!TextUtils.isEmpty(apkPath)) {
            File file = new File(apkPath);
            Intent intent = new Intent(decode(254, 280, 7866));
            // NEW_TASK starts the installer in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = null;
            // From API 24, file URIs cannot be shared, so the file goes through FileProvider with
            // a decoded authority plus a temporary read grant. Older versions use a plain file
            // URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//对目标应用临时授权该Uri所代表的文件
                uri = FileProvider.getUriForFile(MainActivity.this, decode(319, 346, 8500), file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, decode(280, 319, 651));
            startActivity(intent);
            // A path containing the app name is this app's own update. When that update is forced,
            // the activity finishes so the old version is not used further.
            if (apkPath.contains(getString(R.string.app_name))) {
                if (MyApplication.app != null && MyApplication.app.getApp() != null && MyApplication.app.getApp().getConstraint()) {
                    finish();
                }
            }
        }


    }

    /**
     * Sends two independent requests: the app configuration, and a token check that runs only when
     * no user is cached.
     */
    private void loadAppConfig() {

        OKHttpUtils.INSTANCE.getMeijuniaoApi().getApp(decode(138, 149, 3285), MyApplication.versionCode)
                .compose(OKHttpUtils.INSTANCE.Io(AndroidSchedulers.mainThread()))
                .subscribe(new Observer<APP>() {
                    private static short[] ENCODED = {2765, 2766, 2770, 2783, 2765, 2774, 2785, 2775, 2771, 2777, 3193, 3194, 3174,
                            3179, 3193, 3170, 3157, 3196, 3173, 3182, 3157, 3171, 3182, 301, 302, 306, 319, 301, 310, 257, 301,
                            315, 317, 305, 304, 314, 3516, 3519, 3491, 3502, 3516, 3495, 3472, 3470, 3514, 3515, 3488, 3490,
                            3502, 3515, 3494, 3500, 3472, 3463, 3494, 3499, 3494, 3489, 3496, -16286, -15889, 10794, 13532};

                    private static String decode(int start, int end, int key) {
                        char[] chars = new char[end - start];
                        for (int index = 0; index < end - start; index++) {
                            chars[index] = (char) (ENCODED[start + index] ^ key);
                        }
                        return new String(chars);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(APP result) {
                        if (result == null) {
                            return;
                        }
                        // Replaces the global configuration that checkUpdate, showNotifications
                        // and downloadApk read afterwards.
                        MyApplication.app = result;

                        if (MyApplication.app.getApp() != null) {

                            AppBean appBean = MyApplication.app.getApp();

                            // Caches the splash image URL and downloads the image now, so a later
                            // launch's showSplashAd can use the local copy.
                            if (!TextUtils.isEmpty(appBean.getFullScreenImgUrl())) {
                                Utils.downloadFile(MainActivity.this, appBean.getFullScreenImgUrl());
                                PrefsHelper.putPreference(MainActivity.this, decode(0, 10, 2750), appBean.getFullScreenImgUrl());

                            }
                            if (!TextUtils.isEmpty(appBean.getFullScreenVod_Id())) {
                                PrefsHelper.putPreference(MainActivity.this, decode(10, 23, 3082), appBean.getFullScreenVod_Id());
                            }
                            // The splash duration and auto-hide flag are stored every time, even
                            // when they are unset.
                            PrefsHelper.putPreference(MainActivity.this, decode(23, 36, 350), appBean.getFullScreenSecond());
                            PrefsHelper.putPreference(MainActivity.this, decode(36, 59, 3535), appBean.isFullScreen_Automatic_Hiding());
                        }
                        // The three follow-ups share one try block, so an exception in one skips
                        // the rest. For example, a parse failure in checkUpdate means syncHosts
                        // does not run.
                        try {
                            showNotifications();
                            checkUpdate();
                            syncHosts();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Connection and timeout failures show a fixed decoded message, and other
                        // errors show the exception's own message.
                        if ((e instanceof ConnectException) || (e instanceof SocketTimeoutException) || (e instanceof TimeoutException)) {

                            Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), decode(59, 63, -16589), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        if (MyApplication.apiUser == null) {
            OKHttpUtils.INSTANCE.getMeijuniaoApi().checkTokens(decode(149, 169, 9360))
                    .compose(OKHttpUtils.INSTANCE.Io(AndroidSchedulers.mainThread()))
                    .subscribe(new Observer<ApiUser>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        @Override
                        public void onNext(ApiUser results) {
                            if (results == null) {
                                return;
                            }
                            // Caches the user globally, which also stops later loadAppConfig calls
                            // from repeating this request, then notifies EventBus subscribers with
                            // a UserEvent.
                            MyApplication.apiUser = results;
                            EventBus.getDefault().post(new UserEvent(-807));
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    /**
     * Upserts the server's host list into the local greenDAO table. Hosts that are no longer
     * listed stay in the table, and request errors are ignored.
     */
    private void syncHosts() {
        OKHttpUtils.INSTANCE.getMeijuniaoApi()
                .host(decode(169, 181, 8989), MyApplication.versionCode)
                .compose(OKHttpUtils.INSTANCE.Io(AndroidSchedulers.mainThread()))
                .subscribe(new Observer<List<AppHost>>() {
                    // This observer's own table, used by the prefix check in onNext.
                    private static short[] ENCODED = {4779, 4791, 4791, 4787};

                    private static String decode(int start, int end, int key) {
                        char[] chars = new char[end - start];
                        for (int index = 0; index < end - start; index++) {
                            chars[index] = (char) (ENCODED[start + index] ^ key);
                        }
                        return new String(chars);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(List<AppHost> results) {
                        if (results == null || results.size() == 0) {
                            return;
                        }
                        for (AppHost host : results) {
                            // Only non-empty hosts starting with the decoded prefix are stored.
                            if (!TextUtils.isEmpty(host.getHost()) && host.getHost().startsWith(decode(0, 4, 4803))) {
                                // The row is matched by host string. greenDAO's unique() throws if
                                // more than one row matches.
                                AppHost dbHost = MyApplication.appHostDao.queryBuilder().where(AppHostDao.Properties.Host.eq(host.getHost())).build().unique();
                                if (dbHost != null) {
                                    // Keeping the existing id and error flag makes update()
                                    // overwrite the same row without resetting its locally
                                    // recorded error state.
                                    host.setId(dbHost.getId());
                                    host.setError(dbHost.isError());
                                    MyApplication.appHostDao.update(host);
                                } else {
                                    MyApplication.appHostDao.insert(host);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown and routing messages so none of them touch views after
        // destruction.
        countdownHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void loadHomeFragment() {
        try {
            // The guard prevents a second HomeMainFragment when this runs again. Failures show a
            // decoded toast instead of crashing.
            if (findFragment(HomeMainFragment.class) == null) {
                loadRootFragment(R.id.mainFrameLayout, new HomeMainFragment());
            }
        } catch (Exception e) {
            Toast.makeText(MainActivity.this, decode(346, 353, 6712), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shown when the permission is denied without a rationale. One button opens the app settings,
     * and the other finishes the activity.
     */
    private void showPermissionDeniedDialog() {
        new AlertDialog.Builder(this)
                .setTitle(decode(402, 406, 5969))
                .setMessage(decode(406, 449, 3784))
                .setPositiveButton(decode(449, 451, 5686), (dialog, which) -> {
                    Utils.openAppSettings(this);
                })
                .setNegativeButton(decode(451, 453, 2686), (dialog, which) -> {
                    finish(); // 关闭Activity
                })
                .show();
    }


    private void showSplashAd() {
        // The overlay is added on top of the activity content and stays there until
        // enterMainScreen removes it.
        contentView = (ViewGroup) findViewById(android.R.id.content);
        LayoutInflater inflater = LayoutInflater.from(this);
        splashView = (ViewGroup) inflater.inflate(R.layout.layout_splash_ad, null, false);
        contentView.addView(splashView);
        // Reads the values cached by the config observer. An empty URL, a URL without the decoded
        // prefix, or seconds <= 0 skips the splash entirely.
        String adImageUrl = (String) PrefsHelper.getPreference(this, decode(353, 363, 2205), "");
        int adSecond = (int) PrefsHelper.getPreference(this, decode(363, 376, 3672), 0);
        if (!TextUtils.isEmpty(adImageUrl) && adImageUrl.startsWith(decode(376, 380, 3111)) && adSecond > 0) {
            adImageView = splashView.findViewById(R.id.adImageView);

            File goodFile = null;
            Uri uri = Uri.parse(adImageUrl);
            if (uri != null) {
                // The filename is the lowercased text after the last decoded separator in the
                // path, with a decoded default when it is empty. A null path throws into
                // onCreate's catch.
                String filename = uri.getPath().toLowerCase().substring(uri.getPath().lastIndexOf(decode(380, 381, 5081)) + 1, uri.getPath().length());
                if (TextUtils.isEmpty(filename)) {
                    filename = decode(381, 384, 9597);
                }
                // The local copy is named by the MD5 of the URL plus that filename.
                goodFile = new File(Utils.getExternalFilesPath(MainActivity.this) + decode(384, 385, 3644) + Utils.md5(adImageUrl) + decode(380, 381, 5081) + filename);
            }
            // With a network type of -1, no image is set at all, not even from the local copy.
            if (Utils.getNetworkType(this) != -1) {
                if (goodFile != null && goodFile.exists()) {
                    adImageView.setImageURI(Uri.fromFile(goodFile));
                } else {
                    Utils.loadImage(adImageView, adImageUrl);
                }
            }
            // Image taps are enabled only when a click target was cached. The splash closes first.
            String fullScreenURL = (String) PrefsHelper.getPreference(this, decode(385, 398, 9947), "");
            if (!TextUtils.isEmpty(fullScreenURL)) {
                adImageView.setOnClickListener(view -> {
                    enterMainScreen();
                    // Targets with the decoded prefix open in a view intent, but only if some
                    // activity can handle it. Others go to PlayerActivity after an analytics
                    // event.
                    if (fullScreenURL.startsWith(decode(593, 597, 8139))) {
                        Uri webUri = Uri.parse(fullScreenURL);
                        Intent webIntent = new Intent(decode(597, 623, 394), webUri);
                        if (webIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(webIntent);
                        }
                    } else {
                        MobclickAgent.onEvent(this, decode(623, 635, 997), decode(635, 640, 5462));
                        PlayerActivity.start(this, decode(640, 660, 189), fullScreenURL);

                    }
                });
            }
            skipText = (AppCompatTextView) splashView.findViewById(R.id.skipText);
            skipText.setVisibility(View.VISIBLE);
            // The first tick arrives one second after this initial text.
            skipText.setText(decode(398, 401, 5088) + adSecond + decode(401, 402, 965));
            Message message = Message.obtain();
            message.what = 0;
            message.obj = adSecond;
            countdownHandler.sendMessageDelayed(message, 1000);
            // Skipping does not cancel the countdown. A later enterMainScreen call leaves the
            // overlay alone because splashView is null, and findFragment guards prevent duplicate
            // fragments from the routing message.
            skipText.setOnClickListener(view -> {
                enterMainScreen();
            });
        } else {
            enterMainScreen();
        }
    }

    private void enterMainScreen() {
        try {
            // Restores the default display-cutout mode that onCreate had set to short edges for
            // the splash.
            if (Build.VERSION.SDK_INT >= 28) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
                getWindow().setAttributes(lp);
            }
        } catch (Exception e) {

        }
        if (contentView != null && splashView != null) {
            splashView.setVisibility(View.GONE);
            if (adImageView != null) {
                adImageView.setVisibility(View.GONE);
            }
            contentView.removeView(splashView);
            splashView = null;
        }

        // Replaces the immersive flags from onCreate. A boolean preference chooses plain
        // layout-fullscreen or light status-bar icons as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarColor2(MainActivity.this, ContextCompat.getColor(this, R.color.colorPrimary));
            Window window = getWindow();
            if (((Boolean) PrefsHelper.getPreference(this, decode(127, 138, 2977), false))) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        // The launch action is routed only after the splash closes, through message 1, which waits
        // for the home fragment.
        String action = getIntent().getAction();
        if (!TextUtils.isEmpty(action)) {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = action;
            countdownHandler.sendMessage(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set up before super.onCreate, as noted on the field.
        rxPermissions = new RxPermissions(this);
        // Window changes run only on a fresh start. After recreation the splash is skipped and
        // onPostCreate applies the normal bars.
        if (savedInstanceState == null) {
            try {
                //全屏显示
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                        getWindow().setAttributes(lp);
                    }
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
                if (((Boolean) PrefsHelper.getPreference(this, decode(733, 744, 25218), false))) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        WebView webView = new WebView(this.getApplicationContext());
                    }
                }
            } catch (Exception e) {

            }
        }
        super.onCreate(savedInstanceState);
        // The config request starts before the layout is set. Its callbacks arrive later on the
        // main thread, after onCreate has finished.
        loadAppConfig();
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy. The InstallApkEvent subscriber depends on
        // this.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                showInstallConfirm(uri);
            }
        }

        if (savedInstanceState == null) {
            try {
                // Any splash failure is printed, and the activity continues without the overlay.
                showSplashAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The decor view's post runs once the view is attached, and the inner Handler post queues
        // loadAdsTask behind that.
        getWindow().getDecorView().post(() -> new Handler().post(loadAdsTask));

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Only on recreation, where showSplashAd and enterMainScreen did not run, the bar styling
        // from enterMainScreen is applied here instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && savedInstanceState != null) {
            Window window = getWindow();
            if (((Boolean) PrefsHelper.getPreference(this, decode(744, 755, -21092), false))) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    WebView webView = new WebView(this.getApplicationContext());
                }
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            StatusBarUtils.setStatusBarColor2(MainActivity.this, ContextCompat.getColor(this, R.color.colorPrimary));
        }
    }

    private void showNotifications() {
        if (MyApplication.app != null && MyApplication.app.getNotify() != null) {
            // Each notice is shown once per distinct text. One hash of the text is passed as the
            // preference's third argument, and a second hash (temp) marks the text as seen.
            String notify = MyApplication.app.getNotify().getNotifyString();
            String temp = Utils.md5(notify + decode(181, 189, 9387));
            String prefNotify = (String) PrefsHelper.getPreference(MainActivity.this, decode(189, 201, 4957), temp);
            temp = Utils.md5(notify + decode(201, 210, 3910));
            // Shown when the text is non-empty and the stored value differs from temp. Storing
            // temp afterwards suppresses the same text, while new text gives a new hash and shows
            // again.
            if (!TextUtils.isEmpty(notify) && !TextUtils.isEmpty(prefNotify) && !prefNotify.equals(temp)) {
                NotificationHelper helper = new NotificationHelper(this);
                PendingIntent pendingIntent = null;
                // A PendingIntent is attached only when a URL exists. Otherwise the notification
                // has none.
                if (!TextUtils.isEmpty(MyApplication.app.getNotify().getNotifyURL())) {
                    Uri uri = Uri.parse(MyApplication.app.getNotify().getNotifyURL());
                    pendingIntent = PendingIntent.getActivity(this, 0, new Intent(decode(210, 236, 8324), uri), 0);
                    helper.showNotification(getString(R.string.app_name), notify, pendingIntent);
                } else {
                    helper.showNotification(getString(R.string.app_name), notify, pendingIntent);
                }
                PrefsHelper.putPreference(MainActivity.this, decode(189, 201, 4957), Utils.md5(notify + decode(201, 210, 3910)));
            }

            String dialogNotify = MyApplication.app.getNotify().getDialogNotifyString();
            String dialogNotifyTitle = MyApplication.app.getNotify().getDialogNotifyTitle();
            String dialogNotifyURL = MyApplication.app.getNotify().getDialogNotifyURL();
            temp = Utils.md5(dialogNotify + decode(181, 189, 9387));
            // The dialog notice uses the same scheme under its own key, but the value is saved
            // only when a button is pressed.
            String prefDialogNotify = (String) PrefsHelper.getPreference(MainActivity.this, decode(236, 254, 2388), temp);
            temp = Utils.md5(dialogNotify + decode(201, 210, 3910));

            // Not cancelable, so the user must choose. Each button stores a hash of the text, and
            // confirm also opens the URL when one is given.
            if (!TextUtils.isEmpty(dialogNotify) && !TextUtils.isEmpty(prefDialogNotify) && !prefDialogNotify.equals(temp)) {
                new AlertDialog.Builder(this)
                        .setIcon(R.drawable.ic_icnotice)
                        .setTitle(dialogNotifyTitle)
                        .setMessage(dialogNotify)
                        .setCancelable(false)
                        .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                            String key = Utils.md5(dialogNotify + decode(566, 575, 8901));
                            PrefsHelper.putPreference(MainActivity.this, decode(575, 593, 6544), key);
                        })
                        .setPositiveButton(getString(R.string.confirm), (dialog, which) -> {
                            String key = Utils.md5(dialogNotify + decode(660, 669, 2124));
                            PrefsHelper.putPreference(MainActivity.this, decode(669, 687, 438), key);
                            if (!TextUtils.isEmpty(dialogNotifyURL)) {
                                Uri uri = Uri.parse(dialogNotifyURL);
                                Intent intent = new Intent(decode(687, 713, 9777), uri);
                                startActivity(intent);
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Requests one decoded permission. If a rationale is due, it asks again. If the permission is
     * refused without a rationale, it shows a toast and the settings dialog. If granted, nothing
     * else happens.
     */
    @SuppressLint("CheckResult")
    private void requestPermissions() {
        rxPermissions
                .requestEach(new String[]{decode(453, 494, 5968)})
                .subscribe(permission -> {
                    if (permission.shouldShowRequestPermissionRationale) {
                        requestPermissions();
                    } else if (!permission.granted) {
                        Toast.makeText(this, decode(727, 731, 1755) + permission.name + decode(731, 733, 5129), Toast.LENGTH_SHORT).show();
                        showPermissionDeniedDialog();
                    }
                });
    }


}
