/*
 * Holds one link entry parsed from a JSONObject: a URL, a label and two integer timings. fromJson
 * rebuilds each key from a slice of the shared encodedChars table with decode, runs it through
 * CryptoBox.decrypt, and reads it with optString or optInt. The getters and setters only store and
 * return values, with no checks linking the fields.
 */
package app.core;

import com.cloudinject.feature.ann.Dex2C;

import org.json.JSONObject;

import rxc.internal.operators.CryptoBox;

/**
 * 促销链接类，用于保存推广链接信息
 * 包含链接URL、秒数、延迟、标签等属性
 */
@Dex2C
public class PromoLink {
    // 解码用的字符数组
    private static short[] encodedChars = {
            16871, 16791, 16869, 16787, 16789, 16788, 16791, 16784, 16872, 16866, 16869, 16872, 16873, 16787, 16787, 16871,
            31520, 31578, 31521, 31524, 31527, 31523, 31574, 31521, 31572, 31574, 31524, 31573, 31573, 31527, 31574, 31578,
            17125, 17127, 17044, 17124, 17126, 17122, 17125, 17121, 17128, 17043, 17125, 17120, 17124, 17120, 17123, 17044,
            17123, 17046, 17120, 17044, 17041, 17120, 17121, 17129, 17123, 17042, 17122, 17043, 17125, 17129, 17126, 17045,
            30004, 30009, 30012, 30015, 30005, 30031, 30009, 30028, 30024, 30028, 30009, 30013, 30010, 30005, 30010, 30012,
            30014, 30005, 30010, 30011, 30005, 30012, 30008, 30015, 30008, 30012, 30027, 30015, 30015, 30024, 30011, 30005
    };
    public static final int ACTION_OPEN = 1;
    public static final int ACTION_CLOSE = 2;
    public static final int ACTION_SHOW = 3;
    public static final int ACTION_SHARE = 4;

    private String label; // 链接标签
    private String url; // 链接地址
    private int second; // 秒数
    private int delay; // 延迟

    /**
     * 获取秒数
     */
    public int getSecond() {
        return second;
    }

    /**
     * 设置秒数
     */
    public void setSecond(int second) {
        this.second = second;
    }

    /**
     * 获取链接地址
     */
    public String getUrl() {
        return url;
    }

    /**
     * 设置链接地址
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 获取延迟
     */
    public int getDelay() {
        return delay;
    }

    /**
     * 设置延迟
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * 获取链接标签
     */
    public String getLabel() {
        return label;
    }

    /**
     * 设置链接标签
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 从JSON对象创建PromoLink实例
     * @param json JSON对象，包含链接相关信息
     * @return PromoLink实例，如果json为null则返回null
     */
    public static PromoLink fromJson(JSONObject json) {
        // A null input returns null rather than an empty link, so callers must test the result
        // before use.
        if (json == null) {
            return null;
        }
        PromoLink promoLink = new PromoLink();
        // The four keys use the abutting slices [0, 16), [16, 32), [32, 64) and [64, 96), each
        // with its own XOR key. An absent URL or label comes back as an empty string.
        promoLink.setUrl(json.optString(CryptoBox.decrypt(decode(0, 16, 16849))));
        promoLink.setSecond(json.optInt(CryptoBox.decrypt(decode(16, 32, 31586))));
        // second and delay are read independently. optInt gives 0 when a key is missing or
        // non-numeric, and nothing here relates the two values or rejects negative ones.
        promoLink.setDelay(json.optInt(CryptoBox.decrypt(decode(32, 64, 17104))));
        promoLink.setLabel(json.optString(CryptoBox.decrypt(decode(64, 96, 29965))));
        return promoLink;
    }

    /**
     * 解码字符串
     * @param startIndex 起始索引
     * @param endIndex 结束索引
     * @param decodeKey 解码密钥
     * @return 解码后的字符串
     */
    private static String decode(int startIndex, int endIndex, int decodeKey) {
        // The buffer length comes from the bounds; for example, [32, 64) gives 32 chars. Bounds
        // outside encodedChars throw ArrayIndexOutOfBoundsException.
        char[] decodedChars = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; ++i) {
            // The XOR result is cast to char, keeping its low 16 bits, so each table entry yields
            // one UTF-16 unit.
            decodedChars[i] = ((char) (encodedChars[startIndex + i] ^ decodeKey));
        }
        return new String(decodedChars);
    }
}
