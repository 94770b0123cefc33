/*
 * Builds the scan-code dialog's QR image on a pool thread. It collects device info and turns it
 * into JSON with three extra fields. It then encodes that JSON text as a 156 dp square bitmap and
 * posts the bitmap to the main looper, where QrBitmapUpdater displays it.
 */
package com.belvetro.main.tventerprise.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.belvetro.main.tventerprise.bean.DeviceModel;
import com.belvetro.main.tventerprise.utils.DeviceUtils;

class QrCodeGenerator implements Runnable {

    final ScanCodeDialogFragment owner;

    QrCodeGenerator(ScanCodeDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Context context = owner.getContext();
        // The fragment may already be detached when the pool thread runs. With no context there is
        // nothing to collect or measure, so the job ends without posting anything.
        if (context == null) {
            return;
        }
        DeviceModel deviceInfo = DeviceUtils.collectDeviceInfo(context);
        JSONObject jsonObject = deviceInfo.toJson();
        try {
            jsonObject.put("Key", "OpenService");
            jsonObject.put("KEY", "StartMirror");
            jsonObject.put("DeviceName", deviceInfo.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Bitmap bitmap = DeviceUtils.createQrCode(jsonObject.toString(), AutoSizeUtils.dp2px(context, 156), AutoSizeUtils.dp2px(context, 156));
        new Handler(Looper.getMainLooper()).post(new QrBitmapUpdater(this, bitmap));
    }
}
