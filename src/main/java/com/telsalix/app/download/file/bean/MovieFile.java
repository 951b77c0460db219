/*
 * Holds the state of one video download: its URL, target directory and file name, request headers
 * as a string, progress, bytes reached, total length, speed text and a mode code. It is
 * Serializable, and once a DaoSession is attached through __setDaoSession it can delete, refresh
 * or update itself through MovieFileDao. Attached, it also loads its MovieFileBlock list by its
 * own id on first access. Without a session those calls throw DaoException. String getters hand
 * back "" for null or empty values, and most setters return this so that calls can be chained.
 */
package com.telsalix.app.download.file.bean;

import android.text.TextUtils;

import com.telsalix.app.greendao.gen.DaoSession;
import com.telsalix.app.greendao.gen.MovieFileBlockDao;
import com.telsalix.app.greendao.gen.MovieFileDao;
import com.telsalix.app.tool.Utils;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 视频下载
 */
public class MovieFile implements Serializable {
    /**
     * Fixed so that serialized copies stay readable while the class keeps this value.
     */
    static final long serialVersionUID = 42L;
    /**
     * Mode codes stored in mode, with the same values as those in MovieFileBlock.
     */
    public final static int DOWNDING = 0;
    public final static int PAUSE = 1;
    public final static int STOP = 2;
    public final static int COMPLETE = 3;
    public final static int ERROR = 4;
    /**
     * 准备就绪
     */
    public final static int READY = -1;
    /**
     * Character table read only through decode, where each string is a start/end slice XORed with
     * its own key.
     */
    private static short[] encoded = {1361, 1322, 1358, 1298, 1492, 1455, 1483, 1431, -24661, -24704, -24678, -24697,
            -24678, -24689, -24626, -24697, -24675, -24626, -24694, -24693, -24678, -24689, -24691, -24698, -24693,
            -24694, -24626, -24696, -24676, -24703, -24701, -24626, -24662, -24657, -24671, -24626, -24691, -24703,
            -24704, -24678, -24693, -24682, -24678, 20961, 20938, 20944, 20941, 20944, 20957, 20868, 20941, 20951,
            20868, 20928, 20929, 20944, 20933, 20935, 20940, 20929, 20928, 20868, 20930, 20950, 20939, 20937, 20868,
            20960, 20965, 20971, 20868, 20935, 20939, 20938, 20944, 20929, 20956, 20944, -19384, -19405, -19369,
            -19445, -32155, -32178, -32172, -32183, -32172, -32167, -32256, -32183, -32173, -32256, -32188, -32187,
            -32172, -32191, -32189, -32184, -32187, -32188, -32256, -32186, -32174, -32177, -32179, -32256, -32156,
            -32159, -32145, -32256, -32189, -32177, -32178, -32172, -32187, -32168, -32172, 19717, 19828, 19806,
            19726, 19724, 19729, 19737, 19724, 19739, 19725, 19725, 19780, 19806, 22207, 22165, 22252, 22255, 22266,
            22266, 22267, 22181, 22207, 17199, 17157, 17257, 17254, 17251, 17258, 17217, 17262, 17250, 17258, 17205,
            17199, 17685, 17727, 17747, 17756, 17753, 17744, 17766, 17735, 17750, 17679, 17685, 17698, 17672, 17761,
            17783, 17776, 17776, 17767, 17772, 17782, 17742, 17773, 17761, 17763, 17782, 17771, 17773, 17772, 17720,
            17698, 21665, 21643, 21741, 21732, 21743, 21734, 21749, 21737, 21691, 21665, 17868, 17894, 17809, 15645,
            15670, 15660, 15665, 15660, 15649, 15736, 15665, 15659, 15736, 15676, 15677, 15660, 15673, 15675, 15664,
            15677, 15676, 15736, 15678, 15658, 15671, 15669, 15736, 15644, 15641, 15639, 15736, 15675, 15671, 15670,
            15660, 15677, 15648, 15660};
    /**
     * Key passed to the block query in getMovieFileBlocks; it stays null until set.
     */
    private Long id;
    private String url;
    private String fileName;
    /**
     * 文件路径
     */
    private String fileSrc;
    /**
     * Request headers kept as one string, not as a map.
     */
    private String headers;
    private int progress = 0;
    /**
     * 视频当前位置
     */
    private Long currentLocation = 0l;
    /**
     * 视频总大小
     */
    private Long length = 0l;
    private String speed;
    /**
     * New objects start as READY until a mode is set.
     */
    private int mode = READY;

    /**
     * Cached block list, where null means not loaded yet; getMovieFileBlocks fills it and
     * resetMovieFileBlocks clears it.
     */
    private List<MovieFileBlock> movieFileBlocks;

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
     * Stores every argument without checks; there is no speed parameter, so speed always comes
     * from table slice 4..8.
     */
    public MovieFile(Long id, String fileName, String fileSrc, String url, int progress, Long length,
            Long currentLocation, int mode, String headers) {
        this.speed = decode(4, 8, 1508);
        this.id = id;
        this.url = url;
        this.fileName = fileName;
        this.fileSrc = fileSrc;
        this.headers = headers;
        this.progress = progress;
        this.currentLocation = currentLocation;
        this.length = length;
        this.mode = mode;
    }

    public MovieFile() {
        // Sets speed from slice 0..4, a different slice from the full constructor, while the other
        // fields keep their declared defaults.
        speed = decode(0, 4, 1377);
    }

    public Long getCurrentLocation() {
        return this.currentLocation;
    }

    public String getFileName() {
        return TextUtils.isEmpty(fileName) ? "" : fileName;
    }

    public String getFileSrc() {
        return TextUtils.isEmpty(fileSrc) ? "" : fileSrc;
    }

    public String getHeaders() {
        return TextUtils.isEmpty(headers) ? "" : headers;
    }

    public Long getId() {
        return this.id;
    }

    public Long getLength() {
        return this.length;
    }

    public int getMode() {
        return this.mode;
    }

    public int getProgress() {
        return this.progress;
    }

    public String getSpeed() {
        // When speed is null or empty, this returns slice 78..82 without storing it, so the field
        // stays empty.
        return TextUtils.isEmpty(speed) ? decode(78, 82, -19336) : speed;
    }

    public String getUrl() {
        return TextUtils.isEmpty(url) ? "" : url;
    }

    /**
     * Unlike the other setters this one returns void, so it cannot be chained.
     */
    public void setCurrentLocation(Long currentLocation) {
        this.currentLocation = currentLocation;
    }

    public MovieFile setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public MovieFile setFileSrc(String fileSrc) {
        this.fileSrc = fileSrc;
        return this;
    }

    public MovieFile setHeaders(String headers) {
        this.headers = headers;
        return this;
    }

    public MovieFile setId(Long id) {
        this.id = id;
        return this;
    }

    public MovieFile setLength(Long length) {
        this.length = length;
        return this;
    }

    public MovieFile setMode(int mode) {
        this.mode = mode;
        return this;
    }

    /**
     * The stored list is returned by later getMovieFileBlocks calls without any query, until a
     * reset.
     */
    public MovieFile setMovieFileBlocks(List<MovieFileBlock> movieFileBlocks) {
        this.movieFileBlocks = movieFileBlocks;
        return this;
    }

    public MovieFile setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    public MovieFile setSpeed(String speed) {
        this.speed = speed;
        return this;
    }

    public MovieFile setUrl(String url) {
        this.url = url;
        return this;
    }


    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<MovieFileBlock> getMovieFileBlocks() {
        // The query runs outside the lock, so two threads may both query; only the first result to
        // reach the lock is stored, and each caller returns the stored list.
        if (movieFileBlocks == null) {
            // A local copy means a concurrent __setDaoSession cannot swap the session partway
            // through this call.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Thrown when no session was ever attached, or after it was detached with null.
                throw new DaoException(decode(43, 78, 20900));
            }
            MovieFileBlockDao targetDao = daoSession.getMovieFileBlockDao();
            // Loads the blocks tied to this entity's id.
            List<MovieFileBlock> movieFileBlocksNew = targetDao._queryMovieFile_MovieFileBlocks(id);
            synchronized (this) {
                if (movieFileBlocks == null) {
                    movieFileBlocks = movieFileBlocksNew;
                }
            }
        }
        return movieFileBlocks;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetMovieFileBlocks() {
        // Synchronized on the same monitor as the store in getMovieFileBlocks; the next get
        // queries again.
        movieFileBlocks = null;
    }

    @Override
    public String toString() {
        // Joins fixed labels from consecutive table slices (117..130, 130..139 and so on up to
        // 194) with progress, speed, name, path, and the two sizes formatted by
        // Utils.formatFileSize.
        return decode(117, 130, 19838) + progress + decode(130, 139, 22175) + speed + decode(139, 151, 17167)
                + fileName + decode(151, 162, 17717) + fileSrc + decode(162, 181, 17666)
                + Utils.formatFileSize(currentLocation) + decode(181, 191, 21633) + Utils.formatFileSize(length)
                + decode(191, 194, 17900);
    }

    /** Used for active entity operations. */
    private transient MovieFileDao myDao;
    /**
     * Transient, so Java serialization does not carry the session or DAO; a deserialized copy
     * throws from delete, refresh, update and an unloaded getMovieFileBlocks until it is attached
     * again.
     */
    private transient DaoSession daoSession;

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity by clearing both fields together.
        myDao = daoSession != null ? daoSession.getMovieFileDao() : null;
    }

    /**
     * Convenient call for AbstractDao.delete(TEntity).
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            // Fails fast when the entity is not attached, before any database call.
            throw new DaoException(decode(8, 43, -24594));
        }
        // Removes this entity's row through its own DAO.
        myDao.delete(this);
    }

    /**
     * Convenient call for AbstractDao.refresh(TEntity).
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            // Same attachment check as delete, with its own message slice.
            throw new DaoException(decode(82, 117, -32224));
        }
        // Reloads this object's fields from the database.
        myDao.refresh(this);
    }

    /**
     * Convenient call for AbstractDao.update(TEntity).
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            // Same attachment check, with its own message slice.
            throw new DaoException(decode(194, 229, 15704));
        }
        // Writes this object's current field values back to its row.
        myDao.update(this);
    }

}
