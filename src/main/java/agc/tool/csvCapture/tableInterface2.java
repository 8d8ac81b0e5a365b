/*
 * Loads one temporary binary file per channel and opens a CaptureTable2 window, handing it the
 * file paths, the loaded data and the channel names. Each constructor stores its arguments and
 * flags and then calls go. go loads every file with a cache of cacheSize samples, builds the No,
 * Date and tag-name headers, sets a title giving the first file's buffer size and shows the
 * window; it adds no rows itself. insertData and the two date helpers format sample rows and
 * timestamps.
 */
package agc.tool.csvCapture;

import agc.tool.accessdatabase.dBProp;
import agc.tool.accessdatabase.temporaryFloatBinFile;
import agc.tool.capture.PropertyList;
import agc.tool.capture.ValueFormat;
import agc.tool.csvCapture.table.CaptureTable2;

import java.awt.Toolkit;
import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class tableInterface2 {

    public String[] temporalyFileNames;

    public String[] tagNames;
    public String[] channelNames;

    public boolean isStandAloneApplication = false;

    /**
     * Loaded files in channel order, filled by go and passed to the table; index 0 alone supplies
     * the overflow flag, buffer size and sampling time.
     */
    temporaryFloatBinFile[] tfbf;

    int cacheSize = 50;

    dBProp dbprop;

    CaptureConfirmDialog captureconfirmdialog;


    public tableInterface2(String[] tagNames,String[] channelNames, String[] temporalyFileNames, dBProp dbprop){
        this.dbprop = dbprop;
        System.out.println("tableInterface constructor");
        isContinuous = true;
        this.tagNames = tagNames;
        this.channelNames = channelNames;
        this.temporalyFileNames = temporalyFileNames;

        go(tagNames,channelNames,temporalyFileNames);
    }

    public tableInterface2(String[] tagNames,String[] channelNames, String[] temporalyFileNames, dBProp dbprop,boolean isStandAloneAplication) {
        this.dbprop = dbprop;
        System.out.println("tableInterface constructor");
        isContinuous = true;
        this.tagNames = tagNames;
        this.channelNames = channelNames;
        this.temporalyFileNames = temporalyFileNames;

        isStandAloneApplication = isStandAloneAplication;

        go(tagNames,channelNames,temporalyFileNames);
    }


    public boolean isContinuous = true;

    /**
     * The only constructor taking isContinuous; isStandAloneApplication stays false.
     */
    public tableInterface2(String[] tagNames,String[] channelNames, String[] temporalyFileNames, boolean isContinuous, dBProp dbprop) {
        this.dbprop = dbprop;
        System.out.println("tableInterface constructor");
        this.isContinuous = isContinuous;
        this.tagNames = tagNames;
        this.channelNames = channelNames;
        this.temporalyFileNames = temporalyFileNames;
        go(tagNames,channelNames,temporalyFileNames);
    }


    /**
     * Prints each file's absolute path and the boolean File.delete returned, which is false when
     * the file could not be removed.
     */
    public void allTemporaryFilesRemove(){
        for (int i=0 ;i < temporalyFileNames.length ;i++){
            File file = new File(temporalyFileNames[i]);
            System.out.println("+"+file.getAbsolutePath());
            System.out.println("isDelete="+file.delete());
        }



    }

    /**
     * Kept as a field, so the window created by the latest go call stays reachable from this
     * object.
     */
    CaptureTable2 myTable;

    /**
     * Needs at least one file, and tagNames at least as long as temporalyFileNames, because
     * tfbf[0] and tagNames[i] are read unconditionally.
     */
    public void go(String[] tagNames,String[] channelNames, String[] temporalyFileNames) {

        this.temporalyFileNames = temporalyFileNames;
        System.out.println(">>>>>>>> go method1");

        myTable = new CaptureTable2();
        myTable.setTitle(PropertyList.captureResult);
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
        // Handed over only after the loop has loaded every file, so the table never receives a
        // partly filled tfbf array.
        myTable.setTempFileNames(temporalyFileNames);
        myTable.setTempFiles(tfbf);
        System.out.println("drawing Table!");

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
        myTable.setChannelNames(channelNames);


        File flagFile = new File("image/captureUnDisplay.flag");


        // Here the overflow flag and the flag file only decide whether to beep; both branches set
        // the same title, e.g. "500 datas are displayed." for a bufferSize of 500.
        if (tfbf[0].dataSizeOverflag && !flagFile.exists()) {
            Toolkit.getDefaultToolkit().beep();

        // WhatLanguageIsUsed 0 picks the Japanese text, and any other value picks English.
        if (PropertyList.WhatLanguageIsUsed == 0)  {

            myTable.titleTextField.setText(tfbf[0].bufferSize + "個のデータを表示しています。");
        }
        else{
            myTable.titleTextField.setText(tfbf[0].bufferSize + " datas are displayed.");
        }
        }
        else{
            if (PropertyList.WhatLanguageIsUsed==0) {
            myTable.titleTextField.setText(tfbf[0].bufferSize + "個のデータを表示しています。");
            }
            else{
             myTable.titleTextField.setText(tfbf[0].bufferSize + " datas are displayed.");
            }
        }


        myTable.setSize(600, 450);

        myTable.setVisible(true);
        myTable.repaint();

        // invalidate followed by validate lays the window out again after it has become visible.
        myTable.invalidate();

        myTable.validate();
    }

    /**
     * Fills temp for rows 0 to dataLength-1 with the row number, a timestamp and each channel's
     * value. The same array is overwritten on each pass, so on return it holds only the last row,
     * e.g. row number "50" when dataLength is 50.
     */
    void insertData(String[] columnName, String[] temp,Date startDate,int dataLength){
        Date date = null;
        for (int i = 0; i < dataLength; i++) {
            for (int j=0;j<columnName.length;j++){
                if (j ==0) {
                    temp[j] = "" + (i+1); //No
                }
                if (j ==1) {
                    // The timestamp is startDate plus i sampling intervals in milliseconds, e.g.
                    // samplingTime 2 puts row i=5 10000 ms after the start.
                    date = new Date(startDate.getTime() + (tfbf[0].samplingTime * i *1000L));
                    if (isContinuous) {
                        if (dbprop.isMsec){
                            temp[j] = dbprop.dateToString(dbprop.checkNormalToMsec(date)); //timestamp
                        }
                        else{
                            temp[j] = DateToString(date); //timestamp
                        }
                    }
                    else{
                        temp[j] = ""; //timestamp
                    }
                }
                if (j > 1){ //DATA
                    // Values at or below -9999 show "-"; every channel's data array must be at
                    // least dataLength long.
                    if (tfbf[j-2].data[i] > -9999){
                        temp[j] = "" + ValueFormat.getUnderPointFormat(tfbf[j-2].data[i],agc.pleasure.TrendGraph.PropertyList.nowValueUnderPointDisplay);
                    }
                    else{
                        temp[j] = "-";
                    }
                }
            }
        }
    }


    //String -> Date
    Date stringToDate(String date) {
        // Up to six numbers split on space, slash or colon, with missing ones left at 0 and the
        // month shifted to zero-based.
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
        GregorianCalendar cal = new GregorianCalendar(year, month, day, hour, min, sec);
        return cal.getTime();

    }

   //Date -> String
    public String DateToString(Date date) {
        // Deprecated getters in the default time zone; only minutes and seconds get a leading
        // zero.
        int year    = date.getYear()+1900;
        int month   = date.getMonth()+1;
        int day     = date.getDate();
        int hours   = date.getHours();
        String str = year + "/" + month + "/" + day + " " + hours + ":";
        int mins = date.getMinutes();
        if(mins<10)  str = str + "0" + mins + ":";
        else str = str + mins + ":";
        int secs = date.getSeconds();
        if(secs<10) str = str + "0" + secs;
        else str = str + secs;
        return str;
    }


}
