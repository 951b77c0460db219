// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only the members this app calls, under the obfuscated names the app uses.
package com.kk.taurus.playerbase.g;

/** PlayerStateGetter: what a cover may ask its player (state values: player.BaseInternalPlayer.STATE_*). */
public interface l {

    int getState();

    /** isBuffering. */
    boolean a();
}
