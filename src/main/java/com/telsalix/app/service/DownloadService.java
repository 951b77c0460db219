/*
 * Runs the app's background download queue as a long-lived Android service. UI code calls
 * broadcastDownloadInfo, and the receiver turns incoming local broadcasts into start, pause,
 * cancel and clear requests against movieDownloads, the map of running MovieDownload jobs keyed by
 * video URL. Each job reports back through movieDownloadListener, which writes the MovieDown
 * record through greenDAO, drops finished jobs from the map and rebroadcasts state. When a slot
 * frees up, the first record with mode -1 is announced. The map's size, compared with
 * maxConcurrentDownloads, is the only limit on how many jobs run at once.
 */
package com.telsalix.app.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANResponse;
import com.telsalix.app.MyApplication;
import com.telsalix.app.database.DaoManager;
import com.telsalix.app.download.bean.MovieDown;
import com.telsalix.app.download.file.bean.MovieFile;
import com.telsalix.app.download.file.bean.MovieFileBlock;
import com.telsalix.app.download.m3u8.bean.MovieM3U8;
import com.telsalix.app.download.m3u8.bean.MovieTS;
import com.telsalix.app.download.movieDownload.IMovieDownload;
import com.telsalix.app.download.movieDownload.MovieDownload;
import com.telsalix.app.greendao.gen.MovieDownDao;
import com.telsalix.app.greendao.gen.MovieFileBlockDao;
import com.telsalix.app.greendao.gen.MovieFileDao;
import com.telsalix.app.greendao.gen.MovieM3U8Dao;
import com.telsalix.app.greendao.gen.MovieTSDao;
import com.telsalix.app.tool.CacheUtils;
import com.telsalix.app.tool.DeviceUtils;
import com.telsalix.app.tool.NetworkUtils;
import com.telsalix.app.tool.NotificationHelper;
import com.telsalix.app.tool.PrefsHelper;
import com.telsalix.app.tool.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Started service (onBind refuses binding) that keeps itself in the foreground while it lives. Its
 * statics are shared with the rest of the process, and its instance state exists only between
 * onCreate and onDestroy.
 */
public class DownloadService extends Service {
    /**
     * Character table for the outer decode. Each string the service needs is a slice of this
     * array, and each entry is XOR-ed with a per-call key to get one char. The nested receiver,
     * listener and thread each declare their own table and decode, which hide these two inside
     * them.
     */
    private static short[] ENCODED = {7896, 7879, 7903, 7885, 7898, 1837, 1831, 1837, 1793, 1851, 1843, 1835, 1847, 7565,
            7580, 7582, 7574, 7580, 7578, 7576, 7623, 4876, 4867, 4873, 4895, 4866, 4868, 4873, 4931, 4894, 4872, 4889,
            4889, 4868, 4867, 4874, 4894, 4931, 4927, 4904, 4924, 4920, 4904, 4926, 4921, 4914, 4900, 4906, 4899, 4898,
            4927, 4904, 4914, 4911, 4908, 4921, 4921, 4904, 4927, 4916, 4914, 4898, 4925, 4921, 4900, 4896, 4900, 4919,
            4908, 4921, 4900, 4898, 4899, 4926, 9429, 9434, 9424, 9414, 9435, 9437, 9424, 9370, 9437, 9434, 9408, 9425,
            9434, 9408, 9370, 9429, 9431, 9408, 9437, 9435, 9434, 9370, 9465, 9461, 9469, 9466, 2260, 2267, 2257, 2247,
            2266, 2268, 2257, 2203, 2268, 2267, 2241, 2256, 2267, 2241, 2203, 2262, 2260, 2241, 2256, 2258, 2266, 2247,
            2252, 2203, 2297, 2292, 2272, 2299, 2294, 2301, 2288, 2279, 6008, 6004, 6006, 5941, 6010, 6005, 6015, 5993,
            6004, 6002, 6015, 5941, 5992, 6014, 5999, 5999, 6002, 6005, 6012, 5992, 7953, 7965, 7967, 8028, 7955, 7964,
            7958, 7936, 7965, 7963, 7958, 8028, 7937, 7959, 7942, 7942, 7963, 7964, 7957, 7937, 8028, 7956, 7943, 7959,
            7966, 7957, 7955, 7943, 7957, 7959, 8028, 7968, 7959, 7939, 7943, 7959, 7937, 7942, 7995, 7957, 7964, 7965,
            7936, 7959, 7984, 7955, 7942, 7942, 7959, 7936, 7947, 7997, 7938, 7942, 7963, 7967, 7963, 7944, 7955, 7942,
            7963, 7965, 7964, 7937, 4761, 4751, 4760, 4764, 4739, 4745, 4751, 4757, 4750, 4741, 4765, 4740, 4742, 4741,
            4747, 4750, 810, 801, 825, 800, 817, 827, 828, 802, 1984, 2009, 2002, 1993, 1987, 1988, 2010, 9285, 9304,
            9285, 9309, 9300, 402, 415, 393, 414, 415, 392, 393, 7652, 7648, 7658, 7666, 7672, 7679, 7649, 2033, 2023,
            2032, 2036, 2027, 2017, 2023, 2045, 2022, 2029, 2037, 2028, 2030, 2029, 2019, 2022, 4060, 4037, 4046, 4053,
            4063, 4056, 4038, 7037, 7030, 7022, 7031, 7029, 7030, 7032, 7037, 7014, 7031, 7036, 7022, 7037, 7030, 7022,
            7031, 26228, 22267, 27039, 22212, 19055, -29927, 19103, 22213, 1118, 1092, 1134, 7927, 7932, 7908, 7933,
            7935, 7932, 7922, 7927, 7916, 7926, 7905, 7905, 7932, 7905, 22157, -26629, 16823, -27229, 6332, 6310, 6284,
            4676, 4687, 4695, 4686, 4684, 4687, 4673, 4676, 4703, 4685, 4687, 4694, 4681, 4677, 4676, 4687, 4695, 4686,
            9087, 9065, 9086, 9082, 9061, 9071, 9065, 9075, 9080, 9059, 9069, 9087, 9080, 3722, 3731, 3736, 3715, 3721,
            3726, 3728, 6912, 6941, 6912, 6936, 6929, 22896, 31530, 17712, 18470, 31196, 21025, -27817, 31923, 17384,
            18553, -25491, 6184, 6202, 6206, 6260, 6241, 6241, 8716, 8717, 8735, 8820, 8801, 385, 388, 397, 2472, 2559,
            2542, 2528, 2546, 2534, 2472, 2499, 2536, 2544, 2537, 2539, 2536, 2534, 2531, 2548, 9299, 9304, 9280, 9305,
            9307, 9304, 9302, 9299, 9288, 9305, 9298, 9280, 9299, 9304, 9280, 9305, 1670, 1690, 1690, 1694, 9941, 9943,
            9920, 9949, 9922, 9949, 9920, 9933, 31490, 29656, 8371, 8357, 8379, 19004, -29878, 25402, 22166, 22981,
            26212, 23351, 1051, 1142, 1127, 1127, -27593, 21965, 20537, -31267, 22175, 21828, -28198, 19002, 19245,
            23055, -25012, 20537, 22471, 9538, 9550, 9548, 9487, 9548, 9540, 9544, 9547, 9556, 9561, 9544, 9536, 9487,
            9536, 9553, 9553, 9487, 9554, 9540, 9555, 9559, 9544, 9538, 9540, 9487, 9573, 9550, 9558, 9551, 9549, 9550,
            9536, 9541, 9586, 9540, 9555, 9559, 9544, 9538, 9540, 23241, 23364, 30281, 22056, 16545, 30272, 27539,
            -21787, 29936, -19088, 17178, 30148, -27541, -27574, -27567, -27643, -27556, -27584, -27567, -27643, -27572,
            -27576, -27563, -27575, -27584, -27576, -27584, -27573, -27567, -27584, -27583, 25952, 25974, 25953, 25957,
            25978, 25968, 25974, 25964, 25975, 25980, 25956, 25981, 25983, 25980, 25970, 25975, 26063, 26073, 26062,
            26058, 26069, 26079, 26073, 26051, 26060, 26077, 26057, 26063, 26073, 25841, 25831, 25840, 25844, 25835,
            25825, 25831, 25853, 25825, 25827, 25836, 25825, 25831, 25838, 26039, 26017, 26038, 26034, 26029, 26023,
            26017, 26043, 26023, 26021, 26026, 26023, 26017, 26024, 26043, 26021, 26024, 26024, 32664, 32654, 32665,
            32669, 32642, 32648, 32654, 32660, 32671, 32644, 32650, 32664, 32671, 28218, 28213, 28223, 28201, 28212,
            28210, 28223, 28277, 28213, 28222, 28207, 28277, 28216, 28212, 28213, 28213, 28277, 28184, 28180, 28181,
            28181, 28190, 28184, 28175, 28178, 28173, 28178, 28175, 28162, 28164, 28184, 28179, 28186, 28181, 28188,
            28190};
    /**
     * Public and static, so other code sees the last value read here. The receiver reloads it from
     * preferences (default false) before it uses it, so this starting value matters only until the
     * first broadcast.
     */
    public static boolean onlyWifi = false;
    /**
     * Static, so the battery-optimization prompt is opened at most once per process, however many
     * downloads are queued.
     */
    private static boolean batteryDialogShown = false;
    /**
     * Shared pool for work that must stay off the receiver's thread: cancel cleanup and the
     * network probe in addDownload. A cached pool creates threads on demand, so queued jobs never
     * wait on one another.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Active jobs keyed by video URL. Its size is compared with maxConcurrentDownloads before
     * every start. Listener callbacks remove entries on pause, error, completion and cancel. The
     * concurrent map matters because cancel runs on executor threads while the receiver runs on
     * the main thread.
     */
    private ConcurrentHashMap<String, MovieDownload> movieDownloads = new ConcurrentHashMap<>();
    /**
     * This process's pid, reused as the foreground notification id, both here and in
     * AssistServiceConnection, so both services post under one id.
     */
    private static final int processId = android.os.Process.myPid();
    /**
     * Reloaded from preferences (default 9) on each start request; nothing else in this class
     * reads it.
     */
    public static int defaultThreadCount = 9;
    /**
     * Cap on concurrent jobs, reloaded from preferences (default 3) on every broadcast that
     * carries a URL. Example: with value 3 and three entries in movieDownloads, a fourth request
     * only gets a limit message.
     */
    public static int maxConcurrentDownloads = 3;
    private LocalBroadcastManager localBroadcastManager;
    private IntentFilter intentFilter;
    private AssistServiceConnection assistConnection;

    // Builds a string from the encoded table by XOR-ing each entry with the key.
    private static String decode(int start, int end, int key) {
        // The result has exactly end - start chars, one per table entry in [start, end). For
        // example, decode(0, 5, key) yields a five-char string. The cast to char keeps the low 16
        // bits of the XOR, so negative shorts and negative keys still produce valid chars.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    private static void requestIgnoreBatteryOptimization(Context context) {
        try {
            // Below API M the PowerManager query used next does not exist, so the method does
            // nothing there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
            PowerManager powerManager = (PowerManager) context.getSystemService(decode(0, 5, 7848));
            // Apps already exempt are never prompted.
            if (powerManager.isIgnoringBatteryOptimizations(context.getPackageName())) return;
            // The prompt is skipped on ROMs DeviceUtils reports as custom, and after it has been
            // shown once.
            if (DeviceUtils.isCustomRom() || batteryDialogShown) return;
            // The flag is set before the intent is built and started, so an exception further down
            // still prevents a second attempt in this process.
            batteryDialogShown = true;
            boolean romMatches = DeviceUtils.getRomType().equals(decode(5, 13, 1886));
            Intent intent;
            String preSchemaUrl = decode(13, 21, 7677);
            // The intent is chosen by comparing the ROM type with one decoded value. On a match,
            // an explicit component and category are set. Otherwise a plain action is used. Both
            // variants carry the package URI built from the same prefix.
            if (!romMatches) {
                intent = new Intent(decode(21, 74, 4973));
                intent.setData(Uri.parse(preSchemaUrl + context.getPackageName()));
            } else {
                intent = new Intent(decode(74, 100, 9396));
                intent.addCategory(decode(100, 132, 2229));
                intent.setComponent(new ComponentName(decode(132, 152, 5915), decode(152, 216, 8050)));
                intent.setData(Uri.parse(preSchemaUrl + context.getPackageName()));
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point for callers outside the service. It may first open the
     * battery-optimization screen, then packs the five values into one local broadcast. The
     * receiver reads them back by key, and any of them may be null because Bundle accepts null
     * strings.
     */
    public static void broadcastDownloadInfo(Context context, String vodUrl, String downloadUrl, String title, String header, String imgUrl) {
        requestIgnoreBatteryOptimization(context);
        Intent intent = new Intent(decode(216, 232, 4810));
        Bundle arguments = new Bundle();
        arguments.putString(decode(232, 240, 878), downloadUrl);
        arguments.putString(decode(240, 247, 1942), vodUrl);
        arguments.putString(decode(247, 252, 9233), title);
        arguments.putString(decode(252, 259, 474), header);
        arguments.putString(decode(259, 266, 7597), imgUrl);
        intent.putExtras(arguments);
        intent.setPackage(Utils.getAppPackageName(context));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Announces a single URL. Every caller in this class passes the vodUrl of the first record
     * still in mode -1, which is how waiting downloads get offered a free slot.
     */
    private void broadcastVodUrl(String url) {
        Intent intent = new Intent(decode(266, 282, 1954));
        intent.setPackage(Utils.getAppPackageName(this));
        Bundle arguments = new Bundle();
        arguments.putString(decode(282, 289, 3978), url);
        intent.putExtras(arguments);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Two of the actions first send a key/value message keyed by vodUrl, made of a decoded prefix
     * plus the title. Every action then goes out as its own broadcast carrying the whole MovieDown
     * as a Serializable. A null action would throw at the first equals.
     */
    private void broadcastDownloadState(String action, MovieDown movieDown) {
        if (action.equals(decode(289, 305, 6969))) {
            broadcastKeyValue(movieDown.getVodUrl(), decode(305, 316, 1124) + movieDown.getTitle());
        } else if (action.equals(decode(316, 330, 7859))) {
            broadcastKeyValue(movieDown.getVodUrl(), decode(330, 337, 6278) + movieDown.getTitle());
        }
        Intent intent = new Intent(action);
        Bundle arguments = new Bundle();
        arguments.putSerializable(decode(337, 355, 4608), movieDown);
        intent.putExtras(arguments);
        intent.setPackage(Utils.getAppPackageName(this));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * General message channel. The key is always a vodUrl here and the value is text built by the
     * caller, such as the concurrency-limit notice.
     */
    private void broadcastKeyValue(String key, String value) {
        Intent intent = new Intent(decode(355, 368, 9004));
        Bundle arguments = new Bundle();
        arguments.putString(decode(368, 375, 3804), key);
        arguments.putString(decode(375, 380, 6996), value);
        intent.putExtras(arguments);
        intent.setPackage(Utils.getAppPackageName(this));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Registered twice in onCreate, with the local manager for six actions and with the system for
     * one, so it can run for both kinds of intent. It runs on the main thread, which is why cancel
     * hands its database and file work to the executor.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        private static short[] ENCODED = {5406, 1076, 1077, 1063, 1100, 1113, 7650, 7655, 7662, 28053, 28058, 28048, 28038,
                28059, 28061, 28048, 28122, 28058, 28049, 28032, 28122, 28055, 28059, 28058, 28058, 28122, 28087, 28091,
                28090, 28090, 28081, 28087, 28064, 28093, 28066, 28093, 28064, 28077, 28075, 28087, 28092, 28085, 28090,
                28083, 28081, 27718, 27740, 27755, 27712, 27713, 27736, 27715, 27712, 27726, 27723, 27745, 27713, 27739,
                27736, 27712, 27741, 27716, 27746, 27712, 27725, 27718, 27715, 27722, 26884, 26909, 26902, 26893, 26887,
                26880, 26910, 27859, 27841, 27845, 27791, 27802, 27802, 32320, 32346, 32350, 32326, 32351, 32327, 32338,
                32349, 32342, 32348, 32326, 32320, 32351, 32330, 32381, 32326, 32350, 32337, 32342, 32321, 22216, 22238,
                22217, 22221, 22226, 22232, 22238, 22212, 22239, 22228, 22220, 22229, 22231, 22228, 22234, 22239, 32566,
                32544, 32567, 32563, 32556, 32550, 32544, 32570, 32550, 32548, 32555, 32550, 32544, 32553, 32570, 32548,
                32553, 32553, 21815, 21793, 21814, 21810, 21805, 21799, 21793, 21819, 21799, 21797, 21802, 21799, 21793,
                21800, 24873, 24895, 24872, 24876, 24883, 24889, 24895, 24869, 24878, 24885, 24891, 24873, 24878, 24588,
                24602, 24589, 24585, 24598, 24604, 24602, 24576, 24591, 24606, 24586, 24588, 24602, 27578, 27559, 27578,
                27554, 27563, 25890, 25897, 25905, 25896, 25898, 25897, 25895, 25890, 25913, 25910, 25895, 25907, 25909,
                25891, 26860, 26855, 26879, 26854, 26852, 26855, 26857, 26860, 26844, 26848, 26874, 26861, 26857, 26860,
                26875, 26822, 26877, 26853, 26858, 26861, 26874, 8162, 15169, 2887, 3638, 5725, 6096, 26886, 13566,
                15066, 1156, 1271, 15276, 10217, 15046, 9991, -6543, 31236, 31232, 31242, 31250, 31256, 31263, 31233,
                28008, 28003, 28027, 28002, 28019, 28025, 28030, 28000, 28908, 28897, 28919, 28896, 28897, 28918, 28919,
                2792, 13554, 14820, 2078, 9187, -7531, 8929, 15790, 2844, 8289, 13717};

        // Hides the outer decode inside this receiver, so every decode call in onReceive indexes
        // this class's table, not the service's.
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (ENCODED[start + index] ^ key);
            }
            return new String(chars);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            // This action needs no extras. It only reloads onlyWifi and may pause jobs, then
            // returns before the bundle is read.
            if (intent.getAction().equals(decode(9, 45, 28148))) {
                onlyWifi = (Boolean) PrefsHelper.getPreference(DownloadService.this, decode(45, 68, 27695), false);
                int networkType = NetworkUtils.getNetworkType(DownloadService.this);
                // Nothing is paused while the map is empty.
                if ((networkType == 0 || networkType == 4 && onlyWifi) && movieDownloads.size() > 0) {
                    pauseAll();
                }
                return;
            }
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            String url = bundle.getString(decode(68, 75, 26962));
            // Every action below needs a non-empty URL extra. Without one, the else branch shows a
            // toast and nothing else happens.
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith(decode(75, 81, 27829))) {
                    // Only called for its side effect, since the returned client is discarded, and
                    // only when the URL starts with the decoded prefix.
                    MyApplication.getP2PClient();
                }
                // The cap is reloaded on every URL-bearing broadcast, so a changed preference
                // applies to the next start without restarting the service.
                maxConcurrentDownloads = (Integer) PrefsHelper.getPreference(DownloadService.this, decode(81, 101, 32307), 3);
                String action = intent.getAction();
                if (action.equals(decode(101, 117, 22171))) {
                    defaultThreadCount = (Integer) PrefsHelper.getPreference(DownloadService.this, decode(194, 215, 26760), 9);
                    int ntype = NetworkUtils.getNetworkType(DownloadService.this);
                    // The network check is repeated for starts because onlyWifi may have changed
                    // since the last connectivity broadcast. A blocked start only shows a toast
                    // and creates no record.
                    if (ntype == 4) {
                        onlyWifi = (Boolean) PrefsHelper.getPreference(DownloadService.this, decode(45, 68, 27695), false);
                        if (onlyWifi) {
                            Toast.makeText(DownloadService.this, decode(215, 231, 26892), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    // An unknown URL goes through addDownload, which creates or reuses the
                    // database record. A URL already in the map restarts that same job instance if
                    // there is a free slot.
                    if (!movieDownloads.containsKey(url)) {
                        String image = bundle.getString(decode(231, 238, 31309));
                        String title = bundle.getString(decode(175, 180, 27630));
                        String downloadUrl = bundle.getString(decode(238, 246, 27948));
                        String headers = bundle.getString(decode(246, 253, 28836));

                        addDownload(url, downloadUrl, headers, image, title, Utils.getExternalFilesPath(DownloadService.this));

                    } else {
                        // The job is already an entry, so it is counted in this size.
                        if (movieDownloads.size() < maxConcurrentDownloads) {
                            movieDownloads.get(url).startDownload();
                        } else {
                            broadcastKeyValue(url, decode(253, 259, 28136) + maxConcurrentDownloads + decode(259, 260, 27851));
                        }
                    }
                } else if (action.equals(decode(162, 175, 24671))) {
                    // A running job is paused through the job, and its onPause callback removes it
                    // from the map. A job that is not running gets only its stored mode set to 1,
                    // plus a state broadcast, which keeps a queued record from being promoted.
                    if (movieDownloads.containsKey(url)) {
                        movieDownloads.get(url).pause();
                    } else {
                        MovieDown movieDown = (MovieDown) MyApplication.movieDownDao.queryBuilder().where(MovieDownDao.Properties.VodUrl.eq(url)).build().unique();
                        if (movieDown != null) {
                            movieDown.setMode(1);
                            MyApplication.movieDownDao.update(movieDown);
                            broadcastDownloadState(decode(180, 194, 25958), movieDown);
                        }
                    }
                    // After any pause the first mode -1 record is announced, whatever the map's
                    // size, unlike the error, completion and cancel paths, which check capacity
                    // first.
                    List<MovieDown> movieDowns = MyApplication.movieDownDao.queryBuilder().where(MovieDownDao.Properties.Mode.eq(-1)).list();
                    if (movieDowns != null && movieDowns.size() > 0) {
                        broadcastVodUrl(movieDowns.get(0).getVodUrl());
                    }
                } else if (action.equals(decode(135, 149, 21860))) {
                    // Cancel deletes rows and files, so it runs on the shared executor and not on
                    // the main thread.
                    executor.execute(() -> {
                        if (movieDownloads.containsKey(url)) {
                            // The job's onCancel callback deletes the record and its output file,
                            // so the branch below runs only for URLs with no live job.
                            movieDownloads.get(url).cancel();
                            movieDownloads.remove(url);
                        } else {
                            MovieDown movieDown = (MovieDown) MyApplication.movieDownDao.queryBuilder().where(MovieDownDao.Properties.VodUrl.eq(url)).build().unique();
                            if (movieDown != null) {
                                int type = movieDown.getType();
                                if (type == MovieDown.TYPE_FILE) {
                                    if (movieDown.getMovieFile() != null) {
                                        // Attaches the current DAO session to the related entity
                                        // before it is deleted through its DAO.
                                        movieDown.getMovieFile().__setDaoSession(DaoManager.getInstance().getDaoSession());
                                        // Block rows are deleted one at a time before their
                                        // MovieFile row, so no block is left pointing at a deleted
                                        // parent.
                                        List<MovieFileBlock> movieFileBlocks = MyApplication.movieFileBlockDao.queryBuilder().where(MovieFileBlockDao.Properties.MovieFileID.eq(movieDown.getMovieFileId())).list();
                                        for (MovieFileBlock movieFileBlock : movieFileBlocks) {
                                            MyApplication.movieFileBlockDao.delete(movieFileBlock);
                                        }
                                        MyApplication.movieFileDao.delete(movieDown.getMovieFile());
                                    }
                                } else if (movieDown.getType() == MovieDown.TYPE_M3U8) {
                                    if (movieDown.getMovieM3U8() != null) {
                                        movieDown.getMovieM3U8().__setDaoSession(DaoManager.getInstance().getDaoSession());
                                        // Segment rows are matched by Mid against the record's
                                        // M3U8 id. Then the directory or file named by
                                        // getFilePath2 is deleted asynchronously and the playlist
                                        // row is removed.
                                        List<MovieTS> movieTSS = MyApplication.movieTSDao.queryBuilder().where(MovieTSDao.Properties.Mid.eq(movieDown.getMovieM3U8Id())).build().list();
                                        for (MovieTS movieTs : movieTSS) {
                                            MyApplication.movieTSDao.delete(movieTs);
                                        }
                                        CacheUtils.deleteFileAsync(new File(movieDown.getMovieM3U8().getFilePath2()));
                                        MyApplication.movieM3U8Dao.delete(movieDown.getMovieM3U8());
                                    }
                                } else if (type == MovieDown.TYPE_XIGUA) {
                                    try {
                                        // The stored vodUrl is URL-decoded with one charset, then
                                        // turned into bytes with another, and those bytes name the
                                        // P2P task to pause and then remove.
                                        String vodUrl = URLDecoder.decode(movieDown.getVodUrl(), decode(1, 6, 1121));
                                        byte[] vodUrlBytes = vodUrl.getBytes(decode(6, 9, 7589));
                                        MyApplication.getP2PClient().pauseTask(vodUrlBytes);
                                        MyApplication.getP2PClient().removeTask(vodUrlBytes);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    MyApplication.movieDownDao.delete(movieDown);
                                }
                                // This runs for every type, so the main output file at fileSrc +
                                // separator + fileName is always scheduled for deletion along with
                                // the record.
                                CacheUtils.deleteFileAsync(new File(movieDown.getFileSrc() + decode(0, 1, 5425) + movieDown.getFileName()));
                                MyApplication.movieDownDao.delete(movieDown);
                            }
                        }
                        // A cancel frees a slot, so the first waiting record is announced, but
                        // only when the map is below the cap.
                        List<MovieDown> movieDowns1 = MyApplication.movieDownDao.queryBuilder().where(MovieDownDao.Properties.Mode.eq(-1)).list();
                        if (movieDowns1 != null && movieDowns1.size() > 0) {
                            if (movieDownloads.size() < maxConcurrentDownloads) {
                                broadcastVodUrl(movieDowns1.get(0).getVodUrl());
                            }
                        }
                    });
                } else if (action.equals(decode(117, 135, 32613))) {
                    // Only forgets the jobs. Nothing is paused or cancelled, so any still running
                    // keep going without a map entry.
                    movieDownloads.clear();
                } else if (action.equals(decode(149, 162, 24954))) {
                    Toast.makeText(DownloadService.this, bundle.getString(decode(175, 180, 27630)), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(DownloadService.this, decode(260, 264, 28268), Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Creates or restarts the download for vodUrl. An existing record is restarted as it is, and
     * downloadUrl, header, image and title are ignored. A new record is typed by downloadUrl's
     * prefix and, for the second prefix, by a network probe. In every path the record is saved and
     * announced before the capacity check, so a full queue still leaves a stored record.
     */
    private void addDownload(String vodUrl, String downloadUrl, String header, String image, String title, String saveFilePath) {
        MovieDown movieDown = (MovieDown) MyApplication.movieDownDao.queryBuilder().where(MovieDownDao.Properties.VodUrl.eq(vodUrl)).build().unique();
        if (movieDown == null) {
            // Without a download URL no record can be built, so the user only sees the title with
            // a decoded suffix.
            if (TextUtils.isEmpty(downloadUrl)) {
                Toast.makeText(this, title + decode(387, 391, 4424), Toast.LENGTH_LONG).show();
                return;
            }
            if (downloadUrl.startsWith(decode(391, 397, 6222))) {
                try {
                    String decodedUrl = URLDecoder.decode(downloadUrl, decode(397, 402, 8793));
                    // The file name is the URL-encoded last path segment of the decoded URL, so
                    // reserved characters in it cannot break the File path.
                    File localFile = new File(URLEncoder.encode(Uri.parse(decodedUrl).getLastPathSegment(), decode(402, 405, 454)));
                    // This record's vodUrl is downloadUrl, and the map entry below is keyed by
                    // the record's vodUrl so the listener can remove it.
                    movieDown = new MovieDown().setVodUrl(downloadUrl).setImgUrl(image)
                            .setFileName(localFile.getPath())
                            .setFileSrc(saveFilePath + decode(405, 421, 2439)).setTime(System.currentTimeMillis())
                            .setType(MovieDown.TYPE_XIGUA).setTitle(title);
                    MyApplication.movieDownDao.save(movieDown);
                    broadcastDownloadState(decode(421, 437, 9239), movieDown);
                    // Every start path follows the same order: mode 0 is set and stored, the job
                    // gets the shared listener and its own cached pool, it is put in the map, and
                    // then it starts.
                    if (movieDownloads.size() < maxConcurrentDownloads) {
                        movieDown.setMode(0);
                        MyApplication.movieDownDao.update(movieDown);
                        MovieDownload fileDownload = new MovieDownload()
                                .setiMovieDownload(movieDownloadListener, Executors.newCachedThreadPool());
                        movieDownloads.put(movieDown.getVodUrl(), fileDownload);
                        fileDownload.startDownload(movieDown);
                    } else {
                        // At the cap the record stays saved with the mode it was created with, and
                        // only a limit notice keyed by its vodUrl is sent.
                        broadcastKeyValue(movieDown.getVodUrl(), decode(381, 387, 7210) + maxConcurrentDownloads + decode(380, 381, 5978));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    Toast.makeText(this, title + decode(387, 391, 4424), Toast.LENGTH_LONG).show();
                }
            } else if (downloadUrl.startsWith(decode(437, 441, 1774))) {
                // The non-M3U8 branch makes a blocking HTTP request, so the whole classification
                // runs on the executor and not on the receiver's main thread.
                executor.execute(new Thread() {
                    private static short[] ENCODED = {-25529, -25575, -25505, -25582, -1520, -10769, -5131, -6429, -10471,
                            -796, 15762, -17049, -17044, -17036, -17043, -17041, -17044, -17054, -17049, -17028,
                            -17043, -17050, -17036, -17049, -17044, -17036, -17043, -25978, -25884, -25958, -25860,
                            -25967, -18258, -18195, -18253, -18187, -18248, -21975, -22011, -22012, -21986, -22001,
                            -22012, -21986, -21945, -21954, -21997, -21990, -22001, -16558, -16561, -16550, -16552,
                            -16566, -16563, -16557, -24215, -21330, -21325, -21257, -26437, -26458, -26395, -23363,
                            -23386, -23365, -17614, -17573, -17548, -17551, -17544};

                    // Hides the outer decode, so the indices used in run refer to this thread's
                    // own table.
                    private static String decode(int start, int end, int key) {
                        char[] chars = new char[end - start];
                        for (int index = 0; index < end - start; index++) {
                            chars[index] = (char) (ENCODED[start + index] ^ key);
                        }
                        return new String(chars);
                    }

                    @Override
                    public void run() {
                        Uri parse = Uri.parse(downloadUrl);
                        MovieDown down;
                        // A marker in the lowercased path is enough to treat the URL as a playlist
                        // without asking the server.
                        if (parse.getPath().toLowerCase().contains(decode(0, 4, -25558))) {
                            MovieM3U8 movieM3U8 = (MovieM3U8) MyApplication.movieM3U8Dao.queryBuilder().where(MovieM3U8Dao.Properties.Url.eq(parse.toString())).build().unique();
                            // Playlist rows are shared by URL. An existing row is reused with its
                            // original path, name and headers, and a new MovieDown is still
                            // created and linked to it.
                            if (movieM3U8 == null) {
                                movieM3U8 = new MovieM3U8().setFilePath(saveFilePath + decode(27, 32, -25943)).setFileName(Utils.md5(vodUrl) + decode(32, 37, -18304)).setHeaders(header).setUrl(parse.toString());
                                MyApplication.movieM3U8Dao.save(movieM3U8);
                            }
                            down = new MovieDown().setVodUrl(vodUrl).setFileName(Utils.md5(vodUrl) + decode(32, 37, -18304)).setImgUrl(image)
                                    .setFileSrc(saveFilePath + decode(27, 32, -25943)).setTime(System.currentTimeMillis())
                                    .setType(MovieDown.TYPE_M3U8).setTitle(title);
                            down.setMovieM3U8(movieM3U8);
                            MyApplication.movieDownDao.save(down);
                            broadcastDownloadState(decode(11, 27, -17117), down);
                            if (movieDownloads.size() < maxConcurrentDownloads) {
                                down.setMode(0);
                                MyApplication.movieDownDao.update(down);
                                MovieDownload fileDownload = new MovieDownload()
                                        .setiMovieDownload(movieDownloadListener, Executors.newCachedThreadPool());
                                movieDownloads.put(vodUrl, fileDownload);
                                fileDownload.startDownload(down);
                            } else {
                                broadcastKeyValue(down.getVodUrl(), decode(5, 11, -19729) + maxConcurrentDownloads + decode(4, 5, -19398));
                            }
                        } else {
                            com.androidnetworking.common.ANRequest.GetRequestBuilder request = AndroidNetworking.get(parse.toString());
                            // The header string is parsed as JSON into the request headers.
                            // executeForOkHttpResponse blocks this thread until the response
                            // arrives.
                            request.addHeaders(Utils.jsonToHashMap(header));
                            ANResponse response = request.build().executeForOkHttpResponse();
                            okhttp3.Response okHttpResponse = response.getOkHttpResponse();
                            // A failed request ends the method silently: no record, no broadcast,
                            // no toast. The response is closed when it has a body.
                            if (!response.isSuccess()) {
                                if (okHttpResponse != null && okHttpResponse.body() != null) {
                                    okHttpResponse.close();
                                }
                                return;
                            }
                            // Only one response header is read, and the response is closed right
                            // after, so the body is never downloaded here.
                            String headerValue = okHttpResponse.headers().get(decode(37, 49, -21910));
                            if (okHttpResponse.body() != null) {
                                okHttpResponse.close();
                            }
                            // Without that header the type can't be chosen, and nothing is
                            // created.
                            if (TextUtils.isEmpty(headerValue)) {
                                return;
                            }
                            // Unlike the path-marker branch, this one names the local file from
                            // md5 of the download URL, not of vodUrl.
                            if (headerValue.toLowerCase().contains(decode(49, 56, -16577))) {
                                MovieM3U8 movieM3U8 = (MovieM3U8) MyApplication.movieM3U8Dao.queryBuilder().where(MovieM3U8Dao.Properties.Url.eq(parse.toString())).build().unique();
                                if (movieM3U8 == null) {
                                    movieM3U8 = new MovieM3U8().setFilePath(saveFilePath + decode(27, 32, -25943)).setFileName(Utils.md5(parse.toString()) + decode(32, 37, -18304)).setHeaders(header).setUrl(parse.toString());
                                    MyApplication.movieM3U8Dao.save(movieM3U8);
                                }
                                down = new MovieDown().setImgUrl(image).setVodUrl(vodUrl).setFileName(Utils.md5(parse.toString()) + decode(32, 37, -18304))
                                        .setFileSrc(saveFilePath + decode(27, 32, -25943)).setTime(System.currentTimeMillis())
                                        .setType(MovieDown.TYPE_M3U8).setTitle(title);
                                down.setMovieM3U8(movieM3U8);
                                MyApplication.movieDownDao.save(down);
                                broadcastDownloadState(decode(11, 27, -17117), down);
                                if (movieDownloads.size() < maxConcurrentDownloads) {
                                    down.setMode(0);
                                    MyApplication.movieDownDao.update(down);
                                    MovieDownload fileDownload = new MovieDownload()
                                            .setiMovieDownload(movieDownloadListener, Executors.newCachedThreadPool());
                                    movieDownloads.put(vodUrl, fileDownload);
                                    fileDownload.startDownload(down);
                                } else {
                                    broadcastKeyValue(down.getVodUrl(), decode(5, 11, -19729) + maxConcurrentDownloads + decode(4, 5, -19398));
                                }
                            } else {
                                String separator = decode(56, 57, -24249);
                                // Takes everything after the last separator in the lowercased
                                // path. With no separator, lastIndexOf returns -1 and substring
                                // starts at 0, so mime is the whole lowercased path.
                                String mime = parse.getPath().toLowerCase().substring(parse.getPath().lastIndexOf(separator) + 1, parse.getPath().length());
                                String extension = decode(57, 60, -21309);
                                String thirdExtension = decode(60, 63, -26410);
                                String secondExtension = decode(63, 66, -23344);
                                // the response header decides the extension; the path's extension is used otherwise
                                if (headerValue.contains(extension)) {
                                    mime = extension;
                                } else if (headerValue.contains(secondExtension)) {
                                    mime = secondExtension;
                                } else if (headerValue.contains(thirdExtension)) {
                                    mime = thirdExtension;
                                }
                                // extension keeps its first decoded value only when mime ends up
                                // empty, which happens when the path ends with the separator and
                                // no header candidate matched.
                                if (!TextUtils.isEmpty(mime)) {
                                    extension = mime;
                                }
                                // File rows are shared by URL. Output goes to md5(vodUrl) +
                                // separator + extension under a fixed subfolder, and the same name
                                // is stored on the MovieDown so cancel can find the file.
                                MovieFile movieFile = (MovieFile) MyApplication.movieFileDao.queryBuilder().where(MovieFileDao.Properties.Url.eq(parse.toString())).build().unique();
                                if (movieFile == null) {
                                    movieFile = new MovieFile().setUrl(parse.toString()).setFileName(Utils.md5(vodUrl) + separator + extension).setHeaders(header).setFileSrc(saveFilePath + decode(66, 71, -17635));
                                    MyApplication.movieFileDao.save(movieFile);
                                }
                                down = new MovieDown().setVodUrl(vodUrl).setImgUrl(image)
                                        .setFileName(Utils.md5(vodUrl) + separator + extension)
                                        .setFileSrc(saveFilePath + decode(66, 71, -17635)).setTime(System.currentTimeMillis())
                                        .setType(MovieDown.TYPE_FILE).setTitle(title);
                                down.setMovieFile(movieFile);
                                MyApplication.movieDownDao.save(down);
                                broadcastDownloadState(decode(11, 27, -17117), down);
                                if (movieDownloads.size() < maxConcurrentDownloads) {
                                    down.setMode(0);
                                    MyApplication.movieDownDao.update(down);
                                    MovieDownload fileDownload = new MovieDownload()
                                            .setiMovieDownload(movieDownloadListener, Executors.newCachedThreadPool());
                                    movieDownloads.put(vodUrl, fileDownload);
                                    fileDownload.startDownload(down);
                                } else {
                                    broadcastKeyValue(down.getVodUrl(), decode(5, 11, -19729) + maxConcurrentDownloads + decode(4, 5, -19398));
                                }
                            }
                        }
                    }
                });
            } else {
                // A URL matching neither prefix is rejected with the same title-plus-suffix toast
                // as an empty one.
                Toast.makeText(this, title + decode(387, 391, 4424), Toast.LENGTH_LONG).show();
            }
        } else {
            // Restart of an existing record with its stored type and paths. Unlike the new-record
            // paths, the job is started before it is put in the map.
            if (movieDownloads.size() < maxConcurrentDownloads) {
                movieDown.setMode(0);
                MyApplication.movieDownDao.update(movieDown);
                MovieDownload fileDownload = new MovieDownload()
                        .setiMovieDownload(movieDownloadListener, Executors.newCachedThreadPool());
                fileDownload.startDownload(movieDown);
                movieDownloads.put(vodUrl, fileDownload);
            } else {
                broadcastKeyValue(movieDown.getVodUrl(), decode(381, 387, 7210) + maxConcurrentDownloads + decode(380, 381, 5978));
            }
        }
    }

    /**
     * Shared callback for every MovieDownload created here. Terminal events remove the job from
     * the map, so the map's size stays the count of live jobs and capacity frees itself without
     * the receiver's help.
     */
    IMovieDownload movieDownloadListener = new IMovieDownload() {
        private static short[] ENCODED = {5460, 10415, 10404, 10428, 10405, 10407, 10404, 10410, 10415, 10420, 10408, 10404,
                10406, 10427, 10407, 10414, 10431, 10414, -32443, -32434, -32426, -32433, -32435, -32434, -32448,
                -32443, -32418, -32444, -32429, -32429, -32434, -32429, -1143, -1150, -1126, -1149, -1151, -1150, -1140,
                -1143, -1134, -1123, -1140, -1128, -1122, -1144, -14906, -14899, -14891, -14900, -14898, -14899, -14909,
                -14906, -14883, -14894, -14909, -14889, -14895, -14905, -28720, -28709, -28733, -28710, -28712, -28709,
                -28715, -28720, -28725, -28729, -28736, -28715, -28730, -28736};

        // Hides the outer decode, so the indices in these callbacks refer to this listener's own
        // table.
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (ENCODED[start + index] ^ key);
            }
            return new String(chars);
        }

        @Override
        public void onStart(MovieDown movieDown) {
            // Persists the state the job set when starting, before telling observers.
            MyApplication.movieDownDao.update(movieDown);
            broadcastDownloadState(decode(60, 74, -28780), movieDown);
        }

        @Override
        public void onProgress(MovieDown movieDown) {
            // Progress is broadcast only. The record is written on start, pause, error and
            // completion, so stored progress can trail what observers last saw.
            broadcastDownloadState(decode(46, 60, -14974), movieDown);
        }

        @Override
        public void onError(MovieDown movieDown, Exception e) {
            // Removing first means the capacity check below already counts this freed slot.
            if (movieDownloads.containsKey(movieDown.getVodUrl())) {
                movieDownloads.remove(movieDown.getVodUrl());
            }
            MyApplication.movieDownDao.update(movieDown);
            broadcastDownloadState(decode(18, 32, -32511), movieDown);
            // After an error the first waiting record is announced if the map is below the cap.
            // For example, with a cap of 3 and three jobs, the failing one leaves two, so the next
            // gets offered.
            List<MovieDown> movieDowns1 = MyApplication.movieDownDao.queryBuilder().where(MovieDownDao.Properties.Mode.eq(-1)).list();
            if (movieDowns1 != null && movieDowns1.size() > 0) {
                if (movieDownloads.size() < maxConcurrentDownloads) {
                    broadcastVodUrl(movieDowns1.get(0).getVodUrl());
                }
            }
        }

        @Override
        public void onDownloadComplete(MovieDown movieDown) {
            // Same order as onError: free the slot, store the final state, broadcast, then offer
            // the first mode -1 record if there is room.
            if (movieDownloads.containsKey(movieDown.getVodUrl())) {
                movieDownloads.remove(movieDown.getVodUrl());
            }
            MyApplication.movieDownDao.update(movieDown);
            broadcastDownloadState(decode(1, 18, 10475), movieDown);
            List<MovieDown> movieDowns1 = MyApplication.movieDownDao.queryBuilder().where(MovieDownDao.Properties.Mode.eq(-1)).list();
            if (movieDowns1 != null && movieDowns1.size() > 0) {
                if (movieDownloads.size() < maxConcurrentDownloads) {
                    broadcastVodUrl(movieDowns1.get(0).getVodUrl());
                }
            }
        }

        @Override
        public void onPause(MovieDown movieDown) {
            // A pause frees the slot but does not promote a waiting record. The receiver's pause
            // branch does that announcing.
            if (movieDownloads.containsKey(movieDown.getVodUrl())) {
                movieDownloads.remove(movieDown.getVodUrl());
            }
            MyApplication.movieDownDao.update(movieDown);
            broadcastDownloadState(decode(32, 46, -1075), movieDown);
        }

        @Override
        public void onCancel(MovieDown movieDown) {
            // Cancel removes the record and its output file with no broadcast, so observers learn
            // of it only through their own refresh.
            if (movieDownloads.containsKey(movieDown.getVodUrl())) {
                movieDownloads.remove(movieDown.getVodUrl());
            }
            MyApplication.movieDownDao.delete(movieDown);
            CacheUtils.deleteFileAsync(new File(movieDown.getFileSrc() + decode(0, 1, 5499) + movieDown.getFileName()));
        }
    };


    /**
     * Looks for a running service by class name. A null or empty name returns false without
     * calling the system. Only the first 30 entries from getRunningServices are checked, so a
     * match beyond them is missed.
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        if (!"".equals(serviceName) && serviceName != null) {
            ActivityManager manager = (ActivityManager) context.getSystemService(decode(441, 449, 9908));
            List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(30);
            for (int i = 0; i < serviceList.size(); ++i) {
                if (((ActivityManager.RunningServiceInfo) serviceList.get(i)).service.getClassName().equals(serviceName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A new helper is made per call. Both the pid-numbered foreground call here and the one in the
     * assist connection use its result.
     */
    private Notification createNotification() {
        NotificationHelper mNotificationHelper = new NotificationHelper(this);
        return mNotificationHelper.buildNotification(decode(449, 454, 8331), decode(454, 478, 1079), null);
    }

    /**
     * Starts the service only when isServiceRunning does not find it by the decoded class name. On
     * O and later startForegroundService is used, which requires startForeground soon after, and
     * onCreate does that through startForegroundCompat.
     */
    public static void startDownloadService(Context context) {
        String classname = decode(478, 518, 9505);
        if (!isServiceRunning(context, classname)) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, DownloadService.class));
            } else {
                context.startService(new Intent(context, DownloadService.class));
            }
        }
    }

    /**
     * Pauses every live job after a toast. Pausing makes onPause remove entries, and the
     * ConcurrentHashMap iterator tolerates removal during the loop without throwing.
     */
    private void pauseAll() {
        Toast.makeText(this, decode(518, 530, 9624), Toast.LENGTH_LONG).show();
        for (Map.Entry<String, MovieDownload> entry : movieDownloads.entrySet()) {
            entry.getValue().pause();
        }
    }

    /**
     * From O the service posts its own foreground notification. Below O it binds AssistService,
     * and AssistServiceConnection makes both services call startForeground under the same id once
     * the binding completes.
     */
    private void startForegroundCompat() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(processId, createNotification());
        } else {
            // The connection is created once and reused. onServiceConnected sets it back to null
            // after unbinding, so the next call makes a fresh one.
            if (assistConnection == null) {
                assistConnection = new AssistServiceConnection();
            }
            bindService(new Intent(this, AssistService.class), assistConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused outright. The service only runs through the start calls in
        // startDownloadService.
        throw new UnsupportedOperationException(decode(530, 549, -27611));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Foreground status is requested first, so the O+ start from startDownloadService is
        // matched by a startForeground call before any receiver work.
        startForegroundCompat();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        intentFilter = new IntentFilter();
        intentFilter.addAction(decode(549, 565, 25907));
        intentFilter.addAction(decode(565, 578, 26012));
        intentFilter.addAction(decode(578, 592, 25762));
        intentFilter.addAction(decode(592, 610, 26084));
        intentFilter.addAction(decode(610, 623, 32715));
        intentFilter.addAction(decode(623, 659, 28251));
        // All six actions are taken over the in-process local manager, so only broadcasts sent
        // through LocalBroadcastManager reach this registration.
        localBroadcastManager.registerReceiver(receiver, intentFilter);
        // The connectivity broadcast comes from the system, not through LocalBroadcastManager.
        registerReceiver(receiver, new IntentFilter(decode(623, 659, 28251)));
    }

    @Override
    public void onDestroy() {
        // Live jobs are paused before the receivers are removed, so their onPause callbacks can
        // still update records while the service is shutting down.
        for (Map.Entry<String, MovieDownload> entry : movieDownloads.entrySet()) {
            entry.getValue().pause();
        }
        localBroadcastManager.unregisterReceiver(receiver);
        unregisterReceiver(receiver);
        super.onDestroy();
        // true removes the foreground notification along with the foreground state.
        stopForeground(true);

    }

    /**
     * Used only below O. Once AssistService is bound, both services go foreground with the same id
     * and notification, the assist service leaves foreground and removes that notification, and
     * the binding is dropped.
     */
    private class AssistServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder must be AssistService.LocalBinder, or this cast throws.
            Service assistService = ((AssistService.LocalBinder) service).getService();
            DownloadService.this.startForeground(processId, createNotification());
            assistService.startForeground(processId, createNotification());
            assistService.stopForeground(true);
            // Unbinding right away means the assist service is kept only long enough for these
            // foreground calls. The field is cleared so startForegroundCompat builds a new
            // connection next time.
            DownloadService.this.unbindService(assistConnection);
            assistConnection = null;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

}
