/*
 * Turns pixels in the server's RFB pixel format into 0xRRGGBB values or raw channel bytes. The
 * constructor derives byte counts, a per-byte shift schedule from the endianness flag, and a flag
 * for 32-bit pixels with 8-bit channels sent as 3 bytes. readPixelFromStream reads
 * srcBytesPerPixel bytes into one shared buffer and decodes them, so its calls must not overlap.
 */
package com.pelnemex.mirrorreceiver.vnc.draw;

import com.pelnemex.mirrorreceiver.vnc.procotol.RfbClient;

/**
 * <p>管理VNC服务器本地远程像素格式<br/>
 * <p>负责像素的转换
 *
 */
public class PixelConverter {

    public final int bytesPerPixel;
    public final int destBytesPerPixel;
    public final int srcBytesPerPixel;

    public short redMax;
    public short greenMax;
    public short blueMax;

    protected byte redShift;
    protected byte greenShift;
    protected byte blueShift;

    private final byte[] pixelBuffer;
    private int shiftBase;
    private int shiftStep;
    private int shiftDelta;
    private final boolean trueColor24;

    public PixelConverter(com.pelnemex.mirrorreceiver.vnc.decode.PixelFormat format) {

        redShift = format.redShift;
        greenShift = format.greenShift;
        blueShift = format.blueShift;

        redMax = format.redMax;
        greenMax = format.greenMax;
        blueMax = format.blueMax;

        bytesPerPixel = format.bitsPerPixel / 8;

        // Each mask places a channel's maximum at its shift, e.g. redMax 255 with redShift 16
        // gives 0xFF0000.
        long redMask = redMax << redShift;
        long greenMask = greenMax << greenShift;
        long blueMask = blueMax << blueShift;

        long masks = redMask | greenMask | blueMask;
        // Three destination bytes when depth is at most 24, pixels are 32 bits, and the combined
        // masks lie in the low 24 bits or leave the low byte clear. For example, shifts 16/8/0
        // with maxima 255 give 0xFFFFFF, so the result is 3.
        destBytesPerPixel = (format.depth <= 24) &&
                (32 == format.bitsPerPixel) &&
                (((masks & ~0xffffffL) == 0) || ((masks & 0xffL) == 0)) ? 3 : bytesPerPixel;

        // A depth of 24 in 32-bit pixels is read as 3 bytes from the stream instead of 4.
        srcBytesPerPixel = (24 == format.depth) &&
                (32 == format.bitsPerPixel) ? 3 : bytesPerPixel;

        // Sized to the full bytesPerPixel and reused by every readPixelFromStream call.
        pixelBuffer = new byte[bytesPerPixel];

        // Little-endian puts byte k at bit 8k. Big-endian puts the first byte at bitsPerPixel-8
        // and each next byte 8 bits lower, so 32 bpp gives shifts 24, 16, 8, 0.
        if (format.bigEndianFlag == 0) {
            shiftBase = 0;
            shiftStep = 0;
            shiftDelta = 8;
        } else {
            shiftBase = format.bitsPerPixel - 8;
            shiftStep = Math.max(0, format.depth - 8);
            shiftDelta = -8;
        }

        // True only for 4-byte pixels read as 3 bytes with 8-bit channels, which readPixel then
        // reads directly as RGB.
        trueColor24 = (4 == bytesPerPixel &&
                (3 == srcBytesPerPixel) &&
                (255 == redMax) &&
                (255 == greenMax) &&
                (255 == blueMax));
    }


    private int readRawPixel(byte[] pixel, int i) {
        int base = shiftBase;
        int delta = shiftDelta;
        int pix = (pixel[i++] & 0xFF) << base;

        for (int j = 1; j < bytesPerPixel; j++) {
            pix |= (pixel[i++] & 0xFF) << (base += delta);
        }

        return pix;
    }

    private int readPixel(byte[] pixel, int i) {
        // The three bytes are taken as red, green and blue in that order, so 0x12 0x34 0x56 gives
        // 0x123456.
        return trueColor24 ? ((pixel[i++] & 0xFF) << 16) | ((pixel[i++] & 0xFF) << 8) | (pixel[i] & 0xFF)
                : readRawPixel(pixel, i);
    }

    protected int readPixelFromStream(RfbClient reader)
            throws Exception {

        byte[] buffer = pixelBuffer;

        reader.readFully(buffer, 0, srcBytesPerPixel);

        return decodePixel(buffer, 0);
    }

    protected int toRgb(int pixel) {
        // Each channel is scaled to 0..255 by value*255/max: with redMax 31, a red value of 16
        // becomes 16*255/31 = 131.
        return (((pixel >> redShift) & redMax) * 255 / redMax) << 16 | (((pixel >> greenShift) & greenMax) * 255 / greenMax) << 8 | ((((pixel >> blueShift) & blueMax) * 255 / blueMax));
    }

    public void convert(byte[] to, byte[] from, int offset) {
        int pixel = readPixel(from, offset);
        // Stores raw channel values without scaling to 0..255, and writes only the first three
        // entries of to.
        to[0] = (byte) (((pixel >> redShift) & redMax));
        to[1] = (byte) (((pixel >> greenShift) & greenMax));
        to[2] = (byte) (((pixel >> blueShift) & blueMax));
    }

    public int decodePixel(byte[] buf, int offset) {
        return toRgb(readPixel(buf, offset));
    }
}
