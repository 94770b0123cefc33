/*
 * Checks runtime permission state through ContextCompat, one permission at a time or over a list,
 * and tests a grant-result array.
 */
package com.pelnemex.common;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * 权限工具类，提供常用的权限检测与批量校验方法。
 */
public class PermissionUtil {

    /**
     * 权限是否被拒绝
     */
    public static boolean isPermissionDenied(Context mContext, String string) {
        return ContextCompat.checkSelfPermission(mContext, string) == PackageManager.PERMISSION_DENIED;
    }

    public static boolean hasDeniedPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (isPermissionDenied(context, permission)) {
                // Stops at the first denied permission; with no permissions passed, the result is
                // false.
                return true;
            }
        }
        return false;
    }

    public static String[] getDeniedPermissions(Context context, String... permissions) {
        ArrayList<String> permissionDenieds = new ArrayList<>();

        for (String p : permissions) {
            if (isPermissionDenied(context, p)) {
                permissionDenieds.add(p);
            }
        }

        // Returns null, not an empty array, when nothing is denied, so callers must check for
        // null.
        if (permissionDenieds.size() == 0)
            return null;

        return permissionDenieds.toArray(new String[permissionDenieds.size()]);
    }

    public static boolean isAllGranted(@NonNull int[] grantResults) {
        for (int result : grantResults) {
            // An empty array has nothing denied and returns true.
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
}
