/*
 * Process-wide settings for the DLNA layer: enable and demo flags, device and display names,
 * player and image-display classes, an event callback and the image slide time. DLNAServerManager
 * reads isEnabled before tearing down and matches device events against getDeviceName.
 * UpnpServiceConnection reads both flags to decide which local devices to register. Values are
 * held only in memory, except the slide time, which is read from the default shared preferences on
 * every call.
 */
package com.pelnemex.dlnasdk.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.pelnemex.dlnasdk.callback.DlnaEventCallback;
import com.pelnemex.dlnasdk.dmp.GPlayer;
import com.pelnemex.dlnasdk.dmp.ImageDisplay;

public class SettingManager {

    private final String tag = "SettingManager";

    /**
     * Defaults to true, so stop tears down and each connection registers the local renderer unless
     * this is cleared first.
     */
    boolean enabled = true;

    public void setDemoEnabled(boolean b) {
        demoEnabled = b;
    }


    public void setEnabled(boolean b) {
        enabled = b;
    }

    public boolean isDemoEnabled() {
        return demoEnabled;
    }

    boolean demoEnabled = false;

    private static class SettingsHolder {
        public static final SettingManager INSTANCE = new SettingManager();
    }

    public static SettingManager getInstance() {
        return SettingsHolder.INSTANCE;
    }

    Class<? extends ImageDisplay> imageDisplayClass;
    Class<? extends GPlayer> playerClass;
    Class<? extends GPlayer> defaultPlayerClass;


    private DlnaEventCallback callback;


    /**
     * Both names start from the same label built from Build.MODEL until one of them is set on its
     * own.
     */
    String deviceName = "Apower[" + Build.MODEL + "]";
    String displayName = "Apower[" + Build.MODEL + "]";


    public Class<? extends ImageDisplay> getImageDisplayClass() {
        return imageDisplayClass;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public DlnaEventCallback getCallback() {
        return callback;
    }

    public Class<? extends GPlayer> getDefaultPlayerClass() {
        return defaultPlayerClass;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * The preference is stored as a string and defaults to "5". Integer.valueOf throws
     * NumberFormatException if the stored text is not a whole number.
     */
    public int getImageSlideTime(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String preferenceValue = sharedPref.getString("image_slide_time", "5");
        return Integer.valueOf(preferenceValue);
    }

    public String getDisplayName() {
        return displayName;
    }

    public Class<? extends GPlayer> getPlayerClass() {
        return playerClass;
    }

    public void setCallback(DlnaEventCallback callback) {
        this.callback = callback;
    }


}
