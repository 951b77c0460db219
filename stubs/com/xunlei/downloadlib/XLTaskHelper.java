// Stand-in for the Xunlei download library (not served by Maven Central): only the members this app calls.
package com.xunlei.downloadlib;

import android.content.Context;

/** The native engine is not shipped; init only keeps the application context. */
public class XLTaskHelper {
    private static volatile Context appContext;

    private XLTaskHelper() {
    }

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }
}
