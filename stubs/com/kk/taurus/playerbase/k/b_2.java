// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only the members this app calls, under the obfuscated names the app uses.
package com.kk.taurus.playerbase.k;

import android.content.Context;

/** PUtils. */
public final class b_2 {

    private b_2() {
    }

    /** getStatusBarHeight: the platform's status_bar_height dimension, 0 when it has none. */
    public static int a(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
