/*
 * Feeds attribution and event responses back into MyFlyerHelper. Successful data is merged with
 * the cached record, persisted, stored and reported, while a failure reports the current data and
 * may wipe the stored record.
 */
package com.pelnemex.tracker.myflyer;

import com.pelnemex.tracker.bean.AttributionResponse;

class ConversionCallbackImpl implements MyFlyerClient.Callback2 {

    final MyFlyerHelper helper;

    ConversionCallbackImpl(MyFlyerHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onConversionData(AttributionResponse.DataBean data) {
        if (data == null) {
            data = helper.attributionData;
        } else {
            // This merge must run before the assignment below, because merging reads the helper's
            // previous data to fill in a missing id.
            helper.mergeWithCached(data);
            helper.saveCache(helper.context, data);
            helper.attributionData = data;
        }
        helper.notifyResult(data);
    }

    @Override
    public void onConversionDataFail(String error) {
        AttributionResponse.DataBean data = helper.attributionData;
        helper.notifyResult(data);
        if ("attribution_does_not_exist".equals(error)) {
            //如果调用结果是未记录的ATTRIBUTION数据，就清理本地缓存
            helper.clearCache(helper.context);
        }
    }
}
