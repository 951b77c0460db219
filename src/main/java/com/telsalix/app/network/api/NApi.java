/*
 * Declares the Retrofit calls for a second backend that exposes one path per operation under /App.
 * Every call is a form-encoded POST with a 10-second @Cache annotation, and all but login send
 * only a single request_key field. Responses are parsed by a custom converter, which is why
 * getUserInfo can declare a plain String result.
 */
package com.telsalix.app.network.api;

import io.reactivex.Observable;

import com.telsalix.app.bean.NLogin;
import com.telsalix.app.bean.VodData;
import com.telsalix.app.bean.VodPlayer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ren.yale.android.retrofitcachelibrx2.anno.Cache;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NApi {
    /**
     * login is the only call here that sends fields other than request_key; token and token_id
     * travel with it.
     */
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    @FormUrlEncoded
    @POST("/App/User/login")
    Observable<NLogin> login(@Field("request_key") String request_key, @Field("token") String token, @Field("token_id") String token_id);

    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    @FormUrlEncoded
    @POST("/App/index/getColumnData")
    Observable<List<VodData>> getColumnDatas(@Field("request_key") String request_key);

    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    @FormUrlEncoded
    @POST("/App/Index/backScreenData")
    Observable<List<VodData>> getVideos(@Field("request_key") String request_key);

    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    @FormUrlEncoded
    @POST("/App/UserInfo/indexPlay")
    Observable<List<VodPlayer>> getVideo(@Field("request_key") String request_key);

    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    @FormUrlEncoded
    @POST("/App/Index/findMoreVod")
    Observable<List<VodData>> getSearchVideos(@Field("request_key") String request_key);

    /**
     * Declared as Observable<String>, so the converter must pull one string value out of the
     * decrypted payload instead of mapping a bean.
     */
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    @FormUrlEncoded
    @POST("/App/UserInfo/getUserInfo")
    Observable<String> getUserInfo(@Field("request_key") String request_key);
}
