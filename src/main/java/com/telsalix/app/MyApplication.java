/*
 * Starts the app process and holds process-wide state in static fields that other code reads.
 * onCreate stores the context and version and applies a saved night-mode flag. It then sets up the
 * web engine, the greenDAO objects and API host, the HTTP helper, analytics and the player, and
 * finally sends a login whose reply lands in loginInfo. The shared OkHttpClient and P2P client are
 * built lazily on first request. The client's cookie jar reads and writes cookies per host through
 * apiCookieDao, so initDaos must have run first.
 */
package com.telsalix.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import io.reactivex.Observer;

import com.telsalix.app.bean.APP;
import com.telsalix.app.bean.ApiCookie;
import com.telsalix.app.bean.ApiUser;
import com.telsalix.app.bean.AppHost;
import com.telsalix.app.bean.NLogin;
import com.telsalix.app.database.DaoManager;
import com.telsalix.app.greendao.gen.ApiCookieDao;
import com.telsalix.app.greendao.gen.AppHostDao;
import com.telsalix.app.greendao.gen.MovieDownDao;
import com.telsalix.app.greendao.gen.MovieFileBlockDao;
import com.telsalix.app.greendao.gen.MovieFileDao;
import com.telsalix.app.greendao.gen.MovieM3U8Dao;
import com.telsalix.app.greendao.gen.MovieTSDao;
import com.telsalix.app.greendao.gen.PlayerDao;
import com.telsalix.app.greendao.gen.PluginDao;
import com.telsalix.app.greendao.gen.Request_VodDao;
import com.telsalix.app.greendao.gen.SearchKeyDao;
import com.telsalix.app.greendao.gen.SearchVideosPluginDao;
import com.telsalix.app.greendao.gen.TorrentFileDao;
import com.telsalix.app.greendao.gen.VideoHomePluginDao;
import com.telsalix.app.greendao.gen.VideoInfoPluginDao;
import com.telsalix.app.greendao.gen.VideosPluginDao;
import com.telsalix.app.greendao.gen.VodDao;
import com.telsalix.app.network.OKHttpUtils;
import com.telsalix.app.tool.CryptoUtils;
import com.telsalix.app.tool.PrefsHelper;
import com.telsalix.app.tool.Utils;
import com.telsalix.app.video.taurus.IjkPlayer;
import com.kk.taurus.playerbase.b.b_2;
import com.kk.taurus.playerbase.b.c_2;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.xigua.p2p.P2PClass;
import com.xunlei.downloadlib.XLTaskHelper;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends MultiDexApplication {
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    /**
     * Created by getOkHttpClient on its first call and returned by every later call.
     */
    private static OkHttpClient okHttpClient;
    @SuppressLint("StaticFieldLeak")
    private static P2PClass p2pClient;

    public static MyApplication instance;
    public static int versionCode;
    /**
     * Placeholder until onCreate reads the installed version.
     */
    public static String versionName = "0.0.0";
    public static int startupFlag;
    public static boolean initialized;

    public static APP app;
    public static NLogin loginInfo;
    public static ApiUser apiUser;
    /**
     * Chosen by initDaos: either the built-in default or the first reachable stored host. It stays
     * null when stored hosts exist but none passes the check.
     */
    public static AppHost appHost;
    /**
     * Each DAO field is filled once by initDaos. Any field not reached before an exception there
     * stays null.
     */
    public static AppHostDao appHostDao;
    public static VodDao vodDao;
    public static PlayerDao playerDao;
    public static SearchKeyDao searchKeyDao;
    public static MovieDownDao movieDownDao;
    public static MovieM3U8Dao movieM3U8Dao;
    public static MovieTSDao movieTSDao;
    public static MovieFileDao movieFileDao;
    public static MovieFileBlockDao movieFileBlockDao;
    public static PluginDao pluginDao;
    public static SearchVideosPluginDao searchVideosPluginDao;
    public static VideoHomePluginDao videoHomePluginDao;
    public static VideoInfoPluginDao videoInfoPluginDao;
    public static VideosPluginDao videosPluginDao;
    public static Request_VodDao requestVodDao;
    public static ApiCookieDao apiCookieDao;
    public static TorrentFileDao torrentFileDao;

    /**
     * Null until onCreate has run.
     */
    public static Context getAppContext() {
        return MyApplication.appContext;
    }

    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            CookieJar cookieJar = new CookieJar() {
                @Override
                public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                    // Finds the one stored record for the request's host; greenDAO's unique()
                    // gives null when there is none. Both a missing record and a record with a
                    // null list yield an empty cookie list.
                    ApiCookie apiCookie = apiCookieDao.queryBuilder().where(ApiCookieDao.Properties.Host.eq(httpUrl.host())).build().unique();
                    if (apiCookie != null) return apiCookie.getCookieList() != null ? apiCookie.getCookieList() : new ArrayList<>();
                    return new ArrayList<>();
                }

                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    // An empty cookie list is ignored, so stored cookies survive. Otherwise the
                    // new cookies are merged into the host's list.
                    if (cookies.size() > 0) {
                        // Reuses the host's record if it exists; otherwise it starts a new one
                        // keyed by the host.
                        ApiCookie apiCookie = apiCookieDao.queryBuilder().where(ApiCookieDao.Properties.Host.eq(url.host())).build().unique();
                        if (apiCookie == null) {
                            apiCookie = new ApiCookie();
                            apiCookie.setHost(url.host());
                        }
                        apiCookie.setCookieList(OKHttpUtils.mergeCookies(apiCookie.getCookieList(), cookies));
                        // greenDAO's save inserts a record without a key and updates one that has
                        // a key, so each host keeps a single row.
                        apiCookieDao.save(apiCookie);
                    }
                }
            };

            // Connects directly, ignoring any system proxy, offers HTTP/1.1 and HTTP/2, and routes
            // every cookie through the jar above.
            okHttpClient = new OkHttpClient().newBuilder().proxy(Proxy.NO_PROXY).protocols(Arrays.asList(Protocol.HTTP_1_1, Protocol.HTTP_2)).cookieJar(cookieJar).build();
        }
        return okHttpClient;
    }
    /**
     * Packed text for decodeString; each string is read as a start/end range plus the XOR key
     * given at the call site.
     */
    private static short[] encodedStrings = new short[]{-31765, 32328, 22665, 21343, 22914, 21413, -30799, 553, 522, 523, 560, 524, 513, 537,
            517, 530, 32064, 31955, 20357, 19440, 16422, 19195, 16604, -27448, 551, 571, 571, 575, 629, 608, 608, 558,
            575, 550, 609, 546, 554, 550, 549, 570, 567, 550, 558, 609, 556, 544, 546, 26068, 25546, 24119, 21177,
            22895, 21426, 22933, -29311, 1531, 1516, 1514, 1510, 1508, 1508, 1516, 1511, 1517, 6316, 6324, 6323, 6322,
            6329, 6275, 6312, 6309, 6316, 6329, 1684, 5702, 5726, 5721, 5720, 5715, 5737, 5725, 5715, 5711, 2375, 2374,
            28192, 28218, 28167, 28192, 28206, 28193, 28221, 28164, 28198, 28205, 28204};

    /**
     * Returns end minus start chars, each being encodedStrings[start + index] XOR key cast to
     * char. For example, (84, 86, key) yields two chars.
     */
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++)
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        return new String(chars);
    }

    /**
     * Needs instance to be set, which happens in onCreate. If creating the client throws, it shows
     * a short toast and returns null without storing anything.
     */
    public static P2PClass getP2PClient() {
        try {
            if (p2pClient == null) p2pClient = new P2PClass(Utils.getExternalFilesPath(MyApplication.instance));
            return p2pClient;
        } catch (Exception e) {
            Toast.makeText(getAppContext(), decodeString(0, 7, 2708), Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    /**
     * Copy-on-write, so readers can iterate while other threads add or remove entries.
     */
    public static List<String> urlList = new CopyOnWriteArrayList<>();
    public static byte[] keyBytes = null;
    public static byte[] ivBytes = null;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files here, before onCreate or any code that may live in them
        // runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        com.kk.taurus.playerbase.e.b_2.a = false;

        // Set before any other setup, because getAppContext, getP2PClient and the later steps read
        // these fields.
        MyApplication.appContext = getApplicationContext();
        MyApplication.instance = this;
        MyApplication.versionCode = Utils.getVersionCode(this);
        MyApplication.versionName = Utils.getVersionName(this);

        // Reads a saved boolean that defaults to false. Only true forces night mode app-wide;
        // otherwise the system default stays.
        final boolean nightMode = (boolean) PrefsHelper.getPreference(this, decodeString(86, 97, 28233), false);
        if (nightMode) AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        initX5();
        // Must come before the HTTP client is used, since the cookie jar dereferences apiCookieDao
        // and the API host is chosen here.
        initDaos();
        // After initDaos, which picks the API host and the cookie DAO; before login, which calls its API.
        OKHttpUtils.INSTANCE.init(this);
        initUmeng();
        initPlayer();
        // Sends the request and returns at once; the reply arrives asynchronously, so onCreate
        // does not wait for it.
        login();

        XLTaskHelper.init(this);
    }

    private void initUmeng() {
        // Initialises analytics with device type 1 and a null push secret, then turns its logging
        // off.
        UMConfigure.init(this, 1, null);
        UMConfigure.setLogEnabled(false);
    }

    private void initPlayer() {
        // Any exception during player setup is caught and shown as a long toast, so startup
        // continues without the player config.
        try {
            b_2.a(true);
            b_2.a(new com.kk.taurus.playerbase.c.b_2(100, IjkPlayer.class.getName(), decodeString(7, 16, 608)));
            b_2.c(100);
            c_2.a(this);
        } catch (Exception e) {
            Toast.makeText(this, decodeString(16, 24, 6637), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    private void initX5() {
        // Both callbacks are empty, so startup neither waits for nor reacts to the web core
        // finishing its setup.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean b) {
            }
        };

        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    private void initDaos() {
        try {
            //greenDAO
            DaoManager.getInstance();

            // Each DAO is fetched only while still null, so a repeat call keeps the existing
            // objects. All come from the one DaoSession.
            if (MyApplication.vodDao == null) MyApplication.vodDao = DaoManager.getInstance().getDaoSession().getVodDao();
            if (MyApplication.playerDao == null) MyApplication.playerDao = DaoManager.getInstance().getDaoSession().getPlayerDao();
            if (MyApplication.searchKeyDao == null) MyApplication.searchKeyDao = DaoManager.getInstance().getDaoSession().getSearchKeyDao();
            if (MyApplication.movieDownDao == null) MyApplication.movieDownDao = DaoManager.getInstance().getDaoSession().getMovieDownDao();
            if (MyApplication.movieM3U8Dao == null) MyApplication.movieM3U8Dao = DaoManager.getInstance().getDaoSession().getMovieM3U8Dao();
            if (MyApplication.movieTSDao == null) MyApplication.movieTSDao = DaoManager.getInstance().getDaoSession().getMovieTSDao();
            if (MyApplication.movieFileDao == null) MyApplication.movieFileDao = DaoManager.getInstance().getDaoSession().getMovieFileDao();
            if (MyApplication.movieFileBlockDao == null) MyApplication.movieFileBlockDao = DaoManager.getInstance().getDaoSession().getMovieFileBlockDao();
            if (MyApplication.pluginDao == null) MyApplication.pluginDao = DaoManager.getInstance().getDaoSession().getPluginDao();
            if (MyApplication.searchVideosPluginDao == null) MyApplication.searchVideosPluginDao = DaoManager.getInstance().getDaoSession().getSearchVideosPluginDao();
            if (MyApplication.videoHomePluginDao == null) MyApplication.videoHomePluginDao = DaoManager.getInstance().getDaoSession().getVideoHomePluginDao();
            if (MyApplication.videoInfoPluginDao == null) MyApplication.videoInfoPluginDao = DaoManager.getInstance().getDaoSession().getVideoInfoPluginDao();
            if (MyApplication.videosPluginDao == null) MyApplication.videosPluginDao = DaoManager.getInstance().getDaoSession().getVideosPluginDao();
            if (MyApplication.requestVodDao == null) MyApplication.requestVodDao = DaoManager.getInstance().getDaoSession().getRequest_VodDao();
            if (MyApplication.apiCookieDao == null) MyApplication.apiCookieDao = DaoManager.getInstance().getDaoSession().getApiCookieDao();
            if (MyApplication.torrentFileDao == null) MyApplication.torrentFileDao = DaoManager.getInstance().getDaoSession().getTorrentFileDao();
            if (MyApplication.appHostDao == null) MyApplication.appHostDao = DaoManager.getInstance().getDaoSession().getAppHostDao();
            // Loads hosts whose Error flag is false, highest Host_oid first.
            List<AppHost> hosts = MyApplication.appHostDao.queryBuilder().where(AppHostDao.Properties.Error.eq(false)).orderDesc(AppHostDao.Properties.Host_oid).build().list();
            // With zero or one such host, the built-in default is used and nothing is deleted. For
            // example, a single stored good host is passed over in favour of the default.
            if (hosts.size() <= 1)
                MyApplication.appHost = new AppHost().setHost(decodeString(24, 47, 591));
            else
                // Keep the first usable host, delete the unusable ones.
                for (AppHost h : hosts) {
                    // A host is usable when its text is non-empty and the host part of its URI
                    // passes the reachability check. The first usable host in order wins, later
                    // usable ones are kept, and each unusable one is deleted. If none passes,
                    // every listed host is deleted.
                    if (!TextUtils.isEmpty(h.getHost()) && Utils.isReachableHost(Uri.parse(h.getHost()).getHost())) {
                        if (MyApplication.appHost == null) MyApplication.appHost = h;
                        continue;
                    }
                    MyApplication.appHostDao.delete(h);
                }

        } catch (Exception e) {
            // Any failure here, including in the DAO lookups, is reported as a long toast. Fields
            // set before the failure stay set.
            Toast.makeText(this, decodeString(47, 55, 164), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    private void login() {
        // The body has three fields: one empty, one holding a single fixed character, and one from
        // Utils.randomString with a length argument of 24.
        JSONObject object = new JSONObject();
        try {
            object.put(decodeString(55, 64, 1417), "");
            object.put(decodeString(64, 74, 6364), decodeString(74, 75, 1701));
            object.put(decodeString(75, 84, 5686), Utils.randomString(null, 24));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON text is encrypted before sending, and the same two-char string is passed as
        // both remaining arguments. Io receives the main-thread scheduler.
        OKHttpUtils.INSTANCE.getNApi().login(CryptoUtils.encrypt(object.toString()), decodeString(84, 86, 2345), decodeString(84, 86, 2345))
                .compose(OKHttpUtils.INSTANCE.Io(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())).subscribe(new Observer<NLogin>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(NLogin nLogin) {
                // Keeps only the latest reply. Errors are ignored, so loginInfo stays null if
                // login fails.
                loginInfo = nLogin;
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
