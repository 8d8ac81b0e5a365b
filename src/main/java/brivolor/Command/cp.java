/*
 * Copies one file to another a byte at a time through unbuffered streams, all inside the
 * constructor, and main times the copy and prints the elapsed seconds.
 */
package brivolor.Command;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class cp{
  File fFile;
  File tFile;
  FileInputStream in;
  FileOutputStream out;
  /**
   * Stays 1 after a successful copy and becomes -1 when the source is missing, the target cannot
   * be opened or any other I/O error occurs.
   */
  public int index = 1;

  public cp(String fromFile,String toFile){
    try{
      fFile = new File(fromFile);
	  tFile = new File(toFile);
	  in = new FileInputStream(fFile);
	  out = new FileOutputStream(tFile);
	  int buf;
	  // read returns -1 only at end of file, so every byte value from 0 to 255 is written.
	  while((buf=in.read())!=-1){
	    out.write(buf);
      }
	  in.close();
	  out.close();
      }catch(FileNotFoundException e){
        System.out.println("File ["+ e.getMessage() +"] is not found");
		index = -1;
      }catch(IOException e){
        System.err.println(e);
		index = -1;
      }finally{
        try{ if(in != null) in.close(); }catch(IOException e){}
        try{ if(out != null) out.close(); }catch(IOException e){}
      }
  }

  public static void main(String[] argv){
    if( argv.length != 2){
      System.err.println("Arguments: [fromeFilename] [toFileName]");
    }else if( argv.length == 2){
		Date startDate = new Date();
		new cp(argv[0],argv[1]);
		Date endDate = new Date();
		float sec = (float)(endDate.getTime()-startDate.getTime())/1000;
		System.out.println("Copy Time"+ sec +"[sec]");
    }
  }

}
