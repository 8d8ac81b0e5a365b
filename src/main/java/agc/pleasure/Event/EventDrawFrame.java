/*
 * AWT frame that shows one event's date and comment, both read-only unless setEditable makes the
 * comment editable. Dates are written as y/m/d  h:m:s without zero padding. getDate reads them
 * back by splitting on '/', space and ':', so text from setDateWithInt parses again. Closing is
 * handled through the old handleEvent model.
 */
package agc.pleasure.Event;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class EventDrawFrame extends Frame {
  Panel topPanel=new Panel();
  Panel rightPanel=new Panel();
  Panel leftPanel=new Panel();
  public int ParentNo;
  Panel btnPanel=new Panel();
  TextField dateField=new TextField(20);
  TextArea commentArea=new TextArea();
  Button cancelButton=new Button("閉じる");
  public EventDrawFrame() {
    super("イベント情報");
    
    setBackground(Color.lightGray);
    topPanel.setBackground(Color.lightGray);
    rightPanel.setBackground(Color.lightGray);
    leftPanel.setBackground(Color.lightGray);
    
    setLayout(new BorderLayout());
    topPanel.setLayout(new FlowLayout());
    btnPanel.setLayout(new FlowLayout());
    topPanel.add(dateField);
    btnPanel.add(cancelButton);
    add(topPanel,BorderLayout.NORTH);
    add(btnPanel,BorderLayout.SOUTH);
    add(rightPanel,BorderLayout.EAST);
    add(leftPanel,BorderLayout.WEST);
    add(commentArea,BorderLayout.CENTER);
    commentArea.setEditable(false);
    dateField.setEditable(false);
    commentArea.setBackground(Color.lightGray);
    dateField.setBackground(Color.lightGray);
    setSize(200,150);
  }
  
  public void setEditable(boolean ok) {
    commentArea.setEditable(ok);
  }
  
  //** \nを改行にかえる
  public void setComment(String str) {
    // One trailing newline is also dropped. The stored form a, marker, b, marker therefore shows
    // as two lines with no blank line after them.
    str=str.replace("\\n","\n");
    if( str.endsWith("\n") ) {
      str=str.substring(0,str.length()-1);
    }
    commentArea.setText(str);
  }
  public String getComment() {
    return commentArea.getText();
  }
  public Date getNowDate() {
    TimeZone tz=TimeZone.getDefault();
    GregorianCalendar cal=new GregorianCalendar(tz);
    return cal.getTime();
  }
  /**
   * Uses the deprecated Date getters in the default time zone. For example, 8 Feb 1969 19:00:00
   * gives "1969/2/8  19:0:0" with two spaces.
   */
  public String DateToString(Date date) {
    int year=date.getYear()+1900;
    int month=date.getMonth()+1;
    int day=date.getDate();
    int hours=date.getHours();
    int mins=date.getMinutes();
    int secs=date.getSeconds();
    return year+"/"+month+"/"+day+"  "+hours+":"+mins+":"+secs;
  }
  public void setDateWithInt(int year,int month,int day,int hour,int min,int sec) {
    // month is 1-based here and is converted for GregorianCalendar.
    GregorianCalendar cal=new GregorianCalendar(year,month-1,day,hour,min,sec);
    dateField.setText(DateToString(cal.getTime()));
  }
  public void setDateWithString(String date) {
    dateField.setText(date);
  }
  public Date getDate() {
    String str=dateField.getText();
    // A run of delimiters counts as one, so the two spaces from DateToString parse without
    // trouble. Fewer than six numbers throws NoSuchElementException, and a non-number throws
    // NumberFormatException.
    StringTokenizer st=new StringTokenizer(str,"/ :");
    int year=Integer.parseInt(st.nextToken());
    int month=Integer.parseInt(st.nextToken());
    int dayy=Integer.parseInt(st.nextToken());
    int hour=Integer.parseInt(st.nextToken());
    int min=Integer.parseInt(st.nextToken());
    int sec=Integer.parseInt(st.nextToken());
    GregorianCalendar cal=new GregorianCalendar(year,month-1,dayy,hour,min,sec);
    return cal.getTime();
  }
  
  public String getDateWithString() {
    return dateField.getText();
  }
  /**
   * A window close or cancelButton's label disposes the frame. A button with the save label hides
   * the frame and passes the event on to Frame. Every other event returns false.
   */
  public boolean handleEvent(Event evt) {
    if(evt.id==Event.WINDOW_DESTROY){
      this.dispose();
      setVisible(false);
      return true;
    }else if(evt.target instanceof Button){
      if(evt.arg=="閉じる"){
        this.dispose();
        setVisible(false);
        return true;
      }else if( evt.arg=="保存" ) {
      	setVisible(false);
        System.out.println("return false");
      	return super.handleEvent(evt);
      }
    }
    return false;
  }
  public static void main(String[] argv) {
    EventDrawFrame mytest=new EventDrawFrame();
    mytest.setComment("Hello!!\nMy Name is Taro.");
    mytest.setDateWithString("1969/2/8 19:0:0");
    System.out.println(mytest.getDate());
    System.out.println(mytest.getDateWithString());
  }
}
