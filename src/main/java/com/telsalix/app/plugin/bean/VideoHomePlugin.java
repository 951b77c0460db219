/*
 * Serializable holder for one home-page plugin entry: an id, a URL, one script for the banner and
 * a list of scripts for the 'more' listings. The getters for the URL and the banner script turn
 * null or empty into "". The id and the script list come back unchanged and may be null. Every
 * setter except setId returns this, so calls can be chained.
 */
package com.telsalix.app.plugin.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class VideoHomePlugin implements Serializable {
    static final long serialVersionUID = 42L;
    private Long id;
    private String url;
    private String bannerHomeJS;//首页
    private List<String> videosJS;//更多

    public VideoHomePlugin(Long id, String url, String bannerHomeJS,
                           List<String> videosJS) {
        this.id = id;
        this.url = url;
        this.bannerHomeJS = bannerHomeJS;
        this.videosJS = videosJS;
    }

    public VideoHomePlugin() {
    }

    public String getBannerHomeJS() {
        // Null and empty both come back as "", so callers need not null-check this value.
        return TextUtils.isEmpty(bannerHomeJS) ? "" : bannerHomeJS;
    }

    public Long getId() {
        return this.id;
    }

    public String getUrl() {
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public List<String> getVideosJS() {
        return this.videosJS;
    }

    public VideoHomePlugin setBannerHomeJS(String bannerHomeJS) {
        this.bannerHomeJS = bannerHomeJS;
        return this;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public VideoHomePlugin setUrl(String url) {
        this.url = url;
        return this;
    }

    public VideoHomePlugin setVideosJS(List<String> videosJS) {
        this.videosJS = videosJS;
        return this;
    }
}
