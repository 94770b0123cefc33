/*
 * Is notified when the receiver handles play, pause, seek, stop or volume commands.
 */
package com.pelnemex.dlnareceiver.api.callback;

public interface PlaybackCallback {

    void onPause();

    void onPlay();

    void onSeek(long progress);

    void onStop();

    void onVolumeChanged(int volume);
}
