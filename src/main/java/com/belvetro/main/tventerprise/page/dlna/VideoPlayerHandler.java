/*
 * Runs the video player's timed UI messages: 4010 hides the overlay, controls and loading views,
 * 4005 the top panel, 4006 reports progress every 500 ms to the media listener and seek bar, and
 * 4008 syncs the volume bar with the music stream.
 */
package com.belvetro.main.tventerprise.page.dlna;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.pelnemex.dlnasdk.util.DurationUtil;

class VideoPlayerHandler extends Handler {

    private final VideoPlayerActivity activity;

    VideoPlayerHandler(VideoPlayerActivity activity) {
        // Uses the no-argument Handler constructor, so it binds to the looper of the thread that
        // creates it, which must have one.
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            /**
             * 隐藏面板
             */
            case 4010:
                activity.binding.overlay.setVisibility(View.GONE);
                activity.binding.controls.controlPanel.setVisibility(View.GONE);
                activity.binding.controls.volumePanel.setVisibility(View.GONE);
                activity.binding.controls.bottomPanel.setVisibility(View.GONE);
                activity.binding.loading.setVisibility(View.GONE);
                break;

            // hide top panel
            case 4005:
                activity.binding.topPanel.view.setVisibility(View.GONE);
                break;

            // update progress
            case 4006:
                // Rescheduling only happens while playing, so pausing ends the tick until 4006 is
                // sent again.
                if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                    int current = (int) activity.mediaPlayer.getCurrentPosition();
                    int total = (int) activity.mediaPlayer.getDuration();
                    if (activity.mediaListener != null) {
                        activity.mediaListener.positionChanged(current);
                        Log.v("VideoPlayerActivity", "mMediaListener positionChanged");
                        activity.mediaListener.durationChanged(total);
                        Log.v("VideoPlayerActivity", "mMediaListener durationChanged");
                    }
                    // Durations are milliseconds: the labels get whole seconds (90500 ms shows 90)
                    // while the seek bar works in milliseconds, which VideoSeekBarListener then
                    // passes straight to seekTo.
                    activity.binding.controls.durationText.setText(DurationUtil.formatDuration(total / 1000));
                    activity.binding.controls.seekBar.setMax(total);
                    activity.binding.controls.positionText.setText(DurationUtil.formatDuration(current / 1000));
                    activity.binding.controls.seekBar.setProgress(current);
                    activity.handler.sendEmptyMessageDelayed(4006, 500);
                }
                break;

            // update volume bar
            case 4008:
                // Reads the level back from AudioManager, so the bar shows the volume the system
                // applied.
                activity.binding.controls.volumeBar.setProgress(activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                break;

            default:
                break;
        }
    }
}
