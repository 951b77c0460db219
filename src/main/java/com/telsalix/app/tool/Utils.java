/*
 * Static helpers for an Android app: hashing and signing strings, checking connectivity,
 * formatting sizes, speeds and dates, converting string maps to and from JSON with Gson, loading
 * images into ImageViews with Glide, resolving storage paths and starting background downloads.
 * Most string constants are built at run time by $, which XORs a slice of the shared short table
 * with a key, so each call site's start, end and key together fix the text. The static initializer
 * decides once whether sign uses the native getSignMd5 or the Java md5. downloadFile ties several
 * helpers together: it names the file with md5 of the URL and saves it under getExternalFilesPath,
 * which can fall back to getStoragePath and getAppPackageName.
 */
package com.telsalix.app.tool;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.androidnetworking.common.ANRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class Utils {
    /**
     * Shared encoded text for this class's $; entries only mean something as slices decoded with
     * the key each call site passes, and slices of different callers sit side by side, so changing
     * an entry or shifting indexes alters whichever strings cover it.
     */
    private static short[] $ = {3534, 3521, 3540, 3529, 3542, 3525, 3469, 3539, 3529, 3527, 3534, 3540, 3535, 3535, 3532, 3539, 6383, 6371, 6370, 6370, 6377, 6383, 6392, 6373, 6394, 6373, 6392, 6389, 7171, 7181, 7182, 7173, 7188, 1249, 1249, 1249, 1249, 1205, 1237, 1237, 1205, 1276, 1276, 1208, 1232, 1232, 1186, 1269, 1269, 1186, 1259, 1259, 6180, 6189, 6236, 32758, 28473, 6736, 6734, 6736, 6736, 636, 8435, 7586, 996, 999, 998, 993, 992, 995, 994, 1005, 1004, 1007, 1006, 1001, 1000, 1003, 1002, 1013, 1012, 1015, 1014, 1009, 1008, 1011, 1010, 1021, 1020, 1023, 964, 967, 966, 961, 960, 963, 962, 973, 972, 975, 974, 969, 968, 971, 970, 981, 980, 983, 982, 977, 976, 979, 978, 989, 988, 991, 9957, 9977, 9977, 9981, 3468, 3474, 3468, 3468, 4214, 4126, 4194, 9887, 9981, 9857, 3395, 3367, 3419, 9850, 9729, 9829, 9785, 5652, 5754, 5717, 5727, 5705, 5716, 5714, 5727, 5652, 5727, 5722, 5711, 5722, 5652, 366, 2428, 2357, 2362, 2367, 2358, 2336, 1613, 1571, 1548, 1542, 1552, 1549, 1547, 1542, 1613, 1542, 1539, 1558, 1539, 1613, 1537, 1549, 1551, 1612, 1546, 1539, 1547, 1542, 1539, 1548, 1612, 1539, 1554, 1554, 1613, 1540, 1547, 1550, 1543, 1553, 56, 67, 1117, 1091, 1117, 1117, 7853, 676, 5027, 6776, 6778, 6779, 6771, 9666, 9664, 9665, 9672, 4562, 4560, 4561, 4567, 8496, 8498, 8499, 8500, 8642, 8645, 8643, 8647, 8658, 8644, 32355, 1383, 1377, 1381, 1392, 1382, 24108, 28509, -26604, 25009, 26848, -24663, 22265, -29719, 29260, 23741, -32339, 3064, 3055, 247, 251, 4984, 4990, 17631, 25387, 16824, -26153, 21785, 29460, -26779, 23467, -7663, -7309, 815, 9545, 6077, 6286, 4519, 8229, -3537, -4175, 5336, 8514, 116, 106, 116, 106, 116, 3125, 3177, 3190, 3181, 3193, 5311, 5360, 5351, 5368, 3556, 3495, 3489, 3516, 4922, 4978, 4984, 4962, 8568, 8507, 8486, 8546, 6254, 6194, 6189, 3014, 2974, 2951, 2954, 1342, 1383, 1405, 1382, 3070, 3005, 3007, 2982, 7238, 7196, 7195, 5968, 5965, 5913, 5902, 7738, 7797, 7783, 7794, 6100, 6089, 6110, 8302, 8307, 8294, 8292, 8621, 8624, 8613, 5337, 5328, 5281, 5080, 5081, 5067, 5024, 5045, 6112, 9458, 9470, 9471, 9471, 9460, 9458, 9445, 9464, 9447, 9464, 9445, 9448, 3234, 3245, 3239, 3249, 3244, 3242, 3239, 3309, 3248, 3238, 3255, 3255, 3242, 3245, 3236, 3248, 3309, 3202, 3219, 3219, 3215, 3210, 3200, 3202, 3223, 3210, 3212, 3213, 3228, 3207, 3206, 3223, 3202, 3210, 3215, 3216, 3228, 3216, 3206, 3223, 3223, 3210, 3213, 3204, 3216, 1020, 1005, 1007, 999, 1005, 1003, 1001};

    /**
     * Decodes the string stored in the table between start and end with the given key.
     */
    private static String $(int start, int end, int key) {
        // The result has end - start characters; for example $(52, 55, k) yields three. An end
        // below start throws NegativeArraySizeException, and a slice past the table's end throws
        // ArrayIndexOutOfBoundsException.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            // The short is widened to int, XORed with the key and cast back to char, which keeps
            // only the low 16 bits, so negative entries and keys wider than 16 bits still give one
            // char per entry.
            chars[i] = (char) ($[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Bound by the System.loadLibrary call in the static block; calling it when signLibraryLoaded
     * is false throws UnsatisfiedLinkError, which is why callers go through sign.
     */
    public static native String getSignMd5(String str);

    /**
     * Written only by the static block, which finishes before any other code of the class runs,
     * and read by sign afterwards.
     */
    private static boolean signLibraryLoaded;

    static {
        // This runs once when the class loads, so getSignMd5 is bound before any call. Where the
        // library is absent (a plain JVM host), sign falls back to md5.
        try {
            System.loadLibrary($(0, 16, 3488));
            signLibraryLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            signLibraryLoaded = false;
        }
    }

    /**
     * The branch is fixed for the whole process by signLibraryLoaded; on the Java path a null or
     * empty str yields "", as md5 returns.
     */
    public static String sign(String str) {
        return signLibraryLoaded ? getSignMd5(str) : md5(str);
    }

    /**
     * Example: k = 3 and k2 = 8 give 300 / 8 = 37, truncated rather than rounded; k = 3 and k2 = 2
     * give 150, so nothing caps the result at 100. Zero in either argument returns 0, and a
     * negative k2 falls through to 0 as well. 100 * k is computed in long before the division, and
     * the int cast happens last.
     */
    public static synchronized int getPercent(long k, long k2) {
        int result = 0;
        if (k == 0 || k2 == 0) {
            return 0;
        } else if (k2 >= 1) {
            result = (int) (100 * k / k2);
            return result;
        }
        return result;
    }

    /**
     * Result codes: -1 when there is no active network or another-typed network is not available,
     * 1 for Wi-Fi, 2 or 3 for mobile, and 0 for another type that isNetworkAvailable reports
     * available.
     */
    public static int getNetworkType(Context context) {
        int netType = -1;
        // The service name comes from the table; the cast assumes the returned service is a
        // ConnectivityManager.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService($(16, 28, 6284));
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return -1;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            String extra = networkInfo.getExtraInfo();
            // Mobile is split by the network's extra info: only a whole-text match of its
            // lowercased form against the table string gives 3, while null or empty extra info
            // gives 2.
            if (!TextUtils.isEmpty(extra) && extra.toLowerCase().equals($(28, 33, 7264))) {
                netType = 3;
            } else {
                netType = 2;
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        } else if (isNetworkAvailable(context)) {
            netType = 0;
        }
        return netType;
    }

    /**
     * A new SimpleDateFormat is built on every call, so concurrent callers share no formatter; it
     * formats l, taken as milliseconds since the epoch as Date takes it, in the default locale and
     * time zone with the pattern from the table.
     */
    public static String formatDate(long l) {
        Date date = new Date(l);
        SimpleDateFormat format = new SimpleDateFormat($(33, 52, 1176));
        return format.format(date);
    }

    /**
     * A null context, no active network, or an active network that is not available all give
     * false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService($(337, 349, 9361));
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * Returns null for a path that is missing or not a regular file, and for any exception while
     * obtaining the digest or reading.
     */
    public static String getFileMd5(File f) {
        if (!f.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            // The algorithm name is a table slice; an unknown name throws and is caught below,
            // which returns null.
            digest = MessageDigest.getInstance($(52, 55, 6249));
            try (FileInputStream in = new FileInputStream(f)) {
                // read may fill fewer than 1024 bytes, so only len bytes go into the digest on
                // each pass; -1 marks the end of the file.
                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Signum 1 keeps the value non-negative so there is no minus sign. Leading zeros are
        // padded back, so the hex is always 32 digits long.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return String.format("%032x", bigInt);
    }

    /**
     * fileS must not be null, since the comparison unboxes it. For 1,610,612,736 bytes, kb is
     * 1,572,864, mb 1536, remain 512, and mb then becomes 1, so f = 1536 and 1536 / 1024 = 1.5 is
     * printed with the first suffix. For 1,572,864 bytes, mb is 1, remain 1 and mb becomes 0, so
     * the kb branch prints 1536 / 1024 = 1.5 with the second suffix. Smaller sizes such as 512,000
     * bytes print the whole kilobyte count 500; under 1024 bytes that count is 0.
     */
    public static String formatFileSize(Long fileS) {
        String dadFileSize = "";
        if (fileS <= 0) {
            // Zero and negative sizes return this fixed text before any unit arithmetic.
            return $(55, 57, 6364);
        }
        long kb = fileS / 1024;
        long mb = kb / 1024;
        long remain = mb % 1024;

        mb = mb / 1024;
        if (mb > 0) {
            DecimalFormat df = new DecimalFormat($(57, 61, 6752));
            double f = mb * 1024 + remain;
            dadFileSize = df.format((f + 0.0) / 1024) + $(61, 62, 571);
        } else if (remain > 0) {
            DecimalFormat df = new DecimalFormat($(57, 61, 6752));
            double f = kb;
            dadFileSize = df.format((f + 0.0) / 1024) + $(62, 63, 8382);
        } else {
            dadFileSize = (kb >= 0 ? kb : 0) + $(63, 64, 7657);
        }
        return dadFileSize;
    }

    /**
     * Each of the len characters is drawn independently, with repetition, by a uniform index into
     * str, so a character that appears twice in str is twice as likely; len of zero or less
     * returns "". A new Random is created on every call.
     */
    public static String randomString(String str, int len) {
        if (TextUtils.isEmpty(str)) {
            // A null or empty pool is replaced by a fixed table string, so nextInt never receives
            // a zero bound.
            str = $(64, 116, 901);
        }
        Random random = new Random();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < len; i++) {
            int a = random.nextInt(str.length());
            stringBuffer.append(str.charAt(a));
        }
        return stringBuffer.toString();
    }

    /**
     * A null map returns null rather than JSON text. Each call builds a fresh serializer with enableComplexMapKeySerialization()
     * applied first.
     */
    public static String mapToJson(Map<String, String> map) {
        if (null != map) {
            com.google.gson.GsonBuilder gson = new com.google.gson.GsonBuilder();
            gson.enableComplexMapKeySerialization();
            return gson.create().toJson(map);
        } else {
            return null;
        }
    }

    /**
     * Behaves like the Map overload; Java picks this one only when the argument's static type is
     * ConcurrentHashMap.
     */
    public static String mapToJson(ConcurrentHashMap<String, String> map) {
        if (null != map) {
            com.google.gson.GsonBuilder gson = new com.google.gson.GsonBuilder();
            gson.enableComplexMapKeySerialization();
            return gson.create().toJson(map);
        } else {
            return null;
        }
    }

    /**
     * Null or empty input returns an empty mutable map rather than null; text that is not valid
     * JSON makes Gson throw JsonSyntaxException. The anonymous TypeToken subclass carries the
     * generic type, so Gson reads every value as a String.
     */
    public static HashMap<String, String> jsonToHashMap(String json) {
        if (!TextUtils.isEmpty(json)) {
            com.google.gson.GsonBuilder gson = new com.google.gson.GsonBuilder();
            gson.enableComplexMapKeySerialization();
            return (HashMap) gson.create().fromJson(json, new com.google.gson.reflect.TypeToken<HashMap<String, String>>() {}.getType());
        }
        return new HashMap<>();
    }

    /**
     * Null or empty input gives an empty ArrayList; otherwise each JSON object in the array
     * becomes one HashMap of string values.
     */
    public static List<HashMap<String, String>> jsonToList(String json) {
        if (!TextUtils.isEmpty(json)) {
            com.google.gson.GsonBuilder gson = new com.google.gson.GsonBuilder();
            gson.enableComplexMapKeySerialization();
            return (List) gson.create().fromJson(json, new com.google.gson.reflect.TypeToken<List<HashMap<String, String>>>() {}.getType());
        }
        return new ArrayList<>();
    }

    /**
     * Follows the same rules as jsonToHashMap but produces a ConcurrentHashMap; empty input again
     * yields a new empty map.
     */
    public static ConcurrentHashMap<String, String> jsonToConcurrentMap(String json) {
        if (!TextUtils.isEmpty(json)) {
            com.google.gson.GsonBuilder gson = new com.google.gson.GsonBuilder();
            gson.enableComplexMapKeySerialization();
            return (ConcurrentHashMap) gson.create().fromJson(json, new com.google.gson.reflect.TypeToken<ConcurrentHashMap<String, String>>() {}.getType());
        }
        return new ConcurrentHashMap<>();
    }

    /**
     * Only name resolution is tried and no connection is opened, so true means the name resolved,
     * not that the host answers. A literal IP address passes after a format check alone, and any
     * other name can block on DNS.
     */
    public static boolean isReachableHost(String host) {
        try {
            InetAddress.getByName(host);
            return true;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns at once for an empty URL or one without the table prefix; otherwise the work runs on
     * a new thread per call, and this method returns before the download starts, with no result
     * reported back.
     */
    public static void downloadFile(Context c, String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith($(116, 120, 9869))) {
            return;
        }
        new Thread() {
            // The thread's own encoded table, read only by its own $, which shadows the outer $
            // inside run.
            private short[] $ = {-23678, -21992, -22014, -21995, -19988, -19984, -19984, -19980, -20054,
                    -19995, -19997, -19999, -19990, -19984, -19113, -19087, -19097, -19088, -19153, -19133, -19099,
                    -19097, -19092, -19082};

            // Uses the same XOR decoding as the outer $, applied to this thread's table.
            private String $(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) ($[start + i] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void run() {
                Uri uri = Uri.parse(url);
                if (null != uri) {
                    // The name is the lowercased text after the last separator in the path; with
                    // no separator, lastIndexOf gives -1, so the substring starts at 0 and takes
                    // the whole path. A path ending in the separator gives an empty name, and the
                    // fallback below applies.
                    String fileName = uri.getPath().toLowerCase().substring(uri.getPath().lastIndexOf($(0, 1, -23636)) + 1, uri.getPath().length());
                    if (TextUtils.isEmpty(fileName)) {
                        fileName = $(1, 4, -21902);
                    }
                    // Prefixing md5 of the full URL keeps two URLs whose paths end in the same
                    // name from writing the same file, while the same URL always maps to the same
                    // name.
                    String finalSaveName = md5(url) + $(0, 1, -23636) + fileName;
                    //        url 下载地址
                    //        Utils.getExternalFilesPath(c) 下载文件源目录
                    //        finalSaveName 自定义下载文件名
                    ANRequest.DownloadBuilder request = com.androidnetworking.AndroidNetworking.download(url, Utils.getExternalFilesPath(c), finalSaveName);
                    // The header value is read from a system property; if that property is unset,
                    // null is passed as the value.
                    String property = System.getProperty($(4, 14, -20092));
                    request.addHeaders($(14, 24, -19198), property);
                    // With a null listener, completion and errors are not reported to anyone.
                    request.build().startDownload((com.androidnetworking.interfaces.DownloadListener) null);
                }
            }
        }.start();

    }

    /**
     * Exceptions while building or starting the Glide request are swallowed, so a failure leaves
     * the view as it was, and a null view does nothing. DATA keeps the original fetched bytes in
     * Glide's disk cache, and the request follows the lifecycle of the view's context.
     */
    public static void loadImage(ImageView view, Object object) {
        if (null != view) {
            try {
                RequestOptions options = new RequestOptions()
                        .placeholder(2131623942)
                        .error(2131623940)
                        .priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.DATA);
                Glide.with(view.getContext()).load(object).apply(options).into(view);
            } catch (Exception e) {
            }
        }
    }

    /**
     * With a fragment, Glide ties the request to that fragment's lifecycle so it stops with it;
     * with null it falls back to the view's context. No placeholder or error image is set here.
     */
    public static void loadImage(Fragment fragment, ImageView view, Object object) {
        if (null != view) {
            try {
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA);

                if (fragment == null) {
                    Glide.with(view.getContext()).load(object).apply(options).into(view);
                } else {
                    Glide.with(fragment).load(object).apply(options).into(view);
                }
            } catch (Exception e) {
            }
        }
    }

    public static void loadImageCrop(Fragment fragment, ImageView view, Object object) {
        if (null != view) {
            try {
                // circleCropTransform starts the options with a circle crop, and the error image,
                // high priority and DATA caching are added on top.
                RequestOptions options = RequestOptions.circleCropTransform()
                        .error(2131623941)
                        .priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.DATA);
                if (fragment == null) {
                    Glide.with(view.getContext()).load(object).apply(options).into(view);
                } else {
                    Glide.with(fragment).load(object).apply(options).into(view);
                }
            } catch (Exception e) {
            }
        }
    }

    public static void loadImageWithRadius(Fragment fragment, ImageView view, Object object, int radiusPic) {
        if (null != view) {
            try {
                // Applies centerCrop and then BlurTransformation with radiusPic as its argument,
                // at high priority with DATA caching.
                RequestOptions options = ((RequestOptions) new RequestOptions()
                        .centerCrop())
                        .transform(new BlurTransformation(radiusPic))
                        .priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.DATA);
                if (fragment == null) {
                    Glide.with(view.getContext()).load(object).apply(options).into(view);
                } else {
                    Glide.with(fragment).load(object).apply(options).into(view);
                }
            } catch (Exception e) {
            }
        }
    }

    public static void loadImageDefault(Fragment fragment, ImageView view, Object object) {
        if (null != view) {
            try {
                // Uses the same fragment-or-context choice as loadImageCrop, with its own
                // placeholder and error resources and no transformation.
                RequestOptions options = new RequestOptions()
                        .placeholder(2131623943)
                        .error(2131623941)
                        .priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.DATA);
                if (fragment == null) {
                    Glide.with(view.getContext()).load(object).apply(options).into(view);
                } else {
                    Glide.with(fragment).load(object).apply(options).into(view);
                }
            } catch (Exception e) {
            }
        }
    }

    public static void loadThumbImage(Fragment fragment, ImageView view, Object object) {
        if (null != view) {
            try {
                // MultiTransformation runs CenterCrop first and then rounds all four corners with
                // radius 8 and margin 0, so the corners are cut from the already cropped bitmap.
                RequestOptions options = (RequestOptions) ((RequestOptions) ((RequestOptions) new RequestOptions()
                        .placeholder(2131623942)
                        .error(2131623940)
                        .priority(Priority.HIGH)
                        .centerCrop())
                        .transform(new com.bumptech.glide.load.MultiTransformation(
                                new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                new jp.wasabeef.glide.transformations.RoundedCornersTransformation(8, 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL))))
                        .diskCacheStrategy(DiskCacheStrategy.DATA);
                if (fragment == null) {
                    Glide.with(view.getContext()).load(object).apply(options).into(view);
                } else {
                    Glide.with(fragment).load(object).apply(options).into(view);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds a path under the external storage root from two table slices around the package name,
     * with one table character removed from that name; when getAppPackageName gives null or empty
     * text, a fixed table path is used instead. getAppPackageName is called twice, once for the
     * check and once for the text.
     */
    private static String getStoragePath(Context context) {
        if (!TextUtils.isEmpty(getAppPackageName(context))) {
            return Environment.getExternalStorageDirectory()
                    .getPath()
                    + $(137, 151, 5691)
                    + getAppPackageName(context)
                    .replace($(151, 152, 321), "")
                    + $(152, 158, 2387);
        } else {
            return Environment.getExternalStorageDirectory()
                    .getPath()
                    + $(158, 192, 1634);
        }
    }

    /**
     * getExternalFilesDirs returns one entry per external volume, and an entry can be null when
     * that volume is unavailable. The second volume is preferred, then the first, then
     * getStoragePath. A non-null second entry with an empty path goes straight to getStoragePath
     * without trying the first entry.
     */
    public static String getExternalFilesPath(Context context) {
        File[] dir = ContextCompat.getExternalFilesDirs(context, null);
        if (dir.length > 1
                && null != dir[1]) {
            if (!TextUtils.isEmpty(dir[1].getPath())) {
                return dir[1].getPath();
            } else {
                return getStoragePath(context);
            }
        }
        if (dir.length > 0
                && null != dir[0]) {
            if (!TextUtils.isEmpty(dir[0].getPath())) {
                return dir[0].getPath();
            } else {
                return getStoragePath(context);
            }
        } else {
            return getStoragePath(context);
        }
    }

    /**
     * Prints the stack trace and returns null when the package lookup throws; getStoragePath
     * treats that null like an empty name.
     */
    public static String getAppPackageName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);

            return packageInfo.packageName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * NEW_TASK lets a non-Activity context start the activity. The data URI is built from a table
     * scheme and this app's package name, with no fragment.
     */
    public static void openAppSettings(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction($(349, 394, 3267));
        String packageName = context.getPackageName();
        localIntent.setData(Uri.fromParts($(394, 401, 908), packageName, null));
        context.startActivity(localIntent);
    }

    /**
     * Both arguments must be positive, or fixed text is returned. size is divided by spentTime
     * before the multiplication by 1000, so truncation happens first: 10,485,760 over 2000 gives
     * 5242, times 1000 gives 5,242,000, and over 1024 gives 5119. That makes kb = 4, remain = 4
     * and mb = 0, so the middle branch formats 5119 / 1024, about 4.999, with the table pattern
     * and the second suffix. Below 1024, the integer itself is printed with the third suffix.
     */
    public static String formatSpeed(long size, long spentTime) {
        if (size <= 0 || spentTime <= 0) {
            return $(133, 137, 9802);
        }
        size = (size / spentTime * 1000) / 1024;
        long kb = size / 1024;
        long remain = kb % 1024;
        long mb = kb / 1024;
        if (mb > 0) {
            DecimalFormat df = new DecimalFormat($(120, 124, 3516));
            double f = mb * 1024 + remain;
            return df.format((f + 0.0) / 1024) + $(124, 127, 4145);
        } else if (remain > 0) {
            DecimalFormat df = new DecimalFormat($(120, 124, 3516));
            double f = size;
            return df.format((f + 0.0) / 1024) + $(127, 130, 9938);
        } else {
            return (size >= 0 ? size : 0) + $(130, 133, 3336);
        }
    }

    /**
     * Uses the same arithmetic and branches as formatFileSize, but its zero text, number pattern
     * and unit suffixes come from different table slices, so the output text can differ.
     */
    public static String formatFileSize2(Long fileS) {
        String dadFileSize = "";
        if (fileS <= 0) {
            return $(192, 194, 8);
        }
        long kb = fileS / 1024;
        long mb = kb / 1024;
        long remain = mb % 1024;

        mb = mb / 1024;
        if (mb > 0) {
            DecimalFormat df = new DecimalFormat($(194, 198, 1133));
            double f = mb * 1024 + remain;
            dadFileSize = df.format((f + 0.0) / 1024) + $(198, 199, 7914);
        } else if (remain > 0) {
            DecimalFormat df = new DecimalFormat($(194, 198, 1133));
            double f = kb;
            dadFileSize = df.format((f + 0.0) / 1024) + $(199, 200, 745);
        } else {
            dadFileSize = (kb >= 0 ? kb : 0) + $(200, 201, 5096);
        }
        return dadFileSize;
    }

    /**
     * Removes a fixed set of substrings and patterns from the text and trims it.
     */
    public static String cleanText(String s) {
        // s must not be null. Each replacement runs on the result of the one before, so removing
        // one piece can join its neighbours into a later target. The two replaceAll calls treat
        // their arguments as regular expressions, and the rest match literal text. trim runs last,
        // so spaces that the removals leave at either end are dropped.
        return s.replace($(201, 205, 6730), "")
                .replace($(205, 209, 9712), "")
                .replace($(209, 213, 4576), "")
                .replace($(213, 217, 8450), "")
                .replaceAll($(217, 223, 8685), "")
                .replaceAll($(223, 230, 1359), "")
                .replace($(230, 233, 5113), "")
                .replace($(233, 235, 5188), "")
                .replace($(235, 238, 4), "")
                .replace($(238, 240, 2624), "")
                .replace($(240, 242, 2988), "")
                .replace($(242, 244, 191), "")
                .replace($(244, 246, 4922), "")
                .replace($(246, 249, 7672), "")
                .replace($(249, 252, 339), "")
                .replace($(252, 254, 4065), "")
                .replace($(254, 255, 7449), "")
                .replace($(255, 256, 7290), "")
                .replace($(256, 257, 775), "")
                .replace($(257, 258, 9568), "")
                .replace($(258, 259, 6118), "")
                .replace($(259, 260, 6355), "")
                .replace($(260, 261, 4572), "")
                .replace($(261, 262, 8280), "")
                .replace($(262, 263, 3444), "")
                .replace($(263, 264, 4332), "")
                .replace($(264, 265, 9416), "")
                .replace($(265, 266, 4435), "")
                .trim();
    }

    /**
     * Returns the manifest's versionName, which can itself be null, and a fixed table string when
     * the lookup throws.
     */
    public static String getVersionName(Context ctx) {
        String version = "";
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return $(266, 271, 68);
        }
        return version;
    }

    /**
     * -1 is returned only when the package lookup throws.
     */
    public static int getVersionCode(Context ctx) {
        try {
            PackageInfo packInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The fifteen suffixes are rebuilt on every call. The path is lowercased and trimmed before
     * matching, but the suffixes are compared exactly as decoded, and any ending match counts. A
     * null path throws.
     */
    public static boolean hasAllowedExtension(String path) {
        List<String> suffixes = new ArrayList<String>(Arrays.asList($(271, 276, 3099), $(276, 280, 5265), $(280, 284, 3530), $(284, 288, 4884), $(288, 292, 8534), $(292, 295, 6208), $(295, 299, 3048), $(299, 303, 1296), $(303, 307, 3024), $(307, 310, 7272), $(310, 314, 6014), $(314, 318, 7700), $(318, 321, 6073), $(321, 325, 8195), $(325, 328, 8640)));
        for (int i = 0; i < suffixes.size(); i++) {
            if (path.toLowerCase().trim().endsWith(suffixes.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null or empty input, an unavailable algorithm and an unsupported charset all return "". The
     * digest runs over the message bytes in the charset named by the table.
     */
    public static String md5(String message) {
        if (TextUtils.isEmpty(message)) {
            return "";
        }
        byte[] digestBytes;
        try {
            digestBytes = MessageDigest.getInstance($(328, 331, 5268))
                    .digest(message.getBytes($(331, 336, 5005)));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        StringBuilder hex = new StringBuilder(digestBytes.length * 2);
        for (byte b : digestBytes) {
            int i;
            // Integer.toHexString drops leading zeros, so a byte below 0x10 gets a one-character
            // table prefix first and every byte adds exactly two characters; for example, byte
            // 0x0a yields the prefix followed by a.
            if ((i = b & 0xFF) < 0x10)
                hex.append($(336, 337, 6096));
            hex.append(Integer.toHexString(i));
        }
        return hex.toString();
    }

    /**
     * A value for an API form field: null becomes "", so the field is still sent.
     */
    public static String toApiParam(String value) {
        return value == null ? "" : value;
    }
}
