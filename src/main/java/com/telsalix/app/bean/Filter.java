/*
 * Describes one filter option with title, type, url and value strings and a clicked flag. String
 * getters map null or empty to "", and setters return this, so an option can be built in one
 * chained expression.
 */
package com.telsalix.app.bean;

import android.text.TextUtils;

public class Filter {
    private String title;
    private String type;
    private String url;
    private String value;
    /**
     * Starts unclicked; only setClick changes it.
     */
    private boolean isClick = false;

    public String getTitle() {
        return !TextUtils.isEmpty(this.title) ? this.title : "";
    }

    public String getType() {
        return !TextUtils.isEmpty(this.type) ? this.type : "";
    }

    public String getUrl() {
        return !TextUtils.isEmpty(this.url) ? this.url : "";
    }

    public String getValue() {
        return !TextUtils.isEmpty(this.value) ? this.value : "";
    }

    public boolean isClick() {
        return this.isClick;
    }

    public Filter setClick(boolean isClick) {
        this.isClick = isClick;
        return this;
    }

    public Filter setTitle(String title) {
        this.title = title;
        return this;
    }

    public Filter setType(String type) {
        this.type = type;
        return this;
    }

    public Filter setUrl(String url) {
        this.url = url;
        return this;
    }

    public Filter setValue(String value) {
        this.value = value;
        return this;
    }

}
