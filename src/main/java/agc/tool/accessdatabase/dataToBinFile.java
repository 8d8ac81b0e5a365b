/*
 * Exports one tag's samples between two dates into a float binary file written by
 * temporaryFloatBinFile. setDB configures the LayeredDataBase reader and a dataNumberCounter from
 * a dBProp, and it reads mode, so setMode must come before it to choose average, minimum or
 * maximum data. makeBinFile counts the samples and aligns the start to the sampling grid. It then
 * reads the samples in chunks of onceCaptureSize through getdata, creates the file with the first
 * chunk, appends the rest, and updates a ProgressBarFrame when one is set. getdata can thin each
 * chunk, carrying the thinning offset across chunks, and can run a ConditionSearch whose per-chunk
 * flags are gathered into searchResult.
 */
package agc.tool.accessdatabase;

import agc.pleasure.TrendGraph.LayeredDataBase;
import agc.tool.capture.PropertyList;
import agc.tool.search.ConditionSearch;
import agc.tool.search.searchConditionDataHolder;

import java.awt.Toolkit;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * 指定されたタグナンバーのデータを、searchConditionDataHolderのクラスで指定された条件により、
 * Float型のバイナリ形式に変換する。バイナリ形式はtemporaryFloatBinFileで規定されている。
 */
public class dataToBinFile  {

 dBProp  dbproperty = new dBProp();
 dataNumberCounter dnc  = null;
 /**
  * totalSize is the sample count for the range, nloop the number of full chunks and amari the
  * remainder; 45000 samples at 20000 per chunk give nloop 2 and amari 5000.
  */
 public int     totalSize,nloop,amari;
 Date           captureStartDate;
 int            headerAddress;
 int            onceCaptureSize = 20000;
 /**
  * Percentage of chunks finished for the current export, from 0 to 100.
  */
 public float   progress = 0;
 LayeredDataBase ldb = new LayeredDataBase();
 ProgressBarFrame progressbar = null;
 /**
  * Read only by setupDatabaseAccess: 1 selects reader data type 1, 2 selects 2, and anything else
  * selects 0.
  */
 private int     mode;

 /**
  *
  * @param minmaxaverage mode AVERAGE=0,  MINIMUM=1 , MAXIMUM=2
  */
 public void setMode(int minmaxaverage){
   mode = minmaxaverage;
 }

 /**
  * データベースからのデータを読み出している間、プロセス状況の報告をするためのクラス
  * @param parent
  */
 public void setProgressBarFrame(ProgressBarFrame parent){
    progressbar = parent;
 }
 /**
  * 読み出したデータの条件マッチ状況を保持するクラス
  * データベースからの読み出し時に、条件マッチング情報を設定しておけば実行する
  */
 searchConditionDataHolder dataholder = null;
 public void setSearchConditionDataHolder(searchConditionDataHolder dataholder){
      this.dataholder = dataholder;
 }
 
  /**
   * DBロケーションファイルの設定
   * @param plslocFilename　ＤＢロケーションファイル名（*.plsloc）
   *
   */
  public void setDB(String plslocFilename){
   // Loads the location file into the existing dBProp, then rebuilds the counter and the reader
   // settings from it.
   dbproperty.setDataBase(plslocFilename);
   dnc = new dataNumberCounter(dbproperty);
   setupDatabaseAccess();
  }

  /**
   * Replaces the dBProp object itself. One of the setDB forms must run before makeBinFile or
   * checkDataCount, because dnc is created only here.
   */
  public void setDB(dBProp dbprop){
    dbproperty = dbprop;
    dnc = new dataNumberCounter(dbproperty);
    setupDatabaseAccess();

  }

  /**
   * The data type is taken from mode as it stands now, so a later setMode has no effect until
   * setDB runs again.
   */
  private void setupDatabaseAccess(){
   ldb.setDataDirectory(dbproperty.dataBaseDirectory);
   ldb.setIndexNumOfLayer(dbproperty.getDataDirectoryOfLayer());
   ldb.setSizeOfLayer(dbproperty.getDataDrawSizeOfLayer());
   ldb.setSamplingTimeOfLayer(dbproperty.getSamplingTime());
   ldb.setInitialDate(dbproperty.startDateOfDataBase);
   if(mode == 1 ) ldb.setDataType(1);
   else if(mode == 2 )ldb.setDataType(2);
   else ldb.setDataType(0);
   ldb.setDataBufferSize(onceCaptureSize);
   ldb.setReadMinMaxFile(dbproperty.RMMF);
  }

  ConditionSearch conditonsearcher = null;
  public float[] getdata(String tag,Date date,int n,int layer){
    return getdata(tag,date,n,layer,0);
   }

  /**
   * Index in the next chunk at which thinning resumes, so kept samples stay mabiki+1 steps apart
   * across chunk boundaries; makeBinFile resets it to 0 for each file.
   */
  int MabikiLoopStartPosition = 0;
  Vector mabikiArrayVector = new Vector();
 float[] returnData;
 /**
  * Reads n samples of a tag starting at date for a layer. mabiki 0 returns the reader's array as
  * read; a positive mabiki keeps every (mabiki+1)th sample from MabikiLoopStartPosition on; a
  * negative mabiki or a read error returns null.
  */
 public float[] getdata(String tag , Date date, int n, int layer, int mabiki) {
	 
     // When the resume index lies beyond this chunk, nothing is kept and the index moves back by
     // the chunk length for the next call.
     if ( MabikiLoopStartPosition > n){
    	 MabikiLoopStartPosition-=n;
    	 returnData = new float[0];
    	 return returnData;
     }
	if (ldb.data!=null){
		ldb.data = null;
	}

	// Sized per call, so the shorter last chunk in makeBinFile asks for only amari samples.
	ldb.setDataBufferSize(n);
	mabikiArrayVector.removeAllElements();

	try{

		ldb.getLayeredData(tag, date, layer);

		// Runs the condition search on the unthinned chunk; rejected input shows an error dialog
		// and ends the process with exit code 1.
		if (this.dataholder != null) {
			conditonsearcher = new ConditionSearch();
			if (!conditonsearcher.setData(ldb.data, this.dataholder)) {
				Toolkit toolkit1 = Toolkit.getDefaultToolkit();
				toolkit1.beep();
				javax.swing.JOptionPane.showMessageDialog(new JFrame(),
						PropertyList.inputdataInadequacy, "dataToBinFile.getdata",
						javax.swing.JOptionPane.ERROR_MESSAGE);
				System.exit(1);
				return (float[]) null;
			}
			// Holds this chunk's match flags until makeBinFile copies them into searchResult.
			searchResultLoop = conditonsearcher.getResult();
			for (int jj = 0; jj < this.searchResult.length; jj++) {

			}
		}

		if (mabiki == 0) {
			return ldb.data;
		}else if (mabiki > 0) {
			int counter = 0;
			int start = MabikiLoopStartPosition;
			for (int j = start; j < ldb.data.length; j++) {
				
				if( ((j-start ) % (mabiki+1)) == 0) mabikiArrayVector.addElement(""+ldb.data[j]);
				
				if (j == ldb.data.length - 1) MabikiLoopStartPosition-=n;
				if (j == ldb.data.length - 1) {
					            // With a 20000-sample chunk, mabiki 2 and start 0, indices 0 to
					            // 19998 are kept; 20000 % 3 = 2 and 3 - 2 = 1, so the next chunk
					            // resumes at its index 1, three steps after 19998.
					            MabikiLoopStartPosition =  ldb.data.length - start;
					            MabikiLoopStartPosition =  MabikiLoopStartPosition%(mabiki+1);
					            MabikiLoopStartPosition =  (mabiki+1) - MabikiLoopStartPosition;
					            MabikiLoopStartPosition =  MabikiLoopStartPosition % (mabiki+1);
					            System.out.println("間引きローーーーープ="+MabikiLoopStartPosition);
				}
				counter++;
			}
			returnData = new float[mabikiArrayVector.size()];
			//配列として確定
			for (int j = 0; j < mabikiArrayVector.size(); j++) {
				try {
					// Kept values go through their string form back to float; a value that fails
					// to parse is stored as -9999.
					returnData[j] = new Float((String)mabikiArrayVector.elementAt(j)).floatValue();
				} catch (NumberFormatException ex) {
					returnData[j] = -9999f;
				}
			}
			return returnData;
		} else
			return (float[]) null;

	} catch (java.io.IOException e) {
		System.out.println("dataToBinFile.getData IO error");

		Toolkit toolkit1 = Toolkit.getDefaultToolkit();
		toolkit1.beep();
		e.printStackTrace();
		return (float[]) null;
	}
}
  private boolean[] searchResultLoop = null;
  public boolean[] searchResult = null;

  /**
   * processLoop is the number of channels in one job and nowLoop the index of the current one,
   * shown plus one in the progress title; nowLoop is static, so all instances share it, and this
   * class only reads it.
   */
  public int  processLoop = 1;
  public static int nowLoop = 1;
  public void setChannelNumber(int processLoop){
    this.processLoop = processLoop;
  }
  public boolean makeBinFile( String tag,Date from,Date to ,int layer,String outputFileName ){
	  return makeBinFile( tag,from,to ,layer,outputFileName, 0);
  }
    /**
     * Returns false when the range is rejected, a chunk read fails or the progress bar is stopped;
     * a stopped run leaves the chunks already written in the file. A range holding no grid sample
     * gives totalSize 0, so nothing is written and true is returned.
     */
    public boolean makeBinFile(String tag , Date from, Date to , int layer, String outputFileName, int mabiki) {
        totalSize = checkDataCount(from, to, layer);
        if (totalSize < 0) return false;
        nloop = totalSize / onceCaptureSize;
        amari = totalSize - onceCaptureSize * nloop;
        // Rounding the start up to the grid makes chunk i begin exactly i * onceCaptureSize
        // sampling steps later.
        captureStartDate = dnc.getHeadPositionDate(from, layer);
        headerAddress = dnc.getHeadPosition(from, layer);
        progress = 0;
        Date headDate = null;
        if (dataholder != null) {
            searchResult = new boolean[totalSize];
        }
        MabikiLoopStartPosition = 0;
        for (int i = 0; i < nloop; i++) {
            headDate = new Date(captureStartDate.getTime() + i * onceCaptureSize * (long) 1000 * dbproperty.getSamplingTime()[layer]);
            float[] chunk = getdata(tag, headDate, onceCaptureSize, layer, mabiki);
            if (chunk == null) return false;
            if (i == 0) {
                // The file records the effective sampling time after thinning, e.g. 180 s for 60 s
                // sampling with mabiki 2.
                tfbf.make(outputFileName, headDate, dbproperty.getSamplingTime()[layer] * (mabiki + 1), chunk);
            } else {

                tfbf.add(outputFileName, chunk);
            }
            //条件マッチ結果をまとめる
            if (dataholder != null) {
                if (searchResult.length == totalSize) {
                    for (int k = 0; k < onceCaptureSize; k++) {
                        searchResult[i * onceCaptureSize + k] = searchResultLoop[k];
                    }
                }
            }
            // Overall percent spans the channels: with processLoop 4, nowLoop 1 and progress 50,
            // (50 + 100) / 4 gives 37.
            progress = (float) (100.0 * (double) (i + 1) / (double) nloop);
            if (progressbar != null) {
                progressbar.progress = (int) ((progress + 100f * nowLoop) / processLoop);
                progressbar.titleLabel.setText(PropertyList.getDataFromDB + (nowLoop + 1) + "/" + processLoop);
                progressbar.titleLabel2.setText(tag);

                // Stop requests are seen only between chunks.
                if (progressbar.isStop) {
                    return false;
                }
            }
        }
        // The remainder starts right after the nloop full chunks and creates the file itself when
        // there were none.
        if (amari > 0) {
            headDate = new Date(captureStartDate.getTime() + nloop * onceCaptureSize * (long) 1000 * dbproperty.getSamplingTime()[layer]);

            float[] chunk = getdata(tag, headDate, amari, layer, mabiki);
            if (chunk == null) return false;
            if (this.nloop == 0) {
                tfbf.make(outputFileName, headDate, dbproperty.getSamplingTime()[layer] * (mabiki + 1), chunk);
            } else {
                tfbf.add(outputFileName, chunk);
            }

            //条件マッチ結果をまとめる
            if (dataholder != null) {
                // Flags are copied only when the last search result has exactly amari entries;
                // otherwise searchResult keeps false there.
                if (searchResult.length == totalSize && searchResultLoop.length == amari) {

                    for (int k = 0; k < amari; k++) {
                        searchResult[nloop * onceCaptureSize + k] = searchResultLoop[k];
                    }
                } else {
                    System.out.println("Error in dataToBin");
                }
            }

            progress = 100;
            if (progressbar != null) {
                progressbar.progress = (int) ((progress + 100f * nowLoop) / processLoop);
                if (progressbar.isStop) {
                    return false;
                }
            }
        }

        return true;
    }


 temporaryFloatBinFile tfbf = new temporaryFloatBinFile();

 /**
  * Uses the Date-based grid count, so the total matches the aligned chunks that makeBinFile reads.
  */
 public int    checkDataCount(Date from,Date to,int layer){
  if (dnc.isSelectedDB()){
   return   dnc.getDataNumber(from,to,layer);
  }else
  return -1;
 }



  //日付文字列をDateに変換
  private Date stringToDate(String date){

     // Six numeric fields separated by spaces, slashes or colons; missing or non-numeric fields
     // give null.
     try{
      //異常なときは、nullを返す
     if (date == null) return null;

     StringTokenizer st = new StringTokenizer(date," /:");
     int year  = 0;
     int month = 0;
     int day   = 0;
     int hour= 0;
     int min  = 0;
     int sec  = 0;

     //読み込みエラーをチェックする
     if (!st.hasMoreTokens()) return null;
     year  = Integer.parseInt(st.nextToken());
     if (!st.hasMoreTokens()) return null;
     month = Integer.parseInt(st.nextToken())-1;
     if (!st.hasMoreTokens()) return null;
     day   = Integer.parseInt(st.nextToken());
     if (!st.hasMoreTokens()) return null;
     hour  = Integer.parseInt(st.nextToken());
     if (!st.hasMoreTokens()) return null;
     min   = Integer.parseInt(st.nextToken());
     if (!st.hasMoreTokens()) return null;
     sec   = Integer.parseInt(st.nextToken());


     //Dateに変換する
     java.util.GregorianCalendar cal = new java.util.GregorianCalendar(year,month,day,hour,min,sec);

     return cal.getTime();

     } catch (NumberFormatException e){ return null;}

  }


 /**
  * Demonstration that exports tag CA-1 at layer 0 for the first four months of 1999 into test.bin.
  */
 public static void main(String argv[]){
   String filename = "d:\\pleasure2.0\\location\\10years.plsloc";
   dataToBinFile dbf = new dataToBinFile();
   Date fromDate = dbf.stringToDate("1999 1/1 0:00:00");
   Date toDate = dbf.stringToDate("1999 5/1 0:00:00");

   String tag = "CA-1";

   dbf.setDB(filename);
   dbf.makeBinFile(tag,fromDate,toDate,0,"test.bin");

 }
  
}
