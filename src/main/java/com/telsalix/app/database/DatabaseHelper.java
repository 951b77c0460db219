/*
 * Opens the app's greenDAO database under a name decoded from the encoded table, and on a version
 * upgrade carries the listed tables' rows across the schema change through SchemaMigrator. The
 * inherited upgrade step runs first, then the migration. If the migration throws, a decoded
 * message is shown as a long toast and the stack trace is printed; the exception is not rethrown,
 * so opening the database carries on after a failed migration.
 */
package com.telsalix.app.database;

import android.content.Context;
import android.widget.Toast;

import com.telsalix.app.MyApplication;
import com.telsalix.app.greendao.gen.ApiCookieDao;
import com.telsalix.app.greendao.gen.AppHostDao;
import com.telsalix.app.greendao.gen.DaoMaster;
import com.telsalix.app.greendao.gen.MovieDownDao;
import com.telsalix.app.greendao.gen.MovieFileBlockDao;
import com.telsalix.app.greendao.gen.MovieFileDao;
import com.telsalix.app.greendao.gen.MovieM3U8Dao;
import com.telsalix.app.greendao.gen.MovieTSDao;
import com.telsalix.app.greendao.gen.PlayerDao;
import com.telsalix.app.greendao.gen.PluginDao;
import com.telsalix.app.greendao.gen.Request_VodDao;
import com.telsalix.app.greendao.gen.SearchKeyDao;
import com.telsalix.app.greendao.gen.SearchVideosPluginDao;
import com.telsalix.app.greendao.gen.TorrentFileDao;
import com.telsalix.app.greendao.gen.VideoHomePluginDao;
import com.telsalix.app.greendao.gen.VideoInfoPluginDao;
import com.telsalix.app.greendao.gen.VideosPluginDao;
import com.telsalix.app.greendao.gen.VodDao;

import org.greenrobot.greendao.database.Database;

public class DatabaseHelper extends DaoMaster.OpenHelper {
    /**
     * Character data for decode: each entry XORed with the key gives one char, entries 0 to 12
     * form the database name and 13 to 19 the failure message.
     */
    private static short[] encoded = {351, 343, 347, 344, 327, 330, 347, 339, 356, 256, 284, 342, 336, -1726, -164, -15711,
            -12427, -7531, -15101, 4375};

    // 按异或密钥还原 encoded 中 [start, end) 段的字符串
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    public DatabaseHelper(Context context) {
        // The name is the 13 chars from slice 0 to 13 with key 306; the null cursor factory leaves
        // cursor creation to the platform default.
        super(context, decode(0, 13, 306), null);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // Migration runs only for a real upgrade to version 2 or above, so 1 to 2 migrates while a
        // downgrade or an unchanged version does nothing here.
        if (oldVersion < newVersion) {
            if(newVersion>1) {
                try {
                    // These DAOs are backed up and restored. migrate drops every table
                    // DaoMaster knows, so a new entity must be added to this list to keep its rows.
                    SchemaMigrator.getInstance().migrate(db, MovieDownDao.class, MovieFileBlockDao.class, MovieFileDao.class,
                            MovieM3U8Dao.class, MovieTSDao.class, PlayerDao.class, Request_VodDao.class,
                            PluginDao.class, SearchKeyDao.class, SearchVideosPluginDao.class, VideoHomePluginDao.class,
                            VideoInfoPluginDao.class, VideosPluginDao.class, VodDao.class,
                            AppHostDao.class, ApiCookieDao.class, TorrentFileDao.class);
                }catch (Exception e){
                    // The toast uses the global application instance, not a passed context,
                    // because onUpgrade receives none.
                    Toast.makeText(MyApplication.instance,decode(13, 20, -25550),Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        }
    }
}
