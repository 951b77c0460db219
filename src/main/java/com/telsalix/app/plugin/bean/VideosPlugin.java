/*
 * Serializable holder for one category page of a plugin: its own id, a vpId, a title, a URL, a
 * list of filter scripts and one script for the video list. The title, URL and list-script getters
 * map null or empty to "". The id, vpId and filter list come back unchanged and may be null. Every
 * setter except setId returns this, so a category can be filled in one chained expression.
 */
package com.telsalix.app.plugin.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 分类
 */
public class VideosPlugin implements Serializable {
    static final long serialVersionUID = 42L;
    private Long id;
    private Long vpId;
    private String typeTitle;
    private String url;
    /**
     * The list is stored as given, not copied, so later changes to the caller's list show through
     * here.
     */
    private List<String> filtersJS;//筛选
    private String videosJS;//列表


    public VideosPlugin(Long id, Long vpId, String typeTitle, String url, List<String> filtersJS, String videosJS) {
        this.id = id;
        this.vpId = vpId;
        this.typeTitle = typeTitle;
        this.url = url;
        this.filtersJS = filtersJS;
        this.videosJS = videosJS;
    }

    public VideosPlugin() {
    }

    public List<String> getFiltersJS() {
        return this.filtersJS;
    }

    public Long getId() {
        return this.id;
    }

    public String getTypeTitle() {
        return TextUtils.isEmpty(typeTitle) ? "" : typeTitle;
    }

    public String getUrl() {
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public String getVideosJS() {
        return TextUtils.isEmpty(videosJS) ? "" : videosJS;
    }

    public Long getVpId() {
        return this.vpId;
    }

    public VideosPlugin setFiltersJS(List<String> filtersJS) {
        this.filtersJS = filtersJS;
        return this;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public VideosPlugin setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
        return this;
    }

    public VideosPlugin setUrl(String url) {
        this.url = url;
        return this;
    }

    public VideosPlugin setVideosJS(String videosJS) {
        this.videosJS = videosJS;
        return this;
    }

    public VideosPlugin setVpId(Long vpId) {
        this.vpId = vpId;
        return this;
    }
}
