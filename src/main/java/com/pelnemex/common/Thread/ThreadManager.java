package com.pelnemex.common.Thread;

/**
 * Runs background work on the shared cached pool of ThreadPoolManager.
 */
public class ThreadManager {
    private static final ThreadManager instance = new ThreadManager();

    public static ThreadManager getInstance() {
        return instance;
    }

    public void execute(Runnable runnable) {
        ThreadPoolManager.getCachedPool().execute(runnable);
    }
}
