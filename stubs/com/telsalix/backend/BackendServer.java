// Stand-in for the app's three remote servers (the main API behind MeijuxiaApi, the NApi server and
// the XX site; none is in the checkout): one small HTTP server on loopback with an in-memory
// catalogue, speaking the wire format the app's converters parse. Every hidden wire name (JSON keys,
// service values) is read at run time through the app's own decode methods (Wire).
package com.telsalix.backend;

import com.google.gson.Gson;
import com.telsalix.app.bean.APP;
import com.telsalix.app.bean.AdBean;
import com.telsalix.app.bean.AppBean;
import com.telsalix.app.bean.AppHost;
import com.telsalix.app.bean.NLogin;
import com.telsalix.app.bean.NotifyBean;
import com.telsalix.app.bean.Request_Vod;
import com.telsalix.app.bean.WebPlugin;
import com.telsalix.app.plugin.bean.PublicPlugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;

import fi.iki.elonen.NanoHTTPD;

public class BackendServer extends NanoHTTPD {
    private static final String APP = "com.telsalix.app.";
    private static final String AC = APP + "network.converter.ApiConverter";
    private static final String NC = APP + "network.converter.NApiConverter";
    private static final String XC = APP + "network.converter.XXConverter";
    private static final String FRAG = APP + "view.fragment.";
    /** Host names the app's HTTP clients use in code (placeholders, not hidden). */
    private static final String[] CLIENT_HOSTS = {"api.example", "napi.example", "xx.example"};
    private static final String TLS_PASSWORD = "backend";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private static BackendServer sharedHttp;
    private static BackendServer sharedNApi;
    private static BackendServer sharedTls;

    /** One title of the catalogue. Episodes are paths on this server. */
    public static class Video {
        public final long id;
        public final String title, subtitle, typeId, year, area;
        public final List<String> episodes;

        Video(long id, String title, String subtitle, String typeId, String year, String area, String... episodes) {
            this.id = id;
            this.title = title;
            this.subtitle = subtitle;
            this.typeId = typeId;
            this.year = year;
            this.area = area;
            this.episodes = Arrays.asList(episodes);
        }
    }

    public final List<Video> videos = new CopyOnWriteArrayList<>();
    public final List<String> hotKeys = new CopyOnWriteArrayList<>();
    /** Remote config returned by getApp; tests may change it. */
    public final APP config = new APP();
    /** Accounts: name to md5 of the password (what the app sends). */
    public final Map<String, String> accounts = new ConcurrentHashMap<>();
    public final Map<String, String> emails = new ConcurrentHashMap<>();
    /** Bullet comments by video url, as the JSON objects the app reads. */
    public final Map<String, List<JSONObject>> danmakus = new ConcurrentHashMap<>();
    public final List<Request_Vod> requests = new CopyOnWriteArrayList<>();
    /** One request as this server saw it. */
    public static class Received {
        public final String path;
        public final Map<String, String> fields;

        Received(String path, Map<String, String> fields) {
            this.path = path;
            this.fields = fields;
        }
    }

    /** Every request, newest last. */
    public final List<Received> received = new CopyOnWriteArrayList<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Function<Map<String, String>, Response>> services = new HashMap<>();
    private final Gson gson = new Gson();
    /** The update file served at /files/update.apk; tests may change it with the config's md5. */
    public volatile byte[] apk = bytes(4096, 7);

    private final int requestedPort;

    public BackendServer(int port) {
        this("127.0.0.1", port);
    }

    /** Serves on the given loopback address. */
    public BackendServer(String address, int port) {
        super(address, port);
        requestedPort = port;
        videos.add(new Video(101, "Harbor Lights", "A quiet port town", "1", "2019", "Coast", "/media/101/1.mp4", "/media/101/2.mp4"));
        videos.add(new Video(102, "Night Train", "Strangers on a sleeper", "2", "2021", "North", "/media/102/index.m3u8"));
        videos.add(new Video(103, "Paper Moon", "A road film", "1", "2020", "West", "/media/103/1.mp4"));
        hotKeys.addAll(Arrays.asList("Harbor Lights", "Night Train", "Paper Moon"));
        accounts.put("demo", md5("demo123"));
        emails.put("demo", "demo@127.0.0.1");
        AppBean app = new AppBean();
        app.setVersionCode("0");
        app.setVersionName("1.0");
        app.setUpdateTitle("Update");
        app.setUpdateString("A newer version is available.");
        app.setUpdateURL("/files/update.apk");
        app.setVersionMD5(md5(apk));
        app.setConstraintMinCode("0");
        app.setFullScreenImgUrl("/img/splash.png");
        app.setFullScreenSecond(3);
        app.setFullScreenVod_Id("101");
        app.setUserImgURL("/img/user.png");
        NotifyBean notify = new NotifyBean();
        notify.setNotifyString("Welcome to the stand-in catalogue.");
        notify.setNotifyURL("/web/sample.html");
        AdBean ad = new AdBean();
        ad.setBannerImg("/img/banner.png");
        ad.setBannerUrl("/web/sample.html");
        ad.setInterstitialImg("/img/interstitial.png");
        ad.setInterstitialUrl("/web/sample.html");
        config.setApp(app);
        config.setNotify(notify);
        config.setAdBean(ad);
        config.setTime(3);
        config.setVersion("1.0");
    }

    /** Starts serving (port 0 picks a free port). */
    public BackendServer startServer() throws IOException {
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        return this;
    }

    /** http://address:port (or https when secure). */
    public String baseUrl() {
        String scheme = secure ? "https" : "http";
        int port = getListeningPort() > 0 ? getListeningPort() : requestedPort;
        boolean defaultPort = secure ? port == 443 : port == 80;
        return scheme + "://" + getHostname() + (defaultPort ? "" : ":" + port);
    }

    private boolean secure;
    private String mediaBase;

    /**
     * The backend every test and the launcher share in one JVM: the main API on an ephemeral port of
     * 127.0.0.1 (returned; its baseUrl() is the host setting tests store as AppHost rows before the
     * application is created), plain HTTP on port 80 (the NApi host) and HTTPS on port 443 (the XX
     * site) of a loopback address of this JVM's own (127.0.0.1 where no other exists; ports taken
     * there by another JVM's backend are left to it), with the hosts file and trust store that point
     * the app's *.example hosts at them. Call it before the application is created: the app's HTTP
     * clients read the trust store when built.
     */
    public static synchronized BackendServer shared() {
        if (sharedHttp == null) {
            String hostsFile = System.getProperty("jdk.net.hosts.file");
            if (hostsFile == null) {
                throw new IllegalStateException("start the JVM with -Djdk.net.hosts.file=<file>, so the app's hosts resolve to the stand-in");
            }
            try {
                Path target = Paths.get(hostsFile).toAbsolutePath().getParent();
                sharedKey();
                sharedHttp = new BackendServer(0).startServer();
                long pid = ProcessHandle.current().pid();
                String address = "127.1." + (pid / 254 % 256) + "." + (pid % 254 + 1);
                try {
                    sharedNApi = new BackendServer(address, 80).startServer();
                } catch (IOException unavailable) {
                    address = "127.0.0.1";
                    sharedNApi = new BackendServer(address, 80);
                    try {
                        sharedNApi.startServer();
                    } catch (IOException busy) {
                        // Another process serves port 80 with the same catalogue.
                    }
                }
                Set<String> hosts = hostNames();
                writeHostsFile(hosts, address, Paths.get(hostsFile));
                Path keystore = target.resolve("backend-loopback.p12");
                createKeystore(keystore, hosts);
                if (System.getProperty("javax.net.ssl.trustStore") == null) {
                    System.setProperty("javax.net.ssl.trustStore", keystore.toString());
                    System.setProperty("javax.net.ssl.trustStorePassword", TLS_PASSWORD);
                    System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
                }
                sharedTls = new BackendServer(address, 443);
                sharedTls.mediaBase = sharedHttp.baseUrl();
                sharedTls.startTls(keystore);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sharedHttp;
    }

    /** Serves HTTPS with the certificate in the given PKCS12 keystore. */
    public BackendServer startTls(Path keystore) throws IOException {
        try (InputStream in = new FileInputStream(keystore.toFile())) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, TLS_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, TLS_PASSWORD.toCharArray());
            makeSecure(NanoHTTPD.makeSSLSocketFactory(ks, kmf), null);
            secure = true;
            try {
                startServer();
            } catch (IOException busy) {
                // Another process serves this port.
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        return this;
    }

    /** Host names the app's HTTP clients name in code (placeholders, not hidden). */
    public static Set<String> hostNames() {
        return new LinkedHashSet<>(Arrays.asList(CLIENT_HOSTS));
    }

    /**
     * Writes a hosts file (for -Djdk.net.hosts.file) that maps the given names to address, and
     * localhost and this machine's name to 127.0.0.1. Every other name then fails to resolve.
     */
    public static void writeHostsFile(Set<String> names, String address, Path file) throws IOException {
        StringBuilder sb = new StringBuilder("127.0.0.1 localhost\n");
        try {
            String self = new String(Files.readAllBytes(Paths.get("/proc/sys/kernel/hostname")), StandardCharsets.UTF_8).trim();
            if (!self.isEmpty()) sb.append("127.0.0.1 ").append(self).append('\n');
        } catch (IOException ignored) {
        }
        for (String name : names) sb.append(address).append(' ').append(name).append('\n');
        Files.createDirectories(file.toAbsolutePath().getParent());
        Files.write(file, sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A self-signed certificate for the given names, made once with the JDK's keytool. */
    public static void createKeystore(Path keystore, Set<String> names) throws IOException {
        if (Files.exists(keystore)) return;
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1,dns:localhost");
        for (String name : names) san.append(",dns:").append(name);
        ProcessBuilder pb = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=backend", "-ext", san.toString(), "-storetype", "PKCS12",
                "-keystore", keystore.toString(), "-storepass", TLS_PASSWORD, "-keypass", TLS_PASSWORD);
        pb.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD);
        try {
            if (pb.start().waitFor() != 0) throw new IOException("keytool failed");
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    // ---------------------------------------------------------------- dispatch

    @Override
    public Response serve(IHTTPSession session) {
        Map<String, String> fields = new HashMap<>();
        try {
            if (session.getMethod() == Method.POST || session.getMethod() == Method.PUT) {
                session.parseBody(new HashMap<>());
            }
        } catch (IOException | ResponseException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.getMessage());
        }
        fields.putAll(session.getParms());
        String path = session.getUri();
        received.add(new Received(path, new HashMap<>(fields)));
        try {
            if (path.startsWith("/media/")) return media(session, path);
            if (path.startsWith("/img/")) return newFixedLengthResponse(Response.Status.OK, "image/png", new ByteArrayInputStream(PNG), PNG.length);
            if (path.equals("/files/update.apk")) {
                byte[] update = apk;
                return newFixedLengthResponse(Response.Status.OK, "application/vnd.android.package-archive", new ByteArrayInputStream(update), update.length);
            }
            if (path.equals("/plugins/sample.json")) return json(pluginContent());
            if (path.startsWith("/web/")) return newFixedLengthResponse(Response.Status.OK, MIME_HTML, "<html><body><h1>Stand-in page</h1></body></html>");
            if (path.startsWith("/App/")) return napi(path, fields);
            if (path.equals("/search") || path.startsWith("/vod/")) return xx(path, fields);
            if (path.equals("/") && session.getMethod() == Method.POST) return api(session, fields);
        } catch (JSONException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
    }

    private String base() {
        return mediaBase != null ? mediaBase : baseUrl();
    }

    private String abs(String path) {
        return path.startsWith("/") ? base() + path : path;
    }

    // ---------------------------------------------------------------- media

    private Response media(IHTTPSession session, String path) {
        byte[] body;
        String mime;
        if (path.endsWith(".m3u8")) {
            String dir = path.substring(0, path.lastIndexOf('/') + 1);
            String list = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n"
                    + "#EXTINF:2.0,\n" + base() + dir + "seg0.ts\n#EXTINF:2.0,\n" + base() + dir + "seg1.ts\n#EXT-X-ENDLIST\n";
            body = list.getBytes(StandardCharsets.UTF_8);
            mime = "application/vnd.apple.mpegurl";
        } else if (path.endsWith(".ts")) {
            body = tsSegment(path.hashCode());
            mime = "video/mp2t";
        } else if (path.endsWith(".mp4")) {
            body = mp4(256 * 1024, path.hashCode(), MEDIA_SECONDS);
            mime = "video/mp4";
        } else {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        }
        String range = session.getHeaders().get("range");
        if (range != null && range.startsWith("bytes=")) {
            String[] se = range.substring(6).split("-", 2);
            long start = se[0].isEmpty() ? 0 : Long.parseLong(se[0].trim());
            long end = se.length < 2 || se[1].trim().isEmpty() ? body.length - 1 : Math.min(Long.parseLong(se[1].trim()), body.length - 1);
            if (start >= body.length || start > end) {
                Response r = newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, MIME_PLAINTEXT, "");
                r.addHeader("Content-Range", "bytes */" + body.length);
                return r;
            }
            Response r = newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, mime,
                    new ByteArrayInputStream(body, (int) start, (int) (end - start + 1)), end - start + 1);
            r.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
            r.addHeader("Accept-Ranges", "bytes");
            return r;
        }
        Response r = newFixedLengthResponse(Response.Status.OK, mime, new ByteArrayInputStream(body), body.length);
        r.addHeader("Accept-Ranges", "bytes");
        // A HEAD answer may still carry the body; the next request then needs a fresh connection.
        if (session.getMethod() == Method.HEAD) r.addHeader("Connection", "close");
        return r;
    }

    private static byte[] bytes(int size, int seed) {
        byte[] b = new byte[size];
        new java.util.Random(seed).nextBytes(b);
        return b;
    }

    /** Length of every MP4 title, as its movie header says. */
    private static final int MEDIA_SECONDS = 600;

    /** A minimal MP4: ftyp, a moov holding an mvhd with the duration, then an mdat of filler. */
    private static byte[] mp4(int size, int seed, int seconds) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(bytes(size, seed));
        b.putInt(20).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200).put("isom".getBytes(StandardCharsets.US_ASCII));
        b.putInt(8 + 108).put("moov".getBytes(StandardCharsets.US_ASCII));
        b.putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII));
        b.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(seconds * 1000).putInt(0x10000).putShort((short) 0x100);
        b.put(new byte[10]).putInt(0x10000).putInt(0).putInt(0).putInt(0).putInt(0x10000).putInt(0).putInt(0).putInt(0).putInt(0x40000000);
        b.put(new byte[24]).putInt(2);
        b.putInt(size - b.position()).put("mdat".getBytes(StandardCharsets.US_ASCII));
        return b.array();
    }

    /** Ten MPEG-TS packets: sync byte, then filler. */
    private static byte[] tsSegment(int seed) {
        byte[] b = bytes(188 * 10, seed);
        for (int i = 0; i < b.length; i += 188) b[i] = 0x47;
        return b;
    }

    // ---------------------------------------------------------------- main API (MeijuxiaApi)

    private static String ac(int s, int e, int k) {
        return Wire.of(AC, "decode", s, e, k);
    }

    private synchronized void registerServices() {
        if (!services.isEmpty()) return;
        String main = APP + "view.activity.MainActivity";
        service(Wire.of(main, "decode", 138, 149, 3285), f -> ok(configJson(), ac(0, 4, 6796)));
        service(Wire.of(main, "decode", 149, 169, 9360), this::checkTokens);
        service(Wire.of(main, "decode", 169, 181, 8989), f -> ok(hosts(), ac(140, 144, -24975)));
        service(Wire.of(main, "decode", 713, 727, 4416), f -> ok(new JSONArray(Arrays.asList(base() + "/ads/")), ac(547, 551, -26314)));
        service(Wire.of(APP + "view.view.SnifferWeb", "JS", 2838, 2852, 11276), f -> ok(new JSONArray(Arrays.asList(base() + "/ads/")), ac(547, 551, -26314)));
        service(Wire.of(FRAG + "SearchHistoryFragment", "decodeString", 4, 21, 32017), f -> ok(new JSONArray(hotKeys), ac(547, 551, -26314)));
        service(Wire.of(FRAG + "PublicPluginsFragment", "decrypt", 0, 24, 5548), f -> ok(obj(ac(310, 323, -5710), plugins()), ac(306, 310, -1242)));
        service(Wire.of(FRAG + "WebPluginsFragment", "decode", 0, 20, 8049), f -> ok(obj(ac(1319, 1329, -26658), webPlugins()), ac(1315, 1319, -26974)));
        service(Wire.ofAnonymous(APP + "video.cover.DanmakuCover", "master.flame.danmaku.controller.DrawHandler$Callback", "decode", 0, 23, -10587), this::getDanmakus);
        service(Wire.of(APP + "video.cover.DanmakuCover", "decode", 19, 41, 8612), this::addDanmaku);
        service(Wire.of(FRAG + "ApiHomeFragment", "decodeString", 0, 18, 4943), f -> ok(homeSections(), ac(551, 555, -29140)));
        service(Wire.of(FRAG + "ApiHomeFragment", "decodeString", 18, 37, 566), f -> ok(arr(videoSection("More", videos)), ac(551, 555, -29140)));
        service(Wire.of(FRAG + "ApiTypeHomeFragment", "decode", 1, 25, 3767), f -> ok(arr(videoSection("Latest", byType(f.get("list_id")))), ac(551, 555, -29140)));
        service(Wire.of(FRAG + "ApiVideosFragment", "decode", 25, 39, 4376), this::getVideos);
        service(Wire.of(FRAG + "SpecialsFragment", "decodeString", 0, 23, 1968), this::getSpecials);
        service(Wire.of(FRAG + "SpecialFragment", "decodeString", 7, 29, 5865), this::getSpecial);
        service(Wire.of(FRAG + "xxys.XXSearchVideosFragment", "decode", 26, 40, 3408), this::search);
        service(Wire.ofTable(FRAG + "ApiSearchVideoFragment", "decode", "ENCODED_STRINGS", 0, 14, 8872), this::search);
        service(Wire.of(FRAG + "xxys.XXSearchVideosFragment", "decode", 48, 69, 5612), this::insertRequest);
        service(Wire.ofTable(FRAG + "ApiSearchVideoFragment", "decode", "ENCODED_STRINGS", 22, 43, 6580), this::insertRequest);
        service(Wire.of(FRAG + "ApiHomeMainFragment", "decodeString", 0, 17, 2359), f -> ok(mainTypes(), ac(267, 271, 23967)));
        service(Wire.of(FRAG + "UserLoginFragment", "decode", 71, 85, 12944), this::login);
        service(Wire.of(FRAG + "UserRegisterFragment", "decodeString", 0, 17, 7825), this::register);
        service(Wire.of(FRAG + "UserInfoFragment", "decode", 63, 78, 1923), this::logout);
    }

    private void service(String name, Function<Map<String, String>, Response> handler) {
        if (name != null) services.put(name, handler);
    }

    /** The signed-in name of the request being served, and the session it opens. */
    private final ThreadLocal<String> session = new ThreadLocal<>();
    private final ThreadLocal<String> pendingCookie = new ThreadLocal<>();

    private Response api(IHTTPSession http, Map<String, String> f) {
        registerServices();
        String cookie = http.getCookies().read("sid");
        session.set(cookie == null ? null : sessions.get(cookie));
        pendingCookie.remove();
        if (!signed(f)) return error(403, "bad sign");
        Function<Map<String, String>, Response> handler = services.get(f.get("service"));
        if (handler == null && f.containsKey("id")) {
            // The video detail (getVideo) has no caller in the checkout, so no service value to
            // match; any other service that names an id gets the detail.
            return ok(videoDetail(f.get("id")), ac(1031, 1035, 2615));
        }
        if (handler == null) return error(404, "unknown service");
        Response r = handler.apply(f);
        if (pendingCookie.get() != null) {
            r.addHeader("Set-Cookie", "sid=" + pendingCookie.get() + "; Path=/");
        }
        return r;
    }

    private static String signField(int s, int e, int k) {
        return Wire.of(APP + "network.interceptor.ApiInterceptor", "decodeString", s, e, k);
    }

    /**
     * Checks the sign as ApiInterceptor makes it: the md5 (what Utils.sign falls back to) of the
     * form-encoded url field, the form-encoded version field and, where the interceptor added
     * them, the time and random fields. A form without the url field is not signed.
     */
    private static boolean signed(Map<String, String> f) {
        String url = f.get(signField(11, 18, 13795));
        if (url == null || url.isEmpty()) return true;
        String version = f.get(signField(0, 11, 10295));
        String t = f.get(signField(22, 26, 15188));
        String random = f.get(signField(26, 29, 12738));
        String text = formEncoded(url) + (version == null ? "" : formEncoded(version))
                + (t != null && random != null ? t + random : "");
        return md5(text).equals(f.get(signField(18, 22, 10902)));
    }

    /** A value as the app's form bodies encode it. */
    private static String formEncoded(String value) {
        return new okhttp3.FormBody.Builder().add("v", value).build().encodedValue(0);
    }

    private Response ok(Object payload, String key) {
        JSONObject o = new JSONObject();
        try {
            o.put(ac(1828, 1831, 5066), 200);
            o.put(ac(1831, 1835, 6937), payload);
            o.put(key, payload);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json(o);
    }

    private Response error(int code, String message) {
        return json(obj(ac(1828, 1831, 5066), code, ac(1852, 1855, 6461), message));
    }

    private static Response json(Object o) {
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", o.toString());
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    private static JSONArray arr(Object... items) {
        JSONArray a = new JSONArray();
        for (Object item : items) a.put(item);
        return a;
    }

    private JSONObject gsonObject(Object bean) {
        try {
            return new JSONObject(gson.toJson(bean));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject configJson() {
        JSONObject o = gsonObject(config);
        try {
            // Relative links in the config become links to this server.
            for (String part : new String[]{"app", "notify", "ad"}) {
                JSONObject p = o.optJSONObject(part);
                if (p == null) continue;
                for (java.util.Iterator<String> it = p.keys(); it.hasNext(); ) {
                    String k = it.next();
                    Object v = p.get(k);
                    if (v instanceof String && ((String) v).startsWith("/")) p.put(k, abs((String) v));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    private JSONArray hosts() {
        AppHost host = new AppHost().setHost(baseUrl() + "/");
        host.setHost_oid(1);
        return arr(gsonObject(host));
    }

    private JSONArray plugins() {
        return arr(gsonObject(new PublicPlugin().setTitle("Sample plugin").setHost(base()).setImgUrl(abs("/img/plugin.png"))
                .setContentUrl(abs("/plugins/sample.json")).setVersionCode(1)));
    }

    /** The plugin file PluginJsonParser reads when the sample plugin is installed. */
    private JSONObject pluginContent() {
        String parser = APP + "pluginsync.PluginJsonParser";
        return obj(Wire.of(parser, "decodeString", 0, 4, 369), base(), Wire.of(parser, "decodeString", 6, 11, 7587), "Sample plugin",
                Wire.of(parser, "decodeString", 44, 50, 1769), abs("/img/plugin.png"), Wire.of(parser, "decodeString", 50, 61, 1597), 1);
    }

    private JSONArray webPlugins() {
        return arr(gsonObject(new WebPlugin().setTitle("Sample page").setSubtitle("A page served by the stand-in")
                .setUrl(abs("/web/sample.html")).setImgUrl(abs("/img/web.png"))));
    }

    private JSONArray mainTypes() {
        return arr(obj(ac(271, 278, 28138), "1", ac(278, 286, 17822), "0", ac(286, 295, 17971), "Movies"),
                obj(ac(271, 278, 28138), "2", ac(278, 286, 17822), "0", ac(286, 295, 17971), "Series"));
    }

    private List<Video> byType(String typeId) {
        List<Video> list = new ArrayList<>();
        for (Video v : videos) if (typeId == null || typeId.isEmpty() || typeId.equals(v.typeId)) list.add(v);
        return list;
    }

    private Video video(String id) {
        for (Video v : videos) if (String.valueOf(v.id).equals(id)) return v;
        return null;
    }

    /** A vod object of a home/list section. */
    private JSONObject sectionVod(Video v) {
        return obj(ac(667, 675, -18673), v.title, ac(675, 684, -19196), v.subtitle, ac(684, 695, -22755), v.episodes.size() + " ep",
                ac(712, 719, -29751), abs("/img/" + v.id + ".png"), ac(719, 723, -19503), false,
                ac(723, 736, -23669), abs("/img/" + v.id + "-max.png"), ac(736, 752, -30591), "8.0", ac(772, 778, -20995), String.valueOf(v.id));
    }

    private JSONObject section(String typeName, String name, List<Video> list) {
        JSONArray vods = new JSONArray();
        for (Video v : list) vods.put(sectionVod(v));
        return obj(ac(555, 559, -24171), typeName, ac(581, 586, -22656), name, ac(645, 652, -18497), 1,
                ac(652, 667, -18937), 3, ac(630, 636, -30317), vods);
    }

    private JSONObject videoSection(String name, List<Video> list) {
        return section(ac(559, 562, -17598), name, list);
    }

    private JSONArray homeSections() {
        JSONObject special = section(ac(574, 581, -17723), "", videos);
        try {
            special.put(ac(807, 819, -17324), specialTitle());
            special.put(ac(819, 829, -30150), 1);
            special.put(ac(868, 883, -22396), "Three films for a long evening.");
            special.put(ac(1008, 1020, -16805), 9.0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return arr(section(ac(568, 574, -17495), "", videos), videoSection("Latest", videos), special);
    }

    private Response getVideos(Map<String, String> f) {
        String typeKey = ac(555, 559, -24171);
        JSONArray filters = arr(obj(ac(605, 614, -17589), true, ac(581, 586, -22656), "All", ac(623, 630, -23727), ""),
                obj(ac(581, 586, -22656), "Movies", ac(623, 630, -23727), "1"),
                obj(ac(581, 586, -22656), "Series", ac(623, 630, -23727), "2"));
        JSONObject filterSection = obj(typeKey, ac(562, 568, -24024), ac(587, 598, -17890), typeKey, ac(598, 605, -28688), filters);
        List<Video> list = byType(f.get("list_id"));
        if (page(f) > 1) list = new ArrayList<>();
        return ok(arr(filterSection, videoSection("", list)), ac(551, 555, -29140));
    }

    private static int page(Map<String, String> f) {
        try {
            return Integer.parseInt(f.getOrDefault("page", "1"));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private Response search(Map<String, String> f) {
        List<Video> list = matching(f.get("search"));
        if (page(f) > 1) list = new ArrayList<>();
        return ok(list.isEmpty() ? new JSONArray() : arr(videoSection("", list)), ac(551, 555, -29140));
    }

    private List<Video> matching(String word) {
        List<Video> list = new ArrayList<>();
        if (word == null || word.trim().isEmpty()) return list;
        for (Video v : videos) if (v.title.toLowerCase(Locale.ROOT).contains(word.trim().toLowerCase(Locale.ROOT))) list.add(v);
        return list;
    }

    private static String specialTitle() {
        return "Evening picks";
    }

    private JSONObject specialFields(int s) {
        // s selects the key set: 0 for the list mapper, 1 for the single-topic mapper.
        if (s == 0) {
            return obj(ac(338, 350, 25933), specialTitle(), ac(350, 360, 27701), 1, ac(360, 373, 31476), "Picks",
                    ac(373, 385, 19729), abs("/img/special-logo.png"), ac(385, 399, 30520), abs("/img/special.png"), ac(524, 536, 24678), 9.0);
        }
        JSONArray vods = new JSONArray();
        for (Video v : videos) {
            vods.put(obj(ac(1566, 1574, 23097), v.title, ac(1574, 1583, 19592), v.subtitle, ac(1612, 1619, 20218), abs("/img/" + v.id + ".png"),
                    ac(1619, 1623, 17000), false, ac(1636, 1652, 18218), "8.0", ac(1672, 1678, 19976), v.id));
        }
        return obj(ac(1362, 1374, 23112), specialTitle(), ac(1374, 1384, 17424), 1, ac(1384, 1397, 23108), "Picks",
                ac(1397, 1409, 18021), abs("/img/special-logo.png"), ac(1409, 1423, 16908), abs("/img/special.png"),
                ac(1548, 1560, 25610), 9.0, ac(1560, 1566, 24174), vods);
    }

    private Response getSpecials(Map<String, String> f) {
        return ok(page(f) > 1 ? new JSONArray() : arr(specialFields(0)), ac(334, 338, 28481));
    }

    private Response getSpecial(Map<String, String> f) {
        if (!"1".equals(f.get("id"))) return error(404, "no such special");
        return ok(specialFields(1), ac(1355, 1359, 18945));
    }

    /** The detail rows of a video: its detail with one play group, then related videos. */
    private JSONArray videoDetail(String id) {
        Video v = video(id);
        if (v == null) return new JSONArray();
        JSONArray players = new JSONArray();
        for (int i = 0; i < v.episodes.size(); i++) {
            players.put(obj(ac(1136, 1141, 1766), "Episode " + (i + 1), ac(1234, 1245, 7019), 0, ac(1245, 1248, 5182), abs(v.episodes.get(i))));
        }
        JSONObject detail = obj(ac(1107, 1115, 1872), v.title, ac(1098, 1107, 908), v.subtitle, ac(1173, 1186, 10189), String.valueOf(1000 + v.id),
                ac(1092, 1098, 8054), String.valueOf(v.id), ac(1076, 1083, 3556), abs("/img/" + v.id + ".png"), ac(1060, 1076, 6588), "8.0",
                ac(1150, 1161, 4237), String.valueOf(v.episodes.size()), ac(1188, 1199, 1634), v.subtitle + " (" + v.year + ", " + v.area + ")",
                ac(1213, 1221, 9043), arr(obj(ac(1136, 1141, 1766), "Stand-in", ac(1228, 1234, 5890), true, ac(1221, 1228, 8273), players)));
        JSONArray related = new JSONArray();
        for (Video o : videos) {
            if (o == v) continue;
            related.put(obj(ac(1107, 1115, 1872), o.title, ac(1098, 1107, 908), o.subtitle, ac(1076, 1083, 3556), abs("/img/" + o.id + ".png"),
                    ac(1060, 1076, 6588), "8.0", ac(1092, 1098, 8054), String.valueOf(o.id)));
        }
        return arr(obj(ac(1035, 1039, 34), ac(1039, 1045, 9601), ac(1163, 1173, 2415), detail),
                obj(ac(1035, 1039, 34), ac(1264, 1272, 5536), ac(1136, 1141, 1766), "Related", ac(1272, 1278, 3359), related));
    }

    private Response insertRequest(Map<String, String> f) {
        String content = f.get("content");
        if (content == null || content.trim().isEmpty()) return error(400, "empty request");
        long now = System.currentTimeMillis() / 1000;
        Request_Vod r = new Request_Vod().setRequest_id((long) requests.size() + 1).setRequest_content(content)
                .setRequest_addtime(now).setRequest_updatetime(now).setRequest_message("received");
        requests.add(r);
        return ok(gsonObject(r), ac(1340, 1344, -3619));
    }

    private JSONObject danmakuJson(String content, long playTime, int userId, boolean single) {
        if (single) {
            return obj(ac(11, 26, -14274), content, ac(26, 43, -15361), arr("#FFFFFF"), ac(57, 72, -14412), userId,
                    ac(72, 91, -8423), playTime, ac(91, 103, -11587), 1, ac(103, 119, -13222), 18);
        }
        return obj(ac(159, 174, 25978), content, ac(174, 191, 28813), arr("#FFFFFF"), ac(205, 220, 22329), userId,
                ac(220, 239, 30882), playTime, ac(239, 251, 29608), 1, ac(251, 267, 28060), 18);
    }

    private List<JSONObject> danmakuList(String url) {
        return danmakus.computeIfAbsent(url == null ? "" : url, k -> {
            List<JSONObject> list = new CopyOnWriteArrayList<>();
            list.add(danmakuJson("Hello from the stand-in", 1000, -1, false));
            list.add(danmakuJson("Second comment", 3000, -1, false));
            return list;
        });
    }

    private Response getDanmakus(Map<String, String> f) {
        return ok(new JSONArray(danmakuList(f.get("url"))), ac(155, 159, 29650));
    }

    private Response addDanmaku(Map<String, String> f) {
        String content = f.get("content");
        if (content == null || content.isEmpty()) return error(400, "empty comment");
        long playTime = Long.parseLong(f.getOrDefault("playTime", "0"));
        danmakuList(f.get("url")).add(danmakuJson(content, playTime, -1, false));
        return ok(danmakuJson(content, playTime, -1, true), ac(4, 8, -9471));
    }

    // ---------------------------------------------------------------- account

    private JSONObject user(String name) {
        return obj(ac(1725, 1732, -745), Math.abs(name.hashCode() % 10000), ac(1745, 1755, -5681), emails.getOrDefault(name, ""),
                ac(1773, 1782, -203), name, ac(1764, 1773, -1200), abs("/img/user.png"), ac(1782, 1792, -1341), 10);
    }

    private Response signIn(String name) {
        String id = Long.toHexString(new SecureRandom().nextLong());
        pendingCookie.set(id);
        sessions.put(id, name);
        return ok(user(name), ac(1721, 1725, -12884));
    }

    private Response login(Map<String, String> f) {
        String name = f.get("name");
        String password = accounts.get(name == null ? "" : name);
        if (password == null || !password.equalsIgnoreCase(f.getOrDefault("password", ""))) return error(401, "wrong name or password");
        return signIn(name);
    }

    private Response register(Map<String, String> f) {
        String name = f.get("name");
        if (name == null || name.trim().isEmpty() || f.get("password") == null) return error(400, "name and password are required");
        if (accounts.containsKey(name)) return error(409, "name already taken");
        accounts.put(name, f.get("password"));
        emails.put(name, f.getOrDefault("email", ""));
        return signIn(name);
    }

    private Response logout(Map<String, String> f) {
        sessions.values().remove(session.get());
        return ok(true, ac(1831, 1835, 6937));
    }

    private Response checkTokens(Map<String, String> f) {
        if (session.get() == null) return error(401, "not signed in");
        return ok(user(session.get()), ac(1721, 1725, -12884));
    }

    // ---------------------------------------------------------------- NApi

    private static String nc(int s, int e, int k) {
        return Wire.of(NC, "decodeString", s, e, k);
    }

    private Response napi(String path, Map<String, String> f) throws JSONException {
        String plain = decrypt(f.get("request_key"));
        if (plain == null) {
            return json(obj(nc(243, 247, 3936), 403));
        }
        JSONObject request = new JSONObject(plain);
        Object result;
        if (path.equals("/App/User/login")) {
            result = gsonObject(new NLogin().setToken(Long.toHexString(new SecureRandom().nextLong())).setToken_id("1").setServerCode("200"));
        } else if (path.equalsIgnoreCase("/App/Index/findMoreVod")) {
            String word = request.optString(Wire.of(FRAG + "xxys.XXSearchVideosFragment", "decode", 91, 99, 3322));
            result = obj(nc(155, 159, -17202), napiList(matching(word)));
        } else if (path.equalsIgnoreCase("/App/Index/backScreenData") || path.equalsIgnoreCase("/App/index/getColumnData")) {
            result = obj(nc(155, 159, -17202), napiList(videos));
        } else if (path.equalsIgnoreCase("/App/UserInfo/indexPlay")) {
            Video v = videos.get(0);
            JSONArray eps = new JSONArray();
            for (int i = 0; i < v.episodes.size(); i++) {
                eps.put(obj(nc(95, 102, -2111), "Episode " + (i + 1), nc(102, 109, -15743), String.valueOf(i + 1)));
            }
            result = obj(nc(0, 4, -15634), arr(obj(nc(4, 12, -3270), v.title, nc(41, 47, -3587), v.id, nc(47, 54, -12940), abs("/img/" + v.id + ".png"),
                    nc(54, 63, -8880), "8.0", nc(63, 78, -10628), v.subtitle, nc(85, 95, -12433), eps)));
        } else if (path.equalsIgnoreCase("/App/UserInfo/getUserInfo")) {
            result = obj(nc(271, 278, 4133), "guest");
        } else {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        }
        return json(obj(nc(243, 247, 3936), 200, nc(247, 251, 5505), obj(nc(251, 263, 874), encrypt(result.toString()))));
    }

    private JSONArray napiList(List<Video> list) {
        JSONArray a = new JSONArray();
        for (Video v : list) {
            a.put(obj(nc(188, 194, -22579), v.id, nc(194, 202, -19802), v.title, nc(208, 216, -21031), v.subtitle,
                    nc(216, 223, -24083), abs("/img/" + v.id + ".png"), nc(228, 237, -21568), "8.0"));
        }
        return a;
    }

    /**
     * The NApi shared secret: MyApplication.keyBytes / ivBytes. When still unset it is provisioned
     * with this stand-in's fixed secret, so backends in other JVMs agree with it.
     */
    private static byte[][] sharedKey() {
        try {
            Class<?> app = Class.forName(APP + "MyApplication", true, BackendServer.class.getClassLoader());
            Field key = app.getField("keyBytes");
            Field iv = app.getField("ivBytes");
            synchronized (app) {
                if (key.get(null) == null || iv.get(null) == null) {
                    byte[] secret = MessageDigest.getInstance("SHA-256").digest("backend stand-in secret".getBytes(StandardCharsets.UTF_8));
                    key.set(null, Arrays.copyOfRange(secret, 0, 16));
                    iv.set(null, Arrays.copyOfRange(secret, 16, 32));
                }
            }
            return new byte[][]{(byte[]) key.get(null), (byte[]) iv.get(null)};
        } catch (ReflectiveOperationException | java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        byte[][] k = sharedKey();
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k[0], "AES"), new IvParameterSpec(k[1]));
        return c;
    }

    public static String encrypt(String plain) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String encrypted) {
        if (encrypted == null) return null;
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- XX site

    private static String xc(int s, int e, int k) {
        return Wire.of(XC, "XXString", s, e, k);
    }

    private Response xx(String path, Map<String, String> f) {
        Object payload;
        if (path.equals("/search") || path.startsWith("/vod/listing-")) {
            List<Video> list;
            if (path.equals("/search")) {
                list = "1".equals(f.getOrDefault("currentPage", "1")) ? matching(f.get("wd")) : new ArrayList<>();
            } else {
                String[] parts = path.substring("/vod/listing-".length()).split("-");
                list = "1".equals(parts[parts.length - 1]) ? videos : new ArrayList<>();
            }
            JSONArray items = new JSONArray();
            for (Video v : list) {
                items.put(obj(xc(53, 61, -17692), abs("/img/" + v.id + ".png"), xc(61, 66, -20890), v.title, xc(66, 74, -20505), v.subtitle,
                        xc(74, 92, -21299), v.episodes.size() + " ep", xc(92, 100, -20538), 8.0, xc(100, 105, -29645), v.id));
            }
            payload = obj(xc(46, 53, -29177), items);
            return xxOk(payload, xc(42, 46, -17395));
        }
        if (path.startsWith("/vod/show/")) {
            Video v = video(path.substring("/vod/show/".length()));
            if (v == null) return json(obj(xc(297, 304, 294), 0, xc(310, 314, 2949), obj()));
            JSONArray eps = new JSONArray();
            for (int i = 0; i < v.episodes.size(); i++) eps.put(obj(xc(223, 232, 7977), i + 1, xc(233, 242, 4815), "Episode " + (i + 1)));
            JSONArray related = new JSONArray();
            for (Video o : videos) {
                if (o != v) related.put(obj(xc(162, 170, 6669), abs("/img/" + o.id + ".png"), xc(152, 157, 9476), o.title,
                        xc(254, 262, 4317), o.subtitle, xc(280, 288, 1033), 8.0, xc(147, 152, 4582), o.id));
            }
            payload = obj(xc(141, 147, 1065), obj(xc(147, 152, 4582), v.id, xc(152, 157, 9476), v.title, xc(157, 162, 1409), v.subtitle,
                    xc(162, 170, 6669), abs("/img/" + v.id + ".png"), xc(215, 223, 4924), eps), xc(246, 254, 9417), related);
            return xxOk(payload, xc(137, 141, 6715));
        }
        if (path.startsWith("/vod/reqplay/")) {
            Video v = video(path.substring("/vod/reqplay/".length()));
            int index;
            try {
                index = Integer.parseInt(f.getOrDefault("playindex", "1")) - 1;
            } catch (NumberFormatException e) {
                index = 0;
            }
            if (v == null || index < 0 || index >= v.episodes.size()) return json(obj(xc(297, 304, 294), 0, xc(310, 314, 2949), obj()));
            return xxOk(obj(xc(4, 11, 3950), abs(v.episodes.get(index))), xc(0, 4, 10610));
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
    }

    private Response xxOk(Object payload, String key) {
        return json(obj(xc(297, 304, 294), 0, xc(310, 314, 2949), payload, key, payload));
    }

    // ---------------------------------------------------------------- helpers

    public static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the shared backend (main API on a free port, ports 80 and 443) until the process is stopped. */
    public static void main(String[] args) throws Exception {
        shared();
        System.out.println("Backend stand-in on " + sharedHttp.baseUrl() + ", " + sharedNApi.baseUrl() + " and " + sharedTls.baseUrl());
        Thread.currentThread().join();
    }
}
