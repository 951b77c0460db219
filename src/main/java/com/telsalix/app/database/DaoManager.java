/*
 * Lazily builds one shared greenDAO session over a writable database opened by DatabaseHelper with
 * the application context, so callers reach it through getInstance().getDaoSession().
 */
package com.telsalix.app.database;

import com.telsalix.app.MyApplication;
import com.telsalix.app.greendao.gen.DaoMaster;
import com.telsalix.app.greendao.gen.DaoSession;

public class DaoManager {
    private DatabaseHelper databaseHelper;
    private static DaoManager instance;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    public DaoManager() {
        databaseHelper = new DatabaseHelper(MyApplication.getAppContext());

        if (null == daoMaster) {
            daoMaster = new DaoMaster(databaseHelper.getWritableDb());
        }
        if (null == daoSession) {
            daoSession = daoMaster.newSession();
        }
    }

    /**
     * Builds the instance on the first call and returns that same one afterwards; the constructor
     * is public, so calling it directly opens a separate helper and session.
     */
    public static DaoManager getInstance() {
        if (null == instance) {
            instance = new DaoManager();
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
