/*
 * Reads a layer description: a header line with the layer count and an optional time mode, then
 * one comma-separated line per layer with a file footer name, sampling time, data count and an
 * optional site flag. load fills the per-layer parallel arrays and the mode fields from any
 * stream; the constructor passes the name to the inherited setFile, and openConnection fetches the
 * file from a server and parses the reply with load. An IOException prints a message and exits the
 * process.
 */
package agc.pleasure.TrendGraph;

import agc.pleasure.server.ClientConnection;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

public class ReadLayerDataInfoFile extends ClientConnection {
	public int LayerNumber ;
	public String[] FileFooderNameOfLayer ;
	public int[] SamplingTimeOfLayer ;
	public int[] DataNumberOfLayer ;	
	
	public boolean isMsec=false;
	public boolean isCustmizeTimeType=false;
	public int custmizeTimeTypeRealSamplingTime = 1;
	public String custmizeTimeTypeUnitString="";
	
	final static boolean debug = false;

	public int siteLayer = -1;
	
	public ReadLayerDataInfoFile(String filename) {
		try {
			System.out.println("Debug1  filename="+filename);
			setFile( filename);

		} 
	    catch ( IOException e) {			
	      showMessageDialog(	"Something wrong with file I/O:"+ filename,	"ERROR in I/O");
		  e.printStackTrace(); 
		}
	}
	
	/**
	 * Replaces the three per-layer arrays with empty ones but leaves LayerNumber unchanged, so
	 * loops bounded by LayerNumber must not index them afterwards.
	 */
	public void ArrayFlush(){
		FileFooderNameOfLayer = new String[0] ;
		SamplingTimeOfLayer = new int[0] ;
		DataNumberOfLayer = new int[0] ;
	}

	@Override
	public void load(InputStream in){
		try{
			InputStreamReader d 	= new InputStreamReader( in);
			LineNumberReader	li 	= new LineNumberReader( d);
			String line0 = li.readLine();
			
			
			// Header tokens split on spaces and commas; the two after the count are skipped and
			// the next picks the time mode, e.g. "3,a,b,msec" gives LayerNumber 3 and isMsec true.
			StringTokenizer st = new StringTokenizer( line0 , " ,");
			
			LayerNumber = Integer.parseInt( st.nextToken()) ; 
			if( LayerNumber < 0){
				throw new IOException( "Invalid layer count: "+ LayerNumber);
			}
			if(st.hasMoreTokens())
				st.nextToken();
			if(st.hasMoreTokens())
				st.nextToken();
			// Only isMsec is reset per load; isCustmizeTimeType and its sampling time and unit
			// keep whatever an earlier load set.
			isMsec=false;
			if(st.hasMoreTokens()){
				line0 = st.nextToken().toLowerCase().trim();
				if( line0.equals("msec")){
					isMsec = true;
				}else if( line0.equals("custmizetimetype")){
					isCustmizeTimeType = true;
					if(st.hasMoreTokens())
						custmizeTimeTypeRealSamplingTime = Integer.parseInt( st.nextToken()) ;
					if(st.hasMoreTokens())
						custmizeTimeTypeUnitString = st.nextToken();
				}
			}
			FileFooderNameOfLayer = new String[ LayerNumber] ;
			SamplingTimeOfLayer = new int[ LayerNumber] ;
			DataNumberOfLayer = new int[ LayerNumber] ;
			
			StringTokenizer st1;
			for ( int i=0; i<LayerNumber; i++){
				// Each layer line must be present with at least three columns; a missing line or
				// column throws an unchecked exception that the IOException handler does not
				// catch.
				line0 = li.readLine();
				st1  	= new StringTokenizer( line0 , ",");
				
				FileFooderNameOfLayer[i] = st1.nextToken() ;
				SamplingTimeOfLayer[i] = Integer.parseInt(st1.nextToken()) ;
				DataNumberOfLayer[i] = Integer.parseInt(st1.nextToken()) ;
				// siteLayer stays -1 unless a row's fourth column equals false in any letter case;
				// with several such rows the last wins, and it is not reset between loads.
				if( st1.hasMoreTokens()){
					line0 = st1.nextToken() ;
					
					// 4列目が"false"の層をサイト層とする
					if( line0.toLowerCase().equals( "false") ){
						siteLayer = i ;
					}
					
				}
			}//end of for
			
			d.close();
			li.close();
		}//end of try
	    catch ( IOException e) {			
	      System.out.println("System.inf can not read");
	      System.exit(1);
	    } 
	}//end of load
	
	@Override
	public void openConnection(String hostname, int portNo, String filename) throws UnknownHostException, IOException{
		    	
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
		}else{
			ReadLayerDataInfoFile mytest = new ReadLayerDataInfoFile(args[0]);
			System.out.println( mytest.LayerNumber);
			for(int i=0;i<mytest.LayerNumber;i++){
				System.out.println(
							mytest.FileFooderNameOfLayer[i]+
								"  "+
							mytest.SamplingTimeOfLayer[i] +
								"  "+
							mytest.DataNumberOfLayer[i]
				);
			}	
			mytest.ArrayFlush();
		}
		System.exit(0);
	}	
}
