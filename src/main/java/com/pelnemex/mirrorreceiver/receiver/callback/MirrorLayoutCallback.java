package com.pelnemex.mirrorreceiver.receiver.callback;

import com.pelnemex.mirrorreceiver.receiver.PCMirrorLayout;

/** The page that shows PC mirror layouts; onLayoutAdded returns false to refuse one. */
public interface MirrorLayoutCallback {
    boolean onLayoutAdded(PCMirrorLayout layout, String ip);

    void onLayoutRemoved(PCMirrorLayout layout, String ip);
}
