/*
 * Admits or refuses PC mirror layouts for the multi-device screen. onLayoutAdded checks canAddView
 * first. On success it records the ip in connectedPcs, raises viewCount, adds the layout to the
 * grid and returns true. On refusal it posts a notice, disconnects the client on a background
 * thread and returns false. onLayoutRemoved reverses an admitted layout and finishes the activity
 * when no views are left.
 */
package com.belvetro.main.tventerprise.page.mirrorplay;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.mirrorreceiver.receiver.PCMirrorLayout;
import com.pelnemex.mirrorreceiver.receiver.callback.MirrorLayoutCallback;
import com.belvetro.main.tventerprise.StringRes;
import com.belvetro.main.tventerprise.databinding.MirrorPlayBinding;

class MultiplePlayMirrorCallback implements MirrorLayoutCallback {
    final MultiplePlayActivity activity;

    MultiplePlayMirrorCallback(MultiplePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutRemoved(PCMirrorLayout layout, String ip) {
        AppLogger.info("MultiplePlayActivity", "removeView PCMirrorLayout " + ip);
        // Refused layouts were never put in connectedPcs, so their removal stops here without
        // touching viewCount.
        if (!this.activity.connectedPcs.contains(ip)) {
            AppLogger.warn("MultiplePlayActivity", "!pcIpList.contains " + ip);
            return;
        }
        this.activity.connectedPcs.remove(ip);
        this.activity.viewCount--;
        AppLogger.info("MultiplePlayActivity", "deviceCount " + this.activity.viewCount);
        this.activity.binding.mirrorGrid.removeView(layout);
        if (this.activity.viewCount == 0) {
            AppLogger.info("MultiplePlayActivity", "device 0 finish");
            this.activity.finish();
        }
    }

    @Override
    public boolean onLayoutAdded(PCMirrorLayout layout, String ip) {
        AppLogger.info("MultiplePlayActivity", "addView PCMirrorLayout:" + ip);
        if (!this.activity.canAddView()) {
            if (this.activity.viewCount == 1) {
                this.activity.postPcTask(this.activity.getString(StringRes.key_only_surpport_one_device));
            } else if (this.activity.viewCount == 4) {
                this.activity.postPcTask(this.activity.getString(StringRes.key_only_surpport_four_device));
            }
            // Returning false reports the refusal to the caller. The ip is not recorded, so a
            // later removal for it is ignored.
            new Thread(new DisconnectClientTask(this, ip)).start();
            return false;
        }
        this.activity.connectedPcs.add(ip);
        this.activity.viewCount++;
        AppLogger.info("MultiplePlayActivity", "deviceCount " + this.activity.viewCount);
        this.activity.binding.mirrorGrid.addView(layout);
        return true;
    }
}
