/*
 * Holds a token, a token id and a server code string, each returned exactly as stored, null
 * included. Setters return this, so all three can be set in one chain.
 */
package com.telsalix.app.bean;

public class NLogin {
    private String token;
    private String token_id;
    private String serverCode;

    public String getServerCode() {
        return this.serverCode;
    }

    public String getToken() {
        return this.token;
    }

    public String getToken_id() {
        return this.token_id;
    }

    public NLogin setServerCode(String serverCode) {
        this.serverCode = serverCode;
        return this;
    }

    public NLogin setToken(String token) {
        this.token = token;
        return this;
    }

    public NLogin setToken_id(String token_id) {
        this.token_id = token_id;
        return this;
    }

}
