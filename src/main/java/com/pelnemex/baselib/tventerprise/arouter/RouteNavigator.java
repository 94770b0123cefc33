package com.pelnemex.baselib.tventerprise.arouter;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Static helper that builds an ARouter request for a route path and navigates to it.
 */
public class RouteNavigator {

    public static void navigateTo(String path) {
        ARouter.getInstance().build(path).navigation();
    }
}
