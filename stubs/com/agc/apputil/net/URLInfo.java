// Stand-in for com.agc.apputil.net.URLInfo of the maker's utility library (not in this tree):
// the facts about one file that the data server sends for "GETFILE name data=info".
package com.agc.apputil.net;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Name, existence, kind, length, modification time and byte order of a file.
 */
public class URLInfo {

	private String name;
	private boolean exists;
	private boolean directory;
	private long length;
	private long lastModified;
	private boolean littleEndian = true;

	/**
	 * Reads the information of the named file ("%20" stands for a space, as in GETFILE).
	 */
	public static URLInfo createFrom(String name) {
		URLInfo info = new URLInfo();
		info.name = name.replace("%20", " ");
		File f = new File(info.name);
		info.exists = f.exists();
		info.directory = f.isDirectory();
		info.length = f.length();
		info.lastModified = f.lastModified();
		return info;
	}

	public void setLittleEndian(boolean littleEndian) {
		this.littleEndian = littleEndian;
	}

	/**
	 * Writes the information (name, exists, directory, length, last modified, little endian).
	 * The stream is left open.
	 */
	public void save(OutputStream out) throws IOException {
		DataOutputStream dout = new DataOutputStream(out);
		dout.writeUTF(name);
		dout.writeBoolean(exists);
		dout.writeBoolean(directory);
		dout.writeLong(length);
		dout.writeLong(lastModified);
		dout.writeBoolean(littleEndian);
		dout.flush();
	}

	public String toString() {
		return name + " exists=" + exists + " directory=" + directory + " length=" + length
				+ " lastModified=" + lastModified + " littleEndian=" + littleEndian;
	}
}
