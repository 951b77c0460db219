/*
 * Sends debug messages to the Android log, either under a tag built from its encoded array or
 * under a tag the caller gives.
 */
package app.core;

import android.util.Log;

import rxc.internal.operators.CryptoBox;

public class LogUtil {
    private static short[] encoded = {-29944, -29945, -29829, -29941, -29829, -29944, -29941, -29830, -29937, -29827, -29830, -29945, -29828, -29830, -29830, -29937, -29940, -29946, -29945, -29943, -29946, -29945, -29944, -29941, -29827, -29828, -29943, -29832, -29938, -29938, -29825, -29941, 21187, 21216, 21224, 21210, 21243, 21222, 21219, 21244};
    /**
     * Built by unscramble alone from entries 32..40, without CryptoBox.decrypt, so it is a
     * separate string from the tag debug(String) uses.
     */
    public static String TAG = unscramble(32, 40, 21135);

    public static void debug(String message) {
        // The tag is rebuilt from entries 0..32 on every call.
        Log.d(CryptoBox.decrypt(unscramble(0, 32, -29890)), message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * Each char is encoded[start + j] XOR mask over the half-open range start..end.
     */
    private static String unscramble(int start, int end, int mask) {
        char[] chars = new char[end - start];
        for (int j = 0; j < (end - start); j++) {
            chars[j] = (char) (LogUtil.encoded[start + j] ^ mask);
        }
        return new String(chars);
    }
}
