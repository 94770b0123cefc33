/*
 * Registry of executors looked up by name. getPool creates a NamedExecutor on the first request
 * for a name and returns that same one afterwards, so all callers using one name share it. Each
 * NamedExecutor builds its ThreadPoolExecutor lazily in execute and builds a fresh one after a
 * shutdown. This lets a pool be shut down and used again.
 */
package com.pelnemex.amcast.advanced.receiver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {

    private static Map<String, NamedExecutor> pools = new HashMap<>();
    private static Object lock = new Object();

    /**
     * Guarded by lock, so two threads asking for a new name at once still get a single shared
     * pool.
     */
    public static NamedExecutor getPool(String poolName) {
        synchronized (lock) {
            NamedExecutor pool = pools.get(poolName);
            if (pool == null) {
                // One core and one max thread with a 5 ms keep-alive. With the unbounded queue,
                // tasks run one at a time in submission order.
                pool = new NamedExecutor(1, 1, 5, poolName);
                pools.put(poolName, pool);
            }
            return pool;
        }
    }

    public static class NamedExecutor {
        private int corePoolSize;
        private int maxPoolSize;
        private long keepAliveMillis;
        String poolName;

        private NamedExecutor(int corePoolSize, int maxPoolSize, long keepAliveMillis, String poolName) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveMillis = keepAliveMillis;
            this.poolName = poolName;
        }

        private ThreadPoolExecutor executor;

        /**
         * A null runnable is ignored, and no executor is created for it.
         */
        public synchronized void execute(Runnable runnable) {
            if (runnable == null) {
                return;
            }

            // Recreating after shutdown lets AndroidMirrorJEPGLayout.release2 stop imgRender
            // without leaving the pool unusable for later tasks.
            if (executor == null || executor.isShutdown()) {
                // AbortPolicy only rejects when the queue is full or the executor is shut down; an
                // unbounded LinkedBlockingQueue on a running executor does not fill.
                executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveMillis, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new ReceiverThreadFactory(this), new ThreadPoolExecutor.AbortPolicy());
            }

            executor.execute(runnable);
        }

        public synchronized void shutdown() {
            boolean b = executor != null;
            if (b) {
                // Returns early only when the executor is already shut down and no longer
                // terminating, that is, terminated. Otherwise shutdownNow interrupts the running
                // task and drops queued ones.
                if (executor.isShutdown() && !executor.isTerminating()) {
                    return;
                }
                executor.shutdownNow();
            }
        }
    }
}
