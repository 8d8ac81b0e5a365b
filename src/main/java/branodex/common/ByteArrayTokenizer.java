package branodex.common;

/**
 * Splits a byte array at a delimiter byte. Trailing zero bytes are unused buffer space and are not
 * part of the text.
 */
public class ByteArrayTokenizer {
	private byte[] data;
	private byte delim;
	private int pos = 0;
	private int end;

	public ByteArrayTokenizer(byte[] data, byte delim) {
		this.data = data;
		this.delim = delim;
		end = (data == null) ? 0 : data.length;
		while (end > 0 && data[end - 1] == 0) {
			end--;
		}
	}

	public boolean hasNext() {
		return pos < end;
	}

	/**
	 * The text up to the next delimiter, without it.
	 */
	public String next() {
		int start = pos;
		while (pos < end && data[pos] != delim) {
			pos++;
		}
		String res = new String(data, start, pos - start);
		pos++;
		return res;
	}
}
