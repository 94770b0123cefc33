package com.pelnemex.common.Thread;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool manager for managing application thread pools.
 * <p>
 * This class provides a centralized way to manage thread pools.
 * It supports both fixed and cached thread pools with configurable core pool size, max pool size,
 * and keep-alive time. It also supports named single-thread pools for specific tasks.
 * 
 * <p><b>Intended Design:</b></p>
 * <p>The intended design is to provide a flexible thread pool management system that allows
 * for easy creation and management of thread pools for different use cases. It should support
 * both fixed and cached thread pools, as well as named single-thread pools for specific tasks.
 * 
 * <p><b>Current Implementation:</b></p>
 * <p>The current implementation provides a centralized way to manage thread pools with support
 * for both fixed and cached thread pools. It also supports named single-thread pools for specific
 * tasks. The implementation uses a singleton pattern with lazy initialization and provides
 * thread-safe access to thread pools.
 * 
 * <p><b>Thread Pool Types:</b></p>
 * <ul>
 *   <li><b>Fixed Pool:</b> Thread pool with fixed core and max pool size (5, 5)</li>
 *   <li><b>Cached Pool:</b> Thread pool with variable core and max pool size (2, 5)</li>
 *   <li><b>Default Pool:</b> Single-thread pool for default tasks</li>
 *   <li><b>Named Pool:</b> Single-thread pool for specific named tasks</li>
 * </ul>
 * 
 * <p><b>Configuration Parameters:</b></p>
 * <ul>
 *   <li><b>Core Pool Size:</b> Number of threads to keep in the pool, even if they are idle</li>
 *   <li><b>Max Pool Size:</b> Maximum number of threads to allow in the pool</li>
 *   <li><b>Keep-Alive Time:</b> Maximum time that idle threads will wait for new tasks (5ms)</li>
 * </ul>
 * 
 * <p><b>Key Features:</b></p>
 * <ul>
 *   <li>Lazy initialization using inner classes (FixedPoolHolder, CachedPoolHolder)</li>
 *   <li>Thread-safe singleton pattern for pool access</li>
 *   <li>Support for named single-thread pools</li>
 *   <li>Automatic pool recreation when shutdown</li>
 *   <li>Queue clearing functionality</li>
 *   <li>Pool shutdown methods</li>
 * </ul>
 * 
 * <p><b>Usage Examples:</b></p>
 * <pre>
 * {@code
 * // Get fixed thread pool
 * ThreadPool fixedPool = ThreadPoolManager.getFixedPool();
 * fixedPool.execute(new Runnable() {
 *     public void run() {
 *         // Task code
 *     }
 * });
 * 
 * // Get cached thread pool
 * ThreadPool cachedPool = ThreadPoolManager.getCachedPool();
 * cachedPool.execute(new Runnable() {
 *     public void run() {
 *         // Task code
 *     }
 * });
 * 
 * // Get default single-thread pool
 * ThreadPool defaultPool = ThreadPoolManager.getDefaultPool();
 * defaultPool.execute(new Runnable() {
 *     public void run() {
 *         // Task code
 *     }
 * });
 * 
 * // Get named single-thread pool
 * ThreadPool namedPool = ThreadPoolManager.getPool("myPool");
 * namedPool.execute(new Runnable() {
 *     public void run() {
 *         // Task code
 *     }
 * });
 * 
 * // Clear queue
 * pool.clearQueue();
 * 
 * // Shutdown pool
 * pool.shutdown();
 * }
 * </pre>
 */
public class ThreadPoolManager {

    /**
     * Thread pool implementation with configurable parameters.
     */
    public static class ThreadPool {
        /**
         * The executor is created lazily by execute and replaced there whenever it is found shut
         * down. The three sizes below never change after construction.
         */
        private ThreadPoolExecutor executor;
        private int corePoolSize;
        private int maxPoolSize;
        private long keepAliveTime;

        /**
         * Executes a runnable in the thread pool.
         * <p>
         * This method executes a runnable in the thread pool. If the pool
         * is shutdown or terminated, a new pool is created. If the runnable
         * is null, the method returns immediately.
         * 
         * @param runnable The runnable to execute (can be null)
         * 
         * @implNote 
         * <p>Implementation details:</p>
         * <ul>
         *   <li>If runnable is null: returns immediately</li>
         *   <li>If executor is null or shutdown: creates new ThreadPoolExecutor</li>
         *   <li>New ThreadPoolExecutor parameters:</li>
         *   <ul>
         *     <li>Core pool size: configured corePoolSize</li>
         *     <li>Max pool size: configured maxPoolSize</li>
         *     <li>Keep alive time: configured keepAliveTime</li>
         *     <li>Time unit: MILLISECONDS</li>
         *     <li>Work queue: LinkedBlockingQueue</li>
         *     <li>Thread factory: Executors.defaultThreadFactory()</li>
         *     <li>Rejection policy: AbortPolicy</li>
         *   </ul>
         *   <li>Executes runnable in the pool</li>
         *   <li>Synchronized method for thread safety</li>
         * </ul>
         */
        public synchronized void execute(Runnable runnable) {
            // A null task is dropped silently, whereas ThreadPoolExecutor.execute(null) would
            // throw NullPointerException.
            if (runnable == null) {
                return ;
            }
            // Not created yet or already shut down: create a new executor
            if (executor == null || executor.isShutdown()) {
                // A shut-down executor cannot accept tasks, so a fresh one takes its place, and
                // tasks left in the old queue are not carried over. Because the queue is
                // unbounded, threads beyond corePoolSize start only when the queue refuses a task,
                // which it does not. keepAliveTime, in milliseconds, applies only to such extra
                // threads. AbortPolicy throws RejectedExecutionException on rejection.
                executor = new ThreadPoolExecutor(
                        corePoolSize,
                        maxPoolSize,
                        keepAliveTime,
                        TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(),
                        Executors.defaultThreadFactory(),
                        new ThreadPoolExecutor.AbortPolicy()
                );
            }
            // Threads come from Executors.defaultThreadFactory, so they are non-daemon. Core
            // threads stay alive while idle until the pool is shut down.
            executor.execute(runnable);
        }

        /**
         * Shuts down the thread pool.
         * <p>
         * This method shuts down the thread pool. It first checks if the pool
         * is null or shutdown. If the pool is not null and not shutdown, it
         * shuts down the pool immediately.
         * 
         * @implNote 
         * <p>Implementation details:</p>
         * <ul>
         *   <li>Checks if executor is null: if null, returns immediately</li>
         *   <li>Checks shutdown status: if not shutdown or is terminating, calls shutdownNow()</li>
         *   <li>shutdownNow(): Attempts to stop all actively executing tasks and returns list of waiting tasks</li>
         * </ul>
         */
        public synchronized void shutdown() {
            ThreadPoolExecutor tmp = executor;
            //还没有实例化
            if (tmp == null) {
                return;
            }
            // shutdownNow interrupts running tasks and discards queued ones without running them.
            // The ThreadPool object stays in its holder or map, so the next execute on it, from
            // any caller, starts a new executor.
            if (!tmp.isShutdown() || executor.isTerminating()) {
                //立即停止
                executor.shutdownNow();
            }
        }

        /**
         * Private constructor for ThreadPool.
         * <p>
         * This constructor is private to enforce the use of factory methods
         * in ThreadPoolManager.
         * 
         * @param corePoolSize Core pool size
         * @param maxPoolSize Max pool size
         * @param keepAliveTime Keep alive time
         */
        private ThreadPool(int corePoolSize, int maxPoolSize, long keepAliveTime) {
            // No range checks here. ThreadPoolExecutor throws IllegalArgumentException at the
            // first execute if corePoolSize is negative, maxPoolSize is not positive or is below
            // corePoolSize, or keepAliveTime is negative.
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        /**
         * Clears the work queue of the thread pool.
         * <p>
         * This method clears the work queue of the thread pool. If the pool
         * is shutdown or terminated, the method returns immediately.
         * 
         * @implNote 
         * <p>Implementation details:</p>
         * <ul>
         *   <li>Checks if executor is null or shutdown: if null or shutdown and not terminating, returns immediately</li>
         *   <li>Clears the work queue: executor.getQueue().clear()</li>
         *   <li>Synchronized method for thread safety</li>
         * </ul>
         */
        public synchronized void clearQueue() {
            if (executor == null || (executor.isShutdown() && !executor.isTerminating())) {
                return;
            }
            // Queued tasks are discarded without running and without notice, while tasks already
            // running continue.
            executor.getQueue().clear();
        }
    }
    /**
     * Holder class for the fixed thread pool.
     * <p>
     * This class uses the initialization-on-demand holder idiom to create
     * the fixed thread pool only when first accessed.
     */
    private static class FixedPoolHolder {
        /**
         * Fixed thread pool instance.
         * <p>
         * This pool has a fixed core and max pool size of 5 and a keep-alive
         * time of 5 milliseconds.
         */
        public static final ThreadPool pool = new ThreadPool(5, 5, 5);
    }

    /**
     * Returns the fixed thread pool.
     * <p>
     * This method returns the fixed thread pool. The fixed thread pool
     * has a fixed core and max pool size of 5 and a keep-alive time of
     * 5 milliseconds.
     * 
     * @return The fixed thread pool
     * 
     * @implNote 
     * <p>Implementation details:</p>
     * <ul>
     *   <li>Returns the singleton fixed thread pool instance from FixedPoolHolder</li>
     *   <li>Pool is lazily initialized when first accessed</li>
     * </ul>
     */
    public static ThreadPool getFixedPool() {
        // The pool is built on the first call and shared by every caller, but the executor inside
        // is only created by the first execute. With the unbounded queue it runs at most 5 tasks
        // at once and queues the rest.
        return FixedPoolHolder.pool;
    }

    /**
     * Holder class for the cached thread pool.
     * <p>
     * This class uses the initialization-on-demand holder idiom to create
     * the cached thread pool only when first accessed.
     */
    private static class CachedPoolHolder {
        /**
         * Cached thread pool instance.
         * <p>
         * This pool has a core pool size of 2, a max pool size of 5, and
         * a keep-alive time of 5 milliseconds.
         */
        public static final ThreadPool pool = new ThreadPool(2, 5, 5);
    }

    /**
     * Returns the cached thread pool.
     * <p>
     * This method returns the cached thread pool. The cached thread pool
     * has a core pool size of 2, a max pool size of 5, and a keep-alive
     * time of 5 milliseconds.
     * 
     * @return The cached thread pool
     * 
     * @implNote 
     * <p>Implementation details:</p>
     * <ul>
     *   <li>Returns the singleton cached thread pool instance from CachedPoolHolder</li>
     *   <li>Pool is lazily initialized when first accessed</li>
     * </ul>
     */
    public static ThreadPool getCachedPool() {
        // Core 2, max 5, keep-alive 5 ms. With the unbounded queue at most 2 tasks run at once,
        // and further tasks wait in the queue.
        return CachedPoolHolder.pool;
    }


    /**
     * Static map to store named single-thread pools.
     * <p>
     * This map stores named single-thread pools that can be accessed by
     * name. Access to the map is synchronized on poolLock.
     */
    private static Map<String, ThreadPool> pools = new HashMap<>();
    /**
     * Constant key for the default single-thread pool.
     * <p>
     * This constant is used as the key for the default single-thread pool
     * in the pools map.
     */
    private static final String DEFAULT_SINGLE_POOL_NAME = "DEFAULT_SINGLE_POOL_NAME";
    /**
     * Lock object for synchronizing access to pools map.
     */
    private static Object poolLock = new Object();

    /**
     * Returns the default single-thread pool.
     * <p>
     * This method returns the default single-thread pool. The default pool
     * is a thread pool with a single thread.
     * 
     * @return The default single-thread pool
     * 
     * @implNote 
     * <p>Implementation details:</p>
     * <ul>
     *   <li>Delegates to getPool() with DEFAULT_SINGLE_POOL_NAME key</li>
     *   <li>Returns the default single-thread pool instance</li>
     * </ul>
     */
    public static ThreadPool getDefaultPool() {
        // Same pool as getPool("DEFAULT_SINGLE_POOL_NAME"), since the key is an ordinary string in
        // the shared map.
        return getPool(DEFAULT_SINGLE_POOL_NAME);
    }

    /**
     * Returns a named single-thread pool.
     * <p>
     * This method returns a named single-thread pool. If the pool does not
     * exist, a new pool is created and added to the pools map.
     * 
     * @param name The name of the single-thread pool
     * @return The named single-thread pool
     * 
     * @implNote 
     * <p>Implementation details:</p>
     * <ul>
     *   <li>Synchronized on poolLock for thread safety</li>
     *   <li>Gets pool from map by name</li>
     *   <li>If pool is null:</li>
     *   <ul>
     *     <li>Creates new ThreadPool with corePoolSize=1, maxPoolSize=1, keepAliveTime=5</li>
     *     <li>Adds pool to pools map with name as key</li>
     *   </ul>
     *   <li>Returns the pool</li>
     * </ul>
     */
    public static ThreadPool getPool(String name) {
        // All map access goes through poolLock, so two callers asking for a new name get the same
        // instance.
        synchronized (poolLock) {
            ThreadPool threadPool = pools.get(name);
            //没有找到线程
            if (threadPool == null) {
                // One worker thread per name, so tasks under the same name run one at a time in
                // submission order, while different names run independently.
                threadPool = new ThreadPool(1, 1, 5);
                // Entries are never removed, so each distinct name keeps its ThreadPool for the
                // life of the process. A null name is a valid HashMap key and gets its own pool.
                pools.put(name, threadPool);
            }
            return threadPool;
        }
    }
}
