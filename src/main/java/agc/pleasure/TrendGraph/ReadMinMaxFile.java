/*
 * Reads the main per-item range list in the same row format ReadHandMinMaxFile parses, and appends
 * the items of a hand.csv from the same directory. load reads the main header, builds a
 * ReadHandMinMaxFile when hand.csv exists on disk or the server reported it, sizes the arrays for
 * both counts, then fills main rows first and hand rows after them. openConnection asks the server
 * about hand.csv before requesting the main file; the getters look items up by tag with fixed
 * fallbacks.
 */
package agc.pleasure.TrendGraph;

import agc.pleasure.server.ClientConnection;
import agc.tool.csvToDB.NormalCSVStringTokenizer;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

public class ReadMinMaxFile extends ClientConnection {
	int MaxNum;
	public String[] Tag;
	public String[] Koumoku;
	public double[] Min;
	public double[] Max;
	public int DataNum;
	File handFile = null;
	public boolean exHand = false;
	
	final static boolean debug = false;

	public boolean[] isFixMinMaxRange;
	public boolean[] isDisplayCut;
	public float[] dispCutMin;
	public float[] dispCutMax;
	
	
	/**
	 * Slots reserved for hand.csv items at the end of the arrays; 0 when no hand file was used.
	 */
	public int HandDataNum = 0;
	private String nowLoadFileName = null; 
	public ReadMinMaxFile( String filename) {
		nowLoadFileName = filename;
		File fileName = new File(filename);
		// hand.csv is looked for in the parent directory of the given file; a name with no parent
		// resolves to a relative hand.csv.
		handFile = new File(fileName.getParent(),"hand.csv");
		try {
			setFile( filename);
			
		} 
	    catch ( IOException e) {			
	      showMessageDialog(	"Something wrong with file I/O:"+ filename,	"ERROR in I/O");
		  e.printStackTrace(); 
		}
	}
	
	public void reload(){
		if(nowLoadFileName == null){
			System.out.println("ReadMinMaxFile.nowLoadFileName=null in reload method.");
			return;
		}
		try {
			setFile( nowLoadFileName);
		} 
	    catch ( IOException e) {			
	      showMessageDialog(	"Something wrong with file I/O:"+ filename,	"ERROR in I/O");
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
			MaxNum	= Integer.parseInt( st1.nextToken());
			if( MaxNum < 0){
				throw new IOException( "Invalid item count: "+ MaxNum);
			}
			HandDataNum = 0;
			ReadHandMinMaxFile RHMMF = null;
			//hand.csvがあればその項目数も確保する
			if (((handFile != null) && handFile.exists()) || ((handFile != null)&&exHand)){
				RHMMF = new ReadHandMinMaxFile(handFile.toString());
				HandDataNum = RHMMF.MaxNum;
				// Example: main header 10 and hand header 3 give MaxNum 13, and the loop below
				// reads at most 10 main rows.
				MaxNum +=  RHMMF.MaxNum;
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
			// Stops early at end of stream, so i ends as the count of main rows read, which is
			// where hand rows start.
			while( i < MaxNum - HandDataNum && (line0 = li.readLine()) != null){
				st1 	= new NormalCSVStringTokenizer( line0);
				Tag[i]		= st1.nextToken();
				Koumoku[i]	= st1.nextToken();
				Min[i] = 0;
				Max[i] = 100.0;
				isFixMinMaxRange[i] = false;
				dispCutMin[i] = -10000;
				dispCutMax[i] = 10000;
				isDisplayCut[i] = false;

				if( st1.countTokens() >= 4){
					try {
						String str1 = st1.nextToken();
						String str2 = st1.nextToken();
						Min[i]		=Float.valueOf(str1).doubleValue();
						Max[i]		=Float.valueOf(str2).doubleValue();
						isFixMinMaxRange[i] = true;
					} catch (Exception e) {
						Min[i] = 0;
						Max[i] = 100.0;
						isFixMinMaxRange[i] = false;
					}
				}
				if( st1.countTokens() >= 6){
					try {
						String str1 = st1.nextToken();
						String str2 = st1.nextToken();
						dispCutMin[i]		=Float.valueOf(str1);
						dispCutMax[i]		=Float.valueOf(str2);
						isDisplayCut[i] = true;
					} catch (Exception e) {
						dispCutMin[i] = -10000;
						dispCutMax[i] = 10000;
						isDisplayCut[i] = false;
					}
				}
				i++;
			}
			DataNum = i;
			//hand.csvの項目を末尾に追加する
			if (((handFile != null) && (RHMMF != null) && handFile.exists()) ||
					((handFile != null) && (RHMMF != null)&&exHand)) {
				// Hand rows start at i, not at the header count: with 8 of 10 main rows present,
				// hand rows fill 8 to 10, DataNum ends at 11, slots 11 and 12 stay empty and the
				// warning below prints; hand slots its file did not fill come across as null tags
				// and zeros.
				for (int j = 0; j < RHMMF.MaxNum; j++){
					Tag[i+j] = RHMMF.Tag[j];
					Koumoku[i+j]	= RHMMF.Koumoku[j];
					Min[i+j] = RHMMF.Min[j];
					Max[i+j] = RHMMF.Max[j];
					isFixMinMaxRange[i+j] = RHMMF.isFixMinMaxRange[j];
					isDisplayCut[i+j] = RHMMF.isDisplayCut[j];
					dispCutMin[i+j] = RHMMF.dispCutMin[j];
					dispCutMax[i+j] = RHMMF.dispCutMax[j];
					DataNum++;
				}
			}			
			
			if( MaxNum != DataNum){
				System.out.println( "Warning!! : The Number of Loaded Data does not identify with Header Number in " +
					"TagMinMaxFile.");
			}
			exitValue=true;
			
			d.close();
			li.close();
		}
	    catch ( IOException e) {			
	      showMessageDialog(	"測定データ項目情報ファイル読み込みに失敗しました．\n",	"読込みエラー");
		  e.printStackTrace(); 
		  System.exit(1);
	    }
	}	
	
	
	@Override
	public void openConnection(String hostname, int portNo, String filename) throws UnknownHostException, IOException{
		    	
		// The hand path is split on commas and its second token sent, so it must contain a comma;
		// with "/" as separator, "srv,data/minmax.csv" gives "srv,data/hand.csv" and the query
		// "exists,data/hand.csv".
		StringTokenizer handPathTokens = new StringTokenizer(handFile.toString(),",");
		handPathTokens.nextToken();
		//handファイルの有無を問い合わせる
		String dataToSend = "exists,"+handPathTokens.nextToken();
		
		Socket client = new Socket(hostname,portNo);
		try {
		DataInputStream in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
		PrintWriter out    = new PrintWriter(client.getOutputStream(),true);
		
		//データ送信
		out.println(dataToSend);
		out.flush();
		// The reply starts with one boolean byte, nonzero meaning true; load then reads the same
		// buffered stream, so bytes buffered after that byte are not lost.
		exHand = in.readBoolean();
		dataToSend = "getFile,"+filename+"\nend";
		
		out.println(dataToSend);		
		out.flush();
	
		//ファイル受け取り
		load(in);
		handPathTokens = null;
		in.close();
		out.close();
		} finally {
			client.close();
		}
	}
		
	/**
	 * Tagと一致するＴｒｕｅ（ＦｉｘｅｄＭａｘＭｉｎ）の時
	 */
	//************************************
	//Tagと一致するＴｒｕｅ（ＦｉｘｅｄＭａｘＭｉｎ）の時
	//************************************
	public boolean getIsFixedMinMax(String tagname){
		// Linear search over the DataNum loaded rows; the first equal tag decides, and the getters
		// below follow the same pattern with their own fallback for an unknown tag.
		for(int i=0;i<DataNum;i++){
			if(Tag[i].equals(tagname)){
				return isFixMinMaxRange[i];
			}
		}
		return false;
	}
	/**
	 * もしtagnameと一致するタグがあった場合、FixedMinValを返す
	 */
	//************************************
	//Tagと一致したときタグのFixedMin値を返す
	//************************************
	public double getFixedMin(String tagname){
		for(int i=0;i<DataNum;i++){
			if(Tag[i].equals(tagname)){
				return Min[i];
			}
		}
		return 0.0;
	}
	/**
	 * もしtagnameと一致するタグがあった場合、FixedMaxValを返す
	 */
	//************************************
	//Tagと一致したときタグのFixedMax値を返す
	//************************************
	public double getFixedMax(String tagname){
		for(int i=0;i<DataNum;i++){
			if(Tag[i].equals(tagname)){
				return Max[i];
			}
		}
		return 100.0;
	}	
	/**
	 * もしtagnameと一致するタグがあった場合、閾値除去設定値を返す
	 */
	public boolean getIsDisplayCut(String tagname){
		for(int i=0;i<DataNum;i++){
			if(Tag[i].equals(tagname)){
				return isDisplayCut[i];
			}
		}
		return false;
	}
	
	public float getDisplayCutMin(String tagname){
		for(int i=0;i<DataNum;i++){
			if(Tag[i].equals(tagname)){
				return dispCutMin[i];
			}
		}
		// An unknown tag gets -100000 here and one million from getDisplayCutMax, wider than the
		// -10000 to 10000 a listed row without cut columns receives.
		return -100000.0F;
	}
	
	public float getDisplayCutMax(String tagname){
		for(int i=0;i<DataNum;i++){
			if(Tag[i].equals(tagname)){
				return dispCutMax[i];
			}
		}
		return 1E06F;
	}
	
	public int getHandDataNum(){
		return HandDataNum; 
	}
	
	/*
	 * 引数はファイルネーム
	 */
	public static void main( String args[]){
		if( args.length==0){
			System.out.println("FileName is null.");
			return;
		}
		new ReadMinMaxFile(args[0]);
	}
}//end of class
