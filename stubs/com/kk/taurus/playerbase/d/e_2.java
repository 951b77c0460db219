// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only the members this app calls, under the obfuscated names the app uses.
package com.kk.taurus.playerbase.d;

import android.os.Bundle;

/** OnPlayerEventListener, and the player event codes a player sends to it and to its covers. */
public interface e_2 {

    /** A decoder got a data source (bundle: EventKey.serializableData() = the c.a_2). */
    int EVENT_DATA_SOURCE_SET = -99001;
    int EVENT_START = -99004;
    int EVENT_PAUSE = -99005;
    int EVENT_RESUME = -99006;
    int EVENT_STOP = -99007;
    int EVENT_RESET = -99008;
    int EVENT_DESTROY = -99009;
    int EVENT_BUFFERING_START = -99010;
    int EVENT_BUFFERING_END = -99011;
    /** Seek requested (bundle: EventKey.intData() = target ms). */
    int EVENT_SEEK_TO = -99013;
    int EVENT_SEEK_COMPLETE = -99014;
    int EVENT_VIDEO_RENDER_START = -99015;
    int EVENT_PLAY_COMPLETE = -99016;
    /** The decoder learned the video size (read it from the decoder). */
    int EVENT_VIDEO_SIZE_CHANGE = -99017;
    int EVENT_PREPARED = -99018;
    /** The player was asked to play its data source. */
    int EVENT_SOURCE_REQUEST = -99050;
    /** The source is handed to the decoder (bundle: EventKey.serializableData() = the c.a_2). */
    int EVENT_SOURCE_READY = -99051;

    /** onPlayerEvent. */
    void b(int eventCode, Bundle bundle);
}
