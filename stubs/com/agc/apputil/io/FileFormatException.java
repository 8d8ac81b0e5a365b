// Stand-in for com.agc.apputil.io.FileFormatException of the maker's utility library (not in this
// tree): an IOException, as ServerConnection catches it as one.
package com.agc.apputil.io;

import java.io.IOException;

/**
 * Thrown when a file's contents do not have the expected format.
 */
public class FileFormatException extends IOException {

	public FileFormatException(String message) {
		super(message);
	}
}
