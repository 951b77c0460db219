// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only the members this app calls, under the obfuscated names the app uses.
package com.kk.taurus.playerbase.b;

import android.content.Context;

import com.kk.taurus.playerbase.e.b_2;

/** PlayerLibrary: keeps the application context and checks that the default decoder class can be loaded. */
public final class c_2 {

    private static Context appContext;

    private c_2() {
    }

    /** init. */
    public static void a(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        com.kk.taurus.playerbase.c.b_2 plan = com.kk.taurus.playerbase.b.b_2.getPlan(com.kk.taurus.playerbase.b.b_2.getDefaultPlanId());
        if (plan == null) {
            b_2.b("PlayerLibrary", "no decoder plan for id " + com.kk.taurus.playerbase.b.b_2.getDefaultPlanId());
            return;
        }
        try {
            Class.forName(plan.getClassPath());
        } catch (ClassNotFoundException e) {
            b_2.b("PlayerLibrary", "decoder class not found: " + plan.getClassPath());
        }
    }

    /** The context given to init, or null before init. */
    public static Context getAppContext() {
        return appContext;
    }
}
