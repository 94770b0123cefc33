/*
 * Socket server callbacks for PcMultiplePlayActivity, keeping PC mirror layouts in the
 * PCMirrorManager singleton keyed by ip. getMirrorView creates and returns a layout, and
 * onClientDisconnected removes it. onResize passes the size to PcMirrorSizeTask2 through the
 * activity's hideHandler.
 */
package com.belvetro.main.tventerprise.page.mirrorplay;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.mirrorcast.screencast.servlet.ChannelSocketServlet;
import com.pelnemex.mirrorreceiver.receiver.PCMirrorLayout;
import com.pelnemex.mirrorreceiver.receiver.PCMirrorManager;
import com.pelnemex.mirrorreceiver.receiver.socket.MirrorSocketServer;

import java.util.Objects;

class PcSocketListener implements MirrorSocketServer.ServerCallback {
    final PcStartSocketServerTask owner;

    PcSocketListener(PcStartSocketServerTask owner) {
        this.owner = owner;
    }

    @Override
    public void pixNotSupport() {
    }

    @Override
    public void onResize(String ip, int width, int height) {
        this.owner.activity.hideHandler.post(new PcMirrorSizeTask2(this, ip, width, height));
    }

    @Override
    public PCMirrorLayout getMirrorView(String ip) {
        // Creating the layout first lets the lookup find it. A null result is only logged and is
        // returned to the server.
        PCMirrorManager.getInstance().createLayout(ip);
        PCMirrorLayout layout = PCMirrorManager.getInstance().getLayouts().get(ip);
        if (layout == null) {
            AppLogger.warn("PcMultiplePlayActivity", "getMirrorView null");
        }
        return layout;
    }

    @Override
    public void onClientDisconnected(String ip) {
        PCMirrorManager.getInstance().removeLayout(ip);
    }

    @Override
    public void onClientConnected(String ip) {
        // Throws NullPointerException when ChannelSocketServlet holds no client for ip.
        Objects.requireNonNull(ChannelSocketServlet.getClients().get(ip)).sendMessage(ChannelSocketServlet.getPcClientConnectJson());
    }
}
