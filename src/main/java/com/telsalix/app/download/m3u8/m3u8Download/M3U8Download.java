/*
 * Downloads a playlist file and then all of its segments in parallel, reporting progress and
 * results through an IM3u8Download listener. run() downloads the playlist to filePath/fileName, or
 * resumes from segments already stored for the movie. If the playlist's first matching line points
 * at another playlist, that one is downloaded in its place; otherwise the segment lines become
 * MovieTS records. Key URIs are fetched in a chain while up to threadsNumber worker slots fetch
 * segments through TsDownload. The shared iTsDownload callbacks update the completion, failure and
 * length maps. When every segment is done, the playlist is rewritten to point at local files. The
 * pause, cancel and finished flags gate all scheduling.
 */
package com.telsalix.app.download.m3u8.m3u8Download;

import android.net.Uri;
import android.text.TextUtils;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.interfaces.DownloadListener;
import com.telsalix.app.MyApplication;
import com.telsalix.app.database.DaoManager;
import com.telsalix.app.download.m3u8.bean.MovieM3U8;
import com.telsalix.app.download.m3u8.bean.MovieTS;
import com.telsalix.app.download.m3u8.tsDownload.ITsDownload;
import com.telsalix.app.download.m3u8.tsDownload.TsDownload;
import com.telsalix.app.tool.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extends Thread but is handed to the executor as a Runnable in downloadM3u8, so run() executes on
 * a pool thread rather than through start().
 */
public class M3U8Download extends Thread {

    /**
     * Every literal string this class builds comes from a slice of this table: $(start, end, key)
     * XORs each entry in [start, end) with key to give one character. Editing an entry or shifting
     * a slice bound changes the text at every call site that reads that slice.
     */
    private static short[] $ = {15634, 15688, 15695, 13420, 3821, 15261, 15261, 2017, 2045, 2045, 2041, 4400, 6895,
            6894, 2319, 2330, 2330, 6691, 6800, 1751, 1784, 1964, 368, 2824, 5866, 1343, 1314, 1326, 1367, 1314, 1367,
            1329, 1343, 1315, 6003, 6004, 5999, 5915, 5892, 5902, 5896, 5900, 5913, 5903, 5892, 2438, 1849, 1914, 1828,
            1890, 1839, 6095, 6099, 6099, 6103, 1635, 1635, 1991, 1725, 1704, 1704, 3165, 3406, 3407, 6874, 24700,
            24659, 24813, -16075, -16088, -16092, -16035, -16088, -16035, -16069, -16075, -16087, -14967, -14938, -2658};

    // 解码编码表中的一段字符串
    private static String $(int start, int end, int key) {
        // The result has exactly end - start characters, so $(64, 65, 6901) yields a one-character
        // string; end below start would make the array size negative.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) ($[start + index] ^ key);
        }
        return new String(chars);
    }

    private String url;//请求地址

    /**
     * Optional listener; every call through it is guarded by a null check, so the download runs
     * silently when none is set.
     */
    private IM3u8Download im3u8Download;

    /**
     * Parsed from the movie's JSON header string in downloadM3u8 and sent with the playlist
     * request, every key request and every TsDownload.
     */
    private ConcurrentHashMap<String, String> headers;

    /**
     * Replaced wholesale in downSaveM3u8URL and in the playlist-parsing thread; the copy-on-write
     * list lets onCancel clear it while worker callbacks still read its size.
     */
    private List<MovieTS> list = new CopyOnWriteArrayList<>();//m3u8中解析出来的电影列表

    /**
     * Number of worker slots. downloadTSS lowers it to the segment count and never raises it
     * again, so a reused instance keeps the smaller value.
     */
    private int threadsNumber = 9;

    MovieM3U8 movieM3U8;//下载的电影

    private String filePath;
    private String fileName;

    /**
     * Local copy of the playlist. getM3u8Url and getM3u8TS read it, and getM3u8TS, refreshM3u8 and
     * refreshM3u8Key each overwrite it in place.
     */
    private File file;

    /**
     * Keyed by segment URL, valued by the local file path. Its size compared with list.size()
     * decides completion, and refreshM3u8 uses its entries to swap URLs for paths.
     */
    private ConcurrentHashMap<String, String> downloadCompleteTS = new ConcurrentHashMap<>();//已完成下载的ts
    /**
     * URLs of segments whose download reported an error; counted together with completed ones to
     * detect that every segment has ended.
     */
    private ConcurrentHashMap<String, String> failedTS = new ConcurrentHashMap<>();

    /**
     * Bytes downloaded per segment, keyed by the md5 of the segment URL and summed to give the
     * movie's total length and speed.
     */
    private ConcurrentHashMap<String, Long> downloadLenthArrayMap = new ConcurrentHashMap<>();//下载的长度

    /**
     * Downloaders currently running, keyed like downloadLenthArrayMap; pause() and cancel() walk
     * it, and entries are removed on completion or error.
     */
    private ConcurrentHashMap<String, TsDownload> tsDownloadArrayMap = new ConcurrentHashMap<>();

    /**
     * Maps each key URI exactly as written in the playlist to its absolute URL; once downKey
     * stores a key, the value becomes a local location instead.
     */
    ConcurrentHashMap<String, String> keys = new ConcurrentHashMap<>();

    /**
     * Key URIs in the order they appear in the playlist, so downKey can walk them by index.
     */
    List<String> keyLists = new CopyOnWriteArrayList<>();

    /**
     * Must be set through setIm3u8Download before downloadM3u8, which submits this object to it;
     * all parsing and key follow-up threads also run here.
     */
    ExecutorService cachedThreadPool;

    /**
     * Redirect counter shared by the playlist request and every key request and never reset, so at
     * most four redirects are followed in total per instance.
     */
    int locationItem = 0;

    /**
     * 设置最大线程数
     *
     * @param threadsNumber 最大线程数
     */
    public M3U8Download setThreadsNumber(int threadsNumber) {
        this.threadsNumber = threadsNumber;
        return this;
    }


    /**
     * Both values are required before downloadM3u8: the pool is used without a null check, while
     * the listener may be null.
     */
    public M3U8Download setIm3u8Download(IM3u8Download dm3u8Download, ExecutorService cas) {
        this.im3u8Download = dm3u8Download;
        this.cachedThreadPool = cas;
        return this;
    }


    /**
     * 下载解析m3u8
     */
    public void downloadM3u8(MovieM3U8 movieM3U8) {
        // A missing movie, URL, directory or file name ends the call with mode 2 and onError; the
        // movie passed to onError may itself be null.
        if (movieM3U8 == null || TextUtils.isEmpty(movieM3U8.getUrl()) || TextUtils.isEmpty(movieM3U8.getFilePath()) || TextUtils.isEmpty(movieM3U8.getFileName())) {
            if (movieM3U8 != null) {
                movieM3U8.setMode(2);
            }
            if (im3u8Download != null) {
                im3u8Download.onError(movieM3U8, null);
            }
            return;
        }
        movieM3U8.setMode(0);
        if (im3u8Download != null) {
            im3u8Download.onStart(movieM3U8);
        }

        File file = new File(movieM3U8.getFilePath());
        if (!file.exists()) {
            file.mkdirs();
        }

        this.movieM3U8 = movieM3U8;
        url = movieM3U8.getUrl();
        filePath = movieM3U8.getFilePath();
        fileName = movieM3U8.getFileName();
        String separator = $(64, 65, 6901);
        // Segments go into a directory named after the md5 of the playlist URL inside the movie's
        // directory, so two downloads of the same URL share one segment folder.
        movieM3U8.setFilePath2(movieM3U8.getFilePath() + separator + Utils.md5(url));

        // An empty map when the movie carries no headers, so later addHeaders and TsDownload calls
        // never receive null.
        headers = TextUtils.isEmpty(movieM3U8.getHeaders()) ? new ConcurrentHashMap<String, String>() : Utils.jsonToConcurrentMap(movieM3U8.getHeaders());

        this.file = new File(movieM3U8.getFilePath() + separator + movieM3U8.getFileName());

        // The flags are reset so that a paused or cancelled instance can be started again.
        isPause = false;
        isCancel = false;
        isFinished.set(false);
        // downloadCompleteTS is not cleared here; downSaveM3u8URL re-adds the stored completed
        // segments on the next run.
        failedTS.clear();

        // Queued only after every field above is set, because run() reads url, file, headers and
        // movieM3U8 on the pool thread.
        cachedThreadPool.execute(this);
    }

    /**
     * iTsDownload 下载接口回调
     */
    ITsDownload iTsDownload = new ITsDownload() {
        // The single listener shared by every TsDownload this instance starts; its time,
        // upDownloadSize and isCan fields are common to all workers.
        private final short[] $ = {3797, 321, 314, 350, 258};

        private String $(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) ($[start + index] ^ key);
            }
            return new String(chars);
        }

        @Override
        public void onDownloadComplete(int threadNo, int number, MovieTS movieTS) {
            // The segment's final length is recorded and its state saved through the DAO before it
            // counts as complete, so a restart sees its stored mode.
            downloadLenthArrayMap.put(Utils.md5(movieTS.getUrl()), movieTS.getDownloadLenth());
            MyApplication.movieTSDao.update(movieTS);
            // The stored path is the segment's directory plus a one-character joiner plus its file
            // name; refreshM3u8 writes this value in place of the URL.
            downloadCompleteTS.put(movieTS.getUrl(), movieTS.getFilePath() + $(0, 1, 3834) + movieTS.getFileName());
            tsDownloadArrayMap.remove(Utils.md5(movieTS.getUrl()));
            // Completion is detected by count: with 20 segments, the put that makes the map hold
            // 20 URLs takes this branch, and compareAndSet lets only one callback finish the
            // movie.
            if (downloadCompleteTS.size() == list.size()) {
                if (!isFinished.compareAndSet(false, true)) {
                    return;
                }
                // 下载完成
                long downloadLenth = 0;
                for (Map.Entry<String, Long> substringObjectEntry : downloadLenthArrayMap.entrySet()) {
                    downloadLenth += substringObjectEntry.getValue();
                }

                // Progress is count based, so getPercent(20, 20) is passed here regardless of the
                // byte totals.
                movieM3U8.setDownloadProgress(Utils.getPercent(downloadCompleteTS.size(), list.size()));
                movieM3U8.setDownloadLenth(downloadLenth);
                movieM3U8.setSpeed($(1, 5, 369));

                if (list.size() != 0) {
                    // Rewrites the playlist so each completed segment URL becomes its local path,
                    // then reports mode 3 through the listener.
                    refreshM3u8(downloadCompleteTS);
                } else {
                    movieM3U8.setMode(4);
                    if (im3u8Download != null) {
                        im3u8Download.onError(movieM3U8, null);
                    }
                }
            } else if (downloadCompleteTS.size() + failedTS.size() >= list.size()) {
                // Every segment has ended and some failed, so the download fails once.
                if (!isPause && !isCancel && isFinished.compareAndSet(false, true)) {
                    movieM3U8.setMode(4);
                    if (im3u8Download != null) {
                        im3u8Download.onError(movieM3U8, null);
                    }
                }
            } else {
                // A worker whose segment finishes after pause() or cancel() does not start the next one.
                if (isPause || isCancel) {
                    return;
                }
                // Moves this slot to its next position; the position is computed from threadNo and
                // the incremented number in downloadTS.
                downloadTS(threadNo, ++number, headers);
            }
        }

        @Override
        public void onCancel(int threadNo, int number, MovieTS movieTS) {
            // Emptying the shared list makes later size checks see zero segments, so downloadTS
            // finds no position and no slot starts another download.
            try {
                list.clear();
            } catch (Exception e) {

            }
        }

        @Override
        public void onPause(int threadNo, int number, MovieTS movieTS) {
            // Saves the partly downloaded segment so a later restart can resume it instead of
            // starting it over.
            if (movieTS != null) {
                MyApplication.movieTSDao.update(movieTS);
            }
        }

        // Throttle state shared by all workers and guarded by onProgress being synchronized: time
        // is the last report moment and upDownloadSize the total bytes at that moment.
        long time = 0;
        long upDownloadSize = 0;
        boolean isCan = true;

        @Override
        public synchronized void onProgress(int threadNo, int number, MovieTS movieTS) {
            if (movieTS != null) {
                downloadLenthArrayMap.put(Utils.md5(movieTS.getUrl()), movieTS.getDownloadLenth());
                // Reports at most once every 700 ms whatever the number of workers; the
                // per-segment length above is still recorded on every call.
                if (System.currentTimeMillis() - time >= 700L && isCan) {
                    isCan = false;
                    long downloadLenth = 0;
                    for (Map.Entry<String, Long> substringObjectEntry : downloadLenthArrayMap.entrySet()) {
                        downloadLenth += substringObjectEntry.getValue();
                    }
                    // Speed needs a previous sample: for example, 1,400,000 bytes now and 700,000
                    // at the previous report 700 ms earlier gives formatSpeed(700000, 700).
                    if (time != 0 && upDownloadSize != 0) {
                        movieM3U8.setSpeed(Utils.formatSpeed(downloadLenth - upDownloadSize, (System.currentTimeMillis() - time)));
                    }
                    // As on completion, progress is the share of finished segments, e.g.
                    // getPercent(5, 20) after 5 of 20, not the byte ratio.
                    movieM3U8.setDownloadProgress(Utils.getPercent(downloadCompleteTS.size(), list.size()));
                    movieM3U8.setDownloadLenth(downloadLenth);
                    movieM3U8.setMode(0);
                    if (im3u8Download != null) {
                        im3u8Download.onProgress(movieM3U8);
                    }
                    time = System.currentTimeMillis();
                    upDownloadSize = downloadLenth;
                    isCan = true;
                }
            }
        }

        @Override
        public void onError(int threadNo, int number, MovieTS movieTS, Exception e) {
            if (movieTS != null) {
                MyApplication.movieTSDao.update(movieTS);
                tsDownloadArrayMap.remove(Utils.md5(movieTS.getUrl()));
                failedTS.put(movieTS.getUrl(), movieTS.getUrl());
            }
            // A failed segment is not retried here. While segments remain, the worker moves on to
            // its next slot; once every segment has ended, the download fails once. The
            // segment's mode, saved through the DAO, is not 3, so a later restart picks it up
            // again.
            if (isPause || isCancel) {
                return;
            }
            // With 20 segments, 15 done and 3 failed, 18 is below 20, so this slot keeps going;
            // once the sum reaches 20, the else branch reports the failure.
            if (downloadCompleteTS.size() + failedTS.size() < list.size()) {
                downloadTS(threadNo, ++number, headers);
            } else if (isFinished.compareAndSet(false, true)) {
                movieM3U8.setMode(4);
                if (im3u8Download != null) {
                    im3u8Download.onError(movieM3U8, e);
                }
            }
        }
    };

    /**
     * Either resumes from stored segments or downloads the playlist into file. With an empty URL
     * or missing path it returns without calling the listener.
     */
    private void downSaveM3u8URL(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName)) {
            return;
        }
        movieM3U8.setMode(0);
        // Takes the segments already stored for this movie; when there are none, the playlist has
        // not been parsed yet and is fetched below.
        list = movieM3U8.getMovieTSList();
        if (list != null && list.size() > 0) {
            for (MovieTS movieTS : list) {
                downloadLenthArrayMap.put(Utils.md5(movieTS.getUrl()), movieTS.getDownloadLenth());
                // Mode 3 marks a finished segment: adding it here lets the completion count
                // include it, and downloadTS skips it.
                if (movieTS.getMode() == 3) {
                    downloadCompleteTS.put(movieTS.getUrl(), movieTS.getFilePath() + $(3, 4, 13379) + movieTS.getFileName());
                }
            }
            downloadTSS();
        } else {
            // Downloads straight to filePath/fileName, the same location file points at, replacing
            // any earlier copy.
            ANRequest.DownloadBuilder downloadRequestBuilder = com.androidnetworking.AndroidNetworking.download(url, filePath, fileName);
            downloadRequestBuilder.addHeaders(headers);
            // The tag is the md5 of this.url, not of the url argument, so redirected and nested
            // playlist requests share the tag that cancel() uses.
            downloadRequestBuilder.setTag(Utils.md5(this.url));
            downloadRequestBuilder.build().startDownload(new DownloadListener() {
                @Override
                public void onDownloadComplete() {
                    // Parsing and database inserts run on the pool instead of inside the network
                    // library's callback.
                    cachedThreadPool.execute(new Thread() {
                        private final short[] $ = {-25666, -25694, -25694, -25690};

                        private String $(int start, int end, int key) {
                            char[] chars = new char[end - start];
                            for (int index = 0; index < end - start; index++) {
                                chars[index] = (char) ($[start + index] ^ key);
                            }
                            return new String(chars);
                        }

                        @Override
                        public void run() {
                            try {
                                // getM3u8Url returns a resolved URL when a line ends with its
                                // suffix, or an empty string otherwise.
                                final String urls = getM3u8Url(url);
                                // An empty result, or one lacking the four-character prefix from
                                // this inner table, means the file lists segments rather than
                                // pointing at another playlist.
                                if (TextUtils.isEmpty(urls) || !urls.startsWith($(0, 4, -25642))) {
                                    list = getM3u8TS(url);
                                    for (MovieTS movieTS : list) {
                                        MyApplication.movieTSDao.insert(movieTS);
                                    }

                                    movieM3U8.resetMovieTSList();

                                    // Starts the key chain at index 0; it runs alongside the
                                    // segment downloads started below, and both rewrite file only
                                    // through synchronized methods.
                                    if (keyLists.size() > 0 && keys.size() > 0) {
                                        downKey(0, keyLists.get(0), keys.get(keyLists.get(0)));
                                    }
                                    // A playlist with no segment lines fails with mode 4 rather
                                    // than completing with nothing.
                                    if (list == null || list.size() == 0) {
                                        movieM3U8.setMode(4);
                                        if (im3u8Download != null) {
                                            im3u8Download.onError(movieM3U8, null);
                                        }
                                        return;
                                    }
                                    downloadTSS();
                                } else {
                                    // The nested playlist is fetched to the same path, so the old
                                    // file is removed first. The recursive call downloads it
                                    // because no segments were stored.
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    downSaveM3u8URL(urls);
                                }
                            } catch (Exception e) {
                                // Any parse, IO or database exception during this step ends the
                                // movie in mode 4.
                                e.printStackTrace();
                                movieM3U8.setMode(4);
                                if (im3u8Download != null) {
                                    im3u8Download.onError(movieM3U8, null);
                                }
                            }
                        }
                    });

                }

                @Override
                public void onError(final com.androidnetworking.error.ANError anError) {
                    cachedThreadPool.execute(new Thread() {
                        private final short[] $ = {-17745, -17780, -17792, -17790, -17769, -17782, -17780, -17779};

                        private String $(int start, int end, int key) {
                            char[] chars = new char[end - start];
                            for (int index = 0; index < end - start; index++) {
                                chars[index] = (char) ($[start + index] ^ key);
                            }
                            return new String(chars);
                        }

                        @Override
                        public void run() {
                            super.run();
                            // A 303, 302 or 301 response is followed by requesting the response
                            // header named by the inner-table string, up to the shared limit of
                            // four; other errors end in mode 4.
                            if (locationItem < 4 && (anError.getErrorCode() == HttpURLConnection.HTTP_SEE_OTHER || anError.getErrorCode() == HttpURLConnection.HTTP_MOVED_TEMP || anError.getErrorCode() == HttpURLConnection.HTTP_MOVED_PERM)) {
                                locationItem++;
                                downSaveM3u8URL(anError.getResponse().header($(0, 8, -17693)));
                            } else {
                                movieM3U8.setMode(4);
                                if (im3u8Download != null) {
                                    im3u8Download.onError(movieM3U8, anError);
                                }
                            }
                        }
                    });

                }
            });
        }
    }


    /**
     * Slots interleave over the list: with threadsNumber 9, slot 2 on its third call (number 3)
     * takes position (3 - 1) * 9 + 2 = 20, so slot 2 covers 2, 11, 20, 29 and so on.
     */
    private boolean downloadTS(int threadNo, int number, ConcurrentHashMap<String, String> headers) {
        movieM3U8.setMode(0);
        int position = (number - 1) * threadsNumber + threadNo;
        if (list.size() > position) {
            // A finished segment is skipped by recursing to the slot's next position, so a long
            // run of finished segments deepens the call stack.
            if (list.get(position).getMode() == 3) {
                downloadTS(threadNo, ++number, headers);
            } else {
                // Each segment gets a fresh TsDownload sharing iTsDownload and the pool,
                // registered before it starts so pause() and cancel() can reach it.
                TsDownload tsDownload = new TsDownload().setiTsDownload(iTsDownload, cachedThreadPool);
                tsDownloadArrayMap.put(Utils.md5(list.get(position).getUrl()), tsDownload);
                tsDownload.startDownload(threadNo, number, list.get(position), headers);
            }
            return true;
        } else {
            // false means the slot has run past the end of the list; both callers ignore the
            // result.
            return false;
        }
    }

    private void downloadTSS() {
        // The md5-named segment directory must exist before any TsDownload writes into it.
        File files = new File(movieM3U8.getFilePath2());
        if (!files.exists()) {
            files.mkdirs();
        }

        // Never starts more slots than segments: with 4 segments and 9 threads only slots 0 to 3
        // start, each on its position in the first row.
        if (list.size() < threadsNumber) {
            threadsNumber = list.size();
        }
        for (int threadNo = 0; threadNo < threadsNumber; threadNo++) {
            downloadTS(threadNo, 1, headers);
        }
    }

    /**
     * Reads file line by line, turns each segment line into a MovieTS with an absolute URL,
     * records key URIs, and writes every line back with the segment URLs resolved.
     */
    private List<MovieTS> getM3u8TS(String url) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
        String line;

        StringBuilder stringBuilder = new StringBuilder();

        List<MovieTS> l = new CopyOnWriteArrayList<>();

        Uri uri = Uri.parse(url);

        // 用于把相对地址拼成完整地址的片段
        String missingPart = $(4, 5, 3799);
        String partialPrefix = $(5, 7, 15282);
        String absolutePrefix = $(7, 11, 1929);
        String lineBreak = $(11, 12, 4410);
        String relativePrefix = $(12, 14, 6849);
        String schemeSeparator = $(14, 17, 2357);
        String pathSeparator = $(17, 18, 6668);

        while ((line = reader.readLine()) != null) {
            // Lines starting with the one-character marker go to the key branch below; other
            // non-empty lines are segment candidates.
            if (!TextUtils.isEmpty(line) && !line.startsWith($(18, 19, 6835))) {
                // A candidate must keep some text after the two-character pattern is removed and
                // must contain at least one of five single characters, or it is copied through
                // unchanged.
                if (!line.replaceAll($(19, 21, 1675), "").isEmpty() && (line.contains($(21, 22, 1930)) || line.contains($(22, 23, 333)) || line.contains($(23, 24, 2871)) || line.contains(pathSeparator) || line.contains($(24, 25, 5828)))) {
                    if (!line.startsWith(absolutePrefix)) {
                        if (line.startsWith(partialPrefix)) {
                            line = uri.getScheme() + missingPart + line;
                        } else if (line.startsWith(schemeSeparator)) {
                            line = uri.getScheme() + line;
                        } else if (!line.startsWith(pathSeparator)) {
                            // For a relative line, the base is the playlist URL's path without its
                            // last segment: with segments [a, b, list] this builds pathSeparator,
                            // a, pathSeparator, b, pathSeparator.
                            String pathParameter = pathSeparator;
                            for (int i = 0; i < uri.getPathSegments().size(); i++) {
                                if (uri.getPathSegments().size() - 1 == i) {
                                    break;
                                }
                                pathParameter += uri.getPathSegments().get(i).replace(relativePrefix, "").replace(pathSeparator, "") + pathSeparator;
                            }

                            // relativePrefix is two characters long (table slice 12 to 14),
                            // matching the 2 removed here when the line starts with it.
                            line = line.substring(line.startsWith(relativePrefix) ? 2 : 0, line.length());
                            line = uri.getScheme() + schemeSeparator + uri.getAuthority() + pathParameter + line;
                        } else {
                            line = uri.getScheme() + schemeSeparator + uri.getAuthority() + line;
                        }
                    }
                    // The segment is tied to the movie through setMid and saved under the
                    // md5-named segment directory.
                    MovieTS ts = new MovieTS().setUrl(line).setFilePath(movieM3U8.getFilePath2());
                    ts.setMid(movieM3U8.getId());
                    l.add(ts);
                }
            } else if (line.contains($(25, 34, 1402))) {
                Pattern compile = Pattern.compile($(34, 45, 5926));
                Matcher matcher = compile.matcher(line);
                if (matcher.find(1)) {
                    String uris = matcher.group(1);
                    String grouUrl;
                    if (uris.startsWith(absolutePrefix)) {
                        grouUrl = matcher.group(1);
                    } else if (uris.startsWith(partialPrefix)) {
                        grouUrl = uri.getScheme() + missingPart + uris;
                    } else if (uris.startsWith(schemeSeparator)) {
                        grouUrl = uri.getScheme() + uris;
                    } else if (!uris.startsWith(pathSeparator)) {
                        String pathParameter = pathSeparator;
                        for (int i = 0; i < uri.getPathSegments().size(); i++) {
                            if (uri.getPathSegments().size() - 1 == i) {
                                break;
                            }
                            pathParameter += uri.getPathSegments().get(i).replace(relativePrefix, "").replace(pathSeparator, "") + pathSeparator;
                        }

                        String keyPath = uris.substring(uris.startsWith(relativePrefix) ? 2 : 0);
                        grouUrl = uri.getScheme() + schemeSeparator + uri.getAuthority() + pathParameter + keyPath;
                    } else {
                        grouUrl = uri.getScheme() + schemeSeparator + uri.getAuthority() + uris;
                    }

                    // keyLists keeps the URI as written so refreshM3u8Key can find it in the file
                    // text later; keys maps it to the absolute URL downKey fetches.
                    if (!TextUtils.isEmpty(uris) && !TextUtils.isEmpty(grouUrl)) {
                        keyLists.add(uris);
                        keys.put(uris, grouUrl);
                    }
                }
            }
            // The resolved URL is what gets written back, which lets refreshM3u8 match the lines
            // against the URL keys of downloadCompleteTS.
            stringBuilder.append(line).append(lineBreak);
        }

        // The file is opened for overwrite only after the whole file is read into stringBuilder.
        FileWriter fileWriter = new FileWriter(file.getPath(), false);
        BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
        reader.close();
        bufferedWriter.append(stringBuilder.toString());
        bufferedWriter.flush();
        bufferedWriter.close();


        return l;
    }

    /**
     * Returns the first non-comment line ending with a five-character suffix, resolved against url
     * by the same rules as segments, or an empty string when no line matches.
     */
    private String getM3u8Url(String url) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
        String line;
        while ((line = reader.readLine()) != null) {
            if (!TextUtils.isEmpty(line) && !line.startsWith($(45, 46, 2469))) {
                // 视频链接
                Uri uri = Uri.parse(url);

                String matchUrl = line;
                if (matchUrl.endsWith($(46, 51, 1815))) {
                    // Lines starting with the four-character prefix are already absolute and are
                    // returned as written.
                    if (!line.startsWith($(51, 55, 6055))) {
                        String schemeSeparator = $(58, 61, 1671);
                        String pathSeparator = $(61, 62, 3186);
                        if (line.startsWith($(55, 57, 1612))) {
                            matchUrl = uri.getScheme() + $(57, 58, 2045) + line;
                        } else if (line.startsWith(schemeSeparator)) {
                            matchUrl = uri.getScheme() + line;
                        } else if (line.startsWith(pathSeparator)) {
                            matchUrl = uri.getScheme() + schemeSeparator + uri.getAuthority() + line;
                        } else {
                            String pathParameter = pathSeparator;
                            String relativePrefix = $(62, 64, 3424);
                            for (int i = 0; i < uri.getPathSegments().size(); i++) {
                                if (uri.getPathSegments().size() - 1 == i) {
                                    break;
                                }
                                pathParameter += uri.getPathSegments().get(i).replace(relativePrefix, "").replace(pathSeparator, "") + pathSeparator;
                            }
                            matchUrl = line.substring(line.startsWith(relativePrefix) ? 2 : 0, line.length());
                            matchUrl = uri.getScheme() + schemeSeparator + uri.getAuthority() + pathParameter + matchUrl;
                        }
                    }
                    // Closes the reader before the early return so the file is not left open while
                    // the nested playlist replaces it.
                    reader.close();
                    return matchUrl;
                }
            }
        }

        reader.close();

        return "";
    }

    /**
     * Expects downloadM3u8 to have set movieM3U8 and url. The flag is set first so callbacks that
     * fire during the loop stop scheduling segments.
     */
    public void cancel() {
        isCancel = true;
        movieM3U8.setMode(2);
        try {
            for (Map.Entry<String, TsDownload> substringObjectEntry : tsDownloadArrayMap.entrySet()) {
                substringObjectEntry.getValue().cancel();

            }
        } catch (Exception e) {

        }

        // Playlist and key requests are both tagged with the md5 of url, so this single call
        // reaches all of them.
        com.androidnetworking.AndroidNetworking.cancel((Object) Utils.md5(url));

        if (im3u8Download != null) {
            im3u8Download.onCancel(movieM3U8);
        }
    }

    /**
     * Volatile because pause() and cancel() write these on the caller's thread while pool threads
     * read them in the callbacks.
     */
    private volatile boolean isCancel = false;

    private volatile boolean isPause = false;

    /**
     * Guards the single terminal outcome: success in onDownloadComplete or failure in either
     * callback, whichever wins compareAndSet.
     */
    private final AtomicBoolean isFinished = new AtomicBoolean(false);

    /**
     * Unlike cancel(), this tolerates being called before downloadM3u8 and leaves network requests
     * running; only segment downloads are paused.
     */
    public void pause() {
        isPause = true;
        if (movieM3U8 != null) {
            movieM3U8.setMode(1);
        }
        for (Map.Entry<String, TsDownload> substringObjectEntry : tsDownloadArrayMap.entrySet()) {
            substringObjectEntry.getValue().pause();
        }
        if (im3u8Download != null && movieM3U8 != null) {
            im3u8Download.onPause(movieM3U8);
        }
    }

    /*
     * 刷新视频文件
     */
    public synchronized void refreshM3u8(ConcurrentHashMap<String, String> downloadCompleteTS) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String lines;
            StringBuilder stringBuilder = new StringBuilder();
            while ((lines = reader.readLine()) != null) {
                for (Map.Entry<String, String> substringObjectEntry : downloadCompleteTS.entrySet()) {
                    if (!TextUtils.isEmpty(substringObjectEntry.getKey()) && !TextUtils.isEmpty(substringObjectEntry.getValue())) {
                        if (!TextUtils.isEmpty(lines) && lines.equals(substringObjectEntry.getKey())) {
                            lines = substringObjectEntry.getValue();
                            break;
                        }
                    }
                }

                // Lines left empty after removing the two-character pattern are dropped from the
                // rewritten file.
                if (lines.replaceAll($(65, 67, 24608), "").length() > 0) {
                    stringBuilder.append(lines).append($(67, 68, 24807));
                }
            }

            FileWriter fileWriter = new FileWriter(file.getPath(), false);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            reader.close();
            bufferedWriter.append(stringBuilder.toString());
            bufferedWriter.flush();
            bufferedWriter.close();

            movieM3U8.setMode(3);
            if (im3u8Download != null) {
                im3u8Download.onDownloadComplete(movieM3U8);
            }
        } catch (IOException e) {
            movieM3U8.setMode(4);
            if (im3u8Download != null) {
                im3u8Download.onError(movieM3U8, null);
            }
        }
    }

    /*
     * 刷新密钥
     */
    public synchronized void refreshM3u8Key() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String lines;
            StringBuilder stringBuilder = new StringBuilder();
            while ((lines = reader.readLine()) != null) {
                if (lines.contains($(68, 77, -16016))) {
                    for (Map.Entry<String, String> substringObjectEntry : keys.entrySet()) {
                        if (!TextUtils.isEmpty(substringObjectEntry.getKey()) && !TextUtils.isEmpty(substringObjectEntry.getValue())) {
                            if (!TextUtils.isEmpty(lines) && lines.contains(substringObjectEntry.getKey())) {
                                lines = lines.replace(substringObjectEntry.getKey(), substringObjectEntry.getValue());
                                break;
                            }
                        }
                    }
                }

                if (lines.replaceAll($(77, 79, -14891), "").length() > 0) {
                    stringBuilder.append(lines).append($(79, 80, -2668));
                }
            }

            FileWriter fileWriter = new FileWriter(file.getPath(), false);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            reader.close();
            bufferedWriter.append(stringBuilder.toString());
            bufferedWriter.flush();
            bufferedWriter.close();
        } catch (IOException e) {

        }
    }

    /**
     * Fetches one key into the segment directory, then continues with keyLists[item + 1]; after
     * the last key, successful or not, refreshM3u8Key rewrites the playlist.
     */
    final void downKey(final int item, final String keyM3u8, final String keyUrl) {
        if (TextUtils.isEmpty(keyUrl) || TextUtils.isEmpty(movieM3U8.getFilePath2())) {
            return;
        }

        // Each key file is named by the md5 of its URL plus a three-character suffix, so repeated
        // key URLs map to one file.
        final String fileName = Utils.md5(keyUrl) + $(0, 3, 15676);

        ANRequest.DownloadBuilder downloadRequestBuilder = com.androidnetworking.AndroidNetworking.download(keyUrl, movieM3U8.getFilePath2(), fileName);
        downloadRequestBuilder.addHeaders(headers);
        // Uses the same tag as the playlist request, so cancel() also stops key downloads.
        downloadRequestBuilder.setTag(Utils.md5(url));
        downloadRequestBuilder.build().startDownload(new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                cachedThreadPool.execute(new Thread() {
                    private final short[] $ = {-19047, -19050, -19053, -19046, -19003, -18992, -18992, -23778};

                    private String $(int start, int end, int key) {
                        char[] chars = new char[end - start];
                        for (int index = 0; index < end - start; index++) {
                            chars[index] = (char) ($[start + index] ^ key);
                        }
                        return new String(chars);
                    }

                    @Override
                    public void run() {
                        super.run();
                        // After a successful download, the entry switches from the remote URL to a
                        // seven-character prefix plus the local directory and file name;
                        // refreshM3u8Key writes that value.
                        keys.put(keyM3u8, $(0, 7, -18945) + movieM3U8.getFilePath2() + $(7, 8, -23759) + fileName);
                        if (((item + 1) < keyLists.size()) && keys.containsKey(keyLists.get(item + 1))) {
                            downKey(item + 1, keyLists.get(item + 1), keys.get(keyLists.get(item + 1)));
                        } else {
                            refreshM3u8Key();
                        }
                    }
                });
            }

            @Override
            public void onError(final com.androidnetworking.error.ANError anError) {
                cachedThreadPool.execute(new Thread() {
                    private final short[] $ = {-26082, -26051, -26063, -26061, -26074, -26053, -26051, -26052};

                    private String $(int start, int end, int key) {
                        char[] chars = new char[end - start];
                        for (int index = 0; index < end - start; index++) {
                            chars[index] = (char) ($[start + index] ^ key);
                        }
                        return new String(chars);
                    }

                    @Override
                    public void run() {
                        super.run();
                        // Redirects retry the same item at the new URL within the shared limit of
                        // four; other failures skip to the next key, so a failed key keeps its
                        // absolute URL in the file.
                        if (locationItem < 4 && (anError.getErrorCode() == HttpURLConnection.HTTP_SEE_OTHER || anError.getErrorCode() == HttpURLConnection.HTTP_MOVED_TEMP || anError.getErrorCode() == HttpURLConnection.HTTP_MOVED_PERM)) {
                            locationItem++;
                            downKey(item, keyM3u8, anError.getResponse().header($(0, 8, -26030)));
                        } else if (((item + 1) < keyLists.size()) && keys.containsKey(keyLists.get(item + 1))) {
                            downKey(item + 1, keyLists.get(item + 1), keys.get(keyLists.get(item + 1)));
                        } else {
                            refreshM3u8Key();
                        }
                    }
                });
            }
        });
    }


    @Override
    public void run() {
        super.run();

        // Attaches the DAO session on this pool thread before downSaveM3u8URL reads the movie's
        // stored segment list.
        movieM3U8.__setDaoSession(DaoManager.getInstance().getDaoSession());

        downSaveM3u8URL(url);
    }


}
