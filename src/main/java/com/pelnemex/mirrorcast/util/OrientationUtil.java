package com.pelnemex.mirrorcast.util;

import android.content.Context;
import android.content.res.Configuration;

public class OrientationUtil {
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
