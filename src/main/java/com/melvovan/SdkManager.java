/*
 * Holds SDK-wide configuration in static fields, reached through one shared instance whose setters
 * return it for chaining. init must be called before initClient, because initClient reads
 * appContext to get the device id and version info. initClient records product info for reporting
 * and builds a user-agent string. setUserAgent stores that string under the "config" storage key
 * and also hands it to d.a. The channel and app id are stored statically, while mode lives on the
 * single instance.
 */
package com.melvovan;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.pelnemex.common.DeviceUtil;
import com.pelnemex.common.business.api.ApiConfig;
import com.pelnemex.common.function.AppInfoUtil;
import com.pelnemex.common.storage.StorageManager;
import com.melvovan.client.data.ReportData;
import com.melvovan.client.facade.AppRegistry;

public class SdkManager {
    /**
     * Static, so any code in the process sees whatever the most recent init call set.
     */
    private static Application application;
    private static String channel;
    private static String appId;
    private int mode;
    private static String deviceId;
    protected static Context appContext;

    public static Context getAppContext() {
        return SdkManager.appContext;
    }

    /**
     * The holder class is initialized on the first call. JVM class initialization makes this
     * create exactly one instance without locking.
     */
    public static SdkManager getInstance() {
        return SdkManager.SingletonHolder.INSTANCE;
    }

    /**
     * Stores the application context rather than the Application itself as appContext, so it is
     * not bound to a single component's lifecycle.
     */
    public SdkManager init(final Application application) {
        SdkManager.appContext = application.getApplicationContext();
        SdkManager.application = application;
        return this;
    }

    /**
     * Returns the app channel from ApiConfig metadata, not the channel value stored by setChannel.
     */
    public String getAccessToken() {
        return ApiConfig.getMetaData().getAppChannel();
    }

    public String getAppId() {
        return SdkManager.appId;
    }

    public int getMode() {
        return this.mode;
    }

    public boolean isGoogleChannel() {
        final String accessToken = this.getAccessToken();
        // A null token yields false. Any token beginning with the prefix counts, for example
        // "chn-google-tv".
        return accessToken != null && accessToken.startsWith("chn-google");
    }

    public SdkManager setChannel(final String channel) {
        SdkManager.channel = channel;
        return this;
    }

    public SdkManager setAppId(final String appId) {
        SdkManager.appId = appId;
        return this;
    }

    public SdkManager initClient(final String productId) {
        // If init has not run yet, appContext is null here.
        SdkManager.deviceId = DeviceUtil.getUniqueDeviceId(SdkManager.appContext);
        final String productName = AppRegistry.getProductName(productId);
        final String versionName = AppInfoUtil.getVersionName(SdkManager.appContext);
        final String appKey = ApiConfig.getMetaData().getAppKey();
        final String versionCode = AppInfoUtil.getVersionCode(SdkManager.appContext);
        // deviceId is also kept in the static field, so it stays available after this call.
        ReportData.setProductInfo(new ReportData.ProductInfo(SdkManager.deviceId, productId, versionName, appKey, versionCode));
        // Runs last, so the string uses the same productName and versionName that were just
        // resolved.
        this.setUserAgent(productName, versionName);
        return this;
    }

    private void setUserAgent(final String productName, final String versionName) {
        String replace = "";
        if (productName != null) {
            // Spaces are removed so the product token holds no spaces; a null name becomes an
            // empty token.
            replace = productName.replace(" ", "");
        }
        String release = Build.VERSION.RELEASE;
        // A blank release, or the literal text "null", falls back to "0.0".
        if (TextUtils.isEmpty(release) || release.equalsIgnoreCase("null")) {
            release = "0.0";
        }
        // Example: release "11", model "M1", brand "B", product "Smart TV", version "2.3" gives
        // "Mozilla/5.0 (Linux; Android 11; M1; B) CommLib/1.0.1 SmartTV/2.3". A null versionName
        // is appended as "null".
        final StringBuilder sb = new StringBuilder();
        sb.append("Mozilla/5.0 (Linux; Android ");
        sb.append(release);
        sb.append("; ");
        sb.append(Build.MODEL);
        sb.append("; ");
        sb.append(Build.BRAND);
        sb.append(") ");
        sb.append("CommLib/1.0.1");
        sb.append(" ");
        sb.append(replace);
        sb.append("/");
        sb.append(versionName);
        final String userAgent = sb.toString();
        // Persisted so the value can be read back from storage later.
        StorageManager.getInstance().putString("config", "userAgent", userAgent);
        com.zhy.http.okhttp.request.d.a(userAgent);
    }

    public String getChannel() {
        return SdkManager.channel;
    }

    public SdkManager setMode(final int mode) {
        this.mode = mode;
        return this;
    }

    /**
     * Nested so the instance is created on first use of getInstance, not when SdkManager itself
     * loads.
     */
    private static class SingletonHolder {
        public static final SdkManager INSTANCE;
        static {
            INSTANCE = new SdkManager();
        }
    }
}
