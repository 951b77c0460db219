/*
 * Carries share-prompt settings read from a JSONObject: four integer fields and seven string
 * fields. These are a subset of PromoConfig's fields, without type, flags, buttonText or footer.
 * fromJson is the only place that reads JSON. For each field it decodes a slice of encodedChars
 * with a field-specific key, passes the text through CryptoBox.decrypt, and reads the resulting
 * key with optInt or optString. The accessors are plain loads and stores, so the values keep
 * whatever JSON provided, including the 0 or empty-string defaults that appear when a key is
 * absent.
 */
package app.core;

import com.cloudinject.feature.ann.Dex2C;

import org.json.JSONObject;

import rxc.internal.operators.CryptoBox;

/**
 * 推广分享配置类
 * 用于存储和解析推广分享相关的配置信息，包括显示位置、时间、样式等
 */
@Dex2C
public class PromoShare {
    /**
     * Source text for the eleven keys that fromJson reads. The slices used run back to back from
     * index 0 to 336, each is used exactly once, and each is decoded with its own key. Editing an
     * entry therefore changes only the key its slice produces, and the matching field falls back
     * to its default.
     */
    private static short[] encodedChars = {
            29889, 29891, 29872, 29888, 29890, 29894, 29889, 29893, 29900, 29879, 29889, 29892, 29888, 29892, 29895, 29872,
            29895, 29874, 29892, 29872, 29877, 29892, 29893, 29901, 29895, 29878, 29894, 29879, 29889, 29901, 29890, 29873,
            26764, 26879, 26877, 26762, 26876, 26762, 26872, 26767, 26875, 26760, 26762, 26875, 26875, 26763, 26876, 26877,
            26761, 26761, 26762, 26762, 26879, 26876, 26752, 26765, 26753, 26767, 26764, 26766, 26766, 26761, 26879, 26766,
            28500, 28448, 28461, 28500, 28496, 28452, 28503, 28461, 28460, 28502, 28502, 28496, 28503, 28450, 28449, 28460,
            32296, 32290, 32290, 32337, 32341, 32339, 32289, 32342, 32296, 32295, 32289, 32289, 32339, 32296, 32294, 32339,
            25043, 25044, 25053, 25042, 25042, 24992, 24998, 24997, 24997, 25040, 25043, 25042, 24994, 25041, 25044, 24998,
            26627, 26741, 26638, 26625, 26739, 26737, 26638, 26631, 26738, 26638, 26627, 26741, 26628, 26624, 26639, 26638,
            26738, 26737, 26737, 26627, 26629, 26631, 26624, 26627, 26638, 26737, 26627, 26742, 26627, 26742, 26639, 26737,
            24986, 24991, 24986, 24984, 24991, 24987, 24985, 25065, 25064, 24991, 24989, 24978, 24978, 24978, 25068, 24989,
            25067, 24979, 24990, 24991, 25064, 25070, 24987, 24986, 24988, 24988, 25064, 24978, 25071, 24979, 25065, 25064,
            24989, 24985, 24991, 25071, 24978, 24978, 25064, 24990, 24984, 24988, 25071, 24984, 25068, 25071, 24991, 24985,
            16781, 16780, 16885, 16887, 16770, 16880, 16771, 16775, 16781, 16880, 16887, 16772, 16772, 16885, 16781, 16774,
            16773, 16881, 16885, 16768, 16885, 16781, 16880, 16770, 16881, 16771, 16781, 16773, 16772, 16773, 16775, 16880,
            30933, 30881, 30886, 30885, 30881, 30882, 30942, 30882, 30885, 30929, 30882, 30928, 30931, 30883, 30884, 30930,
            30885, 30883, 30886, 30934, 30935, 30933, 30886, 30943, 30886, 30883, 30881, 30883, 30934, 30886, 30884, 30942,
            25084, 25080, 24966, 25085, 24968, 24967, 24971, 24975, 24975, 25082, 24975, 24975, 24975, 25084, 24974, 24974,
            24967, 24970, 24968, 24974, 24973, 24969, 24974, 25082, 24968, 24969, 25080, 25087, 25084, 25085, 24975, 25083,
            25080, 24973, 24974, 25084, 25083, 24971, 24968, 24970, 25084, 25083, 24975, 25085, 24970, 25083, 25080, 24967,
            27001, 26891, 27004, 27005, 26889, 26891, 27003, 27002, 26894, 27006, 26892, 27006, 26891, 26888, 27005, 26891,
            26889, 27002, 27003, 27006, 26995, 26995, 26888, 26894, 26891, 27003, 26994, 26995, 27005, 27003, 26891, 26892
    };

    public static final int ACTION_OPEN = 1;
    public static final int ACTION_CLOSE = 2;
    public static final int ACTION_SHOW = 3;
    public static final int ACTION_SHARE = 4;

    private int position;       // 显示位置
    private int duration;       // 显示持续时间
    private int repeatCount;    // 重复显示次数
    private int displayCount;   // 显示次数
    private String color;       // 颜色设置
    private String imageUrl;    // 图片链接
    private String iconUrl;     // 图标链接
    private String buttonUrl;   // 按钮链接
    private String linkUrl;     // 跳转链接
    private String title;       // 标题
    private String message;     // 消息内容

    /**
     * 从JSON对象创建PromoShare实例
     * @param json JSON对象
     * @return PromoShare实例，如果json为null则返回null
     */
    public static PromoShare fromJson(JSONObject json) {
        // A null input returns null, not an empty object, so callers must check before reading any
        // getter.
        if (json == null) {
            return null;
        }
        // A fresh instance is filled only through setters, and each of the eleven fields is set
        // exactly once below.
        PromoShare promoShare = new PromoShare();
        // optInt yields 0 when the key is missing or its value is not numeric, so position and the
        // other integers default to 0 instead of throwing.
        promoShare.setPosition(json.optInt(CryptoBox.decrypt(decode(0, 32, 29940))));          // 设置位置
        promoShare.setDuration(json.optInt(CryptoBox.decrypt(decode(32, 64, 26809))));        // 设置持续时间
        // optString yields an empty string for an absent key; the color is kept as text and is not
        // parsed here.
        promoShare.setColor(json.optString(CryptoBox.decrypt(decode(64, 80, 28437))));        // 设置颜色
        promoShare.setTitle(json.optString(CryptoBox.decrypt(decode(80, 96, 32272))));        // 设置标题
        promoShare.setMessage(json.optString(CryptoBox.decrypt(decode(96, 112, 25060))));     // 设置消息内容
        promoShare.setButtonUrl(json.optString(CryptoBox.decrypt(decode(112, 144, 26679))));   // 设置按钮链接
        // displayCount and repeatCount each read a 48-entry slice, [144, 192) and [256, 304).
        // decode sizes its buffer from the bounds, so the longer keys need no special handling.
        promoShare.setDisplayCount(json.optInt(CryptoBox.decrypt(decode(144, 192, 25002))));  // 设置显示次数
        promoShare.setIconUrl(json.optString(CryptoBox.decrypt(decode(192, 224, 16820))));    // 设置图标链接
        promoShare.setImageUrl(json.optString(CryptoBox.decrypt(decode(224, 256, 30951))));   // 设置图片链接
        promoShare.setRepeatCount(json.optInt(CryptoBox.decrypt(decode(256, 304, 25022)))); // 设置重复次数
        promoShare.setLinkUrl(json.optString(CryptoBox.decrypt(decode(304, 336, 26954))));    // 设置跳转链接
        // The order of the setter calls has no effect, because each reads a distinct key and
        // writes a distinct field.
        return promoShare;
    }

    /**
     * 获取按钮链接
     * @return 按钮链接
     */
    public String getButtonUrl() {
        return buttonUrl;
    }

    /**
     * 设置按钮链接
     * @param buttonUrl 按钮链接
     */
    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

    /**
     * 获取显示次数
     * @return 显示次数
     */
    public int getDisplayCount() {
        return displayCount;
    }

    /**
     * 设置显示次数
     * @param displayCount 显示次数
     */
    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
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

    // 将 encodedChars 中 [startIndex, endIndex) 的值与 decodeKey 异或还原为字符串
    private static String decode(int startIndex, int endIndex, int decodeKey) {
        char[] decodedChars = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; ++i) {
            // Each short is widened to int, XORed with decodeKey, and cast to char, which keeps
            // the low 16 bits and so produces one UTF-16 unit per entry.
            decodedChars[i] = ((char) (encodedChars[startIndex + i] ^ decodeKey));
        }
        // A new String is returned on every call with no caching, so each fromJson call repeats
        // all eleven decodes.
        return new String(decodedChars);
    }
}
