// Stand-in for RetrofitCache (not served by Maven Central): only the members this app calls.
package ren.yale.android.retrofitcachelibrx2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;
import ren.yale.android.retrofitcachelibrx2.anno.Cache;
import retrofit2.Invocation;
import retrofit2.Retrofit;

/**
 * Holds the app context, the registered Retrofits and the cache listener. The interceptors use it
 * to find the @Cache annotation of the service method behind a request (Retrofit tags each
 * request with its Invocation) and to check connectivity.
 */
public class RetrofitCache {
    private static final RetrofitCache INSTANCE = new RetrofitCache();

    private volatile Context context;
    private volatile CacheInterceptorListener cacheInterceptorListener;
    private final List<Retrofit> retrofits = new CopyOnWriteArrayList<>();

    private RetrofitCache() {
    }

    public static RetrofitCache getInstance() {
        return INSTANCE;
    }

    public RetrofitCache init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return this;
    }

    public RetrofitCache addRetrofit(Retrofit retrofit) {
        if (retrofit != null && !retrofits.contains(retrofit)) retrofits.add(retrofit);
        return this;
    }

    public RetrofitCache setCacheInterceptorListener(CacheInterceptorListener listener) {
        this.cacheInterceptorListener = listener;
        return this;
    }

    CacheInterceptorListener getCacheInterceptorListener() {
        return cacheInterceptorListener;
    }

    /** The @Cache of the service method that produced this request, or null. */
    public Cache getCache(Request request) {
        Invocation invocation = request.tag(Invocation.class);
        if (invocation == null) return null;
        Method method = invocation.method();
        return method.getAnnotation(Cache.class);
    }

    /** Whether this response may be cached (true without a listener). */
    public boolean canCache(Request request, okhttp3.Response response) {
        CacheInterceptorListener listener = cacheInterceptorListener;
        return listener == null || listener.canCache(request, response);
    }

    /** True when connected, or when unknown (no context given yet). */
    public boolean isNetworkAvailable() {
        Context ctx = context;
        if (ctx == null) return true;
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return true;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
