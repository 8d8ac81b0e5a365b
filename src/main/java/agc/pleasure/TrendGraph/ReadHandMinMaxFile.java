/*
 * Reads a per-item range list: a header line with the item count, then one comma-separated row per
 * item giving Tag, Koumoku and optional fixed Min/Max and display-cut bounds, kept in parallel
 * arrays indexed by row. The constructor passes the name to the inherited setFile, load parses any
 * stream, and openConnection requests the file from a server and feeds the socket's reply into
 * load. A finished parse sets the inherited exitValue to true; an IOException shows a dialog and
 * ends the process.
 */
package agc.pleasure.TrendGraph;

import agc.pleasure.server.ClientConnection;
import agc.tool.csvToDB.NormalCSVStringTokenizer;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.swing.JOptionPane;

public class ReadHandMinMaxFile extends ClientConnection {
	public int MaxNum;
	public String[] Tag;
	public String[] Koumoku;
	public double[] Min;
	public double[] Max;
	public boolean[] isFixMinMaxRange;
	/**
	 * Rows actually parsed, lower than MaxNum when the stream ends early: header 5 with 3 rows
	 * leaves DataNum 3 and slots 3 and 4 at null, zero or false.
	 */
	public int DataNum;
	
	final static boolean debug = false;

	public boolean[] isDisplayCut;
	public float[] dispCutMin;
	public float[] dispCutMax;
	
	
	public ReadHandMinMaxFile( String filename) {
		try {
			setFile( filename);

		} 
	    catch ( IOException e) {			
	      showMessageDialog(	"ファイル "+ filename+ " の入出力に問題が"+ 
	    					"あります",	"読込みエラー");
		  e.printStackTrace(); 
		}
	}

	@Override
	public void load( InputStream in){
		try{
			InputStreamReader d 	= new InputStreamReader( in);
			LineNumberReader	li 	= new LineNumberReader( d);
			String line0 = li.readLine();
			
			
			NormalCSVStringTokenizer st1  	= new NormalCSVStringTokenizer( line0);
			// A non-numeric count throws NumberFormatException, which the IOException handler
			// below does not catch; a negative count is turned into an IOException so it takes the
			// dialog-and-exit path.
			MaxNum	= Integer.parseInt( st1.nextToken());
			if( MaxNum < 0){
				throw new IOException( "Invalid item count: "+ MaxNum);
			}
			
			Tag		= new String[MaxNum];
			Koumoku	= new String[MaxNum];
			Min	 	= new double[MaxNum];
			Max		= new double[MaxNum];
			isFixMinMaxRange = new boolean[MaxNum];
			isDisplayCut = new boolean[MaxNum];
			dispCutMin	 = new float[MaxNum];
			dispCutMax	 = new float[MaxNum];

			int i=0;
			while( i < MaxNum && (line0 = li.readLine()) != null){					
				
				st1 	= new NormalCSVStringTokenizer( line0);
				Tag[i]		= st1.nextToken();
				Koumoku[i]	= st1.nextToken();
				
				// These defaults are set for every row and stay when the optional columns are
				// absent or unparsable: range 0 to 100 not fixed, cut range -10000 to 10000 off.
				Min[i] = 0;
				Max[i] = 100.0;
				isFixMinMaxRange[i] = false;
				
				dispCutMin[i] = -10000;
				dispCutMax[i] = 10000;
				isDisplayCut[i] = false;
				if( st1.countTokens() >= 4){
					try {
						String str1 	= st1.nextToken();
						String str2 	= st1.nextToken();
						// The text is parsed as a float before widening, so "0.1" is stored as
						// 0.10000000149011612.
						Min[i]		=Float.valueOf(str1).doubleValue();
						Max[i]		=Float.valueOf(str2).doubleValue();
						isFixMinMaxRange[i] = true;
					} catch (Exception e) {
						Min[i] = 0;
						Max[i] = 100.0;
						isFixMinMaxRange[i] = false;
					}
				}
				// This count is taken after Tag, Koumoku and, when the range branch ran, two more
				// tokens have been consumed.
				if( st1.countTokens() >= 6){
					try {
						String str1 	= st1.nextToken();
						String str2 	= st1.nextToken();
						dispCutMin[i]		=Float.valueOf(str1);
						dispCutMax[i]		=Float.valueOf(str2);
						isDisplayCut[i] = true;
					} catch (Exception e) {
						dispCutMin[i] = -10000;
						dispCutMax[i] = 10000;
						isDisplayCut[i] = false;
						e.printStackTrace();
					}
				}
				
				i++;
			}
			DataNum = i;
			
			if( MaxNum != DataNum){
				System.out.println( "Warning!! : The Number of Loaded Data does not identify with Header Number in " +
					"TagMinMaxFile.");
			}
			
			exitValue=true;
			
			d.close();
			li.close();
		}
	    catch ( IOException e) {			
		  Frame dialogParent = new Frame();
		  JOptionPane.showMessageDialog( dialogParent,
								"測定データ項目情報ファイル読み込みに失敗しました。\n");
		  
		  dialogParent = null;
          System.exit(1);
	    } 
	}//end of load
	
	
	@Override
	public void openConnection(String hostname, int portNo, String filename) throws UnknownHostException, IOException{
		    	
		// println ends the request with a line end and, with autoflush on, sends it at once; load
		// then reads the reply from the same socket, which finally closes even if load fails.
		String dataToSend = "getFile,"+filename+"\nend";
		
		Socket client = new Socket(hostname,portNo);
		try {
		DataInputStream in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
		PrintWriter out    = new PrintWriter(client.getOutputStream(),true);
		
		//データ送信
		out.println(dataToSend);
		
		//ファイル受け取り
		load(in);
		
		in.close();
		out.close();
		} finally {
			client.close();
		}
	}
	
	public static void main( String args[]){
		if( args.length==0){
			System.out.println("FileName is null.");
			return;
		}
		new ReadHandMinMaxFile(args[0]);
		
	}	
}//end of class
