/*
 * Provides a lazily created singleton that turns playback commands into calls on the static
 * listener held by PlaybackManager, and it keeps no playback state of its own.
 */
package com.pelnemex.dlnareceiver.api.controller;

import com.pelnemex.dlnasdk.manager.PlaybackManager;

public class PlaybackController {

    private static PlaybackController INSTANCE;

    /**
     * Uses double-checked creation. The outer test skips locking once the instance exists, and the
     * inner test stops two threads that both saw null from each creating an instance.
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
     * Every method forwards to the static PlaybackManager.listener, which must be set first.
     */
    public void release() {
        PlaybackManager.listener.release();
    }

    public void pause() {
        PlaybackManager.listener.pause();
    }

    public void start() {
        PlaybackManager.listener.start();
    }

    public void stop() {
        PlaybackManager.listener.stop();
    }

    /**
     * setProgress and seekTo both pass a long, while positionChanged and durationChanged pass an
     * int.
     */
    public void setProgress(long progress) {
        PlaybackManager.listener.setProgress(progress);
    }

    public void seekTo(long progress) {
        PlaybackManager.listener.seekTo(progress);
    }

    public void positionChanged(int position) {
        PlaybackManager.listener.positionChanged(position);
    }

    public void durationChanged(int duration) {
        PlaybackManager.listener.durationChanged(duration);
    }

}
