/*
 * Maps MovieFileBlock entities to rows of one SQLite table through greenDAO's AbstractDao, keyed
 * by a Long id. The table name, the property and column names and the SQL text are held as
 * XOR-encoded short arrays and rebuilt by the decodeString helpers, either at class initialization
 * or at call time. Writes go through bindValues, which fills twelve statement parameters in column
 * order. Reads go through readEntity, which pulls the same twelve columns from a cursor starting
 * at an offset. Both directions rely on the Properties ordinals, so table column positions, bind
 * indices and cursor offsets must stay aligned; a cached query returns the blocks of one MovieFile
 * id.
 */
package com.telsalix.app.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telsalix.app.download.file.bean.MovieFileBlock;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for the MovieFileBlock table.
*/
public class MovieFileBlockDao extends AbstractDao<MovieFileBlock, Long> {

    // Declared before TABLENAME so it is initialized when TABLENAME is decoded.
    private static short[] encodedChars = {
    -1938, -1951, -2041, -1943, -1944, -1933, -2041, -1950, -1921, -1938, -1932, 
    -1933, -1932, -2041, -6930, -6913, -6936, -6932, -6919, -6936, -7027, -6919, 
    -6932, -6929, -6943, -6936, -7027, -4132, -4173, -4175, -4184, -4169, -4165, 
    -4191, -4168, -4169, -4174, -4165, -4191, -4164, -4174, -4175, -4163, -4171, 
    -4132, -4130, -4138, -4132, -4191, -4201, -4198, -4132, -4130, -4169, -4176, 
    -4182, -4165, -4167, -4165, -4180, -4130, -4178, -4180, -4169, -4173, -4161, 
    -4180, -4185, -4130, -4171, -4165, -4185, -4130, -4161, -4181, -4182, -4175, 
    -4169, -4176, -4163, -4180, -4165, -4173, -4165, -4176, -4182, -4130, -4142, 
    -4132, -4173, -4175, -4184, -4169, -4165, -4191, -4168, -4169, -4174, -4165, 
    -4191, -4169, -4166, -4132, -4130, -4169, -4176, -4182, -4165, -4167, -4165, 
    -4180, -4142, -4132, -4168, -4169, -4174, -4165, -4191, -4176, -4161, -4173, 
    -4165, -4132, -4130, -4182, -4165, -4186, -4182, -4130, -4176, -4175, -4182, 
    -4130, -4176, -4181, -4174, -4174, -4130, -4142, -4132, -4168, -4169, -4174, 
    -4165, -4191, -4179, -4180, -4163, -4132, -4130, -4182, -4165, -4186, -4182, 
    -4130, -4176, -4175, -4182, -4130, -4176, -4181, -4174, -4174, -4130, -4142, 
    -4132, -4181, -4180, -4174, -4132, -4130, -4182, -4165, -4186, -4182, -4130, 
    -4176, -4175, -4182, -4130, -4176, -4181, -4174, -4174, -4130, -4142, -4132, 
    -4170, -4165, -4161, -4166, -4165, -4180, -4179, -4132, -4130, -4182, -4165, 
    -4186, -4182, -4142, -4132, -4178, -4180, -4175, -4167, -4180, -4165, -4179, 
    -4179, -4132, -4130, -4169, -4176, -4182, -4165, -4167, -4165, -4180, -4130, 
    -4176, -4175, -4182, -4130, -4176, -4181, -4174, -4174, -4130, -4142, -4132, 
    -4165, -4176, -4166, -4191, -4174, -4165, -4176, -4167, -4182, -4170, -4132, 
    -4130, -4169, -4176, -4182, -4165, -4167, -4165, -4180, -4142, -4132, -4163, 
    -4181, -4180, -4180, -4165, -4176, -4182, -4191, -4174, -4175, -4163, -4161, 
    -4182, -4169, -4175, -4176, -4132, -4130, -4169, -4176, -4182, -4165, -4167, 
    -4165, -4180, -4142, -4132, -4179, -4182, -4180, -4161, -4182, -4191, -4174, 
    -4165, -4176, -4167, -4182, -4170, -4132, -4130, -4169, -4176, -4182, -4165, 
    -4167, -4165, -4180, -4142, -4132, -4174, -4165, -4176, -4167, -4182, -4170, 
    -4132, -4130, -4169, -4176, -4182, -4165, -4167, -4165, -4180, -4142, -4132, 
    -4173, -4175, -4166, -4165, -4132, -4130, -4169, -4176, -4182, -4165, -4167, 
    -4165, -4180, -4130, -4176, -4175, -4182, -4130, -4176, -4181, -4174, -4174, 
    -4130, -4137, -4155, 7522, 7540, 7529, 7542, 7430, 7538, 7527, 7524, 7530, 
    7523, 7430, 6186, 6181, 6211, 6182, 6203, 6186, 6192, 6199, 6192, 6211, 4348, 
    4243, 4241, 4232, 4247, 4251, 4225, 4248, 4247, 4242, 4251, 4225, 4252, 4242, 
    4241, 4253, 4245, 4348, -32732, -32674, -32681, -32721, -32743, -32748, -32681, 
    -32688, -32719, -32733, -32717, 12412, 12414, 12391, 12408, 12404, 12398, 12407, 
    12408, 12413, 12404, 12398, 12403, 12413, 12414, 12402, 12410    };

    /**
     * Built once when the class loads: each of the 16 values from index 394 up to 410 of the outer
     * encodedChars is XORed with 12337.
     */
    public static String TABLENAME = decodeString(394, 410, 12337);

    /**
     * Properties of entity MovieFileBlock.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // Declared before the properties so it is initialized when they are decoded.
        private static short[] encodedChars = {2950, 2955, 555, 541, 528, 3850, 3848, 3857, 3854, 3842, 3873, 3854, 3851, 3842,
                3886, 3875, 7817, 7819, 7826, 7821, 7809, 7835, 7810, 7821, 7816, 7809, 7835, 7821, 7808, 6804, 6811,
                6814, 6807, 6844, 6803, 6815, 6807, 11731, 11740, 11737, 11728, 11722, 11739, 11732, 11736, 11728, 5022,
                5009, 5012, 5021, 5035, 5002, 5019, 4258, 4269, 4264, 4257, 4283, 4279, 4278, 4263, 10823, 10816, 10846,
                103, 96, 126, 8158, 8147, 8151, 8146, 8147, 8132, 8133, 3395, 3406, 3402, 3407, 3406, 3417, 3416, 2333,
                2335, 2306, 2314, 2335, 2312, 2334, 2334, 11728, 11730, 11727, 11719, 11730, 11717, 11731, 11731, 481,
                490, 480, 456, 481, 490, 483, 496, 492, 812, 807, 813, 822, 805, 812, 807, 814, 829, 801, 6607, 6617,
                6622, 6622, 6601, 6594, 6616, 6624, 6595, 6607, 6605, 6616, 6597, 6595, 6594, 743, 753, 758, 758, 737,
                746, 752, 763, 744, 747, 743, 741, 752, 749, 747, 746, 2321, 2326, 2320, 2307, 2326, 2350, 2311, 2316,
                2309, 2326, 2314, 2330, 2333, 2331, 2312, 2333, 2326, 2309, 2316, 2311, 2318, 2333, 2305, 12249, 12240,
                12251, 12242, 12225, 12253, 11878, 11887, 11876, 11885, 11902, 11874, 5210, 5208, 5203, 5202, 1933,
                1935, 1924, 1925};

        /**
         * Each Property takes its ordinal, Java type, property name, primary-key flag and column
         * name. Both names are decoded from the nested encodedChars array; for example, the Id
         * property name is the two values at indices 0 and 1, each XORed with 3055. Id is the only
         * property flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, decodeString(0, 2, 3055), true, decodeString(2, 5, 628));
        public final static Property MovieFileID = new Property(1, Long.class, decodeString(5, 16, 3943), false, decodeString(16, 29, 7876));
        public final static Property FileName = new Property(2, String.class, decodeString(29, 37, 6898), false, decodeString(37, 46, 11669));
        public final static Property FileSrc = new Property(3, String.class, decodeString(46, 53, 5112), false, decodeString(53, 61, 4324));
        public final static Property Url = new Property(4, String.class, decodeString(61, 64, 10802), false, decodeString(64, 67, 50));
        public final static Property Headers = new Property(5, String.class, decodeString(67, 74, 8118), false, decodeString(74, 81, 3339));
        /**
         * Progress and Mode are primitive int, so unlike the Long and String columns they carry no
         * null case and are always bound and read.
         */
        public final static Property Progress = new Property(6, int.class, decodeString(81, 89, 2413), false, decodeString(89, 97, 11648));
        public final static Property EndLength = new Property(7, Long.class, decodeString(97, 106, 388), false, decodeString(106, 116, 873));
        public final static Property CurrentLocation = new Property(8, Long.class, decodeString(116, 131, 6572), false, decodeString(131, 147, 676));
        public final static Property StratLength = new Property(9, Long.class, decodeString(147, 158, 2402), false, decodeString(158, 170, 2377));
        public final static Property Length = new Property(10, Long.class, decodeString(170, 176, 12213), false, decodeString(176, 182, 11818));
        public final static Property Mode = new Property(11, int.class, decodeString(182, 186, 5175), false, decodeString(186, 190, 1984));

        /**
         * Reads the nested encodedChars, not the outer one, so the index ranges used in Properties
         * refer only to this array. The result length is to minus from; for example,
         * decodeString(5, 16, 3943) yields 11 characters. Equal bounds give an empty string, and
         * to below from throws NegativeArraySizeException.
         */
        private static String decodeString(int from, int to, int key){
            char[] chars = new char[to-from];

            for (int i=0; i<to-from; i++){
                // The XOR result is cast to char, keeping its low 16 bits as one character.
                chars[i] = (char) (encodedChars[from+i] ^ key);
            }

            return new String(chars);
        }
    }

    /**
     * Built on the first call of _queryMovieFile_MovieFileBlocks and reused afterwards; creation
     * happens under synchronized(this).
     */
    private Query<MovieFileBlock> movieFile_MovieFileBlocksQuery;

    public MovieFileBlockDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the DaoSession to the base class along with the configuration.
     */
    public MovieFileBlockDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The 14-character clause from indices 0 to 14 (key -2009) is used only when ifNotExists
        // is true; otherwise an empty string is inserted and the statement is the head plus the
        // column part.
        String constraint = ifNotExists? decodeString(0, 14, -2009): "";
        // Joins a 13-character head (indices 14 to 27), the optional clause and a 317-character
        // remainder (27 to 344, key -4098) into one statement for execSQL.
        db.execSQL(decodeString(14, 27, -6995) + constraint + decodeString(27, 344, -4098));
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Built the same way as in createTable: an 11-character head, an optional 10-character
        // clause when ifExists is true, and an 18-character tail.
        String sql = decodeString(344, 355, 7462) + (ifExists? decodeString(355, 365, 6243): "") + decodeString(365, 383, 4318);
        db.execSQL(sql);
    }
    
    @Override
    protected final void bindValues(DatabaseStatement stmt, MovieFileBlock entity) {
        // Resets every parameter to NULL first, so a null field skipped below does not keep the
        // value bound for a previous entity when the statement is reused.
        stmt.clearBindings();
 
        // Parameter index is the Property ordinal plus one because statement parameters are
        // 1-based; Id (ordinal 0) binds at 1 and Mode (ordinal 11) at 12. A null id leaves
        // parameter 1 NULL.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long movieFileID = entity.getMovieFileID();
        if (movieFileID != null) {
            stmt.bindLong(2, movieFileID);
        }
        // fileName, fileSrc and url are bound with no null check, so the entity is expected to
        // supply non-null values for them.
        stmt.bindString(3, entity.getFileName());
        stmt.bindString(4, entity.getFileSrc());
        stmt.bindString(5, entity.getUrl());
 
        String headers = entity.getHeaders();
        if (headers != null) {
            stmt.bindString(6, headers);
        }
        // An int, so it is bound with no null check, unlike the Long fields around it.
        stmt.bindLong(7, entity.getProgress());
 
        Long endLength = entity.getEndLength();
        if (endLength != null) {
            stmt.bindLong(8, endLength);
        }
 
        Long currentLocation = entity.getCurrentLocation();
        if (currentLocation != null) {
            stmt.bindLong(9, currentLocation);
        }
 
        Long stratLength = entity.getStratLength();
        if (stratLength != null) {
            stmt.bindLong(10, stratLength);
        }
 
        Long length = entity.getLength();
        if (length != null) {
            stmt.bindLong(11, length);
        }
        stmt.bindLong(12, entity.getMode());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MovieFileBlock entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long movieFileID = entity.getMovieFileID();
        if (movieFileID != null) {
            stmt.bindLong(2, movieFileID);
        }
        stmt.bindString(3, entity.getFileName());
        stmt.bindString(4, entity.getFileSrc());
        stmt.bindString(5, entity.getUrl());
 
        String headers = entity.getHeaders();
        if (headers != null) {
            stmt.bindString(6, headers);
        }
        stmt.bindLong(7, entity.getProgress());
 
        Long endLength = entity.getEndLength();
        if (endLength != null) {
            stmt.bindLong(8, endLength);
        }
 
        Long currentLocation = entity.getCurrentLocation();
        if (currentLocation != null) {
            stmt.bindLong(9, currentLocation);
        }
 
        Long stratLength = entity.getStratLength();
        if (stratLength != null) {
            stmt.bindLong(10, stratLength);
        }
 
        Long length = entity.getLength();
        if (length != null) {
            stmt.bindLong(11, length);
        }
        stmt.bindLong(12, entity.getMode());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row window that starts at offset; isNull turns a NULL
        // id into null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    @Override
    public MovieFileBlock readEntity(Cursor cursor, int offset) {
        // Arguments follow column ordinals 0 to 11 relative to offset, so with offset 3 the id
        // comes from column 3 and mode from column 14. Nullable columns are checked with isNull;
        // the int columns are read directly.
        MovieFileBlock entity = new MovieFileBlock( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // movieFileID
            cursor.getString(offset + 2), // fileName
            cursor.getString(offset + 3), // fileSrc
            cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // headers
            cursor.getInt(offset + 6), // progress
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // endLength
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // currentLocation
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // stratLength
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // length
            cursor.getInt(offset + 11) // mode
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MovieFileBlock entity, int offset) {
        // Fills an existing entity in place, using the same positions as the constructing
        // readEntity; the two must stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMovieFileID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFileName(cursor.getString(offset + 2));
        entity.setFileSrc(cursor.getString(offset + 3));
        entity.setUrl(cursor.getString(offset + 4));
        entity.setHeaders(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProgress(cursor.getInt(offset + 6));
        entity.setEndLength(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setCurrentLocation(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setStratLength(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setLength(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setMode(cursor.getInt(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MovieFileBlock entity, long rowId) {
        // Writes the database-assigned row id back into the entity and returns it as the key, so
        // hasKey then reports true for that entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MovieFileBlock entity) {
        // Null-safe: a null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MovieFileBlock entity) {
        // Unlike getKey, this calls entity.getId() directly, so a non-null entity is required.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations on these entities.
        return true;
    }
    
    /** Internal query to resolve the MovieFileBlock to-many relationship of MovieFile. */
    public List<MovieFileBlock> _queryMovieFile_MovieFileBlocks(Long movieFileID) {
        // The lock makes sure only one thread builds and stores the cached query; once it is set,
        // later calls skip this block.
        synchronized (this) {
            if (movieFile_MovieFileBlocksQuery == null) {
                QueryBuilder<MovieFileBlock> queryBuilder = queryBuilder();
                // The eq(null) condition is a placeholder parameter; each call replaces it through
                // setParameter(0, movieFileID).
                queryBuilder.where(Properties.MovieFileID.eq(null));
                // Appends the 11-character ordering text from the outer array (indices 383 to 394,
                // key -32656) exactly as decoded.
                queryBuilder.orderRaw(decodeString(383, 394, -32656));
                movieFile_MovieFileBlocksQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query instance for the calling thread, so setting the parameter
        // here does not disturb other threads using the shared cached query.
        Query<MovieFileBlock> query = movieFile_MovieFileBlocksQuery.forCurrentThread();
        query.setParameter(0, movieFileID);
        // Runs the query and returns every matching block as a list.
        return query.list();
    }

    /**
     * Reads the outer encodedChars, so the index ranges in TABLENAME, createTable, dropTable and
     * the ordering clause refer to this array. It uses the same per-character XOR as the nested
     * helper in Properties.
     */
    private static String decodeString(int from, int to, int key){
        char[] chars = new char[to-from];

        for (int i=0; i<to-from; i++){
            chars[i] = (char) (encodedChars[from+i] ^ key);
        }

        return new String(chars);
    }

}
