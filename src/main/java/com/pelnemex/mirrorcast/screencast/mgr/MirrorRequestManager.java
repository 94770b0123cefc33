package com.pelnemex.mirrorcast.screencast.mgr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Named single-thread queues: tasks given to one name run one after another on its own daemon thread.
 */
public class MirrorRequestManager {
    private static final Map<String, MirrorRequestManager> managers = new ConcurrentHashMap<>();
    private final String name;
    private ExecutorService executor;

    private MirrorRequestManager(String name) {
        this.name = name;
        executor = newExecutor();
    }

    private ExecutorService newExecutor() {
        return Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "MirrorRequest-" + name);
            t.setDaemon(true);
            return t;
        });
    }

    public static MirrorRequestManager getInstance() {
        return getInstance("default");
    }

    public static MirrorRequestManager getInstance(String name) {
        return managers.computeIfAbsent(name, MirrorRequestManager::new);
    }

    public static MirrorRequestManager getExecutor(String name) {
        return getInstance(name);
    }

    public synchronized void execute(Runnable task) {
        executor.execute(task);
    }

    public synchronized Future<?> submit(Runnable task) {
        return executor.submit(task);
    }

    /**
     * Drops the queued tasks, interrupts the running one and starts a fresh queue.
     */
    public synchronized void cancelAll() {
        executor.shutdownNow();
        executor = newExecutor();
    }
}
