package com.telsalix.app.view.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.rx2androidnetworking.Rx2AndroidNetworking;
import com.telsalix.app.bean.VodData;
import com.telsalix.app.plugin.bean.SearchVideosPlugin;
import com.telsalix.app.view.fragment.SearchVideoFragment;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A hidden WebView that runs a plugin's script in a plugin site's page. The page reports back
 * through a JS bridge: the caller's own (addJavascriptInterface + loadData), or, for search(), one
 * that hands the report to a callback.
 */
public class PluginWeb extends WebView {

    /**
     * A plugin gives up after this long without a report, so a search never waits forever.
     */
    private static final long SEARCH_TIMEOUT = 15000;

    public interface SearchCallback {
        /**
         * Called once on the main thread; empty when the page failed, timed out or found nothing.
         */
        void onVideos(List<VodData> videos);
    }

    private Disposable request;
    /**
     * Set once the current search has answered; destroy() sets it too, so nothing answers late.
     */
    private AtomicBoolean answered = new AtomicBoolean(true);

    @SuppressLint("SetJavaScriptEnabled")
    public PluginWeb(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }

    /**
     * Searches the first page of one plugin's site for keyword. The page is prepared, and the
     * script's report read, exactly as SearchVideoFragment does it: its page markup, bridge name
     * and report parser are used at run time, so this view holds no copy of them.
     */
    public void search(SearchVideosPlugin plugin, String keyword, SearchCallback callback) {
        AtomicBoolean answered = new AtomicBoolean(false);
        this.answered = answered;
        SearchVideoFragment parser = new SearchVideoFragment();
        Runnable timeout = () -> answer(answered, callback, new ArrayList<>());
        try {
            String url = plugin.getUrl().replace(name(62, 69, 5648), Uri.encode(keyword)).replace(name(69, 74, 8575), "1");
            String head = name(74, 175, 23), open = name(175, 206, 74), close = name(206, 215, 9385);
            String bridgeName = name(27, 38, 1605), mimeType = name(38, 62, 194);
            request = Rx2AndroidNetworking.get(url).build().getStringObservable()
                    .subscribeOn(Schedulers.io())
                    .map(html -> {
                        Document doc = Jsoup.parse(html);
                        doc.append(head);
                        doc.append(open + plugin.getVideosJS() + close);
                        return doc.html();
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(html -> {
                        addJavascriptInterface(new SearchBridge(parser, answered, callback), bridgeName);
                        loadData(html.replace("#", "%23"), mimeType, null);
                        postDelayed(timeout, SEARCH_TIMEOUT);
                    }, e -> answer(answered, callback, new ArrayList<>()));
        } catch (Exception e) {
            e.printStackTrace();
            answer(answered, callback, new ArrayList<>());
        }
    }

    private void answer(AtomicBoolean answered, SearchCallback callback, List<VodData> videos) {
        if (answered.compareAndSet(false, true)) {
            callback.onVideos(videos);
        }
    }

    @Override
    public void destroy() {
        if (request != null) {
            request.dispose();
        }
        answered.set(true);
        super.destroy();
    }

    private static String name(int start, int end, int key) throws Exception {
        Method decode = SearchVideoFragment.class.getDeclaredMethod("decode", int.class, int.class, int.class);
        decode.setAccessible(true);
        return (String) decode.invoke(null, start, end, key);
    }

    /**
     * Passes the script's report to SearchVideoFragment's own bridge on a detached instance, then
     * hands the videos it parsed to the callback.
     */
    class SearchBridge {
        private final SearchVideoFragment parser;
        private final AtomicBoolean answered;
        private final SearchCallback callback;

        SearchBridge(SearchVideoFragment parser, AtomicBoolean answered, SearchCallback callback) {
            this.parser = parser;
            this.answered = answered;
            this.callback = callback;
        }

        @JavascriptInterface
        @SuppressWarnings("unchecked")
        public void searchVideos(String data) {
            List<VodData> found = new ArrayList<>();
            try {
                Class<?> bridgeClass = Class.forName(SearchVideoFragment.class.getName() + "$SearchJsBridge");
                Constructor<?> constructor = bridgeClass.getDeclaredConstructor(SearchVideoFragment.class);
                constructor.setAccessible(true);
                Method method = bridgeClass.getDeclaredMethod("searchVideos", String.class);
                method.setAccessible(true);
                method.invoke(constructor.newInstance(parser), data);
                Field videos = SearchVideoFragment.class.getDeclaredField("videos");
                videos.setAccessible(true);
                found.addAll((List<VodData>) videos.get(parser));
            } catch (Exception e) {
                e.printStackTrace();
            }
            post(() -> answer(answered, callback, found));
        }
    }
}
