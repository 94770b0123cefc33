/*
 * Wraps the AppsFlyer SDK as a process-wide singleton. Callers chain the setters, then call init,
 * which stores the application and key, applies the out-of-store and collection flags, starts
 * tracking with a ConversionListener, and queues a ReportTask on a fixed thread pool. The setters
 * only take effect if called before init, because initSdk reads debugMode and outOfStore at that
 * point. Conversion data coming back through the listener is reduced in handleConversionData to
 * one media source, which is cached in the "AppsflyerConfig" preferences and handed to the
 * MediaSourceListener. The same preferences name also holds the first-open time and the flags that
 * make each retention event fire once.
 */
package com.pelnemex.tracker.appsflyer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.pelnemex.common.StringUtil;
import com.pelnemex.common.Thread.ThreadPoolManager;
import com.pelnemex.common.date.DateUtils;
import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.common.storage.StorageManager;
import com.pelnemex.tracker.behavior.BehaviorTracker;
import com.pelnemex.tracker.myflyer.DeviceUtil;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.Map;
import java.util.Set;

public class AppsFlyerHelper {
    String TAG = "AppsFlyerHelper";
    private String apDevKey;
    private String appId;
    private MediaSourceListener mediaSourceListener;
    /**
     * Built once and bound to this helper, so the SDK callbacks lead back into
     * handleConversionData and changeMediaSource.
     */
    private final AppsFlyerConversionListener conversionListener = new ConversionListener(this);
    Application application;

    private boolean debugMode;
    /**
     * Used both by the SharedPreferences media source cache and by the StorageManager keys for
     * first-open time and retention flags.
     */
    private final String prefsName = "AppsflyerConfig";
    private final String mediaSourceKey = "MediaSourceCache";
    private String outOfStore;
    private Context context;

    /**
     * Runs off the calling thread; ReportTask calls reportTrackSession only after an OAID has been
     * fetched.
     */
    private void scheduleReport() {
        ThreadPoolManager.getFixedPool().execute(new ReportTask(this));
    }

    /**
     * Package-private so ConversionListener can report null on failure; the value, null included,
     * is passed on unchanged, and nothing happens when no listener is set.
     */
    final void changeMediaSource(String mediaSource) {
        AppLogger.log(TAG, "changeAppChannel mediaSource: " + mediaSource);
        if (mediaSourceListener != null) {
            mediaSourceListener.onMediaSourceChanged(mediaSource);
        }
    }

    public AppsFlyerHelper setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    /**
     * Reports a session only when init supplied a non-empty key and the device is on API 23 or
     * later. A known OAID is handed straight to the SDK; otherwise the SDK is asked to collect one
     * itself.
     */
    public void reportTrackSession() {
        if (TextUtils.isEmpty(apDevKey)) {
            AppLogger.log(TAG, "reportTrackSession apDevKey is null");
            return;
        }
        if (Build.VERSION.SDK_INT >= minSdkMarshmallow) {
            AppsFlyerLib.getInstance().setCollectIMEI(true);
            AppsFlyerLib.getInstance().setCollectAndroidID(true);
            String oaid = DeviceUtil.getOaid();
            if (!TextUtils.isEmpty(oaid)) {
                AppsFlyerLib.getInstance().setOaidData(oaid);
            } else {
                AppsFlyerLib.getInstance().setCollectOaid(true);
            }
            AppsFlyerLib.getInstance().reportTrackSession(application);
        }
    }

    /**
     * Compared against Build.VERSION.SDK_INT: 23 gates session reporting and the session interval,
     * and 29 gates OAID collection in configureCollection.
     */
    final public int minSdkMarshmallow = 23;
    final public int minSdkQ = 29;

    private void initSdk() {
        // Debug mode replaces any configured out-of-store value with "Debug" and turns on SDK
        // logging; in release mode a null outOfStore leaves the SDK setting untouched.
        if (debugMode) {
            AppsFlyerLib.getInstance().setOutOfStore("Debug");
            AppsFlyerLib.getInstance().setDebugLog(true);
        } else {
            if (outOfStore != null) {
                AppsFlyerLib.getInstance().setOutOfStore(outOfStore);
            }
        }

        // Collection flags are set before tracking starts, and the background report is queued
        // last.
        configureCollection();
        startTracking();
        scheduleReport();
    }

    private void configureCollection() {
        AppsFlyerLib.getInstance().setCollectIMEI(true);
        AppsFlyerLib.getInstance().setCollectAndroidID(true);
        if (Build.VERSION.SDK_INT >= minSdkMarshmallow) {
            AppsFlyerLib.getInstance().setMinTimeBetweenSessions(2);
        }
        if (Build.VERSION.SDK_INT >= minSdkQ) {
            AppsFlyerLib.getInstance().setCollectOaid(true);
        }
    }

    private void startTracking() {
        // With an empty key the SDK is never initialised and the conversion listener is never
        // registered, but initSdk still queues the report task.
        if (TextUtils.isEmpty(apDevKey)) {
            AppLogger.log(TAG, "startTracking apDevKey is null");
            return;
        }
        AppsFlyerLib.getInstance().init(apDevKey, conversionListener, application.getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(application, apDevKey);
    }

    private AppsFlyerHelper() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and thread-safely on the first getInstance
     * call.
     */
    private static class SingletonHolder {
        public static final AppsFlyerHelper INSTANCE = new AppsFlyerHelper();
    }

    public static AppsFlyerHelper getInstance() {
        return AppsFlyerHelper.SingletonHolder.INSTANCE;
    }

    public AppsFlyerHelper setOutOfStore(String outOfStore) {
        this.outOfStore = outOfStore;
        return this;
    }

    public AppsFlyerHelper setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public AppsFlyerHelper setMediaSourceListener(MediaSourceListener mediaSourceListener) {
        this.mediaSourceListener = mediaSourceListener;
        return this;
    }

    /**
     * The application must be non-null, since its context is read at once and kept for the
     * preference reads and writes.
     */
    public void init(Application application, String appsFlyerKey) {
        this.application = application;
        context = application.getApplicationContext();
        this.apDevKey = appsFlyerKey;
        initSdk();
    }

    void handleConversionData(Map<String, Object> conversionData) {
        // Null or empty data returns at once, so the media-source listener gets no call in that
        // case.
        if (conversionData == null || conversionData.size() == 0) {
            return;
        }

        AppLogger.log(TAG, "conversionData:" + conversionData.toString());

        boolean isFirstLaunch = false;
        String mediaSource = null;
        String afAdsetId = null;
        String agency = null;
        String prt = null;
        String afChannel = null;
        String installTime = null;

        Set<String> conversionDataKeys = conversionData.keySet();
        // Unknown keys are skipped. Each value is cast directly, so a non-Boolean is_first_launch
        // or a non-String field throws ClassCastException.
        for (String key : conversionDataKeys) {
            switch (key) {
                case "is_first_launch":
                    Object isFirstLaunchObj = conversionData.get("is_first_launch");
                    if (isFirstLaunchObj != null) {
                        isFirstLaunch = (Boolean) isFirstLaunchObj;
                    }
                    break;
                case "media_source":
                    mediaSource = (String) conversionData.get("media_source");
                    break;
                case "af_adset_id":
                    afAdsetId = (String) conversionData.get("af_adset_id");
                    break;
                case "agency":
                    agency = (String) conversionData.get("agency");
                    break;
                case "af_prt":
                    prt = (String) conversionData.get("af_prt");
                    break;
                case "install_time":
                    installTime = (String) conversionData.get("install_time");
                    break;
                case "af_channel":
                    afChannel = (String) conversionData.get("af_channel");
                    break;
            }
        }

        // Only the first launch sends the install event and the raw conversion map to
        // BehaviorTracker.
        if (isFirstLaunch) {
            EventTracker.trackFirstInstall(this.application);
            BehaviorTracker.track(appId, outOfStore, conversionData.toString());
        }

        // Runs before the media source is chosen; on a first launch it resets the stored
        // first-open time.
        trackFirstOpen(isFirstLaunch);

        // Without media_source, agency and then af_prt are used if not purely integer. With
        // media_source, a non-integer af_adset_id free of special characters wins, then a
        // non-integer af_channel. Example: media_source "x", af_adset_id "12345", af_channel
        // "promo" gives "promo".
        if (TextUtils.isEmpty(mediaSource)) {
            if (!TextUtils.isEmpty(agency) && !StringUtil.isInteger(agency)) {
                mediaSource = agency;
            } else if (!TextUtils.isEmpty(prt) && !StringUtil.isInteger(prt)) {
                mediaSource = prt;
            } else {
                mediaSource = null;
            }
        } else {
            if (!TextUtils.isEmpty(afAdsetId) && !StringUtil.isInteger(afAdsetId) && !StringUtil.containsSpecialCharacters(afAdsetId)) {
                mediaSource = afAdsetId;
            } else if (!TextUtils.isEmpty(afChannel) && !StringUtil.isInteger(afChannel)) {
                mediaSource = afChannel;
            }
        }

        // On a first launch a null result is still reported, but only a non-empty one is saved. On
        // later launches an empty result falls back to the cached value, which may itself be null.
        if (isFirstLaunch) {
            if (!TextUtils.isEmpty(mediaSource)) {
                saveMediaSource(context, mediaSource);
            }
            changeMediaSource(mediaSource);
        } else {
            if (TextUtils.isEmpty(mediaSource)) {
                changeMediaSource(loadMediaSource(context));
            } else {
                saveMediaSource(context, mediaSource);
                changeMediaSource(mediaSource);
            }
        }
    }

    /**
     * Exceptions from storage or date handling are printed and swallowed, so conversion handling
     * goes on.
     */
    private void trackFirstOpen(boolean isFirstLaunch) {
        try {
            long installTime = StorageManager.getInstance().getLong(prefsName, "user_first_open_time", 0L);
            // A missing or non-positive stored time counts as a first launch: the clock is reset
            // and no retention check runs this time.
            if (isFirstLaunch || installTime <= 0) {
                StorageManager.getInstance().putLong(prefsName, "user_first_open_time", System.currentTimeMillis());
                return;
            }

            trackDayRetention(installTime);
            trackWeekRetention(installTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void trackWeekRetention(long installTime) {
        //次周留存
        boolean hasTrackNextWeekRetention = StorageManager.getInstance().getBoolean(prefsName, "has_track_next_week_retention", false);
        if (!hasTrackNextWeekRetention) {
            // Example: a stored time 9 days back gives diffDay 9, inside [7, 14), so
            // af_w1_retention is sent and the flag stops any repeat.
            int diffDay = DateUtils.daysBetween(installTime, System.currentTimeMillis());
            if (diffDay >= 7 && diffDay < 14) {
                EventTracker.trackEvent(context, "af_w1_retention");
                StorageManager.getInstance().putBoolean(prefsName, "has_track_next_week_retention", true);
            } else if (diffDay >= 14) {
                //超过两周，则不再判断
                StorageManager.getInstance().putBoolean(prefsName, "has_track_next_week_retention", true);
            }
        }
    }

    private void trackDayRetention(long installTime) {
        //次日留存
        boolean hasTrackNextDayRetention = StorageManager.getInstance().getBoolean(prefsName, "has_track_next_day_retention", false);
        if (!hasTrackNextDayRetention) {
            // Example: a stored time 3 days back gives diffDay 3, inside [1, 7), so
            // af_d1_retention is sent. On day 0 nothing is stored, so the check runs again on a
            // later callback.
            int diffDay = DateUtils.daysBetween(installTime, System.currentTimeMillis());
            AppLogger.log(TAG, "trackNextDayRetention diffDay=" + diffDay);
            if (diffDay >= 1 && diffDay < 7) {
                EventTracker.trackEvent(context, "af_d1_retention");
                StorageManager.getInstance().putBoolean(prefsName, "has_track_next_day_retention", true);
            } else if (diffDay >= 7) {
                //超过一周，则不再判断
                StorageManager.getInstance().putBoolean(prefsName, "has_track_next_day_retention", true);
            }
        }
    }

    private void saveMediaSource(Context context, String mediaSource) {
        try {
            SharedPreferences prefers = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            // apply writes asynchronously; failures are only printed.
            prefers.edit().putString(mediaSourceKey, mediaSource).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String loadMediaSource(Context context) {
        try {
            SharedPreferences prefers = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            // Returns null when nothing was saved, and also when reading fails.
            return prefers.getString(mediaSourceKey, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Receives the chosen media source, which can be null when none was found or attribution
     * failed.
     */
    public interface MediaSourceListener {
        void onMediaSourceChanged(String mediaSource);
    }
}
