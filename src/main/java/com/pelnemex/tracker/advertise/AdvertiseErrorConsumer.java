/*
 * Error handler of the fetchAdvertise chain: any failure is reported to the listener as a null app
 * type through changeAppChannel, so the listener still hears back when the fetch fails.
 */
package com.pelnemex.tracker.advertise;

import io.reactivex.functions.Consumer;

class AdvertiseErrorConsumer implements Consumer<Throwable> {
    final AdvertiseTrackHelper helper;
    final AdvertiseTrackHelper.AppChannelListener listener;

    AdvertiseErrorConsumer(AdvertiseTrackHelper helper, AdvertiseTrackHelper.AppChannelListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void accept(Throwable throwable) {
        helper.changeAppChannel(listener, null);
    }
}
