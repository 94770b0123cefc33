package com.pelnemex.mirrorreceiver.vnc.decode;

/**
 * Pixel format structure
 */
public class PixelFormat {
	/** 
	 * Create an pixel format object <br /> 
	 * @param bigEndianFlag Set most significant byte first or not (= 0, little endian; > 0, big endian)
	 */
	public static PixelFormat create(int bigEndianFlag) {
		PixelFormat format = new PixelFormat();
		// Only the low 8 bits are kept, so 256 becomes 0, which means little endian.
		format.bigEndianFlag = (byte) bigEndianFlag;
		// 32 bits per pixel with 24 useful bits: blue in bits 0-7, green in 8-15, red in 16-23, so
		// pure red is 0x00FF0000.
		format.bitsPerPixel = 32;
		format.blueMax = 255;
		format.blueShift = 0;
		format.greenMax = 255;
		format.greenShift = 8;
		format.redMax = 255;
		format.redShift = 16;
		format.depth = 24;
		format.trueColorFlag = 1;
		return format;
	}

	/** Number of bits used for a pixel value */
	public byte bitsPerPixel;
	/** Number of useful bits in the pixel value */
	public byte depth;
	/** most significant byte first (non-zero = big endian) */
	public byte bigEndianFlag;
	/** Non-zero if true-color, 0 if color-map*/
	public byte trueColorFlag;
	public short redMax;
	public short greenMax;
	public short blueMax;
	public byte redShift;
	public byte greenShift;
	public byte blueShift;

	@Override
	public String toString() {
		// The fields are signed, so the masks print them unsigned; a byte of -1 shows as 255.
		return "PixelFormat: [bits-per-pixel: " + (bitsPerPixel & 0xff) + ", depth: " + (depth & 0xff)
				+ ", big-endian-flag: " + (bigEndianFlag & 0xff) + ", true-color-flag: " + (trueColorFlag & 0xff)
				+ ", red-max: " + (redMax & 0xffff) + ", green-max: " + (greenMax & 0xffff) + ", blue-max: "
				+ (blueMax & 0xffff) + ", red-shift: " + (redShift & 0xff) + ", green-shift: " + (greenShift & 0xff)
				+ ", blue-shift: " + (blueShift & 0xff) + "]";
	}
}
