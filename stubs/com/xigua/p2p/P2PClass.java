// Stand-in for the Xigua P2P engine (not served by Maven Central): only the members this app calls.
package com.xigua.p2p;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Task bookkeeping only: the native P2P engine is not shipped, so tasks are registered, started,
 * paused and removed, but no data is transferred (sizes and speed stay 0).
 */
public class P2PClass {
    private final String dataDir;
    private final AtomicInteger nextTaskId = new AtomicInteger(1);
    private final Map<String, Integer> taskIds = new ConcurrentHashMap<>();
    private final Map<Integer, Boolean> running = new ConcurrentHashMap<>();

    public P2PClass(String dataDir) {
        this.dataDir = dataDir;
    }

    /** Registers the task (url bytes) and returns its id; the same url keeps its id. */
    public int addTask(byte[] url) {
        return taskIds.computeIfAbsent(key(url), k -> {
            int id = nextTaskId.getAndIncrement();
            running.put(id, false);
            return id;
        });
    }

    public void startTask(byte[] url) {
        Integer id = taskIds.get(key(url));
        if (id != null) running.put(id, true);
    }

    public void pauseTask(byte[] url) {
        Integer id = taskIds.get(key(url));
        if (id != null) running.put(id, false);
    }

    public void removeTask(byte[] url) {
        Integer id = taskIds.remove(key(url));
        if (id != null) running.remove(id);
    }

    public long getFileSize(int taskId) {
        return 0L;
    }

    public long getDownloadedSize(int taskId) {
        return 0L;
    }

    public long getSpeed(int taskId) {
        return 0L;
    }

    private static String key(byte[] url) {
        return url == null ? "" : new String(url, StandardCharsets.UTF_8);
    }
}
