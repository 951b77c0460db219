/*
 * Maps MovieDown objects to and from one SQLite table through greenDAO. Column names, the table
 * name and every SQL fragment are stored as masked character codes and rebuilt at class-load time
 * or per call by the two decode helpers. Writes go through bindValues, which fills statement slots
 * 1–15 in Property ordinal order, and reads go through readEntity, which takes cursor columns
 * offset+0 to offset+14 in that same order. The deep-load methods build a single query that
 * returns this entity's columns followed by the MovieM3U8 columns and then the MovieFile columns.
 * They then split each row by column counts and attach the related objects, which needs the
 * DaoSession passed at construction.
 */
package com.telsalix.app.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telsalix.app.download.bean.MovieDown;
import com.telsalix.app.download.file.bean.MovieFile;
import com.telsalix.app.download.m3u8.bean.MovieM3U8;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.identityscope.IdentityScope;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for MovieDown entities.
*/
public class MovieDownDao extends AbstractDao<MovieDown, Long> {

    // Must be initialized before TABLENAME, which is decoded from it.
    private static short[] encodedChars = {-2681, -2680, -2578, -2688, -2687, -2662, -2578, -2677, -2666, -2681, -2659, -2662,
            -2659, -2578, -2071, -2056, -2065, -2069, -2050, -2065, -2166, -2050, -2069, -2072, -2074, -2065, -2166,
            -1663, -1554, -1556, -1547, -1558, -1562, -1540, -1561, -1556, -1548, -1555, -1663, -1661, -1653, -1663,
            -1540, -1590, -1593, -1663, -1661, -1558, -1555, -1545, -1562, -1564, -1562, -1551, -1661, -1549, -1551,
            -1558, -1554, -1566, -1551, -1542, -1661, -1560, -1562, -1542, -1661, -1566, -1546, -1545, -1556, -1558,
            -1555, -1568, -1551, -1562, -1554, -1562, -1555, -1545, -1661, -1649, -1663, -1547, -1556, -1561, -1540,
            -1546, -1551, -1553, -1663, -1661, -1545, -1562, -1541, -1545, -1661, -1555, -1556, -1545, -1661, -1555,
            -1546, -1553, -1553, -1661, -1546, -1555, -1558, -1550, -1546, -1562, -1661, -1649, -1663, -1558, -1554,
            -1564, -1540, -1546, -1551, -1553, -1663, -1661, -1545, -1562, -1541, -1545, -1649, -1663, -1545, -1558,
            -1545, -1553, -1562, -1663, -1661, -1545, -1562, -1541, -1545, -1649, -1663, -1552, -1549, -1562, -1562,
            -1561, -1663, -1661, -1545, -1562, -1541, -1545, -1649, -1663, -1549, -1551, -1556, -1564, -1551, -1562,
            -1552, -1552, -1663, -1661, -1558, -1555, -1545, -1562, -1564, -1562, -1551, -1661, -1555, -1556, -1545,
            -1661, -1555, -1546, -1553, -1553, -1661, -1649, -1663, -1553, -1562, -1555, -1564, -1545, -1557, -1663,
            -1661, -1558, -1555, -1545, -1562, -1564, -1562, -1551, -1649, -1663, -1568, -1546, -1551, -1551, -1562,
            -1555, -1545, -1540, -1553, -1556, -1568, -1566, -1545, -1558, -1556, -1555, -1663, -1661, -1558, -1555,
            -1545, -1562, -1564, -1562, -1551, -1649, -1663, -1545, -1558, -1554, -1562, -1663, -1661, -1558, -1555,
            -1545, -1562, -1564, -1562, -1551, -1649, -1663, -1563, -1558, -1553, -1562, -1540, -1552, -1551, -1568,
            -1663, -1661, -1545, -1562, -1541, -1545, -1661, -1555, -1556, -1545, -1661, -1555, -1546, -1553, -1553,
            -1661, -1649, -1663, -1563, -1558, -1553, -1562, -1540, -1555, -1566, -1554, -1562, -1663, -1661, -1545,
            -1562, -1541, -1545, -1661, -1555, -1556, -1545, -1661, -1555, -1546, -1553, -1553, -1661, -1649, -1663,
            -1554, -1556, -1561, -1562, -1663, -1661, -1558, -1555, -1545, -1562, -1564, -1562, -1551, -1661, -1555,
            -1556, -1545, -1661, -1555, -1546, -1553, -1553, -1661, -1649, -1663, -1554, -1556, -1547, -1558, -1562,
            -1540, -1554, -1648, -1540, -1546, -1637, -1540, -1558, -1561, -1663, -1661, -1558, -1555, -1545, -1562,
            -1564, -1562, -1551, -1661, -1555, -1556, -1545, -1661, -1555, -1546, -1553, -1553, -1661, -1649, -1663,
            -1554, -1556, -1547, -1558, -1562, -1540, -1563, -1558, -1553, -1562, -1540, -1558, -1561, -1663, -1661,
            -1558, -1555, -1545, -1562, -1564, -1562, -1551, -1661, -1555, -1556, -1545, -1661, -1555, -1546, -1553,
            -1553, -1661, -1649, -1663, -1545, -1542, -1549, -1562, -1663, -1661, -1558, -1555, -1545, -1562, -1564,
            -1562, -1551, -1661, -1555, -1556, -1545, -1661, -1555, -1546, -1553, -1553, -1661, -1654, -1640, 4113,
            4103, 4122, 4101, 4213, 4097, 4116, 4119, 4121, 4112, 4213, 14457, 14454, 14352, 14453, 14440, 14457, 14435,
            14436, 14435, 14352, 7005, 6962, 6960, 6953, 6966, 6970, 6944, 6971, 6960, 6952, 6961, 7005, 22796, 22810,
            22803, 22810, 22812, 22795, 22911, 26091, 31864, 31772, 31516, 31609, 26854, 26752, 26772, 26761, 26763,
            26854, 26763, 26761, 26768, 26767, 26755, 26777, 26754, 26761, 26769, 26760, 26854, 26770, 32570, 32598,
            32607, 32604, 32590, 32570, 32592, 32597, 32595, 32596, 32570, 32599, 32597, 32588, 32595, 32607, 32581,
            32599, 32553, 32581, 32591, 32546, 32570, 32590, 32554, 32570, 32597, 32596, 32570, 32590, 32564, 32568,
            32599, 32597, 32588, 32595, 32607, 32581, 32599, 32553, 32581, 32591, 32546, 32581, 32595, 32606, 32568,
            32551, 32590, 32554, 32564, 32568, 32581, 32627, 32638, 32568, 23761, 23741, 23732, 23735, 23717, 23761,
            23739, 23742, 23736, 23743, 23761, 23740, 23742, 23719, 23736, 23732, 23726, 23735, 23736, 23741, 23732,
            23761, 23717, 23744, 23761, 23742, 23743, 23761, 23717, 23775, 23763, 23740, 23742, 23719, 23736, 23732,
            23726, 23735, 23736, 23741, 23732, 23726, 23736, 23733, 23763, 23756, 23717, 23744, 23775, 23763, 23726,
            23704, 23701, 23763, 24529, 24526, 24515, 24532, 24515, 24486, 20134, 30668, 30705, 30713, 30700, 30698,
            30717, 30700, 30701, 30633, 30716, 30695, 30688, 30712, 30716, 30700, 30633, 30715, 30700, 30714, 30716,
            30693, 30717, 30629, 30633, 30699, 30716, 30717, 30633, 30698, 30694, 30716, 30695, 30717, 30633, 30718,
            30696, 30714, 30633, 4072, 4074, 4083, 4076, 4064, 4090, 4065, 4074, 4082, 4075};

    /**
     * Decoded once during static initialisation from the ten codes at indices 634 to 643, the last
     * slice of the table. It is public and not final, so code outside this class can reassign it.
     */
    public static String TABLENAME = decodeString(634, 644, 4005);

    /**
     * Properties of entity MovieDown.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        // Must be initialized before the properties, which are decoded from it.
        private static short[] propertyChars = {4074, 4071, 4673, 4727, 4730, 10455, 10446, 10437, 10484, 10451, 10445, 11864,
                11841, 11850, 11857, 11867, 11868, 11842, 40, 44, 38, 20, 51, 45, 763, 767, 757, 749, 743, 736, 766,
                10993, 10988, 10993, 10985, 10976, 5741, 5744, 5741, 5749, 5756, 11609, 11610, 11599, 11599, 11598,
                3715, 3712, 3733, 3733, 3732, 4541, 4543, 4514, 4522, 4543, 4520, 4542, 4542, 4689, 4691, 4686, 4678,
                4691, 4676, 4690, 4690, 6055, 6062, 6053, 6060, 6079, 6051, 790, 799, 788, 797, 782, 786, 3335, 3345,
                3350, 3350, 3329, 3338, 3344, 3368, 3339, 3335, 3333, 3344, 3341, 3339, 3338, 4191, 4169, 4174, 4174,
                4185, 4178, 4168, 4163, 4176, 4179, 4191, 4189, 4168, 4181, 4179, 4178, 3742, 3715, 3719, 3727, 11979,
                11990, 11986, 11994, 2543, 2528, 2533, 2540, 2522, 2555, 2538, 3314, 3325, 3320, 3313, 3307, 3303, 3302,
                3319, 2260, 2267, 2270, 2263, 2300, 2259, 2271, 2263, 2192, 2207, 2202, 2195, 2185, 2200, 2199, 2203,
                2195, 7987, 7985, 7994, 7995, 144, 146, 153, 152, 5404, 5406, 5383, 5400, 5396, 5436, 5442, 5412, 5449,
                5432, 5397, 6618, 6616, 6593, 6622, 6610, 6600, 6618, 6564, 6600, 6594, 6575, 6600, 6622, 6611, 133,
                135, 158, 129, 141, 174, 129, 132, 141, 161, 140, 3202, 3200, 3225, 3206, 3210, 3216, 3209, 3206, 3203,
                3210, 3216, 3206, 3211, 2081, 2092, 2085, 2096, 7490, 7503, 7494, 7507};
        /**
         * Each Property carries an ordinal, a Java type, a decoded property name, a primary-key
         * flag and a decoded column name. Only Id has the key flag set. The ordinals 0–14 match
         * the bind slots 1–15 in bindValues and the cursor offsets +0 to +14 in readEntity, so
         * adding or reordering a property means changing all three places together.
         */
        public final static Property Id = new Property(0, Long.class, decodePropertyString(0, 2, 3971), true, decodePropertyString(2, 5, 4638));
        public final static Property VodUrl = new Property(1, String.class, decodePropertyString(5, 11, 10401), false, decodePropertyString(11, 18, 11790));
        public final static Property ImgUrl = new Property(2, String.class, decodePropertyString(18, 24, 65), false, decodePropertyString(24, 31, 690));
        public final static Property Title = new Property(3, String.class, decodePropertyString(31, 36, 10885), false, decodePropertyString(36, 41, 5689));
        public final static Property Speed = new Property(4, String.class, decodePropertyString(41, 46, 11562), false, decodePropertyString(46, 51, 3792));
        public final static Property Progress = new Property(5, int.class, decodePropertyString(51, 59, 4557), false, decodePropertyString(59, 67, 4609));
        public final static Property Length = new Property(6, Long.class, decodePropertyString(67, 73, 6091), false, decodePropertyString(73, 79, 858));
        public final static Property CurrentLocation = new Property(7, Long.class, decodePropertyString(79, 94, 3428), false, decodePropertyString(94, 110, 4124));
        public final static Property Time = new Property(8, Long.class, decodePropertyString(110, 114, 3818), false, decodePropertyString(114, 118, 11935));
        public final static Property FileSrc = new Property(9, String.class, decodePropertyString(118, 125, 2441), false, decodePropertyString(125, 133, 3252));
        public final static Property FileName = new Property(10, String.class, decodePropertyString(133, 141, 2226), false, decodePropertyString(141, 150, 2262));
        public final static Property Mode = new Property(11, int.class, decodePropertyString(150, 154, 8030), false, decodePropertyString(154, 158, 221));
        /**
         * MovieM3U8Id and MovieFileId are primitive long, while Length, CurrentLocation and Time
         * are Long. Because of that, the two ids are always bound and read as numbers, with no
         * null handling.
         */
        public final static Property MovieM3U8Id = new Property(12, long.class, decodePropertyString(158, 169, 5489), false, decodePropertyString(169, 183, 6551));
        public final static Property MovieFileId = new Property(13, long.class, decodePropertyString(183, 194, 232), false, decodePropertyString(194, 207, 3279));
        public final static Property Type = new Property(14, int.class, decodePropertyString(207, 211, 2133), false, decodePropertyString(211, 215, 7446));

        /** Decodes the XOR-masked characters between start and end of the property table. */
        private static String decodePropertyString(int start, int end, int mask) {
            // Output length is end minus start; for example, slice (0, 2) yields a two-character
            // string. The start index is inclusive and the end index exclusive.
            char[] result = new char[end - start];
            for (int i = 0; i < end - start; ++i) {
                // The short is sign-extended to int, XORed with the mask, then cut to its low 16
                // bits by the char cast. For example, -2 ^ -3 gives 3.
                result[i] = (char)(propertyChars[start + i] ^ mask);
            }
            return new String(result);
        }
    };

    /**
     * Only the two-argument constructor sets this field. attachEntity, getSelectDeep and
     * loadCurrentDeep all read it, so deep loading depends on that constructor having been used.
     */
    private DaoSession daoSession;

    /**
     * Lazily built cache of the deep SELECT prefix. It stays null until getSelectDeep first runs
     * and is then reused for every later deep query.
     */
    private String selectDeep;

    /**
     * Leaves daoSession null, so this instance supports only the plain single-table operations
     * inherited from AbstractDao.
     */
    public MovieDownDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is passed to the base class and also kept here, because the deep-query methods
     * use it to reach the MovieM3U8 and MovieFile DAOs.
     */
    public MovieDownDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false, the optional fragment is the empty string, so the statement
        // is just the prefix slice followed by the body slice.
        String constraint = ifNotExists? decodeString(0, 14, -2610): "";
        // The statement is assembled from three pieces: indices 14–26, then the optional fragment,
        // then the long slice 27–415 that holds the column definitions.
        db.execSQL(decodeString(14, 27, -2134) + constraint + decodeString(27, 416, -1629));
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The middle fragment (indices 427–436) is included only when ifExists is true; the
        // statement always starts with slice 416–426 and ends with slice 437–448.
        String sql = decodeString(416, 427, 4181) + (ifExists ? decodeString(427, 437, 14384) : "") + decodeString(437, 449, 7039);
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MovieDown entity) {
        // Compiled statements are reused across rows. Without this reset, a nullable field that is
        // skipped below would keep the previous entity's value instead of being NULL.
        stmt.clearBindings();
 
        // A null id leaves slot 1 unbound, and so NULL. After the insert, updateKeyAfterInsert
        // copies the returned row id back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // vodUrl, fileSrc and fileName are bound with no null check, unlike imgUrl, title and
        // speed. readEntity likewise reads those three without an isNull test.
        stmt.bindString(2, entity.getVodUrl());
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(3, imgUrl);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(5, speed);
        }
        // progress, mode and type are ints bound through bindLong; SQLite stores them as integers,
        // and readEntity reads them back with getInt.
        stmt.bindLong(6, entity.getProgress());
 
        Long length = entity.getLength();
        if (length != null) {
            stmt.bindLong(7, length);
        }
 
        Long currentLocation = entity.getCurrentLocation();
        if (currentLocation != null) {
            stmt.bindLong(8, currentLocation);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(9, time);
        }
        // Slots 10–15 are written unconditionally, in the same order as Properties ordinals 9–14.
        stmt.bindString(10, entity.getFileSrc());
        stmt.bindString(11, entity.getFileName());
        stmt.bindLong(12, entity.getMode());
        // The two foreign ids are bound as plain numbers. getSelectDeep later uses them to match
        // rows of the related tables.
        stmt.bindLong(13, entity.getMovieM3U8Id());
        stmt.bindLong(14, entity.getMovieFileId());
        stmt.bindLong(15, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MovieDown entity) {
        // Same binding sequence as the DatabaseStatement overload, slot for slot. Any change to
        // one overload has to be made in the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getVodUrl());
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(3, imgUrl);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(5, speed);
        }
        stmt.bindLong(6, entity.getProgress());
 
        Long length = entity.getLength();
        if (length != null) {
            stmt.bindLong(7, length);
        }
 
        Long currentLocation = entity.getCurrentLocation();
        if (currentLocation != null) {
            stmt.bindLong(8, currentLocation);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(9, time);
        }
        stmt.bindString(10, entity.getFileSrc());
        stmt.bindString(11, entity.getFileName());
        stmt.bindLong(12, entity.getMode());
        stmt.bindLong(13, entity.getMovieM3U8Id());
        stmt.bindLong(14, entity.getMovieFileId());
        stmt.bindLong(15, entity.getType());
    }

    @Override
    protected final void attachEntity(MovieDown entity) {
        super.attachEntity(entity);
        // The base attach runs first, then the entity receives this DAO's session. With the
        // one-argument constructor, the session it receives is null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset+0, which matches Id's ordinal 0. A NULL value there
        // yields a null key rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MovieDown readEntity(Cursor cursor, int offset) {
        // Builds a new entity from fifteen consecutive columns starting at offset. For nullable
        // wrapper fields, the isNull checks keep a NULL column as null instead of letting the
        // primitive getter supply a value. loadCurrentDeep calls this with offset 0 and leaves the
        // later columns to the related DAOs.
        MovieDown entity = new MovieDown( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // vodUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imgUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // speed
            cursor.getInt(offset + 5), // progress
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // length
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // currentLocation
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // time
            cursor.getString(offset + 9), // fileSrc
            cursor.getString(offset + 10), // fileName
            cursor.getInt(offset + 11), // mode
            cursor.getLong(offset + 12), // movieM3U8Id
            cursor.getLong(offset + 13), // movieFileId
            cursor.getInt(offset + 14) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MovieDown entity, int offset) {
        // Refills an existing instance in place, using the same column positions as the
        // constructor-based overload, so both overloads must stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVodUrl(cursor.getString(offset + 1));
        entity.setImgUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSpeed(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProgress(cursor.getInt(offset + 5));
        entity.setLength(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setCurrentLocation(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setFileSrc(cursor.getString(offset + 9));
        entity.setFileName(cursor.getString(offset + 10));
        entity.setMode(cursor.getInt(offset + 11));
        entity.setMovieM3U8Id(cursor.getLong(offset + 12));
        entity.setMovieFileId(cursor.getLong(offset + 13));
        entity.setType(cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MovieDown entity, long rowId) {
        // rowId is the value returned by the insert. Storing it on the entity makes hasKey true
        // from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MovieDown entity) {
        // Returns null for a null entity instead of throwing, whereas hasKey below dereferences
        // its argument directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
 
    /** @inheritdoc */    
    @Override
    public boolean hasKey(MovieDown entity) {
        // Requires a non-null entity. It is true once an id has been set, either by the caller or
        // by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets readEntity(cursor, entity, offset) refresh existing instances in
        // place.
        return true;
    }
    
    protected String getSelectDeep() {
        // The prefix is built only on the first call. Because it asks daoSession for both related
        // DAOs, it needs a non-null session.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder(decodeString(449, 456, 22879));
            // Columns are appended in a fixed order: this table's columns under a one-character
            // prefix, then the MovieM3U8 columns, then the MovieFile columns, each under a
            // two-character prefix. loadCurrentDeep depends on exactly this order.
            SqlUtils.appendColumns(builder, decodeString(456, 457, 26047), getAllColumns());
            builder.append(',');
            // The commas are added between column groups here because appendColumns writes only
            // the list for a single table.
            SqlUtils.appendColumns(builder, decodeString(457, 459, 31788), daoSession.getMovieM3U8Dao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, decodeString(459, 461, 31560), daoSession.getMovieFileDao().getAllColumns());
            builder.append(decodeString(461, 479, 26822));
            builder.append(decodeString(479, 535, 32538));
            // The join clauses (slices 461–478, 479–534 and 535–588) follow the column list. The
            // trailing space lets loadDeep and queryDeep append their own text directly.
            builder.append(decodeString(535, 589, 23793)).append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected MovieDown loadCurrentDeep(Cursor cursor, boolean lock) {
        MovieDown entity = loadCurrent(cursor, 0, lock);
        // Related columns start right after this table's columns. For example, with 15 own columns
        // and n MovieM3U8 columns, MovieM3U8 reads from offset 15 and MovieFile from offset 15+n.
        int offset = getAllColumns().length;

        // A null result leaves the entity's existing MovieM3U8 reference untouched rather than
        // clearing it; the same applies to MovieFile below.
        MovieM3U8 movieM3U8 = loadCurrentOther(daoSession.getMovieM3U8Dao(), cursor, offset);
         if(movieM3U8 != null) {
            entity.setMovieM3U8(movieM3U8);
        }
        // The offset moves past every MovieM3U8 column whether or not a related row was found, so
        // the MovieFile columns are always read at the right position.
        offset += daoSession.getMovieM3U8Dao().getAllColumns().length;

        MovieFile movieFile = loadCurrentOther(daoSession.getMovieFileDao(), cursor, offset);
         if(movieFile != null) {
            entity.setMovieFile(movieFile);
        }

        return entity;    
    }
    
    public MovieDown loadDeep(Long key) {
        // Deep loading by key assumes a single-column primary key, and assertSinglePk enforces
        // that before any SQL is built.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        // A fresh builder copies the cached prefix, so the per-key text added below never changes
        // selectDeep.
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append(decodeString(589, 595, 24454));
        SqlUtils.appendColumnsEqValue(builder, decodeString(595, 596, 20210), getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string bind argument, not written into the SQL text.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            // No matching row returns null. More than one matching row throws, with the row count
            // included in the exception message.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // For example, a key matching two rows produces the decoded message followed by 2.
                throw new IllegalStateException(decodeString(596, 634, 30601) + cursor.getCount());
            }
            // lock is true here because no identity-scope lock is held on this path, unlike
            // loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new MovieDown objects. */
    public List<MovieDown> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<MovieDown> list = new ArrayList<MovieDown>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop rather than once per row, which
            // is why each row is loaded with lock set to false.
            if (identityScope != null) {
                identityScope.lock();
                // Room is reserved for the full cursor count before the rows are loaded.
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // Each cursor row becomes one entity with its related objects attached; rows
                    // are added in cursor order.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // The unlock happens in finally, so an exception thrown while reading a row still
                // releases the scope.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // An empty cursor returns an empty list without touching the identity scope. This method
        // never closes the cursor; that is left to the caller or to loadDeepAllAndCloseCursor.
        return list;
    }
    
    protected List<MovieDown> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed in finally, so it is released even if reading a row throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<MovieDown> queryDeep(String where, String... selectionArg) {
        // The caller's text is appended right after the deep prefix's trailing space, so it has to
        // supply its own clause keyword. The selectionArg values are bound by rawQuery.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
    
    /** Decodes the XOR-masked characters between start and end of the encoded table. */
    private static String decodeString(int start, int end, int mask) {
        // Same scheme as decodePropertyString but reads encodedChars. For example, slice (456,
        // 457) yields a one-character string and (416, 427) an eleven-character one.
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            // The int mask can be larger than 16 bits; only the low 16 bits of the XOR survive the
            // cast to char.
            result[i] = (char)(encodedChars[start + i] ^ mask);
        }
        return new String(result);
    }
}
