package com.telsalix.app.video.taurus;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.kk.taurus.playerbase.b.c_2;
import com.kk.taurus.playerbase.c.a_2;
import com.kk.taurus.playerbase.d.EventKey;
import com.kk.taurus.playerbase.d.OnErrorEventListener;
import com.kk.taurus.playerbase.d.e_2;
import com.kk.taurus.playerbase.player.BaseInternalPlayer;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The player's decoder (plan 100, registered in MyApplication.initPlayer) over the ijk engine. Engine
 * callbacks arrive on the thread that built the decoder and become the states and events covers see.
 * content:// and android.resource:// sources are read through AssetFileDataSource, the rest by path or URL.
 */
public class IjkPlayer extends BaseInternalPlayer {

    private final IjkMediaPlayer mediaPlayer;
    private a_2 dataSource;
    private AssetFileDataSource assetSource;
    private boolean prepared;
    private boolean startWhenPrepared;
    private int startPosition;
    private float speed = 1f;

    public IjkPlayer() {
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
        mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
    }

    /**
     * Drops the current source and prepares the new one. An unusable source ends in the error state
     * with an error event instead of a prepare.
     */
    @Override
    public void setDataSource(a_2 source) {
        resetEngine();
        dataSource = source;
        if (source == null) {
            updateState(STATE_IDLE);
            return;
        }
        if (!openSource(source)) {
            updateState(STATE_ERROR);
            submitErrorEvent(OnErrorEventListener.ERROR_IO, null);
            return;
        }
        updateState(STATE_INITIALIZED);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EventKey.serializableData(), source);
        submitPlayerEvent(e_2.EVENT_DATA_SOURCE_SET, bundle);
        mediaPlayer.prepareAsync();
    }

    private boolean openSource(a_2 source) {
        Uri uri = source.getUri();
        if (uri != null) {
            String scheme = uri.getScheme();
            if (ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
                Context context = c_2.getAppContext();
                assetSource = context == null ? null : AssetFileDataSource.open(context, uri);
                if (assetSource == null) {
                    return false;
                }
                mediaPlayer.setDataSource(assetSource);
                return true;
            }
            try {
                mediaPlayer.setDataSource(uri.toString(), source.getExtra());
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
        if (TextUtils.isEmpty(source.b())) {
            return false;
        }
        try {
            mediaPlayer.setDataSource(source.b(), source.getExtra());
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /** The engine is reset but keeps the surface and speed. */
    private void resetEngine() {
        mediaPlayer.reset();
        closeAssetSource();
        prepared = false;
        startWhenPrepared = false;
        startPosition = 0;
        mediaPlayer.setSpeed(speed);
    }

    private void closeAssetSource() {
        if (assetSource != null) {
            try {
                assetSource.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            assetSource = null;
        }
    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void start() {
        startAt(startPosition);
    }

    @Override
    public void start(int msc) {
        startAt(msc);
    }

    /**
     * Before prepared the start (and position) waits for the prepare. A stopped source is prepared
     * again first.
     */
    private void startAt(int msc) {
        if (getState() == STATE_STOPPED && dataSource != null) {
            setDataSource(dataSource);
        }
        if (!prepared) {
            startPosition = msc;
            startWhenPrepared = true;
            return;
        }
        if (msc > 0) {
            seekTo(msc);
        }
        startEngine();
    }

    private void startEngine() {
        if (getState() == STATE_STARTED) {
            return;
        }
        mediaPlayer.start();
        updateState(STATE_STARTED);
        submitPlayerEvent(e_2.EVENT_START, null);
    }

    @Override
    public void pause() {
        if (getState() == STATE_STARTED) {
            mediaPlayer.pause();
            updateState(STATE_PAUSED);
            submitPlayerEvent(e_2.EVENT_PAUSE, null);
        } else if (!prepared) {
            startWhenPrepared = false;
        }
    }

    @Override
    public void resume() {
        if (getState() == STATE_PAUSED) {
            mediaPlayer.start();
            updateState(STATE_STARTED);
            submitPlayerEvent(e_2.EVENT_RESUME, null);
        }
    }

    /** Before prepared the position is kept for the start. */
    @Override
    public void seekTo(int msc) {
        if (!prepared) {
            startPosition = msc;
            return;
        }
        mediaPlayer.seekTo(msc);
        Bundle bundle = new Bundle();
        bundle.putInt(EventKey.intData(), msc);
        submitPlayerEvent(e_2.EVENT_SEEK_TO, bundle);
    }

    @Override
    public void stop() {
        int state = getState();
        if (state == STATE_IDLE || state == STATE_STOPPED || state == STATE_END || state == STATE_ERROR) {
            return;
        }
        mediaPlayer.stop();
        prepared = false;
        startWhenPrepared = false;
        updateState(STATE_STOPPED);
        submitPlayerEvent(e_2.EVENT_STOP, null);
    }

    @Override
    public void reset() {
        resetEngine();
        updateState(STATE_IDLE);
        submitPlayerEvent(e_2.EVENT_RESET, null);
    }

    @Override
    public void destroy() {
        mediaPlayer.release();
        closeAssetSource();
        prepared = false;
        updateState(STATE_END);
        submitPlayerEvent(e_2.EVENT_DESTROY, null);
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
        mediaPlayer.setSpeed(speed);
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return (int) mediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return (int) mediaPlayer.getDuration();
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer.getVideoHeight();
    }

    /** Applies the position and start that waited for the prepare. */
    private IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            prepared = true;
            updateState(STATE_PREPARED);
            submitPlayerEvent(e_2.EVENT_PREPARED, null);
            if (startPosition > 0) {
                seekTo(startPosition);
            }
            startPosition = 0;
            if (startWhenPrepared) {
                startWhenPrepared = false;
                startEngine();
            }
        }
    };

    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            updateState(STATE_PLAYBACK_COMPLETE);
            submitPlayerEvent(e_2.EVENT_PLAY_COMPLETE, null);
        }
    };

    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            prepared = false;
            startWhenPrepared = false;
            updateState(STATE_ERROR);
            submitErrorEvent(extra == IMediaPlayer.MEDIA_ERROR_IO ? OnErrorEventListener.ERROR_IO : OnErrorEventListener.ERROR_UNKNOWN, null);
            return true;
        }
    };

    private IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    submitPlayerEvent(e_2.EVENT_VIDEO_RENDER_START, null);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    submitPlayerEvent(e_2.EVENT_BUFFERING_START, null);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    submitPlayerEvent(e_2.EVENT_BUFFERING_END, null);
                    break;
            }
            return true;
        }
    };

    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            submitPlayerEvent(e_2.EVENT_SEEK_COMPLETE, null);
        }
    };

    private IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            submitBufferingUpdate(percent);
        }
    };

    private IMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            submitPlayerEvent(e_2.EVENT_VIDEO_SIZE_CHANGE, null);
        }
    };
}
