package com.pelnemex.mirrorcast.screencast.servlet;

/**
 * A linked client (linkType 1 or 2) needs no authorization: once it has the device info, it is told to start
 * receiving the cast (it then opens /mirror.do).
 */
class ConnectPcTask implements Runnable {
    final ChannelSocketServlet.ChannelSocket socket;

    ConnectPcTask(ChannelSocketServlet.ChannelSocket socket) {
        this.socket = socket;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        socket.sendMessage(ChannelSocketServlet.getStartCastJson());
    }
}
