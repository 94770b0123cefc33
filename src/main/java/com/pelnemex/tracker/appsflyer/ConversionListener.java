/*
 * Adapts the AppsFlyer callbacks to AppsFlyerHelper. Successful conversion data goes to
 * handleConversionData, a conversion failure reaches the media-source listener as null, and the
 * app-open attribution callbacks are only logged.
 */
package com.pelnemex.tracker.appsflyer;

import com.pelnemex.common.logger.AppLogger;
import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

class ConversionListener implements AppsFlyerConversionListener {
    final AppsFlyerHelper helper;

    ConversionListener(AppsFlyerHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionData) {
        helper.handleConversionData(conversionData);
    }

    @Override
    public void onConversionDataFail(String errorMessage) {
        AppLogger.log(helper.TAG, "onConversionDataFail: " + errorMessage);
        // Null tells the listener that no media source could be determined.
        helper.changeMediaSource(null);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> conversionData) {
        AppLogger.log(helper.TAG, "onAppOpenAttribution");
    }

    @Override
    public void onAttributionFailure(String errorMessage) {
        AppLogger.log(helper.TAG, "onAttributionFailure: " + errorMessage);
    }
}
