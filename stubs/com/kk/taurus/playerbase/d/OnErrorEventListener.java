// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only the members this app calls, under the obfuscated names the app uses.
package com.kk.taurus.playerbase.d;

import android.os.Bundle;

/** Decoder errors, sent to the player and from it to each cover's onErrorEvent (g.b_2.a(int, Bundle)). */
public interface OnErrorEventListener {

    int ERROR_UNKNOWN = -88000;
    /** The source could not be opened or read. */
    int ERROR_IO = -88001;
    /** No decoder plan / decoder class for the plan id. */
    int ERROR_NO_DECODER = -88002;

    void onErrorEvent(int errorCode, Bundle bundle);
}
