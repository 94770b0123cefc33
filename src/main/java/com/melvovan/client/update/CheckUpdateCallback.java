/*
 * Turns the update-check reply into handler messages and optional StatusListener codes. Status
 * "-102" posts 21 (no update), and "200" with data posts 19 carrying the UpdateInfo. A network
 * error or any other outcome posts 17, a failed check.
 */
package com.melvovan.client.update;

import android.util.Log;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class CheckUpdateCallback extends StringCallback {
    final UpdateHelper helper;

    CheckUpdateCallback(UpdateHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Log.d(helper.tag, "checkUpdate onError: " + (e == null ? "" : e.getMessage()));
        helper.sendMessage(17, 0, 0, null);
    }

    @Override
    public void onResponse(String body, int id) {
        Log.d(helper.tag, "onResponse: " + body);
        // The StatusListener hears 21 for "-102" and 35 for "200" with data. It hears 17 only when
        // this try block throws, because parse returns null on bad JSON rather than throwing.
        try {
            UpdateResponse response = UpdateResponse.parse(body);
            if (response != null && response.status != null) {
                if (response.status.equals("-102")) {
                    helper.sendMessage(21, 0, 0, null);
                    //通知
                    UpdateHelper.StatusListener statusListener = helper.statusListener;
                    if (statusListener != null) {
                        statusListener.onStatus(21);
                    }
                    return;
                } else if (response.status.equals("200")) {
                    UpdateResponse.UpdateInfo info = response.data;
                    if (info != null) {
                        UpdateHelper.StatusListener statusListener2 = helper.statusListener;

                        helper.sendMessage(19, 0, 0, info);
                        if (statusListener2 != null) {
                            statusListener2.onStatus(35);
                        }
                        return;
                    }
                }
            }
            // Reached for a null parse result, a missing or unknown status, or "200" without data;
            // the StatusListener is not told in these cases.
            helper.sendMessage(17, 0, 0, null);

        } catch (Exception e) {
            e.printStackTrace();
            helper.sendMessage(17, 0, 0, null);
            UpdateHelper.StatusListener statusListener3 = helper.statusListener;
            if (statusListener3 != null) {
                statusListener3.onStatus(17);
            }
        }
    }
}
