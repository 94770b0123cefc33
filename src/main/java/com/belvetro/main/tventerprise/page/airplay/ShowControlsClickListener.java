/*
 * On a tap of the mirror grid, shows the controls and restarts the 3000 ms hide timer.
 */
package com.belvetro.main.tventerprise.page.airplay;

import android.view.View;

class ShowControlsClickListener implements View.OnClickListener {
    final TvAirPlayActivity activity;

    ShowControlsClickListener(TvAirPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Removing pending message 2 first keeps a single timer, so an older one cannot hide the
        // controls early.
        activity.handler.removeMessages(2);
        activity.showControls();
        activity.handler.sendEmptyMessageDelayed(2, 3000);
    }
}
