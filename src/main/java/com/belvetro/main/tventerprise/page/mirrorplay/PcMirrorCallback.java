/*
 * Tracks PC mirror layouts for PcMultiplePlayActivity with no device limit, so onLayoutAdded
 * always returns true. Each added layout goes into pcClients, viewCount and the grid. Removal
 * undoes these and finishes the activity at zero views.
 */
package com.belvetro.main.tventerprise.page.mirrorplay;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.mirrorreceiver.receiver.PCMirrorLayout;
import com.pelnemex.mirrorreceiver.receiver.callback.MirrorLayoutCallback;
import com.belvetro.main.tventerprise.databinding.MirrorPlayBinding;

class PcMirrorCallback implements MirrorLayoutCallback {
    final PcMultiplePlayActivity activity;

    PcMirrorCallback(PcMultiplePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutRemoved(PCMirrorLayout layout, String ip) {
        AppLogger.warn("PcMultiplePlayActivity", "removeView PCMirrorLayout");
        // No membership check is made here, so viewCount drops on every removal call.
        this.activity.pcClients.remove(ip);
        this.activity.viewCount--;
        this.activity.binding.mirrorGrid.removeView(layout);
        if (this.activity.viewCount == 0) {
            this.activity.finish();
        }
    }

    @Override
    public boolean onLayoutAdded(PCMirrorLayout layout, String ip) {
        AppLogger.warn("PcMultiplePlayActivity", "addView PCMirrorLayout");
        this.activity.pcClients.add(ip);
        this.activity.viewCount++;
        this.activity.binding.mirrorGrid.addView(layout);
        return true;
    }
}
