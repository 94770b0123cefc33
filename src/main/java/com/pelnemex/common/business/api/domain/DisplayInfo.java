package com.pelnemex.common.business.api.domain;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Display metrics information.
 * <p>
 * This class holds display-related information such as screen resolution
 * and pixel density. Uses compatible methods for different Android versions.
 * 
 * <p><b>Usage:</b></p>
 * <pre>
 * {@code
 * DisplayInfo info = new DisplayInfo();
 * info.loadDisplayMetrics(context);
 * }
 * </pre>
 */
public class DisplayInfo {
    /**
     * Screen width in pixels.
     */
    private int widthPixels;
    
    /**
     * Screen height in pixels.
     */
    private int heightPixels;
    
    /**
     * Screen density in dpi (dots per inch).
     */
    private int densityDpi;

    /**
     * Loads display metrics from the window manager.
     * 
     * <p>Uses compatible method for different Android versions to get
     * real screen dimensions including system UI areas.
     *
     * @param context The Context to read display information from
     */
    public void loadDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        final Display display;
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager the fields keep their previous values, 0 on a new instance.
        if (manager != null) {
            // Before API 17 only getMetrics is available, and it excludes areas taken by system
            // decorations. getRealMetrics includes them, so sizes differ by platform level.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display = manager.getDefaultDisplay();
                display.getMetrics(metrics);
            } else {
                manager.getDefaultDisplay().getRealMetrics(metrics);
            }
            // Width and height follow the orientation at the moment of loading.
            widthPixels = metrics.widthPixels;
            heightPixels = metrics.heightPixels;
            densityDpi = metrics.densityDpi;
        }
    }
}
