// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only the members this app calls, under the obfuscated names the app uses.
package com.kk.taurus.playerbase.player;

import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.kk.taurus.playerbase.c.a_2;
import com.kk.taurus.playerbase.d.OnErrorEventListener;
import com.kk.taurus.playerbase.d.e_2;

/**
 * Base of a decoder (the class a c.b_2 plan names; it needs a public no-argument constructor). The decoder
 * drives its engine and reports through updateState / submitPlayerEvent / submitErrorEvent.
 */
public abstract class BaseInternalPlayer {

    public static final int STATE_END = -2;
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_PLAYBACK_COMPLETE = 6;

    private int state = STATE_IDLE;
    private boolean buffering;
    private int bufferPercentage;
    private e_2 playerEventListener;
    private OnErrorEventListener errorEventListener;

    public abstract void setDataSource(a_2 dataSource);

    public abstract void setSurface(Surface surface);

    public abstract void setDisplay(SurfaceHolder holder);

    /** Plays once prepared. */
    public abstract void start();

    /** Plays once prepared, from msc. */
    public abstract void start(int msc);

    public abstract void pause();

    public abstract void resume();

    public abstract void seekTo(int msc);

    public abstract void stop();

    public abstract void reset();

    /** Releases the engine; the decoder is not used again. */
    public abstract void destroy();

    public abstract void setSpeed(float speed);

    public abstract boolean isPlaying();

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public final int getState() {
        return state;
    }

    public final boolean isBuffering() {
        return buffering;
    }

    public final int getBufferPercentage() {
        return bufferPercentage;
    }

    public final void setOnPlayerEventListener(e_2 listener) {
        playerEventListener = listener;
    }

    public final void setOnErrorEventListener(OnErrorEventListener listener) {
        errorEventListener = listener;
    }

    protected final void updateState(int state) {
        this.state = state;
    }

    protected final void submitBufferingUpdate(int percentage) {
        bufferPercentage = Math.max(0, Math.min(100, percentage));
    }

    protected final void submitPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == e_2.EVENT_BUFFERING_START) buffering = true;
        else if (eventCode == e_2.EVENT_BUFFERING_END || eventCode == e_2.EVENT_STOP || eventCode == e_2.EVENT_RESET) buffering = false;
        if (playerEventListener != null) playerEventListener.b(eventCode, bundle);
    }

    protected final void submitErrorEvent(int errorCode, Bundle bundle) {
        buffering = false;
        if (errorEventListener != null) errorEventListener.onErrorEvent(errorCode, bundle);
    }
}
