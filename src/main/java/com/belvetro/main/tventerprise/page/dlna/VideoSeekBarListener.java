/*
 * Seeks the video player when the user releases the progress seek bar; only the release is
 * handled, so dragging moves just the bar.
 */
package com.belvetro.main.tventerprise.page.dlna;

import android.util.Log;
import android.widget.SeekBar;

import com.belvetro.main.tventerprise.IdRes;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 拖动进度条处理
 */
class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final VideoPlayerActivity activity;
    VideoSeekBarListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar arg0) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar arg0) {
        Log.d("VideoPlayerActivity", "onStopTrackingTouch");
        // Acts only on the IdRes.seekBar_progress bar, while seekEnabled is true and a player
        // exists; progress is milliseconds, since the progress tick sets the bar's max from
        // getDuration.
        if (arg0.getId() == IdRes.seekBar_progress) {
            if (activity.seekEnabled) {
                int progress = arg0.getProgress();
                IjkMediaPlayer mediaPlayer = activity.mediaPlayer;
                if (null != mediaPlayer) {

                    mediaPlayer.seekTo(progress);
                }
            }
        }
    }
}
