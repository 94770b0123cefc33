/*
 * Puts AMCast Android screen sessions into the activity's grid and tracks each one by ip in
 * pcClients, together with viewCount. addView records the ip, shows the layout and raises the
 * count. removeView drops all of these for a known ip and finishes the activity when the count
 * falls to zero. The JPEG image-cast callbacks are empty, so those sessions never enter the grid
 * or the count.
 */
package com.belvetro.main.tventerprise.page.mirrorplay;

import android.util.Log;

import com.pelnemex.amcast.advanced.api.callback.AMCastViewCallback;
import com.pelnemex.amcast.advanced.receiver.AndroidMirrorJEPGLayout;
import com.pelnemex.amcast.advanced.receiver.AndroidMirrorLayout;
import com.pelnemex.common.logger.AppLogger;
import com.belvetro.main.tventerprise.StringRes;
import com.belvetro.main.tventerprise.databinding.MirrorPlayBinding;

class AmcastViewListener implements AMCastViewCallback {
    final MultiplePlayActivity activity;

    AmcastViewListener(MultiplePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void addImgCastView(AndroidMirrorJEPGLayout layout, String ip) {
    }

    @Override
    public void removeImgCastView(AndroidMirrorJEPGLayout layout, String ip) {
    }

    @Override
    public void addView(AndroidMirrorLayout layout, String ip) {
        AppLogger.info("MultiplePlayActivity", "addView AmcastView " + ip);
        // Over the limit, a notice is posted for counts 1 or 4, and an AmcastDisconnectTask is
        // started on its own thread. The add below still runs afterwards.
        if (!this.activity.canAddView()) {
            if (this.activity.viewCount == 1) {
                this.activity.postPcTask(this.activity.getString(StringRes.key_only_surpport_one_device));
            } else if (this.activity.viewCount == 4) {
                this.activity.postPcTask(this.activity.getString(StringRes.key_only_surpport_four_device));
            }
            new Thread(new AmcastDisconnectTask(this, ip)).start();
        }

        try {
            // The ip is recorded before the view is added. If addView throws, the ip stays in
            // pcClients while viewCount is left unchanged.
            this.activity.pcClients.add(ip);
            this.activity.binding.mirrorGrid.addView(layout);
            this.activity.viewCount++;
            AppLogger.info("MultiplePlayActivity", "deviceCount " + this.activity.viewCount);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("MultiplePlayActivity", e.getMessage());
        }
    }

    @Override
    public void removeView(AndroidMirrorLayout layout, String ip, int i, String info) {
        AppLogger.info("MultiplePlayActivity", "removeAmcastView " + ip);
        // An unknown ip is only logged, which keeps viewCount from dropping for a session that was
        // never added.
        if (this.activity.pcClients.contains(ip)) {
            try {
                this.activity.pcClients.remove(ip);
                this.activity.binding.mirrorGrid.removeView(layout);
                this.activity.viewCount--;
                AppLogger.info("MultiplePlayActivity", "deviceCount " + this.activity.viewCount);
                if (this.activity.viewCount == 0) {
                    AppLogger.info("MultiplePlayActivity", "device 0 finish");
                    this.activity.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("MultiplePlayActivity", e.getMessage());
            }
        } else {
            AppLogger.warn("MultiplePlayActivity", "!androidIpList.contains " + ip);
        }
    }
}
