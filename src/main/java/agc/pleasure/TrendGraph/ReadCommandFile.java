/*
 * Reads the command names for the capture, FFT and condition search utilities from a text file
 * given as URL or path, replacing the PropertyList defaults. The three lines are read in that
 * fixed order, each as a label, a comma and the command. Reading stops at the first missing line
 * or value, so the remaining commands keep their defaults.
 */
package agc.pleasure.TrendGraph;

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

public class ReadCommandFile{
  public String captureUtilityCommandName = PropertyList.captureUtilityCommandName;
  public String fftUtilityCommandName = PropertyList.fftUtilityCommandName;
  public String conditionSearchUtilityCommandName = PropertyList.conditionSearchUtilityCommandName;

  public ReadCommandFile(String filename){
    System.out.println("Load "+filename);
    load(filename);
  }

  /**
   * A string that is not a valid URL is treated as a local file path; open and read errors are
   * printed and leave the defaults.
   */
  private void load(String url){
    try {
      URL urlobj = new URL(url);
      URLConnection con = urlobj.openConnection();
      con.setDoInput(true);
      InputStream in = con.getInputStream();
      load(in);
      in.close();
    }
    catch (MalformedURLException e) {
      try{
        FileInputStream in = new FileInputStream(url);
        load(in);
        in.close();
      }
      catch (FileNotFoundException err){
        System.err.println(e);
        System.out.println("File not found.");
      }
      catch (IOException err){
        System.out.println("Read error");
      }
    }
    catch (IOException e){
      System.err.println(e);
      System.out.println("Read error");
    }
  }

  private void load(InputStream in){
     try{
        InputStreamReader d= new InputStreamReader(in);
        LineNumberReader li=new LineNumberReader(d);

        String line;
        StringTokenizer st=null;

        line=li.readLine(); //--- Capture
        if(line==null)
           return;
        // Only commas separate tokens, so spaces in the command survive: "Capture,capture.sh -x"
        // yields "capture.sh -x". Anything after a second comma is dropped.
        st=new StringTokenizer(line,",");

        if(!(st.hasMoreTokens())){
          return;
        }

        st.nextToken();     //--- label
        if(!(st.hasMoreTokens())){
          return;
        }
        captureUtilityCommandName=st.nextToken();

        line=li.readLine(); //--- FFT
        if(line==null)
           return;
        st=new StringTokenizer(line,",");

        if(!(st.hasMoreTokens())){
          return;
        }

        st.nextToken();     //--- label
        if(!(st.hasMoreTokens())){
          return;
        }
        fftUtilityCommandName=st.nextToken();

        line=li.readLine(); //--- Condition search
        if(line==null)
           return;
        st=new StringTokenizer(line,",");

        if(!(st.hasMoreTokens())){
          return;
        }

        st.nextToken();     //--- label
        if(!(st.hasMoreTokens())){
          return;
        }
        conditionSearchUtilityCommandName=st.nextToken();

        d.close();
        li.close();
    }catch(IOException e){
      // A read error ends the whole program.
      System.out.println("Color.inf File IOExeption error.");
      System.exit(1);
    }
  }

   public static void main (String args[]) {
   }
}
