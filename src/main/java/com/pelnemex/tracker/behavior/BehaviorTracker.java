/*
 * Sends an attribution record when AppsFlyerHelper sees a first launch. buildRequest prepares the
 * request with the app version, device hash, brand, model, OS version and locale.
 * buildEventRequest adds the app id, store type, a fixed "attribution" action and the raw
 * conversion data. send dispatches it with an UploadCallback. track does nothing unless enabled is
 * true.
 */
package com.pelnemex.tracker.behavior;

import android.os.Build;
import android.text.TextUtils;

import com.pelnemex.common.DeviceUtil;
import com.pelnemex.common.LocaleUtil;
import com.pelnemex.common.function.AppInfoUtil;
import com.pelnemex.tracker.TrackerManager;
import com.zhy.http.okhttp.builder.a;
import com.zhy.http.okhttp.builder.c;
import com.zhy.http.okhttp.d;

public class BehaviorTracker {
    static String TAG = "BehaviorHelper";
    private static boolean enabled;

    private static a buildRequest() {
        String deviceId = DeviceUtil.getDeviceHash(TrackerManager.getContext());
        String appVersionName = AppInfoUtil.getVersionName(TrackerManager.getContext());
        String osVersion = Build.VERSION.RELEASE;
        //判断操作系统版本是否为空或者"null"，为空或者"null"时上传"0.0"
        if (TextUtils.isEmpty(osVersion) || osVersion.equalsIgnoreCase("null")) {
            osVersion = "0.0";
        }

        c builder = d.a();
        // The base address can be overridden with the tracker.api.base system property; the path
        // and API version stay fixed.
        builder.a(System.getProperty("tracker.api.base", "https://tracker.example") + "/logstores/android-attribution/track?APIVersion=0.6.0");
        a request = (a) builder;
        request.b("app_version", appVersionName);
        request.b("device_id", deviceId);
        request.b("device_brand", Build.BRAND);
        request.b("device_model", Build.MODEL);
        request.b("os_version", osVersion);
        request.b("os_lang", LocaleUtil.getLocaleString());
        return request;
    }

    private static boolean isEnabled() {
        return enabled;
    }

    private static void send(a request) {
        request.a().b(new UploadCallback());
    }

    /**
     * Called by AppsFlyerHelper with the conversion map's toString text; outOfStore is null if it
     * was never configured.
     */
    public static void track(String appId, String outOfStore, String conversionData) {
        if (!isEnabled()) {
            return;
        }
        a request = buildEventRequest(appId, outOfStore, conversionData);
        send(request);
    }

    private static a buildEventRequest(String appId, String outOfStore, String conversionData) {
        a request = buildRequest();
        request.b("app_id", appId);
        request.b("app_type", outOfStore);
        request.b("action", "attribution");
        request.b("conversion_data", conversionData);
        return request;
    }
}
