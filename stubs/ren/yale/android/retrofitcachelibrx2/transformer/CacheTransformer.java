// Stand-in for RetrofitCache (not served by Maven Central): only the members this app calls.
package ren.yale.android.retrofitcachelibrx2.transformer;

import io.reactivex.ObservableTransformer;

/** Rx transformer hook; caching is done by the interceptors, so it passes items through. */
public class CacheTransformer {
    private CacheTransformer() {
    }

    public static <T> ObservableTransformer<T, T> emptyTransformer() {
        return upstream -> upstream;
    }
}
