/*
 * Handles timed UI messages for the music player on the given looper: 4006 is a progress tick that
 * pushes position and duration to the DLNA controller and the local seek bar, then reposts itself
 * every 500 ms while playback runs, and 4005 and 4009 hide the top and volume panels.
 */
package com.belvetro.main.tventerprise.page.dlna;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.pelnemex.dlnasdk.util.DurationUtil;

class MusicPlayerHandler extends Handler {
    private final MusicPlayerActivity activity;

    MusicPlayerHandler(MusicPlayerActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;

    }

    @Override
    public void handleMessage(Message msg) {
        Log.d("GPlayer", "msg=" + msg.what);

        switch (msg.what) {
            // update progress
            case 4006:
                // The tick stops rescheduling once the player is null or not playing, so the loop
                // ends until 4006 is sent again.
                if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                    int current = activity.mediaPlayer.getCurrentPosition();
                    int total = activity.mediaPlayer.getDuration();

                    //notify to devices
                    if (activity.dlnaController != null) {
                        activity.dlnaController.positionChanged(current);
                        activity.dlnaController.durationChanged(total);
                    }
                    //notify to local ui
                    activity.binding.controls.durationText.setText(DurationUtil.formatDuration(total / 1000));
                    activity.binding.controls.seekBar.setMax(total);
                    activity.binding.controls.positionText.setText(DurationUtil.formatDuration(current / 1000));
                    activity.binding.controls.seekBar.setProgress(current);
                    activity.uiHandler.sendEmptyMessageDelayed(4006, 500);
                }
                break;

            // hide top panel
            case 4005:
                activity.binding.topPanel.view.setVisibility(View.GONE);
                break;

            // hide volume panel
            case 4009:
                activity.binding.controls.volumePanel.setVisibility(View.GONE);
                break;


            default:
                break;
        }
    }
}
