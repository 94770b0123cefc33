package com.pelnemex.mirrorcast.screencast.mgr;

import com.pelnemex.mirrorcast.screencast.bean.MirrorStatusInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells observers how a client's mirror went ("MIRROR_SUCCESS", "MIRROR_FAIL"); runs them on the caller's thread.
 */
public class MirrorStatusManager {
    private static final MirrorStatusManager instance = new MirrorStatusManager();
    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    public interface Observer {
        void onDataChanged(String msgName, MirrorStatusInfo info);
    }

    public static MirrorStatusManager getInstance() {
        return instance;
    }

    public void register(Observer observer) {
        observers.add(observer);
    }

    public void unregister(Observer observer) {
        observers.remove(observer);
    }

    public void notifyStatus(String msgName, MirrorStatusInfo info) {
        for (Observer observer : observers) {
            observer.onDataChanged(msgName, info);
        }
    }
}
