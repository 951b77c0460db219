/*
 * Maps ApiCookie entities to one SQLite table through greenDAO's AbstractDao. createTable and
 * dropTable issue DDL, bindValues writes an entity's id, host and cookie list into statement slots
 * 1 to 3, and the readEntity and readKey methods rebuild entities from cursor columns offset,
 * offset+1 and offset+2 in the same order. The cookie list crosses the boundary as a single string
 * through CookieConverter in both directions. Table name, column names and SQL text are produced
 * at class load by XOR-decoding slices of short arrays, so the Properties ordinals, bind slots and
 * cursor positions here must stay in step.
 */
package com.telsalix.app.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telsalix.app.bean.ApiCookie;
import com.telsalix.app.bean.CookieConverter;

import java.util.List;

import okhttp3.Cookie;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ApiCookieDao extends AbstractDao<ApiCookie, Long> {

    private static short[] encoded = {-4072, -4073, -3983, -4065, -4066, -4091, -3983, -4076, -4087, -4072, -4094, -4091, -4094, -3983, -2043, -2028, -2045, -2041, -2030, -2045, -1946, -2030, -2041, -2044, -2038, -2045, -1946, -13346, -13379, -13396, -13387, -13405, -13377, -13389, -13389, -13385, -13387, -13383, -13346, -13348, -13356, -13346, -13405, -13419, -13416, -13346, -13348, -13387, -13390, -13400, -13383, -13381, -13383, -13394, -13348, -13396, -13394, -13387, -13391, -13379, -13394, -13403, -13348, -13385, -13383, -13403, -13348, -13379, -13399, -13400, -13389, -13387, -13390, -13377, -13394, -13383, -13391, -13383, -13390, -13400, -13348, -13360, -13346, -13388, -13389, -13393, -13400, -13346, -13348, -13400, -13383, -13404, -13400, -13348, -13390, -13389, -13400, -13348, -13390, -13399, -13392, -13392, -13348, -13399, -13390, -13387, -13395, -13399, -13383, -13348, -13360, -13346, -13377, -13389, -13389, -13385, -13387, -13383, -13405, -13392, -13387, -13393, -13400, -13346, -13348, -13400, -13383, -13404, -13400, -13355, -13369, 3092, 3074, 3103, 3072, 3184, 3076, 3089, 3090, 3100, 3093, 3184, 749, 738, 644, 737, 764, 749, 759, 752, 759, 644, 3257, 3290, 3275, 3282, 3268, 3288, 3284, 3284, 3280, 3282, 3294, 3257, 15105, 15120, 15113, 15135, 15107, 15119, 15119, 15115, 15113, 15109,};

    /**
     * Returns the i1 - i characters taken from encoded[i] up to encoded[i1 - 1], each XORed with
     * i2 and narrowed to char; for example decode(164, 174, 15168) reads indices 164 to 173 and
     * yields a ten-character string. A range past the array end throws
     * ArrayIndexOutOfBoundsException, and i1 < i throws NegativeArraySizeException.
     */
    private static String decode(int i, int i1, int i2) {
        char[] chars = new char[i1 - i];
        for(int j = 0; j < i1-i; ++j){
            chars[j] = (char)(encoded[i+j]^i2);
        }
        return new String(chars);
    }

    /**
     * Evaluated during static initialisation after encoded is assigned, because static fields
     * initialise in declaration order; placing this line before encoded would make decode read a
     * null array.
     */
    public static String TABLENAME = decode(164, 174, 15168);

    /**
     * Properties of entity ApiCookie.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Separate array and decoder from the outer class, so the index ranges below refer only to
         * this array.
         */
        private static short[] encoded = {10941, 10928, 1664, 1718, 1723, 11658, 11661, 11665, 11670, 6774, 6769, 6765, 6762, 10327, 10331, 10331, 10335, 10333, 10321, 10360, 10333, 10311, 10304, 3115, 3111, 3111, 3107, 3105, 3117, 3127, 3108, 3105, 3131, 3132};

        /**
         * Ordinal 0 matches cursor column offset + 0 and bind slot 1; the true flag marks this
         * property as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, decode(0,2,10964), true, decode(2,5,1759));
        public final static Property Host = new Property(1, String.class, decode(5,9,11746), false, decode(9,13,6718));
        public final static Property CookieList = new Property(2, String.class, decode(13,23,10292), false, decode(23,34,3176));

        private static String decode(int i, int i1, int i2) {
            char[] chars = new char[i1 - i];
            for(int j = 0; j < i1-i; ++j){
                chars[j] = (char)(encoded[i+j]^i2);
            }
            return new String(chars);
        }
    }

    /**
     * One converter per DAO, used by both bindValues overloads and both readEntity overloads to
     * turn the cookie list into a string and back.
     */
    private final CookieConverter cookieListConverter = new CookieConverter();


    public ApiCookieDao(DaoConfig config) {
        super(config);
    }
    
    public ApiCookieDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The decoded prefix is included only when ifNotExists is true; otherwise the empty string
        // leaves the statement unconditional.
        String constraint = ifNotExists? decode(0,14,-4015): "";
        db.execSQL(decode(14,27,-1978) + constraint + decode(27,131,-13316));
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The middle fragment is inserted only when ifExists is true.
        String sql = decode(131,142,3152) + (ifExists ? decode(142,152,676) : "") + decode(152,164,3227);
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ApiCookie entity) {
        // Clearing first matters because greenDAO reuses statements: a slot skipped below for a
        // null value then stays NULL instead of holding the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Host is bound without a null check, so callers must supply a non-null host; Android's
        // SQLiteStatement.bindString rejects null.
        stmt.bindString(2, entity.getHost());
 
        List<Cookie> cookieList = entity.getCookieList();
        if (cookieList != null) {
            // A null list leaves slot 3 unbound and so stored as NULL, which readEntity maps back
            // to a null list.
            stmt.bindString(3, cookieListConverter.convertToDatabaseValue(cookieList));
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ApiCookie entity) {
        // Same binding as the overload above, for greenDAO's Database abstraction; the two must be
        // kept identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getHost());
 
        List<Cookie> cookieList = entity.getCookieList();
        if (cookieList != null) {
            stmt.bindString(3, cookieListConverter.convertToDatabaseValue(cookieList));
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(ApiCookie entity, long rowId) {
        // Copies the new SQLite row id into the entity so hasKey becomes true and later updates or
        // deletes address this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ApiCookie entity) {
        // Null-safe, unlike hasKey, which dereferences entity directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ApiCookie entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public ApiCookie readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset so the same code works when this row's columns start
        // later in the cursor; a NULL cookie-list column gives a null list without calling the
        // converter.
        ApiCookie entity = new ApiCookie( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // host
            cursor.isNull(offset + 2) ? null : cookieListConverter.convertToEntityProperty(cursor.getString(offset + 2)) // cookieList
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ApiCookie entity, int offset) {
        // Overwrites every field of an existing entity in place, with the same null handling as
        // the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHost(cursor.getString(offset + 1));
        entity.setCookieList(cursor.isNull(offset + 2) ? null : cookieListConverter.convertToEntityProperty(cursor.getString(offset + 2)));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column; a NULL id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
}
