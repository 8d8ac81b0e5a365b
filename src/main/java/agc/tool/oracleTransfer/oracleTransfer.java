/*
 * Runs a capture window that, once started, repeats the inherited binDataCapture save step every
 * ten seconds, with a schedule tab added and the import menu removed. The start button launches a
 * short thread that replaces any running Swing timer. Each timer tick on the event thread starts a
 * progress monitor thread and a save thread, unless the previous save is still alive. The save
 * thread writes temporary files through saveTempFile, stops the progress display and builds tag
 * and channel names for the selected channels; timer, sTFT and mt are the state shared among these
 * steps.
 */
package agc.tool.oracleTransfer;

import agc.tool.accessdatabase.ProgressBarFrame;
import agc.tool.capture.binDataCapture;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Timer;

public class oracleTransfer
    extends binDataCapture
{
    public oracleTransfer()
    {
        super();
        // Field initializers run after super() returns, so schedulepanel already exists when init
        // adds it as a tab.
        init();
        startButton.setText("取り込み開始");
        titleLabel.setText("<html><body> <p><p>Oracleデータベース変換機能<p></body>");
        startButton.addActionListener(new buttonAction());
        // Set before deleteTemporaryFile so that the cleanup targets this directory.
        temporalyDirectoryName = "temp_capture";
        setVisible(true);
        deleteTemporaryFile();
    }

    public schedulePanel schedulepanel = new schedulePanel(this);


    private void init() {
        fileMenu.remove(importMenu);
        tabpane.addTab("スケジュール設定",schedulepanel);
    }

    ProgressBarFrame progressbarframe = new ProgressBarFrame();
    Timer timer;

    TimerThread tt;
    MonitorThread mt;
    saveTempFileThread sTFT;

    class buttonAction
        implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
            if (object == startButton) {
                System.out.println("startButton is pushed.");

                tt = new TimerThread();
                tt.start();

            }
        }
    }


    class TimerThread extends Thread {
        public TimerThread() {
        }
        public void run() {
            System.out.println("Timer Thread.");

            // The Swing timer fires transferAction on the event thread every 10000 ms until
            // stopped. Each press of start stops the earlier timer and begins another.
            synchronized (oracleTransfer.this) {
                if (timer != null) {
                    timer.stop();
                }
                timer = new Timer(10000, monitorAction());
                timer.start();
            }
        }
    }

    private Action monitorAction() {
        return new AbstractAction("text load action") {
            public void actionPerformed(ActionEvent e) {
                transferAction();
            }
        };
    }

    private void transferAction() {
        System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
        // A tick that arrives while the previous save thread is alive is dropped, so saves never
        // overlap; sTFT is also set to null when that thread finishes.
        if (sTFT != null && sTFT.isAlive()) {
            return;
        }
        if (!checkOportunityAndChannel()) {
            return;
        }
        // The progress frame is attached before the threads start, so the save work can report to
        // it while MonitorThread shows it.
        dtbf.setProgressBarFrame(progressbarframe);
        mt = new MonitorThread();
        mt.start();

        sTFT = new saveTempFileThread();
        sTFT.start();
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
            String[] filenames = saveTempFile();
            progressbarframe.stopProgress();
            if (filenames != null) {
                System.out.println("次の手順へ");
                for (int i=0;i<filenames.length;i++) {
                    System.out.println(filenames[i]);
                }
                try {
                    Thread.sleep(700);
                }catch (InterruptedException e) {}
                // Each selected entry is split on double quotes and commas; an entry starting with
                // TAG1 in quotes followed by ",ch1" gives TAG1, whose channel name is then looked
                // up in dbprop.
                String[] tagNames = new String[cP.selectedChannelVector.size()];
                String[] channelNames = new String[cP.selectedChannelVector.size()];

                for (int i=0;i<cP.selectedChannelVector.size();i++) {
                    StringTokenizer st = new StringTokenizer((String)cP.selectedChannelVector.elementAt(i),"\",");
                    tagNames[i] = st.nextToken();
                  channelNames[i] = dbprop.channelNameIs(tagNames[i]);
                }
                
            }
            // Clearing sTFT lets the next timer tick start a new save.
            sTFT = null;
            mt = null;
        }
    }

    public static void main(String[] argv)
    {
        boolean nomenuOption = false;
        boolean inputFileOption = false;
        String inputfilename = null;

        if (argv.length == 0) {
            oracleTransfer mytest = new oracleTransfer();
        }else {
            String string = "";
            for (int i=0;i<argv.length;i++) {
                string = string + " " + argv[i];
            }
            string = string.trim();
            System.out.println(string);
            // The arguments are rejoined and then split at each '-' that begins an option.
            StringTokenizer st;
            // For argv {"-input:C:\a.csv", "-nomenu"} the joined string "-input:C:\a.csv -nomenu"
            // loses its leading '-' and splits into "input:C:\a.csv" and "nomenu".
            String args[] = (string.startsWith("-") ? string.substring(1) : string).split(" -");
            for (int i=0;i<args.length;i++) {
                args[i] = args[i].trim();
            }
            for (int i=0;i<args.length;i++) {
                // -help prints the option list and exits with status 1 before any window is built.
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
                    // The tokens after "input" are rejoined with ':', so "input:C:\a.csv" yields
                    // C:\a.csv with its drive colon kept.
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

            oracleTransfer mytest = null;
            if (nomenuOption) {
                mytest = new oracleTransfer();
            }else {
                mytest = new oracleTransfer();
            }
            if (inputFileOption) {
                // The window built above is loaded with the file named by -input before it is
                // shown.
                mytest.load(inputfilename);
            }
            mytest.setVisible(true);
        }
    }
}
