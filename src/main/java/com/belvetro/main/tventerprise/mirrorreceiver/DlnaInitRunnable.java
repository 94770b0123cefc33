package com.belvetro.main.tventerprise.mirrorreceiver;

/**
 * DLNA服务器初始化任务
 *
 * <p>执行流程：</p>
 * <ol>
 *   <li>获取本地IP地址</li>
 *   <li>配置DLNA应用的设备信息</li>
 *   <li>启动DLNA服务器</li>
 * </ol>
 */
class DlnaInitRunnable implements Runnable {

    /** DlnaReceiverManager实例引用 */
    final DlnaReceiverManager owner;

    /**
     * 构造函数
     *
     * @param manager DLNA接收器管理器实例
     */
    DlnaInitRunnable(DlnaReceiverManager manager) {
        this.owner = manager;
    }

    /**
     * 执行初始化操作
     */
    @Override
    public void run() {
        // Runs on the thread startDlna creates, keeping the IP and host lookup off the caller's
        // thread.
        owner.initNetwork();
    }
}
