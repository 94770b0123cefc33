/*
 * Passes error messages from the amcast receiver's log callback straight to AppLogger.e, keeping
 * the same tag and text.
 */
package com.belvetro.main.tventerprise.log;

import com.pelnemex.amcastreceiver.api.callback.LogCallback;
import com.pelnemex.common.logger.AppLogger;

public class AmcastLogCallback implements LogCallback {
    @Override
    public void e(String tag, String msg) {
        AppLogger.e(tag, msg);
    }
}
