/*
 * Holds the data of one danmaku: type, user id, image address, text, play time, text size and a
 * list of color strings. The getters for the text, image address and colors replace unset values
 * with an empty string or empty list, so readers need no null checks. Every setter returns the
 * same object, so calls can be chained.
 */
package com.telsalix.app.video.danmaku.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕数据类
 */
public class DanmakuBean {
    /**
     * Starts at 6, so a bean built with the no-arg constructor reports type 6 until
     * setDanmaku_type changes it.
     */
    private int danmaku_type = 6;//弹幕类型
    private long danmaku_user_id;//用户id
    private String danmaku_imgUrl;//弹幕图片地址
    private String danmaku_content;//弹幕内容
    private long danmaku_player_time;//播放时间
    private float danmaku_textSize;//字体大小
    private List<String> danmaku_textColor;//字体颜色

    public String getDanmaku_content() {
        // TextUtils.isEmpty treats both null and "" as empty, so either case yields an empty
        // string.
        if (!TextUtils.isEmpty(danmaku_content)) {
            return danmaku_content;
        }
        return "";
    }

    public String getDanmaku_imgUrl() {
        if (!TextUtils.isEmpty(danmaku_imgUrl)) {
            return danmaku_imgUrl;
        }
        return "";
    }

    public long getDanmaku_player_time() {
        return danmaku_player_time;
    }

    public List<String> getDanmaku_textColor() {
        // A new empty list is returned on each call while the field stays null, so items added to
        // it are not stored in the bean.
        if (danmaku_textColor == null) {
            return new ArrayList<>();
        } else {
            return danmaku_textColor;
        }
    }

    public float getDanmaku_textSize() {
        return danmaku_textSize;
    }

    public int getDanmaku_type() {
        return danmaku_type;
    }

    public long getDanmaku_user_id() {
        return danmaku_user_id;
    }

    public DanmakuBean setDanmaku_content(String danmaku_content) {
        this.danmaku_content = danmaku_content;
        return this;
    }

    public DanmakuBean setDanmaku_imgUrl(String danmaku_imgUrl) {
        this.danmaku_imgUrl = danmaku_imgUrl;
        return this;
    }

    public DanmakuBean setDanmaku_player_time(long danmaku_player_time) {
        this.danmaku_player_time = danmaku_player_time;
        return this;
    }

    public DanmakuBean setDanmaku_textColor(List<String> danmaku_textColor) {
        this.danmaku_textColor = danmaku_textColor;
        return this;
    }

    public DanmakuBean setDanmaku_textSize(float danmaku_textSize) {
        this.danmaku_textSize = danmaku_textSize;
        return this;
    }

    public DanmakuBean setDanmaku_type(int danmaku_type) {
        this.danmaku_type = danmaku_type;
        return this;
    }

    public DanmakuBean setDanmaku_user_id(long danmaku_user_id) {
        this.danmaku_user_id = danmaku_user_id;
        return this;
    }

    public DanmakuBean() {
    }
}
