/*
 * Declares GET calls for a third site, with the ids and paging values carried in the URL path or
 * query string rather than in a form body. Each method has a 10-second @Cache annotation and
 * returns an RxJava Observable of bean lists.
 */
package com.telsalix.app.network.api;

import io.reactivex.Observable;

import com.telsalix.app.bean.SwitchVideoModel;
import com.telsalix.app.bean.VodData;
import com.telsalix.app.bean.VodPlayer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ren.yale.android.retrofitcachelibrx2.anno.Cache;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface XXApi {
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    @GET("/vod/show/{videoId}")
    Observable<List<VodPlayer>> getXXVideo(@Path("videoId") long videoId);

    /**
     * playindex goes in the query string, so a call with videoId 5 and playindex 2 requests
     * /vod/reqplay/5?playindex=2.
     */
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    @GET("/vod/reqplay/{videoId}")
    Observable<List<SwitchVideoModel>> xXClickPlayVideo(@Path("videoId") long videoId, @Query("playindex") long playindex);

    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    @GET("/search")
    Observable<List<VodData>> getXXSearchVideos(@Query("wd") String wd, @Query("currentPage") int currentPage);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path; listing
     * 3 and page 2 give vod/listing-3-0-0-0-0-0-2.
     */
    @Cache(time = 10, timeUnit = TimeUnit.SECONDS)
    @GET("vod/listing-{listing}-0-0-0-0-0-{page}")
    Observable<List<VodData>> getXXVideos(@Path("listing") int listing, @Path("page") long page);

}
