package com.telsalix.app;

import static com.telsalix.app.Ui.idle;
import static com.telsalix.app.Ui.menu;
import static com.telsalix.app.Ui.row;
import static com.telsalix.app.Ui.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.telsalix.app.bean.Player;
import com.telsalix.app.download.bean.MovieDown;
import com.telsalix.app.greendao.gen.DaoMaster;
import com.telsalix.app.greendao.gen.DaoSession;
import com.telsalix.app.greendao.gen.MovieDownDao;
import com.telsalix.app.greendao.gen.MovieFileBlockDao;
import com.telsalix.app.service.DownloadService;
import com.telsalix.app.tool.PrefsHelper;
import com.telsalix.app.view.activity.DownloadPlayerActivity;
import com.telsalix.app.view.activity.PlayerActivity;
import com.telsalix.app.view.dialog.DownLoadEpisodeDialog;
import com.telsalix.app.view.activity.UPNPActivity;
import com.telsalix.app.view.activity.MainActivity;
import com.telsalix.app.view.fragment.DownLoadFragment;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import com.telsalix.backend.BackendServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** Downloads: files are served on loopback by MockWebServer. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DownloadTest {
    private static final byte[] FILE = bytes(1, 300_000);
    private static final byte[][] SEGMENTS = {bytes(2, 20_000), bytes(3, 30_000), bytes(4, 25_000)};

    private MockWebServer server;
    private volatile boolean slow;
    private volatile int missingSegment = -1;
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<>());
    private ServiceController<DownloadService> service;
    private ActivityController<MainActivity> main;
    {
        // The API host setting (stored AppHost rows) goes in before the app starts.
        AppHosts.store(BackendServer.shared().baseUrl());
    }
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        BackendServer.shared();
    }

    @Before
    public void setUp() throws IOException {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.equals("/f/movie.mp4")) return file(request.getHeader("Range"));
                if (path.equals("/f/chunked.mp4")) return new MockResponse().setHeader("Content-Type", "video/mp4")
                        .setHeader("Accept-Ranges", "bytes").setChunkedBody(new Buffer().write(FILE), 8192);
                if (path.equals("/v/index.m3u8")) {
                    StringBuilder list = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:10\n");
                    for (int i = 0; i < SEGMENTS.length; i++) list.append("#EXTINF:10,\nseg").append(i).append(".ts\n");
                    return new MockResponse().setHeader("Content-Type", "application/vnd.apple.mpegurl")
                            .setBody(list.append("#EXT-X-ENDLIST\n").toString());
                }
                Matcher m = Pattern.compile("/v/seg(\\d)\\.ts").matcher(path);
                if (m.matches() && Integer.parseInt(m.group(1)) != missingSegment) return new MockResponse().setBody(new Buffer().write(SEGMENTS[Integer.parseInt(m.group(1))]));
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        MyApplication.movieTSDao.deleteAll();
        MyApplication.movieM3U8Dao.deleteAll();
        MyApplication.movieFileBlockDao.deleteAll();
        MyApplication.movieFileDao.deleteAll();
        MyApplication.movieDownDao.deleteAll();
        MyApplication.playerDao.deleteAll();
        setNetwork(ConnectivityManager.TYPE_WIFI);
        service = Robolectric.buildService(DownloadService.class).create();
    }

    @After
    public void tearDown() throws IOException {
        if (main != null) main.pause().stop().destroy();
        service.destroy();
        server.shutdown();
    }

    private MockResponse file(String range) {
        MockResponse response = new MockResponse().setHeader("Content-Type", "video/mp4").setHeader("Accept-Ranges", "bytes");
        if (range == null) return response.setBody(new Buffer().write(FILE));
        ranges.add(range);
        Matcher m = Pattern.compile("bytes=(\\d+)-(\\d+)").matcher(range);
        assertTrue(range, m.matches());
        int start = Integer.parseInt(m.group(1));
        int end = Math.min(Integer.parseInt(m.group(2)), FILE.length - 1);
        response.setResponseCode(206).setHeader("Content-Range", "bytes " + start + "-" + end + "/" + FILE.length)
                .setBody(new Buffer().write(FILE, start, end - start + 1));
        return slow ? response.throttleBody(1024, 100, TimeUnit.MILLISECONDS) : response;
    }

    // ---- one test per job ----

    /** A plain file is queued, fetched in ranged blocks and written whole. */
    @Test
    public void plainFileDownloadsInBlocksToItsFullBytes() throws Exception {
        MovieDown down = queue("vod-file", "/f/movie.mp4");
        waitFor(50, () -> mode(down) == 3);
        assertArrayEquals(FILE, Files.readAllBytes(new File(down.getFileSrc(), down.getFileName()).toPath()));
        assertTrue(ranges.size() > 1);
        assertEquals(ranges.size(), MyApplication.movieFileBlockDao.queryBuilder()
                .where(MovieFileBlockDao.Properties.MovieFileID.eq(down.getMovieFileId())).count());
    }

    /** From the player: two episodes of one video, picked in its download sheet, both download whole. */
    @Test
    public void twoEpisodesPickedInThePlayerBothDownloadWhole() throws Exception {
        PlayerActivity.start(context, null, "101");
        Intent intent = shadowOf((Application) context).getNextStartedActivity();
        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        waitFor(50, () -> player.get().findViewById(R.id.id_0095) != null);
        player.get().findViewById(R.id.id_0095).performClick();
        idle(50);
        Fragment sheet = player.get().getSupportFragmentManager().findFragmentByTag(DownLoadEpisodeDialog.class.getName());
        RecyclerView grid = sheet.getView().findViewById(R.id.recyclerView);
        row(grid, 0, 1920).performClick();
        row(grid, 1, 1920).performClick();
        waitFor(50, () -> MyApplication.movieDownDao.count() == 2
                && MyApplication.movieDownDao.loadAll().stream().allMatch(down -> mode(down) == 3));
        OkHttpClient client = new OkHttpClient();
        for (MovieDown down : MyApplication.movieDownDao.loadAll()) {
            byte[] served = client.newCall(new Request.Builder().url(down.getVodUrl()).build()).execute().body().bytes();
            assertArrayEquals(served, Files.readAllBytes(new File(down.getFileSrc(), down.getFileName()).toPath()));
        }
        player.pause().stop().destroy();
    }

    /** An m3u8 playlist gets its segments and a local playlist naming the local segment files. */
    @Test
    public void m3u8DownloadsItsSegmentsAndGetsALocalPlaylist() throws Exception {
        MovieDown down = queue("vod-m3u8", "/v/index.m3u8");
        waitFor(50, () -> mode(down) == 3);
        List<String> segments = new ArrayList<>();
        for (String line : Files.readAllLines(new File(down.getFileSrc(), down.getFileName()).toPath())) {
            if (!line.startsWith("#")) segments.add(line);
        }
        assertEquals(SEGMENTS.length, segments.size());
        for (int i = 0; i < SEGMENTS.length; i++) {
            assertArrayEquals(SEGMENTS[i], Files.readAllBytes(new File(segments.get(i)).toPath()));
        }
    }

    /** A file sent without a length is stored as one block and written whole. */
    @Test
    public void fileWithoutLengthDownloadsAsOneBlock() throws Exception {
        MovieDown down = queue("vod-chunked", "/f/chunked.mp4");
        waitFor(50, () -> mode(down) == 3);
        assertEquals(1, MyApplication.movieFileBlockDao.queryBuilder()
                .where(MovieFileBlockDao.Properties.MovieFileID.eq(down.getMovieFileId())).count());
        assertArrayEquals(FILE, Files.readAllBytes(new File(down.getFileSrc(), down.getFileName()).toPath()));
    }

    /** An m3u8 whose one segment the server refuses ends failed (mode 4), not running. */
    @Test
    public void m3u8WithAMissingSegmentEndsFailed() throws Exception {
        missingSegment = 1;
        MovieDown down = queue("vod-m3u8-404", "/v/index.m3u8");
        waitFor(50, () -> mode(down) == 4);
    }

    /** Tapping a running download pauses it; tapping it again resumes it to the full file. */
    @Test
    public void pauseThenStartResumes() throws Exception {
        slow = true;
        MovieDown down = queue("vod-pause", "/f/movie.mp4");
        DownLoadFragment fragment = openDownloads(1);
        waitFor(50, () -> rowMode(fragment, 0) == 0 && down.getCurrentLocation() > 0);
        tapRow(fragment, 0);
        waitFor(50, () -> rowMode(fragment, 0) == 1 && mode(down) == 1);
        long paused = down.getCurrentLocation();
        assertTrue(paused < FILE.length);
        slow = false;
        tapRow(fragment, 0);
        waitFor(50, () -> rowMode(fragment, 0) == 3 && mode(down) == 3);
        assertArrayEquals(FILE, Files.readAllBytes(new File(down.getFileSrc(), down.getFileName()).toPath()));
    }

    /** Edit mode, select all, delete: the rows and the downloaded files go. */
    @Test
    public void deleteRemovesRowsAndFiles() throws Exception {
        MovieDown file = queue("vod-del-1", "/f/movie.mp4");
        MovieDown m3u8 = queue("vod-del-2", "/v/index.m3u8");
        waitFor(50, () -> mode(file) == 3 && mode(m3u8) == 3);
        File local = new File(file.getFileSrc(), file.getFileName());
        File playlist = new File(m3u8.getFileSrc(), m3u8.getFileName());
        assertTrue(local.exists() && playlist.exists());

        DownLoadFragment fragment = openDownloads(2);
        menu(fragment, R.id.edit);
        idle(50);
        fragment.getView().findViewById(R.id.selectAll).performClick();
        idle(50);
        fragment.getView().findViewById(R.id.deleteSelect).performClick();
        idle(50);
        assertEquals(0, rows(fragment));
        waitFor(50, () -> MyApplication.movieDownDao.count() == 0 && !local.exists() && !playlist.exists());
        assertEquals(0, MyApplication.movieFileDao.count() + MyApplication.movieM3U8Dao.count()
                + MyApplication.movieTSDao.count() + MyApplication.movieFileBlockDao.count());
    }

    /** Tapping a finished download plays it in DownloadPlayerActivity from the saved position. */
    @Test
    public void finishedDownloadOpensAtItsSavedPosition() throws Exception {
        MovieDown down = queue("vod-play", "/f/movie.mp4");
        waitFor(50, () -> mode(down) == 3);
        MyApplication.playerDao.insert(new Player().setUrl("vod-play").setTitle("t").setCurrentPosition(5000L));

        DownLoadFragment fragment = openDownloads(1);
        tapRow(fragment, 0);
        Intent intent;
        do {
            intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        } while (intent.getComponent() == null || !intent.getComponent().getClassName().equals(DownloadPlayerActivity.class.getName()));

        ActivityController<DownloadPlayerActivity> player = Robolectric.buildActivity(DownloadPlayerActivity.class, intent).setup();
        waitFor(50, () -> position(player.get()) >= 5000);
        assertEquals(context.getString(R.string.detail_continue_play), ShadowToast.getTextOfLatestToast());
        // The controller's cast button hands the downloaded file to the cast screen.
        player.get().findViewById(R.id.controller_cast).performClick();
        Intent cast = shadowOf(player.get()).getNextStartedActivity();
        assertEquals(UPNPActivity.class.getName(), cast.getComponent().getClassName());
        assertTrue(cast.getExtras().keySet().stream().anyMatch(k -> new java.io.File(android.net.Uri.parse(String.valueOf(cast.getExtras().get(k))).getPath()).isFile()));
        player.pause().stop().destroy();
        long saved = MyApplication.playerDao.queryBuilder().unique().getCurrentPosition();
        assertTrue(saved >= 5000);
    }

    // ---- rules the jobs rest on ----

    /** With only-Wi-Fi set, a start on mobile data is refused, and leaving Wi-Fi pauses. */
    @Test
    public void onlyWifiRefusesMobileAndPausesWhenWifiIsLost() throws Exception {
        PrefsHelper.putPreference(context, onlyWifiKey(), true);
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        queue("vod-mobile", "/f/movie.mp4");
        assertEquals(0, MyApplication.movieDownDao.count());

        setNetwork(ConnectivityManager.TYPE_WIFI);
        slow = true;
        MovieDown down = queue("vod-wifi", "/f/movie.mp4");
        waitFor(50, () -> down.getCurrentLocation() > 0);
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(50, () -> mode(down) == 1);
    }

    /** Once the concurrency limit is reached, a further download is saved but waits. */
    @Test
    public void downloadsBeyondTheLimitWait() throws Exception {
        slow = true;
        PrefsHelper.putPreference(context, maxDownloadsKey(), 1);
        MovieDown first = queue("vod-a", "/f/movie.mp4");
        MovieDown second = queue("vod-b", "/f/movie.mp4");
        waitFor(50, () -> first.getCurrentLocation() > 0);
        assertEquals(-1, mode(second));
    }

    /** A url the server refuses saves nothing. */
    @Test
    public void refusedUrlSavesNothing() throws Exception {
        assertNull(queue("vod-missing", "/f/missing.mp4"));
        assertEquals(0, MyApplication.movieDownDao.count());
    }

    // ---- helpers ----

    /** Queues a download as the player's download sheet does; returns the saved record, or null. */
    private MovieDown queue(String vodUrl, String path) throws Exception {
        String url = server.url(path).toString();
        DownloadService.broadcastDownloadInfo(context, vodUrl, url, "title " + vodUrl, null, null);
        long deadline = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < deadline) {
            idle(50);
            MovieDown down = MyApplication.movieDownDao.queryBuilder().where(MovieDownDao.Properties.VodUrl.eq(vodUrl)).unique();
            if (down != null) return down;
            Thread.sleep(20);
        }
        return null;
    }

    /** Opens the downloads screen by the shortcut action and waits for its first page of rows. */
    private DownLoadFragment openDownloads(int rows) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class);
        Handler handler = (Handler) field(MainActivity.class, "countdownHandler").get(main.get());
        Method decode = handler.getClass().getDeclaredMethod("decode", int.class, int.class, int.class);
        decode.setAccessible(true);
        main.get().setIntent(new Intent(context, MainActivity.class).setAction((String) decode.invoke(null, 17, 25, 31763)));
        main.setup();
        DownLoadFragment[] found = new DownLoadFragment[1];
        waitFor(50, () -> (found[0] = main.get().findFragment(DownLoadFragment.class)) != null && found[0].getView() != null
                && rows(found[0]) == rows);
        return found[0];
    }

    /** The stored mode, read into a separate object: a refresh of the engine's own object could undo its writes. */
    private static int mode(MovieDown down) {
        DaoSession plain = new DaoMaster(MyApplication.movieDownDao.getDatabase()).newSession(IdentityScopeType.None);
        return plain.getMovieDownDao().load(down.getId()).getMode();
    }

    @SuppressWarnings("unchecked")
    private static int rowMode(DownLoadFragment fragment, int row) throws Exception {
        List<MovieDown> movies = (List<MovieDown>) field(DownLoadFragment.class, "movies").get(fragment);
        return movies.size() > row ? movies.get(row).getMode() : -2;
    }

    @SuppressWarnings("unchecked")
    private static int rows(DownLoadFragment fragment) throws Exception {
        return ((List<MovieDown>) field(DownLoadFragment.class, "movies").get(fragment)).size();
    }

    private static void tapRow(DownLoadFragment fragment, int row) {
        row(fragment.getView().findViewById(R.id.videosReyclerView), row, 1920).performClick();
        idle(50);
    }

    private static long position(DownloadPlayerActivity activity) throws Exception {
        Object controller = field(DownloadPlayerActivity.class, "playerController").get(activity);
        return ((com.kk.taurus.playerbase.a.f_2) controller).c();
    }

    private void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    private String onlyWifiKey() throws Exception {
        return receiverDecode(45, 68, 27695);
    }

    private String maxDownloadsKey() throws Exception {
        return receiverDecode(81, 101, 32307);
    }

    /** A name from the service receiver's own table, as the receiver reads it. */
    private String receiverDecode(int start, int end, int key) throws Exception {
        Object receiver = field(DownloadService.class, "receiver").get(service.get());
        Method decode = receiver.getClass().getDeclaredMethod("decode", int.class, int.class, int.class);
        decode.setAccessible(true);
        return (String) decode.invoke(null, start, end, key);
    }

    private static Field field(Class<?> owner, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static byte[] bytes(long seed, int size) {
        byte[] b = new byte[size];
        new Random(seed).nextBytes(b);
        return b;
    }
}
