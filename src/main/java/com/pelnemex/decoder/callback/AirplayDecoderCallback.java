/*
 * Callback the decoder uses to ask for a reset at a new video size or to report an unsupported
 * pixel format.
 */
package com.pelnemex.decoder.callback;

public interface AirplayDecoderCallback {
    /**
     * 需要按新的视频宽高重新设置解码器
     */
    void resetFormat(int videowidth,int videoheight);

    /**
     * 暂不支持视频格式
     */
    void pixNotSupport();
}
