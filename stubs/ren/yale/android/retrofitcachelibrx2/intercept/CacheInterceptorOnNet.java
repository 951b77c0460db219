// Stand-in for RetrofitCache (not served by Maven Central): only the members this app calls.
package ren.yale.android.retrofitcachelibrx2.intercept;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import ren.yale.android.retrofitcachelibrx2.RetrofitCache;
import ren.yale.android.retrofitcachelibrx2.anno.Cache;

/**
 * Network interceptor: for a successful response to a @Cache request that the listener accepts,
 * replaces the server's cache headers with "public, max-age=<time in seconds>".
 */
public class CacheInterceptorOnNet implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        RetrofitCache retrofitCache = RetrofitCache.getInstance();
        Cache cache = retrofitCache.getCache(request);
        if (cache == null || !response.isSuccessful() || !retrofitCache.canCache(request, response)) {
            return response;
        }
        long seconds = cache.timeUnit().toSeconds(cache.time());
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=" + seconds)
                .build();
    }
}
