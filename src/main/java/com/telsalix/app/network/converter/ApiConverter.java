/*
 * Turns a Retrofit response body into the Java object the caller asked for: it first checks a
 * common JSON envelope, then builds the result by hand or with Gson depending on the target type.
 * convert reads the body once and throws ApiException on unparsable text or on any failed envelope
 * check. It then picks a private builder from the raw target type, or, for List targets, from the
 * element class. The builders read fields with opt* defaults and assemble bean objects, and most
 * close the body before they return or throw. Several also query the greenDAO tables held by
 * MyApplication, and every JSON key and fixed text they use is produced by decode from the shared
 * encodedChars table.
 */
package com.telsalix.app.network.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import com.telsalix.app.MyApplication;
import com.telsalix.app.bean.APP;
import com.telsalix.app.bean.ApiUser;
import com.telsalix.app.bean.AppHost;
import com.telsalix.app.bean.Filter;
import com.telsalix.app.bean.Main_type;
import com.telsalix.app.bean.Play;
import com.telsalix.app.bean.Player;
import com.telsalix.app.bean.Request_Vod;
import com.telsalix.app.bean.Special;
import com.telsalix.app.bean.Type_Title;
import com.telsalix.app.bean.Vod;
import com.telsalix.app.bean.VodData;
import com.telsalix.app.bean.VodPlayer;
import com.telsalix.app.bean.WebPlugin;
import com.telsalix.app.download.bean.MovieDown;
import com.telsalix.app.greendao.gen.MovieDownDao;
import com.telsalix.app.greendao.gen.PlayerDao;
import com.telsalix.app.greendao.gen.PluginDao;
import com.telsalix.app.greendao.gen.VodDao;
import com.telsalix.app.network.Network;
import com.telsalix.app.network.exception.ApiException;
import com.telsalix.app.plugin.bean.Plugin;
import com.telsalix.app.plugin.bean.PublicPlugin;
import com.telsalix.app.tool.StringAdapterFactory;
import com.telsalix.app.tool.Utils;
import com.telsalix.app.video.danmaku.bean.DanmakuBean;
import com.kk.taurus.playerbase.e.b_2;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * One converter instance is tied to a single target Type, and convert branches on that Type. Its
 * type parameter T is therefore only as accurate as the Type passed in: each builder returns its
 * own object through an unchecked cast to T.
 */
public class ApiConverter<T> implements Converter<ResponseBody, T> {
    /**
     * This is the full generic target type. It is kept unreduced so that a List target can still
     * expose its element type argument to convert.
     */
    private final Type type;

    /**
     * This Gson instance is built once per converter. request, listWebPlugin, listString,
     * appConfig, listAppHost and listPublicPlugin use it to map JSON text straight onto beans.
     */
    private Gson gson;

    /**
     * The constructor stores the requested type and prepares the Gson used by the reflective
     * builders. It does no I/O, so building a converter is cheap; all the work happens in convert.
     */
    public ApiConverter(Type type) {
        this.type = type;
        GsonBuilder builder = new GsonBuilder();
        // StringAdapterFactory is registered before create(), so it takes part in every Gson
        // mapping this converter performs. The field must therefore be set only through this
        // builder, not replaced by a plain new Gson().
        builder.registerTypeAdapterFactory(new StringAdapterFactory());
        gson = builder.create();
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // ResponseBody.string() consumes the stream, so the body cannot be read a second time.
        // Every later step works from the parsed jsonObject, and the body is kept only so it can
        // be closed.
        String json = value.string();
        JSONObject jsonObject = null;
        // A parse failure is caught here rather than thrown. It leaves jsonObject null, and the
        // next check turns that into the same ApiException(404, …) used for a missing status key.
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing key and an explicit JSON null both count as absent for isNull. For example, a
        // body of "{}" fails here with code 404 and the fixed message from slice 1855–1860.
        if (jsonObject != null) {
            if (jsonObject.isNull(decode(1828,1831,5066))) {
                value.close();
                throw new ApiException(404,decode(1855,1860,253));
            }
        } else {
            value.close();
            throw new ApiException(404,decode(1855,1860,253));
        }

        // optInt falls back to 200 when the value can't be read as an int. For example, a status
        // of 500 throws ApiException(500, message string), while a non-numeric status passes this
        // check as if it were 200.
        if (jsonObject.optInt(decode(1828,1831,5066), 200) != 200) {
            value.close();
            throw new ApiException(jsonObject.optInt(decode(1828,1831,5066), 200), jsonObject.optString(decode(1852,1855,6461), ""));
        }
        // The envelope must carry a non-null value under the key from slice 1831–1835. Without it,
        // the call fails even when the status is 200.
        if (jsonObject.isNull(decode(1831,1835,6937))) {
            value.close();
            throw new ApiException(jsonObject.optInt(decode(1828,1831,5066), 200), jsonObject.optString(decode(1831,1835,6937)));
        }

        // This check is always true after the previous one; it only guards the nested read. When
        // that value is an object holding a non-empty string under the key from slice 1835–1844,
        // the string becomes the exception message. A primitive value under the key skips this
        // check.
        if (!jsonObject.isNull(decode(1831,1835,6937))) {
            if (jsonObject.optJSONObject(decode(1831,1835,6937)) != null) {
                if (!TextUtils.isEmpty(jsonObject.optJSONObject(decode(1831,1835,6937)).optString(decode(1835,1844,2569)))) {
                    value.close();
                    throw new ApiException(jsonObject.optInt(decode(1828,1831,5066), 200), jsonObject.optJSONObject(decode(1831,1835,6937)).optString(decode(1835,1844,2569)));
                }
            }
        }
        //获取泛型的Class对象
        Class<?> rawType = com.google.gson.internal.$Gson$Types.getRawType(type);
        // APP results skip all field checks: the object under the key from slice 0–4 is handed
        // whole to Gson in appConfig.
        if (rawType == APP.class) {
            return appConfig(value, jsonObject);
        } else if (rawType == Boolean.class) {
            // For a Boolean target, the checked value is read with optBoolean. A JSON true, or a
            // string accepted by org.json as a boolean, gives true; any other value gives false
            // rather than an error.
            value.close();
            return (T) rawType.cast(jsonObject.optBoolean(decode(1831,1835,6937)));
        } else if (rawType == ApiUser.class) {
            return user(rawType, value, jsonObject);
        } else if (rawType == Request_Vod.class) {
            return request(value, jsonObject);
        } else if (rawType == Special.class) {
            //专题信息内容
            return special(rawType, value, jsonObject);
        } else if (rawType == DanmakuBean.class) {
            //弹幕信息
            return danmakuBean(rawType, value, jsonObject);
        } else if (rawType == List.class) {
            // A List target must be a ParameterizedType. A raw List.class passed as the type would
            // fail this cast with ClassCastException before the length check runs.
            Type[] listType = ((ParameterizedType)type).getActualTypeArguments();
            // This guard throws code -1 with the message from slice 1844–1852. A parameterized
            // List always has exactly one type argument, so this branch only triggers on an
            // unusual Type implementation.
            if (listType.length < 1) {
                value.close();
                throw new ApiException(-1,decode(1844,1852,6818));
            }
            // The element type must be a plain Class. A nested generic such as List<List<String>>
            // has a ParameterizedType argument and fails this cast.
            Class<?> listGenericType = (Class) listType[0];
            if (listGenericType == String.class) {
                //列表数据  string
                return listString(value,jsonObject);
            } else if (listGenericType == AppHost.class) {
                //服务器地址
                return listAppHost(rawType, value, jsonObject);
            }  else if (listGenericType == WebPlugin.class) {
                //网页插件
                return listWebPlugin(rawType, value, jsonObject);
            }  else if (listGenericType == PublicPlugin.class) {
                //公共插件
                return listPublicPlugin(rawType, value, jsonObject);
            } else if (listGenericType == DanmakuBean.class) {
                //弹幕信息
                return listDanmakuBeans(rawType, value, jsonObject);
            } else if (listGenericType == Special.class) {
                //专题信息
                return listSpecials(rawType, value, jsonObject);
            } else if (listGenericType == Main_type.class) {
                //影视大类
                return listMainTypes(rawType, value, jsonObject);
            } else if (listGenericType == VodPlayer.class) {
                return listVodPlayers(rawType, value, jsonObject);
            } else if (listGenericType == VodData.class) {
                return listVodDatas(rawType, value, jsonObject);
            }
            // A List of any element class not listed above yields null. In that case the body has
            // been read but is not closed here.
            return null;
        }
        // Non-List target types that match none of the branches also yield null. That includes
        // String and any bean without a dedicated builder.
        return null;
    }

    /**
     * This shared table holds every encoded string back to back, and each string is addressed by a
     * [start, end) slice plus its own XOR key. The slices are fixed offsets, so inserting or
     * removing values shifts every later slice and breaks all calls that follow. The same call,
     * such as decode(1828,1831,5066), appears wherever its string is needed. The string is rebuilt
     * on every call rather than cached.
     */
    private static short[] encodedChars = {6888, 6893, 6904, 6893, -9371, -9376, -9355, -9376, -11232, -11209, -11226, -14246,
            -14241, -14256, -14253, -14241, -14251, -14261, -14239, -14243, -14255, -14256, -14262, -14245, -14256,
            -14262, -15461, -15458, -15471, -15470, -15458, -15468, -15478, -15456, -15477, -15462, -15481, -15477,
            -15428, -15472, -15469, -15472, -15475, -8415, -8412, -8405, -8408, -8412, -8402, -8400, -8422, -8404,
            -8408, -8414, -8432, -8393, -8407, -14384, -14379, -14374, -14375, -14379, -14369, -14399, -14357, -14399,
            -14393, -14383, -14394, -14357, -14371, -14384, -8323, -8328, -8329, -8332, -8328, -8334, -8340, -8378,
            -8343, -8331, -8328, -8352, -8324, -8341, -8378, -8339, -8336, -8332, -8324, -11559, -11556, -11565, -11568,
            -11556, -11562, -11576, -11550, -11575, -11580, -11571, -11560, -13250, -13253, -13260, -13257, -13253,
            -13263, -13265, -13307, -13266, -13249, -13278, -13266, -13303, -13261, -13280, -13249, 23928, -19701,
            -18080, -31173, -29790, -30002, -29270, 22974, -17191, -31870, -29157, -28809, -30701, 23559, -26974,
            -26989, -26989, -26965, -26996, -26992, -26985, -25067, -25072, -25083, -25072, -25763, -25782, -25765,
            -7561, -5310, 1056, -11199, -8560, -3393, -12216, -11366, 29622, 29619, 29606, 29619, 25886, 25883, 25876,
            25879, 25883, 25873, 25871, 25893, 25881, 25877, 25876, 25870, 25887, 25876, 25870, 28905, 28908, 28899,
            28896, 28908, 28902, 28920, 28882, 28921, 28904, 28917, 28921, 28878, 28898, 28897, 28898, 28927, 26811,
            26814, 26801, 26802, 26814, 26804, 26794, 26752, 26806, 26802, 26808, 26762, 26797, 26803, 22365, 22360,
            22359, 22356, 22360, 22354, 22348, 22374, 22348, 22346, 22364, 22347, 22374, 22352, 22365, 30918, 30915,
            30924, 30927, 30915, 30921, 30935, 30973, 30930, 30926, 30915, 30939, 30919, 30928, 30973, 30934, 30923,
            30927, 30919, 29644, 29641, 29638, 29637, 29641, 29635, 29661, 29687, 29660, 29649, 29656, 29645, 28152,
            28157, 28146, 28145, 28157, 28151, 28137, 28099, 28136, 28153, 28132, 28136, 28111, 28149, 28134, 28153,
            24059, 24062, 24043, 24062, 28038, 28035, 28057, 28062, 28085, 28035, 28046, 17906, 17911, 17901, 17898,
            17857, 17902, 17911, 17914, 18015, 18010, 17984, 17991, 18028, 18013, 18002, 18014, 18006, 23049, 23070,
            23055, -8784, 13251, 1621, 10280, 12579, 14141, 3426, -9866, -1214, -1209, -1198, -1209, -5694, -5689,
            -5680, -5666, -5669, -5679, -5695, -5662, -5666, -5689, -5675, -5669, -5668, -2585, -2576, -2591, 30615,
            -26140, -25178, -20350, -25852, -25318, -22715, 29521, 28453, 28448, 28469, 28448, 25918, 25917, 25896,
            25902, 25892, 25900, 25889, 25874, 25891, 25900, 25888, 25896, 27718, 27717, 27728, 27734, 27740, 27732,
            27737, 27754, 27740, 27729, 31367, 31364, 31377, 31383, 31389, 31381, 31384, 31403, 31377, 31386, 31381,
            31385, 31377, 19810, 19809, 19828, 19826, 19832, 19824, 19837, 19790, 19837, 19838, 19830, 19838, 30539,
            30536, 30557, 30555, 30545, 30553, 30548, 30567, 30554, 30553, 30550, 30550, 30557, 30538, 32238, 32237,
            32248, 32254, 32244, 32252, 32241, 32194, 32233, 32228, 32237, 32248, 25820, 25823, 25802, 25804, 25798,
            25806, 25795, 25840, 25806, 25803, 25803, 25819, 25798, 25794, 25802, 29955, 29952, 29973, 29971, 29977,
            29969, 29980, 29999, 29976, 29977, 29956, 29955, 27173, 27174, 27187, 27189, 27199, 27191, 27194, 27145,
            27198, 27199, 27170, 27173, 27145, 27186, 27191, 27183, 27686, 27685, 27696, 27702, 27708, 27700, 27705,
            27658, 27709, 27708, 27681, 27686, 27658, 27682, 27696, 27696, 27710, 31534, 31533, 31544, 31550, 31540,
            31548, 31537, 31490, 31541, 31540, 31529, 31534, 31490, 31536, 31538, 31539, 31529, 31541, 32701, 32702,
            32683, 32685, 32679, 32687, 32674, 32657, 32701, 32698, 32687, 32700, 32701, 30402, 30401, 30420, 30418,
            30424, 30416, 30429, 30446, 30404, 30401, 18732, 18735, 18746, 18748, 18742, 18750, 18739, 18688, 18747,
            18736, 18728, 18737, 24597, 24598, 24579, 24581, 24591, 24583, 24586, 24633, 24577, 24585, 24586, 24578,
            32365, 32378, 32363, -2611, 7102, 12861, -6986, 6494, 8000, 9503, -3829, -26286, -26281, -26302, -26281,
            -29112, -29107, -29096, -29107, -24095, -24084, -24091, -24080, -17612, -17619, -17626, -23986, -23999,
            -23996, -23972, -23987, -23974, -17461, -17464, -17465, -17465, -17460, -17445, -17738, -17739, -17760,
            -17754, -17748, -17756, -17751, -22540, -22551, -22540, -22548, -22555, -23642, -17814, -17817, -17810,
            -17797, -17855, -17800, -17801, -17806, -17814, -17797, -17812, -28778, -28775, -28772, -28796, -28779,
            -28798, -28797, -17629, -17630, -17620, -17629, -17625, -17630, -17620, -17629, -17601, -22692, -22719,
            -22697, -22698, -22719, -17509, -17530, -17534, -17526, -23747, -23752, -23774, -23771, -23794, -23752,
            -23755, -30235, -30214, -30217, -30218, -30212, -30240, -18315, -18328, -18315, -18323, -18332, -18338,
            -18328, -18324, -18330, -18487, -18480, -18469, -18453, -18490, -18481, -18470, -18842, -18827, -18827,
            -18842, -18839, -18848, -18846, -18838, -18846, -18839, -18829, -18860, -18834, -18819, -18846, -18567,
            -18592, -18581, -18608, -18591, -18578, -18590, -18582, -19086, -19093, -19104, -19109, -19088, -19091,
            -19088, -19096, -19103, -22677, -22670, -22663, -22718, -22658, -22670, -22669, -22679, -22668, -22669,
            -22680, -22271, -22248, -22253, -22232, -22269, -22248, -22269, -22250, -22245, 13456, -13723, -14047,
            11618, -18248, -5462, 7695, -9823, -29761, -29786, -29779, -29802, -29767, -29792, -29782, -19528, -19550,
            -19568, -19563, -23555, -23580, -23569, -23596, -23557, -23582, -23576, -23596, -23560, -23577, -23582,
            -23569, -23570, -30473, -30482, -30491, -30498, -30491, -30482, -30476, -30493, -30496, -30481, -30498,
            -30478, -30494, -30482, -30477, -30492, -23609, -23586, -23595, -23570, -23594, -23586, -23587, -23595,
            -22497, -22522, -22515, -22474, -22520, -22518, -22499, -22522, -22501, -17464, -17450, -17464, -21109,
            -21102, -21095, -21086, -21100, -21095, -18668, -18671, -18656, -18681, -18663, -29730, -29758, -29758,
            -29754, -23395, -23423, -23423, -23419, -23345, -23334, -23334, -23404, -23419, -23396, -23333, -23395,
            -23404, -23396, -23407, -23404, -23397, -23333, -23400, -23408, -17369, -17372, -17359, -17353, -17347,
            -17355, -17352, -17397, -17350, -17355, -17351, -17359, -30135, -30134, -30113, -30119, -30125, -30117,
            -30122, -30107, -30125, -30114, -23073, -23076, -23095, -23089, -23099, -23091, -23104, -23053, -23095,
            -23102, -23091, -23103, -23095, -18727, -18726, -18737, -18743, -18749, -18741, -18746, -18699, -18746,
            -18747, -18739, -18747, -24434, -24435, -24424, -24418, -24428, -24420, -24431, -24414, -24417, -24420,
            -24429, -24429, -24424, -24433, -22281, -22284, -22303, -22297, -22291, -22299, -22296, -22309, -22297,
            -22293, -22294, -22288, -22303, -22294, -22288, -20948, -20945, -20934, -20932, -20938, -20930, -20941,
            -20992, -20949, -20954, -20945, -20934, -30422, -30423, -30404, -30406, -30416, -30408, -30411, -30458,
            -30408, -30403, -30403, -30419, -30416, -30412, -30404, -16512, -16509, -16490, -16496, -16486, -16494,
            -16481, -16468, -16485, -16486, -16505, -16512, -30216, -30213, -30226, -30232, -30238, -30230, -30233,
            -30252, -30237, -30238, -30209, -30216, -30252, -30225, -30230, -30222, -18661, -18664, -18675, -18677,
            -18687, -18679, -18684, -18633, -18688, -18687, -18660, -18661, -18633, -18657, -18675, -18675, -18685,
            -29980, -29977, -29966, -29964, -29954, -29962, -29957, -30008, -29953, -29954, -29981, -29980, -30008,
            -29958, -29960, -29959, -29981, -29953, -29759, -29758, -29737, -29743, -29733, -29741, -29730, -29715,
            -29759, -29754, -29741, -29760, -29759, -22672, -22669, -22682, -22688, -22678, -22686, -22673, -22692,
            -22666, -22669, -21059, -21058, -21077, -21075, -21081, -21073, -21086, -21103, -21078, -21087, -21063,
            -21088, -16856, -16853, -16834, -16840, -16846, -16838, -16841, -16892, -16836, -16844, -16841, -16833,
            -21994, -22015, -22000, 9849, -14326, -612, -11295, -13590, -13068, -2389, 8895, 2643, 2646, 2627, 2646, 86,
            91, 82, 71, 9713, 9709, 9696, 9720, 9700, 9715, 5703, 27328, 27012, -29241, 9969, 9967, 9969, 116, 109, 102,
            93, 101, 109, 110, 102, 6602, 6611, 6616, 6627, 6616, 6611, 6601, 6622, 6621, 6610, 6627, 6607, 6623, 6611,
            6606, 6617, 3474, 3467, 3456, 3515, 3476, 3469, 3463, 4283, 4258, 4265, 4242, 4268, 4270, 4281, 4258, 4287,
            7936, 7961, 7954, 7977, 7967, 7954, 1018, 995, 1000, 979, 1016, 997, 1016, 992, 1001, 1830, 1855, 1844,
            1807, 1854, 1841, 1853, 1845, 16409, 8043, 8055, 8055, 8051, 7993, 7980, 7980, 8034, 8051, 8042, 7981, 8043,
            8034, 8042, 8039, 8034, 8045, 7981, 8046, 8038, 1682, 1679, 1682, 1674, 1667, 3282, 3275, 3264, 3323, 3280,
            3275, 3280, 3269, 3272, 4347, 4322, 4329, 4306, 4334, 4322, 4323, 4345, 4324, 4323, 4344, -25066, 6131,
            2335, 2307, 2318, 2326, 2314, 2333, 2352, 2329, 2304, 2315, 10171, 10146, 10153, 10130, 10153, 10146, 10168,
            10159, 10156, 10147, 10130, 10148, 10153, -31142, 16884, 1556, 1549, 1542, 1597, 1537, 1549, 1548, 1558,
            1543, 1548, 1558, 5588, 5528, 5590, 6434, 6449, 6510, 6432, 2627, 2575, 2625, 428, 447, 480, 430, 8997,
            9020, 9015, 8972, 8995, 9023, 9010, 9002, 8225, 8253, 8240, 8232, 8244, 8227, 8226, 5995, 6001, 5958, 5997,
            6005, 5996, 6936, 6917, 6914, 6925, 6925, 6926, 6937, 6975, 6930, 6939, 6926, 5195, 5196, 5202, 3420, 3395,
            3358, 3339, 3339, 6250, 6261, 6184, 6205, 6205, 6387, 6369, 6373, 6319, 6330, 6330, 5580, 5577, 5579, 5573,
            5631, 5590, 5583, 5572, 3433, 3446, 3451, 3450, 3440, 3436, 6769, 6763, 6745, 6748, 625, 616, 611, 600, 631,
            622, 612, 600, 628, 619, 622, 611, 610, 10198, 10195, 10210, 10181, 10203, 1221, 1241, 1241, 1245, 4808,
            4831, 4814, -21812, 17599, 28969, 24404, 18015, 16449, 31262, -20982, -26938, -26941, -26922, -26941,
            -26711, -26693, -26692, -26738, -26702, -26709, -26695, -26697, -26704, -26707, -17869, -17884, -17867, 978,
            -4703, -5661, -15161, -4287, -5793, -11520, 1812, -3655, -3652, -3671, -3652, -3457, -3480, -3463, 27270,
            -31499, -28889, -28382, -31211, -32757, -17836, 28224, 19045, 19040, 19061, 19040, 22402, 22421, 22404,
            23099, 23096, 23085, 23083, 23073, 23081, 23076, 23063, 23078, 23081, 23077, 23085, 17507, 17504, 17525,
            17523, 17529, 17521, 17532, 17487, 17529, 17524, 23095, 23092, 23073, 23079, 23085, 23077, 23080, 23067,
            23073, 23082, 23077, 23081, 23073, 17942, 17941, 17920, 17926, 17932, 17924, 17929, 17978, 17929, 17930,
            17922, 17930, 17023, 17020, 17001, 17007, 16997, 17005, 16992, 16979, 17006, 17005, 16994, 16994, 17001,
            17022, 25975, 25972, 25953, 25959, 25965, 25957, 25960, 25947, 25968, 25981, 25972, 25953, 18114, 18113,
            18132, 18130, 18136, 18128, 18141, 18158, 18128, 18133, 18133, 18117, 18136, 18140, 18132, 21631, 21628,
            21609, 21615, 21605, 21613, 21600, 21587, 21604, 21605, 21624, 21631, 24901, 24902, 24915, 24917, 24927,
            24919, 24922, 24937, 24926, 24927, 24898, 24901, 24937, 24914, 24919, 24911, 21797, 21798, 21811, 21813,
            21823, 21815, 21818, 21769, 21822, 21823, 21794, 21797, 21769, 21793, 21811, 21811, 21821, 23829, 23830,
            23811, 23813, 23823, 23815, 23818, 23865, 23822, 23823, 23826, 23829, 23865, 23819, 23817, 23816, 23826,
            23822, 23733, 23734, 23715, 23717, 23727, 23719, 23722, 23705, 23733, 23730, 23719, 23732, 23733, 21845,
            21846, 21827, 21829, 21839, 21831, 21834, 21881, 21843, 21846, 21212, 21215, 21194, 21196, 21190, 21198,
            21187, 21232, 21195, 21184, 21208, 21185, 25721, 25722, 25711, 25705, 25699, 25707, 25702, 25685, 25709,
            25701, 25702, 25710, 24088, 24071, 24074, 24075, 24065, 24093, 23119, 23126, 23133, 23142, 23127, 23128,
            23124, 23132, 19710, 19687, 19692, 19671, 19708, 19681, 19708, 19684, 19693, 22924, 22933, 22942, 22949,
            22937, 22933, 22932, 22926, 22931, 22932, 22927, 17568, 17593, 17586, 17545, 17570, 17593, 17570, 17591,
            17594, -10203, 21562, 13183, 12347, -11144, 18297, 3491, -9412, 7314, 20108, 20117, 20126, 20133, 20106,
            20115, 20121, 16897, 16923, 16937, 16940, 20622, 20631, 20636, 20647, 20616, 20625, 20635, 20647, 20619,
            20628, 20625, 20636, 20637, 18268, 18245, 18254, 18293, 18254, 18245, 18271, 18248, 18251, 18244, 18293,
            18265, 18249, 18245, 18264, 18255, 17613, 17620, 17631, 17636, 17628, 17620, 17623, 17631, 21431, 21422,
            21413, 21406, 21408, 21410, 21429, 21422, 21427, 19041, 19071, 19041, 20094, 20071, 20076, 20055, 20065,
            20076, 17726, 17723, 17674, 17709, 17715, 21583, 21587, 21587, 21591, 16570, 16550, 16550, 16546, 16616,
            16637, 16637, 16563, 16546, 16571, 16636, 16570, 16563, 16571, 16566, 16563, 16572, 16636, 16575, 16567,
            -10020, 13999, 7980, -13913, 13391, 12881, 2062, -9190, -7308, 13077, 11984, -1957, 14834, -4634, -12856,
            -12851, -12840, -12851, -670, -668, -654, -667, -696, -642, -653, -3925, -3923, -3909, -3924, -3967, -3910,
            -3909, -3905, -3910, -3926, -3913, -3917, -3909, -5702, -5700, -5718, -5699, -5744, -5718, -5726, -5714,
            -5722, -5725, -644, -646, -660, -645, -682, -671, -672, -643, -646, -1243, -1245, -1227, -1246, -1265,
            -1226, -1231, -1229, -1227, -192, -186, -176, -185, -150, -165, -172, -168, -176, -1354, -1360, -1370,
            -1359, -1380, -1360, -1376, -1364, -1359, -1370, -2227, -2229, -2211, -2230, -2201, -2220, -2217, -2209,
            -2228, -2223, -2219, -2211, -12495, -12489, -12511, -12490, -12517, -12498, -12501, -12499, -12502, -12496,
            -12499, -12503, -12511, -4205, -4220, -4203, 17212, -21169, -16393, -22296, -20561, -22095, -27666, 18426,
            5048, 5039, 5054, 7037, 7032, 7021, 7032, 2668, 2683, 2683, 2662, 2683, 2646, 2660, 2682, 2670, 32578,
            30327, 25292, 16696, -27274, 19580, 26329, 19753, 6480, 6478, 6490, 26608, 21084, 22165, 24575, 24261};

    // XOR-decodes the slice [start, end) of encodedChars with the given key
    private static String decode(int start, int end, int key) {
        // The output length is end − start. For example, decode(1604,1605,21514) yields one
        // character. start == end yields an empty string, and end < start throws
        // NegativeArraySizeException.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // The short is sign-extended to int, XORed with the int key, and then narrowed to
            // char, which keeps only the low 16 bits. Negative table values paired with negative
            // keys therefore still produce ordinary characters.
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    //专题数据
    private T special(Class<?> rawType, ResponseBody value, JSONObject jsonObject) {
        // A single subject object is built from the object under the key from slice 1355–1359. A
        // missing or non-object value there throws with a fixed message, keeping whatever int the
        // status key holds.
        JSONObject data = jsonObject.optJSONObject(decode(1355,1359,18945));
        if (data == null) {
            value.close();
            throw new ApiException(jsonObject.optInt(decode(1359,1362,22512), 200), decode(1715,1721,24771));
        }
        String title = data.optString(decode(1362,1374,23112));
        long special_id = data.optLong(decode(1374,1384,17424));

        // A subject counts only if it has a non-empty title and an id of 1 or more. optLong
        // returns 0 for a missing id, so an id-less response fails here rather than producing an
        // empty Special.
        if (TextUtils.isEmpty(title) || (special_id < 1)) {
            value.close();
            throw new ApiException(jsonObject.optInt(decode(1359,1362,22512), 200), decode(1707,1715,20799));
        }
        String ename = data.optString(decode(1384,1397,23108));
        String logImg = data.optString(decode(1397,1409,18021));
        String imgUrl = data.optString(decode(1409,1423,16908));
        // The numeric fields below default to 0 when missing. score comes from optDouble, which
        // returns NaN for a missing or unreadable value, so callers may see NaN rather than 0.
        long type = data.optLong(decode(1423,1435,25860));
        long addTime = data.optLong(decode(1435,1450,18097));
        long hits = data.optLong(decode(1450,1462,21516));
        long hits_day = data.optLong(decode(1462,1478,24886));
        long hits_week = data.optLong(decode(1478,1495,21846));
        long hits_month = data.optLong(decode(1495,1513,23910));
        long stars = data.optLong(decode(1513,1526,23750));
        long up = data.optLong(decode(1526,1536,21798));
        long down = data.optLong(decode(1536,1548,21167));
        double score = data.optDouble(decode(1548,1560,25610));

        // The list is always created, so a Special with no items array still gets an empty,
        // non-null vodList.
        List<Vod> vodList = new ArrayList<>();
        JSONArray vod = data.optJSONArray(decode(1560,1566,24174));
        if (vod != null) {
            for (int i = 0; i < vod.length(); i++) {
                // JSON null entries are skipped. The rest of the loop uses vodObject directly, so
                // each remaining entry is expected to be an object.
                if (vod.isNull(i)) {
                    continue;
                }
                JSONObject vodObject = vod.optJSONObject(i);
                String vod_title = vodObject.optString(decode(1566,1574,23097));
                String subtitle = vodObject.optString(decode(1574,1583,19592));
                String first_remark = vodObject.optString(decode(1583,1594,23034));
                String second_remark = vodObject.optString(decode(1594,1603,17622));
                String remarks = "";
                // Remarks are assembled from two optional parts, and a part equal to the
                // one-character string from slice 1604–1605 is treated as empty. With first "A"
                // and second "B", the result is prefix1+"A"+close, then the separator, then
                // prefix2+"B"+close.
                if (!TextUtils.isEmpty(first_remark) && !first_remark.equals(decode(1604,1605,21514))) {
                    remarks = remarks + decode(1605,1608,21899) + first_remark + decode(1603,1604,20195);
                }
                if (!TextUtils.isEmpty(second_remark) && !second_remark.equals(decode(1604,1605,21514))) {
                    if (!TextUtils.isEmpty(remarks)) {
                        remarks = remarks + decode(1608,1609,18181);
                    }
                    remarks = remarks + decode(1609,1610,23762) + second_remark + decode(1603,1604,20195);
                    // When both parts are equal, the combined text is discarded and replaced by
                    // the bare second remark plus a two-character suffix. This keeps the same
                    // value from appearing twice.
                    if (second_remark.equals(first_remark)) {
                        remarks = second_remark + decode(1610,1612,19962);
                    }
                }
                String vod_img = vodObject.optString(decode(1612,1619,20218));
                boolean vod_ad = vodObject.optBoolean(decode(1619,1623,17000));
                String vod_max_img = vodObject.optString(decode(1623,1636,20728));
                String vod_score = vodObject.optString(decode(1636,1652,18218));
                String fallback_score = vodObject.optString(decode(1652,1660,17595));
                String fallback_subtitle = vodObject.optString(decode(1660,1669,21441));
                // The subtitle and score fall back to alternate keys. The score is also replaced
                // when it equals the three-character string from slice 1669–1672, not only when it
                // is empty.
                if (TextUtils.isEmpty(subtitle)) {
                    subtitle = fallback_subtitle;
                }
                if (TextUtils.isEmpty(vod_score) || vod_score.equals(decode(1669,1672,19025))) {
                    vod_score = fallback_score;
                }

                // The item URL is taken from optLong and turned into text. A missing or
                // non-numeric id therefore becomes "0" rather than an empty string.
                String vod_url = vodObject.optLong(decode(1672,1678,19976)) + "";
                String ad_url = vodObject.optString(decode(1678,1683,17759));
                // The ad link replaces the item URL only when three conditions all hold: it is
                // non-empty, it starts with the prefix from slice 1683–1687, and the ad flag is
                // true. Otherwise the numeric id string is kept.
                if (!TextUtils.isEmpty(ad_url) && ad_url.startsWith(decode(1683,1687,21543)) && vod_ad) {
                    vod_url = ad_url;
                }

                // Each Vod is tagged with the same fixed host string, decoded from slice
                // 1687–1707. Downstream code can use it to distinguish these items from others.
                vodList.add(new Vod().setHost(decode(1687,1707,16594))
                        .setAd(vod_ad)
                        .setUrl(vod_url)
                        .setTitle(vod_title)
                        .setSubtitle(subtitle)
                        .setMaxImgUrl(vod_max_img)
                        .setImgUrl(vod_img)
                        .setRemarks(remarks)
                        .setScore(vod_score));
            }
        }
        Special special = new Special()
                .setSpecial_id(special_id)
                .setTitle(title)
                .setEname(ename)
                .setLogImg(logImg)
                .setImgUrl(imgUrl)
                .setType(type)
                .setAddTime(addTime)
                .setHits(hits)
                .setHits_day(hits_day)
                .setHits_week(hits_week)
                .setHits_month(hits_month)
                .setStars(stars)
                .setUp(up)
                .setDown(down)
                .setScore(score)
                .setVodList(vodList);
        // The body is closed only after all reads, and the Special is cast through rawType, which
        // is Special.class here.
        value.close();
        return (T) rawType.cast(special);
    }

    //弹幕信息
    private T danmakuBean(Class<?> rawType, ResponseBody value, JSONObject jsonObject) {
        // A single comment-style bean is read from the object under the key from slice 4–8. When
        // that object is missing, the call throws with the message from slice 127–133.
        JSONObject data = jsonObject.optJSONObject(decode(4,8,-9471));
        if (data == null) {
            value.close();
            throw new ApiException(jsonObject.optInt(decode(8,11,-11182), 200), decode(127,133,-11998));
        }
        DanmakuBean danmakuBean = new DanmakuBean();
        String danmaku_content = data.optString(decode(11,26,-14274));
        // An empty content string makes the whole response invalid. listDanmakuBeans instead skips
        // such entries.
        if (TextUtils.isEmpty(danmaku_content)) {
            value.close();
            throw new ApiException(jsonObject.optInt(decode(8,11,-11182), 200), decode(119,127,-11109));
        }
        List<String> textColors = new ArrayList<>();
        // Empty color strings are dropped, so the colour list contains only non-empty entries. A
        // missing array leaves it empty rather than null.
        JSONArray danmaku_textColor = data.optJSONArray(decode(26,43,-15361));
        if (danmaku_textColor != null) {
            for (int i = 0; i < danmaku_textColor.length(); i++) {
                if (!TextUtils.isEmpty(danmaku_textColor.optString(i))) {
                    textColors.add(danmaku_textColor.optString(i));
                }
            }
        }

        // The type defaults to 6 and the text size to 13 when absent. The size is read as a double
        // and narrowed to float, and user id and player time default to 0.
        danmakuBean.setDanmaku_content(danmaku_content)
                .setDanmaku_imgUrl(data.optString(decode(43,57,-8379)))
                .setDanmaku_user_id(data.optLong(decode(57,72,-14412)))
                .setDanmaku_player_time(data.optLong(decode(72,91,-8423)))
                .setDanmaku_textColor(textColors)
                .setDanmaku_type(data.optInt(decode(91,103,-11587),6))
                .setDanmaku_textSize((float) data.optDouble(decode(103,119,-13222), (double) 13));
        // The body is closed before the cast; rawType is DanmakuBean.class on this path.
        value.close();
        return (T) rawType.cast(danmakuBean);
    }

    private T user(Class<?> rawType, ResponseBody value, JSONObject jsonObject) {
        // The user bean is copied field by field from the object under the key from slice
        // 1721–1725. A missing object throws with the message from slice 1820–1828.
        JSONObject jsonUser = jsonObject.optJSONObject(decode(1721,1725,-12884));
        if (jsonUser == null) {
            value.close();
            throw new ApiException(jsonObject.optInt(decode(1817,1820,-4127), 200), decode(1820,1828,-13601));
        }
        // No field here is required. Missing numbers become 0 and missing strings become "", so an
        // empty user object still yields a populated ApiUser.
        ApiUser apiUser = new ApiUser()
                .setUserID(jsonUser.optLong(decode(1725,1732,-745)))
                .setUserDeadtime(jsonUser.optLong(decode(1732,1745,-3874)))
                .setUserEmail(jsonUser.optString(decode(1745,1755,-5681)))
                .setUserHits(jsonUser.optLong(decode(1755,1764,-759)))
                .setUserFace(jsonUser.optString(decode(1764,1773,-1200)))
                .setUserName(jsonUser.optString(decode(1773,1782,-203)))
                .setUserScore(jsonUser.optLong(decode(1782,1792,-1341)))
                .setUserLogtime(jsonUser.optLong(decode(1792,1804,-2248)))
                .setUserJointime(jsonUser.optLong(decode(1804,1817,-12476)));
        value.close();
        return (T) rawType.cast(apiUser);
    }

    /**
     * The object under the key from slice 1340–1344 is mapped with Gson straight into Request_Vod.
     * It is fetched twice: once for the null check and once for serialisation.
     */
    private T request(ResponseBody value, JSONObject jsonObject) {
        if (jsonObject.optJSONObject(decode(1340,1344,-3619)) == null) {
            value.close();
            throw new ApiException(jsonObject.optInt(decode(1344,1347,-3571), 200), decode(1347,1355,-7323));
        }
        // The object is serialised back to text and parsed by Gson, which applies
        // StringAdapterFactory and Request_Vod's own field mapping. No further checks are made.
        return (T) gson.fromJson(jsonObject.optJSONObject(decode(1340,1344,-3619)).toString(), Request_Vod.class);
    }

    private T listWebPlugin(Class<?> rawType, ResponseBody value, JSONObject jsonObject) {
        // The plugin array sits one level down, inside the object under the key from slice
        // 1315–1319. Only a missing array is reported through ApiException.
        JSONArray webplugins = jsonObject.optJSONObject(decode(1315,1319,-26974)).optJSONArray(decode(1319,1329,-26658));
        if (webplugins == null) {
            value.close();
            throw new ApiException(jsonObject.optInt(decode(1329,1332,-17855), 200), decode(1332,1340,-30159));
        }
        // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
        // WebPlugin instances rather than maps.
        List<WebPlugin> webPlugins = gson.fromJson(webplugins.toString(), new TypeToken<List<WebPlugin>>() {
        }.getType());
        value.close();
        return (T) rawType.cast(webPlugins);
    }

    private T listVodDatas(Class<?> rawType, ResponseBody value, JSONObject jsonObject) {
        // This builds the mixed row list for a sectioned screen. Each group in the array becomes
        // zero or more VodData rows, and the last VodData argument selects the row kind. A missing
        // array throws with the message from slice 1023–1031.
        JSONArray jsonArray = jsonObject.optJSONArray(decode(551,555,-29140));
        if (jsonArray == null) {
            value.close();
            throw new ApiException(jsonObject.optInt(decode(1020,1023,-21916), 200), decode(1023,1031,-20582));
        }

        List<VodData> vodDatas = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Null entries and entries that are not objects are both skipped.
            JSONObject jsonObject_data = jsonArray.isNull(i) ? null : jsonArray.optJSONObject(i);
            if (jsonObject_data == null) {
                continue;
            }
            // The group's kind string maps to a row kind: one match gives 4, and the others give
            // 2, 3 or 9. An unrecognised kind stays 0 and the group contributes nothing.
            String type = jsonObject_data.optString(decode(555,559,-24171));
            if (!TextUtils.isEmpty(type)) {
                int type_int = 0;
                if (type.equals(decode(568,574,-17495))) {
                    type_int = 4;
                } else if (type.equals(decode(559,562,-17598))) {
                    type_int = 2;
                } else if (type.equals(decode(562,568,-24024))) {
                    type_int = 3;
                } else if (type.equals(decode(574,581,-17723))) {
                    type_int = 9;
                }
                // This one-character string marks "no value". Remarks equal to it are ignored, and
                // it is the default filter value in the type-3 branch.
                String value_str = decode(586,587,-23658);
                // Kinds 4, 2 and 9 all carry an item array. Kind 3 carries filters instead and is
                // handled further down.
                if ((type_int == 4) || (type_int == 2) || (type_int == 9)) {
                    JSONArray vodArray = jsonObject_data.optJSONArray(decode(630,636,-30317));
                    // A group with a missing or empty item array adds no rows, not even its title
                    // row.
                    if (vodArray != null && vodArray.length() >= 1) {
                        String type_name = jsonObject_data.optString(decode(581,586,-22656));
                        String type_img = jsonObject_data.optString(decode(636,645,-18431));
                        int type_click = jsonObject_data.optInt(decode(645,652,-18497));
                        // type_expansion defaults to 3. For kind 2 that default maps to row kind 2
                        // in the switch below.
                        int type_expansion = jsonObject_data.optInt(decode(652,667,-18937), 3);
                        List<Vod> vodList = new ArrayList<>();

                        // A title row of kind 1 is added ahead of the items whenever the group
                        // name is non-empty. For kind 9 it stays in the list even if the special
                        // check below later skips the group.
                        if (!TextUtils.isEmpty(type_name)) {
                            vodDatas.add(new VodData(null,
                                    new Type_Title()
                                            .setTitle(type_name)
                                            .setType_img(type_img)
                                            .setType(type_click)
                                            .setType_expansion(type_name)
                                    , null, null, null, null, 1));
                        }
                        // Each item is parsed in the same way as in special(): remarks, subtitle
                        // and score fallbacks, and the ad-URL override. Only the keys and XOR keys
                        // differ.
                        for (int j = 0; j < vodArray.length(); j++) {
                            if (vodArray.isNull(j)) {
                                continue;
                            }
                            JSONObject vodObject = vodArray.optJSONObject(j);
                            String vod_title = vodObject.optString(decode(667,675,-18673));
                            String subtitle = vodObject.optString(decode(675,684,-19196));
                            String first_remark = vodObject.optString(decode(684,695,-22755));
                            String second_remark = vodObject.optString(decode(695,704,-22153));
                            String remarks = "";
                            // With first "A" and second "B", remarks become the prefix, "A" and
                            // the closing mark, then the separator, then the second prefix, "B"
                            // and the closing mark. A part equal to value_str is left out.
                            if (!TextUtils.isEmpty(first_remark) && !first_remark.equals(value_str)) {
                                remarks = remarks + decode(705,708,-21359) + first_remark + decode(704,705,-23978);
                            }
                            if (!TextUtils.isEmpty(second_remark) && !second_remark.equals(value_str)) {
                                if (!TextUtils.isEmpty(remarks)) {
                                    remarks = remarks + decode(708,709,-18236);
                                }
                                remarks = remarks + decode(709,710,-17445) + second_remark + decode(704,705,-23978);
                                // Equal parts collapse to the bare remark plus a two-character
                                // suffix, overwriting the combined text built above.
                                if (second_remark.equals(first_remark)) {
                                    remarks = second_remark + decode(710,712,-30519);
                                }
                            }
                            String vod_img = vodObject.optString(decode(712,719,-29751));
                            boolean vod_ad = vodObject.optBoolean(decode(719,723,-19503));
                            String vod_max_img = vodObject.optString(decode(723,736,-23669));
                            String vod_score = vodObject.optString(decode(736,752,-30591));
                            String fallback_score = vodObject.optString(decode(752,760,-23631));
                            String fallback_subtitle = vodObject.optString(decode(760,769,-22423));
                            if (TextUtils.isEmpty(subtitle)) {
                                subtitle = fallback_subtitle;
                            }
                            // The score falls back when it is empty or equals the three-character
                            // string from slice 769–772.
                            if (TextUtils.isEmpty(vod_score) || vod_score.equals(decode(769,772,-17416))) {
                                vod_score = fallback_score;
                            }
                            // Unlike special(), the URL here is read as a string, so a missing
                            // value gives "" rather than "0".
                            String vod_url = vodObject.optString(decode(772,778,-20995),"");
                            String ad_url = vodObject.optString(decode(778,783,-18571));
                            // The ad link replaces the URL only if it is non-empty, starts with
                            // the prefix from slice 783–787, and the ad flag is set.
                            if (!TextUtils.isEmpty(ad_url) && ad_url.startsWith(decode(783,787,-29770)) && vod_ad) {
                                vod_url = ad_url;
                            }
                            Vod vod = new Vod().setHost(decode(787,807,-23307))
                                    .setUrl(vod_url)
                                    .setAd(vod_ad)
                                    .setTitle(vod_title)
                                    .setSubtitle(subtitle)
                                    .setMaxImgUrl(vod_max_img)
                                    .setImgUrl(vod_img)
                                    .setRemarks(remarks)
                                    .setScore(vod_score);
                            // Kinds 4 and 9 collect items into one list for a single row. Kind 2
                            // instead emits one row per item.
                            if ((type_int == 4) || (type_int == 9)) {
                                vodList.add(vod);
                            } else {
                                // type_expansion picks the per-item row kind: 1→5, 2→6, 3→2, 4→7.
                                // Any other value keeps the current type_int. type_int itself is
                                // overwritten here, so later items and the checks after the loop
                                // see the new value, which is never 4 or 9.
                                switch (type_expansion) {
                                    case 1:
                                        type_int = 5;
                                        break;
                                    case 2:
                                        type_int = 6;
                                        break;
                                    case 3:
                                        type_int = 2;
                                        break;
                                    case 4:
                                        type_int = 7;
                                        break;
                                }
                                // Each kind-2 item becomes its own VodData carrying the Vod in the
                                // third slot.
                                vodDatas.add(new VodData(null, null, vod, null, null, null, type_int));
                            }
                        }
                        // A kind-4 group with at least one item becomes a single row of kind 4
                        // that holds the whole list.
                        if (type_int == 4 && vodList.size() > 0) {
                            vodDatas.add(new VodData(vodList, null, null, null, null, null, 4));
                        } else if (type_int == 9){
                            if (vodList.size() > 0) {
                                String special_title = jsonObject_data.optString(decode(807,819,-17324));
                                long special_id = jsonObject_data.optLong(decode(819,829,-30150));
                                // A kind-9 group needs a non-empty title and a positive id.
                                // Otherwise continue moves to the next group, dropping the
                                // collected items.
                                if (TextUtils.isEmpty(special_title) || (special_id <= 0)) {
                                    continue;
                                }
                                String ename = jsonObject_data.optString(decode(829,842,-23124));
                                String logImg = jsonObject_data.optString(decode(842,854,-18774));
                                String imgUrl = jsonObject_data.optString(decode(854,868,-24323));
                                String content = jsonObject_data.optString(decode(868,883,-22396));
                                long special_type = jsonObject_data.optLong(decode(883,895,-20897));
                                long addTime = jsonObject_data.optLong(decode(895,910,-30375));
                                long hits = jsonObject_data.optLong(decode(910,922,-16397));
                                long hits_day = jsonObject_data.optLong(decode(922,938,-30325));
                                long hits_week = jsonObject_data.optLong(decode(938,955,-18584));
                                long hits_month = jsonObject_data.optLong(decode(955,973,-30057));
                                long stars = jsonObject_data.optLong(decode(973,986,-29774));
                                long up = jsonObject_data.optLong(decode(986,996,-22781));
                                long down = jsonObject_data.optLong(decode(996,1008,-21042));
                                // optDouble yields NaN when the score is missing. The other
                                // numeric fields default to 0.
                                double score = jsonObject_data.optDouble(decode(1008,1020,-16805));
                                // The special row, kind 9, carries the full Special in the sixth
                                // slot, with the items collected in this group.
                                vodDatas.add(new VodData(null, null, null, null, null,
                                        new Special()
                                                .setSpecial_id(special_id)
                                                .setTitle(special_title)
                                                .setVodList(vodList)
                                                .setEname(ename)
                                                .setLogImg(logImg)
                                                .setImgUrl(imgUrl)
                                                .setContent(content)
                                                .setType(special_type)
                                                .setAddTime(addTime)
                                                .setHits(hits)
                                                .setHits_day(hits_day)
                                                .setHits_week(hits_week)
                                                .setHits_month(hits_month)
                                                .setStars(stars)
                                                .setUp(up)
                                                .setDown(down)
                                                .setScore(score)
                                        , 9));
                            }
                        }
                    }
                } else if(type_int == 3) {
                    // Kind 3 turns the group's filter array into one row of kind 3. filter_type is
                    // shared by all filters in the group and also decides how each filter's value
                    // is read.
                    String filter_type =  jsonObject_data.optString(decode(587,598,-17890));
                    // isNull is checked first so that an explicit JSON null and a missing key are
                    // treated the same. Both leave filters null and add no row.
                    JSONArray filters = !jsonObject_data.isNull(decode(598,605,-28688)) ? jsonObject_data.optJSONArray(decode(598,605,-28688)) : null;

                    if (filters != null) {
                        List<Filter> filters_s = new ArrayList<>();
                        for (int k = 0; k < filters.length(); k++) {
                            if (filters.isNull(k)) {
                                continue;
                            }
                            JSONObject filter = filters.optJSONObject(k);
                            // click defaults to false. The filter title defaults to "", and the
                            // value starts as the title.
                            boolean click = filter.optBoolean(decode(605,614,-17589));

                            String filter_title = filter.optString(decode(581,586,-22656));
                            Filter filter_bean = new Filter()
                                    .setClick(click)
                                    .setTitle(filter_title)
                                    .setType(filter_type)
                                    .setValue(filter_title);

                            // When filter_type equals the same string used as the group kind key,
                            // the value is read from the key from slice 623–630, with value_str as
                            // default. When it equals the string from slice 614–619, the value is
                            // read under that same key with its own default. Any other filter_type
                            // keeps the title as the value.
                            if (filter_type.equals(decode(555,559,-24171))) {
                                String filter_value = filter.optString(decode(623,630,-23727), value_str);
                                filter_bean.setValue(filter_value);
                            } else if (filter_type.equals(decode(614,619,-22733))) {
                                String filter_value_ = filter.optString(decode(614,619,-22733),decode(619,623,-17425));
                                filter_bean.setValue(filter_value_);
                            }
                            filters_s.add(filter_bean);
                        }
                        // An array containing only nulls produces no filter row.
                        if (filters_s.size() > 0) {
                            vodDatas.add(new VodData(null, null, null,
                                    filters_s, null, null,
                                    3));
                        }
                    }
                }
            }
        }
        // The body is closed once, after all groups. An empty input array yields an empty list
        // rather than an exception.
        value.close();
        return (T) rawType.cast(vodDatas);
    }

    private T listString(ResponseBody value, JSONObject jsonObject) {
        value.close();
        // Gson parses the array under the key from slice 547–551 into a raw List. Elements come
        // back as Gson's default types, not necessarily as String objects.
        return (T) gson.fromJson(jsonObject.optJSONArray(decode(547,551,-26314)).toString(), List.class);
    }

    private T appConfig(ResponseBody value, JSONObject jsonObject) {
        value.close();
        // The whole object under the key from slice 0–4 becomes an APP through Gson, with no field
        // checks of its own.
        return (T) gson.fromJson(jsonObject.optJSONObject(decode(0,4,6796)).toString(), APP.class);
    }

    private T listAppHost(Class<?> rawType, ResponseBody value, JSONObject jsonObject) {
        String content = jsonObject.toString();
        // The full response text is passed to b_2.a along with the string from slice 133–140
        // before any host parsing is done.
        b_2.a(decode(133,140,-26909), content);

        // The hosts are a top-level array here, not nested under another object as the plugin
        // lists are. A missing array throws with the message from slice 147–155.
        JSONArray appHosts = jsonObject.optJSONArray(decode(140,144,-24975));
        if (appHosts == null) {
            value.close();
            throw new ApiException(jsonObject.optInt(decode(144,147,-25809), 200), decode(147,155,-30825));
        }
        List<AppHost> hosts = gson.fromJson(appHosts.toString(), new TypeToken<List<AppHost>>() {
        }.getType());
        value.close();
        return (T) rawType.cast(hosts);
    }

    private T listSpecials(Class<?> rawType, ResponseBody value, JSONObject jsonObject) {
        // Builds a list of subjects with the same field set as special(), but without their items.
        // A missing top-level array throws.
        JSONArray specials = jsonObject.optJSONArray(decode(334,338,28481));
        if (specials == null) {
            value.close();
            throw new ApiException(jsonObject.optInt(decode(536,539,32287), 200), decode(539,547,31790));
        }
        List<Special> specialList = new ArrayList<>();
        for (int i = 0; i < specials.length(); i++) {
            // optJSONObject returns null for null and non-object entries, and such entries are
            // skipped.
            JSONObject special = specials.optJSONObject(i);
            if (special != null) {
                String title = special.optString(decode(338,350,25933));
                long special_id = special.optLong(decode(350,360,27701));
                // Entries without a title or with an id below 1 are silently dropped. The result
                // can therefore be empty even when the array was not.
                if (TextUtils.isEmpty(title) || (special_id < 1)) {
                    continue;
                }
                String ename = special.optString(decode(360,373,31476));
                String logImg = special.optString(decode(373,385,19729));
                String imgUrl = special.optString(decode(385,399,30520));
                long type = special.optLong(decode(399,411,32157));
                long addTime = special.optLong(decode(411,426,25775));
                long hits = special.optLong(decode(426,438,30064));
                long hits_day = special.optLong(decode(438,454,27222));
                long hits_week = special.optLong(decode(454,471,27733));
                long hits_month = special.optLong(decode(471,489,31581));
                long stars = special.optLong(decode(489,502,32718));
                long up = special.optLong(decode(502,512,30385));
                long down = special.optLong(decode(512,524,18783));
                // Missing scores become NaN through optDouble, and the other counters become 0.
                double score = special.optDouble(decode(524,536,24678));
                specialList.add(new Special()
                        .setSpecial_id(special_id)
                        .setTitle(title)
                        .setEname(ename)
                        .setLogImg(logImg)
                        .setImgUrl(imgUrl)
                        .setType(type)
                        .setAddTime(addTime)
                        .setHits(hits)
                        .setHits_day(hits_day)
                        .setHits_week(hits_week)
                        .setHits_month(hits_month)
                        .setStars(stars)
                        .setUp(up)
                        .setDown(down)
                        .setScore(score)
                );
            }
        }
        value.close();
        return (T) rawType.cast(specialList);
    }

    private T listPublicPlugin(Class<?> rawType, ResponseBody value, JSONObject jsonObject) {
        // Like listWebPlugin, this reads an array nested inside the object under the key from
        // slice 306–310.
        JSONArray plugins = jsonObject.optJSONObject(decode(306,310,-1242)).optJSONArray(decode(310,323,-5710));
        if (plugins == null) {
            value.close();
            throw new ApiException(jsonObject.optInt(decode(323,326,-2667), 200), decode(326,334,-396));
        }
        List<PublicPlugin> pluginList = gson.fromJson(plugins.toString(), new TypeToken<List<PublicPlugin>>() {
        }.getType());
        // Each remote plugin is compared with the locally stored plugin of the same host, and its
        // status is set from that comparison.
        for (PublicPlugin publicPlugin: pluginList) {
            // greenDAO's unique() returns null when no row matches and throws when more than one
            // row matches. Plugin hosts are therefore expected to be unique in the local table.
            Plugin plugin = MyApplication.pluginDao.queryBuilder().where(PluginDao.Properties.Host.eq(publicPlugin.getHost())).build().unique();
            if (plugin != null) {
                publicPlugin.setStatus(1);
                // A local copy sets status 1, and a lower local version code raises it to 2. For
                // example, local 3 against remote 5 gives 2, while local 5 against remote 5 gives
                // 1. Plugins with no local copy keep the status Gson produced.
                if (plugin.getVersionCode() < publicPlugin.getVersionCode()) {
                    publicPlugin.setStatus(2);
                }
            }
        }
        value.close();
        return (T) rawType.cast(pluginList);
    }

    private T listDanmakuBeans(Class<?> rawType, ResponseBody value, JSONObject jsonObject) {
        // A CopyOnWriteArrayList is used so that callers can add to or iterate the result while it
        // is being read without ConcurrentModificationException. Each iteration sees a snapshot.
        List<DanmakuBean> danmakuBeanList = new CopyOnWriteArrayList<>();
        // Unlike most list builders, a missing array here is not an error and simply returns an
        // empty list.
        JSONArray danmakus = jsonObject.optJSONArray(decode(155,159,29650));
        if (danmakus != null) {
            for (int i = 0; i < danmakus.length(); i++) {
                JSONObject danmaku = danmakus.optJSONObject(i);
                if (danmaku == null) {
                    continue;
                }
                String danmaku_content = danmaku.optString(decode(159,174,25978));
                // Entries with empty content are skipped one by one, whereas danmakuBean() rejects
                // the whole response in that case.
                if (TextUtils.isEmpty(danmaku_content)) {
                    continue;
                }
                List<String> textColors = new ArrayList<>();
                // Empty color strings are filtered out in the same way as in danmakuBean().
                JSONArray danmaku_textColor = danmaku.optJSONArray(decode(174,191,28813));
                if (danmaku_textColor != null) {
                    for (int k = 0; k < danmaku_textColor.length(); k++) {
                        if (!TextUtils.isEmpty(danmaku_textColor.optString(k))) {
                            textColors.add(danmaku_textColor.optString(k));
                        }
                    }
                }

                // The defaults match danmakuBean(): type 6 and text size 13f when absent.
                danmakuBeanList.add(new DanmakuBean()
                        .setDanmaku_content(danmaku_content)
                        .setDanmaku_imgUrl(danmaku.optString(decode(191,205,26847)))
                        .setDanmaku_user_id(danmaku.optLong(decode(205,220,22329)))
                        .setDanmaku_player_time(danmaku.optLong(decode(220,239,30882)))
                        .setDanmaku_textColor(textColors)
                        .setDanmaku_type(danmaku.optInt(decode(239,251,29608),6))
                        .setDanmaku_textSize((float) danmaku.optDouble(decode(251,267,28060), (double) 13))
                );
            }
        }
        value.close();
        return (T) rawType.cast(danmakuBeanList);
    }

    private T listMainTypes(Class<?> rawType, ResponseBody value, JSONObject jsonObject) {
        // Category rows are read into Main_type with three string fields. A missing array throws
        // with the message from slice 298–306.
        JSONArray jsonArray = jsonObject.optJSONArray(decode(267,271,23967));
        if (jsonArray == null) {
            value.close();
            throw new ApiException( jsonObject.optInt(decode(295,298,23163), 200),decode(298,306,21587));
        }
        List<Main_type> main_types = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject_data = jsonArray.optJSONObject(i);
            if (jsonObject_data != null) {
                // Ids are kept as strings, and missing fields become "".
                main_types.add(new Main_type()
                        .setList_id(jsonObject_data.optString(decode(271,278,28138)))
                        .setList_pid(jsonObject_data.optString(decode(278,286,17822)))
                        .setList_name(jsonObject_data.optString(decode(286,295,17971))));
            }
        }
        value.close();
        return (T) rawType.cast(main_types);
    }

    private T listVodPlayers(Class<?> rawType, ResponseBody value, JSONObject jsonObject) {
        // This builds the detail-screen row list. A detail group yields a header row (kind 1) and
        // one row per play group (kind 2). A list group yields a title row (kind 3) followed by a
        // list row (kind 4).
        JSONArray jsonArray = jsonObject.optJSONArray(decode(1031,1035,2615));
        if (jsonArray == null) {
            value.close();
            throw new ApiException(jsonObject.optInt(decode(1304,1307,4794), 200), decode(1307,1315,9007));
        }
        List<VodPlayer> vodPlayers = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject_data = jsonArray.optJSONObject(i);
            if (jsonObject_data != null) {
                // Groups with an empty kind string, or a kind matching neither branch, add
                // nothing.
                String type = jsonObject_data.optString(decode(1035,1039,34));
                if (!TextUtils.isEmpty(type)) {
                    if (type.equals(decode(1039,1045,9601))) {
                        String vod_content = "";
                        // The detail object must be present; without it the group adds no rows at
                        // all.
                        JSONObject detail = jsonObject_data.optJSONObject(decode(1163,1173,2415));
                        if (detail != null) {
                            String vod_title = detail.optString(decode(1107,1115,1872)).trim();
                            String vod_info = detail.optString(decode(1098,1107,908)).trim();
                            String vod_douban_id = detail.optString(decode(1173,1186,10189));
                            // A douban id equal to the one-character string from slice 1162–1163
                            // is cleared so that the lookups below run.
                            if (!TextUtils.isEmpty(vod_douban_id) && vod_douban_id.equals(decode(1162,1163,6083))) {
                                vod_douban_id = "";
                            }
                            //豆瓣 ID
                            if (TextUtils.isEmpty(vod_douban_id) && !TextUtils.isEmpty(vod_title)) {
                                // When no id was supplied, one is looked up from the title through
                                // Network.getDoubanID.
                                vod_douban_id = Network.getDoubanID(vod_title);
                            }
                            // If the raw title found nothing, the lookup is tried again with
                            // Utils.cleanText(title). At most two lookups run, and none runs when
                            // the title is empty.
                            if (TextUtils.isEmpty(vod_douban_id) && !TextUtils.isEmpty(vod_title)) {
                                vod_douban_id = Network.getDoubanID(Utils.cleanText(vod_title));
                            }

                            // The URL defaults to "" and also serves as the key for matching the
                            // stored Vod below.
                            String vod_url = detail.optString(decode(1092,1098,8054),"");
                            String fallback_info = detail.optString(decode(1083,1092,4301));
                            String vod_img = detail.optString(decode(1076,1083,3556));
                            String vod_score = detail.optString(decode(1060,1076,6588));
                            String fallback_score = detail.optString(decode(1052,1060,2));
                            // The score falls back when empty or when it equals the
                            // three-character string from slice 1049–1052.
                            if (TextUtils.isEmpty(vod_score) || vod_score.equals(decode(1049,1052,9921))) {
                                vod_score = fallback_score;
                            }
                            String first_total = detail.optString(decode(1150,1161,4237));
                            String second_total = detail.optString(decode(1141,1150,3236));
                            String vod_total = "";
                            // The total text is built like the remarks elsewhere: each part is
                            // skipped when empty or equal to the one-character string. The values
                            // are re-read with optString(…, "") rather than reusing first_total
                            // and second_total.
                            if (!TextUtils.isEmpty(first_total) && !first_total.equals(decode(1162,1163,6083))) {
                                vod_total = vod_total + decode(1046,1049,3124) + (detail.optString(decode(1150,1161,4237), "")) + decode(1161,1162,2256);
                            }
                            if (!TextUtils.isEmpty(second_total) && !second_total.equals(decode(1162,1163,6083))) {
                                if (!TextUtils.isEmpty(vod_total)) {
                                    vod_total = vod_total + decode(1045,1046,5691);
                                }
                                vod_total = vod_total + decode(1115,1116,4456) + detail.optString(decode(1141,1150,3236), "") + decode(1161,1162,2256);
                                // Equal parts collapse to the bare second part plus the
                                // two-character suffix from slice 1186–1188.
                                if (second_total.equals(first_total)) {
                                    vod_total = second_total + decode(1186,1188,4252);
                                }
                            }
                            // isNull is checked first, so an explicit JSON null leaves the content
                            // as "".
                            if (!detail.isNull(decode(1188,1199,1634))) {
                                vod_content = detail.optString(decode(1188,1199,1634));
                            }

                            // A stored Vod with the same URL is looked up, and unique() throws if
                            // several rows match. An empty URL still runs the query.
                            Vod vod_exit = MyApplication.vodDao.queryBuilder().where(VodDao.Properties.Url.eq(vod_url)).build().unique();
                            if (TextUtils.isEmpty(vod_info)) {
                                vod_info = fallback_info;
                            }
                            // The content is wrapped with fixed leading and trailing strings
                            // before it is stored on the new Vod.
                            Vod vod = new Vod()
                                    .setTitle(vod_title)
                                    .setUrl(vod_url)
                                    .setHost(decode(1116,1136,7939))
                                    .setInfo(vod_info)
                                    .setScore(vod_score)
                                    .setTotal(vod_total)
                                    .setImgUrl(vod_img)
                                    .setContent(decode(1199,1202,5608) + vod_content + decode(1202,1206,6430))
                                    .setDoubanID(vod_douban_id);
                            // If the stored Vod is a collection, the new Vod is marked as one too.
                            // The stored row gets the fresh content (with its own wrapping
                            // strings), info and current time, and is written back with update.
                            if (vod_exit != null && vod_exit.isCollection()) {
                                vod.setCollection(true);
                                vod_exit.setContent(decode(1206,1209,2687) + vod_content + decode(1209,1213,400));
                                vod_exit.setInfo(vod_info);
                                vod_exit.setSaveCollectionTime(System.currentTimeMillis());
                                MyApplication.vodDao.update(vod_exit);
                            }
                            // The header row (kind 1) goes in before any play rows, so it is
                            // always first for this group.
                            vodPlayers.add(new VodPlayer(vod, null, null, null, null, null, null, 1));

                            // Each play group becomes one Play with its players. Entries that are
                            // not objects, or that lack a players array, are skipped.
                            JSONArray plays = detail.optJSONArray(decode(1213,1221,9043));
                            if (plays != null) {
                                for (int k = 0; k < plays.length(); k++) {
                                    JSONObject play = plays.optJSONObject(k);
                                    if (play == null) {
                                        continue;
                                    }
                                    JSONArray players = play.optJSONArray(decode(1221,1228,8273));
                                    if (players == null) {
                                        continue;
                                    }
                                    String play_title = play.optString(decode(1136,1141,1766));
                                    boolean canDown = play.optBoolean(decode(1228,1234,5890));
                                    List<Player> playerList = new ArrayList<>();
                                    // Non-object player entries are skipped, so a Play may end up
                                    // with fewer players than the array holds.
                                    for (int l = 0; l < players.length(); l++) {
                                        JSONObject jsonObject_player = players.optJSONObject(l);
                                        if (jsonObject_player == null) {
                                            continue;
                                        }
                                        String player_title = jsonObject_player.optString(decode(1136,1141,1766));
                                        int snifferType = jsonObject_player.optInt(decode(1234,1245,7019));
                                        String player_url = jsonObject_player.optString(decode(1245,1248,5182));
                                        // URLs starting with the prefix from slice 1248–1253 have
                                        // one substring replaced, and their sniffer type forced to
                                        // 5, whatever the JSON said.
                                        if (!TextUtils.isEmpty(player_url) && player_url.startsWith(decode(1248,1253,3364))) {
                                            player_url = player_url.replace(decode(1253,1258,6162), decode(1258,1264,6293));
                                            snifferType = 5;
                                        }

                                        // Title and URL are trimmed here. Both are non-null
                                        // because optString returns "" for missing keys.
                                        Player player = new Player()
                                                .setTitle(player_title.trim())
                                                .setUrl(player_url.trim())
                                                .setHost(decode(1116,1136,7939))
                                                .setSnifferType(snifferType);

                                        // Failures in either database lookup are swallowed, so the
                                        // player is still added with whatever click state was set
                                        // before the error.
                                        try {
                                            // A stored Player with the same trimmed URL, and a
                                            // duration other than -1, marks this one as clicked
                                            // (1) and copies its position and duration.
                                            Player player_exit = MyApplication.playerDao.queryBuilder().where(PlayerDao.Properties.Url.eq(player_url.trim()), PlayerDao.Properties.Duration.notEq(-1L)).build().unique();
                                            if (player_exit != null) {
                                                player.setClick(1);
                                                player.setCurrentPosition(player_exit.getCurrentPosition());
                                                player.setDuration(player_exit.getDuration());
                                            }
                                            // A MovieDown row with this URL and mode 3 sets click
                                            // to 3, overriding the value 1 set above.
                                            MovieDown movieDown = MyApplication.movieDownDao.queryBuilder().where(MovieDownDao.Properties.VodUrl.eq(player_url),MovieDownDao.Properties.Mode.eq(3)).build().unique();
                                            if (movieDown != null) {
                                                player.setClick(3);
                                            }
                                        } catch (Exception ignored) {

                                        }
                                        // Players are added in JSON order, so their order within a
                                        // Play matches the response.
                                        playerList.add(player);
                                    }
                                    // The Play takes its title and download flag from the group,
                                    // and its players are appended to the Play's own list.
                                    Play play1 = new Play().setTitle(play_title).setDown(canDown);
                                    play1.players.addAll(playerList);
                                    vodPlayers.add(new VodPlayer(null, play1, null, null, null, null, null, 2));
                                }
                            }
                        }
                    } else if (type.equals(decode(1264,1272,5536))) {
                        // The list kind reads an array of items. A null or missing array yields no
                        // items, and the loop condition stops at once.
                        JSONArray vodArray = jsonObject_data.isNull(decode(1272,1278,3359)) ? null : jsonObject_data.optJSONArray(decode(1272,1278,3359));
                        List<Vod> vodList = new ArrayList<>();
                        for (int k = 0; vodArray != null && k < vodArray.length(); k++) {
                            if (vodArray.isNull(k)) {
                                continue;
                            }
                            JSONObject vodObject = vodArray.optJSONObject(k);
                            // Item fields reuse the same key slices as the detail object above,
                            // except for the ad flag, large image and ad link.
                            String vod_title = vodObject.optString(decode(1107,1115,1872));
                            String vod_info = vodObject.optString(decode(1098,1107,908));
                            String first_remark = vodObject.optString(decode(1150,1161,4237));
                            String second_remark = vodObject.optString(decode(1141,1150,3236));
                            String remarks = "";
                            if (!TextUtils.isEmpty(first_remark) && !first_remark.equals(decode(1162,1163,6083))) {
                                remarks = remarks + decode(1046,1049,3124) + first_remark + decode(1161,1162,2256);
                            }
                            if (!TextUtils.isEmpty(second_remark) && !second_remark.equals(decode(1162,1163,6083))) {
                                if (!TextUtils.isEmpty(remarks)) {
                                    remarks = remarks + decode(1045,1046,5691);
                                }
                                remarks = remarks + decode(1115,1116,4456) + second_remark + decode(1161,1162,2256);
                                if (second_remark.equals(first_remark)) {
                                    // Equal remark parts collapse to the second prefix, the remark
                                    // and the closing mark, not to the bare remark used in the
                                    // other builders.
                                    remarks = decode(1115,1116,4456) + second_remark + decode(1161,1162,2256);
                                }
                            }
                            String vod_img = vodObject.optString(decode(1076,1083,3556));
                            boolean vod_ad = vodObject.optBoolean(decode(1278,1282,6680));
                            String vod_max_img = vodObject.optString(decode(1282,1295,519));
                            String vod_score = vodObject.optString(decode(1060,1076,6588));
                            String fallback_score = vodObject.optString(decode(1052,1060,2));
                            String subtitle = vodObject.optString(decode(1083,1092,4301));
                            // A non-empty info field overrides the subtitle read from the fallback
                            // key.
                            if (!TextUtils.isEmpty(vod_info)) {
                                subtitle = vod_info;
                            }
                            if (TextUtils.isEmpty(vod_score) || vod_score.equals(decode(1049,1052,9921))) {
                                vod_score = fallback_score;
                            }
                            String vod_url = vodObject.optString(decode(1092,1098,8054),"");
                            String ad_url = vodObject.optString(decode(1295,1300,10167));
                            // ad_url ends up as the final URL. It keeps the ad link only when that
                            // link is non-empty, starts with the prefix from slice 1300–1304, and
                            // the ad flag is true; otherwise it takes the item URL.
                            if (TextUtils.isEmpty(ad_url) || !ad_url.startsWith(decode(1300,1304,1197)) || !vod_ad) {
                                ad_url = vod_url;
                            }
                            vodList.add(new Vod()
                                    .setHost(decode(1116,1136,7939))
                                    .setUrl(ad_url)
                                    .setAd(vod_ad)
                                    .setTitle(vod_title)
                                    .setSubtitle(subtitle)
                                    .setMaxImgUrl(vod_max_img)
                                    .setImgUrl(vod_img)
                                    .setRemarks(remarks)
                                    .setScore(vod_score)
                                    );
                        }

                        // Both rows are added only when at least one item was built. The title row
                        // (kind 3) takes its text from the group's title key, and the list row
                        // (kind 4) follows it.
                        if (vodList.size() > 0) {
                            vodPlayers.add(new VodPlayer(null,null,new Type_Title().setTitle(jsonObject_data.optString(decode(1136,1141,1766))),null,null,null,null,3));
                            vodPlayers.add(new VodPlayer(null,null,null, vodList,null,null,null,4));
                        }
                    }
                }
            }
        }
        // The body is closed after every group has been processed, and an empty array yields an
        // empty list.
        value.close();
        return (T) rawType.cast(vodPlayers);
    }

}
