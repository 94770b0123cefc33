/*
 * Click handler for the music player that shows the activity's volume layout when it is gone. A
 * click while it is already shown changes nothing.
 */
package com.belvetro.main.tventerprise.page.dlna;

import android.view.View;

class MusicClickListener implements View.OnClickListener {
    final MusicPlayerActivity activity;

    MusicClickListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.binding.views.volumeLayout.getVisibility() == View.GONE) {
            activity.binding.views.volumeLayout.setVisibility(View.VISIBLE);
        }
    }
}
