// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IMediaPlayer (ijkplayer is not served): the video size and the
// listener types the video page implements.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    int getVideoWidth();

    int getVideoHeight();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }
}
