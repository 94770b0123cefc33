/*
 * Keeps one process-wide list of listeners and hands an integer event code plus any data object to
 * each of them. addListener ignores null and already registered listeners. notifyListeners calls
 * every listener synchronously on the caller's thread, in registration order. All three methods
 * use the list itself as their shared lock.
 */
package com.pelnemex.mirrorreceiver.vnc.mgr;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的事件分发通知，可以把事件和数据分发出去
 */
public class EventDispatcher {
    private List<Listener> listeners = new ArrayList<>();

    public static EventDispatcher getInstance() {
        return EventDispatcher.EventDispatcherHolder.INSTANCE;
    }

    private EventDispatcher() {
    }

    public void addListener(Listener<?> listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(Listener<?> listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    public <T> void notifyListeners(int event, T data) {
        synchronized (listeners) {
            // Delivery holds the list lock while iterating, so a listener must not add or remove
            // listeners from inside onEvent.
            for (Listener l : listeners) {
                if (l != null) {
                    l.onEvent(event, data);
                }
            }
        }
    }

    private static class EventDispatcherHolder {
        // 内部类，延迟创建单例
        public static final EventDispatcher INSTANCE = new EventDispatcher();
    }

    public interface Listener<Data> {
        void onEvent(int event, Data data);
    }
}
