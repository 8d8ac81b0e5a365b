/*
 * Reads a binary time record of eight 4-byte integers (year, month, day, hour, minute, second,
 * sampling interval in seconds, buffer size) either from a server over a socket or from a local
 * file, and builds a Date from the first six. setFileName starts the work: load(String) splits a
 * "host:port,file" string and asks the server, and if the host cannot be resolved or the port is
 * not a number it opens the whole string as a local path instead. Both paths end in
 * load(InputStream), which finds the byte order from the first value, stores the fields and sets
 * isFileExist. The getters return what the last load stored, and a field whose new value fails its
 * range check keeps its earlier value.
 */
package brivolor.Date.binary;

import java.awt.Frame;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

import javax.swing.JOptionPane;

/****************************************************************** 

	日時設定ファイル読込みクラス

	時間情報として以下のデータ列（4byte整数 x 8）をバイナリで保持する。
	ビッグエンディアン／リトルエンディアンは先頭の値から判別する。

	<TR>
		<TD>年(西暦)</TD>
		<TD>年</TD>
	</TR>
	<TR>
		<TD>月(1-12)</TD>
		<TD>月</TD>
	</TR>
	<TR>
		<TD>日</TD>
		<TD>日</TD>
	</TR>
	<TR>
		<TD>時</TD>
		<TD>時</TD>
	</TR>
	<TR>
		<TD>分</TD>
		<TD>分</TD>
	</TR>
	<TR>
		<TD>秒</TD>
		<TD>秒</TD>
	</TR>
	<TR>
		<TD>サンプリング時間間隔[秒]</TD>
		<TD>dtsec</TD>
	</TR>
	<TR>
		<TD>データバッファサイズ</TD>
		<TD>DataBufferSize</TD>
	</TR>
*******************************************************************/

public class ReadDateFile {
	// Connection to the server socket

	DataInputStream in;
	/**
	 * Set by openConnection, which sends the request line through it; its reply is read through
	 * in.
	 */
	PrintWriter out;

	Date date;
	/**
	 * month is held zero-based (file value minus one) for GregorianCalendar, and the others are
	 * held as read.
	 */
	int year, month, day, hours, mins, secs, dtsec, DataBufferSize;
	/**
	 * True only after load(InputStream) has read the whole record and built the date; setFileName
	 * clears it first.
	 */
	public boolean isFileExist;

	/**
	 * Owner frame for the error dialogs; this class never shows it.
	 */
	Frame dialogParent = new Frame();

	String hostname;
	String filename;
	int portNo;

	/**
	 * Count of 4-byte integers in one record, so a read consumes 4 + 4 * 7 = 32 bytes.
	 */
	int dataCount = 8;

	static final boolean debug = true;

	public void setFileName(String filename) {

		// Cleared before loading so that a failed load leaves it false.
		isFileExist = false;

		// Stored first so that error dialogs can name the file even when the string has no comma
		// part to split off.
		this.filename = filename;

		load(filename);
	}

	/**	入力されたURL文字列からのファイルの読み込み */
	private void load(String url) {

		try {
			System.out.println(">>>>>>>>>> ReadDateFile");
			System.out.println("url:\t" + url);

			// Example: "server:5000,data/time.bin" gives hostname "server", portNo 5000 and
			// filename "data/time.bin"; without a ":port" part, portNo keeps its earlier value (0
			// on a new instance).
			StringTokenizer tokenized1 = new StringTokenizer(url, ",");

			if (tokenized1.hasMoreTokens()) {

				String header = tokenized1.nextToken();

				StringTokenizer tokenized2 = new StringTokenizer(header, ":");

				if (tokenized2.hasMoreTokens()) {
					hostname = tokenized2.nextToken();

					if (tokenized2.hasMoreTokens()) {
						// A non-numeric port throws NumberFormatException, which switches to a
						// local file; for example "C:\dir\t.bin" splits on ':' into "C" and
						// "\dir\t.bin".
						portNo = Integer.valueOf(tokenized2.nextToken());
					}

				}

				if (tokenized1.hasMoreTokens()) {
					filename = tokenized1.nextToken();
				}

			}

			System.out.println("hostname:\t" + hostname);
			System.out.println("portNo  :\t" + portNo);
			System.out.println("filename:\t" + filename);

			// Unknown hosts fall back to a local file, but other I/O failures such as a refused
			// connection only show a dialog.
			openConnection(hostname, portNo, filename);

		} catch (UnknownHostException e) {

			System.out.println(">>>>>>>>>> UnknownHostException");

			// The whole original string is used as the path, not the parsed filename.
			openFile(url);

		} catch (NumberFormatException e) {

			System.out.println(">>>>>>>>>> NumberFormatException");

			openFile(url);

		} catch (IOException e) {
			showMessageDialog("ファイル " + filename + " の入出力に問題があります", "読込みエラー");
			System.err.println(e);
			System.out.println("Read error");
		}
	}

	//  ########	ファイルの読み込み
	public void openFile(String url) {

		try {

			// getInputStream returns null after it has shown the not-found dialog.
			FileInputStream in = getInputStream(url); // URLからStream作成

			// ファイルが開けなかった場合はメッセージ表示済み
			if (in != null) {
				load(in);

				in.close();
			}
		} catch (IOException err) {

			showMessageDialog("ファイル " + filename + " の入出力に問題があります", "読込みエラー");

			System.out.println("Read error");
		}
	}

	//*************************************************************
	//	InputStream作成
	//*************************************************************
	/**	入力されたurlから対応する入力ストリームを取得する */
	public FileInputStream getInputStream(String url) {
		FileInputStream in = null;
		try {

			System.out.println("open file:\t" + url);

			in = new FileInputStream(url);

		} catch (FileNotFoundException err) {

			showMessageDialog("ファイル " + filename + " が見つかりません", "読込みエラー");
			System.err.println(err);

			System.out.println("File not found in ReadDateFile.");

		}
		return in;
	}

	//  ########	ファイルの読み込み
	private void load(InputStream in) {

		try {

			DataInputStream dis = new DataInputStream(in);

			int i, cc;

			byte bbuf[] = new byte[4];

			// readFully throws EOFException, an IOException, when fewer than 4 bytes are
			// available.
			dis.readFully(bbuf, 0, 4); // 最初４byteを読み込む
			// Both byte orders are decoded, and whichever gives a year from 1000 to 5000 wins;
			// year 2020 written big-endian is 00 00 07 E4, while written little-endian (E4 07 00
			// 00) it reads here as -469303296 but gives 2020 as little_endian.
			int big_endian = ((0xff & bbuf[0]) << 24) | ((0xff & bbuf[1]) << 16) | ((0xff & bbuf[2]) << 8) | (0xff
					& bbuf[3]);

			int little_endian = ((0xff & bbuf[0]) << 0) | ((0xff & bbuf[1]) << 8) | ((0xff & bbuf[2]) << 16) | ((0xff
					& bbuf[3]) << 24);

			System.out.println("BIG_ENDIAN:\t" + big_endian);
			System.out.println("LITTLE_ENDIAN:\t" + little_endian);

			boolean big = false;

			// Big-endian is tried first, and when neither reading is in range, big stays false and
			// the little-endian value is used.
			if (big_endian >= 1000 && big_endian <= 5000) {
				System.out.println("time info data is written in big_endian");
				big = true;
			} else {
				if (little_endian >= 1000 && little_endian <= 5000) {
					System.out.println("time info data is written in little_endian");
					big = false;
				}
			}

			int[] data = new int[dataCount];
			if (big) {
				data[0] = big_endian;
			} else {
				data[0] = little_endian;
			}

			bbuf = new byte[4 * (dataCount - 1)];

			dis.readFully(bbuf, 0, 4 * (dataCount - 1)); // 残りデータを読み込む
			i = 1;
			cc = 0;
			// Each pass consumes four bytes for data[1] to data[7], and because Java evaluates
			// operands left to right, the four cc++ reads take the bytes in order.
			while (cc < 4 * (dataCount - 1)) {
				System.out.print("no:\t" + i + "\t");
				if (big) {
					data[i] = ((0xff & bbuf[cc++]) << 24) | ((0xff & bbuf[cc++]) << 16) | ((0xff & bbuf[cc++]) << 8)
							| (0xff & bbuf[cc++]);
				} else {
					data[i] = ((0xff & bbuf[cc++]) << 0) | ((0xff & bbuf[cc++]) << 8) | ((0xff & bbuf[cc++]) << 16)
							| ((0xff & bbuf[cc++]) << 24);
				}
				System.out.println("data:\t" + data[i]);
				i++;
			}

			// A value that fails its check is skipped and the field keeps its earlier value, so a
			// month of 0 in the file leaves month unchanged.
			if (data[0] >= 1900) {
				year = data[0];
			}
			if (data[1] >= 1) {
				month = data[1];
				// GregorianCalendar months count from zero, so file value 1 (January) becomes 0.
				month--;
			}
			if (data[2] >= 1) {
				day = data[2];
			}
			if (data[3] >= 0) {
				hours = data[3];
			}
			if (data[4] >= 0) {
				mins = data[4];
			}
			if (data[5] >= 0) {
				secs = data[5];
			}
			if (data[6] >= 0) {
				dtsec = data[6];
			}
			if (data[7] >= 0) {
				DataBufferSize = data[7];
			}

			// The fields are read as local time in the default zone; the calendar is cleared first
			// so the milliseconds are zero.
			TimeZone tz = TimeZone.getDefault();
			GregorianCalendar cal = new GregorianCalendar(tz);
			cal.clear();
			cal.set(year, month, day, hours, mins, secs);

			// The calendar is lenient by default, so a day such as 32 rolls into the next month
			// instead of failing.
			date = cal.getTime();
			System.out.println("loaded date:\t" + date);

			dis.close();
			isFileExist = true;

		} catch (IOException e) {

			System.out.println("System.inf can not read");
			// Any read error here, including a short record, ends the process with status 1, so
			// callers never get control back.
			System.exit(1);
		}

	}

	/**
	 * Create connection to server and get the data.
	 */
	public void openConnection(String hostname, int portNo, String fileName)
			throws UnknownHostException, IOException {

		// Create a connection to the server socket on the server application

		System.out.println(">>>>>>>>>> openConnection");

		// For fileName "a.bin" the request is "getDate,a.bin", a newline, then "end", and println
		// adds a line separator after that.
		String dataToSend = "getDate," + fileName + "\nend";
		// An unresolvable host throws UnknownHostException out to load(String), which then tries a
		// local file.
		Socket client = new Socket(hostname, portNo);
		try {

		in = new DataInputStream(new GZIPInputStream(client.getInputStream()));
		// Autoflush is on, so println sends the request at once.
		out = new PrintWriter(client.getOutputStream(), true);
		out.println(dataToSend); // program to server

		// The decompressed reply is parsed with the same 32-byte layout as a local file.
		load(in);

		in.close();
		out.close();
		} finally {
			// The socket is closed even when setting up the streams or reading the reply throws.
			client.close();
		}

	}

	public int getDataBufferSize() {
		return DataBufferSize;
	}

	/**
	 * Null until a load has succeeded.
	 */
	public Date getDate() {
		return date;
	}

	public int getSamplingTimeSec() {
		return dtsec;
	}

	public void showMessageDialog(Object message, String title) {
		// The dialog is modal, so the calling thread waits until it is dismissed.
		JOptionPane.showMessageDialog(dialogParent, message, title, JOptionPane.ERROR_MESSAGE);
	}

	//////////////////////////////////////////////////////////////////
	///////////////////////	MAINプログラム	//////////////////////////
	//////////////////////////////////////////////////////////////////
	public static void main(String[] args) {

		// Only the first argument is used.
		if (args.length == 0) {
			System.out.println("argment error");
		} else {
			ReadDateFile RDF = new ReadDateFile();
			RDF.setFileName(args[0]);

		}
	}
}
