/*
 * Copies one file to another, byte by byte through buffered streams, when the object is
 * constructed. Failures are printed rather than thrown, and the finally block closes whichever
 * streams were opened.
 */
package agc.tool.accessdatabase;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class cp{
    File fFile, tFile;
    FileInputStream  in;
    FileOutputStream out;
    BufferedInputStream  bin;
    BufferedOutputStream bout;

    public cp(String fromFile, String toFile){
	try{
	    fFile = new File(fromFile);
	    tFile = new File(toFile);
	    in   = new FileInputStream		(fFile);
	    out  = new FileOutputStream		(tFile);
	    bin  = new BufferedInputStream		(in);
	    bout = new BufferedOutputStream	(out);
	    int buf;
	    while( (buf = bin.read()) != -1 ){
		bout.write(buf);
	    }
	    bin.close();
	    bout.close();
	    
	}catch(FileNotFoundException e){
	    System.out.println("File [" + e.getMessage() + "] is not found");
	}catch( IOException e){
	    System.err.println(e);
	}finally{
	    // Closing the buffered stream flushes it and closes the file stream beneath it, so the raw
	    // stream is closed directly only when wrapping never happened.
	    try{ if(bout != null) bout.close(); else if(out != null) out.close(); }catch(IOException e){ System.err.println(e); }
	    try{ if(bin != null) bin.close(); else if(in != null) in.close(); }catch(IOException e){ System.err.println(e); }
	}
    }

    /**
     * Expects exactly two arguments: the source path, then the destination path.
     */
    public static void main(String[] argv){
	if(argv.length != 2){
	    System.err.println("Arguments: [fromeFilename] [toFileName]");
	}else if(argv.length == 2){
	    new cp(argv[0],argv[1]);
	}
    }
}
