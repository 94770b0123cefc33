/*
 * Receives Amcast mirror events for MirrorReceiverManager. onStart restarts or creates the
 * stream's MirrorDisplayManager layout, launching MultiplePlayActivity when needed and blocking
 * until AirplayDisplay2 has an Activity, then attaches a ResolutionCallback that carries the
 * stream's size. onVideoDataReceive writes frames under the manager's lock, onStop forwards the
 * code and reason, and the two remaining events are ignored.
 */
package com.belvetro.main.tventerprise.mirrorreceiver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelnemex.amcast.advanced.receiver.MirrorDisplayManager;
import com.pelnemex.amcastreceiver.api.callback.VideoCallback;
import com.belvetro.main.tventerprise.page.mirrorplay.MultiplePlayActivity;

import java.util.Objects;

class MirrorReceiverCallback implements VideoCallback {
    final MirrorReceiverManager manager;
    final Context context;

    MirrorReceiverCallback(MirrorReceiverManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onStart(String streamId, int width, int height) {
        // When the stream already has a layout, its current video is quit and reinitialized below,
        // and no player launch is posted.
        if (MirrorDisplayManager.getInstance().getMirrorLayouts().containsKey(streamId)) {
            Objects.requireNonNull(MirrorDisplayManager.getInstance().getMirrorLayouts().get(streamId)).videoQuit();
        } else if (!MultiplePlayActivity.isRunning) {
            (new Handler(Looper.getMainLooper())).postDelayed(new LaunchPlayerRunnable(this), 10L);
        }

        // Blocks here until AirplayDisplay2 reports an Activity, so the delayed launch above has
        // time to create one before any layout is started.
        this.manager.waitForReceiver();
        if (!MirrorDisplayManager.getInstance().getMirrorLayouts().containsKey(streamId)) {
            MirrorDisplayManager.getInstance().startDevice(streamId, width, height);
        }

        // requireNonNull turns a layout still missing after startDevice into a
        // NullPointerException here. ResolutionCallback keeps width and height so it can choose a
        // lower resolution if the decoder rejects them.
        Objects.requireNonNull(MirrorDisplayManager.getInstance().getMirrorLayouts().get(streamId)).videoInit(width, height, new ResolutionCallback(this, streamId, width, height));
    }

    @Override
    public void onStop(String streamId, int code, String reason) {
        // code and reason go unchanged to MirrorDisplayManager; the layout is not removed here.
        MirrorDisplayManager.getInstance().sendMessage(streamId, code, reason);
    }

    @Override
    public void onPrepareCast(String streamId, String info) {
    }

    @Override
    public void onReceiveCustomMsg(String streamId, String msg) {
    }

    @Override
    public void onVideoDataReceive(byte[] data, String streamId) {
        // Holding the manager's single lock makes frame writes for all streams run one at a time;
        // frames for streams without a layout are dropped.
        synchronized (this.manager.lock) {
            if (MirrorDisplayManager.getInstance().getMirrorLayouts().containsKey(streamId)) {
                Objects.requireNonNull(MirrorDisplayManager.getInstance().getMirrorLayouts().get(streamId)).videoWriteByteBuffer(data, data.length);
            }
        }
    }
}
