/*
 * Exports datasets held in per-channel temporary float binary files as CSV text, reading each
 * channel in blocks and writing one line per sample row. Each save method first loads the
 * dataset's properties from the first temporary file through the shared tfbf reader, then fetches
 * matching blocks from every channel file, stamps each row with the dataset start time plus its
 * row index times the sampling time, and writes the row through the shared wstf writer. The three
 * name arrays are indexed in parallel. setProgressBarFrame, setDBProp and setSearchResultVector
 * must be called before a save to affect it, and each save that finishes clears the progress bar.
 */
package agc.customer.htchz.util;

import agc.tool.accessdatabase.ProgressBarFrame;
import agc.tool.accessdatabase.cp;
import agc.tool.accessdatabase.dBProp;
import agc.tool.accessdatabase.temporaryFloatBinFile;
import agc.tool.capture.PropertyList;

import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

import brivolor.File.WriteStringToFile;

/**
 * Holds the export settings and the reader, writer and block buffer that all save methods share,
 * so one instance should run only one export at a time.
 */
public class TemporaryBinToCSV {

    /**
     * Temporary binary file per channel; index i here, in tagNames and in channelNames refers to
     * the same column, and entry 0 supplies the dataset properties.
     */
    public String[] temporalyFileNames;
    public String[] tagNames;
    public String[] channelNames;

    /**
     * Shared reader whose fields (totalDataSet, bufferSize, startDate, samplingTime and the
     * statistics) describe whichever file and dataset were loaded last.
     */
    temporaryFloatBinFile tfbf = new temporaryFloatBinFile();
    WriteStringToFile wstf = new WriteStringToFile();
    /**
     * Row count of the current dataset, taken from the first temporary file and used to size the
     * block loop and the progress percentage.
     */
    int size;

    /**
     * One block of values per channel, refilled on each pass of a block loop; buffer[i][jj] is row
     * jj of the block for column i.
     */
    float[][] buffer;
    /**
     * Rows fetched per channel per pass, which bounds memory to about readBufferSize floats per
     * column.
     */
    int readBufferSize = 20000;

    /**
     * Only saveCSV reads this; when true it writes the statistics block before the data rows.
     */
    public boolean heikinSaveFlag = true;

    /**
     * Only saveCSVInBooleanIsTrue reads this, together with a non-null searchResultVector.
     */
    public boolean searchSaveFlag = true;

    /**
     * Text written in place of any value at or below -9999.
     */
    public String keturakuString = "-";

    /**
     * Timestamp of the row being written; overwritten on every row.
     */
    Date date = null;

    /**
     * Keeps the caller's arrays by reference, so changes the caller makes to them before a save
     * affect that save.
     */
    public TemporaryBinToCSV(String[] tagNames, String[] channelNames,
                             String[] temporalyFileNames) {
        this.tagNames = tagNames;
        this.channelNames = channelNames;
        this.temporalyFileNames = temporalyFileNames;
    }

    /**
     * Optional progress display; a completed save stops it and sets this back to null, so it must
     * be set again for the next save.
     */
    ProgressBarFrame progressbar = null;

    public void setProgressBarFrame(ProgressBarFrame progress) {
        progressbar = progress;
    }


    /**
     * Runs saveCSV on dataset 1 of test.bin with one tag and channel, writing test.csv in the
     * working directory.
     */
    public static void main(String argv[]) {
        String[] tagNames = {"tag1"};
        String[] channelNames = {"channel1"};
        String[] temporalyFileNames = {"test.bin"};

        TemporaryBinToCSV tbc = new TemporaryBinToCSV(tagNames, channelNames,
                temporalyFileNames);
        tbc.saveCSV(1, "test.csv");

    }

    /**
     * When false, saveCSV, saveCSVforOracle and saveCSVforDBBuilder leave the date cell empty, so
     * each row starts with a comma; the other two save methods always write the date.
     */
    public boolean isDateSave = true;
    /**
     * When set and its isMsec is true, dates are formatted through it instead of dateToString.
     */
    dBProp dbprop = null;

    public void setDBProp(dBProp dbprop) {
        this.dbprop = dbprop;
    }

    /**
     * Writes the chosen dataset of all channels to filename, optionally preceded by the statistics
     * block. It reports failures only on the console and returns nothing.
     */
    public void saveCSV(int dataSetNumber, String filename) {
        // The loader's result is not checked here; the dataset count check that follows relies on
        // totalDataSet from this load.
        tfbf.TotalPropertyLoader(temporalyFileNames[0]);
        // Valid dataset numbers run from 0 to totalDataSet - 1; with totalDataSet 3, a request for
        // 3 is rejected before any file is opened.
        if (dataSetNumber > tfbf.totalDataSet - 1) {
            System.out.println("error in TemporaryBinToCSV.saveCSV");
            System.out.println(PropertyList.nodatasetError);
            return;
        }
        tfbf.DataSetPropertyLoader(temporalyFileNames[0], dataSetNumber);
        size = tfbf.bufferSize;

        if (progressbar != null) {
            progressbar.titleLabel.setText(PropertyList.makingCSVFile);
            progressbar.sleepOperation(100);
        }

        // Opening happens after the dataset check, so a rejected request leaves no output file.
        wstf.OpenFile(filename);

        // Builds the statistics block column by column, one text row per statistic, each starting
        // with its label from PropertyList.
        if (heikinSaveFlag) {
            String sekisanstr = PropertyList.total;
            String heikinstr = PropertyList.average;
            String maxstr = PropertyList.maximum;
            String minstr = PropertyList.minimum;
            String devstr = PropertyList.deviation;
            String availstr = PropertyList.numberEffectData;

            for (int i = 0; i < tagNames.length; i++) {
                // Reloads the properties for each channel file so the statistics below are that
                // file's; afterwards tfbf holds the last file's properties.
                tfbf.DataSetPropertyLoader(temporalyFileNames[i], dataSetNumber);

                // The total is rebuilt as measure times availableDataNumber; for example measure
                // 2.5 with 400 usable values writes 1000.0.
                sekisanstr += "," + tfbf.measure * tfbf.availableDataNumber;
                heikinstr += "," + tfbf.measure;
                maxstr += "," + tfbf.maximum;
                minstr += "," + tfbf.minimum;
                devstr += "," + tfbf.deviation;
                availstr += "," + tfbf.availableDataNumber;
            }
            // The statistics block is written as a result label, the tag and channel header rows,
            // the six statistic rows, an empty line and a [Data] marker, ahead of the data header
            // below.
            wstf.add(PropertyList.calculationResult);
            String savestr = PropertyList.tagname;
            for (int i = 0; i < tagNames.length; i++) {
                savestr += ",\"" + tagNames[i] + "\"";
            }
            wstf.add(savestr);

            savestr = PropertyList.channelname;
            for (int i = 0; i < channelNames.length; i++) {
                savestr += ",\"" + channelNames[i] + "\"";
            }
            wstf.add(savestr);

            savestr = "";
            wstf.add(sekisanstr);
            wstf.add(heikinstr);
            wstf.add(maxstr);
            wstf.add(minstr);
            wstf.add(devstr);
            wstf.add(availstr);

            wstf.add("");
            wstf.add("[Data]");
        }

        // The data section gets its own tag and channel header rows whether or not the statistics
        // block was written.
        String savestr = PropertyList.tagname;
        for (int i = 0; i < tagNames.length; i++) {
            savestr += ",\"" + tagNames[i] + "\"";
        }
        wstf.add(savestr);

        savestr = PropertyList.channelname;
        for (int i = 0; i < channelNames.length; i++) {
            savestr += ",\"" + channelNames[i] + "\"";
        }
        wstf.add(savestr);

        savestr = "";


        // Sized by the tag count but filled and read by channel index, so tagNames must be at
        // least as long as channelNames.
        buffer = new float[tagNames.length][];
        // Rows left for the final short block; with size 45000 this is 45000 - 2 * 20000 = 5000.
        int endcount = size - (size / readBufferSize) * readBufferSize;

        // Runs size / readBufferSize + 1 passes; for size 45000 that is three passes of 20000,
        // 20000 and 5000 rows, and for size 40000 the third pass has n = 0 and writes no rows.
        for (int j = 0; j < size / readBufferSize + 1; j++) {
            System.out.print("*");
            int n = readBufferSize;
            if (j == size / readBufferSize) n = endcount;
            // Each channel's block starts at the same row offset j * readBufferSize, so
            // buffer[i][jj] lines up across channels.
            for (int i = 0; i < channelNames.length; i++) {
                buffer[i] = tfbf.getIntermediateDataArray(
                        temporalyFileNames[i], dataSetNumber,
                        j * readBufferSize, n);
                // A failed read closes the output and returns, leaving the rows written so far in
                // the file.
                if (buffer[i] == null) {
                    wstf.close();
                    return;
                }
            }
            for (int jj = 0; jj < n; jj++) {
                savestr = "";
                int number = jj + j * readBufferSize;
                // Row time is start date plus samplingTime seconds per row; with samplingTime 2,
                // row 20005 (j 1, jj 5) lands 2 * 1000 * 20005 = 40,010,000 ms after the start.
                // The start string is parsed again for every row.
                date = new Date(stringToDate(tfbf.startDate).getTime() + (
                        tfbf.samplingTime * 1000L) * (j * readBufferSize + jj));

                // The date cell comes first; the dbprop path is taken only when a dBProp has been
                // set and it reports millisecond mode.
                if (isDateSave) {
                    if (dbprop != null) {
                        if (dbprop.isMsec) {
                            savestr = dbprop.dateToString(dbprop.checkNormalToMsec(date));
                        } else {
                            savestr = dateToString(date);
                        }
                    } else {
                        savestr = dateToString(date);
                    }
                } else {
                    savestr = "";
                }

                for (int i = 0; i < channelNames.length; i++) {
                    // Values are appended in channel order, each preceded by a comma, so the row
                    // has one cell per channel after the date cell.
                    if (buffer[i][jj] <= -9999f) {
                        savestr = savestr + "," + keturakuString;
                    } else {
                        savestr = savestr + "," + buffer[i][jj];
                    }
                }
                wstf.add(savestr);
                // Progress is the percentage of rows written so far; for j 1 and jj 2500 with size
                // 45000 it is 22500 * 100 / 45000 = 50.
                if (progressbar != null) {
                    progressbar.progress = (int) (
                            (readBufferSize * j + jj) * 100. / size);
                    // Here a stop request only stops and drops the progress display; the export
                    // continues to the last row.
                    if (progressbar.isStop) {
                        progressbar.stopProgress();
                        progressbar = null;
                    }
                }
            }
        }

        // Closing before stopping the progress bar means the file is complete once the bar
        // disappears.
        wstf.close();
        if (progressbar != null) {
            progressbar.progress = 100;
            progressbar.stopProgress();
            progressbar = null;
        }

        System.out.println("wstf.close()");
    }


    /**
     * Same row export as saveCSV but without the statistics block or header labels, returning
     * false when a load, read or stop request ends the export early.
     */
    public boolean saveCSVforOracle(int dataSetNumber, String filename) {
        // Unlike saveCSV, both property loads are checked and a failure returns false before any
        // file is opened.
        if (!tfbf.TotalPropertyLoader(temporalyFileNames[0])) {
            return false;
        }
        if (dataSetNumber > tfbf.totalDataSet - 1) {
            System.out.println("error in TemporaryBinToCSV.saveCSV");
            System.out.println(PropertyList.nodatasetError);
            return false;
        }
        if (!tfbf.DataSetPropertyLoader(temporalyFileNames[0], dataSetNumber)) {
            return false;
        }
        size = tfbf.bufferSize;

        if (progressbar != null) {
            progressbar.titleLabel.setText(PropertyList.makingCSVFile);
            progressbar.sleepOperation(100);
        }

        wstf.OpenFile(filename);

        String savestr = "";

        // First line is one comma per tag and nothing else, giving an empty row with the width of
        // the header.
        for (int i = 0; i < tagNames.length; i++) {
            savestr += ",";
        }
        wstf.add(savestr);

        savestr = "";

        // Header rows start with a comma, leaving the first cell empty to sit above the date
        // column.
        for (int i = 0; i < tagNames.length; i++) {
            savestr += ",\"" + tagNames[i] + "\"";
        }
        wstf.add(savestr);

        savestr = "";
        for (int i = 0; i < channelNames.length; i++) {
            savestr += ",\"" + channelNames[i] + "\"";
        }
        wstf.add(savestr);

        savestr = "";


        buffer = new float[tagNames.length][];
        int endcount = size - (size / readBufferSize) * readBufferSize;

        for (int j = 0; j < size / readBufferSize + 1; j++) {
            System.out.print("*");
            int n = readBufferSize;
            if (j == size / readBufferSize) n = endcount;
            for (int i = 0; i < channelNames.length; i++) {
                buffer[i] = tfbf.getIntermediateDataArray(
                        temporalyFileNames[i], dataSetNumber,
                        j * readBufferSize, n);
                if (buffer[i] == null) {
                    wstf.close();
                    return false;
                }
            }
            for (int jj = 0; jj < n; jj++) {
                savestr = "";
                int number = jj + j * readBufferSize;
                date = new Date(stringToDate(tfbf.startDate).getTime() + (
                        tfbf.samplingTime * 1000L) * (j * readBufferSize + jj));

                if (isDateSave) {
                    if (dbprop != null) {
                        if (dbprop.isMsec) {
                            savestr = dbprop.dateToString(dbprop.checkNormalToMsec(date));
                        } else {
                            savestr = dateToString(date);
                        }
                    } else {
                        savestr = dateToString(date);
                    }
                } else {
                    savestr = "";
                }

                for (int i = 0; i < channelNames.length; i++) {
                    if (buffer[i][jj] <= -9999f) {
                        savestr = savestr + "," + keturakuString;
                    } else {
                        savestr = savestr + "," + buffer[i][jj];
                    }
                }
                wstf.add(savestr);
                // A stop request here closes the file and returns false, so the caller gets a
                // partial file and a false result.
                if (progressbar != null) {
                    progressbar.progress = (int) (
                            (readBufferSize * j + jj) * 100. / size);
                    if (progressbar.isStop) {
                        progressbar.stopProgress();
                        progressbar = null;
                        wstf.close();
                        return false;
                    }
                }
            }
        }

        wstf.close();
        if (progressbar != null) {
            progressbar.progress = 100;
            progressbar.stopProgress();
            progressbar = null;
        }

        System.out.println("wstf.close()");
        return true;
    }

    /**
     * Writes dataset rows with no header lines into Write.csv in the given directory, creating it
     * or reopening an existing one, and then hands it on to Read.csv when Read.csv is absent.
     */
    public boolean saveCSVforDBBuilder(int dataSetNumber, String directory) {
        // A path that is not an existing directory is replaced by its parent, or by the working
        // directory when it has no parent; a file path therefore selects the folder containing it.
        File file = new File(directory);
        if (!file.isDirectory()) {
            if (file.getParent() == null) {
                file = new File(System.getProperty("user.dir"));
            } else {
                file = new File(file.getParent());
            }
        }
        // Both CSV names are resolved in the chosen directory before any dataset check, so the
        // paths are fixed even if the export is refused.
        file = new File(file.getAbsolutePath(), "Write.csv");
        String writeCsvFileName = file.getAbsolutePath();
        file = new File(file.getParent(), "Read.csv");
        String readCsvFileName = file.getAbsolutePath();

        if (!tfbf.TotalPropertyLoader(temporalyFileNames[0])) {
            return false;
        }
        if (dataSetNumber > tfbf.totalDataSet - 1) {
            System.out.println("error in TemporaryBinToCSV.saveCSV");
            System.out.println(PropertyList.nodatasetError);
            return false;
        }
        if (!tfbf.DataSetPropertyLoader(temporalyFileNames[0], dataSetNumber)) {
            return false;
        }
        size = tfbf.bufferSize;

        if (progressbar != null) {
            progressbar.titleLabel.setText(PropertyList.makingCSVFile);
            progressbar.sleepOperation(100);
        }

        // The two branches below differ only in how Write.csv is opened: a new file is opened with
        // OpenFile(name), an existing one with OpenFile(name, true).
        file = new File(writeCsvFileName);
        if (!file.exists()) {
            wstf.OpenFile(writeCsvFileName);

            String savestr = "";

            savestr = "";

            // No tag or channel header rows are written in this method; the file holds data rows
            // only.
            buffer = new float[tagNames.length][];
            int endcount = size - (size / readBufferSize) * readBufferSize;

            for (int j = 0; j < size / readBufferSize + 1; j++) {
                System.out.print("*");
                int n = readBufferSize;
                if (j == size / readBufferSize) n = endcount;
                for (int i = 0; i < channelNames.length; i++) {
                    buffer[i] = tfbf.getIntermediateDataArray(
                            temporalyFileNames[i], dataSetNumber,
                            j * readBufferSize, n);
                    if (buffer[i] == null) {
                        wstf.close();
                        return false;
                    }
                }
                for (int jj = 0; jj < n; jj++) {
                    savestr = "";
                    int number = jj + j * readBufferSize;
                    date = new Date(stringToDate(tfbf.startDate).getTime() + (
                            tfbf.samplingTime * 1000L) * (j * readBufferSize + jj));

                    if (isDateSave) {
                        if (dbprop != null) {
                            if (dbprop.isMsec) {
                                savestr = dbprop.dateToString(dbprop.checkNormalToMsec(date));
                            } else {
                                savestr = dateToString(date);
                            }
                        } else {
                            savestr = dateToString(date);
                        }
                    } else {
                        savestr = "";
                    }

                    for (int i = 0; i < channelNames.length; i++) {
                        if (buffer[i][jj] <= -9999f) {
                            savestr = savestr + "," + keturakuString;
                        } else {
                            savestr = savestr + "," + buffer[i][jj];
                        }
                    }
                    wstf.add(savestr);
                    if (progressbar != null) {
                        progressbar.progress = (int) (
                                (readBufferSize * j + jj) * 100. / size);
                        // A stop request closes Write.csv and returns false before the Read.csv
                        // step, so the partial Write.csv stays on disk.
                        if (progressbar.isStop) {
                            progressbar.stopProgress();
                            progressbar = null;
                            wstf.close();
                            return false;
                        }
                    }
                }
            }
            wstf.close();

            // When Read.csv is absent, both paths are passed to cp and Write.csv is then deleted;
            // when Read.csv already exists, Write.csv is kept and the next call takes the branch
            // that reopens it.
            file = new File(readCsvFileName);
            if (!file.exists()) {
                cp cpObj = new cp(writeCsvFileName, readCsvFileName);
                file = new File(writeCsvFileName);
                file.delete();
            }
        } else {

            // Reached when Write.csv is left over from an earlier call because Read.csv still
            // existed.
            wstf.OpenFile(writeCsvFileName, true);

            String savestr = "";

            savestr = "";

            buffer = new float[tagNames.length][];
            int endcount = size - (size / readBufferSize) * readBufferSize;

            for (int j = 0; j < size / readBufferSize + 1; j++) {
                System.out.print("*");
                int n = readBufferSize;
                if (j == size / readBufferSize) n = endcount;
                for (int i = 0; i < channelNames.length; i++) {
                    buffer[i] = tfbf.getIntermediateDataArray(
                            temporalyFileNames[i], dataSetNumber,
                            j * readBufferSize, n);
                    if (buffer[i] == null) {
                        wstf.close();
                        return false;
                    }
                }
                for (int jj = 0; jj < n; jj++) {
                    savestr = "";
                    int number = jj + j * readBufferSize;
                    date = new Date(stringToDate(tfbf.startDate).getTime() + (
                            tfbf.samplingTime * 1000L) * (j * readBufferSize + jj));

                    if (isDateSave) {
                        if (dbprop != null) {
                            if (dbprop.isMsec) {
                                savestr = dbprop.dateToString(dbprop.checkNormalToMsec(date));
                            } else {
                                savestr = dateToString(date);
                            }
                        } else {
                            savestr = dateToString(date);
                        }
                    } else {
                        savestr = "";
                    }

                    for (int i = 0; i < channelNames.length; i++) {
                        if (buffer[i][jj] <= -9999f) {
                            savestr = savestr + "," + keturakuString;
                        } else {
                            savestr = savestr + "," + buffer[i][jj];
                        }
                    }
                    wstf.add(savestr);
                    if (progressbar != null) {
                        progressbar.progress = (int) (
                                (readBufferSize * j + jj) * 100. / size);
                        if (progressbar.isStop) {
                            progressbar.stopProgress();
                            progressbar = null;
                            wstf.close();
                            return false;
                        }
                    }
                }
            }
            wstf.close();

            file = new File(readCsvFileName);
            if (!file.exists()) {
                cp cpObj = new cp(writeCsvFileName, readCsvFileName);
                file = new File(writeCsvFileName);
                file.delete();
            }
        }
        // Reached after either branch completes, closing the progress display once for the whole
        // call.
        if (progressbar != null) {
            progressbar.progress = 100;
            progressbar.stopProgress();
            progressbar = null;
        }

        System.out.println("wstf.close()");
        return true;

    }


    /**
     * Lines written at the top of the file by saveCSVInBooleanIsTrue; each element is cast to
     * String, so other element types throw ClassCastException there.
     */
    public Vector searchResultVector = null;

    public void setSearchResultVector(Vector searchResultVector) {
        this.searchResultVector = searchResultVector;
    }

    /**
     * Writes only the rows whose flag entry is true, preceded by optional search result lines and
     * the tag and channel headers. Dates are always written and isDateSave is not consulted.
     */
    public void saveCSVInBooleanIsTrue(int dataSetNumber, boolean[] flag,
                                       String filename) {
        tfbf.TotalPropertyLoader(temporalyFileNames[0]);
        if (dataSetNumber > tfbf.totalDataSet - 1) {
            System.out.println("error in TemporaryBinToCSV.saveCSV");
            System.out.println(PropertyList.nodatasetError +
                    "(TemporaryBinToCSV.saveCSVInBooleanIsTrue)");
            return;
        }
        tfbf.DataSetPropertyLoader(temporalyFileNames[0], dataSetNumber);
        size = tfbf.bufferSize;
        // flag needs exactly one entry per dataset row; a length mismatch returns before the file
        // is opened.
        if (size != flag.length) {
            System.out.println(
                    "Temporary file size != boolean array size(TemporaryBinToCSV.saveCSVInBooleanIsTrue)");
            return;
        }

        if (progressbar != null) {
            progressbar.titleLabel.setText(PropertyList.makingCSVFile);
            progressbar.sleepOperation(100);
        }

        wstf.OpenFile(filename);

        // Search result lines are copied verbatim ahead of the headers when both the flag and the
        // vector are set.
        if (searchSaveFlag && searchResultVector != null) {
            for (int i = 0; i < searchResultVector.size(); i++) {
                wstf.add((String) searchResultVector.elementAt(i));
            }
        }

        String savestr = PropertyList.tagname;
        for (int i = 0; i < tagNames.length; i++) {
            savestr += ",\"" + tagNames[i] + "\"";
        }
        wstf.add(savestr);

        savestr = PropertyList.channelname;
        for (int i = 0; i < channelNames.length; i++) {
            savestr += ",\"" + channelNames[i] + "\"";
        }
        wstf.add(savestr);

        savestr = "";


        buffer = new float[tagNames.length][];
        int endcount = size - (size / readBufferSize) * readBufferSize;

        for (int j = 0; j < size / readBufferSize + 1; j++) {
            System.out.print("*");
            int n = readBufferSize;
            if (j == size / readBufferSize) n = endcount;
            for (int i = 0; i < channelNames.length; i++) {
                buffer[i] = tfbf.getIntermediateDataArray(
                        temporalyFileNames[i], dataSetNumber,
                        j * readBufferSize, n);
                if (buffer[i] == null) {
                    wstf.close();
                    return;
                }
            }
            // Every row is still read, dated and formatted; the flag only decides whether it is
            // written, so progress covers all rows.
            for (int jj = 0; jj < n; jj++) {
                savestr = "";
                int number = jj + j * readBufferSize;

                date = new Date(stringToDate(tfbf.startDate).getTime() + (
                        tfbf.samplingTime * 1000L) * (j * readBufferSize + jj));

                if (dbprop != null) {
                    if (dbprop.isMsec) {
                        savestr = dbprop.dateToString(dbprop.checkNormalToMsec(
                                date));
                    } else {
                        savestr = dateToString(date);
                    }
                } else {
                    savestr = dateToString(date);
                }

                for (int i = 0; i < channelNames.length; i++) {
                    if (buffer[i][jj] <= -9999f) {
                        savestr = savestr + "," + keturakuString;
                    } else {
                        savestr = savestr + "," + buffer[i][jj];
                    }
                }
                // number is the absolute row index, matching the flag array; for j 1 and jj 3 it
                // is 20003.
                if (flag[number]) {
                    wstf.add(savestr);
                }
                if (progressbar != null) {
                    progressbar.progress = (int) (
                            (readBufferSize * j + jj) * 100. / size);
                    // A stop request only drops the progress display; the filtered export still
                    // runs to the end.
                    if (progressbar.isStop) {
                        progressbar.stopProgress();
                        progressbar = null;
                    }
                }
            }
        }

        wstf.close();
        if (progressbar != null) {
            progressbar.progress = 100;
            progressbar.stopProgress();
            progressbar = null;
        }

        System.out.println("wstf.close()");
    }

    /**
     * Writes readSize rows starting at row startAddress. The request is refused only when
     * startAddress + readSize exceeds the dataset size.
     */
    public void saveCSVInDesignatedAddress(int dataSetNumber, int startAddress,
                                           int readSize, String filename) {
        tfbf.TotalPropertyLoader(temporalyFileNames[0]);
        if (dataSetNumber > tfbf.totalDataSet - 1) {
            System.out.println(
                    "error in TemporaryBinToCSV.saveCSVInDesignatedAddress");
            System.out.println("Designated dataset not exists in temporary file.");
            return;
        }
        // size is needed only for the range check; the block loop below is driven by readSize.
        tfbf.DataSetPropertyLoader(temporalyFileNames[0], dataSetNumber);
        size = tfbf.bufferSize;
        if (startAddress + readSize > size) {
            System.out.println("Designated range of dataset over than size of dataset.");
            return;
        }


        if (progressbar != null) {
            progressbar.titleLabel.setText(PropertyList.makingCSVFile);
            progressbar.sleepOperation(100);
        }

        wstf.OpenFile(filename);

        // The file starts with the [Data] marker and then the tag and channel headers.
        wstf.add("[Data]");

        String savestr = PropertyList.tagname;
        for (int i = 0; i < tagNames.length; i++) {
            savestr += ",\"" + tagNames[i] + "\"";
        }
        wstf.add(savestr);

        savestr = PropertyList.channelname;
        for (int i = 0; i < channelNames.length; i++) {
            savestr += ",\"" + channelNames[i] + "\"";
        }
        wstf.add(savestr);

        savestr = "";


        buffer = new float[tagNames.length][];
        // Blocks are counted over readSize rather than the whole dataset; startAddress 100 with
        // readSize 50 gives endcount 50 and a single pass reading rows 100 to 149.
        int endcount = readSize - (readSize / readBufferSize) * readBufferSize;

        for (int j = 0; j < readSize / readBufferSize + 1; j++) {
            System.out.print("*");
            int n = readBufferSize;
            if (j == readSize / readBufferSize) n = endcount;
            for (int i = 0; i < channelNames.length; i++) {
                // Each block is offset by startAddress, so block j starts at row startAddress + j
                // * readBufferSize in every channel file.
                buffer[i] = tfbf.getIntermediateDataArray(
                        temporalyFileNames[i], dataSetNumber,
                        startAddress + j * readBufferSize, n);
                if (buffer[i] == null) {
                    wstf.close();
                    return;
                }
            }
            for (int jj = 0; jj < n; jj++) {
                savestr = "";
                // Timestamps use the absolute row number, so a row gets the same time here as in a
                // full export; row 100 with samplingTime 2 is 200 seconds after the start.
                int number = startAddress + jj + j * readBufferSize;
                date = new Date(stringToDate(tfbf.startDate).getTime() +
                        (tfbf.samplingTime * 1000L) * number);

                if (dbprop != null) {
                    if (dbprop.isMsec) {
                        savestr = dbprop.dateToString(dbprop.checkNormalToMsec(
                                date));
                    } else {
                        savestr = dateToString(date);
                    }
                } else {
                    savestr = dateToString(date);
                }

                for (int i = 0; i < channelNames.length; i++) {
                    if (buffer[i][jj] <= -9999f) {
                        savestr = savestr + "," + keturakuString;
                    } else {
                        savestr = savestr + "," + buffer[i][jj];
                    }
                }

                wstf.add(savestr);
                if (progressbar != null) {
                    // Progress is relative to readSize, not to the dataset size.
                    progressbar.progress = (int) (
                            (readBufferSize * j + jj) * 100. / readSize);
                    if (progressbar.isStop) {
                        progressbar.stopProgress();
                        progressbar = null;
                    }
                }
            }
        }
        wstf.close();
        if (progressbar != null) {
            progressbar.progress = 100;
            progressbar.stopProgress();
            progressbar = null;
        }

        System.out.println("wstf.close()");


    }


    /**
     * Parses a date of the form year/month/day hour:min:sec, splitting on spaces, slashes and
     * colons; fields missing from the end stay 0, and a non-numeric field throws
     * NumberFormatException. The calendar uses the default time zone.
     */
    public java.util.Date stringToDate(String date) {
        StringTokenizer st = new StringTokenizer(date, " /:");
        int year = 0;
        int month = 0;
        int day = 0;
        int hour = 0;
        int min = 0;
        int sec = 0;

        if (st.hasMoreTokens()) {
            year = Integer.parseInt(st.nextToken());
        }
        if (st.hasMoreTokens()) {
            // GregorianCalendar counts months from 0, so month 3 in the text becomes 2 here.
            month = Integer.parseInt(st.nextToken()) - 1;
        }
        if (st.hasMoreTokens()) {
            day = Integer.parseInt(st.nextToken());
        }
        if (st.hasMoreTokens()) {
            hour = Integer.parseInt(st.nextToken());
        }
        if (st.hasMoreTokens()) {
            min = Integer.parseInt(st.nextToken());
        }
        if (st.hasMoreTokens()) {
            sec = Integer.parseInt(st.nextToken());
        }
        GregorianCalendar cal = new GregorianCalendar(year, month, day, hour,
                min, sec);
        return cal.getTime();
    }

    /**
     * Formats in the default time zone as year/month/day hour:mm:ss; month, day and hour are not
     * padded, while minutes and seconds get two digits, so hour 9, minute 5, second 7 gives
     * 9:05:07.
     */
    public String dateToString(Date date) {
        // The deprecated Date getters return years since 1900 and 0-based months, hence the two
        // adjustments.
        int year = date.getYear() + 1900;
        int month = date.getMonth() + 1;
        int day = date.getDate();
        int hours = date.getHours();
        String str = year + "/" + month + "/" + day + " " + hours + ":";
        int mins = date.getMinutes();
        if (mins < 10) {
            str += "0" + mins + ":";
        } else {
            str += mins + ":";
        }
        int secs = date.getSeconds();
        if (secs < 10) {
            str += "0" + secs;
        } else {
            str += secs;
        }
        return str;
    }


}
