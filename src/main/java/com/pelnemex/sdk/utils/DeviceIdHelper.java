/*
 * Builds a device identifier by joining a digit string derived from Build field lengths with a
 * per-device id and passing the result through IdEncoder. On API 26 and below the per-device id is
 * Build.SERIAL. Above that it is the value stored under "KEY_UNIQUE_UUID", else ANDROID_ID, else a
 * random UUID, and the chosen value is saved so later calls reuse it.
 */
package com.pelnemex.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class DeviceIdHelper {
    private static final String logTag = "a";

    public static String getDeviceId(Context con) {
        // Passing true means the CPU_ABI length digit is always included.
        String buildValue = calculateBuildValue(true);
        String rawId = buildValue + getSerialId(con);
        return IdEncoder.encode(rawId);
    }

    private static String getSerialId(Context context) {
        // <code>android OS<=26的情况</code>
        if (Build.VERSION.SDK_INT <= 26) {
            return Build.SERIAL;
        }

        // <code>android OS>26的情况</code>
        String instanceId = ActiveSpStore.getInstance().getString4("KEY_UNIQUE_UUID", "");
        Log.d(logTag, "instanceId CACHE: " + instanceId);
        if (!TextUtils.isEmpty(instanceId)) {
            return instanceId;
        }

        try {
            instanceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            Log.d(logTag, "instanceId ANDROID_ID: " + instanceId);
        } catch (Exception e) {
            Log.e(logTag, "getSerialId ANDROID_ID: " + e.getMessage());
        }
        // ANDROID_ID may be null or empty; the random UUID used then stays the device's id once
        // saved.
        if (TextUtils.isEmpty(instanceId)) {
            instanceId = UUID.randomUUID().toString();
            Log.d(logTag, "instanceId UUID: " + instanceId);
        }
        try {
            ActiveSpStore.getInstance().putString("KEY_UNIQUE_UUID", instanceId);
        } catch (Exception e) {
            Log.e(logTag, "getSerialId SAVE: " + e.getMessage());
        }
        return instanceId;
    }

    /**
     * Each Build string contributes only its length modulo 10 as one digit, so a MODEL of length
     * 12 adds "2". With the flag true the result is the "35" prefix plus 13 digits, 15 characters
     * in all. A null field throws, and the whole value becomes "".
     */
    private static String calculateBuildValue(boolean hasReadPhonePermission) {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("35");
            builder.append(Build.BOARD.length() % 10);
            builder.append(Build.BRAND.length() % 10);
            if (hasReadPhonePermission) {
                builder.append(Build.CPU_ABI.length() % 10);
            }
            builder.append(Build.DEVICE.length() % 10);
            builder.append(Build.DISPLAY.length() % 10);
            builder.append(Build.HOST.length() % 10);
            builder.append(Build.ID.length() % 10);
            builder.append(Build.MANUFACTURER.length() % 10);
            builder.append(Build.MODEL.length() % 10);
            builder.append(Build.PRODUCT.length() % 10);
            builder.append(Build.TAGS.length() % 10);
            builder.append(Build.TYPE.length() % 10);
            builder.append(Build.USER.length() % 10);
            return builder.toString();
        } catch (Exception e) {
            Log.e(logTag, "calculateBuildValue:" + e.getMessage());
            return "";
        }
    }
}
