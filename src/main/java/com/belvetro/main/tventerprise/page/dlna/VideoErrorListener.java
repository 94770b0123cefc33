/*
 * Answers player errors for the video activity by ignoring both codes and returning false, which
 * reports the error as not handled.
 */
package com.belvetro.main.tventerprise.page.dlna;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 当播放过程中遇到错误
 */
class VideoErrorListener implements IMediaPlayer.OnErrorListener {

    private final VideoPlayerActivity activity;

    VideoErrorListener(VideoPlayerActivity activity) {
        this.activity = activity;

    }

    @Override
    public boolean onError(IMediaPlayer arg0, int arg1, int arg2) {
        return false;
    }
}
