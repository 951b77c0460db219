/*
 * Defines the database schema for seventeen entity DAOs and provides the entry points that open a
 * database and hand out sessions over it. createAllTables and dropAllTables run each DAO's table
 * statement in a fixed order. OpenHelper calls createAllTables when Android creates the database,
 * and DevOpenHelper rebuilds the whole schema on any version change. A DaoMaster registers every
 * DAO class with its base class, which keeps one config per class in daoConfigMap, and newSession
 * passes that map to a DaoSession. The log text in both helpers is kept as XOR-masked number
 * tables and decoded only at the moment it is logged.
 */
package com.telsalix.app.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 4): It can create schema and sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value is handed to the open helper and to the base master. When the stored database has
     * a lower version, Android calls onUpgrade, and with DevOpenHelper that wipes every table.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Keep this list, dropAllTables and the constructor's registrations in step. A DAO left
        // out of one of them either gets no table, keeps a stale table after an upgrade, or has no
        // config when DaoSession looks it up.
        ApiCookieDao.createTable(db, ifNotExists);
        AppHostDao.createTable(db, ifNotExists);
        PlayerDao.createTable(db, ifNotExists);
        Request_VodDao.createTable(db, ifNotExists);
        SearchKeyDao.createTable(db, ifNotExists);
        VodDao.createTable(db, ifNotExists);
        MovieDownDao.createTable(db, ifNotExists);
        MovieFileDao.createTable(db, ifNotExists);
        MovieFileBlockDao.createTable(db, ifNotExists);
        MovieM3U8Dao.createTable(db, ifNotExists);
        MovieTSDao.createTable(db, ifNotExists);
        PluginDao.createTable(db, ifNotExists);
        SearchVideosPluginDao.createTable(db, ifNotExists);
        VideoHomePluginDao.createTable(db, ifNotExists);
        VideoInfoPluginDao.createTable(db, ifNotExists);
        VideosPluginDao.createTable(db, ifNotExists);
        TorrentFileDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // onUpgrade calls this with ifExists true, so a table that the old schema never had does
        // not stop the rebuild.
        ApiCookieDao.dropTable(db, ifExists);
        AppHostDao.dropTable(db, ifExists);
        PlayerDao.dropTable(db, ifExists);
        Request_VodDao.dropTable(db, ifExists);
        SearchKeyDao.dropTable(db, ifExists);
        VodDao.dropTable(db, ifExists);
        MovieDownDao.dropTable(db, ifExists);
        MovieFileDao.dropTable(db, ifExists);
        MovieFileBlockDao.dropTable(db, ifExists);
        MovieM3U8Dao.dropTable(db, ifExists);
        MovieTSDao.dropTable(db, ifExists);
        PluginDao.dropTable(db, ifExists);
        SearchVideosPluginDao.dropTable(db, ifExists);
        VideoHomePluginDao.dropTable(db, ifExists);
        VideoInfoPluginDao.dropTable(db, ifExists);
        VideosPluginDao.dropTable(db, ifExists);
        TorrentFileDao.dropTable(db, ifExists);
    }
    
    /**
     * Fixes the schema version for every subclass and builds all tables when the database is first
     * created. It does not override onUpgrade, so upgrade handling belongs to subclasses.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
                /**
                 * Masked characters for the onCreate log tag and message. Each decodeString call
                 * reads one slice of this table using its own mask.
                 */
                private static short[] encodedChars = {31657, 31676, 31659, 31659, 31648, 31626, 31631, 31617, 31020, 31005, 30986, 30990, 31003, 30982, 30977, 30984, 31055, 31003, 30990, 30989, 30979, 30986, 31004, 31055, 30985, 30976, 31005, 31055, 31004, 30988, 30983, 30986, 30978, 30990, 31055, 31001, 30986, 31005, 31004, 30982, 30976, 30977, 31055, 31067};
                /** Decodes the XOR-masked characters in [start, end) of the table. */
                private static String decodeString(int start, int end, int xorValue)
                {
                    int i;
                    // The result length is end minus start. So end must not be below start and
                    // must not pass the table's length, or the allocation or the read throws.
                    char[] chars = new char[end - start];
                    for (i = 0; i < end - start; i++)
                    {
                        // Each short is XORed with the mask and cut down to a char's 16 bits. For
                        // example, a call with start 8 and end 44 yields a 36-character string.
                        chars[i] = (char) (encodedChars[start + i] ^ xorValue);
                    }
                    return new String(chars);
                }
        public OpenHelper(Context context, String name) {
            // The fixed version lets the framework compare it with the version stored in the file
            // and pick onCreate or onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Logs before the tables are built. The tag comes from entries 0 to 8 and the message
            // from entries 8 to 44, each slice with a separate mask.
            Log.i(decodeString(0,8, 31694), decodeString(8,44, 31087));
            // false requests no existence check. That fits here because Android calls onCreate
            // only on a database that has no stored version yet.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
                /**
                 * This class declares its own table and decoder, which hide the same-named pair in
                 * OpenHelper, so the two classes never read each other's entries.
                 */
                private static short[] encodedChars = {-26846, -26873, -26864, -26875, -26858, -26861, -26850, -26855, -26864, -26793, -26876, -26860, -26849, -26862, -26854, -26858, -26793, -26863, -26875, -26856, -26854, -26793, -26879, -26862, -26875, -26876, -26850, -26856, -26855, -26793, -28342, -28386, -28411, -28342, -29490, -29556, -29545, -29490, -29558, -29540, -29567, -29538, -29538, -29561, -29568, -29559, -29490, -29553, -29566, -29566, -29490, -29542, -29553, -29556, -29566, -29557, -29539, -26990, -27001, -26992, -26992, -26981, -26959, -26956, -26950};
                /** Decodes the XOR-masked characters in [start, end) of the table. */
                private static String decodeString(int start, int end, int xorValue)
                {
                    int i;
                    char[] chars = new char[end - start];
                    for (i = 0; i < end - start; i++)
                    {
                        chars[i] = (char) (encodedChars[start + i] ^ xorValue);
                    }
                    return new String(chars);
                }
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Joins three decoded slices (0 to 30, 30 to 34, 34 to 57) with the version numbers
            // between them. For example, going from 3 to 4 puts 3 after the first slice and 4
            // after the second.
            String message = decodeString(0,30, -26761) + oldVersion + decodeString(30,34, -28310) + newVersion + decodeString(34,57, -29458);
            Log.i(decodeString(57,65, -26891), message);
            // Dropping and then recreating leaves an empty schema, so every stored row is lost on
            // any version change. The order matters because the inherited onCreate creates tables
            // without an existence check.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Wraps Android's SQLiteDatabase in greenDAO's Database interface and defers to the other
     * constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registration lets the base class build a DaoConfig for that DAO in daoConfigMap.
        // DaoSession looks up every one by class and clones it, so a DAO missing here fails there
        // with a null.
        super(db, SCHEMA_VERSION);
        registerDaoClass(ApiCookieDao.class);
        registerDaoClass(AppHostDao.class);
        registerDaoClass(PlayerDao.class);
        registerDaoClass(Request_VodDao.class);
        registerDaoClass(SearchKeyDao.class);
        registerDaoClass(VodDao.class);
        registerDaoClass(MovieDownDao.class);
        registerDaoClass(MovieFileDao.class);
        registerDaoClass(MovieFileBlockDao.class);
        registerDaoClass(MovieM3U8Dao.class);
        registerDaoClass(MovieTSDao.class);
        registerDaoClass(PluginDao.class);
        registerDaoClass(SearchVideosPluginDao.class);
        registerDaoClass(VideoHomePluginDao.class);
        registerDaoClass(VideoInfoPluginDao.class);
        registerDaoClass(VideosPluginDao.class);
        registerDaoClass(TorrentFileDao.class);
    }

    /** Opens a writable database through a DevOpenHelper and starts a new session on it. */
    public static DaoSession newDevSession(Context context, String name) {
        // Each call builds a fresh helper and master. getWritableDb runs onCreate or onUpgrade as
        // needed before the session exists.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    @Override
    public DaoSession newSession() {
        // Session scope keeps one cached object per key inside this session, so repeated loads of
        // the same row return the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Same as the method above, but the caller picks the scope, for example None to turn off
        // the entity cache.
        return new DaoSession(db, type, daoConfigMap);
    }

}
