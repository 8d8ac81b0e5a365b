/*
 * An AWT window for editing one event's timestamp and comment, with six numeric fields for year
 * through second, a comment area, and Save and Cancel buttons. Callers fill it with
 * setDateWithString or setDateWithInt and setComment. They read it back with getDate or
 * getDateWithString, which writes the same "y/m/d h:m:s" shape that setDateWithString parses.
 * Cancel and the window's close box both hide and dispose the frame. The inner listener classes
 * share the frame's fields and decide what to do by the event source.
 */
package agc.pleasure.Event;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class EventReWriteFrame extends Frame {
    Panel topPanel=new Panel();
    Panel rightPanel=new Panel();
    Panel leftPanel=new Panel();
    public int ParentNo;
    Panel btnPanel=new Panel();
    TextField yearField=new TextField(2);
    TextField monthField=new TextField(1);
    TextField dateField=new TextField(1);
    TextField hourField=new TextField(1);
    TextField minField=new TextField(1);
    TextField secField=new TextField(1);
    Label yearLabel=new Label("年");
    Label monthLabel=new Label("月");
    Label dateLabel=new Label("日");
    Label hourLabel=new Label("時");
    Label minLabel=new Label("分");
    Label secLabel=new Label("秒");
    TextArea commentArea=new TextArea();
    Button saveButton=new Button("保存");
    Button cancelButton=new Button("キャンセル");
    public EventReWriteFrame(){
	super("イベントの登録");
	setBackground(Color.lightGray);
	topPanel.setBackground(Color.lightGray);
	rightPanel.setBackground(Color.lightGray);
	leftPanel.setBackground(Color.lightGray);
	this.setLayout(new BorderLayout());
	topPanel.setLayout(new FlowLayout());
	btnPanel.setLayout(new FlowLayout());
	topPanel.add(yearField);
	topPanel.add(yearLabel);
	topPanel.add(monthField);
	topPanel.add(monthLabel);
	topPanel.add(dateField);
	topPanel.add(dateLabel);
	topPanel.add(hourField);
	topPanel.add(hourLabel);
	topPanel.add(minField);
	topPanel.add(minLabel);
	topPanel.add(secField);
	topPanel.add(secLabel);
	btnPanel.add(saveButton);
	btnPanel.add(cancelButton);

	add(topPanel,BorderLayout.NORTH);
	add(btnPanel,BorderLayout.SOUTH);
	add(rightPanel,BorderLayout.EAST);
	add(leftPanel,BorderLayout.WEST);
	add(commentArea,BorderLayout.CENTER);
	setSize(420,250);
	WindowAction thisWindowAction=new WindowAction();
	this.addWindowListener(thisWindowAction);
	// The inner class named ActionEvent shadows java.awt.event.ActionEvent, so the handler
	// signatures below must use the fully qualified name.
	ActionEvent thisAction=new ActionEvent();
	cancelButton.addActionListener(thisAction);
    }
    class WindowAction extends WindowAdapter{
	public void windowClosing(WindowEvent e){
	    Object object = e.getSource();
	    // Only hides when the event comes from this frame, but dispose runs on every closing event
	    // either way.
	    if (object == EventReWriteFrame.this){
		setVisible(false);
	    }
	    dispose();
	}
    }
    
    
    class ActionEvent implements ActionListener{
	public void actionPerformed(java.awt.event.ActionEvent e){
	    Object object = e.getSource();
	    if(object==saveButton){
		saveButton_ActionPerformed(e);
	    }else if(object==cancelButton){
		cancelButton_ActionPerformed(e);
	    }
	}
    }
    
   void saveButton_ActionPerformed(java.awt.event.ActionEvent e){
    }
    
    /**
     * Hides first and then disposes, so the frame and its native resources are released and any
     * later use must create a new frame.
     */
    void cancelButton_ActionPerformed(java.awt.event.ActionEvent e){
	this.setVisible(false);
	this.dispose();
	
    }
   public void setComment(String s){
	// stored comments use the two characters "\n" as line separator
	String temp=s.replace("\\n","\n");
	commentArea.setText(temp);
    }
    public Date getNowDate(){
	// The calendar starts at the current instant, so the result is the current time whatever the
	// default zone.
	TimeZone tz=TimeZone.getDefault();
	GregorianCalendar cal=new GregorianCalendar(tz);
	return cal.getTime();
    }
    public void setDateWithInt(int year,int month,int date,int hour,int min,int sec){
	// Each field shows the number without padding, e.g. minute 5 appears as "5".
	GregorianCalendar cal=new GregorianCalendar(year,month-1,date,hour,min,sec);
	yearField.setText(""+year);
	monthField.setText(""+month);
	dateField.setText(""+date);
	hourField.setText(""+hour);
	minField.setText(""+min);
	secField.setText(""+sec);
    }
    public void setDateWithString(String str){
	// Slash, colon and space are all delimiters, so "1969/2/8 19:0:0" fills the fields as 1969, 2,
	// 8, 19, 0, 0. Fewer than six tokens throws NoSuchElementException, and extra tokens are
	// ignored.
	StringTokenizer st=new StringTokenizer(str,"/: ");
	yearField.setText(st.nextToken());
	monthField.setText(st.nextToken());
	dateField.setText(st.nextToken());
	hourField.setText(st.nextToken());
	minField.setText(st.nextToken());
	secField.setText(st.nextToken());
    }
    public Date getDate(){
	// Any field that is not a plain integer throws NumberFormatException here.
	int year=Integer.parseInt(yearField.getText());
	int month=Integer.parseInt(monthField.getText());
	int date=Integer.parseInt(dateField.getText());
	int hour=Integer.parseInt(hourField.getText());
	int min=Integer.parseInt(minField.getText());
	int sec=Integer.parseInt(secField.getText());
	// Calendar months are zero-based, hence month-1. The default calendar is lenient, so
	// out-of-range values roll over, e.g. month 13 gives January of the next year.
	GregorianCalendar cal=new GregorianCalendar(year,month-1,date,hour,min,sec);
	return cal.getTime();
    }
    /**
     * Returns "error" rather than throwing. Year is only parsed. The other fields must parse and
     * not exceed 12, 31, 23, 60 and 60.
     */
    public String getDateWithString(){
	try{
	    int year=Integer.parseInt(yearField.getText());
	    if(Integer.parseInt(monthField.getText())>12)
		{return "error";}
	    if(Integer.parseInt(dateField.getText())>31)
		{return "error";}
	    if(Integer.parseInt(hourField.getText())>23)
		{return "error";}
	    if(Integer.parseInt(minField.getText())>60)
		{return "error";}
	    if(Integer.parseInt(secField.getText())>60)
		{return "error";}
	}
	catch(NumberFormatException nfe){
	    return "error";
	}
	// The text is copied as typed, so fields 2001, 1, 4, 12, 18, 47 give "2001/1/4 12:18:47".
	String returnstr=yearField.getText()+"/";
	returnstr+=monthField.getText()+"/";
	returnstr+=dateField.getText()+" ";
	returnstr+=hourField.getText()+":";
	returnstr+=minField.getText()+":";
	returnstr+=secField.getText();
	return returnstr;
    }

    public static void main(String arg[]){
	// The frame is built but never shown; main only prints the date and string read back from the
	// fields.
	EventReWriteFrame mytest=new EventReWriteFrame();
	mytest.setComment("Hello!!\nMy Name is Kowalski.");
	mytest.setDateWithString("1969/2/8 19:0:0");
	System.out.println(mytest.getDate());
	System.out.println(mytest.getDateWithString());
    }
}
