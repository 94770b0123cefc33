package com.pelnemex.common;

import android.view.WindowManager;

/**
 * 显示方向工具类
 */
public class DisplayUtil {

    /**
     * 获取屏幕显示方向
     *
     * @param windowManager WindowManager 实例，可为 null
     * @return 屏幕显示方向，默认范围 [0, 3]，如果传入 windowManager 为 null 则返回 0
     */
    public static int getDisplayRotation(WindowManager windowManager) {
        // Null returns 0, the same value as Surface.ROTATION_0.
        if (windowManager != null) {
            return windowManager.getDefaultDisplay().getRotation();
        }
        return 0;
    }
}
