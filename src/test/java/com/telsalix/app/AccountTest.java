package com.telsalix.app;

import static com.telsalix.app.Ui.idle;
import static com.telsalix.app.Ui.layout;
import static com.telsalix.app.Ui.row;
import static com.telsalix.app.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.telsalix.app.bean.ApiUser;
import com.telsalix.app.event.FragmentEvent;
import com.telsalix.app.event.UserEvent;
import com.telsalix.app.view.activity.MainActivity;
import com.telsalix.app.view.fragment.DoubansFragment;
import com.telsalix.app.view.fragment.FeedbackFragment;
import com.telsalix.app.view.fragment.HomeMainFragment;
import com.telsalix.app.view.fragment.UserInfoFragment;
import com.telsalix.app.view.fragment.UserLoginFragment;
import com.telsalix.app.view.fragment.UserRegisterFragment;
import com.telsalix.app.view.fragment.xxys.XXMainFragment;
import com.telsalix.app.view.fragment.xxys.XXSearchVideosFragment;
import com.telsalix.backend.BackendServer;
import com.telsalix.backend.Wire;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.android.controller.ActivityController;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URL;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import me.yokeyword.fragmentation.SupportFragment;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import sun.security.x509.AlgorithmId;
import sun.security.x509.CertificateAlgorithmId;
import sun.security.x509.CertificateExtensions;
import sun.security.x509.CertificateSerialNumber;
import sun.security.x509.CertificateValidity;
import sun.security.x509.CertificateVersion;
import sun.security.x509.CertificateX509Key;
import sun.security.x509.DNSName;
import sun.security.x509.GeneralName;
import sun.security.x509.GeneralNames;
import sun.security.x509.SubjectAlternativeNameExtension;
import sun.security.x509.X500Name;
import sun.security.x509.X509CertImpl;
import sun.security.x509.X509CertInfo;

/** Log in, register, the account page, feedback, the Douban charts and the XX/NG lists, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountTest {
    private static final String FRAG = "com.telsalix.app.view.fragment.";
    private static BackendServer backend;
    private ActivityController<MainActivity> main;
    private final List<Integer> userEvents = new ArrayList<>();
    private MockWebServer douban;

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.shared();
        backend.accounts.put("tester1", BackendServer.md5("secret1"));
    }

    @Before
    public void openHome() throws Exception {
        // The API host setting (stored AppHost rows) goes in before the app starts.
        AppHosts.store(backend.baseUrl());
        MyApplication.apiUser = null;
        main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> main.get().findFragment(HomeMainFragment.class) != null);
        EventBus.getDefault().register(this);
    }

    @After
    public void close() throws Exception {
        // Lets ButterKnife's click debounce re-enable clicks before the looper is reset.
        idle();
        EventBus.getDefault().unregister(this);
        // The home page leaves EventBus with its activity.
        main.pause().stop().destroy();
        if (douban != null) {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            douban.shutdown();
        }
    }

    @Subscribe
    public void onUserEvent(UserEvent event) {
        userEvents.add(event.event_code);
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void loginStoresTheUserAndTellsTheApp() throws Exception {
        UserLoginFragment login = open(new UserLoginFragment());
        type(login, R.id.et_user_name, "tester1");
        type(login, R.id.et_password, "secret1");
        login.getView().findViewById(R.id.user_login).performClick();
        waitFor(() -> MyApplication.apiUser != null && !login.isAdded());
        assertEquals("tester1", MyApplication.apiUser.getUserName());
        assertTrue(userEvents.contains(UserEvent.EVENT_CODE_USSER));
    }

    @Test
    public void registerSignsInAndReturnsThroughLogin() throws Exception {
        UserLoginFragment login = open(new UserLoginFragment());
        login.getView().findViewById(R.id.register).performClick();
        UserRegisterFragment register = shown(UserRegisterFragment.class);
        type(register, R.id.userNameEditText, "newuser1");
        type(register, R.id.passwordEditText, "secret12");
        type(register, R.id.passwordEditText2, "secret12");
        register.getView().findViewById(R.id.userRegister).performClick();
        // The result reaches the login page, which closes too.
        waitFor(() -> !register.isAdded() && !login.isAdded());
        assertEquals("newuser1", MyApplication.apiUser.getUserName());
        assertTrue(userEvents.contains(UserEvent.EVENT_CODE_USSER));
        // The server keeps what a later login sends: the password hashed once.
        assertEquals(BackendServer.md5("secret12"), backend.accounts.get("newuser1"));
    }

    @Test
    public void accountPageShowsTheUserAndLogsOut() throws Exception {
        MyApplication.apiUser = new ApiUser().setUserName("tester1");
        UserInfoFragment info = open(new UserInfoFragment());
        waitFor(() -> "tester1".equals(((TextView) info.getView().findViewById(R.id.user_name)).getText().toString()));
        info.getView().findViewById(R.id.logout).performClick();
        waitFor(() -> !info.isAdded());
        assertNull(MyApplication.apiUser);
        assertTrue(userEvents.contains(UserEvent.EVENT_CODE_USSER));
    }

    @Test
    public void feedbackIsRecordedWithItsDate() throws Exception {
        FeedbackFragment feedback = open(new FeedbackFragment());
        type(feedback, R.id.feedback_edit, "Subtitles are late");
        int before = MobclickAgent.RECORDS.size();
        feedback.getView().findViewById(R.id.submit_btn).performClick();
        idle();
        MobclickAgent.Record sent = MobclickAgent.RECORDS.get(MobclickAgent.RECORDS.size() - 1);
        assertEquals(before + 1, MobclickAgent.RECORDS.size());
        assertEquals(Wire.of(FRAG + "FeedbackFragment", "decrypt", 21, 29, 575), sent.name);
        String text = sent.attributes.get(Wire.of(FRAG + "FeedbackFragment", "decrypt", 5, 21, 10267));
        assertTrue(text.matches("Subtitles are late.*\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertEquals("", ((EditText) feedback.getView().findViewById(R.id.feedback_edit)).getText().toString());
    }

    @Test
    public void doubanChartListsTitlesAndATitleOpensItsSearch() throws Exception {
        DoubansFragment charts = doubanCharts();
        RecyclerView list = charts.getView().findViewById(R.id.videosReyclerView);
        assertTrue(texts(list).containsAll(List.of("Chart 1", "Movie 1-1", "Movie 1-2", "Chart 3")));
        row(list, 1, 4000).performClick();
        XXSearchVideosFragment search = shown(XXSearchVideosFragment.class);
        assertTrue(values(search.getArguments()).contains("Movie 1-1"));
    }

    @Test
    public void xxMainShowsTheNgAndXxLists() throws Exception {
        XXMainFragment home = add(new XXMainFragment());
        ViewPager pager = home.getView().findViewById(R.id.viewpager);
        assertEquals(8, pager.getAdapter().getCount());
        waitFor(() -> texts(pageList(home, 0, R.id.videos_reyclerView)).contains("Harbor Lights"));
        pager.setCurrentItem(4, false);
        waitFor(() -> texts(pageList(home, 4, R.id.videosReyclerView)).contains("Night Train"));
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void refusedLoginShowsTheServersMessage() throws Exception {
        UserLoginFragment login = open(new UserLoginFragment());
        type(login, R.id.et_user_name, "tester1");
        type(login, R.id.et_password, "wrong12");
        login.getView().findViewById(R.id.user_login).performClick();
        waitFor(() -> texts(main.get().getWindow().getDecorView()).contains("wrong name or password"));
        assertNull(MyApplication.apiUser);
        assertTrue(login.isAdded());
    }

    @Test
    public void shortOrMismatchedInputIsNotSent() throws Exception {
        UserLoginFragment login = open(new UserLoginFragment());
        type(login, R.id.et_user_name, "abc");
        type(login, R.id.et_password, "secret1");
        login.getView().findViewById(R.id.user_login).performClick();
        idle();
        assertTrue(texts(main.get().getWindow().getDecorView()).contains(Wire.of(FRAG + "UserLoginFragment", "decode", 85, 95, 16096)));

        login.getView().findViewById(R.id.register).performClick();
        UserRegisterFragment register = shown(UserRegisterFragment.class);
        type(register, R.id.userNameEditText, "newuser2");
        type(register, R.id.passwordEditText, "secret12");
        type(register, R.id.passwordEditText2, "secret13");
        // Lets ButterKnife's click debounce from the last tap end first.
        idle();
        register.getView().findViewById(R.id.userRegister).performClick();
        waitFor(() -> texts(main.get().getWindow().getDecorView()).contains(Wire.of(FRAG + "UserRegisterFragment", "decodeString", 128, 133, 10669)));
        for (BackendServer.Received r : backend.received) {
            assertFalse("abc".equals(r.fields.get("name")) || "newuser2".equals(r.fields.get("name")));
        }
        assertFalse(backend.accounts.containsKey("newuser2"));
    }

    @Test
    public void emptyFeedbackIsNotRecorded() throws Exception {
        FeedbackFragment feedback = open(new FeedbackFragment());
        int before = MobclickAgent.RECORDS.size();
        feedback.getView().findViewById(R.id.submit_btn).performClick();
        idle();
        assertEquals(before, MobclickAgent.RECORDS.size());
        assertTrue(texts(main.get().getWindow().getDecorView()).contains(Wire.of(FRAG + "FeedbackFragment", "decrypt", 33, 39, 16158)));
    }

    @Test
    public void doubanDropsChartsWithoutMoviesAndStopsOnAShortPage() throws Exception {
        DoubansFragment charts = doubanCharts();
        RecyclerView list = charts.getView().findViewById(R.id.videosReyclerView);
        // Chart 2 holds no movie. Page 1 has fewer rows than a page, so scrolling to its end asks no more.
        assertFalse(texts(list).contains("Chart 2"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list, 4000);
        Thread.sleep(300);
        idle();
        assertEquals(5, chartRequests.get());
    }

    @Test
    public void typingInsideAFullPasswordKeepsTwentyCharacters() throws Exception {
        UserLoginFragment login = open(new UserLoginFragment());
        EditText password = login.getView().findViewById(R.id.et_password);
        password.setText("abcdefghijklmnopqrst");
        password.setSelection(5);
        password.getText().insert(5, "x");
        assertEquals("abcdexfghijklmnopqrs", password.getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    private final AtomicInteger chartRequests = new AtomicInteger();

    /**
     * Douban's chart pages from a MockWebServer on loopback. The https.proxy setting sends the app's
     * requests to it; it tunnels them and answers with a certificate for Douban's host issued by the
     * backend stand-in's key, which the trust-store setting already trusts. Each request gets
     * "Chart n" with movies "Movie n-1" and "Movie n-2", chart 2 none. Host and JSON names come from
     * DoubanRepository's own decode.
     */
    private DoubansFragment doubanCharts() throws Exception {
        String host = new URL(Wire.ofAnonymous("com.telsalix.app.repository.DoubanRepository", "io.reactivex.ObservableOnSubscribe",
                "decode", 0, 130, -9666)).getHost();
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(issuedBy(host).getKeyManagers(), null, null);
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.OFF);
        douban = new MockWebServer();
        douban.useHttps(tls.getSocketFactory(), true);
        douban.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("CONNECT".equals(request.getMethod())) return tunnel();
                int n = chartRequests.incrementAndGet();
                return new MockResponse().setBody(chart(n, n == 2 ? 0 : 2));
            }

            @Override
            public MockResponse peek() {
                return tunnel();
            }
        });
        douban.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(douban.getPort()));
        DoubansFragment fragment = add(new DoubansFragment());
        RecyclerView list = fragment.getView().findViewById(R.id.videosReyclerView);
        waitFor(() -> texts(list).contains("Movie 1-1"));
        return fragment;
    }

    /** Keys for host, its certificate signed in memory by the key of the trusted store (the JDK's own X.509 classes). */
    private static KeyManagerFactory issuedBy(String host) throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            trusted.load(in, password);
        }
        String issuer = Collections.list(trusted.aliases()).stream().filter(a -> {
            try {
                return trusted.isKeyEntry(a);
            } catch (KeyStoreException e) {
                throw new IllegalStateException(e);
            }
        }).findFirst().get();
        X509Certificate issuerCert = (X509Certificate) trusted.getCertificate(issuer);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        long now = System.currentTimeMillis();
        CertificateExtensions extensions = new CertificateExtensions();
        extensions.set(SubjectAlternativeNameExtension.NAME, new SubjectAlternativeNameExtension(new GeneralNames().add(new GeneralName(new DNSName(host)))));
        X509CertInfo info = new X509CertInfo();
        info.set(X509CertInfo.VERSION, new CertificateVersion(CertificateVersion.V3));
        info.set(X509CertInfo.SERIAL_NUMBER, new CertificateSerialNumber(new BigInteger(64, new SecureRandom())));
        info.set(X509CertInfo.ALGORITHM_ID, new CertificateAlgorithmId(AlgorithmId.get("SHA256withRSA")));
        info.set(X509CertInfo.SUBJECT, new X500Name("CN=site"));
        info.set(X509CertInfo.ISSUER, X500Name.asX500Name(issuerCert.getSubjectX500Principal()));
        info.set(X509CertInfo.KEY, new CertificateX509Key(keys.getPublic()));
        info.set(X509CertInfo.VALIDITY, new CertificateValidity(new Date(now - 3600_000L), new Date(now + 2 * 86400_000L)));
        info.set(X509CertInfo.EXTENSIONS, extensions);
        X509CertImpl leaf = new X509CertImpl(info);
        leaf.sign((PrivateKey) trusted.getKey(issuer, password), "SHA256withRSA");
        KeyStore site = KeyStore.getInstance("PKCS12");
        site.load(null, null);
        site.setKeyEntry("site", keys.getPrivate(), password, new Certificate[]{leaf, issuerCert});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(site, password);
        return kmf;
    }

    private static MockResponse tunnel() {
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
    }

    private static String chart(int n, int movies) {
        try {
            JSONArray items = new JSONArray();
            for (int i = 1; i <= movies; i++) {
                items.put(new JSONObject().put(key(105, 110, 7381), "Movie " + n + "-" + i)
                        .put(key(110, 116, 1813), new JSONObject().put(key(116, 121, 731), 8.5))
                        .put(key(121, 126, 8939), new JSONObject().put(key(126, 129, 9424), ""))
                        .put(key(129, 133, 9189), "Drama").put(key(133, 137, 1214), "2020"));
            }
            return new JSONObject().put(key(57, 75, 2113), new JSONObject().put(key(75, 79, 9425), "Chart " + n))
                    .put(key(81, 105, 1154), items).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String key(int start, int end, int key) {
        return Wire.of("com.telsalix.app.repository.DoubanRepository", "decode", start, end, key);
    }

    /** Opens a page the way the app does: a FragmentEvent that the home page starts. */
    private <T extends SupportFragment> T open(T fragment) throws Exception {
        EventBus.getDefault().post(new FragmentEvent(fragment));
        waitFor(() -> fragment.getView() != null);
        idle();
        return fragment;
    }

    /** The home pages that no navigation opens are hosted over the main screen. */
    private <T extends Fragment> T add(T fragment) throws Exception {
        main.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> fragment.getView() != null);
        return fragment;
    }

    private <T extends SupportFragment> T shown(Class<T> type) throws Exception {
        List<T> found = new ArrayList<>();
        waitFor(() -> {
            T f = main.get().findFragment(type);
            if (f != null && f.getView() != null) found.add(f);
            return !found.isEmpty();
        });
        idle();
        return found.get(0);
    }

    private RecyclerView pageList(XXMainFragment home, int page, int id) {
        ViewPager pager = home.getView().findViewById(R.id.viewpager);
        Fragment f = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(page);
        return f == null || f.getView() == null ? null : f.getView().findViewById(id);
    }

    private static void type(Fragment fragment, int id, String text) {
        ((EditText) fragment.getView().findViewById(id)).setText(text);
    }

    /** Every text shown under the view (a list is laid out first). */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view == null) return out;
        if (view instanceof RecyclerView) layout(view, 4000);
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    private static List<Object> values(Bundle bundle) {
        List<Object> out = new ArrayList<>();
        for (String k : bundle.keySet()) out.add(bundle.get(k));
        return out;
    }
}
