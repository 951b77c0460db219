// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only the members this app calls, under the obfuscated names the app uses.
package com.kk.taurus.playerbase.g;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** GroupValue: values shared by the covers of a group, with listeners per key. */
public class g_2 {

    private final Map<String, Object> values = new HashMap<>();
    private final List<j.a_2> listeners = new ArrayList<>();

    /** get. */
    public synchronized Object a(String key) {
        return values.get(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object v = a(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    /** putBoolean. */
    public void b(String key, boolean value) {
        putObject(key, value);
    }

    /** Stores the value and tells each listener that filters for the key. */
    public void putObject(String key, Object value) {
        List<j.a_2> targets;
        synchronized (this) {
            values.put(key, value);
            targets = new ArrayList<>(listeners);
        }
        for (j.a_2 listener : targets) {
            if (wants(listener, key)) listener.a(key, value);
        }
    }

    /** registerOnGroupValueUpdateListener: the listener is told at once of the keys already set. */
    public void a(j.a_2 listener) {
        Map<String, Object> current;
        synchronized (this) {
            if (listeners.contains(listener)) return;
            listeners.add(listener);
            current = new HashMap<>(values);
        }
        for (Map.Entry<String, Object> e : current.entrySet()) {
            if (wants(listener, e.getKey())) listener.a(e.getKey(), e.getValue());
        }
    }

    /** unregisterOnGroupValueUpdateListener. */
    public synchronized void b(j.a_2 listener) {
        listeners.remove(listener);
    }

    private static boolean wants(j.a_2 listener, String key) {
        String[] keys = listener.a();
        return keys == null || Arrays.asList(keys).contains(key);
    }
}
