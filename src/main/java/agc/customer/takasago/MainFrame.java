/*
 * Shows a status window and, on a one-second Swing timer, moves process data into a database
 * server reachable over TCP. Each tick refreshes the clock label, runs a time-setting program once
 * a day at a fixed time, and samples recorder channels once per sampling window, sending them
 * through SimpleDBWriter. The same tick picks up four CSV files that may appear in a drop
 * directory. Each file is loaded with its tag file into DataConverter, written, then deleted. The
 * status labels show the time of each source's last transfer. All of this shares the frame's
 * fields and runs on the Swing event thread, so one slow step delays the rest of that tick.
 */
package agc.customer.takasago;

import agc.driver.yokogawa.DarwinTcpipAccess;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * The frame is its own timer listener, so actionPerformed is the single place where periodic work
 * happens.
 */
public class MainFrame extends JFrame implements ActionListener 
{
    JPanel contentPane;

    SimpleDateFormat df1;
    SimpleDateFormat df2;
    GregorianCalendar g;
    java.util.Date d;
 
    Timer timer;
    DataConverter dc;
    /**
     * The one recorder connection, kept open across ticks and reopened only when a window finds it
     * closed.
     */
    DarwinTcpipAccess darwin = new DarwinTcpipAccess();

    boolean isDarwinConnect = false;
    SimpleDBWriter simpledbwriter = new SimpleDBWriter();

    int convertTime;

    JPanel infoPanel = new JPanel();
    JLabel darwincnvlabel = new JLabel();
    JLabel csv1cnvlabel = new JLabel();
    JLabel csv2cnvlabel = new JLabel();
    JLabel csv3cnvlabel = new JLabel();
    JLabel csv4cnvlabel = new JLabel();
    JLabel nowlabel = new JLabel();
    /**
     * Text put on a CSV status label after that file is processed; it holds whatever setLabelData
     * last stored, and DataConverter gets this frame in its constructor.
     */
    String labeldata = "";

    String directory    = "csvdata/";
    String temporary    = "buckup/";
    String csvfile1     = "r2m.csv";
    String tagfile1     = "r2mtag.csv";
    String csvfile2     = "r8ah.csv";
    String tagfile2     = "r8ahtag.csv";
    String csvfile3     = "r8bh.csv";
    String tagfile3     = "r8bhtag.csv";
    String csvfile4     = "r1d.csv";
    String tagfile4     = "r1dtag.csv";
    /**
     * Database server address used both for recorder samples and for the CSV writes.
     */
    String host         = "127.0.0.1";
    int port            = 55055;
    
    String darwinIPAddress = "127.0.0.1";
    int darwinPort = 34150;
    /**
     * Length of one recorder sampling window in seconds; samples are taken at most once per
     * window.
     */
    public int darwinSamplingTimeSec = 120;
    int darwinFromChannel = 1;
    int darwinToChannel = 20;
    /**
     * Twenty tags for channels darwinFromChannel to darwinToChannel; SimpleDBWriter pairs tag[i]
     * with darwin.data[i] by index.
     */
    public String tag[] = {"T-15B1", "T-15B2", "T-15B3", "T-15B4", "T-15B5", "T-15B6", "T-15B7", "T-15B8", "T-15B9", "T-15BA", "T-15BB", "T-15BC", "T-15BD", "T-15BE", "T-15BF", "T-15BG", "T-15BH", "T-15B0", "T-15BI", "T-15BJ"};

    /**
     * The time program runs at 03:00 local time (hour 3, minute 0).
     */
    int timeSettingHour24Time = 3;
    int timeSettingMinTime = 0;
    String command = "TimeSetting.exe";

    int hour24Value;
    int minValue;
    int dayValue = 0;
    /**
     * DAY_OF_MONTH is 1 to 31, so the starting value 0 never matches and the first 03:00 seen
     * always runs the program.
     */
    int lastSetDayValue = 0;
    int keyCode;
    String keyString;
    String modifiers;

	//Construct the frame
	public MainFrame() {
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        enableEvents(AWTEvent.KEY_EVENT_MASK);

        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        df1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        df2 = new SimpleDateFormat("yyMMdd-HHmm");
        contentPane = (JPanel) this.getContentPane();
        contentPane.setLayout(new BorderLayout());
        this.setSize(new Dimension(300, 300));
        this.setResizable(false);
        this.setTitle("Data Converter");

        infoPanel.setLayout(new GridLayout(6, 2)); 
        nowlabel.setText(df1.format(getCurrentTime()));
        darwincnvlabel.setText("0000/00/00 00:00:00");
        csv1cnvlabel.setText("0000/00/00 00:00:00");
        csv2cnvlabel.setText("0000/00/00 00:00:00");
        csv3cnvlabel.setText("0000/00/00 00:00:00");
        csv4cnvlabel.setText("0000/00/00 00:00:00");

        contentPane.add(infoPanel, BorderLayout.CENTER);
        infoPanel.add(new JLabel("現在時刻", JLabel.CENTER));       infoPanel.add(nowlabel);
        infoPanel.add(new JLabel("DARWIN", JLabel.CENTER));        infoPanel.add(darwincnvlabel);
        infoPanel.add(new JLabel(csvfile1, JLabel.CENTER)); infoPanel.add(csv1cnvlabel);
        infoPanel.add(new JLabel(csvfile2, JLabel.CENTER)); infoPanel.add(csv2cnvlabel);
        infoPanel.add(new JLabel(csvfile3, JLabel.CENTER)); infoPanel.add(csv3cnvlabel);
        infoPanel.add(new JLabel(csvfile4, JLabel.CENTER)); infoPanel.add(csv4cnvlabel);

        dc = new DataConverter(this);
        // Fires every 1000 ms on the Swing event thread, calling actionPerformed.
        timer = new Timer(1000, this);
        timer.start();

        // The close button does nothing, and processWindowEvent adds no handling, so Ctrl+X in
        // processKeyEvent is the way to exit from this window.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

    }

    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
        }
    }

    protected void processKeyEvent(KeyEvent e) 
    {
        if(e.getID()==KeyEvent.KEY_PRESSED)
        {
	        keyCode = e.getKeyCode();
               modifiers = KeyEvent.getKeyModifiersText(e.getModifiers());
               keyString = KeyEvent.getKeyText(keyCode);

               // Modifiers must equal CTRL_MASK exactly, so Ctrl+Shift+X or Ctrl+Alt+X do not
               // trigger the exit prompt.
               if(e.getModifiers()==KeyEvent.CTRL_MASK && keyString.equalsIgnoreCase("x"))
            {
                Toolkit.getDefaultToolkit().beep();
                int ret = JOptionPane.showConfirmDialog(null, "データ収集を終了してもよろしいですか?", "確認", JOptionPane.YES_NO_OPTION);
                if(ret==JOptionPane.YES_OPTION)
                {
                    // Closes the recorder link before the JVM exits.
                    if(darwin.isConnect)darwin.disconnect();
                    System.exit(0);
                }
            }
        }
    }

    public void setConvertTime(int convertTime)
    {
        this.convertTime = convertTime;
    }

    /**
     * Index of the last sampling window handled; 0 makes the first tick sample at once.
     */
    long lastTransferTiming = 0;
    public void actionPerformed(ActionEvent e)
    {
        nowlabel.setText(df1.format(getCurrentTime()));

        g = new GregorianCalendar();
        d = getCurrentTime();
        g.setTime(d);

        TimeZone tz = TimeZone.getDefault();
        Calendar calendar = new GregorianCalendar(tz);
        Date date = calendar.getTime();

        try
        {
               hour24Value = calendar.get(Calendar.HOUR_OF_DAY);
               minValue = calendar.get(Calendar.MINUTE);
            dayValue = calendar.get(Calendar.DAY_OF_MONTH);
               
               // Minute 0 spans about sixty ticks, so comparing lastSetDayValue with today's day
               // keeps the program to one run per day.
               if(hour24Value==timeSettingHour24Time && minValue==timeSettingMinTime && lastSetDayValue!=dayValue)
               {
                try
                    {
                    // The output is discarded rather than piped, so no pipe is left open and the
                    // program never waits on a full one.
                    ProcessBuilder pb = new ProcessBuilder(command.trim().split("\\s+"));
                    pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);
                    pb.redirectError(ProcessBuilder.Redirect.DISCARD);
                    Process p = pb.start();
                    // Closes the child's standard input so it does not wait for input from this
                    // program.
                    p.getOutputStream().close();
                    System.out.println("時刻あわせプログラムを実行しました。");
                    // Recorded only after a successful start; if starting fails, each following
                    // tick in that minute tries again.
                    lastSetDayValue = dayValue;
                }
                catch(IOException ex)
                {
                    System.out.println("時刻あわせプログラムが実行できませんでした。");
                }
               }
            
            // Integer division numbers each window: with a 120 s period, time 1,000,000,000 ms
            // gives window 8333, and the next sample comes when the time reaches 1,000,080,000 ms
            // (window 8334).
            if(d.getTime()/(darwinSamplingTimeSec*1000) > lastTransferTiming)
            {
                if(!darwin.isConnect)
                {
                    if(darwin.connect(darwinIPAddress, darwinPort))            //Darwinに接続
                    {
                        isDarwinConnect = true;
                    }
                    else
                    {
                        isDarwinConnect = false;
                        darwin.disconnect();
                        darwincnvlabel.setText("接続できません。");
                    }
                }
                
                if(darwin.isConnect)
                {
                    // A null result drops the connection, and the next window starts with a fresh
                    // connect attempt.
                    if(darwin.getData(darwinFromChannel, darwinToChannel) != null)
                    {
                        // The return value of access is not checked, so the label shows the sample
                        // time whether or not the server accepted every value.
                        simpledbwriter.access(host, port, df1.format(d), tag, darwin.data);
                        darwincnvlabel.setText(df1.format(d));
                    }
                    else
                    {
                        darwin.disconnect();
                    }
                }
                // Advanced even when connecting or reading failed, so a failure waits for the next
                // window rather than retrying every second.
                lastTransferTiming = d.getTime()/(darwinSamplingTimeSec*1000);
            }
            
            // Each of the four CSV files uses its own tag file and write method; the file's
            // presence acts as the signal that new data is waiting.
            File file = new File(directory + csvfile1);
            if(file.exists())
            {
                dc.loadCSV(directory + csvfile1);
                dc.loadTag(directory + tagfile1);
                dc.write(host, port);
                // Deleting after the write keeps a file from being sent twice. If an earlier step
                // throws IOException, the file stays and is retried on the next tick.
                file.delete();
                csv1cnvlabel.setText(labeldata);
            }
            
            file = new File(directory + csvfile2);
            if(file.exists())
            {
                dc.loadCSV(directory + csvfile2);
                dc.loadTag(directory + tagfile2);
                dc.write2(host, port);
                file.delete();
                csv2cnvlabel.setText(labeldata);
            }
            
            file = new File(directory + csvfile3);
            if(file.exists())
            {
                dc.loadCSV(directory + csvfile3);
                dc.loadTag(directory + tagfile3);
                dc.write3(host, port);
                file.delete();
                csv3cnvlabel.setText(labeldata);
            }
            
            file = new File(directory + csvfile4);
            if(file.exists())
            {
                dc.loadCSV(directory + csvfile4);
                dc.loadTag(directory + tagfile4);
                dc.write4(host, port);
                file.delete();
                csv4cnvlabel.setText(labeldata);
            }

        }
        catch(IOException ioe)
        {
            ioe.printStackTrace();
        }
    }

    public void setLabelData(String label)
    {
        labeldata = label;
    }

    protected synchronized java.util.Date getCurrentTime() 
    {
        return new java.util.Date();
    }

    /** Starts the collection: [host [port [recorder host [recorder port]]]]. */
    public static void main(String[] args)
    {
        // The frame and its timer start before the arguments are applied, and the first tick comes
        // one second later. A non-numeric port argument makes parseInt throw before the window is
        // shown.
        MainFrame frame = new MainFrame();
        if(args.length > 0) frame.host = args[0];
        if(args.length > 1) frame.port = Integer.parseInt(args[1]);
        if(args.length > 2) frame.darwinIPAddress = args[2];
        if(args.length > 3) frame.darwinPort = Integer.parseInt(args[3]);
        frame.setVisible(true);
    }
}
