/*
 * Copies one file to another byte by byte like cp, but through BufferedInputStream and
 * BufferedOutputStream wrappers, and main times the copy. Failures are only printed, and no status
 * field is set.
 */
package brivolor.Command;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class cpb{
  File fFile;
  File tFile;
  FileInputStream in;
  FileOutputStream out;
  BufferedInputStream bin;
  BufferedOutputStream bout;

  public cpb(String fromFile,String toFile){
    try{
      fFile = new File(fromFile);
	  tFile = new File(toFile);
	  in = new FileInputStream(fFile);
	  out = new FileOutputStream(tFile);
	  bin = new BufferedInputStream(in);
	  bout = new BufferedOutputStream(out);
	  int buf;
	  while((buf=bin.read())!=-1){
	    bout.write(buf);
      }
	  // Closing the buffered wrappers also closes the file streams under them, and closing bout
	  // flushes its pending bytes to the file.
	  bin.close();
	  bout.close();
      }catch(FileNotFoundException e){
        System.out.println("File ["+ e.getMessage() +"] is not found");
      }catch(IOException e){
        System.err.println(e);
      }finally{
        // Runs on every path; after a successful run the file streams are already closed, so
        // closing them again does nothing.
        try{
          if(in != null) in.close();
        }catch(IOException e){
          System.err.println(e);
        }
        try{
          if(out != null) out.close();
        }catch(IOException e){
          System.err.println(e);
        }
      }
  }

  public static void main(String[] argv){
    if( argv.length != 2){
      System.err.println("Arguments: [fromeFilename] [toFileName]");
    }else if( argv.length == 2){
		Date startDate = new Date();
		new cpb(argv[0],argv[1]);
		Date endDate = new Date();
		// The long millisecond difference is cast to float before the division, so 1500 ms prints
		// as 1.5.
		float sec = (float)(endDate.getTime()-startDate.getTime())/1000;
		System.out.println("Copy Time"+ sec +"[sec]");
    }
  }

}
