/*
 * Lets the user pick one channel of data, either from an imported CSV file or from the capture
 * selection inherited from binDataCapture, and saves it as a temporary binary file. It then hides
 * this window and opens fftPropertySetFrame centered over it, passing the file, tag and channel.
 * The CSV menu runs csvImportExecutor on the event thread. The start button runs MonitorThread to
 * show progress and saveTempFileThread to write the files, and the two share progressbarframe,
 * fPSF and the filenames field.
 */
package agc.tool.fourieTransfer;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.version.VersionCopyrightList;
import agc.tool.accessdatabase.CsvToPlsbin;
import agc.tool.accessdatabase.ProgressBarFrame;
import agc.tool.capture.binDataCapture;

import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;

public class fourieDataCapture
    extends binDataCapture
{
    /**
     * Settings frame that receives the tag, channel and temporary file. It is created once with
     * this window and reused by both the CSV path and the start-button path.
     */
    fftPropertySetFrame fPSF = new fftPropertySetFrame();
    /**
     * Built anew for each CSV import; its selectedIndex picks one index into the parallel arrays
     * of csvtoplsbin.
     */
    channelSelectorDialog channelselector;

    public fourieDataCapture()
    {
        super("image/fourieutilitytitle.jpg");
        PropertyList pList = new PropertyList();
        startButton.setText(agc.tool.capture.PropertyList.next);
        titleLabel.setText("<html><body> <p><p>"
                           + agc.tool.capture.PropertyList.fourieTitle +
                           "<p></body>");
        startButton.addActionListener(new buttonAction());
        csvImportMenu.addActionListener(new buttonAction());
        // Set before deleteTemporaryFile so that the cleanup and the later temporary files use
        // this directory.
        temporalyDirectoryName = "temp_fourie";
        setVisible(true);
        deleteTemporaryFile();
        VersionString = "<html>"
                        + VersionCopyrightList.fftProductName + " Version "
                        + VersionCopyrightList.fftVersion + "<p>"
                        + VersionCopyrightList.fftCopyright + "</hmtl>";
        System.out.println(VersionString);
    }

/**
 * Reused across imports. After go() succeeds, its filenames, tagNames and channelNames arrays
 * share one index per imported channel.
 */
CsvToPlsbin csvtoplsbin = new CsvToPlsbin();

private void csvImportExecutor()
{
    FileDialog fd = new FileDialog(this, agc.tool.capture.PropertyList.inputFileName + "(CSV)", FileDialog.LOAD);
    fd.setVisible(true);
    // A null file name means the dialog was closed without choosing a file, so nothing is
    // imported.
    if (fd.getFile() == null) {
        return;
    }
    csvtoplsbin.setCsvFileName(fd.getDirectory()+fd.getFile());
    csvtoplsbin.setTempDirectoryName(temporalyDirectoryName);

    if (csvtoplsbin.go()) {
        for (int j=0;j<csvtoplsbin.filenames.length; j++) {
            System.out.println(csvtoplsbin.filenames[j]);
        }

        // Data without a constant sampling interval is rejected here after an error dialog, and
        // the settings frame is never opened.
        if (!csvtoplsbin.isContinuousData) {
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(null,
                  agc.tool.capture.PropertyList.notConstantSamplingTimeErrorMessage,
                                          "Error", JOptionPane.ERROR_MESSAGE);

            return;
        }
        try {
            Thread.sleep(700);
        }catch (InterruptedException e) {}

        DefaultComboBoxModel defaultcombo = new DefaultComboBoxModel();
        channelselector = new channelSelectorDialog(this);
        for (int l=0;l<csvtoplsbin.filenames.length;l++) {
            // Each combo entry is "tag,channel" in array order, so the chosen combo index is used
            // directly as the array index below.
            defaultcombo.addElement(csvtoplsbin.tagNames[l] + "," +csvtoplsbin.channelNames[l]);
        }
        channelselector.channelComboBox.setModel(defaultcombo);
        channelselector.setVisible(true);
        if (channelselector.selectedIndex >= 0) {
            int x = this.getLocation().x;
            // Centers the frame over this window: for example, this window at x=100 and 800 wide
            // with a 400-wide frame gives x = 100 + (800 - 400) / 2 = 300.
            x += (this.getSize().width -fPSF.getSize().width)/2;
            int y = this.getLocation().y;
            y += (this.getSize().height -fPSF.getSize().height)/2;
            fPSF.setLocation(x,y);
            System.out.println("tagNames[0]----------"+csvtoplsbin.tagNames[0]);

            fPSF.setTagAndChannel(csvtoplsbin.tagNames[channelselector.selectedIndex], csvtoplsbin.channelNames[channelselector.selectedIndex]);
            fPSF.isStandAloneApplication = isStandAloneApplication;
            fPSF.setVisible(true);
            fPSF.setPlsbinFileName(csvtoplsbin.filenames[channelselector.selectedIndex]);
            // Passes on whether csvtoplsbin read the time values as milliseconds.
            fPSF.importMsec = csvtoplsbin.isMsec;

            this.setVisible(false);

        }
    }else {
        // Reached when go() returns false, so no channel list is shown.
        Toolkit.getDefaultToolkit().beep();
        JOptionPane.showMessageDialog(null,
                                      agc.tool.capture.PropertyList.readfailErrorMessage,
                                      "Error", JOptionPane.ERROR_MESSAGE);
    }
}

ProgressBarFrame progressbarframe = new ProgressBarFrame();
MonitorThread mt;
saveTempFileThread sTFT;
/**
 * Set by saveTempFileThread to the temporary file paths; only the first entry is handed to the
 * settings frame.
 */
String[] filenames;

class buttonAction
    implements ActionListener
{
    public void actionPerformed(ActionEvent event)
    {
        Object object = event.getSource();
        if (object == csvImportMenu) {
            csvImportExecutor();
        }
        if (object == startButton) {
            if (!checkOportunityAndChannel()) {
                return;
            }
            // Only one channel can go through the transform at a time, so a multi-channel
            // selection shows a warning and starts no thread.
            if (cP.selectedChannelVector.size() > 1) {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(null,
                                              agc.tool.capture.PropertyList.fourierWarningMsg +
                                          agc.tool.capture.PropertyList.fourierConfirmMsg);
                return;
            }
            // The progress frame is attached to dtbf before either thread starts, so the saving
            // work can report to it; MonitorThread shows it while saveTempFileThread writes the
            // files and then stops it.
            dtbf.setProgressBarFrame(progressbarframe);
            mt = new MonitorThread();
            mt.start();
            progressbarframe.startMonitor();
            saveTempFileThread sTFT = new saveTempFileThread();
            sTFT.start();
        }
    }
}

class MonitorThread extends Thread {
    public MonitorThread() {
    }

    public void run() {
        progressbarframe.setVisible(true);
        progressbarframe.startMonitor();
    }
}

 class saveTempFileThread extends Thread
 {

     public saveTempFileThread() {
     }

     public void run() {
         // saveTempFile runs off the event thread; a null result skips the handoff and only clears
         // the thread fields.
         filenames = saveTempFile();
         progressbarframe.stopProgress();
         if (filenames != null) {
             System.out.println("次の手順へ");
             for (int i=0;i<filenames.length;i++) {
                 System.out.println(filenames[i]);
             }

             setVisible(false);
             try {
                 Thread.sleep(700);
             }catch (InterruptedException e) {}

             int x = getLocation().x;
             x += (getSize().width -fPSF.getSize().width)/2;
             int y = getLocation().y;
             y += (getSize().height -fPSF.getSize().height)/2;
             fPSF.setLocation(x,y);
             fPSF.setDBProp(dbprop);
             fPSF.isStandAloneApplication = isStandAloneApplication;

             // Only the first selected entry is used, matching the single-channel check in
             // buttonAction. Split on double quotes, an entry such as "TAG1" quoted and followed
             // by ",x" gives TAG1 as its first token.
             String str = (String) cP.selectedChannelVector.elementAt(0);
            String tagname = "";
            String channelname = "";
            System.out.println(str);
            st = new StringTokenizer(str,"\"");
            if (st.countTokens()>0) {
                tagname = st.nextToken();
            }else {
                StringTokenizer st = new StringTokenizer(str,",");
                tagname = st.nextToken();
            }
             // The channel name is looked up in dbprop by tag rather than parsed from the entry.
             channelname = dbprop.channelNameIs(tagname);
             fPSF.setTagAndChannel(tagname,channelname);
        
             fPSF.setVisible(true);
             fPSF.setPlsbinFileName(filenames[0]);
         }
         // Clearing both references happens whether or not files were written.
         sTFT = null;
         mt = null;
     }
 }
 public static void main(String[] argv)
 {
     // Shows the message and ends the JVM with status 1 before any window is built.
     JOptionPane.showMessageDialog(null,"This application can't launch as stand alone.","",JOptionPane.ERROR_MESSAGE);
     System.exit(1);
     boolean nomenuOption = false;
     boolean inputFileOption = false;
     String inputfilename = null;
     fourieDataCapture mytest = null;

     if (argv.length == 0) {
         mytest = new fourieDataCapture();
     }else {
         String string = "";
         for (int i=0;i<argv.length;i++) {
             string = string + " " + argv[i];
         }
         string = string.trim();
         System.out.println(string);
         StringTokenizer st = new StringTokenizer(string,"-");
         String args[] = new String[st.countTokens()];
         for (int i=0;i<args.length;i++) {
             args[i] = st.nextToken().trim();
         }
         for (int i=0;i<args.length;i++) {
             if (args[i].equals("help")) {
                 System.out.println("-help                         print argument list");
                 System.out.println("-input:filename               set input csvfile name");
                 System.exit(1);
             }
             if (args[i].equals("nomenu")) {
                 nomenuOption = true;
             }

             st = new StringTokenizer(args[i],":");
             String argString = st.nextToken();
             if (argString.equals("input")) {
                 inputfilename = "";
                 boolean first = true;
                 while (st.hasMoreTokens()) {
                     if (first) {
                         inputfilename = inputfilename + st.nextToken();
                         first = false;
                     }else {
                         inputfilename = inputfilename + ":" + st.nextToken();
                     }
                 }
                 inputFileOption = true;
                 System.out.println("inputfile=" + inputfilename);
             }
         }
         mytest=null;
         if (nomenuOption) {
             mytest = new fourieDataCapture();
         }else {
             mytest = new fourieDataCapture();
         }
         if (inputFileOption) {
             System.out.println("***inputFileOption On.");
             File inputfile = new File(inputfilename);
             File tempfile = new File(PropertyList.temporaryDirectoryName,
                                      PropertyList.captureTemporaryFileName);
             if (inputfile.getAbsolutePath().equals(tempfile.getAbsolutePath())) {
                 mytest.isStandAloneApplication = false;
             }
             mytest.load(inputfilename);
         }
         mytest.setVisible(true);
     }
 }
}
