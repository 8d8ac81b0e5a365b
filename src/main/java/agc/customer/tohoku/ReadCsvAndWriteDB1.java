/*
 * Reads one or more timestamped CSV files and appends their values, one tag column at a time, to a
 * database through WriteDataToDB2. start stores the file list and target, then shows a progress
 * dialog on MonitorThread and runs loadAndWrite on ReadAndSaveThread. For each file, loadAndWrite
 * opens the CSV, takes tag names from a separate tag file, then repeatedly fills a buffer of up to
 * bufferRow rows and writes one value array and one offset array per tag. Fields such as line0,
 * countRow, inc, loopStartDate, df, dbprop and samplingTime are shared between these steps, so
 * loadAndWrite must set them before CSVDataBufferLoader runs. Failures append a coded line to the
 * log file and end the process through ProcessStop.
 */
package agc.customer.tohoku;

import agc.dbController.WriteDataToDB2;
import agc.tool.accessdatabase.cp;
import agc.tool.accessdatabase.dBProp;
import agc.tool.csvToDB.NormalCSVStringTokenizer;
import agc.tool.csvToDB.ProgressJDialog;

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

public class ReadCsvAndWriteDB1 {
	int tagNumber = 0;	// タグファイルに記載されたタグの数
	public String[] tagName;
	/**
	 * Rows held per write; dateString, inc and each row of data are sized to it, and offsets
	 * inside one buffer are measured from its first row.
	 */
	int bufferRow = 1000;
	int countRow = 0;	// CSVファイルを読み込む時のバッファカウンタ
	int totalDataRow = 0;	// CSVファイルの合計読み込み総行数
	/**
	 * Full time text of each buffered row; dateString[0] becomes the start date handed to the
	 * writer for that buffer.
	 */
	String[] dateString = new String[bufferRow];
	/**
	 * Indexed [tag][row]; reallocated for each file once the tag count is known.
	 */
	float[][] data;
	float[] dataArray;	// 保存データがバッファ分ないときのデータ保持
	int[] inc;	// 各行の先頭行からのサンプリング数単位のオフセット
	int[] incArray;	// 保存データがバッファ分ないときのデータ保持
	Date beginTime;
	Date endTime;
	WriteDataToDB2 writer = new WriteDataToDB2();
	
	/**
	 * Shared by MonitorThread, which displays it, and the loading thread, which sets its labels
	 * and reads isStop.
	 */
	ProgressJDialog progressbar = new ProgressJDialog(null,true);
	int samplingTime;
	static final boolean debug = false;
	String plslocfilename; // 書き込み先DB名
	
	/**CSVファイルの形式で0の時はCaptureCSVFormatを、1の時はFirstLineTagAndDataFromatを指定する。*/
	int csvFormatType = 0;
	public final static int CaptureCSVFormat = 0;
	public final static int FirstLineTagAndDataFromat = 1;
	public final static int OnlyDataAndNoTagFormat = 2;
	
	String tagFileName = null; // タグファイル名
	/**
	 * Read only by ReadAndSaveThread, which passes it to loadAndWrite; the loader itself uses
	 * thinningValue.
	 */
	int thinning = 0;	// 間引きするレコードの数。
	int tempmsec = 0; // ミリ秒書き込み処理に使うだけ。
	public boolean isProcessing = false; // 取り込み状態
	public String stateString = "-";	// 取り込み状態を文字で書いたもの
	
	MonitorThread mt;
	ReadAndSaveThread rt;
	String[] readCSVFiles; // 読み込むCSVファイル名。
	public final static int NOTHING = 0;
	public final static int DELETE = 1;
	public final static int MOVE = 2;
	int buckupMode = NOTHING;	//読み終わったCSVファイルの処理　NOTHING=0,DELETE=1,MOVE=2
	String buckupFolderName = "";
	cp copy;
	
	public int msecFormatType = 0;
	public final static int CanmaMsec = 0;
	public final static int CaptureMsec = 1;
    private FileInputStream fileIn; 
    private InputStreamReader reader;
    private LineNumberReader lineReader;
	dBProp dbprop;
	/**
	 * Last line read; null means the current CSV is exhausted and ends the read loop in
	 * loadAndWrite.
	 */
	private String line0 = "";
	int loop = 0;
	/**
	 * Time of the first row of the current buffer, the zero point for inc.
	 */
	Date loopStartDate = new Date();
	Date tempDate = new Date();
	SimpleDateFormat df;


	int thinningValue = 0;	// 間引き処理の間引き値
	
	/**存在しないファイルを読み込んだ時 等のロギングファイル名を指定する*/
	private String logFileName;
	private boolean isLogFileMake = true;	// ログファイルを生成するかどうか。
	private AddStringToFile astf = new AddStringToFile();
	
	/**ログファイルを生成する場合や処理を中止させる時に、直前を読み込んだファイル名を指定する。*/
	String readingCsvFilename = "";
	
	/**各行の時刻の前に付ける日付の文字列。*/
	public String dateData = "";
	
	// 行の分割に使うトークナイザ
	private NormalCSVStringTokenizer st;
	
	public ReadCsvAndWriteDB1() {
		// 書き込み側のProgressbarは使わないので、サイレントモードにする。
		writer.setSilentMode(true);
	}
	/**存在しないファイルを読み込んだ時 等のロギングファイル名を指定する*/
	public void setLogFileName(String logFileName){
		this.logFileName = logFileName;
	}
	
// 読み込みと書き込みの処理クラス。
//	 CSV ファイル読み込み->タグリストファイル読み込み（最初の１回）->バッファに取り込む->DBに追加
// 　　　　　　　　　　　　　　　　　　->バッファに取り込む->DBに追加->･･･->
// のような処理。
	
	class MonitorThread extends Thread {
		public MonitorThread() {}
		/**
		 * Shows the progress dialog and starts its monitoring on a thread of its own, apart from
		 * the loader thread.
		 */
		public void run() {
			progressbar.setVisible(true);
			progressbar.startMonitor();
		}
	}

	/**CSVファイルの形式で0の時はCaptureCSVFormatを、1の時はFirstLineTagAndDataFromatを指定する。*/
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
	
	class ReadAndSaveThread extends Thread {
		public ReadAndSaveThread() {}
		public void run () {
			loadAndWrite(thinning);
		}
	}
	
	/**
	 * Wraps the single file in a one-element list and otherwise matches the array overload: it
	 * flags processing, starts the dialog thread, also calls startMonitor on the caller's thread,
	 * then starts the loader thread and returns without waiting.
	 */
	public void start(String readCSVFile, String writeDBPlsLocFileName) {
		isProcessing = true;
		readCSVFiles = new String[1];
		readCSVFiles[0] = readCSVFile;
		plslocfilename = writeDBPlsLocFileName;

		mt = new MonitorThread();
		mt.start();
		progressbar.startMonitor();
		
		rt = new ReadAndSaveThread();
		rt.start();
				
	}
	
	/**
	 * Files are read in array order; the tag file, log file and dateData must be set before this
	 * call because the loader thread reads them.
	 */
	public void start(String[] readCSVFiles, String writeDBPlsLocFileName) {
		isProcessing = true;
		this.readCSVFiles = readCSVFiles;
		plslocfilename = writeDBPlsLocFileName;

		mt = new MonitorThread();
		mt.start();
		progressbar.startMonitor();
		
		rt = new ReadAndSaveThread();
		rt.start();
	}
	
	/**
	 * Reads without thinning, on the caller's thread rather than through start.
	 */
	public synchronized boolean loadAndWrite() {
		
		return loadAndWrite(0);
	}

	/**
	 * Also records the file name for later log lines; a missing file logs code 101 and ends the
	 * process.
	 */
	public boolean CSVFileOpen(String filename) {
		/////  CSV ファイルオープン  ////
		try {
			readingCsvFilename = filename;
			fileIn = new FileInputStream(filename);
			reader= new InputStreamReader(fileIn);
			lineReader = new LineNumberReader(reader);
		} catch(FileNotFoundException e) {
			stateString = "(FileNotFoundException)";
			if (isLogFileMake) {astf.openFile(logFileName);
			astf.add("101,DBWriter 1," + filename + "," + plslocfilename); // 101 ファイルが無い
			astf.close();}
			ProcessStop();
			return false;
		}
		return true;
	}
	
	/**
	 * An IOException while closing logs code 102 with the last opened file name and ends the
	 * process.
	 */
	public boolean CSVFileClose() {
		////  CSV ファイルクローズ  ////
		try {
			reader.close();
			lineReader.close(); 
			fileIn.close();
			
		} catch(IOException ex){
			stateString = ex.toString();
			if (isLogFileMake) {astf.openFile(logFileName);
			astf.add("102,DBWriter 1," + readingCsvFilename + "," + plslocfilename); // 102 ファイルクローズ中に例外
			astf.close();}
			ProcessStop();
			return false;
		}
		return true;
	}

	/**
	 * Reads no CSV line; it loads tag names from tagFileName with TaglistFileLoader, and their
	 * count fixes how many value columns each CSV row must have after the time column. A null
	 * tagFileName logs code 103 and ends the process.
	 */
	public boolean HeaderPartLoaderFromCSV () {
		// タグファイルからタグ名を読み込む
		line0 = "";
		TaglistFileLoader tagloader = new TaglistFileLoader();
		if (tagFileName == null) {
			if (isLogFileMake) {astf.openFile(logFileName);
			astf.add("103,DBWriter 1," + readingCsvFilename + "," + plslocfilename); // 103タグファイルが無い
			astf.close();}
			ProcessStop();
			stateString = "Error(TagFile)";
			return false;
		}
		tagloader.setLogFileName(logFileName,
				readingCsvFilename + "," + plslocfilename);
		tagloader.load(tagFileName);
		tagName = tagloader.tag;			// ここでタグファイルからタグデータを読み込む
		
		tagNumber = tagName.length;
	
		System.out.println("tag数は" + tagNumber);

		// One buffer row per tag, so a file with 3 tags holds 3 by 1000 values.
		data = new float[tagNumber][bufferRow];
	
		return true;		
	}
	
	/**
	 * Fills the buffer from the current position until bufferRow rows are held or the file ends,
	 * continuing from countRow; each line is a time token followed by one value per tag.
	 */
	private boolean CSVDataBufferLoader() {

		/////  CSV ファイルからデータ読み込み  ////
		try {

			String beforeDateString = "";
			int msecreadflag = 0;
			// Testing countRow first means no line is consumed and lost once the buffer is full.
			while((countRow < bufferRow) && ((line0 = lineReader.readLine()) != null)){
				st = new NormalCSVStringTokenizer(line0);
				// dateData and a space are put before the time token, so the joined text must
				// match df, by default year/month/day then hours, minutes and seconds.
				dateString[countRow] = dateData + " " + st.nextToken();
					// (3)年月日時分秒の処理
					try {
						// The first row of each buffer is the zero point with inc 0; it must have
						// value tokens after the time, else code 104 is logged and the process
						// ends.
						if (countRow == 0){
							loopStartDate =  df.parse(dateString[countRow]);
							// 最初だけ秒の処理を行なっている。
							tempmsec = 0;
							if (st.hasMoreTokens()) {
								// ミリ秒の処理
								tempmsec = 0; // 0から始まる。
								loopStartDate.setTime(
										loopStartDate.getTime()+tempmsec);
							} else {
								if (isLogFileMake) {astf.openFile(logFileName);
								astf.add("104,DBWriter 1," + readingCsvFilename + "," + plslocfilename); // 104ミリ秒が始めにこない
								astf.close();}
								ProcessStop();
								return false;
							}
							inc[countRow] = 0;
							System.out.println(countRow +":" + loopStartDate.toString());
							beforeDateString = dateString[countRow];
							msecreadflag = 1;
						} else {
							if (st.hasMoreTokens()) {
								
								// A row whose time text equals the previous row's is placed 500 ms
								// later, as the half-second sample of that second.
								if (dateString[countRow].equals(beforeDateString)) {
									// 日付がかぶっている場合
									tempmsec = 500;
									msecreadflag = 0;
								} else {
									tempmsec = 0;
								}
							}
							tempDate = df.parse(dateString[countRow]);
							tempDate.setTime(tempDate.getTime()+tempmsec);
							// Offset from the first buffered row in sampling units. With isMsec
							// and samplingTime 500, a repeated second gives 500/500 = 1 and the
							// next second 1000/500 = 2; without isMsec and samplingTime 1, a row 3
							// s later gives 3000/1000/1 = 3, and the 500 ms shift truncates to 0.
							if (dbprop.isMsec) {
								inc[countRow] = (int)((tempDate.getTime()
									- loopStartDate.getTime())/samplingTime);
							} else {
								// 秒単位のテーブル用
								inc[countRow] = (int)((tempDate.getTime()
										- loopStartDate.getTime())/1000/samplingTime);
							}	
							beforeDateString = dateString[countRow];
						}
					} catch (ParseException e){
						// 日付の形式が違う時
						if (isLogFileMake) {astf.openFile(logFileName);
						astf.add("105,DBWriter 1," + readingCsvFilename + "," + plslocfilename + "," 
								+ dateString[countRow]); // 105 日付の形式が違う時
						astf.close();}
						ProcessStop();
						return false;
					}
					// end--(3)年月日時分秒の処理
				for (int j = 0; j < tagNumber; j++){
						try {
							if (st.hasMoreTokens()) {
								data[j][countRow] = Float.valueOf(st.nextToken()).floatValue();
							} else {
								stateString = "No Data."+tagName[j];
								if (isLogFileMake) {astf.openFile(logFileName);
								astf.add("106,DBWriter 1," + readingCsvFilename + "," + plslocfilename + "," + stateString);
								astf.close();}
								ProcessStop();
								return false;
							}
						} catch(NumberFormatException ex){
							data[j][countRow] = (float) -9999;
						}
				}
				countRow++;
				
				// データの間引き処理
				for (int k = 0; k < thinningValue; k++) {
					lineReader.readLine();
				}
			}	
		} catch (IOException ex) {
				if (isLogFileMake) {astf.openFile(logFileName);
				astf.add("110,DBWriter 1," + readingCsvFilename + "," + plslocfilename + "," + stateString);
				astf.close();}
				ProcessStop();
				return false;
		}
		return true;
	}
	
	boolean retval = true;
	
	/**指定した書き込み先DBが存在しているかどうか*/
	public boolean WritingDBisExists(String plslocfilename) {
		File file = new File(plslocfilename);
		if (file.exists()) {
			dbprop = new dBProp(plslocfilename);
			
			samplingTime = dbprop.samplingTime; //dbProp型にあるサンプリング時間を取得

			return true;
		} else {
			
			if (isLogFileMake) {astf.openFile(logFileName);
			astf.add("107,DBWriter 1," + readingCsvFilename + "," + plslocfilename); // 107 書込先DBがない
			astf.close();}
			ProcessStop();
			stateString = "Error(書込先DBが無い)";
			return false;

		}
	}
	
	// 読み込みファイルに日付と時間のみのときに設定する日付フォーマット
	String defaultDateFormat = "yyyy/MM/dd HH:mm:ss";
	
	/**読み込みファイルに日付と時間のみのときに設定する日付フォーマットを指定する。*/
	public void setDefaultDateFormat(String defaultDateFormat) {
		this.defaultDateFormat = defaultDateFormat;
	}
	
	/**
	 * Runs the whole import: checks the target DB, then for each CSV opens it, loads tags, opens
	 * the writer and alternates buffer fills and writes until the file ends, then closes it,
	 * applies the backup mode and logs code 0.
	 */
	public synchronized boolean loadAndWrite(int thinningValue) {
		
		this.thinningValue = thinningValue;
		
		if (!WritingDBisExists(plslocfilename)) {
			if (isLogFileMake) {astf.openFile(logFileName);
			astf.add("107,DBWriter 1," + readingCsvFilename + "," + plslocfilename); // 107 書込先DBが無い
			astf.close();}
			ProcessStop();
			return false;
		}

		beginTime = getCurrentTime();
		
		// 複数のCSVファイルを順に読み込む。
		for (int kk = 0; kk < readCSVFiles.length; kk++) {
		
		System.out.println("begin for loop " + kk + "/" +readCSVFiles.length);
		
		progressbar.titleLabel.setText(readCSVFiles[kk] + "をデータベースへ書き込み中");
		
		if (!CSVFileOpen(readCSVFiles[kk])) {ProcessStop();}

		if (!HeaderPartLoaderFromCSV()) {ProcessStop();}
		
		//// 書き込み ////
		loop = 0; // CSVファイルを読み込んだ回数カウント　
		if (!writer.setDataBase(plslocfilename)) {
			if (isLogFileMake) {astf.openFile(logFileName);
			astf.add("108,DBWriter 1," + readingCsvFilename + "," + plslocfilename); // 108DBオープンエラー
			astf.close();}
			ProcessStop();
		}

		// Recreated for each file at buffer width.
		inc = new int[bufferRow]; // incを　bufferRow幅にする

		// CSV のデータ読み込み
		loopStartDate =  new Date();
		tempDate =  new Date();
		
		// A new formatter per file takes up any format given to setDefaultDateFormat before the
		// run.
		df =  new SimpleDateFormat(defaultDateFormat);	
		while (line0 != null) {
			// The last call at end of file may return with countRow 0, and then nothing is
			// written.
			if (!CSVDataBufferLoader()) {ProcessStop();}
						
			// 書き込み
			if (countRow > 0){
				progressbar.titleLabel2.setText((loop*bufferRow+countRow) + "行を読み込み。");
				// Each buffer gets its own start date, the same first row that inc is measured
				// from.
				if (!writer.setWriteStartDate(dateString[0], 0)) {
					if (isLogFileMake) {astf.openFile(logFileName);
					astf.add(writer.errorCode + ",DBWriter 1," +
							readingCsvFilename + "," + plslocfilename); // DB開始時間指定
					astf.close();}
					ProcessStop();
					stateString = "Error(setWriteStartDate)";
					return false;
				}
				
				for (int j = 0; j < tagNumber; j++){
					// A full buffer is passed as is; a partial one is copied into arrays of
					// exactly countRow entries, e.g. 250 entries for a last buffer of 250 rows, so
					// the writer sees only filled rows.
					if (countRow == bufferRow){
						dataArray = data[j];
						incArray = inc;
					} else {
						dataArray = new float[countRow];
						incArray = new int[countRow];
						for (int k = 0; k < dataArray.length; k++){
							dataArray[k] = data[j][k];
							incArray[k] = inc[k];
						}
					}
					progressbar.titleLabel2.setText(tagName[j] + ":" +
							(loop*bufferRow+1) + "〜" +
							(loop*bufferRow+countRow) + "行目を書き込み中。");
					if (!writer.addData(dataArray,tagName[j],incArray)) {
						if (isLogFileMake) {astf.openFile(logFileName);
						astf.add(writer.errorCode + ",DBWriter 1," + readingCsvFilename + "," + plslocfilename); // データ追加エラー
						astf.close();}
						System.out.println("Write Error:"+ tagName[j]);
						ProcessStop();
						stateString = "Error(addData)";
						return false;
					}

				}
				// Rows kept so far in this file, e.g. 2 full buffers plus 250 rows gives 2250.
				totalDataRow = loop*bufferRow+countRow;

				System.out.println("書き込みOK " + loop*bufferRow);
				
				loop++;
				// Resetting countRow makes the next fill start a new buffer with a new zero point.
				countRow = 0;
				progressbar.titleLabel2.setText(totalDataRow + "行目を書き込み終了。");

				// The stop button is checked only between buffers; when pressed, code 202 is
				// logged and the process ends.
				if (progressbar.isStop) {
					System.out.println("Stop button is pushed----.");
					if (isLogFileMake) {astf.openFile(logFileName);
					astf.add("202,DBWriter 1," + readingCsvFilename + "," + plslocfilename); // ユーザー終了
					astf.close();}
					ProcessStop();
					stateString = "ユーザー終了";
					return false;	}
			}// end if countRow > 0 end
		}
		
		System.out.println("totalDataRow=" + totalDataRow);
		
		// Reached once line0 is null.
		CSVFileClose(); // 読み込んだCSVファイルをクローズする。
		
		/* CSV ファイルにバックアップをするオプションがあったらする　*/
		buckUp(readCSVFiles[kk]);
		
		/* ログファイル生成処理 */
		if (isLogFileMake) {astf.openFile(logFileName);
		astf.add("0,DBWriter 1," + readCSVFiles[kk] + "," + plslocfilename); // 正常終了
		astf.close();}
		
		} // end for loop 
		
		isProcessing = false;
		progressbar.stopProgress();
		rt = null;
		mt = null;
		
		endTime = getCurrentTime();
		// Silent mode prints the elapsed seconds and exits with status 0; otherwise a beep and a
		// dialog show them, e.g. 2500 ms as 2.5 s.
		if (!isSilentMode) {
		Toolkit.getDefaultToolkit().beep();
		JOptionPane.showMessageDialog(null,"DBへの書き込みが終了しました。\n書き込み処理時間は、"+((endTime.getTime()-beginTime.getTime()))/1000.0f+"秒です。","Message",JOptionPane.INFORMATION_MESSAGE);
		} else {
			System.out.println("書き込み処理時間は、"+((endTime.getTime()-beginTime.getTime()))/1000.0f+"秒です。");
			System.exit(0);
		}
		
		return true;
	}
	
	public boolean isSilentMode = false;
	
	/**ユーザーに表示する画面を出さないように設定する。コマンドラインなどで処理を自動で行う
	 * ときなどに使う。*/
	public void setSilentMode(boolean silentMode) {
		// The writer is put in silent mode whatever the argument; only this class's own flag
		// follows it.
		writer.setSilentMode(true);
		this.isSilentMode = silentMode;
	}
	
	/**CSV ファイルにバックアップをとるかどうかを設定する。
	 * 読み込んだCSVファイルを消す
	 * 読み込んだCSVファイルを移す*/
	public void setBuckUpMode(int mode) {
		this.buckupMode = mode;
	}
	
	public void setBuckUpFolderName(String folderName) {
		this.buckupFolderName = folderName;
	}
	
	// just Declare for buckUp Method
	private File tempFile;
	private File tempFolder;
	
	/**ユーザーのモードによるCSVファイルの削除や移動を行う*/
	
	private void buckUp(String csvFileName) {
		// Any mode other than DELETE or MOVE leaves the file in place.
		if (buckupMode == NOTHING) {
			return;
		}
		if (buckupMode == DELETE) {
			tempFile = new File(csvFileName);	// 読み込んだCSVファイルを消す。
			tempFile.delete();
			return;
		}
		// The folder is created if missing; cp gets the source and the same-named path inside the
		// folder, and the original is deleted only if the folder exists by then.
		if (buckupMode == MOVE) {
			tempFolder = new File(buckupFolderName);
			tempFile = new File(csvFileName);
			if(!tempFolder.isDirectory()) {
				tempFolder.mkdir();
			}
			if (tempFolder.isDirectory()) {
				tempFile = new File(tempFolder,tempFile.getName());
				// コピーしてから元のファイルを消す
				copy = new cp(csvFileName,tempFile.getAbsolutePath());
				tempFile = new File(csvFileName);
				tempFile.delete();
			}
			return;
		}
	}
	
	
	/**
	 * Ends the whole process with status 1 after stopping the progress dialog, so no code after a
	 * call to it runs.
	 */
	private void ProcessStop() {
		// このメソッドは逃げ道とほば同義語。
		isProcessing = false;
		progressbar.stopProgress();
		rt = null;
		mt = null;
		System.exit(1);
	}
	protected synchronized Date getCurrentTime(){
		return new Date();
	}

	/**
	 * Expects exactly five arguments: date text, tag file, data file, target DB and log file; any
	 * other count logs code 100 to log.txt and exits with status 1. The import then runs through
	 * start on a background thread.
	 */
	public static void main(String args[]) {
		
		ReadCsvAndWriteDB1 test = new ReadCsvAndWriteDB1();
		String defaultLogFileName = "log.txt";
		AddStringToFile astf = new AddStringToFile();
		
		if (args.length != 5) {
			astf.openFile(defaultLogFileName);
			astf.add("100,DBWriter 1"); // パラメータの数が違う
			astf.close();
			System.exit(1);
		}
	
		System.out.println("日付:" + args[0]); // 年月日をパラメータで指定する
		System.out.println("タグファイル名:" + args[1]);
		System.out.println("データファイル名:" + args[2]);
		System.out.println("書き込み先DB:" + args[3]);
		System.out.println("ログファイル名:" + args[4]);
		
		test.setCSVFileFormatType(test.OnlyDataAndNoTagFormat);
		test.msecFormatType = test.CanmaMsec;
		// Put before each row's time token.
		test.dateData = args[0];
		test.setTagFileName(args[1]);
		test.setSilentMode(true);
		test.setLogFileName(args[4]);
		test.start(args[2], args[3]);
	}
}
