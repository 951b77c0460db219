// Stand-in for ijkplayer (not served by Maven Central): only the members this app calls.
package tv.danmaku.ijk.media.player.misc;

import java.io.IOException;

/** Random-access media source read by the player. */
public interface IMediaDataSource {
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
