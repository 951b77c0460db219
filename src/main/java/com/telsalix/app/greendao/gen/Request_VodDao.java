/*
 * Maps Request_Vod objects to rows of one SQLite table for greenDAO's AbstractDao, keyed by a Long
 * id. The table name, the create and drop statements, and every Property name and column name are
 * rebuilt at class load by XOR-ing slices of short arrays with a key chosen per call. The
 * Properties ordinals 0 to 5 fix the column order, so statement parameter n in bindValues and
 * cursor column offset + n - 1 in readEntity refer to the same field. After an insert, the new row
 * id is written back into the entity, and getKey and hasKey then report it.
 */
package com.telsalix.app.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telsalix.app.bean.Request_Vod;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The type arguments are the entity class and its key type; the Long key is the request id that
 * getKey and readKey return.
 */
public class Request_VodDao extends AbstractDao<Request_Vod, Long> {

    /**
     * Holds every XOR-encoded string of this class back to back, and each caller picks its own
     * slice and key. Static initializers run in textual order, so this array must stay declared
     * above TABLENAME, or the decoder would read a null array while TABLENAME is being set.
     */
    private static short[] requestVodCipherChars = {-16, -1, -103, -9, -10, -19, -103, -4, -31, -16, -22, -19, -22, -103, -5105, -5090, -5111, -5107, -5096, -5111, -5012, -5096, -5107, -5106, -5120, -5111, -5012, -4020, -4036, -4053, -4033, -4037, -4053, -4035, -4038, -4047, -4047, -4040, -4063, -4054, -4020, -4018, -4026, -4020, -4047, -4089, -4086, -4020, -4018, -4057, -4064, -4038, -4053, -4055, -4053, -4036, -4018, -4034, -4036, -4057, -4061, -4049, -4036, -4041, -4018, -4059, -4053, -4041, -4018, -4030, -4020, -4036, -4053, -4033, -4037, -4053, -4035, -4038, -4047, -4051, -4063, -4064, -4038, -4053, -4064, -4038, -4020, -4018, -4038, -4053, -4042, -4038, -4018, -4064, -4063, -4038, -4018, -4064, -4037, -4062, -4062, -4018, -4037, -4064, -4057, -4033, -4037, -4053, -4018, -4030, -4020, -4036, -4053, -4033, -4037, -4053, -4035, -4038, -4047, -4061, -4053, -4035, -4035, -4049, -4055, -4053, -4020, -4018, -4038, -4053, -4042, -4038, -4030, -4020, -4036, -4053, -4033, -4037, -4053, -4035, -4038, -4047, -4035, -4038, -4049, -4038, -4037, -4035, -4020, -4018, -4057, -4064, -4038, -4053, -4055, -4053, -4036 ,-4030, -4020, -4036, -4053, -4033, -4037, -4053, -4035, -4038, -4047, -4049, -4054, -4054, -4038, -4057, -4061, -4053, -4020, -4018, -4057, -4064, -4038, -4053, -4055, -4053, -4036 ,-4030, -4020, -4036, -4053, -4033, -4037, -4053, -4035, -4038, -4047, -4037, -4034 ,-4054, -4049, -4038, -4053, -4038, -4057, -4061, -4053, -4020, -4018, -4057, -4064, -4038, -4053, -4055, -4053, -4036, -4025, -4011, 14928, 14918, 14939, 14916, 14900, 14912, 14933, 14934, 14936, 14929, 14900, 7161, 7158, 7056, 7157, 7144, 7161, 7139, 7140, 7139, 7056, 7828, 7908, 7923, 7911, 7907, 7923, 7909, 7906, 7913, 7913, 7904, 7929 ,7922, 7828, 9747, 9732, 9744, 9748, 9732, 9746, 9749, 9758, 9758, 9751, 9742, 9733};

    /**
     * Decoded from the 12 elements at indices 249 to 260 when the class loads.
     */
    public static String TABLENAME = decryptRequestVodString(249, 261, 9793);


    /**
     * Returns a string of end - start chars, where char i is element start + i XOR key. The cast
     * to char keeps only the low 16 bits, so negative keys such as -71 still give valid chars. It
     * requires 0 <= start <= end <= array length: end below start throws
     * NegativeArraySizeException, and end past the array throws ArrayIndexOutOfBoundsException.
     * For example, start 0 and end 14 yield a 14-char string.
     */
    private static String decryptRequestVodString(int start, int end, int key) {
        char[] decodeChars = new char[end - start];
        for (int i = 0; i < end - start; i++)
            decodeChars[i] = (char) (requestVodCipherChars[start + i] ^ key);
        return new String(decodeChars);
    }

    /**
     * Properties of entity Request_Vod.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Holds the Property names and column names below, laid out in pairs of property name then
         * column name. Like the outer array, it must stay declared before the fields that read it.
         */
        private static short[] requestVodPropertiesCipherChars = {1909, 1890, 1910, 1906, 1890, 1908, 1907, 1880, 1902, 1891, 10835, 10853, 10856, 8126, 8105, 8125, 8121, 8105, 8127, 8120, 8083, 8111, 8099, 8098, 8120, 8105, 8098, 8120, 2128, 2119, 2131, 2135, 2119, 2129, 2134, 2141, 2113, 2125, 2124, 2134, 2119, 2124, 2134, 7149, 7162, 7150,  7146, 7162, 7148, 7147, 7104, 7154, 7162, 7148, 7148, 7166, 7160, 7162, 251, 236, 248, 252, 236, 250, 253, 246, 228, 236, 250, 250, 232, 238, 236, 12183, 12160, 12180, 12176, 12160, 12182, 12177, 12218, 12182, 12177, 12164, 12177, 12176, 12182, 2903, 2880, 2900, 2896, 2880, 2902, 2897, 2906, 2902, 2897, 2884, 2897, 2896, 2902, 5679, 5688, 5676, 5672, 5688, 5678, 5673, 5634, 5692, 5689, 5689, 5673, 5684, 5680, 5688, 7559, 7568, 7556, 7552, 7568, 7558, 7553, 7562, 7572, 7569, 7569, 7553, 7580, 7576, 7568, 11825, 11814, 11826, 11830, 11814, 11824, 11831, 11804, 11830, 11827, 11815, 11810, 11831, 11814, 11831, 11818, 11822, 11814, 3332, 3347, 3335, 3331, 3347, 3333, 3330, 3337, 3331, 3334, 3346, 3351, 3330, 3347, 3330, 3359, 3355, 3347};

        /**
         * Uses the same XOR decoding as the outer decoder, but over this nested class's own array,
         * so indices here count from 0 independently of the outer ones.
         */
        private static String decryptRequestVodPropertyString(int start, int end, int key) {
            char[] decodeChars = new char[end - start];
            for (int i = 0; i < end - start; i++)
                decodeChars[i] = (char) (requestVodPropertiesCipherChars[start + i] ^ key);
            return new String(decodeChars);
        }

        /**
         * The arguments follow greenDAO's Property constructor: ordinal, Java type, property name,
         * primary-key flag, column name. Only this property is flagged as primary key, and its
         * ordinal 0 matches bind index 1 and cursor offset + 0.
         */
        public final static Property Request_id = new Property(0, Long.class, decryptRequestVodPropertyString(0, 10, 1799), true, decryptRequestVodPropertyString(10, 13, 10764));
        /**
         * Slices follow one another without gaps or overlap, each starting where the previous one
         * ended, for example 13 to 28 and then 28 to 43.
         */
        public final static Property Request_content = new Property(1, String.class, decryptRequestVodPropertyString(13, 28, 8140), false, decryptRequestVodPropertyString(28, 43, 2050));
        public final static Property Request_message = new Property(2, String.class, decryptRequestVodPropertyString(43, 58, 7071), false, decryptRequestVodPropertyString(58, 73, 169));
        public final static Property Request_status = new Property(3, Long.class, decryptRequestVodPropertyString(73, 87, 12261), false, decryptRequestVodPropertyString(87, 101, 2821));
        public final static Property Request_addtime = new Property(4, Long.class, decryptRequestVodPropertyString(101, 116, 5725), false, decryptRequestVodPropertyString(116, 131, 7637));
        public final static Property Request_updatetime = new Property(5, Long.class, decryptRequestVodPropertyString(131, 149, 11843), false, decryptRequestVodPropertyString(149, 167, 3414));
    }

    public Request_VodDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the owning DaoSession on to AbstractDao together with the config.
     */
    public Request_VodDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false, the optional fragment is the empty string, so the executed
        // SQL is just the two fixed fragments joined.
        String constraint = ifNotExists? decryptRequestVodString(0, 14, -71): "";
        // The statement is assembled as fixed prefix, optional fragment, fixed rest, and run at
        // once through execSQL, so any SQL error surfaces from that call.
        db.execSQL(decryptRequestVodString(14, 27, -5044) + constraint + decryptRequestVodString(27, 214, -3986));
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Follows the same layout as createTable: a fixed head, a middle fragment used only when
        // ifExists is true, and a fixed tail, executed immediately.
        String sql = decryptRequestVodString(214, 225, 14868) + (ifExists ? decryptRequestVodString(225, 235, 7088) : "") + decryptRequestVodString(235, 249, 7862);
        db.execSQL(sql);
    }

    /**
     * Writes the entity into a reused insert or update statement, where parameter n holds the
     * property with ordinal n - 1.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Request_Vod entity) {
        // Clearing first matters because statements are reused. A field that is null now is
        // skipped below, and without this step it would keep the value bound for the previous
        // entity instead of becoming NULL.
        stmt.clearBindings();

        // Each nullable field is bound only when present; a null id leaves slot 1 as the NULL that
        // clearBindings set.
        Long request_id = entity.getRequest_id();
        if (request_id != null) {
            stmt.bindLong(1, request_id);
        }
        // Content is bound with no null check, so the entity must carry non-null content, because
        // Android's bindString rejects a null argument.
        stmt.bindString(2, entity.getRequest_content());

        String request_message = entity.getRequest_message();
        if (request_message != null) {
            stmt.bindString(3, request_message);
        }

        Long request_status = entity.getRequest_status();
        if (request_status != null) {
            stmt.bindLong(4, request_status);
        }

        Long request_addtime = entity.getRequest_addtime();
        if (request_addtime != null) {
            stmt.bindLong(5, request_addtime);
        }

        Long request_updatetime = entity.getRequest_updatetime();
        if (request_updatetime != null) {
            stmt.bindLong(6, request_updatetime);
        }
    }

    /**
     * Repeats the SQLiteStatement overload step for step for greenDAO's statement wrapper. A
     * change to either overload must be made to both to keep the parameter indices in step.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Request_Vod entity) {
        stmt.clearBindings();

        Long request_id = entity.getRequest_id();
        if (request_id != null) {
            stmt.bindLong(1, request_id);
        }
        stmt.bindString(2, entity.getRequest_content());

        String request_message = entity.getRequest_message();
        if (request_message != null) {
            stmt.bindString(3, request_message);
        }

        Long request_status = entity.getRequest_status();
        if (request_status != null) {
            stmt.bindLong(4, request_status);
        }

        Long request_addtime = entity.getRequest_addtime();
        if (request_addtime != null) {
            stmt.bindLong(5, request_addtime);
        }

        Long request_updatetime = entity.getRequest_updatetime();
        if (request_updatetime != null) {
            stmt.bindLong(6, request_updatetime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 holds the key. Checking isNull first turns a NULL key into null rather
        // than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Request_Vod readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus the property ordinal, so the same mapping works when
        // this entity's columns start partway into a wider row. Only content is read without an
        // isNull check.
        Request_Vod entity = new Request_Vod(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // request_id
            cursor.getString(offset + 1), // request_content
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // request_message
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // request_status
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // request_addtime
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // request_updatetime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Request_Vod entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the constructing
        // overload, overwriting every field including the id.
        entity.setRequest_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRequest_content(cursor.getString(offset + 1));
        entity.setRequest_message(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRequest_status(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setRequest_addtime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setRequest_updatetime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /**
     * Runs after an insert with the new row id. If insert returns 42, the entity's request id
     * becomes 42 and 42 is returned as the key, so hasKey is true from then on.
     */
    @Override
    protected final Long updateKeyAfterInsert(Request_Vod entity, long rowId) {
        entity.setRequest_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Request_Vod entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getRequest_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Request_Vod entity) {
        // Unlike getKey, this reads from entity directly and so needs a non-null argument.
        return entity.getRequest_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations for this entity type.
        return true;
    }
    
}
