/*
 * Keeps one lazily created executor per string key in a static map, so tasks submitted under the
 * same key run one at a time in submission order. getExecutor creates entries under a lock, so
 * concurrent callers for one key share a single instance. Each RunnableExecutor builds its
 * ThreadPoolExecutor on first execute and builds a new one after shutdown, so shutting down does
 * not retire the key.
 */
package com.pelnemex.decoder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolRegistry {
    /**
     * Entries are never removed, so each distinct key keeps its executor for the life of the
     * process. HashMap accepts a null key, which gets its own executor.
     */
    private static Map<String, RunnableExecutor> executorMap = new HashMap<>();
    private static Object lock = new Object();

    public static RunnableExecutor getExecutor(String key) {
        RunnableExecutor executor;
        synchronized (lock) {
            executor = executorMap.get(key);
            if (executor == null) {
                // Core and maximum sizes are both 1. Because core threads do not time out by
                // default, the 5 ms keep-alive does not end the single worker.
                executor = new RunnableExecutor(1, 1, 5L);
                executorMap.put(key, executor);
            }
        }
        return executor;
    }

    public static class RunnableExecutor {
        private long keepAliveMillis;
        private int corePoolSize;
        private int maxPoolSize;
        private ThreadPoolExecutor executor;

        private RunnableExecutor(int corePoolSize, int maxPoolSize, long keepAliveMills) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveMillis = keepAliveMills;
        }

        /**
         * Null tasks are ignored. The pool is created on first use and again after a shutdown. Its
         * LinkedBlockingQueue is unbounded, so tasks are not rejected for lack of capacity.
         */
        public synchronized void execute(Runnable runnable) {
            if (runnable == null) {
                return;
            }
            if (executor == null || executor.isShutdown()) {
                executor = new ThreadPoolExecutor(corePoolSize
                        , maxPoolSize
                        , keepAliveMillis
                        , TimeUnit.MILLISECONDS
                        , new LinkedBlockingQueue<Runnable>()
                        , Executors.defaultThreadFactory()
                        , new ThreadPoolExecutor.AbortPolicy());
            }

            executor.execute(runnable);
        }

        public synchronized void shutdown() {
            // Acts while the pool is running or still terminating, and skips it once fully
            // terminated. shutdownNow interrupts the running task and discards queued ones; the
            // next execute starts a fresh pool.
            if (executor != null && (!executor.isShutdown() || executor.isTerminating())) {
                executor.shutdownNow();
            }
        }

        public synchronized void clearQueue() {
            // Drops pending tasks but lets the currently running task continue.
            if (executor != null && (!executor.isShutdown() || executor.isTerminating())) {
                executor.getQueue().clear();
            }
        }
    }
}
