package com.pelnemex.mirrorcast.screencast.jetty;

import com.pelnemex.mirrorcast.screencast.servlet.ChannelSocketServlet;
import com.pelnemex.mirrorcast.screencast.servlet.MirrorAudioSocketServlet;
import com.pelnemex.mirrorcast.screencast.servlet.MirrorSocketServlet;
import com.pelnemex.mirrorcast.screencast.servlet.MirrorSocketServlet2;

/**
 * Closes clients of the four servlets registered by ServletRegistrar; a servlet added there needs
 * adding here.
 */
final class ClientsCloser implements Runnable {
    @Override
    public void run() {
        ChannelSocketServlet.closeClients();
        MirrorSocketServlet2.closeClients();

        MirrorSocketServlet.closeClients();
        MirrorAudioSocketServlet.closeClients();
    }
}
