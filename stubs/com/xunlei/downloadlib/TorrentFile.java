// Stand-in for the Xunlei download library (not served by Maven Central): only the members this app calls.
package com.xunlei.downloadlib;

/** One file inside a torrent; stored by the app through greenDAO (TorrentFileDao). */
public class TorrentFile {
    private Long id;
    private int fileIndex;
    private String fileName;
    private long fileSize;
    private int realIndex;
    private String subPath;
    private String url;
    private int isClick;

    public TorrentFile() {
    }

    public TorrentFile(Long id, int fileIndex, String fileName, long fileSize, int realIndex, String subPath,
                       String url, int isClick) {
        this.id = id;
        this.fileIndex = fileIndex;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.realIndex = realIndex;
        this.subPath = subPath;
        this.url = url;
        this.isClick = isClick;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getFileIndex() {
        return fileIndex;
    }

    public void setFileIndex(int fileIndex) {
        this.fileIndex = fileIndex;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getRealIndex() {
        return realIndex;
    }

    public void setRealIndex(int realIndex) {
        this.realIndex = realIndex;
    }

    public String getSubPath() {
        return subPath;
    }

    public void setSubPath(String subPath) {
        this.subPath = subPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsClick() {
        return isClick;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }
}
