/*
 * Grid click handler for TvMirrorPlayActivity that shows the logo layout and restarts its
 * auto-hide.
 */
package com.belvetro.main.tventerprise.page.mirrorplay;

import android.view.View;

class TvShowControlsClickListener implements View.OnClickListener {

    final TvMirrorPlayActivity activity;

    TvShowControlsClickListener(TvMirrorPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

                // The pending what-2 message is dropped first, so only one hide stays queued, 3000
                // ms after the latest click.
                this.activity.hideHandler.removeMessages(2);
                this.activity.showControls();
                this.activity.hideHandler.sendEmptyMessageDelayed(2, 3000);

    }
}
