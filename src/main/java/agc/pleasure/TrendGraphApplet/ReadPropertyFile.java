/*
 * Reads four settings (data directory, min/max file name, time info file name and tag info
 * directory) from the first four lines of a file given as a URL or, if that is not a valid URL, as
 * a local path. On each line the first token is a label that is skipped and the second token is
 * the value.
 */
package agc.pleasure.TrendGraphApplet;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

public class ReadPropertyFile {

  public String DataDirectory;
  public String MinMaxFileName;
  public String TimeInfoFileName;
  public String TagInfoDirectory;

  public ReadPropertyFile(String filename){
	System.out.println("Load "+filename);

	load(filename);
  }

  private void load(String url){

	try {
      
	  //URL Read
	  URL urlobj = new URL(url);
	  URLConnection con = urlobj.openConnection();
	  con.setDoInput(true);    
	  InputStream in = con.getInputStream();
	  load(in);
	  in.close();
      
	}
	catch (MalformedURLException e) {
      
	  //File Read
	  try {
		FileInputStream in = new FileInputStream(url);
		load(in);
		in.close();
	  }
      
	  catch (FileNotFoundException err) {
		// The message printed is that of the MalformedURLException from the URL attempt.
		System.err.println(e);
		System.out.println("File not found.");
	  } 
      
	  catch (IOException err) {
		System.out.println("Read error");
	  }
	}
    
	catch (IOException e) {
	  System.err.println(e);
	  System.out.println("Read error");
	} 
  }

  private void load(InputStream in) {
    
	try{
	  InputStreamReader d=new InputStreamReader(in);
	  LineNumberReader li=new LineNumberReader(d);

	  // With fewer than four lines a null line reaches StringTokenizer, which throws
	  // NullPointerException; neither that nor a missing second token is caught.
	  String line0= li.readLine();
	  String line1= li.readLine();
	  String line2= li.readLine();
	  String line3= li.readLine();

	  StringTokenizer st=new StringTokenizer(line0);
	  // Only the second token is used, e.g. the line "DataDir data" yields "data"; further tokens
	  // are ignored.
	  st.nextToken();
	  DataDirectory = st.nextToken();
	  StringTokenizer st1=new StringTokenizer(line1);
	  st1.nextToken();
	  MinMaxFileName = st1.nextToken();
	  StringTokenizer st2=new StringTokenizer(line2);
	  st2.nextToken();
	  TimeInfoFileName = st2.nextToken();
	  StringTokenizer st3=new StringTokenizer(line3);
	  st3.nextToken();
	  TagInfoDirectory = st3.nextToken();

	  d.close();
	  li.close();
	  
	}catch(IOException e){
	  System.out.println("System.inf can not read");
	  // Any read error ends the whole JVM.
	  System.exit(1);    
	}
  }

  public static void main(String[] args) {
	if(args.length == 0) {
	  System.out.println("FileName is null.");
	  return;
	}
	ReadPropertyFile SystemInf=new ReadPropertyFile(args[0]);
  }

}
