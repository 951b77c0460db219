// Stand-in for Fast-Android-Networking (not served by Maven Central): only the members this app calls.
package com.androidnetworking.interfaces;

/** Download progress, delivered on the main thread; totalBytes is -1 when the length is unknown. */
public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
