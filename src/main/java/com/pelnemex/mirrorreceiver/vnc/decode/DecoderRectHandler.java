/*
 * Passes each decoded rectangle to the decoder's drawer, either copying it through fillRect or
 * filling its bounds in fillBlack.
 */
package com.pelnemex.mirrorreceiver.vnc.decode;

import android.graphics.Paint;
import android.graphics.Rect;

import com.pelnemex.mirrorreceiver.vnc.draw.AbstractDrawer;
import com.pelnemex.mirrorreceiver.vnc.draw.RectHandler;

/**
 * The handler to proc decoded rect.
 */
class DecoderRectHandler implements RectHandler {
	final FrameDecoder decoder;
	
	DecoderRectHandler(FrameDecoder decoder) {
		this.decoder = decoder;
	}

	@Override
	public void fillBlack(FramebufferUpdateRect rect) {
		Paint p = new Paint();
		p.setColor(0xFF000000);
		// Rect takes right and bottom edges, so x=10, width=20 gives right=30.
		decoder.drawer.fillRegion(new Rect(// 
				rect.x, 
				rect.y, 
				rect.x + rect.width, 
				rect.y + rect.height));
	}

	@Override
	public void updateRect(FramebufferUpdateRect rect) {
		// The drawer is read once so the null check and the call use the same reference.
		AbstractDrawer d = decoder.drawer;
		if (null != d) {
			d.fillRect(rect.x, rect.y, rect.width, rect.height);
		}
	}

}
