/*
 * Downloads the byte range of one MovieFileBlock on a pool thread and writes it at its offset in
 * the target file. setIFileBlockDownload must come first, because startDownload hands this object
 * to that executor after checking the block and storing its id, the block and headers parsed from
 * JSON. run calls download, which sends a GET carrying a header built from the block's start and
 * end, follows at most four redirects, and streams the body into a RandomAccessFile while updating
 * the block and reporting through IFileBlockDownload. pause and cancel set volatile flags read by
 * the write loop, then cancel the request tagged with the MD5 of the block's URL.
 */
package com.telsalix.app.download.file.fileBlockDownload;

import android.text.TextUtils;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANResponse;
import com.telsalix.app.download.file.bean.MovieFileBlock;
import com.telsalix.app.tool.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * 文件块儿下载
 */
public class FileBlockDownload extends Thread {
    /**
     * Table of characters read only through decode by start/end slice and key.
     */
    private static short[] encoded = {-10192, -10197, -10202, -10185, -10207, -10129, -12513, -11188, -11137, -11152,
            -11143, -11141, -11764, -5236, -5239, -5222, -13242, -13211, -13207, -13205, -13186, -13213, -13211,
            -13212};
    private MovieFileBlock movieFileBlock;
    private IFileBlockDownload iFileBlockDownload;
    /**
     * Volatile, so a flag set by pause or cancel on another thread is seen by the download thread.
     */
    private volatile boolean isPause = false;
    private volatile boolean isCancel = false;
    /**
     * Passed back in every callback; it is -1 until startDownload runs.
     */
    private int id = -1;
    /**
     * Start position captured when the request begins; the seek and the progress base use it while
     * the block's own stratLength moves on.
     */
    private long startLength = 0l;
    private long currentLocation = 0l;
    /**
     * Counts redirects followed so far; it is never reset, so the limit of four holds over this
     * object's whole life.
     */
    private int locationItem = 0;
    private ConcurrentHashMap<String, String> headers;
    private ExecutorService cachedThreadPool;
    /**
     * Last URL requested; run uses it in place of the block URL if it is set.
     */
    private String redirectUrl;

    /**
     * Decodes an XOR-encoded string from the table.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * On entry an empty URL or an already complete block ends the call early; otherwise one
     * request is made and its body is streamed to the file, or a redirect is followed by calling
     * this method again.
     */
    private void download(String url, Map<String, String> headers) {
        InputStream is = null;
        RandomAccessFile raf = null;

        // Also reached when a redirect gives no target, because the recursive call passes that
        // empty value here.
        if (TextUtils.isEmpty(url)) {
            movieFileBlock.setMode(MovieFileBlock.ERROR);
            if (iFileBlockDownload != null) {
                iFileBlockDownload.onError(id, movieFileBlock, null);
            }
            return;
        }

        // A finished block is reported complete without any request.
        if (movieFileBlock.getMode() == MovieFileBlock.COMPLETE) {
            if (iFileBlockDownload != null) {
                iFileBlockDownload.onDownloadComplete(id, movieFileBlock);
            }
            return;
        }

        redirectUrl = url;
        startLength = movieFileBlock.getStratLength();
        currentLocation = movieFileBlock.getCurrentLocation();
        ANRequest.GetRequestBuilder downloadRequest = AndroidNetworking.get(redirectUrl);
        // Tagged with the MD5 of the block's original URL, not redirectUrl, so pause and cancel
        // find the request even after a redirect.
        downloadRequest.setTag(Utils.md5(movieFileBlock.getUrl()));
        if (headers != null) {
            downloadRequest.addHeaders(headers);
        }
        // With startLength 1000 and endLength 1999, the value holds 1000 and 1999 joined by a
        // one-character slice.
        String headerValue = decode(0, 6, -10158) + startLength + decode(6, 7, -12494) + movieFileBlock.getEndLength();
        downloadRequest.addHeaders(decode(7, 12, -11234), headerValue);
        // Runs the request synchronously, blocking this thread.
        ANResponse response = downloadRequest.build().executeForOkHttpResponse();
        // The path is fileSrc, then a one-character slice, then fileName.
        File file = new File(movieFileBlock.getFileSrc() + decode(12, 13, -11741) + movieFileBlock.getFileName());
        if (response.isSuccess()) {
            try {
                if (response.getOkHttpResponse() != null && response.getOkHttpResponse().body() != null) {
                    is = response.getOkHttpResponse().body().byteStream();
                } else {
                    // A success with no body counts as an error, before any file is opened.
                    movieFileBlock.setMode(MovieFileBlock.ERROR);
                    if (iFileBlockDownload != null) {
                        iFileBlockDownload.onError(id, movieFileBlock, response.getError());
                    }
                    return;
                }
                // Seeking to startLength makes this block's bytes land at its own offset in the
                // file, which other blocks can share at other ranges.
                raf = new RandomAccessFile(file, decode(13, 16, -5122));
                raf.seek(startLength);
                int len;
                long tempLen = 0l;
                // The 1 MiB buffer is allocated on each call.
                int bufferedSize = 1024 * 1024;
                byte[] buffered = new byte[bufferedSize];
                while ((len = is.read(buffered)) != -1) {
                    // The flags are checked only after a read returns, so a pause acts on the next
                    // chunk, or through the IOException raised when the cancelled request breaks
                    // the read.
                    if (isPause) {
                        movieFileBlock.setMode(MovieFileBlock.PAUSE);
                        if (iFileBlockDownload != null) {
                            iFileBlockDownload.onPause(id, movieFileBlock);
                        }
                        return;
                    } else if (isCancel) {
                        movieFileBlock.setMode(MovieFileBlock.STOP);
                        if (iFileBlockDownload != null) {
                            iFileBlockDownload.onCancel(id, movieFileBlock);
                        }
                        return;
                    } else {
                        raf.write(buffered, 0, len);
                        tempLen += len;
                        // With startLength 0 and endLength 999 the range size is 1000, so after
                        // 500 bytes this computes Utils.getPercent(500, 1000).
                        int percent = Utils.getPercent(tempLen, movieFileBlock.getEndLength() - startLength + 1);
                        movieFileBlock.setProgress(percent);
                        // Both positions move by tempLen from values captured at the start, so a
                        // paused block resumes where writing stopped.
                        movieFileBlock.setCurrentLocation(currentLocation + tempLen);
                        movieFileBlock.setStratLength(startLength + tempLen);
                        // Reaching 100 leaves the loop without a final onProgress; a stream that
                        // ends early also leaves the loop, and both cases report COMPLETE.
                        if (percent >= 100) {
                            break;
                        }
                        movieFileBlock.setMode(MovieFileBlock.DOWNDING);
                        if (iFileBlockDownload != null) {
                            iFileBlockDownload.onProgress(id, movieFileBlock);
                        }
                    }
                }
                response.getOkHttpResponse().body().close();
                movieFileBlock.setMode(MovieFileBlock.COMPLETE);
                if (iFileBlockDownload != null) {
                    iFileBlockDownload.onDownloadComplete(id, movieFileBlock);
                }
            } catch (IOException e) {
                // An IOException is logged and reported as a pause, cancel or error.
                e.printStackTrace();
                // A cancelled request can surface here, so the flags decide whether the failure is
                // reported as pause, cancel or error.
                if (isPause) {
                    movieFileBlock.setMode(MovieFileBlock.PAUSE);
                    if (iFileBlockDownload != null) {
                        iFileBlockDownload.onPause(id, movieFileBlock);
                    }
                } else if (isCancel) {
                    movieFileBlock.setMode(MovieFileBlock.STOP);
                    if (iFileBlockDownload != null) {
                        iFileBlockDownload.onCancel(id, movieFileBlock);
                    }
                } else {
                    movieFileBlock.setMode(MovieFileBlock.ERROR);
                    if (iFileBlockDownload != null) {
                        iFileBlockDownload.onError(id, movieFileBlock, null);
                    }
                }
            } finally {
                // Runs on the early pause and cancel returns as well, so the stream and the file
                // are closed on every path after the try begins.
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (raf != null) {
                        raf.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        } else {
            // A failed response with one of the three redirect codes, while fewer than four
            // redirects have been followed, starts a new request.
            if (locationItem < 4 && (response.getError().getErrorCode() == HttpURLConnection.HTTP_MOVED_TEMP
                    || response.getError().getErrorCode() == HttpURLConnection.HTTP_MOVED_PERM
                    || response.getError().getErrorCode() == HttpURLConnection.HTTP_SEE_OTHER)) {
                locationItem++;
                // The next URL is read from a response header named by a table slice; the
                // recursive call runs on this same thread.
                String redirectUrl = response.getOkHttpResponse().header(decode(16, 24, -13302));
                download(redirectUrl, headers);
            } else {
                if (iFileBlockDownload != null) {
                    // Other failures are passed to onError with the response's error.
                    iFileBlockDownload.onError(id, movieFileBlock, response.getError());
                }
            }
        }
    }

    public void cancel() {
        isCancel = true;
        // The flag is set before the tagged request is cancelled, so a loop woken by the cancelled
        // stream sees it. A block not started yet has no request to cancel.
        if (movieFileBlock != null) AndroidNetworking.cancel((Object) Utils.md5(movieFileBlock.getUrl()));
    }

    public void pause() {
        // Same sequence as cancel, with the pause flag instead.
        isPause = true;
        if (movieFileBlock != null) AndroidNetworking.cancel((Object) Utils.md5(movieFileBlock.getUrl()));
    }

    @Override
    public void run() {
        // No target Runnable is given to the Thread constructor, so this call does nothing.
        super.run();
        try {
            download(TextUtils.isEmpty(redirectUrl) ? movieFileBlock.getUrl() : redirectUrl, headers);
        } catch (Exception e) {
            e.printStackTrace();
            if (iFileBlockDownload != null) {
                iFileBlockDownload.onError(id, movieFileBlock, null);
            }
        }
    }

    /**
     * Must be called before startDownload, because startDownload submits this object to
     * cachedThreadPool.
     */
    public FileBlockDownload setIFileBlockDownload(IFileBlockDownload iFileBlockDownload, ExecutorService cachedThreadPool) {
        this.iFileBlockDownload = iFileBlockDownload;
        this.cachedThreadPool = cachedThreadPool;
        return this;
    }

    public void startDownload(int id, MovieFileBlock movieFileBlock) {
        // Invalid input returns silently, with no callback and nothing submitted.
        if (movieFileBlock == null) {
            return;
        }
        if (TextUtils.isEmpty(movieFileBlock.getFileSrc()) || TextUtils.isEmpty(movieFileBlock.getFileName())) {
            return;
        }
        if (TextUtils.isEmpty(movieFileBlock.getUrl())) {
            return;
        }
        this.id = id;
        this.movieFileBlock = movieFileBlock;
        headers = Utils.jsonToConcurrentMap(movieFileBlock.getHeaders());
        // Runs this object as a Runnable on the pool, so its run happens on a pool thread rather
        // than through Thread.start.
        cachedThreadPool.execute(this);
    }
}
