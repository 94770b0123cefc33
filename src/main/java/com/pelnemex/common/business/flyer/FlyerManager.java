package com.pelnemex.common.business.flyer;

import android.app.Application;

import com.pelnemex.common.business.api.ApiConfig;
import com.pelnemex.common.business.builder.LabelBuilder;
import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.tracker.advertise.AdvertiseTrackHelper;
import com.pelnemex.tracker.appsflyer.AppsFlyerHelper;
import com.pelnemex.tracker.myflyer.MyFlyerHelper;

/**
 * Holds the attribution settings and starts the tracker module's reporting with them.
 */
public class FlyerManager {
    private static final FlyerManager instance = new FlyerManager();
    private Application application;
    private String appType;
    private LabelBuilder label;
    private FlyerConfig config;

    public static FlyerManager getInstance() {
        return instance;
    }

    public FlyerManager init(Application application) {
        this.application = application;
        return this;
    }

    public FlyerManager setAppType(String appType) {
        this.appType = appType;
        return this;
    }

    public FlyerManager setConfig(LabelBuilder label, FlyerConfig config) {
        this.label = label;
        this.config = config;
        return this;
    }

    /**
     * Starts the reporting of the tracker package (TrackerInitializer has attached it): the attribution server
     * (MyFlyerHelper), the ad info and install report (AdvertiseTrackHelper) and AppsFlyer. The primary label is the
     * product id, the secondary one the AppsFlyer key (unset: the SDK is configured but not started). App types and
     * media sources they find reach the FlyerConfig.
     */
    public void start() {
        String proId = label == null ? null : label.getPrimary();
        AppLogger.log("FlyerManager", "start appType=" + appType + ", proId=" + proId + ", listener=" + (config != null));
        MyFlyerHelper.getInstance().setApplication(application).setProId(proId).setAppType(appType)
                .setResultCallback((attributionId, app, isValid) -> {
                    if (isValid) {
                        notifyMessage(app);
                    }
                }).start();
        AdvertiseTrackHelper.getInstance().fetchAdvertise(application, this::notifyMessage);
        AppsFlyerHelper.getInstance().setAppId(proId).setOutOfStore(appType)
                .setDebugMode(ApiConfig.getMetaData().isDebug()).setMediaSourceListener(this::notifyMessage)
                .init(application, label == null ? null : label.getSecondary());
    }

    private void notifyMessage(String message) {
        if (config != null) {
            config.onMessage(message);
        }
    }
}
