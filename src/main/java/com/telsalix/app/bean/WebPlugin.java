/*
 * Holds a web entry's title, url, subtitle and image url, with chained setters. The title and
 * subtitle getters turn null or empty into "", while getUrl falls back to a fixed address built by
 * decode.
 */
package com.telsalix.app.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class WebPlugin implements Serializable {

    private String title;
    private String url;
    private String subtitle;
    private String imgUrl;

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public String getUrl() {
        // When url is null or empty, builds the default from all 23 entries of encoded with key
        // 27378 instead of returning "".
        return TextUtils.isEmpty(url) ? decode(0, 23, 27378) : url;
    }

    public String getSubtitle() {
        return TextUtils.isEmpty(subtitle) ? "" : subtitle;
    }

    /**
     * Unlike the other getters, returns null when unset.
     */
    public String getImgUrl() {
        return imgUrl;
    }

    public WebPlugin setTitle(String title) {
        this.title = title;
        return this;
    }

    public WebPlugin setUrl(String url) {
        this.url = url;
        return this;
    }

    public WebPlugin setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public WebPlugin setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }
    private static short[] encoded = new short[]{
            27290, 27270, 27270, 27266, 27336, 27357, 27357, 27269, 27269, 27269, 27356, 27295,
            27287, 27291, 27288, 27271, 27274, 27291, 27283, 27356, 27281, 27293, 27295};
    // XOR-decodes the chars in [i, j) of encoded with key k
    private static String decode(int i, int j, int k) {
        // Output length is j - i. A j below i throws NegativeArraySizeException, and a j past 23
        // throws ArrayIndexOutOfBoundsException.
        char[] ret = new char[j - i];
        for (int l = 0; l < j - i; l++) {
            ret[l] = (char)(encoded[i + l] ^ k);
        }
        return new String(ret);
    }
}
