/*
 * Writes moves of the video volume bar to the system music stream, except the one change following
 * a remote volume request.
 */
package com.belvetro.main.tventerprise.page.dlna;

import android.media.AudioManager;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

class VideoVolumeListener implements OnRangeChangedListener {


    private final VideoPlayerActivity activity;
    VideoVolumeListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(RangeSeekBar view, float left, float right, boolean isInit) {
        // skip a change that was caused by a remote volume request
        if (!activity.initialized) {
            // left is truncated to an int volume, e.g. 6.9 becomes 6.
            activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) left, 0);
        }
        // Reset on every callback, so the skip applies to one change only.
        activity.initialized = false;
    }

    @Override
    public void a(RangeSeekBar view, boolean isLeft) {
    }

    @Override
    public void b(RangeSeekBar view, boolean isLeft) {

    }


}
