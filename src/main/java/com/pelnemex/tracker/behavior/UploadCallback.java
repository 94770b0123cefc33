/*
 * Handles BehaviorTracker uploads. One override stores the HTTP status code and defers to the
 * superclass, another logs the exception under the BehaviorTracker tag, and the string override
 * does nothing.
 */
package com.pelnemex.tracker.behavior;

import com.pelnemex.common.logger.AppLogger;
import com.zhy.http.okhttp.callback.e;

import okhttp3.Call;
import okhttp3.Response;

final class UploadCallback extends e {
    private int responseCode;

    @Override
    public boolean b(Response response, int id) {
        responseCode = response.code();
        return super.b(response, id);
    }

    @Override
    public void a(Call call, Exception e, int id) {
        AppLogger.logError(e, BehaviorTracker.TAG + " asyncUploadTrack onError: ");
    }

    @Override
    public void a(String response, int id) {

    }
}
