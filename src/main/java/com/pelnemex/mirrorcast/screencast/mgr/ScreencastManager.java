package com.pelnemex.mirrorcast.screencast.mgr;

import android.app.Application;

import com.pelnemex.mirrorcast.screencast.servlet.ChannelSocketServlet;

/**
 * The web service's 30 s housekeeping of channel clients.
 */
public class ScreencastManager {
    private static final ScreencastManager instance = new ScreencastManager();
    private Application application;

    public static ScreencastManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public void sendHeartbeat() {
        ChannelSocketServlet.sendMessage("1");
    }

    /**
     * isOpen drops closed sockets itself; open ones whose heartbeat timed out are dropped here.
     */
    public void checkTimeout() {
        for (ChannelSocketServlet.ChannelSocket socket : ChannelSocketServlet.getClients().values()) {
            if (socket.isOpen() && !socket.alive) {
                ChannelSocketServlet.removeClient(socket);
            }
        }
    }
}
