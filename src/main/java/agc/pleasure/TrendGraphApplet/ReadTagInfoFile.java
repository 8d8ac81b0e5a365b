/*
 * Reads up to six tag rows, each giving a tag, min and max kept as strings, from a URL or, if that
 * is not a valid URL, from a local file. The arrays are filled with empty strings first, so slots
 * not read from the file print as empty.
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

public class ReadTagInfoFile {

  public String[] Tag;
  public String[] Min;
  public String[] Max;

  public ReadTagInfoFile(String filename){
	// Fixed at six rows; a seventh nonblank line throws ArrayIndexOutOfBoundsException.
	Tag =new String[6];
	Min=new String[6];
	Max=new String[6];

	for(int i=0;i<6;i++){
	  Tag[i] = new String("");
	  Min[i] = new String("");
	  Max[i] = new String("");
	}

	load(filename);
  }

  public void load(String url){

	try {
      
	  //URL Read
	  URL urlobj = new URL(url);
	  URLConnection conn = urlobj.openConnection();
	  conn.setDoInput(true);    
	  InputStream in = conn.getInputStream();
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
		System.err.println(e);
		System.out.println("in ReadTagInfoFile.");
	  } 
      
	  catch (IOException err) {
		System.out.println("IOException in ReadTagInfoFile.");
	  }
	}
    
	catch (IOException e) {
	  System.err.println(e);
	  System.out.println("in ReadTagInfoFile.");
	} 
  }

  void load(InputStream in){
    
	try{
	  InputStreamReader d=new InputStreamReader(in);
	  LineNumberReader li=new LineNumberReader(d);
	  int i=0;
	  String line  = li.readLine();
	  while(line != null){
		StringTokenizer st=new StringTokenizer(line);
		// Tokens are taken in threes; a line with six tokens overwrites slot i with its second
		// triple, and a count that is not a multiple of three throws NoSuchElementException; a
		// blank line leaves its slot empty but still advances i.
		while(st.hasMoreTokens()){
		  Tag[i] = st.nextToken();
		  Min[i] = st.nextToken();
		  Max[i] = st.nextToken();
		}
		line  = li.readLine();
		i++;
	  }
	}catch(IOException e){System.out.println("in ReadTagInfoFile.");}
  }

  public static void main(String[] argv){
	// "group0" is not a valid URL, so it is opened as a file in the working directory.
	ReadTagInfoFile RTIF=new ReadTagInfoFile("group0");
	for(int i=0;i<6;i++){
	  System.out.println(RTIF.Tag[i]+" "+RTIF.Min[i]+" "+RTIF.Max[i]);

	}
  }

}
