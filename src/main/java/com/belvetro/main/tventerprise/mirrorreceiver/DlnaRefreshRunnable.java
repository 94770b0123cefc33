/*
 * Runnable that initNetwork posts to the main looper, so that DLNAServerManager.start2 runs on the
 * main thread.
 */
package com.belvetro.main.tventerprise.mirrorreceiver;

import com.pelnemex.dlnasdk.manager.DLNAServerManager;

/**
 * 在主线程启动DLNA服务器的任务
 */
class DlnaRefreshRunnable implements Runnable {

    /** DlnaReceiverManager实例引用 */
    final DlnaReceiverManager owner;

    /**
     * 构造函数
     *
     * @param manager DLNA接收器管理器实例
     */
    DlnaRefreshRunnable(DlnaReceiverManager manager) {
        this.owner = manager;
    }

    /**
     * 启动DLNA服务器
     */
    @Override
    public void run() {
        DLNAServerManager.getInstance().start2();
    }
}
