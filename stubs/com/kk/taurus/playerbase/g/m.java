// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only the members this app calls, under the obfuscated names the app uses.
package com.kk.taurus.playerbase.g;

import android.os.Bundle;

import com.kk.taurus.playerbase.d.OnReceiverEventListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** ReceiverGroup: the covers of one player by key, their shared g_2, and the event routes between them and the player. */
public class m implements j {

    /** Told when a cover joins or leaves (the player adds or removes its view). */
    public interface OnReceiverChangeListener {
        void onReceiverAdded(String key, b_2 receiver);

        void onReceiverRemoved(String key, b_2 receiver);
    }

    private final Map<String, b_2> receivers = new LinkedHashMap<>();
    private final g_2 groupValue;
    private OnReceiverChangeListener changeListener;
    private OnReceiverEventListener receiverEventListener;
    private l stateGetter;

    /** groupValue may be null: the group then makes its own. */
    public m(g_2 groupValue) {
        this.groupValue = groupValue != null ? groupValue : new g_2();
    }

    /** addReceiver: binds the cover (replacing one under the same key). */
    public void a(String key, b_2 receiver) {
        if (receivers.containsKey(key)) b(key);
        receivers.put(key, receiver);
        receiver.bindGroup(key, this);
        receiver.c();
        if (changeListener != null) changeListener.onReceiverAdded(key, receiver);
    }

    /** removeReceiver: the player drops its view first, then the cover is unbound. */
    public void b(String key) {
        b_2 receiver = receivers.remove(key);
        if (receiver == null) return;
        if (changeListener != null) changeListener.onReceiverRemoved(key, receiver);
        receiver.a();
        receiver.bindGroup(null, null);
    }

    @Override
    public g_2 a() {
        return groupValue;
    }

    public b_2 getReceiver(String key) {
        return receivers.get(key);
    }

    /** The covers in the order they were added. */
    public List<b_2> getReceivers() {
        return new ArrayList<>(receivers.values());
    }

    /** Player side: set when a player takes this group, cleared when it lets go. */
    public void setOnReceiverChangeListener(OnReceiverChangeListener listener) {
        changeListener = listener;
    }

    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        receiverEventListener = listener;
    }

    public void setStateGetter(l getter) {
        stateGetter = getter;
    }

    l getStateGetter() {
        return stateGetter;
    }

    /** A cover's event: every other cover's onReceiverEvent, then the player. */
    void dispatchReceiverEvent(b_2 sender, int eventCode, Bundle bundle) {
        for (b_2 r : getReceivers()) {
            if (r != sender) r.c(eventCode, bundle);
        }
        if (receiverEventListener != null) receiverEventListener.onReceiverEvent(eventCode, bundle);
    }

    /** A cover's private event to the cover under key; that cover's answer, or null. */
    Bundle dispatchPrivateEvent(String key, int eventCode, Bundle bundle) {
        b_2 r = receivers.get(key);
        return r == null ? null : r.d(eventCode, bundle);
    }
}
