// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only the members this app calls, under the obfuscated names the app uses.
package com.kk.taurus.playerbase.render;

/** AspectRatio: how the render view is sized inside the player's container. */
public enum a_2 {
    /** 16:9 box fitted in the container. */
    a,
    /** 4:3 box fitted in the container. */
    b,
    /** MATCH_PARENT: stretched to the container. */
    c,
    /** FILL_PARENT: video ratio kept, covers the container (cropped). */
    d,
    /** FIT_PARENT: video ratio kept, fits inside the container. */
    e,
    /** ORIGIN: the video's own pixel size. */
    f
}
