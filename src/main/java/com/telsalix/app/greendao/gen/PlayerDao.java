/*
 * Maps Player objects to rows of one SQLite table through greenDAO's AbstractDao. The table name,
 * the property and column names and the SQL used by createTable and dropTable are not literals:
 * each is rebuilt at class load by XORing a fixed slice of a short array with a key. bindValues
 * writes the twelve fields into statement slots 1 to 12, and readEntity and readKey read them back
 * from cursor columns offset+0 to offset+11. Property ordinals 0 to 11, bind slots (ordinal + 1)
 * and cursor offsets (offset + ordinal) must stay aligned, so changing one of them means changing
 * all of them.
 */
package com.telsalix.app.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telsalix.app.bean.Player;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the Player entity.
*/
public class PlayerDao extends AbstractDao<Player, Long> {

    /**
     * Shared source for every string the outer class builds; each use reads a fixed [start, end)
     * range, so inserting or removing an element shifts every range after it. It must be declared
     * above TABLENAME, because static initializers run in textual order and decodeString would
     * otherwise read a null array.
     */
    private static short[] encodedStrings = {
			-13237, -13244, -13278, -13236, -13235, -13226, -13278,
			-13241, -13222, -13237, -13231, -13226, -13231, -13278, -5645,
			-5662, -5643, -5647, -5660, -5643, -5744, -5660, -5647, -5646, -5636,
			-5643, -5744, -8044, -7962, -7942, -7945, -7953, -7949, -7964, -8044,
			-8042, -8034, -8044, -7959, -7969, -7982, -8044, -8042, -7937, -7944,
			-7966, -7949, -7951, -7949, -7964, -8042, -7962, -7964, -7937, -7941,
			-7945, -7964, -7953, -8042, -7939, -7949, -7953, -8042, -7945, -7965,
			-7966, -7943, -7937, -7944, -7947, -7964, -7949, -7941, -7949, -7944,
			-7966, -8042, -8038, -8044, -7965, -7964, -7942, -8044, -8042, -7966,
			-7949, -7954, -7966, -8042, -7944, -7943, -7966, -8042, -7944, -7965,
			-7942, -7942, -8042, -7965, -7944, -7937, -7961, -7965, -7949, -8042,
			-8038, -8044, -7966, -7937, -7966, -7942, -7949, -8044, -8042, -7966,
			-7949, -7954, -7966, -8038, -8044, -7947, -7942, -7937, -7947, -7939,
			-8044, -8042, -7937, -7944, -7966, -7949, -7951, -7949, -7964, -8042,
			-7944, -7943, -7966, -8042, -7944, -7965, -7942, -7942, -8042, -8038,
			-8044, -7937, -7941, -7951, -7959, -7965, -7964, -7942, -8044, -8042,
			-7966, -7949, -7954, -7966, -8038, -8044, -7968, -7943, -7950, -7959,
			-7965, -7964, -7942, -8044, -8042, -7966, -7949, -7954, -7966, -8038,
			-8044, -7938, -7943, -7963, -7966, -8044, -8042, -7966, -7949, -7954,
			-7966, -8038, -8044, -7968, -7943, -7950, -7959, -7966, -7937, -7966,
			-7942, -7949, -8044, -8042, -7966, -7949, -7954, -7966, -8038, -8044,
			-7950, -7965, -7964, -7945, -7966, -7937, -7943, -7944, -8044, -8042,
			-7937, -7944, -7966, -7949, -7951, -7949, -7964, -8038, -8044, -7947,
			-7965, -7964, -7964, -7949, -7944, -7966, -7959, -7962, -7943, -7963,
			-7937, -7966, -7937, -7943, -7944, -8044, -8042, -7937, -7944, -7966,
			-7949, -7951, -7949, -7964, -8038, -8044, -7964, -7949, -7947, -7943,
			-7964, -7950, -7959, -7966, -7937, -7941, -7949, -8044, -8042, -7937,
			-7944, -7966, -7949, -7951, -7949, -7964, -8038, -8044, -7963, -7944,
			-7937, -7952, -7952, -7949, -7964, -7959, -7966, -7953, -7962, -7949,
			-8044, -8042, -7937, -7944, -7966, -7949, -7951, -7949, -7964, -8042,
			-7944, -7943, -7966, -8042, -7944, -7965, -7942, -7942, -8042, -8033,
			-8051, 479, 457, 468, 459, 443, 463, 474, 473, 471, 478, 443,
			16071, 16072, 16046, 16075, 16086, 16071, 16093, 16090, 16093,
			16046, 1225, 1211, 1191, 1194, 1202, 1198, 1209, 1225, 13218, 13246,
			13235, 13227, 13239, 13216
	};
	
	/**
	 * Builds a string of end - start chars, where char i is encodedStrings[start + i] XOR key,
	 * cast to char so only the low 16 bits are kept; a negative key works the same way. start is
	 * inclusive and end exclusive, so (0, 14, k) yields 14 chars. A range past the array throws
	 * ArrayIndexOutOfBoundsException, and end < start throws NegativeArraySizeException.
	 */
	private static String decodeString(int start, int end, int key) {
		char[] result = new char[end - start];
		for(int i = 0; i < (end - start); i++) {
			result[i] = (char) (((int) encodedStrings[start + i]) ^ key);
		}
		return new String(result);
	}

	/**
	 * Computed once during class initialization from the six elements 335 to 340; the field is
	 * public and not final.
	 */
	public static String TABLENAME = decodeString(335, 341, 13298);
    /**
     * Properties of entity Player.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Properties keeps its own array and its own decodeString, which shadow the outer ones
         * inside this class. Each property reads two adjacent ranges: the first holds its property
         * name and the second its column name, and together they run without gaps from 0 to 173.
         */
        private static short[] encodedStrings = {161, 172, 1961, 1951, 1938, 301, 298, 308, 11193, 11198, 11168, 1854, 1827, 1854,
                1830, 1839, 3116, 3121, 3116, 3124, 3133, 382, 369, 372, 382, 374, 2347, 2340, 2337, 2347, 2339, 7607,
                7603, 7609, 7563, 7596, 7602, 11873, 11877, 11887, 11895, 11901, 11898, 11876, 4155, 4130, 4137, 4120,
                4159, 4129, 2957, 2964, 2975, 2948, 2958, 2953, 2967, 6805, 6802, 6798, 6793, 1356, 1355, 1367, 1360,
                1869, 1876, 1887, 1903, 1874, 1871, 1879, 1886, 6921, 6928, 6939, 6912, 6923, 6934, 6923, 6931, 6938,
                3675, 3658, 3661, 3678, 3659, 3670, 3664, 3665, 5745, 5728, 5735, 5748, 5729, 5756, 5754, 5755, 10823,
                10833, 10838, 10838, 10817, 10826, 10832, 10868, 10827, 10839, 10829, 10832, 10829, 10827, 10826, 4958,
                4936, 4943, 4943, 4952, 4947, 4937, 4930, 4941, 4946, 4942, 4948, 4937, 4948, 4946, 4947, 11523, 11540,
                11538, 11550, 11523, 11541, 11557, 11544, 11548, 11540, 2717, 2698, 2700, 2688, 2717, 2699, 2704, 2715,
                2694, 2690, 2698, 4664, 4645, 4642, 4653, 4653, 4654, 4665, 4639, 4658, 4667, 4654, 7577, 7556, 7555,
                7564, 7564, 7567, 7576, 7573, 7582, 7571, 7578, 7567};

        /**
         * Arguments follow greenDAO's Property(ordinal, type, name, primaryKey, columnName); Id is
         * the only property with primaryKey true, and ordinal 0 matches bind slot 1 and cursor
         * column offset+0.
         */
        public final static Property Id = new Property(0, Long.class, decodeString(0, 2, 200), true, decodeString(2, 5, 2038));
        public final static Property Url = new Property(1, String.class, decodeString(5, 8, 344), false, decodeString(8, 11, 11244));
        public final static Property Title = new Property(2, String.class, decodeString(11, 16, 1866), false, decodeString(16, 21, 3192));
        /**
         * Click uses the primitive int.class, and readEntity reads it with getInt without a null
         * check, unlike the boxed properties.
         */
        public final static Property Click = new Property(3, int.class, decodeString(21, 26, 285), false, decodeString(26, 31, 2408));
        public final static Property ImgUrl = new Property(4, String.class, decodeString(31, 37, 7646), false, decodeString(37, 44, 11816));
        public final static Property VodUrl = new Property(5, String.class, decodeString(44, 50, 4173), false, decodeString(50, 57, 3035));
        public final static Property Host = new Property(6, String.class, decodeString(57, 61, 6909), false, decodeString(61, 65, 1284));
        public final static Property VodTitle = new Property(7, String.class, decodeString(65, 73, 1851), false, decodeString(73, 82, 7007));
        /**
         * Duration, CurrentPosition and RecordTime are boxed Long, so bindValues skips them when
         * null and readEntity turns a NULL column back into null.
         */
        public final static Property Duration = new Property(8, Long.class, decodeString(82, 90, 3647), false, decodeString(90, 98, 5685));
        public final static Property CurrentPosition = new Property(9, Long.class, decodeString(98, 113, 10788), false, decodeString(113, 129, 4893));
        public final static Property RecordTime = new Property(10, Long.class, decodeString(129, 139, 11633), false, decodeString(139, 150, 2767));
        /**
         * SnifferType is the last ordinal (11), bound to slot 12, and like Click is a primitive
         * int read without a null check.
         */
        public final static Property SnifferType = new Property(11, int.class, decodeString(150, 161, 4683), false, decodeString(161, 173, 7626));

        /**
         * Same algorithm as the outer decodeString, but here encodedStrings resolves to the
         * Properties array, so the ranges refer to that table.
         */
        private static String decodeString(int start, int end, int key) {
            char[] result = new char[end - start];
            for (int i = 0; i < (end - start); i++) {
                result[i] = (char) (((int) encodedStrings[start + i]) ^ key);
            }
            return new String(result);
        }
    }

    public PlayerDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao as well as the config; the one-argument constructor
     * passes only the config.
     */
    public PlayerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the 14-char fragment from range 0 to 14 is inserted; otherwise an empty
        // string keeps the statement a plain create.
        String constraint = ifNotExists? decodeString(0, 14, -13310): "";
        // The statement is the fragment from 14 to 27, then the optional clause, then the column
        // definitions from 27 to 306, joined in that order.
        db.execSQL(decodeString(14, 27, -5712) + constraint + decodeString(27, 306, -8010));
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Built the same way: the fragment from 306 to 317, then the optional if-exists part from
        // 317 to 327 (or nothing), then the fragment from 327 to 335.
        String sql = decodeString(306, 317, 411) + (ifExists ? decodeString(317, 327, 16014) : "") + decodeString(327, 335, 1259);
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Player entity) {
        // Clearing first resets every slot to NULL, so a nullable field that is skipped below does
        // not keep a value bound for an earlier entity when the statement is reused.
        stmt.clearBindings();
 
        // A null id is not bound, so slot 1 stays NULL from the clear.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Url is bound without a null check, so it is a precondition that getUrl is non-null;
        // SQLiteStatement.bindString rejects null with IllegalArgumentException.
        stmt.bindString(2, entity.getUrl());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        // The int from getClick is widened to long for bindLong.
        stmt.bindLong(4, entity.getClick());
 
        String ImgUrl = entity.getImgUrl();
        if (ImgUrl != null) {
            stmt.bindString(5, ImgUrl);
        }
 
        String VodUrl = entity.getVodUrl();
        if (VodUrl != null) {
            stmt.bindString(6, VodUrl);
        }
 
        String Host = entity.getHost();
        if (Host != null) {
            stmt.bindString(7, Host);
        }
 
        String VodTitle = entity.getVodTitle();
        if (VodTitle != null) {
            stmt.bindString(8, VodTitle);
        }
 
        Long Duration = entity.getDuration();
        if (Duration != null) {
            stmt.bindLong(9, Duration);
        }
 
        Long CurrentPosition = entity.getCurrentPosition();
        if (CurrentPosition != null) {
            stmt.bindLong(10, CurrentPosition);
        }
 
        Long RecordTime = entity.getRecordTime();
        if (RecordTime != null) {
            stmt.bindLong(11, RecordTime);
        }
        // Slot 12 is the last one, so the statement expects exactly twelve parameters.
        stmt.bindLong(12, entity.getSnifferType());
    }

    /**
     * Mirrors the SQLiteStatement version through greenDAO's Database abstraction; the two must
     * stay identical slot for slot, or rows will differ depending on which statement type the base
     * class uses.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Player entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getUrl());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getClick());
 
        String ImgUrl = entity.getImgUrl();
        if (ImgUrl != null) {
            stmt.bindString(5, ImgUrl);
        }
 
        String VodUrl = entity.getVodUrl();
        if (VodUrl != null) {
            stmt.bindString(6, VodUrl);
        }
 
        String Host = entity.getHost();
        if (Host != null) {
            stmt.bindString(7, Host);
        }
 
        String VodTitle = entity.getVodTitle();
        if (VodTitle != null) {
            stmt.bindString(8, VodTitle);
        }
 
        Long Duration = entity.getDuration();
        if (Duration != null) {
            stmt.bindLong(9, Duration);
        }
 
        Long CurrentPosition = entity.getCurrentPosition();
        if (CurrentPosition != null) {
            stmt.bindLong(10, CurrentPosition);
        }
 
        Long RecordTime = entity.getRecordTime();
        if (RecordTime != null) {
            stmt.bindLong(11, RecordTime);
        }
        stmt.bindLong(12, entity.getSnifferType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, read from offset so that the row can sit after
        // other columns in a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
	@Override
    public Player readEntity(Cursor cursor, int offset) {
        // Argument order must match the Player constructor and the Properties ordinals. Url, Click
        // and SnifferType are read without null checks; all other columns map NULL to null.
        Player entity = new Player( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.getInt(offset + 3), // click
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ImgUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // VodUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Host
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // VodTitle
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // Duration
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // CurrentPosition
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // RecordTime
            cursor.getInt(offset + 11) // SnifferType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Player entity, int offset) {
        // Overwrites every field of an existing instance, including id, from the same column
        // positions as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClick(cursor.getInt(offset + 3));
        entity.setImgUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVodUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHost(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVodTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDuration(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setCurrentPosition(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setRecordTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setSnifferType(cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Player entity, long rowId) {
        // The row id returned by the insert is written back into the entity and returned as its
        // key, so getKey and hasKey reflect the stored row afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Player entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Player entity) {
        // Unlike getKey, this has no null guard, so a null entity throws NullPointerException; an
        // entity counts as keyed exactly when its id is non-null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that Player rows may be updated in place, not only
        // inserted or deleted.
        return true;
    }
    
}
