package com.pelnemex.decoder.video;

/**
 * 判断一帧 H.264 数据是否为关键帧
 */
public class CheckIFrame {

    /**
     * True when the first NAL unit after the start code is an IDR slice (type 5) or the SPS (type 7)
     * that opens a key frame. Example: {0,0,0,1,0x67,...} and {0,0,1,0x65,...} give true.
     */
    public static boolean isIFrame(byte[] data) {
        if (!AirplayDecoder.checkHead(data, 0)) {
            return false;
        }
        int index = data[2] == 1 ? 3 : 4;
        if (data.length <= index) {
            return false;
        }
        int type = data[index] & 0x1F;
        return type == 5 || type == 7;
    }
}
