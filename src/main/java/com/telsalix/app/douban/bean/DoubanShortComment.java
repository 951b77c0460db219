/*
 * Carries one short comment record as five strings: userImg, userUame, time, like and comment,
 * each stored as given. Getters replace null or empty values with "" and setters return this, so a
 * parser can fill a record in one chain and a view can bind it without null checks. The like value
 * stays a string, so numeric sorting requires the caller to parse it.
 */
package com.telsalix.app.douban.bean;

import android.text.TextUtils;

public class DoubanShortComment {

    private String userImg;
    private String userUame;
    private String time;
    private String like;
    private String comment;

    public String getUserImg() {
        return TextUtils.isEmpty(userImg) ? "" : userImg;
    }

    public DoubanShortComment setUserImg(String userImg) {
        this.userImg = userImg;
        return this;
    }

    public String getUserUame() {
        return TextUtils.isEmpty(userUame) ? "" : userUame;
    }

    public DoubanShortComment setUserUame(String userUame) {
        this.userUame = userUame;
        return this;
    }

    public String getTime() {
        return TextUtils.isEmpty(time) ? "" : time;
    }

    public DoubanShortComment setTime(String time) {
        this.time = time;
        return this;
    }

    public String getLike() {
        return TextUtils.isEmpty(like) ? "" : like;
    }

    public DoubanShortComment setLike(String like) {
        this.like = like;
        return this;
    }

    public String getComment() {
        return TextUtils.isEmpty(comment) ? "" : comment;
    }

    public DoubanShortComment setComment(String comment) {
        this.comment = comment;
        return this;
    }
}
