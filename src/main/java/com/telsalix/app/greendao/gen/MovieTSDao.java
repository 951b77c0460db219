/*
 * Maps MovieTS objects to rows of one SQLite table through the greenDAO base class: the class
 * supplies the table's SQL, binds an entity's fields to statement parameters, and rebuilds
 * entities from cursor rows. SQL text, the table name and column names are all rebuilt at run time
 * from short arrays through decodeString. Column order is shared by every step: property ordinal k
 * is read from cursor column offset+k and bound to parameter k+1, so Properties, bindValues and
 * readEntity must change together. A cached, per-thread query lists the MovieTS rows whose Mid
 * equals a given id.
 */
package com.telsalix.app.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telsalix.app.download.m3u8.bean.MovieTS;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The DAO's key type is Long, taken from the entity's id field.
 */
public class MovieTSDao extends AbstractDao<MovieTS, Long> {

    /**
     * Builds a string of j-i chars, where char k is encodedData[i+k] XOR c; for (321,329,11551) it
     * XORs the eight entries 321 to 328 with 11551. A j below i makes the array size negative and
     * throws, and a j past the array end throws an index exception.
     */
    private static String decodeString(int i,int j,int c){
        String result="";
        char[] cs=new char[j-i];
        for(int k=0;k<j-i;k++){
            cs[k]=(char)(encodedData[i+k]^c);
        }
        result=new String(cs);
        return result;
    }

    /**
     * Shared by every decodeString call in the outer class; each caller reads its own slice with
     * its own key.
     */
    private static short[] encodedData={-2697,-2696,-2786,-2704,-2703,-2710,-2786,-2693,-2714,-2697,-2707,-2710,-2707,-2786,-13743,-13760,-13737,-13741,-13754,-13737,-13774,-13754,-13741,-13744,-13730,-13737,-13774,-1782,-1691,-1689,-1666,-1695,-1683,-1673,-1668,-1669,-1782,-1784,-1792,-1782,-1673,-1727,-1716,-1782,-1784,-1695,-1690,-1668,-1683,-1681,-1683,-1670,-1784,-1672,-1670,-1695,-1691,-1687,-1670,-1679,-1784,-1693,-1683,-1679,-1784,-1687,-1667,-1668,-1689,-1695,-1690,-1685,-1670,-1683,-1691,-1683,-1690,-1668,-1784,-1788,-1782,-1691,-1695,-1684,-1782,-1784,-1695,-1690,-1668,-1683,-1681,-1683,-1670,-1788,-1782,-1667,-1670,-1692,-1782,-1784,-1668,-1683,-1680,-1668,-1784,-1690,-1689,-1668,-1784,-1690,-1667,-1692,-1692,-1784,-1788,-1782,-1682,-1695,-1692,-1683,-1673,-1672,-1687,-1668,-1696,-1782,-1784,-1668,-1683,-1680,-1668,-1784,-1690,-1689,-1668,-1784,-1690,-1667,-1692,-1692,-1784,-1788,-1782,-1682,-1695,-1692,-1683,-1673,-1690,-1687,-1691,-1683,-1782,-1784,-1668,-1683,-1680,-1668,-1784,-1690,-1689,-1668,-1784,-1690,-1667,-1692,-1692,-1784,-1788,-1782,-1684,-1689,-1665,-1690,-1692,-1689,-1687,-1684,-1673,-1672,-1670,-1689,-1681,-1670,-1683,-1669,-1669,-1782,-1784,-1695,-1690,-1668,-1683,-1681,-1683,-1670,-1784,-1690,-1689,-1668,-1784,-1690,-1667,-1692,-1692,-1784,-1788,-1782,-1684,-1689,-1665,-1690,-1692,-1689,-1687,-1684,-1673,-1692,-1683,-1690,-1668,-1696,-1782,-1784,-1695,-1690,-1668,-1683,-1681,-1683,-1670,-1788,-1782,-1682,-1695,-1692,-1683,-1673,-1692,-1683,-1690,-1668,-1696,-1782,-1784,-1695,-1690,-1668,-1683,-1681,-1683,-1670,-1788,-1782,-1691,-1689,-1684,-1683,-1782,-1784,-1695,-1690,-1668,-1683,-1681,-1683,-1670,-1784,-1690,-1689,-1668,-1784,-1690,-1667,-1692,-1692,-1784,-1791,-1773,6777,6767,6770,6765,6685,6761,6780,6783,6769,6776,6685,4564,4571,4541,4568,4549,4564,4558,4553,4558,4541,6960,7007,7005,6980,7003,6999,6989,6982,6977,6960,32282,32352,32361,32273,32295,32298,32361,32366,32271,32285,32269,11602,11600,11593,11606,11610,11584,11595,11596};
    /**
     * Computed during class initialization, so encodedData must stay declared above this field;
     * otherwise decodeString would read a null array.
     */
    public static String TABLENAME=decodeString(321,329,11551);


    /**
     * Column metadata for queries: each Property holds an ordinal, a Java type, a property name, a
     * primary-key flag and a column name, with both names decoded from this class's own array.
     */
    public static class Properties{
        private static String decodeString(int i,int j,int c){
            String result="";
            char[] cs=new char[j-i];
            for(int k=0;k<j-i;k++){
                cs[k]=(char)(encodedData[i+k]^c);
            }
            result=new String(cs);
            return result;
        }

        /**
         * Must stay above the Property fields for the same initialization-order reason as the
         * outer array.
         */
        private static short[] encodedData={4949,4952,6327,6273,6284,10267,10271,10258,6674,6678,6683,12137,12142,12144,43,44,50,12204,12195,12198,12207,12186,12203,12222,12194,11889,11902,11899,11890,11880,11879,11894,11875,11903,876,867,870,879,836,875,871,879,3052,3043,3046,3055,3061,3044,3051,3047,3055,3329,3338,3346,3339,3337,3338,3332,3329,3381,3351,3338,3330,3351,3328,3350,3350,10305,10314,10322,10315,10313,10314,10308,10305,10330,10325,10327,10314,10306,10327,10304,10326,10326,394,385,409,384,386,385,399,394,418,395,384,410,390,7106,7113,7121,7112,7114,7113,7111,7106,7129,7114,7107,7112,7122,7118,12264,12263,12258,12267,12226,12267,12256,12282,12262,1802,1797,1792,1801,1811,1792,1801,1794,1816,1796,7395,7393,7402,7403,3146,3144,3139,3138};
        /**
         * Id is the only property flagged as primary key.
         */
        public final static Property Id=new Property(0,Long.class,decodeString(0,2,4924),true,decodeString(2,5,6376));
        public final static Property Mid=new Property(1,Long.class,decodeString(5,8,10358),false,decodeString(8,11,6751));
        public final static Property Url=new Property(2,String.class,decodeString(11,14,12060),false,decodeString(14,17,126));
        public final static Property FilePath=new Property(3,String.class,decodeString(17,25,12234),false,decodeString(25,34,11831));
        public final static Property FileName=new Property(4,String.class,decodeString(34,42,778),false,decodeString(42,51,2986));
        public final static Property DownloadProgress=new Property(5,int.class,decodeString(51,67,3429),false,decodeString(67,84,10245));
        public final static Property DownloadLenth=new Property(6,Long.class,decodeString(84,97,494),false,decodeString(97,111,7046));
        public final static Property FileLenth=new Property(7,Long.class,decodeString(111,120,12174),false,decodeString(120,130,1868));
        public final static Property Mode=new Property(8,int.class,decodeString(130,134,7310),false,decodeString(134,138,3079));
    };

    /**
     * Built on the first list request and reused afterwards; null until then.
     */
    private Query<MovieTS> movieM3U8_MovieTSListQuery;

    public MovieTSDao(DaoConfig config) {
        super(config);
    }
    
    public MovieTSDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The optional clause is placed between the first and last fragments only when ifNotExists
        // is true.
        String constraint = ifNotExists? decodeString(0,14,-2754): "";
        db.execSQL(decodeString(14,27,-13806)+ constraint + decodeString(27,279,-1752));
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The middle fragment is included only when ifExists is true.
        String sql = decodeString(279,290,6717) + (ifExists ? decodeString(290,300,4509) : "") + decodeString(300,310,6930);
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MovieTS entity) {
        // Clearing first keeps a reused statement from carrying values from the previous entity; a
        // skipped null Long then binds as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long mid = entity.getMid();
        if (mid != null) {
            stmt.bindLong(2, mid);
        }
        // Strings are passed without the null checks the Long fields get.
        stmt.bindString(3, entity.getUrl());
        stmt.bindString(4, entity.getFilePath());
        stmt.bindString(5, entity.getFileName());
        // Primitive int fields are bound on every call.
        stmt.bindLong(6, entity.getDownloadProgress());
 
        Long downloadLenth = entity.getDownloadLenth();
        if (downloadLenth != null) {
            stmt.bindLong(7, downloadLenth);
        }
 
        Long fileLenth = entity.getFileLenth();
        if (fileLenth != null) {
            stmt.bindLong(8, fileLenth);
        }
        stmt.bindLong(9, entity.getMode());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MovieTS entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long mid = entity.getMid();
        if (mid != null) {
            stmt.bindLong(2, mid);
        }
        stmt.bindString(3, entity.getUrl());
        stmt.bindString(4, entity.getFilePath());
        stmt.bindString(5, entity.getFileName());
        stmt.bindLong(6, entity.getDownloadProgress());
 
        Long downloadLenth = entity.getDownloadLenth();
        if (downloadLenth != null) {
            stmt.bindLong(7, downloadLenth);
        }
 
        Long fileLenth = entity.getFileLenth();
        if (fileLenth != null) {
            stmt.bindLong(8, fileLenth);
        }
        stmt.bindLong(9, entity.getMode());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column holds SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    @Override
    public MovieTS readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order and column ordinals 0 to 8; offset lets the
        // row's columns start later than index 0.
        MovieTS entity = new MovieTS( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // mid
            cursor.getString(offset + 2), // url
            cursor.getString(offset + 3), // filePath
            cursor.getString(offset + 4), // fileName
            cursor.getInt(offset + 5), // downloadProgress
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // downloadLenth
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // fileLenth
            cursor.getInt(offset + 8) // mode
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MovieTS entity, int offset) {
        // Refreshes an existing instance in place rather than allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUrl(cursor.getString(offset + 2));
        entity.setFilePath(cursor.getString(offset + 3));
        entity.setFileName(cursor.getString(offset + 4));
        entity.setDownloadProgress(cursor.getInt(offset + 5));
        entity.setDownloadLenth(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setFileLenth(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setMode(cursor.getInt(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MovieTS entity, long rowId) {
        // Writes the new row id back into the entity so later updates and deletes can find its
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MovieTS entity) {
        // Returns null for a null entity, whereas hasKey below reads the id without a null check.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MovieTS entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class issue UPDATE statements for this entity.
        return true;
    }
    
    /** Internal query to resolve the to-many MovieTS list of a MovieM3U8 by its id. */
    public List<MovieTS> _queryMovieM3U8_MovieTSList(Long mid) {
        // Locking on this ensures only one thread builds and stores the cached query.
        synchronized (this) {
            if (movieM3U8_MovieTSListQuery == null) {
                QueryBuilder<MovieTS> queryBuilder = queryBuilder();
                // The where clause carries one parameter at index 0, which each call sets to mid
                // before listing.
                queryBuilder.where(Properties.Mid.eq(null));
                queryBuilder.orderRaw(decodeString(310,321,32334));
                movieM3U8_MovieTSListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread hands the calling thread its own query instance, so setting the
        // parameter here does not change another thread's pending query.
        Query<MovieTS> query = movieM3U8_MovieTSListQuery.forCurrentThread();
        // With mid 5, parameter 0 becomes 5 and list returns the rows whose Mid is 5, sorted by
        // the raw order clause.
        query.setParameter(0, mid);
        return query.list();
    }

}
