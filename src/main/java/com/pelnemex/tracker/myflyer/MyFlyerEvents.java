/*
 * Shortcuts that enqueue register and purchase events without callbacks. Purchase passes an empty
 * map, so no data object is sent.
 */
package com.pelnemex.tracker.myflyer;

import java.util.HashMap;

public class MyFlyerEvents {

    public static void trackRegister() {
        MyFlyerClient.trackEvent(MyFlyerClient.Action.register);
    }

    public static void trackPurchase() {
        final HashMap<String, Object> map = new HashMap<>();
        MyFlyerClient.trackEvent(MyFlyerClient.Action.purchase, map);
    }
}
