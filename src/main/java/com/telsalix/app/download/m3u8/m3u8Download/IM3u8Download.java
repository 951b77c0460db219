/*
 * Callbacks through which a MovieM3U8 download reports start, progress, pause, cancel, error with
 * its exception, and completion.
 */
package com.telsalix.app.download.m3u8.m3u8Download;

import com.telsalix.app.download.m3u8.bean.MovieM3U8;

public interface IM3u8Download {
    void onStart(MovieM3U8 movieM3U8);

    void onProgress(MovieM3U8 movieM3U8);

    void onPause(MovieM3U8 movieM3U8);

    void onCancel(MovieM3U8 movieM3U8);

    void onError(MovieM3U8 movieM3U8, Exception e);

    void onDownloadComplete(MovieM3U8 movieM3U8);
}
