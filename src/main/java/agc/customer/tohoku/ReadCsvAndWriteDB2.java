/*
 * Loads timestamped numeric rows from one or more CSV files and writes each tag's column into the
 * database described by a property file, through WriteDataToDB2. start launches a progress-dialog
 * thread and a worker thread that runs loadAndWrite. For each file, loadAndWrite opens it, loads
 * tag names and skips header lines, then reads one more line only to pick the date pattern. It
 * then repeatedly fills a buffer of up to bufferRow rows and hands each tag's slice, with per-row
 * time increments, to the writer. Most failures append a numbered line of the form code,DBWriter
 * 2,csv,dbfile to the log file and end the process through ProcessStop.
 */
package agc.customer.tohoku;

import agc.dbController.WriteDataToDB2;
import agc.tool.accessdatabase.cp;
import agc.tool.accessdatabase.dBProp;
import agc.tool.capture.PropertyList;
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
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import brivolor.File.AddStringToFile;

//CSVファイルを読み込み、DBへ書き込む

public class ReadCsvAndWriteDB2 {

    int tagNumber = 0;
    public String[] tagName;
    /**
     * Sets the length of dateString, of each data column and of inc, so at most this many rows go
     * to the writer in one addData call per tag.
     */
    int bufferRow = 1000; //読み込みデータ数 と 保存単位
    int countRow = 0; //バッファの中の行数（最終読み込み回でbufferRowより少なくなる場合がある）
    int totalDataRow = 0; //総読み込みデータ数
    /**
     * Sized from bufferRow when the object is built, so changing bufferRow afterwards would not
     * resize this array.
     */
    String[] dateString = new String[bufferRow];
    /**
     * Indexed as data[tag][row], in the same tag order as tagName; allocated in
     * HeaderPartLoaderFromCSV once the tag count is known.
     */
    float[][] data;//全タグデータ
    float[] dataArray;//タグごとのデータ
    /**
     * inc[row] is the row's offset from the first row of the current buffer in sampling steps; one
     * array serves every tag.
     */
    int[] inc;//全タグ、全データの時刻Inc
    int[] incArray;//タグごとの時刻Inc

    Date beginTime;
    Date endTime;

    WriteDataToDB2 writer = new WriteDataToDB2();

    /**
     * Shared by both threads: the monitor thread shows it, and the worker updates its labels and
     * reads isStop after each written buffer.
     */
    ProgressJDialog progressbar = new ProgressJDialog(null, true);

    /**
     * Copied from dBProp; it is read in milliseconds when dbprop.isMsec is true, otherwise in
     * seconds.
     */
    int samplingTime;
    final static boolean debug = false;
    String plslocfilename;

    int csvFormatType = 0;
    public static final int CaptureCSVFormat = 0;
    public static final int FirstLineTagAndDataFromat = 1;
    public static final int OnlyDataAndNoTagFormat = 2;
    String tagFileName = null;

    int thinning = 0;
    int tempmsec = 0;

    //全ファイルを処理している場合などに設定する変数
    public boolean isProcessing = false;
    public String stateString = "-";

    MonitorThread monitorThread;
    ReadAndSaveThread readAndSaveThread;
    String[] readCSVFiles;

    public static final int NOTHING = 0;
    public static final int DELETE = 1;
    public static final int MOVE = 2;
    /**
     * One of NOTHING, DELETE or MOVE; buckUp reads it after each file is written.
     */
    int buckupMode = NOTHING;
    String buckupFolderName = "";
    cp copy;

    public int msecFormatType = 0;
    public static final int CanmaMsec = 0; //カンマ付の"005"形式のミリ秒
    public static final int CaptureMsec = 1;

    private FileInputStream inputStream;
    private InputStreamReader reader;
    private LineNumberReader lineReader;
    dBProp dbprop;

    /**
     * Holds the last line read; loadAndWrite's outer loop ends once CSVDataBufferLoader leaves it
     * null at end of file.
     */
    private String line0 = "";
    int loop = 0;

    Date loopStartDate = new Date();
    Date tempDate = new Date();
    SimpleDateFormat dateFormat;

    /**
     * Number of lines discarded after each stored row; loadAndWrite sets it from its argument.
     */
    int thinningValue = 0;
    public String dateData = "";

    /**
     * Lines skipped at the top of each file before the date-format line.
     */
    public int headerLineNumber = 0; //The number of Header Line for CSV file. 

    private String logFileName;
    private boolean isLogFileMake = true;
    private AddStringToFile astf = new AddStringToFile();
    String readingCsvFilename = "";

    private NormalCSVStringTokenizer csvTokenizer;

    /**
     * Shows the progress dialog from its own thread, so start's thread does not run the dialog
     * itself.
     */
    class MonitorThread
        extends Thread {
        public MonitorThread() {

        }

        public void run() {
            progressbar.setVisible(true);
            progressbar.startMonitor();
        }
    }

    public void setLogFileName(String logFileName) {
        this.logFileName = logFileName;
    }

    public void setCSVFileFormatType(int mode) {
        csvFormatType = mode;
    }

    public int getCSVFileFormatType() {
        return csvFormatType;
    }

    public void setTagFileName(String filename) {
        tagFileName = filename;
    }

    public void setThinningValue(int thinning) {
        this.thinning = thinning;
    }

    /**
     * Runs the whole load on a worker thread, passing the thinning value from setThinningValue.
     */
    class ReadAndSaveThread
        extends Thread {
        public ReadAndSaveThread() {

        }

        public void run() {
            loadAndWrite(thinning);
        }
    }

    /**
     * Wraps the single file in a one-element array and follows the same path as the multi-file
     * start; the DB property file path must be given here because loadAndWrite reads
     * plslocfilename.
     */
    public void start(String readCSVFile, String writeDBPlsLocFileName) {
        isProcessing = true;
        this.readCSVFiles = new String[1];
        this.readCSVFiles[0] = readCSVFile;
        this.plslocfilename = writeDBPlsLocFileName;
        monitorThread = new MonitorThread();
        monitorThread.start();
        progressbar.startMonitor();
        readAndSaveThread = new ReadAndSaveThread();
        readAndSaveThread.start();
    }

    /**
     * 複数ファイルを一度に書き込む場合に使用する
     * @param readCSVFiles String[]
     * @param writeDBPlsLocFileName String
     */
    public void start(String[] readCSVFiles, String writeDBPlsLocFileName) {
        // Files are processed in array order, all into the same database.
        isProcessing = true;
        this.readCSVFiles = readCSVFiles;
        this.plslocfilename = writeDBPlsLocFileName;
        monitorThread = new MonitorThread();
        monitorThread.start();
        progressbar.startMonitor();
        readAndSaveThread = new ReadAndSaveThread();
        readAndSaveThread.start();
    }

    /**
     * Runs the load with no row thinning.
     */
    public synchronized boolean loadAndWrite() {
        return loadAndWrite(0);
    }

    /**
     * Stacks a LineNumberReader on the file stream; a missing file logs code 101 and stops the
     * process.
     */
    public boolean CSVFileOpen(String filename) {
        try {
            readingCsvFilename = filename;
            inputStream = new FileInputStream(filename);
            reader = new InputStreamReader(inputStream);
            lineReader = new LineNumberReader(reader);
        }
        catch (FileNotFoundException e) {
            stateString = "(FileNotFoundException)";
            if (isLogFileMake) {
                astf.openFile(logFileName);
                astf.add("101,DBWriter 2," + filename + "," + plslocfilename);
                astf.close();
            }

            ProcessStop();
            return false;
        }
        return true;
    }

    /**
     * Returns true only when all three readers close; an IOException logs code 102 and stops.
     */
    public boolean CSVFileClose() {
        try {
            reader.close();
            lineReader.close();
            inputStream.close();
            return true;
        }
        catch (IOException ex) {
            stateString = ex.toString();
            if (isLogFileMake) {
                astf.openFile(logFileName);
                astf.add("102,DBWriter 2," + readingCsvFilename + "," +
                        plslocfilename);
                astf.close();
            }

            ProcessStop();
        }
        return false;
    }

    /**
     * Needs setTagFileName to have been called, otherwise it logs code 103 and stops.
     */
    public boolean HeaderPartLoaderFromCSV() {
        line0 = "";
        TaglistFileLoader tagloader = new TaglistFileLoader();
        tagloader.commandname = "DBWriter 2";
        if (tagFileName == null) {
            stateString = "Error(TagFile)";
            if (isLogFileMake) {
                astf.openFile(logFileName);
                astf.add("103,DBWriter 2," + readingCsvFilename + "," +
                        plslocfilename);
                astf.close();
            }
            ProcessStop();
            return false;
        }

        tagloader.setLogFileName(logFileName, readingCsvFilename + "," + plslocfilename);
        tagloader.load(tagFileName);
        // The tag count fixes the column count: every data row must have at least this many values
        // after the timestamp.
        tagName = tagloader.tag;
        tagNumber = tagName.length;
        System.out.println("tag数は" + tagNumber);

        // Columns are reallocated for each file, sized to this file's tag count.
        data = new float[tagNumber][bufferRow];

        try {
            // A file with fewer lines than headerLineNumber logs code 109 and stops.
            for (int i = 0; i < headerLineNumber; i++) {
                line0 = lineReader.readLine();
                if (line0 == null) { //データがない場合
                    if (isLogFileMake) {
                        astf.openFile(logFileName);
                        astf.add("109,DBWriter 2," + readingCsvFilename + "," +
                                plslocfilename);
                        astf.close();
                    }
                    ProcessStop();
                    return false;
                }
            }
        }
        catch (IOException ex) {
            if (isLogFileMake) {
                astf.openFile(logFileName);
                astf.add("110,DBWriter 2," + readingCsvFilename + "," +
                        plslocfilename);
                astf.close();
            }
            ProcessStop();
            return false;
        }

        return true;
    }

    /**
     * Reads rows until the buffer holds bufferRow rows or the file ends, adding to countRow, which
     * loadAndWrite resets to 0 after each write. Because countRow is tested first in the loop
     * condition, a full buffer stops before readLine, so no line is lost between buffers.
     */
    private boolean CSVDataBufferLoader() {

        try {
            // データの読み込み
            while (countRow < bufferRow && (line0 = lineReader.readLine()) != null) {

                csvTokenizer = new NormalCSVStringTokenizer(line0);

                // A line with no tokens logs code 104 and stops the process.
                if (csvTokenizer.hasMoreTokens()) {
                }
                else {
                    if (isLogFileMake) {
                        astf.openFile(logFileName);
                        astf.add("104,DBWriter 2," + readingCsvFilename + "," +
                                plslocfilename);
                        astf.close();
                    }
                    ProcessStop();
                }

                // The first column is the timestamp; appending two zeros pads fractional seconds
                // to three digits for the .SSS pattern, e.g. a seconds field of 05.1 becomes
                // 05.100.
                dateString[countRow] = csvTokenizer.nextToken().trim() + "00"; //ミリ秒は０で補評
                System.out.println(dateString[countRow]);

                try {
                    // The first row of each buffer becomes the reference time, so increments
                    // restart at 0 for every buffer and the writer gets that row's timestamp as
                    // its start.
                    if (countRow == 0) {
                        loopStartDate = dateFormat.parse(dateString[countRow]);
                        tempmsec = 0;
                        inc[countRow] = 0;
                    }
                    else {
                        tempDate = dateFormat.parse(dateString[countRow]);
                        // With millisecond sampling the time difference is divided directly, e.g.
                        // 3000 ms at a 500 ms step gives 6; otherwise it is first turned into
                        // seconds, e.g. 3000 ms at a 1 s step gives 3. Integer division drops any
                        // remainder.
                        if (dbprop.isMsec) { //Capture吐き出しのミリ秒付き。ミリ秒を吐き出す。
                            inc[countRow] = (int) ( (tempDate.getTime() -
                                                     loopStartDate.getTime()) /
                                                   samplingTime);
                        }
                        else {
                            inc[countRow] = (int) ( (tempDate.getTime() -
                                                     loopStartDate.getTime()) /
                                                   1000 / samplingTime);
                        }
                    }
                }
                catch (ParseException e) {
                    if (isLogFileMake) {
                        astf.openFile(logFileName);
                        astf.add("105,DBWriter 2," + readingCsvFilename + "," +
                                plslocfilename + "," +
                                dateString[countRow]);
                        astf.close();
                    }

                    ProcessStop();
                    return false;
                }

                // Values are taken positionally, the j-th value after the timestamp going to
                // tagName[j]; extra columns are ignored.
                for (int j = 0; j < tagNumber; j++) {
                    try {
                        if (csvTokenizer.hasMoreTokens()) {
                        }
                        else {

                            // Too few columns for the tags logs code 106 with the tag name and
                            // stops.
                            stateString = "No Data." + tagName[j];
                            if (isLogFileMake) {
                                astf.openFile(logFileName);
                                astf.add("106,DBWriter 2," + readingCsvFilename +
                                        "," + plslocfilename + "," +
                                        stateString);
                                astf.close();
                            }
                            ProcessStop();
                            return false;
                        }

                        data[j][countRow] = Float.valueOf(csvTokenizer.nextToken().trim()).
                            floatValue();
                    }
                    catch (NumberFormatException ex) {
                        // A value that cannot be read as a float is stored as -9999 instead of
                        // stopping the load.
                        data[j][countRow] = -9999;
                    }
                }
                // Counted before thinning, so countRow holds stored rows only.
                countRow++;
                //thinning処理
                for (int k = 0; k < thinningValue; k++) {
                    // Skipped lines are not parsed; with a thinning value of 2 the stored rows are
                    // the 1st, 4th, 7th and so on.
                    lineReader.readLine();
                }

            }
        }
        catch (IOException ex) {
            if (isLogFileMake) {
                astf.openFile(logFileName);
                astf.add("110,DBWriter 2," + readingCsvFilename + "," +
                        plslocfilename + "," + stateString);
                astf.close();
            }
            ProcessStop();
            return false;
        }
        return true;
    }

    boolean retval = true;

    /**
     * 書き込み先のDataBaseの存在を確認し、設定を読み込む
     * @param plslocfilename String
     * @return boolean
     */
    public boolean WritingDBisExists(String plslocfilename) {
        // The file must exist; its dBProp supplies samplingTime and the isMsec flag used when
        // computing increments.
        File file = new File(plslocfilename);
        if (file.exists()) {
            dbprop = new dBProp(plslocfilename);
            this.samplingTime = dbprop.samplingTime;
            return true;
        }
        if (isLogFileMake) {
            astf.openFile(logFileName);
            astf.add("107,DBWriter 2," + readingCsvFilename + "," +
                    plslocfilename);
            astf.close();
        }
        ProcessStop();
        stateString = "Error(書込先DBが無い)";
        return false;
    }

    String defaultDateFormat = "yyyy/MM/dd HH:mm:ss";

    public void setDefaultDateFormat(String defaultDateFormat) {
        this.defaultDateFormat = defaultDateFormat;
    }

    /**
     * Synchronized, so two direct calls on the same object cannot interleave their shared buffers
     * and readers.
     */
    public synchronized boolean loadAndWrite(int thinningValue) {

        this.thinningValue = thinningValue;

        if (!WritingDBisExists(plslocfilename)) {
            if (isLogFileMake) {
                astf.openFile(logFileName);
                astf.add("107,DBWriter 2," + readingCsvFilename + "," +
                        plslocfilename);
                astf.close();
            }
            ProcessStop();
            return false;
        }

        // Timing covers every file, and it is shown or printed once at the end.
        beginTime = getCurrentTime();

        for (int kk = 0; kk < readCSVFiles.length; kk++) {

            System.out.println("begin for loop " + kk + "/" +
                               readCSVFiles.length);

            progressbar.titleLabel.setText(readCSVFiles[kk] +
                                           "をデータベースへ書き込み中");

        if (!CSVFileOpen(readCSVFiles[kk])) {
            ProcessStop();
        }
        if (!HeaderPartLoaderFromCSV()) {
            ProcessStop();
        }
        // Resets the per-file buffer counter used in row numbers and totalDataRow.
        loop = 0;
        writer.setDataBase(plslocfilename);
        inc = new int[bufferRow]; //時刻全データの近時
        loopStartDate = new Date();
        tempDate = new Date();
        try {
            // This line comes right after the header lines and is only inspected for its date
            // separator; it is never stored as data.
            line0 = lineReader.readLine();
            System.out.println("Format information row=" + line0);

        }
        catch (IOException ex) {
            if (isLogFileMake) {
                astf.openFile(logFileName);
                astf.add("111,DBWriter 2," + readingCsvFilename + "," +
                        plslocfilename);
                astf.close();
            }
            ProcessStop();
            return false;
        }
        if (line0 == null) { //データがない場合
            if (isLogFileMake) {
                astf.openFile(logFileName);
                astf.add("109,DBWriter 2," + readingCsvFilename + "," +
                        plslocfilename);
                astf.close();
            }
            ProcessStop();
            return false;
        }
        // 最初のCSV整合性のチェックを行う
        StringTokenizer stok = new StringTokenizer(line0, "/");
        // A line that splits into two or more parts on slashes selects the slash pattern;
        // otherwise dashes are tried; if neither splits it, code 111 is logged and the process
        // stops. Either way this replaces any format set through setDefaultDateFormat.
        if (stok.countTokens() > 1) {
            defaultDateFormat = "yyyy/MM/dd HH:mm:ss.SSS";
        }
        else {
            stok = new StringTokenizer(line0, "-");
            if (stok.countTokens() > 1) {
                defaultDateFormat = "yyyy-MM-dd HH:mm:ss.SSS";
            }
            else {
                if (isLogFileMake) {
                    astf.openFile(logFileName);
                    astf.add("111,DBWriter 2," + readingCsvFilename + "," +
                            plslocfilename + "," + line0);
                    astf.close();
                }
                ProcessStop();
            }
        }

        // Also publishes the chosen pattern through PropertyList's static field.
        PropertyList.defaultDateFormat = defaultDateFormat;

        System.out.println(defaultDateFormat);
        this.dateFormat = new SimpleDateFormat(defaultDateFormat);

        while (line0 != null) {
            if (!CSVDataBufferLoader()) {
                ProcessStop();
            }

            // An empty final read, which happens when the row count is an exact multiple of
            // bufferRow, writes nothing.
            if (countRow > 0) {
                progressbar.titleLabel2.setText( (loop * bufferRow + countRow) +
                                                "行を読み込み。");

                // Every buffer restarts the write position at its first row's timestamp, matching
                // inc[0] being 0.
                if (!writer.setWriteStartDate(dateString[0], 0)) {
                    ProcessStop();
                    stateString = "Error(setWriteStartDate)";
                    return false;
                }

                for (int j = 0; j < tagNumber; j++) {
                    // A full buffer is passed as is; a partial one is copied into arrays of length
                    // countRow so the writer sees no stale rows from an earlier buffer.
                    if (countRow == bufferRow) {
                        dataArray = data[j];
                        incArray = inc;
                    }
                    else {
                        dataArray = new float[countRow];
                        incArray = new int[countRow];
                        for (int k = 0; k < dataArray.length; k++) {
                            dataArray[k] = data[j][k];
                            incArray[k] = inc[k];
                        }
                    }

                    progressbar.titleLabel2.setText(tagName[j] + ":" +
                                                    (loop * bufferRow + 1) +
                                                    "〜" +
                                                    (loop * bufferRow + countRow) +
                                                    "行目を書き込み中。");

                    // On failure the writer's own errorCode is logged in place of a fixed code.
                    if (!writer.addData(dataArray, tagName[j], incArray)) {
                        if (isLogFileMake) {
                            astf.openFile(logFileName);
                            astf.add(writer.errorCode + ",DBWriter 2," +
                                     readingCsvFilename + "," + plslocfilename);
                            astf.close();
                        }
                        System.out.println("Write Error:" + tagName[j]);
                        System.out.println("Write Error:" + tagName[j]);
                        ProcessStop();
                        stateString = "Error(addData)";
                        return false;
                    }
                }
                // Rows stored so far in this file, e.g. loop 2 with 350 rows in the buffer gives
                // 2350.
                totalDataRow = loop * bufferRow + countRow;
                System.out.println("書き込みOK " + loop * bufferRow);
                loop++;
                countRow = 0;

                progressbar.titleLabel2.setText(totalDataRow + "行目を書き込み終了。");

                // Stop requests are honoured only between buffers, after the current buffer is
                // fully written; code 202 is logged.
                if (progressbar.isStop) {
                    System.out.println("Stop button is pushed----.");
                    if (isLogFileMake) {
                        astf.openFile(logFileName);
                        astf.add("202,DBWriter 2," + readingCsvFilename + "," +
                                plslocfilename);
                        astf.close();
                    }
                    ProcessStop();
                    stateString = "ユーザー終了";
                    return false;
                }
            }
        }
        System.out.println("totalDataRow=" + totalDataRow);

        // Each file is closed and then backed up before the next one is opened, and code 0 is
        // logged for it.
        CSVFileClose();
        buckUp(readCSVFiles[kk]);
        if (isLogFileMake) {
            astf.openFile(logFileName);
            astf.add("0,DBWriter 2," + readCSVFiles[kk] + "," +
                     plslocfilename);
            astf.close();
        }
        }// end for loop
        isProcessing = false;
        progressbar.stopProgress();
        readAndSaveThread = null;
        monitorThread = null;
        endTime = getCurrentTime();
        // In silent mode the elapsed time is printed and the process exits with status 0;
        // otherwise a beep and a message dialog report it.
        if (!isSilentMode) {
            Toolkit.getDefaultToolkit().beep();
            javax.swing.JOptionPane.showMessageDialog(null,
                "DBへの書き込みが終了しました。\n書き込み処理時間は、" + ( (endTime.getTime() - beginTime.getTime()) / 1000f) + "秒です。",
                "Message", JOptionPane.INFORMATION_MESSAGE);
        }
        else {
            System.out.println("書き込み処理時間は、" + ( (endTime.getTime() - beginTime.getTime()) / 1000f) + "秒です。");
            System.exit(0);
        }

        return true;
    }

    public boolean isSilentMode = false;

    public void setSilentMode(boolean silentMode) {
        writer.setSilentMode(true);
        this.isSilentMode = silentMode;
    }

    public void setBuckUpMode(int mode) {
        this.buckupMode = mode;
    }

    public void setBuckUpFolderName(String folderName) {
        this.buckupFolderName = folderName;
    }

    private File tempFile;
    private File tempFolder;

    /**
     * Runs after a file has been written: DELETE removes it, MOVE creates the backup folder when
     * absent and removes the original only if the folder exists afterwards.
     */
    private void buckUp(String csvFileName) {
        if (buckupMode == NOTHING) {
            return;
        }
        if (buckupMode == DELETE) {
            tempFile = new File(csvFileName);
            tempFile.delete();
        }
        else if (buckupMode == MOVE) {
            tempFolder = new File(buckupFolderName);
            tempFile = new File(csvFileName);
            if (!tempFolder.isDirectory()) {
                tempFolder.mkdir();
            }
            if (tempFolder.isDirectory()) {
                tempFile = new File(tempFolder, tempFile.getName());
                // The target is the folder plus the CSV's file name, so a same-named file from
                // another source folder gets the same target path.
                this.copy = new cp(csvFileName, tempFile.getAbsolutePath());
                tempFile = new File(csvFileName);

                tempFile.delete();
            }

        }
    }

    /**
     * Ends the JVM with status 1, so statements after a ProcessStop call in this class never run.
     */
    private void ProcessStop() {
        isProcessing = false;
        progressbar.stopProgress();
        readAndSaveThread = null;
        monitorThread = null;
        System.exit(1);
    }

    protected synchronized Date getCurrentTime() {
        return new Date();
    }

    /**
     * Expects five arguments: header line count, tag file, CSV file, DB property file and log
     * file. A wrong count writes code 100 to log.txt and exits with status 1.
     */
    public static void main(String[] args) {

        ReadCsvAndWriteDB2 test = new ReadCsvAndWriteDB2();

        String defaultLogFileName = "log.txt";
        AddStringToFile astf = new AddStringToFile();

        if (args.length != 5) {
            //引数の数が足りない
            astf.openFile(defaultLogFileName);
            astf.add("100,DBWriter 2");
            astf.close();
            System.exit(1);
        }
        try {
            // A non-integer header count shows a dialog and exits with status 1.
            test.headerLineNumber = Integer.parseInt(args[0]);
        }
        catch (NumberFormatException ex) {
            ex.printStackTrace();
            javax.swing.JOptionPane.showMessageDialog(null,
                    "整数値に変換できません。" + args[0],
                    "Message", JOptionPane.INFORMATION_MESSAGE);
            System.exit(1);
        }

        System.out.println("読み飛ばし行数" + args[0]);
        System.out.println("タグファイル名:" + args[1]);
        System.out.println("データファイル名:" + args[2]);
        System.out.println("書き込み先DB:" + args[3]);
        test.setCSVFileFormatType(OnlyDataAndNoTagFormat);
        test.setTagFileName(args[1]);
        // Silent mode makes loadAndWrite end the process with status 0 when it finishes instead of
        // showing a dialog.
        test.setSilentMode(true);
        test.setLogFileName(args[4]);
        // Returns right away; the load continues on the worker thread.
        test.start(args[2], args[3]);
    }
}
