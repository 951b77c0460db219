/*
 * Maps MovieFile objects to and from rows of one SQLite table through greenDAO's AbstractDao,
 * keyed by a nullable Long id. The table name, the column and property names, and the SQL text are
 * stored as XORed short arrays and turned into strings by decodeChars when the class loads. The
 * column order is numbered 0–8 in Properties, bound as statement slots 1–9 in bindValues, and read
 * at cursor offsets 0–8 in readEntity, so these three must change together. After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity, and attachEntity gives each
 * attached entity the session passed to the constructor.
 */
package com.telsalix.app.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telsalix.app.download.file.bean.MovieFile;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MovieFileDao extends AbstractDao<MovieFile, Long> {

    /** XORs encodedChars[start, end) with the given key and returns the result as a string. */
    private static String decodeChars(int start,int end,int seed) {
        // The result has end - start chars, taken from encodedChars[start] through
        // encodedChars[end - 1], each XORed with the key. The key is an int but the cast keeps
        // only the low 16 bits. start greater than end gives a negative array size and throws, and
        // end past the array length throws an index error.
        char[] chars = new char[end-start];
        for(int i=0;i<end-start;i++) {
            chars[i]= (char) (encodedChars[i+start]^seed);
        }
        return new String(chars);
    }
    /**
     * Holds every table-level string back to back. The ranges used are [0,14), [14,27) and
     * [27,277) for createTable, [277,288), [288,298) and [298,310) for dropTable, and [310,320)
     * for TABLENAME, each with its own key. Moving a boundary means changing every call that uses
     * it.
     */
    private static short[] encodedChars={-5215,-5202,-5176,-5210,-5209,-5188,-5176,-5203,-5200,-5215,-5189,-5188,-5189,-5176,-2396,-2379,-2398,-2394,-2381,-2398,-2361,-2381,-2394,-2395,-2389,-2398,-2361,-13742,-13763,-13761,-13786,-13767,-13771,-13777,-13770,-13767,-13764,-13771,-13742,-13744,-13736,-13742,-13777,-13799,-13804,-13742,-13744,-13767,-13762,-13788,-13771,-13769,-13771,-13790,-13744,-13792,-13790,-13767,-13763,-13775,-13790,-13783,-13744,-13765,-13771,-13783,-13744,-13775,-13787,-13788,-13761,-13767,-13762,-13773,-13790,-13771,-13763,-13771,-13762,-13788,-13744,-13732,-13742,-13770,-13767,-13764,-13771,-13777,-13762,-13775,-13763,-13771,-13742,-13744,-13788,-13771,-13784,-13788,-13744,-13762,-13761,-13788,-13744,-13762,-13787,-13764,-13764,-13744,-13732,-13742,-13770,-13767,-13764,-13771,-13777,-13789,-13790,-13773,-13742,-13744,-13788,-13771,-13784,-13788,-13744,-13762,-13761,-13788,-13744,-13762,-13787,-13764,-13764,-13744,-13732,-13742,-13787,-13790,-13764,-13742,-13744,-13788,-13771,-13784,-13788,-13744,-13762,-13761,-13788,-13744,-13762,-13787,-13764,-13764,-13744,-13787,-13762,-13767,-13791,-13787,-13771,-13744,-13732,-13742,-13792,-13790,-13761,-13769,-13790,-13771,-13789,-13789,-13742,-13744,-13767,-13762,-13788,-13771,-13769,-13771,-13790,-13744,-13762,-13761,-13788,-13744,-13762,-13787,-13764,-13764,-13744,-13732,-13742,-13764,-13771,-13762,-13769,-13788,-13768,-13742,-13744,-13767,-13762,-13788,-13771,-13769,-13771,-13790,-13732,-13742,-13773,-13787,-13790,-13790,-13771,-13762,-13788,-13777,-13764,-13761,-13773,-13775,-13788,-13767,-13761,-13762,-13742,-13744,-13767,-13762,-13788,-13771,-13769,-13771,-13790,-13732,-13742,-13763,-13761,-13772,-13771,-13742,-13744,-13767,-13762,-13788,-13771,-13769,-13771,-13790,-13744,-13762,-13761,-13788,-13744,-13762,-13787,-13764,-13764,-13744,-13732,-13742,-13768,-13771,-13775,-13772,-13771,-13790,-13789,-13742,-13744,-13788,-13771,-13784,-13788,-13735,-13749,14952,14974,14947,14972,14860,14968,14957,14958,14944,14953,14860,1014,1017,927,1018,999,1014,1004,1003,1004,927,14479,14560,14562,14587,14564,14568,14578,14571,14564,14561,14568,14479,12622,12620,12629,12618,12614,12636,12613,12618,12623,12614};
    /**
     * This line must stay below encodedChars, because static fields initialise in the order they
     * are written. Above it, the array would still be null here and loading the class would fail.
     */
    public static String TABLENAME =decodeChars(310,320,12547);

    /**
     * Properties of entity MovieFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * This array shadows the outer one, and the nested decodeChars reads only this one. It is
         * declared before the Property fields for the same initialisation-order reason. Each field
         * uses two adjacent ranges: one for the property name and one for the column name.
         */
        private static short[] encodedChars={3009,3020,11932,11946,11943,5657,5654,5651,5658,5681,5662,5650,5658,6758,6761,6764,6757,6783,6766,6753,6765,6757,10971,10964,10961,10968,10990,10959,10974,565,570,575,566,556,544,545,560,3507,3508,3498,3205,3202,3228,10884,10886,10907,10899,10886,10897,10887,10887,11234,11232,11261,11253,11232,11255,11233,11233,3472,3481,3474,3483,3464,3476,2498,2507,2496,2505,2522,2502,4406,4384,4391,4391,4400,4411,4385,4377,4410,4406,4404,4385,4412,4410,4411,3774,3752,3759,3759,3768,3763,3753,3746,3761,3762,3774,3772,3753,3764,3762,3763,8090,8088,8083,8082,12025,12027,12016,12017,1123,1134,1130,1135,1134,1145,1144,1252,1257,1261,1256,1257,1278,1279};
        /**
         * The Property arguments are ordinal, Java type, property name, primary-key flag and
         * column name. Id is the only one flagged true. Each ordinal equals that column's cursor
         * offset in readEntity and is one less than its bind slot.
         */
        public final static Property Id = new Property(0, Long.class,decodeChars(0,2,2984),true,decodeChars(2,5,11971));
        public final static Property FileName = new Property(1, String.class,decodeChars(5,13,5759),false,decodeChars(13,22,6688));
        public final static Property FileSrc = new Property(2, String.class,decodeChars(22,29,10941),false,decodeChars(29,37,627));
        public final static Property Url = new Property(3, String.class,decodeChars(37,40,3526),false,decodeChars(40,43,3280));
        public final static Property Progress = new Property(4, int.class,decodeChars(43,51,10996),false,decodeChars(51,59,11186));
        public final static Property Length = new Property(5, Long.class,decodeChars(59,65,3580),false,decodeChars(65,71,2446));
        public final static Property CurrentLocation = new Property(6, Long.class,decodeChars(71,86,4437),false,decodeChars(86,102,3837));
        public final static Property Mode = new Property(7, int.class,decodeChars(102,106,8183),false,decodeChars(106,110,11956));
        public final static Property Headers = new Property(8, String.class,decodeChars(110,117,1035),false,decodeChars(117,124,1196));

        /** XORs this class's encodedChars[start, end) with the given key and returns the result as a string. */
        private static String decodeChars(int start,int end,int seed) {
            char[] chars = new char[end-start];
            for(int i=0;i<end-start;i++) {
                chars[i]= (char) (encodedChars[i+start]^seed);
            }
            return new String(chars);
        }
    }

    /**
     * This stays null when the one-argument constructor is used, and attachEntity then passes that
     * null to each entity.
     */
    private DaoSession daoSession;


    public MovieFileDao(DaoConfig config) {
        super(config);
    }
    
    public MovieFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The optional piece is spliced between the fixed prefix and the column definitions only
        // when ifNotExists is true. Otherwise the empty string joins the two fixed pieces
        // directly.
        String constraint = ifNotExists? decodeChars(0,14,-5144):"";
        db.execSQL(decodeChars(14,27,-2329)+constraint+decodeChars(27,277,-13712));
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The same pattern as createTable: a fixed prefix, an optional middle piece only when
        // ifExists is true, then a fixed suffix.
        String sql = decodeChars(277,288,14892) + (ifExists ? decodeChars(288,298,959) : "") + decodeChars(298,310,14509);
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MovieFile entity) {
        // Bindings are cleared first because statements are reused. Slots skipped for null fields
        // then read as SQL NULL instead of keeping the last entity's value. For example, after
        // binding an entity with length 500, the next entity with a null length leaves slot 6 as
        // NULL, not 500.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // fileName, fileSrc and url are bound with no null check, unlike id, length,
        // currentLocation and headers. Callers must keep them non-null.
        stmt.bindString(2, entity.getFileName());
        stmt.bindString(3, entity.getFileSrc());
        stmt.bindString(4, entity.getUrl());
        // progress and mode are primitive ints, so they are always bound, widened to long.
        stmt.bindLong(5, entity.getProgress());
 
        Long length = entity.getLength();
        if (length != null) {
            stmt.bindLong(6, length);
        }
 
        Long currentLocation = entity.getCurrentLocation();
        if (currentLocation != null) {
            stmt.bindLong(7, currentLocation);
        }
        stmt.bindLong(8, entity.getMode());
 
        String headers = entity.getHeaders();
        if (headers != null) {
            stmt.bindString(9, headers);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MovieFile entity) {
        // This is the same binding as the DatabaseStatement overload, for a raw Android
        // SQLiteStatement. The two must bind the same slots in the same order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getFileName());
        stmt.bindString(3, entity.getFileSrc());
        stmt.bindString(4, entity.getUrl());
        stmt.bindLong(5, entity.getProgress());
 
        Long length = entity.getLength();
        if (length != null) {
            stmt.bindLong(6, length);
        }
 
        Long currentLocation = entity.getCurrentLocation();
        if (currentLocation != null) {
            stmt.bindLong(7, currentLocation);
        }
        stmt.bindLong(8, entity.getMode());
 
        String headers = entity.getHeaders();
        if (headers != null) {
            stmt.bindString(9, headers);
        }
    }

    @Override
    protected final void attachEntity(MovieFile entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read, at the given offset, and a NULL id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MovieFile readEntity(Cursor cursor, int offset) {
        // Columns offset through offset+8 are read in Properties order. A non-zero offset lets
        // this row be read from the middle of a wider result: with offset 3, id is read at 3 and
        // headers at 11. Only id, length, currentLocation and headers are checked for NULL.
        MovieFile entity = new MovieFile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // fileName
            cursor.getString(offset + 2), // fileSrc
            cursor.getString(offset + 3), // url
            cursor.getInt(offset + 4), // progress
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // length
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // currentLocation
            cursor.getInt(offset + 7), // mode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // headers
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MovieFile entity, int offset) {
        // This variant refills an existing entity in place, with the same offsets and null
        // handling as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileName(cursor.getString(offset + 1));
        entity.setFileSrc(cursor.getString(offset + 2));
        entity.setUrl(cursor.getString(offset + 3));
        entity.setProgress(cursor.getInt(offset + 4));
        entity.setLength(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setCurrentLocation(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setMode(cursor.getInt(offset + 7));
        entity.setHeaders(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MovieFile entity, long rowId) {
        // The SQLite row id becomes the entity's id, so hasKey returns true for it after the
        // insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MovieFile entity) {
        // This method tolerates a null entity, but hasKey below dereferences its argument
        // directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MovieFile entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type can be updated and
        // refreshed.
        return true;
    }
    
}
