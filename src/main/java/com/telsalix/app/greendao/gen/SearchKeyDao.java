/*
 * Maps SearchKey objects to a three-column SQLite table through greenDAO's AbstractDao, keyed by a
 * Long id. The table name, the create and drop statements, and the property and column names are
 * decoded at class load by XOR-ing slices of short arrays with keys chosen per call. Properties
 * ordinals 0 to 2 set the order shared by bind parameters 1 to 3 and by cursor columns offset + 0
 * to offset + 2. Insert writes the new row id back into the entity.
 */
package com.telsalix.app.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telsalix.app.bean.SearchKey;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SearchKeyDao extends AbstractDao<SearchKey, Long> {

    /**
     * Holds every XOR-encoded string of this class in one array. It must stay declared above
     * TABLENAME, because static fields initialize in textual order and the decoder reads this
     * array.
     */
    private static short[] searchKeyCipherChars = {-943, -930, -968, -938, -937, -948, -968, -931, -960, -943, -949, -948, -949, -968, -3306, -3321, -3312, -3308, -3327, -3312, -3211, -3327, -3308, -3305, -3303, -3312, -3211, -4474, -4361, -4383, -4379, -4362, -4377, -4372, -4357, -4369, -4383, -4355, -4474, -4476, -4468, -4474, -4357, -4403, -4416, -4474, -4476, -4371, -4374, -4368, -4383, -4381, -4383, -4362, -4476, -4364, -4362, -4371, -4375, -4379, -4362, -4355, -4476, -4369, -4383, -4355, -4476, -4379, -4367, -4368, -4373, -4371, -4374, -4377, -4362, -4383, -4375, -4383, -4374, -4368, -4476, -4472, -4474, -4369, -4383, -4355, -4474, -4476, -4368, -4383, -4356, -4368, -4476, -4367, -4374, -4371, -4363, -4367, -4383, -4476, -4472, -4474, -4368, -4371, -4375, -4383, -4474, -4476, -4371, -4374, -4368, -4383, -4381, -4383, -4362, -4467, -4449, 2178, 2196, 2185, 2198, 2278, 2194, 2183, 2180, 2186, 2179, 2278, 1946, 1941, 2035, 1942, 1931, 1946, 1920, 1927, 1920, 2035, 7161, 7048, 7070, 7066, 7049, 7064, 7059, 7044, 7056, 7070, 7042, 7161, 12571, 12557, 12553, 12570, 12555, 12544, 12567, 12547, 12557, 12561};

    /**
     * Decoded from the 10 elements at indices 150 to 159.
     */
    public static String TABLENAME = decryptSearchKeyString(150, 160, 12616);


    /**
     * Char i of the result is element start + i XOR key, cut to 16 bits by the cast. For example,
     * start 0 and end 14 give 14 chars. Out-of-range or reversed bounds throw array exceptions.
     */
    private static String decryptSearchKeyString(int start, int end, int key) {
        char[] decodeChars = new char[end - start];
        for (int i = 0; i < end - start; i++)
            decodeChars[i] = (char) (searchKeyCipherChars[start + i] ^ key);
        return new String(decodeChars);
    }

    /**
     * Properties of entity SearchKey.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Holds pairs of property name and column name for the three fields below, with lengths
         * 2+3, 3+3 and 4+4 that add up to the array's 19 elements.
         */
        private static short[] searchKeyPropertiesCipherChars = {6807, 6842, 3218, 3236, 3241, 4670, 4656, 4652, 1784, 1782, 1770, 4490, 4503, 4499, 4507, 5598, 5571, 5575, 5583};

        private static String decryptSearchKeyPropertyString(int start, int end, int key) {
            char[] decodeChars = new char[end - start];
            for (int i = 0; i < end - start; i++)
                decodeChars[i] = (char) (searchKeyPropertiesCipherChars[start + i] ^ key);
            return new String(decodeChars);
        }

        /**
         * Only Id is the primary key. Ordinals 0, 1 and 2 match bind indices 1, 2 and 3.
         */
        public final static Property Id = new Property(0, Long.class, decryptSearchKeyPropertyString(0, 2, 6878), true, decryptSearchKeyPropertyString(2, 5, 3277));
        public final static Property Key = new Property(1, String.class, decryptSearchKeyPropertyString(5, 8, 4693), false, decryptSearchKeyPropertyString(8, 11, 1715));
        public final static Property Time = new Property(2, Long.class, decryptSearchKeyPropertyString(11, 15, 4606), false, decryptSearchKeyPropertyString(15, 19, 5514));
    }

    public SearchKeyDao(DaoConfig config) {
        super(config);
    }

    public SearchKeyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false, the optional fragment is empty and only the two fixed
        // fragments are joined.
        String constraint = ifNotExists ? decryptSearchKeyString(0, 14, -1000) : "";
        // The pieces are joined in the order prefix, optional fragment, rest, and then executed as
        // one statement.
        db.execSQL(decryptSearchKeyString(14, 27, -3243) + constraint + decryptSearchKeyString(27, 117, -4444));
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Uses the same head, optional middle and tail layout as createTable, with the middle used
        // only when ifExists is true.
        String sql = decryptSearchKeyString(117, 128, 2246) + (ifExists ? decryptSearchKeyString(128, 138, 2003) : "") + decryptSearchKeyString(138, 150, 7131);
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchKey entity) {
        // Statements are reused, so clearing first makes any field skipped below NULL instead of
        // the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // All three fields here are nullable and each is bound only when present, so an entity
        // with every field null binds nothing.
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }
    }

    /**
     * Must stay step for step the same as the SQLiteStatement overload so that indices agree.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchKey entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first so that a NULL key column becomes null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchKey readEntity(Cursor cursor, int offset) {
        // Every column is read at offset plus its ordinal, and each one passes an isNull check,
        // matching the nullable binds above.
        SearchKey entity = new SearchKey(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchKey entity, int offset) {
        // Overwrites all three fields of the given entity, the id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchKey entity, long rowId) {
        // Stores the row id from an insert into the entity, so that a later hasKey returns true
        // and updates can find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchKey entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchKey entity) {
        // Needs a non-null entity, since it calls getId directly.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true enables AbstractDao's update operations for this type.
        return true;
    }

}
