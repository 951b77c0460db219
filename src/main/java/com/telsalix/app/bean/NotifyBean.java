/*
 * Holds two sets of notice strings: a title, text and link for a dialog, and a text and link for a
 * plainer notice. Each getter returns the stored string unchanged, null included, so callers
 * decide what a missing notice means. The setters return nothing, so they cannot be chained.
 */
package com.telsalix.app.bean;

public class NotifyBean {
    private String dialogNotifyString;
    private String dialogNotifyTitle;
    private String dialogNotifyURL;
    private String notifyString;
    private String notifyURL;

    public String getDialogNotifyString() {
        return this.dialogNotifyString;
    }

    public String getDialogNotifyTitle() {
        return this.dialogNotifyTitle;
    }

    public String getDialogNotifyURL() {
        return this.dialogNotifyURL;
    }

    public String getNotifyString() {
        return this.notifyString;
    }

    public String getNotifyURL() {
        return this.notifyURL;
    }

    public void setDialogNotifyString(String dialogNotifyString) {
        this.dialogNotifyString = dialogNotifyString;
    }

    public void setDialogNotifyTitle(String dialogNotifyTitle) {
        this.dialogNotifyTitle = dialogNotifyTitle;
    }

    public void setDialogNotifyURL(String dialogNotifyURL) {
        this.dialogNotifyURL = dialogNotifyURL;
    }

    public void setNotifyString(String notifyString) {
        this.notifyString = notifyString;
    }

    public void setNotifyURL(String notifyURL) {
        this.notifyURL = notifyURL;
    }
}
