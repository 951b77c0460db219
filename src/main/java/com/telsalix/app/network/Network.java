/*
 * Wraps the app's HTTP calls to the video, comment and plugin services and turns each response
 * into the objects the screens use. Every URL, header name, selector and prefix is rebuilt at call
 * time by decodeString from the ENCODED table, so no readable literals appear in the request code.
 * Most methods are asynchronous: they build an Rx2AndroidNetworking GET, parse the body inside map
 * on an IO thread, and tie the subscription to a LifecycleOwner through AutoDispose so it is
 * disposed with that owner. getDoubanID is the exception: it blocks the caller and returns its
 * value directly, while thunderDecode makes no request at all.
 */
package com.telsalix.app.network;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observer;

import com.androidnetworking.common.ANResponse;
import com.telsalix.app.MyApplication;
import com.telsalix.app.bean.Type_Title;
import com.telsalix.app.bean.VodPlayer;
import com.telsalix.app.douban.bean.DoubanShortComment;
import com.telsalix.app.douban.bean.DoubanVideo;
import com.telsalix.app.plugin.bean.Plugin;
import com.telsalix.app.pluginsync.PluginJsonParser;
import com.telsalix.app.tool.TextSimilarity;
import com.telsalix.app.tool.Utils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state; the only shared data is the static ENCODED table, and each method reads
 * its own ranges from it through decodeString.
 */
public class Network {
    // 加密字符串表，由 decodeString 按区间异或解码
    private static short[] ENCODED = {9430, 9435, 9412, 9372, 9439, 9437, 9430, 9375, 9424, 9430, 5693, 5680, 5679, 5751,
            5690, 5686, 5684, 5684, 5692, 5687, 5677, 5748, 5680, 5677, 5692, 5684, 8190, 8179, 8172, 8116, 8187, 8172,
            8187, 8174, 8187, 8168, 6179, 8095, 8066, 8095, 8071, 8078, 8435, 8439, 8445, 2899, 2898, 2883, 577, 577,
            9967, 9971, 9971, 9975, 9917, 921, 901, 901, 897, 6199, 6187, 6187, 6191, 6188, 6245, 6256, 6256, 6198,
            6194, 6200, 6254, 6257, 6203, 6192, 6186, 6205, 6206, 6193, 6257, 6204, 6192, 6194, 6152, 6155, 6170, 6165,
            6229, 6157, 6164, 6159, 6174, 6152, 2951, 2948, 2965, 2970, 3034, 2967, 2971, 2969, 2969, 2961, 2970, 2944,
            3033, 2944, 2973, 2969, 2961, 623, 620, 637, 626, 562, 623, 628, 627, 622, 616, -21073, 21770, 22020,
            -21971, 2138, 2135, 2120, 2064, 2131, 2129, 2138, 7277, 7284, 7222, 7278, 7281, 7292, 7293, 7287, 7221,
            7284, 7281, 7275, 7276, 2998, 2995, 9841, 9790, 9824, 9826, 9789, 9830, 9849, 9844, 9845, 9855, 484, 510,
            489, 490, 6814, 6814, 3506, 3502, 3502, 3498, 3552, 295, 315, 315, 319, 6810, 6790, 6790, 6786, 6785, 6856,
            6877, 6877, 6815, 6813, 6788, 6811, 6807, 6876, 6806, 6813, 6791, 6800, 6803, 6812, 6876, 6801, 6813, 6815,
            1323, 1327, 1317, 646, 647, 662, 6921, 6933, 6933, 6929, 6930, 7003, 6990, 6990, 6920, 6924, 6918, 6992,
            6991, 6917, 6926, 6932, 6915, 6912, 6927, 6991, 6914, 6926, 6924, 8190, 8185, 8191, 8162, 8163, 8170, 9297,
            27810, 19241, -27748, -32053, 77, 82, 95, 94, 84, 3140, 3141, 3156, 4861, 4833, 4859, 4860, 4845, 4843, 53,
            53, 5985, 6013, 6013, 6009, 6010, 5939, 5926, 5926, 6560, 6588, 6588, 6584, 922, 902, 902, 898, 968, 989,
            989, 900, 902, 963, 988, 918, 925, 903, 912, 915, 924, 923, 925, 988, 913, 925, 927, 8398, 8387, 8412, 8329,
            8387, 8388, 8396, 8389, 4240, 4253, 4226, 4314, 4230, 4241, 4248, 4245, 4224, 4241, 4240, 4313, 4253, 4250,
            4242, 4251, 9714, 9727, 14290, 14287, 14290, 14282, 14275, 15145, 15157, 15157, 15153, 15154, 15227, 15214,
            15214, 15148, 15150, 15159, 15144, 15140, 15215, 15141, 15150, 15156, 15139, 15136, 15151, 15215, 15138,
            15150, 15148, 15214, 15147, 15214, 15154, 15156, 15139, 15147, 15140, 15138, 15157, 15134, 15154, 15156,
            15142, 15142, 15140, 15154, 15157, 15230, 15152, 15228, 11359, 11368, 11371, 11368, 11391, 11368, 11391,
            12610, 12638, 12638, 12634, 12633, 12560, 12549, 12549, 12615, 12613, 12636, 12611, 12623, 12548, 12622,
            12613, 12639, 12616, 12619, 12612, 12548, 12617, 12613, 12615, 12549, 12673, 12786, 15164, -15880, -15900,
            -15900, -15904, -15901, -15958, -15937, -15937, -15875, -15873, -15898, -15879, -15883, -15938, -15884,
            -15873, -15899, -15886, -15887, -15874, -15938, -15885, -15873, -15875, -15937, -15901, -15899, -15886,
            -15878, -15883, -15885, -15900, -15937, -12718, -12770, -12782, -12784, -12784, -12776, -12781, -12791,
            -12786, -12734, -12786, -12791, -12772, -12785, -12791, -12736, -12723, -12709, -12783, -12780, -12784,
            -12780, -12791, -12736, -12721, -12723, -12709, -12786, -12782, -12785, -12791, -12736, -12781, -12776,
            -12790, -12766, -12786, -12770, -12782, -12785, -12776, -12709, -12786, -12791, -12772, -12791, -12792,
            -12786, -12736, -12755, -15033, -14992, -14989, -14992, -15001, -14992, -15179, -15191, -15191, -15187,
            -15186, -15129, -15118, -15118, -15184, -15117, -15175, -15182, -15192, -15169, -15172, -15181, -15117,
            -15170, -15182, -15184, -15118, -23137, -23165, -23165, -23161, -23164, -23091, -23080, -23080, -23142,
            -23144, -23167, -23138, -23150, -23079, -23149, -23144, -23166, -23147, -23146, -23143, -23079, -23148,
            -23144, -23142, -23080, -23164, -23166, -23147, -23139, -23150, -23148, -23165, -23080, -23355, -23394,
            -23400, -23413, -23421, -23418, -23409, -23400, -20688, -20729, -20732, -20729, -20720, -20729, -20571,
            -20551, -20551, -20547, -20546, -20489, -20510, -20510, -20576, -20509, -20567, -20574, -20552, -20561,
            -20564, -20573, -20509, -20562, -20574, -20576, -20510, 22116, 22099, 22096, 22099, 22084, 22099, 17703,
            17723, 17723, 17727, 17724, 17781, 17760, 17760, 17698, 17761, 17707, 17696, 17722, 17709, 17710, 17697,
            17761, 17708, 17696, 17698, 17760, 17069, 17073, 17073, 17077, 17131, 17060, 17058, 17056, 17067, 17073,
            30231, 30257, 30247, 30256, 30319, 30211, 30245, 30247, 30252, 30262, -11405, -11409, -11409, -11413,
            -11416, -11487, -11468, -11468, -11402, -11404, -11411, -11406, -11394, -11467, -11393, -11404, -11410,
            -11399, -11398, -11403, -11467, -11400, -11404, -11402, -11468, -11416, -11410, -11399, -11407, -11394,
            -11400, -11409, -11468, -3591, -14903, -14850, -14851, -14850, -14871, -14850, -15636, -15632, -15632,
            -15628, -15625, -15682, -15701, -15701, -15639, -15702, -15648, -15637, -15631, -15642, -15643, -15638,
            -15702, -15641, -15637, -15639, -15701, 3410, 3444, 3426, 3445, 3370, 3398, 3424, 3426, 3433, 3443, 2450,
            2458, 2454, 2453, 2442, 2439, 2454, 2462, 2464, 2494, 2479, 2479, 28583, 28601, 28598, 28601, 24505, 24479,
            24457, 24478, 24513, 24493, 24459, 24457, 24450, 24472, 25831, 25839, 25827, 25824, 25855, 25842, 25827,
            25835, 25813, 25803, 25818, 25818, 24882, 24882, 24878, 24867, 25414, 25429, 25410, 25411, 25433, 25439,
            25438, 25459, 25439, 25428, 25429, 22867, 22865, 22874, 22875, 22866, 25071, 25075, 25075, 25079, 25001,
            25062, 25056, 25058, 25065, 25075, 30732, 30744, 30801, 30799, 30784, 30799, 30763, 30795, 30791, 30789,
            24492, 24497, 24501, 24509, 24745, 24736, 24817, 32534, 32522, 32535, 32524, 32518, 32519, 32528, 32600,
            32589, 32589, 19534, 19512, 19495, 19495, 19535, 18540, 18462, 18462, 18528, 18541, 22127, 22115, 22117,
            22124, 22119, 22134, 22072};

    /**
     * Rebuilds one string from the half-open range ENCODED[start, end) using a per-string key;
     * callers pass fixed ranges, so ranges such as 654 to 655 yield a one-character string and 0
     * to 10 a ten-character one.
     */
    private static String decodeString(int start, int end, int key) {
        // The result length is end minus start, so start must not exceed end and end must stay
        // within ENCODED, otherwise array creation or indexing throws.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            // The short entry and the key are both widened to int and XORed, and the cast to char
            // keeps only the low 16 bits, so negative entries paired with negative keys decode the
            // same way as positive ones.
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Fetches the page for one video id and returns the concatenated inner HTML of two page
     * sections through the observer.
     */
    public static void getDoubanVodHtml(LifecycleOwner owner, String vodHtml, @NonNull Observer<Object> observer) {
        // With an empty id the method returns before subscribing, so the observer receives no
        // callback of any kind.
        if (TextUtils.isEmpty(vodHtml)) return;
        // The id is inserted between two decoded URL pieces as given, with no escaping.
        com.rx2androidnetworking.Rx2AndroidNetworking.get(decodeString(621, 654, -11493) + vodHtml + decodeString(654, 655, -3626))
                .setTag(owner)
                .addHeaders(decodeString(655, 661, -14949), decodeString(661, 682, -15740))
                .build()
                .getStringObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(douban -> {
                    // Only a non-empty body is parsed; an empty one produces a null mapped value
                    // instead of a string.
                    if (!TextUtils.isEmpty(douban)) {
                        String title1 = "";
                        Element parse = org.jsoup.Jsoup.parse(douban);
                        // The first matching element's inner HTML is taken first and the second
                        // section's HTML is appended after it, so with neither present the result
                        // is an empty string rather than null.
                        Element classPl2 = parse.selectFirst(decodeString(285, 293, 8362));
                        if (classPl2 != null) {
                            title1 = classPl2.html();
                        }
                        Element classPl = parse.selectFirst(decodeString(293, 309, 4340));
                        if (classPl != null) title1 += classPl.html();
                        return title1;
                    }
                    return null;
                }).observeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))//绑定生命周期
                .subscribe(observer);//订阅！开始任务！
    }


    /**
     * Loads a JSON object from the given URL through the application's shared OkHttpClient and
     * hands it to the observer as a HashMap built by Utils.jsonToHashMap.
     */
    public static void getVideoUrls(LifecycleOwner owner, String url, @NonNull Observer<HashMap<String, String>> observer) {
        com.rx2androidnetworking.Rx2AndroidNetworking.get(url)
                .setTag(owner)
                .setOkHttpClient(MyApplication.getOkHttpClient())
                .addHeaders(decodeString(682, 692, 3335), decodeString(692, 704, 2559))
                .build()
                .getStringObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(json -> {
                    // An empty body skips the conversion and maps to null.
                    if (!TextUtils.isEmpty(json))
                        return Utils.jsonToHashMap(json);
                    return null;
                })
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))//绑定生命周期
                .subscribe(observer);//订阅！开始任务！
    }

    /**
     * Same kind of request as getVideoUrls, but it adds device and version query parameters plus a
     * timestamp-based signature, and the response is parsed as a JSON array into a list of maps.
     */
    public static void getVideoUrls2(Context context, String url, @NonNull Observer<List<HashMap<String, String>>> observer) {
        // One timestamp is read once and reused for keyForSign, the timestamp parameter and the
        // sign input, so all three values agree within a single request.
        long timestamp = System.currentTimeMillis();
        // keyForSign is timestamp times 8 minus 12, turned into text and then hashed; for a
        // timestamp of 1000 it is md5 of "7988".
        String keyForSign = timestamp * 8 - 12 + "";
        keyForSign = Utils.md5(keyForSign);
        // The MAC value stays empty if the service is missing, has no connection info, reports a
        // null address or throws.
        String wifiMac = "";
        try {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(decodeString(704, 708, 28624));
            WifiInfo wifiInfo = null;
            if (wifiMgr != null) wifiInfo = wifiMgr.getConnectionInfo();
            if (wifiInfo != null && wifiInfo.getMacAddress() != null)
                wifiMac = wifiInfo.getMacAddress();
        } catch (Exception e) {
            // 无法获取 MAC 地址时留空
        }
        // Each call adds a fresh random UUID parameter, so no two requests share that value even
        // when they share a timestamp.
        com.rx2androidnetworking.Rx2AndroidNetworking.get(url)
                .setTag(context)
                .setOkHttpClient(MyApplication.getOkHttpClient())
                .addHeaders(decodeString(708, 718, 24556), decodeString(718, 730, 25738))
                .addQueryParameter(decodeString(730, 734, 24935), UUID.randomUUID().toString())
                .addQueryParameter(decodeString(734, 745, 25392), MyApplication.versionCode + "")
                .addQueryParameter(decodeString(745, 750, 22814), Build.MODEL)
                .addQueryParameter(decodeString(760, 762, 30809), System.getProperty(decodeString(750, 760, 24967)))
                .addQueryParameter(decodeString(762, 770, 30726), wifiMac)
                .addQueryParameter(decodeString(770, 774, 24536), timestamp + "")
                .addQueryParameter(decodeString(774, 777, 24772), Utils.sign(MyApplication.versionCode + timestamp + keyForSign))
                .build()
                .getStringObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(str -> {
                    if (!TextUtils.isEmpty(str))//是否成功？
                        return Utils.jsonToList(str);
                    return null;
                })
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))//绑定完整生命周期
                .subscribe(observer);//订阅！开始任务！
    }

    /**
     * 获取视频播放者使用的真实Url地址
     */
    public static void getDoubanVideoPlayerUrl(LifecycleOwner owner, DoubanVideo vodHtml, @NonNull Observer<String> observer) {
        // A null video returns without subscribing, leaving the observer untouched.
        if (vodHtml == null) return;
        // Two header pairs are added; the second header's value is read from a JVM system property
        // at call time.
        com.rx2androidnetworking.Rx2AndroidNetworking.get(vodHtml.getUrl())
                .setTag(owner)
                .addHeaders(decodeString(574, 580, 22070), decodeString(580, 601, 17743))
                .addHeaders(decodeString(611, 621, 30274), System.getProperty(decodeString(601, 611, 17093)))
                .build()
                .getStringObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(html -> {
                    // Only a non-empty page is parsed; otherwise the mapped value is null.
                    if (!TextUtils.isEmpty(html)) {
                        // The page must contain the first selector's element, because its result
                        // is dereferenced directly and a missing match throws inside map, which
                        // reaches the observer's onError.
                        Element parse = org.jsoup.Jsoup.parse(html).selectFirst(decodeString(234, 239, 59));
                        // If the element carries no value for the decoded attribute, the same
                        // attribute is read from a nested child, which must then exist for the
                        // same reason.
                        String src = parse.attr(decodeString(239, 242, 3127));
                        if (TextUtils.isEmpty(src))
                            src = parse.selectFirst(decodeString(242, 248, 4750)).attr(decodeString(239, 242, 3127));
                        // An empty value is returned unchanged, so no prefix gets attached to
                        // nothing.
                        if (TextUtils.isEmpty(src)) return src;
                        // Two normalisation steps run in order: values starting with one
                        // two-character marker get an eight-character prefix, then any value still
                        // lacking the four-character start gets a 23-character prefix; the first
                        // step can make the second unnecessary.
                        if (src.startsWith(decodeString(248, 250, 26))) src = decodeString(250, 258, 5897) + src;
                        if (!src.startsWith(decodeString(258, 262, 6600))) src = decodeString(262, 285, 1010) + src;
                        return src;//得到视频播放地址
                    }
                    return null;
                }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))//绑定生命周期
                .subscribe(observer);//订阅！开始任务！
    }

    /**
     * 获取视频播放页面短评
     *
     * @param vodId 豆瓣影片Id
     */
    public static void getDoubanShortComment(LifecycleOwner owner, String vodId, @NonNull Observer<Object> observer) {
        // Scrapes the short comments for one video id and emits a ready-made list of adapter rows.
        if (TextUtils.isEmpty(vodId)) return;
        com.rx2androidnetworking.Rx2AndroidNetworking.get(decodeString(396, 429, -15984) + vodId + decodeString(429, 479, -12675))
                .setTag(owner)
                .addHeaders(decodeString(479, 485, -15083), decodeString(485, 506, -15139))
                .build()
                .getStringObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(html -> {
                    // The list is created before parsing, so every path emits a list, empty when
                    // the body is empty or nothing matches.
                    List<Object> items = new ArrayList<>();
                    if (!TextUtils.isEmpty(html)) {
                        List<DoubanShortComment> comments = new ArrayList<>();//短评列表
                        // The container must exist, since its selectFirst result is used without a
                        // check; every comment block inside it is then visited.
                        Elements es = org.jsoup.Jsoup.parse(html).selectFirst(decodeString(0, 10, 9394)).select(decodeString(10, 26, 5721));
                        for (Element div : es) {
                            // Blocks without the user element are skipped entirely, so they add no
                            // row.
                            Element el = div.select(decodeString(26, 36, 8090)).select(decodeString(36, 37, 6210)).first();
                            if (el == null) continue;
                            // The user name comes from the decoded attribute of the user element,
                            // and the same attribute on another element is read below as the time.
                            String userUame = el.attr(decodeString(37, 42, 8171));
                            String userImg = decodeString(42, 45, 8346);
                            Elements child;
                            // Elements.attr returns the first matching element's value or an empty
                            // string, and the result then gets the same two prefix steps as the
                            // other image URLs.
                            if ((child = el.select(userImg)) != null) {
                                userImg = child.attr(decodeString(45, 48, 2848));
                                if (userImg.startsWith(decodeString(48, 50, 622)))
                                    userImg = decodeString(50, 55, 9863) + userImg;
                                if (!userImg.startsWith(decodeString(55, 59, 1009)))
                                    userImg = decodeString(59, 82, 6239) + userImg;
                            } else userImg = "";
                            Elements elVotes;
                            // Each of votes, time and comment first holds a decoded selector and
                            // is then overwritten with the text or attribute it selects, so the
                            // variable's meaning changes on that line.
                            String votes = decodeString(82, 92, 6267);
                            votes = (elVotes = div.select(votes)) != null ? elVotes.text() : "";
                            String time = decodeString(92, 109, 3060);
                            time = (elVotes = div.select(time)) != null ? elVotes.attr(decodeString(37, 42, 8171)) : "";
                            String comment = decodeString(109, 119, 540);
                            comment = (elVotes = div.select(comment)) != null ? elVotes.text() : "";
                            comments.add(new DoubanShortComment()
                                    .setComment(comment)
                                    .setLike(votes)
                                    .setTime(time)
                                    .setUserImg(userImg)
                                    .setUserUame(userUame)
                            );
                        }
                        // Rows are only added when at least one comment was built: one title row
                        // of type 3, then one row of type 8 per comment, keeping the page order.
                        if (comments.size() > 0) {
                            items.add(new VodPlayer(null, null,
                                    new Type_Title().setTitle(decodeString(119, 123, 8681)),
                                    null, null, null, null, 3));
                            for (DoubanShortComment comment : comments) {
                                items.add(new VodPlayer(null, null, null, null, null, null, comment, 8));//添加短评到列表
                            }
                        }
                    }
                    // The list goes to the observer on an IO thread, as with getDoubanVodHtml.
                    return items;
                })
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))//绑定生命周期
                .subscribe(observer);//订阅！开始任务！
    }

    /**
     * 获取影片相关视频列表
     *
     * @param vodId 豆瓣影片Id
     */
    public static void getDoubanVideo(LifecycleOwner owner, String vodId, @NonNull Observer<Object> observer) {
        // Scrapes the related-video list for one video id and emits adapter rows built from it.
        if (TextUtils.isEmpty(vodId)) return;
        com.rx2androidnetworking.Rx2AndroidNetworking.get(decodeString(506, 539, -23049) + vodId + decodeString(539, 547, -23318))
                .setTag(owner)
                .addHeaders(decodeString(547, 553, -20638), decodeString(553, 574, -20531))
                .build()
                .getStringObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(douban -> {
                    List<Object> items = new ArrayList<>();
                    if (!TextUtils.isEmpty(douban)) {
                        ArrayList<DoubanVideo> items2 = new ArrayList<>();//视频列表
                        // The matching section is narrowed in two steps and then split into its
                        // list items.
                        Elements divs = org.jsoup.Jsoup.parse(douban).select(decodeString(123, 130, 2110));
                        if (divs == null) return null;
                        divs = divs.select(decodeString(130, 143, 7192));
                        for (Element li : divs.select(decodeString(143, 145, 3034))) {
                            Element _a = li.select(decodeString(145, 155, 9744)).first();
                            // Items without the link element are skipped and add nothing.
                            if (_a == null) continue;
                            String video = _a.attr(decodeString(155, 159, 396));
                            // Links starting with the two-character marker get a short prefix,
                            // then anything not starting with the four-character start gets the
                            // site prefix from range 170 to 194.
                            if (video.startsWith(decodeString(159, 161, 6833)))
                                video = decodeString(161, 166, 3546) + video;
                            if (!video.startsWith(decodeString(166, 170, 335)))
                                video = decodeString(170, 194, 6898) + video;
                            String image = _a.select(decodeString(194, 197, 1346)).attr(decodeString(197, 200, 757));
                            // Images use the same marker and start checks but fall back to a
                            // different 23-character prefix, range 200 to 223.
                            if (image.startsWith(decodeString(159, 161, 6833)))
                                image = decodeString(161, 166, 3546) + image;
                            if (!image.startsWith(decodeString(166, 170, 335)))
                                image = decodeString(200, 223, 7009) + image;
                            String length = _a.select(decodeString(223, 229, 8077)).text();
                            // Every kept item must contain a title element, because first() is
                            // dereferenced directly and a missing match throws into onError.
                            String videoTitle = li.select(decodeString(229, 230, 9249)).first().text();

                            items2.add(new DoubanVideo()
                                    .setUrl(video)
                                    .setImgUrl(image)
                                    .setLength(length)
                                    .setTitle(videoTitle));
                        }
                        // Unlike the comment list, all videos go into a single type 7 row after
                        // the type 3 title row, so the adapter receives the whole DoubanVideo list
                        // at once.
                        if (items2.size() > 0) {
                            items.add(new VodPlayer(null, null,
                                    new Type_Title().setTitle(decodeString(230, 234, 6746)),
                                    null, null, null, null, 3));
                            items.add(new VodPlayer(null, null, null, null, null, items2, null, 7));//添加视频到列表
                        }
                    }
                    return items;
                })
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))//绑定生命周期
                .subscribe(observer);//订阅！开始任务！
    }

    /**
     * 获取豆瓣辅助ID
     */
    public static String getDoubanID(String vodName) {
        // Looks up the best-matching id for a title; the request runs synchronously on the calling
        // thread, so this must not be called from the main thread.
        String idKey = decodeString(309, 311, 9627);
        String titleKey = decodeString(311, 316, 14246);
        if (TextUtils.isEmpty(vodName)) return null;
        // The comparator reverses Float ordering so iteration starts at the highest similarity;
        // two results with the same score share one key and the later one replaces the earlier id.
        Map<Float, String> sortMap = new TreeMap<>((arg0, arg1) -> arg1.compareTo(arg0));//降序
        ANResponse response = com.androidnetworking.AndroidNetworking
                .get(decodeString(316, 361, 15169) + vodName)
                .addHeaders(decodeString(361, 368, 11277), decodeString(368, 393, 12586))
                .build().executeForString();
        // A failed request skips parsing and ends in null.
        if (response.isSuccess()) {
            // One two-character sequence in the body is replaced by a single character before the
            // text is parsed as a JSON array.
            String cleanStr = ((String) response.getResult()).replace(decodeString(393, 395, 12765), decodeString(395, 396, 15123));
            if (TextUtils.isEmpty(cleanStr)) return null;
            try {
                JSONArray array = new JSONArray(cleanStr);
                for (int index = 0; index < array.length(); index++) {
                    JSONObject object = array.optJSONObject(index);
                    String title = "";
                    if (!object.isNull(titleKey)) title = object.getString(titleKey);
                    // A result without an id keeps -1, so "-1" can be returned as an id.
                    long doubanId = -1;
                    if (!object.isNull(idKey))
                        doubanId = object.getLong(idKey);
                    float degrees = TextSimilarity.similarity(vodName, title);//相似度
                    // An exact match needs a similarity of 1 and equal lengths, and returns at
                    // once without reading the remaining entries.
                    if (degrees == 1 && vodName.length() == title.length())//是否完全匹配
                        return doubanId + "";
                    sortMap.put(degrees, doubanId + "");//不完全匹配，保存
                }
                // The first key of the descending map is the highest score; with 0.8 mapped to
                // "11" and 0.5 to "22" the loop returns "11" on its first pass.
                if (sortMap.size() > 0) {
                    // 返回相似度最高的一项
                    for (float key : sortMap.keySet()) {
                        return sortMap.get(key);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached on a failed request, a parse error or an empty array.
        return null;
    }

    /**
     * 解码迅雷链接，无法解码时返回原链接
     */
    public static String thunderDecode(String thunderurl) {
        // Empty or null input gives an empty string rather than the input.
        if (TextUtils.isEmpty(thunderurl)) return "";
        try {
            // The decoded prefix is removed everywhere in the string, not only at the start,
            // before Base64 decoding with default flags.
            String cleanUrl = thunderurl.replace(decodeString(777, 787, 32610), "");
            byte[] base64 = Base64.decode(cleanUrl, 0);
            // The bytes become text in the platform default charset, and both decoded patterns are
            // removed with replaceAll, so they act as regular expressions.
            String uncode = new String(base64)
                    .replaceAll(decodeString(787, 792, 19558), "")
                    .replaceAll(decodeString(792, 797, 18500), "");
            // The decoded text is returned only when it begins with the expected start; otherwise,
            // and on any decoding exception, the original link comes back unchanged.
            if (uncode.startsWith(decodeString(797, 804, 22018)))
                return uncode;
        } catch (Exception e) {
            return thunderurl;
        }
        return thunderurl;
    }

    /**
     * 安装插件（从网络）
     *
     * @param owner    LifecycleOwner
     * @param url      插件地址
     * @param observer 回调
     */
    public static void installUrlPlugin(LifecycleOwner owner, String url, @NonNull Observer<Plugin> observer) {
        // Uses no tag, shared client or extra headers; PluginJsonParser.parsePlugin builds the
        // Plugin on an IO thread, and the result reaches the observer on the main thread until the
        // owner's lifecycle ends.
        com.rx2androidnetworking.Rx2AndroidNetworking.get(url)
                .build()
                .getStringObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(json -> PluginJsonParser.parsePlugin(json))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))//绑定生命周期
                .subscribe(observer);//订阅！开始任务！
    }
}
