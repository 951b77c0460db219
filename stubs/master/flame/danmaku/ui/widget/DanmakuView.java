// Stand-in for DanmakuFlameMaster (not served by Maven Central): only the members this app calls.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * A plain danmaku renderer. It keeps the added danmakus in a list and a play clock that runs
 * between start/resume and pause. While running, a main-thread tick (about 60 per second) reports
 * the clock to the callback and redraws. onDraw draws every item whose time window contains the
 * clock: scrolling types cross the view in 3800 ms times the scroll speed factor, fixed types stay
 * centered for 3800 ms. Each item gets a free line on first show (lines capped by the context's
 * maximum lines); with overlapping prevented and no free line, the item is dropped. Expired items
 * are removed.
 */
public class DanmakuView extends View {
    private static final long BASE_DURATION_MS = 3800;
    private static final long FRAME_MS = 16;

    private final Object lock = new Object();
    private final List<BaseDanmaku> danmakus = new ArrayList<>();
    /** Line of each item already placed. */
    private final Map<BaseDanmaku, Integer> lines = new IdentityHashMap<>();
    /** type -> (line -> last item placed on that line). */
    private final Map<Integer, Map<Integer, BaseDanmaku>> lineOwners = new HashMap<>();
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;

    private DrawHandler.Callback callback;
    private volatile DanmakuContext danmakuContext;
    private volatile boolean prepared;
    private volatile boolean started;
    private volatile boolean paused = true;
    private volatile boolean shown = true;
    private boolean drawingCacheEnabled;
    private long basePosition;
    private long baseUptime;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /** Takes the parser's initial items and the settings, then reports prepared() on the main thread. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        this.danmakuContext = context;
        parser.setDisplayer(() -> getResources().getDisplayMetrics().density);
        IDanmakus initial = parser.getDanmakus();
        if (initial != null) {
            for (BaseDanmaku item : initial.getCollection()) {
                addDanmaku(item);
            }
        }
        prepared = true;
        handler.post(() -> {
            if (prepared && callback != null) callback.prepared();
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Play clock in milliseconds. */
    public synchronized long getCurrentTime() {
        if (!started || paused) {
            return basePosition;
        }
        return basePosition + (SystemClock.uptimeMillis() - baseUptime);
    }

    public void start(long position) {
        synchronized (this) {
            basePosition = position;
            baseUptime = SystemClock.uptimeMillis();
            started = true;
            paused = false;
        }
        resetLines();
        scheduleTick();
    }

    public void seekTo(Long ms) {
        synchronized (this) {
            basePosition = ms == null ? 0 : ms;
            baseUptime = SystemClock.uptimeMillis();
        }
        resetLines();
        invalidate();
    }

    public void pause() {
        synchronized (this) {
            if (!started || paused) return;
            basePosition = getCurrentTime();
            paused = true;
        }
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (!prepared) return;
        if (!started) {
            start(basePosition);
            return;
        }
        synchronized (this) {
            if (!paused) return;
            baseUptime = SystemClock.uptimeMillis();
            paused = false;
        }
        scheduleTick();
    }

    public void toggle() {
        if (paused) resume();
        else pause();
    }

    public void show() {
        shown = true;
        postInvalidate();
    }

    public void hide() {
        shown = false;
        postInvalidate();
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCacheEnabled = enable;
    }

    /** Adds an item (any thread). With duplicate merging on, an item whose text is already pending or shown is ignored. */
    public void addDanmaku(BaseDanmaku item) {
        if (item == null) return;
        DanmakuContext context = danmakuContext;
        synchronized (lock) {
            if (context != null && context.duplicateMergingEnabled && item.text != null) {
                String text = item.text.toString();
                for (BaseDanmaku other : danmakus) {
                    if (other.text != null && text.equals(other.text.toString())) return;
                }
            }
            danmakus.add(item);
        }
        postInvalidate();
    }

    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        List<BaseDanmaku> removed;
        synchronized (lock) {
            removed = new ArrayList<>(lines.keySet());
            danmakus.clear();
            lines.clear();
            lineOwners.clear();
        }
        for (BaseDanmaku item : removed) release(item);
        postInvalidate();
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        synchronized (this) {
            started = false;
            paused = true;
            prepared = false;
        }
        removeAllDanmakus(true);
    }

    private void scheduleTick() {
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    private void tick() {
        if (!prepared || !started || paused) return;
        timer.update(getCurrentTime());
        if (callback != null) callback.updateTimer(timer);
        invalidate();
        handler.postDelayed(tick, FRAME_MS);
    }

    private void resetLines() {
        synchronized (lock) {
            lines.clear();
            lineOwners.clear();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DanmakuContext context = danmakuContext;
        if (!prepared || !shown || context == null) return;
        BaseCacheStuffer stuffer = context.cacheStuffer != null ? context.cacheStuffer : new SpannedCacheStuffer();
        long now = getCurrentTime();
        int width = getWidth();
        int height = getHeight();
        List<BaseDanmaku> snapshot;
        synchronized (lock) {
            snapshot = new ArrayList<>(danmakus);
        }
        List<BaseDanmaku> newlyShown = new ArrayList<>();
        for (BaseDanmaku item : snapshot) {
            long duration = duration(item, context);
            if (now < item.getTime()) continue;
            if (now >= item.getTime() + duration) {
                remove(item);
                continue;
            }
            preparePaint(item, context);
            Integer line;
            synchronized (lock) {
                line = lines.get(item);
            }
            if (line == null) {
                if (context.cacheStufferProxy != null) context.cacheStufferProxy.prepareDrawing(item, false);
                stuffer.measure(item, paint, false);
                line = place(item, now, width, height, context);
                if (line == null) {
                    remove(item);
                    release(item);
                    continue;
                }
                newlyShown.add(item);
            }
            float progress = (now - item.getTime()) / (float) duration;
            float left;
            if (item.getType() == BaseDanmaku.TYPE_SCROLL_RL) {
                left = width - progress * (width + item.paintWidth);
            } else if (item.getType() == BaseDanmaku.TYPE_SCROLL_LR) {
                left = -item.paintWidth + progress * (width + item.paintWidth);
            } else {
                left = (width - item.paintWidth) / 2f;
            }
            float top = item.getType() == BaseDanmaku.TYPE_FIX_BOTTOM
                    ? height - (line + 1) * item.paintHeight : line * item.paintHeight;
            stuffer.drawDanmaku(item, canvas, left, top, paint);
        }
        if (callback != null) {
            for (BaseDanmaku item : newlyShown) callback.danmakuShown(item);
        }
    }

    private void preparePaint(BaseDanmaku item, DanmakuContext context) {
        paint.setTextSize(item.textSize * context.scaleTextSize);
        paint.setColor(item.textColor);
        paint.setStyle(Paint.Style.FILL);
    }

    private static long duration(BaseDanmaku item, DanmakuContext context) {
        boolean scrolling = item.getType() == BaseDanmaku.TYPE_SCROLL_RL || item.getType() == BaseDanmaku.TYPE_SCROLL_LR;
        return scrolling ? Math.max(1L, (long) (BASE_DURATION_MS * context.scrollSpeedFactor)) : BASE_DURATION_MS;
    }

    /** Picks the first free line for the item, or null when none is free and overlapping is prevented. */
    private Integer place(BaseDanmaku item, long now, int width, int height, DanmakuContext context) {
        int type = item.getType();
        int lineHeight = Math.max(1, (int) Math.ceil(item.paintHeight));
        int count = Math.max(1, height / lineHeight);
        Integer max = context.maximumLines == null ? null : context.maximumLines.get(type);
        if (max != null && max > 0) count = Math.min(count, max);
        boolean preventOverlap = context.overlappingEnabled != null
                && Boolean.TRUE.equals(context.overlappingEnabled.get(type));
        synchronized (lock) {
            Map<Integer, BaseDanmaku> owners = lineOwners.get(type);
            if (owners == null) {
                owners = new HashMap<>();
                lineOwners.put(type, owners);
            }
            Integer chosen = null;
            long oldestStart = Long.MAX_VALUE;
            int oldestLine = 0;
            for (int i = 0; i < count; i++) {
                BaseDanmaku owner = owners.get(i);
                if (owner == null || isClear(owner, now, width, context)) {
                    chosen = i;
                    break;
                }
                if (owner.getTime() < oldestStart) {
                    oldestStart = owner.getTime();
                    oldestLine = i;
                }
            }
            if (chosen == null) {
                if (preventOverlap) return null;
                chosen = oldestLine;
            }
            owners.put(chosen, item);
            lines.put(item, chosen);
            return chosen;
        }
    }

    /** Whether a line's last item no longer blocks a new one: gone, or (scrolling) fully entered with a gap. */
    private boolean isClear(BaseDanmaku owner, long now, int width, DanmakuContext context) {
        long duration = duration(owner, context);
        if (!lines.containsKey(owner) || now >= owner.getTime() + duration) return true;
        int type = owner.getType();
        if (type != BaseDanmaku.TYPE_SCROLL_RL && type != BaseDanmaku.TYPE_SCROLL_LR) return false;
        float travelled = (now - owner.getTime()) / (float) duration * (width + owner.paintWidth);
        return travelled >= owner.paintWidth + owner.paintHeight;
    }

    private void remove(BaseDanmaku item) {
        boolean placed;
        synchronized (lock) {
            danmakus.remove(item);
            placed = lines.remove(item) != null;
        }
        if (placed) release(item);
    }

    /** Proxy.releaseResource for an item that was prepared for drawing. */
    private void release(BaseDanmaku item) {
        DanmakuContext context = danmakuContext;
        if (context != null && context.cacheStufferProxy != null) context.cacheStufferProxy.releaseResource(item);
    }
}
