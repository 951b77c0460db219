// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only the members this app calls, under the obfuscated names the app uses.
package com.kk.taurus.playerbase.player;

/** OnTimerUpdateListener: a cover implementing it gets the position about once a second while playing. */
public interface d_2 {

    /** onTimerUpdate (milliseconds, buffer percentage 0..100). */
    void a(int curr, int duration, int bufferPercentage);
}
