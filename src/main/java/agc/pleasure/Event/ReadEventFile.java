/*
 * Reads an event list whose first line holds the number of entries and whose later lines each hold
 * a date and time, a comment and an optional red, green and blue colour. It fills the parallel
 * arrays date, dateAdditionalString, comment and color, all indexed by entry. openConnection asks
 * a server for a file over a socket and feeds the reply into load. When the count or a date number
 * fails to parse, or reading fails, load sets commentNo to 0 and shows a dialog, so loops bounded
 * by commentNo run no entries.
 */
package agc.pleasure.Event;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.server.ClientConnection;

import java.awt.Color;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.swing.JOptionPane;

public class ReadEventFile extends ClientConnection{

  /**
   * These are fields, not locals, so a date line that lacks trailing parts keeps the value from
   * the previous entry, or 0 for the first entry.
   */
  int year, month, day, hours, mins, secs;
  public Date[] date;
  public String[] dateAdditionalString;
  public int commentNo;
  public String[] comment;
  public Color[] color;

  static final boolean debug = false;

  /**
   * Empties date, dateAdditionalString and comment but leaves color and commentNo as they are.
   */
  public void ArrayFlush(){
    date = new Date[0];
    dateAdditionalString = new String[0];
    comment = new String[0];
  }

  public void setFileName(String filename){
    try{
      setFile(filename);
    }
    catch(final IOException e){
      commentNo = 0;
      showMessageDialog("Something wrong with file I/O:" + filename, "ERROR in I/O");
      e.printStackTrace();
    }
  }

  /**
   * Hint added to the number-format dialog; it is non-empty only while the count on the first line
   * is parsed, so failures in later lines show no hint.
   */
  String errorString = "";
  @Override
  public void load(InputStream in){
    try{
      InputStreamReader d = new InputStreamReader(in);
      LineNumberReader li = new LineNumberReader(d);
      String line0 = li.readLine();
      StringTokenizer st0 = new StringTokenizer(line0,",");
      errorString = "1 line is the number of comment.";
      commentNo = Integer.parseInt(st0.nextToken());
      errorString = "";

      date = new Date[commentNo];
      dateAdditionalString = new String[commentNo];
      comment = new String[commentNo];
      color = new Color[commentNo];
      TimeZone tz = TimeZone.getDefault();
      GregorianCalendar cal = new GregorianCalendar(tz);
      String dateString="";
      for (int i=0;i<commentNo;i++){
        line0 = li.readLine();
        st0 = new StringTokenizer(line0,",");
        // The first comma field is the date and the second the comment, so a comment cannot
        // contain a comma; the third field onward is read as colour.
        dateString = st0.nextToken();
        if(st0.hasMoreTokens()){
          comment[i] = st0.nextToken();
        }
        else{
          comment[i]="";
        }


        // -1 marks a missing or non-numeric part, and the colour is used only when all three parts
        // are at least 0; for example "...,note,255,0,x" leaves blue at -1 and falls back to the
        // default colour.
        int red=-1, green=-1, blue=-1;
        if(st0.hasMoreTokens()){
          try{
            red = Integer.parseInt(st0.nextToken());
          }
          catch (NumberFormatException e) {
            red = -1;
          }
          if(st0.hasMoreTokens()){
            try{
              green = Integer.parseInt(st0.nextToken());
            }
            catch (NumberFormatException e) {
              green = -1;
            }
            if(st0.hasMoreTokens()){
              try{
                blue = Integer.parseInt(st0.nextToken());
              }
              catch (NumberFormatException e) {
                blue = -1;
              }
            }
          }
        }
        if(red>=0 && green>=0 && blue>=0){
          color[i] = new Color(red,green,blue);
        }
        else{
          color[i]=PropertyList.defaultEventColor;
        }

        StringTokenizer st =
        new StringTokenizer(dateString, "/ ,:\t.");
        if (st.hasMoreTokens()) year = Integer.parseInt(st.nextToken());// year
        if (st.hasMoreTokens()) {// month
          month = Integer.parseInt(st.nextToken());
          month--;             // 1=january =0 in Date class
        }
        if (st.hasMoreTokens()) day = Integer.parseInt(st.nextToken());// day
        if (st.hasMoreTokens()) hours = Integer.parseInt(st.nextToken());// hour
        if (st.hasMoreTokens()) mins = Integer.parseInt(st.nextToken());// min
        if (st.hasMoreTokens()) secs = Integer.parseInt(st.nextToken());// sec
        // set does not change the millisecond field, which still holds the value from when the
        // calendar was created, so the next line cuts the time back to whole seconds.
        cal.set(year,month,day,hours,mins,secs);
        date[i] = cal.getTime();
        date[i].setTime((date[i].getTime()/1000)*1000);
        int msec;
        // A seventh token is the fraction. If an eighth exists, it is joined with a dot and split
        // again, giving two tokens, so it is kept as text in dateAdditionalString with msec 0. A
        // single token is added as whole milliseconds, so ".5" adds 5 ms, not 500.
        if (st.hasMoreTokens()) {// millisec
          String strr = st.nextToken();
          if (st.hasMoreTokens()) strr=strr+"."+st.nextToken();
          StringTokenizer msecAnalize =
          new StringTokenizer(strr, ", .");
          if(msecAnalize.countTokens()==1){
            msec = Integer.parseInt(msecAnalize.nextToken());// millisec
            date[i].setTime((date[i].getTime()/1000)*1000+msec);
            dateAdditionalString[i]="";
          }
          else{
            msec =0;
            dateAdditionalString[i] = strr;
          }
          date[i].setTime((date[i].getTime()/1000)*1000+msec);
        }
        else{
          msec =0;
          dateAdditionalString[i]="";
        }
      }

      d.close();
      li.close();
      // exitValue is set only after every entry has been parsed.
      exitValue=true;
    }
    catch(IOException e){
      commentNo = 0;
      JOptionPane.showMessageDialog(null,
      e.toString() +"\n"
      +"in ReadEventFile", "alert",
      JOptionPane.ERROR_MESSAGE );
    }
    catch(NumberFormatException e){
      commentNo = 0;
      JOptionPane.showMessageDialog(null,
      e.toString() +"\n"
      +"in ReadEventFile+"+"\n"+errorString, "alert",
      JOptionPane.ERROR_MESSAGE );
    }
  }

  @Override
  public void openConnection(String hostname, int portNo, String filename)
  throws UnknownHostException, IOException{
    String dataToSend;
    // The request is the line "getFile,<name>" followed by the line "end"; the reply must have the
    // same layout as a local event file.
    dataToSend = "getFile,"+filename+"\n"+"end";
    Socket client = new Socket(hostname, portNo);
    DataInputStream in =
    new DataInputStream( new BufferedInputStream(
       client.getInputStream()) );
    final PrintWriter out =
    new PrintWriter(client.getOutputStream(), true);
    out.println(dataToSend);
    try{
      load(in);
    }
    finally{
      in.close();
      out.close();
      client.close();
    }
  }


  /**
   * Builds the text without zero padding and turns the month back to 1-based, so a time of 9:05:03
   * comes out as "9:5:3"; milliseconds are dropped.
   */
  public String DateToString(Date date){
    TimeZone tz = TimeZone.getDefault();
    GregorianCalendar cal = new GregorianCalendar(tz);
    cal.setTime(date);
    int year = cal.get(GregorianCalendar.YEAR);
    int month = cal.get(GregorianCalendar.MONTH)+1;
    int day = cal.get(GregorianCalendar.DATE);
    int hours = cal.get(GregorianCalendar.HOUR_OF_DAY);
    int mins = cal.get(GregorianCalendar.MINUTE);
    int secs = cal.get(GregorianCalendar.SECOND);
    return(year+"/"+month+"/"+day+"  "+hours+":"+mins+":"+secs);
  }


  /**
   * Loads the file named by the first argument and prints each entry's date and comment.
   */
  public static void main(String[] args) {
    if (args.length == 0){
      System.out.println("argment error");
    }
    else{
      ReadEventFile RDF = new ReadEventFile();
      RDF.setFileName(args[0]);
      for(int i=0;i<RDF.commentNo;i++){
        System.out.println(RDF.date[i]+"   "+RDF.comment[i]);
      }
    }
  }
}
