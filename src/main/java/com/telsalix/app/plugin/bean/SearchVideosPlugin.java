/*
 * Serializable record of one search sub-plugin: id, search title, URL and a videosJS string.
 * Plugin.getSearchVideosPlugin loads it through the DAO session. String getters map null or empty
 * to "", and every setter except setId returns this.
 */
package com.telsalix.app.plugin.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class SearchVideosPlugin implements Serializable {

    /**
     * Same fixed UID as Plugin, so serialized data stays readable while the field types stay
     * compatible.
     */
    static final long serialVersionUID=42L;

    private Long id;
    private String searchTitle;
    private String url;
    private String videosJS;

    public SearchVideosPlugin() {
    }

    /**
     * Fills every column at once; the no-argument constructor leaves all fields null.
     */
    public SearchVideosPlugin(Long id, String searchTitle, String url,
            String videosJS) {
        this.id = id;
        this.searchTitle = searchTitle;
        this.url = url;
        this.videosJS = videosJS;
    }

    /**
     * May be null for an instance not yet stored; Plugin.setSearchVideosPlugin copies this value
     * into its foreign key.
     */
    public Long getId() {
        return this.id;
    }

    public String getSearchTitle() {
        return TextUtils.isEmpty(searchTitle) ? "" : searchTitle;
    }

    public String getUrl() {
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public String getVideosJS() {
        // Never null, so a missing script reads as an empty string.
        return TextUtils.isEmpty(videosJS) ? "" : videosJS;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public SearchVideosPlugin setSearchTitle(String searchTitle) {
        this.searchTitle = searchTitle;
        return this;
    }

    public SearchVideosPlugin setUrl(String url) {
        this.url = url;
        return this;
    }

    public SearchVideosPlugin setVideosJS(String videosJS) {
        this.videosJS = videosJS;
        return this;
    }
}
