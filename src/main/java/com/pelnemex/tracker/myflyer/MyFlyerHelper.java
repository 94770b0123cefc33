/*
 * Singleton that owns the app's attribution state. It loads the last stored attribution record
 * from SharedPreferences, then either sends an activate event when that record has a valid id or
 * collects device info and requests a new attribution. Responses come back through
 * ConversionCallbackImpl, which merges, persists and stores them here before calling notifyResult.
 * The setters must run before start, since start and the phone-info task read context, proId and
 * appType, and the in-memory attributionData is shared with MyFlyerClient.sendEvent and written
 * from pool threads.
 */
package com.pelnemex.tracker.myflyer;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.pelnemex.common.DeviceHashUtil;
import com.pelnemex.common.LocaleUtil;
import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.common.Thread.ThreadPoolManager;
import com.pelnemex.tracker.bean.AttributionResponse;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class MyFlyerHelper {

    String proId;

    /**
     * app 类型
     */
    String appType;
    /**
     * Passed both to the attribution request and to activate, so both kinds of response update
     * this helper.
     */
    final MyFlyerClient.Callback2 conversionCallback = new ConversionCallbackImpl(this);

    private ResultCallback resultCallback;
    private Application application;
    Context context;
    AttributionResponse.DataBean attributionData;

    private MyFlyerHelper() {
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * makes that happen once.
     */
    private static class Holder {
        @SuppressLint("StaticFieldLeak")
        public static final MyFlyerHelper instance = new MyFlyerHelper();
    }

    public static MyFlyerHelper getInstance() {
        return Holder.instance;
    }

    public void start() {
        // When nothing is stored, loadCache passes null strings and state -1 to the record, and it
        // returns null only on an exception. So the isIdValid check below usually decides which
        // path is taken.
        attributionData = loadCache(context);
        if (attributionData == null || !attributionData.isIdValid()) {
            //从接口中获取最新数据
            loadPhoneInfoAsync();
        } else {
            //发送激活信息
            MyFlyerClient.activate(conversionCallback);
        }
    }

    public MyFlyerHelper setProId(String proId) {
        this.proId = proId;
        return this;
    }
    public MyFlyerHelper setResultCallback(ResultCallback callback) {
        resultCallback = callback;
        return this;
    }

    public MyFlyerHelper setAppType(String appType) {
        this.appType = appType;
        return this;
    }

    public AttributionResponse.DataBean getAttributionData() {
        return attributionData;
    }

    public MyFlyerHelper setApplication(Application application) {
        this.application = application;
        // Must be called before start, because loadCache, the cache writes and the phone-info task
        // all use context.
        this.context = application.getApplicationContext();
        return this;
    }

    private AttributionResponse.DataBean loadCache(Context context) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            String idValue = preferences.getString(idKey, null);
            String resultValue = preferences.getString(resultKey, null);
            int stateValue = preferences.getInt(stateKey, -1);
            AttributionResponse.DataBean data = new AttributionResponse.DataBean(idValue, resultValue, stateValue);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public interface ResultCallback {
        void onResult(String attributionId, String app, boolean isValid);
    }

    /**
     * 回调客户端
     *
     * @param data
     */
    void notifyResult(final AttributionResponse.DataBean data) {
        // Without a registered callback the result is dropped rather than queued, so a callback
        // set later never sees earlier results.
        if (resultCallback == null) {
            AppLogger.debug(TAG, "callbackResult mCallback is null !!!");
            return;
        }
        // A null record is still reported, with both strings null and isValid false. This runs on
        // the pool thread that delivered the response.
        final String attributionId = data == null ? null : data.id;
        final String app = data == null ? null : data.result;
        final boolean isValid = (data != null && data.isAttributeSuccess());

        AppLogger.debug(TAG, "callbackResult attributionId: "
                + attributionId
                + ", appType: " + app
                + ", success: " + isValid);

        resultCallback.onResult(attributionId, app, isValid);
    }

    // 返回数据没有有效 id 时，用缓存数据的 id 和成功状态补全
    void mergeWithCached(AttributionResponse.DataBean data) {
        // Fills in values only when the new record lacks a valid id and a cached record exists.
        // The id is then always copied, and the state only when the cached state counts as success
        // and the new one does not.
        if (data != null && !data.isIdValid()) {
            AttributionResponse.DataBean cached = this.attributionData;
            if (cached != null) {
                data.id = cached.id;
                if (!data.isStateSuccess() && cached.isStateSuccess()) {
                    data.state = cached.state;
                }
            }
        }
    }

    final String buildPhoneInfoJson(Context context, String proId, String appType) {
        final String deviceHash = DeviceHashUtil.getDeviceHash(context);
        final String imei = DeviceUtil.getImei(context);
        // These identifier reads block, the OAID read for up to 6 seconds, so this method must run
        // off the main thread, as LoadPhoneInfoTask does.
        final String oaid = DeviceUtil.getOaid(context, 6L, TimeUnit.SECONDS);
        final String android_id = DeviceUtil.getAndroidId(context);
        final String ua = DeviceUtil.getUserAgent(context);

        try {
            JSONObject identifier = new JSONObject();
            identifier.put("imei", imei);
            identifier.put("oaid", oaid);
            identifier.put("android_id", android_id);
            identifier.put("ua", ua);
            // mac and idfa are always sent as empty strings.
            identifier.put("mac", "");
            identifier.put("idfa", "");

            JSONObject os = new JSONObject();
            os.put("version", Build.VERSION.RELEASE);
            os.put("lang", LocaleUtil.getLocaleString());
            os.put("type", "1");

            JSONObject device = new JSONObject();
            device.put("hash", deviceHash);
            device.put("brand", Build.BRAND);
            device.put("model", Build.MODEL);

            JSONObject info = new JSONObject();
            info.put("proid", proId);
            info.put("apptype", appType);
            info.put("identifier", identifier);
            info.put("os", os);
            info.put("device", device);

            // Produces {proid, apptype, identifier:{imei, oaid, android_id, ua, mac, idfa},
            // os:{version, lang, type}, device:{hash, brand, model}}. Null is returned only if a
            // put throws.
            return info.toString();
        } catch (Exception e) {
            AppLogger.error(e, TAG + " loadPhoneInfo fail");
        }
        return null;
    }

    final void saveCache(Context context, AttributionResponse.DataBean data) {
        // A record without an id is never written, so a failed or empty response cannot overwrite
        // a stored id. apply writes asynchronously.
        if (data != null && !TextUtils.isEmpty(data.id)) {
            try {
                SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
                editor.putString(idKey, data.id);
                editor.putString(resultKey, data.result);
                editor.putInt(stateKey, data.state);
                editor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void clearCache(Context context) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
            // Only the id and result entries are reset, and the state entry keeps its last value.
            editor.putString(idKey, null);
            editor.putString(resultKey, null);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These are the preference file and key names, and changing any of them orphans records stored
     * under the old names.
     */
    final private String prefsName = "MyflyerConfig";
    final private String idKey = "AttributionIdCache";
    final private String resultKey = "AttributionResultCache";
    final private String stateKey = "AttributionStateCache";

    private void loadPhoneInfoAsync() {
        ThreadPoolManager.getFixedPool().execute(new LoadPhoneInfoTask(this));
    }

    private final String TAG = "MyFlyerHelper";
    final public int apiLevelM = 23;
    final public int apiLevelQ = 29;

}
