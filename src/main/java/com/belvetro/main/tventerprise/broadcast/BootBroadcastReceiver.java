/*
 * Opens SplashActivity after the device finishes booting, unless the stored auto_boot preference
 * is false. A missing preference counts as true, so auto start is on until it is switched off.
 */
package com.belvetro.main.tventerprise.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelnemex.common.logger.AppLogger;
import com.blankj.utilcode.util.SPUtils;
import com.belvetro.main.tventerprise.page.SplashActivity;

/**
 * 接收开机广播
 */
public class BootBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.log("BootBroadcastReceiver", "intent:" + intent.getAction());

        // Checked before the action, so with auto boot off every broadcast, including the boot
        // one, ends here after logging.
        if (!SPUtils.getInstance().getBoolean("auto_boot", true)) {
            AppLogger.log("BootBroadcastReceiver","auto boot isOpen: false");
            return;
        }

        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Intent mIntent = new Intent(context, SplashActivity.class);
            // Required because the receiver's context is not an Activity, and starting an activity
            // from such a context needs a new task.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        }
    }
}
