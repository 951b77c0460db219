/*
 * Holds one settings response as plain mutable data: an ad section, an app section, a notify
 * section, an int time and a version string, each with a paired getter and setter and no checks.
 */
package com.telsalix.app.bean;

public class APP {
    /**
     * Fields never set stay null, or 0 for time; nothing here fills defaults.
     */
    private AdBean ad;
    private AppBean app;
    private NotifyBean notify;
    private int time;
    private String version;

    public AdBean getAdBean() {
        return this.ad;
    }

    public AppBean getApp() {
        return this.app;
    }

    public NotifyBean getNotify() {
        return this.notify;
    }

    public int getTime() {
        return this.time;
    }

    public String getVersion() {
        return this.version;
    }

    public void setAdBean(AdBean adBean) {
        this.ad = adBean;
    }

    public void setApp(AppBean appBean) {
        this.app = appBean;
    }

    public void setNotify(NotifyBean notifyBean) {
        this.notify = notifyBean;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
