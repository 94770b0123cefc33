/*
 * Wraps a decoder callback for one mirror layout. pixNotSupport is logged and passed on to the
 * wrapped callback when there is one. resetFormat is not passed on; instead it posts a
 * ResetFormatTask to the layout's handler, so the surface is rebuilt on that handler's thread.
 */
package com.pelnemex.amcast.advanced.receiver;

import android.util.Log;

import com.pelnemex.amcastreceiver.api.log.ApiLogger;
import com.pelnemex.decoder.callback.AirplayDecoderCallback;

class DecoderCallbackProxy implements AirplayDecoderCallback {
    final AirplayDecoderCallback callback;
    final AndroidMirrorLayout layout;

    DecoderCallbackProxy(AndroidMirrorLayout layout, AirplayDecoderCallback callback) {
        this.layout = layout;
        this.callback = callback;
    }

    @Override
    public void pixNotSupport() {
        Log.e("AndroidMirrorLayout", "pixNotSupport");
        if (callback != null) {
            callback.pixNotSupport();
        }
    }

    @Override
    public void resetFormat(int width, int height) {
        ApiLogger.info("AndroidMirrorLayout", "resetFormat width:" + width + "height:" + height);
        // Posting moves resetSurface off the decoder's calling thread onto the looper behind
        // mHandler.
        layout.mHandler.postDelayed(new ResetFormatTask(this), 1L);
    }
}
