/*
 * Keeps a single static PlaybackController; each setListener call replaces the previous one.
 */
package com.pelnemex.dlnasdk.manager;

import com.pelnemex.dlnasdk.inter.PlaybackController;

public class PlaybackManager {

    public static PlaybackController listener;

    public static void setListener(PlaybackController listener) {
        PlaybackManager.listener = listener;
    }
}
