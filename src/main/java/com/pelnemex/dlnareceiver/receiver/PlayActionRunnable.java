/*
 * Carries out one playback command taken from a broadcast. run matches the action string, forwards
 * the command to PlaybackController, and then reports the same event to the callback if
 * ReceiverManager holds one. PlayBroadcastReceiver posts it to the main looper, so each command
 * runs on the main thread. An action that matches no branch does nothing.
 */
package com.pelnemex.dlnareceiver.receiver;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.pelnemex.dlnareceiver.ReceiverManager;
import com.pelnemex.dlnareceiver.api.controller.PlaybackController;

class PlayActionRunnable implements Runnable {
    final String action;
    final Context context;
    final Intent intent;

    final PlayBroadcastReceiver receiver;

    PlayActionRunnable(PlayBroadcastReceiver receiver, String action, Intent intent, Context context) {
        this.receiver = receiver;
        this.action = action;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public void run() {
        if (this.action.equals("com.zxt.droiddlna.action.play")) {
            PlaybackController.getInstance().start();
            if (ReceiverManager.getInstance().getCallback() != null) {
                ReceiverManager.getInstance().getCallback().onPlay();
            }

        } else if (this.action.equals("com.zxt.droiddlna.action.pause")) {
            PlaybackController.getInstance().pause();
            if (ReceiverManager.getInstance().getCallback() != null) {
                ReceiverManager.getInstance().getCallback().onPause();
            }
        } else if (this.action.equals("com.zxt.droiddlna.action.seek")) {
            // If the "position" extra is missing, it defaults to 0, so the seek goes to the start.
            long pos = this.intent.getLongExtra("position", 0);
            PlaybackController.getInstance().seekTo(pos);
            if (ReceiverManager.getInstance().getCallback() != null) {
                ReceiverManager.getInstance().getCallback().onSeek(pos);
            }
        } else if (this.action.equals("com.zxt.droiddlna.action.setvolume")) {
            // The "volume" extra is treated as a fraction of the music stream's maximum. For
            // example, 0.5 with a maximum of 15 gives 7.5, which is truncated to 7. A missing
            // extra gives 0.
            double volume = this.intent.getDoubleExtra("volume", 0);

            int maxVol = ((AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            volume *= maxVol;
            int newVol = (int) volume;

            // Unlike the other branches, this one makes no PlaybackController call, so only the
            // callback receives the new level.
            if (ReceiverManager.getInstance().getCallback() != null) {
                ReceiverManager.getInstance().getCallback().onVolumeChanged(newVol);
            }
        } else if (this.action.equals("com.zxt.droiddlna.action.stop")) {
            PlaybackController.getInstance().stop();
            if (ReceiverManager.getInstance().getCallback() != null) {
                ReceiverManager.getInstance().getCallback().onStop();
            }
        }
    }
}
