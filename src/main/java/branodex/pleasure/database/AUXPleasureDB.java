/*
 * Sets up and writes a new database folder on top of EXPleasureDB. Callers set a path, sampling
 * time, time unit, term and optionally a layer count with magnifications. create() then derives
 * each layer's record count, fills the inherited Config, layer and button info with fixed item
 * names, builds and saves into path, and deletes the two work time files. term, samplingTime and
 * the mag, sizeOfData and exist arrays are shared state: setMagnification succeeds only after
 * setLayerCount, and samplingTime must be non-zero before create. Other methods write a .plsloc
 * file, update through AUXWriter and check value ranges.
 */
package branodex.pleasure.database;

import branodex.common.FileWriterX;
import branodex.common.StaticMethod;
import branodex.pleasure.dboperator.AUXWriter;

import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * EXPleasureDB を拡張し、データベースの生成・更新を行うクラス。<BR>
 * ＜機能＞<BR>
 * DBの作成<BR>
 * DBの読み込み<BR>
 * DBの更新
 */
public class AUXPleasureDB extends EXPleasureDB {

	//トレンドグラフ設定ファイル名
	public static final String strTrendGraphInfName = "trendgraph.inf";

	//トレンドグラフコンフィグのアイテムの文字列
	//layerData用ディレクトリーを示すアイテム文字列
	public static final String strLayerDataItem = "layerdata/";
	//最大最小CSVファイルを示すアイテム文字列
	public static final String strDefaultCSVItem = "tagminmax/default.csv";
	//LayerData running用情報ファイルを示すアイテム文字列——>最終使用した時間の記録
	public static final String strTimeInfItem = "layerdata/time.inf";
	//LayerData last用情報ファイルを示すアイテム文字列——>最終使用した時間の記録
	public static final String strLastTimeInfItem = "layerdata/lasttime.inf";
	//タグ属性記述ファイルを示すアイテム文字列
	public static final String strTagInfoItem = "taginfo/";
	//ボタン設定情報アイテムを示す文字列
	public static final String strScaleButtonInfoItem =
	    "scalebuttoninfo.inf";
	//LayerDataInfoを示す文字列
	public static final String strLayerDataInfItem = "layerdata.inf";
	//EventInfoを示す文字列
	public static final String strEventInfoItem = "eventinfo/";

	//GUIコンフィグのアイテムの文字列
	public static final String strGuiInfName = "gui.inf";
	public static final String strGuiCSVItem = "gui/gui.csv";

	//ボタンの表示用
	public static final String strScaleButtonInfoTitle = "title";
	//ボタンの表示用
	public static final String strScaleButtonInfoNumberPerView = "n";
	//ボタンを押した時に計算されるレイヤ
	public static final String strScaleButtonInfoLayerNumber = "layernumber";

	//layerdata.infの項目
	public static final String strLayerDataInfSamplingTime = "samplingtime";
	public static final String strLayerDataInfSizeOfData = "sizeofdata";

	//バッファサイズ
	public static final int bufferSize = 20000;

	//ロケーション関連
	public static final String strLocation = "location";
	public static final String strLocationSuffix = ".plsloc";

	 //database path

	String path;
	/**
	 * This is a drive separator, not a path separator: setDBPath splits the parent on it to keep
	 * only the drive.
	 */
	String dirSeparator=":";
	/**
	 * Read as milliseconds when msec is set and as seconds otherwise, as checkTimeBounds and
	 * checkTermBounds branch on msec.
	 */
	long samplingTime;

	/**
	 * Held in seconds by the setTermIn methods; 0 until one of them is called.
	 */
	long term = 0;

	/**
	 * A derived layer count stops adding layers once the coarsest layer holds at most this many
	 * records.
	 */
	int lowerLimit =6000;
	/**
	 * 0 means unset, which makes createLayerInfo derive the count itself.
	 */
	int layerCount=0;
	/**
	 * Layers below this index grow by a factor of 10 each; from this index on they grow linearly.
	 */
	int limit=6;

	/**
	 * These three arrays are created together by setLayerCount and stay null until then.
	 */
	int[] mag;
	long[] sizeOfData;
	boolean[] exist;

	String userDir;
	StringTokenizer st;
	/**
	 * Time-unit codes for setBaseTime.
	 */
	public static final int SEC=0; public static final int MILLI_SEC=1; public static final int MICRO_SEC=2;
	/**
	 * Set only by setBaseTime(MILLI_SEC).
	 */
	boolean msec = false;

          static final boolean debug=false;
      
          /**
           * Leaves everything unset; callers configure the fields and then call create.
           */
          public AUXPleasureDB(){};
          public AUXPleasureDB(String dbPath) throws DBException {
                            // load is inherited and can throw DBException.
                            load(dbPath);
          }
          /**
	 * DBのサンプリング間隔を設定する。
	 * @param samplingTime サンプリング間隔
	 */
	public void setSamplingTime(int samplingTime){
		// Widened to long, so the term/samplingTime divisions stay in long.
		this.samplingTime = samplingTime;
	}

          public void setBaseTime(int time){
                      // Only MILLI_SEC turns msec on; SEC, MICRO_SEC and any other code turn it
                      // off.
                      switch(time){
                                  case SEC:msec=false;break;
                                  case MILLI_SEC:msec=true;break;
                                  case MICRO_SEC:msec=false;break;
                                  default:msec=false;break;
                      }
          }

          /**
	 * DBの時間の基底期間を設定する。
	 * 日で指定<BR>
	 * 内部では秒で保持される。
	 * @param term
	 */
	public void setTermInDay(int term) {
		// The cast to long comes before multiplying, so 1 day gives 86400 and large day counts do
		// not wrap in int.
		this.term = (long) term * 24 * 60 * 60;
	}
	/**
	 * DBの時間の基底期間を設定する。<BR>
	 * 時間で指定<BR>
	 * 内部では秒で保持される。
	 * @param term
	 */
	public void setTermInHour(int term) {
		// For example, 2 hours give 7200 seconds.
		this.term = term * 60 * 60;
	}

	/**
	 * DBの時間の基底期間を設定する。<BR>
	 * 分で指定<BR>
	 * 内部では秒で保持される。
	 * @param term
	 */
	public void setTermInMin(int term) {
		// For example, 90 minutes give 5400 seconds.
		this.term = term * 60;
	}

	/**
	 * DBの時間の基底期間を設定する。
	 * 秒で指定<BR>
	 * 内部では秒で保持される。
	 * @param term
	 */
	public void setTermInSec(int term) {
		this.term = term;
	}


	//DBパスを設定
        public void setDBPath(String dbname){
                      // The working directory is the parent passed on.
                      userDir = System.getProperty("user.dir");
                      setDBPath(userDir,dbname);
        }

        public void setDBPath(String parent,String dbname){
                      if(parent.equals("") || dbname.equals(""))return;
                      // A parent with a drive keeps only the drive. Example: parent "C:\work" with
                      // dbname "TEST" gives "C:\TEST\" on Windows. A parent without ':' is a folder
                      // here and the DB goes inside it: "/srv/db" gives "/srv/db/TEST/". Empty
                      // arguments leave path unchanged.
                      if(parent.indexOf(dirSeparator)>=0){
                                  st = new StringTokenizer(parent,dirSeparator);
                                  parent = st.nextToken() + dirSeparator;
                      }
                      // path always ends with File.separator, so file names can be appended to it
                      // directly.
                      path = StaticMethod.addLastDelim(parent, File.separator) + dbname + File.separator;

        }
	/**
	 * レイヤー情報を作成する。<BR>
	 * レイヤー数が未設定の場合、データ件数がlowerLimit以下になるまで倍率を上げてレイヤー数を決める。
	 */
	public void createLayerInfo() {
		long size;
		int i;
		int num=0,denom=1;
		// A count set earlier through setLayerCount skips derivation and keeps its magnifications.
		if (layerCount == 0) {
			// Each pass raises denom until the coarsest layer fits lowerLimit: term 86400 and
			// samplingTime 1 give size 86401, then denom 10 and size 8641, then denom 1000 and
			// size 87, so num ends at 2.
			for(size = (term/samplingTime) + 1 ; size > lowerLimit;size=(term/(samplingTime*denom))+1){
				num++;
				if(num<limit){
					for(i=0;i<num;i++){
						denom = denom * 10;
					}
				}else{
					// From num 6 on, denom grows by num-4 instead of by a power of ten.
					denom = denom * (num - (limit-2));
				}

			}
			// The layers are the reduction steps plus the base layer: num 2 gives 3 layers with
			// magnifications 1, 10 and 100.
			setLayerCount(num+1);
		}
		for (i = 0; i < layerCount; i++) {
                            // The record count per layer includes both ends of the term, so the
                            // example gives 86401, 8641 and 865; a samplingTime of 0 throws
                            // ArithmeticException here.
                            sizeOfData[i] = (term / (samplingTime*mag[i])) + 1;
		}

	}

	//レイヤー数を設定し、各レイヤーの倍率を既定値で初期化する
	public void setLayerCount(int layerCount) {
		this.layerCount = layerCount;
		// New arrays replace the old ones, so any magnifications set before this call are lost.
		mag = new int[layerCount];
		sizeOfData = new long[layerCount];
		exist = new boolean[layerCount];
		int i,j;

		for (i = 0; i < layerCount; i++) {
			mag[i] = 1;
			if(i<limit){
				// An index i below limit gets 10 to the power i: 1, 10, 100, 1000, 10000, 100000.
				for(j=0;j<i;j++)mag[i] = mag[i] * 10;
			}else{
				// Past that, the sixth value is multiplied by i-4, so layer 6 gets 200000 and
				// layer 7 gets 300000.
				mag[i] = mag[limit-1] * (i-(limit-2));
			}
			// Every layer is marked present; putLayerDataInf copies this flag.
			exist[i] = true;
		}
	}

          //倍率は先頭レイヤーが1、以降は前のレイヤーより大きい値のみ設定可能
	public boolean setMagnification(int i,int mag){
                      boolean res = false;
                      // Accepts only an index inside the current count, with magnification 1 for
                      // layer 0 or a value strictly above the previous layer's; otherwise nothing
                      // changes and false is returned. With 3 layers, (1,2) after (0,1) succeeds
                      // but (1,1) fails.
                      if( i<layerCount && ((i==0 && mag==1) || (i>0 && i<layerCount && mag > this.mag[i-1]) )){
                                  this.mag[i] = mag;
                                  res = true;
                      }
		return res;
	}

	/**
	 * DBを生成する。<BR>
	 * @throws DBException DBのシステム内で問題があった場合例外を投げる。
	 */
	public void create() throws DBException {
		// Layer sizes must be derived before putLayerDataInf reads sizeOfData and mag.
		createLayerInfo();
		putSetupInf();
		putTrendGraphInf();
		putScaleButtonInf();
		putLayerDataInf();
		putGuiInf();
		putLayerData();
		// The source configuration, DB and input data folders all point at the same path.
		setSourceConfigFolder(path);
		setDBFolder(path);
		setInputDataFolder(path);

		// This calls the override below, so a NullPointerException from a DB with no files yet is
		// tolerated.
		build(true);
		scaleButtonInfo.make(layerDataInfo);
		// save(String) sets the DB folder to path first, and removeTimeInf then uses that folder.
		save(path);
		removeTimeInf();

	}

	private void putSetupInf() {
		// These keys name the trend and GUI info files; writePlsloc copies both into the location
		// file.
		Config.put("trendinfofile", strTrendGraphInfName);
		Config.put("guiinfofile", strGuiInfName);
	}

	//トレンドグラフ設定ファイルの項目
	private void putTrendGraphInf() {
		//必須
		Config.put("directoryofdata", strLayerDataItem);
		//必須
		Config.put("filenameofminmaxdata", strDefaultCSVItem);
		//必須
		Config.put("timeinfofilename", strTimeInfItem);
		// removeTimeInf reads the two time-file keys back and deletes those files after create.
		Config.put("lasttimeinfofilename", strLastTimeInfItem);
		//必須
		Config.put("taginfodirectory", strTagInfoItem);
		//必須
		Config.put("scalebuttoninfofile", strScaleButtonInfoItem);
		Config.put("layerdatainfofile", strLayerDataInfItem);
		Config.put("eventinfo", strEventInfoItem);
	}

	//ボタン設定ファイルの項目
	private void putScaleButtonInf() {
		int buttonCount = 0;
		String labelTitle;
		String labelNumberPerView;
		String labelLayerNumber;

		labelTitle = strScaleButtonInfoTitle;
		labelNumberPerView = strScaleButtonInfoNumberPerView;
		labelLayerNumber = strScaleButtonInfoLayerNumber;
		// The header takes the button count and the three column labels; with a count of 0, no
		// items follow.
		scaleButtonInfo.setHeader(buttonCount,
					  labelTitle,
					  labelNumberPerView,
					  labelLayerNumber);
		for (int i = 0; i < buttonCount; i++) {
			String buttonName = "1day";
			int numberPerView = 1;
			int layerNumber = 1;

			scaleButtonInfo.addItem(new ScaleButtonInfoItem(buttonName,
				numberPerView, layerNumber));
		}
	}

	//レイヤーデータの設定ファイルの項目
	private void putLayerDataInf() {

		String labelSamplingTime;
		String labelSizeOfData;

		labelSamplingTime = strLayerDataInfSamplingTime;
		labelSizeOfData = strLayerDataInfSizeOfData;
                              // The header carries the layer count, the two column labels and the
                              // msec flag.
                              layerDataInfo.setHeader(layerCount, labelSamplingTime,labelSizeOfData,msec);

		for (int i = 0; i < layerCount; i++) {
			// Evaluated left to right, so i+1 is added before concatenation: i 0 gives "1l" and i
			// 2 gives "3l".
			String layerName = i+1+"l";
			// Each layer's interval is samplingTime times its magnification: samplingTime 1 with
			// magnifications 1, 10 and 100 gives intervals 1, 10 and 100.
			layerDataInfo.addItem(new LayerDataInfoItem(layerName,
				samplingTime*mag[i], sizeOfData[i], exist[i]));
		}
	}
	//gui情報の記述事項
	private void putGuiInf() {
		Config.put("tagkoumokufile", strGuiCSVItem);
	}

	//レイヤーデータの作成
	private void putLayerData() {
		//作る時間をまず先に先頭に指定
		TimeZone.getDefault();
          GregorianCalendar cal = null;
		// The fixed start is 1900-01-01 00:00:00 in the default time zone.
		cal = new GregorianCalendar(1900,
							0, 1,
							0, 0, 0);

		Date d1 = cal.getTime();
		layerDataInfo.setStartDate(d1);

		layerDataInfo.setbufferSize(bufferSize);

		// d2 starts equal to d1, so the last date matches the start date.
		Date d2 = cal.getTime();
                              if(layerDataInfo.isMsec()){
                                  // In millisecond mode, the offset of d2 from getStartDate() is
                                  // divided by 1000 before being added back.
                                  d2 = new Date(getStartDate().getTime() + (d2.getTime()-getStartDate().getTime())/1000L);
                              }
		layerDataInfo.setLastDate(d2);
	}

	private void createTag() throws DBException {
		int tagCount = 1;
		for (int i = 0; i < tagCount; i++) {
			createTag(String.valueOf(i), "TEST   TAG" + i + "   [L/H]");
		}
	}

          /*ロケーションファイル（.plsloc）の書き込み*/
	public void writePlsloc() throws DBException {
		// res turns true only after a successful open, so a failed open ends in the DBException
		// below.
		boolean res = false;
          FileWriterX fw = new FileWriterX();
		// The file name is built from getName() under a relative "location/" folder, not from
		// path.
		if (fw.open("location/"+getName()+".plsloc")) {
			// Each of the four keys is written as a "key,value" line only when Config holds it;
			// missing keys are skipped without error.
			String value = "";
			//必須
			value = (String) Config.get("locationname");
			if (value != null) {
				fw.println("locationname,"
					+ value);
			}
			//必須
			value = (String) Config.get("pleasureroutepath");
			if (value != null) {
				fw.println("pleasureroutepath," + value);
			}
			//必須
			value = (String) Config.get("trendinfofile");
			if (value != null) {
				fw.println("trendinfofile,"
					+ value);
			}
			//必須
			value = (String) Config.get("guiinfofile");
			if (value != null) {
				fw.println("guiinfofile," + value);
			}
			fw.close();
			res = true;
		}
		if (!res) {
			throw new DBException("設定ファイルの書き込みに失敗しました。(" + getName() + ".plsloc)");
		}
	}

                      //設定を書き込み、レイヤーデータを更新する
	@Override
	public synchronized void update() throws DBException {
                              // Configuration is written before the layers are updated, both
                              // through a writer bound to this DB.
                              AUXWriter aux = new AUXWriter(this);
                              aux.writeConfig();
                              aux.updateLayers();
	}

	//各アイテムをすべてクリアする。
	public void clearAllItems() {
		// Only stored items are cleared; layer count, magnifications, term and path keep their
		// values.
		Config.clear();
		scaleButtonInfo.clearItem();
		layerDataInfo.clearItem();
		tagMinMax.clearItem();
		pleasureDat.clearItem();
	}
	//DBを構築する。新規DBで発生するNullPointerExceptionは無視する。
	@Override
	public void build(boolean patternFile) throws DBException{
          // A NullPointerException from the inherited build is taken as a DB with no files yet; it
          // is reported on standard output and the call returns normally.
          try{
                      super.build(patternFile);
          }
          catch(NullPointerException e){
                      System.out.println(getDBFolder() + " is newly created database...");
          }
                     
	}

	//時間インフォファイルを削除する
	public void removeTimeInf(){
                // The Config values are appended to the DB folder, which ends in a separator after
                // create; the delete() results are ignored, so a missing file is not an error.
                File file = new File(getDBFolder() + Config.get("timeinfofilename"));
                file.delete();//時間インフォファイル（ワーク用）
                file = new File(getDBFolder() + Config.get("lasttimeinfofilename"));
                file.delete();//最終データファイルの先頭アドレス（ワーク用）
                file = null;
	}
    
    //databasePath
    public String getDBPath(){
	// Null until setDBPath is called with two non-empty arguments.
	return path;
    }

    //期間チェック
    public boolean checkTermBounds(){
	boolean b = false;
	// The upper limits scale with the sampling time: in milliseconds, 518400 for 1–9, ten times
	// that for 10–99, a hundred times for 100–499 and 500 times for 500–999; 1000 or more fails.
	if(msec){//ミリ秒
	    if(samplingTime < 10){//0-9ミリ
		if(term > 0 && term <= 518400L){
                                                b=true;
	    	}
	    }else if(samplingTime < 100){//10-99ミリ
		if(term > 0 && term <= 5184000L){
                                    b=true;
                        }
	    }else if(samplingTime < 500){//100-499ミリ
		if(term > 0 && term <= 51840000L){
                                    b=true;
                        }
	    }else if(samplingTime < 1000){//500-999ミリ
		if(term > 0 && term <= 259200000L){
                                    b=true;
                        }
	    }
	}else{//秒
	    // In seconds, the limit is 518400000 times the interval for 1 to 3 seconds and 4 times it
	    // from 4 seconds up; a sampling time below 1 fails. For example, 2 seconds with a one-day
	    // term of 86400 passes.
	    if(samplingTime == 1){//間隔1秒
		if(term > 0 && term <= 518400000L){
                                                b=true;
	    	}
	    }else if(samplingTime == 2){//間隔2秒
		if(term > 0 && term <= 1036800000L){
                                                b=true;
	    	}
	    }else if(samplingTime == 3){//間隔3秒
		if(term > 0 && term <= 1555200000L){
                                                b=true;
	    	}
	    }else if(samplingTime >=4){//間隔4秒以上
		if(term > 0 && term <= 2073600000L){
                                                b=true;
	    	}
	    }
        }
	return b;
    }

    public boolean checkTimeBounds(){
	boolean b = false;
	if(msec){//ミリ秒
	    // Valid sampling is 1 to 999 ms in millisecond mode and 1 to 3599 s otherwise.
	    if(samplingTime >= 1 && samplingTime < 1000){//1-999ミリとする。
		b=true;
	    }
	}else{//秒
	    if(samplingTime >= 1 && samplingTime < 3600){//3600秒未満とする。
		b=true;
	    }
        }
	return b;
    }

    //magnification
    public boolean checkMagnification(int mag){
	// Integer.MAX_VALUE itself is excluded, so the accepted range is 1 to MAX_VALUE-1.
	return (mag >= 1 && mag < Integer.MAX_VALUE);
    }

          /**
           * The folder is set before the inherited save() writes; dbWriter is dropped afterward,
           * and the save result is returned as is.
           */
          @Override
          public synchronized boolean save(String folder){
                    setDBFolder(folder);
                    boolean writeResult = save();
                    dbWriter = null;
                    return writeResult;
          }

	  /**
	 * テストプログラム
	 */
	public static void main(String args[]) throws DBException {
            // This sample creates DB "TEST" under the working directory, with 1-second sampling
            // over one day and three layers with magnifications 1, 2 and 3.
            AUXPleasureDB test = new AUXPleasureDB();
            test.setDBPath("TEST");
            test.setSamplingTime(1);
            test.setBaseTime(SEC);
            test.setTermInDay(1);
            test.setLayerCount(3);
            test.setMagnification(0,1);
            test.setMagnification(1,2);
            test.setMagnification(2,3);
            // Because the layer count is already set, create skips derivation and gives record
            // counts of 86401, 43201 and 28801.
            test.create();
             System.exit(0);
	}
}
