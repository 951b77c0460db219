/*
 * Declares the Retrofit calls for one backend whose operations all share a single endpoint. Each
 * method sends a form-encoded POST to "/", and the "service" field picks which operation the
 * server runs. Every method carries a 10-second @Cache annotation from the retrofit cache library,
 * and each returns an RxJava Observable that performs the request when subscribed. Responses come
 * back as the bean types in the signatures, so the server's reply for each service value must
 * match the declared type.
 */
package com.telsalix.app.network.api;

import io.reactivex.Observable;

import com.telsalix.app.bean.APP;
import com.telsalix.app.bean.ApiUser;
import com.telsalix.app.bean.AppHost;
import com.telsalix.app.bean.Main_type;
import com.telsalix.app.bean.Request_Vod;
import com.telsalix.app.bean.Special;
import com.telsalix.app.bean.VodData;
import com.telsalix.app.bean.VodPlayer;
import com.telsalix.app.bean.WebPlugin;
import com.telsalix.app.plugin.bean.PublicPlugin;
import com.telsalix.app.video.danmaku.bean.DanmakuBean;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ren.yale.android.retrofitcachelibrx2.anno.Cache;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 美剧侠
 */
public interface MeijuxiaApi {
    /**
     * Sends the account name and password as plain form fields alongside the service selector, and
     * expects the server's user object back.
     */
    @FormUrlEncoded
    @POST("/")
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    Observable<ApiUser> login(@Field("service") String service, @Field("name") String name, @Field("password") String password);

    /**
     * Only the service selector is sent, so the server must tell which session to end from
     * something other than these form fields.
     */
    @FormUrlEncoded
    @POST("/")
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    Observable<Boolean> logout(@Field("service") String service);

    /**
     * Takes the same fields as login plus an email, and also answers with an ApiUser.
     */
    @FormUrlEncoded
    @POST("/")
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    Observable<ApiUser> register(@Field("service") String service, @Field("name") String name, @Field("password") String password, @Field("email") String email);

    /**
     * Sends nothing but the service selector and returns the user object the server associates
     * with the current session.
     */
    @FormUrlEncoded
    @POST("/")
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    Observable<ApiUser> checkTokens(@Field("service") String service);

    /**
     * The client's versionCode is sent so the server can pick which host list to return for that
     * build; this pattern repeats in the calls that follow.
     */
    @FormUrlEncoded
    @POST("/")
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    Observable<List<AppHost>> host(@Field("service") String service, @Field("versionCode") int versionCode);

    @FormUrlEncoded
    @POST("/")
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    Observable<List<String>> getAdUrls(@Field("service") String service, @Field("versionCode") int versionCode);

    @FormUrlEncoded
    @POST("/")
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    Observable<List<String>> getHotKey(@Field("service") String service, @Field("versionCode") int versionCode);

    @FormUrlEncoded
    @POST("/")
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    Observable<List<PublicPlugin>> getPlugins(@Field("service") String service, @Field("versionCode") int versionCode);

    @FormUrlEncoded
    @POST("/")
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    Observable<List<WebPlugin>> getWebPlugins(@Field("service") String service, @Field("versionCode") int versionCode);

    @FormUrlEncoded
    @POST("/")
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    Observable<APP> getApp(@Field("service") String service, @Field("versionCode") int versionCode);

    /**
     * Danmaku are looked up by title, url and a free-form tag together with playTime, a long
     * position value.
     */
    @FormUrlEncoded
    @POST("/")
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    Observable<List<DanmakuBean>> getDanmakus(@Field("service") String service, @Field("title") String title, @Field("url") String url, @Field("tag") String tag, @Field("playTime") long playTime);

    /**
     * Posts one new danmaku with the same identifying fields as getDanmakus plus its text, and
     * answers with the stored DanmakuBean.
     */
    @FormUrlEncoded
    @POST("/")
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    Observable<DanmakuBean> addDanmaku(@Field("service") String service, @Field("title") String title, @Field("url") String url, @Field("tag") String tag, @Field("content") String content, @Field("playTime") long playTime);

    @FormUrlEncoded
    @POST("/")
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    Observable<List<VodData>> getHomeVideos(@Field("service") String service);

    /**
     * list_id is passed as a String, not a number, here and in getVideos.
     */
    @FormUrlEncoded
    @POST("/")
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    Observable<List<VodData>> getTypeHomeVideos(@Field("service") String service, @Field("list_id") String list_id);

    /**
     * The id is a long; the result is a list of VodPlayer rows for one video.
     */
    @FormUrlEncoded
    @POST("/")
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    Observable<List<VodPlayer>> getVideo(@Field("service") String service, @Field("id") long id);

    /**
     * Paging is 1-based or 0-based as the server decides; page and perpage are sent unchanged.
     */
    @FormUrlEncoded
    @POST("/")
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    Observable<List<VodData>> getSearchVideos(@Field("service") String service, @Field("search") String search, @Field("page") int page, @Field("perpage") int perpage);

    @FormUrlEncoded
    @POST("/")
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    Observable<Special> getSpecial(@Field("service") String service, @Field("id") long id);

    @FormUrlEncoded
    @POST("/")
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    Observable<List<Special>> getSpecials(@Field("service") String service, @Field("page") int page, @Field("perpage") int perpage);

    /**
     * Every filter is a String sent as is, so an empty string is still posted as a field, while a
     * null argument leaves that field out.
     */
    @FormUrlEncoded
    @POST("/")
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    Observable<List<VodData>> getVideos(@Field("service") String service, @Field("list_id") String list_id, @Field("type") String type, @Field("year") String year, @Field("area") String area, @Field("order") String order, @Field("page") int page, @Field("perpage") int perpage);

    @FormUrlEncoded
    @POST("/")
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    Observable<List<VodData>> getTypeVideos(@Field("service") String service);

    /**
     * Submits a free-text request and returns the Request_Vod record the server creates for it.
     */
    @FormUrlEncoded
    @POST("/")
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    Observable<Request_Vod> insertRequest(@Field("service") String service, @Field("content") String content);

    @FormUrlEncoded
    @POST("/")
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    Observable<List<Main_type>> getMainTypes(@Field("service") String service);

}
