/*
 * Describes one playable item: ids, links, titles, an image link, a click count, a sniffer type,
 * selection flags, and playback duration, current position and record time. String getters map
 * null or empty to "", and setters return this for chaining. getRecordPosition turns position and
 * duration into a percentage string and falls back to a fixed string when either is zero.
 */
package com.telsalix.app.bean;

import android.text.TextUtils;

import java.text.NumberFormat;

public class Player {
    /**
     * A single encoded value, read only by decodeChars.
     */
    private static short[] encodedChars = new short[]{17895};
    private boolean showCheck;
    private boolean check;
    /**
     * The boxed Long fields start at 0L rather than null, so getRecordPosition can unbox them
     * unless a setter or the constructor stores null.
     */
    private Long duration = 0L;
    private String title;
    private Long currentPosition = 0L;
    private Long recordTime = 0L;
    private String vodTitle;
    private String url;
    private String imgUrl;
    private String host;
    private String vodUrl;
    private int click = 0;
    private int snifferType = 0;
    private Long id;

    public Player() {
    }

    /**
     * Sets every field except showCheck and check, which stay false.
     */
    public Player(Long id, String url, String title, int click, String imgUrl, String vodUrl, String host, String vodTitle, Long duration, Long currentPosition, Long recordTime, int snifferType) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.click = click;
        this.imgUrl = imgUrl;
        this.vodUrl = vodUrl;
        this.host = host;
        this.vodTitle = vodTitle;
        this.duration = duration;
        this.currentPosition = currentPosition;
        this.recordTime = recordTime;
        this.snifferType = snifferType;
    }

    /**
     * Builds a string of end minus start chars by XOR-ing each short of encodedChars from index
     * start with key. With start 0 and end 1 it reads the one stored value and returns a one-char
     * string. An end past the array length throws ArrayIndexOutOfBoundsException.
     */
    private static String decodeChars(int start, int end, int key) {
        char[] chars = new char[end - start];

        for (int index = 0; index < end - start; ++index) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }

        return new String(chars);
    }

    public int getClick() {
        return this.click;
    }

    public Long getCurrentPosition() {
        return this.currentPosition;
    }

    public Long getDuration() {
        return this.duration;
    }

    public String getHost() {

        return !TextUtils.isEmpty(host) ? host : "";
    }

    public Long getId() {
        return this.id;
    }

    public String getImgUrl() {
        return !TextUtils.isEmpty(imgUrl) ? imgUrl : "";
    }

    public String getRecordPosition() {
        // Comparing the boxed Longs with 0L unboxes them, so a null position or duration throws
        // NullPointerException here.
        if (this.currentPosition != 0L && this.duration != 0L) {
            // getInstance uses the default locale, so the decimal separator and grouping follow
            // that locale.
            NumberFormat format = NumberFormat.getInstance();
            format.setMaximumFractionDigits(2);
            // The float casts keep the fraction that Long division would drop. For example,
            // position 30000 of duration 120000 gives 25.0, formatted as "25", and position 1 of 3
            // gives 33.333…, formatted as "33.33".
            return format.format((float) this.currentPosition / (float) this.duration * 100.0f);
        }
        // Reached when either value is zero, for example before any position has been recorded.
        return decodeChars(0, 1, 17879);
    }

    public Long getRecordTime() {
        return this.recordTime;
    }

    public int getSnifferType() {
        return this.snifferType;
    }

    public String getTitle() {

        return !TextUtils.isEmpty(title) ? title : "";
    }

    public String getUrl() {

        return !TextUtils.isEmpty(url) ? url : "";
    }

    public String getVodTitle() {

        return !TextUtils.isEmpty(vodTitle) ? vodTitle : "";
    }

    public String getVodUrl() {

        return !TextUtils.isEmpty(vodUrl) ? vodUrl : "";
    }

    public boolean isCheck() {
        return this.check;
    }

    public boolean isShowCheck() {
        return this.showCheck;
    }
    public Player setCheck(boolean check) {
        this.check = check;
        return this;
    }

    public Player setClick(int click) {
        this.click = click;
        return this;
    }

    public Player setCurrentPosition(Long currentPosition) {
        this.currentPosition = currentPosition;
        return this;
    }

    public Player setDuration(Long duration) {
        this.duration = duration;
        return this;
    }

    public Player setHost(String host) {
        this.host = host;
        return this;
    }

    public Player setId(Long id) {
        this.id = id;
        return this;
    }

    public Player setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public Player setRecordTime(Long recordTime) {
        this.recordTime = recordTime;
        return this;
    }

    public Player setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
        return this;
    }

    public Player setSnifferType(int snifferType) {
        this.snifferType = snifferType;
        return this;
    }

    public Player setTitle(String title) {
        this.title = title;
        return this;
    }

    public Player setUrl(String url) {
        this.url = url;
        return this;
    }

    public Player setVodTitle(String vodTitle) {
        this.vodTitle = vodTitle;
        return this;
    }

    public Player setVodUrl(String vodUrl) {
        this.vodUrl = vodUrl;
        return this;
    }

}
