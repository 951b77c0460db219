/*
 * Holds app-level settings: update prompt text, title and link; version name, code and checksum
 * strings; a constraint flag with a minimum code string; and full-screen image settings. Each
 * accessor reads or writes one field directly, with no parsing or checks. Version and minimum
 * codes are kept as strings, so any numeric comparison must parse them first.
 */
package com.telsalix.app.bean;

public class AppBean {
    /**
     * Explicitly false, the same as the default for a boolean field; constraint also starts false.
     */
    private boolean fullScreen_Automatic_Hiding = false;
    private String updateString;
    private String updateTitle;
    private String updateURL;
    private String fullScreenVod_Id;
    private String userImgURL;
    /**
     * Version code and checksum are only stored here; nothing in this class computes or verifies
     * them.
     */
    private String versionCode;
    private String versionMD5;
    private String versionName;
    private String constraintMinCode;
    private String fullScreenImgUrl;
    /**
     * An int, so an unset value reads as 0 rather than null.
     */
    private int fullScreenSecond;
    private boolean constraint;

    /**
     * This flag's getter is named getConstraint, not isConstraint, unlike
     * isFullScreen_Automatic_Hiding below.
     */
    public boolean getConstraint() {
        return this.constraint;
    }

    public String getConstraintMinCode() {
        return this.constraintMinCode;
    }

    public String getFullScreenImgUrl() {
        return this.fullScreenImgUrl;
    }

    public int getFullScreenSecond() {
        return this.fullScreenSecond;
    }

    public String getFullScreenVod_Id() {
        return this.fullScreenVod_Id;
    }

    public String getUpdateString() {
        return this.updateString;
    }

    public String getUpdateTitle() {
        return this.updateTitle;
    }

    public String getUpdateURL() {
        return this.updateURL;
    }

    public String getUserImgURL() {
        return this.userImgURL;
    }

    public String getVersionCode() {
        return this.versionCode;
    }

    public String getVersionMD5() {
        return this.versionMD5;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public boolean isFullScreen_Automatic_Hiding() {
        return this.fullScreen_Automatic_Hiding;
    }

    public void setConstraint(boolean constraint) {
        this.constraint = constraint;
    }

    public void setConstraintMinCode(String constraintMinCode) {
        this.constraintMinCode = constraintMinCode;
    }

    public void setFullScreenImgUrl(String fullScreenImgUrl) {
        this.fullScreenImgUrl = fullScreenImgUrl;
    }

    public void setFullScreenSecond(int fullScreenSecond) {
        this.fullScreenSecond = fullScreenSecond;
    }

    public void setFullScreenVod_Id(String fullScreenVod_Id) {
        this.fullScreenVod_Id = fullScreenVod_Id;
    }

    public void setFullScreen_Automatic_Hiding(boolean fullScreen_Automatic_Hiding) {
        this.fullScreen_Automatic_Hiding = fullScreen_Automatic_Hiding;
    }

    public void setUpdateString(String updateString) {
        this.updateString = updateString;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    public void setUpdateURL(String updateURL) {
        this.updateURL = updateURL;
    }

    public void setUserImgURL(String userImgURL) {
        this.userImgURL = userImgURL;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionMD5(String versionMD5) {
        this.versionMD5 = versionMD5;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
