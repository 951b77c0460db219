/*
 * Builds three Retrofit API clients for different base URLs and hands them out through a single
 * enum instance, with a shared disk HTTP cache and greenDAO-backed cookie storage. init must run
 * first: it stores the Context, then for each still-null API calls retrofit, which builds an
 * OkHttpClient through getApiOkHttpClient and registers the Retrofit with RetrofitCache. The two
 * CookieJars read and write ApiCookie rows keyed by host, and mergeCookies combines stored and
 * incoming cookies before each save. Io wraps an Observable so it subscribes on the IO scheduler
 * and delivers on the caller's scheduler.
 */
package com.telsalix.app.network;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import com.telsalix.app.MyApplication;
import com.telsalix.app.bean.ApiCookie;
import com.telsalix.app.bean.AppHost;
import com.telsalix.app.greendao.gen.ApiCookieDao;
import com.telsalix.app.network.api.MeijuxiaApi;
import com.telsalix.app.network.api.NApi;
import com.telsalix.app.network.api.XXApi;
import com.telsalix.app.network.converterFactory.ApiConverterFactory;
import com.telsalix.app.network.converterFactory.NApiConverterFactory;
import com.telsalix.app.network.converterFactory.XXConverterFactory;
import com.telsalix.app.network.interceptor.ApiInterceptor;
import com.telsalix.app.network.interceptor.NApiInterceptor;
import com.telsalix.app.network.interceptor.XXInterceptor;

import java.io.File;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import ren.yale.android.retrofitcachelibrx2.RetrofitCache;
import ren.yale.android.retrofitcachelibrx2.intercept.CacheForceInterceptorNoNet;
import ren.yale.android.retrofitcachelibrx2.intercept.CacheInterceptorOnNet;
import ren.yale.android.retrofitcachelibrx2.transformer.CacheTransformer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Converter;

public enum OKHttpUtils {
    /**
     * Sole enum constant, so every caller shares one instance and the API fields below.
     */
    INSTANCE;
    
    /**
     * The three API fields are static and stay null until init builds them; after that, later init
     * calls leave them unchanged.
     */
    private static MeijuxiaApi meijuxiaApi = null;

    private static XXApi XXApi = null;

    private static NApi nApi = null;

    /**
     * Created on the first client build and shared by all three clients, so they use one cache
     * directory and one size limit.
     */
    private static Cache httpCache = null;
    
    /**
     * Set by init and read by retrofit, which passes it to getApiOkHttpClient to find the cache
     * directory.
     */
    private Context mContext;
     /**
      * Stores cookies per request host, one ApiCookie row per host; used by the XX and N APIs.
      */
     CookieJar cookieJar = new CookieJar() {
        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            // A missing row or a null stored list both give an empty list, so OkHttp never
            // receives null.
            ApiCookie cookie = MyApplication.apiCookieDao.queryBuilder().where(
                    ApiCookieDao.Properties.Host.eq(url.host())).build()
                                              .unique();
            if (cookie != null) {
                return cookie.getCookieList() != null ? cookie.getCookieList() : new ArrayList<>();
            }
            return new ArrayList<>();
        }
    
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // An empty cookie list writes nothing, so responses without Set-Cookie leave the
            // stored row untouched.
            if (cookies.size() > 0) {
                ApiCookie cookie = MyApplication.apiCookieDao.queryBuilder().where(
                        ApiCookieDao.Properties.Host.eq(url.host())).build()
                                                  .unique();
                if (cookie == null) {
                    cookie = new ApiCookie();
                    cookie.setHost(url.host());
                }
                // Incoming cookies replace stored ones with the same name, domain and path; save
                // inserts a new row or updates the existing one.
                cookie.setCookieList(mergeCookies(cookie.getCookieList(), cookies));
                MyApplication.apiCookieDao.save(cookie);
            }
        }
    };
                                                                  
                                                                  
    /**
     * Unlike cookieJar, this ignores the request URL and keys every load and save on one fixed
     * host. The Meijuxia API therefore keeps a single cookie set even when appHost points it at
     * another server.
     */
    CookieJar apiCookieJar = new CookieJar() {
        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
                ApiCookie cookie = MyApplication.apiCookieDao.queryBuilder().where(
                        ApiCookieDao.Properties.Host.eq("api.example")).build()
                                                  .unique();
                if (cookie!=null)
                return cookie.getCookieList() != null ? cookie.getCookieList() : new ArrayList<>();
            return new ArrayList<>();
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            if (cookies.size() > 0) {
                ApiCookie cookie = MyApplication.apiCookieDao.queryBuilder().where(
                        ApiCookieDao.Properties.Host.eq("api.example")).build()
                                                  .unique();
                if (cookie == null) {
                    cookie = new ApiCookie();
                    cookie.setHost("api.example");
                }
                cookie.setCookieList(mergeCookies(cookie.getCookieList(), cookies));
                MyApplication.apiCookieDao.save(cookie);
            }
        }
    };
                                                                  
    /**
     * Old cookies go first, minus any whose name, domain and path match an incoming cookie; then
     * unexpired incoming cookies are added. For example, if old holds a and b, and a has an
     * incoming copy already expired, the result is only b, so an expired Set-Cookie removes the
     * entry. Old cookies are not checked for expiry, and a null old list yields only the fresh
     * incoming ones.
     */
    public static List<Cookie> mergeCookies(List<Cookie> old, List<Cookie> cookies) {
        List<Cookie> merged = new ArrayList<>();
        if (old != null) {
            for (Cookie c : old) {
                boolean replaced = false;
                for (Cookie n : cookies) {
                    if (n.name().equals(c.name()) && n.domain().equals(c.domain())
                            && n.path().equals(c.path())) {
                        replaced = true;
                        break;
                    }
                }
                if (!replaced) {
                    merged.add(c);
                }
            }
        }
        long now = System.currentTimeMillis();
        for (Cookie n : cookies) {
            // OkHttp gives cookies without an expiry a far-future expiresAt, so session cookies
            // pass this check.
            if (n.expiresAt() > now) {
                merged.add(n);
            }
        }
        return merged;
    }

    public static OkHttpClient getApiOkHttpClient(Context context,
                                                  CookieJar cookieJar,
                                                  Interceptor interceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }
        // NO_PROXY makes these clients ignore any system proxy setting.
        builder.proxy(Proxy.NO_PROXY);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);

        // The caller's interceptor is added before the cache interceptor, so it runs first on each
        // call. CacheInterceptorOnNet is added as a network interceptor, so it sees only requests
        // that actually reach the network.
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }
        builder.addInterceptor(new CacheForceInterceptorNoNet());
        builder.addNetworkInterceptor(new CacheInterceptorOnNet());
        //设置缓存大小(这里为 200M)
        synchronized (OKHttpUtils.class) {
            if (httpCache == null) {
                File httpCacheDirectory = new File(context.getCacheDir(), "httpcache");
                int cacheSize = 200 * 1024 * 1024;
                httpCache = new Cache(httpCacheDirectory, cacheSize);
            }
        }
        builder.cache(httpCache);
        return builder.build();
    }


    private <T> T retrofit(Class<T> clazz,
                           String baseUrl,
                           Converter.Factory factory,
                           CookieJar cookieJar,
                           Interceptor interceptor) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        // Each API gets its own OkHttpClient, which differs in cookie jar and interceptor but
        // shares httpCache.
        builder.client(getApiOkHttpClient(mContext, cookieJar, interceptor));
        builder.addConverterFactory(factory); // 使用 ConverterFactory
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        Retrofit retrofit = builder.build();
        
        // Registers the Retrofit with RetrofitCache so that library's cache handling applies to
        // the interface created from it.
        RetrofitCache.getInstance().addRetrofit(retrofit);
        return retrofit.create(clazz);
    }
    
    
    /**
     * Applies RetrofitCache's empty transformer, runs the upstream subscription on the IO pool and
     * delivers results on the given scheduler.
     */
    public <T> ObservableTransformer<T, T> Io(@NonNull final Scheduler scheduler) {
        return upstream -> upstream
                .compose(CacheTransformer.emptyTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(scheduler);
    }
    
    /**
     * Returns null if init has not yet run.
     */
    public MeijuxiaApi getMeijuniaoApi() {
        return this.meijuxiaApi;
    }
    public NApi getNApi() {
        return this.nApi;
    }
    
    
    public XXApi getXXApi() {
        return this.XXApi;
    }
    
    public void init(Context context) {
        this.mContext = context;
        if (meijuxiaApi == null) {
            AppHost appHost = MyApplication.appHost;
            // Used when appHost is null or its host is empty; otherwise the configured host
            // becomes the base URL.
            String url = "http://api.example";
            if (appHost!=null && !TextUtils.isEmpty(appHost.getHost())) {
                url = MyApplication.appHost.getHost();
            }
            meijuxiaApi = retrofit(MeijuxiaApi.class,
                    url,
                    ApiConverterFactory.create(),
                    apiCookieJar,
                    new ApiInterceptor());
        }
        if (XXApi == null) {
            XXApi = retrofit(XXApi.class,
                    "https://xx.example/",
                    XXConverterFactory.create(),
                    cookieJar,
                    new XXInterceptor());
        }
        if (nApi == null) {
            nApi = retrofit(NApi.class,
                    "http://napi.example",
                    NApiConverterFactory.create(),
                    cookieJar,
                    new NApiInterceptor());
        }
        // Runs on every init call, after the Retrofit instances have been registered through
        // retrofit.
        RetrofitCache.getInstance().init(context);
        
        // The listener returns true for every request and response pair.
        RetrofitCache.getInstance().setCacheInterceptorListener((request, response) -> true);
        
    }
}
