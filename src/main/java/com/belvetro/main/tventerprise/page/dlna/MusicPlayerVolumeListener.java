/*
 * Applies moves of the music volume bar to the system music stream, except the one change after a
 * remote volume request.
 */
package com.belvetro.main.tventerprise.page.dlna;

import android.media.AudioManager;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

class MusicPlayerVolumeListener implements OnRangeChangedListener {
    private final MusicPlayerActivity activity;
    MusicPlayerVolumeListener(MusicPlayerActivity activity) {
        this.activity = activity;

    }



    @Override
    public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isInit) {
        // skip a change that was caused by a remote volume request
        if (!activity.playerStarted) {
            // The float value is truncated, so 7.8 sets volume 7.
            activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) min, 0);
        }
        // Cleared on every callback, so only one change after a remote request is skipped.
        activity.playerStarted = false;
    }

    @Override
    public void a(RangeSeekBar slideSeekBar, boolean isLeft) {

    }

    @Override
    public void b(RangeSeekBar slideSeekBar, boolean isLeft) {

    }

}
