/*
 * Records a host string with an error flag, an int host_oid and a nullable Long id. getError and
 * isError return the same flag. Only setHost returns this for chaining; the other setters return
 * nothing.
 */
package com.telsalix.app.bean;

public class AppHost {
    static final long serialVersionUID = 42L;
    private int host_oid;
    private String host;
    private boolean error;
    /**
     * Capitalised Long field, null until set by the four-argument constructor or setId.
     */
    private Long Id;

    public AppHost() {
    }

    public AppHost(Long Id, String host, boolean error, int host_oid) {
        this.Id = Id;
        this.host = host;
        this.error = error;
        this.host_oid = host_oid;
    }

    public boolean getError() {
        return this.error;
    }

    public String getHost() {
        return this.host;
    }

    public int getHost_oid() {
        return this.host_oid;
    }

    public Long getId() {
        return this.Id;
    }

    public boolean isError() {
        return this.error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public AppHost setHost(String host) {
        this.host = host;
        return this;
    }

    public void setHost_oid(int host_oid) {
        this.host_oid = host_oid;
    }

    public void setId(Long id) {
        this.Id = id;
    }
}
