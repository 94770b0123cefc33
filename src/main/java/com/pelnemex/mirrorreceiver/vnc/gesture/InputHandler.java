package com.pelnemex.mirrorreceiver.vnc.gesture;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * One touch input mode. Each method returns true when it consumed the event, so the caller can
 * stop there.
 */
public interface InputHandler {
	/**
	 * @return The internal name of this input handler.
	 */
	String getName();

	/**
	 * @return Whether this input handler handles a key-up event.
	 */
	boolean onKeyUp(int keyCode, KeyEvent evt);
	
	/**
	 * @return Whether this input handler handles a touch event.
	 */
	boolean onTouchEvent(MotionEvent evt);

	/**
	 * @return Whether this input handler handles a trackball event.
	 */
	boolean onTrackballEvent(MotionEvent evt);

	/**
	 * @return Whether this input handler handles a generic motion event.
	 */
	boolean onGenericMotion(MotionEvent evt);
}
