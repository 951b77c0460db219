/*
 * Persistent record of one TS segment of an M3U8 download, holding its URL, storage path and name,
 * mode, progress, downloaded length and total file length. Every setter except setId returns this,
 * so calls can be chained. The string getters return an empty string for null or empty values.
 * toString assembles its labels from encodedText slices through decode.
 */
package com.telsalix.app.download.m3u8.bean;

import android.text.TextUtils;

import com.telsalix.app.tool.Utils;

import java.io.Serializable;

public class MovieTS implements Serializable {
    static final long serialVersionUID = 42L;
    /**
     * Same mode values as MovieM3U8. mode starts at READY.
     */
    public static final int READY = -1;
    public static final int DOWNDING = 0;
    public static final int PAUSE = 1;
    public static final int STOP = 2;
    public static final int COMPLETE = 3;
    public static final int ERROR = 4;

    /**
     * The slices used by toString run back to back: 0 to 13, 13 to 25, 25 to 36, 36 to 55, 55 to
     * 62 and 62 to 65, so resizing one shifts the rest.
     */
    private static short[] encodedText = {21684, 21701, 21743, 21695, 21693, 21664, 21672, 21693, 21674, 21692, 21692, 21749,
            21743, 17646, 17604, 17576, 17575, 17570, 17579, 17536, 17583, 17571, 17579, 17652, 17646, 18714, 18736,
            18780, 18771, 18774, 18783, 18793, 18760, 18777, 18688, 18714, 29677, 29639, 29614, 29624, 29631, 29631,
            29608, 29603, 29625, 29569, 29602, 29614, 29612, 29625, 29604, 29602, 29603, 29687, 29677, 21186, 21224,
            21143, 21136, 21134, 21208, 21186, 19714, 19752, 19807};

    private Long id;                            //ID
    private Long mid;                           //MovieId
    private String url;                         //地址
    private String filePath;                    //存储文件目录
    private String fileName;                    //文件名字
    private int mode = READY;                   //模式，状态，进度
    private int downloadProgress = 0;           //下载进度
    private Long downloadLenth = 0L;               //已下载大小
    /**
     * Total size, kept separate from downloadLenth. Nothing in this class derives either one from
     * the other or from downloadProgress.
     */
    private Long fileLenth = 0L;                   //文件大小

    // Decodes the XOR-masked characters in [start, end) of encodedText
    private static String decode(int start, int end, int key) {
        // Same algorithm as MovieM3U8.decode but over this class's own table. For example,
        // decode(0, 13, 21711) returns 13 chars, each being encodedText[i] XOR 21711.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedText[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Leaves every field at its declared default: mode READY, progress 0, downloadLenth and
     * fileLenth 0L, and the strings, id and mid null.
     */
    public MovieTS() {
    }

    /**
     * Values are stored as given, so null lengths are possible here even though the field defaults
     * are 0L.
     */
    public MovieTS(Long id, Long mid, String url, String filePath, String fileName, int downloadProgress, Long downloadLenth, Long fileLenth, int mode) {
        this.id = id;
        this.mid = mid;
        this.url = url;
        this.filePath = filePath;
        this.fileName = fileName;
        this.downloadProgress = downloadProgress;
        this.downloadLenth = downloadLenth;
        this.fileLenth = fileLenth;
        this.mode = mode;
    }

    public Long getId() {
        return id;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit in a setter chain.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Long getMid() {
        return mid;
    }

    public MovieTS setMid(Long mid) {
        this.mid = mid;
        return this;
    }

    public String getUrl() {
        // The url, filePath and fileName getters all map null or empty to "".
        return (TextUtils.isEmpty(url)) ? "" : url;
    }

    public MovieTS setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getFilePath() {
        return TextUtils.isEmpty(filePath) ? "" : filePath;
    }

    public MovieTS setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public String getFileName() {
        return TextUtils.isEmpty(fileName) ? "" : fileName;
    }

    public MovieTS setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public int getMode() {
        return mode;
    }

    public MovieTS setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public MovieTS setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
        return this;
    }

    public Long getDownloadLenth() {
        return downloadLenth;
    }

    public MovieTS setDownloadLenth(Long downloadLenth) {
        this.downloadLenth = downloadLenth;
        return this;
    }

    public Long getFileLenth() {
        return fileLenth;
    }

    public MovieTS setFileLenth(Long fileLenth) {
        this.fileLenth = fileLenth;
        return this;
    }

    @Override
    public String toString() {
        // Prints progress, name, path, formatted downloaded length and url. id, mid, mode and
        // fileLenth are left out, and a null url prints as null because the raw field is used.
        return decode(0, 13, 21711) + downloadProgress +
                decode(13, 25, 17614) + fileName +
                decode(25, 36, 18746) + filePath +
                decode(36, 55, 29645) + Utils.formatFileSize(downloadLenth) +
                decode(55, 62, 21218) + url +
                decode(62, 65, 19746);
    }
}
