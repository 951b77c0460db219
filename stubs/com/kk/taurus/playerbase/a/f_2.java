// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only the members this app calls, under the obfuscated names the app uses.
package com.kk.taurus.playerbase.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.d.EventKey;
import com.kk.taurus.playerbase.d.OnErrorEventListener;
import com.kk.taurus.playerbase.d.OnReceiverEventListener;
import com.kk.taurus.playerbase.d.e_2;
import com.kk.taurus.playerbase.e.b_2;
import com.kk.taurus.playerbase.g.l;
import com.kk.taurus.playerbase.g.m;
import com.kk.taurus.playerbase.player.BaseInternalPlayer;
import com.kk.taurus.playerbase.player.d_2;
import com.kk.taurus.playerbase.render.RenderBox;

import java.util.ArrayList;
import java.util.List;

/**
 * RelationAssist: a player. It owns a decoder (loaded from the config's decoder plans) and a view made of a
 * render view and a layer of covers; the view moves to whatever container a(ViewGroup) names. Decoder
 * events go to every cover, then to the e_2 listener; covers' events go to the c_2 handler.
 */
public class f_2 implements a_2 {

    /** GroupValue key the network producer sets: the active ConnectivityManager.TYPE_*, or -1 when offline. */
    public static final String NETWORK_STATE = "pb.network_state";

    private static final String TAG = "RelationAssist";
    private static final int TIMER_INTERVAL_MS = 1000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout superContainer;
    private final RenderBox renderBox;
    private final FrameLayout coverContainer;
    private final List<com.kk.taurus.playerbase.g.b_2> shownCovers = new ArrayList<>();

    private BaseInternalPlayer decoder;
    private int planId = -1;
    private m group;
    private e_2 playerEventListener;
    private c_2 eventHandler;
    private com.kk.taurus.playerbase.c.a_2 dataSource;
    private float speed = 1f;
    private Surface surface;
    private SurfaceHolder holder;
    private BroadcastReceiver networkReceiver;

    private final e_2 decoderEvents = new e_2() {
        @Override
        public void b(int eventCode, Bundle bundle) {
            onPlayerEvent(eventCode, bundle);
        }
    };

    private final OnErrorEventListener decoderErrors = new OnErrorEventListener() {
        @Override
        public void onErrorEvent(int errorCode, Bundle bundle) {
            onError(errorCode, bundle);
        }
    };

    private final OnReceiverEventListener coverEvents = new OnReceiverEventListener() {
        @Override
        public void onReceiverEvent(int eventCode, Bundle bundle) {
            if (eventHandler != null) eventHandler.a(f_2.this, eventCode, bundle);
        }
    };

    private final m.OnReceiverChangeListener coverChanges = new m.OnReceiverChangeListener() {
        @Override
        public void onReceiverAdded(String key, com.kk.taurus.playerbase.g.b_2 receiver) {
            addCover(receiver);
        }

        @Override
        public void onReceiverRemoved(String key, com.kk.taurus.playerbase.g.b_2 receiver) {
            shownCovers.remove(receiver);
            coverContainer.removeView(receiver.h());
        }
    };

    private final l stateGetter = new l() {
        @Override
        public int getState() {
            return decoder == null ? BaseInternalPlayer.STATE_IDLE : decoder.getState();
        }

        @Override
        public boolean a() {
            return decoder != null && decoder.isBuffering();
        }
    };

    private final RenderBox.SurfaceCallback surfaceCallback = new RenderBox.SurfaceCallback() {
        @Override
        public void onSurface(Surface s) {
            surface = s;
            if (decoder != null) decoder.setSurface(s);
        }

        @Override
        public void onHolder(SurfaceHolder h) {
            holder = h;
            if (decoder != null) decoder.setDisplay(h);
        }
    };

    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            if (decoder == null || decoder.getState() != BaseInternalPlayer.STATE_STARTED || group == null) return;
            int position = decoder.getCurrentPosition();
            int duration = decoder.getDuration();
            int buffer = decoder.getBufferPercentage();
            for (com.kk.taurus.playerbase.g.b_2 r : group.getReceivers()) {
                if (r instanceof d_2) ((d_2) r).a(position, duration, buffer);
            }
            handler.postDelayed(this, TIMER_INTERVAL_MS);
        }
    };

    public f_2(Context context) {
        this.context = context;
        superContainer = new FrameLayout(context);
        renderBox = new RenderBox(context);
        coverContainer = new FrameLayout(context);
        superContainer.addView(renderBox, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        superContainer.addView(coverContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        renderBox.setRenderType(RenderBox.TYPE_TEXTURE);
        renderBox.setCallback(surfaceCallback);
        loadDecoder(com.kk.taurus.playerbase.b.b_2.getDefaultPlanId());
        if (com.kk.taurus.playerbase.b.b_2.isUseNetworkEventProducer()) registerNetworkProducer();
    }

    /** setOnPlayerEventListener. */
    public void a(e_2 listener) {
        playerEventListener = listener;
    }

    /** setEventAssistHandler. */
    public void a(c_2 handler) {
        eventHandler = handler;
    }

    /** setReceiverGroup: shows the group's covers over the video (replacing an earlier group's). */
    public void a(m receiverGroup) {
        if (group == receiverGroup) return;
        detachGroup();
        group = receiverGroup;
        if (group == null) return;
        group.setStateGetter(stateGetter);
        group.setOnReceiverEventListener(coverEvents);
        group.setOnReceiverChangeListener(coverChanges);
        for (com.kk.taurus.playerbase.g.b_2 r : group.getReceivers()) addCover(r);
    }

    /** attachContainer: moves the player's view into container. */
    public void a(ViewGroup container) {
        ViewParent parent = superContainer.getParent();
        if (parent == container) return;
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(superContainer);
        if (container != null) {
            container.addView(superContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void setDataSource(com.kk.taurus.playerbase.c.a_2 dataSource) {
        this.dataSource = dataSource;
    }

    /** setRenderType: 0 TextureView, 1 SurfaceView. */
    public void b(int renderType) {
        renderBox.setRenderType(renderType);
    }

    /** switchDecoder: loads the decoder of planId; false when it is already loaded or cannot be loaded. */
    public boolean c(int planId) {
        if (decoder != null && planId == this.planId) return false;
        return loadDecoder(planId);
    }

    /** setAspectRatio. */
    public void a(com.kk.taurus.playerbase.render.a_2 aspectRatio) {
        renderBox.setAspectRatio(aspectRatio);
    }

    /** setSpeed. */
    public void a(float speed) {
        this.speed = speed;
        if (decoder != null) decoder.setSpeed(speed);
    }

    /** play: hands the data source to the decoder and plays it from msc. */
    @Override
    public void a(int msc) {
        if (dataSource == null) return;
        if (decoder == null && !loadDecoder(planId >= 0 ? planId : com.kk.taurus.playerbase.b.b_2.getDefaultPlanId())) {
            onError(OnErrorEventListener.ERROR_NO_DECODER, null);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(EventKey.serializableData(), dataSource);
        onPlayerEvent(e_2.EVENT_SOURCE_REQUEST, null);
        onPlayerEvent(e_2.EVENT_SOURCE_READY, bundle);
        decoder.setDataSource(dataSource);
        if (speed != 1f) decoder.setSpeed(speed);
        decoder.start(msc);
    }

    /** isInPlaybackState: prepared, playing, paused or completed. */
    @Override
    public boolean a() {
        int state = stateGetter.getState();
        return state == BaseInternalPlayer.STATE_PREPARED || state == BaseInternalPlayer.STATE_STARTED
                || state == BaseInternalPlayer.STATE_PAUSED || state == BaseInternalPlayer.STATE_PLAYBACK_COMPLETE;
    }

    /** getCurrentPosition. */
    @Override
    public int c() {
        return decoder == null ? 0 : decoder.getCurrentPosition();
    }

    /** getDuration. */
    @Override
    public int d() {
        return decoder == null ? 0 : decoder.getDuration();
    }

    /** destroy: releases the decoder and takes the view and covers down (the covers stay in their group). */
    @Override
    public void b() {
        handler.removeCallbacks(timer);
        unregisterNetworkProducer();
        releaseDecoder();
        detachGroup();
        a((ViewGroup) null);
        renderBox.setCallback(null);
    }

    @Override
    public void pause() {
        if (decoder != null) decoder.pause();
    }

    @Override
    public void resume() {
        if (decoder != null) decoder.resume();
    }

    @Override
    public void seekTo(int msc) {
        if (decoder != null) decoder.seekTo(msc);
    }

    @Override
    public void stop() {
        if (decoder != null) decoder.stop();
    }

    @Override
    public void reset() {
        if (decoder != null) decoder.reset();
    }

    private boolean loadDecoder(int id) {
        com.kk.taurus.playerbase.c.b_2 plan = com.kk.taurus.playerbase.b.b_2.getPlan(id);
        if (plan == null) {
            b_2.b(TAG, "no decoder plan for id " + id);
            return false;
        }
        BaseInternalPlayer next;
        try {
            next = (BaseInternalPlayer) Class.forName(plan.getClassPath()).getConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
            b_2.b(TAG, "cannot load decoder " + plan.getClassPath() + ": " + e);
            return false;
        }
        releaseDecoder();
        decoder = next;
        planId = id;
        decoder.setOnPlayerEventListener(decoderEvents);
        decoder.setOnErrorEventListener(decoderErrors);
        if (surface != null) decoder.setSurface(surface);
        if (holder != null) decoder.setDisplay(holder);
        b_2.a(TAG, "decoder loaded: " + plan.getClassPath());
        return true;
    }

    private void releaseDecoder() {
        if (decoder == null) return;
        decoder.setOnPlayerEventListener(null);
        decoder.setOnErrorEventListener(null);
        decoder.destroy();
        decoder = null;
        handler.removeCallbacks(timer);
    }

    private void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == e_2.EVENT_VIDEO_SIZE_CHANGE && decoder != null) {
            renderBox.setVideoSize(decoder.getVideoWidth(), decoder.getVideoHeight());
        }
        restartTimer();
        if (group != null) {
            for (com.kk.taurus.playerbase.g.b_2 r : group.getReceivers()) r.b(eventCode, bundle);
        }
        if (playerEventListener != null) playerEventListener.b(eventCode, bundle);
    }

    private void onError(int errorCode, Bundle bundle) {
        b_2.b(TAG, "error " + errorCode);
        restartTimer();
        if (group != null) {
            for (com.kk.taurus.playerbase.g.b_2 r : group.getReceivers()) r.a(errorCode, bundle);
        }
    }

    private void restartTimer() {
        handler.removeCallbacks(timer);
        if (decoder != null && decoder.getState() == BaseInternalPlayer.STATE_STARTED) handler.post(timer);
    }

    private void addCover(com.kk.taurus.playerbase.g.b_2 cover) {
        View view = cover.h();
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        int level = cover.g();
        int index = 0;
        while (index < shownCovers.size() && shownCovers.get(index).g() <= level) index++;
        shownCovers.add(index, cover);
        coverContainer.addView(view, index, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void detachGroup() {
        if (group == null) return;
        group.setOnReceiverChangeListener(null);
        group.setOnReceiverEventListener(null);
        group.setStateGetter(null);
        coverContainer.removeAllViews();
        shownCovers.clear();
        group = null;
    }

    private void registerNetworkProducer() {
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (group != null) group.a().putObject(NETWORK_STATE, networkType());
            }
        };
        try {
            appContext().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (RuntimeException e) {
            b_2.b(TAG, "network producer off: " + e);
            networkReceiver = null;
        }
    }

    private void unregisterNetworkProducer() {
        if (networkReceiver == null) return;
        try {
            appContext().unregisterReceiver(networkReceiver);
        } catch (RuntimeException ignored) {
        }
        networkReceiver = null;
    }

    private Context appContext() {
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private int networkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
