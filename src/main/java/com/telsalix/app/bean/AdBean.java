/*
 * Holds ad settings: image and link strings for a banner and an interstitial, plus five boolean
 * flags. Each accessor reads or writes one field directly, strings stay null until set, and flags
 * start false.
 */
package com.telsalix.app.bean;

public class AdBean {
    private String bannerImg;
    private String bannerUrl;
    private String interstitialImg;
    private String interstitialUrl;
    /**
     * The field, its getter and its setter all use the spelling fliter, so callers must use that
     * spelling too.
     */
    private boolean fliter;
    private boolean type;
    private boolean home;
    private boolean search;
    private boolean banner;

    /**
     * Returns the stored value as is, null included; unlike several other holders in this package,
     * these getters do not substitute an empty string.
     */
    public String getBannerImg() {
        return this.bannerImg;
    }

    public String getBannerUrl() {
        return this.bannerUrl;
    }

    public String getInterstitialImg() {
        return this.interstitialImg;
    }

    public String getInterstitialUrl() {
        return this.interstitialUrl;
    }

    public boolean isBanner() {
        return this.banner;
    }

    public boolean isFliter() {
        return this.fliter;
    }

    public boolean isHome() {
        return this.home;
    }

    public boolean isSearch() {
        return this.search;
    }

    public boolean isType() {
        return this.type;
    }

    public void setBanner(boolean banner) {
        this.banner = banner;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setFliter(boolean fliter) {
        this.fliter = fliter;
    }

    public void setHome(boolean home) {
        this.home = home;
    }

    public void setInterstitialImg(String interstitialImg) {
        this.interstitialImg = interstitialImg;
    }

    public void setInterstitialUrl(String interstitialUrl) {
        this.interstitialUrl = interstitialUrl;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }

    public void setType(boolean type) {
        this.type = type;
    }
}
