/*
 * Success handler of the fetchAdvertise chain: a bean's apptype goes to the listener first and the
 * install report follows on the same io thread, while a null bean yields a null app type and no
 * report.
 */
package com.pelnemex.tracker.advertise;

import android.content.Context;

import com.pelnemex.tracker.bean.AdvertiseInfo;

import io.reactivex.functions.Consumer;

class AdvertiseSuccessConsumer implements Consumer<AdvertiseInfo.AdvertiseBean> {
    final AdvertiseTrackHelper helper;
    final AdvertiseTrackHelper.AppChannelListener listener;
    final Context context;

    AdvertiseSuccessConsumer(AdvertiseTrackHelper helper, AdvertiseTrackHelper.AppChannelListener listener, Context context) {
        this.helper = helper;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void accept(AdvertiseInfo.AdvertiseBean advertiseBean) {
        if (advertiseBean == null) {
            helper.changeAppChannel(listener, null);
        } else {
            helper.changeAppChannel(listener, advertiseBean.apptype);
            helper.reportInstall(context, advertiseBean);

        }
    }
}
