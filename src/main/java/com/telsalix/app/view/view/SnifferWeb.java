package com.telsalix.app.view.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANResponse;
import com.google.android.material.snackbar.Snackbar;
import com.telsalix.app.MyApplication;
import com.telsalix.app.R;
import com.telsalix.app.bean.SwitchVideoModel;
import com.telsalix.app.listener.SwitchVideoListener;
import com.telsalix.app.network.OKHttpUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;

public class SnifferWeb extends WebView {

    private String userAgent=JS(0,144,6198);

    private CookieManager cookieManager;

    private ConcurrentHashMap<String, WebResourceRequest> webResourceRequestMap;

    private final String JS=JS(144,211,2881);

    private static final int EXIT_TIMER_LONG = 4;

    private SwitchVideoListener switchVideoListener;

    private String playerURL;

    private String sniffer=JS(211,919,9276);
    private String analysisJS="";

    private ConcurrentHashMap<String,String> urlReferer=new ConcurrentHashMap<>();

    private boolean isSifferCompleted=false;

    private List<String> videoUrl=new CopyOnWriteArrayList<>();
    private List<String> sifferUrl=new CopyOnWriteArrayList<>();

    private List<String> iframeUrls=new CopyOnWriteArrayList<>();

    private String cookie="";

    public SnifferWeb(Activity mActivity) {
        super(mActivity);
        initView();
    }

    public SnifferWeb(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SnifferWeb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void exit_Timer() {
        synchronized (this) {
            if (!isSifferCompleted) {
                handler.removeMessages(EXIT_TIMER_LONG);
                handler.sendEmptyMessageDelayed(EXIT_TIMER_LONG, 15000);
            }
        }
    }

    private void initView() {
        webResourceRequestMap = new ConcurrentHashMap<>();

        if ( !TextUtils.isEmpty(System.getProperty(JS(2757,2767,7111)))) {
            userAgent =System.getProperty(JS(2757,2767,7111));
        }
        cookieManager = CookieManager.getInstance();
        removeAllCookie();
        setWebviewSteting();
        setDrawingCacheEnabled(true);
        addJavascriptInterface(new JsInterface(), JS(2767,2778,2620));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        setWebViewClient(new WebViewClient() {
            private final short[] encodedStrings = {-6253, -6255, -6272, -4579, -4545, -4545, -4551, -4564, -4568, -2715, -2700,
                    -2711, -2715, -2754, -2702, -2718, -2718, -2690, -2699, -2718, -2699, -2713, -2697, -2714, -2691,
                    -2716, -2720, -5273, -5258, -5269, -5273, -5316, -5253, -5273, -5250, -5249, -1267, -1222, -1223,
                    -1222, -1235, -1222, -1235, -5831, -5862, -5866, -5868, -5887, -5860, -5862, -5861, -1559, -1611,
                    -1613, -1612, -1628, -1560, -2973, -2945, -2945, -2949, -4429, -4361, -4370, -3923, -3957, -3939,
                    -3958, -3883, -3911, -3937, -3939, -3946, -3956, -4854, -4826, -4826, -4830, -4832, -4820, -709,
                    -672, -650, -641, -651, -717, -722, -722, -717, -665, -644, -669, -710, -6890, -6824, -6817, -6830,
                    -6835, -6821, -6889, -876, -817, -807, -816, -806, -868, -867, -895, -868, -824, -813, -820, -875,
                    -8504, -8553, -8567, -8562, -8572, -8561, -8553, -8498, -8570, -8558, -8575, -8563, -8571, -8557,
                    -8498, -8564, -8571, -8562, -8569, -8556, -8568, -8512, -8511, -8483, -8512, -8560, -8575, -8558,
                    -8571, -8562, -8556, -8498, -8570, -8558, -8575, -8563, -8571, -8557, -8498, -8564, -8571, -8562,
                    -8569, -8556, -8568, -8503, -4467, -4394, -4416, -4407, -4413, -4469, -4413, -4393, -4412, -4408,
                    -4416, -4384, -4407, -4416, -4408, -4416, -4405, -4399, -4475, -4477, -4477, -4475, -4394, -4416,
                    -4407, -4413, -4469, -4413, -4393, -4412, -4408, -4416, -4384, -4407, -4416, -4408, -4416, -4405,
                    -4399, -4469, -4399, -4412, -4414, -4373, -4412, -4408, -4416, -4475, -4456, -4456, -4475, -4473,
                    -4372, -4381, -4361, -4380, -4376, -4384, -4473, -4468, -2806, -2756, -2771, -2700, -2790, -2762,
                    -2762, -2766, -2768, -2756, -4726, -4734, -4717, -4730, -5408, -5380, -5380, -5384, -5381, -5454,
                    -5465, -5465, -3115, -3111, -3112, -3134, -3117, -3112, -3134, -820, -819, -818, -823, -803, -828,
                    -804, -1084, -1073, -1060, -1073, -1064, -2879, -2852, -2873, -2871, -2873, -2880, -871, -876, -881,
                    -871, -895, -885, -6473, -6472, -6484, -6465, -6477, -6469, -1745, -1748, -1731, -1676, -1731,
                    -1732, -1747, -7761, -7756, -7746, -7745, -7748, -7757, -7756, -7745, -7746, -8917, -8860, -8844,
                    -8859, -8834, -8857, -8861, -8905, -8861, -8850, -8857, -8846, -8918, -8907, -8861, -8846, -8849,
                    -8861, -8904, -8835, -8842, -8863, -8842, -8860, -8844, -8859, -8834, -8857, -8861, -8907, -8905,
                    -8860, -8859, -8844, -8918, -8907, -8833, -8861, -8861, -8857, -8860, -8915, -8904, -8904, -8842,
                    -8857, -8857, -8860, -8903, -8843, -8845, -8834, -8838, -8848, -8903, -8844, -8840, -8838, -8904,
                    -8837, -8834, -8843, -8860, -8904, -8835, -8858, -8862, -8846, -8859, -8850, -8904, -8923, -8903,
                    -8922, -8903, -8925, -8904, -8835, -8858, -8862, -8846, -8859, -8850, -8903, -8838, -8834, -8839,
                    -8903, -8835, -8860, -8907, -8919, -8917, -8904, -8860, -8844, -8859, -8834, -8857, -8861, -8919,
                    -2753, -2704, -2720, -2703, -2710, -2701, -2697, -2781, -2697, -2694, -2701, -2714, -2754, -2783,
                    -2697, -2714, -2693, -2697, -2772, -2711, -2718, -2699, -2718, -2704, -2720, -2703, -2710, -2701,
                    -2697, -2783, -2755, -2777, -2773, -2780, -2719, -2708, -2713, -2694, -2780, -2774, -2771, -2719,
                    -2710, -2707, -2713, -2773, -2780, -2745, -2740, -2738, -2736, -2698, -2719, -2697, -2703, -2714,
                    -2714, -2738, -2708, -2713, -2710, -2715, -2710, -2714, -2713, -2780, -2769, -2781, -2715, -2698,
                    -2707, -2720, -2697, -2710, -2708, -2707, -2773, -2714, -2774, -2781, -2696, -2807, -2781, -2781,
                    -2781, -2781, -2699, -2718, -2703, -2781, -2710, -2715, -2703, -2718, -2706, -2714, -2729, -2718,
                    -2716, -2737, -2710, -2704, -2697, -2781, -2754, -2781, -2713, -2708, -2720, -2698, -2706, -2714,
                    -2707, -2697, -2771, -2716, -2714, -2697, -2746, -2705, -2714, -2706, -2714, -2707, -2697, -2704,
                    -2751, -2694, -2729, -2718, -2716, -2739, -2718, -2706, -2714, -2773, -2780, -2710, -2715, -2703,
                    -2718, -2706, -2714, -2780, -2774, -2760, -2807, -2781, -2781, -2781, -2781, -2781, -2781, -2781,
                    -2715, -2708, -2703, -2781, -2773, -2699, -2718, -2703, -2781, -2710, -2781, -2754, -2781, -2765,
                    -2760, -2781, -2710, -2781, -2753, -2781, -2710, -2715, -2703, -2718, -2706, -2714, -2729, -2718,
                    -2716, -2737, -2710, -2704, -2697, -2771, -2705, -2714, -2707, -2716, -2697, -2709, -2760, -2781,
                    -2710, -2776, -2776, -2774, -2781, -2696, -2807, -2781, -2781, -2781, -2781, -2781, -2781, -2781,
                    -2781, -2781, -2781, -2781, -2710, -2715, -2781, -2773, -2710, -2715, -2703, -2718, -2706, -2714,
                    -2729, -2718, -2716, -2737, -2710, -2704, -2697, -2728, -2710, -2722, -2781, -2782, -2754, -2781,
                    -2707, -2698, -2705, -2705, -2781, -2779, -2779, -2781, -2710, -2715, -2703, -2718, -2706, -2714,
                    -2729, -2718, -2716, -2737, -2710, -2704, -2697, -2728, -2710, -2722, -2781, -2782, -2754, -2781,
                    -2780, -2698, -2707, -2713, -2714, -2715, -2710, -2707, -2714, -2713, -2780, -2774, -2781, -2696,
                    -2807, -2781, -2781, -2781, -2781, -2781, -2781, -2781, -2781, -2781, -2781, -2781, -2781, -2781,
                    -2781, -2781, -2715, -2714, -2710, -2715, -2714, -2710, -2699, -2710, -2713, -2714, -2708, -2771,
                    -2708, -2701, -2714, -2707, -2730, -2703, -2705, -2747, -2708, -2703, -2745, -2714, -2697, -2714,
                    -2720, -2697, -2773, -2710, -2715, -2703, -2718, -2706, -2714, -2729, -2718, -2716, -2737, -2710,
                    -2704, -2697, -2728, -2710, -2722, -2771, -2704, -2703, -2720, -2774, -2760, -2807, -2781, -2781,
                    -2781, -2781, -2781, -2781, -2781, -2781, -2781, -2781, -2781, -2690, -2807, -2781, -2781, -2781,
                    -2781, -2781, -2781, -2781, -2690, -2807, -2690, -2774, -2760, -2753, -2772, -2704, -2720, -2703,
                    -2710, -2701, -2697, -2755, -5830, -5847, -5771, -5787, -5772, -5777, -5770, -5774, -5832, -5209,
                    -5144, -5128, -5143, -5134, -5141, -5137, -5189, -5137, -5150, -5141, -5122, -5210, -5191, -5137,
                    -5122, -5149, -5137, -5196, -5135, -5126, -5139, -5126, -5144, -5128, -5143, -5134, -5141, -5137,
                    -5191, -5211, -3441, -3426, -3453, -3441, -3372, -3437, -3441, -3434, -3433, -3450, -3449, -3435,
                    -3362, -3381, -6112, -6018, -6088, -6027, -9931, -9866, -9877, -9937, -288, -349, -347, -328};

            private String JS(int start, int end, int key) {
                char[] chars = new char[end-start];
                for (int i = 0; i < end-start; i++) {
                    chars[i] = (char) ((int) encodedStrings[start+i]^key);
                }
                return new String(chars);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                isSifferCompleted=false;
                Message msg = Message.obtain();
                msg.setData(new Bundle());
                msg.what = EXIT_TIMER_LONG;
                handler.sendMessage(msg);
            }

            @TargetApi(23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (!request.isForMainFrame()) {
                    return;
                }
                          isSifferCompleted=false;
                Message msg = Message.obtain();
                msg.setData(new Bundle());
                msg.what = EXIT_TIMER_LONG;
                handler.sendMessage(msg);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (request.getMethod().equals(JS(0,3,-6188))){
                    String url = request.getUrl().toString();
                    if (webResourceRequestMap!=null){
                        webResourceRequestMap.put(url, request);
                        if(request.getRequestHeaders()!=null){
                            if(request.getRequestHeaders().containsKey(JS(3,9,-4516))) {
                                String referrer = request.getRequestHeaders().get(JS(3,9,-4516));
                                if (!TextUtils.isEmpty(referrer)
                                        && !referrer.contains(JS(9,17,-2799))
                                        && !referrer.contains(JS(17,27,-2796))
                                        && referrer.contains(JS(27,36,-5357))
                                        && !TextUtils.isEmpty(url)) {
                                    if (!request.getRequestHeaders().containsKey(JS(36,43,-1185)) && urlReferer.containsKey(url)) {
                                        request.getRequestHeaders().put(JS(36,43,-1185), urlReferer.get(url));
                                    }
                                    webResourceRequestMap.put(url, request);
                                    iframeUrls.add(url);
                                }
                            }
                        }
                    }
                    return shouldInterceptRequest(view, url);
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                String locationStr=JS(43,51,-5771);
                String jsEndNormal=JS(51,57,-1599);
                exit_Timer();
                if (!TextUtils.isEmpty(url)&& url.startsWith(JS(57,61,-3061))) {
                    Uri uri = Uri.parse(url);
                    if (!uri.getPath().toLowerCase().contains(JS(61,64,-4451)) && isHtml(uri)) {
                        try {
                            ANRequest.GetRequestBuilder requestBuilder = AndroidNetworking.get(url);
                            if (webResourceRequestMap != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                                    && webResourceRequestMap.containsKey(url)
                                    && webResourceRequestMap.get(url).getRequestHeaders() != null) {
                                requestBuilder.addHeaders(webResourceRequestMap.get(url).getRequestHeaders());
                            } else {
                                requestBuilder.addHeaders(JS(64,74,-3848), userAgent);
                            }
                            String cookie = cookieManager.getCookie(url);
                            SnifferWeb.this.cookie = cookie;
                            if (!TextUtils.isEmpty(cookie)) {
                                requestBuilder.addHeaders(JS(74,80,-4791), cookie);
                            }
                            ANResponse networkResponse = requestBuilder.build().executeForString();
                            if (!networkResponse.isSuccess()) {
                                return super.shouldInterceptRequest(view, url);
                            }
                            String redirectUrl=null;
                            if (networkResponse.getOkHttpResponse().priorResponse()!=null
                                    &&(networkResponse.getOkHttpResponse().priorResponse().code()==301||networkResponse.getOkHttpResponse().priorResponse().code()==302)
                                    &&networkResponse.getOkHttpResponse().priorResponse().headers()!=null
                                    &&!TextUtils.isEmpty(networkResponse.getOkHttpResponse().priorResponse().header(locationStr))) {
                                redirectUrl = networkResponse.getOkHttpResponse().priorResponse().header(locationStr);
                            }
                            String html = ((String) networkResponse.getResult()).replace(JS(80,93,-749),  JS(93,100,-6850))
                                    .replace(JS(100,113,-836),jsEndNormal)
                                    .replace(JS(113,159,-8480),jsEndNormal)
                                    .replace(JS(159,219,-4443),jsEndNormal);

                            List<String>cookieList=networkResponse.getOkHttpResponse().headers().values(JS(219,229,-2727));
                            if (cookieList.size()>0){
                                ((Activity) getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (String setCookie : cookieList) {
                                            cookieManager.setCookie(url, setCookie);
                                        }
                                    }
                                });
                            }
                            if (!TextUtils.isEmpty(html)) {
                                Element doc = Jsoup.parse(html);
                                // -1: record the referer of every iframe, 0: record none, 1: only iframes starting with urlPrefix
                                int refererMode = -1;
                                String urlPrefix = JS(233,241,-5496);
                                for(Element element:doc.select(JS(229,233,-4633))){
                                    String type=element.attr(JS(241,248,-3146));
                                    if (!TextUtils.isEmpty(type)){
                                        if (type.equals(JS(255,260,-1110)) || type.equals(JS(260,266,-2898))) {
                                            refererMode = 0;
                                        } else if (type.equals(JS(248,255,-856))) {
                                            if (url.startsWith(urlPrefix)||(!TextUtils.isEmpty(redirectUrl) && redirectUrl.startsWith(urlPrefix))){
                                                refererMode = 1;
                                            }
                                        } else if (type.equals(JS(266,272,-776))) {
                                            refererMode = -1;
                                        }
                                    }
                                }
                                for (Element element : doc.select(JS(272,278,-6434))) {
                                    String href = element.attr(JS(278,285,-1714));
                                    if (!TextUtils.isEmpty(href)&&!href.equals(JS(285,294,-7718))) {
                                        if (!iframeUrls.contains(href)) {
                                            iframeUrls.add(href);
                                        }
                                        if (refererMode != 0 && (refererMode != 1 || href.startsWith(urlPrefix))) {
                                            if (!TextUtils.isEmpty(redirectUrl)) {
                                                urlReferer.put(href, redirectUrl);
                                            } else {
                                                urlReferer.put(href, url);
                                            }
                                        }
                                    }
                                }
                                doc.append(JS(294,395,-8937));
                                doc.append(JS(395,777,-2813));
                                String jsSuffix = JS(777,786,-5882);
                                String jsPrefix = JS(786,817,-5221);
                                if (!TextUtils.isEmpty(analysisJS)) {
                                    doc.append(jsPrefix + analysisJS + jsSuffix);
                                }
                                doc.append(jsPrefix + sniffer + jsSuffix);

                                return new WebResourceResponse(JS(817,826,-3333), JS(826,831,-3341),
                                        new ByteArrayInputStream(doc.html().getBytes()));
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                            return super.shouldInterceptRequest(view, url);
                        }

                    }

                    if (uri.getPath().toLowerCase().contains(JS(831,835,-6067)) ||
                            uri.getPath().toLowerCase().contains(JS(835,839,-9957)) ||
                            uri.getPath().toLowerCase().contains(JS(839,843,-306))) {
                        snifferUrl(uri);
                    }

                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
    private boolean isHtml(Uri uri){
        if (iframeUrls == null || iframeUrls.size() == 0) {
            return false;
        } else {
            for (String urlISU : iframeUrls) {
                if (!TextUtils.isEmpty(urlISU)) {
                    Uri urlISUri = Uri.parse(urlISU);
                    if (urlISUri != null && !TextUtils.isEmpty(urlISUri.getSchemeSpecificPart()) && urlISUri.getSchemeSpecificPart().toLowerCase().equals(uri.getSchemeSpecificPart().toLowerCase())) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    private void removeAllCookie() {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(getContext());
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        if (Build.VERSION.SDK_INT < 21) {
            cookieSyncManager.sync();
        } else {
            cookieManager.flush();
        }
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebviewSteting(){
        WebSettings settings=getSettings();
        settings.setDefaultTextEncodingName(JS(2778,2783,8564));
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setLoadsImagesAutomatically(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setGeolocationEnabled(true);
        settings.setAppCachePath(getContext().getDir(JS(2783,2791,10540), 0).getPath());
        settings.setDatabasePath(getContext().getDir(JS(2791,2800,9981), 0).getPath());
        settings.setGeolocationDatabasePath(getContext().getDir(JS(2800,2811,11839), 0).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setBlockNetworkImage(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return true;
            }



        });

    }

    private void snifferUrl(Uri uri){
        synchronized (this){
            for (String url : videoUrl) {
                if (url.equals(uri.toString())) {
                    return;
                }
            }
            for (String url : sifferUrl) {
                if (url.equals(uri.toString())) {
                    return;
                }
            }
            sifferUrl.add(uri.toString());
            try {
                ANRequest.GetRequestBuilder requestBuilder = AndroidNetworking.get(uri.toString());
                if (webResourceRequestMap != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                        && webResourceRequestMap.containsKey(uri.toString())
                        && webResourceRequestMap.get(uri.toString()).getRequestHeaders() != null) {
                    requestBuilder.addHeaders(webResourceRequestMap.get(uri.toString()).getRequestHeaders());
                } else {
                    requestBuilder.addHeaders(JS(2811, 2821, 14711), userAgent);
                }
                if (!TextUtils.isEmpty(cookie)) {
                    requestBuilder.addHeaders(JS(2821, 2827, 9557), cookie);
                }
                ANResponse networkResponse = requestBuilder.build().executeForOkHttpResponse();
                if (networkResponse.isSuccess()) {
                    if (networkResponse.getOkHttpResponse() == null || networkResponse.getOkHttpResponse().body() == null) {
                        return;
                    }
                    MediaType mediaType = networkResponse.getOkHttpResponse().body().contentType();
                    networkResponse.getOkHttpResponse().body().close();
                    if (mediaType == null) {
                        return;
                    }
                    String url = networkResponse.getOkHttpResponse().request().url().toString();
                    if (uri.getPath().toLowerCase().contains(JS(2827, 2831, 15745))) {
                        if (!mediaType.toString().toLowerCase().contains(JS(2831, 2838, 8862))) {
                            return;
                        } else {
                            videoUrl.add(TextUtils.isEmpty(url) ? uri.toString() : url);
                            Message msg = Message.obtain();
                            msg.setData(new Bundle());
                            msg.what = 0;
                            handler.sendMessage(msg);
                        }
                    } else {
                        videoUrl.add(TextUtils.isEmpty(url) ? uri.toString() : url);
                        Message msg = Message.obtain();
                        msg.setData(new Bundle());
                        msg.what = 0;
                        handler.sendMessage(msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        private final short[] encodedStrings = {30007, 32391, 32412, 32385, 32413, 32415, 32405, 32413, 32408, 32401, 32474,
                32407, 32411, 32409, 29573, 29618, 29617, 29618, 29605, 29618, 29605, 31740, 31712, 31712, 31716,
                31719, 31662, 31675, 31675, 31737, 31733, 31739, 31674, 31719, 31740, 31713, 31741, 31743, 31733,
                31741, 31736, 31729, 31674, 31735, 31739, 31737, 31675, 31716, 31736, 31733, 31725, 31674, 31716,
                31740, 31716, 31659, 31713, 31718, 31736, 31657, 31673, 31653, 30928, 30972, 30972, 30968, 30970,
                30966, 32482, 32452, 32466, 32453, 32410, 32502, 32464, 32466, 32473, 32451, 20115, 20128, 20143,
                20134, 20132, 30028, 30047, 30032, 30041, 30043, -3607, 1332};

        private String JS(int start, int end, int key) {
            char[] chars = new char[end-start];
            for (int i = 0; i < end-start; i++) {
                chars[i] = (char) ((int) encodedStrings[start+i]^key);
            }
            return new String(chars);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0: {
                    if (videoUrl==null){
                        return;
                    }
                    handler.removeMessages(EXIT_TIMER_LONG);
                    isSifferCompleted = true;
                    List<SwitchVideoModel> switchVideoModels = new CopyOnWriteArrayList<>();
                    for (int index = 0; index < videoUrl.size(); index++) {
                        HashMap<String, String> headers = new HashMap<>();
                        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP){
                            if (webResourceRequestMap != null && webResourceRequestMap.containsKey(videoUrl.get(index).replace(JS(0,1,29975),""))) {
                                if (webResourceRequestMap.get(videoUrl.get(index).replace(JS(0,1,29975),"")).getRequestHeaders() != null) {
                                    headers.putAll(webResourceRequestMap.get(videoUrl.get(index).replace(JS(0,1,29975),"")).getRequestHeaders());
                                }
                            }
                        }else{
                            if (videoUrl.get(index).contains(JS(1,14,32500))) {
                                headers.put(JS(14, 21, 29655), JS(21, 62, 31636));
                            }
                        }
                        cookie=cookieManager.getCookie(videoUrl.get(index).replace(JS(0,1,29975),""));
                        if (!TextUtils.isEmpty(cookie)) {
                            headers.put(JS(62,68,30867), cookie);
                        }
                        headers.put(JS(68, 78, 32439), userAgent);
                        headers.remove(JS(78,83,20161));
                        headers.remove(JS(83,88,30014));
                        switchVideoModels.add(new SwitchVideoModel(JS(88,90,27441) + (index + 1),videoUrl.get(index).replace(JS(0,1,29975),""),playerURL).setHeaders(headers));
                    }
                    if (switchVideoListener != null) {
                        switchVideoListener.onSwitchVideoListLoaded(switchVideoModels);
                        destroy();
                    }
                    break;
                }

                case EXIT_TIMER_LONG: {
                    if (switchVideoListener != null && !isSifferCompleted) {
                        try {
                            if (getRootView()!=null&&getContext()!=null) {
                                Snackbar.make(getRootView(), getContext().getString(R.string.string_sniffer_failed), Snackbar.LENGTH_LONG).show();
                            }
                            switchVideoListener.onSwitchVideoListLoaded(null);
                            destroy();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            destroy();
                        }
                    }
                    break;
                }
            }
        }

    };

    @Override
    public void destroy() {
        handler.removeMessages(EXIT_TIMER_LONG);
        handler.removeMessages(0);
        switchVideoListener = null;
        stopLoading();
        getSettings().setJavaScriptEnabled(false);
        clearHistory();
        clearView();
        removeAllViews();
        ViewParent parent = getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
        super.destroy();
    }

    public void setAnalysisJS(String analysisJS) {
        this.analysisJS=analysisJS;
    }

    public void sniffer(@NonNull String url, SwitchVideoListener switchVideoListener) {
        playerURL=url;
        OKHttpUtils.INSTANCE.getMeijuniaoApi()
                .getAdUrls(JS(2838,2852,11276), MyApplication.versionCode)
                .compose(OKHttpUtils.INSTANCE.Io(AndroidSchedulers.mainThread()))
                .subscribe(new Observer<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<String> list) {
                        if (list == null) {
                            return;
                        }
                        MyApplication.urlList.clear();
                        MyApplication.urlList.addAll(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        iframeUrls.clear();
        this.switchVideoListener=switchVideoListener;
        iframeUrls.add(url);
        isSifferCompleted=false;
        loadUrl(url);
    }

    public void syncCookie(String url, String cookie) {
        if (TextUtils.isEmpty(cookie)){
            return;
        }
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(getContext());
        cookieManager.setAcceptCookie(true);
        String sep=JS(2852,2853,27052);
        for(String _cookie:cookie.split(sep)){
            cookieManager.setCookie(url, _cookie.replace(JS(2853,2854,30994),"")+sep);
        }
        if (Build.VERSION.SDK_INT < 21) {
            cookieSyncManager.sync();
        } else {
            cookieManager.flush();
        }
        TextUtils.isEmpty(cookieManager.getCookie(url));
    }

    class JsInterface {
        private final short[] encodedStrings = {9770, 9777, 9787, 9786, 9785, 9782, 9777, 9786, 9787, 2112, 2126, 2125, 2112, 2072,
                -29383, -29406, -29400, -29399, -29398, -29403, -29406, -29399, -29400};

        private String JS(int start, int end, int key) {
            char[] chars = new char[end-start];
            for (int i = 0; i < end-start; i++) {
                chars[i] = (char) ((int) encodedStrings[start+i]^key);
            }
            return new String(chars);
        }

        @JavascriptInterface
        public void addUrl(String link) {
            if (TextUtils.isEmpty(link) || link.equals(JS(0,9,9823)) || link.startsWith(JS(9,14,2082))) {
                return;
            }
            for (String url : videoUrl) {
                if (url.equals(link)) {
                    return;
                }
            }
            handler.removeMessages(0);
            videoUrl.add(link);
            if (!isSifferCompleted) {
                handler.sendEmptyMessageDelayed(0, 300);
            }
        }

        @JavascriptInterface
        public void openUrlForDetect(String url) {
            if (TextUtils.isEmpty(url) || url.equals(JS(14,23,-29364))) {
                return;
            }
            if (iframeUrls.size() > 0) {
                for (String link : iframeUrls) {
                    if (link.equals(url)) {
                        return;
                    }
                }
            }
            iframeUrls.add(url);
        }

    }

    // Decodes an XOR-encoded string from encodedStrings[start, end)
    private static String JS(int start, int end,int key) {
        char[] chars = new char[end-start];
        for (int i = 0; i < end-start; i++) {
            chars[i] = (char) ((int) encodedStrings[start+i]^key);
        }
        return new String(chars);
    }

    private static short[] encodedStrings = {6267, 6233, 6220, 6239, 6234, 6234, 6231, 6169, 6147, 6168, 6150, 6166, 6174, 6266,
            6239, 6232, 6211, 6222, 6157, 6166, 6263, 6232, 6226, 6212, 6233, 6239, 6226, 6166, 6158, 6168, 6150, 6157,
            6166, 6246, 6239, 6222, 6227, 6234, 6166, 6148, 6166, 6260, 6211, 6239, 6234, 6226, 6169, 6265, 6246, 6258,
            6149, 6168, 6151, 6145, 6150, 6158, 6151, 6144, 6168, 6150, 6151, 6148, 6175, 6166, 6263, 6214, 6214, 6234,
            6227, 6241, 6227, 6228, 6269, 6239, 6210, 6169, 6147, 6149, 6145, 6168, 6149, 6144, 6166, 6174, 6269, 6270,
            6242, 6267, 6266, 6170, 6166, 6234, 6239, 6237, 6227, 6166, 6257, 6227, 6229, 6237, 6233, 6175, 6166, 6261,
            6238, 6212, 6233, 6235, 6227, 6169, 6144, 6144, 6168, 6150, 6168, 6149, 6149, 6147, 6159, 6168, 6151, 6158,
            6151, 6166, 6267, 6233, 6228, 6239, 6234, 6227, 6166, 6245, 6231, 6224, 6231, 6212, 6239, 6169, 6147, 6149,
            6145, 6168, 6149, 6144, 2859, 2848, 2871, 2848, 2866, 2850, 2867, 2856, 2865, 2869, 2939, 2913, 2866, 2852,
            2861, 2855, 2940, 2924, 2928, 2938, 2865, 2848, 2867, 2852, 2863, 2869, 2927, 2855, 2867, 2848, 2860, 2852,
            2866, 2927, 2861, 2852, 2863, 2854, 2869, 2857, 2940, 2924, 2928, 2938, 2866, 2852, 2861, 2855, 2927, 2855,
            2867, 2848, 2860, 2852, 2820, 2861, 2852, 2860, 2852, 2863, 2869, 2940, 2869, 2867, 2868, 2852, 2938, 9304,
            9299, 9311, 9289, 9297, 9305, 9298, 9288, 9234, 9299, 9298, 9294, 9305, 9309, 9304, 9285, 9295, 9288, 9309,
            9288, 9305, 9311, 9300, 9309, 9298, 9307, 9305, 9244, 9217, 9244, 9306, 9289, 9298, 9311, 9288, 9301, 9299,
            9298, 9236, 9237, 9287, 9290, 9309, 9294, 9244, 9301, 9306, 9294, 9309, 9297, 9305, 9320, 9309, 9307, 9328,
            9301, 9295, 9288, 9244, 9217, 9244, 9304, 9299, 9311, 9289, 9297, 9305, 9298, 9288, 9234, 9307, 9305, 9288,
            9337, 9296, 9305, 9297, 9305, 9298, 9288, 9295, 9342, 9285, 9320, 9309, 9307, 9330, 9309, 9297, 9305, 9236,
            9243, 9301, 9306, 9294, 9309, 9297, 9305, 9243, 9237, 9223, 9306, 9299, 9294, 9244, 9236, 9290, 9309, 9294,
            9244, 9301, 9244, 9217, 9244, 9228, 9223, 9244, 9301, 9244, 9216, 9244, 9301, 9306, 9294, 9309, 9297, 9305,
            9320, 9309, 9307, 9328, 9301, 9295, 9288, 9234, 9296, 9305, 9298, 9307, 9288, 9300, 9223, 9244, 9301, 9239,
            9239, 9237, 9287, 9301, 9306, 9244, 9236, 9301, 9306, 9294, 9309, 9297, 9305, 9320, 9309, 9307, 9328, 9301,
            9295, 9288, 9319, 9301, 9313, 9244, 9245, 9217, 9244, 9298, 9289, 9296, 9296, 9244, 9242, 9242, 9244, 9301,
            9306, 9294, 9309, 9297, 9305, 9320, 9309, 9307, 9328, 9301, 9295, 9288, 9319, 9301, 9313, 9244, 9245, 9217,
            9244, 9243, 9289, 9298, 9304, 9305, 9306, 9301, 9298, 9305, 9304, 9243, 9237, 9244, 9287, 9306, 9305, 9301,
            9306, 9305, 9301, 9290, 9301, 9304, 9305, 9299, 9234, 9299, 9292, 9305, 9298, 9321, 9294, 9296, 9338, 9299,
            9294, 9336, 9305, 9288, 9305, 9311, 9288, 9236, 9301, 9306, 9294, 9309, 9297, 9305, 9320, 9309, 9307, 9328,
            9301, 9295, 9288, 9319, 9301, 9313, 9234, 9295, 9294, 9311, 9237, 9223, 9281, 9281, 9301, 9306, 9244, 9236,
            9304, 9299, 9311, 9289, 9297, 9305, 9298, 9288, 9234, 9294, 9305, 9309, 9304, 9285, 9327, 9288, 9309, 9288,
            9305, 9244, 9217, 9217, 9244, 9243, 9311, 9299, 9297, 9292, 9296, 9305, 9288, 9305, 9243, 9237, 9244, 9287,
            9295, 9305, 9288, 9320, 9301, 9297, 9305, 9299, 9289, 9288, 9236, 9306, 9289, 9298, 9311, 9288, 9301, 9299,
            9298, 9236, 9237, 9244, 9287, 9290, 9309, 9294, 9244, 9290, 9301, 9304, 9305, 9299, 9229, 9244, 9217, 9244,
            9304, 9299, 9311, 9289, 9297, 9305, 9298, 9288, 9234, 9307, 9305, 9288, 9337, 9296, 9305, 9297, 9305, 9298,
            9288, 9295, 9342, 9285, 9320, 9309, 9307, 9330, 9309, 9297, 9305, 9236, 9243, 9290, 9301, 9304, 9305, 9299,
            9243, 9237, 9223, 9290, 9309, 9294, 9244, 9295, 9299, 9289, 9294, 9311, 9305, 9229, 9244, 9217, 9244, 9304,
            9299, 9311, 9289, 9297, 9305, 9298, 9288, 9234, 9307, 9305, 9288, 9337, 9296, 9305, 9297, 9305, 9298, 9288,
            9295, 9342, 9285, 9320, 9309, 9307, 9330, 9309, 9297, 9305, 9236, 9243, 9295, 9299, 9289, 9294, 9311, 9305,
            9243, 9237, 9223, 9306, 9299, 9294, 9244, 9236, 9290, 9309, 9294, 9244, 9301, 9244, 9217, 9244, 9228, 9223,
            9244, 9301, 9244, 9216, 9244, 9295, 9299, 9289, 9294, 9311, 9305, 9229, 9234, 9296, 9305, 9298, 9307, 9288,
            9300, 9223, 9244, 9301, 9239, 9239, 9237, 9244, 9287, 9301, 9306, 9244, 9236, 9295, 9299, 9289, 9294, 9311,
            9305, 9229, 9319, 9301, 9313, 9244, 9245, 9217, 9244, 9298, 9289, 9296, 9296, 9244, 9242, 9242, 9244, 9295,
            9299, 9289, 9294, 9311, 9305, 9229, 9319, 9301, 9313, 9244, 9245, 9217, 9244, 9243, 9289, 9298, 9304, 9305,
            9306, 9301, 9298, 9305, 9304, 9243, 9237, 9244, 9287, 9306, 9305, 9301, 9306, 9305, 9301, 9290, 9301, 9304,
            9305, 9299, 9234, 9309, 9304, 9304, 9321, 9294, 9296, 9236, 9295, 9299, 9289, 9294, 9311, 9305, 9229, 9319,
            9301, 9313, 9234, 9295, 9294, 9311, 9237, 9223, 9281, 9281, 9306, 9299, 9294, 9244, 9236, 9290, 9309, 9294,
            9244, 9301, 9244, 9217, 9244, 9228, 9223, 9244, 9301, 9244, 9216, 9244, 9290, 9301, 9304, 9305, 9299, 9229,
            9234, 9296, 9305, 9298, 9307, 9288, 9300, 9223, 9244, 9301, 9239, 9239, 9237, 9244, 9287, 9301, 9306, 9244,
            9236, 9290, 9301, 9304, 9305, 9299, 9229, 9319, 9301, 9313, 9244, 9245, 9217, 9244, 9298, 9289, 9296, 9296,
            9244, 9242, 9242, 9244, 9290, 9301, 9304, 9305, 9299, 9229, 9319, 9301, 9313, 9244, 9245, 9217, 9244, 9243,
            9289, 9298, 9304, 9305, 9306, 9301, 9298, 9305, 9304, 9243, 9237, 9244, 9287, 9306, 9305, 9301, 9306, 9305,
            9301, 9290, 9301, 9304, 9305, 9299, 9234, 9309, 9304, 9304, 9321, 9294, 9296, 9236, 9290, 9301, 9304, 9305,
            9299, 9229, 9319, 9301, 9313, 9234, 9295, 9294, 9311, 9237, 9223, 9281, 9281, 9281, 9232, 9225, 9228, 9228,
            9228, 9237, 9223, 9281, 9281, 1080, 1050, 1039, 1052, 1049, 1049, 1044, 1114, 1088, 1115, 1093, 1109, 1117,
            1081, 1052, 1051, 1024, 1037, 1102, 1109, 1076, 1051, 1041, 1031, 1050, 1052, 1041, 1109, 1101, 1115, 1093,
            1102, 1109, 1061, 1052, 1037, 1040, 1049, 1109, 1095, 1109, 1079, 1024, 1052, 1049, 1041, 1114, 1082, 1061,
            1073, 1094, 1115, 1092, 1090, 1093, 1101, 1092, 1091, 1115, 1093, 1092, 1095, 1116, 1109, 1076, 1029, 1029,
            1049, 1040, 1058, 1040, 1047, 1086, 1052, 1025, 1114, 1088, 1094, 1090, 1115, 1094, 1091, 1109, 1117, 1086,
            1085, 1057, 1080, 1081, 1113, 1109, 1049, 1052, 1054, 1040, 1109, 1074, 1040, 1046, 1054, 1050, 1116, 1109,
            1078, 1053, 1031, 1050, 1048, 1040, 1114, 1091, 1091, 1115, 1093, 1115, 1094, 1094, 1088, 1100, 1115, 1092,
            1101, 1092, 1109, 1080, 1050, 1047, 1052, 1049, 1040, 1109, 1062, 1044, 1043, 1044, 1031, 1052, 1114, 1088,
            1094, 1090, 1115, 1094, 1091, 5668, 5679, 5688, 5679, 5693, 5677, 5692, 5671, 5694, 5690, 5748, 5742, 5693,
            5675, 5666, 5672, 5747, 5731, 5759, 5749, 5694, 5679, 5692, 5675, 5664, 5690, 5728, 5672, 5692, 5679, 5667,
            5675, 5693, 5728, 5666, 5675, 5664, 5673, 5690, 5670, 5747, 5731, 5759, 5749, 5693, 5675, 5666, 5672, 5728,
            5672, 5692, 5679, 5667, 5675, 5643, 5666, 5675, 5667, 5675, 5664, 5690, 5747, 5690, 5692, 5691, 5675, 5749,
            5855, 5844, 5848, 5838, 5846, 5854, 5845, 5839, 5781, 5844, 5845, 5833, 5854, 5850, 5855, 5826, 5832, 5839,
            5850, 5839, 5854, 5848, 5843, 5850, 5845, 5852, 5854, 5787, 5766, 5787, 5853, 5838, 5845, 5848, 5839, 5842,
            5844, 5845, 5779, 5778, 5824, 5837, 5850, 5833, 5787, 5842, 5853, 5833, 5850, 5846, 5854, 5871, 5850, 5852,
            5879, 5842, 5832, 5839, 5787, 5766, 5787, 5855, 5844, 5848, 5838, 5846, 5854, 5845, 5839, 5781, 5852, 5854,
            5839, 5886, 5847, 5854, 5846, 5854, 5845, 5839, 5832, 5881, 5826, 5871, 5850, 5852, 5877, 5850, 5846, 5854,
            5779, 5788, 5842, 5853, 5833, 5850, 5846, 5854, 5788, 5778, 5760, 5853, 5844, 5833, 5787, 5779, 5837, 5850,
            5833, 5787, 5842, 5787, 5766, 5787, 5771, 5760, 5787, 5842, 5787, 5767, 5787, 5842, 5853, 5833, 5850, 5846,
            5854, 5871, 5850, 5852, 5879, 5842, 5832, 5839, 5781, 5847, 5854, 5845, 5852, 5839, 5843, 5760, 5787, 5842,
            5776, 5776, 5778, 5824, 5842, 5853, 5787, 5779, 5842, 5853, 5833, 5850, 5846, 5854, 5871, 5850, 5852, 5879,
            5842, 5832, 5839, 5856, 5842, 5862, 5787, 5786, 5766, 5787, 5845, 5838, 5847, 5847, 5787, 5789, 5789, 5787,
            5842, 5853, 5833, 5850, 5846, 5854, 5871, 5850, 5852, 5879, 5842, 5832, 5839, 5856, 5842, 5862, 5787, 5786,
            5766, 5787, 5788, 5838, 5845, 5855, 5854, 5853, 5842, 5845, 5854, 5855, 5788, 5778, 5787, 5824, 5853, 5854,
            5842, 5853, 5854, 5842, 5837, 5842, 5855, 5854, 5844, 5781, 5844, 5835, 5854, 5845, 5870, 5833, 5847, 5885,
            5844, 5833, 5887, 5854, 5839, 5854, 5848, 5839, 5779, 5842, 5853, 5833, 5850, 5846, 5854, 5871, 5850, 5852,
            5879, 5842, 5832, 5839, 5856, 5842, 5862, 5781, 5832, 5833, 5848, 5778, 5760, 5830, 5830, 5842, 5853, 5787,
            5779, 5855, 5844, 5848, 5838, 5846, 5854, 5845, 5839, 5781, 5833, 5854, 5850, 5855, 5826, 5864, 5839, 5850,
            5839, 5854, 5787, 5766, 5766, 5787, 5788, 5848, 5844, 5846, 5835, 5847, 5854, 5839, 5854, 5788, 5778, 5787,
            5824, 5832, 5854, 5839, 5871, 5842, 5846, 5854, 5844, 5838, 5839, 5779, 5853, 5838, 5845, 5848, 5839, 5842,
            5844, 5845, 5779, 5778, 5787, 5824, 5837, 5850, 5833, 5787, 5837, 5842, 5855, 5854, 5844, 5770, 5787, 5766,
            5787, 5855, 5844, 5848, 5838, 5846, 5854, 5845, 5839, 5781, 5852, 5854, 5839, 5886, 5847, 5854, 5846, 5854,
            5845, 5839, 5832, 5881, 5826, 5871, 5850, 5852, 5877, 5850, 5846, 5854, 5779, 5788, 5837, 5842, 5855, 5854,
            5844, 5788, 5778, 5760, 5837, 5850, 5833, 5787, 5832, 5844, 5838, 5833, 5848, 5854, 5770, 5787, 5766, 5787,
            5855, 5844, 5848, 5838, 5846, 5854, 5845, 5839, 5781, 5852, 5854, 5839, 5886, 5847, 5854, 5846, 5854, 5845,
            5839, 5832, 5881, 5826, 5871, 5850, 5852, 5877, 5850, 5846, 5854, 5779, 5788, 5832, 5844, 5838, 5833, 5848,
            5854, 5788, 5778, 5760, 5853, 5844, 5833, 5787, 5779, 5837, 5850, 5833, 5787, 5842, 5787, 5766, 5787, 5771,
            5760, 5787, 5842, 5787, 5767, 5787, 5832, 5844, 5838, 5833, 5848, 5854, 5770, 5781, 5847, 5854, 5845, 5852,
            5839, 5843, 5760, 5787, 5842, 5776, 5776, 5778, 5787, 5824, 5842, 5853, 5787, 5779, 5832, 5844, 5838, 5833,
            5848, 5854, 5770, 5856, 5842, 5862, 5787, 5786, 5766, 5787, 5845, 5838, 5847, 5847, 5787, 5789, 5789, 5787,
            5832, 5844, 5838, 5833, 5848, 5854, 5770, 5856, 5842, 5862, 5787, 5786, 5766, 5787, 5788, 5838, 5845, 5855,
            5854, 5853, 5842, 5845, 5854, 5855, 5788, 5778, 5787, 5824, 5853, 5854, 5842, 5853, 5854, 5842, 5837, 5842,
            5855, 5854, 5844, 5781, 5850, 5855, 5855, 5870, 5833, 5847, 5779, 5832, 5844, 5838, 5833, 5848, 5854, 5770,
            5856, 5842, 5862, 5781, 5832, 5833, 5848, 5778, 5760, 5830, 5830, 5853, 5844, 5833, 5787, 5779, 5837, 5850,
            5833, 5787, 5842, 5787, 5766, 5787, 5771, 5760, 5787, 5842, 5787, 5767, 5787, 5837, 5842, 5855, 5854, 5844,
            5770, 5781, 5847, 5854, 5845, 5852, 5839, 5843, 5760, 5787, 5842, 5776, 5776, 5778, 5787, 5824, 5842, 5853,
            5787, 5779, 5837, 5842, 5855, 5854, 5844, 5770, 5856, 5842, 5862, 5787, 5786, 5766, 5787, 5845, 5838, 5847,
            5847, 5787, 5789, 5789, 5787, 5837, 5842, 5855, 5854, 5844, 5770, 5856, 5842, 5862, 5787, 5786, 5766, 5787,
            5788, 5838, 5845, 5855, 5854, 5853, 5842, 5845, 5854, 5855, 5788, 5778, 5787, 5824, 5853, 5854, 5842, 5853,
            5854, 5842, 5837, 5842, 5855, 5854, 5844, 5781, 5850, 5855, 5855, 5870, 5833, 5847, 5779, 5837, 5842, 5855,
            5854, 5844, 5770, 5856, 5842, 5862, 5781, 5832, 5833, 5848, 5778, 5760, 5830, 5830, 5830, 5783, 5774, 5771,
            5771, 5771, 5778, 5760, 5830, 5830, 772, 806, 819, 800, 805, 805, 808, 870, 892, 871, 889, 873, 865, 773,
            800, 807, 828, 817, 882, 873, 776, 807, 813, 827, 806, 800, 813, 873, 881, 871, 889, 882, 873, 793, 800,
            817, 812, 805, 873, 891, 873, 779, 828, 800, 805, 813, 870, 774, 793, 781, 890, 871, 888, 894, 889, 881,
            888, 895, 871, 889, 888, 891, 864, 873, 776, 825, 825, 805, 812, 798, 812, 811, 770, 800, 829, 870, 892,
            890, 894, 871, 890, 895, 873, 865, 770, 769, 797, 772, 773, 869, 873, 805, 800, 802, 812, 873, 782, 812,
            810, 802, 806, 864, 873, 778, 801, 827, 806, 804, 812, 870, 895, 895, 871, 889, 871, 890, 890, 892, 880,
            871, 888, 881, 888, 873, 772, 806, 811, 800, 805, 812, 873, 794, 808, 815, 808, 827, 800, 870, 892, 890,
            894, 871, 890, 895, 124, 119, 96, 119, 101, 117, 100, 127, 102, 98, 44, 54, 101, 115, 122, 112, 43, 59, 39,
            45, 102, 119, 100, 115, 120, 98, 56, 112, 100, 119, 123, 115, 101, 56, 122, 115, 120, 113, 98, 126, 43, 59,
            39, 45, 101, 115, 122, 112, 56, 112, 100, 119, 123, 115, 83, 122, 115, 123, 115, 120, 98, 43, 98, 100, 99,
            115, 45, 3632, 3643, 3639, 3617, 3641, 3633, 3642, 3616, 3706, 3643, 3642, 3622, 3633, 3637, 3632, 3629,
            3623, 3616, 3637, 3616, 3633, 3639, 3644, 3637, 3642, 3635, 3633, 3700, 3689, 3700, 3634, 3617, 3642, 3639,
            3616, 3645, 3643, 3642, 3708, 3709, 3631, 3618, 3637, 3622, 3700, 3645, 3634, 3622, 3637, 3641, 3633, 3584,
            3637, 3635, 3608, 3645, 3623, 3616, 3700, 3689, 3700, 3632, 3643, 3639, 3617, 3641, 3633, 3642, 3616, 3706,
            3635, 3633, 3616, 3601, 3640, 3633, 3641, 3633, 3642, 3616, 3623, 3606, 3629, 3584, 3637, 3635, 3610, 3637,
            3641, 3633, 3708, 3699, 3645, 3634, 3622, 3637, 3641, 3633, 3699, 3709, 3695, 3634, 3643, 3622, 3700, 3708,
            3618, 3637, 3622, 3700, 3645, 3700, 3689, 3700, 3684, 3695, 3700, 3645, 3700, 3688, 3700, 3645, 3634, 3622,
            3637, 3641, 3633, 3584, 3637, 3635, 3608, 3645, 3623, 3616, 3706, 3640, 3633, 3642, 3635, 3616, 3644, 3695,
            3700, 3645, 3711, 3711, 3709, 3631, 3645, 3634, 3700, 3708, 3645, 3634, 3622, 3637, 3641, 3633, 3584, 3637,
            3635, 3608, 3645, 3623, 3616, 3599, 3645, 3593, 3700, 3701, 3689, 3700, 3642, 3617, 3640, 3640, 3700, 3698,
            3698, 3700, 3645, 3634, 3622, 3637, 3641, 3633, 3584, 3637, 3635, 3608, 3645, 3623, 3616, 3599, 3645, 3593,
            3700, 3701, 3689, 3700, 3699, 3617, 3642, 3632, 3633, 3634, 3645, 3642, 3633, 3632, 3699, 3709, 3700, 3631,
            3634, 3633, 3645, 3634, 3633, 3645, 3618, 3645, 3632, 3633, 3643, 3706, 3643, 3620, 3633, 3642, 3585, 3622,
            3640, 3602, 3643, 3622, 3600, 3633, 3616, 3633, 3639, 3616, 3708, 3645, 3634, 3622, 3637, 3641, 3633, 3584,
            3637, 3635, 3608, 3645, 3623, 3616, 3599, 3645, 3593, 3706, 3623, 3622, 3639, 3709, 3695, 3625, 3625, 3645,
            3634, 3700, 3708, 3632, 3643, 3639, 3617, 3641, 3633, 3642, 3616, 3706, 3622, 3633, 3637, 3632, 3629, 3591,
            3616, 3637, 3616, 3633, 3700, 3689, 3689, 3700, 3699, 3639, 3643, 3641, 3620, 3640, 3633, 3616, 3633, 3699,
            3709, 3700, 3631, 3623, 3633, 3616, 3584, 3645, 3641, 3633, 3643, 3617, 3616, 3708, 3634, 3617, 3642, 3639,
            3616, 3645, 3643, 3642, 3708, 3709, 3700, 3631, 3618, 3637, 3622, 3700, 3618, 3645, 3632, 3633, 3643, 3685,
            3700, 3689, 3700, 3632, 3643, 3639, 3617, 3641, 3633, 3642, 3616, 3706, 3635, 3633, 3616, 3601, 3640, 3633,
            3641, 3633, 3642, 3616, 3623, 3606, 3629, 3584, 3637, 3635, 3610, 3637, 3641, 3633, 3708, 3699, 3618, 3645,
            3632, 3633, 3643, 3699, 3709, 3695, 3618, 3637, 3622, 3700, 3623, 3643, 3617, 3622, 3639, 3633, 3685, 3700,
            3689, 3700, 3632, 3643, 3639, 3617, 3641, 3633, 3642, 3616, 3706, 3635, 3633, 3616, 3601, 3640, 3633, 3641,
            3633, 3642, 3616, 3623, 3606, 3629, 3584, 3637, 3635, 3610, 3637, 3641, 3633, 3708, 3699, 3623, 3643, 3617,
            3622, 3639, 3633, 3699, 3709, 3695, 3634, 3643, 3622, 3700, 3708, 3618, 3637, 3622, 3700, 3645, 3700, 3689,
            3700, 3684, 3695, 3700, 3645, 3700, 3688, 3700, 3623, 3643, 3617, 3622, 3639, 3633, 3685, 3706, 3640, 3633,
            3642, 3635, 3616, 3644, 3695, 3700, 3645, 3711, 3711, 3709, 3700, 3631, 3645, 3634, 3700, 3708, 3623, 3643,
            3617, 3622, 3639, 3633, 3685, 3599, 3645, 3593, 3700, 3701, 3689, 3700, 3642, 3617, 3640, 3640, 3700, 3698,
            3698, 3700, 3623, 3643, 3617, 3622, 3639, 3633, 3685, 3599, 3645, 3593, 3700, 3701, 3689, 3700, 3699, 3617,
            3642, 3632, 3633, 3634, 3645, 3642, 3633, 3632, 3699, 3709, 3700, 3631, 3634, 3633, 3645, 3634, 3633, 3645,
            3618, 3645, 3632, 3633, 3643, 3706, 3637, 3632, 3632, 3585, 3622, 3640, 3708, 3623, 3643, 3617, 3622, 3639,
            3633, 3685, 3599, 3645, 3593, 3706, 3623, 3622, 3639, 3709, 3695, 3625, 3625, 3634, 3643, 3622, 3700, 3708,
            3618, 3637, 3622, 3700, 3645, 3700, 3689, 3700, 3684, 3695, 3700, 3645, 3700, 3688, 3700, 3618, 3645, 3632,
            3633, 3643, 3685, 3706, 3640, 3633, 3642, 3635, 3616, 3644, 3695, 3700, 3645, 3711, 3711, 3709, 3700, 3631,
            3645, 3634, 3700, 3708, 3618, 3645, 3632, 3633, 3643, 3685, 3599, 3645, 3593, 3700, 3701, 3689, 3700, 3642,
            3617, 3640, 3640, 3700, 3698, 3698, 3700, 3618, 3645, 3632, 3633, 3643, 3685, 3599, 3645, 3593, 3700, 3701,
            3689, 3700, 3699, 3617, 3642, 3632, 3633, 3634, 3645, 3642, 3633, 3632, 3699, 3709, 3700, 3631, 3634, 3633,
            3645, 3634, 3633, 3645, 3618, 3645, 3632, 3633, 3643, 3706, 3637, 3632, 3632, 3585, 3622, 3640, 3708, 3618,
            3645, 3632, 3633, 3643, 3685, 3599, 3645, 3593, 3706, 3623, 3622, 3639, 3709, 3695, 3625, 3625, 3625, 3704,
            3681, 3684, 3684, 3684, 3709, 3695, 3625, 3625, 7087, 7091, 7091, 7095, 7145, 7078, 7072, 7074, 7081, 7091,
            2650, 2649, 2645, 2650, 2649, 2645, 2634, 2645, 2648, 2649, 2643, 8481, 8480, 8498, 8537, 8524, 10573,
            10588, 10588, 10575, 10573, 10575, 10564, 10569, 9881, 9884, 9865, 9884, 9887, 9884, 9870, 9880, 9870,
            11864, 11866, 11856, 11859, 11856, 11868, 11870, 11851, 11862, 11856, 11857, 14626, 14596, 14610, 14597,
            14682, 14646, 14608, 14610, 14617, 14595, 9494, 9530, 9530, 9534, 9532, 9520, 15852, 15794, 15860, 15801,
            8947, 8942, 8955, 8953, 8939, 8940, 8946, 11341, 11388, 11388, 11298, 11341, 11388, 11388, 11298, 11341,
            11368, 11353, 11390, 11360, 11391, 27031, 31026};
}
