// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only the members this app calls, under the obfuscated names the app uses.
package com.kk.taurus.playerbase.d;

import java.lang.reflect.Method;

/**
 * Bundle keys of player events. The app's covers read these keys through their own hidden string tables,
 * so the keys are taken at run time from the app's decode method (the same slice the reading cover uses);
 * without that class a key of this stand-in's own is used.
 */
public final class EventKey {

    private static final String READER = "com.telsalix.app.video.cover.DanmakuCover";
    private static String intData;
    private static String serializableData;

    private EventKey() {
    }

    /** Key of an int value (a position in ms). */
    public static synchronized String intData() {
        if (intData == null) intData = fromApp(66, 74, 1974, "pb.int");
        return intData;
    }

    /** Key of a Serializable value (a c.a_2). */
    public static synchronized String serializableData() {
        if (serializableData == null) serializableData = fromApp(74, 91, 2019, "pb.serializable");
        return serializableData;
    }

    private static String fromApp(int start, int end, int key, String fallback) {
        try {
            Method decode = Class.forName(READER).getDeclaredMethod("decode", int.class, int.class, int.class);
            decode.setAccessible(true);
            return (String) decode.invoke(null, start, end, key);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return fallback;
        }
    }
}
