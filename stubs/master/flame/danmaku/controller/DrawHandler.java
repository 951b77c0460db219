// Stand-in for DanmakuFlameMaster (not served by Maven Central): only the members this app calls.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/** Holder of the view callback interface. */
public class DrawHandler {
    private DrawHandler() {
    }

    /** Called on the main thread by DanmakuView. */
    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }
}
