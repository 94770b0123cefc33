/*
 * Thread factory for NamedExecutor pools that names each new thread after the pool and the
 * runnable.
 */
package com.pelnemex.amcast.advanced.receiver;

import java.util.concurrent.ThreadFactory;

/**
 * 线程池的线程工厂
 */

class ReceiverThreadFactory implements ThreadFactory {

    final ThreadPools.NamedExecutor pool;

    ReceiverThreadFactory(ThreadPools.NamedExecutor pool) {
        this.pool = pool;
    }

    /**
     * 新建线程
     *
     * @param r Runnable
     * @return Thread
     */
    @Override
    public Thread newThread(Runnable r) {
        // Example: pool imgRender with a runnable whose hash code is 12345 gives
        // ReceiverThreadPool_imgRender12345. Hash codes can repeat, so names may too.
        return new Thread(r, "ReceiverThreadPool_" + pool.poolName + r.hashCode());
    }
}
