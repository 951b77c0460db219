/*
 * Persistent record of one M3U8 video download: its URL, two storage paths, file name, request
 * headers, mode, progress, downloaded length and speed. Once a greenDAO DaoSession is attached
 * through __setDaoSession, the entity can delete, refresh and update its own row and lazily load
 * its MovieTS segments. Until then the three DAO calls throw DaoException, and getMovieTSList
 * throws too if nothing is cached yet. The default speed, the error messages and the toString
 * labels are built at runtime by decode from slices of encodedText. The string getters never
 * return null: they substitute an empty string or, for speed, a decoded fallback.
 */
package com.telsalix.app.download.m3u8.bean;

import android.text.TextUtils;

import com.telsalix.app.greendao.gen.DaoSession;
import com.telsalix.app.greendao.gen.MovieM3U8Dao;
import com.telsalix.app.tool.Utils;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class MovieM3U8 implements Serializable {
    static final long serialVersionUID = 42L;
    /**
     * Mode values stored in mode. A new instance starts at READY (-1), and MovieTS repeats the
     * same six values.
     */
    public static final int READY = -1;
    public static final int DOWNDING = 0;
    public static final int PAUSE = 1;
    public static final int STOP = 2;
    public static final int COMPLETE = 3;
    public static final int ERROR = 4;

    /**
     * Source table for decode. Each caller reads its own slice, and the slices used here run back
     * to back from index 0 to 238, so inserting or removing entries shifts every later start and
     * end.
     */
    private static short[] encodedText = {3538, 3497, 3533, 3473, 3300, 3231, 3323, 3239, -27366, -27343, -27349, -27338, -27349,
            -27354, -27265, -27338, -27348, -27265, -27333, -27334, -27349, -27330, -27332, -27337, -27334, -27333,
            -27265, -27335, -27347, -27344, -27342, -27265, -27365, -27362, -27376, -27265, -27332, -27344, -27343,
            -27349, -27334, -27353, -27349, 12013, 11974, 11996, 11969, 11996, 11985, 11912, 11969, 11995, 11912, 11980,
            11981, 11996, 11977, 11979, 11968, 11981, 11980, 11912, 11982, 11994, 11975, 11973, 11912, 12012, 12009,
            12007, 11912, 11979, 11975, 11974, 11996, 11981, 11984, 11996, -22437, -22496, -22460, -22504, -30678,
            -30719, -30693, -30714, -30693, -30698, -30641, -30714, -30692, -30641, -30709, -30710, -30693, -30706,
            -30708, -30713, -30710, -30709, -30641, -30711, -30691, -30720, -30718, -30641, -30677, -30674, -30688,
            -30641, -30708, -30720, -30719, -30693, -30710, -30697, -30693, 22614, 22567, 22541, 22621, 22623, 22594,
            22602, 22623, 22600, 22622, 22622, 22551, 22541, 20383, 20405, 20438, 20443, 20357, 20383, 20017, 19995,
            20066, 20065, 20084, 20084, 20085, 20011, 20017, 30382, 30340, 30440, 30439, 30434, 30443, 30400, 30447,
            30435, 30443, 30388, 30382, 16824, 16786, 16894, 16881, 16884, 16893, 16843, 16874, 16891, 16802, 16824,
            18611, 18585, 18672, 18662, 18657, 18657, 18678, 18685, 18663, 18655, 18684, 18672, 18674, 18663, 18682,
            18684, 18685, 18601, 18611, 23112, 23138, 23054, 23041, 23044, 23053, 23096, 23049, 23068, 23040, 23130,
            23122, 23112, 20618, 20640, 20695, 13098, 13057, 13083, 13062, 13083, 13078, 13135, 13062, 13084, 13135,
            13067, 13066, 13083, 13070, 13068, 13063, 13066, 13067, 13135, 13065, 13085, 13056, 13058, 13135, 13099,
            13102, 13088, 13135, 13068, 13056, 13057, 13083, 13066, 13079, 13083};

    private Long id;                        //ID
    private String url;                     //地址
    private String filePath;                    //存储文件目录
    private String filePath2;      //存储文件目录
    private String fileName;                    //文件名字

    private String headers;        //Headers
    private int mode = READY;                                   //模式，状态，进度

    private int downloadProgress = 0;           //下载进度
    /**
     * Boxed Long, so a row or constructor argument can set it to null. toString passes it straight
     * to Utils.formatFileSize.
     */
    private Long downloadLenth = 0L;               //已下载大小

    private String speed;                               //速度
    /**
     * Cached result of the segment query. Null means it is not loaded yet, and resetMovieTSList
     * sets it back to null to force a fresh query.
     */
    private List<MovieTS> movieTSList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MovieM3U8Dao myDao;

    // Decodes the XOR-masked characters in [start, end) of encodedText
    private static String decode(int start, int end, int key) {
        // The output length is end minus start. For example, decode(0, 4, 3554) builds 4 chars,
        // with char i being encodedText[i] XOR 3554 cast to char. start must not exceed end and
        // end must stay within the array, otherwise array creation or indexing throws.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedText[start + index] ^ key);
        }
        return new String(chars);
    }

    public MovieM3U8() {
        // The no-argument constructor gives speed a decoded default, so a fresh instance already
        // has four chars of speed text.
        speed = decode(0, 4, 3554);
    }

    public MovieM3U8(Long id, String url, String filePath, String filePath2, String fileName, int downloadProgress,
                     Long downloadLenth, String headers, int mode) {
        // This constructor decodes a different slice with a different key for its default speed.
        // Speed is not a parameter, so rows built here start with that text until setSpeed is
        // called.
        speed = decode(4, 8, 3284);
        this.id = id;
        this.url = url;
        this.filePath = filePath;
        this.filePath2 = filePath2;
        this.fileName = fileName;
        this.downloadProgress = downloadProgress;
        this.downloadLenth = downloadLenth;
        this.headers = headers;
        this.mode = mode;
    }

    /**
     * Must be called before delete, refresh, update or the first getMovieTSList. Both fields are
     * transient, so a deserialized copy comes back without them and needs this call again. Passing
     * null detaches the entity.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMovieM3U8Dao() : null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            // Fails fast when no session is attached, before myDao would be dereferenced.
            throw new DaoException(decode(8, 43, -27297));
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException(decode(82, 117, -30609));
        }
        myDao.refresh(this);
    }

    /** Loads the TS segments of this movie lazily on first access. */
    public List<MovieTS> getMovieTSList() {
        // Only the first call, or the first after resetMovieTSList, queries the database; later
        // calls return the cached list. A detached entity fails here only if nothing is cached.
        if (movieTSList == null) {
            DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(decode(43, 78, 11944));
            }
            // The query runs outside the lock, so two first callers may both query. The
            // synchronized check below keeps whichever list is stored first, and both callers
            // return that stored list.
            List<MovieTS> list = daoSession.getMovieTSDao()._queryMovieM3U8_MovieTSList(id);
            synchronized (this) {
                if (movieTSList == null) {
                    movieTSList = list;
                }
            }
        }
        return movieTSList;
    }

    /**
     * Synchronized on this, matching the assignment in getMovieTSList, so a reset cannot
     * interleave with that check-and-set.
     */
    public synchronized void resetMovieTSList() {
        movieTSList = null;
    }

    public Long getId() {
        return this.id;
    }

    public MovieM3U8 setId(Long id) {
        this.id = id;
        return this;
    }

    public String getUrl() {
        // Null and empty both map to "", as in the other path, name and header getters.
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public MovieM3U8 setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getFilePath() {
        return TextUtils.isEmpty(filePath) ? "" : filePath;
    }

    public MovieM3U8 setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public String getFilePath2() {
        return TextUtils.isEmpty(filePath2) ? "" : filePath2;
    }

    public MovieM3U8 setFilePath2(String filePath2) {
        this.filePath2 = filePath2;
        return this;
    }

    public String getFileName() {
        return TextUtils.isEmpty(fileName) ? "" : fileName;
    }

    public MovieM3U8 setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public String getHeaders() {
        return TextUtils.isEmpty(headers) ? "" : headers;
    }

    public MovieM3U8 setHeaders(String headers) {
        this.headers = headers;
        return this;
    }

    public int getMode() {
        return this.mode;
    }

    public MovieM3U8 setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public int getDownloadProgress() {
        return this.downloadProgress;
    }

    public MovieM3U8 setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
        return this;
    }

    /**
     * Unlike the string getters, this returns the boxed field as it is, including null if it was
     * set that way.
     */
    public Long getDownloadLenth() {
        return this.downloadLenth;
    }

    public MovieM3U8 setDownloadLenth(Long downloadLenth) {
        this.downloadLenth = downloadLenth;
        return this;
    }

    public String getSpeed() {
        // An empty or null speed, for example after setSpeed(null), yields the decoded slice 78 to
        // 82 instead.
        return TextUtils.isEmpty(speed) ? decode(78, 82, -22421) : speed;
    }

    public MovieM3U8 setSpeed(String speed) {
        this.speed = speed;
        return this;
    }

    @Override
    public String toString() {
        // The labels between values come from consecutive slices 117 to 203. A null id or speed
        // prints as null through string concatenation, while downloadLenth goes through
        // Utils.formatFileSize. mode, url and headers are not included.
        return decode(117, 130, 22573) + downloadProgress +
                decode(130, 136, 20415) + id +
                decode(136, 145, 19985) + speed +
                decode(145, 157, 30350) + fileName +
                decode(157, 168, 16792) + filePath +
                decode(168, 187, 18579) + Utils.formatFileSize(downloadLenth) +
                decode(187, 200, 23144) + filePath2 +
                decode(200, 203, 20650);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            // Same detached check as delete and refresh, using its own slice 203 to 238.
            throw new DaoException(decode(203, 238, 13167));
        }
        myDao.update(this);
    }
}
