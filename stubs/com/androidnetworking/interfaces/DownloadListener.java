// Stand-in for Fast-Android-Networking (not served by Maven Central): only the members this app calls.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

/** Result of ANRequest.startDownload, delivered on the main thread. */
public interface DownloadListener {
    void onDownloadComplete();

    void onError(ANError anError);
}
