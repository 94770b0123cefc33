/*
 * Runs the slow device-info collection off the caller's thread, then posts the resulting JSON for
 * attribution with the helper's conversion callback, so that the response updates the helper's
 * cached data.
 */
package com.pelnemex.tracker.myflyer;

import com.pelnemex.common.logger.AppLogger;

class LoadPhoneInfoTask implements Runnable {

    final MyFlyerHelper helper;

    LoadPhoneInfoTask(MyFlyerHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        AppLogger.debug("MyFlyerHelper", "loadPhoneInfo start");
        String infoJson = helper.buildPhoneInfoJson(helper.context, helper.proId, helper.appType);
        AppLogger.debug("MyFlyerHelper", "loadPhoneInfo infoJson=" + infoJson);
        MyFlyerClient.postAttribution(infoJson, helper.conversionCallback);
    }
}
