package com.telsalix.app.video.cover;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telsalix.app.R;
import com.kk.taurus.playerbase.g.b_2;
import com.kk.taurus.playerbase.player.BaseInternalPlayer;
import com.kk.taurus.playerbase.player.d_2;

/**
 * Touch layer over the video: a horizontal drag seeks (previewed in the fast-forward box and done
 * on release), a vertical drag changes the volume on the right half and the window brightness on
 * the left half, a double tap pauses or resumes and a single tap asks the controller to show or
 * hide itself.
 */
public class GestureCover extends b_2 implements d_2 {

    View mVolumeBox;
    View mBrightnessBox;
    AppCompatImageView mVolumeIcon;
    AppCompatTextView mVolumeText;
    AppCompatTextView mBrightnessText;
    View mFastForwardBox;
    AppCompatTextView mFastForwardStepTime;
    AppCompatTextView mFastForwardProgressTime;

    private Unbinder unbinder;
    private GestureDetector gestureDetector;
    private AudioManager audioManager;
    private int currentPosition;
    private int duration;
    /** 0 until the first move of a drag decides it: 1 seek, 2 volume, 3 brightness. */
    private int dragMode;
    private int seekTarget = -1;
    private int startVolume;
    private float startBrightness;

    public GestureCover(Context context) {
        super(context);
    }

    @Override
    public View a(Context context) {
        return View.inflate(context, R.layout.layout_cover_gesture, null);
    }

    @Override
    public void c() {
        super.c();
        unbinder = ButterKnife.bind(this, h());
        audioManager = (AudioManager) d().getSystemService(Context.AUDIO_SERVICE);
        gestureDetector = new GestureDetector(d(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                dragMode = 0;
                seekTarget = -1;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                e(ControllerCover.EVENT_TOGGLE, null);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (b() != null && b().getState() == BaseInternalPlayer.STATE_STARTED) {
                    requestPause(null);
                } else {
                    requestResume(null);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
                if (down == null) return false;
                float dx = move.getX() - down.getX();
                float dy = down.getY() - move.getY();
                if (dragMode == 0) {
                    startDrag(Math.abs(dx) >= Math.abs(dy), down.getX() > h().getWidth() / 2f);
                }
                float share = h().getHeight() > 0 ? dy / h().getHeight() : 0;
                if (dragMode == 1) {
                    showSeek(dx);
                } else if (dragMode == 2) {
                    showVolume(share);
                } else if (dragMode == 3) {
                    showBrightness(share);
                }
                return true;
            }
        });
        h().setOnTouchListener((view, event) -> {
            boolean handled = gestureDetector.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                endDrag();
            }
            return handled;
        });
    }

    @Override
    public void a() {
        super.a();
        h().setOnTouchListener(null);
        unbinder.unbind();
    }

    private void startDrag(boolean horizontal, boolean rightHalf) {
        if (horizontal) {
            dragMode = duration > 0 ? 1 : -1;
        } else if (rightHalf) {
            dragMode = 2;
            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        } else if (d() instanceof Activity) {
            dragMode = 3;
            float brightness = ((Activity) d()).getWindow().getAttributes().screenBrightness;
            startBrightness = brightness < 0 ? 0.5f : brightness;
        } else {
            dragMode = -1;
        }
    }

    /**
     * A drag across the whole width moves by at most two minutes, never past either end.
     */
    private void showSeek(float dx) {
        int width = Math.max(1, h().getWidth());
        int step = (int) (dx / width * 120000);
        seekTarget = Math.max(0, Math.min(duration, currentPosition + step));
        mFastForwardBox.setVisibility(View.VISIBLE);
        mFastForwardStepTime.setText((step >= 0 ? "+" : "-") + Math.abs(step / 1000) + "s");
        mFastForwardProgressTime.setText(ControllerCover.formatTime(seekTarget) + "/" + ControllerCover.formatTime(duration));
    }

    private void showVolume(float share) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = Math.max(0, Math.min(max, startVolume + Math.round(share * max)));
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        mVolumeBox.setVisibility(View.VISIBLE);
        mVolumeText.setText((max > 0 ? volume * 100 / max : 0) + "%");
    }

    private void showBrightness(float share) {
        float brightness = Math.max(0.01f, Math.min(1f, startBrightness + share));
        WindowManager.LayoutParams lp = ((Activity) d()).getWindow().getAttributes();
        lp.screenBrightness = brightness;
        ((Activity) d()).getWindow().setAttributes(lp);
        mBrightnessBox.setVisibility(View.VISIBLE);
        mBrightnessText.setText((int) (brightness * 100) + "%");
    }

    private void endDrag() {
        if (dragMode == 1 && seekTarget >= 0) {
            requestSeek(seekTarget);
        }
        dragMode = 0;
        seekTarget = -1;
        mVolumeBox.setVisibility(View.GONE);
        mBrightnessBox.setVisibility(View.GONE);
        mFastForwardBox.setVisibility(View.GONE);
    }

    @Override
    public void a(int curr, int duration, int bufferPercentage) {
        this.currentPosition = curr;
        this.duration = duration;
    }

    @Override
    public void a(int errorCode, Bundle bundle) {
    }

    @Override
    public void b(int eventCode, Bundle bundle) {
        if (eventCode == -99051) {
            currentPosition = 0;
            duration = 0;
        }
    }

    @Override
    public void c(int eventCode, Bundle bundle) {
    }

    @Override
    public int g() {
        return a(1);
    }
}
