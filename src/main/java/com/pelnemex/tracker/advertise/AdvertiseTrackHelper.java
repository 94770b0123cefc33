/*
 * Drives app-channel attribution. fetchAdvertise builds an RxJava chain that takes stored or
 * freshly requested advertise info, tells an AppChannelListener which app type applies, and sends
 * an install report for each fresh result with track_info. Steps run in the order
 * AdvertiseSubscriber, AdvertiseInfoMapper, then AdvertiseSuccessConsumer or
 * AdvertiseErrorConsumer, all on io scheduler threads. The steps share the "advertise_info" entry
 * in ConfigUtil storage.
 */
package com.pelnemex.tracker.advertise;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.pelnemex.common.DeviceUtil;
import com.pelnemex.common.LocaleUtil;
import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.tracker.bean.AdvertiseInfo;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class AdvertiseTrackHelper {

    private static AdvertiseTrackHelper instance;
    private String logTag = "AdvertiseTrackHelper";

    private AdvertiseTrackHelper() {
    }

    public static AdvertiseTrackHelper getInstance() {
        if (instance == null) {
            synchronized (AdvertiseTrackHelper.class) {
                if (instance == null) {
                    instance = new AdvertiseTrackHelper();
                }
            }
        }
        return instance;
    }


    /**
     * Every path of the chain ends here; a null app type means no attribution is available.
     * Callbacks arrive on an io thread, not the main thread, and a null listener only gets the log
     * line.
     */
    void changeAppChannel(final AppChannelListener listener, String newAppType) {
        AppLogger.log(logTag, "changeAppChannel appType: " + newAppType);
        if (listener != null) {
            listener.onChannelChanged(newAppType);
        }
    }

    public interface AppChannelListener {
        void onChannelChanged(String appType);
    }

    /**
     * subscribeOn runs the stored-data read and request off the caller's thread, and observeOn
     * delivers results on io threads too; disposing the returned Disposable stops delivery to the
     * consumers.
     */
    public Disposable fetchAdvertise(Context context, AppChannelListener listener) {
        return Observable.create(new AdvertiseSubscriber(this, context, listener))
                .map(new AdvertiseInfoMapper(this, context))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new AdvertiseSuccessConsumer(this, listener, context), new AdvertiseErrorConsumer(this, listener));
    }

    /**
     * Returns either the AdvertiseInfo parsed from the response or the caught Exception itself, so
     * a failure travels down the chain as a value that the mapper turns into null. The base URL
     * can be replaced through the "tracker.api.base" system property. Parameters include OS
     * release, the current time twice, locale, time-zone offset, screen size and process name.
     */
    final Object requestAdvertiseInfo(Context context) {
        Object entity = null;
        try {
            com.zhy.http.okhttp.builder.c requestBuilder = com.zhy.http.okhttp.d.a();
            requestBuilder.a(System.getProperty("tracker.api.base", "https://download.vendor-cdn.example") + "/api/client/info");
            com.zhy.http.okhttp.builder.a paramsBuilder = (com.zhy.http.okhttp.builder.a) requestBuilder;
            paramsBuilder.b("ot", "3");
            paramsBuilder.b("ov", Build.VERSION.RELEASE);
            paramsBuilder.b("mt", String.valueOf(System.currentTimeMillis()));
            paramsBuilder.b("ct", String.valueOf(System.currentTimeMillis()));
            paramsBuilder.b("cl", LocaleUtil.getLocaleString());
            paramsBuilder.b("tz", LocaleUtil.getTimeZoneOffsetString());
            paramsBuilder.b("sw", String.valueOf(DeviceUtil.getScreenWidth(context)));
            paramsBuilder.b("sh", String.valueOf(DeviceUtil.getScreenHeight(context)));
            paramsBuilder.b("pn", DeviceUtil.getCurrentProcessName(context));
            String responseData = paramsBuilder.a().b().body().string();
            AppLogger.log(logTag, "getTrackInfo responseData = " + responseData);
            entity = new Gson().fromJson(responseData, AdvertiseInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            entity = e;
        }
        return entity;
    }

    void reportInstall(Context context, AdvertiseInfo.AdvertiseBean advertiseBean) {
        try {
            // track_info base64解码
            HashMap<String, String> params = null;
            if (!TextUtils.isEmpty(advertiseBean.track_info)) {
                // track_info holds Base64-encoded JSON whose entries become the report parameters.
                String jsonString = new String(Base64.decode(advertiseBean.track_info, Base64.DEFAULT));
                params = new Gson().fromJson(jsonString, HashMap.class);
            }
            // Empty track_info, or JSON that decodes to null, means nothing is sent.
            if (params == null) {
                return;
            }

            com.zhy.http.okhttp.builder.c requestBuilder = com.zhy.http.okhttp.d.a();
            // Uses the same "tracker.api.base" property as the info request, so one override moves
            // both endpoints.
            requestBuilder.a(System.getProperty("tracker.api.base", "https://analytics.vendor-log.example") + "/logstores/conversion/track_ua.gif?APIVersion=0.6.0");
            com.zhy.http.okhttp.builder.a paramsBuilder = (com.zhy.http.okhttp.builder.a) requestBuilder;
            // These fixed fields are put after the decoded ones, so they replace any decoded entry
            // with the same key.
            params.put("__topic__", "android");
            params.put("action", "install");
            params.put("app_name", DeviceUtil.getCurrentProcessName(context));
            params.put("device_id", DeviceUtil.getDeviceHash(context));
            params.put("os_version", Build.VERSION.RELEASE);
            paramsBuilder.a(params);
            // The response body is read and discarded; failures are only printed, with no retry
            // and no callback to the listener.
            paramsBuilder.a().b().body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
