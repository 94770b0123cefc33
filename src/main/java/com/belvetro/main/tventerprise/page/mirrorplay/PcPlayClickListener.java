/*
 * On a click, shows the activity's controls and restarts their auto-hide timer.
 */
package com.belvetro.main.tventerprise.page.mirrorplay;

import android.view.View;

class PcPlayClickListener implements View.OnClickListener {
    final PcMultiplePlayActivity activity;

    PcPlayClickListener(PcMultiplePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Removing any pending message 2 first means only the latest click's 3000 ms countdown
        // hides the controls.
        this.activity.hideHandler.removeMessages(2);
        this.activity.showControls();
        this.activity.hideHandler.sendEmptyMessageDelayed(2, 3000);
    }
}
