// Stand-in for the Umeng common SDK (not served by Maven Central): only the members this app calls.
package com.umeng.commonsdk;

import android.content.Context;

/** Keeps the init settings in memory; nothing is sent anywhere. */
public class UMConfigure {
    private static volatile boolean initialized;
    private static volatile int deviceType;
    private static volatile String pushSecret;
    private static volatile boolean logEnabled;

    private UMConfigure() {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        UMConfigure.deviceType = deviceType;
        UMConfigure.pushSecret = pushSecret;
        UMConfigure.initialized = context != null;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
