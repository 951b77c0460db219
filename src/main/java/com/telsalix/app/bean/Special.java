/*
 * Holds one special (topic) record: identity, title, alias, type, description, cover and title
 * images, click counts by day, week, month and total, up and down votes, stars, a score, an add
 * time and its list of Vod items. Every setter returns this, so fields can be chained while
 * building the object. String getters give an empty string in place of null or empty text, and
 * getLogImg falls back to the cover image. The class is Serializable with a fixed
 * serialVersionUID; keeping that id lets earlier serialized instances still be read after
 * compatible field changes.
 */
package com.telsalix.app.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Special implements Serializable {
    static final long serialVersionUID = 42L;
    private String ename;//别称
    private long special_id;//专题ID
    private String title;//专题标题
    private long type;//专题类
    private long hits_week;//周点击
    private long hits_month;//月点击
    private String content;//专题介绍
    private String imgUrl;//封面
    private String logImg;//标题

    private long hits;//总点击
    private long hits_day;//日点击

    private long stars;
    private long up;
    private long down;
    private double score;//评分
    private long addTime;

    /**
     * Starts as an empty list, but setVodList stores the given reference as is. Passing null
     * therefore makes getVodList return null.
     */
    private List<Vod> vodList = new ArrayList<>();

    public long getAddTime() {
        return addTime;
    }

    public Special setAddTime(long addTime) {
        this.addTime = addTime;
        return this;
    }

    public String getEname() {
        return TextUtils.isEmpty(ename) ? "" : ename;
    }

    public Special setEname(String ename) {
        this.ename = ename;
        return this;
    }

    public long getSpecial_id() {
        return special_id;
    }

    public Special setSpecial_id(long special_id) {
        this.special_id = special_id;
        return this;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public Special setTitle(String title) {
        this.title = title;
        return this;
    }

    public long getType() {
        return type;
    }

    public Special setType(long type) {
        this.type = type;
        return this;
    }

    public long getHits_week() {
        return hits_week;
    }

    public Special setHits_week(long hits_week) {
        this.hits_week = hits_week;
        return this;
    }

    public long getHits_month() {
        return hits_month;
    }

    public Special setHits_month(long hits_month) {
        this.hits_month = hits_month;
        return this;
    }

    public String getContent() {
        return TextUtils.isEmpty(content) ? "" : content;
    }

    public Special setContent(String content) {
        this.content = content;
        return this;
    }

    public String getImgUrl() {
        return TextUtils.isEmpty(imgUrl) ? "" : imgUrl;
    }

    public Special setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public String getLogImg() {
        // Worked case: an empty logImg with imgUrl "a.jpg" returns "a.jpg". If both are empty the
        // result is an empty string, because getImgUrl itself never returns null.
        return TextUtils.isEmpty(logImg) ? getImgUrl() : logImg;
    }

    public Special setLogImg(String logImg) {
        this.logImg = logImg;
        return this;
    }

    public long getHits() {
        return hits;
    }

    public Special setHits(long hits) {
        this.hits = hits;
        return this;
    }

    public long getHits_day() {
        return hits_day;
    }

    public Special setHits_day(long hits_day) {
        this.hits_day = hits_day;
        return this;
    }

    public long getStars() {
        return stars;
    }

    public Special setStars(long stars) {
        this.stars = stars;
        return this;
    }

    public long getUp() {
        return up;
    }

    public Special setUp(long up) {
        this.up = up;
        return this;
    }

    public long getDown() {
        return down;
    }

    public Special setDown(long down) {
        this.down = down;
        return this;
    }

    public double getScore() {
        return score;
    }

    public Special setScore(double score) {
        this.score = score;
        return this;
    }

    public List<Vod> getVodList() {
        return vodList;
    }

    public Special setVodList(List<Vod> vodList) {
        this.vodList = vodList;
        return this;
    }
}
