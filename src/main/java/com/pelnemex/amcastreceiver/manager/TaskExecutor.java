/*
 * Hands out named executors: one shared two-thread "Short" pool, and one single-thread pool per
 * key that is created on first request and cached in a static map. Each NamedExecutor builds its
 * ThreadPoolExecutor lazily on the first execute and builds a new one after shutdown, so shutdown
 * only pauses a pool until the next task arrives.
 */
package com.pelnemex.amcastreceiver.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    private static Map<String, NamedExecutor> executors = new HashMap<>();
    private static Object lock = new Object();

    private static class ShortExecutorHolder {
        public static final NamedExecutor instance = new NamedExecutor(2, 2, 5, "Short");
    }

    public static NamedExecutor getShortPool() {
        return ShortExecutorHolder.instance;
    }

    public static NamedExecutor getPool(String key) {
        NamedExecutor executor;
        // The lock makes the check-then-create step atomic, so concurrent callers with the same
        // key share one executor.
        synchronized (lock) {
            executor = executors.get(key);
            if (executor == null) {
                executor = new NamedExecutor(1, 1, 5, key);
                executors.put(key, executor);
            }
        }
        return executor;
    }

    public static class NamedExecutor {
        String name;
        private int corePoolSize;
        private ThreadPoolExecutor executor;
        private long keepAliveTime;
        private int maxPoolSize;

        private NamedExecutor(int initialPoolSize, int maxPoolSize, long keepAliveTime, String name) {
            this.corePoolSize = initialPoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveTime = keepAliveTime;
            this.name = name;
        }

        public synchronized void execute(Runnable runnable) {
            if (runnable == null) {
                return;
            }
            // Create the pool lazily, and again after it was shut down
            if (this.executor == null || this.executor.isShutdown()) {
                // Core and max sizes are equal, so the pool never grows past its core size and
                // extra tasks wait in the unbounded queue; the keep-alive value is read as
                // milliseconds.
                this.executor = new ThreadPoolExecutor(this.corePoolSize, this.maxPoolSize, this.keepAliveTime,
                        TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(this),
                        new ThreadPoolExecutor.AbortPolicy());
            }
            this.executor.execute(runnable);
        }

        public synchronized void shutdown() {
            ThreadPoolExecutor exec = this.executor;
            if (exec != null && (!exec.isShutdown() || exec.isTerminating())) {
                // shutdownNow interrupts running tasks and discards queued ones.
                this.executor.shutdownNow();
            }
        }
    }
}
