// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only the members this app calls, under the obfuscated names the app uses.
package com.kk.taurus.playerbase.a;

/** AssistPlay: what a c_2 handler may do to the player that got a cover's request. */
public interface a_2 {

    void setDataSource(com.kk.taurus.playerbase.c.a_2 dataSource);

    /** play the data source from msc. */
    void a(int msc);

    /** isInPlaybackState. */
    boolean a();

    /** getCurrentPosition. */
    int c();

    /** getDuration. */
    int d();

    /** destroy. */
    void b();

    void pause();

    void resume();

    void seekTo(int msc);

    void stop();

    void reset();
}
