// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only the members this app calls, under the obfuscated names the app uses.
package com.kk.taurus.playerbase.e;

import android.util.Log;

/** PLog: the player's log, written only while {@link #a} is true. */
public final class b_2 {

    /** LOG_OPEN. */
    public static boolean a = true;

    private b_2() {
    }

    /** Debug line. */
    public static void a(String tag, String msg) {
        if (a) Log.d(tag, String.valueOf(msg));
    }

    /** Error line. */
    public static void b(String tag, String msg) {
        if (a) Log.e(tag, String.valueOf(msg));
    }
}
