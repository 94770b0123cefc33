/*
 * Logs each video size change the player reports with all four values under the
 * VideoPlayerActivity tag; it does not resize the view, so the layout chosen in onPrepared stays.
 */
package com.belvetro.main.tventerprise.page.dlna;

import com.pelnemex.airplay.advanced.log.AirplayAdvanceLog;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class VideoSizeChangedListener implements IMediaPlayer.OnVideoSizeChangedListener {

    private final VideoPlayerActivity activity;

    VideoSizeChangedListener(VideoPlayerActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer arg0, int arg1, int arg2, int arg3, int arg4) {
        AirplayAdvanceLog.e("VideoPlayerActivity", "onVideoSizeChanged: " + arg1 + "," + arg2 + "," + arg3 + "," + arg4);
    }
}
