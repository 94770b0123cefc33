package com.pelnemex.mirrorcast.util;

import android.os.Build;
import android.view.WindowManager;

public class WindowTypeUtil {
    /**
     * The overlay window type this Android version allows an app to add.
     */
    public static int getWindowType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
    }
}
