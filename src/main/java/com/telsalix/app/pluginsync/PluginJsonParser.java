/*
 * Turns one plugin description in JSON into greenDAO rows: a Plugin keyed by its host value, plus
 * optional search, home, detail and list child records. Every JSON key is rebuilt at run time by
 * decodeString from slices of encodedStrings. parsePlugin first looks up a stored Plugin with the
 * same host. If one exists, its child rows are deleted and that row is updated in place; otherwise
 * a new row is inserted. List children are written last, once the parent has an id for them to
 * point at.
 */
package com.telsalix.app.pluginsync;

import android.text.TextUtils;

import com.telsalix.app.MyApplication;
import com.telsalix.app.database.DaoManager;
import com.telsalix.app.greendao.gen.PluginDao;
import com.telsalix.app.greendao.gen.VideosPluginDao;
import com.telsalix.app.plugin.bean.Plugin;
import com.telsalix.app.plugin.bean.SearchVideosPlugin;
import com.telsalix.app.plugin.bean.VideoHomePlugin;
import com.telsalix.app.plugin.bean.VideoInfoPlugin;
import com.telsalix.app.plugin.bean.VideosPlugin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 插件解析器
 */

public class PluginJsonParser {

    /**
     * Key texts packed as runs of shorts. parsePlugin addresses each run by a start and an end
     * index and decodes it with its own XOR key, so the boundaries used there must match this
     * array exactly.
     */
    private static short[] encodedStrings = {281, 286, 258, 261, 26372, 30667, 7639, 7626, 7639, 7631, 7622, 4015,
            4019, 4019, 4023, 4020, 4093, 4072, 4072, 4016, 4016, 4016, 4073, 4005, 4006, 4014, 4003, 4018, 4073, 4004,
            4008, 4010, 4072, 4001, 4006, 4017, 4014, 4004, 4008, 4009, 4073, 4014, 4004, 4008, 1664, 1668, 1678, 1724,
            1691, 1669, 1611, 1624, 1615, 1614, 1620, 1618, 1619, 1662, 1618, 1625, 1624, 447, 425, 429, 446, 431, 420,
            410, 421, 424, 425, 419, 447, 412, 416, 441, 427, 421, 418, 247, 232, 229, 228, 238, 242, 203, 210, 5285,
            5282, 5308, 8894, 8872, 8876, 8895, 8878, 8869, 8857, 8868, 8889, 8865, 8872, 2943, 2912, 2925, 2924, 2918,
            2881, 2918, 2916, 2924, 2905, 2917, 2940, 2926, 2912, 2919, 2020, 2023, 2024, 2024, 2019, 2036, 1998, 2025,
            2027, 2019, 1996, 2005, 6246, 6265, 6260, 6261, 6271, 6233, 6270, 6262, 6271, 6208, 6268, 6245, 6263, 6265,
            6270, 4599, 4584, 4581, 4580, 4590, 4552, 4591, 4583, 4590, 4555, 4562, 8097, 8125, 8112, 8104, 8116, 8099,
            8098, 8091, 8066, 7213, 7206, 7230, 7207, 7205, 7206, 7208, 7213, 7226, 7171, 7194, 7951, 7952, 7965, 7964,
            7958, 7957, 7952, 7954, 7964, 7987, 7978, 8342, 8341, 8345, 8342, 8341, 8345, 8326, 8345, 8340, 8341, 8351,
            8414, 8326, 8345, 8340, 8341, 8351, 8323, 8380, 8345, 8347, 8341, 8408, 8407, 8331, 8333, 8407, 8409, 5426,
            5437, 5426, 5439, 5418, 5408, 5434, 5408, 5401, 5376, 8472, 8471, 8472, 8469, 8448, 8458, 8464, 8458, 8499,
            8490, 1545, 1558, 1563, 1562, 1552, 1548, 1583, 1555, 1546, 1560, 1558, 1553, 1548, 1000, 997, 1004, 1017,
            968, 1013, 1000, 1008, 1017, 2932, 2937, 2928, 2917, 2900, 2921, 2932, 2924, 2917, 9176, 9175, 9170, 9162,
            9179, 9164, 9165, 9204, 9197, 1148, 1139, 1142, 1134, 1151, 1128, 1129, 1104, 1097};


    /**
     * Builds a string from encodedStrings[seg] up to but not including encodedStrings[len],
     * XOR-ing each short with key and narrowing it to a char. len is an end index, not a length:
     * decodeString(11, 44, 4039) reads 33 entries and yields 33 chars. len must be at least seg
     * and at most the array length, or array creation or indexing throws.
     */
    private static String decodeString(int seg, int len, int key) {
        char[] chars = new char[len - seg];
        for (int i = 0; i < len - seg; i++) {
            chars[i] = (char) (encodedStrings[seg + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Returns the saved Plugin: the existing row if the host was already stored, otherwise the
     * newly inserted one. Returns null for null or empty input, or when the host key is missing or
     * JSON null. Malformed JSON and database failures propagate as unchecked throws.
     */
    public static Plugin parsePlugin(String result) {
        Plugin plugin = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject object = new JSONObject(result);
                // The host key is decoded once and reused for the lookup, for the new row and as
                // the home-page URL fallback.
                String host = decodeString(0, 4, 369);
                if (object.isNull(host)) {
                    return plugin;
                }
                //按host查询已有的源
                plugin = MyApplication.pluginDao.queryBuilder().where(PluginDao.Properties.Host.eq(object.getString(host))).build().unique();
                if (plugin != null) {
                    //重新绑定DaoSession
                    plugin.__setDaoSession(DaoManager.getInstance().getDaoSession());
                    //如果已经存在该源
                    SearchVideosPlugin searchVideosPlugin = plugin.getSearchVideosPlugin();
                    // Old children are deleted and their links cleared, so a section missing from
                    // the new JSON leaves the Plugin with no child of that kind.
                    if (searchVideosPlugin != null) {
                        MyApplication.searchVideosPluginDao.delete(searchVideosPlugin);
                        plugin.setSearchVideosPlugin(null);
                    }
                    VideoHomePlugin videoHomePlugin = plugin.getVideoHomePlugin();
                    if (videoHomePlugin != null) {
                        MyApplication.videoHomePluginDao.delete(videoHomePlugin);
                        plugin.setVideoHomePlugin(null);
                    }
                    VideoInfoPlugin videoInfoPlugin = plugin.getVideoInfoPluginfo();
                    if (videoInfoPlugin != null) {
                        MyApplication.videoInfoPluginDao.delete(videoInfoPlugin);
                        plugin.setVideoInfoPluginfo(null);
                    }
                    // List entries point to their parent through VpId rather than a field on
                    // Plugin, so they are found with a query and deleted one by one.
                    List<VideosPlugin> videosPlugin = MyApplication.videosPluginDao.queryBuilder().where(VideosPluginDao.Properties.VpId.eq(plugin
                            .getId())).list();
                    for (VideosPlugin videosPlugin1 : videosPlugin) {
                        MyApplication.videosPluginDao.delete(videosPlugin1);
                    }
                }
                // A fresh Plugin is always built, but it is saved and returned only when no stored
                // row matched; on the update path it stays unused.
                Plugin insert = new Plugin();

                insert.setHost(object.getString(host));
                // The string from segment 4..6 is the fallback when the key from 6..11 is absent.
                // It is reused below as the fallback for the search and list type titles.
                String title = decodeString(4, 6, 46);
                String title1 = decodeString(6, 11, 7587);
                if (plugin != null) {
                    plugin.setTitle(object.isNull(title1) ? title : object.getString(title1));
                } else {
                    insert.setTitle(object.isNull(title1) ? title : object.getString(title1));
                }
                String imgUrl = decodeString(11, 44, 4039);
                String imgUrl1 = decodeString(44, 50, 1769);
                if (plugin != null) {
                    plugin.setImgUrl(object.isNull(imgUrl1) ? imgUrl : object.getString(imgUrl1));
                } else {
                    insert.setImgUrl(object.isNull(imgUrl1) ? imgUrl : object.getString(imgUrl1));
                }

                String versionCode = decodeString(50, 61, 1597);
                if (plugin != null) {
                    // Defaults to 1 when absent; getInt throws if the value is present but cannot
                    // be read as a number.
                    plugin.setVersionCode(object.isNull(versionCode) ? 1 : object.getInt(versionCode));
                } else {
                    insert.setVersionCode(object.isNull(versionCode) ? 1 : object.getInt(versionCode));
                }

                // urlkey and videosJS are decoded once here and shared by the search, home and
                // list sections.
                String searchVideosPlugin = decodeString(61, 79, 460);
                String videosJS = decodeString(79, 87, 129);
                String urlkey = decodeString(87, 90, 5328);
                //搜索信息
                if (!object.isNull(searchVideosPlugin) && !object.optJSONObject(searchVideosPlugin).isNull(urlkey)) {
                    JSONObject searchVideosPluginObject = object.optJSONObject(searchVideosPlugin);
                    SearchVideosPlugin insertSearchVideosPlugin = new SearchVideosPlugin();
                    insertSearchVideosPlugin.setUrl(searchVideosPluginObject
                            .getString(urlkey));
                    String searchTitle = decodeString(90, 101, 8909);
                    insertSearchVideosPlugin.setSearchTitle(searchVideosPluginObject.isNull(searchTitle)
                            ? title : searchVideosPluginObject.getString(searchTitle));
                    insertSearchVideosPlugin.setVideosJS(searchVideosPluginObject.isNull(videosJS)
                            ? "" : searchVideosPluginObject.getString(videosJS));
                    // The child is inserted before it is linked, so it already has its row id when
                    // the parent stores the reference.
                    MyApplication.searchVideosPluginDao.insert(insertSearchVideosPlugin);
                    if (plugin != null) {
                        plugin.setSearchVideosPlugin(insertSearchVideosPlugin);
                    } else {
                        insert.setSearchVideosPlugin(insertSearchVideosPlugin);
                    }
                }

                String videoHomePlugin = decodeString(101, 116, 2825);
                //视频首页信息
                if (!object.isNull(videoHomePlugin)) {
                    JSONObject videoHomePluginObject = object.optJSONObject(videoHomePlugin);
                    VideoHomePlugin insertVideoHomePlugin = new VideoHomePlugin();
                    // A home section without its own URL falls back to the top-level host value.
                    insertVideoHomePlugin.setUrl(videoHomePluginObject.isNull(urlkey)
                            ? object.getString(host) : videoHomePluginObject.getString(urlkey));
                    String bannerHomeJS = decodeString(116, 128, 1926);
                    insertVideoHomePlugin.setBannerHomeJS(videoHomePluginObject.isNull(bannerHomeJS)
                            ? "" : videoHomePluginObject.getString(bannerHomeJS));
                    // JSON null entries are skipped, so the stored list can be shorter than the
                    // source array; when the key is absent, the home row's videosJS stays unset.
                    if (!videoHomePluginObject.isNull(videosJS)) {
                        JSONArray videos = videoHomePluginObject.optJSONArray(videosJS);
                        List<String> videoJSList = new ArrayList<>();
                        for (int i = 0; i < videos.length(); i++) {
                            if (!videos.isNull(i)) {
                                videoJSList.add(videos.getString(i));
                            }
                        }
                        insertVideoHomePlugin.setVideosJS(videoJSList);
                    }
                    MyApplication.videoHomePluginDao.insert(insertVideoHomePlugin);
                    if (plugin != null) {
                        plugin.setVideoHomePlugin(insertVideoHomePlugin);
                    } else {
                        insert.setVideoHomePlugin(insertVideoHomePlugin);
                    }
                }

                String videoInfoPlugin = decodeString(128, 143, 6160);
                //视频详情信息
                if (!object.isNull(videoInfoPlugin)) {
                    JSONObject videoInfoPluginObject = object.optJSONObject(videoInfoPlugin);
                    VideoInfoPlugin insertVideoInfoPlugin = new VideoInfoPlugin();
                    // Each script field defaults to an empty string when its key is absent or JSON
                    // null.
                    insertVideoInfoPlugin.setVideoInfoJS(videoInfoPluginObject.isNull(decodeString(143, 154, 4481))
                            ? "" : videoInfoPluginObject.getString(decodeString(143, 154, 4481)));
                    insertVideoInfoPlugin.setPlayersJS(videoInfoPluginObject.isNull(decodeString(154, 163,
                            8145)) ? "" : videoInfoPluginObject.getString(decodeString(154, 163, 8145)));
                    insertVideoInfoPlugin.setDownloadsJS(videoInfoPluginObject.isNull(decodeString(163, 174, 7241)) ? ""
                            : videoInfoPluginObject.getString(decodeString(163, 174, 7241)));
                    // Unlike the other fields, this one falls back to the fixed 28-char text
                    // decoded from segment 185..213 instead of an empty string.
                    insertVideoInfoPlugin.setVideolikeJS(videoInfoPluginObject.isNull(decodeString(174, 185, 8057)) ?
                            decodeString(185, 213, 8432) : videoInfoPluginObject.getString(decodeString(174, 185, 8057)));
                    insertVideoInfoPlugin.setAnalysisJS(videoInfoPluginObject.isNull(decodeString(213, 223, 5459)) ? "" :
                            videoInfoPluginObject.getString(decodeString(223, 233, 8569)));
                    MyApplication.videoInfoPluginDao.insert(insertVideoInfoPlugin);
                    if (plugin != null) {
                        plugin.setVideoInfoPluginfo(insertVideoInfoPlugin);
                    } else {
                        insert.setVideoInfoPluginfo(insertVideoInfoPlugin);
                    }
                }

                // The parent is written after its three to-one children so their ids are stored
                // with it. Inserting fills the generated key into insert, which the list rows
                // below copy into VpId, so this write must come before that loop.
                if (plugin != null) {
                    MyApplication.pluginDao.update(plugin);
                } else {
                    MyApplication.pluginDao.insert(insert);//更新id
                }
                //视频列表信息
                String videos = decodeString(233, 246, 1663);
                if (!object.isNull(videos)) {
                    JSONArray videosPluginArray = object.optJSONArray(videos);
                    for (int i = 0; i < videosPluginArray.length(); i++) {
                        if (!videosPluginArray.isNull(i)) {
                            JSONObject videosPluginObject = videosPluginArray.optJSONObject(i);
                            // Entries that are JSON null or lack a URL key are skipped, so fewer
                            // rows than array elements can be written.
                            if (!videosPluginObject.isNull(urlkey)) {
                                VideosPlugin videosPlugin1 = new VideosPlugin();
                                videosPlugin1.setUrl(videosPluginObject.getString(urlkey));
                                videosPlugin1.setTypeTitle(videosPluginObject.isNull(decodeString(246, 255, 924))
                                        ? title : videosPluginObject.getString(decodeString(255, 264, 2816)));
                                videosPlugin1.setVideosJS(videosPluginObject.isNull(videosJS) ? "" : videosPluginObject.getString
                                        (videosJS));
                                if (!videosPluginObject.isNull(decodeString(264, 273, 9150))) {
                                    JSONArray search = videosPluginObject.optJSONArray(decodeString(273, 282, 1050));
                                    ArrayList<String> searchList = new ArrayList<>();
                                    for (int i1 = 0; i1 < search.length(); i1++) {
                                        // Null filter entries are dropped, as in the home list
                                        // above.
                                        if (!search.isNull(i1)) {
                                            searchList.add(search.getString(i1));
                                        }
                                    }
                                    videosPlugin1.setFiltersJS(searchList);
                                }

                                // Links each list row to the Plugin being saved: the updated row's
                                // id or the id just assigned to insert.
                                videosPlugin1.setVpId(plugin != null ? plugin.getId() : insert.getId());
                                MyApplication.videosPluginDao.insert(videosPlugin1);
                            }
                        }
                    }
                }
                return plugin != null ? plugin : insert;
            }
        } catch (Throwable e) {
            // Every Throwable, checked or not, leaves through rethrow unchanged, so JSONException
            // reaches callers although this method declares no checked exception.
            throw rethrow(e);
        }
        // Reached only for null or empty input, where plugin is still null.
        return plugin;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is. At the call site T
        // is inferred as RuntimeException, which lets checked types pass without a throws clause.
        // The method never returns normally; its return type lets callers write throw rethrow(e)
        // to end a path.
        throw (T) thrown;
    }

}
