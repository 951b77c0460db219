// Stand-in for DanmakuFlameMaster (not served by Maven Central): only the members this app calls.
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

/** A set of danmakus (what a parser returns). */
public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    Collection<BaseDanmaku> getCollection();

    int size();

    void clear();
}
