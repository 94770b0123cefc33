/*
 * Declares the playback operations a renderer's player must support: volume, transport and seek
 * control, plus position and duration reporting.
 */
package com.pelnemex.dlnasdk.inter;

/**
 * 播放控制接口
 */

public interface PlaybackController {

    void setVolume(long value) ;

    void pause() ;

    void start() ;

    void seekTo(long value) ;

    void stop();

    void reset() ;

    void release();

    void setProgress(long value);

    void positionChanged(int position);

    void durationChanged(int duration);
}
