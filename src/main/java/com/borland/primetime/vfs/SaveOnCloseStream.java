/*
 * Passes writes through to a wrapped stream and saves the given Buffer after that stream is
 * closed.
 */
package com.borland.primetime.vfs;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class SaveOnCloseStream extends FilterOutputStream{
	private Url url;
	private Buffer buffer;
	public void close() throws IOException {
		// Closing first means the save is reached only if the wrapped close did not throw.
		super.close();
		buffer.save();
	}
	public SaveOnCloseStream(OutputStream out, Url url, Buffer buffer) {
		super(out);
		this.url = url;
		this.buffer = buffer;
	}
}
