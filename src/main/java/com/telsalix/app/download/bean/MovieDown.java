/*
 * A download record that greenDAO persists. It holds the source and image URLs, title, progress,
 * byte counts, status mode, download type, local path and two foreign keys to an M3U8 record and a
 * file record. Attaching a DaoSession through __setDaoSession lets delete, refresh and update go
 * to MovieDownDao, and lets the two to-one getters load the related rows lazily, caching each by
 * the key it was loaded with. Exception messages, the toString labels and the speed defaults are
 * all built at runtime by decode from slices of ENCODED.
 */
package com.telsalix.app.download.bean;

import android.text.TextUtils;

import com.telsalix.app.download.file.bean.MovieFile;
import com.telsalix.app.download.m3u8.bean.MovieM3U8;
import com.telsalix.app.greendao.gen.DaoSession;
import com.telsalix.app.greendao.gen.MovieDownDao;
import com.telsalix.app.tool.Utils;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * 我的下载
 */
public class MovieDown implements Serializable {

    /**
     * The transient fields (DAO, session, resolved keys) are not serialized, so a deserialized
     * instance has no session and must be attached again before DAO calls or relation loading.
     */
    static final long serialVersionUID = 42L;

    /**
     * Read only through decode; each caller passes its own contiguous [start, end) slice and key,
     * e.g. 0 to 4 for the initial speed and 8 to 43 for the delete message.
     */
    private static short[] ENCODED = {8796, 8743, 8771, 8735, 6954, 6993, 6965, 7017, -23101, -23064, -23054, -23057, -23054,
            -23041, -23130, -23057, -23051, -23130, -23070, -23069, -23054, -23065, -23067, -23058, -23069, -23070,
            -23130, -23072, -23052, -23063, -23061, -23130, -23102, -23097, -23095, -23130, -23067, -23063, -23064,
            -23054, -23069, -23042, -23054, 1626, 1649, 1643, 1654, 1643, 1638, 1599, 1654, 1644, 1599, 1659, 1658,
            1643, 1662, 1660, 1655, 1658, 1659, 1599, 1657, 1645, 1648, 1650, 1599, 1627, 1630, 1616, 1599, 1660, 1648,
            1649, 1643, 1658, 1639, 1643, 17846, 17821, 17799, 17818, 17799, 17802, 17875, 17818, 17792, 17875, 17815,
            17814, 17799, 17810, 17808, 17819, 17814, 17815, 17875, 17813, 17793, 17820, 17822, 17875, 17847, 17842,
            17852, 17875, 17808, 17820, 17821, 17799, 17814, 17803, 17799, -16624, -16533, -16625, -16557, -19586,
            -19627, -19633, -19630, -19633, -19646, -19685, -19630, -19640, -19685, -19617, -19618, -19633, -19622,
            -19624, -19629, -19618, -19617, -19685, -19619, -19639, -19628, -19626, -19685, -19585, -19590, -19596,
            -19685, -19624, -19628, -19627, -19633, -19618, -19645, -19633, -11962, -11907, -11969, -11907, -11908,
            -11913, -11982, -11934, -11936, -11907, -11934, -11913, -11936, -11930, -11925, -11982, -11979, -11905,
            -11907, -11932, -11909, -11913, -11948, -11909, -11906, -11913, -11941, -11914, -11979, -11982, -11910,
            -11917, -11935, -11982, -11908, -11907, -11930, -11969, -11908, -11929, -11906, -11906, -11982, -11919,
            -11907, -11908, -11935, -11930, -11936, -11917, -11909, -11908, -11930, -11991, -11982, -11919, -11917,
            -11908, -11908, -11907, -11930, -11982, -11935, -11913, -11930, -11982, -11930, -11907, -11969, -11907,
            -11908, -11913, -11982, -11930, -11907, -11982, -11908, -11929, -11906, -11906, 13995, 13968, 14034, 13968,
            13969, 13978, 14047, 13967, 13965, 13968, 13967, 13978, 13965, 13963, 13958, 14047, 14040, 13970, 13968,
            13961, 13974, 13978, 14002, 14028, 13994, 14023, 14006, 13979, 14040, 14047, 13975, 13982, 13964, 14047,
            13969, 13968, 13963, 14034, 13969, 13962, 13971, 13971, 14047, 13980, 13968, 13969, 13964, 13963, 13965,
            13982, 13974, 13969, 13963, 14020, 14047, 13980, 13982, 13969, 13969, 13968, 13963, 14047, 13964, 13978,
            13963, 14047, 13963, 13968, 14034, 13968, 13969, 13978, 14047, 13963, 13968, 14047, 13969, 13962, 13971,
            13971, 20937, 20920, 20882, 20932, 20957, 20950, 20967, 20928, 20958, 20872, 20882, 29712, 29754, 29764,
            29785, 29764, 29788, 29781, 29706, 29712, 19515, 19473, 19563, 19561, 19572, 19580, 19561, 19582, 19560,
            19560, 19489, 19515, 22096, 22138, 22019, 22016, 22037, 22037, 22036, 22090, 22096, 23184, 23226, 23251,
            23237, 23234, 23234, 23253, 23262, 23236, 23292, 23263, 23251, 23249, 23236, 23257, 23263, 23262, 23178,
            23184, 19832, 19794, 19764, 19773, 19766, 19775, 19756, 19760, 19810, 19832, 17848, 17810, 17900, 17905,
            17909, 17917, 17826, 17848, 23251, 23289, 23189, 23194, 23199, 23190, 23200, 23169, 23184, 23241, 23251,
            29619, 29593, 29685, 29690, 29695, 29686, 29661, 29682, 29694, 29686, 29609, 29619, 23272, 23234, 23228,
            23217, 23224, 23213, 23282, 23272, 29324, 29350, 29393, 10417, 10394, 10368, 10397, 10368, 10381, 10452,
            10397, 10375, 10452, 10384, 10385, 10368, 10389, 10391, 10396, 10385, 10384, 10452, 10386, 10374, 10395,
            10393, 10452, 10416, 10421, 10427, 10452, 10391, 10395, 10394, 10368, 10385, 10380, 10368};

    /*******************数据库存储属性*******************/

    private Long id;//id
    private String vodUrl;//视频地址
    private String imgUrl;//图片地址
    private String title;//title
    private int progress = 0;//下载进度
    private Long length = 0L;//文件总大小
    private Long currentLocation = 0L;//当前文件的位置
    private Long time = 0L;//播放时间
    /**
     * Starts at READY (-1), outside the 0 to 4 range of the status constants, so a fresh record is
     * distinguishable from every active state.
     */
    private int mode = READY;//下载模式
    /**
     * Defaults to 0, which equals TYPE_M3U8 because that constant has no initializer, so a new
     * record counts as the M3U8 type until setType is called.
     */
    private int type = 0;//下载类型
    private int tid = 0;//视频tid

    private String fileSrc;//文件路径
    private String fileName;

    /**
     * Foreign key used by getMovieM3U8; as a primitive long it defaults to 0 rather than null.
     */
    private long movieM3U8Id;
    /**
     * Cached related entity, valid only while movieM3U8__resolvedKey equals movieM3U8Id.
     */
    private MovieM3U8 movieM3U8;

    private long movieFileId;
    private MovieFile movieFile;


    /**
     * ---------------------这些不需要存储数据库------------------------------
     */
    private boolean check;//是否选中
    private boolean showCheck;//条目中显示多选按钮
    /**
     * A null value means the relation has never been resolved; the getter then always queries.
     */
    private transient Long movieM3U8__resolvedKey;
    private transient Long movieFile__resolvedKey;
    /**
     * 下载类型：m3u8文件下载
     */
    public static int TYPE_M3U8;
    public static int TYPE_XIGUA = 0x00000002;
    /**
     * 原始文件下载
     */
    public static int TYPE_FILE = 0x00000001;
    /**
     * 下载文件状态
     */
    public static final int DOWNDING = 0x00000000;//下载传输中
    public static final int PAUSE = 0x00000001;//暂停
    public static final int STOP = 0x00000002;//停止下载
    public static final int COMPLETE = 0x00000003;//完成
    public static final int ERROR = 0x00000004;//下载失败
    /**
     * As an int, 0xFFFFFFFF is -1.
     */
    public static final int READY = 0xFFFFFFFF;//准备

    /**
     * Initial value is the four-character slice 0 to 4 decoded with key 8812; the full constructor
     * overwrites it with whatever is passed in.
     */
    private String speed = decode(0, 4, 8812);//当前文件实时下载速度
    /**
     * Both stay null until __setDaoSession runs, and every DAO-backed method checks for that.
     */
    private transient MovieDownDao myDao;
    private transient DaoSession daoSession;

    // 将 ENCODED 中 [start, end) 区间的字符与 key 异或还原为字符串
    private static String decode(int start, int end, int key) {
        // The result length is end minus start: equal bounds give an empty string, and end before
        // start throws NegativeArraySizeException.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            // The short is sign-extended, XORed with the int key, and the cast keeps the low 16
            // bits as the char code; for example, 1 ^ 3 gives char code 2.
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Sets every persisted column except tid, which stays 0; check, showCheck and the session stay
     * at their defaults.
     */
    public MovieDown(Long id, String vodUrl, String imgUrl, String title, String speed, int progress, Long length, Long currentLocation, Long time, String fileSrc, String fileName, int mode, long movieM3U8Id, long movieFileId, int type) {
        this.id = id;
        this.vodUrl = vodUrl;
        this.imgUrl = imgUrl;
        this.title = title;
        this.speed = speed;
        this.progress = progress;
        this.length = length;
        this.currentLocation = currentLocation;
        this.time = time;
        this.fileSrc = fileSrc;
        this.fileName = fileName;
        this.mode = mode;
        this.movieM3U8Id = movieM3U8Id;
        this.movieFileId = movieFileId;
        this.type = type;
    }

    /**
     * Keeps the field defaults: mode READY, progress 0, byte counts 0L and the decoded initial
     * speed.
     */
    public MovieDown() {
    }

    @Override
    public String toString() {
        // Alternates decoded label fragments with raw field values, so a null string field prints
        // as "null" rather than the getters' "". Sizes go through Utils.formatFileSize, and id,
        // imgUrl, mode and tid are left out.
        return decode(312, 323, 20914) + vodUrl + decode(323, 332, 29744) + title
                + decode(332, 344, 19483) + progress + decode(344, 353, 22128) + speed
                + decode(353, 372, 23216) + Utils.formatFileSize(currentLocation) + decode(372, 382, 19800) + Utils.formatFileSize(length)
                + decode(382, 390, 17816) + time
                + decode(390, 401, 23283) + fileSrc
                + decode(401, 413, 29587) + fileName
                + decode(413, 421, 23240) + type + decode(421, 424, 29356);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Only __setDaoSession assigns myDao, so a detached instance fails here before touching
        // the database.
        if (myDao == null) {
            throw new DaoException(decode(8, 43, -23162));
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException(decode(117, 152, -19653));
        }
        // Overwrites this instance's fields with the stored row.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException(decode(424, 459, 10484));
        }
        // Writes the current field values to the row with this id.
        myDao.update(this);
    }

    public Long getCurrentLocation() {
        return currentLocation;
    }

    public MovieDown setCurrentLocation(Long currentLocation) {
        this.currentLocation = currentLocation;
        return this;
    }

    public String getFileName() {
        // The string getters turn null or empty into "", while the setters store the value
        // unchanged.
        return TextUtils.isEmpty(fileName) ? "" : fileName;
    }

    public MovieDown setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public String getFileSrc() {
        return TextUtils.isEmpty(fileSrc) ? "" : fileSrc;
    }

    public MovieDown setFileSrc(String fileSrc) {
        this.fileSrc = fileSrc;
        return this;
    }

    public Long getId() {
        return id;
    }

    public MovieDown setId(Long id) {
        this.id = id;
        return this;
    }

    public String getImgUrl() {
        return TextUtils.isEmpty(imgUrl) ? "" : imgUrl;
    }

    public MovieDown setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public Long getLength() {
        return length;
    }

    public MovieDown setLength(Long length) {
        this.length = length;
        return this;
    }

    public int getMode() {
        return mode;
    }

    public MovieDown setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public int getProgress() {
        return progress;
    }

    public MovieDown setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    public String getSpeed() {
        // When speed is null or empty, falls back to the slice 113 to 117 under its own key, not
        // the slice used for the initial value.
        return TextUtils.isEmpty(speed) ? decode(113, 117, -16608) : speed;
    }

    public MovieDown setSpeed(String speed) {
        this.speed = speed;
        return this;
    }

    public Long getTime() {
        return time;
    }

    public MovieDown setTime(Long time) {
        this.time = time;
        return this;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public MovieDown setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getVodUrl() {
        return TextUtils.isEmpty(vodUrl) ? "" : vodUrl;
    }

    public MovieDown setVodUrl(String vodUrl) {
        this.vodUrl = vodUrl;
        return this;
    }

    public boolean isCheck() {
        return check;
    }

    public MovieDown setCheck(boolean check) {
        this.check = check;
        return this;
    }

    public boolean isShowCheck() {
        return showCheck;
    }

    public MovieDown setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
        return this;
    }

    public int getType() {
        return type;
    }

    public MovieDown setType(int type) {
        this.type = type;
        return this;
    }

    public int getTid() {
        return tid;
    }

    public MovieDown setTid(int tid) {
        this.tid = tid;
        return this;
    }

    public long getMovieM3U8Id() {
        return this.movieM3U8Id;
    }

    /**
     * Unlike most setters it returns void, and it leaves the cache alone; the next getMovieM3U8
     * sees the key mismatch and reloads.
     */
    public void setMovieM3U8Id(long movieM3U8Id) {
        this.movieM3U8Id = movieM3U8Id;
    }

    public long getMovieFileId() {
        return this.movieFileId;
    }

    public void setMovieFileId(long movieFileId) {
        this.movieFileId = movieFileId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public MovieM3U8 getMovieM3U8() {
        // The key is read once, so the comparison, the load and the cached key all use the same
        // value.
        long __key = this.movieM3U8Id;
        // Reloads when nothing was ever resolved or the key changed; for example, resolvedKey 5
        // with movieM3U8Id set to 7 triggers load(7).
        if (movieM3U8__resolvedKey == null
                || !movieM3U8__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            // The session is required only when a load is needed, so an already cached relation is
            // still returned after detaching.
            if (daoSession == null) {
                throw new DaoException(decode(78, 113, 17907));
            }
            // If no row matches, load gives null, and that null is cached with the key, so no new
            // query runs until the key changes.
            MovieM3U8 movieM3U8New = daoSession.getMovieM3U8Dao().load(__key);
            // Entity and key are updated together under the lock so no other thread sees one
            // without the other.
            synchronized (this) {
                movieM3U8 = movieM3U8New;
                movieM3U8__resolvedKey = __key;
            }
        }
        return movieM3U8;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setMovieM3U8(MovieM3U8 movieM3U8) {
        // Null is rejected, so this method cannot clear the relation.
        if (movieM3U8 == null) {
            throw new DaoException(decode(232, 312, 14079));
        }
        synchronized (this) {
            this.movieM3U8 = movieM3U8;
            // The foreign key and the resolved key get the same id, so the next getter returns
            // this object without a query.
            movieM3U8Id = movieM3U8.getId();
            movieM3U8__resolvedKey = movieM3U8Id;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public MovieFile getMovieFile() {
        // Same lazy resolution as getMovieM3U8, keyed by movieFileId and the file DAO.
        long __key = this.movieFileId;
        if (movieFile__resolvedKey == null
                || !movieFile__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(decode(43, 78, 1567));
            }
            // A missing row caches null for this key, as with the M3U8 relation.
            MovieFile movieFileNew = daoSession.getMovieFileDao().load(__key);
            synchronized (this) {
                movieFile = movieFileNew;
                movieFile__resolvedKey = __key;
            }
        }
        return movieFile;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setMovieFile(MovieFile movieFile) {
        // Null is rejected, so the file relation cannot be cleared here either.
        if (movieFile == null) {
            throw new DaoException(decode(152, 232, -12014));
        }
        synchronized (this) {
            this.movieFile = movieFile;
            // Keeps the foreign key and the cache key equal, so getMovieFile skips the query.
            movieFileId = movieFile.getId();
            movieFile__resolvedKey = movieFileId;
        }
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the instance: both fields become null and the DAO-backed methods
        // throw again.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMovieDownDao() : null;
    }

}
