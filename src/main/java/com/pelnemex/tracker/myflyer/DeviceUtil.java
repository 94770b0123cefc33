/*
 * Collects device identifiers and the user agent for the attribution payload. Each getter catches
 * and logs its own failures, so callers get an empty or partial value instead of an exception.
 * Only the OAID is cached: getOaid keeps a result in a static field, and otherwise blocks on
 * OaidClient for up to the given timeout.
 */
package com.pelnemex.tracker.myflyer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.tracker.oaid.OaidClient;

import java.util.concurrent.TimeUnit;

public class DeviceUtil {

    /**
     * Holds the last OAID read through OaidClient. It stays null until a lookup returns info, and
     * getOaid reuses it only once it is non-empty.
     */
    private static String oaid;

    public static String getOaid() {
        return oaid;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT > 26) {
                imei = tm.getImei();
            } else {
                imei = tm.getDeviceId();
            }

            // Makes a second attempt through slot 0 when the first read gives nothing. On an
            // exception, the catch keeps whatever was already assigned, or else the empty string.
            if (TextUtils.isEmpty(imei) && Build.VERSION.SDK_INT >= 23) {
                imei = tm.getDeviceId(0);
            }
        } catch (Exception e) {
            AppLogger.error("MyFlyerUtil", "getIMEI fail：" + e.getMessage());
        }
        return imei;
    }

    public static String fetchOaid(Context context) {
        // Uses a 5-second bound, while buildPhoneInfoJson calls getOaid with 6 seconds.
        final String oaid = getOaid(context, 5L, TimeUnit.SECONDS);
        return oaid;
    }


    public static String getUserAgent(Context context) {
        String ua = "";
        try{
            if (Build.VERSION.SDK_INT >= 17) {
                try {
                    // Falls back to the JVM's http.agent property when WebView returns an empty
                    // agent or throws.
                    ua = WebSettings.getDefaultUserAgent(context);
                    if (TextUtils.isEmpty(ua)) {
                        ua = getSystemUserAgent();
                    }
                } catch (Exception e) {
                    ua = getSystemUserAgent();
                }
            } else {
                ua = getSystemUserAgent();
            }
        }catch (Exception e){
            AppLogger.error("MyFlyerUtil", "getUserAgent fail：" + e.getMessage());
        }
        return ua;
    }

    public static String getOaid(Context context, long timeout, TimeUnit unit) {
        // A non-empty cached value skips the OaidClient call, while an empty one triggers a new
        // lookup on every call.
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        String oaid = DeviceUtil.oaid;
        try {
            final OaidClient client = new OaidClient(context, timeout, unit);
            final OaidClient.Info oaidInfo = client.getInfo();
            if (oaidInfo != null) {
                oaid = oaidInfo.getOaid();
                // The value is stored even when it is empty, so this call returns the empty value
                // and a later call retries the lookup.
                DeviceUtil.oaid = oaid;
                AppLogger.debug("MyFlyerUtil", "OaidClient.Info oaid: " + oaid);
            }
        } catch (Exception e) {
            AppLogger.error("MyFlyerUtil", "getOaid fail：" + e.getMessage());
        }
        return oaid;
    }

    private static String getSystemUserAgent() {
        String ua = "";
        try{
            ua = System.getProperty("http.agent");
        }catch (Exception e){
            AppLogger.error("MyFlyerUtil", "getUAFromSystem fail：" + e.getMessage());
        }
        return ua;
    }

    /**
     * 获取Android ID
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String android_id = "";
        try{
            // Tries Settings.System first and falls back to Settings.Secure only when that returns
            // null or empty.
            android_id = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);

            if (TextUtils.isEmpty(android_id)) {
                android_id = Settings.Secure.getString(
                        context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
        }catch (Exception e){
            AppLogger.error("MyFlyerUtil", "getAndroidId fail：" + e.getMessage());
        }
        return android_id;
    }


}
