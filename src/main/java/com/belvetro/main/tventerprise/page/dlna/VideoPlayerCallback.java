/*
 * Relays DLNA receiver playback commands to the video player activity, ignoring each while no
 * player exists, then refreshes the play icon and shows the controls.
 */
package com.belvetro.main.tventerprise.page.dlna;

import android.media.AudioManager;
import android.view.View;

import com.pelnemex.dlnareceiver.api.callback.PlaybackCallback;

class VideoPlayerCallback implements PlaybackCallback {
    private final VideoPlayerActivity activity;

    VideoPlayerCallback(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPause() {
        if (activity.mediaPlayer == null) {
            return;
        }
        activity.pause();
        activity.updatePlayIcon();
        activity.showControls();
    }

    @Override
    public void onStop() {
        if (activity.mediaPlayer == null) {
            return;
        }

        // onPrepared sets playState to 1, or 2 once the media listener is told playback started;
        // while it is still 0 a stop only halts playback and keeps the controls visible instead of
        // exiting.
        if (activity.playState != 0) {
            activity.stopAndExit();
        } else {
            activity.stopPlayback();
            activity.showControls();
        }
    }

    @Override
    public void onPlay() {
        if (activity.mediaPlayer == null) {
            return;
        }
        activity.start();
        activity.updatePlayIcon();
        activity.showControls();
    }

    @Override
    public void onSeek(long ms) {
        if (activity.mediaPlayer == null) {
            return;
        }
        // Captured before seekTo so the seek keeps the current paused or playing state.
        boolean isPaused = !activity.mediaPlayer.isPlaying();
        activity.mediaPlayer.seekTo((int) ms);
        if (isPaused) {
            activity.pause();
        } else {
            activity.start();
        }
        activity.updatePlayIcon();
        activity.showControls();
    }

    @Override
    public void onVolumeChanged(int i) {
        if (activity.mediaPlayer == null) {
            return;
        }
        // Set first so VideoVolumeListener skips writing back the volume when the bar is
        // refreshed.
        activity.initialized = true;
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
        // refresh the volume bar shortly after the change
        activity.handler.sendEmptyMessageDelayed(4008, 100);
        activity.binding.controls.volumePanel.setVisibility(View.VISIBLE);
        activity.showControls();
    }

}
