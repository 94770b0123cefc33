/*
 * Tap handler on the mirror grid that shows the controls and restarts the 3000 ms auto-hide;
 * removing pending message 2 first stops an earlier timer from hiding them early.
 */
package com.belvetro.main.tventerprise.page.amcast;

import android.view.View;

class ShowControlsClickListener implements View.OnClickListener {

        final TvAMCastPlayActivity activity;

        ShowControlsClickListener(TvAMCastPlayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.handler.removeMessages(2);
            activity.showControls();
            activity.handler.sendEmptyMessageDelayed(2, 3000);
        }
    }
