package com.pelnemex.mirrorcast.screencast.mirror;

/**
 * Restarts the running cast with the consent already given, so a client that joins gets a fresh stream
 * (resolution messages and a key frame).
 */
public class MirrorController {
    private static final MirrorController instance = new MirrorController();

    public static MirrorController getInstance() {
        return instance;
    }

    public void start() {
        ScreenReaderManager reader = ScreenReaderManager.getInstance();
        if (reader.resultData != null) {
            reader.stop();
            reader.setProjectionResult(reader.resultCode, reader.resultData);
        }
    }
}
