/*
 * Launches an external app to open a URL or a file, choosing the target activity from which of
 * several known packages is installed and at what version code. queryAppInfo probes PackageManager
 * in a fixed preference order and fills an AppVersionInfo. openUrl uses that object's type and
 * versionCode to pick a fixed component, an activity found by resolveActivity, or a plain implicit
 * intent. Its non-empty string constants (actions, package and class names, extra keys) are
 * rebuilt at run time by decodeString from slices of one shared short array. Each launcher adds
 * the caller's non-empty params and a getProcessKind code as extras, then calls startActivity and
 * maps failures to a return code or boolean.
 */
package com.tencent.smtt.sdk.launch;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.utils.FileProvider;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 用于唤起外部应用打开链接或文件的工具函数.
 */
public class ExternalAppLauncher {
    /**
     * Holds the character data for every decoded string in the class, back to back; the start/end
     * ranges used by callers follow one another, so inserting or removing an entry shifts the
     * offsets of every later call.
     */
    private static short[] encodedStrings = {5707, 5719, 5719, 5715, 5657, 5644, 5644, 7578, 7573, 7583, 7561, 7572, 7570, 7583,
            7637, 7570, 7573, 7567, 7582, 7573, 7567, 7637, 7578, 7576, 7567, 7570, 7572, 7573, 7637, 7597, 7602, 7614,
            7596, 8497, 8509, 8511, 8572, 8486, 8503, 8508, 8497, 8503, 8508, 8486, 8572, 8451, 8451, 8464, 8480, 8509,
            8485, 8481, 8503, 8480, 8572, 8499, 8497, 8486, 8507, 8509, 8508, 8572, 8452, 8475, 8471, 8453, 8439, 8443,
            8441, 8378, 8416, 8433, 8442, 8439, 8433, 8442, 8416, 8378, 8441, 8416, 8416, 4100, 4104, 4106, 4169, 4115,
            4098, 4105, 4100, 4098, 4105, 4115, 4169, 4106, 4115, 4115, 4169, 4138, 4102, 4110, 4105, 4134, 4100, 4115,
            4110, 4113, 4110, 4115, 4126, 1820, 1808, 1810, 1873, 1803, 1818, 1809, 1820, 1818, 1809, 1803, 1873, 1810,
            1803, 1803, 1873, 1836, 1807, 1811, 1822, 1804, 1815, 1854, 1820, 1803, 1814, 1801, 1814, 1803, 1798, 1186,
            1198, 1196, 1263, 1205, 1188, 1199, 1186, 1188, 1199, 1205, 1263, 1200, 1187, 1209, 1268, 1144, 1140, 1142,
            1077, 1135, 1150, 1141, 1144, 1150, 1141, 1135, 1077, 1130, 1145, 1123, 1070, 1077, 1110, 1146, 1138, 1141,
            1114, 1144, 1135, 1138, 1133, 1138, 1135, 1122, 2754, 2766, 2764, 2703, 2773, 2756, 2767, 2754, 2756, 2767,
            2773, 2703, 2768, 2755, 2777, 2708, 2703, 2802, 2769, 2765, 2752, 2770, 2761, 2784, 2754, 2773, 2760, 2775,
            2760, 2773, 2776, 2245, 2249, 2251, 2184, 2258, 2243, 2248, 2245, 2243, 2248, 2258, 2184, 2263, 2244, 2270,
            8577, 8589, 8591, 8652, 8598, 8583, 8588, 8577, 8583, 8588, 8598, 8652, 8595, 8576, 8602, 8652, 8625, 8594,
            8590, 8579, 8593, 8586, 8611, 8577, 8598, 8587, 8596, 8587, 8598, 8603, 7948, 7951, 7943, 7945, 7950, 7988,
            7961, 7952, 7941, 1466, 1429, 1432, 1427, 1428, 1417, 1451, 1428, 1426, 1429, 1423, 9069, 9025, 9024, 9050,
            9035, 9024, 9050, 9085, 9031, 9044, 9035, 9029, 9033, 9035, 8968, 9042, 9027, 9032, 9029, 9027, 9032, 9042,
            8968, 9035, 9042, 9042, 6797, 6796, 6814, 6901, 6880, 4222, 4151, 4156, 4145, 4157, 4150, 4151, 4150, 4207,
            4195, 990, 967, 967, 977, 961, 988, 964, 960, 982, 961, 905, 924, 924, 966, 961, 991, 910, 8305, 8237, 8239,
            8242, 8249, 8232, 8254, 8233, 8288, 1133, 1147, 1130, 5870, 5810, 5795, 5793, 5801, 5795, 5797, 5799, 5804,
            5795, 5807, 5799, 5887, 4622, 4676, 4688, 4685, 4687, 4639, 4343, 4269, 4286, 4265, 4264, 4274, 4276, 4277,
            4326, 521, 531, 526, 531, 525, 531, 524, 524, 521, 517, 3888, 3900, 3902, 3965, 3879, 3894, 3901, 3888,
            3894, 3901, 3879, 3965, 3902, 3879, 3879, 3965, 3883, 3947, 3941, 3363, 3375, 3373, 3438, 3380, 3365, 3374,
            3363, 3365, 3374, 3380, 3438, 3377, 3362, 3384, 3445, 9257, 9253, 9255, 9316, 9278, 9263, 9252, 9257, 9263,
            9252, 9278, 9316, 9275, 9256, 9266, 2400, 2322, 2963, 2966, 2944, 2947, 2960, 2957, 1261, 1249, 1251, 1184,
            1274, 1259, 1248, 1261, 1259, 1248, 1274, 1184, 1251, 1274, 1274, 6313, 6372, 6286, 6305, 6307, 6334, 6313,
            6312, 6286, 6306, 6324, 6309, 6309, 6328, 6335, 6326, 2142, 2125, 2160, 2118, 2113, 2140, 2139, 2126, 2115,
            2115, 2160, 2140, 2139, 2126, 2139, 2138, 2140, 2309, 2304, 2326, 2325, 2310, 2332, 2331, 1392, 1397, 1379,
            1376, 1395, 1385, 1284, 1390, 4459, 4471, 4471, 4467, 4409, 4396, 4396, 4462, 4455, 4448, 4397, 4459, 4471,
            4462, 4463, 4406, 4397, 4466, 4466, 4397, 4448, 4460, 4462, 4396, 4462, 4459, 4412, 4448, 4459, 4450, 4461,
            4461, 4454, 4463, 4444, 4458, 4455, 4414, 4406, 4403, 4403, 4404, 4410, 4389, 4470, 4414, 7374, 7362, 7360,
            7299, 7385, 7368, 7363, 7374, 7368, 7363, 7385, 7299, 7420, 7420, 7407, 7391, 7362, 7386, 7390, 7368, 7391,
            7299, 7372, 7374, 7385, 7364, 7362, 7363, 7299, 7419, 7396, 7400, 7418, 3742, 3730, 3728, 3795, 3721, 3736,
            3731, 3742, 3736, 3731, 3721, 3795, 3728, 3721, 3721, 7754, 7750, 7748, 7687, 7773, 7756, 7751, 7754, 7756,
            7751, 7773, 7687, 7768, 7755, 7761, 9260, 9248, 9250, 9313, 9275, 9258, 9249, 9260, 9258, 9249, 9275, 9313,
            9246, 9246, 9229, 9277, 9248, 9272, 9276, 9258, 9277, 9313, 9262, 9260, 9275, 9254, 9248, 9249, 9313, 9276,
            9259, 9252, 9313, 9259, 9248, 9260, 9274, 9250, 9258, 9249, 9275, 597, 603, 583, 609, 588, 603, 607, 602,
            603, 588, 609, 589, 602, 597, 609, 599, 602, 2843, 2837, 2825, 2863, 2818, 2837, 2833, 2836, 2837, 2818,
            2863, 2819, 2836, 2843, 2863, 2820, 2825, 2816, 2837, 9747, 9757, 9729, 9767, 9738, 9757, 9753, 9756, 9757,
            9738, 9767, 9739, 9756, 9747, 9767, 9736, 9753, 9740, 9744, 7980, 7970, 7998, 7960, 7989, 7970, 7974, 7971,
            7970, 7989, 7960, 7988, 7971, 7980, 7960, 7986, 7989, 7979, 5857, 5871, 5875, 5845, 5880, 5871, 5867, 5870,
            5871, 5880, 5845, 5881, 5870, 5857, 5845, 5868, 5861, 5880, 5863, 5867, 5886, 3879, 3902, 3902, 3941, 4341,
            4342, 4350, 4336, 4343, 4301, 4320, 4329, 4348, 9034, 9028, 9048, 9086, 9043, 9028, 9024, 9029, 9028, 9043,
            9086, 9042, 9029, 9034, 9086, 9028, 9049, 9045, 9043, 9024, 9037, 9042, 4457, 4454, 4460, 4474, 4455, 4449,
            4460, 4390, 4449, 4454, 4476, 4461, 4454, 4476, 4390, 4457, 4459, 4476, 4449, 4455, 4454, 4390, 4446, 4417,
            4429, 4447, 3222, 3209, 3204, 3205, 3215, 3279, 3274, 6170, 6169, 6161, 6175, 6168, 6178, 6159, 6150, 6163,
            676, 680, 682, 745, 691, 674, 681, 676, 674, 681, 691, 745, 682, 691, 691, 9914, 9910, 9908, 9975, 9901,
            9916, 9911, 9914, 9916, 9911, 9901, 9975, 9908, 9901, 9901, 9975, 9915, 9899, 9910, 9902, 9898, 9916, 9899,
            9975, 9903, 9904, 9917, 9916, 9910, 9975, 9873, 9964, 9871, 9904, 9917, 9916, 9910, 9869, 9905, 9899, 9917,
            9914, 9912, 9909, 9909, 9880, 9914, 9901, 9904, 9903, 9904, 9901, 9888, 6362, 6351, 6351, 2696, 2692, 2694,
            2757, 2719, 2702, 2693, 2696, 2702, 2693, 2719, 2757, 2694, 2692, 2697, 2690, 2695, 2702, 2714, 2714, 6184,
            6180, 6182, 6245, 6202, 6193, 6180, 6181, 6190, 7463, 7467, 7465, 7530, 7472, 7457, 7466, 7463, 7457, 7466,
            7472, 7530, 7443, 7430, 7464, 7467, 7459, 3417, 3413, 3415, 3348, 3406, 3423, 3412, 3417, 3423, 3412, 3406,
            3348, 3415, 3415};

    /**
     * Builds a string of end - start chars by XOR-ing each short in encodedStrings[start, end)
     * with key and casting to char; decodeString(0, 7, 5667) yields a 7-char string, start > end
     * makes the array size negative and throws, and an end beyond the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * 用于存储版本信息的数据结构
     */
    public static class AppVersionInfo {
        /**
         * One-element table read only by decodeDefault, giving versionName a one-character initial
         * value.
         */
        private static short[] encodedDefaults = {7212};
        /**
         * 应用相关描述
         */
        public String description = "";
        /**
         * 版本名称
         */
        public String versionName = decodeDefault(0, 1, 7196);
        /**
         * 版本号
         */
        public int versionCode = -1;
        /**
         * -1：未安装
         */
        public int type = -1;
        /**
         * Stays null until queryAppInfo gets package info, then names the package that lookup
         * succeeded for.
         */
        public String packageName = null;

        /**
         * Same XOR decoding as the outer decodeString but over encodedDefaults; decodeDefault(0,
         * 1, 7196) gives a one-char string.
         */
        private static String decodeDefault(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (encodedDefaults[start + i] ^ key);
            }
            return new String(chars);
        }
    }

    /**
     * 用于唤起应用的函数.
     *
     * @param context its context
     * @param intentUrl required
     * @param params optional
     * @param webView optional
     * @return 0 成功; 2 URL 无效; 3 context 为空; 4 未安装或无法唤起; 5 版本过低.
     */
    public static int openUrl(Context context, String intentUrl, HashMap<String, String> params, WebView webView) {
        //
        // 没有context的时候, 直接返回错误.
        //
        if (context == null) {
            // Checked first because queryAppInfo, resolveActivity and startActivity all
            // dereference context.
            return 3;
        }
        //
        // 至少要是个URL的样子.
        //
        if (isValidUrl(intentUrl) == false) {
            // Input rejected by isValidUrl is not refused but gets a decoded 7-char prefix; a null
            // intentUrl becomes that prefix followed by "null" through string concatenation.
            intentUrl = decodeString(0, 7, 5667) + intentUrl;
        }
        //
        // URI 对象不能为空
        //
        Uri uri = null;
        // Any exception from parsing, or a null Uri, maps to code 2.
        try {
            uri = Uri.parse(intentUrl);
        } catch (Exception e) {
            uri = null;
        }
        if (uri == null) {
            return 2;
        }
        //
        // 根据版本来决定唤起模式
        //
        AppVersionInfo info = queryAppInfo(context);
        // Type -1 means no package was found (or queryAppInfo returned early on its preferences
        // flag), giving 4; only type 2 has a minimum, so versionCode 30 returns 5 while 33
        // continues.
        if (info.type == -1) {
            //
            // 没有安装
            //
            return 4;
        } else if (info.type == 2 && info.versionCode < 33) {
            //
            // 版本过低, 不支持唤起.
            //
            return 5;
        }
        // The intent starts with one decoded action; the branches below either pin a class name on
        // it, replace it with an intent built on a second decoded action, or leave it implicit.
        Intent intent = new Intent(decodeString(7, 33, 7675));
        if (info.type == 2) {
            // Type 2 is split into bands: 33–39 and 40–45 get fixed class names in the same
            // package, and 46 or above, which includes every early return from queryAppInfo above
            // 420000, goes through resolveActivity.
            if (info.versionCode >= 33 && info.versionCode <= 39) {
                intent.setClassName(decodeString(66, 81, 8340), decodeString(81, 109, 4199));
            } else if (info.versionCode >= 40 && info.versionCode <= 45) {
                intent.setClassName(decodeString(66, 81, 8340), decodeString(109, 139, 1919));
            } else if (info.versionCode >= 46) {
                // If resolveActivity finds no named activity the replacement intent stays implicit
                // and the system picks a handler; data and extras are added after the branch, so
                // they still reach it.
                intent = new Intent(decodeString(33, 66, 8530));
                ActivityTarget target = resolveActivity(context, uri);
                if (target != null && !TextUtils.isEmpty(target.activityName)) {
                    intent.setClassName(target.packageName, target.activityName);
                }
            }
        } else if (info.type == 1) {
            // Only versionCode 1 and 2 are mapped for type 1; any other value keeps the initial
            // intent with no component.
            if (info.versionCode == 1) {
                intent.setClassName(decodeString(139, 155, 1217), decodeString(155, 184, 1051));
            } else if (info.versionCode == 2) {
                intent.setClassName(decodeString(139, 155, 1217), decodeString(184, 215, 2721));
            }
        } else if (info.type == 0) {
            // Type 0: versionCode 4–6 pins a component and above 6 uses the resolver path, so 5 is
            // explicit and 7 is resolved; below 4 the initial action stays implicit.
            if (info.versionCode >= 4 && info.versionCode <= 6) {
                intent.setClassName(decodeString(215, 230, 2214), decodeString(230, 260, 8674));
            } else if (info.versionCode > 6) {
                intent = new Intent(decodeString(33, 66, 8530));
                ActivityTarget target = resolveActivity(context, uri);
                if (target != null && !TextUtils.isEmpty(target.activityName)) {
                    intent.setClassName(target.packageName, target.activityName);
                }
            }
        } else {
            intent = new Intent(decodeString(33, 66, 8530));
            ActivityTarget target = resolveActivity(context, uri);
            if (target != null && !TextUtils.isEmpty(target.activityName)) {
                intent.setClassName(target.packageName, target.activityName);
            }
        }
        // Set after the branch so it lands on whichever intent object the branch left in intent.
        intent.setData(uri);
        // Only non-empty values become string extras; null or "" values are skipped, and a param
        // whose key equals one of the decoded keys below is overwritten by those later putExtra
        // calls.
        if (params != null) {
            Set<String> keys = params.keySet();
            if (keys != null) {
                for (String key : keys) {
                    String value = params.get(key);
                    if (!TextUtils.isEmpty(value)) {
                        intent.putExtra(key, value);
                    }
                }
            }
        }
        try {
            // Adds the getProcessKind code (13, 14, 15, 24 or 26); FLAG_ACTIVITY_NEW_TASK is
            // needed because Android requires it when the context is not an Activity.
            intent.putExtra(decodeString(260, 269, 8032), getProcessKind(context));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (null != webView) {
                // 传入滚动位置和内容尺寸
                Point clickPoint = new Point(webView.getScrollX(), webView.getScrollY());
                // The first Point is the WebView's scroll offset (x, y) and the second its content
                // width and height; both are sent only when a WebView is given.
                intent.putExtra(decodeString(269, 280, 1531), clickPoint);
                Point pagePoint = new Point(webView.getContentWidth(), webView.getContentHeight());
                intent.putExtra(decodeString(280, 291, 9006), pagePoint);
            }
            // Only ActivityNotFoundException becomes code 4; any other exception thrown by
            // startActivity propagates to the caller.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return 4;
        }
        // 0 means startActivity returned normally, not that the target handled the URL.
        return 0;
    }

    /**
     * 在链接后附加调用方包名与 appParam 信息之后唤起应用.
     * <p>
     * 根据已安装应用的版本决定是否对链接做 URL 编码.
     *
     * @param context its Context
     * @param intentUrl 需要按照 标准 URL 的形式封装之后传递进来.
     * @param params 通用参数信息.
     * @param appParam 原样附加到链接中的参数信息.
     * @return 类似 openUrl.
     */
    public static int openUrlWithAppParams(Context context, String intentUrl, HashMap<String, String> params, String appParam, WebView webView) {
        // supportUTF8 becomes true only when the probed package reports versionCode above 601000,
        // so 601001 sends the encoded link and 601000 the raw one; a missing package or any
        // Throwable keeps it false.
        boolean supportUTF8 = false;
        String content = intentUrl;
        StringBuilder sb = new StringBuilder();
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                PackageInfo info = pm.getPackageInfo(decodeString(291, 306, 8998), 0);
                if (info != null) {
                    if (info.versionCode > 601000) {
                        supportUTF8 = true;
                    }
                }
            }
        } catch (Throwable e) {
            supportUTF8 = false;
        }
        try {
            // The URL is always encoded with a decoded charset name, but the encoded text replaces
            // content only for newer versions; if encoding throws, content stays the raw intentUrl
            // and supportUTF8 is forced false so the suffix below is not added.
            String encoded = URLEncoder.encode(intentUrl, decodeString(306, 311, 6872));
            if (supportUTF8) {
                content = encoded;
            }
        } catch (Exception e) {
            supportUTF8 = false;
        }
        String appParamExtern = "";
        // The decoded 10-char suffix is appended only together with the encoded form, never with
        // the raw link.
        if (supportUTF8) {
            appParamExtern = decodeString(311, 321, 4178);
        }
        // Concatenates a decoded prefix, the link, fixed decoded separators, the caller's own
        // package name, appParam unescaped, more fixed text and the optional suffix; a null
        // appParam is appended as "null".
        sb.append(decodeString(321, 338, 947)).append(content).append(decodeString(338, 347, 8285)).append(decodeString(347, 350, 1081)).append(decodeString(350, 363, 5826)).append(context.getPackageName()).append(decodeString(363, 369, 4642)).append(appParam).append(decodeString(369, 378, 4315)).append(decodeString(378, 388, 573)).append(appParamExtern);

        // The assembled string is handed to openUrl, so its codes 0, 2, 3, 4 and 5 are what this
        // method returns.
        return openUrl(context, sb.toString(), params, webView);
    }

    /**
     * 将文件路径转换为 Uri
     *
     * @param context its Context.
     * @param filePath such as /sdcard/xxx/yyy/zzz.jpg
     * @return file uri.
     */
    private static Uri getFileUri(Context context, String filePath) {
        // openFileWithApp treats a null result from this conversion as failure and does not
        // launch.
        return FileProvider.getUriFromPath(context, filePath);
    }

    /**
     * 查询已安装应用的版本信息. <br />
     * 未找到任何应用时, 返回 type 为 -1 的默认信息.
     *
     * @param context its Context
     * @return 版本信息, 不为 null.
     */
    public static AppVersionInfo queryAppInfo(Context context) {
        // Candidate package names are decoded on each call; descriptionPkg is only ever stored in
        // description, and versionNameFilter is used as a regex whose matches are removed from
        // versionName.
        final String lastResortPackageName = decodeString(388, 407, 3923);
        final String typeOnePackageName = decodeString(407, 423, 3392);
        final String typeZeroPackageName = decodeString(423, 438, 9290);
        final String versionNameFilter = decodeString(438, 440, 2364);
        final String descriptionPkg = decodeString(440, 446, 3026);
        final String defaultPkg = decodeString(446, 461, 1166);

        // The flag is read through the application context's private preferences; this method only
        // reads it, never writes it.
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(decodeString(461, 477, 6353), Context.MODE_PRIVATE);
        boolean hasInit = sp.getBoolean(decodeString(477, 494, 2095), false);
        
        AppVersionInfo result = new AppVersionInfo();
        // When the flag is true a fresh AppVersionInfo with type -1 is returned, so openUrl
        // returns 4 and isAppInstalled returns false even if a package is present.
        if (hasInit) {
            //
            // 已设置该标记时, 直接返回未安装的默认信息.
            //
            return result;
        }
        
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = null;
            //
            // 首选包的版本足够新时直接返回.
            //
            try {
                // The preferred package is checked first; type, packageName and description are
                // set as soon as getPackageInfo succeeds, but the method returns only when
                // versionCode exceeds 420000, so with the preferred package at 400000 and the
                // type-0 package also installed the result becomes type 0.
                pi = pm.getPackageInfo(defaultPkg, 0);
                result.type = 2;
                result.packageName = defaultPkg;
                result.description = descriptionPkg;
                if (pi != null && pi.versionCode > 420000) {
                    result.versionCode = pi.versionCode;
                    result.description += pi.versionName.replaceAll(versionNameFilter, "");
                    result.versionName = pi.versionName.replaceAll(versionNameFilter, "");
                    return result;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            // Each NameNotFoundException moves to the next candidate: the type-0 package, the
            // type-1 package, the preferred package again, then a last-resort package; all but the
            // first two are reported as type 2.
            try {
                pi = pm.getPackageInfo(typeZeroPackageName, 0);
                result.type = 0;
                result.packageName = typeZeroPackageName;
                result.description = decodeString(494, 501, 2372);
            } catch (PackageManager.NameNotFoundException e) {
                try {
                    pi = pm.getPackageInfo(typeOnePackageName, 0);
                    result.type = 1;
                    result.packageName = typeOnePackageName;
                    result.description = decodeString(501, 509, 1329);
                } catch (PackageManager.NameNotFoundException e1) {
                    try {
                        pi = pm.getPackageInfo(defaultPkg, 0);
                        result.packageName = defaultPkg;
                        result.type = 2;
                        result.description = descriptionPkg;
                    } catch (PackageManager.NameNotFoundException e2) {
                        try {
                            pi = pm.getPackageInfo(lastResortPackageName, 0);
                            result.packageName = lastResortPackageName;
                            result.type = 2;
                            result.description = descriptionPkg;
                        } catch (Exception e3) {
                            // do/while(false) lets break skip to the end when the resolver gives
                            // no package; any exception here is swallowed and leaves pi null, so
                            // the result keeps type -1.
                            do {
                                //try using intent resolver.
                                try {
                                    Uri uri = Uri.parse(decodeString(509, 555, 4355));
                                    ActivityTarget target = resolveActivity(context, uri);
                                    if (target == null || TextUtils.isEmpty(target.packageName)) {
                                        break;
                                    }
                                    pi = pm.getPackageInfo(target.packageName, 0);
                                    result.packageName = target.packageName;
                                    result.type = 2;
                                    result.description = descriptionPkg;
                                } catch (Exception e4) {
                                }
                            } while (false);
                        }
                    }
                }
            }

            // versionCode and versionName are copied only when some lookup filled pi; the same
            // filtered versionName is appended to description, otherwise versionCode stays -1.
            do {
                if (pi == null) {
                    //
                    // 没装, 返回空的版本号.
                    //
                    break;
                }
                result.versionCode = pi.versionCode;
                result.description += pi.versionName.replaceAll(versionNameFilter, "");
                result.versionName = pi.versionName.replaceAll(versionNameFilter, "");
            } while (false);
        } catch (Exception e) {
        }
        // Any other exception inside the outer try is swallowed and the partly filled result
        // returned, so callers never receive null.
        return result;
    }

    /**
     * 查找能处理该 Uri 的 Activity; 没有任何匹配时返回 null.
     */
    private static ActivityTarget resolveActivity(Context context, Uri uri) {
        // Lists activities that handle the given data under a decoded action, with no query flags.
        Intent intent = new Intent(decodeString(555, 588, 7341));
        intent.setData(uri);
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        // An empty list gives null; a non-empty one always gives a target object whose names stay
        // "" when no package matches either decoded substring, which is why callers test
        // activityName with TextUtils.isEmpty.
        if (list.size() <= 0) {
            return null;
        }
        ActivityTarget target = new ActivityTarget();
        // A package containing the first substring wins and stops the scan; a match on the second
        // is only remembered and later such matches overwrite it, so [B1, A, B2] gives A and [B1,
        // B2] gives B2.
        for (ResolveInfo info : list) {
            String pkg = info.activityInfo.packageName;
            if (pkg.contains(decodeString(588, 603, 3837))) {
                target.activityName = info.activityInfo.name;
                target.packageName = info.activityInfo.packageName;
                break;
            } else if (pkg.contains(decodeString(603, 618, 7721))) {
                target.activityName = info.activityInfo.name;
                target.packageName = info.activityInfo.packageName;
            }
        }
        return target;
    }

    /**
     * 检查应用的版本是否能够满足条件. <br />
     * versionCode 不低于 minVersionCodeSupported 时返回 true; 否则按 versionName 的数值是否不低于
     * minVersionSupported 判断.
     *
     * @param context its Context
     * @param minVersionSupported 最低的 versionName 数值
     * @param minVersionCodeSupported 最低的 versionCode
     * @return 满足条件时返回 true; 否则返回 false.
     */
    public static boolean isSupportedVersion(Context context, long minVersionSupported, long minVersionCodeSupported) {
        // versionName must parse as a whole long; a non-numeric name prints the exception and
        // leaves supported false.
        AppVersionInfo info = queryAppInfo(context);
        boolean supported = false;
        try {
            if (Long.valueOf(info.versionName) >= minVersionSupported) {
                supported = true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // With versionCode 500 and a minimum of 600 the name decides, so versionName "700" against
        // 650 gives true; versionCode 600 gives true whatever the name.
        if (info.versionCode < minVersionCodeSupported) {
            //
            // versionCode 较低时, 按 versionName 判断.
            //
            return supported;
        }
        return true;
    }

    /**
     * 通过外部应用打开一个文件.
     *
     * @param context its Context.
     * @param filePath its path, such as /sdcard/fff/bbb/ccc.htm
     * @param fileType 文件类型
     * @param mimeType MIME type
     * @param params 同 openUrl
     * @param extraData bundle data. optional.
     * @return true if open success, else false;
     */
    public static boolean openFileWithApp(Context context, String filePath, int fileType, String mimeType, HashMap<String, String> params, Bundle extraData) {
        // The local 3 is only sent as an extra value and does not affect how the intent is built.
        final int TYPE_RESOLVE_DETERMINISTIC = 3;
        try {
            // Params are added first, so the decoded keys put below override any param with the
            // same key.
            Intent intent = new Intent(decodeString(618, 659, 9295));

            if (params != null) {
                Set<String> keys = params.keySet();
                if (keys != null) {
                    for (String key : keys) {
                        String value = params.get(key);
                        if (!TextUtils.isEmpty(value)) {
                            intent.putExtra(key, value);
                        }
                    }
                }
            }
            File file = new File(filePath);
            intent.putExtra(decodeString(659, 676, 574), TYPE_RESOLVE_DETERMINISTIC); // set type
            intent.putExtra(decodeString(676, 695, 2928), fileType); // set file type
            // fileType 0 and 1 store the path under two different decoded keys; any other value
            // sends the file type but no path extra.
            if (fileType == 0) {
                intent.putExtra(decodeString(695, 714, 9848), filePath);
            } else if (fileType == 1) {
                intent.putExtra(decodeString(714, 732, 8007), filePath);
            }
            intent.putExtra(decodeString(732, 753, 5770), mimeType);

            // The read grant, which gives the receiving app temporary read access to the content
            // Uri, is added only when both the app's targetSdkVersion and the device are at API 24
            // or later.
            if (context != null && context.getApplicationInfo().targetSdkVersion >= 24 && Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // A null Uri from FileProvider returns false before any launch.
            Uri uri = getFileUri(context, filePath);
            if (uri == null) {
                return false;
            }
            // The MIME type is a decoded 4-char prefix followed by mimeType; a null mimeType
            // becomes the text "null".
            intent.setDataAndType(uri, decodeString(753, 757, 3914) + mimeType);
            intent.putExtra(decodeString(757, 766, 4249), getProcessKind(context.getApplicationContext()));
            if (extraData != null) {
                intent.putExtra(decodeString(766, 788, 8993), extraData);
            }
            // true only means startActivity returned; any Exception in the block,
            // ActivityNotFoundException included, is printed and gives false.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 打开页面. 优先唤起指定组件, 失败时交由系统选择.
     *
     * @param context 由调用方传入
     * @param uriString 要打开的地址
     * @param params 以K,V方式显示要传入的参数，V是字符串
     * @return 两次唤起均失败时返回 false.
     */
    public static boolean startViewIntent(Context context, String uriString, HashMap<String, String> params) {
        boolean sucess = false;
        Uri uri = Uri.parse(uriString);
        // Uses a decoded action and a decoded 7-char MIME type; setFlags replaces any existing
        // flags with FLAG_ACTIVITY_NEW_TASK alone.
        Intent intent = new Intent(decodeString(788, 814, 4360));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, decodeString(814, 821, 3296));
        if (params != null) {
            Set<String> keys = params.keySet();
            if (keys != null) {
                for (String key : keys) {
                    String value = params.get(key);
                    if (!TextUtils.isEmpty(value)) {
                        intent.putExtra(key, value);
                    }
                }
            }
        }
        // The first attempt targets a fixed decoded component; any Throwable, such as a missing
        // component, is swallowed and triggers the second attempt.
        try {
            intent.putExtra(decodeString(821, 830, 6262), getProcessKind(context));
            intent.setComponent(new ComponentName(decodeString(830, 845, 711), decodeString(845, 898, 9945)));
            context.startActivity(intent);
            sucess = true;
        } catch (Throwable tr) {
        }
        if (!sucess) {
            try {
                // Clearing the component makes the same intent, extras and process kind included,
                // implicit so the system resolves it; false comes only when this retry also
                // throws.
                intent.setComponent(null);
                context.startActivity(intent);
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * 判别当前URL是否看起来像一个URL.
     *
     * @return true if valid URL
     */
    private static boolean isValidUrl(String url) {
        // null or empty is rejected before trimming; the trimmed lowercase copy is then searched
        // for a decoded 3-char marker.
        if (url == null || url.length() == 0)
            return false;
        url = url.trim();
        String target = url.toLowerCase();
        String mustHave = decodeString(898, 901, 6368);
        int i = target.indexOf(mustHave);
        int d = url.toLowerCase().indexOf('.');
        // A marker after the first dot rejects the text, e.g. marker at index 8 and dot at index 3
        // gives false; a marker at index 0, no dot, or a dot at index 0 skips this test.
        if (i > 0 && d > 0 && i > d) {
            return false;
        }
        // Otherwise the text is valid exactly when the marker occurs anywhere in it.
        return url.toLowerCase().contains(mustHave);
    }

    /**
     * 判断是否安装了可唤起的应用.
     *
     * @return true or false
     */
    public static boolean isAppInstalled(Context context) {
        // Only type is checked, so the preferences flag in queryAppInfo also makes this return
        // false.
        AppVersionInfo info = queryAppInfo(context);
        return (info.type != -1);
    }

    /**
     * versionCode 不低于 601500 时返回 true; 否则按 versionName 的数值是否不低于 6001500 判断.
     *
     * @see #isSupportedVersion(Context, long, long)
     * @param context its Context
     * @return true or false
     */
    public static boolean isVersionAtLeast601500(Context context) {
        // Same logic as isSupportedVersion(context, 6001500, 601500) with the thresholds inline;
        // versionCode 601499 with versionName "6001500" gives true, and 601500 gives true whatever
        // the name.
        AppVersionInfo info = queryAppInfo(context);
        boolean supported = false;
        try {
            if (Long.valueOf(info.versionName) >= 6001500) {
                supported = true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (info.versionCode < 601500) {
            //
            // versionCode 较低时, 按 versionName 判断.
            //
            return supported;
        }
        return true;
    }

    /**
     * 根据当前进程名返回来源标识.
     */
    private static int getProcessKind(Context context) {
        // Each of four decoded process names maps to a fixed code by exact, case-sensitive equals
        // on ApplicationInfo.processName; any other name gives 26.
        final String kind13ProcessName = decodeString(901, 921, 2795);
        final String kind14ProcessName = decodeString(921, 930, 6219);
        final String kind15ProcessName = decodeString(930, 947, 7492);
        final String kind24ProcessName = decodeString(947, 961, 3386);
        String packageName = context.getApplicationInfo().processName;
        if (packageName.equals(kind13ProcessName)) {
            return 13;
        } else if (packageName.equals(kind14ProcessName)) {
            return 14;
        } else if (packageName.equals(kind15ProcessName)) {
            return 15;
        } else if (packageName.equals(kind24ProcessName)) {
            return 24;
        } else {
            return 26;
        }
    }
    /**
     * Holds resolveActivity's pick; both fields start as "", so an empty name means no package
     * matched.
     */
    private static class ActivityTarget {
        public String activityName = "";
        public String packageName = "";
    }
}
