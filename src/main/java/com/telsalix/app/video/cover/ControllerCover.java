package com.telsalix.app.video.cover;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalix.app.R;
import com.telsalix.app.adapter.ControllerPlayerAdapter;
import com.telsalix.app.adapter.SwitvhVideoAdapter;
import com.telsalix.app.bean.Play;
import com.telsalix.app.bean.SwitchVideoModel;
import com.kk.taurus.playerbase.c.a_2;
import com.kk.taurus.playerbase.d.EventKey;
import com.kk.taurus.playerbase.g.b_2;
import com.kk.taurus.playerbase.g.j;
import com.kk.taurus.playerbase.player.BaseInternalPlayer;
import com.kk.taurus.playerbase.player.d_2;

import java.util.List;
import java.util.Locale;

/**
 * The player's controls: back, title, play/pause, position and seek bar, speed, picture size,
 * float window, full screen, the bullet-comment bar (shown once a DanmakuCover reports itself),
 * and the episode and source lists the screen puts into the group values.
 */
public class ControllerCover extends b_2 implements d_2 {

    /** Receiver event: a single tap on the video; the controller shows or hides its bars. */
    public static final int EVENT_TOGGLE = -120;
    /** Receiver event to the screen: play episode KEY_INDEX of the Play in KEY_PLAY. */
    public static final int EVENT_PLAY_EPISODE = -121;
    /** Receiver event to the screen: play source KEY_INDEX of the list in KEY_SOURCES. */
    public static final int EVENT_SWITCH_SOURCE = -122;
    /** Receiver event to the screen: enter or leave full screen. */
    public static final int EVENT_FULLSCREEN = -123;
    /** Group value: the Play whose episodes the controller lists. */
    public static final String KEY_PLAY = ControllerCover.class.getName() + ".play";
    /** Group value: the List of SwitchVideoModel the current episode can be played from. */
    public static final String KEY_SOURCES = ControllerCover.class.getName() + ".sources";
    /** Bundle key of the speed in a -105 event. */
    public static final String KEY_SPEED = ControllerCover.class.getName() + ".speed";
    /** Bundle key of the index in EVENT_PLAY_EPISODE and EVENT_SWITCH_SOURCE. */
    public static final String KEY_INDEX = ControllerCover.class.getName() + ".index";

    private static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 2.0f};
    /** Picture-size events the player screens take, in the order the button steps through them. */
    private static final int[] ASPECT_EVENTS = {-118, -116, -114, -115, -117, -119};

    private View topBar;
    private View bottomBar;
    private View danmakuBar;
    private TextView titleView;
    private a_2 playing;
    private ImageView playState;
    private TextView currentTime;
    private TextView totalTime;
    private SeekBar seekBar;
    private TextView speedView;
    private EditText danmakuEdit;
    private TextView danmakuSwitch;
    private RecyclerView playersList;
    private RecyclerView sourcesList;
    private View playersButton;
    private View sourcesButton;

    private boolean dragging;
    private int speedIndex;
    private int aspectIndex;
    private boolean danmakuOn = true;

    private final j.a_2 valueListener = new j.a_2() {
        @Override
        public String[] a() {
            return new String[]{KEY_PLAY, KEY_SOURCES};
        }

        @Override
        @SuppressWarnings("unchecked")
        public void a(String key, Object value) {
            if (KEY_PLAY.equals(key)) {
                showPlay((Play) value);
            } else if (KEY_SOURCES.equals(key)) {
                showSources((List<SwitchVideoModel>) value);
            }
        }
    };

    public ControllerCover(Context context) {
        super(context);
    }

    /** Milliseconds as m:ss, or h:mm:ss from one hour. */
    static String formatTime(int ms) {
        int seconds = Math.max(0, ms / 1000);
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public View a(Context context) {
        return View.inflate(context, R.layout.layout_cover_controller, null);
    }

    @Override
    public void c() {
        super.c();
        View root = h();
        topBar = root.findViewById(R.id.controller_top_bar);
        bottomBar = root.findViewById(R.id.controller_bottom_bar);
        danmakuBar = root.findViewById(R.id.controller_danmaku_bar);
        titleView = root.findViewById(R.id.controller_title);
        playState = root.findViewById(R.id.controller_play_state);
        currentTime = root.findViewById(R.id.controller_current_time);
        totalTime = root.findViewById(R.id.controller_total_time);
        seekBar = root.findViewById(R.id.controller_seek_bar);
        speedView = root.findViewById(R.id.controller_speed);
        danmakuEdit = root.findViewById(R.id.controller_danmaku_edit);
        danmakuSwitch = root.findViewById(R.id.controller_danmaku_switch);
        playersList = root.findViewById(R.id.controller_players);
        sourcesList = root.findViewById(R.id.controller_sources);
        playersButton = root.findViewById(R.id.controller_players_button);
        sourcesButton = root.findViewById(R.id.controller_sources_button);

        root.findViewById(R.id.controller_back).setOnClickListener(v -> e(-100, null));
        playState.setOnClickListener(v -> {
            if (b() != null && b().getState() == BaseInternalPlayer.STATE_STARTED) {
                requestPause(null);
            } else if (b() != null && b().getState() == BaseInternalPlayer.STATE_PAUSED) {
                requestResume(null);
            } else {
                requestReplay(null);
            }
        });
        speedView.setOnClickListener(v -> {
            speedIndex = (speedIndex + 1) % SPEEDS.length;
            speedView.setText(SPEEDS[speedIndex] + "x");
            Bundle bundle = DanmakuCover.speedBundle(SPEEDS[speedIndex]);
            bundle.putFloat(KEY_SPEED, SPEEDS[speedIndex]);
            e(-105, bundle);
        });
        root.findViewById(R.id.controller_aspect).setOnClickListener(v -> {
            aspectIndex = (aspectIndex + 1) % ASPECT_EVENTS.length;
            e(ASPECT_EVENTS[aspectIndex], null);
        });
        root.findViewById(R.id.controller_float).setOnClickListener(v -> e(-93, null));
        // Cast (-96) and external player (-95) carry the playing item under the keys the screen reads.
        root.findViewById(R.id.controller_cast).setOnClickListener(v -> e(-96, playingBundle()));
        root.findViewById(R.id.controller_external).setOnClickListener(v -> e(-95, playingBundle()));
        root.findViewById(R.id.controller_fullscreen).setOnClickListener(v -> e(EVENT_FULLSCREEN, null));
        playersButton.setOnClickListener(v -> togglePanel(playersList, sourcesList));
        sourcesButton.setOnClickListener(v -> togglePanel(sourcesList, playersList));
        danmakuSwitch.setOnClickListener(v -> {
            danmakuOn = !danmakuOn;
            danmakuSwitch.setAlpha(danmakuOn ? 1f : 0.4f);
            a(DanmakuCover.KEY, -198, DanmakuCover.switchBundle(danmakuOn));
        });
        root.findViewById(R.id.controller_danmaku_send).setOnClickListener(v -> {
            String text = danmakuEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                a(DanmakuCover.KEY, -199, DanmakuCover.sendBundle(text));
                danmakuEdit.setText("");
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) currentTime.setText(formatTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                dragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                requestSeek(bar.getProgress());
            }
        });
        playersList.setLayoutManager(new LinearLayoutManager(d()));
        sourcesList.setLayoutManager(new LinearLayoutManager(d()));
        e().a(valueListener);
    }

    @Override
    public void a() {
        super.a();
        e().b(valueListener);
    }

    private void togglePanel(View panel, View other) {
        other.setVisibility(View.GONE);
        panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void showPlay(Play play) {
        playersButton.setVisibility(play != null && play.players.size() > 1 ? View.VISIBLE : View.GONE);
        if (play == null) return;
        ControllerPlayerAdapter adapter = new ControllerPlayerAdapter(play.players);
        adapter.setOnItemClickListener((a, view, position) -> {
            playersList.setVisibility(View.GONE);
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_INDEX, position);
            e(EVENT_PLAY_EPISODE, bundle);
        });
        playersList.setAdapter(adapter);
    }

    private void showSources(List<SwitchVideoModel> sources) {
        sourcesButton.setVisibility(sources != null && sources.size() > 1 ? View.VISIBLE : View.GONE);
        if (sources == null) return;
        SwitvhVideoAdapter adapter = new SwitvhVideoAdapter(sources);
        adapter.setOnItemClickListener((a, view, position) -> {
            sourcesList.setVisibility(View.GONE);
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_INDEX, position);
            e(EVENT_SWITCH_SOURCE, bundle);
        });
        sourcesList.setAdapter(adapter);
    }

    private void setBarsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        topBar.setVisibility(visibility);
        bottomBar.setVisibility(visibility);
        if (!visible) {
            playersList.setVisibility(View.GONE);
            sourcesList.setVisibility(View.GONE);
        }
    }

    @Override
    public void a(int curr, int duration, int bufferPercentage) {
        if (dragging) return;
        seekBar.setMax(Math.max(0, duration));
        seekBar.setProgress(curr);
        seekBar.setSecondaryProgress(duration * bufferPercentage / 100);
        currentTime.setText(formatTime(curr));
        totalTime.setText(formatTime(duration));
    }

    @Override
    public void a(int errorCode, Bundle bundle) {
        playState.setImageResource(R.drawable.ic_play_arrow_white_24dp);
    }

    @Override
    public void b(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99051:
                Object source = bundle == null ? null : bundle.getSerializable(EventKey.serializableData());
                if (source instanceof a_2) {
                    titleView.setText(((a_2) source).h());
                    playing = (a_2) source;
                }
                seekBar.setProgress(0);
                currentTime.setText(formatTime(0));
                break;
            case -99004:
            case -99006:
                playState.setImageResource(R.drawable.ic_pause_white_24dp);
                break;
            case -99005:
            case -99007:
            case -99016:
                playState.setImageResource(R.drawable.ic_play_arrow_white_24dp);
                break;
        }
    }

    @Override
    public void c(int eventCode, Bundle bundle) {
        if (eventCode == EVENT_TOGGLE) {
            setBarsVisible(topBar.getVisibility() != View.VISIBLE);
        }
    }

    /**
     * -200 comes from a DanmakuCover joining (on) or leaving (off) the group; the bullet-comment
     * bar follows it.
     */
    @Override
    public Bundle d(int eventCode, Bundle bundle) {
        if (eventCode == -200) {
            danmakuBar.setVisibility(DanmakuCover.isOn(bundle) ? View.VISIBLE : View.GONE);
        }
        return null;
    }

    @Override
    public int g() {
        return b(5);
    }

    /** The playing item's address and title, keyed by the names DownloadPlayerActivity's event listener reads. */
    private Bundle playingBundle() {
        Bundle bundle = new Bundle();
        if (playing == null) return bundle;
        try {
            Class<?> listener = null;
            for (int i = 1; listener == null; i++) {
                Class<?> inner = Class.forName(com.telsalix.app.view.activity.DownloadPlayerActivity.class.getName() + "$" + i);
                if (com.kk.taurus.playerbase.a.c_2.class.isAssignableFrom(inner)) listener = inner;
            }
            java.lang.reflect.Method names = listener.getDeclaredMethod("decodeString", int.class, int.class, int.class);
            names.setAccessible(true);
            bundle.putString((String) names.invoke(null, 0, 3, 5512), playing.b() != null ? playing.b() : String.valueOf(playing.getUri()));
            bundle.putString((String) names.invoke(null, 40, 45, 5332), playing.h());
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
        return bundle;
    }
}
