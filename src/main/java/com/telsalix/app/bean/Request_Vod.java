/*
 * Holds one request record: content and message strings, a status, and Long id, add time and
 * update time. String getters return "" for null or empty. The Long getters return null when
 * unset, except status, which starts at 0. Setters return this for chaining.
 */
package com.telsalix.app.bean;

import android.text.TextUtils;

public class Request_Vod {
    static final long serialVersionUID = 42L;
    /**
     * 求片日期
     */
    private Long request_addtime;
    /**
     * 求片内容
     */
    private String request_content;
    /**
     * Null until assigned, so a new request has no id.
     */
    private Long request_id;
    /**
     * 求片原因
     */
    private String request_message;
    /**
     * 求片状态
     */
    private Long request_status = Long.valueOf(0L);
    private Long request_updatetime;

    public Request_Vod() {
    }

    public Request_Vod(Long request_id, String request_content, String request_message, Long request_status, Long request_addtime, Long request_updatetime) {
        this.request_id = request_id;
        this.request_content = request_content;
        this.request_message = request_message;
        this.request_status = request_status;
        this.request_addtime = request_addtime;
        this.request_updatetime = request_updatetime;
    }

    /**
     * Returned as stored; the class does no time formatting.
     */
    public Long getRequest_addtime() {
        return request_addtime;
    }

    public String getRequest_content() {
        return TextUtils.isEmpty(this.request_content) ? "" : this.request_content;
    }

    public Long getRequest_id() {
        return this.request_id;
    }

    public String getRequest_message() {
        return TextUtils.isEmpty(this.request_message) ? "" : this.request_message;
    }

    public Long getRequest_status() {
        return this.request_status;
    }

    public Long getRequest_updatetime() {
        return this.request_updatetime;
    }

    public Request_Vod setRequest_addtime(Long request_addtime) {
        this.request_addtime = request_addtime;
        return this;
    }

    public Request_Vod setRequest_content(String request_content) {
        this.request_content = request_content;
        return this;
    }

    public Request_Vod setRequest_id(Long request_id) {
        this.request_id = request_id;
        return this;
    }

    public Request_Vod setRequest_message(String request_message) {
        this.request_message = request_message;
        return this;
    }

    public Request_Vod setRequest_status(Long request_status) {
        this.request_status = request_status;
        return this;
    }

    public Request_Vod setRequest_updatetime(Long request_updatetime) {
        this.request_updatetime = request_updatetime;
        return this;
    }
}
