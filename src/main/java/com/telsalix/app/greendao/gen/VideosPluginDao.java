/*
 * Maps VideosPlugin objects to and from one database table through greenDAO's AbstractDao, keyed
 * by a Long id. It also stores a vpId link, a title, a required url, a list of filters held as one
 * text column via StringConverter, and a text field. Names and SQL are XOR-decoded from short
 * arrays at class load. AbstractDao drives bindValues, readKey, readEntity and
 * updateKeyAfterInsert. _queryPlugin_VideosPlugins builds one cached parameterized query on first
 * use and reuses it to list rows by vpId.
 */
package com.telsalix.app.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telsalix.app.plugin.bean.StringConverter;
import com.telsalix.app.plugin.bean.VideosPlugin;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for the VideosPlugin entity.
 */
public class VideosPluginDao extends AbstractDao<VideosPlugin, Long> {

    /**
     * The outer SQL fragments, the ordering clause and the table name all come from this array.
     * The slices are contiguous: 0–14, 14–27, 27–176, 176–187, 187–197, 197–212, 212–223 and
     * 223–236. Changing one length shifts all later indices.
     */
    private static short[] encodedChars = {-6860, -6853, -6819, -6861, -6862, -6871, -6819, -6856, -6875, -6860, -6866, -6871,
            -6866, -6819, -6815, -6800, -6809, -6813, -6794, -6809, -6910, -6794, -6813, -6816, -6802, -6809, -6910,
            -8171, -8095, -8066, -8077, -8078, -8072, -8092, -8088, -8089, -8069, -8094, -8080, -8066, -8071, -8171,
            -8169, -8161, -8171, -8088, -8098, -8109, -8171, -8169, -8066, -8071, -8093, -8078, -8080, -8078, -8091,
            -8169, -8089, -8091, -8066, -8070, -8074, -8091, -8082, -8169, -8068, -8078, -8082, -8169, -8074, -8094,
            -8093, -8072, -8066, -8071, -8076, -8091, -8078, -8070, -8078, -8071, -8093, -8169, -8165, -8171, -8095,
            -8089, -8088, -8066, -8077, -8171, -8169, -8066, -8071, -8093, -8078, -8080, -8078, -8091, -8165, -8171,
            -8093, -8082, -8089, -8078, -8088, -8093, -8066, -8093, -8069, -8078, -8171, -8169, -8093, -8078, -8081,
            -8093, -8165, -8171, -8094, -8091, -8069, -8171, -8169, -8093, -8078, -8081, -8093, -8169, -8071, -8072,
            -8093, -8169, -8071, -8094, -8069, -8069, -8169, -8165, -8171, -8079, -8066, -8069, -8093, -8078, -8091,
            -8092, -8088, -8067, -8092, -8171, -8169, -8093, -8078, -8081, -8093, -8165, -8171, -8095, -8066, -8077,
            -8078, -8072, -8092, -8088, -8067, -8092, -8171, -8169, -8093, -8078, -8081, -8093, -8162, -8180, 6807,
            6785, 6812, 6787, 6899, 6791, 6802, 6801, 6815, 6806, 6899, 15285, 15290, 15324, 15289, 15268, 15285, 15279,
            15272, 15279, 15324, 1834, 1886, 1857, 1868, 1869, 1863, 1883, 1879, 1880, 1860, 1885, 1871, 1857, 1862,
            1834, -720, -694, -701, -709, -755, -768, -701, -700, -731, -713, -729, 2154, 2165, 2168, 2169, 2163, 2159,
            2147, 2156, 2160, 2153, 2171, 2165, 2162};

    /**
     * Properties of entity VideosPlugin.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This array is separate from the outer one and is read only by the nested decodeString.
         * It must stay declared before the Property fields so it is initialized when they are
         * built.
         */
        private static short[] encodedChars = {1481, 1476, 12075, 12061, 12048, 10784, 10790, 10783, 10802, 3009, 3015, 3016, 3038,
                3027, 4297, 4292, 4301, 4312, 4329, 4308, 4297, 4305, 4312, 1277, 1264, 1273, 1260, 1270, 1277, 1248,
                1277, 1253, 1260, 11509, 11506, 11500, 6713, 6718, 6688, 3660, 3651, 3654, 3678, 3663, 3672, 3673, 3680,
                3705, 1484, 1475, 1478, 1502, 1487, 1496, 1497, 1493, 1472, 1497, 10383, 10384, 10397, 10396, 10390,
                10378, 10419, 10410, 5417, 5430, 5435, 5434, 5424, 5420, 5408, 5429, 5420};

        public static final Property Id = new Property(0, Long.class, decodeString(0, 2, 1440), true, decodeString(2, 5, 12148));
        /**
         * VpId has ordinal 1, so it binds at index 2 and reads at offset + 1. It is also the
         * property the cached query filters on.
         */
        public static final Property VpId = new Property(1, Long.class, decodeString(5, 9, 10838), false, decodeString(9, 14, 2967));
        public static final Property TypeTitle = new Property(2, String.class, decodeString(14, 23, 4285), false, decodeString(23, 33, 1193));
        /**
         * Url is the one column that bindValues binds without a null check.
         */
        public static final Property Url = new Property(3, String.class, decodeString(33, 36, 11392), false, decodeString(36, 39, 6764));
        /**
         * FiltersJS is declared as a String column even though the entity holds a List<String>.
         * The filtersJSConverter bridges the two in both directions.
         */
        public static final Property FiltersJS = new Property(4, String.class, decodeString(39, 48, 3626), false, decodeString(48, 58, 1418));
        public static final Property VideosJS = new Property(5, String.class, decodeString(58, 66, 10489), false, decodeString(66, 75, 5503));

        /**
         * Slices [start, end) of this nested array and XORs each element with key. For example,
         * (5, 9, 10838) gives a 4-char string.
         */
        private static String decodeString(int start, int end, int key) {
            char[] chars = new char[end-start];
            for (int c = 0; c < end-start; c++){
                chars[c] = (char) (encodedChars[start+c] ^ key);
            }
            return new String(chars);
        }
    }

    /**
     * This must stay below the outer encodedChars declaration, because static initializers run top
     * to bottom.
     */
    public static String TABLENAME = decodeString(223, 236, 2108);

    /**
     * The cast to char keeps the low 16 bits of the XOR, so negative keys like −668 work.
     */
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end-start];
        for (int c = 0; c < end-start; c++){
            chars[c] = (char) (encodedChars[start+c] ^ key);
        }
        return new String(chars);
    }

    /**
     * One converter instance per DAO is shared by both bindValues overloads and both readEntity
     * methods. It is called only for non-null values.
     */
    private final StringConverter filtersJSConverter = new StringConverter();

    public VideosPluginDao(DaoConfig config) {
        super(config);
    }

    public VideosPluginDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false, the clause is empty, so creating an existing table fails.
        String constraint = ifNotExists? decodeString(0, 14, -6787): "";
        // Prefix, optional clause and column definitions must be joined in this order.
        db.execSQL(decodeString(14, 27, -6878) + constraint + decodeString(27, 176, -8137));
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Prefix, optional existence clause and table part are joined the same way as in
        // createTable.
        String sql = decodeString(176, 187, 6867) + (ifExists ? decodeString(187, 197, 15356) : "") + decodeString(197, 212, 1800);
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideosPlugin entity) {
        // Clearing first stops a skipped null field from keeping the previous entity's bound
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long vpId = entity.getVpId();
        if (vpId != null) {
            stmt.bindLong(2, vpId);
        }
 
        String typeTitle = entity.getTypeTitle();
        if (typeTitle != null) {
            stmt.bindString(3, typeTitle);
        }
        // Android's bindString throws IllegalArgumentException on null, so every entity must have
        // its url set before it is inserted or updated.
        stmt.bindString(4, entity.getUrl());
 
        // The list is turned into a single string by the converter. A null list stays NULL, which
        // readEntity turns back into null.
        List<String> filtersJS = entity.getFiltersJS();
        if (filtersJS != null) {
            stmt.bindString(5, filtersJSConverter.convertToDatabaseValue(filtersJS));
        }
 
        String videosJS = entity.getVideosJS();
        if (videosJS != null) {
            stmt.bindString(6, videosJS);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideosPlugin entity) {
        // This mirrors the DatabaseStatement overload index for index, including the unchecked url
        // bind. Both overloads must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long vpId = entity.getVpId();
        if (vpId != null) {
            stmt.bindLong(2, vpId);
        }
 
        String typeTitle = entity.getTypeTitle();
        if (typeTitle != null) {
            stmt.bindString(3, typeTitle);
        }
        stmt.bindString(4, entity.getUrl());
 
        List<String> filtersJS = entity.getFiltersJS();
        if (filtersJS != null) {
            stmt.bindString(5, filtersJSConverter.convertToDatabaseValue(filtersJS));
        }
 
        String videosJS = entity.getVideosJS();
        if (videosJS != null) {
            stmt.bindString(6, videosJS);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns. A NULL column gives null rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public VideosPlugin readEntity(Cursor cursor, int offset) {
        // Columns are positional from offset: id, vpId, typeTitle, url, filtersJS, videosJS. For
        // example, with offset 2, the filters are read from column 6. Only filtersJS goes through
        // the converter, and only when the column is not NULL.
        VideosPlugin entity = new VideosPlugin( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // vpId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // typeTitle
            cursor.getString(offset + 3), // url
            cursor.isNull(offset + 4) ? null : filtersJSConverter.convertToEntityProperty(cursor.getString(offset + 4)), // filtersJS
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // videosJS
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VideosPlugin entity, int offset) {
        // This refreshes an existing object in place with the same positions and conversions as
        // the constructor path, so the two must stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVpId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTypeTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.getString(offset + 3));
        entity.setFiltersJS(cursor.isNull(offset + 4) ? null : filtersJSConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setVideosJS(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VideosPlugin entity, long rowId) {
        // This stores the row id from the insert in the entity, so later updates and deletes
        // target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VideosPlugin entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(VideosPlugin entity) {
        // The entity is dereferenced directly here, so it must not be null.
        return entity.getId() != null;
    }

    /** Internal query returning the VideosPlugin rows whose vpId matches the given value. */
    public List<VideosPlugin> _queryPlugin_VideosPlugins(Long vpId) {
        // Locking on the DAO makes concurrent first calls build the shared query only once.
        synchronized (this) {
            if (plugin_VideosPluginsQuery == null) {
                QueryBuilder<VideosPlugin> queryBuilder = queryBuilder();
                // The null here is only a placeholder for parameter 0, which setParameter replaces
                // on every call.
                queryBuilder.where(Properties.VpId.eq(null));
                // Results are ordered by a decoded raw ORDER BY fragment taken from slice 212–223.
                queryBuilder.orderRaw(decodeString(212, 223, -668));
                plugin_VideosPluginsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a per-thread copy of the query, so setting the parameter here
        // does not race with other threads using the shared query.
        Query<VideosPlugin> query = plugin_VideosPluginsQuery.forCurrentThread();
        query.setParameter(0, vpId);
        return query.list();
    }

    /**
     * This is created lazily by _queryPlugin_VideosPlugins and only read or assigned there, under
     * the DAO's lock.
     */
    private Query<VideosPlugin> plugin_VideosPluginsQuery;

}
