package com.telsalix.app.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.google.android.material.appbar.AppBarLayout;
import com.telsalix.app.MyApplication;
import com.telsalix.app.R;
import com.telsalix.app.adapter.VodPlayerAdapter;
import com.telsalix.app.bean.Play;
import com.telsalix.app.bean.Player;
import com.telsalix.app.bean.SwitchVideoModel;
import com.telsalix.app.bean.Vod;
import com.telsalix.app.bean.VodPlayer;
import com.telsalix.app.douban.bean.DoubanVideo;
import com.telsalix.app.event.CollectionEvent;
import com.telsalix.app.event.RecordEvent;
import com.telsalix.app.event.UserEvent;
import com.telsalix.app.greendao.gen.PlayerDao;
import com.telsalix.app.greendao.gen.VodDao;
import com.telsalix.app.listener.PlayListener;
import com.telsalix.app.network.Network;
import com.telsalix.app.network.OKHttpUtils;
import com.telsalix.app.network.converter.NApiConverter;
import com.telsalix.app.network.converter.XXConverter;
import com.telsalix.app.player.cover.CoverPlayerFactory;
import com.telsalix.app.service.DownloadService;
import com.telsalix.app.tool.CryptoUtils;
import com.telsalix.app.tool.Utils;
import com.telsalix.app.video.cover.ControllerCover;
import com.telsalix.app.video.cover.DanmakuCover;
import com.telsalix.app.view.dialog.ALLEpisodeDialog;
import com.telsalix.app.view.dialog.ContentHtmlDialog;
import com.telsalix.app.view.dialog.DownLoadEpisodeDialog;
import com.telsalix.app.view.view.SnifferWeb;
import com.telsalix.app.view.view.VideoWeb;
import com.telsalix.app.view.view.WrapContentLinearLayoutManager;
import com.kk.taurus.playerbase.a.a_2;
import com.kk.taurus.playerbase.a.c_2;
import com.kk.taurus.playerbase.a.f_2;
import com.kk.taurus.playerbase.d.e_2;
import com.kk.taurus.playerbase.g.m;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A video's page: its detail for the host it came from, its episode groups, recommended videos
 * and Douban rows, with the chosen episode playing on top, either in the player with its covers
 * or, for a page source, in the web view. Favourites and watch history are written here.
 */
public class PlayerActivity extends BaseActivity implements PlayListener, e_2 {

    /** Service value of MeijuxiaApi.getVideo. */
    public static final String SERVICE_VIDEO = "vod.detail";

    private static final String EXTRA_HOST = PlayerActivity.class.getName() + ".host";
    private static final String EXTRA_URL = PlayerActivity.class.getName() + ".url";
    /** Decoder plan of video.taurus.IjkPlayer, as MyApplication registers it. */
    private static final int DECODER_PLAN = 100;
    private static final Pattern XX_EPISODE = Pattern.compile("(\\d+)\\D+(\\d+)");

    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.vodPlayerRecycler)
    RecyclerView vodPlayerRecycler;
    @BindView(R.id.mVideoView)
    FrameLayout mVideoView;
    @BindView(R.id.relativeLayout_web)
    RelativeLayout relativeLayout_web;
    @BindView(R.id.videoViewFrameLayout)
    FrameLayout videoViewFrameLayout;
    @BindView(R.id.videoWeb)
    VideoWeb videoWeb;

    private final List<VodPlayer> items = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private VodPlayerAdapter adapter;
    private f_2 player;
    private m covers;
    private SnifferWeb snifferWeb;
    private String host;
    private String url;
    /** The source playing now, which cast and the external player hand on. */
    private SwitchVideoModel stream;
    private Vod vod;
    private Play currentPlay;
    private Player episode;
    /** The watch-history row of the episode playing; null for a Douban clip. */
    private Player history;
    private List<SwitchVideoModel> sources = new ArrayList<>();
    private boolean fullscreen;
    /** Counts stream lookups; only the answer of the latest one is played. */
    private int lookups;

    /**
     * Cover events: back, speed and picture size, and the controller's episode, source and
     * full-screen requests. The play/pause/seek requests are carried out by c_2 itself.
     */
    private final c_2 eventHandler = new c_2() {
        @Override
        public void a(a_2 assist, int eventCode, Bundle bundle) {
            super.a(assist, eventCode, bundle);
            switch (eventCode) {
                case -100:
                    onBackPressedSupport();
                    break;
                case -105:
                    player.a(bundle.getFloat(ControllerCover.KEY_SPEED, 1.0f));
                    break;
                case -114:
                    player.a(com.kk.taurus.playerbase.render.a_2.a);
                    break;
                case -115:
                    player.a(com.kk.taurus.playerbase.render.a_2.b);
                    break;
                case -116:
                    player.a(com.kk.taurus.playerbase.render.a_2.d);
                    break;
                case -117:
                    player.a(com.kk.taurus.playerbase.render.a_2.c);
                    break;
                case -118:
                    player.a(com.kk.taurus.playerbase.render.a_2.e);
                    break;
                case -119:
                    player.a(com.kk.taurus.playerbase.render.a_2.f);
                    break;
                case ControllerCover.EVENT_PLAY_EPISODE:
                    playEpisode(currentPlay, bundle.getInt(ControllerCover.KEY_INDEX));
                    break;
                case ControllerCover.EVENT_SWITCH_SOURCE:
                    playSource(bundle.getInt(ControllerCover.KEY_INDEX));
                    break;
                case ControllerCover.EVENT_FULLSCREEN:
                    setFullscreen(!fullscreen);
                    break;
                case -96:
                    if (stream != null) UPNPActivity.launch(PlayerActivity.this, stream.getUrl(), vod.getTitle(), Utils.mapToJson(stream.getHeaders()));
                    break;
                case -95:
                    if (stream != null) {
                        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(stream.getUrl()), "video/*");
                        if (view.resolveActivity(getPackageManager()) != null) startActivity(view);
                    }
                    break;
            }
        }
    };

    public static void start(Context context, String host, String url) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra(EXTRA_HOST, host);
        intent.putExtra(EXTRA_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return PlayerActivity.class.getCanonicalName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        ButterKnife.bind(this);

        player = new f_2(this);
        player.c(DECODER_PLAN);
        player.a((e_2) this);
        player.a(eventHandler);
        covers = CoverPlayerFactory.getInstance().createGesturePlayer(this);
        covers.a(DanmakuCover.KEY, new DanmakuCover(this));
        player.a(covers);
        player.a(mVideoView);

        adapter = new VodPlayerAdapter(items, this);
        adapter.setOnItemChildClickListener((a, view, position) -> onItemChildClick(view, position));
        vodPlayerRecycler.setLayoutManager(new WrapContentLinearLayoutManager(this));
        vodPlayerRecycler.setAdapter(adapter);

        host = getIntent().getStringExtra(EXTRA_HOST);
        url = getIntent().getStringExtra(EXTRA_URL);
        loadDetail();
    }

    /**
     * The host a converter puts on the videos of its source, read from that converter's own
     * string table.
     */
    private static String sourceString(Class<?> converter, String method, int start, int end, int key) {
        try {
            Method decode = converter.getDeclaredMethod(method, int.class, int.class, int.class);
            decode.setAccessible(true);
            return (String) decode.invoke(null, start, end, key);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * The detail request of the source that serves this host: the XX site, NApi (an encrypted
     * request naming the video id) or, for any other host, the app's own API.
     */
    private Observable<List<VodPlayer>> detailRequest() {
        if (TextUtils.equals(host, sourceString(XXConverter.class, "XXString", 176, 208, 3511))) {
            return OKHttpUtils.INSTANCE.getXXApi().getXXVideo(Long.parseLong(url));
        }
        if (TextUtils.equals(host, sourceString(NApiConverter.class, "decodeString", 12, 34, -10344))) {
            String prefix = sourceString(NApiConverter.class, "decodeString", 34, 41, -11756);
            String id = prefix != null && url.startsWith(prefix) ? url.substring(prefix.length()) : url;
            JSONObject request = new JSONObject();
            try {
                request.put(sourceString(NApiConverter.class, "decodeString", 41, 47, -3587), Long.parseLong(id));
            } catch (JSONException e) {
                return Observable.error(e);
            }
            return OKHttpUtils.INSTANCE.getNApi().getVideo(CryptoUtils.encrypt(request.toString()));
        }
        return OKHttpUtils.INSTANCE.getMeijuniaoApi().getVideo(SERVICE_VIDEO, Long.parseLong(url));
    }

    private void loadDetail() {
        Observable<List<VodPlayer>> request;
        try {
            request = detailRequest();
        } catch (NumberFormatException e) {
            Toast.makeText(this, R.string.argument_error, Toast.LENGTH_LONG).show();
            return;
        }
        request.compose(OKHttpUtils.INSTANCE.Io(AndroidSchedulers.mainThread())).subscribe(new Observer<List<VodPlayer>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(List<VodPlayer> list) {
                showDetail(list);
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(PlayerActivity.this, R.string.data_loading_fail, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Shows the rows, asks Douban for clips and comments, and starts the episode last watched of
     * this video, or else the first one.
     */
    private void showDetail(List<VodPlayer> list) {
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
        for (VodPlayer item : list) {
            if (item.getItemType() == 1 && vod == null) vod = item.getVod();
        }
        if (vod == null) return;
        if (!TextUtils.isEmpty(vod.getDoubanID())) {
            Network.getDoubanVideo(this, vod.getDoubanID(), new RowsObserver());
            Network.getDoubanShortComment(this, vod.getDoubanID(), new RowsObserver());
        }
        Player last = MyApplication.playerDao.queryBuilder().where(PlayerDao.Properties.VodUrl.eq(url))
                .orderDesc(PlayerDao.Properties.RecordTime).limit(1).unique();
        List<Play> plays = plays();
        for (Play play : plays) {
            for (int i = 0; last != null && i < play.players.size(); i++) {
                if (play.players.get(i).getUrl().equals(last.getUrl())) {
                    selectAndPlay(play, i);
                    return;
                }
            }
        }
        if (!plays.isEmpty() && !plays.get(0).players.isEmpty()) selectAndPlay(plays.get(0), 0);
    }

    /** Douban rows arrive off the main thread as a list of VodPlayer rows and go to the end. */
    private class RowsObserver implements Observer<Object> {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(Object rows) {
            if (!(rows instanceof List)) return;
            runOnUiThread(() -> {
                for (Object row : (List<?>) rows) {
                    if (row instanceof VodPlayer) items.add((VodPlayer) row);
                }
                adapter.notifyDataSetChanged();
            });
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    }

    private List<Play> plays() {
        List<Play> plays = new ArrayList<>();
        for (VodPlayer item : items) {
            if ((item.getItemType() == 2 || item.getItemType() == 6) && item.getPlay() != null) plays.add(item.getPlay());
        }
        return plays;
    }

    /** Marks the episode as the one playing (as a tap on it does) and plays it. */
    private void selectAndPlay(Play play, int index) {
        for (Play other : plays()) {
            for (Player p : other.players) {
                if (p.getClick() == 2) p.setClick(1);
            }
        }
        if (play.players.get(index).getClick() != 3) play.players.get(index).setClick(2);
        adapter.notifyDataSetChanged();
        playEpisode(play, index);
    }

    /**
     * Plays an episode: its history row is written first, then its address is turned into
     * streams by its sniffer type: 1 a page searched for streams, 2 a page shown as it is, 3 a
     * JSON list of named streams, 4 an XX episode, 5 a thunder link, 8 an NApi stream list,
     * anything else a stream address.
     */
    private void playEpisode(Play play, int index) {
        if (play == null || index < 0 || index >= play.players.size() || vod == null) return;
        saveHistory();
        lookups++;
        currentPlay = play;
        episode = play.players.get(index);
        covers.a().putObject(ControllerCover.KEY_PLAY, play);
        history = recordHistory(episode);
        String address = episode.getUrl();
        switch (episode.getSnifferType()) {
            case 1:
                sniff(address);
                break;
            case 2:
                showWeb(address);
                break;
            case 3:
                Network.getVideoUrls(this, address, new StreamsObserver<HashMap<String, String>>() {
                    @Override
                    List<SwitchVideoModel> streams(HashMap<String, String> map) {
                        List<SwitchVideoModel> list = new ArrayList<>();
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            list.add(new SwitchVideoModel(entry.getKey(), entry.getValue()));
                        }
                        return list;
                    }
                });
                break;
            case 4:
                Matcher ids = XX_EPISODE.matcher(address);
                if (!ids.matches()) {
                    playSources(null);
                    break;
                }
                OKHttpUtils.INSTANCE.getXXApi().xXClickPlayVideo(Long.parseLong(ids.group(1)), Long.parseLong(ids.group(2)))
                        .compose(OKHttpUtils.INSTANCE.Io(AndroidSchedulers.mainThread()))
                        .subscribe(new StreamsObserver<List<SwitchVideoModel>>() {
                            @Override
                            List<SwitchVideoModel> streams(List<SwitchVideoModel> list) {
                                return list;
                            }
                        });
                break;
            case 5:
                playSources(Collections.singletonList(new SwitchVideoModel(episode.getTitle(), Network.thunderDecode(address))));
                break;
            case 8:
                Network.getVideoUrls2(this, address, new StreamsObserver<List<HashMap<String, String>>>() {
                    @Override
                    List<SwitchVideoModel> streams(List<HashMap<String, String>> maps) {
                        List<SwitchVideoModel> list = new ArrayList<>();
                        for (HashMap<String, String> map : maps) {
                            for (String value : map.values()) {
                                if (value != null && value.startsWith("http")) {
                                    list.add(new SwitchVideoModel(String.valueOf(list.size() + 1), value));
                                    break;
                                }
                            }
                        }
                        return list;
                    }
                });
                break;
            default:
                playSources(Collections.singletonList(new SwitchVideoModel(episode.getTitle(), address)));
                break;
        }
    }

    /** Turns an answer into streams and plays them on the main thread; an error plays none. */
    private abstract class StreamsObserver<T> implements Observer<T> {
        private final int lookup = lookups;

        abstract List<SwitchVideoModel> streams(T answer);

        @Override
        public void onSubscribe(Disposable d) {
            disposables.add(d);
        }

        @Override
        public void onNext(T answer) {
            List<SwitchVideoModel> list = answer == null ? null : streams(answer);
            runOnUiThread(() -> {
                if (lookup == lookups) playSources(list);
            });
        }

        @Override
        public void onError(Throwable e) {
            runOnUiThread(() -> {
                if (lookup == lookups) playSources(null);
            });
        }

        @Override
        public void onComplete() {
        }
    }

    /** Loads the page in a hidden SnifferWeb, which reports the streams it sees the page play. */
    private void sniff(String page) {
        if (snifferWeb != null) snifferWeb.destroy();
        int lookup = lookups;
        snifferWeb = new SnifferWeb(this);
        snifferWeb.setVisibility(View.INVISIBLE);
        videoViewFrameLayout.addView(snifferWeb, new FrameLayout.LayoutParams(1, 1));
        snifferWeb.sniffer(page, list -> {
            snifferWeb = null;
            if (lookup != lookups) return;
            playSources(list);
        });
    }

    private void playSources(List<SwitchVideoModel> list) {
        sources = list != null ? new ArrayList<>(list) : new ArrayList<>();
        covers.a().putObject(ControllerCover.KEY_SOURCES, sources);
        if (sources.isEmpty()) {
            Toast.makeText(this, R.string.player_no_source, Toast.LENGTH_LONG).show();
            return;
        }
        playSource(0);
    }

    /**
     * Plays one stream of the current episode, from the saved position when there is one. The
     * data string is the episode address, so bullet comments belong to the episode, not to the
     * stream.
     */
    private void playSource(int index) {
        if (index < 0 || index >= sources.size()) return;
        for (int i = 0; i < sources.size(); i++) sources.get(i).setClick(i == index);
        stream = sources.get(index);
        hideWeb();
        int start = 0;
        if (history != null && history.getCurrentPosition() > 0
                && (history.getDuration() <= 0 || history.getCurrentPosition() < history.getDuration())) {
            start = (int) history.getCurrentPosition().longValue();
            Toast.makeText(this, R.string.detail_continue_play, Toast.LENGTH_SHORT).show();
        }
        com.kk.taurus.playerbase.c.a_2 dataSource = new com.kk.taurus.playerbase.c.a_2();
        dataSource.c(vod.getTitle() + " " + (episode != null ? episode.getTitle() : stream.getName()));
        dataSource.setData(episode != null ? episode.getUrl() : stream.getUrl());
        dataSource.setSid(url);
        dataSource.a(Uri.parse(stream.getUrl()));
        dataSource.setExtra(stream.getHeaders());
        dataSource.setStartPos(start);
        player.setDataSource(dataSource);
        player.a(start);
    }

    private void showWeb(String page) {
        player.stop();
        mVideoView.setVisibility(View.GONE);
        relativeLayout_web.setVisibility(View.VISIBLE);
        videoWeb.loadUrl(page);
    }

    private void hideWeb() {
        if (relativeLayout_web.getVisibility() != View.VISIBLE) return;
        videoWeb.stopLoading();
        relativeLayout_web.setVisibility(View.GONE);
        mVideoView.setVisibility(View.VISIBLE);
    }

    /** Writes (or refreshes) the episode's history row and tells the history lists. */
    private Player recordHistory(Player episode) {
        Player row = MyApplication.playerDao.queryBuilder().where(PlayerDao.Properties.Url.eq(episode.getUrl())).build().unique();
        if (row == null) {
            row = new Player().setUrl(episode.getUrl());
        }
        row.setTitle(episode.getTitle()).setVodTitle(vod.getTitle()).setImgUrl(vod.getImgUrl())
                .setHost(host).setVodUrl(url).setSnifferType(episode.getSnifferType())
                .setRecordTime(System.currentTimeMillis());
        MyApplication.playerDao.save(row);
        postHistoryChanged();
        return row;
    }

    /** Stores where the current episode stands, once the player knows its length. */
    private void saveHistory() {
        if (history == null || player == null || player.d() <= 0) return;
        history.setCurrentPosition((long) player.c()).setDuration((long) player.d());
        history.setRecordTime(System.currentTimeMillis());
        MyApplication.playerDao.update(history);
        if (episode != null) {
            episode.setCurrentPosition(history.getCurrentPosition()).setDuration(history.getDuration());
        }
        postHistoryChanged();
    }

    private void postHistoryChanged() {
        EventBus.getDefault().post(new RecordEvent());
        EventBus.getDefault().post(new UserEvent(-800));
    }

    /** Adds the video to the favourites or takes it out, keeping one row per video address. */
    private void toggleCollection(int position) {
        boolean collect = !vod.isCollection();
        Vod row = MyApplication.vodDao.queryBuilder().where(VodDao.Properties.Url.eq(vod.getUrl())).build().unique();
        if (row == null) {
            row = vod;
        }
        vod.setCollection(collect);
        row.setCollection(collect);
        row.setSaveCollectionTime(System.currentTimeMillis());
        MyApplication.vodDao.save(row);
        adapter.notifyItemChanged(position);
        EventBus.getDefault().post(new CollectionEvent());
        EventBus.getDefault().post(new UserEvent(UserEvent.EVENT_CODE_COLLECTION));
        Toast.makeText(this, collect ? R.string.player_collected : R.string.player_uncollected, Toast.LENGTH_SHORT).show();
    }

    private void onItemChildClick(View view, int position) {
        VodPlayer item = items.get(position);
        int id = view.getId();
        if (id == R.id.id_0085) {
            toggleCollection(position);
        } else if (id == R.id.id_0096) {
            ContentHtmlDialog dialog = new ContentHtmlDialog();
            dialog.setContent(vod.getContent());
            dialog.show(getSupportFragmentManager(), ContentHtmlDialog.class.getName());
        } else if (id == R.id.id_01c3) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content) + vod.getTitle());
            startActivity(Intent.createChooser(share, getString(R.string.player_share)));
        } else if (id == R.id.id_0095) {
            List<Play> plays = plays();
            if (!plays.isEmpty()) showDownloads(currentPlay != null ? currentPlay : plays.get(0));
        } else if (id == R.id.id_0054) {
            showDownloads(item.getPlay());
        } else if (id == R.id.id_0053 || id == R.id.id_0055) {
            ALLEpisodeDialog dialog = new ALLEpisodeDialog();
            dialog.setData(item.getPlay(), plays(), this);
            dialog.show(getSupportFragmentManager(), ALLEpisodeDialog.class.getName());
        }
    }

    private void showDownloads(Play play) {
        DownLoadEpisodeDialog dialog = new DownLoadEpisodeDialog();
        dialog.setData(play, this);
        dialog.show(getSupportFragmentManager(), DownLoadEpisodeDialog.class.getName());
    }

    /** From the download sheet: queue the episode. */
    @Override
    public void onPlaySelected(Play play, int playIndex) {
        Player chosen = play.players.get(playIndex);
        DownloadService.broadcastDownloadInfo(this, chosen.getUrl(), chosen.getUrl(),
                vod.getTitle() + " " + chosen.getTitle(), null, vod.getImgUrl());
        Toast.makeText(this, R.string.player_download_added, Toast.LENGTH_SHORT).show();
    }

    /** A Douban clip plays without a history row. */
    @Override
    public void onDoubanVideoSelected(DoubanVideo doubanVideo, int playIndex) {
        saveHistory();
        history = null;
        episode = null;
        lookups++;
        Network.getDoubanVideoPlayerUrl(this, doubanVideo, new StreamsObserver<String>() {
            @Override
            List<SwitchVideoModel> streams(String address) {
                return TextUtils.isEmpty(address) ? null
                        : Collections.singletonList(new SwitchVideoModel(doubanVideo.getTitle(), address));
            }
        });
    }

    /** A recommended video opens its own page. */
    @Override
    public void onTitleSelected(String host, String hrefUrl) {
        start(this, host, hrefUrl);
    }

    /** An episode tapped in a list or in the episode sheet. */
    @Override
    public void onPlayLongClick(Play play, int playIndex) {
        playEpisode(play, playIndex);
    }

    /** Keeps the screen on while playing, and goes on to the next episode at the end. */
    @Override
    public void b(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99006:
            case -99004:
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case -99007:
            case -99005:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case -99016:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                saveHistory();
                if (currentPlay != null && episode != null) {
                    int next = currentPlay.players.indexOf(episode) + 1;
                    if (next > 0 && next < currentPlay.players.size()) selectAndPlay(currentPlay, next);
                }
                break;
        }
    }

    private void setFullscreen(boolean on) {
        fullscreen = on;
        setRequestedOrientation(on ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (on) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ViewGroup.LayoutParams lp = videoViewFrameLayout.getLayoutParams();
        lp.height = on ? ViewGroup.LayoutParams.MATCH_PARENT : getResources().getDimensionPixelSize(R.dimen.player_height);
        videoViewFrameLayout.setLayoutParams(lp);
        appBar.getLayoutParams().height = on ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        vodPlayerRecycler.setVisibility(on ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressedSupport() {
        if (fullscreen) {
            setFullscreen(false);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player.a()) player.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveHistory();
        if (player.a()) player.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        saveHistory();
        if (snifferWeb != null) snifferWeb.destroy();
        videoWeb.destroy();
        player.reset();
        player.b();
    }
}
