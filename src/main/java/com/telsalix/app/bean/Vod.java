/*
 * Describes one video entry used in lists, favourites and play history. It stores the request url
 * and host, title, remarks, cover images, viewing count, description, score, an info string, a
 * total and another id string. It also keeps flags for favourite, ad, and multi-select state. Most
 * setters return this for chaining; setIsCollection does not. String getters return an empty
 * string instead of null, getImgUrl falls back to the large cover, and getSubtitle trims to ten
 * characters.
 */
package com.telsalix.app.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class Vod implements Serializable {

    /**
     * Favourite state has two getter/setter pairs, getIsCollection/setIsCollection and
     * isCollection/setCollection, and both read and write this same field.
     */
    private boolean isCollection = false;
    private boolean isAd = false;
    private boolean isXXMovie = false;
    private String subtitle;//封面判断标题
    private boolean showCheck;//播放记录删除，控制是否显示多选勾
    private boolean check;//播放记录删除是否勾选多选

    private String total;
    private String info;
    private String doubanID;

    /**
     * A fixed serialVersionUID keeps serialized Vod objects readable after compatible field
     * changes.
     */
    static final long serialVersionUID = 42L;
    private Long Id;
    private String url;//用于请求影片数据
    private String host;//用于请求影片数据
    private String title;//影片名称
    private String remarks;//是电影、电视剧还是其他知识课程
    private String imgUrl;//封面
    private String maxImgUrl;//大封面
    private String viewing_times;
    private String content;
    private String score;
    private Long saveCollectionTime;//收藏时间或者播放记录时间

    public Vod() {
    }

    /**
     * Arguments map onto fields in this exact order. Nine of them are Strings, so the compiler
     * cannot catch a swapped pair, and callers must keep the order. Subtitle, info, total, the
     * other id string and the selection flags keep their defaults.
     */
    public Vod(Long id, String url, String host, String title, String remarks, String imgUrl, String maxImgUrl, String viewing_times, String content, String score, boolean isCollection, Long saveCollectionTime) {
        Id = id;
        this.url = url;
        this.host = host;
        this.title = title;
        this.remarks = remarks;
        this.imgUrl = imgUrl;
        this.maxImgUrl = maxImgUrl;
        this.viewing_times = viewing_times;
        this.content = content;
        this.score = score;
        this.isCollection = isCollection;
        this.saveCollectionTime = saveCollectionTime;
    }

    /**
     * May return null, since Id is a boxed Long that the no-argument constructor leaves unset.
     */
    public Long getId() {
        return Id;
    }

    public Vod setId(Long id) {
        Id = id;
        return this;
    }

    public String getUrl() {
        return !TextUtils.isEmpty(url) ? url : "";
    }

    public Vod setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getHost() {
        return !TextUtils.isEmpty(host) ? host : "";
    }

    public Vod setHost(String host) {
        this.host = host;
        return this;
    }

    public String getTitle() {
        return !TextUtils.isEmpty(title) ? title : "";
    }

    public Vod setTitle(String video_name) {
        this.title = video_name;
        return this;
    }

    public String getRemarks() {
        return !TextUtils.isEmpty(remarks) ? remarks : "";
    }

    public Vod setRemarks(String video_type) {
        this.remarks = video_type;
        return this;
    }

    public String getImgUrl() {
        // Falls back to the large cover. An empty imgUrl with maxImgUrl "b.jpg" returns "b.jpg";
        // if both are empty the result is an empty string.
        return !TextUtils.isEmpty(imgUrl) ? imgUrl : getMaxImgUrl();
    }

    public Vod setImgUrl(String video_logo) {
        this.imgUrl = video_logo;
        return this;
    }

    public String getMaxImgUrl() {
        return !TextUtils.isEmpty(maxImgUrl) ? maxImgUrl : "";
    }

    public Vod setMaxImgUrl(String maxImgUrl) {
        this.maxImgUrl = maxImgUrl;
        return this;
    }

    public String getViewing_times() {
        return !TextUtils.isEmpty(viewing_times) ? viewing_times : "";
    }

    public Vod setViewing_times(String viewing_times) {
        this.viewing_times = viewing_times;
        return this;
    }

    public Long getSaveCollectionTime() {
        return saveCollectionTime;
    }

    public Vod setSaveCollectionTime(Long user_name) {
        this.saveCollectionTime = user_name;
        return this;
    }

    public String getContent() {
        return !TextUtils.isEmpty(content) ? content : "";
    }

    public Vod setContent(String content) {
        this.content = content;
        return this;
    }

    public boolean getIsCollection() {
        return this.isCollection;
    }

    public void setIsCollection(boolean isCollection) {
        this.isCollection = isCollection;
    }

    /**
     * Trims to at most ten characters. A 14-character subtitle returns its first 10, a 6-character
     * one is returned whole, and null or empty gives an empty string.
     */
    public String getSubtitle() {
        if (!TextUtils.isEmpty(subtitle)) {
            int sublength = 10;
            if (subtitle.length() <= 10) {
                sublength = subtitle.length();
            }
            return subtitle.substring(0, sublength);
        } else {
            return "";
        }
    }

    public Vod setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public boolean isAd() {
        return isAd;
    }

    public Vod setAd(boolean ad) {
        isAd = ad;
        return this;
    }


    public String getScore() {
        return !TextUtils.isEmpty(score) ? score : "";
    }

    public Vod setScore(String score) {
        this.score = score;
        return this;
    }

    public boolean isShowCheck() {
        return showCheck;
    }

    public Vod setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
        return this;
    }


    public boolean isCheck() {
        return check;
    }

    public Vod setCheck(boolean check) {
        this.check = check;
        return this;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public Vod setCollection(boolean collection) {
        isCollection = collection;
        return this;
    }

    /**
     * Stores the text as given, with no parsing here. getInfo returns an empty string when nothing
     * was set.
     */
    public Vod setInfo(String infoJson) {
        this.info = infoJson;
        return this;
    }

    public String getInfo() {
        return TextUtils.isEmpty(info) ? "" : info;
    }

    public Vod setTotal(String total) {
        this.total=total;
        return this;
    }

    public String getTotal() {
        return TextUtils.isEmpty(total) ? "" : total;
    }

    public Vod setDoubanID(String doubanID) {
        this.doubanID=doubanID;
        return this;
    }

    public String getDoubanID() {
        return TextUtils.isEmpty(doubanID) ? "" : doubanID;
    }

    public boolean isXXMovie() {
        return isXXMovie;
    }

    public Vod setXXMovie(boolean XXMovie) {
        isXXMovie = XXMovie;
        return this;
    }
}
