package com.pelnemex.mirrorreceiver.vnc.decode;

/**
 * Thread local buffer
 */
public class ThreadBuffer {

	/** Saved thread local buffer. */
	private static ThreadLocal<ThreadBuffer> threadLocal = new BufferThreadLocal();

	/**
	 * Get current thread's buffer.
	 */
	public static ThreadBuffer current() {
		return threadLocal.get();
	}

	private byte[] buffer = new byte[0];

	/** Get byte buffer from this thread's buffer pool. */
	public byte[] getBuffer(int size) {
		ensureCapacity(size);
		// The array may be longer than size and is reused by later calls on this thread.
		return buffer;
	}

	/** Ensure this thread's buffer's capacity greater than the needment. */
	public void ensureCapacity(int capacity) {
		if (buffer.length < capacity) {
			// The buffer only grows, and its old contents are not copied, so the caller must fill
			// it after asking.
			buffer = new byte[capacity];
		}
	}
}
