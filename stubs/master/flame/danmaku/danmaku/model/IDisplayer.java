// Stand-in for DanmakuFlameMaster (not served by Maven Central): only the members this app calls.
package master.flame.danmaku.danmaku.model;

/** Display metrics of the view that shows the danmakus. */
public interface IDisplayer {
    float getDensity();
}
