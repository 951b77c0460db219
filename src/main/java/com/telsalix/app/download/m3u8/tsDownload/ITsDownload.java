package com.telsalix.app.download.m3u8.tsDownload;

import com.telsalix.app.download.m3u8.bean.MovieTS;

/**
 * Callbacks from a TsDownload. Each passes the task id, the progress page and the MovieTS whose
 * mode was set just before the call. onError may receive a null exception.
 */
public interface ITsDownload {
    /**
     * 下载进度
     * @param id 下载的task
     * @param page 所属的进度页码
     * @param movieTS 下载的信息
     * */
    void onProgress(int id,int page,MovieTS movieTS);

    /**
     * 下载完成
     * @param id 下载的task
     * @param page 所属的进度页码
     * @param movieTS 下载的信息
     * */
    void onDownloadComplete(int id,int page,MovieTS movieTS);

    /**
     * 下载暂停
     * @param id 下载的task
     * @param page 所属的进度页码
     * @param movieTS 下载的信息
     * */
    void onPause(int id,int page,MovieTS movieTS);

    /**
     * 下载取消
     * @param id 下载的task
     * @param page 所属的进度页码
     * @param movieTS 下载的信息
     * */
    void onCancel(int id,int page,MovieTS movieTS);

    /**
     * 下载出错
     * @param exception 具体的异常
     * @param id 下载的task
     * @param page 所属的进度页码
     * @param movieTS 下载的信息
     * */
    void onError(int id,int page,MovieTS movieTS,Exception exception);
}
