package com.pelnemex.mirrorcast.util;

import android.content.Context;
import android.os.PowerManager;

public class ScreenUtil {
    public static boolean isScreenOff(Context context) {
        return !((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
    }
}
