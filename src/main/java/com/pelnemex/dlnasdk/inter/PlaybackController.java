package com.pelnemex.dlnasdk.inter;

/**
 * 播放控制接口
 */

public interface PlaybackController {

    /**
     * Implemented by the playing side and stored globally through PlaybackManager.setListener.
     */
    void setVolume(long value) ;

    void pause() ;

    void start() ;

    void seekTo(long value) ;

    void stop();

    void reset() ;
}
