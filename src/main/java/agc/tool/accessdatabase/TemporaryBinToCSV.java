/*
 * Exports one dataset of buffered float samples to comma-separated text, with one row per sample
 * index and one column per channel file. Every export method first loads the dataset count from
 * temporalyFileNames[0] and returns early for a dataset number above the last index. It then loads
 * that dataset's properties to get size, reads each channel file in chunks of readBufferSize, and
 * writes a timestamp plus one value per channel for each row. The methods share the mutable fields
 * size, buffer, date, tfbf and progressbar, which each call overwrites, so calls on one instance
 * should not overlap. The optional dbprop chooses the timestamp format, and the optional
 * progressbar receives percentages and is detached when stopped.
 */
package agc.tool.accessdatabase;

import agc.tool.capture.PropertyList;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

import brivolor.File.WriteStringToFile;

/**
 *  This program exports the data in local storage to a .csv file
 *  <br>
 *  In defalt, it writes the following items to the .csv file:
 *  <ol>
 *  <li> Point for each record provided in row format </li>
 *  <li> Summation, Average, Max. Value, Min. Value, Standard Deviation and the number of data </li>
 *  </ol>
 *  Each column is represented by a comma
 */
public class TemporaryBinToCSV {
    /**
     * Per-channel file names, where index i lines up with tagNames[i] and channelNames[i]. Element
     * 0 alone supplies the dataset count and the sample count used for chunking.
     */
    public String[] temporalyFileNames;
    public String[] tagNames;
    public String[] channelNames;

    /**
     * Holds the properties of whichever file and dataset was loaded last. The statistics loops
     * reload it for every file, so the startDate and samplingTime read afterwards are the most
     * recently loaded ones, not necessarily those of temporalyFileNames[0].
     */
    temporaryFloatBinFile tfbf = new temporaryFloatBinFile();
    WriteStringToFile wstf = new WriteStringToFile();

    /**
     * Sample count of the chosen dataset, taken from bufferSize of the first file; it bounds the
     * chunk loop and is the denominator of the progress percentage.
     */
    int size;
    /**
     * Holds one array per channel for the current chunk only. It is allocated with tagNames.length
     * rows but filled and read for channelNames.length, so both name arrays are expected to have
     * equal length.
     */
    float[][] buffer;
    /**
     * Chunk length for reads. For example, size 45,000 is read as 20,000, 20,000 and then 5,000
     * samples.
     */
    int readBufferSize = 20000;
    /** If true, number of data, Sum, Average, Max., Min., are saved to the .csv file. */
    public boolean heikinSaveFlag = true;
    /** If true, the search results are saved to the .csv file */
    public boolean searchSaveFlag = true;

    /** This value is saved when a missing data is detected */
    public String keturakuString = "-";

    /**
     * Timestamp of the row being written, recomputed for every row from the dataset start date and
     * the sample index.
     */
    Date date = null;

    /**
     * Keeps the three array references as given; the three arrays must have matching lengths for
     * the export loops.
     */
    public TemporaryBinToCSV(String[] tagNames, String[] channelNames, String[] temporalyFileNames) {
        this.tagNames = tagNames;
        this.channelNames = channelNames;
        this.temporalyFileNames = temporalyFileNames;
    }

    /**
     * Optional progress display; null means no progress is reported. Each export method sets it
     * back to null when it finishes or is stopped.
     */
    ProgressBarFrame progressbar = null;
    public void setProgressBarFrame(ProgressBarFrame progress) {
        this.progressbar = progress;
    }

    /**
     * Demo entry point. Dataset 1 passes the range check only when test.bin reports a totalDataSet
     * of at least 2.
     */
    public static void main(String[] argv) {
        String[] tagNames = {"tag1"};
        String[] channelNames = {"channel1"};
        String[] temporalyFileNames = {"test.bin"};
        TemporaryBinToCSV tbc = new TemporaryBinToCSV(tagNames, channelNames, temporalyFileNames);
        tbc.saveCSV2(1, "test.csv");
    }


    /** This save decide to save timesatmp to the file */
    public boolean isDateSave = true;

    /**
     * Optional formatting source. When set, its isCustmizeTimeType and isMsec flags choose how
     * timestamps are written. When null, the local dateToString is used.
     */
    dBProp dbprop = null;
    public void setDBProp(dBProp dbprop) {
        this.dbprop = dbprop;
    }


    /**
     * Generate .csv file.
     *  This function is used for the regular data saving
     * @param dataSetNumber Number of data set in the local storage(defalt is 1)
     * @param filename Name of .csv file
     */
    public void saveCSVXX(int dataSetNumber, String filename) {

        // calclate size;

        tfbf.TotalPropertyLoader(temporalyFileNames[0]);

        // Valid dataset numbers run up to totalDataSet - 1. With totalDataSet 3, number 2 is
        // accepted and 3 is rejected before any file is opened.
        if(dataSetNumber > tfbf.totalDataSet -1) {
            System.out.println("error in TemporaryBinToCSV.saveCSV");
            System.out.println(PropertyList.nodatasetError);
            return;
        }

        // Loads the chosen dataset from the first file, which provides size, startDate and
        // samplingTime for the row loop.
        tfbf.DataSetPropertyLoader(temporalyFileNames[0], dataSetNumber);
        size = tfbf.bufferSize;
        // The title is set and a short pause is taken before writing, so the display can show the
        // new state first.
        if (progressbar != null) {
          progressbar.titleLabel.setText(PropertyList.makingCSVFile);
          progressbar.sleepOperation(100);
        }


        // The output is opened through wstf before any line is added and is closed only after the
        // last data row.
        wstf.OpenFile(filename);

        //------------------ 計算結果をファイルに追記 ---------
        if(heikinSaveFlag) {
            // Builds six statistic rows in parallel; each starts with its label and gains one
            // column per file inside the loop below.
            String sekisanstr = PropertyList.total;
            String heikinstr = PropertyList.average;
            String maxstr = PropertyList.maximum;
            String minstr = PropertyList.minimum;
            String devstr = PropertyList.deviation;
            String availstr = PropertyList.numberEffectData;

            for (int i = 0;i < tagNames.length;i++) {
                // Reloads the dataset properties from file i, so measure, maximum, minimum,
                // deviation and availableDataNumber describe that file's channel.
                tfbf.DataSetPropertyLoader(temporalyFileNames[i], dataSetNumber);

                // The total is derived as mean times valid count. For example, a measure of 2.5
                // with 400 valid points gives 1000.
                sekisanstr += "," + String.valueOf(tfbf.measure * tfbf.availableDataNumber);
                heikinstr += "," + tfbf.measure;
                maxstr += "," + tfbf.maximum;
                minstr += "," + tfbf.minimum;
                devstr += "," + tfbf.deviation;
                availstr += "," + tfbf.availableDataNumber;
            }
            // The statistics section is written in a fixed order: section label, tag row, channel
            // row, the six statistic rows, a blank line and the [Data] marker.
            wstf.add(PropertyList.calculationResult);
            String savestr = PropertyList.tagname;

            for (int i = 0; i< tagNames.length;i++) {
                // Each name is wrapped in double quotes, and the leading comma leaves the first
                // column for the row labels and timestamps.
                savestr += ",\"" + tagNames[i] + "\"";
            }
           wstf.add(savestr);

           savestr  = PropertyList.channelname;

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
        //--------------------------------------

        String savestr = PropertyList.tagname;

        // The tag and channel header rows of the data section are written whether or not the
        // statistics block ran.
        for (int i = 0; i< tagNames.length;i++) {
            savestr += ",\"" + tagNames[i] + "\"";
        }
        wstf.add(savestr);

        savestr  = PropertyList.channelname;

        for (int i = 0; i < channelNames.length; i++) {
            savestr += ",\"" + channelNames[i] + "\"";
        }
        wstf.add(savestr);

        savestr = "";

        buffer = new float[tagNames.length][];

        // Remainder for the final chunk. Size 45,000 gives 5,000, and size 40,000 gives 0, so the
        // last pass reads and writes nothing.
        int endcount = size - (size / readBufferSize) * readBufferSize;

        // Runs size / readBufferSize + 1 passes; every pass but the last reads a full chunk, and
        // the last reads endcount samples.
        for (int j = 0; j < (size / readBufferSize) + 1; j++) {
            System.out.print("*");
            int n = readBufferSize;
            if(j == (size / readBufferSize)) {
                n = endcount;
            }
            for (int i = 0; i < channelNames.length; i++) {
                // Reads the same index range from each channel's own file, so buffer[i][jj] is
                // channel i at sample j * readBufferSize + jj.
                buffer[i] = tfbf.getIntermediateDataArray(temporalyFileNames[i], dataSetNumber, j * readBufferSize, n);
            }

            for (int jj = 0; jj < n; jj++) {
                savestr = "";
                int number = jj + j * readBufferSize;
                // Each row's time is the start plus sampling time in seconds times the absolute
                // index. With samplingTime 10, index 6 lands 60,000 ms after the start. The 1000L
                // literal keeps the product out of int arithmetic.
                date = new Date(stringToDate(tfbf.startDate).getTime() + tfbf.samplingTime * 1000L * (j * readBufferSize + jj));
                if (isDateSave) {
                    if (dbprop != null) {
                        // In the customised time type, dbprop returns three parts that are joined
                        // with single spaces into the first column.
                        if (dbprop.isCustmizeTimeType) {

                          String[] tmpString = dbprop.getRealDateTimeOfCustmizeTimeTypeDB(date);
                          savestr = tmpString[0] + " " + tmpString[1] + " " + tmpString[2]; 


                        } else {
                            // In millisecond mode, the time is converted by dbprop and formatted
                            // by dbprop's own dateToString rather than this class's one.
                            if (dbprop.isMsec) {
                                savestr = dbprop.dateToString(dbprop.checkNormalToMsec(date));
                            } else {
                              savestr = dateToString(date);
                            }
                        }
                    } else {
                        savestr = dateToString(date);
                    }

                } else {
                    savestr = "";
                }
                for(int i=0;i < channelNames.length;i++) {
                    // Any value at or below -9999 is written as keturakuString. For example,
                    // -9999.0 and -12000.0 both become "-", while -9998.5 is written as is.
                    if(buffer[i][jj] <= -9999f) {
                        savestr += "," + keturakuString;
                    } else {
                        savestr += "," + buffer[i][jj];
                    }
                }
                wstf.add(savestr);

                if (progressbar != null) {
                    // Percentage of rows written so far. Index 10,000 of a 40,000-sample dataset
                    // shows 25.
                    progressbar.progress = (int)(((double)(j * readBufferSize + jj) * 100.0) / size);
                    // A stop request only stops and detaches the bar; the remaining rows are still
                    // written.
                    if(progressbar.isStop) {
                        progressbar.stopProgress();
                        progressbar = null;
                    }
                }
            }
        }
        // Closes the output before the final 100 percent is reported. That report is made only if
        // the bar was not detached earlier.
        wstf.close();
        if (progressbar != null) {
          progressbar.progress = 100;
            progressbar.stopProgress();
            progressbar = null;
        }

        System.out.println("wstf.close()");
    }

    
    
    /**
     * Generating .csv file.
     *  This function iss used for the regular data saving
     * @param dataSetNumber Number of data set in the local storage(defalt is 1)
     * @param filename Name of .csv file
     * @return false when the data set is missing or the file cannot be written
     */
    public boolean saveCSV2(int dataSetNumber, String filename) {

        // calclate size;

        tfbf.TotalPropertyLoader(temporalyFileNames[0]);

        // Unlike the other exports, it reports the rejected dataset number to the caller by
        // returning false.
        if(dataSetNumber > tfbf.totalDataSet -1) {
            System.out.println("error in TemporaryBinToCSV.saveCSV");
            System.out.println(PropertyList.nodatasetError);
            return false;
        }

        tfbf.DataSetPropertyLoader(temporalyFileNames[0], dataSetNumber);
        size = tfbf.bufferSize;
        if (progressbar != null) {
          progressbar.titleLabel.setText(PropertyList.makingCSVFile);
          progressbar.sleepOperation(100);
        }

        PrintWriter pr = null;

        try {
            // Writes through an explicit UTF-8 encoder with buffering, so nothing reaches the file
            // until the writer is flushed or closed in the finally block.
            pr = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename),"UTF-8")));

            //------------------ 計算結果をファイルに追記 ---------
            if(heikinSaveFlag) {
                String sekisanstr = PropertyList.total;
                String heikinstr = PropertyList.average;
                String maxstr = PropertyList.maximum;
                String minstr = PropertyList.minimum;
                String devstr = PropertyList.deviation;
                String availstr = PropertyList.numberEffectData;

                for (int i = 0;i < tagNames.length;i++) {
                    tfbf.DataSetPropertyLoader(temporalyFileNames[i], dataSetNumber);

                    sekisanstr += "," + String.valueOf(tfbf.measure * tfbf.availableDataNumber);
                    heikinstr += "," + tfbf.measure;
                    maxstr += "," + tfbf.maximum;
                    minstr += "," + tfbf.minimum;
                    devstr += "," + tfbf.deviation;
                    availstr += "," + tfbf.availableDataNumber;
                }
                pr.println(PropertyList.calculationResult);
                String savestr = PropertyList.tagname;

                for (int i = 0; i< tagNames.length;i++) {
                    savestr += ",\"" + tagNames[i] + "\"";
                }
                pr.println(savestr);

                savestr  = PropertyList.channelname;

                for (int i = 0; i < channelNames.length; i++) {
                    savestr += ",\"" + channelNames[i] + "\"";
                }
                pr.println(savestr);
                savestr = "";
                pr.println(sekisanstr);
                pr.println(heikinstr);
                pr.println(maxstr);
                pr.println(minstr);
                pr.println(devstr);
                pr.println(availstr);

                pr.println("");
                pr.println("[Data]");
            }
            //--------------------------------------

            String savestr = PropertyList.tagname;

            for (int i = 0; i< tagNames.length;i++) {
                savestr += ",\"" + tagNames[i] + "\"";
            }
            pr.println(savestr);

            savestr  = PropertyList.channelname;

            for (int i = 0; i < channelNames.length; i++) {
                savestr += ",\"" + channelNames[i] + "\"";
            }
            pr.println(savestr);

            savestr = "";

            buffer = new float[tagNames.length][];

            int endcount = size - (size / readBufferSize) * readBufferSize;

            // Uses the same chunking as saveCSVXX: size / readBufferSize full chunks, then one
            // remainder chunk of endcount samples.
            for (int j = 0; j < (size / readBufferSize) + 1; j++) {
                System.out.print("*");
                int n = readBufferSize;
                if(j == (size / readBufferSize)) {
                  n = endcount;
                }
                for (int i = 0; i < channelNames.length; i++) {
                    buffer[i] = tfbf.getIntermediateDataArray(temporalyFileNames[i], dataSetNumber, j * readBufferSize, n);
                }

                for (int jj = 0; jj < n; jj++) {
                    savestr = "";
                    int number = jj + j * readBufferSize;
                    // The timestamp is computed the same way as in saveCSVXX, from startDate plus
                    // samplingTime seconds per absolute sample index.
                    date = new Date(stringToDate(tfbf.startDate).getTime() + tfbf.samplingTime * 1000L * (j * readBufferSize + jj));
                    if (isDateSave) {
                      if (dbprop != null) {
                        if (dbprop.isCustmizeTimeType) {


                          String[] tmpString = dbprop.getRealDateTimeOfCustmizeTimeTypeDB(date);
                          savestr = tmpString[0] + " " + tmpString[1] + " " + tmpString[2]; 


                        } else {
                          if (dbprop.isMsec) {
                            savestr = dbprop.dateToString(dbprop.checkNormalToMsec(date));
                          } else {
                            savestr = dateToString(date);
                          }
                        }
                      } else {
                        savestr = dateToString(date);
                      }
        
                    } else {
                        savestr = "";
                    }
                    for(int i=0;i < channelNames.length;i++) {
                        // Uses the same missing-value threshold as the other exports, so -9999 and
                        // below become keturakuString.
                        if(buffer[i][jj] <= -9999f) {
                          savestr += "," + keturakuString;
                        } else {
                          savestr += "," + buffer[i][jj];
                        }
                    }
                    pr.println(savestr);

                    if (progressbar != null) {
                        progressbar.progress = (int)(((double)(j * readBufferSize + jj) * 100.0) / size);
                        if(progressbar.isStop) {
                            progressbar.stopProgress();
                            progressbar = null;
                        }
                    }
                }
            }

            // Reached only when no exception occurred. It reports completion before the writer is
            // closed in finally.
            if (progressbar != null) {
          	  progressbar.progress = 100;
                progressbar.stopProgress();
                progressbar = null;
            }

        } catch (Exception e) {
            // Any exception from opening the file, reading the channels or parsing the start date
            // lands here. PrintWriter.println itself does not throw IOException, so write errors
            // after opening set the writer's error flag instead of reaching this block.
            e.printStackTrace();
            if (progressbar != null) {
                progressbar.stopProgress();
                progressbar = null;
            }
            return false;
        } finally {
            // Runs on both the success path and the failure path, so the file handle is released
            // and buffered rows are flushed either way.
            if (pr != null) {
                pr.close();
            }
            pr = null;
        }
        // Reached only after the finally block has closed the writer without an exception.
        return true;
    }

    /**
     * For Oracle.
     *  This function is used for the regular data saving
     * @param dataSetNumber Number of data set in the local storage(defalt is 1)
     * @param filename Name of .csv file
     */

    public void saveCSVforOracle(int dataSetNumber, String filename) {

        // calclate size;

        tfbf.TotalPropertyLoader(temporalyFileNames[0]);

        // Applies the same dataset range check as the other exports; on rejection nothing is
        // written.
        if(dataSetNumber > tfbf.totalDataSet -1) {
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


        // This layout has no statistics block and no row labels. It starts with a dummy row, then
        // the tag and channel rows.
        wstf.OpenFile(filename);

        //Oracle import...
        String savestr ="";
        //１行目、２行目にはなにもつけない
        //ダミー行
        for(int i=0;i<tagNames.length;i++) {
            // The dummy row holds only tagNames.length commas, so its column count matches the
            // data rows, which have a leading timestamp column.
            savestr += ",";
        }
        wstf.add(savestr);

        //ダミー行
        savestr ="";
        for(int i=0;i<tagNames.length;i++) {
            savestr += ",\"" + tagNames[i] + "\"";
        }
        wstf.add(savestr);

        savestr ="";
        for(int i=0;i<channelNames.length;i++) {
            savestr += ",\"" + channelNames[i] + "\"";
        }
        wstf.add(savestr);

        savestr = "";

        buffer = new float[tagNames.length][];

        int endcount = size - (size / readBufferSize) * readBufferSize;

        for (int j = 0; j < (size / readBufferSize) + 1; j++) {
            System.out.print("*");
            int n = readBufferSize;
            if(j == (size / readBufferSize)) {
                n = endcount;
            }
            for (int i = 0; i < channelNames.length; i++) {
                buffer[i] = tfbf.getIntermediateDataArray(temporalyFileNames[i], dataSetNumber, j * readBufferSize, n);
            }

            for (int jj = 0; jj < n; jj++) {
                savestr = "";
                int number = jj + j * readBufferSize;
                date = new Date(stringToDate(tfbf.startDate).getTime() + tfbf.samplingTime * 1000L * (j * readBufferSize + jj));
                // Timestamps here have only the millisecond and default formats; dbprop's
                // customised time type is not consulted.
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
                for(int i=0;i < channelNames.length;i++) {
                    if(buffer[i][jj] <= -9999f) {
                        savestr += "," + keturakuString;
                    } else {
                        savestr += "," + buffer[i][jj];
                    }
                }
                wstf.add(savestr);

                if (progressbar != null) {
                    progressbar.progress = (int)(((double)(j * readBufferSize + jj) * 100.0) / size);
                    if(progressbar.isStop) {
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
     * Writes the data to Write.csv in the given directory (or the parent of a file),
     * appending when it already exists; Write.csv is moved to Read.csv when Read.csv is absent.
     */
    public void saveCSVforDBBuilder(int dataSetNumber, String directory) {

        // A path that is not an existing directory, such as a data file, is replaced by its
        // parent. For /data/x.bin, that gives /data/Write.csv and /data/Read.csv. A bare name with
        // no parent makes getParent return null, and the File constructor then throws
        // NullPointerException.
        File tfile = new File(directory);
        if (!tfile.isDirectory()) {
            tfile = new File(tfile.getParent());
        }
        tfile = new File(tfile.getAbsolutePath(), "Write.csv");

        String writeCsvFileName = tfile.getAbsolutePath();
        tfile = new File(tfile.getParent(), "Read.csv");
        String readCsvFileName = tfile.getAbsolutePath();

        // calclate size;

        tfbf.TotalPropertyLoader(temporalyFileNames[0]);

        // The dataset range check happens after the paths are resolved but before any file is
        // touched.
        if(dataSetNumber > tfbf.totalDataSet -1) {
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

        // Whether Write.csv already exists decides between writing a new file and adding to the
        // existing one.
        File f = new File(writeCsvFileName); // ｗを追記しているか、あるいは、新規に作っているか

        if (!f.exists()) { // 新規ファイル
            // The new-file branch writes data rows only, with no statistics, tag or channel
            // headers.
            wstf.OpenFile(writeCsvFileName);
            String savestr ="";

            buffer = new float[tagNames.length][];

            int endcount = size - (size / readBufferSize) * readBufferSize;

            for (int j = 0; j < (size / readBufferSize) + 1; j++) {
                System.out.print("*");
                int n = readBufferSize;
                if(j == (size / readBufferSize)) {
                    n = endcount;
                }
                for (int i = 0; i < channelNames.length; i++) {
                    buffer[i] = tfbf.getIntermediateDataArray(temporalyFileNames[i], dataSetNumber, j * readBufferSize, n);
                }

                for (int jj = 0; jj < n; jj++) {
                    savestr = "";
                    int number = jj + j * readBufferSize;
                    // The timestamp is computed the same way as in the other exports, so rows
                    // added across calls keep absolute times.
                    date = new Date(stringToDate(tfbf.startDate).getTime() +
                        tfbf.samplingTime * 1000L * (j * readBufferSize + jj));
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
                            savestr += "," + keturakuString;
                        } else {
                            savestr += "," + buffer[i][jj];
                        }
                    }
                    wstf.add(savestr);

                    if (progressbar != null) {
                        progressbar.progress = (int) (((double) (j * readBufferSize + jj) * 100.0) / size);
                        if (progressbar.isStop) {
                            progressbar.stopProgress();
                            progressbar = null;
                        }
                    }
                }
            }
            // Write.csv must be closed before the handover below, so that the complete file is
            // what gets passed on.
            wstf.close();

            f = new File(readCsvFileName);

            // If Read.csv is absent, cp is given the Write.csv and Read.csv paths and Write.csv is
            // then deleted. A later call therefore finds no Write.csv and starts a new one. The
            // result of delete is not checked.
            if (!f.exists()) { // 新規ファイル
                new cp(writeCsvFileName, readCsvFileName);
                f = new File(writeCsvFileName);
                f.delete();
            }
            //-------------------------------------

        } else {
            // This branch runs only when Write.csv already exists and opens it with the append
            // flag. It adds data rows after the existing ones, again without headers.
            wstf.OpenFile(writeCsvFileName, true);

            //--------------------------------------------
            String savestr = "";
            savestr = "";

            buffer = new float[tagNames.length][];

            int endcount = size - (size / readBufferSize) * readBufferSize;

            for (int j = 0; j < (size / readBufferSize) + 1; j++) {
                System.out.print("*");
                int n = readBufferSize;
                if(j == (size / readBufferSize)) {
                    n = endcount;
                }
                for (int i = 0; i < channelNames.length; i++) {
                    buffer[i] = tfbf.getIntermediateDataArray(temporalyFileNames[i], dataSetNumber, j * readBufferSize, n);
                }

                for (int jj = 0; jj < n; jj++) {
                    savestr = "";
                    int number = jj + j * readBufferSize;
                    date = new Date(stringToDate(tfbf.startDate).getTime() +
                        tfbf.samplingTime * 1000L * (j * readBufferSize + jj));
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
                            savestr += "," + keturakuString;
                        } else {
                            savestr += "," + buffer[i][jj];
                        }
                    }
                    wstf.add(savestr);

                    if (progressbar != null) {
                        progressbar.progress = (int) (((double) (j * readBufferSize + jj) * 100.0) / size);
                        if (progressbar.isStop) {
                            progressbar.stopProgress();
                            progressbar = null;
                        }
                    }
                }
            }
            wstf.close();

            f = new File(readCsvFileName);

            // While Read.csv still exists, Write.csv is kept and grows with each call. It is
            // handed over only once Read.csv is gone.
            if (!f.exists()) { // 新規ファイル
                new cp(writeCsvFileName, readCsvFileName);
                f = new File(writeCsvFileName);
                f.delete();
            }
        }

        // The bar is finished once for both branches, after the handover step.
        if (progressbar != null) {
          progressbar.progress = 100;
            progressbar.stopProgress();
            progressbar = null;
        }

        System.out.println("wstf.close()");
    }



    /**
     * Lines written verbatim at the top of saveCSVInBooleanIsTrue output when searchSaveFlag is
     * set. Every element is cast to String, so any other element type fails with
     * ClassCastException.
     */
    public Vector searchResultVector = null;
    public void setSearchResultVector(Vector searchResultVector) {
        this.searchResultVector = searchResultVector;
    }

    
    /**
     * Search trial.
     * Departs the specified section, and returns the data described in the section according to a specific condition.
     * @param dataSetNumber Number of data set
     * ,@param flag Boolean array of search result.(If true,the specified point meets the reference condition)
     * ,@param filename   Name of .csv file
     */
    public void saveCSVInBooleanIsTrue(int dataSetNumber, boolean[] flag, String filename) {
        // calclate size;

        tfbf.TotalPropertyLoader(temporalyFileNames[0]);

        // Rejects dataset numbers above the last index; the message names this method.
        if(dataSetNumber > tfbf.totalDataSet -1) {
            System.out.println("error in TemporaryBinToCSV.saveCSV");
            System.out.println(PropertyList.nodatasetError + "(TemporaryBinToCSV.saveCSVInBooleanIsTrue)");
            return;
        }

        tfbf.DataSetPropertyLoader(temporalyFileNames[0], dataSetNumber);
        size = tfbf.bufferSize;
        // The flag array must have one entry per sample. A dataset of 1,000 samples needs exactly
        // 1,000 flags, or the method returns before opening the file.
        if (size != flag.length) {
            System.out.println("Temporary file size != boolean array size(TemporaryBinToCSV.saveCSVInBooleanIsTrue)");
            return;
        }


        if (progressbar != null) {
          progressbar.titleLabel.setText(PropertyList.makingCSVFile);
          progressbar.sleepOperation(100);
        }

        wstf.OpenFile(filename);

        // Both searchSaveFlag and a non-null searchResultVector are needed before the search lines
        // are written ahead of the headers.
        if(searchSaveFlag && searchResultVector != null) {
            for (int i = 0; i< searchResultVector.size();i++) {
                wstf.add((String) (searchResultVector.elementAt(i)));
            }
        }

        String savestr = PropertyList.tagname;

        for (int i = 0; i< tagNames.length;i++) {
            savestr += ",\"" + tagNames[i] + "\"";
        }
        wstf.add(savestr);

        savestr  = PropertyList.channelname;

        for (int i = 0; i < channelNames.length; i++) {
            savestr += ",\"" + channelNames[i] + "\"";
        }
        wstf.add(savestr);

        savestr = "";
        buffer = new float[tagNames.length][];

        int endcount = size - (size / readBufferSize) * readBufferSize;

        for (int j = 0; j < (size / readBufferSize) + 1; j++) {
            System.out.print("*");
            int n = readBufferSize;
            if(j == (size / readBufferSize)) {
                n = endcount;
            }
            for (int i = 0; i < channelNames.length; i++) {
                buffer[i] = tfbf.getIntermediateDataArray(temporalyFileNames[i], dataSetNumber, j * readBufferSize, n);
            }

	    for (int jj = 0; jj < n; jj++) {
                savestr = "";
                int number = jj + j * readBufferSize;
                // The timestamp column is always written here, because isDateSave is not checked
                // in this method.
                date = new Date(stringToDate(tfbf.startDate).getTime() + tfbf.samplingTime * 1000L * (j * readBufferSize + jj));
                if (dbprop != null) {
                    if (dbprop.isMsec) {
                        savestr = dbprop.dateToString(dbprop.checkNormalToMsec(date));
                    } else {
                      savestr = dateToString(date);
                    }
                } else {
                    savestr = dateToString(date);
                }


                for(int i=0;i < channelNames.length;i++) {
                    if(buffer[i][jj] <= -9999f) {
                        savestr += "," + keturakuString;
                    } else {
                        savestr += "," + buffer[i][jj];
                    }
                }

	// Every row is read and formatted, but it is written only when its absolute index is flagged.
	// With flags true at indices 3 and 7, just two data rows appear.
	if (flag[number]) {
                    wstf.add(savestr);
                }

             if (progressbar != null) {
                    // Progress counts every sample examined, not just the rows written, so it
                    // reaches 100 percent even when few flags are set.
                    progressbar.progress = (int)(((double)(j * readBufferSize + jj) * 100.0) / size);
                    if(progressbar.isStop) {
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
     * Generating .csv file.
     * This function is used for the regular data saving
     * @param dataSetNumber Number of data set
     * ,@param startAddress First address of writing range
     * ,@param readSize Read size of data set
     * ,@param filename   Name of .csv file
     */
    public void saveCSVInDesignatedAddress(int dataSetNumber, int startAddress, int readSize, String filename) {

        // calclate size;

        tfbf.TotalPropertyLoader(temporalyFileNames[0]);

        // Rejects dataset numbers above the last index before the range is checked.
        if(dataSetNumber > tfbf.totalDataSet -1) {
            System.out.println("error in TemporaryBinToCSV.saveCSVInDesignatedAddress");
            System.out.println("Designated dataset not exists in temporary file.");
            return;
        }

        tfbf.DataSetPropertyLoader(temporalyFileNames[0], dataSetNumber);
        size = tfbf.bufferSize;
        // This rejects a range whose last index, startAddress + readSize - 1, is not below size.
        if(startAddress + readSize > size) {
            // For example, with size 1,000 and startAddress 900, readSize 100 is accepted and
            // readSize 101 is refused.
            System.out.println("Designated range of dataset over than size of dataset.");
            return;
        }

        if (progressbar != null) {
          progressbar.titleLabel.setText(PropertyList.makingCSVFile);
          progressbar.sleepOperation(100);
        }


        // The header here is just the [Data] marker followed by the tag and channel rows, with no
        // statistics block.
        wstf.OpenFile(filename);
        //------------------ ヘッダ
        
        wstf.add("[Data]");
        //--------------------------------------

        String savestr = PropertyList.tagname;

        for (int i = 0; i< tagNames.length;i++) {
            savestr += ",\"" + tagNames[i] + "\"";
        }
        wstf.add(savestr);

        savestr  = PropertyList.channelname;

        for (int i = 0; i < channelNames.length; i++) {
            savestr += ",\"" + channelNames[i] + "\"";
        }
        wstf.add(savestr);

        savestr = "";
        buffer = new float[tagNames.length][];
        // Chunking is based on readSize rather than size. For example, a readSize of 25,000 gives
        // one full chunk and a final chunk of 5,000.
        int endcount = readSize - (readSize / readBufferSize) * readBufferSize; // 残りの数

        for (int j = 0; j < (readSize / readBufferSize) + 1; j++) {
     System.out.print("*");

            int n = readBufferSize; // 20,000 readBufferSize

            if(j == (readSize / readBufferSize)) {
            	n = endcount;
            }

            for (int i = 0; i < channelNames.length; i++) {
                // Offsets every read by startAddress, so chunk j covers startAddress + j *
                // readBufferSize onwards in each channel file.
                buffer[i] = tfbf.getIntermediateDataArray(temporalyFileNames[i], dataSetNumber, startAddress + j * readBufferSize, n);
            }

            for (int jj = 0; jj < n; jj++) {
                savestr = "";
                // Uses the absolute index so that timestamps match each sample's position in the
                // dataset. With startAddress 500 and samplingTime 2, the first row is 1,000
                // seconds after the start.
                int number = startAddress + jj + j * readBufferSize;
                date = new Date(stringToDate(tfbf.startDate).getTime() + tfbf.samplingTime * 1000L *  number);
               
                // As in saveCSVInBooleanIsTrue, the timestamp is written regardless of isDateSave.
                if (dbprop != null) {
                    if (dbprop.isMsec) {
                        savestr = dbprop.dateToString(dbprop.checkNormalToMsec(date));
                    } else {
                      savestr = dateToString(date);
                    }
                } else {
                    savestr = dateToString(date);
                }

                for(int i=0;i < channelNames.length;i++) {
                    if(buffer[i][jj] <= -9999f) {
                        savestr += "," + keturakuString;
                    } else {
                        savestr += "," + buffer[i][jj];
                    }
                }
                wstf.add(savestr);
                if (progressbar != null) {
                    // Progress is relative to readSize, so the percentage ignores startAddress.
                    progressbar.progress = (int)(((double)(j * readBufferSize + jj) * 100.0) / readSize);
                    if(progressbar.isStop) {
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
     * Splits the text on spaces, slashes and colons and reads up to six fields in the order year,
     * month, day, hour, minute, second. The month is 1-based in the text and is reduced by one for
     * GregorianCalendar. Missing trailing fields stay 0, a non-numeric token throws
     * NumberFormatException, and the result uses the default time zone.
     */
    public Date stringToDate(String date) {
        StringTokenizer st = new StringTokenizer(date," /:");
        int year = 0;
        int month = 0;
        int day = 0;
        int hour = 0;
        int min = 0;
        int sec = 0;
        if(st.hasMoreTokens()) {
            year = Integer.parseInt(st.nextToken());
        }
        if(st.hasMoreTokens()) {
            month =  Integer.parseInt(st.nextToken()) -1;
        }
        if(st.hasMoreTokens()) {
            day = Integer.parseInt(st.nextToken());
        }
        if(st.hasMoreTokens()) {
            hour = Integer.parseInt(st.nextToken());
        }
        if(st.hasMoreTokens()) {
            min = Integer.parseInt(st.nextToken());
        }
        if(st.hasMoreTokens()) {
            sec = Integer.parseInt(st.nextToken());
        }
        // GregorianCalendar is lenient by default, so out-of-range fields such as minute 75 roll
        // over into the next hour rather than failing.
        GregorianCalendar cal = new GregorianCalendar(year, month, day, hour, min, sec);

        return cal.getTime();
    }

    /**
     * Formats a date in the default time zone as year/month/day hour:minute:second, using the same
     * separators stringToDate accepts. Month, day and hour are not zero-padded, while minutes and
     * seconds are. For example, hour 7, minute 5 and second 9 gives 7:05:09.
     */
    public String dateToString(Date date) {
        String str = "";

        // The deprecated Date getters return years since 1900 and 0-based months, so both are
        // shifted here to the values written in the text.
        int year = date.getYear() + 1900;
        int month = date.getMonth() + 1;
        int day = date.getDate();

        int hours = date.getHours();
        str = year + "/" + month + "/" + day + " " + hours + ":";
        int mins = date.getMinutes();
        // Pads single-digit minutes to two digits; hours are left unpadded.
        if(mins < 10) {
            str += "0" + mins + ":";
        } else {
            str += mins + ":";
        }
        int secs = date.getSeconds();
        // Pads single-digit seconds to two digits, so second 9 is written as 09.
        if(secs < 10) {
            str += "0" + secs;
        } else {
          str += secs;
        }
        return str;
    }
}
