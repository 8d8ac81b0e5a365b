/*
 * A capture utility window built on binDataCapture that ends by opening a tableInterface2 with tag
 * names, channel names and file names. The Start button runs a progress-monitor thread and a
 * saveTempFileThread, which saves the selected channels to temporary files and builds the tables
 * from the channel selection. The CSV import menu converts a chosen file with CsvToPlsbin into
 * this run's temporary directory. That directory is the configured capture directory plus a
 * timestamp taken at construction. main accepts -help and -input:filename options and then loads
 * the given file.
 */
package agc.tool.csvCapture;

import agc.pleasure.TrendGraph.VersionInfoLoader;
import agc.tool.accessdatabase.CsvToPlsbin;
import agc.tool.accessdatabase.ProgressBarFrame;
import agc.tool.capture.PropertyList;
import agc.tool.capture2.binDataCapture;

import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class csvDataCapture extends binDataCapture {


    VersionInfoLoader vi = new VersionInfoLoader();

    /**
     * Produces a 14-digit timestamp, from year down to seconds, used to name this run's temporary
     * subdirectory.
     */
    SimpleDateFormat sd = new SimpleDateFormat("yyyyMMddHHmmss");

    public csvDataCapture() {

        // The superclass is given the path of the title image this window uses.
        super("image/captureutilitytitle.jpg");

        startButton.setText(PropertyList.startButtonTitle);
        titleLabel.setText("<html><body> <p><p>"+PropertyList.csvDataCaptureTitle+"<p></body>");

        // Adds the interval settings panel from oP to oP itself, at fixed bounds.
        oP.add(oP.intervalSetPanel);
        oP.intervalSetPanel.setBounds(240, 150, 220, 110);


        // Both sources get a buttonAction, which decides what to do from the event source.
        startButton.addActionListener(new buttonAction());
        csvImportMenu.addActionListener(new buttonAction());

        try {
            // Each run gets its own timestamped subdirectory. If building the name throws, the
            // base directory itself is used.
            temporalyDirectoryName = PropertyList.csvCaptureTemporaryDirectory +File.separator + sd.format(new Date());
            System.out.println("temporalyDirectory="+temporalyDirectoryName);



        }catch (Exception e) {
            temporalyDirectoryName = PropertyList.csvCaptureTemporaryDirectory;
        }

        setVisible(true);//this tools's window

        deleteTemporaryFile();


        try {
            // Builds VersionString from version.txt. An IOException is ignored, leaving
            // VersionString as it was.
            vi.load("version.txt");
            VersionString = "<html>Capture utility "+vi.getPleasureVersion()+"<p> Copyright (C) 2010<p>Sample Works Inc.";
            System.out.println(VersionString);
        }catch(IOException ioe) {
        }

    }


    /**
     * This progress frame is shared by the Start handler, MonitorThread, dtbf and
     * saveTempFileThread.
     */
    ProgressBarFrame progressbarframe = new ProgressBarFrame();
    MonitorThread mt;
    saveTempFileThread sTFT;

    class buttonAction implements ActionListener{
        public void actionPerformed(ActionEvent event) {

            Object object = event.getSource();

            // The Start path stops before any thread starts when checkOportunityAndChannel returns
            // false.
            if (object == startButton) {
                dataCountDisplay();

                if(!checkOportunityAndChannel()) {
                    return;

                }

                System.out.println("check point 1 in csvDataCapture");

                dtbf.setProgressBarFrame(progressbarframe);
                mt = new MonitorThread();
                mt.start();
                progressbarframe.startMonitor();

                // The save runs on its own thread, not on the event dispatch thread that delivered
                // the click.
                saveTempFileThread sTFT = new saveTempFileThread();
                sTFT.start();
            }
            if (object == csvImportMenu) {
                System.out.println("csvインポートが選択されました。");

                csvImportExecutor();
            }
        }
    }
    /**
     * Shows the shared progress frame and starts its monitor on a thread of its own.
     */
    class MonitorThread extends Thread {
        public MonitorThread() {

        }
        public void run() {
            progressbarframe.setVisible(true);
            progressbarframe.startMonitor();
        }
    }

    CsvToPlsbin csvtoplsbin = new CsvToPlsbin();

    tableInterface2 tI;

    private void csvImportExecutor() {

        FileDialog fd = new FileDialog(this,"Select CSV File",FileDialog.LOAD);
        fd.setVisible(true);
        // A cancelled file dialog returns a null file name, and nothing is converted.
        if(fd.getFile() == null) return;

        csvtoplsbin.setCsvFileName(fd.getDirectory() + fd.getFile());
        csvtoplsbin.setTempDirectoryName(temporalyDirectoryName);

        // A failed conversion only beeps and shows a read error. Non-continuous data still opens
        // the table, but only after a beep and a warning, and with the extra false argument.
        if(csvtoplsbin.go()) {//csv to plsbin
            System.out.println("plsbinファイルが正常に作成されました。");
            if(!csvtoplsbin.isContinuousData) {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(this, PropertyList.uncoutinuousError);
                tI = new tableInterface2(csvtoplsbin.tagNames,csvtoplsbin.channelNames,csvtoplsbin.filenames,false,dbprop);

            }else{
                tI = new tableInterface2(csvtoplsbin.tagNames,csvtoplsbin.channelNames,csvtoplsbin.filenames,dbprop);
            }
            // This window is hidden only after the table window has been created.
            setVisible(false);

        }else{
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(null,PropertyList.readError,"Error",JOptionPane.ERROR_MESSAGE);
        }
    }


    class saveTempFileThread extends Thread {




        public saveTempFileThread() {
        }

        public void run() {
            System.out.println("------------------------------RUN at csvDataCapture");

            String[] filenames;

            // A null result from saveTempFile skips both the renaming loop and the table, while
            // the progress bar is still stopped.
            filenames = saveTempFile();

            for(int x = 0; filenames != null && x < filenames.length; x++) {
               // Each saved file name is rewritten by
               // getIntegratotTagnameTranslateToEnableFilenameString before being passed to the
               // table.
               filenames[x] = getIntegratotTagnameTranslateToEnableFilenameString(filenames[x]);
               System.out.println("=======csvDataCapture filenames="+filenames[x]);
            }

            progressbarframe.stopProgress();


            if(filenames != null) {
                System.out.println("次の手順へ");
                try{
                    // Waits 700 ms before hiding this window. An interrupt just ends the wait
                    // early.
                    Thread.sleep(700);
                }catch(InterruptedException e) {
                }
                setVisible(false);

                String[] tagNames = new String[cP.selectedChannelVector.size()];
                String[] channelNames = new String[cP.selectedChannelVector.size()];


                for(int i  = 0; i < cP.selectedChannelVector.size(); i++) {
                    // Splits each selected entry at double quotes, so an entry '"TAG1",ch' yields
                    // the tag name TAG1.
                    StringTokenizer st =new StringTokenizer(((String)cP.selectedChannelVector.elementAt(i)),"\"");
                    if(st.countTokens() > 0)
                        tagNames[i] = st.nextToken();
                    else{
                        st =new StringTokenizer(((String)cP.selectedChannelVector.elementAt(i)),",");
                        tagNames[i] = st.nextToken();

                    }

                    // Looks up the channel name for each tag in dbprop, keeping tagNames,
                    // channelNames and filenames parallel by index.
                    channelNames[i] = dbprop.channelNameIs(tagNames[i]);

                }

                tI = new tableInterface2(tagNames,channelNames,filenames,dbprop,isStandAloneApplication);

            }
            // Clears both thread fields once the save path has finished.
            sTFT = null;
            mt = null;

        }
    }


    //consoleで起動させる場合のmain()
    public static void main(String[] argv) {

        // Options collected from the command line decide whether a file is loaded after
        // construction.
        boolean nomenuOption = false;
        boolean inputFileOption = false;
        String inputfilename = null;

        if(argv.length == 0) {
            // With no arguments, main only constructs the window, which shows itself in the
            // constructor.
            new csvDataCapture();
        }else {
            String string = "";
            for(int i = 0; i < argv.length; i++) {
                string += " "+argv[i];
            }
            string = string.trim();
            System.out.println(string);

            // Arguments are rejoined with spaces and split at each '-' that starts an argument,
            // so "-input:a.csv -nomenu" yields "input:a.csv" and "nomenu".
            StringTokenizer st;
            String[] args = (" "+string).split("\\s+-");
            for(int i = 0; i < args.length; i++) {
                args[i] = args[i].trim();
            }

            for(int i = 0; i < args.length; i++) {
                // The leading space added before splitting can leave an empty first piece, which
                // is skipped here.
                if(args[i].length() == 0) continue;
                if(args[i].equals("help")) {
                    System.out.println("-help                         print argument list");
                    System.out.println("-input:filename               set input csvfile name");
                    // -help prints the option list and exits with status 1.
                    System.exit(1);
                }
                if(args[i].equals("nomenu")) nomenuOption = true;
                // The value after "input" is rejoined with ':', so "input:C:\data\a.csv" gives
                // tokens input, C and \data\a.csv, which rebuild to C:\data\a.csv.
                st = new StringTokenizer(args[i],":");
                String argString = st.nextToken();
                if(argString.equals("input")) {
                    inputfilename = "";
                    boolean first = true;
                    while(st.hasMoreTokens()){
                        if(first) {
                            inputfilename += st.nextToken();
                            first = false;
                        }else{
                            inputfilename += ":"+st.nextToken();
                        }
                    }
                    inputFileOption = true;
                    System.out.println("inputfile="+inputfilename);

                }
            }

            csvDataCapture mytest = null;
            if(nomenuOption) {
                mytest = new csvDataCapture();
            }else{
                mytest = new csvDataCapture();
            }

            // load runs only after construction, which has already set the temporary directory
            // name.
            if(inputFileOption) {
                mytest.load(inputfilename);
            }
            mytest.setVisible(true);
        }
    }

}
