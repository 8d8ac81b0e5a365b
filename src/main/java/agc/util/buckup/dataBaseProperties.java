/*
 * Loads database settings through a chain of files and keeps them in public static fields shared
 * by all callers. setDataBase reads the plsloc file first. That file supplies the route directory
 * and the trend info file, and the trend info file names the layer, min/max channel and time files
 * that are read next. Each loader uses names set by the one before it, so the order is fixed.
 * Instances carry none of these settings: constructing with a file name is only a way to run
 * setDataBase, and every later call overwrites the previous values.
 */
package agc.util.buckup;

import agc.pleasure.TrendGraph.ReadLayerDataInfoFile;
import agc.pleasure.TrendGraph.ReadMinMaxFile;
import agc.pleasure.TrendGraph.ReadPropertyFile;
import agc.pleasure.gui.ReadLocationFile;

import java.util.Date;

import brivolor.Date.ReadDateFile;

/**
 * csv形式のファイルバックアップを行うときに設定情報のファイルを読み込むクラスです。<br>
 */
public class dataBaseProperties {

	/**
	 * データベースのplslocファイル名を示す。
	 */
	public static String dataBaseFileName = null;

	/**
	 * データベースフットプリントのディレクトリ名
	 */
	public static String dataBaseRouteDirectory = null;

	/**
	 * トレンド情報の定義ファイル名。
	 */
	public static String trendInfoFileName = null;

	/**
	 * GUI情報ファイル名
	 */
	public static String guiInfoFileName = null;

	/**
	 * データベース名
	 */
	public static String dataBaseName = null;

	/**
	 * データベースがあるディレクトリ名。
	 */
	public static String dataBaseDirectory;
	
	/**
	 * 項目情報ファイル名（plsminmax）。
	 */
	public static String channelFileName;
	
	/**
	 * 時間情報ファイル名（plstime）
	 */
	public static String timeInfoFileName;
	
	/**
	 * 直近の時間情報ファイル名（plstimelast）
	 */
	public static String lastTimeInfoFileName;
	

	/**
	 * グループ情報があるディレクトリ名
	 */
	public static String tagInfoDirectory;

	/**
	 * スケールボタンの定義ファイル
	 */
	public static String scaleButtonInfoFileName;

	/**
	 * レイヤー情報ファイル名
	 */
	public static String layerDataInfoFileName;

	/**
	 * イベント情報ファイル名
	 */
	public static String eventInfoDirectoryName;
	

	/**
	 * 直近のバックアップ日付を示す。初期値はnull。
	 */
	public static Date lastBuckupDateOfDataBase = null;

	/**
	 * データベース内の最初の日付を示す
	 */
	public static Date startDateOfDataBase = null;

	/**
	 * データベース内の最後の日付を示す
	 */
	public static Date latestDateOfDataBase = null;

	/**
	 * サンプリング間隔情報
	 */
	public static int samplingTime;

	/**
	 * データチャンネル数
	 */
	public static int channelNumber;

	/**
	 * コンストラクタ
	 */
	public dataBaseProperties() {
	}

	public dataBaseProperties(String databasefilename) {
		setDataBase(databasefilename);
	}

	/**
	 * databasefilenameにデータベースのplslocファイル名を指定することによりdataBasePropertiesクラスの属性を設定します。<br>
	 * @param databasefilename　データベースのplslocファイル名
	 * @return plslocファイルが読めないときはfalse（他の属性は読み込まない）
	 */
	public boolean setDataBase(String databasefilename) {
		// The name is stored before plslocLoader reads it, and it is kept even when loading fails.
		// On failure the other fields keep values from any earlier load.
		dataBaseFileName = databasefilename;

		// データベースのpath等のプロパティ読み込み
		if (!plslocLoader()) return false;
		// trendInfLoader needs the route directory and trend file name from plslocLoader. It sets
		// the time and channel file names that the next two loaders read.
		trendInfLoader();

		// データベース（測定時間）に関するプロパティ読み込み
		timeInfoLoader();
		channelFileLoader();
		return true;
	}

	/**
	 * channels Number
	 */
	private void channelFileLoader() {
		ReadMinMaxFile RMM = new ReadMinMaxFile(channelFileName);
		// DataNum is copied into channelNumber; the reader is not kept.
		channelNumber = RMM.DataNum;

		RMM = null;

	}

	/**
	 * Date object on the dateFile is set to date of class.
	 */
	private void timeInfoLoader() {
		ReadDateFile RDF = new ReadDateFile();

		// One reader is reused for two files. The first supplies the start date and the sampling
		// interval, and the second only the latest date.
		RDF.setFileName(timeInfoFileName);
		startDateOfDataBase = RDF.getDate();
		// getTime gives milliseconds since the epoch.
		System.out.println("properties=startDate.getTime()=" + startDateOfDataBase.getTime());
		samplingTime = RDF.getSamplingTimeSec();

		RDF.setFileName(lastTimeInfoFileName);
		latestDateOfDataBase = RDF.getDate();

		RDF = null;

	}

	private boolean plslocLoader() {
		ReadLocationFile RLF = new ReadLocationFile(dataBaseFileName);

		// Fields are updated only when the reader reports a correct exit. Otherwise they keep
		// their previous values, and setDataBase stops.
		if (RLF.isCorrectExit == true) {
			dataBaseRouteDirectory = RLF.RoutePath;
			trendInfoFileName = RLF.TrendInfoFile;
			guiInfoFileName = RLF.GuiInfoFile;

			dataBaseName = RLF.LocationName;
			return true;
		}

		return false;
	}

	private void trendInfLoader() {
		ReadPropertyFile RPF = new ReadPropertyFile(trendInfoFileName, dataBaseRouteDirectory);

		dataBaseDirectory = RPF.DataDirectory;
		channelFileName = RPF.MinMaxFileName;
		timeInfoFileName = RPF.TimeInfoFileName;
		lastTimeInfoFileName = RPF.LastTimeInfoFileName;
		// Plain concatenation with no separator added, so route "db\" and "tag" give "db\tag".
		tagInfoDirectory = dataBaseRouteDirectory + RPF.TagInfoDirectory;
		scaleButtonInfoFileName = RPF.ButtonInfoFile;
		layerDataInfoFileName = RPF.LayerDataInfoFileName;
		eventInfoDirectoryName = RPF.EventInfoFileName;

		RPF = null;
		
		// レイヤー
		RLDIF = new ReadLayerDataInfoFile(layerDataInfoFileName);
		dataDirectoryOfLayer = RLDIF.FileFooderNameOfLayer;
		samplingTimeOfLayer = RLDIF.SamplingTimeOfLayer;
		dataDrawSizeOfLayer = RLDIF.DataNumberOfLayer;

		RLDIF = null;

		// The min/max file is read here for tag and item names, and again in channelFileLoader for
		// the channel count.
		RMMF = new ReadMinMaxFile(channelFileName);

		tagName = RMMF.Tag;
		channelName = RMMF.Koumoku;
	}

	ReadLayerDataInfoFile RLDIF = null;

	public static String[] dataDirectoryOfLayer;
	public static int[] samplingTimeOfLayer;
	public static int[] dataDrawSizeOfLayer;
	ReadMinMaxFile RMMF = null;
	public static String[] tagName;
	public static String[] channelName;
	
	/**
	 * These getters return the static arrays themselves, so every caller shares one array. The
	 * arrays are null until a load has reached trendInfLoader.
	 */
	public static String[] getTagName(){
		return tagName;
	}
	public static String[] getChannelName(){
		return channelName;
	}
	public static int[] getSamplingTime(){
		return samplingTimeOfLayer;
	}
	public static int[] getDataDrawSizeOfLayer(){
		return dataDrawSizeOfLayer;
	}
	public static String[] getDataDirectoryOfLayer(){
		return dataDirectoryOfLayer;
		
	}
	
	
	//test
	public static void main(String argv[]){
		// The path is relative to the working directory; the constructor loads every static field
		// printed below.
		new dataBaseProperties("location\\Sample10年.plsloc");
		System.out.println("load plsloc file.**********************************");
		System.out.println("dataBaseName           ="+dataBaseName);
		System.out.println("dataBaseRouteDirectory ="+dataBaseRouteDirectory);
		System.out.println("trendinfoFileName      ="+trendInfoFileName);
		System.out.println("guiinfoFileName        ="+guiInfoFileName);
		System.out.println("load trendinf file.********************************");
		System.out.println("dataBaseDirectory      ="+dataBaseDirectory);
		System.out.println("channelFileName        ="+channelFileName);
		System.out.println("timeInfoFileName       ="+timeInfoFileName);
		System.out.println("lastTimeInfoFileName   ="+lastTimeInfoFileName);
		System.out.println("tagInfoDirectory       ="+tagInfoDirectory);
		System.out.println("scaleButtonInfoFileName="+scaleButtonInfoFileName);
		System.out.println("layerDataInfoFileName  ="+layerDataInfoFileName);
		System.out.println("eventInfoDirectoryName ="+eventInfoDirectoryName);
	}
}
