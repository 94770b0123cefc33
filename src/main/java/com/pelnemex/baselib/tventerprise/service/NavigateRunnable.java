/*
 * Runnable that asks ARouter to open the page registered under routePath when run, so ARouter.init
 * must have run first.
 */
package com.pelnemex.baselib.tventerprise.service;

import android.content.Intent;

/**
 * 通过路由跳转到指定页面。
 */
class NavigateRunnable implements Runnable {
    final IntentActService service;
    final String routePath;

    NavigateRunnable(IntentActService service, String routePath) {
        this.service = service;
        this.routePath = routePath;
    }

    @Override
    public void run() {
        // No context is passed to navigation(), so NEW_TASK lets the page start from outside an
        // Activity task.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build(routePath)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }
}
