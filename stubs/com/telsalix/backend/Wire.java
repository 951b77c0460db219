// Stand-in support for the app's remote servers (not in the checkout): reads the wire names the app
// hides (JSON keys, service values) at run time through the app's own decode methods, with
// the same start/end/key as the caller. Nothing decoded is written anywhere.
package com.telsalix.backend;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Wire {
    private static final Map<String, String> CACHE = new ConcurrentHashMap<>();

    private Wire() {
    }

    /**
     * The text the method {@code cls.method(start, end, key)} returns, or null when the class is not
     * in the build.
     */
    public static String of(String cls, String method, int start, int end, int key) {
        String id = cls + '#' + method + '#' + start + '#' + end + '#' + key;
        String cached = CACHE.get(id);
        if (cached != null) return cached;
        try {
            Class<?> c = load(cls);
            String value = call(c, method, start, end, key);
            CACHE.put(id, value);
            return value;
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    /**
     * As {@link #of}, for a decode method that takes its table as the first argument, passing the
     * class's own static table field.
     */
    public static String ofTable(String cls, String method, String table, int start, int end, int key) {
        try {
            Class<?> c = load(cls);
            Field f = c.getDeclaredField(table);
            f.setAccessible(true);
            Object data = f.get(null);
            Method m = c.getDeclaredMethod(method, data.getClass(), int.class, int.class, int.class);
            m.setAccessible(true);
            return (String) m.invoke(null, data, start, end, key);
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    /**
     * As {@link #of}, for the decode method of the anonymous class inside {@code outer} that
     * implements or extends {@code type}.
     */
    public static String ofAnonymous(String outer, String type, String method, int start, int end, int key) {
        try {
            Class<?> t = load(type);
            for (int i = 1; i < 100; i++) {
                Class<?> c;
                try {
                    c = load(outer + '$' + i);
                } catch (ClassNotFoundException e) {
                    break;
                }
                if (t.isAssignableFrom(c)) {
                    try {
                        c.getDeclaredMethod(method, int.class, int.class, int.class);
                    } catch (NoSuchMethodException e) {
                        continue;
                    }
                    return call(c, method, start, end, key);
                }
            }
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
        return null;
    }

    private static Class<?> load(String name) throws ClassNotFoundException {
        return Class.forName(name, true, Wire.class.getClassLoader());
    }

    private static String call(Class<?> c, String method, int start, int end, int key) throws ReflectiveOperationException {
        Method m = c.getDeclaredMethod(method, int.class, int.class, int.class);
        m.setAccessible(true);
        Object target = null;
        if (!Modifier.isStatic(m.getModifiers())) {
            // An instance method of an (anonymous) class: its table is an instance field, filled by
            // the constructor; the captured outer objects are not touched by it.
            Constructor<?> ctor = c.getDeclaredConstructors()[0];
            ctor.setAccessible(true);
            Object[] args = new Object[ctor.getParameterCount()];
            Class<?>[] types = ctor.getParameterTypes();
            for (int i = 0; i < args.length; i++) {
                if (types[i] == int.class) args[i] = 0;
                else if (types[i] == long.class) args[i] = 0L;
                else if (types[i] == boolean.class) args[i] = false;
            }
            target = ctor.newInstance(args);
        }
        return (String) m.invoke(target, start, end, key);
    }
}
