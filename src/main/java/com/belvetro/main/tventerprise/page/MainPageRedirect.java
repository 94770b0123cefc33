/*
 * Runs when SplashActivity's one-second delay ends: opens the /main/mainPage route, then finishes
 * the splash so it does not stay behind the main page.
 */
package com.belvetro.main.tventerprise.page;

import com.pelnemex.baselib.tventerprise.arouter.RouteNavigator;

class MainPageRedirect implements Runnable {
    final SplashActivity activity;

    MainPageRedirect(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RouteNavigator.navigateTo("/main/mainPage");
        this.activity.finish();
    }
}
