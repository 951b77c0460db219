/*
 * Builds a flat promotion-settings object from a JSONObject, holding six integer values and nine
 * string values. fromJson is the only method here that reads JSON. For each field it rebuilds the
 * lookup key from its own slice of the shared encodedChars table with decode, passes that text
 * through CryptoBox.decrypt, and reads the result with optInt or optString. All other members are
 * plain get/set pairs with no validation and no derived state, so the object holds exactly what
 * was read or later set. decode depends only on static data and its arguments, so fromJson needs
 * no instance state before it runs.
 */
package app.core;

import com.cloudinject.feature.ann.Dex2C;

import org.json.JSONObject;

import rxc.internal.operators.CryptoBox;

/**
 * 推广配置数据类
 * 包含从JSON解析出的各种参数和属性
 */
@Dex2C
public class PromoConfig {
    /**
     * Source text for every JSON key that fromJson looks up. Each key has its own slice, and the
     * slices used run back to back from index 0 with lengths of 16, 32 or 48; for example, [96,
     * 112) has 16 entries. Changing an entry or a slice bound changes the key that is looked up,
     * and the affected field would then quietly get its default instead of the JSON value.
     */
    private static short[] encodedChars = {5096, 5023, 5019, 5091, 5096, 5103, 5019, 5099, 5103, 5102, 5022, 5022, 5097, 5090, 5102, 5097, 5102, 5017, 5096,
            5101, 5103, 5091, 5091, 5097, 5098, 5098, 5097, 5097, 5097, 5103, 5099, 5096, 1562, 1641, 1643, 1564, 1642, 1564, 1646, 1561, 1645,
            1566, 1564, 1645, 1645, 1565, 1642, 1643, 1567, 1567, 1564, 1564, 1641, 1642, 1558, 1563, 1559, 1561, 1562, 1560, 1560, 1567, 1641, 1560,
            2296, 2300, 2291, 2185, 2301, 2290, 2301, 2185, 2191, 2301, 2291, 2190, 2184, 2301, 2185, 2301, 2297, 2302, 2301, 2291, 2191, 2299, 2191,
            2291, 2187, 2298, 2185, 2297, 2302, 2303, 2296, 2302, 4688, 4698, 4698, 4649, 4653, 4651, 4697, 4654, 4688, 4703, 4697, 4697, 4651,
            4688, 4702, 4651, 3232, 3239, 3246, 3233, 3233, 3283, 3285, 3286, 3286, 3235, 3232, 3233, 3281, 3234, 3239, 3285, 5993, 5919, 5988,
            5995, 5913, 5915, 5988, 5997, 5912, 5988, 5993, 5919, 5998, 5994, 5989, 5988, 5912, 5915, 5915, 5993, 5999, 5997, 5994, 5993, 5988,
            5915, 5993, 5916, 5993, 5916, 5989, 5915, 5262, 5259, 5262, 5260, 5259, 5263, 5261, 5373, 5372, 5259, 5257, 5254, 5254, 5254, 5368,
            5257, 5375, 5255, 5258, 5259, 5372, 5370, 5263, 5262, 5256, 5256, 5372, 5254, 5371, 5255, 5373, 5372, 5257, 5261, 5259, 5371, 5254,
            5254, 5372, 5258, 5260, 5256, 5371, 5260, 5368, 5371, 5259, 5261, 10052, 10053, 10044, 10046, 10059, 10041, 10058, 10062, 10052, 10041,
            10046, 10061, 10061, 10044, 10052, 10063, 10060, 10040, 10044, 10057, 10044, 10052, 10041, 10059, 10040, 10058, 10052, 10060, 10061,
            10060, 10062, 10041, 8033, 7957, 7954, 7953, 7957, 7958, 8042, 7958, 7953, 8037, 7958, 8036, 8039, 7959, 7952, 8038, 7953, 7959, 7954,
            8034, 8035, 8033, 7954, 8043, 7954, 7959, 7957, 7959, 8034, 7954, 7952, 8042, 2774, 2770, 2732, 2775, 2722, 2733, 2721, 2725, 2725, 2768,
            2725, 2725, 2725, 2774, 2724, 2724, 2733, 2720, 2722, 2724, 2727, 2723, 2724, 2768, 2722, 2723, 2770, 2773, 2774, 2775, 2725, 2769, 2770,
            2727, 2724, 2774, 2769, 2721, 2722, 2720, 2774, 2769, 2725, 2775, 2720, 2769, 2770, 2733, 8463, 8573, 8458, 8459, 8575, 8573, 8461,
            8460, 8568, 8456, 8570, 8456, 8573, 8574, 8459, 8573, 8575, 8460, 8461, 8456, 8453, 8453, 8574, 8568, 8573, 8461, 8452, 8453, 8459,
            8461, 8573, 8570, 8339, 8419, 8341, 8349, 8419, 8339, 8416, 8337, 8420, 8423, 8423, 8338, 8420, 8420, 8339, 8342, 8419, 8341, 8417,
            8416, 8420, 8339, 8422, 8419, 8417, 8342, 8336, 8339, 8422, 8420, 8349, 8419, 6400, 6402, 6513, 6401, 6403, 6407, 6400, 6404, 6413,
            6518, 6400, 6405, 6401, 6405, 6406, 6513, 6406, 6515, 6405, 6513, 6516, 6405, 6404, 6412, 6406, 6519, 6407, 6518, 6400, 6412, 6403,
            6512, 5973, 5921, 5932, 5973, 5969, 5925, 5974, 5932, 5933, 5975, 5975, 5969, 5974, 5923, 5920, 5933, 10077, 10026, 10023, 10029,
            10025, 10074, 10025, 10075, 10024, 10076, 10076, 10022, 10031, 10077, 10074, 10026, 10075, 10028, 10025, 10024, 10078, 10030, 10073,
            10029, 10077, 10030, 10078, 10075, 10077, 10073, 10024, 10078 };
    private int type;            // 配置类型
    private int position;        // 显示位置
    private int duration;        // 持续时间
    private String color;        // 颜色设置
    private String imageUrl;     // 图片链接
    private String buttonText;   // 按钮文本
    private String buttonUrl;    // 按钮链接
    private int displayCount;    // 显示次数
    private int repeatCount;     // 重复显示次数
    private String iconUrl;      // 图标链接
    private String linkUrl;      // 链接地址
    private int flags;           // 标志位
    private String footer;       // 底部信息
    private String title;        // 标题
    private String message;      // 消息内容

    /**
     * 静态工厂方法，从JSON对象创建PromoConfig实例
     * @param jsonObject 包含配置信息的JSON对象
     * @return 新创建的PromoConfig实例，如果jsonObject为null则返回null
     */
    public static PromoConfig fromJson(JSONObject jsonObject) {
        // A null input returns null, not an empty config, so callers must check the result before
        // calling any getter.
        if (jsonObject == null) {
            return null;
        }

        // The object is filled only through setters on a fresh instance; each field below is set
        // exactly once.
        PromoConfig config = new PromoConfig();
        // Every line follows the same pattern: decode a slice with its own XOR key, run the text
        // through CryptoBox.decrypt, then look up the result. optInt returns 0 when the key is
        // absent or its value is not numeric, so a missing entry never throws.
        config.setType(jsonObject.optInt(CryptoBox.decrypt(decode(0, 32, 5082))));
        config.setDuration(jsonObject.optInt(CryptoBox.decrypt(decode(32, 64, 1583))));
        config.setFlags(jsonObject.optInt(CryptoBox.decrypt(decode(64, 96, 2250))));
        // optString returns an empty string for an absent key, so title and the other string
        // fields do not come back null just because their key is missing.
        config.setTitle(jsonObject.optString(CryptoBox.decrypt(decode(96, 112, 4712))));
        config.setMessage(jsonObject.optString(CryptoBox.decrypt(decode(112, 128, 3223))));
        config.setButtonUrl(jsonObject.optString(CryptoBox.decrypt(decode(128, 160, 5981))));
        // The displayCount key comes from a 48-entry slice, [160, 208), as does repeatCount's at
        // [272, 320). decode sizes its buffer from the bounds, so no separate length is passed.
        config.setDisplayCount(jsonObject.optInt(CryptoBox.decrypt(decode(160, 208, 5310))));
        config.setIconUrl(jsonObject.optString(CryptoBox.decrypt(decode(208, 240, 10109))));
        config.setImageUrl(jsonObject.optString(CryptoBox.decrypt(decode(240, 272, 8019))));
        config.setRepeatCount(jsonObject.optInt(CryptoBox.decrypt(decode(272, 320, 2708))));
        config.setLinkUrl(jsonObject.optString(CryptoBox.decrypt(decode(320, 352, 8508))));
        config.setButtonText(jsonObject.optString(CryptoBox.decrypt(decode(352, 384, 8357))));
        config.setPosition(jsonObject.optInt(CryptoBox.decrypt(decode(384, 416, 6453))));
        // color is read as text, not as a number, so whatever format the JSON holds is kept as-is
        // for the code that uses it to interpret.
        config.setColor(jsonObject.optString(CryptoBox.decrypt(decode(416, 432, 5908))));
        config.setFooter(jsonObject.optString(CryptoBox.decrypt(decode(432, 464, 10015))));
        // The order of the setter calls above has no effect, because each reads a different key
        // and writes a different field.
        return config;
    }

    public static final int ACTION_SHARE = 4;

    public static final int MODE_ONCE = 1;
    public static final int MODE_LOOP = 2;

    public static final int STAGE_ONE = 3;
    public static final int STAGE_TWO = 3;
    public static final int PRIORITY_NORMAL = 4;
    public static final int PRIORITY_HIGH = 5;

    public static final int ACTION_OPEN = 1;
    public static final int ACTION_CLOSE = 2;
    public static final int SIZE_LARGE = 6;

    public int getType() {
        return type;
    }

    /**
     * Like every setter in this class, it stores the argument unchanged with no range check, so
     * zero, negative or defaulted values from fromJson pass straight through.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getColor() {
        return color;
    }

    /**
     * Null is accepted and stored here, even though fromJson itself passes an empty string when
     * the key is absent.
     */
    public void setColor(String color) {
        this.color = color;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

    public int getDisplayCount() {
        return displayCount;
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    // 将 encodedChars 中 [startIndex, endIndex) 的值与 key 异或还原为字符串
    private static String decode(int startIndex, int endIndex, int key) {
        // The output length is endIndex - startIndex; for example, decode(0, 32, 5082) yields 32
        // chars. Bounds outside encodedChars make the loop throw ArrayIndexOutOfBoundsException,
        // and equal bounds give an empty string.
        char[] decodedChars = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; ++i) {
            // The short is widened to int and XORed with the key, and the char cast keeps the low
            // 16 bits, so each table entry becomes exactly one UTF-16 unit.
            decodedChars[i] = ((char) (encodedChars[startIndex + i] ^ key));
        }
        // A new String is built on every call and nothing is cached, so each fromJson call repeats
        // all fifteen decodes.
        return new String(decodedChars);
    }
}
