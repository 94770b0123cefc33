/*
 * Registered by initNetwork, it mirrors server state into the static DlnaReceiverManager.dlnaReady
 * flag: onDmrAdded sets it true and onDeviceRemoved sets it false.
 */
package com.belvetro.main.tventerprise.mirrorreceiver;

import com.pelnemex.dlnasdk.inter.DeviceCallback;

/**
 * DLNA服务状态监听回调，更新dlnaReady标志
 */
class DlnaStateListener implements DeviceCallback {

    /** DlnaReceiverManager实例引用 */
    final DlnaReceiverManager owner;

    /**
     * 构造函数
     *
     * @param manager DLNA接收器管理器实例
     */
    DlnaStateListener(DlnaReceiverManager manager) {
        this.owner = manager;
    }

    /**
     * DLNA服务停止回调，dlnaReady标志设为false
     */
    @Override
    public void onDeviceRemoved() {
        DlnaReceiverManager.dlnaReady = false;
    }

    /**
     * DLNA服务启动回调，dlnaReady标志设为true
     */
    @Override
    public void onDmrAdded() {
        DlnaReceiverManager.dlnaReady = true;
    }
}
