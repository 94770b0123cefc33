/*
 * Runs when the player is prepared: it records the video size, shrinking the stored copy to fit
 * the display, sizes the video view to the container's aspect ratio, starts playback at normal
 * speed, and posts the handler messages that hide panels and begin progress ticks.
 */
package com.belvetro.main.tventerprise.page.dlna;

import android.util.Log;
import android.widget.RelativeLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 准备就绪侦听器
 */

class VideoPreparedListener implements IMediaPlayer.OnPreparedListener {

    private final VideoPlayerActivity activity;

    VideoPreparedListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(IMediaPlayer arg0) {/*播放器已经准备就绪
                                                 * 1.拿到mp4文件的宽高
                                                 * 2.重置播放器的宽高
                                                 * 3.开始播放
                                                 * 4.隐藏控件,1秒后隐藏
                                                 * */
        activity.playState = 1;


        //拿到播放的宽高
        activity.videoWidth = arg0.getVideoWidth();
        activity.videoHeight = arg0.getVideoHeight();

        //修改videoView大小
        //屏幕大小
        if (/*视频的宽>屏幕的大小或者, 视屏的高>屏幕的高*/
                activity.videoWidth > activity.display.getWidth() ||
                        activity.videoHeight > activity.display.getHeight()
        ) {
            /** 取出高度比例或者宽度比例,哪个比例大,用哪个比例
             * 比如 视频是宽度是1400,高度是768,两个比率都是>1,都需要进行缩小,但是缩小的时候我只能只能一起缩小,不可值缩小其中一个,
             * 也就是说我要将大的比率拿出来对另一个同时进行缩小,这样才不会出现拉伸
             * */
            float ratioWidth = (float) activity.videoHeight / activity.display.getHeight();
            // Despite their names, ratioWidth is height over display height and ratioHeight is
            // width over display width; the larger one scales both sides. For 1400x768 on a
            // 1280x720 display, ratioWidth is about 1.067 and ratioHeight 1.09375, so the size
            // becomes 1280x703 after rounding up.
            float ratioHeight = (float) activity.videoWidth / activity.display.getWidth();
            if (ratioWidth > 1 || ratioHeight > 1) {//如果有一个比率>1(因为一张图能小不能大)
                if (ratioWidth > ratioHeight) {
                    activity.videoHeight = (int) Math.ceil((float) activity.videoHeight / ratioWidth);
                    activity.videoWidth = (int) Math.ceil((float) activity.videoWidth / ratioWidth);
                } else {
                    activity.videoHeight = (int) Math.ceil((float) activity.videoHeight / ratioHeight);
                    activity.videoWidth = (int) Math.ceil((float) activity.videoWidth / ratioHeight);
                }
            }
        }

        // The layout below uses the player's original size again, not the scaled fields above.
        int videoWidth = arg0.getVideoWidth();
        int videoHeight = arg0.getVideoHeight();
        int windowWidth = activity.binding.videoContainer.getWidth();
        int windowHeight = activity.binding.videoContainer.getHeight();

        // 根据不同尺寸的视频设置不同的大小,保证图像不会被拉伸
        RelativeLayout.LayoutParams lytp = (RelativeLayout.LayoutParams) activity.binding.videoView.getLayoutParams();
        // Cross-multiplying compares aspect ratios without division; a wider video keeps the width
        // and sets height, e.g. 1920x1080 in 1280x800 gives height 720, a taller one sets only
        // width, e.g. 640x480 in 1280x720 gives 960.
        if (videoWidth * windowHeight > windowWidth * videoHeight) {
            lytp.height = windowWidth * videoHeight / videoWidth;
        } else if (videoWidth * windowHeight < windowWidth * videoHeight) {
            lytp.width = videoWidth * windowHeight / videoHeight;
        } else {
            lytp.width = windowWidth;
            lytp.height = windowHeight;
        }
        activity.binding.videoView.setLayoutParams(lytp);


        activity.mediaPlayer.setSpeed(1.0f);
        activity.mediaPlayer.start();

        if (activity.mediaListener != null) {
            Log.v("VideoPlayerActivity", "mMediaListener start");
            activity.mediaListener.start();
            // playState reaches 2 only when a media listener exists; otherwise it stays 1.
            activity.playState = 2;
        }
        activity.updatePlayIcon();
        // hide top panel, start progress updates, hide controls after 1 second
        activity.handler.sendEmptyMessage(4005);
        activity.handler.sendEmptyMessage(4006);
        activity.handler.sendEmptyMessageDelayed(4010, 1000);

    }
}
