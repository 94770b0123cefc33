/*
 * Builds, off the main thread, a JSON payload from the collected device info plus fixed service
 * keys. It renders the payload as a square QR bitmap and posts the bitmap to the main looper,
 * where QrCodeDisplayTask places it in the fragment's image view.
 */
package com.belvetro.main.tventerprise.page.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.belvetro.main.tventerprise.bean.DeviceModel;
import com.belvetro.main.tventerprise.utils.DeviceUtils;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the QR code from the device info in the background.
 */
class QrCodeGenerateTask implements Runnable {
    final HomeFragment fragment;

    QrCodeGenerateTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Context context = fragment.getContext();
        // A null context means the fragment is not attached, so nothing is built or posted.
        if (context == null) {
            return;
        }
        DeviceModel deviceModel = DeviceUtils.collectDeviceInfo(context);
        JSONObject jsonObject = deviceModel.toJson();
        try {
            // JSON keys are case-sensitive, so "Key" and "KEY" stay as two entries; put replaces
            // any key of the same name that comes from toJson.
            jsonObject.put("Key", "OpenService");
            jsonObject.put("KEY", "StartMirror");
            jsonObject.put("DeviceName", deviceModel.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        me.goldze.mvvmhabit.utils.a.a(jsonObject.toString());
        Bitmap qrBitmap = DeviceUtils.createQrCode(jsonObject.toString(), AutoSizeUtils.dp2px(context, 84.0f), AutoSizeUtils.dp2px(context, 84.0f));
        // The bitmap is posted because the views must be changed on the main thread.
        new Handler(Looper.getMainLooper()).post(new QrCodeDisplayTask(this, qrBitmap));
    }
}
