// Stand-in for RetrofitCache (not served by Maven Central): only the members this app calls.
package ren.yale.android.retrofitcachelibrx2.intercept;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import ren.yale.android.retrofitcachelibrx2.RetrofitCache;
import ren.yale.android.retrofitcachelibrx2.anno.Cache;

/**
 * Answers a @Cache call with the answer kept for it while that is younger than the call's time
 * (without network, of any age, else from OkHttp's cache only); otherwise asks the network and
 * keeps the answer.
 */
public class CacheForceInterceptorNoNet implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RetrofitCache cache = RetrofitCache.getInstance();
        Cache annotation = cache.getCache(request);
        if (annotation == null) return chain.proceed(request);
        boolean online = cache.isNetworkAvailable();
        Response kept = cache.kept(request, annotation, online);
        if (kept != null) return kept;
        if (!online) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        return cache.keep(request, chain.proceed(request));
    }
}
