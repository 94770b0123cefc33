/*
 * Process-wide holder of the privacy-policy-shown flag, loaded from the setting_info preferences
 * file once, when the singleton is built. Reads return the cached field, and writes update both
 * the file and the field.
 */
package com.pelnemex.baselib.tventerprise.utils;

public class SettingManager {

    private final String managerName = "SetManager";
    private final String mirrorModeKey = "mirror_mode_key";
    private final String firstOpenKey = "firstOpenKey";

    private boolean privacyPolicyShowed;
    private final String airplayResolutionKey = "airplayResolutionKey";
    private final String privacyPolicyKey = "privacyPolicyShowed";
    private PreferenceUtil preferences;

    private SettingManager() {
        // PreferenceUtil must be set before loading, since loadPrivacyPolicyShowed reads through
        // it.
        preferences = PreferenceUtil.getInstance();
        loadPrivacyPolicyShowed();
   }

    public static SettingManager getInstance() {
        return SettingManagerHolder.instance;
    }

    /**
     * 加载隐私政策显示状态
     */
    private void loadPrivacyPolicyShowed() {
         privacyPolicyShowed = preferences.getBoolean("setting_info", "privacyPolicyShowed", false);
     }

    /**
     * 获取隐私政策是否已显示
     *
     * @return 是否已显示隐私政策
     */
    public boolean isPrivacyPolicyShowed() {
        // Reflects only writes made through setPrivacyPolicyShowed; values written to the file by
        // other code are not reloaded.
        return privacyPolicyShowed;
    }

    private static class SettingManagerHolder {
        public static final SettingManager instance = new SettingManager();
    }

    /**
     * 设置隐私政策显示状态并持久化
     */
    public void setPrivacyPolicyShowed(boolean isShowed) {
        preferences.putBoolean("setting_info", "privacyPolicyShowed", isShowed);
         privacyPolicyShowed = isShowed;
    }
}
