/*
 * Describes one playable source: a display name, a URL, an optional tag, a selected flag and an
 * optional map of request headers. toString returns the raw name, so the object can be shown
 * directly wherever a view calls toString. getHeaders edits the stored map in place before
 * returning it, so reading the headers has side effects on this object.
 */
package com.telsalix.app.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwitchVideoModel {
    /**
     * Character data kept as shorts; decodeChars rebuilds strings from slices of it at run time.
     */
    private static short[] encodedChars = {-23275, -23267, -23279, -23278, -23283, -23296, -23279, -23271, -23257, -23288, -23276, -23271, -23295, -23267, -23286, -18132, -18166, -18148, -18165, -18092, -18120, -18146, -18148, -18153, -18163, -30082, -30110, -30110, -30106, -30152, -30089, -30095, -30093, -30088, -30110};

    /**
     * Builds characters from encodedChars[offset] up to, but not including, encodedChars[count],
     * XORing each one with deTag. Because count is an end index, decodeChars(0, 15, t) yields 15
     * characters, and offset must not exceed count or the array size turns negative.
     */
    private static String decodeChars(int offset, int count, int deTag) {
        char[] decodedArray = new char[count - offset];
        for (int i = 0; i < count - offset; i++) {
            decodedArray[i] = (char) (encodedChars[offset + i] ^ deTag);
        }
        return new String(decodedArray);
    }

    private String name;
    private String url;
    private String tag;
    private HashMap<String, String> headers;
    private boolean isClick = false;

    public SwitchVideoModel(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public SwitchVideoModel(String name, String url, String tag) {
        this.name = name;
        this.url = url;
        this.tag = tag;
    }

    public SwitchVideoModel setClick(boolean click) {
        isClick = click;
        return this;
    }

    public boolean isClick() {
        return isClick;
    }

    public SwitchVideoModel setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return !TextUtils.isEmpty(name) ? name : "";
    }

    public SwitchVideoModel setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return !TextUtils.isEmpty(url) ? url : "";
    }

    public SwitchVideoModel setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getTag() {
        return !TextUtils.isEmpty(tag) ? tag : "";
    }

    public SwitchVideoModel setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public HashMap<String, String> getHeaders() {
        // Only a non-empty map is changed. A null or empty map is returned as is, without the
        // added entry.
        if (headers != null && headers.size() > 0) {
            // Matching keys are collected first and removed after the loop, because removing from
            // a HashMap while iterating its entrySet would throw ConcurrentModificationException.
            List<String> delList = new ArrayList<>();
            for (Map.Entry<String, String> data : headers.entrySet()) {
                if (data.getKey().startsWith(decodeChars(0, 15, -23176))) {
                    delList.add(data.getKey());
                }
            }
            for (String key : delList) {
                headers.remove(key);
            }
            // The entry is added only when absent, so a value the caller already set is kept. The
            // added value comes from System.getProperty and is null if that property is unset.
            if (!headers.containsKey(decodeChars(15, 25, -18055))) {
                headers.put(decodeChars(15, 25, -18055), System.getProperty(decodeChars(25, 35, -30186)));
            }
        }
        return headers;
    }

    @Override
    public String toString() {
        // Returns the raw name, which may be null, unlike getName.
        return name;
    }
}
