/*
 * Passes error messages from the Airplay receiver's log callback straight to AppLogger.e, keeping
 * the same tag and text.
 */
package com.belvetro.main.tventerprise.log;

import com.pelnemex.common.logger.AppLogger;

public class AirplayLogCallback implements com.pelnemex.airplayreceiver.callback.LogCallback {
    @Override
    public void e(String tag, String msg) {
        AppLogger.e(tag, msg);
    }
}
