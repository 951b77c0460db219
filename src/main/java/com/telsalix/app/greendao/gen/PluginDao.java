/*
 * Maps Plugin entities to rows of one table through greenDAO's AbstractDao, keyed by a Long id.
 * The bindValues overloads write an entity's nine fields into statement positions 1 to 9, and the
 * readEntity methods read them back from cursor columns offset+0 to offset+8 in the same order.
 * The deep-load path builds a select list holding this DAO's columns followed by those of three
 * related DAOs taken from the DaoSession, and loadCurrentDeep walks a row in that same order.
 * Every SQL fragment and property name is produced at run time by decodeString from a short array.
 */
package com.telsalix.app.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telsalix.app.plugin.bean.Plugin;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.identityscope.IdentityScope;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/** 
 * DAO for table {@link Plugin}.
*/
public class PluginDao extends AbstractDao<Plugin, Long> {

    /**
     * Holds the source for every decodeString call of the outer class. Each call selects the
     * half-open slice from start to endIndex and applies its own key, so the slices used by the
     * methods below must stay within this array's length.
     */
    private static short[] encodedChars = { -7439, -7426, -7528, -7434, -7433, -7444, -7528, -7427, -7456, -7439, -7445, -7444, -7445, -7528, -12844, -12859, -12846, -12842, -12861, -12846, -12873, -12861, -12842, -12843, -12837, -12846, -12873, -13891, -13873, -13869, -13878, -13864, -13866, -13871, -13891, -13889, -13897, -13891, -13888, -13834, -13829, -13891, -13889, -13866, -13871, -13877, -13862, -13864, -13862, -13875, -13889, -13873, -13875, -13866, -13870, -13858, -13875, -13882, -13889, -13868, -13862, -13882, -13889, -13858, -13878, -13877, -13872, -13866, -13871, -13860, -13875, -13862, -13870, -13862, -13871, -13877, -13889, -13901, -13891, -13877, -13866, -13877, -13869, -13862, -13891, -13889, -13877, -13862, -13881, -13877, -13889, -13871, -13872, -13877, -13889, -13871, -13878, -13869, -13869, -13889, -13901, -13891, -13865, -13872, -13876, -13877, -13891, -13889, -13877, -13862, -13881, -13877, -13889, -13871, -13872, -13877, -13889, -13871, -13878, -13869, -13869, -13889, -13878, -13871, -13866, -13874, -13878, -13862, -13889, -13901, -13891, -13866, -13870, -13864, -13888, -13878, -13875, -13869, -13891, -13889, -13877, -13862, -13881, -13877, -13901, -13891, -13879, -13862, -13875, -13876, -13866, -13872, -13871, -13888, -13860, -13872, -13861, -13862, -13891, -13889, -13866, -13871, -13877, -13862, -13864, -13862, -13875, -13889, -13871, -13872, -13877, -13889, -13871, -13878, -13869, -13869, -13889, -13901, -13891, -13866, -13876, -13888, -13865, -13872, -13870, -13862, -13891, -13889, -13866, -13871, -13877, -13862, -13864, -13862, -13875, -13889, -13871, -13872, -13877, -13889, -13871, -13878, -13869, -13869, -13889, -13901, -13891, -13876, -13862, -13858, -13875, -13860, -13865, -13888, -13879, -13866, -13861, -13862, -13872, -13876, -13888, -13873, -13869, -13878, -13864, -13866, -13871, -13888, -13866, -13861, -13891, -13889, -13866, -13871, -13877, -13862, -13864, -13862, -13875, -13901, -13891, -13879, -13866, -13861, -13862, -13872, -13888, -13866, -13871, -13863, -13872, -13888, -13873, -13869, -13878, -13864, -13866, -13871, -13888, -13866, -13861, -13891, -13889, -13866, -13871, -13877, -13862, -13864, -13862, -13875, -13901, -13891, -13879, -13866, -13861, -13862, -13872, -13888, -13865, -13872, -13870, -13862, -13888, -13873, -13869, -13878, -13864, -13866, -13871, -13888, -13866, -13861, -13891, -13889, -13866, -13871, -13877, -13862, -13864, -13862, -13875, -13898, -13916, 7645, 7627, 7638, 7625, 7609, 7629, 7640, 7643, 7637, 7644, 7609, 8152, 8151, 8113, 8148, 8137, 8152, 8130, 8133, 8130, 8113, 15493, 15607, 15595, 15602, 15584, 15598, 15593, 15493, 30161, 30151, 30158, 30151, 30145, 30166, 30114, 27048, 30926, 30890, 23115, 23086, 31881, 31983, 24392, 24366, 24378, 24359, 24357, 24392, 24376, 24356, 24381, 24367, 24353, 24358, 24392, 24380, 31737, 31637, 31644, 31647, 31629, 31737, 31635, 31638, 31632, 31639, 31737, 31626, 31644, 31640, 31627, 31642, 31633, 31622, 31631, 31632, 31645, 31644, 31638, 31626, 31622, 31625, 31637, 31628, 31646, 31632, 31639, 31737, 31629, 31721, 31737, 31638, 31639, 31737, 31629, 31735, 31739, 31626, 31644, 31640, 31627, 31642, 31633, 31622, 31631, 31632, 31645, 31644, 31638, 31626, 31622, 31625, 31637, 31628, 31646, 31632, 31639, 31622, 31632, 31645, 31739, 31716, 31629, 31721, 31735, 31739, 31622, 31664, 31677, 31739, 28522, 28422, 28431, 28428, 28446, 28522, 28416, 28421, 28419, 28420, 28522, 28444, 28419, 28430, 28431, 28421, 28437, 28419, 28420, 28428, 28421, 28437, 28442, 28422, 28447, 28429, 28419, 28420, 28522, 28446, 28539, 28522, 28421, 28420, 28522, 28446, 28516, 28520, 28444, 28419, 28430, 28431, 28421, 28437, 28419, 28420, 28428, 28421, 28437, 28442, 28422, 28447, 28429, 28419, 28420, 28437, 28419, 28430, 28520, 28535, 28446, 28539, 28516, 28520, 28437, 28451, 28462, 28520, 28825, 28917, 28924, 28927, 28909, 28825, 28915, 28918, 28912, 28919, 28825, 28911, 28912, 28925, 28924, 28918, 28902, 28913, 28918, 28916, 28924, 28902, 28905, 28917, 28908, 28926, 28912, 28919, 28825, 28909, 28811, 28825, 28918, 28919, 28825, 28909, 28823, 28827, 28911, 28912, 28925, 28924, 28918, 28902, 28913, 28918, 28916, 28924, 28902, 28905, 28917, 28908, 28926, 28912, 28919, 28902, 28912, 28925, 28827, 28804, 28909, 28811, 28823, 28827, 28902, 28880, 28893, 28827, 20817, 20814, 20803, 20820, 20803, 20774, 23538, 28817, 28844, 28836, 28849, 28855, 28832, 28849, 28848, 28916, 28833, 28858, 28861, 28837, 28833, 28849, 28916, 28838, 28849, 28839, 28833, 28856, 28832, 28920, 28916, 28854, 28833, 28832, 28916, 28855, 28859, 28833, 28858, 28832, 28916, 28835, 28853, 28839, 28916, 11706, 11686, 11711, 11693, 11683, 11684 };
    /**
     * Built once during class initialization from the six entries 615 to 620 with key 11754. This
     * works only because encodedChars is declared above it, since static initializers run in
     * textual order.
     */
    public static String TABLENAME = decodeString(615, 621, 11754);
    /**
     * Builds a string of endIndex minus start chars by XOR-ing each selected entry with xorCode.
     * For example, the call with 339 and 340 yields a single char. It needs 0 <= start <= endIndex
     * <= encodedChars.length. Otherwise array creation or indexing throws.
     */
    private static String decodeString(int start, int endIndex, int xorCode) {
        char[] result = new char[endIndex - start];
        for (int i = 0; i < endIndex - start; i++) {
            // The short is sign-extended to int before the XOR, and the char cast keeps only the
            // low 16 bits, so negative entries and negative keys such as -7496 still give one
            // valid char each.
            result[i] = (char)(encodedChars[start + i] ^ xorCode);
        }
        return new String(result);
    }


    /**
     * Column metadata for the nine mapped fields. Each ordinal, from 0 to 8, equals the cursor
     * offset used by readEntity and is one less than the bind position used by bindValues. Both
     * the Java property name and the column name of each Property come from decodeString.
     */
    public static class Properties {
        /**
         * A separate array from the outer one. Inside this nested class, decodeString and
         * encodedChars refer to these members, which shadow the outer ones.
         */
        private static short[] encodedChars = { 1734, 1739, 10773, 10787, 10798, 7802, 7783, 7802, 7778, 7787, 1515, 1526, 1515, 1523, 1530, 2985, 2990, 2994, 2997, 11936, 11943, 11963, 11964, 11998, 11994, 11984, 12002, 11973, 11995, 6618, 6622, 6612, 6604, 6598, 6593, 6623, 11828, 11815, 11824, 11825, 11819, 11821, 11820, 11777, 11821, 11814, 11815, 3751, 3764, 3747, 3746, 3768, 3774, 3775, 3758, 3762, 3774, 3765, 3764, 11185, 11179, 11152, 11191, 11189, 11197, 185, 163, 175, 184, 191, 189, 181, 7891, 7877, 7873, 7890, 7875, 7880, 7926, 7881, 7876, 7877, 7887, 7891, 7920, 7884, 7893, 7879, 7881, 7886, 7913, 7876, 133, 147, 151, 132, 149, 158, 137, 128, 159, 146, 147, 153, 133, 137, 134, 154, 131, 145, 159, 152, 137, 159, 146, 6500, 6523, 6518, 6519, 6525, 6491, 6524, 6516, 6525, 6466, 6526, 6503, 6517, 6523, 6524, 6491, 6518, 4292, 4315, 4310, 4311, 4317, 4301, 4315, 4316, 4308, 4317, 4301, 4290, 4318, 4295, 4309, 4315, 4316, 4301, 4315, 4310, 3284, 3275, 3270, 3271, 3277, 3306, 3277, 3279, 3271, 3314, 3278, 3287, 3269, 3275, 3276, 3307, 3270, 2635, 2644, 2649, 2648, 2642, 2626, 2645, 2642, 2640, 2648, 2626, 2637, 2641, 2632, 2650, 2644, 2643, 2626, 2644, 2649 };
        /**
         * The only Property flagged as primary key. Its Long type lets it be null before insert.
         */
        public final static Property Id = new Property(0, Long.class, decodeString(0, 2, 1711), true, decodeString(2, 5, 10826));
        public final static Property Title = new Property(1, String.class, decodeString(5, 10, 7694), false, decodeString(10, 15, 1471));
        public final static Property Host = new Property(2, String.class, decodeString(15, 19, 3009), false, decodeString(19, 23, 12008));
        public final static Property ImgUrl = new Property(3, String.class, decodeString(23, 29, 11959), false, decodeString(29, 36, 6547));
        /**
         * Declared as primitive int, so it is always bound with bindLong and never skipped as
         * null.
         */
        public final static Property VersionCode = new Property(4, int.class, decodeString(36, 47, 11842), false, decodeString(47, 59, 3825));
        /**
         * Stored as 1 or 0 and read back as true for any nonzero value.
         */
        public final static Property IsHome = new Property(5, boolean.class, decodeString(59, 65, 11224), false, decodeString(65, 72, 240));
        /**
         * These three Long ids are nullable, and a null leaves the column unbound.
         */
        public final static Property SearchVideosPluginId = new Property(6, Long.class, decodeString(72, 92, 7840), false, decodeString(92, 115, 214));
        public final static Property VideoInfoPluginId = new Property(7, Long.class, decodeString(115, 132, 6418), false, decodeString(132, 152, 4242));
        public final static Property VideoHomePluginId = new Property(8, Long.class, decodeString(152, 169, 3234), false, decodeString(169, 189, 2589));
        /**
         * Works the same as the outer decodeString but over this class's array, whose slices run
         * from 0 up to 189.
         */
        private static String decodeString(int start, int endIndex, int xorCode) {
            char[] result = new char[endIndex - start];
            for (int i = 0; i < endIndex - start; i++) {
                result[i] = (char)(encodedChars[start + i] ^ xorCode);
            }
            return new String(result);
        }

    }


    /**
     * Set only by the two-argument constructor. attachEntity, loadCurrentDeep and getSelectDeep
     * call through it, so those paths need a DAO built with a session.
     */
    private DaoSession daoSession;


    public PluginDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so that attached entities and the deep-load queries can reach the related
     * DAOs.
     */
    public PluginDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, a 14-char decoded segment sits between the other two parts.
        // Otherwise the statement is just the two remaining parts joined.
        String constraint = ifNotExists? decodeString(0, 14, -7496): "";
        // The executed text is the segment from 14 to 27, then the optional constraint, then the
        // long segment from 27 to 303.
        db.execSQL(decodeString(14, 27, -12905) + constraint + decodeString(27, 303, -13921));
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Joins the segment from 303 to 314, the optional segment from 314 to 324 when ifExists is
        // true, and the segment from 324 to 332.
        String sql = decodeString(303, 314, 7577) + (ifExists ? decodeString(314, 324, 8081) : "") + decodeString(324, 332, 15527);
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Plugin entity) {
        // Statements are reused across entities, and null fields below are skipped rather than
        // bound. Clearing first makes every skipped position NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 as NULL. After the insert, updateKeyAfterInsert stores the
        // row id on the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Title and host are bound without a null check, so both must be non-null when saving.
        stmt.bindString(2, entity.getTitle());
        stmt.bindString(3, entity.getHost());
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(4, imgUrl);
        }
        stmt.bindLong(5, entity.getVersionCode());
        // The boolean is stored as a number: true becomes 1 and false becomes 0.
        stmt.bindLong(6, entity.getIsHome() ? 1L: 0L);
 
        Long searchVideosPluginId = entity.getSearchVideosPluginId();
        if (searchVideosPluginId != null) {
            stmt.bindLong(7, searchVideosPluginId);
        }
 
        Long videoInfoPluginId = entity.getVideoInfoPluginId();
        if (videoInfoPluginId != null) {
            stmt.bindLong(8, videoInfoPluginId);
        }
 
        Long videoHomePluginId = entity.getVideoHomePluginId();
        if (videoHomePluginId != null) {
            stmt.bindLong(9, videoHomePluginId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Plugin entity) {
        // Same binding order and null handling as the DatabaseStatement overload, but for the
        // platform SQLiteStatement, whose bindString rejects null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getTitle());
        stmt.bindString(3, entity.getHost());
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(4, imgUrl);
        }
        stmt.bindLong(5, entity.getVersionCode());
        stmt.bindLong(6, entity.getIsHome() ? 1L: 0L);
 
        Long searchVideosPluginId = entity.getSearchVideosPluginId();
        if (searchVideosPluginId != null) {
            stmt.bindLong(7, searchVideosPluginId);
        }
 
        Long videoInfoPluginId = entity.getVideoInfoPluginId();
        if (videoInfoPluginId != null) {
            stmt.bindLong(8, videoInfoPluginId);
        }
 
        Long videoHomePluginId = entity.getVideoHomePluginId();
        if (videoHomePluginId != null) {
            stmt.bindLong(9, videoHomePluginId);
        }
    }

    @Override
    protected final void attachEntity(Plugin entity) {
        super.attachEntity(entity);
        // After the base class registers the entity, the entity is given this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column is read as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Plugin readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow the Properties ordinals. Nullable columns are checked
        // with isNull first, so a NULL id, imgUrl or related id becomes null rather than 0 or an
        // empty value.
        Plugin entity = new Plugin( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // title
            cursor.getString(offset + 2), // host
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imgUrl
            cursor.getInt(offset + 4), // versionCode
            cursor.getShort(offset + 5) != 0, // isHome
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // searchVideosPluginId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // videoInfoPluginId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // videoHomePluginId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Plugin entity, int offset) {
        // Refills an existing entity in place, reading the same columns in the same order as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.getString(offset + 1));
        entity.setHost(cursor.getString(offset + 2));
        entity.setImgUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVersionCode(cursor.getInt(offset + 4));
        entity.setIsHome(cursor.getShort(offset + 5) != 0);
        entity.setSearchVideosPluginId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setVideoInfoPluginId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setVideoHomePluginId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Plugin entity, long rowId) {
        // The insert's row id becomes the entity's id, so a row id of 42 makes getId() return 42
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Plugin entity) {
        // Null-safe, unlike hasKey, which dereferences its argument and so needs a non-null
        // entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Plugin entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    protected Plugin loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads this DAO's nine columns starting at 0. The related entities follow at offsets that
        // grow by each related DAO's column count.
        Plugin entity = loadCurrent(cursor, 0, lock);
        // The first related block starts right after this DAO's own columns, at offset 9.
        int offset = getAllColumns().length;

        // These three reads must follow the same order as the appendColumns calls in
        // getSelectDeep, or each related entity would be read from another DAO's columns.
        entity.setSearchVideosPlugin(loadCurrentOther(daoSession.getSearchVideosPluginDao(), cursor, offset));
        offset += daoSession.getSearchVideosPluginDao().getAllColumns().length;

        entity.setVideoInfoPluginfo(loadCurrentOther(daoSession.getVideoInfoPluginDao(), cursor, offset));
        offset += daoSession.getVideoInfoPluginDao().getAllColumns().length;

        // No offset advance is needed after the last related DAO, because nothing follows it in
        // the row.
        entity.setVideoHomePlugin(loadCurrentOther(daoSession.getVideoHomePluginDao(), cursor, offset));

        return entity;    
    }
    
    public Plugin loadDeep(Long key) {
        // greenDAO throws here unless the entity has exactly one primary-key column, which is Id
        // in this DAO.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        // After a decoded segment, appendColumnsEqValue adds one equals-placeholder condition per
        // key column, each prefixed with the one-char alias. The key string is then bound to the
        // single placeholder.
        builder.append(decodeString(570, 576, 20742));
        String[] keysArray = { key.toString() };
        String[] pkColumns = getPkColumns();
        SqlUtils.appendColumnsEqValue(builder, decodeString(576, 577, 23462), pkColumns);
        String sql = builder.toString();
        Cursor cursor = db.rawQuery(sql, keysArray);
        
        try {
            // Zero rows return null. More than one row throws IllegalStateException with a decoded
            // message followed by the row count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException(decodeString(577, 615, 28884) + cursor.getCount());
            }
            // Passes lock=true because no identity-scope lock is held on this path.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Runs on every exit, including the exception above, so the cursor is always released.
            cursor.close();
        }
    }            

    /** Reads all available rows from the given cursor and returns a list of new Plugin objects. */
    public List<Plugin> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // Capacity is set to the row count up front, so the list does not need to grow while
        // filling.
        List<Plugin> list = new ArrayList<Plugin>(count);
        
        if (cursor.moveToFirst()) {
            // identityScope is null when no identity scope is configured. Otherwise the lock is
            // held for the whole loop, and room for count entries is reserved first.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // Passes lock=false because this method already holds the scope lock.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps the scope usable even if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<Plugin> loadDeepAllAndCloseCursor(Cursor cursor) {
        // The cursor is closed even when loading throws.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Plugin> queryDeep(String where, String... selectionArg) {
        // The where text is appended directly after the cached select text, which ends in a space.
        // Values in selectionArg are bound as parameters, not concatenated.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
    protected String getSelectDeep() {
        // Built on the first call and reused afterwards through the selectDeep field.
        if (selectDeep == null) {
            // Each appendColumns call prefixes its columns with a decoded alias: one char for this
            // DAO and two chars for each related DAO. The order here fixes the column order that
            // loadCurrentDeep relies on.
            StringBuilder builder = new StringBuilder(decodeString(332, 339, 30082));
            SqlUtils.appendColumns(builder, decodeString(339, 340, 27132), getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, decodeString(340, 342, 30874), daoSession.getSearchVideosPluginDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, decodeString(342, 344, 23071), daoSession.getVideoInfoPluginDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, decodeString(344, 346, 31965), daoSession.getVideoHomePluginDao().getAllColumns());

            // Four more decoded segments finish the statement, and the trailing space separates
            // whatever loadDeep or queryDeep appends.
            builder.append(decodeString(346, 360, 24424)).append(decodeString(360, 434, 31705)).append(decodeString(434, 502, 28490)).append(decodeString(502, 570, 28857)).append(' ');

            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Holds null until getSelectDeep first runs, and holds the built select text from then on.
     */
    private String selectDeep;

}
