/*
 * Runs one movie download of one of three kinds: an M3U8 playlist through M3U8Download, a task on
 * the P2P client from MyApplication.getP2PClient(), or a plain file through FileDownload.
 * startDownload(MovieDown) stores the record and its type, then hands this object to the pool,
 * where run() picks the path by type. Two listener objects turn MovieFile and MovieM3U8 events
 * into updates of the one shared MovieDown, save them through the DAOs and forward them to
 * IMovieDownload. Mode codes follow those callbacks: 0 running, 1 paused, 2 cancelled, 3 complete,
 * 4 error. setiMovieDownload must be called before starting, because the pool it supplies is used
 * to run the work.
 */
package com.telsalix.app.download.movieDownload;

import android.text.TextUtils;

import com.telsalix.app.MyApplication;
import com.telsalix.app.download.bean.MovieDown;
import com.telsalix.app.download.file.bean.MovieFile;
import com.telsalix.app.download.file.fileDownload.FileDownload;
import com.telsalix.app.download.file.fileDownload.IFileDownload;
import com.telsalix.app.download.m3u8.bean.MovieM3U8;
import com.telsalix.app.download.m3u8.bean.MovieTS;
import com.telsalix.app.download.m3u8.m3u8Download.IM3u8Download;
import com.telsalix.app.download.m3u8.m3u8Download.M3U8Download;
import com.telsalix.app.service.DownloadService;
import com.telsalix.app.tool.CacheUtils;
import com.telsalix.app.tool.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.concurrent.ExecutorService;

public class MovieDownload extends Thread {
    /**
     * The one record every callback and the polling loop write into; its mode field also tells the
     * P2P loop when to stop.
     */
    private MovieDown movieDown;
    private IMovieDownload iMovieDownload;
    private FileDownload fileDownload;
    private MovieFile movieFile;

    private M3U8Download m3U8Download;
    private MovieM3U8 movieM3U8;

    /**
     * Copied from movieDown.getType() when a download is accepted; a type that is neither
     * TYPE_M3U8 nor TYPE_XIGUA takes the plain-file path in run(), pause(), cancel() and
     * startDownload().
     */
    private int type = 0;
    private ExecutorService cachedThreadPool;

    /**
     * Set by pause() and cleared by startDownload(); while it is true, startDownload(MovieDown)
     * resumes the stored record instead of taking the new one.
     */
    private boolean isPause = false;

    private void downloadFile() {
        // A file whose saved mode is already 3 is reported complete at once from its stored
        // figures, with no network work.
        if (movieFile.getMode() == 3) {
            movieDown.setLength(movieFile.getLength());
            movieDown.setCurrentLocation(movieFile.getCurrentLocation());
            movieDown.setSpeed(movieFile.getSpeed());
            movieDown.setProgress(movieFile.getProgress());
            movieDown.setMode(3);
            if (iMovieDownload != null) {
                iMovieDownload.onDownloadComplete(movieDown);
            }
        } else {
            // Built once and then reused, so a resume after pause() drives the same FileDownload
            // that pause() stopped.
            if (fileDownload == null) {
                fileDownload = new FileDownload()
                        .setThreadsNumber(DownloadService.defaultThreadCount)
                        .setIFileDownload(iFileDownload, cachedThreadPool);
            }
            fileDownload.startFileDownload(movieFile);
        }
    }

    IFileDownload iFileDownload = new IFileDownload() {
        private static short[] fileDecodeKeys = { -6373, -6304, -6396, -6312 };

        // Decodes an XOR-obfuscated string from fileDecodeKeys.
        private static String decodeFileString(int begin, int end, int key) {
            // Each char is the entry at begin+i XORed with key and cut to 16 bits; begin is
            // inclusive and end exclusive, so (0, 4) gives a four-char string.
            char[] chars = new char[end - begin];
            for (int i = 0; i < end - begin; i++) {
                chars[i] = (char) (fileDecodeKeys[begin + i] ^ key);
            }
            return new String(chars);
        }

        @Override
        public void onStart(MovieFile movieFile) {
            // Keeps the newest snapshot, which downloadFile reads to decide whether the file is
            // already complete.
            MovieDownload.this.movieFile = movieFile;
            movieDown.setMode(0);
            if (iMovieDownload != null) {
                iMovieDownload.onStart(movieDown);
            }
        }

        @Override
        public void onProgress(MovieFile movieFile) {
            MovieDownload.this.movieFile = movieFile;
            movieDown.setLength(MovieDownload.this.movieFile.getLength());
            movieDown.setCurrentLocation(MovieDownload.this.movieFile.getCurrentLocation());
            movieDown.setSpeed(MovieDownload.this.movieFile.getSpeed());
            movieDown.setProgress(MovieDownload.this.movieFile.getProgress());
            movieDown.setMode(0);
            if (iMovieDownload != null) {
                iMovieDownload.onProgress(movieDown);
            }
        }

        @Override
        public void onDownloadComplete(MovieFile movieFile) {
            MovieDownload.this.movieFile = movieFile;
            // Saving the finished MovieFile lets a later load see mode 3 and skip the download.
            MyApplication.movieFileDao.update(MovieDownload.this.movieFile);
            movieDown.setLength(MovieDownload.this.movieFile.getLength());
            movieDown.setCurrentLocation(MovieDownload.this.movieFile.getCurrentLocation());
            movieDown.setSpeed(MovieDownload.this.movieFile.getSpeed());
            movieDown.setProgress(MovieDownload.this.movieFile.getProgress());
            movieDown.setMode(3);
            if (iMovieDownload != null) {
                iMovieDownload.onDownloadComplete(movieDown);
            }
        }

        @Override
        public void onPause(MovieFile movieFile) {
            MovieDownload.this.movieFile = movieFile;
            MyApplication.movieFileDao.update(MovieDownload.this.movieFile);
            movieDown.setLength(MovieDownload.this.movieFile.getLength());
            movieDown.setCurrentLocation(MovieDownload.this.movieFile.getCurrentLocation());
            // While paused, the speed shown is a fixed string from the table rather than the last
            // measured speed.
            movieDown.setSpeed(decodeFileString(0, 4, -6357));
            movieDown.setProgress(MovieDownload.this.movieFile.getProgress());
            movieDown.setMode(1);
            if (iMovieDownload != null) {
                iMovieDownload.onPause(movieDown);
            }
        }

        @Override
        public void onCancel(MovieFile movieFile) {
            MovieDownload.this.movieFile = movieFile;
            // A failed delete is only logged, so the record still moves to mode 2 and the listener
            // is still told.
            try {
                MyApplication.movieFileDao.delete(MovieDownload.this.movieFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            movieDown.setMode(2);
            if (iMovieDownload != null) {
                iMovieDownload.onCancel(movieDown);
            }
        }

        @Override
        public void onError(MovieFile movieFile, Exception exception) {
            MovieDownload.this.movieFile = movieFile;
            MyApplication.movieFileDao.update(MovieDownload.this.movieFile);
            movieDown.setLength(MovieDownload.this.movieFile.getLength());
            movieDown.setCurrentLocation(MovieDownload.this.movieFile.getCurrentLocation());
            movieDown.setSpeed(MovieDownload.this.movieFile.getSpeed());
            movieDown.setProgress(MovieDownload.this.movieFile.getProgress());
            movieDown.setMode(4);
            if (iMovieDownload != null) {
                iMovieDownload.onError(movieDown, exception);
            }
        }
    };

    private void downloadM3U8() {
        // Unlike downloadFile, a missing MovieM3U8 is allowed here and falls through to the
        // downloader.
        if (movieM3U8 != null && movieM3U8.getMode() == 3) {
            movieDown.setLength(movieM3U8.getDownloadLenth());
            movieDown.setCurrentLocation(movieM3U8.getDownloadLenth());
            movieDown.setSpeed(movieM3U8.getSpeed());
            movieDown.setProgress(movieM3U8.getDownloadProgress());
            movieDown.setMode(3);
            if (iMovieDownload != null) {
                iMovieDownload.onDownloadComplete(movieDown);
            }
        } else {
            // Created once, like fileDownload, so pause() and cancel() reach the instance that is
            // running.
            if (m3U8Download == null) {
                m3U8Download = new M3U8Download()
                        .setThreadsNumber(DownloadService.defaultThreadCount)
                        .setIm3u8Download(im3u8Download, cachedThreadPool);
            }
            m3U8Download.downloadM3u8(movieM3U8);
        }
    }

    IM3u8Download im3u8Download = new IM3u8Download() {
        private static short[] m3u8DecodeKeys = { 9154, -2325, -2416, -2316, -2392 };

        // Decodes an XOR-obfuscated string from m3u8DecodeKeys.
        private static String decodeM3u8String(int begin, int end, int key) {
            char[] chars = new char[end - begin];
            for (int i = 0; i < end - begin; i++) {
                chars[i] = (char) (m3u8DecodeKeys[begin + i] ^ key);
            }
            return new String(chars);
        }

        @Override
        public void onStart(MovieM3U8 movieM3U8) {
            MovieDownload.this.movieM3U8 = movieM3U8;
            movieDown.setMode(0);
            if (iMovieDownload != null) {
                iMovieDownload.onStart(movieDown);
            }
        }

        @Override
        public void onProgress(MovieM3U8 movieM3U8) {
            MovieDownload.this.movieM3U8 = movieM3U8;
            // Length stays 0 while the playlist is running, paused or failed; only completion sets
            // it, to the downloaded length, so length equals current location at the end.
            movieDown.setLength(0L);
            movieDown.setCurrentLocation(MovieDownload.this.movieM3U8.getDownloadLenth());
            movieDown.setSpeed(MovieDownload.this.movieM3U8.getSpeed());
            movieDown.setProgress(MovieDownload.this.movieM3U8.getDownloadProgress());
            movieDown.setMode(0);
            if (iMovieDownload != null) {
                iMovieDownload.onProgress(movieDown);
            }
        }

        @Override
        public void onDownloadComplete(MovieM3U8 movieM3U8) {
            MovieDownload.this.movieM3U8 = movieM3U8;
            MyApplication.movieM3U8Dao.update(MovieDownload.this.movieM3U8);
            movieDown.setLength(MovieDownload.this.movieM3U8.getDownloadLenth());
            movieDown.setCurrentLocation(movieM3U8.getDownloadLenth());
            movieDown.setSpeed(MovieDownload.this.movieM3U8.getSpeed());
            movieDown.setProgress(MovieDownload.this.movieM3U8.getDownloadProgress());
            movieDown.setMode(3);
            if (iMovieDownload != null) {
                iMovieDownload.onDownloadComplete(movieDown);
            }
        }

        @Override
        public void onPause(MovieM3U8 movieM3U8) {
            MovieDownload.this.movieM3U8 = movieM3U8;
            MyApplication.movieM3U8Dao.update(MovieDownload.this.movieM3U8);
            movieDown.setLength(0L);
            movieDown.setCurrentLocation(MovieDownload.this.movieM3U8.getDownloadLenth());
            movieDown.setSpeed(decodeM3u8String(1, 5, -2341));
            movieDown.setProgress(MovieDownload.this.movieM3U8.getDownloadProgress());
            movieDown.setMode(1);
            if (iMovieDownload != null) {
                iMovieDownload.onPause(movieDown);
            }
        }

        @Override
        public void onError(MovieM3U8 movieM3U8, Exception exception) {
            MovieDownload.this.movieM3U8 = movieM3U8;
            MyApplication.movieM3U8Dao.update(MovieDownload.this.movieM3U8);
            movieDown.setLength(0L);
            movieDown.setCurrentLocation(MovieDownload.this.movieM3U8.getDownloadLenth());
            movieDown.setSpeed(MovieDownload.this.movieM3U8.getSpeed());
            movieDown.setProgress(MovieDownload.this.movieM3U8.getDownloadProgress());
            movieDown.setMode(4);
            if (iMovieDownload != null) {
                iMovieDownload.onError(movieDown, exception);
            }
        }

        @Override
        public void onCancel(MovieM3U8 movieM3U8) {
            try {
                // Cleanup order: segment rows, then the folder at getFilePath2() deleted in the
                // background, then the joined output file; any failure skips the remaining steps.
                for (MovieTS movieTS : movieM3U8.getMovieTSList()) {
                    MyApplication.movieTSDao.delete(movieTS);
                }
                CacheUtils.deleteFileAsync(new File(MovieDownload.this.movieM3U8.getFilePath2()));
                // The output path joins getFilePath(), a one-char string from the table and
                // getFileName().
                File file = new File(MovieDownload.this.movieM3U8.getFilePath() + decodeM3u8String(0, 1, 9197) + MovieDownload.this.movieM3U8.getFileName());
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even when cleanup throws, so the playlist row is always removed and the
                // listener always gets onCancel.
                MyApplication.movieM3U8Dao.delete(MovieDownload.this.movieM3U8);
                movieDown.setMode(2);
                if (iMovieDownload != null) {
                    iMovieDownload.onCancel(movieDown);
                }
            }
        }
    };

    private static short[] decodeKeys = { -19424, -19423, -19405, -19368, -19379, -24168, -24163, -24172, 2955, 2954, 2968, 3059, 3046, 4812, 4809, 4800, 638, 639, 621, 518, 531, 4931, 4934, 4943, };

    // Decodes an XOR-obfuscated string from decodeKeys.
    private static String decodeString(int begin, int end, int key) {
        char[] chars = new char[end - begin];
        for (int i = 0; i < end - begin; i++) {
            chars[i] = (char) (decodeKeys[begin + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Decodes the stored URL and turns it into bytes, registers the task if needed, starts it and
     * then polls the client until mode leaves 0.
     */
    private void download_Xigua() {
        byte[] vodUrls = null;
        try {
            // The second argument of URLDecoder.decode and of getBytes is a charset name; an
            // unknown name raises UnsupportedEncodingException.
            String vodURLEnCoder = URLDecoder.decode(movieDown.getVodUrl(), decodeString(8, 13, 3038));
            vodUrls = vodURLEnCoder.getBytes(decodeString(13, 16, 4747));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            movieDown.setMode(4);
            if (iMovieDownload != null) {
                iMovieDownload.onError(movieDown, e);
            }
            return;
        }
        long speedTime = System.currentTimeMillis() ;
        // A tid of 0 means no task is registered yet; the stored id lets a resumed download reuse
        // the same task.
        if(movieDown.getTid() == 0) {
            movieDown.setTid(MyApplication.getP2PClient().addTask(vodUrls));
        }
        MyApplication.getP2PClient().startTask(vodUrls);
        movieDown.setMode(0);
        if (iMovieDownload != null) {
            iMovieDownload.onStart(movieDown);
        }
        // Poll the task while it is downloading; leave once it is paused, cancelled, failed or finished.
        while (movieDown.getMode() == 0) {
            movieDown.setLength(MyApplication.getP2PClient().getFileSize(movieDown.getTid()));
            movieDown.setCurrentLocation(MyApplication.getP2PClient().getDownloadedSize(movieDown.getTid()));
            movieDown.setSpeed(Utils.formatFileSize2(MyApplication.getP2PClient().getSpeed(movieDown.getTid())));
            int progerss = Utils.getPercent(movieDown.getCurrentLocation(), movieDown.getLength());
            movieDown.setProgress(progerss);
            // Progress is sent at most once a second: with speedTime at 0, checks at 999 ms send
            // nothing, the check at 1000 ms sends and resets speedTime.
            if (System.currentTimeMillis() - speedTime >= 1000) {
                speedTime = System.currentTimeMillis();
                if (movieDown.getMode() == 0 && iMovieDownload != null) {
                    iMovieDownload.onProgress(movieDown);
                }
            }
            // A negative tid is treated as finished; setting mode 3 also ends the loop after the
            // one completion callback.
            if (movieDown.getTid() < 0) {
                movieDown.setProgress(100);
                movieDown.setMode(3);
                if (iMovieDownload != null) {
                    iMovieDownload.onDownloadComplete(movieDown);
                }
            } else if(movieDown.getProgress() >= 100){
                movieDown.setProgress(100);
                movieDown.setMode(3);
                if (iMovieDownload != null) {
                    iMovieDownload.onDownloadComplete(movieDown);
                }
            }
        }
    }

    /**
     * Pauses the task before removing it; mode 2 and onCancel follow even when the URL cannot be
     * encoded and the client is not reached.
     */
    private void cancel_Xigua() {
        try {
            String vodURLEnCoder = URLDecoder.decode(movieDown.getVodUrl(), decodeString(0, 5, -19339));
            byte[] vodUrls = vodURLEnCoder.getBytes(decodeString(5, 8, -24097));
            MyApplication.getP2PClient().pauseTask(vodUrls);
            MyApplication.getP2PClient().removeTask(vodUrls);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        movieDown.setMode(2);
        if (iMovieDownload != null) {
            iMovieDownload.onCancel(movieDown);
        }
    }

    /**
     * Mode 1 stops the polling loop in download_Xigua; on an encoding failure mode becomes 4
     * instead, which stops it as well.
     */
    private void pause_Xigua() {
        try {
            String vodURLEnCoder = URLDecoder.decode(movieDown.getVodUrl(), decodeString(16, 21, 555));
            byte[] vodUrls = vodURLEnCoder.getBytes(decodeString(21, 24, 4868));
            MyApplication.getP2PClient().pauseTask(vodUrls);
            movieDown.setMode(1);
            if (iMovieDownload != null) {
                iMovieDownload.onPause(movieDown);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            movieDown.setMode(4);
            if (iMovieDownload != null) {
                iMovieDownload.onError(movieDown, e);
            }
        }
    }

    public void pause() {
        // Set first, so a later startDownload(MovieDown) resumes the stored record instead of
        // replacing it.
        isPause = true;
        if (movieDown != null) {
            movieDown.setMode(1);
            // The paused mode is saved before the downloader is told; if no downloader was ever
            // built, only this saved state changes.
            MyApplication.movieDownDao.update(movieDown);
        }
        if (this.type == MovieDown.TYPE_M3U8) {
            if (m3U8Download != null) {
                m3U8Download.pause();
            }
        } else if (this.type == MovieDown.TYPE_XIGUA) {
            pause_Xigua();
        } else {
            if (fileDownload != null) {
                fileDownload.pause();
            }
        }
    }

    public void cancel() {
        // The cancelled mode is saved first; isPause is left as it was, so after a paused cancel a
        // new startDownload(MovieDown) still takes the resume path.
        if (movieDown != null) {
            movieDown.setMode(2);
            MyApplication.movieDownDao.update(movieDown);
        }
        if (this.type == MovieDown.TYPE_M3U8) {
            if (m3U8Download != null) {
                m3U8Download.cancel();
            }
        } else if (this.type == MovieDown.TYPE_XIGUA) {
            cancel_Xigua();
        } else {
            if (fileDownload != null) {
                fileDownload.cancel();
            }
        }
    }

    @Override
    public void run() {
        // This Thread was built without a Runnable, so super.run() does nothing; the work is the
        // dispatch that follows.
        super.run();
        if (this.type == MovieDown.TYPE_M3U8) {
            downloadM3U8();
        } else if (this.type == MovieDown.TYPE_XIGUA) {
            download_Xigua();
        } else {
            downloadFile();
        }
    }

    /**
     * Returns this so it can be chained; the pool is used to run this object and is handed to
     * FileDownload and M3U8Download when they are built.
     */
    public MovieDownload setiMovieDownload(IMovieDownload iMovieDownload, ExecutorService cachedThreadPool) {
        this.iMovieDownload = iMovieDownload;
        this.cachedThreadPool = cachedThreadPool;
        return this;
    }

    /**
     * Resume path for the stored record: file and playlist work is started from the calling
     * thread, while the P2P loop, which blocks until mode changes, is sent to the pool.
     */
    public void startDownload() {
        isPause = false;
        if (movieDown != null) {
            movieDown.setMode(0);
            MyApplication.movieDownDao.update(movieDown);
        }
        if (this.type == MovieDown.TYPE_M3U8) {
            downloadM3U8();
        } else if (this.type == MovieDown.TYPE_XIGUA) {
            cachedThreadPool.execute(new Thread() {
                @Override
                public void run() {
                    download_Xigua();
                }
            });
        } else {
            downloadFile();
        }
    }

    public void startDownload(MovieDown movieDown) {
        // Rejects a null record or one without a file name or source; nothing is saved or reported
        // in that case.
        if (movieDown == null || TextUtils.isEmpty(movieDown.getFileName())
                || TextUtils.isEmpty(movieDown.getFileSrc())) {
            return;
        }
        // Playlist and file types need their sub-record; the P2P type needs none.
        if ((movieDown.getType() == MovieDown.TYPE_M3U8 && movieDown.getMovieM3U8() == null) ||
                (movieDown.getType() == MovieDown.TYPE_FILE && movieDown.getMovieFile() == null)) {
            return;
        }
        // While paused, the argument is ignored and the previously stored record is resumed.
        if (isPause) {
            startDownload();
        } else {
            this.movieDown = movieDown;
            // A record already at mode 3 is reported complete without running anything.
            if (movieDown.getMode() == 3) {
                if (iMovieDownload != null) {
                    iMovieDownload.onDownloadComplete(this.movieDown);
                }
            } else {
                this.type = movieDown.getType();
                this.movieM3U8 = movieDown.getMovieM3U8();
                this.movieFile = movieDown.getMovieFile();
                // Passing this object to the pool runs run() on a pool thread; the Thread itself
                // is never started.
                cachedThreadPool.execute(this);
            }
        }
    }
}
