package com.telsalix.app;

import static com.telsalix.app.Ui.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.telsalix.app.bean.Main_type;
import com.telsalix.app.bean.NLogin;
import com.telsalix.app.bean.SwitchVideoModel;
import com.telsalix.app.bean.VodData;
import com.telsalix.app.bean.VodPlayer;
import com.telsalix.app.network.OKHttpUtils;
import com.telsalix.app.network.api.MeijuxiaApi;
import com.telsalix.app.network.api.NApi;
import com.telsalix.app.network.api.XXApi;
import com.telsalix.app.network.converter.ApiConverter;
import com.telsalix.app.network.converter.NApiConverter;
import com.telsalix.app.network.converter.XXConverter;
import com.telsalix.app.network.converterFactory.ApiConverterFactory;
import com.telsalix.app.network.converterFactory.NApiConverterFactory;
import com.telsalix.app.network.converterFactory.XXConverterFactory;
import com.telsalix.app.network.exception.ApiException;
import com.telsalix.app.network.interceptor.ApiInterceptor;
import com.telsalix.app.network.interceptor.NApiInterceptor;
import com.telsalix.app.network.interceptor.XXInterceptor;
import com.telsalix.app.tool.CryptoUtils;
import com.telsalix.app.tool.Utils;
import com.telsalix.backend.BackendServer;
import com.telsalix.backend.Wire;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/** Each API's round trip through its interceptor and converter against the backend stand-in, and the converters' error branches. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NetworkTest {
    private static final String FRAG = "com.telsalix.app.view.fragment.";
    private static final String AC = "com.telsalix.app.network.converter.ApiConverter";
    private static final String NC = "com.telsalix.app.network.converter.NApiConverter";
    private static final String XC = "com.telsalix.app.network.converter.XXConverter";
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.shared();
        server = new BackendServer(0).startServer();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Before
    public void storeApiHost() {
        AppHosts.store(BackendServer.shared().baseUrl());
    }

    private static <T> T api(Class<T> type, Interceptor interceptor, Converter.Factory factory) {
        return new Retrofit.Builder().baseUrl(server.baseUrl() + "/")
                .client(OKHttpUtils.getApiOkHttpClient(RuntimeEnvironment.getApplication(), null, interceptor))
                .addConverterFactory(factory).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(type);
    }

    private static Map<String, String> lastFields() {
        return server.received.get(server.received.size() - 1).fields;
    }

    private static String sign(int s, int e, int k) {
        return Wire.of("com.telsalix.app.network.interceptor.ApiInterceptor", "decodeString", s, e, k);
    }

    private static ResponseBody body(Object json) {
        return ResponseBody.create(MediaType.parse("application/json"), json.toString());
    }

    private static JSONObject json(Object... kv) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    @Test
    public void appClientsReachTheStandIn() throws InterruptedException {
        // Start-up takes the main API host from the stored rows and logs in to NApi, whose host the
        // hosts file maps to the shared stand-in.
        RuntimeEnvironment.getApplication();
        BackendServer backend = BackendServer.shared();
        assertTrue((backend.baseUrl() + "/").equals(MyApplication.appHost.getHost()));
        for (int i = 0; i < 50 && MyApplication.loginInfo == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertNotNull(MyApplication.loginInfo.getToken());
        String hot = Wire.of(FRAG + "SearchHistoryFragment", "decodeString", 4, 21, 32017);
        int seen = backend.received.size();
        assertEquals(backend.hotKeys, OKHttpUtils.INSTANCE.getMeijuniaoApi().getHotKey(hot, 1).blockingFirst());
        assertTrue(backend.received.size() > seen);
        assertEquals("Paper Moon", OKHttpUtils.INSTANCE.getXXApi().getXXSearchVideos("paper", 1).blockingFirst().get(0).getVideo().getTitle());
    }

    @Test
    public void mainApiSignsTheFormAndParsesThePayload() {
        MeijuxiaApi api = api(MeijuxiaApi.class, new ApiInterceptor(), ApiConverterFactory.create());
        String types = Wire.of(FRAG + "ApiHomeMainFragment", "decodeString", 0, 17, 2359);
        List<Main_type> list = api.getMainTypes(types).blockingFirst();
        assertEquals("Movies", list.get(0).getList_name());
        // Without versionCode the interceptor adds versionCode, time and random and signs all four.
        Map<String, String> f = lastFields();
        String t = f.get(sign(22, 26, 15188));
        assertEquals(Utils.md5("" + (Long.parseLong(t) * 8 - 12)), f.get(sign(26, 29, 12738)));
        assertEquals(Utils.sign(types + MyApplication.versionCode + t + f.get(sign(26, 29, 12738))), f.get(sign(18, 22, 10902)));
        // With versionCode the signature covers service and versionCode only.
        String hot = Wire.of(FRAG + "SearchHistoryFragment", "decodeString", 4, 21, 32017);
        assertEquals(server.hotKeys, api.getHotKey(hot, 7).blockingFirst());
        assertEquals(Utils.sign(hot + "7"), lastFields().get(sign(18, 22, 10902)));
    }

    /** A @Cache call repeated within its time is answered without the server; other arguments reach it. */
    @Test
    public void cachedCallRepeatedWithinItsTimeStaysOffTheServer() {
        MeijuxiaApi api = api(MeijuxiaApi.class, new ApiInterceptor(), ApiConverterFactory.create());
        String hot = Wire.of(FRAG + "SearchHistoryFragment", "decodeString", 4, 21, 32017);
        api.getHotKey(hot, 11).blockingFirst();
        int seen = server.received.size();
        assertEquals(server.hotKeys, api.getHotKey(hot, 11).blockingFirst());
        assertEquals(seen, server.received.size());
        api.getHotKey(hot, 12).blockingFirst();
        assertEquals(seen + 1, server.received.size());
    }

    /** A later response's cookie joins the stored ones: the session cookie still goes out (API and app clients). */
    @Test
    public void laterCookieKeepsTheSessionCookie() throws Exception {
        Field apiJar = OKHttpUtils.class.getDeclaredField("apiCookieJar");
        apiJar.setAccessible(true);
        OkHttpClient api = OKHttpUtils.getApiOkHttpClient(RuntimeEnvironment.getApplication(), (CookieJar) apiJar.get(OKHttpUtils.INSTANCE), null);
        MockWebServer web = new MockWebServer();
        web.start();
        try {
            for (OkHttpClient client : List.of(api, MyApplication.getOkHttpClient())) {
                web.enqueue(new MockResponse().addHeader("Set-Cookie", "sid=abc; Path=/"));
                web.enqueue(new MockResponse().addHeader("Set-Cookie", "theme=dark; Path=/"));
                web.enqueue(new MockResponse());
                String sent = null;
                for (String path : new String[]{"/login", "/theme", "/next"}) {
                    client.newCall(new Request.Builder().url(web.url(path)).build()).execute().close();
                    sent = web.takeRequest().getHeader("Cookie");
                }
                assertTrue(sent, sent.contains("sid=abc") && sent.contains("theme=dark"));
            }
        } finally {
            web.shutdown();
        }
    }

    /** A form without its sign, or changed after it was signed, is refused. */
    @Test
    public void unsignedOrChangedFormIsRefused() {
        String hot = Wire.of(FRAG + "SearchHistoryFragment", "decodeString", 4, 21, 32017);
        MeijuxiaApi unsigned = api(MeijuxiaApi.class, null, ApiConverterFactory.create());
        assertEquals(403, assertThrows(ApiException.class, () -> unsigned.getHotKey(hot, 13).blockingFirst()).getCode());
        Interceptor change = chain -> {
            FormBody form = (FormBody) chain.request().body();
            FormBody.Builder changed = new FormBody.Builder();
            for (int i = 0; i < form.size(); i++) {
                changed.addEncoded(form.encodedName(i), form.encodedName(i).equals("versionCode") ? "15" : form.encodedValue(i));
            }
            return chain.proceed(chain.request().newBuilder().post(changed.build()).build());
        };
        MeijuxiaApi changedApi = new Retrofit.Builder().baseUrl(server.baseUrl() + "/")
                .client(new OkHttpClient.Builder().addInterceptor(new ApiInterceptor()).addInterceptor(change).build())
                .addConverterFactory(ApiConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(MeijuxiaApi.class);
        assertEquals(403, assertThrows(ApiException.class, () -> changedApi.getHotKey(hot, 14).blockingFirst()).getCode());
    }

    @Test
    public void napiSendsTokensAndEncryptsBothWays() throws Exception {
        NApi api = api(NApi.class, new NApiInterceptor(), NApiConverterFactory.create());
        String tokenKey = Wire.of("com.telsalix.app.network.interceptor.NApiInterceptor", "decodeString", 23, 28, 14702);
        String search = json(Wire.of(FRAG + "xxys.XXSearchVideosFragment", "decode", 91, 99, 3322), "night").toString();
        NLogin session = MyApplication.loginInfo;
        MyApplication.loginInfo = null;
        List<VodData> found = api.getSearchVideos(CryptoUtils.encrypt(search)).blockingFirst();
        assertEquals("Night Train", found.get(0).getVideo().getTitle());
        assertTrue(!lastFields().get(tokenKey).isEmpty());
        MyApplication.loginInfo = new NLogin().setToken("tok").setToken_id("9");
        api.getVideos(CryptoUtils.encrypt("{}")).blockingFirst();
        assertEquals("tok", lastFields().get(tokenKey));
        MyApplication.loginInfo = session;
        // A request_key the server cannot decrypt is refused with a non-200 status.
        ApiException e = assertThrows(ApiException.class, () -> api.getVideos("not encrypted").blockingFirst());
        assertEquals(403, e.getCode());
    }

    @Test
    public void xxSiteListsShowsAndPlays() {
        XXApi api = api(XXApi.class, new XXInterceptor(), XXConverterFactory.create());
        assertEquals("Night Train", api.getXXSearchVideos("night", 1).blockingFirst().get(0).getVideo().getTitle());
        List<VodPlayer> rows = api.getXXVideo(101).blockingFirst();
        List<Integer> kinds = new ArrayList<>();
        for (VodPlayer row : rows) kinds.add(row.getItemType());
        assertEquals(List.of(1, 2, 3, 4), kinds);
        assertEquals(2, rows.get(1).getPlay().players.size());
        List<SwitchVideoModel> play = api.xXClickPlayVideo(101, 2).blockingFirst();
        assertEquals(server.baseUrl() + "/media/101/2.mp4", play.get(0).getUrl());
    }

    @Test
    public void apiConverterRejectsBadEnvelopes() throws Exception {
        Type strings = new TypeToken<List<String>>() {}.getType();
        ApiConverter<List<String>> c = new ApiConverter<>(strings);
        String status = Wire.of(AC, "decode", 1828, 1831, 5066);
        String payload = Wire.of(AC, "decode", 1831, 1835, 6937);
        assertEquals(404, assertThrows(ApiException.class, () -> c.convert(body("not json"))).getCode());
        assertEquals(404, assertThrows(ApiException.class, () -> c.convert(body(json(payload, "x")))).getCode());
        ApiException refused = assertThrows(ApiException.class, () -> c.convert(body(json(status, 500, Wire.of(AC, "decode", 1852, 1855, 6461), "busy"))));
        assertEquals(500, refused.getCode());
        assertEquals("busy", refused.getMessage());
        assertThrows(ApiException.class, () -> c.convert(body(json(status, 200))));
        ApiException field = assertThrows(ApiException.class, () -> c.convert(body(json(status, 200, payload, json(Wire.of(AC, "decode", 1835, 1844, 2569), "banned")))));
        assertEquals("banned", field.getMessage());
    }

    @Test
    public void napiConverterRejectsBadEnvelopes() throws Exception {
        NApiConverter<List<VodData>> c = new NApiConverter<>(new TypeToken<List<VodData>>() {}.getType());
        String status = Wire.of(NC, "decodeString", 243, 247, 3936);
        String payload = Wire.of(NC, "decodeString", 247, 251, 5505);
        String secret = Wire.of(NC, "decodeString", 251, 263, 874);
        assertEquals(405, assertThrows(ApiException.class, () -> c.convert(body(""))).getCode());
        assertEquals(403, assertThrows(ApiException.class, () -> c.convert(body(json(status, 500)))).getCode());
        assertEquals(404, assertThrows(ApiException.class, () -> c.convert(body(json(status, 200)))).getCode());
        assertEquals(404, assertThrows(ApiException.class, () -> c.convert(body(json(status, 200, payload, json(secret, "AAAA"))))).getCode());
        String list = json(Wire.of(NC, "decodeString", 155, 159, -17202), new org.json.JSONArray()).toString();
        assertTrue(c.convert(body(json(status, 200, payload, json(secret, CryptoUtils.encrypt(list))))).isEmpty());
    }

    @Test
    public void xxConverterChecksStatusAndData() throws Exception {
        XXConverter<List<VodData>> c = new XXConverter<>(new TypeToken<List<VodData>>() {}.getType());
        String status = Wire.of(XC, "XXString", 297, 304, 294);
        String data = Wire.of(XC, "XXString", 310, 314, 2949);
        assertEquals(405, assertThrows(ApiException.class, () -> c.convert(body("<html>"))).getCode());
        assertEquals(403, assertThrows(ApiException.class, () -> c.convert(body(json(status, 1, data, json())))).getCode());
        assertEquals(404, assertThrows(ApiException.class, () -> c.convert(body(json(status, 3)))).getCode());
        JSONObject listing = json(Wire.of(XC, "XXString", 46, 53, -29177), new org.json.JSONArray());
        assertNotNull(c.convert(body(json(status, 3, data, listing, Wire.of(XC, "XXString", 42, 46, -17395), listing))));
    }
}
