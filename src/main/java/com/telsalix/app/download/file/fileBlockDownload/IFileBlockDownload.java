/*
 * Callbacks that FileBlockDownload invokes on its download thread, each passing the id given to
 * startDownload and the just-updated block; onError may receive null.
 */
package com.telsalix.app.download.file.fileBlockDownload;

import com.telsalix.app.download.file.bean.MovieFileBlock;

public interface IFileBlockDownload {

    void onDownloadComplete(int id, MovieFileBlock movieFileBlock);

    void onError(int id, MovieFileBlock movieFileBlock, Exception anError);

    void onProgress(int id, MovieFileBlock movieFileBlock);

    void onCancel(int id, MovieFileBlock movieFileBlock);

    void onPause(int id, MovieFileBlock movieFileBlock);
}
