package com.pelnemex.mirrorcast.screencast.mirror.shotmirror;

import com.pelnemex.mirrorcast.service.CastScreenBitmapService;

/**
 * The picture cast (cast type 0), run by CastScreenBitmapService.
 */
public class ShotMirrorManager {
    private static final ShotMirrorManager instance = new ShotMirrorManager();

    public static ShotMirrorManager getInstance() {
        return instance;
    }

    public boolean isCasting() {
        return CastScreenBitmapService.getInstance().isCapturing();
    }

    public void stop() {
        CastScreenBitmapService.getInstance().stopCapture();
    }
}
