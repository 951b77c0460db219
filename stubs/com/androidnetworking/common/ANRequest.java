// Stand-in for Fast-Android-Networking (not served by Maven Central): only the members this app calls.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One HTTP request run through OkHttp. execute* methods run on the caller's thread;
 * startDownload runs on a worker thread and reports on the Android main thread.
 * A non-2xx status is an error (ANError with that code). Requests are single-use.
 */
public class ANRequest {

    private static final Set<ANRequest> RUNNING = ConcurrentHashMap.newKeySet();
    private static final long PROGRESS_INTERVAL_MS = 100;
    private static volatile OkHttpClient defaultClient;
    private static volatile ExecutorService executor;
    private static volatile Handler mainHandler;

    private final String method;
    private final String url;
    private final Map<String, String> headers;
    private final List<String[]> queryParameters;
    private final Object tag;
    private final OkHttpClient okHttpClient;
    private final String dirPath;
    private final String fileName;
    private volatile DownloadProgressListener downloadProgressListener;
    private volatile boolean cancelled;
    private volatile Call call;

    protected ANRequest(String method, String url, Map<String, String> headers, List<String[]> queryParameters,
                        Object tag, OkHttpClient okHttpClient, String dirPath, String fileName) {
        this.method = method;
        this.url = url;
        this.headers = new LinkedHashMap<>(headers);
        this.queryParameters = new ArrayList<>(queryParameters);
        this.tag = tag;
        this.okHttpClient = okHttpClient;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /** Used by AndroidNetworking.cancel(tag): cancels running requests with an equal tag. */
    public static void cancelRequestsWithTag(Object tag) {
        for (ANRequest request : RUNNING) {
            if (tag == null ? request.tag == null : tag.equals(request.tag)) {
                request.cancel();
            }
        }
    }

    protected void cancel() {
        cancelled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        this.downloadProgressListener = listener;
        return this;
    }

    /** Success result is the OkHttp response itself; its body is left open for the caller. */
    public ANResponse executeForOkHttpResponse() {
        RUNNING.add(this);
        try {
            Response response = execute();
            if (!response.isSuccessful()) {
                closeBody(response);
                return new ANResponse(new ANError(response));
            }
            return new ANResponse<>(response, response);
        } catch (IOException | RuntimeException e) {
            return new ANResponse(new ANError(e));
        } finally {
            RUNNING.remove(this);
        }
    }

    /**
     * Success result is the body as a String (charset from Content-Type, else UTF-8). The
     * returned OkHttp response carries a buffered copy of the body, so it can be read again.
     */
    public ANResponse executeForString() {
        RUNNING.add(this);
        try {
            Response response = execute();
            ResponseBody body = response.body();
            byte[] bytes = body != null ? body.bytes() : new byte[0];
            MediaType type = body != null ? body.contentType() : null;
            Response buffered = response.newBuilder().body(ResponseBody.create(type, bytes)).build();
            if (!buffered.isSuccessful()) {
                return new ANResponse(new ANError(buffered));
            }
            Charset charset = type != null ? type.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
            return new ANResponse<>(new String(bytes, charset), buffered);
        } catch (IOException | RuntimeException e) {
            return new ANResponse(new ANError(e));
        } finally {
            RUNNING.remove(this);
        }
    }

    /** Saves the body to dirPath/fileName on a worker thread; a null listener is allowed. */
    public void startDownload(final DownloadListener listener) {
        RUNNING.add(this);
        executor().execute(() -> {
            File target = null;
            try {
                Response response = execute();
                if (!response.isSuccessful()) {
                    closeBody(response);
                    deliverError(listener, new ANError(response));
                    return;
                }
                ResponseBody body = response.body();
                File dir = new File(dirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                target = new File(dir, fileName);
                long total = body.contentLength();
                long done = 0;
                long lastReport = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (cancelled) {
                            throw new IOException("Canceled");
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        long now = System.currentTimeMillis();
                        if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                            lastReport = now;
                            deliverProgress(done, total);
                        }
                    }
                }
                deliverProgress(done, total);
                deliver(() -> {
                    if (listener != null) listener.onDownloadComplete();
                });
            } catch (IOException | RuntimeException e) {
                if (target != null) {
                    target.delete();
                }
                deliverError(listener, new ANError(e));
            } finally {
                RUNNING.remove(this);
            }
        });
    }

    private Response execute() throws IOException {
        if (cancelled) {
            throw new IOException("Canceled");
        }
        Call newCall = client().newCall(buildRequest());
        call = newCall;
        if (cancelled) {
            newCall.cancel();
        }
        return newCall.execute();
    }

    private Request buildRequest() throws IOException {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            throw new IOException("Invalid url: " + url);
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (String[] parameter : queryParameters) {
            urlBuilder.addQueryParameter(parameter[0], parameter[1]);
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return "HEAD".equals(method) ? builder.head().build() : builder.get().build();
    }

    private OkHttpClient client() {
        if (okHttpClient != null) {
            return okHttpClient;
        }
        if (defaultClient == null) {
            synchronized (ANRequest.class) {
                if (defaultClient == null) defaultClient = new OkHttpClient();
            }
        }
        return defaultClient;
    }

    private static ExecutorService executor() {
        if (executor == null) {
            synchronized (ANRequest.class) {
                if (executor == null) {
                    executor = Executors.newCachedThreadPool(runnable -> {
                        Thread thread = new Thread(runnable, "ANRequest-download");
                        thread.setDaemon(true);
                        return thread;
                    });
                }
            }
        }
        return executor;
    }

    /** Posts to the main thread; nothing is delivered once the request was cancelled. */
    private void deliver(final Runnable runnable) {
        if (mainHandler == null) {
            synchronized (ANRequest.class) {
                if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(() -> {
            if (!cancelled) runnable.run();
        });
    }

    private void deliverProgress(final long done, final long total) {
        final DownloadProgressListener listener = downloadProgressListener;
        if (listener != null) {
            deliver(() -> listener.onProgress(done, total));
        }
    }

    private void deliverError(final DownloadListener listener, final ANError error) {
        deliver(() -> {
            if (listener != null) listener.onError(error);
        });
    }

    private static void closeBody(Response response) {
        if (response.body() != null) {
            response.body().close();
        }
    }

    /** GET request builder. */
    public static class GetRequestBuilder {
        protected final String url;
        protected String method = "GET";
        protected final Map<String, String> headers = new LinkedHashMap<>();
        protected Object tag;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder addHeaders(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public GetRequestBuilder addHeaders(Map<String, String> headerMap) {
            if (headerMap != null) headers.putAll(headerMap);
            return this;
        }

        public GetRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(method, url, headers, new ArrayList<>(), tag, null, null, null);
        }
    }

    /** HEAD request builder (a GET builder that sends HEAD). */
    public static class HeadRequestBuilder extends GetRequestBuilder {
        public HeadRequestBuilder(String url) {
            super(url);
            this.method = "HEAD";
        }
    }

    /** Download (GET to a file) request builder. */
    public static class DownloadBuilder {
        private final String url;
        private final String dirPath;
        private final String fileName;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private Object tag;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadBuilder addHeaders(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public DownloadBuilder addHeaders(Map<String, String> headerMap) {
            if (headerMap != null) headers.putAll(headerMap);
            return this;
        }

        public DownloadBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public ANRequest build() {
            return new ANRequest("GET", url, headers, new ArrayList<>(), tag, null, dirPath, fileName);
        }
    }
}
