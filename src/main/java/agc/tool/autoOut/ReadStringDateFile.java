/*
 * Loads the first line of a URL into content, or of a local file when the argument is not a valid
 * URL; only that one line is read.
 */
package agc.tool.autoOut;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class ReadStringDateFile {
    /**
     * Becomes null when the source is empty, since readLine returns null at end of stream; stays
     * unchanged if opening fails.
     */
    public String content = "";
    URL urlobj = null;
    URLConnection con = null;
    InputStream in = null;
    FileInputStream fin = null;

    public void load(String url) {
        // A plain path makes the URL constructor throw MalformedURLException, which switches to
        // reading the argument as a file.
        try{
          //Is the destination a URL?
          urlobj = new URL(url);
          con = urlobj.openConnection();
          con.setDoInput(true);
          in = con.getInputStream();
          load(in);
          in.close();
        }catch(MalformedURLException e){
          try{
          	fin = new FileInputStream(url);
          	load(fin);
          	fin.close();
          }catch (FileNotFoundException err){
          	System.err.println(err);
          	System.out.println("File not found in ReadDateFile.");
          }catch (IOException err){
          	System.out.println("Read error");
          }
        }catch(IOException e){
           System.err.println(e);
           System.out.println("Read error");
        }
     }
     InputStreamReader d =  null;
     LineNumberReader li =  null;
     /**
      * Reads a single line and closes both readers, which also closes the stream passed in.
      */
     public void load(InputStream in) {
     	try{
     		d = new InputStreamReader(in);
            li = new LineNumberReader(d);
            content = li.readLine();
            d.close();
            li.close();
     	}catch (IOException e) {
     		System.out.println("System.inf can not read");
     	}
     }
     
     
     public static void main(String[] args) {

	}
}
