/*
 * Handles the reply to authorizeDevice. On a "200" status it reads the activation flag, device id
 * and expiry and persists them in SPUtils for isActivated, getDeviceId and getExpireTime. It
 * reports them to the optional VipStatusListener and enables or disables AirplayMirrorManager and
 * MirrorDisplayManager to match. Request failures go to the listener's onError.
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

final class VipInfoCallback extends com.zhy.http.okhttp.callback.e {
    final BoughtProductUtil.VipStatusListener listener;

    VipInfoCallback(BoughtProductUtil.VipStatusListener listener) {
        this.listener = listener;
    }

    @Override // com.zhy.http.okhttp.callback.b
    public void a(String str, int i) {
        BoughtProductUtil.VipStatusListener vipStatusListener = this.listener;

        JSONObject jsonObject;

        // A null body or invalid JSON returns without notifying the listener.
        if (str == null) {
            return;
        }
        try {
            AppLogger.debug("BoughtProductUtil", "queryVIPInfo onResponse:" + str);
            jsonObject = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Any status other than "200" is dropped: no listener call and no stored change.
        if ("200".equals(jsonObject.optString("status"))) {
            JSONObject dataObject = jsonObject.optJSONObject("data");

            // optInt gives 0 when is_activated is missing, which counts as not activated.
            int activatedFlag = dataObject.optInt("is_activated");

            // A missing device_id reads as "" and overwrites any stored id.
            String deviceId = dataObject.optString("device_id");
            long expiredAt = dataObject.optLong("expired_at");

            // expired_at is read as seconds and scaled to milliseconds, e.g. 1700 becomes 1700000;
            // the day is formatted in the default time zone.
            String formatExpireTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(expiredAt * 1000));
            AppLogger.debug("BoughtProductUtil", "expireTime:" + (expiredAt * 1000));

            SPUtils.getInstance().put("sp_is_activate", activatedFlag == 1);
            SPUtils.getInstance().put("sp_device_id", deviceId);
            // Stored in milliseconds so getExpireTime can pass it straight to Date.
            SPUtils.getInstance().put("sp_expire_time", expiredAt * 1000);

            if (vipStatusListener != null) {
                // The listener hears the result before the mirror managers change state.
                vipStatusListener.onSuccess(activatedFlag == 1, deviceId, formatExpireTime);
            }

            // Both managers follow the flag: 1 turns them on, anything else off.
            if (activatedFlag == 1) {
                AirplayMirrorManager.getInstance().setCanAddDevice(true);
                MirrorDisplayManager.getInstance().setStarted(true);
            } else {
                AirplayMirrorManager.getInstance().setCanAddDevice(false);
                MirrorDisplayManager.getInstance().setStarted(false);
            }
        }
    }


    @Override // com.zhy.http.okhttp.callback.b
    public void a(Call call, Exception exc, int i) {
        // Only the exception message reaches the listener; call and id are not used.
        BoughtProductUtil.VipStatusListener vipStatusListener = this.listener;
        if (vipStatusListener != null) {
            vipStatusListener.onError(exc.getMessage());
        }
    }
}
