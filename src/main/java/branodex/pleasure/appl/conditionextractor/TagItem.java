package branodex.pleasure.appl.conditionextractor;

import branodex.common.StaticMethod;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * One tag to read from the lowest layer file, sample by sample, with the values of the current
 * averaging window. A sample outside the file, or at or below -9999, is blank.
 */
class TagItem {
	static final float BLANK = -9999f;

	private String name;
	private long offsetTimeMsec;
	private boolean aveOut, minOut, maxOut;

	private BufferedInputStream in;
	private long pos;		//次に読むサンプルのファイル位置
	private long streamPos;
	private long length;

	private float last = BLANK;
	private double sum;
	private long num;
	private float min, max;

	public TagItem(String name, long offsetTimeMsec, boolean aveOut, boolean minOut, boolean maxOut) {
		this.name = name;
		this.offsetTimeMsec = offsetTimeMsec;
		this.aveOut = aveOut;
		this.minOut = minOut;
		this.maxOut = maxOut;
		resetAppend();
	}

	public String getName() {
		return name;
	}

	public boolean isAveOut() {
		return aveOut;
	}

	public boolean isMinOut() {
		return minOut;
	}

	public boolean isMaxOut() {
		return maxOut;
	}

	/**
	 * Opens the file at the sample of startPoint, moved by the offset; e.g. an offset of 60 s at
	 * 5 s sampling reads 12 samples later.
	 */
	public void open(String path, long startPoint, long samplingTime) throws IOException {
		File f = new File(path);
		length = f.length();
		in = new BufferedInputStream(new FileInputStream(f));
		streamPos = 0;
		pos = startPoint + offsetTimeMsec / samplingTime * 4;
	}

	private float read() throws IOException {
		float res = BLANK;
		if (pos >= 8 && pos + 4 <= length) {
			while (streamPos < pos) streamPos += in.skip(pos - streamPos);
			byte[] b = new byte[4];
			int n = 0;
			while (n < 4) n += in.read(b, n, 4 - n);
			streamPos += 4;
			res = StaticMethod.chendL2BFloat(b);
		}
		pos += 4;
		return res;
	}

	public void append() throws IOException {
		float v = read();
		last = v;
		if (v > BLANK) {
			if (num == 0 || v < min) min = v;
			if (num == 0 || v > max) max = v;
			sum += v;
			num++;
		}
	}

	public void ignore() throws IOException {
		read();
	}

	public void resetAppend() {
		sum = 0;
		num = 0;
		last = BLANK;
	}

	public float getRaw() {
		return last;
	}

	public float getAve() {
		return num == 0 ? BLANK : (float) (sum / num);
	}

	public float getMin() {
		return num == 0 ? BLANK : min;
	}

	public float getMax() {
		return num == 0 ? BLANK : max;
	}
}
