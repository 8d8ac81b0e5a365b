/*
 * Swing window showing the current time and a status label, driven by a one-second Timer whose
 * ticks call actionPerformed to poll for a CSV file. The subclasses change the directories, tag
 * file and timing in their constructors and override actionPerformed with their own load, convert
 * and send steps. The base tick loads read.csv and the tag list, saves a timestamped copy and
 * deletes the input. The close button does nothing, so Ctrl+X is the only exit the code provides.
 */
package agc.customer.pgc.f1.converter;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.WindowConstants;

public class MainFrame extends JFrame implements ActionListener {
	JPanel contentPane;
	BorderLayout layout = new BorderLayout();
	GridLayout gridlayout = new GridLayout(2,1);
	SimpleDateFormat df1,df2;
	GregorianCalendar g;
	Date d;
	Timer timer;
	DataConverter dc;
	int convertTime;
	JPanel infoPanel = new JPanel();
	JLabel cnvlabel = new JLabel(),nowlabel = new JLabel();
	/**
	 * Paths are built by plain concatenation, so directory and temporary must end with a
	 * separator.
	 */
	String directory = ".\\",temporary = "temp\\";
	String csvfile = "read.csv",tagfile = "list.csv";
	String host = "127.0.0.1";
	int port = 55055,insptime=10,melttime=1;
	int keyCode;
	String keyString,modifiers;

	/**
	 * Construct the frame
	 */
	public MainFrame() {
		super();
		// Enabling these masks makes Swing route window and key events to the processWindowEvent
		// and processKeyEvent overrides.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		enableEvents(AWTEvent.KEY_EVENT_MASK);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Component initialization
	 *
	 * @throws java.lang.Exception
	 */
	private void jbInit() throws Exception {
		df1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		df2 = new SimpleDateFormat("yyMMdd-HHmm");
		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(layout);
		this.setSize(new Dimension(300,120));
		this.setTitle("Data Converter");
		infoPanel.setLayout(gridlayout);
		nowlabel.setHorizontalAlignment(SwingConstants.CENTER);
		nowlabel.setText(df1.format(getCurrentTime()));
		cnvlabel.setHorizontalAlignment(SwingConstants.CENTER);
		cnvlabel.setText("0000/00/00 00:00:00");
		contentPane.add(infoPanel, BorderLayout.CENTER);
		infoPanel.add(nowlabel, null);
		infoPanel.add(cnvlabel, null);
		dc = new DataConverter(this);
		// The Timer fires on the Swing event thread every 1000 ms, so a slow load or socket send
		// blocks the window until it returns.
		timer = new Timer(1000,this);
		timer.start();
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	}

	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
		}
	}

/**
 * Key
 * Ctrl+X -> exit
 */
	protected void processKeyEvent(KeyEvent e) {
		if (e.getID()==KeyEvent.KEY_PRESSED) {
			keyCode = e.getKeyCode();
			modifiers = KeyEvent.getKeyModifiersText(e.getModifiers());
			keyString = KeyEvent.getKeyText(keyCode);
			// The modifiers are compared for equality, so only Ctrl alone with X exits, not
			// Ctrl+Shift+X.
			if (e.getModifiers() == (KeyEvent.CTRL_MASK) && keyString.equalsIgnoreCase("x")) System.exit(0);
		}
	}

  public void setConvertTime(int convertTime){
		this.convertTime = convertTime;
  }

  /**
   * DataConverter calls this to show the last header sent and its error messages.
   */
  public void setLabel(String time){
  	cnvlabel.setText(time);
  }

	public void actionPerformed(ActionEvent e) {

		nowlabel.setText(df1.format(this.getCurrentTime()));
		g=new GregorianCalendar();
		d = this.getCurrentTime();
		g.setTime(d);
		try{
			File file = new File(directory+csvfile);
			if (file.exists()) {
				   // The input is processed on every tick while it exists, and deleting it after
				   // saving stops it being read twice.
				   dc.loadCSV(directory+csvfile);
				   dc.loadTag(directory+tagfile);
						JOptionPane.showMessageDialog(this,
								"Error",
								"Error in MainFrame. dc.write method can't use.",
								JOptionPane.ERROR_MESSAGE);
				   // df2 has minute resolution, so two files handled in the same minute overwrite
				   // one saved copy.
				   dc.save(directory+temporary+df2.format(getCurrentTime())+".csv");
				   file.delete();
			}
		}catch(IOException ioe){
			ioe.printStackTrace();
   		cnvlabel.setText("ERROR:Something is wrong with data writing!!");
		}
	}

/**
* 現在時刻の取得
*/
	protected synchronized Date getCurrentTime(){
		return new Date();
	}
}
