/*
 * Reads a four-line location file in which each line is key,value and only the value is kept. The
 * values give a location name, a route directory made absolute, and trend and GUI info file names
 * that are resolved under that route directory unless they start with ftp. Any missing line or
 * wrongly shaped line stops parsing and leaves the later fields unset. Callers check isCorrectExit
 * before using the fields.
 */
package agc.pleasure.gui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class ReadLocationFile {
    public String RoutePath;
    public String TrendInfoFile;  //絶対パスに変換したTrend用のinfofile名
    public String GuiInfoFile;    //絶対パスに変換したGUI用のinfofile名
    public String LocationName;
    /**
     * Becomes true only after all four lines parse; it stays false after any early return or read
     * error.
     */
    public boolean isCorrectExit;
    File relativeToAbsoluteFile=null;
    String protocol;

	public ReadLocationFile(){
		isCorrectExit=false;
	}
	
	public ReadLocationFile(String filename){
		isCorrectExit=false;
		load(filename);
	}
	
    /**
     * Reuses the instance: the flag is cleared, but fields from an earlier load remain until they
     * are overwritten.
     */
    public void setFile(String filename){
    		isCorrectExit=false;
    		load(filename);
    }
        

    /**
     * File-not-found and read errors are only printed, leaving isCorrectExit false.
     */
    private void load(String url){
    	try{
  
    		FileInputStream in=new FileInputStream(url);
    		load(in);
    		in.close();
    	    
		}catch(FileNotFoundException err){
		    System.err.println(err);
		    System.out.println("File not found in ReadLocationFile. url="+url);
		}catch(IOException err){
  	  		System.out.println("Read error");
		}
    }
    
    private void load(InputStream in) {
    	try{
    		InputStreamReader d=new InputStreamReader(in);
			LineNumberReader li= new LineNumberReader(d);
					
			// This local shadows the field; only its second token reaches this.LocationName.
			String LocationName=li.readLine();
			String line0=li.readLine();
			String line1=li.readLine();
			String line2=li.readLine();
			// All four lines must exist before any field is assigned.
			if(LocationName==null||line0==null||line1==null||line2==null)return;
					
			StringTokenizer st00=new StringTokenizer(LocationName,",");
			// Exactly two tokens are required and the key is discarded, so a value cannot contain
			// a comma.
			if(st00.countTokens()!=2)return;
			st00.nextToken();
			this.LocationName=st00.nextToken();
					
			StringTokenizer st0=new StringTokenizer(line0,",");
			// Only a malformed route line raises a dialog; the other format errors return
			// silently.
			if(st0.countTokens()!=2){
				JOptionPane.showMessageDialog(null,"locationFile format error!",
			    		"ErrorMessage",JOptionPane.ERROR_MESSAGE);
			    return;
			}
			st0.nextToken();
			if(!st0.hasMoreTokens()){
				JOptionPane.showMessageDialog(null,"locationFile format error!",
			    		"ErrorMessage",JOptionPane.ERROR_MESSAGE);
			    return;
			}
					
			// Resolved against the working directory; the info file names below are resolved
			// relative to this path.
			relativeToAbsoluteFile=new File(st0.nextToken());
			RoutePath=relativeToAbsoluteFile.getAbsolutePath();
	
			StringTokenizer st=new StringTokenizer(line1,",");
			if(st.countTokens()!=2)return;
			st.nextToken();
			TrendInfoFile=st.nextToken();
			StringTokenizer stp=new StringTokenizer(TrendInfoFile,":;");
			protocol=stp.nextToken();
			if(!protocol.equals("ftp")){
				relativeToAbsoluteFile=new File(RoutePath,TrendInfoFile);
				TrendInfoFile=relativeToAbsoluteFile.getAbsolutePath();
			}
	
			StringTokenizer st1=new StringTokenizer(line2,",");
			if(st1.countTokens()!=2)return;
			st1.nextToken();
			GuiInfoFile=st1.nextToken();
			StringTokenizer stg=new StringTokenizer(GuiInfoFile,":;");
			protocol=stg.nextToken();
			if(!protocol.equals("ftp")){
				relativeToAbsoluteFile=new File(RoutePath,GuiInfoFile);
				GuiInfoFile=relativeToAbsoluteFile.getAbsolutePath();
			}
	
			isCorrectExit=true;
			d.close();
			li.close();
		}catch(IOException e){
			System.out.println("LocationFile can not read");
		}
    }

    /**
     * Loads the file named by the first argument and prints both resolved info paths; a path that
     * was never reached prints null.
     */
    public static void main(String[] args) {
        if (args.length==0){
			System.out.println("FileName is null.");
			return;
        }
	
		ReadLocationFile mytest=new ReadLocationFile(args[0]);
		System.out.println(mytest.TrendInfoFile);
		System.out.println(mytest.GuiInfoFile);
	}
}
