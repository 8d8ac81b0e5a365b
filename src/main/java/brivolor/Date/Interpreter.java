/*
 * Parses a start date and time, a sampling interval and a buffer-size flag from the first text
 * line of a stream passed to load. openConnection supplies that stream from a socket after sending
 * a getFile request, and save writes the parsed values out as eight binary ints. The getters
 * return the fields once load has run.
 */
package brivolor.Date;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.server.ClientConnection;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.StringTokenizer;

public class Interpreter extends ClientConnection{
  Date date;
  int year,month,day,hours,mins,secs;
  int dtsec ;
  int DataBufferSize;
  static final boolean debug = true;

  public void setFileName(String filename){
	try{
	  setFile(filename);
	}catch(IOException e){
	  showMessageDialog("Something wrong with file I/O:"+filename,"ERROR in I/O");
	  e.printStackTrace();
	}
  }

  /**
   * Tokens are split on slash, space, comma, colon and tab, so "2010/03/15 12:30:45,60,x" gives
   * year 2010, month 2 (stored zero-based), day 15, 12:30:45 and dtsec 60. Missing trailing tokens
   * leave their fields unchanged.
   */
  public void load(InputStream in){
	try{
	  InputStreamReader d = new InputStreamReader(in);
      LineNumberReader li = new LineNumberReader(d);
      StringTokenizer st;
      String line0 = li.readLine();
      if(line0 == null) throw new IOException("no line to read");
      st = new StringTokenizer(line0,"/ ,:\t");
      if(st.hasMoreTokens()) year = Integer.parseInt(st.nextToken());
      if(st.hasMoreTokens()){ month = Integer.parseInt(st.nextToken());month--;}
      if(st.hasMoreTokens()) day = Integer.parseInt(st.nextToken());
      if(st.hasMoreTokens()) hours = Integer.parseInt(st.nextToken());
      if(st.hasMoreTokens()) mins = Integer.parseInt(st.nextToken());
      if(st.hasMoreTokens()) secs = Integer.parseInt(st.nextToken());
      if(st.hasMoreTokens()) dtsec = Integer.parseInt(st.nextToken());
      // Only the presence of an eighth token is checked; its text is not parsed, and the value
      // comes from PropertyList.DataBufferSize.
      if(st.hasMoreTokens()) DataBufferSize = PropertyList.DataBufferSize;
	  date = new Date(year-1900,month,day,hours,mins,secs);
	  d.close();li.close();
	  exitValue = true;
	}catch(IOException e){
	  System.out.println("System.inf can not read");
	  System.exit(1);
	}
  }

  public void openConnection(String hostname,int portNo,String fileName)throws UnknownHostException,IOException{
    System.out.println(">>>>>>>>>> openConnection");
    // println adds the final line terminator, and the autoflush sends the request before load
    // blocks on the reply.
    String dataToSend = "getFile,"+fileName+"\nend";
    Socket client = new Socket(hostname,portNo);
    try {
	DataInputStream in =new DataInputStream(new BufferedInputStream(client.getInputStream()));
    PrintWriter    out =new PrintWriter(client.getOutputStream(), true);
    out.println(dataToSend);
    load(in);
    in.close();
    out.close();
    } finally {
      client.close();
    }
  }

  public int getDataBufferSize(){
    return DataBufferSize;
  }

  public Date getDate(){
    return date;
  }
	
  public int getSamplingTimeSec(){
    return dtsec;
  }

  public void save(String filename) throws IOException{
	DataOutputStream out =new DataOutputStream(new FileOutputStream(filename));
    out.writeInt(year);
    // month is held zero-based, so one is added back, and DataOutputStream writes each int in four
    // bytes, big-endian.
    out.writeInt(month+1);
    out.writeInt(day);
    out.writeInt(hours);
    out.writeInt(mins);
    out.writeInt(secs);
    out.writeInt(dtsec);
    out.writeInt(DataBufferSize);
    out.close();
  }

  public static void main(String[] args) throws IOException{
    if(args.length<2){
      System.out.println("argment error");
    }else{
      Interpreter ip = new Interpreter();
	  ip.setFileName(args[0]);
	  ip.save(args[1]);
	  System.exit(0);
    }
  }

}
