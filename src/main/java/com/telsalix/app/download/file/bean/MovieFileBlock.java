/*
 * Holds the state of one byte range of a video download: parent movieFileID, URL, target directory
 * and name, headers string, progress, start, end and current position, size and mode.
 * FileBlockDownload reads url, headers, stratLength, endLength, fileSrc and fileName to request
 * the range and write it into the file, then updates progress, currentLocation, stratLength and
 * mode as bytes arrive. String getters return "" in place of null or empty values.
 */
package com.telsalix.app.download.file.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 视频块儿下载
 */
public class MovieFileBlock implements Serializable {
    static final long serialVersionUID = 42L;
    /**
     * Same mode codes and values as in MovieFile.
     */
    public final static int DOWNDING = 0;
    public final static int PAUSE = 1;
    public final static int STOP = 2;
    public final static int COMPLETE = 3;
    public final static int ERROR = 4;
    /**
     * 准备就绪
     */
    public final static int READY = -1;
    private Long id;
    /**
     * Boxed, so getMovieFileID unboxing a null value throws NullPointerException.
     */
    private Long movieFileID;
    private String url;
    private String fileName;
    /**
     * 文件路径
     */
    private String fileSrc;
    private String headers;
    private int progress = 0;
    /**
     * 结束位置
     */
    private Long endLength = 0l;
    /**
     * 视频当前位置
     */
    private Long currentLocation = 0l;
    /**
     * 起始大小
     */
    private Long stratLength = 0l;
    /**
     * 块儿大小
     */
    private Long length = 0l;
    /**
     * New blocks start as READY.
     */
    private int mode = READY;

    public MovieFileBlock() {
    }

    /**
     * Stores every argument without checks, nulls included.
     */
    public MovieFileBlock(Long id, Long movieFileID, String fileName, String fileSrc, String url, String headers, int progress, Long endLength, Long currentLocation, Long stratLength, Long length, int mode) {
        this.id = id;
        this.movieFileID = movieFileID;
        this.url = url;
        this.fileName = fileName;
        this.fileSrc = fileSrc;
        this.headers = headers;
        this.progress = progress;
        this.endLength = endLength;
        this.currentLocation = currentLocation;
        this.stratLength = stratLength;
        this.length = length;
        this.mode = mode;
    }

    public Long getCurrentLocation() {
        return this.currentLocation;
    }

    public Long getEndLength() {
        return this.endLength;
    }

    public String getFileName() {
        return TextUtils.isEmpty(fileName) ? "" : fileName;
    }

    public String getFileSrc() {
        return TextUtils.isEmpty(fileSrc) ? "" : fileSrc;
    }

    public String getHeaders() {
        return TextUtils.isEmpty(headers) ? "" : headers;
    }

    public Long getId() {
        return this.id;
    }

    public Long getLength() {
        return this.length;
    }

    public int getMode() {
        return this.mode;
    }

    /**
     * Returns a primitive, so a null movieFileID throws here.
     */
    public long getMovieFileID() {
        return this.movieFileID;
    }

    public int getProgress() {
        return this.progress;
    }

    public Long getStratLength() {
        return stratLength;
    }

    public String getUrl() {
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public MovieFileBlock setCurrentLocation(Long currentLocation) {
        this.currentLocation = currentLocation;
        return this;
    }

    public MovieFileBlock setEndLength(Long endLength) {
        this.endLength = endLength;
        return this;
    }

    public MovieFileBlock setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public MovieFileBlock setFileSrc(String fileSrc) {
        this.fileSrc = fileSrc;
        return this;
    }

    public MovieFileBlock setHeaders(String headers) {
        this.headers = headers;
        return this;
    }

    public MovieFileBlock setId(Long id) {
        this.id = id;
        return this;
    }

    public MovieFileBlock setLength(Long length) {
        this.length = length;
        return this;
    }

    public MovieFileBlock setMode(int mode) {
        this.mode = mode;
        return this;
    }

    /**
     * Of the two overloads, this primitive one returns this for chaining, while the boxed one
     * below returns void and accepts null; a plain long argument picks this one.
     */
    public MovieFileBlock setMovieFileID(long movieFileID) {
        this.movieFileID = movieFileID;
        return this;
    }

    /**
     * The only way to store null in movieFileID.
     */
    public void setMovieFileID(Long movieFileID) {
        this.movieFileID = movieFileID;
    }

    public MovieFileBlock setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    public MovieFileBlock setStratLength(Long stratLength) {
        this.stratLength = stratLength;
        return this;
    }

    public MovieFileBlock setUrl(String url) {
        this.url = url;
        return this;
    }
}
