package com.pelnemex.mirrorcast.screencast.mgr;

import com.pelnemex.mirrorcast.screencast.servlet.ChannelSocketServlet;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells observers about the web server ("SERVER_STARTED", "SERVER_STOP", "SERVER_ERROR") and its clients
 * ("DEVICE_UP", "DEVICE_DOWN", "DEVICE_CONNECT", ...); runs them on the caller's thread.
 */
public class WebStatusManager {
    private static final WebStatusManager instance = new WebStatusManager();
    private final List<Observer> observers = new CopyOnWriteArrayList<>();
    private volatile boolean started;

    public interface Observer {
        void onDataChanged(String msgName, Object info);
    }

    public static WebStatusManager getInstance() {
        return instance;
    }

    public void register(Observer observer) {
        observers.add(observer);
    }

    public void unregister(Observer observer) {
        observers.remove(observer);
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isStarted() {
        return started;
    }

    public void notifyStatus(String msgName, Object info) {
        for (Observer observer : observers) {
            observer.onDataChanged(msgName, info);
        }
    }

    public void notifyDeviceStatus(String msgName, ChannelSocketServlet.ChannelSocket socket) {
        notifyStatus(msgName, socket);
    }
}
