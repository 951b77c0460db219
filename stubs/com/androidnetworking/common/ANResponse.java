// Stand-in for Fast-Android-Networking (not served by Maven Central): only the members this app calls.
package com.androidnetworking.common;

import com.androidnetworking.error.ANError;

import okhttp3.Response;

/** Outcome of a synchronous request: a result or an error, plus the OkHttp response if any. */
public class ANResponse<T> {
    private final T result;
    private final ANError error;
    private final Response okHttpResponse;

    ANResponse(T result, Response okHttpResponse) {
        this.result = result;
        this.error = null;
        this.okHttpResponse = okHttpResponse;
    }

    ANResponse(ANError error) {
        this.result = null;
        this.error = error;
        this.okHttpResponse = error.getResponse();
    }

    public boolean isSuccess() {
        return error == null;
    }

    public T getResult() {
        return result;
    }

    public ANError getError() {
        return error;
    }

    public Response getOkHttpResponse() {
        return okHttpResponse;
    }
}
