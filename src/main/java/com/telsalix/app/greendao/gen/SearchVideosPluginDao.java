/*
 * Maps SearchVideosPlugin objects to a four-column SQLite table through greenDAO's AbstractDao,
 * keyed by a Long id. Every SQL fragment, the table name, and the property and column names are
 * decoded from short arrays by XOR with a key chosen per call, once, during class initialization.
 * Properties ordinals 0 to 3 tie statement parameters 1 to 4 to cursor columns offset + 0 to
 * offset + 3. Title and url are always bound and read directly, while id and the script text may
 * be null, and an insert stores the new row id back into the entity.
 */
package com.telsalix.app.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telsalix.app.plugin.bean.SearchVideosPlugin;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SearchVideosPluginDao extends AbstractDao<SearchVideosPlugin, Long> {
    /**
     * Every encoded string of this class sits in this one array, and it must stay declared above
     * TABLENAME so that it is filled before TABLENAME's initializer decodes from it.
     */
    private static short[] searchVideosPluginCipherChars = {-6173, -6164, -6262, -6172, -6171, -6146, -6262, -6161, -6158, -6173, -6151, -6146, -6151, -6262, -1426, -1409, -1432, -1428, -1415, -1432, -1523, -1415, -1428, -1425, -1439, -1432, -1523, -5490, -5377, -5399, -5395, -5378, -5393, -5404, -5389, -5382, -5403, -5400, -5399, -5405, -5377, -5389, -5380, -5408, -5383, -5397, -5403, -5406, -5490, -5492, -5500, -5490, -5389, -5435, -5432, -5490, -5492, -5403, -5406, -5384, -5399, -5397, -5399, -5378, -5492, -5380, -5378, -5403, -5407, -5395, -5378, -5387, -5492, -5401, -5399, -5387, -5492, -5395, -5383, -5384, -5405, -5403, -5406, -5393, -5378, -5399, -5407, -5399, -5406, -5384, -5492, -5504, -5490, -5377, -5399, -5395, -5378, -5393, -5404, -5389, -5384, -5403, -5384, -5408, -5399, -5490, -5492, -5384, -5399, -5388, -5384, -5492, -5406, -5405, -5384, -5492, -5406, -5383, -5408, -5408, -5492, -5504, -5490, -5383, -5378, -5408, -5490, -5492, -5384, -5399, -5388, -5384, -5492, -5406, -5405, -5384, -5492, -5406, -5383, -5408, -5408, -5492, -5504, -5490, -5382, -5403, -5400, -5399, -5405, -5377, -5389, -5402, -5377, -5490, -5492, -5384, -5399, -5388, -5384, -5499, -5481, 1430, 1408, 1437, 1410, 1522, 1414, 1427, 1424, 1438, 1431, 1522, 6160, 6175, 6265, 6172, 6145, 6160, 6154, 6157, 6154, 6265, 2761, 2744, 2734, 2730, 2745, 2728, 2723, 2740, 2749, 2722, 2735, 2734, 2724, 2744, 2740, 2747, 2727, 2750, 2732, 2722, 2725, 2761, 8347, 8333, 8329, 8346, 8331, 8320, 8343, 8350, 8321, 8332, 8333, 8327, 8347, 8343, 8344, 8324, 8349, 8335, 8321, 8326};

    /**
     * Decoded from the 20 elements at indices 204 to 223.
     */
    public static String TABLENAME = decryptSearchVideosPluginString(204, 224, 8392);


    /**
     * Builds end - start chars, each being element start + i XOR key cut to 16 bits. For example,
     * start 0 and end 14 give 14 chars, and negative keys such as -6230 still give valid chars.
     * Bounds must satisfy 0 <= start <= end <= array length.
     */
    private static String decryptSearchVideosPluginString(int start, int end, int key) {
        char[] decodeChars = new char[end - start];
        for (int i = 0; i < end - start; i++)
            decodeChars[i] = (char) (searchVideosPluginCipherChars[start + i] ^ key);
        return new String(decodeChars);
    }

    /**
     * Properties of entity SearchVideosPlugin.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Holds name and column pairs for the four properties, in ordinal order, with no gaps
         * between slices.
         */
        private static short[] searchVideosPluginPropertiesCipherChars = {10844, 10833, 6503, 6481, 6492, 11061, 11043, 11047, 11060, 11045, 11054, 11026, 11055, 11058, 11050, 11043, 7050, 7068, 7064, 7051, 7066, 7057, 7046, 7053, 7056, 7053, 7061, 7068, 10796, 10795, 10805, 12015, 12008, 12022, 5051, 5028, 5033, 5032, 5026, 5054, 4999, 5022, 5063, 5080, 5077, 5076, 5086, 5058, 5070, 5083, 5058};

        private static String decryptSearchVideosPluginPropertyString(int start, int end, int key) {
            char[] decodeChars = new char[end - start];
            for (int i = 0; i < end - start; i++)
                decodeChars[i] = (char) (searchVideosPluginPropertiesCipherChars[start + i] ^ key);
            return new String(decodeChars);
        }

        /**
         * Id is the only primary key, and its ordinal 0 maps to bind index 1 and cursor offset +
         * 0.
         */
        public final static Property Id = new Property(0, Long.class, decryptSearchVideosPluginPropertyString(0, 2, 10805), true, decryptSearchVideosPluginPropertyString(2, 5, 6456));
        /**
         * Here the property name uses 11 elements and the column name 12, so the two strings of a
         * pair need not have the same length.
         */
        public final static Property SearchTitle = new Property(1, String.class, decryptSearchVideosPluginPropertyString(5, 16, 11078), false, decryptSearchVideosPluginPropertyString(16, 28, 7129));
        public final static Property Url = new Property(2, String.class, decryptSearchVideosPluginPropertyString(28, 31, 10841), false, decryptSearchVideosPluginPropertyString(31, 34, 11962));
        /**
         * The last slice ends at 51, the array's full length.
         */
        public final static Property VideosJS = new Property(3, String.class, decryptSearchVideosPluginPropertyString(34, 42, 5069), false, decryptSearchVideosPluginPropertyString(42, 51, 5009));
    }

    public SearchVideosPluginDao(DaoConfig config) {
        super(config);
    }

    public SearchVideosPluginDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false, the optional fragment is empty.
        String constraint = ifNotExists? decryptSearchVideosPluginString(0, 14, -6230): "";
        // The statement is joined as prefix, optional fragment, rest, and executed at once through
        // execSQL.
        db.execSQL(decryptSearchVideosPluginString(14, 27, -1491) + constraint + decryptSearchVideosPluginString(27, 161, -5460));
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Uses the same layout as createTable, with the middle fragment included only when
        // ifExists is true.
        String sql = decryptSearchVideosPluginString(161, 172, 1490) + (ifExists ? decryptSearchVideosPluginString(172, 182, 6233) : "") + decryptSearchVideosPluginString(182, 204, 2795);
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchVideosPlugin entity) {
        // Clearing first keeps a value bound for an earlier entity from leaking into a slot
        // skipped below, such as a null id or a null script.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Title and url are bound with no null check, so both must be non-null, because Android's
        // bindString rejects null.
        stmt.bindString(2, entity.getSearchTitle());
        stmt.bindString(3, entity.getUrl());
 
        String videosJS = entity.getVideosJS();
        if (videosJS != null) {
            stmt.bindString(4, videosJS);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchVideosPlugin entity) {
        // Must mirror the SQLiteStatement overload exactly so that both paths bind the same
        // indices.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getSearchTitle());
        stmt.bindString(3, entity.getUrl());
 
        String videosJS = entity.getVideosJS();
        if (videosJS != null) {
            stmt.bindString(4, videosJS);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checking isNull first keeps a NULL key as null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SearchVideosPlugin readEntity(Cursor cursor, int offset) {
        // Title and url are read without isNull, matching their unconditional binds, while id and
        // the script text stay nullable.
        SearchVideosPlugin entity = new SearchVideosPlugin(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // searchTitle
            cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // videosJS
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SearchVideosPlugin entity, int offset) {
        // Refills the given entity in place with the same offsets as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSearchTitle(cursor.getString(offset + 1));
        entity.setUrl(cursor.getString(offset + 2));
        entity.setVideosJS(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SearchVideosPlugin entity, long rowId) {
        // Writes the inserted row id into the entity, so that hasKey becomes true and later
        // updates target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SearchVideosPlugin entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchVideosPlugin entity) {
        // Calls getId directly, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to run update operations for this entity type.
        return true;
    }
    
}
