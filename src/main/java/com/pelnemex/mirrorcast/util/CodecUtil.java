package com.pelnemex.mirrorcast.util;

import android.media.MediaCodecInfo;

public class CodecUtil {
    /**
     * Cast model to encoder bit-rate mode: smooth first keeps a constant rate, quality first a variable one,
     * high quality a constant quality.
     */
    public static int toBitrateMode(int castModel) {
        switch (castModel) {
            case 1:
                return MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR;
            case 2:
                return MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ;
            default:
                return MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR;
        }
    }
}
