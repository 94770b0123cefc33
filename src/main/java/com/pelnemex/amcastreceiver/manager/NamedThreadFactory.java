/*
 * Names each pool thread after its NamedExecutor plus the task's hash code, with no separator; for
 * example, a task hashing to 1234 in pool "Short" runs on "ReceiverThreadPool_Short1234".
 */
package com.pelnemex.amcastreceiver.manager;

import java.util.concurrent.ThreadFactory;

class NamedThreadFactory implements ThreadFactory {
    final TaskExecutor.NamedExecutor pool;

    NamedThreadFactory(TaskExecutor.NamedExecutor namedExecutor) {
        this.pool = namedExecutor;
    }

    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "ReceiverThreadPool_" + this.pool.name + runnable.hashCode());
    }
}
