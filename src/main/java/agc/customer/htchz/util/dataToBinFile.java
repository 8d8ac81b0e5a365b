/*
 * Copies one tag's layer data for a date range from a layered database into a binary float file,
 * in chunks of at most onceCaptureSize samples. setDB must run first: it builds the
 * dataNumberCounter that sizes the range and places its first sample, and configures the
 * LayeredDataBase reader. makeBinFile fetches each chunk through getdata, creates the file with
 * the first chunk and appends the rest. When a search condition holder is set, it also copies each
 * chunk's per-sample match flags into searchResult. Progress goes to public fields and an optional
 * ProgressBarFrame whose stop flag ends the copy early.
 */
package agc.customer.htchz.util;

import agc.pleasure.TrendGraph.LayeredDataBase;
import agc.tool.accessdatabase.ProgressBarFrame;
import agc.tool.accessdatabase.dBProp;
import agc.tool.accessdatabase.temporaryFloatBinFile;
import agc.tool.capture.PropertyList;
import agc.tool.search.ConditionSearch;
import agc.tool.search.searchConditionDataHolder;

import java.awt.Toolkit;
import java.io.IOException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * データベースから指定期間のデータを読み出し，
 * バイナリファイルに保存する．
 */
public class dataToBinFile{

	//設定可能
	dBProp dbproperty;
	
	/**
	 * Null until setDB; checkDataCount and makeBinFile call it, so setDB must come first.
	 */
	dataNumberCounter dnc;

	/**
	 * totalSize is nloop full chunks of onceCaptureSize plus amari remaining samples; 45000
	 * samples give nloop 2 and amari 5000.
	 */
	public int totalSize;
	public int nloop;
	public int amari;

	/**
	 * Date and index of the first captured sample, from dnc's nearest-sample rounding of the
	 * requested start.
	 */
	Date captureStartDate;
	int headerAddress;
	/**
	 * Samples per read, also set as the reader's buffer size in setupDatabaseAccess.
	 */
	int onceCaptureSize=20000;

	/**
	 * Percent done of the current makeBinFile run, from 0 to 100.
	 */
	public float progress;

	LayeredDataBase ldb=null;
	ProgressBarFrame progressbar;

	public dataToBinFile(){
		dbproperty=new dBProp();
		dnc=null;
		progress=0;
		progressbar=null;
		ldb=new LayeredDataBase();
	}
	public void setProgressBarFrame(ProgressBarFrame parent){
		progressbar=parent;
	}

	searchConditionDataHolder dataholder=null;
	public void setSearchConditionDataHolder(searchConditionDataHolder dataholder){
		this.dataholder=dataholder;
	}
	
	//モードに関わらず設定されるデータベース
	public void setDB(String plslocFilename){
		dbproperty.setDataBase(plslocFilename);
		dnc=new dataNumberCounter(dbproperty);
		setupDatabaseAccess();
	}
	public void setDB(dBProp dbprop){
		dbproperty=dbprop;
		dnc=new dataNumberCounter(dbproperty);
		setupDatabaseAccess();
	}
	/**
	 * Copies the dBProp's directory, per-layer settings and start date into the reader, so both
	 * setDB overloads call it after replacing dbproperty.
	 */
	private void setupDatabaseAccess(){
		ldb.setDataDirectory(dbproperty.dataBaseDirectory);
		ldb.setIndexNumOfLayer(dbproperty.getDataDirectoryOfLayer());
		ldb.setSizeOfLayer(dbproperty.getDataDrawSizeOfLayer());
		ldb.setSamplingTimeOfLayer(dbproperty.getSamplingTime());
		ldb.setInitialDate(dbproperty.startDateOfDataBase);
		ldb.setDataType(0);
		ldb.setDataBufferSize(onceCaptureSize);
	}
	
	//条件検索器
	ConditionSearch conditonsearcher=null;

	/**
	 * Reads n samples of the tag from date in the layer; any status other than 1 from
	 * getLayeredData becomes an IOException.
	 */
	public float[] getdata(String tag,Date date,int n,int layer) throws IOException{
		ldb.data=null;
		ldb.setDataBufferSize(n);
		try{
			int rtn=ldb.getLayeredData(tag,date,layer);
			if(rtn!=1) {
				System.out.println("dataToBinFile getdata IO error!");
				throw new IOException("dataToBinFile getdata IO error!");
			}
			// With a search condition, the chunk's match flags are left in searchResultLoop for
			// makeBinFile to copy; data the condition search rejects shows an error dialog and
			// ends the whole process.
			if(dataholder!=null){
				//---------- 条件に合致するかどうかの検索
				conditonsearcher=new ConditionSearch();
				if(!conditonsearcher.setData(ldb.data,dataholder)){
					Toolkit.getDefaultToolkit().beep();
					JOptionPane.showMessageDialog(new JFrame(), PropertyList.inputdataInadequacy,"dataToBinFile.getdata",JOptionPane.ERROR_MESSAGE);
					System.exit(1);
					return null;
				}
				searchResultLoop=conditonsearcher.getResult();
				for(int jj=0;jj<searchResult.length;jj++){
				}
			}
			return ldb.data;
		}catch(IOException e){
			System.out.println("dataToBinFile getdata IO error!");
			Toolkit.getDefaultToolkit().beep();
			throw new IOException("dataToBinFile getdata IO error!");
		}
	}

	// 指示された検索条件(dataholder)に合致するかしないかの真偽配列(データ数分)をもつ
	private boolean[] searchResultLoop=null;	//一時的に一群のデータに対する条件検索結果を持つ
	public boolean[] searchResult=null;	//全体，指示された日付範囲の検索結果
	
	//マルチId処理の場合は，それを呼び出す外部でこの回数を指示しておく．
	public int processLoop=1;
	/**
	 * Zero-based index of the current channel among processLoop; with processLoop 4, nowLoop 1 and
	 * progress 50 the bar shows (50+100)/4 = 37.
	 */
	public int nowLoop=0;
	public void setChannelNumber(int processLoop){
		this.processLoop=processLoop;
	}

	/**
	 * 指定期間のデータを分割して読み出し，出力ファイルに書き出す．
	 */
	public boolean makeBinFile(String tag,Date from,Date to,int layer,String outputFileName) throws IOException{
		// A negative count (no database, a range outside it, or a reversed range) returns false
		// before any file is written.
		totalSize=checkDataCount(from,to,layer);
		if(totalSize<0) return false;
		nloop=totalSize/onceCaptureSize;
		amari=totalSize-onceCaptureSize*nloop;
		System.out.println("@@@@@@@@@@@@@@ from="+from);

		// The capture starts at the sample nearest from, which can lie up to half a period before
		// or after it.
		captureStartDate=dnc.getHeadPositionDate(from,layer);
		System.out.println("@@@@@@@@@@@@@@ captureStartDate="+captureStartDate);
		headerAddress=dnc.getHeadPosition(from,layer);

		progress=0;
		Date headDate=null;

		// One flag per sample over the whole range; chunk i fills it from offset
		// i*onceCaptureSize.
		if(dataholder!=null){
			searchResult=new boolean[totalSize];
			System.out.println("検索配列サイズは="+totalSize);
		}

		for(int i=0;i<nloop;i++){
			// Chunk i starts i*onceCaptureSize sampling periods after the capture start; the 1000L
			// keeps the millisecond product in long.
			headDate=new Date(captureStartDate.getTime()+i*onceCaptureSize*1000L*dbproperty.getSamplingTime()[layer]);
			if(i==0){
				// The first chunk creates the file with its start date and sampling time; later
				// chunks are appended.
				if(!tfbf.make(outputFileName,headDate,dbproperty.getSamplingTime()[layer],getdata(tag,headDate,onceCaptureSize,layer))){
					return false;
				}
			}else{
				if(!tfbf.add(outputFileName,getdata(tag,headDate,onceCaptureSize,layer))){
					return false;
				}
			}
			// Flags are copied only when searchResult was sized for this run.
			if(dataholder!=null && searchResult.length==totalSize){
				for(int k=0;k<onceCaptureSize;k++){
					searchResult[i*onceCaptureSize+k]=searchResultLoop[k];
				}
			}
			progress=(float)(100.0*(i+1)/nloop);
			if(progressbar!=null){
				progressbar.progress=(int)((progress+100.0f*nowLoop)/processLoop);
				progressbar.titleLabel.setText(PropertyList.getDataFromDB+(nowLoop+1)+"/"+processLoop);
				progressbar.titleLabel2.setText(tag);
				// A stop request from the bar returns false after the chunks written so far.
				if(progressbar.isStop) return false;
			}
		}

		if(amari>0){
			// The remainder starts right after the last full chunk; when nloop is 0 it is the only
			// chunk and creates the file.
			headDate=new Date(captureStartDate.getTime()+nloop*onceCaptureSize*1000L*dbproperty.getSamplingTime()[layer]);

			if(nloop==0){
				if(!tfbf.make(outputFileName,headDate,dbproperty.getSamplingTime()[layer],getdata(tag,headDate,amari,layer))){
					return false;
				}
			}else{
				if(!tfbf.add(outputFileName,getdata(tag,headDate,amari,layer))){
					return false;
				}
			}
			if(dataholder!=null){
				// The remainder's flags are copied only if getdata returned exactly amari of them;
				// otherwise an error line is printed and those entries stay false.
				if(searchResult.length==totalSize &&	//検索結果配列が正確かどうか
				   searchResultLoop.length==amari){	
					for(int k=0;k<amari;k++){
						searchResult[nloop*onceCaptureSize+k]=searchResultLoop[k];
					}
				}else{
					System.out.println("Error in dataToBin");
				}
			}
			progress=100;
			if(progressbar!=null){
				progressbar.progress=(int)((progress+100.0f*nowLoop)/processLoop);
				if(progressbar.isStop) return false;
			}
		}
		return true;
	}

	/**
	 * One writer shared by every makeBinFile call on this object.
	 */
	temporaryFloatBinFile tfbf=new temporaryFloatBinFile();
	/**
	 * Returns dnc's sample count for the range, or -1 when no database file is set.
	 */
	public int checkDataCount(Date from,Date to,int layer){
		//データ種類関係の設定
		if(dnc.isSelectedDB()){
			return dnc.getDataNumber(from,to,layer);
		}else{
			return -1;
		}
	}

	/**
	 * 日付文字列（yyyy mm/dd hh:mm:ssの順）を，Dateクラスに変更する．
	 */
	private Date stringToDate(String date){
		// Same parsing as in dataNumberCounter: six fields split by spaces, slashes or colons,
		// month made 0-based, and null on too few fields or a non-number.
		try{
			if(date==null) return null;
			StringTokenizer st=new StringTokenizer(date," /:");
			int year=0;
			int month=0;
			int day=0;
			int hour=0;
			int min=0;
			int sec=0;
			if(!st.hasMoreTokens()) return null;
			year=Integer.parseInt(st.nextToken());
			if(!st.hasMoreTokens()) return null;
			month=Integer.parseInt(st.nextToken())-1;
			if(!st.hasMoreTokens()) return null;
			day=Integer.parseInt(st.nextToken());
			if(!st.hasMoreTokens()) return null;
			hour=Integer.parseInt(st.nextToken());
			if(!st.hasMoreTokens()) return null;
			min=Integer.parseInt(st.nextToken());
			if(!st.hasMoreTokens()) return null;
			sec=Integer.parseInt(st.nextToken());
			GregorianCalendar cal=new GregorianCalendar(year,month,day,hour,min,sec);
			return cal.getTime();
		}catch(NumberFormatException e){
			return null;
		}
	}

	//------------------- main
	public static void main(String argv[])throws IOException{
		// Demonstration: copies layer 0 of tag CA-1 from 1 January to 1 May 1999 into test.bin.
		String filename="d:\\pleasure2.0\\location\\10years.plsloc";
		dataToBinFile dbf=new dataToBinFile();
		Date fromDate=dbf.stringToDate("1999 1/1 0:00:00");
		Date toDate  =dbf.stringToDate("1999 5/1 0:00:00");
		String tag="CA-1";
		dbf.setDB(filename);
		dbf.makeBinFile(tag,fromDate,toDate,0,"test.bin");
	}
}
