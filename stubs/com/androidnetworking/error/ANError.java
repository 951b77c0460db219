// Stand-in for Fast-Android-Networking (not served by Maven Central): only the members this app calls.
package com.androidnetworking.error;

import okhttp3.Response;

/**
 * A failed request: either a non-2xx HTTP response (error code = status, response kept so its
 * headers can be read) or a connection failure (error code 0, no response).
 */
public class ANError extends Exception {
    private final int errorCode;
    private final Response response;

    public ANError(Response response) {
        super("HTTP " + response.code() + " " + response.message());
        this.errorCode = response.code();
        this.response = response;
    }

    public ANError(Throwable cause) {
        super(cause);
        this.errorCode = 0;
        this.response = null;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Response getResponse() {
        return response;
    }
}
