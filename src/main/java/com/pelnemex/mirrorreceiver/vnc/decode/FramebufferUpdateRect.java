package com.pelnemex.mirrorreceiver.vnc.decode;

/**
 * A class representing a rectangle describing an area that needs to be updated.
 */
public class FramebufferUpdateRect {
	/**
	 * Create a FramebufferUpdateRect with position and size of the rect.
	 * @param x X position of this rect.
	 * @param y Y position of this rect.
	 * @param w Width of this rect.
	 * @param h Height of this rect.
	 */
	public FramebufferUpdateRect(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.width = w;
		this.height = h;
	}

	public int x;
	public int y;
	public int width;
	public int height;
	/**
	 * This is package-private and the constructor does not set it, so it stays 0 until code in
	 * this package assigns it.
	 */
	int encodingType;

	@Override
	public String toString() {
		return "FramebufferUpdateRect: [x: " + x + ", y: " + y + ", width: " + width + ", height: " + height
				+ ", encodingType: " + encodingType + "]";
	}
}
