/*
 * Pairs a host string and a nullable Long id with a list of OkHttp cookies. Setters return this so
 * calls can be chained, and the list reference is stored as passed, not copied.
 */
package com.telsalix.app.bean;

import java.util.List;

import okhttp3.Cookie;

public class ApiCookie {
    /**
     * Long rather than long, so an unset id stays null.
     */
    private Long id;
    private List<Cookie> cookieList;
    private String host;

    public ApiCookie() {
    }

    public ApiCookie(Long id, String host, List<Cookie> cookieList) {
        this.id = id;
        this.host = host;
        this.cookieList = cookieList;
    }

    public List<Cookie> getCookieList() {
        return this.cookieList;
    }

    public String getHost() {
        return this.host;
    }

    public Long getId() {
        return this.id;
    }

    public ApiCookie setCookieList(List<Cookie> cookieList) {
        this.cookieList = cookieList;
        return this;
    }

    public ApiCookie setHost(String host) {
        this.host = host;
        return this;
    }

    public ApiCookie setId(Long id) {
        this.id = id;
        return this;
    }
}
