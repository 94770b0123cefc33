package com.pelnemex.mirrorreceiver.vnc.draw;

import com.pelnemex.mirrorreceiver.vnc.decode.PixelFormat;
import com.pelnemex.mirrorreceiver.vnc.procotol.RfbClient;

import java.io.IOException;

/**
 * Colour models the client can ask for. C24bit is 32 bits per pixel, depth 24, big endian, so a
 * pixel arrives as 00 RR GG BB and its compact (3 byte) form as RR GG BB.
 */
public enum DrawMode {
    C24bit(1);

    private final int param;

    DrawMode(int bigEndianFlag) {
        this.param = bigEndianFlag;
    }

    /** Sends SetPixelFormat (type 0, 3 padding bytes, the 16-byte pixel format). */
    public void init(RfbClient client) throws IOException {
        PixelFormat f = PixelFormat.create(param);
        byte[] m = {0, 0, 0, 0, f.bitsPerPixel, f.depth, f.bigEndianFlag, f.trueColorFlag,
                (byte) (f.redMax >> 8), (byte) f.redMax, (byte) (f.greenMax >> 8), (byte) f.greenMax,
                (byte) (f.blueMax >> 8), (byte) f.blueMax, f.redShift, f.greenShift, f.blueShift, 0, 0, 0};
        client.write(m, 0, m.length);
    }

    /** The big-endian flag the decoder must build its PixelFormat with. */
    public int getParam() {
        return param;
    }

    /** True colour: no colour map. */
    public int[] getColourMap() {
        return null;
    }
}
