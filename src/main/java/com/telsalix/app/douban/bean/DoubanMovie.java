/*
 * Holds the display fields of one movie entry as plain strings, score and remarks included, so a
 * list row can bind them without parsing. Every getter maps null or empty to "", so callers need
 * no null checks. Setters return this, so a record can be built in one chained expression.
 */
package com.telsalix.app.douban.bean;

import android.text.TextUtils;

public class DoubanMovie {

    private String imgUrl;
    private String score;
    private String remarks;
    private String title;
    private String subtitle;

    public String getImgUrl() {
        return TextUtils.isEmpty(imgUrl) ? "" : imgUrl;
    }

    public DoubanMovie setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public String getScore() {
        return TextUtils.isEmpty(score) ? "" : score;
    }

    public DoubanMovie setScore(String score) {
        this.score = score;
        return this;
    }

    public String getRemarks() {
        return TextUtils.isEmpty(remarks) ? "" : remarks;
    }

    public DoubanMovie setRemarks(String remarks) {
        this.remarks = remarks;
        return this;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public DoubanMovie setTitle(String title) {
        this.title = title;
        return this;
    }

    public DoubanMovie setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public String getSubtitle() {
        return TextUtils.isEmpty(subtitle) ? "" : subtitle;
    }
}
