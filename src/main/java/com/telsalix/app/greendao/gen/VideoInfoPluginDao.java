/*
 * Maps VideoInfoPlugin objects to and from one database table through greenDAO's AbstractDao, with
 * a Long id key and five nullable text columns. Table, property and column names, plus the SQL for
 * creating and dropping the table, are built at class load by XOR-decoding slices of short arrays
 * with per-call keys. AbstractDao calls bindValues to fill insert and update statements, and calls
 * readKey and readEntity to turn cursor rows back into objects. After an insert it calls
 * updateKeyAfterInsert to store the new row id in the entity.
 */
package com.telsalix.app.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telsalix.app.plugin.bean.VideoInfoPlugin;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the VideoInfoPlugin entity.
 */
public class VideoInfoPluginDao extends AbstractDao<VideoInfoPlugin, Long> {

    /**
     * Every SQL fragment and the table name used by the outer class are cut from this array. The
     * slices are contiguous: 0–14, 14–27, 27–188, 188–199, 199–209, 209–228 and 228–245. Editing
     * one slice shifts every later index, so all of them must be updated together.
     */
    private static short[] encodedChars = {-1284, -1293, -1387, -1285, -1286, -1311, -1387, -1296, -1299, -1284, -1306, -1311,
            -1306, -1387, -7761, -7746, -7767, -7763, -7752, -7767, -7732, -7752, -7763, -7762, -7776, -7767, -7732,
            -13842, -13926, -13947, -13944, -13943, -13949, -13933, -13947, -13950, -13942, -13949, -13933, -13924,
            -13952, -13927, -13941, -13947, -13950, -13842, -13844, -13852, -13842, -13933, -13915, -13912, -13842,
            -13844, -13947, -13950, -13928, -13943, -13941, -13943, -13922, -13844, -13924, -13922, -13947, -13951,
            -13939, -13922, -13931, -13844, -13945, -13943, -13931, -13844, -13939, -13927, -13928, -13949, -13947,
            -13950, -13937, -13922, -13943, -13951, -13943, -13950, -13928, -13844, -13856, -13842, -13926, -13947,
            -13944, -13943, -13949, -13933, -13947, -13950, -13942, -13949, -13933, -13946, -13921, -13842, -13844,
            -13928, -13943, -13932, -13928, -13856, -13842, -13924, -13952, -13939, -13931, -13943, -13922, -13921,
            -13933, -13946, -13921, -13842, -13844, -13928, -13943, -13932, -13928, -13856, -13842, -13944, -13949,
            -13925, -13950, -13952, -13949, -13939, -13944, -13921, -13933, -13946, -13921, -13842, -13844, -13928,
            -13943, -13932, -13928, -13856, -13842, -13926, -13947, -13944, -13943, -13949, -13952, -13947, -13945,
            -13943, -13933, -13946, -13921, -13842, -13844, -13928, -13943, -13932, -13928, -13856, -13842, -13939,
            -13950, -13939, -13952, -13931, -13921, -13947, -13921, -13933, -13946, -13921, -13842, -13844, -13928,
            -13943, -13932, -13928, -13851, -13833, 7733, 7715, 7742, 7713, 7761, 7717, 7728, 7731, 7741, 7732, 7761,
            2294, 2297, 2207, 2298, 2279, 2294, 2284, 2283, 2284, 2207, 4472, 4364, 4371, 4382, 4383, 4373, 4357, 4371,
            4372, 4380, 4373, 4357, 4362, 4374, 4367, 4381, 4371, 4372, 4472, 3937, 3966, 3955, 3954, 3960, 3944, 3966,
            3961, 3953, 3960, 3944, 3943, 3963, 3938, 3952, 3966, 3961};


    /**
     * Properties of entity VideoInfoPlugin.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property and column names are cut from this separate array. The nested decodeString
         * reads this array and not the outer one. It must be declared above the Property fields,
         * because static initializers run in textual order and the array would still be null
         * otherwise.
         */
        private static short[] encodedChars = {7328, 7341, 2668, 2650, 2647, 6524, 6499, 6510, 6511, 6501, 6467, 6500, 6508, 6501,
                6464, 6489, 5609, 5622, 5627, 5626, 5616, 5600, 5622, 5617, 5625, 5616, 5600, 5621, 5612, 1541, 1561,
                1556, 1548, 1552, 1543, 1542, 1599, 1574, 1985, 2013, 2000, 1992, 2004, 1987, 1986, 1998, 2011, 1986,
                6232, 6227, 6219, 6226, 6224, 6227, 6237, 6232, 6223, 6262, 6255, 3437, 3430, 3454, 3431, 3429, 3430,
                3432, 3437, 3450, 3446, 3427, 3450, 7579, 7556, 7561, 7560, 7554, 7553, 7556, 7558, 7560, 7591, 7614,
                2056, 2071, 2074, 2075, 2065, 2066, 2071, 2069, 2075, 2049, 2068, 2061, 3938, 3949, 3938, 3951, 3962,
                3952, 3946, 3952, 3913, 3920, 11752, 11751, 11752, 11749, 11760, 11770, 11744, 11770, 11766, 11747,
                11770};

        /**
         * Each Property gets its ordinal, Java type, decoded property name, primary-key flag and
         * decoded column name. Id is the only one flagged true, and bindValues relies on the
         * ordinals: bind index = ordinal + 1.
         */
        public static final Property Id = new Property(0, Long.class, decodeString(0, 2, 7369), true, decodeString(2, 5, 2611));
        public static final Property VideoInfoJS = new Property(1, String.class, decodeString(5, 16, 6410), false, decodeString(16, 29, 5567));
        public static final Property PlayersJS = new Property(2, String.class, decodeString(29, 38, 1653), false, decodeString(38, 48, 1937));
        public static final Property DownloadsJS = new Property(3, String.class, decodeString(48, 59, 6204), false, decodeString(59, 71, 3369));
        public static final Property VideolikeJS = new Property(4, String.class, decodeString(71, 82, 7661), false, decodeString(82, 94, 2142));
        public static final Property AnalysisJS = new Property(5, String.class, decodeString(94, 104, 3843), false, decodeString(104, 115, 11689));

        /**
         * Builds a string of end − start chars by XOR-ing each array element with key. For
         * example, decodeString(0, 2, k) yields a 2-char string from elements 0 and 1. The end
         * index is exclusive.
         */
        private static String decodeString(int start, int end, int key) {
            char[] chars = new char[end-start];
            for (int c = 0; c < end-start; c++){
                chars[c] = (char) (encodedChars[start+c] ^ key);
            }
            return new String(chars);
        }
    }

    /**
     * TABLENAME is initialized after the outer encodedChars field because it sits below it in the
     * source. Moving it above that field would make decodeString read a null array during class
     * initialization.
     */
    public static String TABLENAME = decodeString(228, 245, 3895);


    /**
     * Works like the nested copy but reads the outer array. The cast to char keeps only the low 16
     * bits of the XOR, which is why negative keys such as −1355 still produce valid chars.
     */
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end-start];
        for (int c = 0; c < end-start; c++){
            chars[c] = (char) (encodedChars[start+c] ^ key);
        }
        return new String(chars);
    }

    public VideoInfoPluginDao(DaoConfig config) {
        super(config);
    }
    
    public VideoInfoPluginDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, an empty string is used, so the create statement fails if the
        // table already exists.
        String constraint = ifNotExists? decodeString(0, 14, -1355): "";
        // The full CREATE statement is assembled from a fixed prefix, the optional clause and the
        // column definitions, in that order. The optional clause must sit between the other two.
        db.execSQL(decodeString(14, 27, -7700) + constraint + decodeString(27, 188, -13876));
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The DROP statement is assembled the same way: prefix, optional existence clause, then
        // the table part.
        String sql = decodeString(188, 199, 7793) + (ifExists ? decodeString(199, 209, 2239) : "") + decodeString(209, 228, 4442);
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoInfoPlugin entity) {
        // Statements are reused across entities, so old bindings are cleared first. Otherwise a
        // null field would inherit the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, so NULL is sent. Any id the database then assigns reaches the
        // entity through updateKeyAfterInsert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The five text columns use bind indices 2–6, matching Properties ordinals 1–5 plus one.
        // Null fields are skipped so they stay NULL after clearBindings.
        String videoInfoJS = entity.getVideoInfoJS();
        if (videoInfoJS != null) {
            stmt.bindString(2, videoInfoJS);
        }
 
        String playersJS = entity.getPlayersJS();
        if (playersJS != null) {
            stmt.bindString(3, playersJS);
        }
 
        String downloadsJS = entity.getDownloadsJS();
        if (downloadsJS != null) {
            stmt.bindString(4, downloadsJS);
        }
 
        String videolikeJS = entity.getVideolikeJS();
        if (videolikeJS != null) {
            stmt.bindString(5, videolikeJS);
        }
 
        String analysisJS = entity.getAnalysisJS();
        if (analysisJS != null) {
            stmt.bindString(6, analysisJS);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoInfoPlugin entity) {
        // This twin of the DatabaseStatement overload serves the raw SQLiteStatement path. Both
        // overloads must bind the same indices in the same order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String videoInfoJS = entity.getVideoInfoJS();
        if (videoInfoJS != null) {
            stmt.bindString(2, videoInfoJS);
        }
 
        String playersJS = entity.getPlayersJS();
        if (playersJS != null) {
            stmt.bindString(3, playersJS);
        }
 
        String downloadsJS = entity.getDownloadsJS();
        if (downloadsJS != null) {
            stmt.bindString(4, downloadsJS);
        }
 
        String videolikeJS = entity.getVideolikeJS();
        if (videolikeJS != null) {
            stmt.bindString(5, videolikeJS);
        }
 
        String analysisJS = entity.getAnalysisJS();
        if (analysisJS != null) {
            stmt.bindString(6, analysisJS);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update rows and refresh existing objects through the
        // setter-based readEntity.
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0, the same position Properties.Id gives by ordinal. A NULL
        // column yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public VideoInfoPlugin readEntity(Cursor cursor, int offset) {
        // Columns are read positionally from offset, which lets a joined cursor hold this entity's
        // columns after another table's. For example, offset 3 reads id from column 3 and
        // analysisJS from column 8. Each NULL maps to a Java null.
        VideoInfoPlugin entity = new VideoInfoPlugin( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // videoInfoJS
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // playersJS
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // downloadsJS
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // videolikeJS
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // analysisJS
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VideoInfoPlugin entity, int offset) {
        // This refreshes an existing object in place using the same column positions as the
        // constructor-based readEntity, so the two methods must stay aligned.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoInfoJS(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPlayersJS(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDownloadsJS(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVideolikeJS(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAnalysisJS(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VideoInfoPlugin entity, long rowId) {
        // This writes the SQLite row id into the entity so that later updates and deletes can find
        // the row. The same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VideoInfoPlugin entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(VideoInfoPlugin entity) {
        // Unlike getKey, this reads entity directly, so entity must not be null.
        return entity.getId() != null;
    }

}
