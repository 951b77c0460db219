/*
 * Maps Vod entities to rows of a twelve-column SQLite table for greenDAO and back. The table name
 * and the create and drop SQL are built from XOR-keyed slices of a short array when the class
 * loads. Properties gives each column an ordinal: that ordinal is the cursor offset in readEntity,
 * and ordinal plus one is the parameter index in both bindValues methods. Writing goes through
 * bindValues; after an insert, updateKeyAfterInsert stores the new row id in the entity. Reading
 * goes through readEntity or readKey. The column order here and in the create SQL must stay in
 * step.
 */
package com.telsalix.app.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telsalix.app.bean.Vod;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Long, which matches the entity's id getter and setter and the row id stored
 * after an insert.
 */
public class VodDao extends AbstractDao<Vod, Long> {

    /**
     * The shared source for TABLENAME and the SQL text; each caller picks a slice by start and end
     * index and passes its own key.
     */
    private static short[] encodedChars = { -3044, -3053, -2955, -3045, -3046, -3071, -2955, -3056, -3059, -3044, -3066, -3071, -3066, -2955, -4459, -4476, -4461, -4457, -4478, -4461, -4362, -4478, -4457, -4460, -4454, -4461, -4362, -4540, -4560, -4567, -4574, -4540, -4538, -4530, -4540, -4551, -4593, -4606, -4540, -4538, -4561, -4568, -4558, -4573, -4575, -4573, -4556, -4538, -4554, -4556, -4561, -4565, -4569, -4556, -4545, -4538, -4563, -4573, -4545, -4538, -4569, -4557, -4558, -4567, -4561, -4568, -4571, -4556, -4573, -4565, -4573, -4568, -4558, -4538, -4534, -4540, -4557, -4556, -4566, -4540, -4538, -4558, -4573, -4546, -4558, -4538, -4568, -4567, -4558, -4538, -4568, -4557, -4566, -4566, -4538, -4557, -4568, -4561, -4553, -4557, -4573, -4538, -4534, -4540, -4562, -4567, -4555, -4558, -4540, -4538, -4558, -4573, -4546, -4558, -4534, -4540, -4558, -4561, -4558, -4566, -4573, -4540, -4538, -4558, -4573, -4546, -4558, -4534, -4540, -4556, -4573, -4565, -4569, -4556, -4563, -4555, -4540, -4538, -4558, -4573, -4546, -4558, -4534, -4540, -4561, -4565, -4575, -4551, -4557, -4556, -4566, -4540, -4538, -4558, -4573, -4546, -4558, -4534, -4540, -4565, -4569, -4546, -4551, -4561, -4565, -4575, -4551, -4557, -4556, -4566, -4540, -4538, -4558, -4573, -4546, -4558, -4534, -4540, -4560, -4561, -4573, -4559, -4561, -4568, -4575, -4551, -4558, -4561, -4565, -4573, -4555, -4540, -4538, -4558, -4573, -4546, -4558, -4534, -4540, -4571, -4567, -4568, -4558, -4573, -4568, -4558, -4540, -4538, -4558, -4573, -4546, -4558, -4534, -4540, -4555, -4571, -4567, -4556, -4573, -4540, -4538, -4558, -4573, -4546, -4558, -4534, -4540, -4561, -4555, -4551, -4571, -4567, -4566, -4566, -4573, -4571, -4558, -4561, -4567, -4568, -4540, -4538, -4561, -4568, -4558, -4573, -4575, -4573, -4556, -4538, -4568, -4567, -4558, -4538, -4568, -4557, -4566, -4566, -4538, -4534, -4540, -4555, -4569, -4560, -4573, -4551, -4571, -4567, -4566, -4566, -4573, -4571, -4558, -4561, -4567, -4568, -4551, -4558, -4561, -4565, -4573, -4540, -4538, -4561, -4568, -4558, -4573, -4575, -4573, -4556, -4529, -4515, 1813, 1795, 1822, 1793, 1905, 1797, 1808, 1811, 1821, 1812, 1905, 16035, 16044, 16074, 16047, 16050, 16035, 16057, 16062, 16057, 16074, 4592, 4484, 4509, 4502, 4592, 12742, 12767, 12756 };
    /**
     * Set once when the class loads. It takes the three entries at indices 318 to 320, each XOR-ed
     * with 12688.
     */
    public static String TABLENAME = decodeString(318, 321, 12688);

    /**
     * Returns endIndex - startIndex chars, each from the array entry at the same position XOR-ed
     * with code and cut to 16 bits. For example (292, 303, 1873) gives 11 chars. The range must
     * lie inside encodedChars, or the array access throws.
     */
    private static String decodeString(int startIndex, int endIndex, int code) {
        char[] res = new char[endIndex-startIndex];
        for (int i = 0; i < endIndex-startIndex; i++) {
            res[i] = (char) (encodedChars[startIndex + i] ^ code);
        }
        return new String(res);
    }

    public static class Properties {
        /**
         * A separate source for property names and column names, so that the table's text and this
         * class's text do not overlap.
         */
        private static short[] encodedPropertyChars = { 2187, 2214, 5928, 5918, 5907, 7460, 7459, 7485, 6945, 6950, 6968, 3685, 3682, 3710, 3705, 1289, 1294, 1298, 1301, 7020, 7025, 7020, 7028, 7037, 3593, 3604, 3593, 3601, 3608, 1373, 1354, 1346, 1358, 1373, 1348, 1372, 2370, 2389, 2397, 2385, 2370, 2395, 2371, 5980, 5976, 5970, 5984, 5959, 5977, 11749, 11745, 11755, 11763, 11769, 11774, 11744, 761, 757, 748, 733, 761, 755, 705, 742, 760, 7758, 7746, 7771, 7772, 7754, 7758, 7748, 7772, 7766, 7761, 7759, 11667, 11660, 11648, 11666, 11660, 11659, 11650, 11706, 11665, 11660, 11656, 11648, 11670, 656, 655, 643, 657, 655, 648, 641, 665, 658, 655, 651, 643, 661, 2077, 2065, 2064, 2058, 2075, 2064, 2058, 5130, 5126, 5127, 5149, 5132, 5127, 5149, 479, 463, 451, 478, 457, 1165, 1181, 1169, 1164, 1179, 4185, 4163, 4211, 4191, 4188, 4188, 4181, 4179, 4164, 4185, 4191, 4190, 5537, 5563, 5559, 5547, 5543, 5540, 5540, 5549, 5547, 5564, 5537, 5543, 5542, 1777, 1763, 1780, 1767, 1729, 1773, 1774, 1774, 1767, 1761, 1782, 1771, 1773, 1772, 1750, 1771, 1775, 1767, 2747, 2729, 2750, 2733, 2743, 2731, 2727, 2724, 2724, 2733, 2731, 2748, 2721, 2727, 2726, 2743, 2748, 2721, 2725, 2733 };

        /**
         * Works like decodeString, but reads encodedPropertyChars.
         */
        private static String decodePropertyString(int startIndex, int endIndex, int code) {
            char[] res = new char[endIndex-startIndex];
            for (int i = 0; i < endIndex-startIndex; i++) {
                res[i] = (char) (encodedPropertyChars[startIndex + i] ^ code);
            }
            return new String(res);
        }

        /**
         * Each Property gets its ordinal, its Java type, a property name, a primary-key flag and a
         * column name. Only Id is flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, decodePropertyString(0, 2, 2242), true, decodePropertyString(2, 5, 6007));
        public final static Property Url = new Property(1, String.class, decodePropertyString(5, 8, 7505), false, decodePropertyString(8, 11, 7028));
        public final static Property Host = new Property(2, String.class, decodePropertyString(11, 15, 3597), false, decodePropertyString(15, 19, 1345));
        public final static Property Title = new Property(3, String.class, decodePropertyString(19, 24, 6936), false, decodePropertyString(24, 29, 3677));
        public final static Property Remarks = new Property(4, String.class, decodePropertyString(29, 36, 1327), false, decodePropertyString(36, 43, 2320));
        public final static Property ImgUrl = new Property(5, String.class, decodePropertyString(43, 49, 5941), false, decodePropertyString(49, 56, 11692));
        public final static Property MaxImgUrl = new Property(6, String.class, decodePropertyString(56, 65, 660), false, decodePropertyString(65, 76, 7683));
        public final static Property Viewing_times = new Property(7, String.class, decodePropertyString(76, 89, 11749), false, decodePropertyString(89, 102, 710));
        public final static Property Content = new Property(8, String.class, decodePropertyString(102, 109, 2174), false, decodePropertyString(109, 116, 5193));
        public final static Property Score = new Property(9, String.class, decodePropertyString(116, 121, 428), false, decodePropertyString(121, 126, 1246));
        /**
         * Uses the primitive boolean, so the entity always has a value here. It is stored as 1 or
         * 0 and read back as a short.
         */
        public final static Property IsCollection = new Property(10, boolean.class, decodePropertyString(126, 138, 4144), false, decodePropertyString(138, 151, 5608));
        /**
         * Uses the boxed Long, so a missing time can be null. bindValues leaves its parameter
         * unbound, and readEntity maps a SQL NULL back to null.
         */
        public final static Property SaveCollectionTime = new Property(11, Long.class, decodePropertyString(151, 169, 1666), false, decodePropertyString(169, 189, 2792));
    }


    public VodDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also takes the DaoSession that this DAO belongs to.
     */
    public VodDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the first 14 entries are placed between the statement head and
        // the column list; otherwise nothing is placed there.
        String constraint = ifNotExists? decodeString(0, 14, -2987): "";
        // The statement is built from three slices: entries 14 to 26, the optional clause, then
        // entries 27 to 291.
        db.execSQL(decodeString(14, 27, -4394) + constraint + decodeString(27, 292, -4506));
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Joins entries 292 to 302, then the optional entries 303 to 312 when ifExists is true,
        // then entries 313 to 317, and runs the result as one statement.
        String sql = decodeString(292, 303, 1873) + (ifExists ? decodeString(303, 313, 16106) : "") + decodeString(313, 318, 4562);
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Vod entity) {
        // Statements may be reused between entities. Without clearing, a null field here would
        // keep the previous entity's value. After clearing, a skipped parameter binds as SQL NULL.
        stmt.clearBindings();
 
        // When id is null its parameter stays unbound, so the row gets no explicit id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Unlike the other text fields, url is bound with no null check.
        stmt.bindString(2, entity.getUrl());
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(3, host);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(5, remarks);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(6, imgUrl);
        }
 
        String maxImgUrl = entity.getMaxImgUrl();
        if (maxImgUrl != null) {
            stmt.bindString(7, maxImgUrl);
        }
 
        String viewing_times = entity.getViewing_times();
        if (viewing_times != null) {
            stmt.bindString(8, viewing_times);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(10, score);
        }
        // A true value is stored as 1 and false as 0; readEntity treats any nonzero value as true.
        stmt.bindLong(11, entity.getIsCollection() ? 1L: 0L);
 
        Long saveCollectionTime = entity.getSaveCollectionTime();
        if (saveCollectionTime != null) {
            stmt.bindLong(12, saveCollectionTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Vod entity) {
        // Does the same work as the DatabaseStatement overload, but for Android's own
        // SQLiteStatement. A change to either one must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter indexes are the Properties ordinals plus one. Url has ordinal 1, so it binds
        // at 2.
        stmt.bindString(2, entity.getUrl());
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(3, host);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(5, remarks);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(6, imgUrl);
        }
 
        String maxImgUrl = entity.getMaxImgUrl();
        if (maxImgUrl != null) {
            stmt.bindString(7, maxImgUrl);
        }
 
        String viewing_times = entity.getViewing_times();
        if (viewing_times != null) {
            stmt.bindString(8, viewing_times);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(10, score);
        }
        // Parameter 11 matches IsCollection, whose ordinal is 10.
        stmt.bindLong(11, entity.getIsCollection() ? 1L: 0L);
 
        Long saveCollectionTime = entity.getSaveCollectionTime();
        if (saveCollectionTime != null) {
            stmt.bindLong(12, saveCollectionTime);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(Vod entity, long rowId) {
        // Writes the row id from the insert back into the entity. The same value is returned as
        // the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Vod entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Vod entity) {
        // Unlike getKey, this dereferences entity at once, so entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class change existing Vod objects in place, for example
        // through readEntity(cursor, entity, offset).
        return true;
    }
    
    @Override
    public Vod readEntity(Cursor cursor, int offset) {
        // Column i of this entity is read at offset + i. With offset 0 it reads columns 0 to 11;
        // with offset 5 it reads 5 to 16. Arguments are passed in the constructor's order, which
        // follows the Properties order.
        Vod entity = new Vod( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // host
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // remarks
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imgUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // maxImgUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // viewing_times
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // content
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // score
            cursor.getShort(offset + 10) != 0, // isCollection
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // saveCollectionTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Vod entity, int offset) {
        // Fills an existing entity in place, using the same offsets and null rules as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Like the insert side, url is read with no isNull check.
        entity.setUrl(cursor.getString(offset + 1));
        entity.setHost(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemarks(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImgUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMaxImgUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setViewing_times(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setScore(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Reads the stored 1 or 0 as a short; a NULL in this column would come back through
        // getShort, whatever value it gives.
        entity.setIsCollection(cursor.getShort(offset + 10) != 0);
        // A NULL column sets the time to null instead of 0.
        entity.setSaveCollectionTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at offset, giving null for NULL, so the key is known without
        // building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
}
