// Stand-in for RetrofitCache (not served by Maven Central): only the members this app calls.
package ren.yale.android.retrofitcachelibrx2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import ren.yale.android.retrofitcachelibrx2.anno.Cache;
import retrofit2.Invocation;
import retrofit2.Retrofit;

/**
 * Holds the app context, the registered Retrofits, the cache listener and the kept answers. The
 * interceptors use it to find the @Cache annotation of the service method behind a request
 * (Retrofit tags each request with its Invocation), to check connectivity, and to keep and reuse
 * answers (POST forms too, which OkHttp's own cache never stores).
 */
public class RetrofitCache {
    private static final RetrofitCache INSTANCE = new RetrofitCache();

    private volatile Context context;
    private volatile CacheInterceptorListener cacheInterceptorListener;
    private final List<Retrofit> retrofits = new CopyOnWriteArrayList<>();
    private final Map<String, Kept> kept = new ConcurrentHashMap<>();

    /** One kept answer: when it came, the response without its body, and the body. */
    private static final class Kept {
        final long at;
        final Response head;
        final MediaType type;
        final byte[] body;

        Kept(long at, Response head, MediaType type, byte[] body) {
            this.at = at;
            this.head = head;
            this.type = type;
            this.body = body;
        }
    }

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

    /** A @Cache call's key: its method and URL, and the service arguments its body is made of. */
    private static String key(Request request) {
        Invocation invocation = request.tag(Invocation.class);
        return request.method() + " " + request.url() + " " + invocation.method() + " " + invocation.arguments();
    }

    /** The kept answer to this @Cache call while younger than its time (of any age offline), or null. */
    public Response kept(Request request, Cache cache, boolean online) {
        Kept k = kept.get(key(request));
        if (k == null || online && System.currentTimeMillis() - k.at >= cache.timeUnit().toMillis(cache.time())) {
            return null;
        }
        return k.head.newBuilder().request(request).body(ResponseBody.create(k.type, k.body)).build();
    }

    /** Keeps a successful answer to a @Cache call that the listener accepts; returns it readable. */
    public Response keep(Request request, Response response) throws IOException {
        if (!response.isSuccessful() || !canCache(request, response)) return response;
        MediaType type = response.body().contentType();
        byte[] body = response.body().bytes();
        kept.put(key(request), new Kept(System.currentTimeMillis(), response.newBuilder().body(null).build(), type, body));
        return response.newBuilder().body(ResponseBody.create(type, body)).build();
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
