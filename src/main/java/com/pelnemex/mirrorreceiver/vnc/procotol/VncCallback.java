/*
 * Declares callbacks for session lifecycle, refresh, resize, updated frame rectangles, scale,
 * loading state and error codes, plus getRenderer, which supplies the FrameDecoder used for
 * drawing.
 */
package com.pelnemex.mirrorreceiver.vnc.procotol;

import com.pelnemex.mirrorreceiver.vnc.decode.FrameDecoder;

/**
 * vnc交互消息接口
 */
public interface VncCallback {
    void onConnected();

    void onClosed();

    void onStarted();

    void onPaused();

    void onResumed();

    void onRefresh();

    void onResize(int width, int height);

    void onFrameRect(String type, int x, int y, int width, int height);

    void onScaleChanged(int scale);

    void onLoadingChanged(boolean show);

    void onError(int errCode);

    FrameDecoder getRenderer();
}
