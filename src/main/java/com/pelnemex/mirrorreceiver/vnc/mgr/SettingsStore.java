/*
 * Holds a lazily created process-wide singleton with four boolean flags, all false at first. Only
 * the enabled flag can be changed, through setEnabled, and no flag has a getter.
 */
package com.pelnemex.mirrorreceiver.vnc.mgr;

public class SettingsStore {
    private boolean firstFlag = false;
    private boolean secondFlag = false;
    private boolean enabled = false;
    private boolean thirdFlag = false;

    public static SettingsStore getInstance() {
        return SettingsStore.SettingsHolder.INSTANCE;
    }

    private SettingsStore() {
    }

    public void setEnabled(boolean b) {
        enabled = b;
    }

    private static class SettingsHolder {
        private static final SettingsStore INSTANCE = new SettingsStore();
    }
}
