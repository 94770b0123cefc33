package com.pelnemex.dlnasdk.dmr;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.pelnemex.dlnasdk.inter.PlaybackController;
import com.pelnemex.dlnasdk.util.DurationUtil;

import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.support.lastchange.LastChangeAwareServiceManager;
import org.jupnp.support.model.MediaInfo;
import org.jupnp.support.model.PositionInfo;
import org.jupnp.support.model.StorageMedium;
import org.jupnp.support.model.TransportInfo;
import org.jupnp.support.model.TransportState;

/**
 * State of one renderer instance as the control points see it. The player pages report into it through
 * PlaybackManager (times in ms); each change of state, media or duration is evented through LastChange.
 */
public class RendererPlayer implements PlaybackController {

    final UnsignedIntegerFourBytes instanceId;
    private final AudioManager audioManager;
    LastChangeAwareServiceManager<RendererAVTransport> transportManager;
    LastChangeAwareServiceManager<RendererControl> controlManager;

    private volatile TransportState state = TransportState.NO_MEDIA_PRESENT;
    private volatile String uri = "";
    private volatile String metaData = "";
    private volatile long position;
    private volatile long duration;
    volatile boolean mute;

    RendererPlayer(int instanceId, Context context) {
        this.instanceId = new UnsignedIntegerFourBytes(instanceId);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    synchronized void setMedia(String uri, String metaData) {
        this.uri = uri;
        this.metaData = metaData == null ? "" : metaData;
        position = 0;
        duration = 0;
        setState(TransportState.STOPPED);
    }

    TransportState getState() {
        return state;
    }

    MediaInfo getMediaInfo() {
        return new MediaInfo(uri, metaData, new UnsignedIntegerFourBytes(uri.isEmpty() ? 0 : 1), time(duration), StorageMedium.NETWORK);
    }

    TransportInfo getTransportInfo() {
        return new TransportInfo(state);
    }

    PositionInfo getPositionInfo() {
        return new PositionInfo(uri.isEmpty() ? 0 : 1, time(duration), metaData, uri, time(position), time(position),
                Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /** Music stream volume in percent of its maximum. */
    int getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100
                / Math.max(1, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    /** Mutes or unmutes the music stream and events the new state. */
    void setMute(boolean mute) {
        this.mute = mute;
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, mute ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
        fire(controlManager);
    }

    @Override
    public void setVolume(long value) {
        fire(controlManager);
    }

    @Override
    public void pause() {
        setState(TransportState.PAUSED_PLAYBACK);
    }

    @Override
    public void start() {
        setState(TransportState.PLAYING);
    }

    @Override
    public void seekTo(long value) {
        position = value;
    }

    @Override
    public void setProgress(long value) {
        position = value;
    }

    @Override
    public void stop() {
        position = 0;
        setState(TransportState.STOPPED);
    }

    /** The player let go of the media (end of media). */
    @Override
    public void release() {
        stop();
    }

    @Override
    public void reset() {
        uri = "";
        metaData = "";
        position = 0;
        duration = 0;
        setState(TransportState.NO_MEDIA_PRESENT);
    }

    /** Positions are reported only while the player plays. */
    @Override
    public void positionChanged(int position) {
        this.position = position;
        if (state != TransportState.PLAYING) {
            setState(TransportState.PLAYING);
        }
    }

    @Override
    public void durationChanged(int duration) {
        if (this.duration != duration) {
            this.duration = duration;
            fire(transportManager);
        }
    }

    private void setState(TransportState state) {
        this.state = state;
        fire(transportManager);
    }

    private void fire(LastChangeAwareServiceManager<? extends org.jupnp.support.lastchange.LastChangeDelegator> manager) {
        if (manager == null) {
            return;
        }
        try {
            manager.getImplementation().appendCurrentState(manager.getImplementation().getLastChange(), instanceId);
            manager.fireLastChange();
        } catch (Exception e) {
            Log.w("RendererPlayer", "LastChange not evented", e);
        }
    }

    private static String time(long ms) {
        return DurationUtil.formatDuration(ms / 1000);
    }
}
