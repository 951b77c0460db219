// Stand-in for ijkplayer (tv.danmaku.ijk.media.player, a native engine not served by Maven Central): only the members this app calls.
package tv.danmaku.ijk.media.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * A plain engine that decodes nothing. prepareAsync checks on a worker thread that the source can be read (a
 * local file exists, an HTTP(S) URL answers 2xx, an IMediaDataSource reports its size) and reads the duration
 * and video size from an MP4 header when there is one; then it reports prepared, or an error. While started,
 * the position follows the clock (times the speed) and completion is reported at the duration. Callbacks run
 * on the looper of the thread that made the player (the main looper when that thread has none).
 */
public class IjkMediaPlayer implements IMediaPlayer {

    private static final int TIMEOUT_MS = 10000;

    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());

    private String path;
    private Map<String, String> headers;
    private IMediaDataSource mediaDataSource;
    private Surface surface;
    private SurfaceHolder holder;

    /** Bumped by reset/release so that a late answer of an old prepare is dropped. */
    private int generation;
    private boolean prepared;
    private boolean started;
    private boolean renderingReported;
    private long duration;
    private int videoWidth;
    private int videoHeight;
    private long basePosition;
    private long baseClock;
    private float speed = 1f;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (!started || duration <= 0) return;
            basePosition = duration;
            started = false;
            if (onCompletionListener != null) onCompletionListener.onCompletion(IjkMediaPlayer.this);
        }
    };

    /** A local path, a file: URI or an http(s) URL; headers go with HTTP requests (may be null). */
    public void setDataSource(String path, Map<String, String> headers) throws IOException {
        this.path = path;
        this.headers = headers;
        this.mediaDataSource = null;
    }

    public void setDataSource(IMediaDataSource dataSource) {
        this.mediaDataSource = dataSource;
        this.path = null;
        this.headers = null;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setDisplay(SurfaceHolder holder) {
        this.holder = holder;
    }

    public void prepareAsync() {
        final int gen = generation;
        final String p = path;
        final Map<String, String> h = headers;
        final IMediaDataSource mds = mediaDataSource;
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                final long[] info = new long[3];
                int error = 0;
                try {
                    probe(p, h, mds, info);
                } catch (UnsupportedOperationException e) {
                    error = MEDIA_ERROR_UNSUPPORTED;
                } catch (IOException | RuntimeException e) {
                    error = MEDIA_ERROR_IO;
                }
                final int extra = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (gen != generation) return;
                        if (extra != 0) {
                            if (onErrorListener != null) onErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, extra);
                            return;
                        }
                        onPrepared(info);
                    }
                });
            }
        }, "ijk-prepare");
        worker.setDaemon(true);
        worker.start();
    }

    private void onPrepared(long[] info) {
        prepared = true;
        duration = info[0];
        videoWidth = (int) info[1];
        videoHeight = (int) info[2];
        if (onBufferingUpdateListener != null) onBufferingUpdateListener.onBufferingUpdate(this, 100);
        if (videoWidth > 0 && videoHeight > 0 && onVideoSizeChangedListener != null) {
            onVideoSizeChangedListener.onVideoSizeChanged(this, videoWidth, videoHeight, 1, 1);
        }
        if (onPreparedListener != null) onPreparedListener.onPrepared(this);
    }

    public void start() {
        if (!prepared || started) return;
        if (duration > 0 && basePosition >= duration) basePosition = 0;
        baseClock = SystemClock.uptimeMillis();
        started = true;
        scheduleCompletion();
        if (!renderingReported) {
            renderingReported = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (started && onInfoListener != null) {
                        onInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    public void pause() {
        basePosition = getCurrentPosition();
        started = false;
        handler.removeCallbacks(completion);
    }

    public void seekTo(long msec) {
        if (!prepared) return;
        long target = Math.max(0, msec);
        if (duration > 0) target = Math.min(target, duration);
        basePosition = target;
        baseClock = SystemClock.uptimeMillis();
        scheduleCompletion();
        final int gen = generation;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gen == generation && onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
            }
        });
    }

    public void setSpeed(float speed) {
        if (speed <= 0) return;
        basePosition = getCurrentPosition();
        baseClock = SystemClock.uptimeMillis();
        this.speed = speed;
        scheduleCompletion();
    }

    /** Stops; a pending prepare is dropped and the source must be prepared again. */
    public void stop() {
        pause();
        generation++;
        handler.removeCallbacksAndMessages(null);
        prepared = false;
    }

    public void reset() {
        generation++;
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        started = false;
        renderingReported = false;
        duration = 0;
        videoWidth = 0;
        videoHeight = 0;
        basePosition = 0;
        path = null;
        headers = null;
        mediaDataSource = null;
    }

    public void release() {
        reset();
        surface = null;
        holder = null;
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onSeekCompleteListener = null;
        onBufferingUpdateListener = null;
        onVideoSizeChangedListener = null;
    }

    public boolean isPlaying() {
        return started;
    }

    public long getCurrentPosition() {
        if (!started) return basePosition;
        long pos = basePosition + (long) ((SystemClock.uptimeMillis() - baseClock) * speed);
        return duration > 0 ? Math.min(pos, duration) : pos;
    }

    /** 0 when the source gave no duration. */
    public long getDuration() {
        return duration;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (started && duration > 0) {
            handler.postDelayed(completion, (long) Math.ceil((duration - basePosition) / speed));
        }
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        onBufferingUpdateListener = l;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        onVideoSizeChangedListener = l;
    }

    // ---- probing (worker thread) ----

    /** Random reads of the source. */
    private interface Reader {
        /** Bytes read into b[0..n), fewer at the end, -1 when none. */
        int read(long position, byte[] b, int n) throws IOException;
    }

    /** Fails when the source cannot be read; fills info with {durationMs, width, height} of an MP4 (else 0s). */
    private static void probe(String path, final Map<String, String> headers, final IMediaDataSource mds, long[] info) throws IOException {
        if (mds != null) {
            long size = mds.getSize();
            if (size < 0) throw new IOException("no size");
            scanMp4(new Reader() {
                @Override
                public int read(long position, byte[] b, int n) throws IOException {
                    return mds.readAt(position, b, 0, n);
                }
            }, 0, size, info);
            return;
        }
        if (path == null) throw new IOException("no data source");
        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if (scheme.equals("http") || scheme.equals("https")) {
            final URL url = new URL(path);
            long size = httpSize(url, headers);
            scanMp4(new Reader() {
                @Override
                public int read(long position, byte[] b, int n) throws IOException {
                    return httpRange(url, headers, position, b, n);
                }
            }, 0, size < 0 ? Long.MAX_VALUE : size, info);
            return;
        }
        File file;
        if (scheme.isEmpty()) file = new File(path);
        else if (scheme.equals("file")) file = new File(uri.getPath());
        else throw new UnsupportedOperationException(scheme);
        if (!file.isFile() || !file.canRead()) throw new IOException("cannot read " + file);
        try (final RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            scanMp4(new Reader() {
                @Override
                public int read(long position, byte[] b, int n) throws IOException {
                    raf.seek(position);
                    return raf.read(b, 0, n);
                }
            }, 0, raf.length(), info);
        }
    }

    private static HttpURLConnection open(URL url, Map<String, String> headers, String method) throws IOException {
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(TIMEOUT_MS);
        c.setReadTimeout(TIMEOUT_MS);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) c.setRequestProperty(e.getKey(), e.getValue());
        }
        return c;
    }

    /** The source's length (-1 when not told); throws unless the server answers 2xx to HEAD (or to a one-byte GET). */
    private static long httpSize(URL url, Map<String, String> headers) throws IOException {
        HttpURLConnection c = open(url, headers, "HEAD");
        try {
            int code = c.getResponseCode();
            if (code / 100 == 2) return c.getContentLengthLong();
            if (code != HttpURLConnection.HTTP_BAD_METHOD && code != HttpURLConnection.HTTP_NOT_IMPLEMENTED) {
                throw new IOException("HTTP " + code);
            }
        } finally {
            c.disconnect();
        }
        byte[] one = new byte[1];
        if (httpRange(url, headers, 0, one, 1) < 0) throw new IOException("empty answer");
        return -1;
    }

    /** One Range request; -1 when the server sends no partial content. */
    private static int httpRange(URL url, Map<String, String> headers, long position, byte[] b, int n) throws IOException {
        HttpURLConnection c = open(url, headers, "GET");
        c.setRequestProperty("Range", "bytes=" + position + "-" + (position + n - 1));
        try {
            int code = c.getResponseCode();
            if (code / 100 != 2) throw new IOException("HTTP " + code);
            if (code != HttpURLConnection.HTTP_PARTIAL && position > 0) return -1;
            int got = 0;
            try (InputStream in = c.getInputStream()) {
                while (got < n) {
                    int r = in.read(b, got, n - got);
                    if (r < 0) break;
                    got += r;
                }
            }
            return got == 0 ? -1 : got;
        } finally {
            c.disconnect();
        }
    }

    /** Walks MP4 boxes in [pos, end): moov/trak are entered, mvhd gives the duration, the first sized tkhd the video size. */
    private static void scanMp4(Reader reader, long pos, long end, long[] info) throws IOException {
        byte[] b = new byte[32];
        while (pos + 8 <= end) {
            if (reader.read(pos, b, 16) < 8) return;
            long len = u32(b, 0);
            int header = 8;
            if (len == 1) {
                len = u64(b, 8);
                header = 16;
            } else if (len == 0) {
                len = end - pos;
            }
            if (len < header) return;
            String type = new String(b, 4, 4, StandardCharsets.US_ASCII);
            if (type.equals("moov") || type.equals("trak")) {
                scanMp4(reader, pos + header, pos + len, info);
                if (type.equals("moov")) return;
            } else if (type.equals("mvhd") && reader.read(pos + header, b, 32) >= 32) {
                boolean v1 = b[0] == 1;
                long scale = v1 ? u32(b, 20) : u32(b, 12);
                long units = v1 ? u64(b, 24) : u32(b, 16);
                if (scale > 0) info[0] = units * 1000 / scale;
            } else if (type.equals("tkhd") && info[1] == 0 && len >= header + 8 && reader.read(pos + len - 8, b, 8) >= 8) {
                info[1] = u32(b, 0) >> 16;
                info[2] = u32(b, 4) >> 16;
            }
            pos += len;
        }
    }

    private static long u32(byte[] b, int i) {
        return ((b[i] & 0xffL) << 24) | ((b[i + 1] & 0xffL) << 16) | ((b[i + 2] & 0xffL) << 8) | (b[i + 3] & 0xffL);
    }

    private static long u64(byte[] b, int i) {
        return (u32(b, i) << 32) | u32(b, i + 4);
    }
}
