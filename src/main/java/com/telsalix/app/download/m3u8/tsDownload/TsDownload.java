/*
 * Downloads one segment URL into a local file on a pool thread and reports each state change to an
 * ITsDownload listener. setiTsDownload must be called before startDownload, because startDownload
 * submits this object to the executor stored there. startDownload copies the task data out of the
 * MovieTS, resets both flags and queues the work, and run then hands the URL to download. download
 * streams the response body into the file, updating the shared MovieTS progress and mode, and
 * follows redirects by calling itself. pause and cancel only set volatile flags, which the copy
 * loop checks once per chunk read.
 */
package com.telsalix.app.download.m3u8.tsDownload;

import android.text.TextUtils;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANResponse;
import com.telsalix.app.download.m3u8.bean.MovieTS;
import com.telsalix.app.tool.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class TsDownload extends Thread {
    private String url;
    /**
     * Volatile because pause() and cancel() are called from other threads while download's loop
     * reads these flags on the pool thread.
     */
    private volatile boolean isPause = false;
    private volatile boolean isCancel = false;
    private int id = -1;
    private int page = 1;
    /**
     * Counts redirects already followed by download; it stays at its value across calls.
     */
    private int locationItem = 0;
    private ITsDownload iTsDownload;
    private ExecutorService cachedThreadPool;
    private ConcurrentHashMap<String, String> headers;
    private String fileName;
    private String filePath;
    /**
     * Set on every download call and read by run, so it ends up holding the last URL that was
     * requested.
     */
    private String redirectUrl;
    private MovieTS movieTS;

    //编码的字符串表，按位异或解码
    private static short[] encoded = {-15229, -10075, -10080, -10061, -14638, -14607, -14595, -14593,-14614,-14601,-14607,-14608,29675,29617,29622};
    /**
     * Returns end - start chars, each being encoded[start + i] XOR key; end is exclusive, so
     * decode(1, 4, k) reads the three entries at indexes 1 to 3.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[(end - start)];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    private void download(String url, Map<String, String> headers, String downloadDir, String fileName) throws IOException {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(downloadDir) || TextUtils.isEmpty(fileName)) {
            movieTS.setMode(4);
            if (iTsDownload != null)
                iTsDownload.onError(id, page, movieTS, null);
            return;
        }
        // A MovieTS already in mode 3 is reported complete without sending a request.
        if (movieTS.getMode() == 3) {
            if (iTsDownload != null)
                iTsDownload.onDownloadComplete(id, page, movieTS);
            return;
        }
        redirectUrl = url;
        ANRequest.GetRequestBuilder md5 = AndroidNetworking.get(redirectUrl);
        // The tag is built from the original url, not redirectUrl, so the tag cancel() uses still
        // matches after a redirect.
        md5.setTag(Utils.md5(this.url));
        if (headers != null) {
            md5.addHeaders(headers);
        }
        // Runs synchronously, blocking this pool thread until the response arrives.
        ANResponse networkResponse = md5.build().executeForOkHttpResponse();
        File targetFile = new File(downloadDir + decode(0, 1, -15188) + fileName);
        // The file is created only when neither flag is set at this point.
        if (!isCancel && !isPause) {
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
        }
        if (networkResponse.isSuccess()) {
            InputStream inputStream = null;
            RandomAccessFile targetRAFile = null;
            try {
                if (networkResponse.getOkHttpResponse() != null && networkResponse.getOkHttpResponse().body() != null) {
                    long fileLength = Objects.requireNonNull(networkResponse.getOkHttpResponse().body()).contentLength();
                    movieTS.setFileLenth(fileLength);
                    inputStream = (networkResponse.getOkHttpResponse().body()).byteStream();
                    targetRAFile =   new RandomAccessFile(targetFile, decode(1, 4, -10025));
                    // Writing always restarts at offset 0, so a rerun after a pause does not
                    // resume at the old length.
                    targetRAFile.seek(0L);
                    int length;
                    long byteRead = 0;
                    byte[] buffer = new byte[1 * 1024 * 1024];//缓冲数组1MB
                    // Flags are checked after each read and before that chunk is written. A pause
                    // returns with the partial file kept, while a cancel deletes the file and
                    // leaves the mode unchanged.
                    while ((length = inputStream.read(buffer)) != -1) {
                        if (isPause) {
                            movieTS.setMode(1);
                            if (iTsDownload != null) {
                                iTsDownload.onPause(id, page, movieTS);
                            }
                            return;
                        }
                        if (isCancel) {
                            if (targetFile.exists()) {
                                targetFile.delete();
                            }
                            if (iTsDownload != null) {
                                iTsDownload.onCancel(id, page, movieTS);
                            }
                            return;
                        }
                        targetRAFile.write(buffer, 0, length);
                        byteRead += length;
                        int progress = Utils.getPercent(byteRead, fileLength);
                        movieTS.setDownloadProgress(progress);
                        movieTS.setDownloadLenth(byteRead);
                        // Only values below 100 raise onProgress; reaching 100 breaks out to the
                        // completion path.
                        if (progress < 100) {
                            movieTS.setMode(0);
                            if (iTsDownload != null)
                                iTsDownload.onProgress(id, page, movieTS);
                        } else {
                            break;
                        }
                    }
                    // Reached both on a break and when the stream ends, so either way ends in mode
                    // 3.
                    networkResponse.getOkHttpResponse().body().close();
                    movieTS.setMode(3);
                    if (iTsDownload != null)
                        iTsDownload.onDownloadComplete(id, page, movieTS);
                } else {
                    movieTS.setMode(4);
                    if (iTsDownload != null)
                        iTsDownload.onError(id, page, movieTS, networkResponse.getError());
                }
            } catch (IOException e) {
                e.printStackTrace();
                movieTS.setMode(4);
                if (iTsDownload != null)
                    iTsDownload.onError(id, page, movieTS, null);
            } finally {
                // Runs on the pause and cancel returns too, closing whatever was opened.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (targetRAFile != null) {
                        targetRAFile.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A 301, 302 or 303 that meets the locationItem condition recurses with that header's
            // value. Any other failure sets mode 4 and reaches onError.
            if (locationItem < 4 && (networkResponse.getError().getErrorCode() == 303 ||
                    networkResponse.getError().getErrorCode() == 302 || networkResponse.getError().getErrorCode() == 301)) {
                // Example: with locationItem at 0, a 302 raises it to 1 and retries. Four
                // redirects can be followed, and a fifth, with locationItem at 4, goes to the
                // error branch.
                locationItem++;
                download(networkResponse.getOkHttpResponse().header(decode(4, 12, -14690)), headers, downloadDir, fileName);
            } else {
                movieTS.setMode(4);
                if (iTsDownload != null) {
                    iTsDownload.onError(id, page, movieTS, networkResponse.getError());
                }
            }
        }
    }

    /**
     * 取消下载
     * */
    public void cancel(){
        // The flag is set before the request is cancelled, so a loop still reading sees it at its
        // next chunk.
        isCancel = true;
        AndroidNetworking.cancel((Object) Utils.md5(url));
    }

    /**
     * 暂停下载
     * */
    public void pause(){
        isPause = true;
    }

    @Override
    public void run() {
        super.run();
        try {
            // redirectUrl persists after download(), so a rerun starts from the last URL followed.
            // Exceptions are logged, set mode 4 and reach onError.
            download(TextUtils.isEmpty(redirectUrl) ? url : redirectUrl, headers, filePath, fileName);
        } catch (Exception e) {
            e.printStackTrace();
            movieTS.setMode(4);
            if (iTsDownload != null)
                iTsDownload.onError(id, page, movieTS, null);
        }
    }

    /**
     * Returns this, so it can be chained before startDownload.
     */
    public TsDownload setiTsDownload(ITsDownload iTsDownload,ExecutorService cachedThreadPool) {
        this.iTsDownload = iTsDownload;
        this.cachedThreadPool = cachedThreadPool;
        return this;
    }

    public void startDownload(int id, int page, MovieTS movieTS, ConcurrentHashMap<String, String> headers){
        // Without a MovieTS, URL or file path, nothing is stored or queued and no callback fires.
        if (movieTS == null || TextUtils.isEmpty(movieTS.getUrl()) || TextUtils.isEmpty(movieTS.getFilePath())) {
            return;
        }
        this.id = id;
        this.movieTS = movieTS;
        this.page = page;
        this.url = movieTS.getUrl();
        this.headers = headers;
        this.filePath = movieTS.getFilePath();
        // The name depends only on the URL, so the same URL always maps to the same file in
        // filePath.
        this.fileName = Utils.md5(url) + decode(12, 15, 29637);
        this.movieTS.setFileName(fileName);
        this.isPause = false;
        this.isCancel = false;
        // The Thread is passed as a plain Runnable, so run executes on a pool worker rather than a
        // thread started by start().
        cachedThreadPool.execute(this);
    }
}
