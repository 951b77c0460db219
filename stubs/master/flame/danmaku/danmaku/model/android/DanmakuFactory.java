// Stand-in for DanmakuFlameMaster (not served by Maven Central): only the members this app calls.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** Creates danmakus of the supported types (1, 4, 5, 6); other types give null. */
public class DanmakuFactory {
    public BaseDanmaku createDanmaku(int type) {
        switch (type) {
            case BaseDanmaku.TYPE_SCROLL_RL:
            case BaseDanmaku.TYPE_FIX_BOTTOM:
            case BaseDanmaku.TYPE_FIX_TOP:
            case BaseDanmaku.TYPE_SCROLL_LR:
                return new BaseDanmaku(type);
            default:
                return null;
        }
    }
}
