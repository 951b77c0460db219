/*
 * Maps MovieM3U8 objects to and from rows of one SQLite table through greenDAO's AbstractDao,
 * keyed by a nullable Long id. The table name, the column and property names, and the SQL text are
 * held as XORed short arrays and decoded by decodeChars when the class loads. Properties numbers
 * the nine columns 0–8, bindValues fills slots 1–9 and readEntity reads offsets 0–8 in that same
 * order. Here headers comes before mode, the reverse of the file DAO, so code must not be copied
 * between the two unchanged. The row id from an insert is written back into the entity, and
 * attachEntity passes on the session.
 */
package com.telsalix.app.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telsalix.app.download.m3u8.bean.MovieM3U8;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MovieM3U8Dao extends AbstractDao<MovieM3U8, Long> {

    /** XORs encodedChars[start, end) with the given key and returns the result as a string. */
    private static String decodeChars(int start,int end,int seed) {
        // This returns end - start chars, each being encodedChars[start + i] XORed with the low 16
        // bits of the key. Ranges that are reversed or run past the array throw at class load.
        char[] chars = new char[end-start];
        for(int i=0;i<end-start;i++) {
            chars[i]= (char) (encodedChars[i+start]^seed);
        }
        return new String(chars);
    }
    /**
     * The ranges are [0,14), [14,27) and [27,297) for createTable, [297,308), [308,318) and
     * [318,331) for dropTable, and [331,342) for TABLENAME. Each call decodes with its own key.
     */
    private static short[] encodedChars={-3448,-3449,-3359,-3441,-3442,-3435,-3359,-3452,-3431,-3448,-3438,-3435,-3438,-3359,-1583,-1600,-1577,-1581,-1594,-1577,-1614,-1594,-1581,-1584,-1570,-1577,-1614,-7365,-7340,-7338,-7345,-7344,-7332,-7354,-7340,-7382,-7354,-7348,-7391,-7365,-7367,-7375,-7365,-7354,-7312,-7299,-7365,-7367,-7344,-7337,-7347,-7332,-7330,-7332,-7349,-7367,-7351,-7349,-7344,-7340,-7336,-7349,-7360,-7367,-7342,-7332,-7360,-7367,-7336,-7348,-7347,-7338,-7344,-7337,-7334,-7349,-7332,-7340,-7332,-7337,-7347,-7367,-7371,-7365,-7348,-7349,-7339,-7365,-7367,-7347,-7332,-7359,-7347,-7367,-7337,-7338,-7347,-7367,-7337,-7348,-7339,-7339,-7367,-7348,-7337,-7344,-7352,-7348,-7332,-7367,-7371,-7365,-7329,-7344,-7339,-7332,-7354,-7351,-7336,-7347,-7343,-7365,-7367,-7347,-7332,-7359,-7347,-7367,-7337,-7338,-7347,-7367,-7337,-7348,-7339,-7339,-7367,-7371,-7365,-7329,-7344,-7339,-7332,-7354,-7351,-7336,-7347,-7343,-7381,-7365,-7367,-7347,-7332,-7359,-7347,-7367,-7337,-7338,-7347,-7367,-7337,-7348,-7339,-7339,-7367,-7371,-7365,-7329,-7344,-7339,-7332,-7354,-7337,-7336,-7340,-7332,-7365,-7367,-7347,-7332,-7359,-7347,-7367,-7337,-7338,-7347,-7367,-7337,-7348,-7339,-7339,-7367,-7371,-7365,-7331,-7338,-7346,-7337,-7339,-7338,-7336,-7331,-7354,-7351,-7349,-7338,-7330,-7349,-7332,-7350,-7350,-7365,-7367,-7344,-7337,-7347,-7332,-7330,-7332,-7349,-7367,-7337,-7338,-7347,-7367,-7337,-7348,-7339,-7339,-7367,-7371,-7365,-7331,-7338,-7346,-7337,-7339,-7338,-7336,-7331,-7354,-7339,-7332,-7337,-7347,-7343,-7365,-7367,-7344,-7337,-7347,-7332,-7330,-7332,-7349,-7371,-7365,-7343,-7332,-7336,-7331,-7332,-7349,-7350,-7365,-7367,-7347,-7332,-7359,-7347,-7371,-7365,-7340,-7338,-7331,-7332,-7365,-7367,-7344,-7337,-7347,-7332,-7330,-7332,-7349,-7367,-7337,-7338,-7347,-7367,-7337,-7348,-7339,-7339,-7367,-7376,-7390,3381,3363,3390,3361,3409,3365,3376,3379,3389,3380,3409,5257,5254,5344,5253,5272,5257,5267,5268,5267,5344,14475,14564,14566,14591,14560,14572,14582,14564,14490,14582,14588,14481,14475,3391,3389,3364,3387,3383,3373,3391,3393,3373,3367,3402};
    /**
     * This must stay after encodedChars: fields initialise top to bottom, so an earlier TABLENAME
     * would read a null array.
     */
    public static String TABLENAME =decodeChars(331,342,3442);

    /**
     * Properties of entity MovieM3U8.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * This separate array is read only by the nested decodeChars. It must precede the Property
         * fields that decode from it during class initialisation.
         */
        private static short[] encodedChars={5117,5104,3224,3246,3235,6190,6185,6199,6420,6419,6413,11910,11913,11916,11909,11952,11905,11924,11912,1831,1832,1837,1828,1854,1841,1824,1845,1833,12170,12165,12160,12169,12220,12173,12184,12164,12254,5011,5020,5017,5008,5002,4997,5012,4993,5021,5095,815,800,805,812,775,808,804,812,4690,4701,4696,4689,4683,4698,4693,4697,4689,10688,10699,10707,10698,10696,10699,10693,10688,10740,10710,10699,10691,10710,10689,10711,10711,3613,3606,3598,3607,3605,3606,3608,3613,3590,3593,3595,3606,3614,3595,3612,3594,3594,7507,7512,7488,7513,7515,7512,7510,7507,7547,7506,7513,7491,7519,6131,6136,6112,6137,6139,6136,6134,6131,6120,6139,6130,6137,6115,6143,3826,3839,3835,3838,3839,3816,3817,1150,1139,1143,1138,1139,1124,1125,11794,11792,11803,11802,3528,3530,3521,3520};
        /**
         * Each Property takes the ordinal, type, property-name range, primary-key flag and
         * column-name range. Id is the only primary key, and each ordinal is that column's cursor
         * offset.
         */
        public final static Property Id = new Property(0, Long.class,decodeChars(0,2,5012),true,decodeChars(2,5,3271));
        public final static Property Url = new Property(1, String.class,decodeChars(5,8,6235),false,decodeChars(8,11,6465));
        public final static Property FilePath = new Property(2, String.class,decodeChars(11,19,12000),false,decodeChars(19,28,1889));
        public final static Property FilePath2 = new Property(3, String.class,decodeChars(28,37,12268),false,decodeChars(37,47,5077));
        public final static Property FileName = new Property(4, String.class,decodeChars(47,55,841),false,decodeChars(55,64,4628));
        public final static Property DownloadProgress = new Property(5, int.class,decodeChars(64,80,10660),false,decodeChars(80,97,3673));
        public final static Property DownloadLenth = new Property(6, Long.class,decodeChars(97,110,7479),false,decodeChars(110,124,6071));
        public final static Property Headers = new Property(7, String.class,decodeChars(124,131,3738),false,decodeChars(131,138,1078));
        public final static Property Mode = new Property(8, int.class,decodeChars(138,142,11903),false,decodeChars(142,146,3461));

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
     * This is null if the one-argument constructor built the DAO; attachEntity forwards whatever
     * is stored.
     */
    private DaoSession daoSession;


    public MovieM3U8Dao(DaoConfig config) {
        super(config);
    }
    
    public MovieM3U8Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The optional piece goes between the fixed prefix and the column text only when
        // ifNotExists is true. When false, an empty string keeps the two fixed pieces adjacent.
        String constraint = ifNotExists? decodeChars(0,14,-3391):"";
        db.execSQL(decodeChars(14,27,-1646)+constraint+decodeChars(27,297,-7399));
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The prefix and suffix are always present, and the middle piece is added only when
        // ifExists is set.
        String sql = decodeChars(297,308,3441) + (ifExists ? decodeChars(308,318,5312) : "") + decodeChars(318,331,14505);
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MovieM3U8 entity) {
        // Bindings are cleared so that a reused statement leaves the skipped nullable slots (id,
        // downloadLenth, headers) as NULL rather than the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // url, filePath, filePath2 and fileName have no null check here. The entity must supply
        // non-null strings for them.
        stmt.bindString(2, entity.getUrl());
        stmt.bindString(3, entity.getFilePath());
        stmt.bindString(4, entity.getFilePath2());
        stmt.bindString(5, entity.getFileName());
        // downloadProgress and mode are primitive ints, so slots 6 and 9 are always bound.
        stmt.bindLong(6, entity.getDownloadProgress());
 
        Long downloadLenth = entity.getDownloadLenth();
        if (downloadLenth != null) {
            stmt.bindLong(7, downloadLenth);
        }
 
        String headers = entity.getHeaders();
        if (headers != null) {
            stmt.bindString(8, headers);
        }
        stmt.bindLong(9, entity.getMode());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MovieM3U8 entity) {
        // This mirrors the DatabaseStatement overload for a raw SQLiteStatement, so any change
        // must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getUrl());
        stmt.bindString(3, entity.getFilePath());
        stmt.bindString(4, entity.getFilePath2());
        stmt.bindString(5, entity.getFileName());
        stmt.bindLong(6, entity.getDownloadProgress());
 
        Long downloadLenth = entity.getDownloadLenth();
        if (downloadLenth != null) {
            stmt.bindLong(7, downloadLenth);
        }
 
        String headers = entity.getHeaders();
        if (headers != null) {
            stmt.bindString(8, headers);
        }
        stmt.bindLong(9, entity.getMode());
    }

    @Override
    protected final void attachEntity(MovieM3U8 entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the id column at offset is read, and NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MovieM3U8 readEntity(Cursor cursor, int offset) {
        // Columns offset through offset+8 are read, so with offset 2, url is read at 3 and mode at
        // 10. Only id, downloadLenth and headers are checked for NULL.
        MovieM3U8 entity = new MovieM3U8( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // url
            cursor.getString(offset + 2), // filePath
            cursor.getString(offset + 3), // filePath2
            cursor.getString(offset + 4), // fileName
            cursor.getInt(offset + 5), // downloadProgress
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // downloadLenth
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // headers
            cursor.getInt(offset + 8) // mode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MovieM3U8 entity, int offset) {
        // This refills an existing entity from the same offsets and with the same null handling as
        // the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.getString(offset + 1));
        entity.setFilePath(cursor.getString(offset + 2));
        entity.setFilePath2(cursor.getString(offset + 3));
        entity.setFileName(cursor.getString(offset + 4));
        entity.setDownloadProgress(cursor.getInt(offset + 5));
        entity.setDownloadLenth(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setHeaders(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMode(cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MovieM3U8 entity, long rowId) {
        // Storing the row id makes hasKey true and lets later updates find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MovieM3U8 entity) {
        // This returns null for a null entity, while hasKey has no such guard.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MovieM3U8 entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates and refreshes for this entity type.
        return true;
    }
    
}
