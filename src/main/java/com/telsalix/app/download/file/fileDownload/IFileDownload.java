/*
 * Callbacks raised by FileDownload; onError can get a null exception and, for invalid input, a
 * null MovieFile.
 */
package com.telsalix.app.download.file.fileDownload;

import com.telsalix.app.download.file.bean.MovieFile;

/**
 * 文件下载抽象监听类
 */
public interface IFileDownload {

    void onStart(MovieFile movieFile);
    void onError(MovieFile movieFile,Exception e);
    void onProgress(MovieFile movieFile);
    void onDownloadComplete(MovieFile movieFile);
    void onCancel(MovieFile movieFile);
    void onPause(MovieFile movieFile);
}
