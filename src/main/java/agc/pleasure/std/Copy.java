/*
 * Copies a file by streaming its bytes into a temporary file named from the current time in the
 * working directory, then moving it onto the destination. The bytes reach the temp file through
 * the overridden load, fed by the overridden openConnection, which asks a server whether the file
 * exists and then requests it. rename replaces an existing destination only after a yes in a
 * dialog or after forceOverwrite(true). index reports the result: 1 on success, -1 once any step
 * fails.
 */
package agc.pleasure.std;

import agc.pleasure.server.ClientConnection;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.JOptionPane;

public class Copy extends ClientConnection{
    File dest, temp;
    /**
     * out is opened on temp by the constructor or copy() and is written by load, so it must exist
     * before setFile runs.
     */
    FileOutputStream out;
    /** status flag: 1 on success, -1 on failure **/
    public int index = 1;
    static final boolean debug = false;
    /** forces overwrite or not.**/
    boolean overwrite = false;
    
    
    /**
     * copy "name" to "anotherName".
     */
    public Copy(String name, String anotherName){
	try{
	    dest = new File(anotherName);
	    //temporary file used when we will overwrite the file of anotherName. 
	    TimeZone tz = TimeZone.getDefault();
	    GregorianCalendar cal = new GregorianCalendar(tz);
	    Date today = cal.getTime();
	    SimpleDateFormat format = new SimpleDateFormat("yyMMdd-HHmmss");
	    // The name has one-second resolution, for example a name of the form yyMMdd-HHmmss.tmp.
	    temp = new File(format.format(today)+".tmp");
	    out = new FileOutputStream(temp);
	    //File copy from name to anotherName.
	    setFile(name);

	    // Closing before rename lets the complete temp file be moved.
	    out.close();
	    //rename anotherName.
	    if(index != -1)
		rename();
	    //delete temp-File.(for what happens Exception and rename() fails.)
	    if(temp.exists())
		temp.delete();
	}catch(Exception e){
	    index = -1;
	    e.printStackTrace();
	}

    }

    public Copy(){}

    public void copy(String name , String anotherName){
	try{
	    dest = new File(anotherName);
	    TimeZone tz = TimeZone.getDefault();
	    GregorianCalendar cal = new GregorianCalendar(tz);
	    Date today = cal.getTime();
	    SimpleDateFormat format = new SimpleDateFormat("yyMMdd-HHmmss");
	    temp = new File(format.format(today)+".tmp");
	    out = new FileOutputStream(temp);
	    // Unlike the constructor, copy() resets index so one instance can be reused after a failed
	    // copy.
	    index = 1;
	    setFile(name);
	    out.close();
	    //rename anotherName.
	    if(index != -1)
		rename();
	    //delete temp-File.(for what happens Exception and rename() fails.)
	    if(temp.exists())
		temp.delete();
	}catch(Exception e){
	    index = -1;
	    e.printStackTrace();
	}
    }
    
    public void forceOverwrite(boolean b){
		overwrite = b;
    }

    /**
     * Copies every byte of in into out one at a time until end of stream; a read or write error
     * sets index to -1 so the caller skips rename.
     */
    @Override
    public void load(InputStream in){
	int buf;
	DataInputStream dis = new DataInputStream(new BufferedInputStream(in));
	try{
	    while((buf = dis.read())!=-1){
		out.write(buf);
	    }
	    dis.close();
	}catch(IOException e){
	    showMessageDialog("Failed to copy file:"+dest.getName(),"I/O ERROR");
	    index = -1;
	    e.printStackTrace();
	}
    }

    @Override
    public void openConnection(String hostname, int portNo, String filename) throws UnknownHostException, IOException{
	String dataToSend = null;

	dataToSend = "exists,"+filename;
	Socket client = new Socket(hostname,portNo);
	try{
	DataInputStream in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
	PrintWriter out = new PrintWriter(client.getOutputStream(),true);

	//check if the file exists or not.
	out.println(dataToSend);
	out.flush();
	boolean exists = in.readBoolean();

	if(exists){
	//get the file if the file exists the server.
	dataToSend = "getFile,"+filename+"\nend";

	out.println(dataToSend);
	out.flush();

	load(in);
	}else{
	    index = -1;
	}
	in.close();
	out.close();
	}finally{
	// Closing in finally releases the socket even when readBoolean or load throws.
	client.close();
	}
    }

    /**
     * rename this file to destination.
     */
    public void rename(){
	// A missing destination is a plain rename; an existing one needs confirmation and is replaced
	// with Files.move using REPLACE_EXISTING.
	if(!dest.exists()){	
    if(!temp.renameTo(dest))
	    index  = -1;
	}else{
	    int n = -1;
	    if(!overwrite)
		n=JOptionPane.showConfirmDialog(new Frame(), dest.toString()+"is already exists. Overwrite it ?","Copy File",JOptionPane.YES_NO_OPTION);
	
    else
		n = 0;
	    if(n == JOptionPane.YES_OPTION){
		try{
		    Files.move(temp.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}catch(IOException e){
		    index = -1;
		}

	    }else{
		index = -1;
	    }
	}

    }

    public static void main(String[] argv){
	if(argv.length != 2){
	    System.err.println("Arguments: [fromeFilename] [toFileName]");
	}else if(argv.length == 2){
	    new Copy(argv[0],argv[1]);
	}
    }
}
