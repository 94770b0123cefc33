/*
 * Produces a device identifier by hashing a digit string built from Build field lengths joined
 * with an instance id. The result is kept in a static field and in CacheUtil so later calls reuse
 * it. The instance id is Build.SERIAL on older releases, otherwise a stored value, ANDROID_ID or a
 * random UUID. Other helpers read the screen size, the current process name and an MD5 digest of a
 * package's signing certificate.
 */
package com.pelnemex.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.pelnemex.common.business.cache.CacheUtil;
import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.common.safe.HashUtil;
import com.pelnemex.common.storage.StorageManager;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * 设备工具类，提供设备哈希、屏幕信息、签名校验等方法
 */
public class DeviceUtil {

    // 缓存设备指纹哈希
    private static String cachedDeviceHash;

    /**
     * Both public id getters go through getOrCreateDeviceHash, so they return the same value.
     */
    public static String getDeviceHash(Context context) {
        return getOrCreateDeviceHash(context);
    }

    public static String getUniqueDeviceId(Context context) {
        return getOrCreateDeviceHash(context);
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 校验包名签名是否为正式版本
     */
    public static boolean isOfficialPackage(Context context) {
        // The MD5 hex digest of this app's own signing certificate is compared with two fixed
        // digests, and the result is true if it equals either.
        String md5 = getPackageSignatureHash(context, context.getPackageName());
        // 正式版证书指纹
        return "82a45919ce5501ac2bf4aee3679d793e".equals(md5) || "c1b6c487c08b5e15c4306f74a0f5fb88".equals(md5);
    }

    private static String buildHardwareInfo(boolean includeSep) {
        try {
            StringBuilder sb = new StringBuilder();
            // Output starts with the fixed digits 35, then adds one digit per Build field, its
            // length modulo 10, so a 12-character MODEL adds 2. With includeSep true a 9 follows
            // BRAND, giving 15 digits in all; otherwise there are 14.
            sb.append("3" + "5");
            sb.append((Build.BOARD.length() % 10));
            sb.append((Build.BRAND.length() % 10));
            if (includeSep) sb.append(9);
            sb.append((Build.DEVICE.length() % 10));
            sb.append((Build.DISPLAY.length() % 10));
            sb.append((Build.HOST.length() % 10));
            sb.append((Build.ID.length() % 10));
            sb.append((Build.MANUFACTURER.length() % 10));
            sb.append((Build.MODEL.length() % 10));
            sb.append((Build.PRODUCT.length() % 10));
            sb.append((Build.TAGS.length() % 10));
            sb.append((Build.TYPE.length() % 10));
            sb.append((Build.USER.length() % 10));
            return sb.toString();
        } catch (Exception ex) {
            // Any exception, such as a null field, yields an empty string, and the hash then rests
            // on the instance id alone.
            AppLogger.error("DeviceUtil", "calculateBuildValue:" + ex.getMessage());

            return "";
        }
    }

    private static String calculateDeviceHash(Context context) {

        String build = buildHardwareInfo(true);

        String serial = getInstanceId(context);

        // Hardware digits come first, then the instance id; changing either part, or their order,
        // changes the hash and so the device id.
        String builtFingerprint = build + serial;

        return HashUtil.hash(builtFingerprint);
    }

    private static String getOrCreateDeviceHash(Context context) {
        // First tier: the in-memory value, set by any earlier success in this process.
        if (!TextUtils.isEmpty(cachedDeviceHash)) return cachedDeviceHash;

        // Second tier: the value CacheUtil persisted, which survives restarts and is copied into
        // memory.
        String cacheHash = CacheUtil.getDeviceHash(context);
        if (!TextUtils.isEmpty(cacheHash)) {
            cachedDeviceHash = cacheHash;
            AppLogger.debug("DeviceUtil", "cache device hash: " + cachedDeviceHash);
            return cachedDeviceHash;
        }

        // Third tier: compute and persist under the class lock, so concurrent callers compute and
        // save one after another rather than interleaving.
        synchronized (DeviceUtil.class) {

            cachedDeviceHash = calculateDeviceHash(context);
            CacheUtil.saveDeviceHash(context, cachedDeviceHash);

            AppLogger.debug("DeviceUtil", "calculate device hash: " + cachedDeviceHash);
            return cachedDeviceHash;
        }
    }

    /**
     * 获取设备唯一标识
     * 1. Android API 26 及以下直接获取 Build.SERIAL
     * 2. 使用 Settings.System.ANDROID_ID. 如果没有拿到 Settings.Secure.ANDROID_ID
     * 3. 如果还为空，则创建 UUID 返回
     * 4. 使用 StorageManager 缓存
     */
    private static String getInstanceId(Context context) {
        // Android 8.0 及以下处理
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            // On API 26 and below, Build.SERIAL is returned directly, with no read or write of the
            // stored id.
            return android.os.Build.SERIAL;
        }

        // Newer releases reuse the id an earlier call persisted, so it stays the same across
        // launches until that storage is cleared.
        String serialId = StorageManager.getInstance().getString("base_info", "KEY_UNIQUE_UUID", "");
        AppLogger.debug("DeviceUtil", "instanceId CACHE: " + serialId);
        if (!TextUtils.isEmpty(serialId)) {
            return serialId;
        }

        // 尝试从ANDROID_ID获取
        try {
            // ANDROID_ID is read via Settings.System, then via Settings.Secure if that is empty;
            // an exception is only logged, leaving the UUID fallback to apply.
            serialId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
            if (TextUtils.isEmpty(serialId)) {
                serialId = Settings.Secure.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
            }
            AppLogger.debug("DeviceUtil", "instanceId ANDROID_ID: " + serialId);
        } catch (Exception ex) {
            AppLogger.error("DeviceUtil", "getSerialId ANDROID_ID: " + ex.getMessage());
        }

        // 无法获取有效ID则生成UUID
        if (TextUtils.isEmpty(serialId)) {
            // The UUID is random and stays stable only because the next step stores it.
            serialId = UUID.randomUUID().toString();
            AppLogger.debug("DeviceUtil", "instanceId UUID: " + serialId);
        }

        try {
            // A failed save is only logged; the id is still returned, but the next call may
            // produce a different one.
            StorageManager.getInstance().putString("base_info", "KEY_UNIQUE_UUID", serialId);
        } catch (Exception ex) {
            AppLogger.error("DeviceUtil", "getSerialId SAVE: " + ex.getMessage());
        }

        return serialId;
    }

    /**
     * 获取当前进程名称
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running processes for this pid and returns an empty string when none matches.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    /**
     * 获取指定包名签名的 MD5
     */
    public static String getPackageSignatureHash(Context context, String packageName) {
        // The digest covers only the first signing certificate; on failure it is an empty array,
        // which is passed to HashUtil.toHex as is.
        byte[] cert = computeSignatureDigest(context, packageName, "MD5");
        try {
            return HashUtil.toHex(cert);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    private static byte[] computeSignatureDigest(Context context, String packageName, String algorithm) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                    .signatures;
            // Only signatures[0] is hashed; a package that is not installed throws inside the try
            // and yields an empty array.
            if (signatures.length > 0) {
                Signature sig = signatures[0];
                MessageDigest md = MessageDigest.getInstance(algorithm);
                md.update(sig.toByteArray());
                return md.digest();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new byte[0];
    }
}
