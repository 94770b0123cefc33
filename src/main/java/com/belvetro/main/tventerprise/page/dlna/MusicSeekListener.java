/*
 * Seeks only when the user lets go of the progress bar. The start and change callbacks do nothing,
 * so dragging alone never moves playback. On release, the seek runs only when the bar is
 * seekBar_progress, seeking is enabled and a player exists.
 */
package com.belvetro.main.tventerprise.page.dlna;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.SeekBar;

import com.belvetro.main.tventerprise.R;

class MusicSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MusicPlayerActivity activity;

    MusicSeekListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.d("VideoPlayerActivity", "onStopTrackingTouch");
        if (seekBar.getId() == R.id.seekBar_progress) {
            if (activity.seekEnabled) {
                int position = seekBar.getProgress();
                //seek
                MediaPlayer mediaPlayer = activity.mediaPlayer;
                if (mediaPlayer != null) {
                    // The bar's progress goes straight to seekTo, so the bar's values are used as
                    // milliseconds.
                    mediaPlayer.seekTo(position);
                }
            }
        }
    }
}
