/*
 * Holds one DAO per entity for a single greenDAO session and maps each entity class to its DAO.
 * The constructor takes the per-DAO configs built by DaoMaster and clones each one, so its
 * identity scope belongs to this session alone. It then creates the DAOs on those clones with a
 * reference back to the session, and registers them by entity class with the base class. clear
 * empties every cloned scope, and the getters return the DAO instances made once in the
 * constructor. Sessions are built through DaoMaster.newSession, which supplies the config map and
 * the scope type.
 */
package com.telsalix.app.greendao.gen;

import com.telsalix.app.bean.ApiCookie;
import com.telsalix.app.bean.AppHost;
import com.telsalix.app.bean.Player;
import com.telsalix.app.bean.Request_Vod;
import com.telsalix.app.bean.SearchKey;
import com.telsalix.app.bean.Vod;
import com.telsalix.app.download.bean.MovieDown;
import com.telsalix.app.download.file.bean.MovieFile;
import com.telsalix.app.download.file.bean.MovieFileBlock;
import com.telsalix.app.download.m3u8.bean.MovieM3U8;
import com.telsalix.app.download.m3u8.bean.MovieTS;
import com.telsalix.app.plugin.bean.Plugin;
import com.telsalix.app.plugin.bean.SearchVideosPlugin;
import com.telsalix.app.plugin.bean.VideoHomePlugin;
import com.telsalix.app.plugin.bean.VideoInfoPlugin;
import com.telsalix.app.plugin.bean.VideosPlugin;
import com.xunlei.downloadlib.TorrentFile;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned copies of the master's configs. Each carries this session's identity scope,
     * which clear empties.
     */
    private final DaoConfig apiCookieDaoConfig;
    private final DaoConfig appHostDaoConfig;
    private final DaoConfig playerDaoConfig;
    private final DaoConfig request_VodDaoConfig;
    private final DaoConfig searchKeyDaoConfig;
    private final DaoConfig vodDaoConfig;
    private final DaoConfig movieDownDaoConfig;
    private final DaoConfig movieFileDaoConfig;
    private final DaoConfig movieFileBlockDaoConfig;
    private final DaoConfig movieM3U8DaoConfig;
    private final DaoConfig movieTSDaoConfig;
    private final DaoConfig pluginDaoConfig;
    private final DaoConfig searchVideosPluginDaoConfig;
    private final DaoConfig videoHomePluginDaoConfig;
    private final DaoConfig videoInfoPluginDaoConfig;
    private final DaoConfig videosPluginDaoConfig;
    private final DaoConfig torrentFileDaoConfig;

    /**
     * Created once in the constructor and returned by the getters, so all callers of one session
     * share these instances and their caches.
     */
    private final ApiCookieDao apiCookieDao;
    private final AppHostDao appHostDao;
    private final PlayerDao playerDao;
    private final Request_VodDao request_VodDao;
    private final SearchKeyDao searchKeyDao;
    private final VodDao vodDao;
    private final MovieDownDao movieDownDao;
    private final MovieFileDao movieFileDao;
    private final MovieFileBlockDao movieFileBlockDao;
    private final MovieM3U8Dao movieM3U8Dao;
    private final MovieTSDao movieTSDao;
    private final PluginDao pluginDao;
    private final SearchVideosPluginDao searchVideosPluginDao;
    private final VideoHomePluginDao videoHomePluginDao;
    private final VideoInfoPluginDao videoInfoPluginDao;
    private final VideosPluginDao videosPluginDao;
    private final TorrentFileDao torrentFileDao;

    /**
     * daoConfigMap must hold an entry for each of the seventeen DAO classes, as DaoMaster's
     * constructor registers them. A missing key makes get return null, and the clone call then
     * throws.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the master's template config free of any cache,
        // so two sessions built from the same master never share cached entities.
        apiCookieDaoConfig = daoConfigMap.get(ApiCookieDao.class).clone();
        apiCookieDaoConfig.initIdentityScope(type);

        appHostDaoConfig = daoConfigMap.get(AppHostDao.class).clone();
        appHostDaoConfig.initIdentityScope(type);

        playerDaoConfig = daoConfigMap.get(PlayerDao.class).clone();
        playerDaoConfig.initIdentityScope(type);

        request_VodDaoConfig = daoConfigMap.get(Request_VodDao.class).clone();
        request_VodDaoConfig.initIdentityScope(type);

        searchKeyDaoConfig = daoConfigMap.get(SearchKeyDao.class).clone();
        searchKeyDaoConfig.initIdentityScope(type);

        vodDaoConfig = daoConfigMap.get(VodDao.class).clone();
        vodDaoConfig.initIdentityScope(type);

        movieDownDaoConfig = daoConfigMap.get(MovieDownDao.class).clone();
        movieDownDaoConfig.initIdentityScope(type);

        movieFileDaoConfig = daoConfigMap.get(MovieFileDao.class).clone();
        movieFileDaoConfig.initIdentityScope(type);

        movieFileBlockDaoConfig = daoConfigMap.get(MovieFileBlockDao.class).clone();
        movieFileBlockDaoConfig.initIdentityScope(type);

        movieM3U8DaoConfig = daoConfigMap.get(MovieM3U8Dao.class).clone();
        movieM3U8DaoConfig.initIdentityScope(type);

        movieTSDaoConfig = daoConfigMap.get(MovieTSDao.class).clone();
        movieTSDaoConfig.initIdentityScope(type);

        pluginDaoConfig = daoConfigMap.get(PluginDao.class).clone();
        pluginDaoConfig.initIdentityScope(type);

        searchVideosPluginDaoConfig = daoConfigMap.get(SearchVideosPluginDao.class).clone();
        searchVideosPluginDaoConfig.initIdentityScope(type);

        videoHomePluginDaoConfig = daoConfigMap.get(VideoHomePluginDao.class).clone();
        videoHomePluginDaoConfig.initIdentityScope(type);

        videoInfoPluginDaoConfig = daoConfigMap.get(VideoInfoPluginDao.class).clone();
        videoInfoPluginDaoConfig.initIdentityScope(type);

        videosPluginDaoConfig = daoConfigMap.get(VideosPluginDao.class).clone();
        videosPluginDaoConfig.initIdentityScope(type);

        torrentFileDaoConfig = daoConfigMap.get(TorrentFileDao.class).clone();
        torrentFileDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is ready. Each one is bound to its own cloned
        // config and to this session.
        apiCookieDao = new ApiCookieDao(apiCookieDaoConfig, this);
        appHostDao = new AppHostDao(appHostDaoConfig, this);
        playerDao = new PlayerDao(playerDaoConfig, this);
        request_VodDao = new Request_VodDao(request_VodDaoConfig, this);
        searchKeyDao = new SearchKeyDao(searchKeyDaoConfig, this);
        vodDao = new VodDao(vodDaoConfig, this);
        movieDownDao = new MovieDownDao(movieDownDaoConfig, this);
        movieFileDao = new MovieFileDao(movieFileDaoConfig, this);
        movieFileBlockDao = new MovieFileBlockDao(movieFileBlockDaoConfig, this);
        movieM3U8Dao = new MovieM3U8Dao(movieM3U8DaoConfig, this);
        movieTSDao = new MovieTSDao(movieTSDaoConfig, this);
        pluginDao = new PluginDao(pluginDaoConfig, this);
        searchVideosPluginDao = new SearchVideosPluginDao(searchVideosPluginDaoConfig, this);
        videoHomePluginDao = new VideoHomePluginDao(videoHomePluginDaoConfig, this);
        videoInfoPluginDao = new VideoInfoPluginDao(videoInfoPluginDaoConfig, this);
        videosPluginDao = new VideosPluginDao(videosPluginDaoConfig, this);
        torrentFileDao = new TorrentFileDao(torrentFileDaoConfig, this);

        // Registering by entity class lets the base session's generic calls, such as insert or
        // load given an entity object or class, find the right DAO. TorrentFile comes from a
        // different package from the other entities, yet it is stored the same way.
        registerDao(ApiCookie.class, apiCookieDao);
        registerDao(AppHost.class, appHostDao);
        registerDao(Player.class, playerDao);
        registerDao(Request_Vod.class, request_VodDao);
        registerDao(SearchKey.class, searchKeyDao);
        registerDao(Vod.class, vodDao);
        registerDao(MovieDown.class, movieDownDao);
        registerDao(MovieFile.class, movieFileDao);
        registerDao(MovieFileBlock.class, movieFileBlockDao);
        registerDao(MovieM3U8.class, movieM3U8Dao);
        registerDao(MovieTS.class, movieTSDao);
        registerDao(Plugin.class, pluginDao);
        registerDao(SearchVideosPlugin.class, searchVideosPluginDao);
        registerDao(VideoHomePlugin.class, videoHomePluginDao);
        registerDao(VideoInfoPlugin.class, videoInfoPluginDao);
        registerDao(VideosPlugin.class, videosPluginDao);
        registerDao(TorrentFile.class, torrentFileDao);
    }
    
    /**
     * Empties the cached entities of every DAO in this session without touching the database, so
     * later loads read rows afresh. Objects callers already hold stay as they are, but they are no
     * longer the cached instances.
     */
    public void clear() {
        apiCookieDaoConfig.clearIdentityScope();
        appHostDaoConfig.clearIdentityScope();
        playerDaoConfig.clearIdentityScope();
        request_VodDaoConfig.clearIdentityScope();
        searchKeyDaoConfig.clearIdentityScope();
        vodDaoConfig.clearIdentityScope();
        movieDownDaoConfig.clearIdentityScope();
        movieFileDaoConfig.clearIdentityScope();
        movieFileBlockDaoConfig.clearIdentityScope();
        movieM3U8DaoConfig.clearIdentityScope();
        movieTSDaoConfig.clearIdentityScope();
        pluginDaoConfig.clearIdentityScope();
        searchVideosPluginDaoConfig.clearIdentityScope();
        videoHomePluginDaoConfig.clearIdentityScope();
        videoInfoPluginDaoConfig.clearIdentityScope();
        videosPluginDaoConfig.clearIdentityScope();
        torrentFileDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO on every call. DAOs from another session keep separate
     * caches, even for the same table.
     */
    public ApiCookieDao getApiCookieDao() {
        return apiCookieDao;
    }

    public AppHostDao getAppHostDao() {
        return appHostDao;
    }

    public PlayerDao getPlayerDao() {
        return playerDao;
    }

    public Request_VodDao getRequest_VodDao() {
        return request_VodDao;
    }

    public SearchKeyDao getSearchKeyDao() {
        return searchKeyDao;
    }

    public VodDao getVodDao() {
        return vodDao;
    }

    public MovieDownDao getMovieDownDao() {
        return movieDownDao;
    }

    public MovieFileDao getMovieFileDao() {
        return movieFileDao;
    }

    public MovieFileBlockDao getMovieFileBlockDao() {
        return movieFileBlockDao;
    }

    public MovieM3U8Dao getMovieM3U8Dao() {
        return movieM3U8Dao;
    }

    public MovieTSDao getMovieTSDao() {
        return movieTSDao;
    }

    public PluginDao getPluginDao() {
        return pluginDao;
    }

    public SearchVideosPluginDao getSearchVideosPluginDao() {
        return searchVideosPluginDao;
    }

    public VideoHomePluginDao getVideoHomePluginDao() {
        return videoHomePluginDao;
    }

    public VideoInfoPluginDao getVideoInfoPluginDao() {
        return videoInfoPluginDao;
    }

    public VideosPluginDao getVideosPluginDao() {
        return videosPluginDao;
    }

    /**
     * This DAO persists the download library's TorrentFile type and, like the others, uses this
     * session's identity scope.
     */
    public TorrentFileDao getTorrentFileDao() {
        return torrentFileDao;
    }

}
