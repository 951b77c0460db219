/*
 * Maps AppHost entities to a four-column SQLite table through greenDAO's AbstractDao. bindValues
 * fills statement slots 1 to 4 with id, host, error and host_oid, and the readEntity and readKey
 * methods read cursor columns offset to offset+3 in that same order. The boolean error flag is
 * stored as the integer 1 or 0 and read back as true for any non-zero value. Table name, column
 * names and DDL text are decoded at class load from XOR-masked short arrays, so ordinals in
 * Properties, bind slots and cursor offsets have to change together.
 */
package com.telsalix.app.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telsalix.app.bean.AppHost;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AppHostDao extends AbstractDao<AppHost, Long> {

    private static short[] encoded = {-6421, -6428, -6526, -6420, -6419, -6410, -6526, -6425, -6406, -6421, -6415, -6410, -6415, -6526, -14272, -14255, -14266, -14270, -14249, -14266, -14301, -14249, -14270, -14271, -14257, -14266, -14301, -1419, -1514, -1529, -1529, -1528, -1505, -1512, -1532, -1533, -1419, -1417, -1409, -1419, -1528, -1474, -1485, -1419, -1417, -1506, -1511, -1533, -1518, -1520, -1518, -1531, -1417, -1529, -1531, -1506, -1510, -1514, -1531, -1522, -1417, -1508, -1518, -1522, -1417, -1514, -1534, -1533, -1512, -1506, -1511, -1516, -1531, -1518, -1510, -1518, -1511, -1533, -1417, -1413, -1419, -1505, -1512, -1532, -1533, -1419, -1417, -1533, -1518, -1521, -1533, -1417, -1534, -1511, -1506, -1530, -1534, -1518, -1417, -1413, -1419, -1518, -1531, -1531, -1512, -1531, -1419, -1417, -1506, -1511, -1533, -1518, -1520, -1518, -1531, -1417, -1511, -1512, -1533, -1417, -1511, -1534, -1509, -1509, -1417, -1413, -1419, -1505, -1512, -1532, -1533, -1528, -1512, -1506, -1517, -1419, -1417, -1506, -1511, -1533, -1518, -1520, -1518, -1531, -1417, -1511, -1512, -1533, -1417, -1511, -1534, -1509, -1509, -1417, -1410, -1428, 14528, 14550, 14539, 14548, 14500, 14544, 14533, 14534, 14536, 14529, 14500, 16113, 16126, 16024, 16125, 16096, 16113, 16107, 16108, 16107, 16024, 5105, 5010, 4995, 4995, 5004, 5019, 5020, 4992, 4999, 5105, 11614, 11599, 11599, 11584, 11607, 11600, 11596, 11595,};

    /**
     * Builds a string of length i1 - i from encoded[i] through encoded[i1 - 1], XORing each
     * element with i2; decode(187, 195, 11551) therefore reads eight elements, indices 187 to 194.
     * Bad ranges throw instead of returning a partial string.
     */
    private static String decode(int i, int i1, int i2) {
        char[] chars = new char[i1 - i];
        for(int j = 0; j < i1-i; ++j){
            chars[j] = (char)(encoded[i+j]^i2);
        }
        return new String(chars);
    }

    /**
     * Initialised after encoded because static fields initialise in declaration order; swapping
     * the two declarations would make decode read a null array.
     */
    public static String TABLENAME = decode(187, 195, 11551);

    /**
     * Properties of entity AppHost.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Own array and decoder, independent of the outer class's; the index ranges below apply to
         * this array only.
         */
        private static short[] encoded = {11860, 11897, 465, 487, 490, 2790, 2785, 2813, 2810, 7653, 7650, 7678, 7673, 4675, 4692, 4692, 4681, 4692, 2283, 2300, 2300, 2273, 2300, 1716, 1715, 1711, 1704, 1667, 1715, 1717, 1720, 12094, 12089, 12069, 12066, 12073, 12089, 12095, 12082};

        public final static Property Id = new Property(0, Long.class, decode(0,2,11805), true, decode(2,5,398));
        public final static Property Host = new Property(1, String.class, decode(5,9,2702), false, decode(9,13,7597));
        /**
         * Declared with primitive boolean.class, so the entity value has no null state and is
         * always bound.
         */
        public final static Property Error = new Property(2, boolean.class, decode(13,18,4646), false, decode(18,23,2222));
        /**
         * Primitive int as well, so it is bound unconditionally and read with Cursor.getInt.
         */
        public final static Property Host_oid = new Property(3, int.class, decode(23,31,1756), false, decode(31,39,12150));

        private static String decode(int i, int i1, int i2) {
            char[] chars = new char[i1 - i];
            for(int j = 0; j < i1-i; ++j){
                chars[j] = (char)(encoded[i+j]^i2);
            }
            return new String(chars);
        }
    }


    public AppHostDao(DaoConfig config) {
        super(config);
    }
    
    public AppHostDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The guard fragment is decoded only when ifNotExists is true and is empty otherwise.
        String constraint = ifNotExists? decode(0,14,-6494): "";
        db.execSQL(decode(14,27,-14333) + constraint + decode(27,156,-1449));
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The middle fragment is added only when ifExists is true.
        String sql = decode(156,167,14468) + (ifExists ? decode(167,177,16056) : "") + decode(177,187,5075);
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppHost entity) {
        // Clearing first ensures that slots skipped for a null id or host end up NULL instead of
        // keeping values from an earlier bind on the reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String host = entity.getHost();
        // Unlike the unchecked error and host_oid slots, host may be null; it then stays unbound
        // and is stored as NULL.
        if (host != null) {
            stmt.bindString(2, host);
        }
        // An entity with error true binds 1 into slot 3, and false binds 0.
        stmt.bindLong(3, entity.getError() ? 1L: 0L);
        stmt.bindLong(4, entity.getHost_oid());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppHost entity) {
        // Mirror of the SQLiteStatement overload for greenDAO's Database wrapper; changes must be
        // made to both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(2, host);
        }
        stmt.bindLong(3, entity.getError() ? 1L: 0L);
        stmt.bindLong(4, entity.getHost_oid());
    }

    @Override
    protected final Long updateKeyAfterInsert(AppHost entity, long rowId) {
        // Stores the row id SQLite assigned, so the entity now has a key and later updates target
        // the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AppHost entity) {
        // Returns null for a null entity; hasKey, by contrast, requires a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppHost entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public AppHost readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal; a stored error value of 2 would also
        // read as true, because only zero maps to false.
        AppHost entity = new AppHost( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // host
            cursor.getShort(offset + 2) != 0, // error
            cursor.getInt(offset + 3) // host_oid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AppHost entity, int offset) {
        // Refreshes an existing entity in place with the same conversions as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHost(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setError(cursor.getShort(offset + 2) != 0);
        entity.setHost_oid(cursor.getInt(offset + 3));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id column yields null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
}
