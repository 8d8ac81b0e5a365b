/*
 * Reads a start date, a sampling interval and a buffer size from a 32-byte header of eight 4-byte
 * ints, and picks the byte order by which reading of the first int falls in 1000..5000. load
 * accepts any stream, openConnection supplies a socket reply to a getFile request, and the getters
 * return the fields afterwards.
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

public class ReadDateFile_binary extends ClientConnection{
  Date date;
  int dataCount = 8;
  int year,month,day,hours,mins,secs;
  int dtsec ;
  int DataBufferSize;
  static final boolean debug = false;

  public void setFileName(String filename){
	try{
	  setFile(filename);
	}catch(IOException e){
	  showMessageDialog("Something wrong with file I/O:"+filename,"ERROR in I/O");
	  e.printStackTrace();
	}
  }
  
  public void load(InputStream in){
	DataInputStream dis;
	try{
	  dis = new DataInputStream(in);
	  
	  byte[] head = new byte[4];
      dis.readFully(head,0, 4);
      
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
      // Local to each call, so when neither order gives a plausible year the code falls back to
      // little-endian, and nothing is remembered between loads.
      boolean big = false;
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
      
      byte[] bbuf = new byte[4*(dataCount-1)];
      // Blocks until all 28 bytes after the first int arrive, and a shorter stream raises
      // EOFException, which ends the JVM through the catch below.
      dis.readFully(bbuf,0, 4*(dataCount-1));
      int i=1;
      int cc = 0;
      // For example, in little-endian order the bytes 3C 00 00 00 put 60 into the current data
      // slot.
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
      
      // A value below its lower bound leaves the field unchanged, and month is stored zero-based.
      // data[7] is only checked for sign, and the size comes from PropertyList.DataBufferSize.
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
      cal.set(year,month,day,hours,mins,secs);
      date = cal.getTime();
      // Drops the milliseconds the calendar kept from the current time, leaving a whole-second
      // timestamp.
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
    // No finally wraps these steps, so the closes run only when load returns normally.
    Socket client = new Socket(hostname,portNo);
	DataInputStream in =new DataInputStream(new BufferedInputStream(client.getInputStream()));
    PrintWriter    out =new PrintWriter(client.getOutputStream(), true);
    out.println(dataToSend);
    load(in);
    in.close();
    out.close();
    client.close();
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
      ReadDateFile_binary RDF = new ReadDateFile_binary();
	  // setFile is called directly, so its IOException leaves main instead of showing the dialog
	  // that setFileName would.
	  RDF.setFile(args[0]);
    }
  }

}
