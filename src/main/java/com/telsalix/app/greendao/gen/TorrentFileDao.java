/*
 * Maps TorrentFile objects to rows of one SQLite table for the greenDAO framework. Every SQL
 * fragment, table name and column name is kept as a short array and rebuilt at class load by
 * XOR-ing a slice with a key: the outer class holds the DDL text and Properties holds the column
 * metadata. Writes go through bindValues, which puts the eight fields into statement parameters 1
 * to 8. Reads go through readKey and readEntity, which take the same fields from cursor columns
 * offset+0 to offset+7. Property ordinals, bind indexes, cursor offsets and the DDL must stay
 * aligned, so adding or reordering a field means changing all of them together.
 */
package com.telsalix.app.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xunlei.downloadlib.TorrentFile;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for TorrentFile entities.
*/
public class TorrentFileDao extends AbstractDao<TorrentFile, Long> {

    /**
     * XOR-decodes the slice [start, end) of encodedChars with the given key.
     */
    private static String decodeString(int start, int end, int key) {
        // The result has end minus start characters, so decodeString(0, 2, k) gives two; if start
        // exceeds end the array size is negative and NegativeArraySizeException is thrown.
        char[] chars = new char[end - start];

        for (int index = 0; index < end - start; ++index) {
            // Each short is XOR-ed with the key and narrowed to char, which keeps only the low 16
            // bits of the int result.
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }

        return new String(chars);
    }

    /**
     * Slices 0 to 250 build createTable's SQL, 250 to 285 dropTable's, and 285 to 297 the table
     * name, each decoded with its own key, so moving or resizing entries means updating bounds and
     * keys at every call. It must stay above TABLENAME because static initializers run in textual
     * order, and decodeString would otherwise read a null array.
     */
    private static short[] encodedChars = new short[]{-12957, -12948, -13046, -12956, -12955, -12930, -13046, -12945, -12942, -12957, -12935,
            -12930, -12935, -13046, -7996, -7979, -7998, -7994, -7981, -7998, -8025, -7981, -7994, -7995, -7989, -7998,
            -8025, -7515, -7469, -7480, -7467, -7467, -7486, -7479, -7469, -7464, -7487, -7474, -7477, -7486, -7515,
            -7513, -7505, -7515, -7464, -7442, -7453, -7515, -7513, -7474, -7479, -7469, -7486, -7488, -7486, -7467,
            -7513, -7465, -7467, -7474, -7478, -7482, -7467, -7458, -7513, -7476, -7486, -7458, -7513, -7482, -7470,
            -7469, -7480, -7474, -7479, -7484, -7467, -7486, -7478, -7486, -7479, -7469, -7513, -7509, -7515, -7487,
            -7474, -7477, -7486, -7464, -7474, -7479, -7485, -7486, -7457, -7515, -7513, -7474, -7479, -7469, -7486,
            -7488, -7486, -7467, -7513, -7479, -7480, -7469, -7513, -7479, -7470, -7477, -7477, -7513, -7509, -7515,
            -7487, -7474, -7477, -7486, -7464, -7479, -7482, -7478, -7486, -7515, -7513, -7469, -7486, -7457, -7469,
            -7509, -7515, -7487, -7474, -7477, -7486, -7464, -7468, -7474, -7459, -7486, -7515, -7513, -7474, -7479,
            -7469, -7486, -7488, -7486, -7467, -7513, -7479, -7480, -7469, -7513, -7479, -7470, -7477, -7477, -7513,
            -7509, -7515, -7467, -7486, -7482, -7477, -7464, -7474, -7479, -7485, -7486, -7457, -7515, -7513, -7474,
            -7479, -7469, -7486, -7488, -7486, -7467, -7513, -7479, -7480, -7469, -7513, -7479, -7470, -7477, -7477,
            -7513, -7509, -7515, -7468, -7470, -7483, -7464, -7465, -7482, -7469, -7473, -7515, -7513, -7469, -7486,
            -7457, -7469, -7509, -7515, -7470, -7467, -7477, -7515, -7513, -7469, -7486, -7457, -7469, -7509, -7515,
            -7474, -7468, -7464, -7484, -7477, -7474, -7484, -7476, -7515, -7513, -7474, -7479, -7469, -7486, -7488,
            -7486, -7467, -7513, -7479, -7480, -7469, -7513, -7479, -7470, -7477, -7477, -7513, -7506, -7492, 4921,
            4911, 4914, 4909, 4957, 4905, 4924, 4927, 4913, 4920, 4957, 1030, 1033, 1135, 1034, 1047, 1030, 1052, 1051,
            1052, 1135, 16057, 16079, 16084, 16073, 16073, 16094, 16085, 16079, 16068, 16093, 16082, 16087, 16094,
            16057, 12176, 12171, 12182, 12182, 12161, 12170, 12176, 12187, 12162, 12173, 12168, 12161};

    /**
     * Properties of entity TorrentFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * XOR-decodes the slice [start, end) of encodedChars with the given key.
         */
        private static String decodeString(int start, int end, int key) {
            char[] chars = new char[end - start];

            for (int index = 0; index < end - start; ++index) {
                // Reads the nested class's own encodedChars, which shadows the outer array of the
                // same name, so these bounds index only the array declared just below.
                chars[index] = (char) (encodedChars[start + index] ^ key);
            }

            return new String(chars);
        }

        /**
         * Sixteen slices for the eight properties, packed back to back: each property's name slice
         * is followed by its column-name slice. It precedes the Property fields so it is already
         * set when their initializers decode.
         */
        private static short[] encodedChars = new short[]{(short) 3176, (short) 3173, (short) 11205, (short) 11251, (short) 11262, (short) 5686, (short) 5689, (short) 5692, (short) 5685, (short) 5657, (short) 5694, (short) 5684, (short) 5685, (short) 5672, (short) 3681, (short) 3694, (short) 3691, (short) 3682, (short) 3704, (short) 3694, (short) 3689, (short) 3683, (short) 3682, (short) 3711, (short) 3932, (short) 3923, (short) 3926, (short) 3935, (short) 3956, (short) 3931, (short) 3927, (short) 3935, (short) 3288, (short) 3287, (short) 3282, (short) 3291, (short) 3265, (short) 3280, (short) 3295, (short) 3283, (short) 3291, (short) 7435, (short) 7428, (short) 7425, (short) 7432, (short) 7486, (short) 7428, (short) 7447, (short) 7432, (short) 10858, (short) 10853, (short) 10848, (short) 10857, (short) 10867, (short) 10879, (short) 10853, (short) 10870, (short) 10857, (short) 7717, (short) 7730, (short) 7734, (short) 7739, (short) 7710, (short) 7737, (short) 7731, (short) 7730, (short) 7727, (short) 12004, (short) 12019, (short) 12023, (short) 12026, (short) 12009, (short) 12031, (short) 12024, (short) 12018, (short) 12019, (short) 12014, (short) 10771, (short) 10773, (short) 10754, (short) 10800, (short) 10753, (short) 10772, (short) 10760, (short) 11216, (short) 11222, (short) 11201, (short) 11228, (short) 11219, (short) 11202, (short) 11223, (short) 11211, (short) 249, (short) 254, (short) 224, (short) 5130, (short) 5133, (short) 5139, (short) 7821, (short) 7831, (short) 7847, (short) 7816, (short) 7821, (short) 7815, (short) 7823, (short) 1634, (short) 1656, (short) 1652, (short) 1640, (short) 1639, (short) 1634, (short) 1640, (short) 1632};

        /**
         * The Property arguments are ordinal, Java type, property name, primary-key flag and
         * column name. Id is the only key, and its boxed Long type lets a new entity have no id
         * yet.
         */
        public final static Property Id = new Property(0, Long.class, decodeString(0, 2, 3073), true, decodeString(2, 5, 11162));
        /**
         * The primitive int and long types mark fields that always have a value; bindValues binds
         * them without null checks and readEntity reads them without isNull checks.
         */
        public final static Property FileIndex = new Property(1, int.class, decodeString(5, 14, 5712), false, decodeString(14, 24, 3623));
        public final static Property FileName = new Property(2, String.class, decodeString(24, 32, 3898), false, decodeString(32, 41, 3230));
        public final static Property FileSize = new Property(3, long.class, decodeString(41, 49, 7533), false, decodeString(49, 58, 10796));
        public final static Property RealIndex = new Property(4, int.class, decodeString(58, 67, 7767), false, decodeString(67, 77, 11958));
        public final static Property SubPath = new Property(5, String.class, decodeString(77, 84, 10848), false, decodeString(84, 92, 11139));
        public final static Property Url = new Property(6, String.class, decodeString(92, 95, 140), false, decodeString(95, 98, 5215));
        public final static Property IsClick = new Property(7, int.class, decodeString(98, 105, 7908), false, decodeString(105, 113, 1579));
    }


    public TorrentFileDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument constructor, but also hands the DaoSession to AbstractDao.
     */
    public TorrentFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Decoded once during class initialization into a 12-character string from slice 285 to 297.
     */
    public static String TABLENAME = decodeString(285, 297, 12228);

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false the constraint is empty, so the statement is just the two
        // fixed pieces joined; when true, the 14-character fragment from slice 0 to 14 goes
        // between them.
        String constraint = ifNotExists? decodeString(0, 14, -13014): "";
        // The body in slice 27 to 250 fixes the column order that bindValues and readEntity
        // assume; an SQL error is raised as an exception from execSQL.
        db.execSQL(decodeString(14, 27, -8057) + constraint + decodeString(27, 250, -7545));
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Built in three parts like createTable: an 11-character prefix, a 10-character fragment
        // only when ifExists is true, and a 14-character tail.
        String sql = new StringBuilder().append(decodeString(250, 261, 4989)).append(ifExists? decodeString(261, 271, 1103): "").append(decodeString(271, 285, 16027)).toString();
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TorrentFile entity) {
        // greenDAO reuses prepared statements, so clearing first makes every parameter skipped
        // below for a null field bind as NULL. Without it, the parameter would keep the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL on insert; the row id that the insert returns is
        // then written back by updateKeyAfterInsert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter index is the property ordinal plus one, since SQLite parameters are 1-based;
        // FileIndex, ordinal 1, binds to 2.
        stmt.bindLong(2, entity.getFileIndex());
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
        stmt.bindLong(4, entity.getFileSize());
        stmt.bindLong(5, entity.getRealIndex());
 
        String subPath = entity.getSubPath();
        if (subPath != null) {
            stmt.bindString(6, subPath);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
        // Int fields are bound with bindLong and widened to long, since the statement has no int
        // binding.
        stmt.bindLong(8, entity.getIsClick());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TorrentFile entity) {
        // Same bindings as the SQLiteStatement overload, used through greenDAO's Database
        // abstraction; the two must stay identical or rows written by one path would read back
        // differently.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFileIndex());
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
        stmt.bindLong(4, entity.getFileSize());
        stmt.bindLong(5, entity.getRealIndex());
 
        String subPath = entity.getSubPath();
        if (subPath != null) {
            stmt.bindString(6, subPath);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
        stmt.bindLong(8, entity.getIsClick());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset+0 is read, and isNull is checked first so a NULL key
        // becomes null instead of relying on getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TorrentFile readEntity(Cursor cursor, int offset) {
        // Columns are read in property-ordinal order from offset, so with offset 3 the id comes
        // from column 3 and isClick from column 10. Object columns map NULL to null, while
        // primitive columns are read directly.
        TorrentFile entity = new TorrentFile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // fileIndex
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileName
            cursor.getLong(offset + 3), // fileSize
            cursor.getInt(offset + 4), // realIndex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // subPath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // url
            cursor.getInt(offset + 7) // isClick
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TorrentFile entity, int offset) {
        // Fills an existing instance in place with the same column mapping as the constructor
        // path, overwriting every field including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileIndex(cursor.getInt(offset + 1));
        entity.setFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileSize(cursor.getLong(offset + 3));
        entity.setRealIndex(cursor.getInt(offset + 4));
        entity.setSubPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsClick(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TorrentFile entity, long rowId) {
        // Storing the insert's row id on the entity makes later update, delete and getKey use that
        // row; for rowId 42 the id becomes 42 and 42 is returned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TorrentFile entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TorrentFile entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null; an entity with no
        // id yet reports false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that existing rows of this entity may be updated.
        return true;
    }
    
}
