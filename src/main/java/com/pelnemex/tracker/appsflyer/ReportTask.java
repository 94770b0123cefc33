/*
 * Background job queued by AppsFlyerHelper during init. It fetches the device OAID and reports a
 * session only if a non-empty one comes back.
 */
package com.pelnemex.tracker.appsflyer;

import android.text.TextUtils;

import com.pelnemex.tracker.myflyer.DeviceUtil;

class ReportTask implements Runnable {
    final AppsFlyerHelper helper;

    ReportTask(AppsFlyerHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        String oaid = DeviceUtil.fetchOaid(helper.application);
        if (!TextUtils.isEmpty(oaid)) {
            helper.reportTrackSession();
        }
    }
}
