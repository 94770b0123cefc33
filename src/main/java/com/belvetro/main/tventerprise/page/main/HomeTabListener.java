/*
 * Maps each home-screen button to a tab index for MainActivity.switchTab, which follows the order
 * of tabFragments: 1 phone tips, 2 settings, 3 PC tips, 4 meeting tips, 5 payment.
 */
package com.belvetro.main.tventerprise.page.main;

import android.view.View;

import com.belvetro.main.tventerprise.page.home.HomeFragment;

class HomeTabListener implements HomeFragment.HomeActionListener {
    final MainActivity activity;

    HomeTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSettingClick(View view) {
        activity.switchTab(2);
    }

    @Override
    public void onUserCenterClick(View view) {
        activity.switchTab(5);
    }

    @Override
    public void onMeetingMirrorClick(View view) {
        activity.switchTab(4);
    }

    @Override
    public void onPcMirrorClick(View view) {
        activity.switchTab(3);
    }

    @Override
    public void onPhoneMirrorClick(View view) {
        activity.switchTab(1);
    }
}
