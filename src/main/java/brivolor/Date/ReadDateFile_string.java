/*
 * Parses a start date and time, a sampling interval and a buffer-size flag from the first text
 * line of a stream passed to load, then rounds the resulting Date down to a whole second.
 * openConnection supplies that stream from a socket after sending a getFile request.
 */
package brivolor.Date;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.server.ClientConnection;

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
import java.util.StringTokenizer;

public class ReadDateFile_string extends ClientConnection{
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

  public void load(InputStream in){
	try{
	  InputStreamReader d = new InputStreamReader(in);
      LineNumberReader li = new LineNumberReader(d);
      StringTokenizer st;
      String line0 = li.readLine();
      if(line0 == null) throw new IOException("no line to read");
      // The separators are slash, space, comma, colon and tab, so "2011/12/01 08:05:00 30" gives
      // 2011, 11 (zero-based), 1, 8, 5, 0 and dtsec 30. Absent tokens leave their fields
      // unchanged.
      st = new StringTokenizer(line0,"/ ,:\t");
      if(st.hasMoreTokens()) year = Integer.parseInt(st.nextToken());
      if(st.hasMoreTokens()){ month = Integer.parseInt(st.nextToken());month--;}
      if(st.hasMoreTokens()) day = Integer.parseInt(st.nextToken());
      if(st.hasMoreTokens()) hours = Integer.parseInt(st.nextToken());
      if(st.hasMoreTokens()) mins = Integer.parseInt(st.nextToken());
      if(st.hasMoreTokens()) secs = Integer.parseInt(st.nextToken());
      if(st.hasMoreTokens()) dtsec = Integer.parseInt(st.nextToken());
      // Only checks that an eighth token exists; the size itself comes from
      // PropertyList.DataBufferSize.
      if(st.hasMoreTokens()) DataBufferSize = PropertyList.DataBufferSize;
	  date = new Date(year-1900,month,day,hours,mins,secs);
      // Integer division truncates toward zero, to whole seconds.
      date.setTime((date.getTime()/1000)*1000);
	  d.close();li.close();
	  exitValue = true;
	}catch(IOException e){
	  System.out.println("System.inf can not read");
	  System.exit(1);
	}
  }

  public void openConnection(String hostname,int portNo,String fileName)throws UnknownHostException,IOException{
    System.out.println(">>>>>>>>>> openConnection");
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

  public static void main(String[] args){
    if(args.length==0){
      System.out.println("argment error");
    }else{
      ReadDateFile_string RDF = new ReadDateFile_string();
	  // setFileName reports an IOException from setFile in a dialog instead of throwing it.
	  RDF.setFileName(args[0]);
    }
  }

}
