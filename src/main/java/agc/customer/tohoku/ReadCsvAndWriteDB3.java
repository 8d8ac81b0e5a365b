/*
 * Reads whitespace-separated data files line by line and writes each tag's column into a database
 * in batches of up to bufferRow rows. start stores the file list and target path, then runs a
 * MonitorThread that shows the progress dialog and a ReadAndSaveThread that calls loadAndWrite.
 * For each file, loadAndWrite opens it, loads the tag names, and skips headerLineNumber lines. It
 * then repeatedly fills the shared buffers (dateString, data, inc) through CSVDataBufferLoader and
 * hands them to the writer one tag at a time. Most failures append a numeric code line to the log
 * file and call ProcessStop, which ends the JVM with status 1.
 */
package agc.customer.tohoku;

import agc.dbController.WriteDataToDB2;
import agc.tool.accessdatabase.cp;
import agc.tool.accessdatabase.dBProp;
import agc.tool.capture.PropertyList;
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

/**
 * Reads space/tab separated CSV files and writes the values into a DB.
 */
public class ReadCsvAndWriteDB3 {

    /**
     * Set from the length of the loaded tag list; it gives the first dimension of data and the
     * number of value columns read per line.
     */
    int tagNumber = 0;
    public String tagName[];
    /**
     * Capacity of dateString, data and inc; dateString is sized from it when the object is
     * constructed.
     */
    int bufferRow = 1000; // number of rows written at once
    /**
     * Index of the next free buffer slot; it goes back to 0 only after a batch has been written,
     * so a partial batch at end of file is still flushed by the same loop pass.
     */
    int countRow = 0; // rows currently held in the buffer
    int totalDataRow = 0;

    String dateString[] = new String[bufferRow];
    /**
     * Buffered values indexed as data[tag][row], reallocated for each file once the tag count is
     * known.
     */
    float[][] data;
    /**
     * Per-tag arrays handed to addData; a full batch passes the buffers themselves, a partial one
     * passes trimmed copies.
     */
    float dataArray[];
    /**
     * Offset of each buffered row from the first row of the batch, counted in sampling steps.
     */
    int inc[];
    int incArray[];

    Date beginTime;
    Date endTime;
    WriteDataToDB2 writer = new WriteDataToDB2();
    ProgressJDialog progressbar = new ProgressJDialog(null, true);
    int samplingTime;

    static final boolean debug = false;
    String plslocfilename;
    int csvFormatType = 0;
    public static final int CaptureCSVFormat = 0;
    public static final int FirstLineTagAndDataFromat = 1;
    public static final int OnlyDataAndNoTagFormat = 2;

    String tagFileName = null;

    /**
     * Passed by ReadAndSaveThread to loadAndWrite, which copies it into thinningValue; it must
     * therefore be set before start.
     */
    int thinning = 0; // number of lines skipped after each read line
    int tempmsec = 0;
    public boolean isProcessing = false;

    /**
     * Appended to several log lines and set to a status text on some exits.
     */
    public String stateString = "-";
    MonitorThread mt;
    ReadAndSaveThread rt;

    String readCSVFiles[];

    public static final int NOTHING = 0;
    public static final int DELETE = 1;
    public static final int MOVE = 2;
    int buckupMode = NOTHING;
    String buckupFolderName = "";
    cp copy;
    public int msecFormatType = CanmaMsec;
    public static final int CanmaMsec = 0;
    public static final int CaptureMsec = 1;

    private FileInputStream in;
    private InputStreamReader inputReader;
    private LineNumberReader lineReader;

    dBProp dbprop;

    /**
     * Last line read from the current CSV; null means end of file and ends the read loop in
     * loadAndWrite.
     */
    private String line0 = "";
    int loop = 0;
    /**
     * Time of the first row in the current batch; every inc value is measured from it.
     */
    Date loopStartDate = new Date();
    Date tempDate = new Date();
    SimpleDateFormat dateFormat;
    int thinningValue = 0;

    /**
     * Prefix joined to the date and time columns before parsing; main sets it to args[0] plus "/".
     */
    public String dateData = "";
    /**
     * Lines discarded at the top of each file before data rows begin; main sets it to 2.
     */
    public int headerLineNumber = 0; // number of header lines to skip
    private String logFileName;
    private boolean isLogFileMake = true;
    private AddStringToFile astf = new AddStringToFile();
    /**
     * Set when a file is opened so later log lines name the file being read.
     */
    String readingCsvFilename = "";
    private StringTokenizer tokenizer;

    /**
     * @param newLogFileName
     *            log file name
     */
    public void setLogFileName(String newLogFileName) {
        logFileName = newLogFileName;
    }

    /**
     * Shows the progress dialog in the background.
     */
    class MonitorThread extends Thread {

        public MonitorThread() {
        }

        /**
         * Runs the dialog display and monitoring on this thread, apart from the reading thread
         * that start launches next.
         */
        public void run() {
            progressbar.setVisible(true);
            progressbar.startMonitor();
        }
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
     * Reads the CSV files and writes them to the DB in the background.
     */
    class ReadAndSaveThread extends Thread {

        public ReadAndSaveThread() {
        }

        public void run() {
            // Reads the thinning field at run time, so setThinningValue has to come before start.
            loadAndWrite(thinning);
        }
    }

    /**
     * Wraps the single path in a one-element array and otherwise follows the same sequence as the
     * array overload: set the flag and target, start the monitor, then start the reader.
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
     * Keeps a reference to the caller's array rather than a copy, so the caller should not change
     * it while the run is in progress.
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
     * Runs on the caller's thread with no lines skipped; readCSVFiles and plslocfilename must
     * already be set, and only start sets them.
     */
    public synchronized boolean loadAndWrite() {
        return loadAndWrite(0);
    }

    /**
     * @param filename
     * @return true if the file was opened
     */
    public boolean CSVFileOpen(String filename) {
        // The name is recorded before opening, so the code 101 log line for a missing file names
        // it.
        try {
            readingCsvFilename = filename;
            in = new FileInputStream(filename);
            inputReader = new InputStreamReader(in);
            lineReader = new LineNumberReader(inputReader);
            return true;
        } // end of try
        catch (FileNotFoundException e) {
            if (isLogFileMake) {
                astf.openFile(logFileName);
                // [ERROR code],[command name],[CSV file name],[DB file name]
                astf.add("101,DBWriter 3," + filename + "," + plslocfilename);
                astf.close();
            }
            ProcessStop();
            return false;
        }
    }

    /**
     * @return true if the file was closed
     */
    public boolean CSVFileClose() {
        // Any close failure is logged with code 102 and ends the process.
        try {
            inputReader.close();
            lineReader.close();
            in.close();
            return true;

        } catch (IOException ex) {
            if (isLogFileMake) {
                astf.openFile(logFileName);
                astf.add("102,DBWriter 3," + readingCsvFilename + "," + plslocfilename);
                astf.close();
            }
            ProcessStop();
            return false;
        }
    } // end of CSVFileClose

    /**
     * Loads the tag list and skips the header lines of the CSV file.
     */
    public boolean HeaderPartLoaderFromCSV() {
        // Reset so that with headerLineNumber 0 the read loop still starts; a null left over from
        // the previous file would otherwise skip the whole next file.
        line0 = "";

        TaglistFileLoader tagloader = new TaglistFileLoader();
        tagloader.commandname = "DBWriter 3";
        // A tag file is required; without one, code 103 is logged and the process exits.
        if (tagFileName == null) {
            if (isLogFileMake) {
                astf.openFile(logFileName);
                astf.add("103,DBWriter 3," + readingCsvFilename + "," + plslocfilename);
                astf.close();
            }
            ProcessStop();
            return false;
        }
        // Gives the loader the CSV and DB names, so its own code 103 lines name them.
        tagloader.setLogFileName(logFileName, readingCsvFilename + "," + plslocfilename);
        tagloader.load(tagFileName);
        tagName = tagloader.tag;
        tagNumber = tagName.length;
        System.out.println("tag\u6570\u306f" + tagNumber);
        // Reallocated for each file because a file can come with a different tag count.
        data = new float[tagNumber][bufferRow];

        try {
            // header part
            for (int i = 0; i < headerLineNumber; i++) {
                line0 = lineReader.readLine();
                if (line0 == null) {
                    if (isLogFileMake) {
                        astf.openFile(logFileName);
                        astf.add("109,DBWriter 3," + readingCsvFilename + "," + plslocfilename);
                        astf.close();
                    }
                    ProcessStop();
                    return false;
                }
            }
            return true;

        } // end of try
        catch (IOException ex) {
            if (isLogFileMake) {
                astf.openFile(logFileName);
                astf.add("110,DBWriter 3," + readingCsvFilename + "," + plslocfilename + "," + stateString);
                astf.close();
            }
            ProcessStop();
            return false;
        }
    } // ReadHeaderPartFromCSV

    /**
     * Date and time text of the row being read, built from the second and third columns.
     */
    String sstr = "";

    /**
     * Reads up to bufferRow data lines into the buffer.
     */
    private boolean CSVDataBufferLoader() {
        try {
            // countRow is tested first, so a full buffer stops the loop before another line is
            // read and lost.
            while (countRow < bufferRow && (line0 = lineReader.readLine()) != null) {

                // Runs of spaces and tabs count as one separator, so an empty field cannot be
                // expressed and later columns would shift left.
                tokenizer = new StringTokenizer(line0, " \t");
                // space and tab
                // Date Data and Time

                if (tokenizer.hasMoreTokens()) {
                    tokenizer.nextToken(); // first column is skipped
                } else {
                    if (isLogFileMake) {
                        astf.openFile(logFileName);
                        astf.add("106,DBWriter 3," + readingCsvFilename + "," + plslocfilename + "," + stateString);
                        astf.close();
                    }
                    ProcessStop();
                }

                if (tokenizer.hasMoreTokens()) {
                    // The second and third tokens are joined with one space; with dateData added
                    // in front, they must match the pattern set in loadAndWrite.
                    sstr = tokenizer.nextToken().trim();
                } else {
                    if (isLogFileMake) {
                        astf.openFile(logFileName);
                        astf.add("106,DBWriter 3," + readingCsvFilename + "," + plslocfilename + "," + stateString);
                        astf.close();
                    }
                    ProcessStop();
                }
                if (tokenizer.hasMoreTokens()) {
                    sstr = sstr + " " + tokenizer.nextToken().trim();
                } else {
                    if (isLogFileMake) {
                        astf.openFile(logFileName);
                        astf.add("106,DBWriter 3," + readingCsvFilename + "," + plslocfilename + "," + stateString);
                        astf.close();
                    }
                    ProcessStop();
                }
                dateString[countRow] = dateData + sstr;
                System.out.println(dateString[countRow]);


                try {
                    // The first row of each batch anchors the batch: its offset is 0, and every
                    // later row is measured from its time.
                    if (countRow == 0) {
                        loopStartDate = dateFormat.parse(dateString[countRow]);

                        tempmsec = 0;
                        inc[countRow] = tempmsec;

                    } else {
                        tempDate = dateFormat.parse(dateString[countRow]);
                        if (dbprop.isMsec) {
                            // With milliseconds, a row 500 ms after the batch start and
                            // samplingTime 100 gets offset 5. Otherwise the difference is turned
                            // into seconds first: 25000 ms with samplingTime 10 gives 25 / 10 = 2,
                            // since integer division truncates.
                            inc[countRow] = (int) ((tempDate.getTime() - loopStartDate.getTime()) / samplingTime);
                        } else {
                            inc[countRow] = (int) ((tempDate.getTime() - loopStartDate.getTime()) / 1000 / samplingTime);
                        }
                    }
                } // end of try
                catch (ParseException e) {
                    if (isLogFileMake) {
                        astf.openFile(logFileName);
                        // An unparseable date logs code 105 together with the offending text.
                        astf.add("105,DBWriter 3," + readingCsvFilename + "," + plslocfilename + "," + dateString[countRow]);
                        astf.close();
                    }
                    ProcessStop();
                    return false;
                }


                // Values are taken in tag-list order; a line with fewer value columns than tags
                // logs code 106 naming the first missing tag.
                for (int j = 0; j < tagNumber; j++) {
                    try {

                        if (tokenizer.hasMoreTokens() == false) {
                            stateString = "No Data." + tagName[j];
                            if (isLogFileMake) {
                                astf.openFile(logFileName);
                                astf.add("106,DBWriter 3," + readingCsvFilename + "," + plslocfilename + "," + stateString);
                                astf.close();
                            }
                            ProcessStop();
                            return false;
                        }

                        data[j][countRow] = Float.valueOf(tokenizer.nextToken().trim()).floatValue();
                    } // end of try
                    catch (NumberFormatException ex) {
                        // values that cannot be parsed are stored as missing
                        data[j][countRow] = -9999.0F;
                    }
                }

                countRow++;
                for (int k = 0; k < thinningValue; k++) {
                    lineReader.readLine();
                }
            }
            // Returns true both when the buffer is full and at end of file; the caller tells them
            // apart by line0 being null.
            return true;
        } //end of try
        catch (IOException ex) {
            if (isLogFileMake) {
                astf.openFile(logFileName);
                astf.add("110,DBWriter 3," + readingCsvFilename + "," + plslocfilename + "," + stateString);
                astf.close();
            }
            ProcessStop();
            return false;
        }
    } // end ofCSVDataBufferLoader

    boolean retval = true;

    /**
     * Besides the check, this loads dbprop and samplingTime, which the offset calculation in
     * CSVDataBufferLoader depends on; a missing file logs code 107.
     */
    public boolean WritingDBisExists(String plslocfilename) {
        File file = new File(plslocfilename);
        if (file.exists()) {

            dbprop = new dBProp(plslocfilename);
            samplingTime = dbprop.samplingTime;
            return true;
        } else {
            if (isLogFileMake) {
                astf.openFile(logFileName);
                astf.add("107,DBWriter 3," + readingCsvFilename + "," + plslocfilename + "," + stateString);
                astf.close();
            }
            ProcessStop();
            stateString = "Error(\u66f8\u8fbc\u5148DB\u304c\u7121\u3044)";
            return false;
        }
    }
    String defaultDateFormat = "yyyy/MM/dd HH:mm:ss";

    public void setDefaultDateFormat(String format) {
        defaultDateFormat = format;
    }

    /**
     * Main driver: it checks the DB, then for each file opens it, reads its header, flushes
     * batches to the writer, closes it and applies the backup mode. Success ends with a beep and
     * dialog, or with exit(0) in silent mode.
     */
    public synchronized boolean loadAndWrite(int thinning) {

        this.thinningValue = thinning;
        if (WritingDBisExists(plslocfilename) == false) {
            if (isLogFileMake) {
                astf.openFile(logFileName);
                astf.add("107,DBWriter 3," + readingCsvFilename + "," + plslocfilename + "," + stateString);
                astf.close();
            }
            ProcessStop();
            return false;
        }

        // main loop

        beginTime = getCurrentTime();
        // Files are handled in order, and each starts with an empty buffer because the final
        // partial batch of the previous file was flushed and countRow reset.
        for (int fileIndex = 0; fileIndex < readCSVFiles.length; fileIndex++) {

            System.out.println("begin for loop " + fileIndex + "/" + readCSVFiles.length);

            progressbar.titleLabel.setText(readCSVFiles[fileIndex] + "\u3092\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3078\u66f8\u304d\u8fbc\u307f\u4e2d");

            // 1. open the CSV file
            if (!CSVFileOpen(readCSVFiles[fileIndex])) {
                ProcessStop();
            }

            // 2. load tags and skip the header
            if (!HeaderPartLoaderFromCSV()) {
                ProcessStop();
            }

            // Batch counter for this file only, so row numbers in progress text and totalDataRow
            // restart at each file.
            loop = 0;

            // 3. set the target DB
            writer.setDataBase(plslocfilename);

            // Fresh offset buffer and anchor dates for each file.
            inc = new int[bufferRow];
            loopStartDate = new Date();
            tempDate = new Date();

            // 4. data read loop
            defaultDateFormat = "yyyy/MM/dd HH:mm:ss.SSS";
            // The pattern is fixed to include milliseconds on every file, replacing any value from
            // setDefaultDateFormat, and is also stored in the static
            // PropertyList.defaultDateFormat.
            PropertyList.defaultDateFormat = defaultDateFormat;
            System.out.println(defaultDateFormat);
            dateFormat = new SimpleDateFormat(defaultDateFormat);
            // Each pass fills at most bufferRow rows; the loop ends once a read returns null.
            while (line0 != null)
            {

                if (!CSVDataBufferLoader()) {
                    ProcessStop();
                }


                // countRow is 0 when a file ends exactly on a batch boundary: with 2000 data
                // lines, two full batches are written, then the third pass reads only null and
                // writes nothing.
                if (countRow > 0) // write the buffered rows to the DB
                {

                    progressbar.titleLabel2.setText((loop * bufferRow + countRow) + "\u884c\u3092\u8aad\u307f\u8fbc\u307f\u3002");
                    // The write start comes from the first buffered row, the same row the inc
                    // offsets are measured from.
                    if (!writer.setWriteStartDate(dateString[0], 0)) {
                        if (isLogFileMake) {
                            astf.openFile(logFileName);
                            astf.add(writer.errorCode + ",DBWriter 3," + readingCsvFilename + "," + plslocfilename);
                            astf.close();
                        }
                        ProcessStop();
                        stateString = "Error(setWriteStartDate)";
                        return false;
                    }

                    for (int j = 0; j < tagNumber; j++) {
                        // A full buffer is passed as is; a partial batch is copied into arrays of
                        // length countRow, so 350 leftover rows give arrays of 350 and the stale
                        // tail is not written.
                        if (countRow == bufferRow) {
                            dataArray = data[j];
                            incArray = inc;
                        } else {
                            dataArray = new float[countRow];
                            incArray = new int[countRow];
                            for (int k = 0; k < dataArray.length; k++) {
                                dataArray[k] = data[j][k];
                                incArray[k] = inc[k];
                            }
                        }

                        // The row range shown is one-based: loop 2 with a full batch shows rows
                        // 2001 to 3000.
                        progressbar.titleLabel2.setText(tagName[j] + ":" + (loop * bufferRow + 1) + "\u301c" + (loop * bufferRow + countRow) + "\u884c\u76ee\u3092\u66f8\u304d\u8fbc\u307f\u4e2d\u3002");
                        if (!writer.addData(dataArray, tagName[j], incArray)) {
                            if (isLogFileMake) {
                                System.out.println("errorCode=" + writer.errorCode);
                                astf.openFile(logFileName);
                                astf.add(writer.errorCode + ",DBWriter 3," + readingCsvFilename + "," + plslocfilename);
                                astf.close();
                            }
                            System.out.println("Write Error:" + tagName[j]);
                            ProcessStop();
                            stateString = "Error(addData)";
                            return false;
                        }
                    } // end of for j tagNumber
                    totalDataRow = loop * bufferRow + countRow;
                    System.out.println("\u66f8\u304d\u8fbc\u307fOK " + loop * bufferRow);
                    loop++;
                    countRow = 0;

                    progressbar.titleLabel2.setText(totalDataRow + "\u884c\u76ee\u3092\u66f8\u304d\u8fbc\u307f\u7d42\u4e86\u3002");

                    // The stop button is checked only between batches, so a stop request waits for
                    // the current batch to be written.
                    if (progressbar.isStop) {
                        if (isLogFileMake) {
                            astf.openFile(logFileName);
                            astf.add("202,DBWriter 3," + readingCsvFilename + "," + plslocfilename + "," + stateString);
                            astf.close();
                        }
                        ProcessStop();
                        System.out.println("Stop button is pushed----.");
                        ProcessStop();
                        stateString = "\u30e6\u30fc\u30b6\u30fc\u7d42\u4e86";
                        return false;
                    }
                }
            }
            System.out.println("totalDataRow=" + totalDataRow);

            // 5. close and back up the CSV file
            CSVFileClose();
            // Backup runs after closing, so the file is no longer held open while it is deleted or
            // moved.
            buckUp(readCSVFiles[fileIndex]);

            if (isLogFileMake) {
                astf.openFile(logFileName);
                // Code 0 records a file written successfully.
                astf.add("0,DBWriter 3," + readCSVFiles[fileIndex] + "," + plslocfilename);
                astf.close();
            }
        }
        isProcessing = false;
        progressbar.stopProgress();
        rt = null;
        mt = null;
        endTime = getCurrentTime();
        // Elapsed time is shown in seconds with a fraction; 12345 ms prints as 12.345.
        if (!isSilentMode) {
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(null,
                    "DB\u3078\u306e\u66f8\u304d\u8fbc\u307f\u304c\u7d42\u4e86\u3057\u307e\u3057\u305f\u3002\n\u66f8\u304d\u8fbc\u307f\u51e6\u7406\u6642\u9593\u306f\u3001"
                    + ((endTime.getTime() - beginTime.getTime()) / 1000.0f) + "\u79d2\u3067\u3059\u3002",
                    "Message",
                            JOptionPane.INFORMATION_MESSAGE);

        } else {
            System.out.println("\u66f8\u304d\u8fbc\u307f\u51e6\u7406\u6642\u9593\u306f\u3001" + ((endTime.getTime() - beginTime.getTime()) / 1000.0f) + "\u79d2\u3067\u3059\u3002");
            System.exit(0);
        }

        return true;
    }
    public boolean isSilentMode = false;

    /**
     * The writer is set silent with true whatever b is; b controls only this class's end-of-run
     * dialog and exit.
     */
    public void setSilentMode(boolean b) {
        writer.setSilentMode(true);
        isSilentMode = b;
    }

    /** NOTHING, DELETE or MOVE */
    public void setBuckUpMode(int mode) {
        buckupMode = mode;
    }

    public void setBuckUpFolderName(String folderName) {
        buckupFolderName = folderName;
    }
    private File tempFile;
    private File tempFolder;

    /**
     * DELETE removes the source file. MOVE creates the folder if it is missing (one level only),
     * passes source and destination paths to cp, then deletes the source. If the folder still is
     * not a directory, the file is left in place.
     */
    private void buckUp(String readCSVFilename) {
        if (buckupMode == NOTHING) {
            return;
        }

        if (buckupMode == DELETE) {
            tempFile = new File(readCSVFilename);
            tempFile.delete();
            return;
        }//end of delete
        if (buckupMode == MOVE) {

            tempFolder = new File(buckupFolderName);

            tempFile = new File(readCSVFilename);

            if (tempFolder.isDirectory() == false) {
                tempFolder.mkdir();
            }

            if (tempFolder.isDirectory() == true) {
                tempFile = new File(tempFolder, tempFile.getName());

                copy = new cp(readCSVFilename, tempFile.getAbsolutePath());
                tempFile = new File(readCSVFilename);
                tempFile.delete();
            }
            return;
        }//End of MOVE

    }//end of BuckUpCSV

    /**
     * Clears the running state and stops the progress dialog, then exits with status 1, so nothing
     * written after a call to it runs.
     */
    private void ProcessStop() {
        isProcessing = false;
        progressbar.stopProgress();
        rt = null;
        mt = null;
        System.exit(1);
    }

    protected synchronized Date getCurrentTime() {
        return new Date();
    }

    /**
     * Command-line entry: a wrong argument count writes code 100 to log.txt in the working
     * directory and exits with status 1.
     */
    public static void main(String args[]) {
        ReadCsvAndWriteDB3 test = new ReadCsvAndWriteDB3();
        String defaultLogFileName = "log.txt";

        AddStringToFile astf = new AddStringToFile();
        // 0year 1tagfilename 2datafileName 3dbfilename 4logfilename;
        if (args.length != 5) {
            astf.openFile(defaultLogFileName);
            astf.add("100,DBWriter 3");
            astf.close();
            System.exit(1);
        }


        System.out.println("\u5e74:" + args[0]);
        System.out.println("\u30bf\u30b0\u30d5\u30a1\u30a4\u30eb\u540d:" + args[1]);
        System.out.println("\u30c7\u30fc\u30bf\u30d5\u30a1\u30a4\u30eb\u540d:" + args[2]);
        System.out.println("\u66f8\u304d\u8fbc\u307f\u5148DB:" + args[3]);


        // Two header lines are skipped, and the year argument plus "/" is put before each row's
        // date text; silent mode makes a successful run end with exit(0).
        test.headerLineNumber = 2;
        test.dateData = args[0] + "/";
        test.setCSVFileFormatType(OnlyDataAndNoTagFormat);
        test.setTagFileName(args[1]);
        test.setSilentMode(true);
        test.setLogFileName(args[4]);

        // start returns at once; the process stays alive through the reader and monitor threads
        // until one of them exits the JVM.
        test.start(args[2], args[3]);

    }
}
