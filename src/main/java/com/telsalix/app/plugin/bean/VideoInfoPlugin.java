/*
 * Serializable holder, keyed by an id, for the scripts that drive a playback page: info, players,
 * downloads, related videos and analysis. The info and analysis getters turn null or empty into
 * "". The related-video getter substitutes a built-in default decoded from ENCODED. The players
 * and downloads getters return the raw field, which may be null. Every setter except setId returns
 * this for chaining.
 */
package com.telsalix.app.plugin.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 播放页面
 */
public class VideoInfoPlugin implements Serializable {
    static final long serialVersionUID = 42L;
    /**
     * Encoded characters of the default related-video script. All 28 entries are decoded together
     * into one string.
     */
    private static short[] ENCODED = {7575,7572,7576,7575,7572,7576,7559,7576,7573,7572,7582,7647,7559,7576,7573,7572,7582,7554,7613,7576,7578,7572,7641,7638,7562,7564,7638,7640};
    private Long id;
    private String videoInfoJS;
    private String playersJS;
    private String downloadsJS;
    private String videolikeJS;
    private String analysisJS;

    /**
     * Builds a string of to - from characters, each being ENCODED[from + i] XOR key. If to is less
     * than from, the array length is negative and a NegativeArraySizeException is thrown.
     */
    private static String decode(int from, int to, int key) {
        char[] ret = new char[to - from];
        for(int i = 0; i < to - from; i++) {
            ret[i] = (char)(ENCODED[from + i] ^ key);
        }
        return new String(ret);
    }

    public VideoInfoPlugin(Long id, String videoInfoJS, String playersJS,
                           String downloadsJS, String videolikeJS, String analysisJS) {
        this.id = id;
        this.videoInfoJS = videoInfoJS;
        this.playersJS = playersJS;
        this.downloadsJS = downloadsJS;
        this.videolikeJS = videolikeJS;
        this.analysisJS = analysisJS;
    }

    public VideoInfoPlugin() {
    }

    public String getAnalysisJS() {
        return TextUtils.isEmpty(analysisJS) ? "" : analysisJS;
    }

    public String getDownloadsJS() {
        return this.downloadsJS;
    }

    public Long getId() {
        return this.id;
    }

    public String getPlayersJS() {
        return this.playersJS;
    }

    public String getVideoInfoJS() {
        return TextUtils.isEmpty(videoInfoJS) ? "" : videoInfoJS;
    }

    public String getVideolikeJS() {
        // While the field is null or empty, a fresh default string is decoded on every call. Once
        // a non-empty value is set, it is returned instead.
        return TextUtils.isEmpty(videolikeJS)?decode(0, 28, 7665):videolikeJS;
    }

    public VideoInfoPlugin setAnalysisJS(String analysisJS) {
        this.analysisJS = analysisJS;
        return this;
    }

    public VideoInfoPlugin setDownloadsJS(String downloadsJS) {
        this.downloadsJS = downloadsJS;
        return this;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public VideoInfoPlugin setPlayersJS(String playersJS) {
        this.playersJS = playersJS;
        return this;
    }

    public VideoInfoPlugin setVideoInfoJS(String videoInfoJS) {
        this.videoInfoJS = videoInfoJS;
        return this;
    }

    public VideoInfoPlugin setVideolikeJS(String videolikeJS) {
        this.videolikeJS = videolikeJS;
        return this;
    }
}
