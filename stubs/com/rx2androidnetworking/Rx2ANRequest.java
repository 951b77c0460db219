// Stand-in for Rx2-Android-Networking (not served by Maven Central): only the members this app calls.
package com.rx2androidnetworking;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;

/** An ANRequest whose result is exposed as an RxJava 2 Observable. */
public class Rx2ANRequest extends ANRequest {

    Rx2ANRequest(String url, Map<String, String> headers, List<String[]> queryParameters, Object tag,
                 OkHttpClient okHttpClient) {
        super("GET", url, headers, queryParameters, tag, okHttpClient, null, null);
    }

    /**
     * Runs the request synchronously on the subscribing thread, then emits the body and completes,
     * or signals the ANError. Disposing cancels the call.
     */
    public Observable<String> getStringObservable() {
        return Observable.create(emitter -> {
            emitter.setCancellable(this::cancel);
            ANResponse response = executeForString();
            if (response.isSuccess()) {
                emitter.onNext((String) response.getResult());
                emitter.onComplete();
            } else {
                emitter.tryOnError(response.getError());
            }
        });
    }

    /** GET request builder for Rx2ANRequest. */
    public static class GetRequestBuilder {
        private final String url;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final List<String[]> queryParameters = new ArrayList<>();
        private Object tag;
        private OkHttpClient okHttpClient;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder addHeaders(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public GetRequestBuilder addQueryParameter(String key, String value) {
            queryParameters.add(new String[]{key, value});
            return this;
        }

        public GetRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public GetRequestBuilder setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public Rx2ANRequest build() {
            return new Rx2ANRequest(url, headers, queryParameters, tag, okHttpClient);
        }
    }
}
