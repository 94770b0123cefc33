package com.pelnemex.amcastreceiver;

import com.pelnemex.amcastreceiver.api.callback.VideoCallback;

/**
 * The receiver settings the app applies without activation; they are kept by MirrorCastManager.
 */
public class AmcastReceiver {
    private static final AmcastReceiver instance = new AmcastReceiver();

    public static AmcastReceiver getInstance() {
        return instance;
    }

    public void setEnabled(boolean enabled) {
        MirrorCastManager.getInstance().setEnabled(enabled);
    }

    /**
     * As AMCastReceiverAdvanced.setPortrait, this switches the receiver's log flag.
     */
    public void setPortrait(boolean portrait) {
        MirrorCastManager.getInstance().setLogEnabled(portrait);
    }

    /**
     * More than one allowed connection lets a second sender start casting.
     */
    public void setMaxConnections(int max) {
        MirrorCastManager.getInstance().setScreenEnabled(max > 1);
    }

    public void setConnectionCallback(VideoCallback callback) {
        MirrorCastManager.getInstance().setConnectionCallback(callback);
    }
}
