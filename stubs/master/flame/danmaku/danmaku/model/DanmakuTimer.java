// Stand-in for DanmakuFlameMaster (not served by Maven Central): only the members this app calls.
package master.flame.danmaku.danmaku.model;

/** The view's current play position, in milliseconds. */
public class DanmakuTimer {
    public long currMillisecond;

    public long update(long currMillisecond) {
        long elapsed = currMillisecond - this.currMillisecond;
        this.currMillisecond = currMillisecond;
        return elapsed;
    }
}
