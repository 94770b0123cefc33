/*
 * Handles the reply to the license activation that BoughtProductUtil.activateDevice sends.
 * a(String, int) parses the JSON and, when its status is "200", stores the expiry and activation
 * flag in SPUtils, reports them to the optional VipStatusListener and switches
 * AirplayMirrorManager and MirrorDisplayManager on or off to match. a(Call, Exception, int)
 * forwards the exception message to that listener.
 */
package com.belvetro.main.tventerprise.utils;

import com.pelnemex.airplay.advanced.receiver.AirplayMirrorManager;
import com.pelnemex.amcast.advanced.receiver.MirrorDisplayManager;
import com.pelnemex.common.logger.AppLogger;
import com.blankj.utilcode.util.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

final class ActivationCallback extends com.zhy.http.okhttp.callback.e {
    final BoughtProductUtil.VipStatusListener listener;

    ActivationCallback(BoughtProductUtil.VipStatusListener listener) {
        this.listener = listener;
    }


    // 解析激活响应结果
    @Override
    public void a(String str, int i) {
        BoughtProductUtil.VipStatusListener vipStatusListener = this.listener;
        JSONObject jsonObject = null;
        // A null body or unparsable JSON returns without calling the listener, so a caller waiting
        // on onSuccess or onError hears nothing.
        if (str == null) {
            return;
        }
        try {
            AppLogger.debug("BoughtProductUtil", "activateDevice onResponse:" + str);
            jsonObject = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // optString turns a numeric 200 into "200" as well, so either form matches; any other
        // status is dropped without a listener call.
        if ("200".equals(jsonObject.optString("status"))) {
            JSONObject dataObject = jsonObject.optJSONObject("data");
            int activatedFlag = dataObject.optInt("is_activated");
            // Missing is_activated or expired_at reads as 0; expired_at is stored and formatted
            // as-is, i.e. taken as milliseconds since the epoch.
            long expiredAt = dataObject.optLong("expired_at");

            SPUtils.getInstance().put("sp_expire_time", expiredAt);
            SPUtils.getInstance().put("sp_is_activate", activatedFlag == 1);

            // Formatted as yyyy-MM-dd in the device's default time zone, the same pattern
            // getExpireTime uses.
            String formatExpireTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(expiredAt));
            if (vipStatusListener != null) {
                // This path reads no device id from the reply, so devicedesc is always "" here.
                vipStatusListener.onSuccess(activatedFlag == 1, "", formatExpireTime);
            }

            // Only is_activated equal to 1 enables device adding and starts the mirror display; 0,
            // a missing key or any other value disables both.
            if (activatedFlag == 1) {
                AirplayMirrorManager.getInstance().setCanAddDevice(true);
                MirrorDisplayManager.getInstance().setStarted(true);
            } else {
                AirplayMirrorManager.getInstance().setCanAddDevice(false);
                MirrorDisplayManager.getInstance().setStarted(false);
            }
        }
    }

    /**
     * Only the exception message reaches the listener; call and id are unused.
     */
    @Override // com.zhy.http.okhttp.callback.b
    public void a(Call call, Exception exc, int i) {
        BoughtProductUtil.VipStatusListener vipStatusListener = this.listener;
        if (vipStatusListener != null) {
            vipStatusListener.onError(exc.getMessage());
        }
    }
}
