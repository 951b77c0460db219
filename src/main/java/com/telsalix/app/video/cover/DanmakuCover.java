/*
 * Shows scrolling comments over video playback with a DanmakuView. It keeps an estimate of the
 * playback position, fetches comments near that position from the server at intervals, and places
 * each one on the view relative to the view's own clock. The progress callback, the view's timer
 * callback and the playback events all read and write the shared fields playTime, lastSyncTime,
 * lastLoadTime and lastProgress. c() must run before the event and stop methods, because it binds
 * mDanmakuView, builds danmakuContext and prepares the view. a() releases the view and unbinds.
 * Requests -198 and -199 toggle visibility and send a user's comment, which is posted to the
 * server and also drawn locally at once.
 */
package com.telsalix.app.video.cover;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.telsalix.app.MyApplication;
import com.telsalix.app.R;
import com.telsalix.app.network.OKHttpUtils;
import com.telsalix.app.network.api.MeijuxiaApi;
import com.telsalix.app.tool.PrefsHelper;
import com.telsalix.app.tool.Utils;
import com.telsalix.app.video.danmaku.bean.DanmakuBean;
import com.telsalix.app.video.danmaku.span.RainbowSpan;
import com.telsalix.app.video.danmaku.span.VerticalImageSpan;
import com.telsalix.app.video.danmaku.stuffer.BackgroundCacheStuffer;
import com.kk.taurus.playerbase.c.a_2;
import com.kk.taurus.playerbase.g.b_2;
import com.kk.taurus.playerbase.g.j;
import com.kk.taurus.playerbase.player.d_2;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * des:弹幕实现
 */
public class DanmakuCover extends b_2 implements d_2 {

    /**
     * Shared character table for the static decode; each string is a range of these entries, each
     * XORed with a key.
     */
    private static short[] cipherTable = {1254, 1273, 1268, 1269, 1279, 1231, 1247, 1248, 1269, 1278, 1236, 1265, 1278, 1277,
            1265, 1275, 1253, 6115, 9408, 8677, 8660, 8660, 8586, 8672, 8645, 8650, 8649, 8645, 8655, 8657, 8586, 8677,
            8640, 8640, 8672, 8645, 8650, 8649, 8645, 8655, 8657, 6559, 6546, 6546, 6545, 6562, 6553, 6556, 6537, 6556,
            1261, 1249, 1248, 1274, 1276, 1249, 1250, 1250, 1259, 1276, 1233, 1261, 1249, 1272, 1259, 1276, 2015, 2008,
            1986, 2025, 2002, 2007, 1986, 2007, 1936, 1926, 1937, 1930, 1922, 1935, 1930, 1945, 1922, 1921, 1935, 1926,
            1980, 1927, 1922, 1943, 1922, 960, 973, 973, 974, 1021, 966, 963, 982, 963, 3649, 3661, 3660, 3670, 3664,
            3661, 3662, 3662, 3655, 3664, 3709, 3649, 3661, 3668, 3655, 3664, 8785, 8795, 8792, 8790, 8771, 8808, 8787,
            8790, 8771, 8790, 3391, 3378, 3378, 3377, 3330, 3385, 3388, 3369, 3388, 9721, 9726, 9720, 9699, 9700, 9709,
            9685, 9710, 9707, 9726, 9707, 6281, 6293, 6293, 6289, 5863, 5858, 5879, 5858, 5852, 5872, 5868, 5878, 5873,
            5856, 5862};

    /**
     * Set by DanmakuCover_ViewBinding when c() binds, and set to null by a() and by unbind, so the
     * callbacks that can outlive the cover check it for null.
     */
    @BindView(R.id.danmaku_view)
    DanmakuView mDanmakuView;
    /**
     * Created in c() and unbound at the end of a(), after the view has been released.
     */
    private Unbinder unbinder;

    /**
     * 每20秒访问一次后台
     */
    private long loadInterval = 20 * 1000;

    /**
     * 当前估算的播放时间
     */
    private long playTime = 0;

    /**
     * 最后一次同步的时间
     */
    private long lastSyncTime=0;

    /**
     * 最后一次加载后台的视频时间
     */
    private long lastLoadTime=0;

    /**
     * 播放速度
     */
    private float playSpeed=1.0f;

    /**
     * 数据源
     */
    private a_2 dataSource;
    /**
     * Created in initDanmaku; its factory builds every danmaku, and c(int, Bundle) changes its
     * scroll speed factor.
     */
    private DanmakuContext danmakuContext;
    /**
     * Circle-cropped, high-priority avatar loading, built in initDanmaku before any comment can be
     * added.
     */
    private RequestOptions requestOptions;
    /**
     * Read from preferences in the constructor, defaulting to true, and updated by -198; it gates
     * server fetches but not locally sent comments.
     */
    private boolean danmakuEnabled;
    /**
     * Registered in c() and removed in a(); when it is notified of a value under its matching key,
     * it stores that value as dataSource.
     */
    private j.a_2 dataSourceListener = new j.a_2() {

        private final short[] cipherTable = {8437, 8432, 8421, 8432, 8398, 8418, 8446, 8420, 8419, 8434, 8436, 1084,
                1081, 1068, 1081, 1031, 1067, 1079, 1069, 1066, 1083, 1085};

        // Same XOR scheme as the outer decode, but over this listener's own table.
        private String decode(int start, int stop, int key) {
            char[] src = new char[stop - start];
            for (int i = 0; i < stop - start; i++) {
                src[i] = (char) (cipherTable[start + i] ^ key);
            }
            return new String(src);
        }

        @Override
        public void a(String key, Object value) {
            if (key.equals(decode(0,11,8337))) {
                // The cast throws ClassCastException if the value under this key is not of the
                // data source type.
                dataSource = (a_2) value;
            }
        }

        @Override
        public String[] a() {
            return new String[]{
                    decode(11,22,1112)
            };
        }
    };

    //解析弹幕以及载入到控件中的
    private BaseDanmakuParser danmakuParser = new BaseDanmakuParser() {
        @Override
        protected IDanmakus parse() {
            return new Danmakus();
        }
    };

    /**
     * No-op hooks that initDanmaku passes along with the cache stuffer.
     */
    private BaseCacheStuffer.Proxy stuffProxy=new BaseCacheStuffer.Proxy(){

        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {

        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {

        }
    };

    //最后被处理的视频时间
    private int lastProgress = 0;

    // 解码混淆的字符串
    private static String decode(int start, int stop, int key) {
        char[] src = new char[stop - start];
        for (int i = 0; i < stop - start; i++) {
            src[i] = (char) (cipherTable[start + i] ^ key);
        }
        return new String(src);
    }

    /** Key the player screen adds this cover under; the controller sends -198 and -199 there. */
    public static final String KEY = DanmakuCover.class.getName();

    /** The bundle of a -199 request: send this text. */
    public static Bundle sendBundle(String text) {
        Bundle bundle = new Bundle();
        // Uses the same key that d() reads for -199.
        bundle.putString(decode(135,146, 9610), text);
        return bundle;
    }

    /** The bundle of a -198 request: show or hide the comments. */
    public static Bundle switchBundle(boolean on) {
        Bundle bundle = new Bundle();
        // Uses the same key that d() reads for -198, where a missing value counts as true.
        bundle.putBoolean(decode(126,135,3421), on);
        return bundle;
    }

    /** Whether the -200 message this cover sends on joining or leaving a group says it is there. */
    public static boolean isOn(Bundle bundle) {
        // Reads the same key that c() sets to true; a null bundle or a missing key gives false.
        return bundle != null && bundle.getBoolean(decode(91,100,930), false);
    }

    /** The bundle of a -105 speed event. */
    public static Bundle speedBundle(float speed) {
        Bundle bundle = new Bundle();
        // Uses the same key that c(int, Bundle) reads, where a missing value counts as 1.0.
        bundle.putFloat(decode(116,126,8759), speed);
        return bundle;
    }

    public DanmakuCover(Context context) {
        super(context);
        // The stored preference is cast to boolean, and the default of true means comments are
        // shown until they are turned off.
        danmakuEnabled = (boolean) PrefsHelper.getPreference(context, decode(0,17,1168), true);
    }


    /**
     * Builds the shown text. With a drawable, a one-character placeholder carries the image span
     * and the name follows it. More than one colour gives a RainbowSpan, exactly one a plain
     * colour, and none plain white. The colour span covers the whole text, image
     * included.
     */
    private SpannableStringBuilder buildDanmakuText(Drawable userDrawable, String userName, int[] colors) {
        SpannableStringBuilder spannable;
        if (userDrawable != null) {
            // The placeholder is one char, so the image span covers index 0 to 1, and
            // INCLUSIVE_EXCLUSIVE keeps it from spreading over text appended after it.
            spannable = new SpannableStringBuilder(decode(17,18,6020));
            VerticalImageSpan imageSpan = new VerticalImageSpan(userDrawable);
            spannable.setSpan(imageSpan, 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spannable = new SpannableStringBuilder();
        }
        // A one-char separator from the table goes between the image and the content.
        spannable.append(decode(18,19,9440) + userName);
        Object span;
        // For example, two colours give a RainbowSpan, {red} gives red, and {} gives white.
        if (colors.length > 1) {
            span = new RainbowSpan(colors);
        } else {
            span = new ForegroundColorSpan(colors.length > 0 ? colors[0] : Color.WHITE);
        }
        spannable.setSpan(span, 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }

    /**
     * Blocks the calling thread while Glide loads the avatar. A failed load throws
     * ExecutionException to the caller, which logs it and moves on to the next bean.
     */
    private void addDanmakuBean(DanmakuBean danmaku_bean_item) throws InterruptedException, ExecutionException {
        //无内容或者超过6的就不添加进去了
        if (TextUtils.isEmpty(danmaku_bean_item.getDanmaku_content()) || danmaku_bean_item.getDanmaku_type() > 6) {
            return;
        }
        // Types 1 to 6 pass the check above; the factory may still return null for a type it does
        // not know, and then the bean is dropped.
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(danmaku_bean_item.getDanmaku_type());
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        danmaku.text = danmaku_bean_item.getDanmaku_content();
        danmaku.userId = (int) danmaku_bean_item.getDanmaku_user_id();
        danmaku.padding = 1;
        danmaku.priority = 0;
        danmaku.isLive = false;
        // Example: the bean is at 65000 ms, playTime is 60000 and speed is 2, so when is 5000 and
        // displayTime is 2500, and the comment appears 2500 ms after the view's current time. A
        // negative when gives a negative offset.
        final long when = danmaku_bean_item.getDanmaku_player_time() - playTime;
        //按播放速度换算弹幕出现的延时
        long displayTime = 0 != when ? (long) ((when) / playSpeed) : when;
        danmaku.setTime(mDanmakuView.getCurrentTime() + displayTime);
        // Example: a size of 14 at density 3.0 gives 14 × 2.4 = 33.6.
        danmaku.textSize = danmaku_bean_item.getDanmaku_textSize() * (danmakuParser.getDisplayer().getDensity() - 0.6f);
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = Color.TRANSPARENT;
        // Every colour string that Color.parseColor rejects becomes white, so the array always
        // matches the list length. An empty list leaves an empty array, which buildDanmakuText
        // shows as white.
        int[] textColorIntArr=new int[danmaku_bean_item.getDanmaku_textColor().size()];
        for (int i = 0; i < danmaku_bean_item.getDanmaku_textColor().size(); i++) {

            try {
                textColorIntArr[i]=(Color.parseColor(danmaku_bean_item.getDanmaku_textColor().get(i)));
            } catch (IllegalArgumentException e) {
                textColorIntArr[i]=Color.WHITE;
            }
        }
        SpannableStringBuilder danmaku_text;
        // An avatar is used only for a user id of -1 or more with an image URL. If the drawable
        // comes back null, danmaku.text stays the plain content with no colour span.
        if (danmaku_bean_item.getDanmaku_user_id() > -1 && !TextUtils.isEmpty(danmaku_bean_item.getDanmaku_imgUrl())) {
            Drawable imageDrawable = Glide.with(d())
                    .asDrawable().load(danmaku_bean_item.getDanmaku_imgUrl()).apply(requestOptions).submit().get();

            if (imageDrawable != null) {
                // Sets the avatar to a fixed 48×48 px so the image span has a size.
                imageDrawable.setBounds(0, 0, 48, 48);
                danmaku_text = buildDanmakuText(imageDrawable, danmaku_bean_item.getDanmaku_content(), textColorIntArr);
                danmaku.text = danmaku_text;

            }
        } else {
            danmaku_text = buildDanmakuText(null, danmaku_bean_item.getDanmaku_content(), textColorIntArr);
            danmaku.text = danmaku_text;
        }

        // The field is read again here because a() may have released the view and set it to null
        // during the blocking image load.
        DanmakuView view = mDanmakuView;
        if (view == null) {
            return;
        }
        view.addDanmaku(danmaku);
    }

    /**
     * 发送弹幕消息给服务器
     *
     * @param danmakuText    弹幕内容
     * @param userId         用户id
     * @param danmakuUserImg 用户头像
     */
    private void sendDanmaku(String danmakuText, long userId, String danmakuUserImg) {
        //内容为空或没有数据源时不发送
        if (TextUtils.isEmpty(danmakuText) || dataSource == null || TextUtils.isEmpty(dataSource.b())) {
            return;
        }
        // The post runs through OKHttpUtils.Io with results on the main thread; the reply is
        // ignored and errors are only printed, so the local copy below is shown even if the post
        // fails.
        MeijuxiaApi meijuniaoApi = OKHttpUtils.INSTANCE.getMeijuniaoApi();
        meijuniaoApi.addDanmaku(decode(19,41,8612),
                dataSource.h(),
                Utils.toApiParam(dataSource.b()),
                Utils.toApiParam(dataSource.f()),
                danmakuText,
                playTime+1000).compose(OKHttpUtils.INSTANCE.Io(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())).subscribe(new Observer<DanmakuBean>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(DanmakuBean danmakuBean) {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
        // The local copy is type 1 with priority 1, while fetched comments get priority 0.
        final BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        danmaku.text = danmakuText;
        danmaku.userId = (int) userId;
        danmaku.padding = 1;
        danmaku.priority = 1;
        // A fixed size of 14 is used here, scaled by density minus 0.6 as in addDanmakuBean.
        danmaku.textSize = (danmakuParser.getDisplayer().getDensity() - 0.6f) * 14f;
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = Color.TRANSPARENT;
        if (!TextUtils.isEmpty(danmakuUserImg)) {
            // The avatar load blocks, so it runs on a new thread; the comment is added from that
            // thread once the load finishes.
            new Thread() {
                @Override
                public void run() {
                    try {
                        Drawable imageDrawable = Glide.with(d())
                                .asDrawable().load(danmakuUserImg).apply(requestOptions).submit().get();
                        if (imageDrawable != null) {
                            imageDrawable.setBounds(0, 0, 48, 48);
                            // Colours come from an integer-array resource. If the drawable is
                            // null, the text stays the plain string with no spans.
                            danmaku.text = buildDanmakuText(imageDrawable, danmakuText, d().getResources().getIntArray(2130903040));
                        }
                        DanmakuView view = mDanmakuView;
                        if (view == null) {
                            return;
                        }
                        // The 1200 ms offset is also used by the no-avatar branch; the view's time
                        // is read only after the image load.
                        danmaku.setTime(view.getCurrentTime() + 1200);
                        view.addDanmaku(danmaku);
                    } catch (ExecutionException | InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }.start();
        } else {
            int[] textColor = new int[]{Color.WHITE};
            danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
            danmaku.text = buildDanmakuText(null, danmakuText, textColor);
            mDanmakuView.addDanmaku(danmaku);
        }
    }

    @Override
    public View a(Context context) {
        // The inflated layout must contain R.id.danmaku_view, which c() binds with ButterKnife.
        return View.inflate(context, 2131492996, null);
    }

    @Override
    public void a() {
        super.a();
        e().b(dataSourceListener);
        Bundle bundle = new Bundle();
        bundle.putBoolean(decode(41,50,6653), false);
        a(decode(50,66,1166), -200, bundle);
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
        unbinder.unbind();
    }

    @Override
    public void a(int currentTime, int duration, int bufferingPercentage) {
        if (currentTime - lastProgress >= 1000) {
            playTime = currentTime;
            lastProgress = currentTime;
        }
    }

    @Override
    public void a(int stopType, Bundle extra) {
        mDanmakuView.removeAllDanmakus(true);
        mDanmakuView.pause();
    }

    @Override
    public void b(int eventCode, Bundle bundle) {
        // Several cases use mDanmakuView without a null check and rely on c() having bound it.
        switch (eventCode) {
            case -99051:
                // Starts from 0 and then, when the bundle carries a source, takes the source's e()
                // value as the new position.
                playTime = 0;
                a_2 sSource = (a_2) bundle.getSerializable(decode(74,91,2019));
                if (sSource != null) {
                    dataSource = sSource;
                    playTime = sSource.e();
                }
                // Zeroing both marks makes the next timer tick only record the view time and fetch
                // at once.
                lastLoadTime = 0;
                lastSyncTime = 0;
                mDanmakuView.removeAllDanmakus(true);
                break;
            // Deliberately falls through into -99005, so this code clears all comments and then
            // also pauses.
            case -99016:
                mDanmakuView.removeAllDanmakus(true);
            case -99005:
                mDanmakuView.pause();
                break;
            case -99006:
                mDanmakuView.resume();
                break;
            case -99010:
            case -99012:
                if (mDanmakuView != null && mDanmakuView.isPrepared()) {
                    mDanmakuView.pause();
                }
                break;
            case -99011:
                //当再次播放的时候，并且准备好了，那么就播放弹幕
                if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
                    mDanmakuView.toggle();
                }
                break;
            case -99014:
                // Resets both marks like a new source, then toggles whatever state the view is in.
                lastLoadTime = 0;
                lastSyncTime = 0;
                mDanmakuView.toggle();
                break;
            case -99013: // 调整进度
                mDanmakuView.removeAllDanmakus(true);
                if (bundle != null) {
                    // A missing key reads as 0. lastProgress is aligned so the next progress
                    // update is measured from the new position.
                    playTime = bundle.getInt(decode(66,74,1974));
                    lastProgress = (int) playTime;
                    lastLoadTime = 0;
                    lastSyncTime = 0;
                    if (mDanmakuView != null && mDanmakuView.isPrepared()) {
                        mDanmakuView.seekTo(playTime);
                    }
                }
                break;
            case -99004:
                // Starts the view at the estimated position, which is 0 until a source or progress
                // sets it.
                mDanmakuView.start(playTime);
                break;
        }
    }

    @Override
    public void c() {
        super.c();
        // Binding must come before initDanmaku, which configures mDanmakuView only when it is
        // non-null.
        unbinder = ButterKnife.bind(this, h());
        Bundle bundle = new Bundle();
        // Sets the same key that isOn reads, so receivers see this cover as present.
        bundle.putBoolean(decode(91,100,930), true);
        a(decode(100,116,3618), -200, bundle);
        e().a(dataSourceListener);
        initDanmaku();
    }

    @Override
    public void c(int eventCode, Bundle bundle) {
        // Maps speed bands to lower scroll factors as speed rises. For example, 1.6 falls in the
        // 1.5 band and gets 0.8, and anything below 1.25 gets 1.2, the same as initDanmaku's
        // starting value.
        if (eventCode == -105) {
            // A missing speed counts as 1.0; a null bundle would throw here.
            playSpeed = bundle.getFloat(decode(116,126,8759), 1.0f);
            if (playSpeed >= 2.0f) {
                danmakuContext.setScrollSpeedFactor(0.6f);
            } else if (playSpeed >= 1.75f) {
                danmakuContext.setScrollSpeedFactor(0.7f);
            } else if (playSpeed >= 1.5f) {
                danmakuContext.setScrollSpeedFactor(0.8f);
            } else if (playSpeed >= 1.25f) {
                danmakuContext.setScrollSpeedFactor(1.f);
            } else {
                danmakuContext.setScrollSpeedFactor(1.2f);
            }
        }
    }

    @Override
    public Bundle d(int eventCode, Bundle bundle) {
        switch (eventCode){
            case -198:
                if(bundle!=null) {
                    // A bundle without the key turns comments on. The flag also stops or restarts
                    // server fetches in updateTimer.
                    danmakuEnabled = bundle.getBoolean(decode(126,135,3421), true);
                    if(mDanmakuView != null){
                        if(danmakuEnabled) {
                            mDanmakuView.show();
                        } else {
                            mDanmakuView.hide();
                        }
                    }
                }
                break;
            case -199:
                if (bundle != null) {
                    String danmakuText=bundle.getString(decode(135,146, 9610));
                    if(!TextUtils.isEmpty(danmakuText)){
                        long userId;
                        if(MyApplication.apiUser!=null){
                            // A user face that starts with the table prefix is sent as the avatar.
                            // A logged-in user without one is sent with their id and no image, and
                            // no user is sent as id 0.
                            if(!TextUtils.isEmpty(MyApplication.apiUser.getUserFace())&&MyApplication.apiUser.getUserFace().startsWith(decode(146,150,6369))){
                                sendDanmaku(danmakuText,
                                        MyApplication.apiUser.getUserID(),
                                        MyApplication.apiUser.getUserFace());
                                return null;
                            }else{
                                userId=MyApplication.apiUser.getUserID();
                            }
                        }else {
                            userId =0;
                        }
                        sendDanmaku(danmakuText, userId,"");
                    }
                }
                break;
        }
        // Neither request returns a reply bundle.
        return null;
    }

    @Override
    public int g() {
        return b(0);
    }

    @Override
    protected void i() {
        super.i();
        // Keeps the current dataSource when the lookup gives null.
        a_2 sSource = (a_2) e().a(decode(150,161, 5763));
        if (sSource != null) {
            dataSource = sSource;
        }
    }

    @Override
    protected void j() {
        super.j();
    }

    //初始化弹幕
    public void initDanmaku() {

        // DiskCacheStrategy.DATA caches the downloaded source bytes, so repeated avatars skip the
        // network.
        requestOptions = RequestOptions.circleCropTransform().priority(Priority.HIGH).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA);

        danmakuContext = DanmakuContext.create();
        // 设置滚动弹幕最大显示行数
        ConcurrentHashMap<Integer, Integer> maxLinesPair = new ConcurrentHashMap<>();
        //滚动最大行数
        maxLinesPair.put(1, 5);
        maxLinesPair.put(6,5);
        // 设置是否禁止重叠
        ConcurrentHashMap<Integer, Boolean> overlappingPair = new ConcurrentHashMap<>();
        overlappingPair.put(1, true);
        overlappingPair.put(6, true);
        overlappingPair.put(5, true);

        //弹幕样式，文字大小，字体间距
        danmakuContext.setDanmakuStyle(-1, 0).
                        setDuplicateMergingEnabled(false).
                        setScrollSpeedFactor(1.2f).
                        setScaleTextSize(1.2f).
                        setCacheStuffer(new BackgroundCacheStuffer(d()),stuffProxy).
                        setMaximumLines(maxLinesPair).
                        preventOverlapping(overlappingPair);

        if (mDanmakuView != null) {
            // The callback must be set before prepare so updateTimer runs from the first frame.
            mDanmakuView.setCallback(new DrawHandler.Callback() {

                // This table is read only by the callback's own decode, using the same XOR scheme.
                private final short[] cipherTable = {-10524, -10539, -10539, -10613, -10527, -10556, -10549, -10552,
                        -10556, -10546, -10544, -10613, -10526, -10560, -10543, -10527, -10556, -10549, -10552, -10556,
                        -10546, -10544, -10538};

                private String decode(int start, int stop, int key) {
                    char[] src = new char[stop - start];
                    for (int i = 0; i < stop - start; i++) {
                        src[i] = (char) (cipherTable[start + i] ^ key);
                    }
                    return new String(src);
                }

                // Advances the playTime estimate every 800 ms of view time. While lastSyncTime is
                // 0 a tick only records the view time. Above speed 1 the elapsed time is scaled. For example,
                // 800 ms at 1.5 adds 1200. At or below 1 it is added unscaled.
                @Override
                public void updateTimer(DanmakuTimer timer) {
                    //更行播放的当前时间
                    if (mDanmakuView.getCurrentTime() - lastSyncTime >= 800 || lastSyncTime == 0) {
                        //播放速度在大于1的时候。直接播放的快啊
                        if (lastSyncTime == 0) {
                            // 仅记录当前时间
                        } else if(playSpeed>1) {
                            playTime = (long) (playTime + (mDanmakuView.getCurrentTime() - lastSyncTime) * playSpeed);
                        } else {
                            playTime = playTime + (mDanmakuView.getCurrentTime() - lastSyncTime);
                        }
                        lastSyncTime = mDanmakuView.getCurrentTime();
                    }
                    //每隔一段播放时间从后台加载弹幕
                    if ((playTime - lastLoadTime >= loadInterval || lastLoadTime == 0)
                            && dataSource != null
                            && !TextUtils.isEmpty(dataSource.b())
                            && danmakuEnabled) {
                        lastLoadTime = playTime;
                        MeijuxiaApi meijuniaoApi = OKHttpUtils.INSTANCE.getMeijuniaoApi();
                        meijuniaoApi.getDanmakus(decode(0,23,-10587),
                                dataSource.h(),
                                Utils.toApiParam(dataSource.b()),
                                Utils.toApiParam(dataSource.f()),
                                playTime+1000).compose(OKHttpUtils.INSTANCE.Io(io.reactivex.schedulers.Schedulers.newThread())).subscribe(new Observer<List<DanmakuBean>>() {
                            @Override
                            public void onSubscribe(io.reactivex.disposables.Disposable d) {

                            }

                            @Override
                            public void onNext(List<DanmakuBean> danmaku_bean) {
                                if (danmaku_bean == null) {
                                    return;
                                }
                                // Beans are added one at a time; a failed image load is printed
                                // and skips only that bean.
                                for (DanmakuBean danmaku_bean_item : danmaku_bean) {
                                    try {
                                        addDanmakuBean(danmaku_bean_item);
                                    } catch (ExecutionException | InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                @Override
                public void prepared() {

                }
            });
            // The view is prepared with the empty parser, and a disabled state hides it right
            // after prepare.
            mDanmakuView.enableDanmakuDrawingCache(false);
            mDanmakuView.prepare(danmakuParser, danmakuContext);
            if (!danmakuEnabled) {
                mDanmakuView.hide();
            }
        }
    }
}
