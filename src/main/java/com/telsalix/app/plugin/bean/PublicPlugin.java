/*
 * Non-persisted plugin description with image URL, title, version code, host, content URL and
 * status. Its string getters return "" for null or empty values, and every setter returns this for
 * chaining.
 */
package com.telsalix.app.plugin.bean;

import android.text.TextUtils;

public class PublicPlugin {
    private String imgUrl;
    private String title;
    /**
     * Starts at 1 unless set, the same default Plugin uses.
     */
    private int versionCode = 1;
    private String host;
    private String contentUrl;
    /**
     * Starts at 0 unless set; no meaning is given to its values here.
     */
    private int status = 0;

    public String getContentUrl() {
        // TextUtils.isEmpty treats null and "" alike, so callers can concatenate or compare
        // without null checks.
        return TextUtils.isEmpty(contentUrl) ? "" : contentUrl;
    }

    public String getHost() {
        return TextUtils.isEmpty(host) ? "" : host;
    }

    public String getImgUrl() {
        return TextUtils.isEmpty(imgUrl) ? "" : imgUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public PublicPlugin setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
        return this;
    }

    public PublicPlugin setHost(String host) {
        this.host = host;
        return this;
    }

    public PublicPlugin setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public PublicPlugin setStatus(int status) {
        this.status = status;
        return this;
    }

    public PublicPlugin setTitle(String title) {
        this.title = title;
        return this;
    }

    public PublicPlugin setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }
}
