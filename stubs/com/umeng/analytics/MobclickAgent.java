// Stand-in for Umeng analytics (not served by Maven Central): only the members this app calls.
package com.umeng.analytics;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records every call in RECORDS (readable by tests); nothing is sent anywhere. */
public class MobclickAgent {

    /** One recorded call: type is resume, pause, pageStart, pageEnd or event. */
    public static final class Record {
        public final String type;
        public final String name;
        public final String label;
        public final Map<String, String> attributes;

        Record(String type, String name, String label, Map<String, String> attributes) {
            this.type = type;
            this.name = name;
            this.label = label;
            this.attributes = attributes == null ? null : Collections.unmodifiableMap(new HashMap<>(attributes));
        }
    }

    public static final List<Record> RECORDS = new CopyOnWriteArrayList<>();

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
        RECORDS.add(new Record("resume", context == null ? null : context.getClass().getName(), null, null));
    }

    public static void onPause(Context context) {
        RECORDS.add(new Record("pause", context == null ? null : context.getClass().getName(), null, null));
    }

    public static void onPageStart(String pageName) {
        RECORDS.add(new Record("pageStart", pageName, null, null));
    }

    public static void onPageEnd(String pageName) {
        RECORDS.add(new Record("pageEnd", pageName, null, null));
    }

    public static void onEvent(Context context, String eventId, String label) {
        RECORDS.add(new Record("event", eventId, label, null));
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        RECORDS.add(new Record("event", eventId, null, attributes));
    }
}
