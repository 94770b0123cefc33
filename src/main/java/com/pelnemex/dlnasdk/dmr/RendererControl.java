package com.pelnemex.dlnasdk.dmr;

import android.content.Intent;

import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.model.types.UnsignedIntegerTwoBytes;
import org.jupnp.support.lastchange.LastChange;
import org.jupnp.support.model.Channel;
import org.jupnp.support.renderingcontrol.AbstractAudioRenderingControl;
import org.jupnp.support.renderingcontrol.RenderingControlErrorCode;
import org.jupnp.support.renderingcontrol.RenderingControlException;

/**
 * RenderingControl:1 of the renderer, Master channel only. The volume is the music stream's, in percent; a new volume goes
 * to the player page as the "setvolume" broadcast (a fraction of full volume).
 */
public class RendererControl extends AbstractAudioRenderingControl {

    private final RendererPlayer[] players;
    private final android.content.Context context;

    RendererControl(LastChange lastChange, RendererPlayer[] players, android.content.Context context) {
        super(lastChange);
        this.players = players;
        this.context = context;
    }

    private RendererPlayer player(UnsignedIntegerFourBytes instanceId) throws RenderingControlException {
        long id = instanceId.getValue();
        if (id < 0 || id >= players.length) {
            throw new RenderingControlException(RenderingControlErrorCode.INVALID_INSTANCE_ID);
        }
        return players[(int) id];
    }

    @Override
    public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
        UnsignedIntegerFourBytes[] ids = new UnsignedIntegerFourBytes[players.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = players[i].instanceId;
        }
        return ids;
    }

    @Override
    protected Channel[] getCurrentChannels() {
        return new Channel[]{Channel.Master};
    }

    @Override
    public boolean getMute(UnsignedIntegerFourBytes instanceId, String channelName) throws RenderingControlException {
        getChannel(channelName);
        return player(instanceId).mute;
    }

    @Override
    public void setMute(UnsignedIntegerFourBytes instanceId, String channelName, boolean desiredMute) throws RenderingControlException {
        getChannel(channelName);
        player(instanceId).setMute(desiredMute);
    }

    @Override
    public UnsignedIntegerTwoBytes getVolume(UnsignedIntegerFourBytes instanceId, String channelName) throws RenderingControlException {
        getChannel(channelName);
        return new UnsignedIntegerTwoBytes(player(instanceId).getVolume());
    }

    @Override
    public void setVolume(UnsignedIntegerFourBytes instanceId, String channelName, UnsignedIntegerTwoBytes desiredVolume)
            throws RenderingControlException {
        getChannel(channelName);
        RendererPlayer player = player(instanceId);
        long volume = desiredVolume.getValue();
        if (volume > 100) {
            throw new RenderingControlException(org.jupnp.model.types.ErrorCode.ARGUMENT_VALUE_OUT_OF_RANGE, "Volume " + volume);
        }
        RendererAVTransport.broadcast(context, "setvolume", new Intent().putExtra("volume", volume / 100.0));
        player.setVolume(volume);
    }
}
