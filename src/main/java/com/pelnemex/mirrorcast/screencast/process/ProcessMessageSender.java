package com.pelnemex.mirrorcast.screencast.process;

import com.pelnemex.mirrorcast.screencast.servlet.ChannelSocketServlet;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Sends a message to every channel client after a delay.
 */
public class ProcessMessageSender {
    private static final ProcessMessageSender instance = new ProcessMessageSender();
    private final Timer timer = new Timer("ProcessMessageSender", true);

    public static ProcessMessageSender getInstance() {
        return instance;
    }

    public void sendDelayed(final String msg, long delayMs) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ChannelSocketServlet.sendMessage(msg);
            }
        }, delayMs);
    }
}
