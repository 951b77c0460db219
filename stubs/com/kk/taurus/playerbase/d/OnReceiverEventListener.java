// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only the members this app calls, under the obfuscated names the app uses.
package com.kk.taurus.playerbase.d;

import android.os.Bundle;

/**
 * Events a cover sends (g.b_2.e(int, Bundle)). The player hands each to its a.c_2 handler, which acts on
 * the REQUEST_* codes; any other code is the app's own.
 */
public interface OnReceiverEventListener {

    int REQUEST_PAUSE = -66001;
    int REQUEST_RESUME = -66002;
    /** bundle: EventKey.intData() = target ms. */
    int REQUEST_SEEK = -66003;
    int REQUEST_STOP = -66004;
    int REQUEST_RESET = -66005;
    /** Play the source again from the current position. */
    int REQUEST_RETRY = -66006;
    /** Play the source again from the start. */
    int REQUEST_REPLAY = -66007;
    /** bundle: EventKey.serializableData() = a c.a_2 to play from its start position. */
    int REQUEST_PLAY_DATA_SOURCE = -66008;

    void onReceiverEvent(int eventCode, Bundle bundle);
}
