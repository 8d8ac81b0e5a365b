/*
 * Shows a window where the user enters a search period as two date-time text fields; the caller
 * supplies the tag names and data directory through setters. Callers must size the frame before
 * setup(), because setup() sizes the picture from the frame's current size. setup() then builds
 * the panels and attaches the listeners. Every edit of a date field is parsed straight into start
 * or end. The search button passes the collected values to callSearchPanel() and then closes the
 * frame; cancel and the window's close box only close it.
 */
package agc.pleasure.TrendGraph;

import agc.pleasure.view.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class  SearchTrendPropFrame extends JFrame {
    public TextField  initDate 
        , endDate;
    Button search
        , cancel
        , moreInfo;
    Insets  margin;
    /**
     * Latest period values, changed both by the setters and by each edit in the matching text
     * field.
     */
    public Date  start
        , end;
    String[]  target;
    /**
     * Shared by setDateInTextField and getDateInTextField so text written by a setter parses back;
     * it stays null until setup() runs, so date setters must come after setup().
     */
    SimpleDateFormat  format;
    File  dataDirectory;
    static final boolean debug = true;

    public SearchTrendPropFrame() {
	getContentPane().setLayout(new BorderLayout());
    }
    public void setup() {
	// Frame size read before any layout; e.g. an 800x600 frame gives the picture a preferred
	// 160x150.
	Dimension sz = getSize();
	format = new SimpleDateFormat ("yyyy/MM/dd  HH:mm:ss");

	JPanel imgPanel = new JPanel(new VerticalFlowLayout());
	JLabel  picture = new JLabel(new ImageIcon("image/viewer.gif"));
	picture.setPreferredSize(new Dimension(sz.width/5,sz.height/4));
	imgPanel.add(picture);
	imgPanel.add(new Label("PLEASURE POWER SEARCH \u306f"));
	imgPanel.add(new Label("高速データ検索ツールです"));
	
	initDate = new TextField(20);
	endDate = new TextField(20);
	JPanel  timePanel = new JPanel();
	timePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"検索期間"));
	JPanel  tp1 = new JPanel(new GridLayout(2,1));
	JPanel  tp2 = new JPanel(new GridLayout(2,1));
	tp1.add(new JLabel("データ検索 開始日時:"));
	tp1.add(new JLabel("データ検索 終了日時:"));
	tp2.add(initDate);
	tp2.add(endDate);
	timePanel.add(tp1);
	timePanel.add(tp2);

	JPanel  buttonP = new JPanel(new GridLayout(1,3,10,5));
	search = new Button("検索画面を開く");
	cancel = new Button("キャンセル");
	moreInfo = new Button("詳細設定");
	moreInfo.setEnabled(false);
	buttonP.add(search);
	buttonP.add(cancel);
	buttonP.add(moreInfo);

	JPanel  bottom = new JPanel();
	bottom.add(buttonP);

	getContentPane().add(imgPanel, BorderLayout.CENTER);
	getContentPane().add(timePanel, BorderLayout.EAST);
	getContentPane().add(bottom, BorderLayout.SOUTH);
	// pack() resizes the frame to its components' preferred sizes, which can override the size set
	// before setup().
	pack();

	// Must run after the fields and buttons are created above, since the listeners are attached to
	// them.
	setupActions();
    }
    private void setupActions() {

	//日付のテキストフィールドに文字が入力されたときの処理
	TextListener textListener = new TextListener() {
		public void textValueChanged(TextEvent e) {
		    // One listener serves both fields; the event source picks which date is updated.
		    if(e.getSource() == initDate) {
			// Runs on every keystroke, so while a date is only partly typed, start holds the
			// current time.
			start = getDateInTextField(initDate);
			System.out.println("initDate: " + start);
		    }
		    else if(e.getSource()  == endDate) {
			end = getDateInTextField(endDate);
			System.out.println("endDate: " + end);
		    }
		}
	    };
	initDate.addTextListener(textListener);
	endDate.addTextListener(textListener);
		
	ActionListener actionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    if(e.getSource() == search) {
			// Runs before close() so the getters still read this frame's state; the message dialog
			// is modal, so close() waits until it is dismissed.
			callSearchPanel();
			close();
		    }
		    else if(e.getSource()  == cancel) {
			close();
		    }
		    else  if(e.getSource() == moreInfo) {
		    }
		}
	    };
	search.addActionListener(actionListener);
	cancel.addActionListener(actionListener);
	moreInfo.addActionListener(actionListener);

	WindowAdapter windowAdapter = new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		    close();
		}};
	addWindowListener(windowAdapter);
    }
    public void close() {
	// Hides the frame, then dispose() releases its native window resources.
	setVisible(false);
	dispose();
    }
    public void setInitialDate() {
	start = getDefaultDate();
	setInitialDate(start);
    }
    /**
     * A null date leaves both the field and the stored value as they were.
     */
    public void setInitialDate(Date  start) {
	if(start != null)
	    this.start = start;
	else {
	    System.out.println("error occured in setInitialDate method!!!");
	    return;
	}
	setDateInTextField(start, initDate);
    }
    public Date getInitialDate() {
	return start;
    }
    public void setFinalDate() {
	end = getDefaultDate();
	setFinalDate(end);
    }
    public void setFinalDate(Date end) {
	if(end != null)
	    this.end = end;
	else {
	    System.out.println("error occured in setFinalDate method!!!");
	    return;
	}
	setDateInTextField(end, endDate);
    }
    public Date  getFinalDate() {
	return end;
    }
    public void setDateInTextField(Date  today, TextField  text) {
	text.setText(format.format(today));
    }
    public Date  getDateInTextField(TextField  text) {
	// This parse overload reports failure by returning null rather than throwing, and text after a
	// valid date is left unread.
	ParsePosition pos = new ParsePosition(0);
	Date  current = format.parse(text.getText(), pos);
	if(current != null) {
	    return current;
	}
	else {
	    // unparsable input falls back to the current time
	    System.out.println("error occured in date textfield!!");
	    return getDefaultDate();
	}
    }
    public Date getDefaultDate() {
	// The time zone only shapes the calendar; the returned Date is the current instant.
	TimeZone tz = TimeZone.getDefault();
	GregorianCalendar today = new GregorianCalendar(tz);
	return today.getTime();
    }
    public void setSelectedTags(String[]  name) {
	target = name;
	// Logs each tag; a null array fails here with NullPointerException.
	for(int  i=0 ; i<target.length ; i++)
	    System.out.println("tag name:\t"+target[i]);
    }
    public String[] getSelectedTags() {
	return target;
    }
    public void setDataBaseDirectory(String  path) {
	// A relative path resolves against the working directory, as the absolute path printed next
	// shows.
	dataDirectory = new File(path);
	System.out.println("directory:\t" + dataDirectory.getAbsolutePath());
    }
    public File  getDataBaseDirectory() {
	return dataDirectory;
    }
    public void callSearchPanel() {
	Object[] args = { getDataBaseDirectory(), getInitialDate(), getFinalDate(), getSelectedTags() };
	JOptionPane.showMessageDialog(null ,"This function is not available.\n(agc.pleasure.TrendGraph.SearchTRendPropFrame)","Error",JOptionPane.ERROR_MESSAGE);
    }

	public static void main(String  args[]){
	    Toolkit  toolkit = Toolkit.getDefaultToolkit();
	    Dimension  dispSz = toolkit.getScreenSize();
	    // Frame takes 45% of screen width and 40% of height; e.g. 1920x1080 gives 864x432.
	    Dimension  jfSize = new  Dimension((int)((float)dispSz.width*0.45),(int)((float)dispSz.height*0.4));

	    SearchTrendPropFrame stf = new SearchTrendPropFrame();
	    stf.setSize(jfSize);
	    // setSize() has already run, so setup() can size the picture from it.
	    stf.setup();
	    stf.setTitle("PLEASURE Ultra Search");
	    stf.setVisible(true);
	}
}
