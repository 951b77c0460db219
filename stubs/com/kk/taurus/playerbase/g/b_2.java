// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only the members this app calls, under the obfuscated names the app uses.
package com.kk.taurus.playerbase.g;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.kk.taurus.playerbase.d.EventKey;
import com.kk.taurus.playerbase.d.OnReceiverEventListener;

/**
 * BaseCover: a view laid over the video. It joins a player through a ReceiverGroup (m), gets the player's
 * events (b), errors (a) and the other covers' events (c), and talks back with e(..) and the request* helpers.
 * Covers are stacked by level: a(n) low, b(n) medium, c(n) high (n = 0..31).
 */
public abstract class b_2 {

    private static final int LEVEL_MEDIUM = 32;
    private static final int LEVEL_HIGH = 64;

    private final Context context;
    private View view;
    private String key;
    private m group;

    public b_2(Context context) {
        this.context = context;
    }

    /** onCreateCoverView: called once, on the first h(). */
    public abstract View a(Context context);

    /** onErrorEvent. */
    public abstract void a(int errorCode, Bundle bundle);

    /** onPlayerEvent. */
    public abstract void b(int eventCode, Bundle bundle);

    /** onReceiverEvent: an event of another cover of the group. */
    public abstract void c(int eventCode, Bundle bundle);

    /** onPrivateEvent: an event sent to this cover by key; the answer goes back to the sender. */
    public Bundle d(int eventCode, Bundle bundle) {
        return null;
    }

    /** onReceiverBind: the cover joined a group. */
    public void c() {
    }

    /** onReceiverUnBind: the cover left its group. */
    public void a() {
    }

    /** onCoverAttachedToWindow. */
    protected void i() {
    }

    /** onCoverDetachedToWindow. */
    protected void j() {
    }

    /** getCoverLevel. */
    public int g() {
        return a(0);
    }

    /** levelLow. */
    public int a(int level) {
        return clamp(level);
    }

    /** levelMedium. */
    public int b(int level) {
        return LEVEL_MEDIUM + clamp(level);
    }

    /** levelHigh. */
    public int c(int level) {
        return LEVEL_HIGH + clamp(level);
    }

    private static int clamp(int level) {
        return Math.max(0, Math.min(31, level));
    }

    /** getView. */
    public final View h() {
        if (view == null) {
            view = a(context);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    i();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    j();
                }
            });
        }
        return view;
    }

    /** getContext. */
    public Context d() {
        return context;
    }

    /** setCoverVisibility. */
    public void d(int visibility) {
        h().setVisibility(visibility);
    }

    public String getKey() {
        return key;
    }

    /** getGroupValue; null while the cover is in no group. */
    public g_2 e() {
        return group == null ? null : group.a();
    }

    /** getPlayerStateGetter; null while the group is on no player. */
    public l b() {
        return group == null ? null : group.getStateGetter();
    }

    /** notifyReceiverEvent: to the other covers and to the player. */
    public void e(int eventCode, Bundle bundle) {
        if (group != null) group.dispatchReceiverEvent(this, eventCode, bundle);
    }

    /** notifyReceiverPrivateEvent: to the cover under key; its answer, or null. */
    public Bundle a(String key, int eventCode, Bundle bundle) {
        return group == null ? null : group.dispatchPrivateEvent(key, eventCode, bundle);
    }

    public void requestPause(Bundle bundle) {
        e(OnReceiverEventListener.REQUEST_PAUSE, bundle);
    }

    public void requestResume(Bundle bundle) {
        e(OnReceiverEventListener.REQUEST_RESUME, bundle);
    }

    /** Seek to ms. */
    public void requestSeek(int ms) {
        Bundle bundle = new Bundle();
        bundle.putInt(EventKey.intData(), ms);
        e(OnReceiverEventListener.REQUEST_SEEK, bundle);
    }

    public void requestStop(Bundle bundle) {
        e(OnReceiverEventListener.REQUEST_STOP, bundle);
    }

    public void requestReset(Bundle bundle) {
        e(OnReceiverEventListener.REQUEST_RESET, bundle);
    }

    public void requestRetry(Bundle bundle) {
        e(OnReceiverEventListener.REQUEST_RETRY, bundle);
    }

    public void requestReplay(Bundle bundle) {
        e(OnReceiverEventListener.REQUEST_REPLAY, bundle);
    }

    public void requestPlayDataSource(com.kk.taurus.playerbase.c.a_2 dataSource) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EventKey.serializableData(), dataSource);
        e(OnReceiverEventListener.REQUEST_PLAY_DATA_SOURCE, bundle);
    }

    /** Set by m when the cover joins or leaves it. */
    void bindGroup(String key, m group) {
        this.key = key;
        this.group = group;
    }
}
