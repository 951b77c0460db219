// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only the members this app calls, under the obfuscated names the app uses.
package com.kk.taurus.playerbase.a;

import android.os.Bundle;

import com.kk.taurus.playerbase.d.EventKey;
import com.kk.taurus.playerbase.d.OnReceiverEventListener;

/** OnAssistPlayEventHandler: carries out the covers' REQUEST_* events on the player; subclasses add the app's codes. */
public class c_2 {

    /** onAssistHandle. */
    public void a(a_2 assist, int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnReceiverEventListener.REQUEST_PAUSE:
                assist.pause();
                break;
            case OnReceiverEventListener.REQUEST_RESUME:
                assist.resume();
                break;
            case OnReceiverEventListener.REQUEST_SEEK:
                if (bundle != null) assist.seekTo(bundle.getInt(EventKey.intData()));
                break;
            case OnReceiverEventListener.REQUEST_STOP:
                assist.stop();
                break;
            case OnReceiverEventListener.REQUEST_RESET:
                assist.reset();
                break;
            case OnReceiverEventListener.REQUEST_RETRY:
                assist.a(assist.c());
                break;
            case OnReceiverEventListener.REQUEST_REPLAY:
                assist.a(0);
                break;
            case OnReceiverEventListener.REQUEST_PLAY_DATA_SOURCE:
                Object source = bundle == null ? null : bundle.getSerializable(EventKey.serializableData());
                if (source instanceof com.kk.taurus.playerbase.c.a_2) {
                    com.kk.taurus.playerbase.c.a_2 dataSource = (com.kk.taurus.playerbase.c.a_2) source;
                    assist.setDataSource(dataSource);
                    assist.a(dataSource.e());
                }
                break;
            default:
                break;
        }
    }
}
