package com.telsalix.app;

import android.database.sqlite.SQLiteCompatibilityWalFlags;
import android.database.sqlite.SQLiteDatabase;

import com.telsalix.app.bean.AppHost;
import com.telsalix.app.database.DatabaseHelper;
import com.telsalix.app.greendao.gen.AppHostDao;
import com.telsalix.app.greendao.gen.DaoMaster;
import com.telsalix.backend.Wire;

import org.greenrobot.greendao.database.StandardDatabase;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import ren.yale.android.retrofitcachelibrx2.RetrofitCache;

/**
 * The main API host setting: two AppHost rows in the app's database, which MyApplication.initDaos
 * reads at start-up (it uses stored hosts when there are two or more). Call store before the
 * application is first touched (test class annotated @LazyApplication(LazyLoad.ON)), once per test:
 * each test is a new start of the app.
 */
final class AppHosts {
    private AppHosts() {
    }

    /** Stores baseUrl (e.g. BackendServer.shared().baseUrl()) as the API host of the app about to start. */
    static void store(String baseUrl) {
        forgetCachedAnswers();
        String url = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        // Where Robolectric puts ApplicationInfo.dataDir; the name is the one DatabaseHelper opens.
        File dir = RuntimeEnvironment.getTempDirectory().createIfNotExists(MyApplication.class.getPackage().getName() + "-dataDir")
                .resolve("databases").toFile();
        dir.mkdirs();
        // Opening a database reads a global setting through the application, which would start it
        // here; the default (no setting) is what the app would read.
        SQLiteCompatibilityWalFlags.init(null);
        SQLiteDatabase raw = SQLiteDatabase.openOrCreateDatabase(new File(dir, Wire.of(DatabaseHelper.class.getName(), "decode", 0, 13, 306)), null);
        try {
            // Current schema and version, so DatabaseHelper neither creates nor migrates it.
            StandardDatabase db = new StandardDatabase(raw);
            DaoMaster.createAllTables(db, true);
            raw.setVersion(DaoMaster.SCHEMA_VERSION);
            AppHostDao dao = new DaoMaster(db).newSession().getAppHostDao();
            // Host is a unique column: the second row names the same server without the slash.
            String[] urls = {url.substring(0, url.length() - 1), url};
            for (int oid = 1; oid <= 2; oid++) {
                AppHost host = new AppHost().setHost(urls[oid - 1]);
                host.setHost_oid(oid);
                dao.insert(host);
            }
        } finally {
            raw.close();
        }
    }

    /** A new app process starts without the answers RetrofitCache keeps in memory for @Cache calls. */
    private static void forgetCachedAnswers() {
        try {
            Field kept = RetrofitCache.class.getDeclaredField("kept");
            kept.setAccessible(true);
            ((Map<?, ?>) kept.get(RetrofitCache.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
