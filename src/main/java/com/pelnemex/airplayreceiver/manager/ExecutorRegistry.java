/*
 * Hands out one lazily created NamedExecutor per name, so tasks submitted under the same name run
 * one at a time, in submission order, on a single worker thread. A shared lock guards the registry
 * map. Each NamedExecutor synchronizes its own methods, so execute and shutdown on one instance
 * never interleave. After shutdown, the next execute builds a fresh pool, so a name stays usable.
 */
package com.pelnemex.airplayreceiver.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池注册表，按名称管理Executor实例
 */
public class ExecutorRegistry {
    private static Map<String, NamedExecutor> executors = new HashMap<String, NamedExecutor>();
    private static Object lock = new Object();

    public static NamedExecutor getExecutor(String name) {
        synchronized (lock) {
            NamedExecutor namedExecutor = executors.get(name);
            if (namedExecutor == null) {
                namedExecutor = new NamedExecutor(1, 1, 5);
                executors.put(name, namedExecutor);
            }
            return namedExecutor;
        }
    }

    public static class NamedExecutor {
        private int corePoolSize;
        private int maximumPoolSize;
        private long keepAliveTime;
        private ThreadPoolExecutor executor;

        public synchronized void execute(Runnable r) {
            if (r == null) {
                return;
            }
            if (executor == null || executor.isShutdown()) {
                // Core and maximum size are both 1 with an unbounded queue, so extra tasks wait in
                // line instead of being rejected.
                executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory(),
                        new ThreadPoolExecutor.AbortPolicy());
            }
            executor.execute(r);
        }

        private NamedExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maximumPoolSize = maximumPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        public synchronized void shutdown() {
            // shutdownNow interrupts the running task and drops the queued ones.
            if (executor != null && (!executor.isShutdown() || executor.isTerminating())) {
                executor.shutdownNow();
            }
        }
    }
}
