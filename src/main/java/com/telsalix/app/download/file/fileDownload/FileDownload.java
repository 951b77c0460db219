/*
 * Downloads one remote file by splitting it into byte-range blocks that run in parallel on a
 * caller-supplied executor, persisting each block so a later run can resume. Call setIFileDownload
 * first, because startFileDownload hands this thread to that executor. startFileDownload checks
 * the MovieFile and builds the target path, and run then calls downSaveFile. If no saved blocks
 * exist, downSaveFile probes the URL, follows redirects, reads the length and stores new blocks
 * before downloadFileBlock starts one FileBlockDownload per unfinished block. The inner callback
 * sums per-block positions from downloadLenthArrayMap and treats the file as done once
 * fileBlockDownloadArrayMap empties.
 */
package com.telsalix.app.download.file.fileDownload;

import android.text.TextUtils;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANResponse;
import com.telsalix.app.MyApplication;
import com.telsalix.app.database.DaoManager;
import com.telsalix.app.download.file.bean.MovieFile;
import com.telsalix.app.download.file.bean.MovieFileBlock;
import com.telsalix.app.download.file.fileBlockDownload.FileBlockDownload;
import com.telsalix.app.download.file.fileBlockDownload.IFileBlockDownload;
import com.telsalix.app.tool.Utils;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import okhttp3.Response;

/**
 * 文件下载主逻辑类，开线程池 启动网络
 */
public class FileDownload extends Thread {

    /**
     * 下载文件信息
     */
    private MovieFile movieFile;

    /**
     * 下载文件所有文件块对象
     */
    private List<MovieFileBlock> list = new CopyOnWriteArrayList<>();

    /**
     * 下载的文件块个数 默认9个
     */
    private int threadsNumber = 9;

    /**
     * 存放当前文件所有下载过的大小
     */
    private ConcurrentHashMap<String, Long> downloadLenthArrayMap = new ConcurrentHashMap<>();

    /**
     * 存访文件块下载对象集合
     */
    private ConcurrentHashMap<String, FileBlockDownload> fileBlockDownloadArrayMap = new ConcurrentHashMap<>();

    /**
     * 文件下载回调
     */
    private IFileDownload iFileDownload;

    /**
     * 线程池
     */
    private ExecutorService cachedThreadPool;

    /**
     * 文件
     */
    private File file;

    /**
     * 重定向次数
     */
    private int locationItem = 0;

    /**
     * 下载头
     */
    private ConcurrentHashMap<String,String> headers;

    /**
     * 上次回调进度的时间
     */
    private long time = 0;

    /**
     * Total bytes at the previous progress report; the next report subtracts it to compute speed.
     */
    private long upDownloadSize = 0;

    /**
     * Cleared while a progress report is being built and set again when it ends.
     */
    private boolean isCan = true;


    /**
     * 文件块下载抽象回调
     */
    IFileBlockDownload iFileBlockDownload = new IFileBlockDownload() {
        // Read only by decodeCallbackString, which XORs each entry in [start, end) with the key.
        private final short[] callbackChars = {10870, 10765, 10857, 10805};

        private String decodeCallbackString(int start, int end, int key) {
            char[] c = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                c[i] = (char) (callbackChars[start + i] ^ key);
            }
            return new String(c);
        }

        /**
         * 文件错误
         * @param integer 表示这条数据在集合中的索引位置
         * @param fileBlockDownload 表示当前的文件块对象
         */
        @Override
        public void onError(int integer, MovieFileBlock fileBlockDownload, Exception e) {
            // A block error pauses the whole file (mode 1, as in pause) instead of cancelling it,
            // so saved block positions stay usable for a resume.
            movieFile.setMode(1);
            //暂停所有当前下载电影文件
            for (Map.Entry<String,FileBlockDownload> entry: fileBlockDownloadArrayMap.entrySet()){
                entry.getValue().pause();
            }
            //取消所有当前文件下载网络请求
            AndroidNetworking.cancel((Object) Utils.md5(movieFile.getUrl()));
            // Only the failing block is persisted here; the paused blocks persist themselves
            // through onPause.
            MyApplication.movieFileBlockDao.update(fileBlockDownload);
            if (iFileDownload !=null) iFileDownload.onError(movieFile,e);
        }


        /**
         * 文件下载进度
         */
        @Override   
            public synchronized void onProgress(int integer, MovieFileBlock fileBlockDownload) {
            if (fileBlockDownload!=null) {
                // Keyed by md5(url + endLength), the same key downloadFileBlock uses, so each
                // block overwrites its own latest position.
                downloadLenthArrayMap.put(Utils.md5(fileBlockDownload.getUrl()+fileBlockDownload.getEndLength()),fileBlockDownload.getCurrentLocation());
                // Reports are throttled to one per 700 ms; between reports the map is still
                // updated, so no progress is lost.
                if (System.currentTimeMillis()-time>=700 && isCan) {
                    isCan = false;
                    long longs = 0;
                    for (Map.Entry<String,Long> entry :downloadLenthArrayMap.entrySet()){
                        longs+=entry.getValue();
                    }
                    // Speed needs a previous sample, so the first report after start only records
                    // a baseline. Example: positions 100, 200 and 300 give 600; if the last report
                    // saw 400 700 ms ago, formatSpeed gets 200 bytes and 700 ms.
                    if (time!=0 && upDownloadSize!=0){
                        movieFile.setSpeed(Utils.formatSpeed(longs-upDownloadSize,System.currentTimeMillis()-time));
                    }
                    movieFile.setCurrentLocation(longs);
                    movieFile.setProgress(Utils.getPercent(longs,movieFile.getLength()));
                    movieFile.setMode(0);
                    if (iFileDownload!=null) iFileDownload.onProgress(movieFile);
                    // Only the reporting block is written to the database; other blocks are saved
                    // in their own reports or on pause or completion.
                    MyApplication.movieFileBlockDao.update(fileBlockDownload);
                    upDownloadSize = longs;
                    time = System.currentTimeMillis();
                    isCan = true;
                }
            }
        }

        /**
         * 文件下载完毕
         */
        @Override
        public synchronized void onDownloadComplete(int integer, MovieFileBlock fileBlockDownload) {
            if (fileBlockDownload!=null){
                downloadLenthArrayMap.put(Utils.md5(fileBlockDownload.getUrl()+fileBlockDownload.getEndLength()),fileBlockDownload.getCurrentLocation());
                // Removing the finished downloader is what shrinks the map; the file completes
                // only when the last one is gone.
                fileBlockDownloadArrayMap.remove(Utils.md5(fileBlockDownload.getUrl()+fileBlockDownload.getEndLength()));
                MyApplication.movieFileBlockDao.update(fileBlockDownload);
                if (fileBlockDownloadArrayMap.size()==0){
                    movieFile.setSpeed(decodeCallbackString(0,4,10822));
                    long longs = 0;
                    for (Map.Entry<String,Long> entry :downloadLenthArrayMap.entrySet()){
                        longs+=entry.getValue();
                    }
                    movieFile.setCurrentLocation(longs);
                    movieFile.setProgress(Utils.getPercent(longs,movieFile.getLength()));
                    // Mode 3 marks completion, but a zero-byte total is downgraded to mode 4 and
                    // reported through onError with a null exception.
                    movieFile.setMode(3);
                    if (longs==0){
                        movieFile.setMode(4);
                    }
                    MyApplication.movieFileDao.update(movieFile);

                    if (longs!=0) {
                        if (iFileDownload != null)
                            iFileDownload.onDownloadComplete(movieFile);
                    }
                    else {
                        if (iFileDownload != null)
                            iFileDownload.onError(movieFile,null);
                    }
                }
            }
        }

        /**
         * 文件取消下载
         */
        @Override
        public void onCancel(int integer, MovieFileBlock fileBlockDownload) {
            if (fileBlockDownload!=null){
                try {
                    // Any exception from the delete is ignored so cancellation continues for the
                    // other blocks.
                    MyApplication.movieFileBlockDao.delete(fileBlockDownload);
                }catch (Exception e){

                }
            }
        }

        /**
         * 文件停止
         */
        @Override
        public void onPause(int integer, MovieFileBlock fileBlockDownload) {
            if (fileBlockDownload!=null)
            MyApplication.movieFileBlockDao.update(fileBlockDownload);
        }
    };

    /**
     * 下载文件
     * @param url 起始下载拉取
     */
    private void downSaveFile(String url) {

        // Empty URL returns with no callback, which also happens when a redirect response lacks
        // the header read below.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        movieFile.setMode(0);
        list = movieFile.getMovieFileBlocks();

        // Saved blocks mean a resume: probing and splitting are skipped and the stored blocks
        // restart from their positions.
        if (list == null || list.size() <= 0) {

            com.androidnetworking.common.ANRequest.GetRequestBuilder downloadRequest = AndroidNetworking.get(url);
            //设置网络请求头
            if (headers!=null){
                downloadRequest.addHeaders(headers);
            }
            ANResponse response = downloadRequest.build().executeForOkHttpResponse();
            //重定向时按新地址重新请求，最多跟随几次
            if (!response.isSuccess()){
                // The error codes 301, 302 and 303 are followed up to four times in total, counted
                // by locationItem across recursive calls; any other failure sets mode 4 and
                // reports the error.
                if (locationItem < 4 && (response.getError().getErrorCode() == 303 ||response.getError().getErrorCode() == 302 ||response.getError().getErrorCode() == 301)) {
                    locationItem++;
                    // 对新地址进行访问
                    downSaveFile(response.getOkHttpResponse().header(decodeString(31,39,-1606)));
                }else{
                    movieFile.setMode(4);
                    if (iFileDownload!=null) iFileDownload.onError(movieFile,response.getError());
                }
                return;
            }

            // The target file is created only on the first run; the file object itself is set up
            // in startFileDownload.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                    response.getOkHttpResponse().close();
                    if (iFileDownload!=null) iFileDownload.onError(movieFile,null);
                    return;
                }
            }
            Response response1 = response.getOkHttpResponse();
            // A missing header leaves the length at 0.
            String fileLength = response1.headers().get(decodeString(0,14,-13377));
            long longFileLength = 0;
            if (!TextUtils.isEmpty(fileLength)) longFileLength = Long.parseLong(fileLength);
            String splitHeader = response1.headers().get(decodeString(14,27,-3454));
            // If this header is missing or contains the checked value, the file is fetched as one
            // block, overriding setThreadsNumber.
            if (TextUtils.isEmpty(splitHeader) || splitHeader.contains(decodeString(27,31,-5656)))threadsNumber =1;
            response1.close();
            movieFile.setLength(longFileLength);
            //更新MovieFile数据
            MyApplication.movieFileDao.update(movieFile);
            // Fewer bytes than blocks forces one block so no block is empty; for example, 5 bytes
            // with 9 blocks gives one block of 5.
            if (longFileLength < threadsNumber) threadsNumber = 1;
            // Long division already truncates. Example: 1000 bytes in 9 blocks gives 111; blocks 0
            // to 7 start at i*111 and end at start+110, and the last covers 888 to 999, 112 bytes,
            // taking the remainder.
            long block = Math.round(longFileLength / threadsNumber);
            MovieFileBlock fileBlockDownload;
            for (int i = 0; i < threadsNumber; i++) {
                long start = i * block;
                fileBlockDownload = new MovieFileBlock()
                        .setHeaders(Utils.mapToJson(headers))
                        .setStratLength(start)
                        .setFileSrc(movieFile.getFileSrc())
                        .setFileName(movieFile.getFileName())
                        .setUrl(url);
                if (i + 1 != threadsNumber) {
                    fileBlockDownload.setEndLength(start + block - 1)
                            .setLength(start + block - start);
                }
                else
                    fileBlockDownload.setEndLength(longFileLength - 1)
                            .setLength(longFileLength - fileBlockDownload.getStratLength());

                fileBlockDownload.setMovieFileID(movieFile.getId());

                // Each block is inserted before downloading starts, so an interrupted first run
                // resumes through the saved-blocks branch.
                MyApplication.movieFileBlockDao.insert(fileBlockDownload);
                list.add(fileBlockDownload);
            }
            movieFile.resetMovieFileBlocks();
        }
        downloadFileBlock();
    }

    /**
     * 下载文件块 这是个线程方法
     */
    private void downloadFileBlock() {
        // With list null neither onStart nor any completion callback runs.
        if (list==null) return;
        if (iFileDownload!=null) iFileDownload.onStart(movieFile);
        for (int i = 0 ; i < list.size();i++){
            MovieFileBlock movieFileBlock = list.get(i);
            downloadLenthArrayMap.put(Utils.md5(movieFileBlock.getUrl()+movieFileBlock.getEndLength()),movieFileBlock.getCurrentLocation());
            // Mode 3 blocks get no downloader; if every block is already mode 3 the file is
            // completed right after the loop.
            if (movieFileBlock.getMode()!=3) {
                fileBlockDownloadArrayMap.put(Utils.md5(movieFileBlock.getUrl()+movieFileBlock.getEndLength()),new FileBlockDownload()
                    .setIFileBlockDownload(iFileBlockDownload,cachedThreadPool));
            }
        }
        // All blocks already finished: completion is raised through the last block so totals and
        // mode are still computed and saved.
        if (fileBlockDownloadArrayMap.isEmpty() && list.size() > 0) {
            iFileBlockDownload.onDownloadComplete(list.size() - 1, list.get(list.size() - 1));
            return;
        }
        // Every downloader is in the map before any starts, so an early finisher cannot find the
        // map empty.
        for (int i = 0 ; i < list.size();i++){
            FileBlockDownload fileBlockDownload = fileBlockDownloadArrayMap.get(Utils.md5(list.get(i).getUrl()+list.get(i).getEndLength()));
            if (fileBlockDownload != null) fileBlockDownload.startDownload(i,list.get(i));
        }
    }

    /**
     * Sets mode 2, stops every block, cancels requests tagged with the URL's md5 and deletes the
     * partial file before notifying; exceptions while cancelling blocks are ignored so the file is
     * still deleted.
     */
    public void cancel() {
        movieFile.setMode(2);
        try {
            for (Map.Entry<String,FileBlockDownload> entry: fileBlockDownloadArrayMap.entrySet()){
                entry.getValue().cancel();
            }
        }catch (Exception e){

        }

        AndroidNetworking.cancel((Object) Utils.md5(movieFile.getUrl()));
        if (file.exists()) {
            file.delete();
        }
        if (iFileDownload!=null) iFileDownload.onCancel(movieFile);
    }

    /**
     * Unlike cancel, the file and block records are kept so the download can resume later.
     */
    public void pause() {
        movieFile.setMode(1);
        for (Map.Entry<String,FileBlockDownload> entry: fileBlockDownloadArrayMap.entrySet()){
            entry.getValue().pause();
        }
        AndroidNetworking.cancel((Object) Utils.md5(movieFile.getUrl()));
        if (iFileDownload!=null && movieFile!=null) iFileDownload.onPause(movieFile);
    }



    @Override
    public void run() {
        super.run();
        // Binds the DAO session on this worker thread before downSaveFile reads movieFile's
        // blocks.
        movieFile.__setDaoSession(DaoManager.getInstance().getDaoSession());
        downSaveFile(movieFile.getUrl());
    }

    /**
     * 设置文件下载监听
     */
    public FileDownload setIFileDownload(IFileDownload iFileDownload,ExecutorService cachedThreadPool) {
        // The executor runs this thread itself and is passed to every FileBlockDownload, so it
        // must be set before startFileDownload.
        this.iFileDownload = iFileDownload;
        this.cachedThreadPool =cachedThreadPool;
        return this;
    }

    /**
     * 设置文件下载块数量
     */
    public FileDownload setThreadsNumber(int threadsNumber) {
        // Only used when a new file is split; a resume keeps its stored blocks, and the header
        // check or a small length can reduce it to 1.
        this.threadsNumber = threadsNumber;
        return this;
    }


    /**
     * 开始下载文件
     * @param movieFile 文件对象
     */
    public void startFileDownload(MovieFile movieFile) {
        // Invalid input sets mode 2 when possible and calls onError, which can then receive a null
        // MovieFile.
        if (movieFile == null
                || TextUtils.isEmpty(movieFile.getUrl()) ||
                TextUtils.isEmpty(movieFile.getFileSrc()) ||
                TextUtils.isEmpty(movieFile.getFileName())
        ) {
            if (movieFile!=null) movieFile.setMode(2);
            if (iFileDownload!=null) iFileDownload.onError(movieFile,null);
            return;
        }
        File file = new File(movieFile.getFileSrc());
        // The file source is treated as a directory and created with any missing parents.
        if (!file.exists()) file.mkdirs();
        this.movieFile = movieFile;
        headers = TextUtils.isEmpty(movieFile.getHeaders())?new ConcurrentHashMap<>():Utils.jsonToConcurrentMap(movieFile.getHeaders());
        // The target path is the directory, a one-character joiner taken from the table, and the
        // file name.
        this.file = new File(movieFile.getFileSrc() + decodeString(39,40,23245) + movieFile.getFileName());
        cachedThreadPool.execute(this);
    }

    /**
     * 解码混淆字符串
     */
    private static String decodeString(int start, int end, int key) {
        // XORs each entry of encodedChars in [start, end) with the key; the ranges used here run
        // contiguously from 0 to 40.
        char[] c = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            c[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(c);
    }
    private static short[] encodedChars = {
            -13316, -13360, -13359, -13365, -13350, -13359,
            -13365, -13422, -13325, -13350, -13359, -13352,
            -13365, -13353, -3389, -3359, -3359, -3353,
            -3342, -3338, -3409, -3376, -3357, -3348,
            -3355, -3353, -3343, -5754, -5753, -5754, -5747,
            -1546, -1579, -1575, -1573, -1586, -1581, -1579, -1580, 23266
    };

}
