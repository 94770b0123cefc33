/*
 * A process-wide singleton Observable that carries one enabled flag, starting as true, and
 * notifies observers when it flips.
 */
package com.belvetro.main.tventerprise.utils;

import java.util.Observable;

public class StateObservable extends Observable {
    private boolean enabled = true;

    private static class InstanceHolder {
        public static final StateObservable INSTANCE = new StateObservable();
    }

    public static StateObservable getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        // Setting the same value does nothing. setChanged is needed because
        // Observable.notifyObservers skips observers unless the changed flag is set.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            this.setChanged();
            this.notifyObservers();
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
