package agc.tool.csvToDB;

import agc.dbController.WriteDataToDB2;
import agc.tool.accessdatabase.cp;
import agc.tool.accessdatabase.dBProp;
import agc.tool.capture.PropertyList;

import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

import brivolor.File.AddStringToFile;

/**
 * Reads CSV files and writes their rows into a local DB through WriteDataToDB2, in blocks of
 * bufferRow rows. Same skeleton as agc.customer.tohoku.ReadCsvAndWriteDB1..3, but it runs inside
 * a window: a stop or an error ends the run (isProcessing false, stateString says why), never the
 * JVM.
 */
public class ReadCsvAndWriteDB {
	int tagNumber = 0;
	public String[] tagName;
	int bufferRow = 1000;
	int countRow = 0;	// バッファの中の行数
	int totalDataRow = 0;	// 読み込み総行数
	Date[] rowDate = new Date[bufferRow];
	float[][] data;
	float[] dataArray;
	int[] inc;	// 各行のブロック先頭行からのサンプリング数単位のオフセット
	int[] incArray;
	Date beginTime;
	Date endTime;
	WriteDataToDB2 writer = new WriteDataToDB2();

	ProgressJDialog progressbar = new ProgressJDialog(null,true);
	int samplingTime;
	String plslocfilename;

	/** 0:CaptureCSVFormat 1:FirstLineTagAndDataFromat 2:OnlyDataAndNoTagFormat */
	int csvFormatType = 0;
	public final static int CaptureCSVFormat = 0;
	public final static int FirstLineTagAndDataFromat = 1;
	public final static int OnlyDataAndNoTagFormat = 2;

	/** OnlyDataAndNoTagFormat のタグファイル名。null の時はDBのタグ順。 */
	String tagFileName = null;
	int thinning = 0;
	public boolean isProcessing = false;
	public String stateString = "-";

	MonitorThread mt;
	ReadAndSaveThread rt;
	String[] readCSVFiles;
	public final static int NOTHING = 0;
	public final static int DELETE = 1;
	public final static int MOVE = 2;
	int buckupMode = NOTHING;
	String buckupFolderName = "";
	cp copy;

	/** ミリ秒DBの時刻の形式 0:日付,SSS(カンマ区切り) 1:日付:SSS(Capture) */
	public int msecFormatType = 0;
	public final static int CanmaMsec = 0;
	public final static int CaptureMsec = 1;
	private FileInputStream fileIn;
	private InputStreamReader reader;
	private LineNumberReader lineReader;
	dBProp dbprop;
	private String line0 = "";
	int loop = 0;
	SimpleDateFormat df;
	int thinningValue = 0;

	private String logFileName = null;	// null の時はログを書かない
	private AddStringToFile astf = new AddStringToFile();
	String readingCsvFilename = "";
	private NormalCSVStringTokenizer st;

	public ReadCsvAndWriteDB() {
		writer.setSilentMode(true);
	}

	public void setLogFileName(String logFileName){
		this.logFileName = logFileName;
	}

	class MonitorThread extends Thread {
		public void run() {
			progressbar.setVisible(true);
			progressbar.startMonitor();
		}
	}

	class ReadAndSaveThread extends Thread {
		public void run () {
			loadAndWrite(thinning);
		}
	}

	public void setCSVFileFormatType(int mode) {
		csvFormatType = mode;
	}

	public int getCSVFileFormatType() {
		return csvFormatType;
	}

	public void setTagFileName(String filename){
		tagFileName = filename;
	}

	public void setThinningValue(int thinning) {
		this.thinning = thinning;
	}

	String defaultDateFormat = "yyyy/MM/dd HH:mm:ss";

	public void setDefaultDateFormat(String defaultDateFormat) {
		this.defaultDateFormat = defaultDateFormat;
	}

	/** Returns at once; reading and writing run on ReadAndSaveThread. */
	public void start(String readCSVFile, String writeDBPlsLocFileName) {
		start(new String[] {readCSVFile}, writeDBPlsLocFileName);
	}

	public void start(String[] readCSVFiles, String writeDBPlsLocFileName) {
		isProcessing = true;
		stateString = "-";
		this.readCSVFiles = readCSVFiles;
		plslocfilename = writeDBPlsLocFileName;
		mt = new MonitorThread();
		mt.start();
		progressbar.startMonitor();
		rt = new ReadAndSaveThread();
		rt.start();
	}

	public synchronized boolean loadAndWrite() {
		return loadAndWrite(0);
	}

	public boolean CSVFileOpen(String filename) {
		try {
			readingCsvFilename = filename;
			fileIn = new FileInputStream(filename);
			reader = new InputStreamReader(fileIn);
			lineReader = new LineNumberReader(reader);
		} catch(FileNotFoundException e) {
			return fail(101, "Error(FileNotFound) " + filename);
		}
		return true;
	}

	public boolean CSVFileClose() {
		try {
			lineReader.close();
		} catch(IOException ex){
			return fail(102, ex.toString());
		}
		return true;
	}

	/**
	 * Reads the tag names: format 0 from the "Tag name" line of a capture CSV (after its
	 * "[Data]" line when it has a calculation block; the channel name line under it is skipped),
	 * format 1 from the first line (after the date column, and the msec column of a comma-msec
	 * DB), format 2 from the tag file or else the DB's tags in order.
	 */
	public boolean HeaderPartLoaderFromCSV () {
		line0 = "";
		java.util.Vector tags = new java.util.Vector();
		try {
			if (csvFormatType == OnlyDataAndNoTagFormat) {
				if (tagFileName != null) {
					TaglistFileLoader tagloader = new TaglistFileLoader();
					tagloader.load(tagFileName);
					if (tagloader.tag == null) return fail(103, "Error(TagFile)");
					for (int i = 0; i < tagloader.tag.length; i++) tags.addElement(tagloader.tag[i]);
				} else {
					for (int i = 0; i < dbprop.tagName.length; i++) tags.addElement(dbprop.tagName[i]);
				}
			} else {
				String line = lineReader.readLine();
				if (csvFormatType == CaptureCSVFormat) {
					if (line != null && line.trim().equals(PropertyList.calculationResult)) {
						while (line != null && !line.trim().equals("[Data]")) line = lineReader.readLine();
					}
					while (line != null && !line.startsWith(PropertyList.tagname)) line = lineReader.readLine();
				}
				if (line == null) return fail(109, "Error(Header)");
				st = new NormalCSVStringTokenizer(line);
				st.nextToken();
				if (dbprop.isMsec && msecFormatType == CanmaMsec && csvFormatType == FirstLineTagAndDataFromat) st.nextToken();
				while (st.hasMoreTokens()) tags.addElement(st.nextToken().trim());
				if (csvFormatType == CaptureCSVFormat) lineReader.readLine(); // チャンネル名の行
			}
		} catch (IOException ex) {
			return fail(110, ex.toString());
		}
		tagName = new String[tags.size()];
		tags.copyInto(tagName);
		tagNumber = tagName.length;
		if (tagNumber == 0) return fail(103, "Error(No Tag)");
		System.out.println("tag数は" + tagNumber);
		data = new float[tagNumber][bufferRow];
		return true;
	}

	/** Time of a row; in a msec DB the msec come after the time (":SSS"/".SSS") or in the next column. */
	private Date rowTime() throws ParseException {
		String s = st.nextToken().trim();
		int msec = 0;
		if (dbprop.isMsec) {
			if (msecFormatType == CanmaMsec) {
				msec = Integer.parseInt(st.nextToken().trim());
			} else {
				int p = Math.max(s.lastIndexOf('.'), s.lastIndexOf(':'));
				if (p > 0 && s.length() - p == 4) {
					msec = Integer.parseInt(s.substring(p + 1));
					s = s.substring(0, p);
				}
			}
		}
		Date d = df.parse(s);
		d.setTime(d.getTime() + msec);
		return d;
	}

	private boolean CSVDataBufferLoader() {
		try {
			while((countRow < bufferRow) && ((line0 = lineReader.readLine()) != null)){
				if (line0.trim().equals("")) continue;
				st = new NormalCSVStringTokenizer(line0);
				try {
					rowDate[countRow] = rowTime();
				} catch (Exception e){
					return fail(105, "Error(Date) " + line0);
				}
				// Offsets count sampling steps from the block's first row.
				long diff = rowDate[countRow].getTime() - rowDate[0].getTime();
				inc[countRow] = (int) (dbprop.isMsec ? diff / samplingTime : diff / 1000 / samplingTime);
				for (int j = 0; j < tagNumber; j++){
					if (!st.hasMoreTokens()) return fail(106, "No Data." + tagName[j]);
					try {
						data[j][countRow] = Float.valueOf(st.nextToken().trim()).floatValue();
					} catch(NumberFormatException ex){
						data[j][countRow] = (float) -9999;
					}
				}
				countRow++;
				for (int k = 0; k < thinningValue; k++) {
					lineReader.readLine();
				}
			}
		} catch (IOException ex) {
			return fail(110, ex.toString());
		}
		return true;
	}

	/** 指定した書き込み先DBが存在しているかどうか */
	public boolean WritingDBisExists(String plslocfilename) {
		this.plslocfilename = plslocfilename;
		if (new File(plslocfilename).exists()) {
			dbprop = new dBProp(plslocfilename);
			samplingTime = dbprop.samplingTime;
			return true;
		}
		return fail(107, "Error(書込先DBが無い)");
	}

	public synchronized boolean loadAndWrite(int thinningValue) {
		this.thinningValue = thinningValue;
		if (!WritingDBisExists(plslocfilename)) return false;
		beginTime = getCurrentTime();
		df = new SimpleDateFormat(defaultDateFormat);
		for (int kk = 0; kk < readCSVFiles.length; kk++) {
			progressbar.titleLabel.setText(readCSVFiles[kk] + "をデータベースへ書き込み中");
			if (!CSVFileOpen(readCSVFiles[kk])) return false;
			if (!HeaderPartLoaderFromCSV()) { closeCSVQuietly(); return false; }
			loop = 0;
			countRow = 0;
			if (!writer.setDataBase(plslocfilename)) { closeCSVQuietly(); return fail(108, "Error(setDataBase)"); }
			inc = new int[bufferRow];
			while (line0 != null) {
				if (!CSVDataBufferLoader()) { closeCSVQuietly(); return false; }
				if (countRow > 0){
					progressbar.titleLabel2.setText((loop*bufferRow+countRow) + "行を読み込み。");
					if (!writer.setWriteStartDate(rowDate[0])) {
						closeCSVQuietly();
						return fail(writer.errorCode, "Error(setWriteStartDate)");
					}
					for (int j = 0; j < tagNumber; j++){
						if (countRow == bufferRow){
							dataArray = data[j];
							incArray = inc;
						} else {
							dataArray = new float[countRow];
							incArray = new int[countRow];
							System.arraycopy(data[j], 0, dataArray, 0, countRow);
							System.arraycopy(inc, 0, incArray, 0, countRow);
						}
						if (!writer.addData(dataArray,tagName[j],incArray)) {
							closeCSVQuietly();
							return fail(writer.errorCode, "Error(addData) " + tagName[j]);
						}
					}
					totalDataRow = loop*bufferRow+countRow;
					loop++;
					countRow = 0;
					progressbar.titleLabel2.setText(totalDataRow + "行目を書き込み終了。");
					progressbar.progress = (int) ((kk * 100L + 50) / readCSVFiles.length);
					if (progressbar.isStop) {
						CSVFileClose();
						return fail(202, "ユーザー終了");
					}
				}
			}
			CSVFileClose();
			buckUp(readCSVFiles[kk]);
			log(0, readCSVFiles[kk]);
		}
		stateString = "OK";
		ProcessStop();
		endTime = getCurrentTime();
		String msg = "DBへの書き込みが終了しました。\n書き込み処理時間は、"+((endTime.getTime()-beginTime.getTime()))/1000.0f+"秒です。";
		System.out.println(msg);
		if (!isSilentMode) {
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(null,msg,"Message",JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean isSilentMode = false;

	public void setSilentMode(boolean silentMode) {
		this.isSilentMode = silentMode;
	}

	public void setBuckUpMode(int mode) {
		this.buckupMode = mode;
	}

	public void setBuckUpFolderName(String folderName) {
		this.buckupFolderName = folderName;
	}

	/** 読み込んだCSVファイルを消すか、バックアップフォルダへ移す。 */
	private void buckUp(String csvFileName) {
		File tempFile = new File(csvFileName);
		if (buckupMode == DELETE) {
			tempFile.delete();
		} else if (buckupMode == MOVE) {
			File tempFolder = new File(buckupFolderName);
			if(!tempFolder.isDirectory()) tempFolder.mkdir();
			if (tempFolder.isDirectory()) {
				copy = new cp(csvFileName,new File(tempFolder,tempFile.getName()).getAbsolutePath());
				tempFile.delete();
			}
		}
	}

	private void log(int code, String csvFileName) {
		if (logFileName == null) return;
		astf.openFile(logFileName);
		astf.add(code + ",csvToDB," + csvFileName + "," + plslocfilename + "," + stateString);
		astf.close();
	}

	/** Ends the run with the given state; shows it unless silent. */
	private boolean fail(int code, String state) {
		stateString = state;
		log(code, readingCsvFilename);
		ProcessStop();
		System.out.println(code + " " + state);
		if (!isSilentMode) {
			JOptionPane.showMessageDialog(null, readingCsvFilename + "\n" + state, "Error", JOptionPane.ERROR_MESSAGE);
		}
		return false;
	}

	private void ProcessStop() {
		isProcessing = false;
		progressbar.stopProgress();
		rt = null;
		mt = null;
	}

	private void closeCSVQuietly() {
		try {
			lineReader.close();
		} catch (IOException ex) {
		}
	}

	protected synchronized Date getCurrentTime(){
		return new Date();
	}
}
