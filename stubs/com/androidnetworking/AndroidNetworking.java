// Stand-in for Fast-Android-Networking (not served by Maven Central): only the members this app calls.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

/** Entry point: request builders over OkHttp, plus cancel by tag. */
public class AndroidNetworking {

    private AndroidNetworking() {
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static ANRequest.HeadRequestBuilder head(String url) {
        return new ANRequest.HeadRequestBuilder(url);
    }

    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }

    /** Cancels every running request whose tag equals the given one; they deliver no callback. */
    public static void cancel(Object tag) {
        ANRequest.cancelRequestsWithTag(tag);
    }
}
