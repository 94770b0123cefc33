/*
 * Relays DLNA receiver playback commands to the music player activity; a volume request also sets
 * the system music stream, moves and shows the volume bar, and restarts its hide timer.
 */
package com.belvetro.main.tventerprise.page.dlna;

import android.media.AudioManager;
import android.util.Log;
import android.view.View;

import com.pelnemex.dlnareceiver.api.callback.PlaybackCallback;

class MusicPlayerCallback implements PlaybackCallback {
    private final MusicPlayerActivity activity;

    MusicPlayerCallback(MusicPlayerActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onPause() {
        activity.pause();
        activity.updatePlayButton();
    }

    @Override
    public void onStop() {
        activity.stopPlayback();
    }

    @Override
    public void onPlay() {
        activity.start();
        activity.updatePlayButton();
    }

    @Override
    public void onSeek(long ms) {
        // Read before seeking so the player keeps its paused or playing state; ms is cast to int,
        // so values past the int range wrap.
        boolean isPaused = !activity.mediaPlayer.isPlaying();
        activity.mediaPlayer.seekTo((int) ms);
        if (isPaused) {
            activity.pause();
        } else {
            activity.start();
        }
    }

    @Override
    public void onVolumeChanged(int i) {
        Log.e("onMediaSetVolume", "" + i);
        // Set before the bar moves so MusicPlayerVolumeListener skips writing this volume back.
        activity.playerStarted = true;
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
        activity.binding.controls.volumeBar.setProgress(i);
        activity.binding.controls.volumePanel.setVisibility(View.VISIBLE);
        // hide the volume panel again after 5 seconds
        activity.uiHandler.removeMessages(4009);
        activity.uiHandler.sendEmptyMessageDelayed(4009, 5000);
    }

}
