/*
 * Background activation step: requests activation with the company id and key, then re-reads
 * isActive to set AMCastReceiver.activated and finally marks initialization done.
 */
package com.pelnemex.amcastreceiver.api;

import android.app.Application;

import com.pelnemex.sdk.manager.WxActiveManager;

final class ActivateTask implements Runnable {
    final Application application;
    final String userName;
    final String activeKey;

    ActivateTask(Application application, String userName, String activeKey) {
        this.application = application;
        this.userName = userName;
        this.activeKey = activeKey;
    }

    public void run() {
        // 激活
        WxActiveManager.getInstance(application).active(application, userName, activeKey, "android-amcast-receiver", "1.0.1");
        // 检查是否激活成功
        AMCastReceiver.activated = WxActiveManager.getInstance(application).isActive(activeKey,
                "android-amcast-receiver");
        // Written after activated, so a thread that sees initialized true also sees the final
        // activated value.
        AMCastReceiver.initialized = true;
    }
}
