/*
 * greenDAO-backed plugin entity holding display data (title, host, image URL, version code, home
 * flag). It also holds foreign keys to one search, one info and one home sub-plugin, and a lazily
 * loaded list of VideosPlugin rows. delete, refresh, update and the relation getters need the
 * DaoSession attached by __setDaoSession, and throw DaoException without it. Each to-one getter
 * caches the loaded object with the key it was loaded for and reloads only when that id changes.
 * The to-many list loads once and is cleared by resetVideosPlugins. String getters turn null or
 * empty into "".
 */
package com.telsalix.app.plugin.bean;

import android.text.TextUtils;

import com.telsalix.app.greendao.gen.DaoSession;
import com.telsalix.app.greendao.gen.PluginDao;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class Plugin implements Serializable {

    /**
     * Fixed so that serialized instances stay readable while the serializable fields keep
     * compatible types.
     */
    static final long serialVersionUID=42L;

    /**
     * Primary key; null until assigned. It is also the key passed to the VideosPlugin query.
     */
    private Long id;

    private String title;
    private String host;
    private String imgUrl;
    /**
     * Starts at 1 for instances built with the no-argument constructor; the full constructor
     * overwrites it.
     */
    private int versionCode = 1;
    private boolean isHome;

    /**
     * Cached to-one object; it is valid only while searchVideosPlugin__resolvedKey equals
     * searchVideosPluginId.
     */
    private SearchVideosPlugin searchVideosPlugin;
    /**
     * Foreign key read by getSearchVideosPlugin; changing it through setSearchVideosPluginId makes
     * the next get reload.
     */
    private Long searchVideosPluginId;

    /**
     * Cached info sub-plugin, matched against videoInfoPluginfo__resolvedKey in the same way.
     */
    private VideoInfoPlugin videoInfoPluginfo;
    private Long videoInfoPluginId;

    private VideoHomePlugin videoHomePlugin;
    private Long videoHomePluginId;

    /**
     * Null means not yet loaded; getVideosPlugins fills it once.
     */
    private List<VideosPlugin> videosPlugins;

    /**
     * Sets only the persisted columns. Relation caches and the session stay null, so relation
     * getters need __setDaoSession first.
     */
    public Plugin(Long id, String title, String host, String imgUrl, int versionCode,
            boolean isHome, Long searchVideosPluginId, Long videoInfoPluginId,
            Long videoHomePluginId) {
        this.id = id;
        this.title = title;
        this.host = host;
        this.imgUrl = imgUrl;
        this.versionCode = versionCode;
        this.isHome = isHome;
        this.searchVideosPluginId = searchVideosPluginId;
        this.videoInfoPluginId = videoInfoPluginId;
        this.videoHomePluginId = videoHomePluginId;
    }

    public Plugin() {
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, after which delete, refresh and update throw.
        myDao = daoSession != null ? daoSession.getPluginDao() : null;
    }

    public void delete() {
        // Throws when no session is attached, so only entities loaded or attached through a
        // DaoSession can be deleted.
        if (myDao == null) {
            throw new DaoException(decodeString(0,35,-25025));
        }
        myDao.delete(this);
    }

    public String getHost() {
        // Null and empty both come back as "", so callers never receive null.
        return TextUtils.isEmpty(host) ? "" : host;
    }

    public Long getId() {
        return this.id;
    }

    public String getImgUrl() {
        return TextUtils.isEmpty(imgUrl) ? "" : imgUrl;
    }

    public boolean getIsHome() {
        return this.isHome;
    }

    public SearchVideosPlugin getSearchVideosPlugin() {
        Long __key = this.searchVideosPluginId;
        // Because the test starts with resolvedKey == null, a null foreign key is never treated as
        // resolved, so every call goes on to the session and load.
        if (searchVideosPlugin__resolvedKey == null || !searchVideosPlugin__resolvedKey.equals(__key)) {
            DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Reached only when the cache doesn't match the current key; a cached, matching
                // object is returned even with no session.
                throw new DaoException(decodeString(35,70,-11635));
            }
            // Loaded outside the lock. The lock only makes the object and key update together, so
            // two threads racing here may both load.
            SearchVideosPlugin searchVideosPluginNew = daoSession.getSearchVideosPluginDao().load(__key);
            synchronized (this) {
                searchVideosPlugin = searchVideosPluginNew;
	            searchVideosPlugin__resolvedKey = __key;
            }
        }
        return searchVideosPlugin;
    }

    public Long getSearchVideosPluginId() {
        return this.searchVideosPluginId;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public VideoHomePlugin getVideoHomePlugin() {
        Long __key = this.videoHomePluginId;
        // Same key-checked caching as the search relation, but against videoHomePluginId.
        if (videoHomePlugin__resolvedKey == null || !videoHomePlugin__resolvedKey.equals(__key)) {
            DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(decodeString(70,105,-31634));
            }
            VideoHomePlugin videoHomePluginNew = daoSession.getVideoHomePluginDao().load(__key);
            synchronized (this) {
                videoHomePlugin = videoHomePluginNew;
	            videoHomePlugin__resolvedKey = __key;
            }
        }
        return videoHomePlugin;
    }

    public Long getVideoHomePluginId() {
        return this.videoHomePluginId;
    }

    public Long getVideoInfoPluginId() {
        return this.videoInfoPluginId;
    }

    public VideoInfoPlugin getVideoInfoPluginfo() {
        Long __key = this.videoInfoPluginId;
        // Same key-checked caching, against videoInfoPluginId.
        if (videoInfoPluginfo__resolvedKey == null || !videoInfoPluginfo__resolvedKey.equals(__key)) {
            DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(decodeString(105,140,-13034));
            }
            VideoInfoPlugin videoInfoPluginfoNew = daoSession.getVideoInfoPluginDao().load(__key);
            synchronized (this) {
                videoInfoPluginfo = videoInfoPluginfoNew;
	            videoInfoPluginfo__resolvedKey = __key;
            }
        }
        return videoInfoPluginfo;
    }

    public List<VideosPlugin> getVideosPlugins() {
        // Unlike the to-one getters, no key is checked. Once loaded, the list stays even if id
        // changes, until resetVideosPlugins clears it.
        if (videosPlugins == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(decodeString(140,175,31590));
            }
            // Rows are selected by this entity's id.
            List<VideosPlugin> videosPluginsNew = daoSession.getVideosPluginDao()._queryPlugin_VideosPlugins(id);
            synchronized (this) {
                // Checked again under the lock, so a list installed first by another thread is
                // kept and this thread's result is dropped.
                if(videosPlugins == null) {
                    videosPlugins = videosPluginsNew;
                }
            }
        }
        return videosPlugins;
    }

    public void refresh() {
        // Reloads column values from the database through myDao; it needs an attached entity, like
        // delete.
        if (myDao == null) {
            throw new DaoException(decodeString(175,210,-29686));
        }
        myDao.refresh(this);
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetVideosPlugins() {
        videosPlugins = null;
    }

    /**
     * Setters returning this allow chaining, e.g. new Plugin().setTitle(t).setHost(h); setId and
     * the three relation-object setters return void.
     */
    public Plugin setHost(String host) {
        this.host = host;
        return this;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Plugin setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public Plugin setIsHome(boolean isHome) {
        this.isHome = isHome;
        return this;
    }

    /** To-one relationship, resolved on first access (and after reset). Changes to to-one relations are updated until the entity is detached. */
    public void setSearchVideosPlugin(SearchVideosPlugin orm) {
        synchronized (this) {
            this.searchVideosPlugin = orm;
            // Object, id and resolved key are set together, so the next get returns orm without a
            // database load; a null orm clears the id.
            searchVideosPluginId = orm == null ? null : orm.getId();
            searchVideosPlugin__resolvedKey = searchVideosPluginId;
        }
    }

    public Plugin setSearchVideosPluginId(Long searchVideosPluginId) {
        // Changes only the key. The cached object stays but no longer matches, so the next
        // getSearchVideosPlugin reloads through the session.
        this.searchVideosPluginId = searchVideosPluginId;
        return this;
    }

    public Plugin setTitle(String title) {
        this.title = title;
        return this;
    }

    public Plugin setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    /** To-one relationship, resolved on first access (and after reset). Changes to to-one relations are updated until the entity is detached. */
    public void setVideoHomePlugin(VideoHomePlugin orm) {
        synchronized (this) {
            this.videoHomePlugin = orm;
            // Keeps object, id and resolved key in step, as in setSearchVideosPlugin.
            videoHomePluginId = orm == null ? null : orm.getId();
            videoHomePlugin__resolvedKey = videoHomePluginId;
        }
    }

    public Plugin setVideoHomePluginId(Long videoHomePluginId) {
        // Key-only change; the next getVideoHomePlugin reloads.
        this.videoHomePluginId = videoHomePluginId;
        return this;
    }

    public Plugin setVideoInfoPluginId(Long videoInfoPluginId) {
        // Key-only change; the next getVideoInfoPluginfo reloads.
        this.videoInfoPluginId = videoInfoPluginId;
        return this;
    }

    /** To-one relationship, resolved on first access (and after reset). Changes to to-one relations are updated until the entity is detached. */
    public void setVideoInfoPluginfo(VideoInfoPlugin orm) {
        synchronized (this) {
            this.videoInfoPluginfo = orm;
            // Keeps object, id and resolved key in step, so no reload follows.
            videoInfoPluginId = orm == null ? null : orm.getId();
            videoInfoPluginfo__resolvedKey = videoInfoPluginId;
        }
    }

    public void update() {
        // Writes the current field values through myDao; it needs an attached entity.
        if (myDao == null) {
            throw new DaoException(decodeString(210,245,15906));
        }
        myDao.update(this);
    }

    private static short[] encoded = {-24966,-25007,-25013,-25002,-25013,-25018,-25057,-25002,-25012,-25057,-24997,-24998,-25013,-24994,-24996,-25001,-24998,-24997,-25057,-24999,-25011,-25008,-25006,-25057,-24965,-24962,-24976,-25057,-24996,-25008,-25007,-25013,-24998,-25017,-25013,-11576,-11549,-11527,-11548,-11527,-11532,-11603,-11548,-11522,-11603,-11543,-11544,-11527,-11540,-11538,-11547,-11544,-11543,-11603,-11541,-11521,-11550,-11552,-11603,-11575,-11572,-11582,-11603,-11538,-11550,-11549,-11527,-11544,-11531,-11527,-31701,-31744,-31718,-31737,-31718,-31721,-31666,-31737,-31715,-31666,-31734,-31733,-31718,-31729,-31731,-31738,-31733,-31734,-31666,-31736,-31716,-31743,-31741,-31666,-31702,-31697,-31711,-31666,-31731,-31743,-31744,-31718,-31733,-31722,-31718,-12973,-12936,-12958,-12929,-12958,-12945,-13002,-12929,-12955,-13002,-12942,-12941,-12958,-12937,-12939,-12930,-12941,-12942,-13002,-12944,-12956,-12935,-12933,-13002,-12974,-12969,-12967,-13002,-12939,-12935,-12936,-12958,-12941,-12946,-12958,31523,31496,31506,31503,31506,31519,31558,31503,31509,31558,31490,31491,31506,31495,31493,31502,31491,31490,31558,31488,31508,31497,31499,31558,31522,31527,31529,31558,31493,31497,31496,31506,31491,31518,31506,-29617,-29596,-29570,-29597,-29570,-29581,-29654,-29597,-29575,-29654,-29586,-29585,-29570,-29589,-29591,-29598,-29585,-29586,-29654,-29588,-29576,-29595,-29593,-29654,-29618,-29621,-29627,-29654,-29591,-29595,-29596,-29570,-29585,-29582,-29570,15975,15948,15958,15947,15958,15963,15874,15947,15953,15874,15942,15943,15958,15939,15937,15946,15943,15942,15874,15940,15952,15949,15951,15874,15974,15971,15981,15874,15937,15949,15948,15958,15943,15962,15958};
    /**
     * XORs encoded entries from strStart up to, but not including, strLength with times and
     * narrows each to a char; (0,35,k) gives 35 characters. Used only to build DaoException
     * messages.
     */
    private static String decodeString(int strStart,int strLength,int times){char[] charArray = new char[strLength-strStart];for (int i = 0; i < strLength-strStart; i++) {charArray[i] = (char) (encoded[strStart+i] ^ times);}return new String(charArray);}

    /**
     * Transient, so it is not serialized. Resolved keys are transient too, so after
     * deserialization the to-one getters must reload and throw until a session is attached.
     */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PluginDao myDao;

    /**
     * Key the cached searchVideosPlugin was loaded or set for; null means nothing is resolved.
     */
    private transient Long searchVideosPlugin__resolvedKey;

    private transient Long videoInfoPluginfo__resolvedKey;

    private transient Long videoHomePlugin__resolvedKey;
}
