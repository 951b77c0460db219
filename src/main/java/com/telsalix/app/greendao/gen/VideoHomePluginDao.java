/*
 * Stores VideoHomePlugin objects in one SQLite table through greenDAO, with four fields: a Long
 * key, a url, a string named bannerHomeJS and a string list named videosJS. As in TorrentFileDao,
 * all SQL text and names are rebuilt at class load by XOR-decoding slices of two short arrays.
 * bindValues writes the fields to parameters 1 to 4, and readEntity reads them back from columns
 * offset+0 to offset+3. videosJSConverter turns the list into a single string on write and back
 * into a list on read. Property ordinals, bind indexes, cursor offsets and the DDL must be kept in
 * the same order.
 */
package com.telsalix.app.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telsalix.app.plugin.bean.StringConverter;
import com.telsalix.app.plugin.bean.VideoHomePlugin;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for VideoHomePlugin entities.
*/
public class VideoHomePluginDao extends AbstractDao<VideoHomePlugin, Long> {

    /**
     * XOR-decodes the slice [start, end) of encodedChars with the given key.
     */
    private static String decodeString(int start, int end, int key) {
        // Yields end minus start characters, each the low 16 bits of an array entry XOR-ed with
        // key; decodeString(150, 161, k) gives an 11-character string.
        char[] chars = new char[end - start];

        for (int index = 0; index < end - start; ++index) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }

        return new String(chars);
    }

    /**
     * Slices 0 to 150 build createTable's SQL, 150 to 190 dropTable's, and 190 to 207 the
     * 17-character table name. It must stay above TABLENAME, because static initializers run in
     * textual order and decodeString would otherwise read a null array.
     */
    private static short[] encodedChars = new short[]{-2236, -2229, -2259, -2237, -2238, -2215, -2259, -2232, -2219, -2236, -2210, -2215,
            -2210, -2259, -5985, -6002, -5991, -5987, -6008, -5991, -5892, -6008, -5987, -5986, -6000, -5991, -5892,
            -2060, -2176, -2145, -2158, -2157, -2151, -2167, -2146, -2151, -2149, -2157, -2167, -2170, -2150, -2173,
            -2159, -2145, -2152, -2060, -2058, -2050, -2060, -2167, -2113, -2126, -2060, -2058, -2145, -2152, -2174,
            -2157, -2159, -2157, -2172, -2058, -2170, -2172, -2145, -2149, -2153, -2172, -2161, -2058, -2147, -2157,
            -2161, -2058, -2153, -2173, -2174, -2151, -2145, -2152, -2155, -2172, -2157, -2149, -2157, -2152, -2174,
            -2058, -2054, -2060, -2173, -2172, -2150, -2060, -2058, -2174, -2157, -2162, -2174, -2058, -2152, -2151,
            -2174, -2058, -2152, -2173, -2150, -2150, -2058, -2054, -2060, -2156, -2153, -2152, -2152, -2157, -2172,
            -2167, -2146, -2151, -2149, -2157, -2167, -2148, -2171, -2060, -2058, -2174, -2157, -2162, -2174, -2054,
            -2060, -2176, -2145, -2158, -2157, -2151, -2171, -2167, -2148, -2171, -2060, -2058, -2174, -2157, -2162,
            -2174, -2049, -2067, 14831, 14841, 14820, 14843, 14731, 14847, 14826, 14825, 14823, 14830, 14731, 15912,
            15911, 15937, 15908, 15929, 15912, 15922, 15925, 15922, 15937, 3743, 3819, 3828, 3833, 3832, 3826, 3810,
            3829, 3826, 3824, 3832, 3810, 3821, 3825, 3816, 3834, 3828, 3827, 3743, 2481, 2478, 2467, 2466, 2472, 2488,
            2479, 2472, 2474, 2466, 2488, 2487, 2475, 2482, 2464, 2478, 2473};

    /**
     * Properties of entity VideoHomePlugin.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * XOR-decodes the slice [start, end) of encodedChars with the given key.
         */
        private static String decodeString(int start, int end, int key) {
            char[] chars = new char[end - start];

            for (int index = 0; index < end - start; ++index) {
                // Reads the nested class's own encodedChars, which shadows the outer array, so
                // these bounds index only the array declared just below.
                chars[index] = (char) (encodedChars[start + index] ^ key);
            }

            return new String(chars);
        }

        /**
         * Eight slices for four properties, each property name followed by its column name; it
         * precedes the Property fields so it is ready when they decode.
         */
        private static short[] encodedChars = new short[]{(short) 4267, (short) 4262, (short) 10915, (short) 10901, (short) 10904, (short) 5457, (short) 5462, (short) 5448, (short) 2658, (short) 2661, (short) 2683, (short) 1453, (short) 1454, (short) 1441, (short) 1441, (short) 1450, (short) 1469, (short) 1415, (short) 1440, (short) 1442, (short) 1450, (short) 1413, (short) 1436, (short) 1710, (short) 1709, (short) 1698, (short) 1698, (short) 1705, (short) 1726, (short) 1715, (short) 1700, (short) 1699, (short) 1697, (short) 1705, (short) 1715, (short) 1702, (short) 1727, (short) 6847, (short) 6816, (short) 6829, (short) 6828, (short) 6822, (short) 6842, (short) 6787, (short) 6810, (short) 1825, (short) 1854, (short) 1843, (short) 1842, (short) 1848, (short) 1828, (short) 1832, (short) 1853, (short) 1828};

        /**
         * Id is the only primary key, and its boxed Long type lets a new plugin lack an id. The
         * other three columns are String-typed, though VideosJS holds a converted list in the
         * entity.
         */
        public final static Property Id = new Property(0, Long.class, decodeString(0, 2, 4290), true, decodeString(2, 5, 11004));
        public final static Property Url = new Property(1, String.class, decodeString(5, 8, 5412), false, decodeString(8, 11, 2615));
        public final static Property BannerHomeJS = new Property(2, String.class, decodeString(11, 23, 1487), false, decodeString(23, 37, 1772));
        public final static Property VideosJS = new Property(3, String.class, decodeString(37, 45, 6857), false, decodeString(45, 54, 1911));
    };

    /**
     * One converter per DAO instance, shared by both bindValues overloads and both readEntity
     * methods, so the stored form of videosJS is whatever this converter writes and parses.
     */
    private final StringConverter videosJSConverter = new StringConverter();

    public VideoHomePluginDao(DaoConfig config) {
        super(config);
    }
    
    public VideoHomePluginDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static String TABLENAME = decodeString(190, 207, 2535);

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty when ifNotExists is false; otherwise the 14-character fragment from slice 0 to 14
        // goes between the 13-character prefix and the table body.
        String constraint = ifNotExists? decodeString(0, 14, -2291): "";
        // The body in slice 27 to 150 defines the column order that the bind indexes and cursor
        // offsets below depend on.
        db.execSQL(decodeString(14, 27, -5924) + constraint + decodeString(27, 150, -2090));
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Joins an 11-character prefix, a 10-character fragment only when ifExists is true, and a
        // 19-character tail.
        String sql = new StringBuilder().append(decodeString(150, 161, 14763)).append(ifExists? decodeString(161, 171, 15969): "").append(decodeString(171, 190, 3773)).toString();
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoHomePlugin entity) {
        // Cleared so that parameters skipped for null fields bind as NULL, rather than keeping a
        // value from an earlier entity on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Unlike the other object fields, url is bound with no null check, so entities must carry
        // a non-null url; Android's SQLiteStatement.bindString rejects null with
        // IllegalArgumentException.
        stmt.bindString(2, entity.getUrl());
 
        String bannerHomeJS = entity.getBannerHomeJS();
        if (bannerHomeJS != null) {
            stmt.bindString(3, bannerHomeJS);
        }
 
        // A null list leaves parameter 4 as NULL; a non-null list, empty or not, is stored as the
        // converter's string.
        List<String> videosJS = entity.getVideosJS();
        if (videosJS != null) {
            stmt.bindString(4, videosJSConverter.convertToDatabaseValue(videosJS));
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoHomePlugin entity) {
        // Mirrors the SQLiteStatement overload for greenDAO's Database abstraction; the same url
        // rule and index order apply.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getUrl());
 
        String bannerHomeJS = entity.getBannerHomeJS();
        if (bannerHomeJS != null) {
            stmt.bindString(3, bannerHomeJS);
        }
 
        List<String> videosJS = entity.getVideosJS();
        if (videosJS != null) {
            stmt.bindString(4, videosJSConverter.convertToDatabaseValue(videosJS));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VideoHomePlugin readEntity(Cursor cursor, int offset) {
        // Reads columns in ordinal order from offset, so with offset 4 the id is column 4 and
        // videosJS column 7. A NULL videosJS column becomes a null list and never reaches the
        // converter, while url is read without an isNull check.
        VideoHomePlugin entity = new VideoHomePlugin( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bannerHomeJS
            cursor.isNull(offset + 3) ? null : videosJSConverter.convertToEntityProperty(cursor.getString(offset + 3)) // videosJS
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VideoHomePlugin entity, int offset) {
        // Overwrites every field of the given instance, including the id, with the same mapping as
        // the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.getString(offset + 1));
        entity.setBannerHomeJS(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVideosJS(cursor.isNull(offset + 3) ? null : videosJSConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VideoHomePlugin entity, long rowId) {
        // Stores the insert's row id so later updates and deletes target that row; rowId 7 sets
        // the id to 7 and returns 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VideoHomePlugin entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(VideoHomePlugin entity) {
        // Needs a non-null entity; a plugin with no id yet reports false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that stored plugins may be updated in place.
        return true;
    }
    
}
