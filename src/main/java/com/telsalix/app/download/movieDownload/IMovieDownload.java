package com.telsalix.app.download.movieDownload;

import com.telsalix.app.download.bean.MovieDown;

/**
 * Callbacks for a whole MovieDown. Unlike ITsDownload, there is an onStart, and no task id or page
 * is passed.
 */
public interface IMovieDownload {

    void onStart(MovieDown movieDown);
    /**
     * 下载进度
     * @param movieDown 下载的信息
     * */
    void onProgress(MovieDown movieDown);

    /**
     * 下载完成
     * @param movieDown 下载的信息
     * */
    void onDownloadComplete(MovieDown movieDown);

    /**
     * 下载暂停
     * @param movieDown 下载的信息
     * */
    void onPause(MovieDown movieDown);

    /**
     * 下载取消
     * @param movieDown 下载的信息
     * */
    void onCancel(MovieDown movieDown);

    /**
     * 下载出错
     * @param exception 具体的异常
     * @param movieDown 下载的信息
     * */
    void onError(MovieDown movieDown,Exception exception);
}
