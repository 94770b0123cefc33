package com.pelnemex.mirrorreceiver.vnc.decode;

/**
 * Thread local buffer that create {@link ThreadBuffer}
 */
final class BufferThreadLocal extends ThreadLocal<ThreadBuffer> {
	@Override
	protected ThreadBuffer initialValue() {
		// Each thread gets its own empty buffer the first time it asks.
		return new ThreadBuffer();
	}

}
