package com.telsalix.app;

import static com.telsalix.app.Ui.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalix.app.upnp.service.ClingUpnpService;
import com.telsalix.app.upnp.service.HttpServer;
import com.telsalix.app.view.activity.UPNPActivity;
import com.telsalix.app.view.dialog.DeviceDialog;

import org.fourthline.cling.mock.MockRenderer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CastTest {
    private final OkHttpClient client = new OkHttpClient();
    private File video;

    @Before
    public void setUp() throws Exception {
        video = File.createTempFile("cast", ".mp4");
        video.deleteOnExit();
        Files.write(video.toPath(), "0123456789".getBytes());
        MockRenderer.get().getCommands().clear();
    }

    /** Choose the renderer the screen found, then play, pause, stop and turn the volume down. */
    @Test
    public void castsLocalFileToFoundRenderer() throws Exception {
        ActivityController<UPNPActivity> screen = openCastScreen(video.getAbsolutePath(), "");
        try {
            UPNPActivity activity = screen.get();
            DeviceDialog dialog = (DeviceDialog) activity.getSupportFragmentManager().getFragments().get(0);
            RecyclerView list = dialog.getView().findViewById(R.id.id_00ca);
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals(MockRenderer.get().getDevice().getDetails().getFriendlyName(),
                    ((TextView) list.getChildAt(0)).getText().toString());
            list.getChildAt(0).performClick();
            for (int id : new int[]{R.id.img_play, R.id.img_stop, R.id.img_vol_down, R.id.img_vol_down, R.id.img_vol_down}) {
                idle();
                activity.findViewById(id).performClick();
            }
            List<String> commands = MockRenderer.get().getCommands();
            String url = commands.get(0).substring("SetAVTransportURI ".length());
            assertEquals(Arrays.asList("SetAVTransportURI " + url, "Play", "Pause", "Stop", "SetVolume 5", "SetVolume 0", "SetVolume 0"), commands);
            assertTrue(url, url.endsWith(":6666/" + video.getAbsolutePath()));
            // The renderer would fetch the URL from this device's media server; read it on loopback.
            assertEquals("0123456789", get(HttpUrl.get(url).newBuilder().host("127.0.0.1").build(), null).body().string());
        } finally {
            screen.pause().stop().destroy();
        }
    }

    /** A stream with headers, stopped by the renderer and played again, plays through the same proxy. */
    @Test
    public void replayAfterTheRendererStopsUsesTheSameProxy() throws Exception {
        MockWebServer upstream = new MockWebServer();
        upstream.enqueue(new MockResponse().setBody("whole"));
        upstream.start();
        ActivityController<UPNPActivity> screen = openCastScreen(upstream.url("/v.mp4").toString(), "{\"X-Token\":\"secret\"}");
        try {
            UPNPActivity activity = screen.get();
            DeviceDialog dialog = (DeviceDialog) activity.getSupportFragmentManager().getFragments().get(0);
            ((RecyclerView) dialog.getView().findViewById(R.id.id_00ca)).getChildAt(0).performClick();
            idle();
            Class<?> receiver = Class.forName(UPNPActivity.class.getName() + "$UpnpActionReceiver");
            activity.sendBroadcast(new Intent(hidden(receiver, "decode", 86, 125, 32131)));
            idle();
            activity.findViewById(R.id.img_play).performClick();
            idle();
            List<String> commands = MockRenderer.get().getCommands();
            assertEquals(4, commands.size());
            assertEquals(commands.get(0), commands.get(2));
            String url = commands.get(2).substring("SetAVTransportURI ".length());
            assertEquals("whole", get(HttpUrl.get(url).newBuilder().host("127.0.0.1").build(), null).body().string());
            assertEquals("secret", upstream.takeRequest().getHeader("X-Token"));
        } finally {
            screen.pause().stop().destroy();
            upstream.shutdown();
        }
    }

    /** Without a chosen renderer a button sends nothing and the device list opens again. */
    @Test
    public void buttonWithoutRendererReopensDeviceList() throws Exception {
        ActivityController<UPNPActivity> screen = openCastScreen(video.getAbsolutePath(), "");
        try {
            screen.get().findViewById(R.id.img_play).performClick();
            idle();
            assertEquals(2, screen.get().getSupportFragmentManager().getFragments().size());
            assertTrue(MockRenderer.get().getCommands().isEmpty());
        } finally {
            screen.pause().stop().destroy();
        }
    }

    /** A local file whole (200, also when empty) and by range. */
    @Test
    public void servesLocalFileWholeAndByRange() throws Exception {
        HttpServer server = new HttpServer(0);
        server.start();
        try {
            HttpUrl url = new HttpUrl.Builder().scheme("http").host("127.0.0.1").port(server.getListeningPort())
                    .encodedPath(video.getAbsolutePath()).build();
            Response whole = get(url, null);
            assertEquals(200, whole.code());
            assertEquals("0123456789", whole.body().string());
            File empty = File.createTempFile("empty", ".mp4");
            empty.deleteOnExit();
            Response none = get(url.newBuilder().encodedPath(empty.getAbsolutePath()).build(), null);
            assertEquals(200, none.code());
            assertEquals("", none.body().string());
            Response part = get(url, "bytes=2-5");
            assertEquals(206, part.code());
            assertEquals("2345", part.body().string());
        } finally {
            server.stop();
        }
    }

    /** Missing files and ranges past the end are refused. */
    @Test
    public void refusesMissingFileAndRangePastEnd() throws Exception {
        HttpServer server = new HttpServer(0);
        server.start();
        try {
            HttpUrl.Builder url = new HttpUrl.Builder().scheme("http").host("127.0.0.1").port(server.getListeningPort());
            assertEquals(404, get(url.encodedPath(video.getAbsolutePath() + ".none").build(), null).code());
            assertEquals(416, get(url.encodedPath(video.getAbsolutePath()).build(), "bytes=20-30").code());
        } finally {
            server.stop();
        }
    }

    /** A remote stream is proxied with the stored headers; each request keeps its own range, open-ended too. */
    @Test
    public void proxiesRemoteStreamWithStoredHeaders() throws Exception {
        MockWebServer upstream = new MockWebServer();
        upstream.enqueue(new MockResponse().setBody("whole"));
        upstream.enqueue(new MockResponse().setResponseCode(206).setBody("part"));
        upstream.enqueue(new MockResponse().setBody("start"));
        upstream.enqueue(new MockResponse().setResponseCode(206).setBody("tail"));
        upstream.start();
        HttpServer server = new HttpServer(0);
        server.start();
        try {
            ConcurrentHashMap<String, String> headers = new ConcurrentHashMap<>();
            headers.put("X-Token", "secret");
            server.setProxyVideo("video1", upstream.url("/v.mp4").toString(), headers);
            HttpUrl url = new HttpUrl.Builder().scheme("http").host("127.0.0.1").port(server.getListeningPort())
                    .addQueryParameter(hidden(HttpServer.class, "decodeString", 371, 378, 11281), "video1").build();
            String range = hidden(HttpServer.class, "decodeString", 366, 371, 8805);

            assertEquals("whole", get(url, null).body().string());
            RecordedRequest first = upstream.takeRequest();
            assertEquals("secret", first.getHeader("X-Token"));
            assertEquals(null, first.getHeader(range));

            Response part = get(url, "bytes=100-200");
            assertEquals(206, part.code());
            assertEquals("part", part.body().string());
            RecordedRequest second = upstream.takeRequest();
            assertEquals("/v.mp4", second.getPath());
            assertEquals("secret", second.getHeader("X-Token"));
            assertEquals("bytes=100-200", second.getHeader(range));

            assertEquals("start", get(url, "bytes=0-50").body().string());
            RecordedRequest third = upstream.takeRequest();
            assertEquals("secret", third.getHeader("X-Token"));
            assertEquals(null, third.getHeader(range));

            // An open end is forwarded as well.
            assertEquals("tail", get(url, "bytes=100-").body().string());
            assertEquals("bytes=100-", upstream.takeRequest().getHeader(range));
        } finally {
            server.stop();
            upstream.shutdown();
        }
    }

    /** Opens the cast screen as the player does, with the system's bind of ClingUpnpService. */
    private ActivityController<UPNPActivity> openCastScreen(String videoUrl, String proxyHeaders) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ClingUpnpService.class),
                Robolectric.buildService(ClingUpnpService.class).create().get().onBind(null));
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        UPNPActivity.launch(player, videoUrl, "title", proxyHeaders);
        Intent intent = shadowOf(player).getNextStartedActivity();
        ActivityController<UPNPActivity> screen = Robolectric.buildActivity(UPNPActivity.class, intent).setup();
        idle();
        return screen;
    }

    private Response get(HttpUrl url, String range) throws Exception {
        Request.Builder request = new Request.Builder().url(url);
        if (range != null) request.header(hidden(HttpServer.class, "decodeString", 408, 413, 31055), range);
        return client.newCall(request.build()).execute();
    }

    /** A name a class keeps encoded, taken from its own decode method. */
    private static String hidden(Class<?> owner, String method, int start, int end, int key) throws Exception {
        Method decode = owner.getDeclaredMethod(method, int.class, int.class, int.class);
        decode.setAccessible(true);
        return (String) decode.invoke(null, start, end, key);
    }
}
