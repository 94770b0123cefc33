/*
 * A singleton that caches settings read once from the "setting_info" preferences file when the
 * instance is created. Getters return the cached copies. Setters write through to preferences, and
 * the resolution and mirror-mode setters also push the new value to receiver components. Later
 * changes made to the file by other code are not seen by the getters.
 */
package com.belvetro.main.tventerprise.utils;

import com.pelnemex.airplay.advanced.receiver.AirPlayManager;
import com.pelnemex.airplayreceiver.AirplayHub;
import com.pelnemex.amcast.advanced.receiver.AirplayDisplay2;
import com.pelnemex.baselib.tventerprise.BuildConfig;

public class SettingManager {
    private final String tag = "SetManager";
    private int mirrorMode;
    private final String mirrorModeKey = "mirror_mode_key";

    private boolean firstOpen;
    private final String firstOpenKey = "firstOpenKey";

    private int airplayResolution;
    private final String airplayResolutionKey = "airplayResolutionKey";

    private boolean privacyPolicyShowed;
    private final String privacyPolicyKey = "privacyPolicyShowed";

    private PreferencesManager preferences;

    public boolean enabled = false;

    private static class InstanceHolder {
        public static final SettingManager INSTANCE = new SettingManager();
    }
    public static SettingManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Defaults when a key is absent: mirror mode 1, first open true, privacy policy not shown.
     */
    private void loadSettings(){
        mirrorMode = preferences.getInt("setting_info", mirrorModeKey, 1);
        firstOpen = preferences.getBoolean("setting_info", firstOpenKey, true);
        int defaultAirplayResolution = 0;
        // The AirPlay resolution defaults to 1 only in builds whose app key is "ideahub", and to 0
        // otherwise.
        if ("ideahub".equals(BuildConfig.app_key)){
            defaultAirplayResolution = 1;
        }
        airplayResolution = preferences.getInt("setting_info", airplayResolutionKey, defaultAirplayResolution);
        privacyPolicyShowed = preferences.getBoolean("setting_info", privacyPolicyKey, false);
    }

    public int getAirplayResolution() {
        return airplayResolution;
    }

    public int getMirrorMode() {
        return mirrorMode;
    }

    public boolean isFirstOpen() {
        return firstOpen;
    }

    /**
     * preferences must be assigned before loadSettings, which reads through it.
     */
    private SettingManager(){
        preferences = PreferencesManager.getInstance();
        loadSettings();
    }

    public void setAirplayResolution(int airplayResolution) {
        this.airplayResolution = airplayResolution;
        // The value is saved before the AirPlay component is notified, so it survives a restart
        // even if notification fails.
        preferences.putInt("setting_info", airplayResolutionKey, airplayResolution);

        //notify the Airplay component
        AirplayHub.getInstance().setResolution(airplayResolution);
    }

    public void setMirrorMode(int mode) {
        // Mode 0 turns software decoding on. Any other value, including the default 1, turns it
        // off on all three receiver components.
        boolean isSoftDecode = false;
        if (mode == 0) {
            isSoftDecode = true;
        }

        preferences.putInt("setting_info", mirrorModeKey, mode);

        com.pelnemex.mirrorreceiver.AppManager.getInstance().setRunning(isSoftDecode);
        AirPlayManager.getInstance().setSoftDecode(isSoftDecode);
        AirplayDisplay2.getInstance().setReady(isSoftDecode);

        // The cached mode changes only after the preference write and the three component calls
        // have all returned.
        this.mirrorMode = mode;
    }

    /**
     * Saved first, then cached, so the getter never reports a value that was not written.
     */
    public void setFirstOpen(boolean firstOpen) {
        preferences.putBoolean("setting_info", firstOpenKey, firstOpen);
        this.firstOpen = firstOpen;
    }

}
