/*
 * Keeps the shared mirror grid in step with the AirPlay sessions that the receiver library
 * reports. Each added session is recorded in the activity's deviceList, its layout goes into
 * binding.mirrorGrid, and viewCount goes up. Removing a session undoes all three and finishes the
 * activity once viewCount reaches zero. The AMCast and PC listeners of the same activity also
 * change viewCount, so the limit check and the finish check count every protocol together.
 */
package com.belvetro.main.tventerprise.page.mirrorplay;

import android.util.Log;

import com.pelnemex.airplay.advanced.api.callback.AirplayViewCallback;
import com.pelnemex.airplay.advanced.receiver.AirplayMirrorLayout;
import com.pelnemex.common.logger.AppLogger;
import com.belvetro.main.tventerprise.StringRes;
import com.belvetro.main.tventerprise.databinding.MirrorPlayBinding;

class AirplayViewListener implements AirplayViewCallback {
    final MultiplePlayActivity activity;

    AirplayViewListener(MultiplePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void addView(AirplayMirrorLayout layout, String ip) {
        AppLogger.info("MultiplePlayActivity", "addAirplayView " + ip);
        // A repeated ip is only logged, not rejected, and the add below still runs for it.
        if (this.activity.deviceList.contains(ip)) {
            AppLogger.warn("MultiplePlayActivity", "airplayIpList.contains " + ip);
        }
        // When the limit is reached, a notice is posted only when the count is 1 or 4. The
        // disconnect runs on a new thread because it first sleeps 100 ms.
        if (!this.activity.canAddView()) {
            if (this.activity.viewCount == 1) {
                this.activity.postPcTask(this.activity.getString(StringRes.key_only_surpport_one_device));
            } else if (this.activity.viewCount == 4) {
                this.activity.postPcTask(this.activity.getString(StringRes.key_only_surpport_four_device));
            }
            new Thread(new AirplayDisconnectTask(this, ip)).start();
        }
        this.activity.deviceList.add(ip);
        try {
            this.activity.binding.mirrorGrid.addView(layout);
            this.activity.viewCount++;
            AppLogger.info("MultiplePlayActivity", "deviceCount " + this.activity.viewCount);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("MultiplePlayActivity", e.getMessage());
        }
    }

    @Override
    public void removeView(AirplayMirrorLayout layout, String ip) {
        AppLogger.info("MultiplePlayActivity", "removeAirplayView " + ip);
        // An ip that was never recorded returns here, so viewCount is not lowered for a session
        // this listener did not add.
        if (!this.activity.deviceList.contains(ip)) {
            AppLogger.warn("MultiplePlayActivity", "!airplayIpList.contains " + ip);
            return;
        }
        this.activity.deviceList.remove(ip);
        try {
            this.activity.binding.mirrorGrid.removeView(layout);
            this.activity.viewCount--;
            AppLogger.info("MultiplePlayActivity", "deviceCount " + this.activity.viewCount);
            // viewCount covers all protocols, so the activity finishes only when the last mirror
            // of any kind is gone.
            if (this.activity.viewCount == 0) {
                AppLogger.info("MultiplePlayActivity", "device 0 finish");
                this.activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("MultiplePlayActivity", e.getMessage());
        }
    }
}
