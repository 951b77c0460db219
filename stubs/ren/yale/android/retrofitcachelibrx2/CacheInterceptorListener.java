// Stand-in for RetrofitCache (not served by Maven Central): only the members this app calls.
package ren.yale.android.retrofitcachelibrx2;

import okhttp3.Request;
import okhttp3.Response;

/** Decides whether a network response may be stored in the cache. */
public interface CacheInterceptorListener {
    boolean canCache(Request request, Response response);
}
