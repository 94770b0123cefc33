/*
 * Close listener for the settings fragment; closing sends MainActivity back to tab 0, the home
 * fragment.
 */
package com.belvetro.main.tventerprise.page.main;

import com.belvetro.main.tventerprise.page.setting.SettingFragment;

class SettingListener implements SettingFragment.CloseListener {
    final MainActivity activity;

    SettingListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.switchTab(0);
    }
}
