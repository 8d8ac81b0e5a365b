package agc.customer.takasago;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Loads a record CSV (first field the time "yyyy/MM/dd HH:mm:ss", then one value per tag) and its
 * tag list (the tag count, then one tag per line) and sends them to the data server with SET DATA,
 * as agc.customer.pgc.f1.converter.DataConverter does. The DB samples every 120 s: write sends
 * each 2-minute row once, write2/write3 each 8-hour row 240 times, write4 each daily row 720 times.
 */
public class DataConverter {
	private MainFrame parent;
	private String[] header;
	private float[][] data;
	private String[] tag;
	private int tagNum;
	private float blankData = -9999;

	public DataConverter(MainFrame parent) {
		this.parent = parent;
	}

	/** Empty or unreadable fields become -9999. */
	public void loadCSV(String filename) throws IOException {
		Vector lines = new Vector();
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
		for (String line; (line = in.readLine()) != null; ) lines.addElement(line);
		in.close();
		header = new String[lines.size()];
		data = new float[lines.size()][];
		for (int i = 0; i < header.length; i++) {
			String[] f = ((String) lines.elementAt(i)).split(",", -1);
			header[i] = f[0];
			data[i] = new float[f.length - 1];
			for (int k = 1; k < f.length; k++) {
				try {
					data[i][k - 1] = Float.parseFloat(f[k]);
				} catch (NumberFormatException e) {
					data[i][k - 1] = blankData;
				}
			}
		}
	}

	public void loadTag(String filename) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
		tagNum = Integer.parseInt(new StringTokenizer(in.readLine(), ",").nextToken());
		tag = new String[tagNum];
		int i = 0;
		for (String line; (line = in.readLine()) != null && i < tagNum; ) {
			tag[i++] = new StringTokenizer(line, ",\"").nextToken();
		}
		in.close();
	}

	public void write(String host, int port) throws IOException {
		write(host, port, 1);
	}

	public void write2(String host, int port) throws IOException {
		write(host, port, 240);
	}

	public void write3(String host, int port) throws IOException {
		write(host, port, 240);
	}

	public void write4(String host, int port) throws IOException {
		write(host, port, 720);
	}

	/** Sends each row's values rec times from its time; stops at a row without a value per tag. */
	private void write(String host, int port, int rec) throws IOException {
		Socket client = new Socket(host, port);
		DataInputStream in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
		PrintWriter out = new PrintWriter(client.getOutputStream(), true);
		try {
			out.println("SET PROPERTY BIG DEFAULT");
			in.readInt();
			for (int i = 0; i < header.length; i++) {
				if (tagNum != data[i].length) throw new IOException("ERROR:Data number mismatch!!");
				for (int j = 0; j < tagNum; j++) {
					StringBuilder msg = new StringBuilder("SET DATA " + tag[j] + " NORMAL " + header[i].replace(' ', '-') + " " + rec);
					for (int k = 0; k < rec; k++) msg.append(' ').append(data[i][j]);
					out.println(msg);
					if (in.readInt() < 0) throw new IOException("ERROR:Something is wrong with data writing!!");
				}
				parent.setLabelData(header[i]);
			}
			out.println("end");
		} finally {
			client.close();
		}
	}
}
