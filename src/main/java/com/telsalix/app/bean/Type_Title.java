/*
 * Holds a category header: a numeric type starting at 0, a title, a tag, an expansion string and
 * an image path, each with a chained setter. Tag, expansion and image start as empty strings and
 * title starts as null. Every string getter returns an empty string for null or empty values, so
 * SpecialData and other callers can read them without null checks.
 */
package com.telsalix.app.bean;

import android.text.TextUtils;

public class Type_Title {
    private int type = 0;
    private String title;
    private String tag = "";
    private String type_expansion = "";
    private String type_img = "";

    public int getType() {
        return type;
    }

    public Type_Title setType(int type) {
        this.type = type;
        return this;
    }

    public String getTitle() {
        return !TextUtils.isEmpty(title) ? title : "";
    }

    public Type_Title setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTag() {
        return !TextUtils.isEmpty(tag) ? tag : "";
    }

    public Type_Title setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getType_expansion() {
        return !TextUtils.isEmpty(type_expansion) ? type_expansion : "";
    }

    public Type_Title setType_expansion(String type_expansion) {
        this.type_expansion = type_expansion;
        return this;
    }

    public String getType_img() {
        return !TextUtils.isEmpty(type_img) ? type_img : "";
    }

    public Type_Title setType_img(String type_img) {
        this.type_img = type_img;
        return this;
    }
}
