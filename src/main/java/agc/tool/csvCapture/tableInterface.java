/*
 * Loads one temporary binary file per channel and shows their first samples in a CaptureTable
 * window, with a date column and summary statistics. Each constructor stores the tag names,
 * channel names, file paths, dBProp and mode flags, then calls go, which does all the work. go
 * loads every file with a cache of cacheSize samples and builds the column headers and a
 * channel-name row. It asks for confirmation when the first file reports an overflow, then appends
 * one row per loaded sample, a blank row, and total, average, maximum, minimum, deviation and
 * valid-count rows. The three arrays are parallel and indexed by channel, and the table gets a
 * back reference to this object through setParent.
 */
package agc.tool.csvCapture;

import agc.tool.accessdatabase.dBProp;
import agc.tool.accessdatabase.temporaryFloatBinFile;
import agc.tool.capture.PropertyList;
import agc.tool.capture.ValueFormat;
import agc.tool.csvCapture.table.CaptureTable;

import java.awt.Toolkit;
import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class tableInterface {

    /**
     * Paths of the per-channel temporary files, in the same channel order as tagNames and
     * channelNames; go and allTemporaryFilesRemove both walk this array.
     */
    public String[] temporalyFileNames;

    public String[] tagNames;
    public String[] channelNames;

    public boolean isStandAloneApplication = false;

    /**
     * One loaded file per entry of temporalyFileNames, filled by go; index 0 alone supplies the
     * overflow flag, buffer size, start date, sampling time and row count used for every channel.
     */
    temporaryFloatBinFile[] tfbf;

    /**
     * Passed to each load call and quoted in the title and confirmation text as the number of
     * samples displayed, e.g. the first 50 out of bufferSize.
     */
    int cacheSize = 50;

    dBProp dbprop;

    CaptureConfirmDialog captureconfirmdialog;


    /**
     * Continuous mode with the standalone flag left false; every field that go reads is set before
     * go runs, because go is called from inside the constructor.
     */
    public tableInterface(String[] tagNames,String[] channelNames, String[] temporalyFileNames, dBProp dbprop){
        this.dbprop = dbprop;
        System.out.println("tableInterface constructor");
        isContinuous = true;
        this.tagNames = tagNames;
        this.channelNames = channelNames;
        this.temporalyFileNames = temporalyFileNames;

        go(tagNames,channelNames,temporalyFileNames);
    }

    /**
     * Same as the four-argument form, but sets isStandAloneApplication before go; that flag
     * decides whether cancelling the confirmation ends the whole JVM or only abandons the table.
     */
    public tableInterface(String[] tagNames,String[] channelNames, String[] temporalyFileNames, dBProp dbprop,boolean isStandAloneAplication) {
        this.dbprop = dbprop;
        System.out.println("tableInterface constructor");
        isContinuous = true;
        this.tagNames = tagNames;
        this.channelNames = channelNames;
        this.temporalyFileNames = temporalyFileNames;

        isStandAloneApplication = isStandAloneAplication;

        go(tagNames,channelNames,temporalyFileNames);
    }


    /**
     * Controls the second column: true gives a "Date" header and per-row timestamps, false leaves
     * both blank. Field initializers run before any constructor body, so each constructor's own
     * assignment wins.
     */
    public boolean isContinuous = true;

    /**
     * The only constructor that lets the caller choose isContinuous; isStandAloneApplication stays
     * false here.
     */
    public tableInterface(String[] tagNames,String[] channelNames, String[] temporalyFileNames, boolean isContinuous, dBProp dbprop) {
        this.dbprop = dbprop;
        System.out.println("tableInterface constructor");
        this.isContinuous = isContinuous;
        this.tagNames = tagNames;
        this.channelNames = channelNames;
        this.temporalyFileNames = temporalyFileNames;
        go(tagNames,channelNames,temporalyFileNames);
    }


    /**
     * File.delete returns false rather than throwing when a file is missing or cannot be removed,
     * and that result is ignored here, so a failed deletion goes unreported.
     */
    public void allTemporaryFilesRemove(){
        for (int i=0 ;i < temporalyFileNames.length ;i++){
            File file = new File(temporalyFileNames[i]);
            file.delete();
        }



    }

    /**
     * Uses the fields set by the constructors (isContinuous, isStandAloneApplication, dbprop)
     * besides its arguments. It needs at least one file, because tfbf[0] is read unconditionally,
     * and tagNames and channelNames at least as long as temporalyFileNames.
     */
    public void go(String[] tagNames,String[] channelNames, String[] temporalyFileNames) {

        this.temporalyFileNames = temporalyFileNames;
        System.out.println(">>>>>>>> go method1");

        CaptureTable myTable = new CaptureTable(PropertyList.captureResult);
        myTable.setStandAloneApplication(isStandAloneApplication);


        System.out.println(">>>>>>>> go method2");
        myTable.setParent(this);

        myTable.setDBProp(dbprop);
        System.out.println(">>>>>>>> go method3");

        tfbf = new temporaryFloatBinFile[temporalyFileNames.length];
        System.out.println(">>>>>>>> go method4");


        System.out.println("now Loading!");
        for (int i=0; i < temporalyFileNames.length; i++){
            tfbf[i] = new temporaryFloatBinFile();
            tfbf[i].load(temporalyFileNames[i],cacheSize);
        }
        System.out.println("drawing Table!");

        // Two fixed columns precede the channels: with 3 files the headers are No, Date (or
        // blank), then tagNames[0] to tagNames[2], five in all.
        String[] columnName = new String[temporalyFileNames.length + 2];

        columnName[0] = "No";


        if (isContinuous) {
            columnName[1] = "Date";
        }
        else{
            columnName[1] = "";
        }
        for (int i=0;i<temporalyFileNames.length;i++) {
            columnName[i + 2] = tagNames[i];
        }
        myTable.buildTableModel(columnName,0);

        // The count passed is the first channel's loaded length plus one, e.g. 51 when 50 samples
        // were loaded.
        myTable.setDataRowNumber(tfbf[0].data.length+1);
        // Scratch row reused for every addRow call below; each loop writes every cell before the
        // row is added.
        String[] temp = new String[columnName.length];

        for (int j=0;j<columnName.length;j++){
            if (j ==0) {
                temp[j] = ""; //No
            }
            if (j ==1) {
                temp[j] = ""; //timestamp
            }
            if (j > 1){ //DATA
                temp[j] = channelNames[j-2];
            }
        }
        // The first row under the headers carries the channel names in the data columns, with
        // blank No and Date cells.
        myTable.addRow(temp);


        // The relative path resolves against the working directory; if this file exists, the beep
        // and dialog are skipped and only the title is set.
        File flagFile = new File("image/captureUnDisplay.flag");


        // The dataSizeOverflag of the first file alone decides whether to warn.
        if (tfbf[0].dataSizeOverflag && !flagFile.exists()) {
            Toolkit.getDefaultToolkit().beep();

        // WhatLanguageIsUsed 0 selects the Japanese text; any other value selects the English
        // branch below.
        if (PropertyList.WhatLanguageIsUsed == 0)  {
           captureconfirmdialog = new CaptureConfirmDialog(null,true);
           captureconfirmdialog.showConfirmDialog("<html><font size=2>" +
                                                  "1channelあたり、" + tfbf[0].bufferSize +
                                                  "サンプリングのデータがあります。<p>"+
                                                       "最初の" + cacheSize + "サンプリングのデータをテーブルに表示します。<p>" +
                                                  "ただし、平均、分散、最大、最小値は全てのデータより算出されたものです。<p>" +
                                                  "またcsvファイルの保存、相関計算も全てのデータを対象に行います。<p>"+
                                                  "続けますか？<p>"+
                                                  "</font></html>","メッセージ"
           );

           int rtn = captureconfirmdialog.getReturnValue();
           // A return value of 1 stops everything: a standalone run exits the JVM with status 1,
           // otherwise go returns before the table is sized, shown or filled.
           if (rtn == 1) {
               if(isStandAloneApplication){
                   System.exit(1);
               }
               else{
                   myTable = null;
                   return;
               }
           }

            myTable.titleTextField.setText(tfbf[0].bufferSize + "個の内、最初の" + cacheSize + "個のデータを表示しています。");
        }
        else{
            captureconfirmdialog = new CaptureConfirmDialog(null,true);
            captureconfirmdialog.showConfirmDialog("<html><font size=2>" +
                                                    "One channel has " + tfbf[0].bufferSize +
                                                    " sampling datas.<p>" +
                                                    "The first " + cacheSize + " datas are displayed<p>" +
                                                    "The mean value,deviation,maximum value, and minimum value are calculated from all datas.<p>" +
                                                    "Saving csv file and, correlation calculation are carried out for all datas.<p>" +
                                                    "Do you continue ?","Message"

            );
            int rtn = captureconfirmdialog.getReturnValue();
            if (rtn == 1) {
                if(isStandAloneApplication){
                    System.exit(1);
                }
                else{
                    myTable = null;
                    return;
                }
            }
            myTable.titleTextField.setText("The first " + cacheSize + " datas are displayed in " + tfbf[0].bufferSize + " datas.");
          }

        }
        else{
            if (PropertyList.WhatLanguageIsUsed==0) {
            myTable.titleTextField.setText(tfbf[0].bufferSize + "個の内、最初の" + cacheSize + "個のデータを表示しています。");
            }
            else{
             myTable.titleTextField.setText("The first " + cacheSize + " datas are displayed in " + tfbf[0].bufferSize + " datas.");
            }
        }


        myTable.setSize(600, 450);

        myTable.setVisible(true);

        Date date = null;
        // One row per loaded sample of the first file; every other channel's data array must be at
        // least that long, or indexing throws.
        for (int i = 0; i < tfbf[0].data.length; i++) {
            for (int j=0;j<columnName.length;j++){
                if (j ==0) {
                    temp[j] = "" + (i+1); //No
                }
                if (j ==1) {
                    // Each timestamp is the start date plus i sampling intervals, with seconds
                    // scaled to milliseconds: with samplingTime 10, row i=3 lies 30000 ms after
                    // the start. The start string is parsed again for every row.
                    date = new Date(stringToDate(tfbf[0].startDate).getTime() + (tfbf[0].samplingTime * i *1000L));
                    if (isContinuous) {
                        // Three formats: a customised time type joins with spaces the three
                        // strings dbprop returns, msec mode uses dbprop's own conversion and
                        // formatting, and otherwise DateToString gives year/month/day h:mm:ss.
                        if (dbprop.isCustmizeTimeType){
                            String[] tmpString = dbprop.getRealDateTimeOfCustmizeTimeTypeDB(date);
                            temp[j] = tmpString[0] + " " + tmpString[1] + " " + tmpString[2];
                        }
                        else{
                            if (dbprop.isMsec){
                                temp[j] = dbprop.dateToString(dbprop.checkNormalToMsec(date)); //timestamp
                            }
                            else{
                                temp[j] = DateToString(date); //timestamp
                            }
                        }
                    }
                    else{
                        temp[j] = ""; //timestamp
                    }
                }
                if (j > 1){ //DATA
                    // Values at or below -9999 display as "-", so -9999.0 shows "-" while -9998.5
                    // is formatted with the trend graph's decimal-places setting.
                    if (tfbf[j-2].data[i] > -9999){
                        temp[j] = "" + ValueFormat.getUnderPointFormat(tfbf[j-2].data[i],agc.pleasure.TrendGraph.PropertyList.nowValueUnderPointDisplay);
                    }
                    else{
                        temp[j] = "-";
                    }
                }
            }
                myTable.addRow(temp);
        }


        for (int j=0;j<columnName.length;j++){
            temp[j] = "";
        }
        // Blank separator between the sample rows and the summary rows.
        myTable.addRow(temp); //blank row;

        for (int j=0;j<columnName.length;j++){
            if (j ==0) {
                temp[j] = PropertyList.total; //No
            }
            if (j ==1) {
                temp[j] = ""; //timestamp
            }
            if (j > 1){ //DATA
                // The total is rebuilt as valid count times mean rather than summed, e.g. 40 valid
                // samples with mean 2.5 give 100.0; it is printed unformatted, unlike the rows
                // below.
                temp[j] =  "" + tfbf[j-2].availableDataNumber * tfbf[j-2].measure ;
            }
        }
        myTable.addRow(temp);


        for (int j=0;j<columnName.length;j++){
            if (j ==0) {
                temp[j] = PropertyList.average; //No
            }
            if (j ==1) {
                temp[j] = ""; //timestamp
            }
            if (j > 1){ //DATA
                temp[j] =  "" + ValueFormat.getUnderPointFormat(tfbf[j-2].measure,agc.pleasure.TrendGraph.PropertyList.nowValueUnderPointDisplay);
            }
        }
        myTable.addRow(temp);


        for (int j=0;j<columnName.length;j++){
            if (j ==0) {
                temp[j] = PropertyList.maximum; //No
            }
            if (j ==1) {
                temp[j] = ""; //timestamp
            }
            if (j > 1){ //DATA
                temp[j] =  "" + ValueFormat.getUnderPointFormat(tfbf[j-2].maximum,agc.pleasure.TrendGraph.PropertyList.nowValueUnderPointDisplay);
            }
        }
        myTable.addRow(temp);

         for (int j=0;j<columnName.length;j++){
            if (j ==0) {
                temp[j] = PropertyList.minimum; //No
            }
            if (j ==1) {
                temp[j] = ""; //timestamp
            }
            if (j > 1){ //DATA
                temp[j] =  "" + ValueFormat.getUnderPointFormat(tfbf[j-2].minimum,agc.pleasure.TrendGraph.PropertyList.nowValueUnderPointDisplay);
            }
        }
        myTable.addRow(temp);


         for (int j=0;j<columnName.length;j++){
            if (j ==0) {
                temp[j] = PropertyList.deviation; //No
            }
            if (j ==1) {
                temp[j] = ""; //timestamp
            }
            if (j > 1){ //DATA
                temp[j] =  "" + ValueFormat.getUnderPointFormat(tfbf[j-2].deviation,agc.pleasure.TrendGraph.PropertyList.nowValueUnderPointDisplay); //DATA
            }
        }
        myTable.addRow(temp);


        for (int j=0;j<columnName.length;j++){
            if (j ==0) {
                temp[j] = PropertyList.numberEffectData; //No
            }
            if (j ==1) {
                temp[j] = ""; //timestamp
            }
            if (j > 1){ //DATA
                // The valid-sample count, the same factor that the total row multiplies by the
                // mean.
                temp[j] =  "" + tfbf[j-2].availableDataNumber; //DATA
            }
        }
        myTable.addRow(temp);

        myTable.repaint();
    }


    //String -> Date
    Date stringToDate(String date) {
        // Splits on spaces, slashes and colons and reads up to six numbers as year, month, day,
        // hour, minute and second; missing trailing fields stay 0, and a non-numeric token throws
        // NumberFormatException.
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
            // GregorianCalendar months start at 0, so a month token of 3 becomes 2.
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
        // The calendar is lenient and uses the default time zone, so a missing day left at 0 rolls
        // back to the last day of the previous month.
        GregorianCalendar cal = new GregorianCalendar(year, month, day, hour, min, sec);
        return cal.getTime();

    }

   //Date -> String
    public String DateToString(Date date) {
        // The deprecated Date getters read in the default time zone; getYear counts from 1900 and
        // getMonth from 0, hence the offsets.
        int year    = date.getYear()+1900;
        int month   = date.getMonth()+1;
        int day     = date.getDate();
        int hours   = date.getHours();
        String str = year + "/" + month + "/" + day + " " + hours + ":";
        int mins = date.getMinutes();
        // Only minutes and seconds are zero-padded, while month, day and hour are not, so 9:05:03
        // on day 7 of month 4 prints as .../4/7 9:05:03.
        if(mins<10)  str = str + "0" + mins + ":";
        else str = str + mins + ":";
        int secs = date.getSeconds();
        if(secs<10) str = str + "0" + secs;
        else str = str + secs;
        return str;
    }


}
