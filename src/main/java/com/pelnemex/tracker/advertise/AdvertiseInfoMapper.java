/*
 * Map step of the fetchAdvertise chain, turning the value emitted by AdvertiseSubscriber into the
 * AdvertiseBean passed on to the success consumer. For an AdvertiseInfo whose data has non-empty
 * track_info, it saves that data as JSON under "advertise_info" so later runs can skip the
 * request. Any other object, such as the exception returned by a failed request, maps to null.
 */
package com.pelnemex.tracker.advertise;

import android.content.Context;
import android.text.TextUtils;

import com.pelnemex.common.ConfigUtil;
import com.pelnemex.tracker.bean.AdvertiseInfo;
import com.google.gson.Gson;

import io.reactivex.functions.Function;

class AdvertiseInfoMapper implements Function<Object, AdvertiseInfo.AdvertiseBean> {
    final AdvertiseTrackHelper helper;
    final Context context;

    AdvertiseInfoMapper(AdvertiseTrackHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public AdvertiseInfo.AdvertiseBean apply(Object object) throws Exception {
        if (object instanceof AdvertiseInfo) {
            AdvertiseInfo advertiseInfo = (AdvertiseInfo) object;
            if (advertiseInfo.data != null && !TextUtils.isEmpty(advertiseInfo.data.track_info)) {
                String advertiseString = new Gson().toJson(advertiseInfo.data);
                ConfigUtil.putString(context, "advertise_info", advertiseString);
            }
            return advertiseInfo.data;
        }
        // RxJava 2 rejects null from a map function, so a null result ends the stream with an
        // error that reaches AdvertiseErrorConsumer.
        return null;
    }
}
