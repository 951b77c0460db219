/*
 * Holds a list entry's id, name and parent-id strings. Getters return "" for null or empty, and
 * setters return this for chaining. Ids stay strings, so no numeric parsing happens here.
 */
package com.telsalix.app.bean;

import android.text.TextUtils;

public class Main_type {
    private String list_id;
    private String list_name;
    private String list_pid;

    public String getList_id() {
        return TextUtils.isEmpty(this.list_id) ? "" : this.list_id;
    }

    public String getList_name() {
        return TextUtils.isEmpty(this.list_name) ? "" : this.list_name;
    }

    public String getList_pid() {
        return TextUtils.isEmpty(this.list_pid) ? "" : this.list_pid;
    }

    public Main_type setList_id(String list_id) {
        this.list_id = list_id;
        return this;
    }

    public Main_type setList_name(String list_name) {
        this.list_name = list_name;
        return this;
    }

    public Main_type setList_pid(String list_pid) {
        this.list_pid = list_pid;
        return this;
    }

}
