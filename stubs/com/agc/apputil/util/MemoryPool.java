// Stand-in for com.agc.apputil.util.MemoryPool of the maker's utility library (not in this tree):
// hands out byte buffers and takes them back for reuse.
package com.agc.apputil.util;

import java.util.ArrayList;

/**
 * A small pool of byte arrays.
 */
public class MemoryPool {

	private static final int MAX_KEPT = 16;

	private static final ArrayList<byte[]> free = new ArrayList<byte[]>();

	private MemoryPool() {
	}

	/**
	 * Returns an array of exactly the given size, reusing a freed one when there is one.
	 */
	public static synchronized byte[] allocByteArray(int size) {
		for (int i = 0; i < free.size(); i++) {
			if (free.get(i).length == size) {
				return free.remove(i);
			}
		}
		return new byte[size];
	}

	/**
	 * Gives an array back to the pool.
	 */
	public static synchronized void freeByteArray(byte[] b) {
		if (b != null && free.size() < MAX_KEPT) {
			free.add(b);
		}
	}
}
