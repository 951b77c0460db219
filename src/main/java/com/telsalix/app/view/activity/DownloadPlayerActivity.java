/*
 * Plays a downloaded video, or hands it to an external player when a preference says so. onCreate
 * reads three extras and builds the player in initPlayer. It then attaches the data source to the
 * layout's FrameLayout and, 300 ms later, restores a saved position from the Player table row that
 * matches the page url. Player events drive aspect ratio, speed, a floating overlay window,
 * casting and stopping. Lifecycle callbacks pause or resume playback except in floating mode.
 * onDestroy writes position and duration back to the database before tearing the player down.
 */
package com.telsalix.app.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsalix.app.MyApplication;
import com.telsalix.app.R;
import com.telsalix.app.bean.Player;
import com.telsalix.app.event.RecordEvent;
import com.telsalix.app.event.UserEvent;
import com.telsalix.app.greendao.gen.PlayerDao;
import com.telsalix.app.player.cover.CoverPlayerFactory;
import com.telsalix.app.permission.OverlayPermissionHelper;
import com.telsalix.app.tool.OrientationHelper;
import com.telsalix.app.tool.PrefsHelper;
import com.telsalix.app.video.cover.CloseCover;
import com.telsalix.app.video.cover.GestureCover;
import com.telsalix.app.video.float_window.FloatViewWindow;
import com.kk.taurus.playerbase.a.a_2;
import com.kk.taurus.playerbase.a.c_2;
import com.kk.taurus.playerbase.a.f_2;
import com.kk.taurus.playerbase.d.e_2;
import com.kk.taurus.playerbase.g.m;

import org.greenrobot.eventbus.EventBus;

/**
 * Implementing e_2 makes this activity the receiver of the b(int, Bundle) callbacks registered in
 * initPlayer.
 */
public class DownloadPlayerActivity extends BaseActivity implements e_2 {

    @BindView(R.id.fl_video)
    FrameLayout mVideoView;

    /**
     * Every key, action and type string in this class is a slice of this table, chosen by a start
     * index, an end index and an XOR key passed to decodeString.
     */
    private static short[] encodedChars = new short[]{3229, 3206, 3226, 3223, 3200, 3245, 3234, 3230, 3219, 3211, 3223, 3200, 7736, 7735, 7741, 7723, 7734, 7728, 7741, 7799, 7728, 7735, 7725, 7740, 7735, 7725, 7799, 7736, 7738, 7725, 7728, 7734, 7735, 7799, 7695, 7696, 7708, 7694, 6953, 6966, 6971, 6970, 6960, 7024, 7029, 5174, 5162, 5159, 5183, 5155, 5172, 5139, 5172, 5162, 1550, 1559, 1564, 1581, 1546, 1556, 9456, 9453, 9456, 9448, 9441, 7132, 7134, 7112, 7119, 7118, 7113, 7134, 7140, 7128, 7124, 7117, 7134, 7113, 9866, 9861, 9862, 9882, 9868, 9910, 9866, 9862, 9887, 9868, 9883, 9036, 9024, 9025, 9051, 9053, 9024, 9027, 9027, 9034, 9053, 9072, 9051, 9024, 9055, 9072, 9034, 9025, 9038, 9037, 9027, 9034, 2781, 2769, 2768, 2762, 2764, 2769, 2770, 2770, 2779, 2764, 2785, 2775, 2765, 2785, 2761, 2775, 2768, 2778, 2769, 2761, 3967, 3956, 3941, 3942, 3966, 3939, 3962, 3918, 3939, 3956, 3938, 3966, 3940, 3939, 3954, 3956, 3765, 3759, 3715, 3764, 3773, 3759, 3715, 3762, 3769, 3748, 3752, 9022, 8996, 8987, 9014, 9017, 9011, 8996, 9012, 9014, 8999, 9010, 31247, 31251, 31262, 31238, 31258, 31245, 31274, 31245, 31251, 21333, 21324, 21319, 21366, 21329, 21327, 32338, 32335, 32338, 32330, 32323, 30015, 30056, 30073, 30071, 30053, 30065, 30015, 30036, 30079, 30055, 30078, 30076, 30079, 30065, 30068, 30051, 30015};

    /**
     * Produces k2 - k1 chars, where char i is encodedChars[k1 + i] XOR k3; each call site supplies
     * its own slice and key.
     */
    private static String decodeString(int k1, int k2, int k3) {
        char[] stringChars = new char[k2 - k1];
        for (int i = 0; i < k2 - k1; i++) {
            char xorChar = (char) (encodedChars[k1 + i] ^ k3);
            stringChars[i] = xorChar;
        }
        return new String(stringChars);
    }

    /**
     * When the external-player preference is true, opens videoUrl with an implicit intent.
     * Otherwise it starts this activity with videoUrl, url and title as extras, which onCreate
     * reads back with its own decoded keys.
     */
    public static void start(Context context, String url, String title, String videoUrl) {
        String externalPlayerKey = decodeString(0, 12, 3314);
        // The default false is used when the preference is absent, so the built-in player is the
        // fallback.
        Boolean useExternalPlayer = (Boolean) PrefsHelper.getPreference(context, externalPlayerKey, false);
        if (useExternalPlayer) {
            String action = decodeString(12, 38, 7769);
            Intent intent = new Intent(action);
            String mimeType = decodeString(38, 45, 7007);
            intent.setDataAndType(Uri.parse(videoUrl), mimeType);
            // Checking resolveActivity first avoids an exception when no app handles the intent;
            // the user gets a toast instead.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, context.getString(R.string.error_video_player), Toast.LENGTH_LONG).show();
            }
        } else {
            // Any failure to start the activity is swallowed, so nothing is shown to the user in
            // that case.
            try {
                Intent intent = new Intent(context, DownloadPlayerActivity.class);
                Bundle bundle = new Bundle();
                String videoUrlKey = decodeString(45, 54, 5190);
                bundle.putString(videoUrlKey, videoUrl);
                String urlKey = decodeString(54, 60, 1656);
                bundle.putString(urlKey, url);
                String titleKey = decodeString(60, 65, 9348);
                bundle.putString(titleKey, title);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Handles the single message 0 that onCreate posts. If a Player row exists for url, it shows a
     * toast when the saved position is above zero and passes that position to playerController.a.
     * Otherwise it passes the default position read from preferences.
     */
    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        private static short[] encodedStrings = new short[]{30020, 30044, 30046, 30023, 30056, 30019, 30046, 30042, 30034};

        private static String decode(int k1, int k2, int k3) {
            char[] stringChars = new char[k2 - k1];
            for (int i = 0; i < k2 - k1; i++) {
                char xorChar = (char) (encodedStrings[k1 + i] ^ k3);
                stringChars[i] = xorChar;
            }
            return new String(stringChars);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                String defaultPositionKey = decode(0, 9, 30007);
                int defaultPosition = (Integer) PrefsHelper.getPreference(DownloadPlayerActivity.this, defaultPositionKey, 0);
                if (!TextUtils.isEmpty(url)) {
                    // The query expects at most one row matching url; the row is kept in player so
                    // that onDestroy can update it.
                    player = (Player) MyApplication.playerDao.queryBuilder()
                            .where(PlayerDao.Properties.Url.eq(url))
                            .build()
                            .unique();

                    if (player != null) {
                        if (player.getCurrentPosition() > 0) {
                            Toast.makeText(DownloadPlayerActivity.this, getString(R.string.detail_continue_play), Toast.LENGTH_LONG).show();
                        }
                        // The saved long position is narrowed to int before being passed on.
                        playerController.a((int) player.getCurrentPosition().longValue());
                        return;
                    }
                }
                playerController.a(defaultPosition);
            }
        }
    };
    /**
     * Null when url is empty or no row matches; onDestroy writes back only when it is set.
     */
    private Player player;
    /**
     * Set in initPlayer from the display size. When false, leaving the screen forces portrait
     * orientation again.
     */
    private boolean landscape = false;
    /**
     * True while the video is in the floating window; onResume and onPause then leave playback
     * running.
     */
    private boolean floatingMode = false;
    /**
     * Set from event -94; while true, back presses are ignored.
     */
    private boolean backBlocked;
    private FloatViewWindow floatWindow;
    private FrameLayout floatContainer;
    private f_2 playerController;
    private m playerSession;
    private String url;

    /**
     * Maps cover events to actions. -101 returns from the float window and -100 exits. Codes -114
     * to -119 pass a render constant to playerController. -105 applies a speed from the bundle,
     * defaulting to 1.0. -93 opens the float window, -96 casts through UPNPActivity, -95 opens an
     * external player and -111 stops.
     */
    private c_2 playerEventListener = new c_2() {
        private static short[] encodedNames = new short[]{5629, 5626, 5604, 5369, 5370, 5370, 5374, 3012, 3019, 3009, 3031, 3018, 3020, 3009, 2955, 3020, 3019, 3025, 3008, 3019, 3025, 2955, 3012, 3014, 3025, 3020, 3018, 3019, 2955, 3059, 3052, 3040, 3058, 3295, 3264, 3277, 3276, 3270, 3206, 3203, 5280, 5309, 5280, 5304, 5297, 5289, 5283, 5280, 5294, 5307, 5264, 5291, 5294, 5307, 5294};

        private static String decodeString(int k1, int k2, int k3) {
            char[] stringChars = new char[k2 - k1];
            for (int i = 0; i < k2 - k1; i++) {
                char xorChar = (char) (encodedNames[k1 + i] ^ k3);
                stringChars[i] = xorChar;
            }
            return new String(stringChars);
        }

        @Override
        public void a(a_2 eventHandler, int eventCode, Bundle bundle) {
            super.a(eventHandler, eventCode, bundle);

            switch (eventCode) {
                case -101:
                    restoreVideoView();
                    break;
                case -100:
                    OrientationHelper.showSystemBars(DownloadPlayerActivity.this);
                    OrientationHelper.clearFullscreenFlags(DownloadPlayerActivity.this);
                    // Restores portrait only when the activity began in portrait, so a device that
                    // started in landscape is not forced to rotate.
                    if (!landscape) {
                        OrientationHelper.getHostActivity(DownloadPlayerActivity.this).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    finish();
                    break;
                case -116:
                    playerController.a(com.kk.taurus.playerbase.render.a_2.d);
                    break;
                case -118:
                    playerController.a(com.kk.taurus.playerbase.render.a_2.e);
                    break;
                case -119:
                    playerController.a(com.kk.taurus.playerbase.render.a_2.f);
                    break;
                case -114:
                    playerController.a(com.kk.taurus.playerbase.render.a_2.a);
                    break;
                case -115:
                    playerController.a(com.kk.taurus.playerbase.render.a_2.b);
                    break;
                case -117:
                    playerController.a(com.kk.taurus.playerbase.render.a_2.c);
                    break;
                case -105:
                    float speed = bundle.getFloat(decodeString(45, 55, 5327), 1.0f);
                    playerController.a(speed);
                    break;
                case -94:
                    backBlocked = bundle.getBoolean(decodeString(3, 7, 5269), false);
                    break;
                case -93:
                    enterFloatWindow();
                    break;
                case -96:
                    if (playerController != null) {
                        // This local url shadows the activity's url field and comes from the event
                        // bundle, defaulting to an empty string.
                        String url = bundle.getString(decodeString(0, 3, 5512), "");
                        String name = bundle.getString(decodeString(40, 45, 5332), "");
                        UPNPActivity.launch(DownloadPlayerActivity.this, url, name, null);
                    }
                    break;
                case -95:
                    if (playerController != null) {
                        String url = bundle.getString(decodeString(0, 3, 5512), "");
                        String action = decodeString(7, 33, 2981);
                        Intent intent = new Intent(action);
                        String type = decodeString(33, 40, 3241);
                        intent.setDataAndType(Uri.parse(url), type);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        } else {
                            Toast.makeText(DownloadPlayerActivity.this, getString(R.string.error_video_player), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                case -111:
                    playerController.stop();
                    break;
            }
        }
    };
    /**
     * Tracks whether the activity is in the foreground, so restoreVideoView can pause playback
     * that comes back while the activity is not visible.
     */
    private boolean resumed = true;

    @Override
    protected String getPageName() {
        // The canonical class name serves as this screen's analytics page name.
        return DownloadPlayerActivity.class.getCanonicalName();
    }

    /**
     * Needs playerSession to exist, so it is called only after initPlayer has created it. It hides
     * the bars, sets fullscreen flags and sets one decoded flag on the session to true.
     */
    public void applyScreenSettings() {
        OrientationHelper.hideSystemBars(this);
        OrientationHelper.setFullscreenFlags(this);
        playerSession.a().b(decodeString(157, 168, 9047), true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the content lay out under the status bar. From API 28 it also allows drawing into
        // the short-edge display cutout; any failure there is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = this.getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    getWindow().setAttributes(lp);
                }
            } catch (Exception ignored) {
            }
        }

        this.setContentView(R.layout.activity_download_player);
        ButterKnife.bind(this);

        Intent data = getIntent();

        // Each early return leaves playerController null, which the lifecycle methods check for
        // before using it.
        if (data == null) {
            return;
        }

        Bundle bundle = data.getExtras();

        if (bundle == null) {
            return;
        }

        // An empty videoDataUri means no player is built at all, although url and title may still
        // have been read.
        String videoDataUri = bundle.getString(decodeString(168, 177, 31359), "");
        url = bundle.getString(decodeString(177, 183, 21283), "");
        String videoTitle = bundle.getString(decodeString(183, 188, 32294), "");

        if (TextUtils.isEmpty(videoDataUri)) {
            return;
        }

        // Must run before the data source is applied, because it creates playerController and
        // playerSession.
        initPlayer();
        com.kk.taurus.playerbase.c.a_2 dataSource = new com.kk.taurus.playerbase.c.a_2();
        dataSource.c(videoTitle);
        dataSource.a(Uri.parse(videoDataUri));

        if (!TextUtils.isEmpty(videoDataUri)) {
            videoDataUri.contains(decodeString(188, 205, 29968));
        }

        // The player is configured, given its source and attached to the activity's FrameLayout
        // before the position restore is scheduled.
        playerController.c(100);
        playerController.setDataSource(dataSource);
        playerController.a(mVideoView);

        // The handler looks up the saved position 300 ms after setup rather than immediately.
        progressHandler.sendEmptyMessageDelayed(0, 300);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending message 0 stops the handler from running after teardown, when
        // playerController may already be null.
        progressHandler.removeMessages(0);

        if (player != null) {
            // Stores the values of playerController.c() and d() as position and duration, and
            // stamps the record time with the current time.
            player.setCurrentPosition((long) playerController.c())
                    .setDuration((long) playerController.d());
            player.setRecordTime(System.currentTimeMillis());
            MyApplication.playerDao.update(player);
        }

        // Both events are posted on every destroy, even when no video was played.
        EventBus.getDefault().post(new RecordEvent());
        EventBus.getDefault().post(new UserEvent(-800));

        if (playerController == null) {
            return;
        }

        // In floating mode, the covers are switched back and the player is reattached to the
        // activity view before the float window closes, so the window does not keep the player.
        if (floatingMode) {
            setFloatingMode(false);
            playerController.a(mVideoView);
            closeFloatWindow();
        }

        // Calls reset, then b(), then drops the reference, so later lifecycle calls see null and
        // return early.
        playerController.reset();
        playerController.b();
        playerController = null;
    }

    @Override
    public void b(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99006:
            case -99004:
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case -99007:
            case -99005:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (playerController == null) {
            return;
        }
        // When playerController.a() is true, playback resumes unless floating mode is on.
        // Otherwise 0 is passed to playerController.a(int).
        if (playerController.a()) {
            if (!floatingMode) {
                playerController.resume();
            }
        } else {
            playerController.a(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.resumed = false;
        if (playerController == null) {
            return;
        }
        // Pause is skipped in floating mode, so playback continues in the overlay while the
        // activity is in the background; otherwise stop is called.
        if (playerController.a()) {
            if (!floatingMode) {
                playerController.pause();
            }
        } else {
            playerController.stop();
        }
    }

    @Override
    public void onBackPressedSupport() {
        if (!backBlocked) {
            OrientationHelper.showSystemBars(this);
            OrientationHelper.clearFullscreenFlags(this);
            if (!landscape) {
                OrientationHelper.getHostActivity(this)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            finish();
        }
    }

    /**
     * Swaps the covers. Turning on removes the gesture cover and adds a CloseCover; turning off
     * does the reverse. It then sets two decoded flags on the session, always to opposite values.
     */
    private void setFloatingMode(final boolean on) {
        this.floatingMode = on;
        String gestureCoverKey = decodeString(65, 78, 7099);
        String closeCoverKey = decodeString(78, 89, 9961);
        if (on) {
            this.playerSession.b(gestureCoverKey);
            this.playerSession.a(closeCoverKey, new CloseCover(this));
        } else {
            this.playerSession.b(closeCoverKey);
            this.playerSession.a(gestureCoverKey, new GestureCover(this));
        }
        this.playerSession.a().b(decodeString(89, 110, 9007), !on);
        this.playerSession.a().b(decodeString(110, 130, 2750), on);
    }

    private void closeFloatWindow() {
        // Closes only a window that is showing, so it can be called whether or not floating mode
        // was entered.
        if (this.floatWindow.isWindowShow()) {
            this.floatWindow.close();
        }
    }

    /**
     * Order matters here. The controller is created and registered with this activity and the
     * event listener, the session is built and configured, and then the session is attached.
     * setFloatingMode(false) installs the gesture cover and applyScreenSettings runs last, because
     * both need playerSession.
     */
    private void initPlayer() {

        DisplayMetrics dm = getResources().getDisplayMetrics();

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // A square screen counts as landscape, because only a strictly greater height gives
        // portrait.
        if (height > width) {
            landscape = false;
        } else {
            landscape = true;
        }

        this.playerController = new f_2(this);
        this.playerController.a(this);
        this.playerController.a(this.playerEventListener);

        this.playerSession = CoverPlayerFactory.getInstance().createGesturePlayer(this);
        this.playerSession.a().b(decodeString(130, 146, 3857), false);
        this.playerSession.a().b(decodeString(146, 157, 3804), true);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            this.playerController.b(1);
        }

        this.playerController.a(this.playerSession);

        setFloatingMode(false);

        applyScreenSettings();

        // The float window is 80% of the screen width with a 16:9 height. For example, width 1080
        // gives 864 by 864 * 9 / 16 = 486.
        int FLOAT_VIEW_WIDTH = (int) (width * 0.8f);
        int overlayType;
        // API 26 and above require TYPE_APPLICATION_OVERLAY for overlay windows, and older
        // versions use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            overlayType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            overlayType = WindowManager.LayoutParams.TYPE_PHONE;
        }
        this.floatContainer = new FrameLayout(this);
        com.kk.taurus.playerbase.window.a_2 windowParams = new com.kk.taurus.playerbase.window.a_2();
        windowParams.c(overlayType);
        windowParams.d(100);
        windowParams.e(400);
        windowParams.b(FLOAT_VIEW_WIDTH);
        windowParams.a(FLOAT_VIEW_WIDTH * 9 / 16);
        this.floatWindow = new FloatViewWindow(this, this.floatContainer, windowParams);
        // Opaque black fills the float window behind the video.
        this.floatWindow.setBackgroundColor(0xff000000);
    }

    /**
     * Brings playback back from the float window into the activity's FrameLayout, and pauses it if
     * the activity is not currently resumed.
     */
    private void restoreVideoView() {
        setFloatingMode(false);
        playerController.a(mVideoView);
        closeFloatWindow();
        if (!resumed) {
            playerController.pause();
        }
    }

    private void enterFloatWindow() {
        // Proceeds only when the overlay check returns true, and only if the window is not already
        // shown, so repeated events do not show it twice.
        if (OverlayPermissionHelper.checkOrRequestOverlay(this)) {
            if (!this.floatWindow.isWindowShow()) {
                setFloatingMode(true);
                this.floatWindow.setElevationShadow(20);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    this.floatWindow.setRoundRectShape(15);
                }
                this.floatWindow.show();
                // The player is attached to floatContainer only after show, once the window
                // holding that container has been displayed.
                playerController.a(this.floatContainer);
            }
        }
    }
}
