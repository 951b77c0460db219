/*
 * Casts a video URL from this activity to a UPnP renderer found on the local network. launch packs
 * the URL, a title and a JSON header string into extras. onCreate reads them and may start a
 * download of the URL's file. setupToolbar then registers a broadcast receiver and binds the Cling
 * service. When the service connects, a local MediaServer joins the registry, a device search
 * starts and a device dialog opens; picking a device calls startPlayback, which may route the URL
 * through the local MediaServer before sending it to the renderer. Broadcasts from the renderer
 * reach PlaybackHandler as messages 161 to 164, which keep the playing flag, the play icon and the
 * control state in step; message 165 reports failed commands.
 */
package com.telsalix.app.view.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.google.android.material.snackbar.Snackbar;
import com.telsalix.app.R;
import com.telsalix.app.tool.PrefsHelper;
import com.telsalix.app.tool.StatusBarUtils;
import com.telsalix.app.tool.Utils;
import com.telsalix.app.upnp.control.ClingPlayControl;
import com.telsalix.app.upnp.control.callback.ControlCallback;
import com.telsalix.app.upnp.entity.ClingDevice;
import com.telsalix.app.upnp.entity.ClingDeviceList;
import com.telsalix.app.upnp.entity.IResponse;
import com.telsalix.app.upnp.listener.BrowseRegistryListener;
import com.telsalix.app.upnp.service.ClingUpnpService;
import com.telsalix.app.upnp.service.MediaServer;
import com.telsalix.app.upnp.service.manager.ClingManager;
import com.telsalix.app.upnp.service.manager.DeviceManager;
import com.telsalix.app.view.dialog.DeviceDialog;

import org.fourthline.cling.model.ValidationException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UPNPActivity extends BaseActivity {
    /**
     * Character table read only through decode by start and end offsets; each nested class below
     * declares its own table and decode, which hide this one inside that class.
     */
    private static short[] ENCODED = {3368, 3381, 3368, 3376, 3385, 6009, 6014, 5984, 376, 373, 369, 372, 373, 354, 355, 3070,
            3005, 3043, 2981, 3048, 8745, 9275, 9275, 6141, 6113, 6113, 6117, 6697, 6696, 4675, 2900, 2881, 2881, 8659,
            4106, 7486, 7441, 2130, 9099, 8783, 9171, 7492, 7513, 7509, 7468, 7513, 7468, 7498, 7492, 7512, 2986, 2989,
            2998, 3010, 3037, 3031, 3025, 3029, 3008, 3030, 3037, 2440, 2452, 2452, 2448, 2522, 2511, 2511, 2513, 2514,
            2519, 2510, 2512, 2510, 2512, 2510, 2513, 2522, 2520, 2512, 2520, 2515, 2511, 1846, 5801, 5813, 5813, 5809,
            5883, 5870, 5870, -21826, -21473, 20427, 17358, 32020, 28502, 23400, 31425, 9972, 9960, 9960, 9964, 9894,
            9907, 9907, 9901, 9902, 9899, 9906, 9900, 9906, 9900, 9906, 9901, 9894, 108, 112, 112, 116, 2177, 2183,
            2176, 2179, 5563, 5292, 5308, 5365, 5354, 5351, 5350, 5356, 5322, 5319, 5310, 5594, 5590, 5588, 5527, 5571,
            5592, 5591, 5596, 5527, 5592, 5591, 5597, 5579, 5590, 5584, 5597, 5580, 5577, 5591, 5577, 5597, 5596, 5588,
            5590, 5527, 5592, 5594, 5581, 5584, 5590, 5591, 5527, 5577, 5589, 5592, 5568, 5584, 5591, 5598, 6105, 6101,
            6103, 6036, 6080, 6107, 6100, 6111, 6036, 6107, 6100, 6110, 6088, 6101, 6099, 6110, 6095, 6090, 6100, 6090,
            6110, 6111, 6103, 6101, 6036, 6107, 6105, 6094, 6099, 6101, 6100, 6036, 6090, 6107, 6095, 6089, 6111, 6110,
            6117, 6090, 6102, 6107, 6083, 6104, 6107, 6105, 6097, 1270, 1274, 1272, 1211, 1263, 1268, 1275, 1264, 1211,
            1268, 1275, 1265, 1255, 1274, 1276, 1265, 1248, 1253, 1275, 1253, 1265, 1264, 1272, 1274, 1211, 1268, 1270,
            1249, 1276, 1274, 1275, 1211, 1254, 1249, 1274, 1253, 1253, 1264, 1265, 9054, 9042, 9040, 8979, 9031, 9052,
            9043, 9048, 8979, 9052, 9043, 9049, 9039, 9042, 9044, 9049, 9032, 9037, 9043, 9037, 9049, 9048, 9040, 9042,
            8979, 9052, 9054, 9033, 9044, 9042, 9043, 8979, 9033, 9039, 9052, 9043, 9038, 9044, 9033, 9044, 9042, 9043,
            9044, 9043, 9050, 31533, 18278, 29778, 28012, 18384, 24302, 28097, 29180, -9024, 28707, 27945, 32721,
            -22503, -19967, 30691, 9112, 9114, 16858, 21790, 30876, 29249, 18384, 24302, 31626, 31629, 31635, 30986,
            30999, 30986, 30994, 31003, 20929, 20940, 20936, 20941, 20940, 20955, 20954, 25084, 25039, 25024, 25033,
            25035, 24718, 24733, 24722, 24731, 24729, -6207, -7840, 692, 16331, -4903, 2500, 241, 3761, 12395, 20985,
            20922, 20964, 20898, 20975, 28599, 30547, 30477, 30539, 30470, -25170, -25164, -25207, -25170, -25184,
            -25169, -25165, -25206, -25176, -25181, -25182, -16804, -23134, 22338, 22334, 27108, -16875, 27820, 25638,
            20838, 31479};

    @BindView(R.id.img_play)
    AppCompatImageView imgPlay;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Set only when a downloaded file completes, so it stays null until then and startPlayback
     * uses the header proxy branch instead of the file.
     */
    private File playlistFile;
    /**
     * URL given to launch; startPlayback rewrites a local copy, so this field keeps the original
     * for later calls.
     */
    private String videoUrl;

    /**
     * The same list instance is handed to DeviceDialog, and refreshDevices refills it in place
     * instead of replacing it.
     */
    private List<ClingDevice> devices = new ArrayList<>();
    private BrowseRegistryListener browseListener;
    /**
     * Null until the dialog reports a pick; onViewClicked sends every button press to device
     * discovery while it is null.
     */
    private ClingDevice selectedDevice;
    private BroadcastReceiver actionReceiver;
    /**
     * Stays null unless the launch extras carried a non-empty header string; startPlayback checks
     * both null and size.
     */
    private ConcurrentHashMap<String, String> proxyHeaders;

    /**
     * Null if its constructor threw in onServiceConnected, so every use of it is guarded.
     */
    private MediaServer mediaServer;
    private ClingPlayControl playControl;
    private Handler handler;
    /**
     * Renderer volume kept here only; it starts at 10 and moves in steps of 5 within 0 to 100, and
     * no value is read back from the device.
     */
    private int volume;

    // state for play
    private boolean playing;

    /**
     * Builds a string of end minus start chars, XOR-ing each table entry in that range with key;
     * the range must lie inside ENCODED, and end below start throws NegativeArraySizeException.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Starts this activity with the three values placed in one Bundle under keys built by decode,
     * so onCreate must read the same keys to find them.
     */
    public static void launch(Context activity, String videoUrl, String title, String proxyHeaders) {
        Intent intent = new Intent(activity, UPNPActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(decode(0, 5, 3420), title);
        bundle.putString(decode(5, 8, 5900), videoUrl);
        bundle.putString(decode(8, 15, 272), proxyHeaders);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Runs when the activity object is created, before onCreate, so the handler, listener and play
     * control exist before any callback can use them.
     */
    public UPNPActivity() {
        this.browseListener = new BrowseRegistryListener();
        this.playControl = new ClingPlayControl();
        this.volume = 10;
        this.playing = false;
        this.handler = new PlaybackHandler();
    }

    @Override
    protected String getPageName() {
        return UPNPActivity.class.getCanonicalName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout-fullscreen flag set here is replaced again in onPostCreate on API 23 and up.
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_upnp);
        ButterKnife.bind(this);

        // Reads the extras under keys built from other ranges of the table; with no URL, the
        // toolbar is never set up and discovery never starts.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            if (!TextUtils.isEmpty(extras.getString(decode(328, 331, 31743)))) {
                videoUrl = intent.getExtras().getString(decode(328, 331, 31743), "");
                intent.getExtras().getString(decode(331, 336, 31102), "");
                // The header JSON becomes a concurrent map, which downloadPlaylist and
                // MediaServer.setProxyVideo both receive.
                String proxyHeadersString = intent.getExtras().getString(decode(336, 343, 20905), "");
                if (!TextUtils.isEmpty(proxyHeadersString)) {
                    proxyHeaders = Utils.jsonToConcurrentMap(proxyHeadersString);
                    // Two entries are dropped before the size check, so a header string holding
                    // only those two leaves an empty map and no snackbar or download.
                    proxyHeaders.remove(decode(343, 348, 25006));
                    proxyHeaders.remove(decode(348, 353, 24828));
                    if (proxyHeaders.size() > 0) {
                        Snackbar.make(getWindow().getDecorView()
                                .findViewById(android.R.id.content), decode(353, 362, 27684), Snackbar.LENGTH_LONG).show();
                    }
                    // Both tests must pass: headers remain and the lower-cased URL contains the
                    // decoded marker; only then is the path examined.
                    if (proxyHeaders.size() > 0 && videoUrl.toLowerCase().contains(decode(362, 367, 20951))) {
                        Uri uri = Uri.parse(videoUrl);
                        // Takes the text after the last decoded separator in the path and
                        // lower-cases it; with no separator, lastIndexOf gives -1 and the whole
                        // path is used.
                        String path = uri.getPath().toLowerCase().substring(uri.getPath().lastIndexOf(decode(367, 368, 28569)) + 1);
                        if (!TextUtils.isEmpty(path)) {
                            if (path.equalsIgnoreCase(decode(368, 372, 30526))) {
                                downloadPlaylist(videoUrl);
                            }
                        }
                    }
                }

                // Discovery and service binding start only from here, so they depend on a
                // non-empty URL in the extras.
                setupToolbar();
            }
        }
    }

    /**
     * Saves the file under the cache dir as the md5 of the videoUrl field plus a decoded suffix.
     * Redirect calls pass a new url but keep that same name, so onDownloadComplete always finds
     * the file.
     */
    private void downloadPlaylist(String url) {
        ANRequest.DownloadBuilder downloadBuilder = AndroidNetworking.download(url, this.getExternalCacheDir()
                .getAbsolutePath(), Utils.md5(videoUrl) + decode(15, 20, 3024));
        // The remaining launch headers go with every request, including those for redirected
        // locations.
        downloadBuilder.addHeaders(proxyHeaders);
        downloadBuilder.setTag(Utils.md5(videoUrl));
        // The listener declares its own table and decode, so decode calls inside it read that
        // table and not the activity's.
        downloadBuilder.build().startDownload(new DownloadListener() {
            private static short[] ENCODED = {10854, 4455, 4388, 4474, 4412, 4465, -31483, -31450, -31446, -31448, -31427,
                    -31456, -31450, -31449};

            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (ENCODED[start + index] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onDownloadComplete() {
                // Rebuilds the same path the download used, from the cache dir, a decoded
                // separator, the md5 of videoUrl and a suffix.
                playlistFile = new File(getExternalCacheDir().getAbsolutePath() + decode(0, 1, 10825)
                        + Utils.md5(videoUrl) + decode(1, 6, 4425));
                // The file rewrite reads and writes disk, so it runs on a new thread; any
                // exception is only printed, leaving the file as downloaded.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // Passes the url this download actually used, so after a redirect the
                            // relative entries resolve against the final location and not the
                            // launch URL.
                            rewritePlaylist(url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }

            @Override
            public void onError(ANError error) {
                // follow redirects by downloading from the new location
                if (error.getErrorCode() == 303 || error.getErrorCode() == 302 || error.getErrorCode() == 301) {
                    // Only codes 301, 302 and 303 lead to a retry; every other error ends the
                    // download silently and playlistFile stays null.
                    downloadPlaylist(error.getResponse().header(decode(6, 14, -31415)));
                }
            }
        });
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running; serviceConnection receives it
     * once bound.
     */
    private void bindCastService() {
        bindService(new Intent(this, ClingUpnpService.class),
                serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    // rewrites relative entries of the downloaded playlist into absolute urls based on downloadUrl
    private void rewritePlaylist(String downloadUrl) throws IOException {
        // Reads the whole file into memory before overwriting it, because the writer below
        // truncates the same path.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(playlistFile)));
        String line;
        StringBuilder stringBuilder = new StringBuilder();
        Uri uri = Uri.parse(downloadUrl);

        // Each line is copied, rewritten or not, into the builder, so the written file keeps the
        // original line count and order.
        while ((line = bufferedReader.readLine()) != null) {
            String m3u8Path;
            // Non-empty lines without the decoded leading marker are treated as entry lines; empty
            // and marked lines fall to the attribute branch below.
            if (!TextUtils.isEmpty(line) && !line.startsWith(decode(34, 35, 4137))) {
                // An entry line is rewritten only if it still has text after the decoded pattern
                // is removed, contains one of the five decoded markers, and lacks the prefix that
                // marks an already complete address.
                if (line.replaceAll(decode(35, 37, 7522), "").length() > 0
                        && (line.contains(decode(37, 38, 2164)) || line.contains(decode(38, 39, 9142))
                        || line.contains(decode(39, 40, 8816)) || line.contains(decode(33, 34, 8700))
                        || line.contains(decode(40, 41, 9213)))
                        &&
                        !line.startsWith(decode(23, 27, 6037))
                ) {
                    // Each case joins the download URI's scheme, authority and directory onto the
                    // entry in a different way, chosen by its leading text.
                    if (line.startsWith(decode(21, 23, 9236))) {
                        line = uri.getScheme() + decode(20, 21, 8723) + line;
                    } else if (line.startsWith(decode(30, 33, 2926))) {
                        line = uri.getScheme() + line;
                    } else if (!line.startsWith(decode(33, 34, 8700))) {
                        // Relative entry: the directory is built from every path segment except
                        // the last. For segments [a, b, c] the loop appends a and b, each followed
                        // by the marker, and breaks at index 2.
                        m3u8Path = decode(33, 34, 8700);
                        for (int i = 0; i < uri.getPathSegments().size(); i++) {
                            if (uri.getPathSegments().size() - 1 == i) {
                                break;
                            } else
                                m3u8Path += uri.getPathSegments().get(i).replace(decode(27, 29, 6663), "")
                                        .replace(decode(33, 34, 8700), "") + decode(33, 34, 8700);
                        }
                        // A leading two-character decoded prefix is dropped before joining; any
                        // other entry is kept whole.
                        line = line.substring(line.startsWith(decode(27, 29, 6663)) ? 2 : 0, line.length());
                        line = uri.getScheme() + decode(30, 33, 2926) +
                                uri.getAuthority() + m3u8Path + line;
                    } else {
                        // Entry already starting with the one-character marker: only scheme and
                        // authority are put in front of it.
                        line = uri.getScheme() + decode(30, 33, 2926) +
                                uri.getAuthority() + line;
                    }
                }
            } else if (line.contains(decode(41, 50, 7425))) {
                // Lines holding the decoded attribute marker have the first captured group of the
                // decoded regex rewritten in place.
                Pattern pattern = Pattern.compile(decode(50, 61, 3071));
                Matcher matcher = pattern.matcher(line);
                // find(1) starts the search at index 1, so a match beginning at the first char of
                // the line is not found.
                if (matcher.find(1)) {
                    String find = matcher.group(1);
                    if (find.startsWith(decode(23, 27, 6037))) {
                        // A value that is already complete is kept as is, and the replace below
                        // then leaves the line unchanged.
                        m3u8Path = matcher.group(1);
                    } else if (find.startsWith(decode(21, 23, 9236))) {
                        m3u8Path = uri.getScheme() + decode(20, 21, 8723) + find;
                    } else if (find.startsWith(decode(30, 33, 2926))) {
                        m3u8Path = uri.getScheme() + find;
                    } else if (!find.startsWith(decode(33, 34, 8700))) {
                        // Same directory building as in the entry branch: every download path
                        // segment but the last, each followed by the marker.
                        m3u8Path = decode(33, 34, 8700);
                        for (int i = 0; i < uri.getPathSegments().size(); i++) {
                            if (uri.getPathSegments().size() - 1 == i) {
                                break;
                            } else
                                m3u8Path += uri.getPathSegments().get(i).replace(decode(27, 29, 6663), "")
                                        .replace(decode(33, 34, 8700), "") + decode(33, 34, 8700);
                        }
                        find = find.substring(find.startsWith(decode(27, 29, 6663)) ? 2 : 0);
                        m3u8Path = uri.getScheme() + decode(30, 33, 2926) +
                                uri.getAuthority() + m3u8Path + find;
                    } else {
                        m3u8Path = uri.getScheme() + decode(30, 33, 2926) +
                                uri.getAuthority() + find;
                    }
                    // Only the first captured text is replaced, but String.replace changes every
                    // copy of it on the line.
                    if (!TextUtils.isEmpty(find) && !TextUtils.isEmpty((m3u8Path))) {
                        line = line.replace(find, m3u8Path);
                    }
                }
            }
            // Every line, changed or not, ends with the same decoded terminator, whatever line
            // ending the download used.
            stringBuilder.append(line).append(decode(29, 30, 4681));
        }

        // append=false truncates the downloaded file, so only the rewritten text remains at
        // playlistFile.
        FileWriter fileWriter = new FileWriter(playlistFile.getPath(), false);
        BufferedWriter out = new BufferedWriter(fileWriter);
        bufferedReader.close();
        out.append(stringBuilder.toString());
        out.flush();
        out.close();
    }

    /**
     * The receiver is registered before binding, so renderer broadcasts are not missed once
     * playback starts.
     */
    private void startDiscovery() {
        registerActionReceiver();
        bindCastService();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        startDiscovery();
    }

    /**
     * The icon switches at once, but playing is cleared only when the renderer confirms; after a
     * failed pause the flag stays true.
     */
    private void pausePlayback() {
        imgPlay.setImageDrawable(ContextCompat.getDrawable(UPNPActivity.this, R.drawable.ic_play_arrow_white_24dp));
        playControl.pause(new ControlCallback() {
            @Override
            public void success(IResponse response) {
                playing = false;
            }

            @Override
            public void fail(IResponse response) {

            }
        });
    }

    /**
     * State 3 is set by message 163, and from that state new media is sent with playNew; any other
     * state just resumes with play.
     */
    private void startPlayback() {
        if (playControl.getCurrentState() == 3) {

            // The rewrites below go to a local copy, so the field keeps the given URL and a later
            // call in state 3 starts from it again. A media server stopped by message 163 starts
            // again here.
            String videoUrl = this.videoUrl;
            // Restarts the MediaServer, which message 163 stops, before the renderer is pointed at
            // it; an IOException is only printed.
            if (mediaServer != null) {
                try {
                    mediaServer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // When the URL contains the decoded marker, a snackbar shows and the decoded part is
            // replaced by a prefix built from MediaServer.IP_ADDRESS.
            if (videoUrl.contains(decode(61, 83, 2528)))
            {
                Snackbar.make(getWindow().getDecorView()
                        .findViewById(android.R.id.content), decode(91, 99, 8539), Snackbar.LENGTH_LONG).show();
                videoUrl = videoUrl.replace(decode(99, 116, 9884), decode(84, 91, 5825) + MediaServer.IP_ADDRESS + decode(83, 84, 1804));
            }

            // A URL starting with neither decoded prefix is served by the local MediaServer:
            // prefix, IP_ADDRESS, separator and 6666 go in front of it.
            if (!videoUrl.startsWith(decode(116, 120, 4)) && !videoUrl.startsWith(decode(120, 124, 2291))) {
                videoUrl = decode(84, 91, 5825) + MediaServer.IP_ADDRESS + decode(83, 84, 1804) + 6666
                        + decode(124, 125, 5524) + videoUrl;
            } else if (videoUrl.startsWith(decode(116, 120, 4))) {
                // For the first prefix the URL goes through the MediaServer only if headers remain
                // and the server exists; otherwise the renderer gets it directly.
                if (proxyHeaders != null && proxyHeaders.size() > 0 && mediaServer != null) {
                    // The downloaded file, once set, is served from its absolute cache path; until
                    // then the header proxy branch below is used.
                    if (playlistFile != null) {
                        // playlist should be accessed through proxy
                        videoUrl = decode(84, 91, 5825) + MediaServer.IP_ADDRESS + decode(83, 84, 1804) + 6666 +
                                playlistFile.getAbsolutePath();
                    } else {
                        // proxy the video together with its headers
                        mediaServer.setProxyVideo(Utils.md5(videoUrl), videoUrl, proxyHeaders);
                        // md5(videoUrl) on this line is evaluated before the assignment, so the
                        // key in the new URL equals the one just registered with setProxyVideo.
                        videoUrl = decode(84, 91, 5825) + MediaServer.IP_ADDRESS + decode(83, 84, 1804) + 6666 +
                                decode(125, 135, 5251) + Utils.md5(videoUrl);
                    }
                }
            }

            playControl.playNew(videoUrl, new ControlCallback() {
                @Override
                public void success(IResponse response) {
                    playing = true;
                    // AVTransport and RenderingControl are registered with ClingManager only after
                    // a successful playNew, not after play or pause.
                    ClingManager.getInstance().registerAVTransport(UPNPActivity.this);
                    ClingManager.getInstance().registerRenderingControl(UPNPActivity.this);
                    imgPlay.setImageDrawable(ContextCompat.getDrawable(UPNPActivity.this, R.drawable.ic_pause_white_24dp));
                }

                @Override
                public void fail(IResponse response) {
                    playing = false;
                    // Message 165 resets the flag and icon again and shows the failure toast.
                    handler.sendEmptyMessage(165);
                    imgPlay.setImageDrawable(ContextCompat.getDrawable(UPNPActivity.this, R.drawable.ic_play_arrow_white_24dp));
                }
            });
        } else {
            // Resume path: the renderer keeps its current media, so no URL rewriting or
            // MediaServer start happens.
            playControl.play(new ControlCallback() {
                @Override
                public void success(IResponse response) {
                    playing = true;
                    imgPlay.setImageDrawable(ContextCompat.getDrawable(UPNPActivity.this, R.drawable.ic_pause_white_24dp));

                }

                @Override
                public void fail(IResponse response) {
                    playing = false;
                    imgPlay.setImageDrawable(ContextCompat.getDrawable(UPNPActivity.this, R.drawable.ic_play_arrow_white_24dp));
                    handler.sendEmptyMessage(165);
                }
            });
        }
    }

    /**
     * Stores the renderer devices in the ClingDeviceList singleton even when null, then refills
     * the local list only for a non-null result, so a null keeps the previous entries.
     */
    private void refreshDevices() {
        Collection<ClingDevice> collection = ClingManager.getInstance().getDmrDevices();
        ClingDeviceList.getInstance().setClingDeviceList(collection);
        if (collection != null) {
            devices.clear();
            devices.addAll(collection);
        }
        // The dialog opens on every refresh, including button presses with no device selected.
        showDeviceDialog();
    }

    /**
     * Created with the activity, so the field is never null, which the check in onDestroy relies
     * on.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName componentName) {
            // Clears the service from ClingManager so that no further calls reach the lost binder.
            ClingManager.getInstance().setUpnpService(null);
        }

        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                // A ValidationException or SocketException leaves mediaServer null; discovery
                // still goes on, and startPlayback then never proxies.
                mediaServer = new MediaServer();
            } catch (ValidationException | SocketException e) {
                e.printStackTrace();
            }

            ClingUpnpService upnpService = ((ClingUpnpService.LocalBinder) iBinder).getService();
            // Adding the server's device to the registry publishes it on the network alongside the
            // search.
            if (mediaServer != null)
                upnpService.getRegistry().addDevice(mediaServer.getDevice());
            ClingManager clingManager = ClingManager.getInstance();
            clingManager.setUpnpService(upnpService);
            clingManager.setDeviceManager(new DeviceManager());
            // The listener is added before searchDevices, so the search results reach it; the same
            // listener is passed to DeviceDialog.
            clingManager.getRegistry().addListener(browseListener);
            clingManager.searchDevices();
            // The dialog opens straight after the search begins, so its list holds only the
            // devices already in ClingManager at this point.
            refreshDevices();
        }
    };

    /**
     * Four decoded actions are listened for; UpnpActionReceiver turns each one into one handler
     * message.
     */
    private void registerActionReceiver() {
        actionReceiver = new UpnpActionReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(decode(135, 174, 5561));
        filter.addAction(decode(174, 221, 6074));
        filter.addAction(decode(221, 260, 1173));
        filter.addAction(decode(260, 305, 9021));

        registerReceiver(actionReceiver, filter);
    }

    /**
     * Maps each of the four actions, compared against its own decoded strings, to messages 161 to
     * 164 in order; any other action is ignored.
     */
    private class UpnpActionReceiver extends BroadcastReceiver {
        private static short[] ENCODED = {28538, 28534, 28532, 28471, 28515, 28536, 28535, 28540, 28471, 28536, 28535, 28541,
                28523, 28534, 28528, 28541, 28524, 28521, 28535, 28521, 28541, 28540, 28532, 28534, 28471, 28536, 28538,
                28525, 28528, 28534, 28535, 28471, 28521, 28533, 28536, 28512, 28528, 28535, 28542, 27080, 27076, 27078,
                27013, 27089, 27082, 27077, 27086, 27013, 27082, 27077, 27087, 27097, 27076, 27074, 27087, 27102, 27099,
                27077, 27099, 27087, 27086, 27078, 27076, 27013, 27082, 27080, 27103, 27074, 27076, 27077, 27013, 27099,
                27082, 27102, 27096, 27086, 27087, 27124, 27099, 27079, 27082, 27090, 27081, 27082, 27080, 27072, 32224,
                32236, 32238, 32173, 32249, 32226, 32237, 32230, 32173, 32226, 32237, 32231, 32241, 32236, 32234, 32231,
                32246, 32243, 32237, 32243, 32231, 32230, 32238, 32236, 32173, 32226, 32224, 32247, 32234, 32236, 32237,
                32173, 32240, 32247, 32236, 32243, 32243, 32230, 32231, 31187, 31199, 31197, 31134, 31178, 31185, 31198,
                31189, 31134, 31185, 31198, 31188, 31170, 31199, 31193, 31188, 31173, 31168, 31198, 31168, 31188, 31189,
                31197, 31199, 31134, 31185, 31187, 31172, 31193, 31199, 31198, 31134, 31172, 31170, 31185, 31198, 31171,
                31193, 31172, 31193, 31199, 31198, 31193, 31198, 31191};

        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (ENCODED[start + index] ^ key);
            }
            return new String(chars);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            if (decode(0, 39, 28441).equals(intentAction))
                handler.sendEmptyMessage(161);
            else if (decode(39, 86, 27051).equals(intentAction))
                handler.sendEmptyMessage(162);
            else if (decode(86, 125, 32131).equals(intentAction))
                handler.sendEmptyMessage(163);
            else if (decode(125, 170, 31152).equals(intentAction))
                handler.sendEmptyMessage(164);
        }
    }

    /**
     * Applies renderer events on the thread that built the activity: it keeps the playing flag,
     * the play icon, the control state and the MediaServer in step.
     */
    private final class PlaybackHandler extends Handler {
        private static short[] ENCODED = {4636, 5559, 10680, -596, 4999, 12236, -2246, 6977, 6644, 9663, 4098, 6057};

        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (ENCODED[start + index] ^ key);
            }
            return new String(chars);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // 161 shows a toast and sets control state 1, without touching the playing flag or
                // the icon.
                case 161:
                    Toast.makeText(UPNPActivity.this, decode(8, 12, 29335), Toast.LENGTH_SHORT).show();
                    playControl.setCurrentState(1);
                    return;
                case 162:
                    playing = false;
                    imgPlay.setImageDrawable(ContextCompat.getDrawable(UPNPActivity.this, R.drawable.ic_play_arrow_white_24dp));
                    playControl.setCurrentState(2);
                    return;
                // 163 stops the MediaServer and sets state 3, so the next startPlayback restarts
                // the server and sends the media again with playNew.
                case 163:
                    playing = false;
                    if (mediaServer != null)
                        mediaServer.stop();
                    imgPlay.setImageDrawable(ContextCompat.getDrawable(UPNPActivity.this, R.drawable.ic_play_arrow_white_24dp));
                    playControl.setCurrentState(3);
                    return;
                case 164:
                    Toast.makeText(UPNPActivity.this, decode(4, 8, 30948), Toast.LENGTH_SHORT).show();
                    return;
                // 165 has no return and runs into default, which only returns.
                case 165:
                    playing = false;
                    imgPlay.setImageDrawable(ContextCompat.getDrawable(UPNPActivity.this, R.drawable.ic_play_arrow_white_24dp));
                    Toast.makeText(UPNPActivity.this, decode(0, 4, 28809), Toast.LENGTH_SHORT).show();
                default:
                    return;
            }
        }
    }

    /**
     * The dialog shares the devices list and the browse listener; toasts are shown before and
     * after it opens.
     */
    private void showDeviceDialog() {
        Toast.makeText(this, decode(305, 309, 4174), Toast.LENGTH_LONG).show();
        DeviceDialog fragment = new DeviceDialog();
        fragment.setData(devices, clingDevice -> {
            // Set before the null check, so closing the dialog with no pick clears any earlier
            // device.
            selectedDevice = clingDevice;
            if (clingDevice != null) {
                if (getSupportActionBar() != null)
                    getSupportActionBar().setTitle(clingDevice.getDevice().getDetails().getFriendlyName());
                ClingManager.getInstance().setSelectedDevice(selectedDevice);
                Toast.makeText(UPNPActivity.this,
                        String.format(getString(R.string.connected_device), clingDevice.getDevice().getDetails().getFriendlyName()),
                        Toast.LENGTH_LONG).show();
                // Picking a device starts playback at once, in new or resume mode according to the
                // control state.
                startPlayback();
            }
        }, browseListener);

        fragment.show(getSupportFragmentManager(), fragment.getTag());
        Toast.makeText(this, decode(309, 328, 9164), Toast.LENGTH_LONG).show();
    }

    /**
     * Stops the server and drops queued handler messages, so no pending message touches views
     * after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaServer != null) {
            mediaServer.stop();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // If the activity never bound the service or registered the receiver, unbindService or
        // unregisterReceiver throws, and the catch absorbs it.
        try {
            if (serviceConnection != null) {
                unbindService(serviceConnection);
                unregisterReceiver(actionReceiver);
            }
            ClingManager.getInstance().destroy();
            ClingDeviceList.getInstance().destroy();
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * On API 23 and up this replaces the flags set in onCreate; with the stored flag false (the
     * default), SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is added, which draws dark status bar icons.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // light status bar icons unless the stored flag is set
            getWindow().getDecorView().setSystemUiVisibility(
                    (Boolean) PrefsHelper.getPreference(this, decode(372, 383, -25145), false) ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN :
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
            StatusBarUtils.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.blue_grey));
        }
    }

    /**
     * All four buttons first need a selected device; without one, the press only reopens device
     * discovery.
     */
    @OnClick({R.id.img_play, R.id.img_stop, R.id.img_vol_up, R.id.img_vol_down})
    public void onViewClicked(View view) {
        if (selectedDevice == null) {
            // no device selected to stream to yet
            refreshDevices();
            Toast.makeText(this, decode(383, 393, 13739), Toast.LENGTH_LONG).show();
            return;
        }
        switch (view.getId()) {
            case R.id.img_play:
                if (!playing) {
                    startPlayback();
                } else {
                    pausePlayback();
                }
                break;
            // Only the icon is reset here; playing is cleared later by message 162 or 163 when the
            // renderer reports it.
            case R.id.img_stop:
                imgPlay.setImageDrawable(ContextCompat.getDrawable(UPNPActivity.this, R.drawable.ic_play_arrow_white_24dp));
                playControl.stop(null);
                break;

            // Example: at 98, up gives 103, clamped to 100; at 3, down gives -2, clamped to 0.
            // Only the clamp on the side the step moved toward can apply.
            case R.id.img_vol_up:
                volume = volume + 5;
                if (volume > 100)
                    volume = 100;
                if (volume < 0)
                    volume = 0;
                playControl.setVolume(volume, null);
                break;
            case R.id.img_vol_down:
                volume = volume - 5;
                if (volume > 100)
                    volume = 100;
                if (volume < 0)
                    volume = 0;
                playControl.setVolume(volume, null);
                break;
        }
    }
}
