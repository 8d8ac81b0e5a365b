/*
 * Reads a start date, a sampling interval and a buffer size from a 32-byte header of eight 4-byte
 * ints, and takes the byte order from the first int, which is the year. load accepts any stream,
 * and openConnection feeds it a socket reply to a getFile request. big keeps the detected order so
 * that isBigEndian can report it afterwards.
 */
package brivolor.Date;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.server.ClientConnection;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ReadDateFile extends ClientConnection{
  Socket client = null;
  /**
   * Kept across loads, so if neither byte order gives a plausible year, the previous value is
   * reused.
   */
  public boolean big = false;
  Date date;
  int dataCount = 8;
  int year,month,day,hours,mins,secs;
  int dtsec ;
  int DataBufferSize;
  static final boolean debug = false;

  public boolean isBigEndian(){return big;}

  public void setFileName(String filename){
	try{
	  setFile(filename);
	}catch(IOException e){
	  showMessageDialog("Something wrong with file I/O:"+filename,"ERROR in I/O");
	  e.printStackTrace();
	}
  }
  
  public void setFileNameWithSilentMode(String filename) throws Exception{
    setFile(filename);
  }
  
  public void load(InputStream in){
	DataInputStream dis;
	try{
	  dis = new DataInputStream(in);
	  
	  byte[] head = new byte[4];
      dis.readFully(head,0, 4);
      
      // The first four bytes are decoded both ways, and whichever result falls in 1000..5000 wins,
      // big-endian checked first. For example, bytes 00 00 07 DA give 2010 big-endian but a
      // negative little-endian value, so big becomes true.
      int big_endian =
          (0xff & head[0]) << 24 |
          (0xff & head[1]) << 16 |
          (0xff & head[2]) << 8 |
          (0xff & head[3]) << 0;
      int little_endian =
          (0xff & head[0]) << 0 |
          (0xff & head[1]) << 8 |
          (0xff & head[2]) << 16 |
          (0xff & head[3]) << 24;
      if(big_endian >= 1000 && big_endian <= 5000){
        big = true;
      } else if(little_endian >= 1000 && little_endian <= 5000){
        big = false;
      }
      
      int[] data = new int[dataCount];
      
      if(big){
        data[0] = big_endian;
      } else {
        data[0] = little_endian;
      }
      
      // readFully blocks until all 28 remaining bytes arrive and throws EOFException, an
      // IOException, if the stream ends first.
      byte[] bbuf = new byte[4*(dataCount-1)];
      dis.readFully(bbuf,0, 4*(dataCount-1));
      int i=1;
      int cc = 0;
      // cc moves four bytes on each pass, filling data[1] to data[7] in the detected order.
      while(cc < 4*(dataCount-1)){
        if(big){
          data[i] =
              (0xff & bbuf[cc++]) << 24 |
              (0xff & bbuf[cc++]) << 16 |
              (0xff & bbuf[cc++]) << 8 |
              (0xff & bbuf[cc++]) << 0;
        } else {
          data[i] =
              (0xff & bbuf[cc++]) << 0 |
              (0xff & bbuf[cc++]) << 8 |
              (0xff & bbuf[cc++]) << 16 |
              (0xff & bbuf[cc++]) << 24;
        }
        i++;
      }
      
      // A value out of range leaves its field as it was, and month is made zero-based for
      // Calendar. data[7] is only checked for sign, and the size itself comes from
      // PropertyList.DataBufferSize.
      if(data[0]>=1900){year   = data[0];}
      if(data[1]>=1){month  = data[1];month--;}
      if(data[2]>=1){day    = data[2];}
      if(data[3]>=0){hours  = data[3];}
      if(data[4]>=0){mins   = data[4];}
      if(data[5]>=0){secs   = data[5];}
      if(data[6]>=0){dtsec  = data[6];}
      if(data[7]>=0){DataBufferSize = PropertyList.DataBufferSize;}
      
	  TimeZone tz = TimeZone.getDefault(); 
      GregorianCalendar cal = new GregorianCalendar(tz);
      // set does not clear the milliseconds taken from the current time, so the next line
      // truncates them to a whole second, e.g. 1234567890123 becomes 1234567890000.
      cal.set(year,month,day,hours,mins,secs);
      date = cal.getTime();
      date.setTime((date.getTime()/1000)*1000);
	  dis.close();
	  exitValue = true;
	}catch(IOException e){
	  System.out.println("System.inf can not read");
	  System.exit(1);
	}
  }

  public void openConnection(String hostname,int portNo,String fileName)throws UnknownHostException,IOException{
    String dataToSend = "getFile,"+fileName+"\nend";
    client = new Socket(hostname,portNo);
	DataInputStream in =new DataInputStream(new BufferedInputStream(client.getInputStream()));
    PrintWriter    out =new PrintWriter(client.getOutputStream(), true);
    out.println(dataToSend);
    load(in);
    in.close();
    out.close();
    client.close();
    in = null;
    out = null;
    client = null;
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

  public static void main(String[] args) throws IOException{
    if(args.length==0){
      System.out.println("argment error");
    }else{
      ReadDateFile RDF = new ReadDateFile();
	  RDF.setFile(args[0]);
    }
  }

}
