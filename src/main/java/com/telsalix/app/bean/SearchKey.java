/*
 * Holds one saved search term with an id and a time value. getKey never returns null and gives an
 * empty string for null or empty text, while getId and getTime return boxed Longs that may be
 * null.
 */
package com.telsalix.app.bean;

import android.text.TextUtils;

public class SearchKey {
    static final long serialVersionUID = 42L;
    private Long Id;
    private String key;
    private Long time;

    public SearchKey() {
    }

    public SearchKey(Long id, String key, Long time) {
        Id = id;
        this.key = key;
        this.time = time;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public SearchKey setKey(String key) {
        this.key = key;
        return this;
    }

    public String getKey() {
        return !TextUtils.isEmpty(key)?key:"";
    }

    public SearchKey setTime(Long time) {
        this.time = time;
        return this;
    }

    public Long getTime() {
        return time;
    }
}
