package com.pelnemex.mirrorcast.util;

import android.content.Context;
import android.view.WindowManager;

import com.pelnemex.mirrorcast.MirrorCastApplication;

public class FrameRateUtil {
    /**
     * The display's refresh rate, at most 30 frames per second.
     */
    public static int getFrameRate() {
        WindowManager wm = (WindowManager) MirrorCastApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        return Math.max(1, Math.min(30, Math.round(wm.getDefaultDisplay().getRefreshRate())));
    }
}
