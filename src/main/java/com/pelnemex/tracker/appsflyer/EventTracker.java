/*
 * Static shortcuts that send named in-app events through the shared AppsFlyerLib instance. The
 * purchase, registration and first-install events carry an empty value map, while trackEvent
 * passes null for the values.
 */
package com.pelnemex.tracker.appsflyer;

import android.content.Context;

import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {
    public static void trackPurchase(Context context) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        AppsFlyerLib.getInstance().trackEvent(context, AFInAppEventType.PURCHASE, eventValue);
    }

    //注册登录事件
    public static void trackCompleteRegistration(Context context) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        AppsFlyerLib.getInstance().trackEvent(context, AFInAppEventType.COMPLETE_REGISTRATION, eventValue);
    }

    /**
     * Sent by AppsFlyerHelper when conversion data marks a first launch.
     */
    public static void trackFirstInstall(Context context) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        AppsFlyerLib.getInstance().trackEvent(context, "af_first_install", eventValue);
    }

    public static void trackEvent(Context context, String event) {
        AppsFlyerLib.getInstance().trackEvent(context, event, null);
    }
}
