/*
 * An AWT frame for a data capture range. The start time, end time and data count fields are
 * read-only and are filled by the setters; the interval field is editable. getFromDate and
 * getToDate parse the two time fields into Dates, and getInterval parses the interval. Button
 * presses arrive through the old handleEvent model: the cancel button repaints the parent
 * TrendGraph's canvas and hides the frame, while the apply and capture-start buttons pass the same
 * event on to the parent's handleEvent.
 */
package agc.pleasure.TrendGraph;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * <P>This class is the set date frame to display the date Information.
 */

public class DateRangeSetFrame extends Frame{
	Panel mainP 	= new Panel();
	
	Panel f1 		= new Panel();
	Panel t1 		= new Panel();
	Panel i1 		= new Panel();
	Panel N1 		= new Panel();
	Panel fn1 		= new Panel();
	Panel dummy 	= new Panel();
	Panel dummy2 	= new Panel();
	Panel fromP		= new Panel();
	Panel toP		= new Panel();
	Panel interP	= new Panel();
	Panel dataNoP	= new Panel();
	Panel fnP		= new Panel();
	Panel buttonP	= new Panel();
	Label fromL		= new Label("\u53d6\u308a\u8fbc\u307f\u958b\u59cb\u65e5\u6642");
	Label toL		= new Label("\u53d6\u308a\u8fbc\u307f\u7d42\u4e86\u65e5\u6642");
	Label interL	= new Label("\u9593\u5f15\u304d\u500b\u6570");
	Label dataNoL	= new Label("\u53d6\u308a\u8fbc\u307f\u30c7\u30fc\u30bf\u6570");
	
	TextField fromT 		= new TextField(25);
	TextField toT			= new TextField(25);
	TextField interT    	= new TextField(15);
	TextField dataNoT		= new TextField(25);
			
	/**
	 * handleEvent matches button events by their label strings, so these texts must stay equal to
	 * the ones compared there.
	 */
	Button SetB 	= new Button("\u53d6\u308a\u8fbc\u307f\u958b\u59cb");
	Button ApplyB 	= new Button("\u9069\u7528");
	Button CancelB 	= new Button("\u4e2d\u6b62");
	

	Font fnt = new Font("SansSerif", Font.PLAIN, 14);

	/**
	 * Receives the forwarded apply and capture-start events; its gcanvas is repainted on cancel.
	 */
	TrendGraph parentFrame;
	
	setFileDialog MyFileSelector= new setFileDialog();
	
	String filename;

	String dateText;
	StringTokenizer st;
	/**
	 * Scratch fields shared by getFromDate and getToDate; each call resets and overwrites them, so
	 * they hold the parts of the latest parse.
	 */
	int year;
	int month;
	int day;
	int hours;
	int mins;
	int secs;
	
	Date date;
	
	public DateRangeSetFrame(TrendGraph f){
		super("Date Range Set Frame");
		parentFrame = f;
		this.setBackground(Color.gray);
		this.setForeground(Color.black);
		fromT.setFont(fnt);
		toT.setFont(fnt);
		interT.setFont(fnt);
		dataNoT.setFont(fnt);
		
		fromT.setEditable(false);
		toT.setEditable(false);
		dataNoT.setEditable(false);
			
		fromT.setBackground(Color.lightGray);
		toT.setBackground(Color.lightGray);
		dataNoT.setBackground(Color.lightGray);
		
		f1.setFont(fnt);
		t1.setFont(fnt);
		i1.setFont(fnt);
		N1.setFont(fnt);
		fn1.setFont(fnt);
		
		this.setLayout(new BorderLayout());
		// Each grid row pairs a caption panel with a panel holding the field, filled in the order
		// start, end, data count and interval.
		mainP.setLayout(new GridLayout(5,2));
		
		// Wrapping each field in its own Panel, whose default FlowLayout keeps the field at its
		// preferred width, stops the field from stretching over the grid cell.
		fromP.add(fromT);
		f1.add(fromL);	
		mainP.add(f1);
		mainP.add(fromP);
		
		toP.add(toT);
		t1.add(toL);
		mainP.add(t1);
		mainP.add(toP);
		
		dataNoP.add(dataNoT);
		N1.add(dataNoL);
		mainP.add(N1);
		mainP.add(dataNoP);
			
		interP.setLayout(new FlowLayout());
		interP.add(interT);
		// The apply button sits beside the interval field, the only field the user can edit.
		interP.add(ApplyB);
		
		i1.add(interL);
		mainP.add(i1);
		mainP.add(interP);
			
		buttonP.setLayout(new FlowLayout());
		buttonP.add(SetB);
		buttonP.add(CancelB);
		this.add("Center",mainP);
		this.add("South",buttonP);
		this.setSize(490,270);
	}
	/**
	 * The start, end and count fields are not editable, so these setters are the only way their
	 * text changes.
	 */
	public void setFromDate(String s) {
		fromT.setText(s);
	}
	
	public void setToDate(String s) {
		toT.setText(s);
	}
	public void setInterval(String s) {
		interT.setText(s);
	}
	
	public void setDataNumber(String s) {
		dataNoT.setText(s);
	}
	
	/**
	 * Reads text such as "2000/3/15 12:30:45", split on '/', ',', ':' or space, as a local Date.
	 * That example gives new Date(100, 2, 15, 12, 30, 45). Any part missing from the text is 0.
	 * A non-numeric part throws NumberFormatException.
	 */
	public Date getFromDate(){
		// The reset is needed because the fields are shared: without it, a shorter text would keep
		// parts from an earlier parse. A missing month stays 0 (January), since the decrement runs
		// only when a month is read.
		year = 0; month = 0; day = 0; hours = 0; mins = 0; secs = 0;
		dateText = fromT.getText();
		st = new StringTokenizer(dateText, "/,: ");
		if (st.hasMoreTokens()){
			year = Integer.parseInt(st.nextToken());
		}
		if (st.hasMoreTokens()){
			month = Integer.parseInt(st.nextToken());
			// Date months are zero-based
			month--;
		}
		if (st.hasMoreTokens()){
			day = Integer.parseInt(st.nextToken());
		}
		if (st.hasMoreTokens()){
			hours = Integer.parseInt(st.nextToken());
		}
		if (st.hasMoreTokens()){
			mins = Integer.parseInt(st.nextToken());
		}
		if (st.hasMoreTokens()){
			secs = Integer.parseInt(st.nextToken());
		}
		
		// Date normalizes out-of-range parts, so a missing day of 0 rolls back one day: "2000/3"
		// gives 29 February 2000.
		date = new Date(year - 1900, month, day, hours, mins, secs);
      	return date; 
	}
	public int getInterval(){
		// Empty or non-numeric text throws NumberFormatException, which the caller must handle.
		return Integer.parseInt(interT.getText());
	}	
	
	/**
	 * Same format and rules as getFromDate.
	 */
	public Date getToDate(){
		year = 0; month = 0; day = 0; hours = 0; mins = 0; secs = 0;
		dateText = toT.getText();
		st = new StringTokenizer(dateText, "/,: ");
		if (st.hasMoreTokens()){
			year = Integer.parseInt(st.nextToken());
		}
		if (st.hasMoreTokens()){
			month = Integer.parseInt(st.nextToken());
			// Date months are zero-based
			month--;
		}
		if (st.hasMoreTokens()){
			day = Integer.parseInt(st.nextToken());
		}
		if (st.hasMoreTokens()){
			hours = Integer.parseInt(st.nextToken());
		}
		if (st.hasMoreTokens()){
			mins = Integer.parseInt(st.nextToken());
		}
		if (st.hasMoreTokens()){
			secs = Integer.parseInt(st.nextToken());
		}
		
		date = new Date(year - 1900, month, day, hours, mins, secs);
      	return date;
	}
	public boolean handleEvent(Event evt) {		
		if (evt.id == Event.WINDOW_DESTROY) {
			// Closing the window only hides the frame, so its field texts remain for the next time
			// it is shown.
			hide();
			return true;
		}
		if(evt.target instanceof TextField){
			// Text fields get normal AWT handling, so typing into the interval field still works.
			return super.handleEvent(evt);
		}
		if (evt.arg != null && evt.target instanceof Button) {
			if (evt.arg.equals("\u4e2d\u6b62") ) {
				parentFrame.gcanvas.repaint();
				setVisible(false);	
				return true;			
			} else  if(evt.arg.equals("\u9069\u7528")) {
				System.out.println("Apply");
				// The event is passed on unchanged, so the parent sees the same button label in
				// evt.arg, and the parent's result is returned.
				return 	parentFrame.handleEvent(evt);
			} else  if(evt.arg.equals("\u53d6\u308a\u8fbc\u307f\u958b\u59cb")) {
				System.out.println("Capture & Save");
				return 	parentFrame.handleEvent(evt);
			}
		}
		// Any other event, including one with a null arg, is reported as handled.
		return true;
	}
	public static void main(String[] args) {
	}
}
