/*
 * Source of the fetchAdvertise chain. It reads the stored "advertise_info" JSON, and if that holds
 * a bean with non-empty track_info, it reports the bean's apptype to the listener and completes
 * without a request or install report. Otherwise it calls requestAdvertiseInfo and emits whatever
 * comes back, a parsed AdvertiseInfo or the caught exception, for AdvertiseInfoMapper to handle.
 */
package com.pelnemex.tracker.advertise;

import android.content.Context;
import android.text.TextUtils;

import com.pelnemex.common.ConfigUtil;
import com.pelnemex.tracker.bean.AdvertiseInfo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class AdvertiseSubscriber implements ObservableOnSubscribe<Object> {
    final AdvertiseTrackHelper helper;
    final Context context;
    final AdvertiseTrackHelper.AppChannelListener listener;

    AdvertiseSubscriber(AdvertiseTrackHelper helper, Context context, AdvertiseTrackHelper.AppChannelListener listener) {
        this.helper = helper;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
        String advertiseString = ConfigUtil.getString(context, "advertise_info");
        AdvertiseInfo.AdvertiseBean advertiseBean;
        try {
            advertiseBean = new Gson().fromJson(advertiseString, AdvertiseInfo.AdvertiseBean.class);
        } catch (JsonParseException e) {
            // Malformed stored JSON counts as no stored data, so a fresh request follows.
            advertiseBean = null;
        }
        if (advertiseBean == null || TextUtils.isEmpty(advertiseBean.track_info)) {
            Object o = helper.requestAdvertiseInfo(context);
            emitter.onNext(o);
        } else {
            helper.changeAppChannel(listener, advertiseBean.apptype);
            emitter.onComplete();
        }
    }
}
