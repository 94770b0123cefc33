package com.pelnemex.mirrorcast.manager;

import android.graphics.Path;

import com.pelnemex.mirrorcast.event.ActionBean2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Remote touch input: operating is true while an accessibility controller service runs; the operate listeners
 * inject the gestures otherwise.
 */
public class ControllerManager {
    public static volatile boolean operating;
    private static final ControllerManager instance = new ControllerManager();
    private final List<OperateCallback> listeners = new CopyOnWriteArrayList<>();

    public interface OperateCallback {
        void onOperate(ActionBean2 actionBean, Path path, long moveStartTime, long moveEndTime);
    }

    public static ControllerManager getInstance() {
        return instance;
    }

    public void registerOperateListener(OperateCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterOperateListener(OperateCallback listener) {
        listeners.remove(listener);
    }
}
