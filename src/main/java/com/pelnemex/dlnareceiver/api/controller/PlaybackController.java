package com.pelnemex.dlnareceiver.api.controller;

import com.pelnemex.dlnasdk.manager.PlaybackManager;

public class PlaybackController {

    private static PlaybackController INSTANCE;

    /**
     * Created once on first use; the second null check inside the lock stops two threads from both
     * creating an instance.
     */
    public static PlaybackController getInstance() {
        if (INSTANCE == null) {
            synchronized (PlaybackController.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PlaybackController();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * Every method forwards to the static PlaybackManager.player, which must be set first.
     */
    public void release() {
        PlaybackManager.player.release();
    }

    public void pause() {
        PlaybackManager.player.pause();
    }

    public void start() {
        PlaybackManager.player.start();
    }

    public void stop() {
        PlaybackManager.player.stop();
    }

    public void setProgress(long progress) {
        PlaybackManager.player.setProgress(progress);
    }

    public void seekTo(long progress) {
        PlaybackManager.player.seekTo(progress);
    }

}
