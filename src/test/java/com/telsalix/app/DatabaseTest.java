package com.telsalix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telsalix.app.bean.ApiCookie;
import com.telsalix.app.bean.AppHost;
import com.telsalix.app.bean.SearchKey;
import com.telsalix.app.database.DaoManager;
import com.telsalix.app.database.DatabaseHelper;
import com.telsalix.app.greendao.gen.DaoMaster;
import com.telsalix.app.greendao.gen.DaoSession;
import com.telsalix.app.plugin.bean.VideosPlugin;
import com.telsalix.backend.BackendServer;
import com.telsalix.backend.Wire;

import org.greenrobot.greendao.database.Database;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** The database layer as MyApplication joins it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DatabaseTest {
    private Context context;

    @Before
    public void startApp() {
        // The API host setting is stored before the app starts; shared()'s hosts file keeps the
        // reachability checks on loopback.
        AppHosts.store(BackendServer.shared().baseUrl());
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void daoManagerOpensTheHelpersDatabase() {
        DaoSession session = DaoManager.getInstance().getDaoSession();
        SQLiteDatabase raw = (SQLiteDatabase) session.getDatabase().getRawDatabase();
        String name = Wire.of(DatabaseHelper.class.getName(), "decode", 0, 13, 306);
        assertEquals(name, new File(raw.getPath()).getName());
        assertTrue(raw.isOpen());
        assertEquals(session.getVodDao(), DaoManager.getInstance().getDaoSession().getVodDao());
    }

    @Test
    public void convertersRoundTripThroughTheDaos() {
        Cookie cookie = Cookie.parse(HttpUrl.get("http://127.0.0.1/"), "sid=abc; Path=/");
        ApiCookie stored = new ApiCookie().setHost("127.0.0.1").setCookieList(Arrays.asList(cookie));
        MyApplication.apiCookieDao.insert(stored);
        MyApplication.apiCookieDao.detachAll();
        ApiCookie loaded = MyApplication.apiCookieDao.load(stored.getId());
        assertEquals("abc", loaded.getCookieList().get(0).value());

        VideosPlugin plugin = new VideosPlugin().setTypeTitle("t").setFiltersJS(Arrays.asList("a", "b"));
        MyApplication.videosPluginDao.insert(plugin);
        MyApplication.videosPluginDao.detachAll();
        assertEquals(Arrays.asList("a", "b"), MyApplication.videosPluginDao.load(plugin.getId()).getFiltersJS());
    }

    @Test
    public void upgradeKeepsRows() {
        DatabaseHelper helper = new DatabaseHelper(context);
        Database db = helper.getWritableDb();
        DaoSession session = new DaoMaster(db).newSession();
        session.getSearchKeyDao().insert(new SearchKey(null, "harbor", 1L));
        // The API host setting (two stored rows) and the login cookie survive too.
        List<AppHost> hosts = session.getAppHostDao().loadAll();
        assertEquals(2, hosts.size());
        Cookie cookie = Cookie.parse(HttpUrl.get("http://127.0.0.1/"), "sid=abc; Path=/");
        session.getApiCookieDao().insert(new ApiCookie().setHost("api.example").setCookieList(Arrays.asList(cookie)));
        helper.onUpgrade(db, DaoMaster.SCHEMA_VERSION, DaoMaster.SCHEMA_VERSION + 1);
        DaoSession upgraded = new DaoMaster(db).newSession();
        List<SearchKey> keys = upgraded.getSearchKeyDao().loadAll();
        assertEquals("harbor", keys.get(keys.size() - 1).getKey());
        assertEquals(hosts.get(1).getHost(), upgraded.getAppHostDao().loadAll().get(1).getHost());
        assertEquals(2, upgraded.getAppHostDao().count());
        assertEquals("abc", upgraded.getApiCookieDao().loadAll().get(0).getCookieList().get(0).value());
    }

    @Test
    public void initDaosPicksTheNewestReachableHost() throws Exception {
        Method initDaos = MyApplication.class.getDeclaredMethod("initDaos");
        initDaos.setAccessible(true);
        AppHost chosen = MyApplication.appHost;
        List<AppHost> stored = MyApplication.appHostDao.loadAll();
        MyApplication.appHostDao.deleteAll();
        // With one stored row the built-in default host is kept.
        MyApplication.appHostDao.insert(host("http://127.0.0.1:9/", 1));
        MyApplication.appHost = null;
        initDaos.invoke(MyApplication.instance);
        assertNotEquals("http://127.0.0.1:9/", MyApplication.appHost.getHost());
        // With several rows the reachable one with the highest oid wins; unreachable rows are deleted.
        MyApplication.appHostDao.insert(host("http://127.0.0.1:8/", 3));
        MyApplication.appHostDao.insert(host("http://no-such-host.invalid/", 5));
        MyApplication.appHost = null;
        initDaos.invoke(MyApplication.instance);
        assertEquals("http://127.0.0.1:8/", MyApplication.appHost.getHost());
        assertEquals(2, MyApplication.appHostDao.count());
        MyApplication.appHostDao.deleteAll();
        MyApplication.appHostDao.insertInTx(stored);
        MyApplication.appHost = chosen;
    }

    private static AppHost host(String url, int oid) {
        AppHost h = new AppHost().setHost(url);
        h.setHost_oid(oid);
        return h;
    }
}
