/*
 * Reads a table of tag, item, min and max rows into parallel arrays, with DataNum holding the
 * number of rows read. The constructor loads at once: the name is tried as a URL, and if it is not
 * a valid URL it is opened as a local file.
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

public class ReadMinMaxFile extends Object{

  /**
   * Capacity of the arrays; more than 300 data lines throw ArrayIndexOutOfBoundsException, which
   * load does not catch.
   */
  int MaxNum=300;  
  public String[] Tag=new String[MaxNum];
  public String[] Koumoku=new String[MaxNum];
  public double[] Min=new double[MaxNum];
  public double[] Max=new double[MaxNum];

  public int DataNum;

  public ReadMinMaxFile(String filename){
	System.out.println("Load "+filename);
	load(filename);
  }

  public void load(String url){

	try {
      
	  //URL Read
	  URL urlobj = new URL(url);
	  URLConnection con = urlobj.openConnection();
	  con.setDoInput(true);    
	  InputStream in = con.getInputStream();
	  try {
		load(in);
	  } finally {
		in.close();
	  }
      
	}
	catch (MalformedURLException e) {
      
	  //File Read
	  try {
		FileInputStream in = new FileInputStream(url);
		try {
		  load(in);
		} finally {
		  in.close();
		}
	  }
      
	  catch (FileNotFoundException err) {
		System.err.println(err);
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

  void load(InputStream in) {
    
	try{
	  InputStreamReader d=new InputStreamReader(in);
	  LineNumberReader li=new LineNumberReader(d);
	  // The first line is a header and is read only to skip it.
	  String line0= li.readLine(); //skip first line 
  
  	  int i=0; 
	  while((line0= li.readLine()) != null){
		StringTokenizer st1=new StringTokenizer(line0);
		Tag[i] = st1.nextToken();
		Koumoku[i] = st1.nextToken();
		// Values are parsed as float and then widened, so they keep only float precision; a line
		// with fewer than four tokens throws NoSuchElementException.
		Min[i] = Float.valueOf(st1.nextToken()).doubleValue();
		Max[i] = Float.valueOf(st1.nextToken()).doubleValue();
	
		i++;
	  }
	  DataNum=i;
	  System.out.println("\t\t"+DataNum+" MinMaxData is reading.");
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
	ReadMinMaxFile SystemInf=new ReadMinMaxFile(args[0]);
  }

}
