// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only the members this app calls, under the obfuscated names the app uses.
package com.kk.taurus.playerbase.g;

/** IReceiverGroup. */
public interface j {

    /** getGroupValue. */
    g_2 a();

    /** OnGroupValueUpdateListener: told of each put of a key it filters for. */
    interface a_2 {

        /** filterKeys; null means every key. */
        String[] a();

        /** onValueUpdate. */
        void a(String key, Object value);
    }
}
