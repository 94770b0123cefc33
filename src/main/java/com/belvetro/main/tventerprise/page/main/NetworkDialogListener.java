/*
 * Handles the two buttons of the dialog built in MainActivity.showNetworkDialog: the secondary
 * opens the system Wi-Fi settings and dismisses the dialog through activity.networkDialog, and the
 * primary calls a helper.
 */
package com.belvetro.main.tventerprise.page.main;

import android.content.Intent;

import com.belvetro.main.tventerprise.dialog.CustomDialog;

class NetworkDialogListener implements CustomDialog.CustomDialogListener {
    final MainActivity activity;

    NetworkDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSecondaryClick() {
        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        activity.startActivity(intent);
        activity.networkDialog.dismiss();
        activity.networkDialog.clearFocus();
    }

    @Override
    public void onPrimaryClick() {
        me.goldze.mvvmhabit.base.a.c().a();
    }
}
