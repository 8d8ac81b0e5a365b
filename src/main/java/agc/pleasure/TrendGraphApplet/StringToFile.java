/*
 * Writes one message followed by a line separator, through an output connection if the target is a
 * valid URL and otherwise to a local file, which is overwritten. The constructor does the write at
 * once.
 */
package agc.pleasure.TrendGraphApplet;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class StringToFile {

  public StringToFile(String url,String mesg){
	send(url,mesg);
  }

  void send(String url,String mesg){
	try {

	  //URL Write
	  URL urlobj = new URL(url);
	  URLConnection conn = urlobj.openConnection();
	  conn.setDoOutput(true);
	  
	  OutputStream out = conn.getOutputStream();
	  send(out,mesg);
	  out.close();
	  // Opening the input stream after writing makes the connection send the request and receive a
	  // reply.
	  conn.getInputStream().close();
      
	}
	catch (MalformedURLException e) {
      
	  //File Write
	  try {
		FileOutputStream out = new FileOutputStream(url);
		send(out,mesg);
		out.close();
	  }
      
	  catch (IOException e1) {
	  }
	}
    
	catch (IOException e) {
	  e.printStackTrace();
	} 
  
  }
  static void send(OutputStream out,String mesg) {
	PrintStream p = new PrintStream(out);

	p.println(mesg);

  }

  public static void main(String[] argv){
	new StringToFile("test","This is a test.");
  }

}
