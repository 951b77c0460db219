/*
 * Describes one video link with image, title, url and length strings, plus a click flag. String
 * getters turn null or empty into "" and every setter returns this, so a record can be built in
 * one chained expression.
 */
package com.telsalix.app.douban.bean;

import android.text.TextUtils;

public class DoubanVideo {

    /**
     * Starts false and changes only through setClick.
     */
    private boolean click;
    private String imgUrl;
    private String title;
    private String url;
    private String length;

    public String getImgUrl() {
        return TextUtils.isEmpty(imgUrl) ? "" : imgUrl;
    }

    public DoubanVideo setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public DoubanVideo setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getUrl() {
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public DoubanVideo setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getLength() {
        return TextUtils.isEmpty(length) ? "" : length;
    }

    public DoubanVideo setLength(String length) {
        this.length = length;
        return this;
    }

    public boolean isClick() {
        return click;
    }

    public DoubanVideo setClick(boolean click) {
        this.click = click;
        return this;
    }
}
