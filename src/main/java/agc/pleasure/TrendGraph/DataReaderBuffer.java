/*
 * Keeps a fixed-size buffer of trend samples for a set of tags at one data layer, read through
 * LayeredDataBase, with tag names, item names and ranges taken from a min/max file. The
 * constructors and setDatabase call loadPropertyFile, loadDataInfoFile, loadTimeInfoFile and setup
 * in that order, because each step uses file names, sizes or layer tables set by the one before.
 * SearchData picks the target row from TrendGraph.tagPushNumber. When mode is on and the newest
 * time falls inside the shown frame, it scrolls that row in place with addLatestData. Otherwise it
 * fills the row with searchFileData, which reuses a row already holding the same layered tag and
 * start position. Dates map to sample positions through InitialDate, SamplingTime[lay], baseScale
 * and filter, and the static mode flag is shared by every instance.
 */
package agc.pleasure.TrendGraph;

import agc.tool.accessdatabase.dBProp;
import agc.tool.accessdatabase.getDataFromDB;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import brivolor.Date.ReadDateFile;

/**
 * Row i of data, Tag, Koumoku, layeredTag, Min, Max and address always describes the same loaded
 * trend, so these arrays are written together at one row index.
 */
public class DataReaderBuffer {
  
  public Date InitialDate;                      // PFの開始時刻
  public Date LastDate;                         // PFの終了時刻
  public Date InitialDateInBuffer;              // Bufferに読み込んだデータの開始時刻
  /**
   * Read from the time info file in loadTimeInfoFile; setup uses it as the length of every data
   * row, so it must be known before setup runs.
   */
  public int DataBufferSize;                    // 一度に読み込むデータセット数
                                                // Trendグラフに一度に表示するデータセット数
  public int ReadDataSetNumber;                 // セットアップ時に宣言する
                                                // 読み込むべきデータセット数(計算後はこれ以下になる)
  public int lay;                               // データ階層
  
  /**
   * The arrays below are indexed by the layer number lay.
   */
  public int[] dataSize;                        // 各階層毎の最大データ量
  public int[] SamplingTime;                    // 各階層毎のサンプリング周期
  public String[] FooderName;                   // 各階層毎のファイル名
  
  /**
   * Indexed as data[row][sample]; each row holds DataBufferSize consecutive samples of one tag.
   */
  public float[][] data;                        // ロードデータ
  public String[] Tag;                          // ロードタグリスト
  public String[] Koumoku;                      // ロード項目リスト
  /**
   * Built as FooderName[lay] + type + tag; together with address it decides whether searchFileData
   * can reuse a row instead of reading again.
   */
  public String[] layeredTag;                   // ロード階層付きタグリスト(ex /tag, /min/tag, /max/tag)
  
  public double[] Min;                          // ロード最小値リスト
  public double[] Max;                          // ロード最大値リスト
  
  /**
   * Start position from ldb.convertDateToStart for the row; addLatestData advances it by the
   * number of samples shifted out, and remove sets it to -1.
   */
  public int[] address;                         // Bufferに読み込んだデータの開始元pfdデータ位置
  
  /**
   * Set in setSamplingTimeOfLayer; time values are divided and multiplied by it so that sample
   * counts are taken between truncated times.
   */
  public int baseScale;                         // サンプリング間隔が小さい場合は大きくする
  
  /**
   * Incremented by SearchData for each found row, never beyond ReadDataSetNumber; TagDataClear and
   * ClearCashData reset it.
   */
  public int readDataCount=0;                   // 読み込みデータ数カウンタ
  /**
   * Row that searchFileData and searchDataInfo write; SearchData takes it from
   * TrendGraph.tagPushNumber at each call.
   */
  private int substituteDataNumber=0;
  
  private int AllDataNum;                       // cmtファイル内の全データ総数
  private String[] AllTag;                      // cmtファイル内の全タグリスト
  private String[] AllKoumoku;                  // cmtファイル内の全項目リスト
  public double[] AllMin;                       // Mindataファイル内の全データ最小値リスト
  public double[] AllMax;                       // Minmaxdataファイル内の全データ最大値リスト
  
  /**
   * Read from the last time info file in SearchData when null; setLastDate moves it into LastDate
   * and clears it, so the next search reads it again.
   */
  Date latestDate;                              // 最新動作時刻
  Date lastDateInLayer;                         // Mode00 : PFの終了時刻
                                                // Mode01 : 最新動作時刻
  Date latestDateInLayer;                       // lastDateInLayerの階層付き成形日付
  /**
   * top is one buffer span before latestDateInLayer, end is one buffer span after
   * InitialDateInBuffer, fin is InitialDate plus the whole layer span; SearchData sets them and
   * addLatestData and resetInitialDateInBuffer read them.
   */
  Date top, end, fin;
  /**
   * Set to 0 at each mode search and to 1 in case 4-3; resetInitialDateInBuffer moves
   * InitialDateInBuffer only while it is 0.
   */
  int index = 0;
    
  
  /**
   * Holds the row number so substituteDataNumber can be restored after a mode search.
   */
  int subDummy;
  
  private String PropertyFileName;              // 設定ファイル名
  private String DataFileDirectory;             // PFDフォルダ名
  private String MinMaxDataFileName;            // Minmaxdataファイル名
  private String TimeInfoFileName;              // 時刻ファイル名
  private String LastTimeInfoFileName;          // 最新動作ファイル名
  private String LayerDataInfoFileName;         // データ階層情報ファイル名
  
  public String TagInfoDirectory;              // TagPushButtonData.fileフォルダ名
  public String ScaleButtonInfoFile;           // ScaleButtonData.dataファイル名
  public String EventInfoFileName;             // イベントデータファイル名

  /**
   * Path part between folder name and tag: "/", "/min/" or "/max/"; only setDataType for a layer
   * above 0 sets the min or max form.
   */
  private String type = "/";
  
  private LayeredDataBase ldb = new LayeredDataBase();
  /**
   * RSDF reads the start time file and RLDF the last time file, so each keeps its own file name.
   */
  private ReadDateFile RSDF = new ReadDateFile();
  private ReadDateFile RLDF = new ReadDateFile();
  MessageFrame MF = new MessageFrame();
  
  /**
   * Static, so setMode on one instance changes the behaviour of SearchData in all instances.
   */
  static boolean mode          = false;          // false = Mode00(PFの終了時刻で表示)
                                                 // true = Mode01(最新の時刻で表示)
  
  static final boolean debug = false;
  
  /**
   * Gates the diagnostic prints in SearchData and addLatestData.
   */
  static boolean ckbug = true;                   // 調査時はtrue
  
  TrendGraph trendgraph;
  
  // コンストラクタ1
  public DataReaderBuffer( int ReadDataSetNumber, String TrendInfoFileName, String RouteDirectory )
  {
    // ReadDataSetNumber must be set before setup, which sizes every row array from it.
    this.ReadDataSetNumber = ReadDataSetNumber;
    loadPropertyFile( TrendInfoFileName, RouteDirectory );
    loadDataInfoFile();
    loadTimeInfoFile();
    setup();
  }

  // コンストラクタ2
  public DataReaderBuffer( TrendGraph parent, int ReadDataSetNumber, String TrendInfoFileName, String RouteDirectory )
  {
    // The parent is set first because loadDataInfoFile reads trendgraph when the layer info asks
    // for a customised time type.
    setParent( parent );
    
    this.ReadDataSetNumber = ReadDataSetNumber;
    loadPropertyFile( TrendInfoFileName, RouteDirectory );
    loadDataInfoFile();
    loadTimeInfoFile();
    setup();
  }


  //全データの数を返す
  
  public int getAllDataNum()
  {
        // Count of tags in the min/max file, set by loadDataInfoFile.
        return AllDataNum;
  }

  
  /**
   * Reruns the full load sequence, so every row array is allocated again and previously buffered
   * rows are dropped.
   */
  public void setDatabase( int ReadDataSetNumber, String TrendInfoFileName, String RouteDirectory )
  {
      this.ReadDataSetNumber = ReadDataSetNumber;
      loadPropertyFile( TrendInfoFileName, RouteDirectory );
      loadDataInfoFile();
      loadTimeInfoFile();
      setup();
  }
 
  void setParent( TrendGraph tg ) {
	  trendgraph = tg;
  }
 
  
  public void loadPropertyFile( String TrendInfoFileName, String RouteDirectory )
  {
    // Ensures the separator so RouteDirectory + TagInfoDirectory forms a path.
    if ( !(RouteDirectory.endsWith(File.separator)) )
    {
      RouteDirectory += File.separator;
    }
    
    PropertyFileName = TrendInfoFileName;                                    //  設定ファイル名をセット
    // Only TagInfoDirectory is prefixed with RouteDirectory; the other names read from the
    // property file are used as given.
    ReadPropertyFile rpf = new ReadPropertyFile( PropertyFileName, RouteDirectory );
    DataFileDirectory = rpf.DataDirectory;
    MinMaxDataFileName = rpf.MinMaxFileName;
    TimeInfoFileName = rpf.TimeInfoFileName;
    LastTimeInfoFileName = rpf.LastTimeInfoFileName;
    TagInfoDirectory = RouteDirectory + rpf.TagInfoDirectory;
    ScaleButtonInfoFile = rpf.ButtonInfoFile;
    LayerDataInfoFileName = rpf.LayerDataInfoFileName;
    EventInfoFileName = rpf.EventInfoFileName;
  }
    
    /**
     * Stays null unless the layer info file asks for a customised time type.
     */
    public dBProp dbprop = null;
    int x, y;
  public void loadDataInfoFile()
  {
    // The layer info must be read before setSamplingTimeOfLayer, which computes baseScale from the
    // first layer's sampling time.
    LDI = new ReadLayerDataInfoFile( LayerDataInfoFileName );

    setSizeOfLayeredData( LDI.DataNumberOfLayer );
    setSamplingTimeOfLayer( LDI.SamplingTimeOfLayer );
    setFileFooderNameOfLayer( LDI.FileFooderNameOfLayer );
    
    // This branch dereferences trendgraph, so the instance must have been built with a parent or
    // given one through setParent.
    if(LDI.isCustmizeTimeType)
    {
      // A stand-alone trend has no parent yet; its DB is then named by folder and trend-info file.
      if (trendgraph.parent == null) {
        dbprop = new dBProp();
        dbprop.setDataBase(trendgraph.path, PropertyFileName, null);
      } else {
      System.out.println("*****************"+trendgraph.parent.getLocationFileName());
      dbprop = new dBProp(trendgraph.parent.getLocationFileName());
      }
      System.out.println("SD.dbprop.isCustmizeTimeType="+dbprop.isCustmizeTimeType);
      System.out.println("SD.dbprop.custmizeTimeTypeRealSamplingTime="+dbprop.custmizeTimeTypeRealSamplingTime);
      System.out.println("SD.dbprop.custmizeTimeTypeUnitString="+dbprop.custmizeTimeTypeUnitString);
    }
    
    // The min/max file supplies the full tag list, item names and ranges that searchDataInfo
    // searches; AllDataNum bounds that search.
    RMF     = new ReadMinMaxFile( MinMaxDataFileName );
    
    AllDataNum          = RMF.DataNum;
    AllTag              = new String[AllDataNum];
    AllKoumoku          = new String[AllDataNum];
    AllMin              = new double[AllDataNum];
    AllMax              = new double[AllDataNum];
    
    AllTag              = RMF.Tag;
    AllKoumoku          = RMF.Koumoku;
    AllMin              = RMF.Min;
    AllMax              = RMF.Max;
    
  }
  public ReadMinMaxFile RMF;
  public ReadLayerDataInfoFile LDI;

  public void loadTimeInfoFile()
  {
    // InitialDate and DataBufferSize come from the start time file and LastDate from the last time
    // file.
    RSDF.setFileName( TimeInfoFileName );
    InitialDate = RSDF.getDate();
    DataBufferSize = RSDF.getDataBufferSize();
    RLDF.setFileName( LastTimeInfoFileName );
    LastDate = RLDF.getDate();
  }
  
  void setup()
  {
    // Each row is DataBufferSize samples long, so a changed buffer size needs setup to run again.
    data          = new float[ReadDataSetNumber][DataBufferSize];
    Tag           = new String[ReadDataSetNumber];
    Koumoku       = new String[ReadDataSetNumber];
    layeredTag    = new String[ReadDataSetNumber];
    Min           = new double[ReadDataSetNumber];
    Max           = new double[ReadDataSetNumber];
    address       = new int[ReadDataSetNumber];

    // Hands the layer tables, start date, buffer size and min/max data to ldb; it depends on
    // values from loadDataInfoFile and loadTimeInfoFile.
    ldb.setDataDirectory( DataFileDirectory );
    ldb.setInitialDate( InitialDate );
    ldb.setDataBufferSize( DataBufferSize );
    ldb.setSizeOfLayer( dataSize );
    ldb.setIndexNumOfLayer( FooderName );
    ldb.setSamplingTimeOfLayer( SamplingTime );
    ldb.setReadMinMaxFile( RMF );

  }
  
  /**
   * Replaces the buffers with empty arrays; until setup runs again, any access by row index into
   * them throws.
   */
  public void ArrayFlush() {
    data          = new float[0][0];
    Tag           = new String[0];
    Koumoku       = new String[0];
    layeredTag    = new String[0];
    Min           = new double[0];
    Max           = new double[0];
    address       = new int[0];
    
    AllTag        = new String[0];
    AllKoumoku    = new String[0];
    AllMin        = new double[0];
    AllMax        = new double[0];
  }
  
  /**
   * Rereads only the start date; DataBufferSize and LastDate keep their values.
   */
  public void reLoadTimeInfFile()
  {
    RSDF.setFileName( TimeInfoFileName );
    InitialDate = RSDF.getDate();
  }

  /**
   * Same as reLoadTimeInfFile but uses the silent reader, whose failure propagates as an
   * exception.
   */
  public void reLoadTimeInfFileWithSilentMode()   throws  Exception
  {
    RSDF.setFileNameWithSilentMode( TimeInfoFileName );
    InitialDate = RSDF.getDate();
  }
  
  /**
   * Moves the newest time into LastDate and clears latestDate so the next mode search reads it
   * from file again.
   */
  public void setLastDate() {
      LastDate = latestDate;
      latestDate = null;
  }
  
  /**
   * Blanking Tag and layeredTag means no row matches in searchCashData or in the reuse check of
   * searchFileData; data, Min and Max are left as they are.
   */
  public void TagDataClear(){

      for(int i=0; i< ReadDataSetNumber ;i++){
          Tag[i]="";  
          layeredTag[i]="";   
      }
      
      readDataCount=0;
      substituteDataNumber=0;
  }
  
  public void setMessageFramePosition( int x, int y ) {
    this.x = x;
    this.y = y;
  }
  
  /**
   * Only layer 0 resets type and the ldb data type; for other layers the previous type stays until
   * setDataType is called.
   */
  public void setLayerNumber( int lay )
  {
    this.lay = lay;
    if ( lay == 0 )
    {
      type = "/";
      ldb.setDataType( 0 );
    }
  }
  
  public void setSizeOfLayeredData( int[] num )
  {
    dataSize = new int[num.length];
    dataSize = num;
  }
  
  public void setFileFooderNameOfLayer( String[] fooder )
  {
    FooderName = new String[fooder.length];
    FooderName = fooder;
  }
  
  /**
   * Derives baseScale from the first layer's sampling time only.
   */
  public void setSamplingTimeOfLayer( int[] sec )
  {
    SamplingTime = new int[sec.length];
    SamplingTime = sec;

    // The loop strips the leading digit until nothing is left, so baseScale ends as the place of
    // the lowest nonzero digit: for 60, log10(60)+1 is about 2.78, baseScale is 10 and 60 mod 10
    // is 0; for 65 the second pass gives 1.
    int count = SamplingTime[0];
    do
    {
      double log10t = Math.log10(count) + 1.;
      // Power of ten of the current leading digit's place, e.g. 100 for a count of 250.
      baseScale = (int)(Math.pow( 10., Math.floor(log10t) )/10.);
      count -= count/baseScale*baseScale;
    } while( count > 0 );
    
    // Scales the result to milliseconds, so 60 gives 10000 and 65 gives 1000.
    baseScale *= 1000;
  }
  
  /**
   * Ignored on layer 0; a datatype outside 0 to 2 keeps the current type but is still passed to
   * ldb.
   */
  public void setDataType( int datatype)
  {
    if ( lay > 0 )
    {
      switch( datatype )
      {
      case 0:
        type = "/";
        break;
      case 1:
        type = "/min/";
        break;
      case 2:
        type = "/max/";
        break;
      }
      
      ldb.setDataType( datatype );
    }
  }
  
  /**
   * Returns the row holding the tag's data, or 99999 when the tag is blank or nothing could be
   * loaded. In mode it may scroll the current row with addLatestData instead of reading the file.
   */
  public int SearchData( String TagString, Date today ) throws Exception 
  {
	// The target row comes from TrendGraph.tagPushNumber, not from a search of free rows.
	substituteDataNumber = TrendGraph.tagPushNumber;  
    if ( TagString == null  ) {
        return 99999;   
    }
    
    TagString = TagString.trim();
    
    if (TagString.length() == 0) {
        return 99999;
    }
	
	if (ckbug) {
		System.out.println("BUG Fixing!!!!!!!!" + TagString);
    }
	
    // STEP1
    if ( mode ) {
      // Cleared so resetInitialDateInBuffer can move the buffer start again unless case 4-3 sets
      // it.
      index = 0;
      // When the newest time is unknown it is read from the last time info file.
      if ( latestDate == null ) {
        //ローカルファイル実行時用
        RLDF.setFileName( LastTimeInfoFileName );
        latestDate = RLDF.getDate();
      }
      
      // Without a LastDate the newest time serves as both.
      if ( LastDate == null && latestDate != null )
      {
        LastDate = latestDate;
      }
      
      
      // Both times are snapped onto the current layer's sample grid.
      lastDateInLayer = getLastDateAtEachLayer( LastDate );
      latestDateInLayer = getLastDateAtEachLayer( latestDate );
      
      // One buffer span back from the newest sample, e.g. 600 samples at 10 s give 6,000,000 ms;
      // end on the next line needs InitialDateInBuffer to be set beforehand.
      top = new Date( latestDateInLayer.getTime() - (long)DataBufferSize*SamplingTime[lay]*1000 );

      //** 表示のスクロールさせるのかを決定するための計算用endとfinの定義 **************************
       end = new Date( InitialDateInBuffer.getTime() + (long)DataBufferSize*SamplingTime[lay]*1000 );
       fin = new Date( InitialDate.getTime() + (long)dataSize[lay]*SamplingTime[lay]*1000 );

      if ( ckbug ) System.out.println( "Last    Date\t:" + LastDate );
      if ( ckbug ) System.out.println( "Latest  Date\t:" + latestDate );
      if ( ckbug ) System.out.println( "Last    Date in Layer\t:" + lastDateInLayer );
      if ( ckbug ) System.out.println( "Latest  Date in Layer\t:" + latestDateInLayer );
      if ( ckbug ) System.out.println( "initialDateInBuffer :" + InitialDateInBuffer );
      if ( ckbug ) System.out.println( "top                 :" + top );
      if ( ckbug ) System.out.println( "end                 :" + end );
      if ( ckbug ) System.out.println( "fin                 :" + fin );

      // Same key format as layeredTag, so it can be compared with the current row.
      String layeredTagName = FooderName[lay]+ type + TagString;
      
      // The loop runs for the single row i == TrendGraph.tagPushNumber only.
      for (int i=TrendGraph.tagPushNumber;i< TrendGraph.tagPushNumber+1;i++){
          
    	  if(layeredTagName.equals(layeredTag[i]) ){
              
              subDummy = TrendGraph.tagPushNumber;
              substituteDataNumber = TrendGraph.tagPushNumber;
              
              // Cases compare sample positions via filter: if top or the buffer start is past
              // LastDate, or top lies after end, today is moved to half a buffer after top and the
              // file is read; only when top is not after end is the row scrolled in place.
              if ( filter(top) > filter(LastDate) ) {//<--Year 時間軸問題,select dateに対して繰越データがないのでtopにする
                  if ( ckbug )  System.out.println( "********** 1 **********" );
                  
                  // With 600 samples at 10 s, today becomes top plus 3,000,000 ms.
                  today = new Date(top.getTime()+DataBufferSize*SamplingTime[lay]*1000L/2);
                  
              }
              else if ( filter(InitialDateInBuffer) > filter(LastDate) ) {
                  if ( ckbug ) System.out.println( "********** 2 **********" );
                  
                today = new Date(top.getTime()+DataBufferSize*SamplingTime[lay]*1000L/2);
                  
              }
              else if ( filter(top) <= filter(end) ) {
                  if ( ckbug ) System.out.println( "********** 4 **********" );
                  
                  //****  最新がそのフレームに入っている場合
                  //****  そのフレームの先頭を
                  //****  上位のSearchData()関数が過去日付欄に入れたところから
                  //****  そのフレームの最後が最新時刻になるように同じtagのデータを後方につめる
                  addLatestData( i, TagString );
                  // end,finはデータバッファ中における最新時刻データの位置を表している
                  
                  substituteDataNumber = subDummy;    //作業用のもどし
                  
                  // Returns early, so readDataCount is not incremented for a scroll.
                  return i;
              }
              else {
                  if ( ckbug ) System.out.println( "********** 3 **********" );

                  today = new Date(top.getTime()+DataBufferSize*SamplingTime[lay]*1000L/2);
              }
          }
      }   
    } 
    // Reached when mode is off, when the current row holds another tag, or when the case chain
    // chose a new today.
    int row = searchFileData( TagString, today );
    
    // Counts found rows but keeps the count within the number of rows.
    if(row!= 99999 &&  readDataCount < ReadDataSetNumber) readDataCount++;

    
    
     if (mode) {
      substituteDataNumber = subDummy;
    }
    
    return row;
    
  }

  /**
   * Resets the row pointer and counter while leaving tags, so cached rows can still be matched.
   */
  public void ClearCashData() {
    substituteDataNumber = 0;
    readDataCount = 0;
  }
  
  /**
   * Blanks one row's metadata; the samples in data[id] stay.
   */
  public void remove(int id){

      Tag[id] ="";
      Koumoku[id] = "";
      layeredTag[id] ="";
      Min[id] = 0.00;
      Max[id] = 0.00;
      address[id] = -1;
  }
  
  /**
   * Matches on the plain tag only, ignoring layer and start position; returns the first matching
   * row or 99999.
   */
  public int searchCashData( String TagString )
  {
    for ( int i=0; i<ReadDataSetNumber; i++ )
    {
      if ( TagString.equals( Tag[i] ))
      {
        return i;
      }
    }

    return 99999;
  }
  
  /**
   * Running extremes for the row being filled; reset by searchFileData and addLatestData and
   * stored by searchDataInfo.
   */
  double minSearch = 99999, maxSearch = -99999;
  long LastDateTime, InitialDateTime, BufferSizeDeltaTime;
  Date start;
  
  /**
   * Fills row substituteDataNumber for the tag around today and returns that row, or 99999 on
   * failure.
   */
  public int searchFileData( String tagString, Date today ) throws IOException
  {
    minSearch = 99999;
    maxSearch = -99999;
    MF.setFontSize( 15 );
    // Dereferences trendgraph, so a parent must be set.
    trendgraph.informationTextField.setText( "Access to " + DataFileDirectory + FooderName[lay]+"/"+ tagString );
    System.out.println( "Access to " + DataFileDirectory + FooderName[lay]+"/"+ tagString );
    // Position in the layer's data where the buffer starts; compared with address to detect an
    // identical buffered row.
    int start = ldb.convertDateToStart( today, lay );
    String layeredTagName = FooderName[lay] + type + tagString;

    // STEP1-1
    for ( int i=0;i<ReadDataSetNumber;i++ )
    {
      // STEP1-1-1
      //bufferに既に読み込んでいる場合の処理
      //bufferのデータを使い回す。
      if ( layeredTagName.equals( layeredTag[i] ) && start == address[i] )
      {
        // A row with the same layered tag and start position is copied into the target row; when i
        // equals the target the copy is onto itself.
        System.out.println( "utilize buffered data in row " + i );
        for ( int j=0; j<data[i].length; j++ )
        {
        	data[substituteDataNumber][j] = data[i][j];
        }
        
        // Extremes come from the matched row so searchDataInfo stores them unchanged.
        maxSearch = Max[i];
        minSearch = Min[i];
        
        // Also rewrites Tag, Koumoku, layeredTag and address of the target row.
        if ( searchDataInfo( start, tagString ) )
        {
          trendgraph.setInfomationTextField();
          return substituteDataNumber;
        } else
          {
            System.out.println( "Selected Tag Infomation is not found in MinMaxFile " + tagString );
            return 99999;
          }
      }
    } 


    // STEP1-2
    if ( ldb.getLayeredData( tagString, start, lay ) < 90000 )
    {
      // A read result below 90000 counts as success; DataBufferSize values are then taken from
      // ldb.
      for ( int i=0;i<DataBufferSize;i++ )  // データの挿入
      {
          float work = ldb.getValue(i);
          
          if ( work > maxSearch ) maxSearch = work;
          // The minimum skips values at or below -9998 while the maximum takes every value.
          if ( work < minSearch && work> - 9998) minSearch = work;
          data[substituteDataNumber][i] = work;
      }
      
      if ( searchDataInfo( start, tagString ) )
      {
        trendgraph.setInfomationTextField();
        return substituteDataNumber;
      } 
      else
      {
        System.out.println( "Selected Tag Infomation is not found in MinMaxFile " + tagString );
        return 99999;
      }
    } 
    
    // No row is updated when the read result is 90000 or more.
    return 99999;   // pfdの途中のデータだった場合
  }
  
  /**
   * Same as the two-argument form but leaves address unchanged.
   */
  public boolean searchDataInfo( String TagString )
  {
    for ( int i=0; i<AllDataNum; i++ )
    {
      if ( AllTag[i].equals( TagString ) )
      {
        Tag[substituteDataNumber] = TagString;
        Koumoku[substituteDataNumber] = AllKoumoku[i];
        layeredTag[substituteDataNumber] = FooderName[lay] + type + TagString;
        Min[substituteDataNumber] = minSearch;
        Max[substituteDataNumber] = maxSearch;
        
        return true;
      }
    }
    return false;
  }
  
  /**
   * Writes the target row's metadata and start position; returns false when the tag is absent from
   * the min/max list, by which point the samples are already written.
   */
  public boolean searchDataInfo( int location, String TagString )
  {

    for ( int i=0; i<AllDataNum; i++ )
    {
      if ( AllTag[i].equals( TagString ) )
      {
        Tag[substituteDataNumber] = TagString;
        Koumoku[substituteDataNumber] = AllKoumoku[i];
        layeredTag[substituteDataNumber] = FooderName[lay] + type + TagString;
        Min[substituteDataNumber] = minSearch;
        Max[substituteDataNumber] = maxSearch;
        address[substituteDataNumber] = location;
        
        return true;
      }
    }
    return false;
  }
  
  /**
   * Advances row to the newest data in one of three ways, chosen by comparing end with LastDate
   * and with latestDateInLayer.
   */
  public void addLatestData( int row, String tagString ) throws Exception
  {
    minSearch = 99999;
    maxSearch = -99999;

    // Case 4-1: the frame end is not past LastDate, so the row is shifted left and new samples
    // appended.
    if ( filter(end) <= filter(LastDate)  ) {
      if ( ckbug ) System.out.println( "********** 4-1 **********" );

      // mode 00
      //表示バッファが最新データ時刻まで到達していないときに
      //スクロールさせるためのコード。
      long t0     = end.getTime()                 /baseScale*baseScale;
      long t1     = latestDateInLayer.getTime()          /baseScale*baseScale;
      
      // Samples between the frame end and the newest sample: with 10 s sampling, baseScale 10000
      // and 300,000 ms between them, num is 30.
      double dum00 = ( t1 - t0 )/(1000.0*SamplingTime[lay]);
      int num = (int)Math.round(dum00);
      
      double test_dum00 = (latestDateInLayer.getTime()-end.getTime())/(1000*SamplingTime[lay]);
      int test_num = (int)Math.round(test_dum00);
      
      System.out.println("     dum00=" + dum00);
      System.out.println("test_dum00=" + test_dum00);
      System.out.println("       num=" + num);
      System.out.println("  test_num=" + test_num);
      SimpleDateFormat test_sd=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
      
      System.out.println("latestDateInLayer="+test_sd.format(latestDateInLayer));
      System.out.println("              end="+test_sd.format(end));
      
      // A negative gap means the newest time is before the frame end; it is recomputed for the
      // message and an exception is thrown.
      if ( num < 0 )
      {
          latestDateInLayer = getLastDateAtEachLayer( latestDate );
          t1     = latestDateInLayer.getTime()          /baseScale*baseScale;
          dum00 = ( t1 - t0 )/(1000.0*SamplingTime[lay]);
          num = (int)Math.round(dum00);
          
          System.out.println( "Recovery num="+num );
          throw new Exception( "Error. Num=" + num + " is Negative value in 4-1." );
      }
      
      // New samples start one sample after the frame end.
      Date loadDate = new Date( end.getTime() + (long)1000*SamplingTime[lay] );   //end直後の日付が新しくロードするデータの先頭位置
      if ( ckbug ) System.out.println( "num="+ num + " datas loading ...");       //アルゴリズムの手順確認
      if ( ckbug ) System.out.println( "from loadDate= :\t"+ loadDate );
        
      // ldb now reads num values; it is set back to DataBufferSize at the end of this method, and
      // an exception before that point leaves ldb at num.
      ldb.setDataBufferSize( num );
      
      if ( ldb.getLayeredData( tagString, loadDate, lay ) < 90000 ) {
        // With 600 samples and num 30, slots 0..569 take slots 30..599 and the new values fill
        // 570..599; the extremes cover the whole resulting row.
        for ( int i=0; i < DataBufferSize-num; i++ ) {
          data[ row ][i] = data[ row ][i+num];
          if ( data[ row ][i] > maxSearch ) maxSearch =  data[ row ][i];
          if ( data[ row ][i] < minSearch && data[row][i]> -9998) minSearch = data[ row ][i];
          
        }
        for ( int i=0; i<num; i++ ) {
          float work = ldb.getValue(i);
          
          if ( work > maxSearch ) maxSearch =  work;
          if ( work < minSearch && work> - 9998) minSearch = work;

          data[ row ][ DataBufferSize-num+i ] = work;
        }

        // The start position moves by the samples shifted out.
        address[row] = address[row]+num;
        Max[row] = maxSearch;
        Min[row] = minSearch;
      }
    } else if ( filter(end) <= filter(latestDateInLayer) ) {  //まだPFDデータが余っている時はここからpfdデータを押し出す
        if ( ckbug ) System.out.println( "********** 4-2 **********" );
        // (このバッファのデータの1行日付)>=(PFDデータの最終時刻) となった時の表示用への出力処理
        // 未来の時刻が表示されそうなところで止めたりする。
        if ( ckbug ) System.out.println( "init date :\t"+InitialDateInBuffer );
        if ( ckbug ) System.out.println( "row number:\t"+row );

        long t0     = InitialDateInBuffer.getTime()        /baseScale*baseScale;
        long t1     = lastDateInLayer.getTime()           /baseScale*baseScale;
        long t2     = latestDateInLayer.getTime()         /baseScale*baseScale;
        long t3     = end.getTime()                      /baseScale*baseScale;
      
        double samplesAfterLast = ( t2 - t1 )/(1000.0*SamplingTime[lay]);           // 最新日付とPFDの最終日付の差分
        double samplesThroughLast = ( t1 - t0 )/(1000.0*SamplingTime[lay]) + 1.0;     // 表示の最終日付とPFDの最終日付の差分
        double samplesPastEnd = ( t2 - t3 )/(1000.0*SamplingTime[lay]);           // 最新日付と表示の最終日付との差分
      
        // num counts samples after lastDateInLayer, skp the samples from buffer start through
        // lastDateInLayer inclusive, del the samples from the frame end to the newest sample.
        int num = (int)Math.round( samplesAfterLast );
        int skp = (int)Math.round( samplesThroughLast );
        int del = (int)Math.round( samplesPastEnd );

        // Loading continues right after lastDateInLayer.
        Date loadDate = new Date( lastDateInLayer.getTime() + (long)1000*SamplingTime[lay] );// 続きから読む日付
    
        if ( num < 0 )
        {
          throw new Exception( "Error. Num=" + num + " is Negative value in 4-2." );
        }
    
        if ( ckbug ) System.out.println( num + " datas loading ...");
        if ( ckbug ) System.out.println( "from :\t"+loadDate );     // チェック用
      
        ldb.setDataBufferSize( num );                                   // 今loadしたいデータの数

        if ( ldb.getLayeredData( tagString, loadDate, lay ) < 90000 )   // 読みたいデータの取得(loadDate以降)
        {
          // Keeps skp-del samples shifted left by del, then writes the num new ones at the tail.
          for ( int i=0;i<skp-del;i++ ) {
            data[ row ][i] = data[ row ][i+del];   // (表示最終日付-尻捨てデータ長)までの挿入(先頭不要データ長が短くなる)
            if ( data[ row ][i] > maxSearch ) maxSearch =  data[ row ][i];
            if ( data[ row ][i] < minSearch && data[row][i]> -9998) minSearch = data[ row ][i];
          }
      
          for ( int i=0;i<num;i++ ) {          // 後ろのデータに最新データを挿入
            float work = ldb.getValue(i);
            if ( ckbug ) System.out.println( "row, col :\t"+ row + ", " + (DataBufferSize-num+i) );     // チェック用
            if ( ckbug ) System.out.println( "new value:\t"+ work );                                   // チェック用
          
            if ( work > maxSearch ) maxSearch =  work;
            if ( work < minSearch && work > -9998) minSearch = work;
          

            data[ row ][ DataBufferSize-num+i ] = work;
          }
      
          // The start position moves by del, the amount shifted out.
          address[row] = address[row]+del;          // 最新日付と表示の最終日付との差分だけずらす
          Max[row] = maxSearch;
          Min[row] = minSearch;
        }
    } else {
        // Case 4-3: the frame end is past the newest sample, so new samples are placed right after
        // the skp kept samples without any shift.
        index = 1;                                      //PFDデータの最終位置と表示最終日付と最新データ時刻が同じ状態
        if ( ckbug ) System.out.println( "********** 4-3 **********" );
        long t0     = InitialDateInBuffer.getTime()        /baseScale*baseScale;
        long t1     = lastDateInLayer.getTime()           /baseScale*baseScale;
        long t2     = latestDateInLayer.getTime()         /baseScale*baseScale;
      
        double samplesAfterLast = ( t2 - t1 )/(1000.*SamplingTime[lay]);             // 最新日付とPFDの最終日付の差分
        double samplesThroughLast = ( t1 - t0 )/(1000.*SamplingTime[lay]) + 1.;        // 表示初期日付とPFDの最終日付の差分
      
        int num = (int)Math.round( samplesAfterLast );
        int skp = (int)Math.round( samplesThroughLast );
    
        Date loadDate = new Date( lastDateInLayer.getTime() + (long)1000*SamplingTime[lay] );
    
        if ( num < 0 )
        {
          throw new Exception( "Error. Num=" + num + " is Negative value in 4-3." );
        }
      
        if ( ckbug ) System.out.println( "num=" + num + " datas loading ...");
        if ( ckbug ) System.out.println( "from loadDate :\t" + loadDate );       // チェック用
      
        ldb.setDataBufferSize( num );

        if ( ldb.getLayeredData( tagString, loadDate, lay ) < 90000 )
        {
          // Only the first skp samples feed the extremes before the new values are added.
          for ( int i=0;i<skp;i++ ) {
            if ( data[ row ][i] > maxSearch ) maxSearch =  data[ row ][i];
            if ( data[ row ][i] < minSearch && data[row][i]> -9998) minSearch = data[ row ][i];
          }
      
          for ( int i=0;i<num;i++ ) {
            float work = ldb.getValue(i);
          
            if ( work > maxSearch ) maxSearch =  work;
            if ( work < minSearch && work> -9998) minSearch = work;
          

            data[ row ][ skp +i ] = work;
          }
      
          address[row] = address[row];
          Max[row] = maxSearch;
          Min[row] = minSearch;
        }
    }
    
    Runtime r = Runtime.getRuntime();
    long f00 = r.freeMemory()/1000;
    long t00 = r.totalMemory()/1000;

    // Restores the read size so later searchFileData calls read a full buffer.
    ldb.setDataBufferSize( DataBufferSize );    // 読み込みサイズを元のバッファサイズに戻す
      
    long f11 = r.freeMemory()/1000;
    long t11 = r.totalMemory()/1000;
  }
  
  public Date getInitialDate()
  {
    return InitialDate;
  }
  
  public int[] getSamplingTime()
  {
    return SamplingTime;
  }
  
  public int getDataBufferSize()
  {
    return DataBufferSize;
  }
  
  public String getScaleButtonInfoFileName()
  {
    return ScaleButtonInfoFile;
  }
  

  /**
   * Snaps a date onto the current layer's sample grid counted from InitialDate.
   */
  public Date getLastDateAtEachLayer( Date lastdate )
  {
    long t0 = lastdate.getTime()/1000*1000;         // ミリ秒以下を切り捨てる
    long t1 = InitialDate.getTime()/1000*1000;      //ＰＦＤの開始日付をmilisecで計算するために使う
    double elapsedSamples = (t0 - t1)/(1000.)/SamplingTime[lay];
    
    long num=0;                                     //開始日付からデータ間隔で数えて何番目の保存データかを計算する
    if ( lay == 0 )
    {
      // Layer 0 rounds: 150 s after InitialDate at 60 s sampling gives 2.5, rounded to 3, i.e. 180
      // s.
      num = Math.round(elapsedSamples);
    }

    if ( lay != 0 )
    {
      // Other layers take the floor, 2 in the same example.
      num = (long)Math.floor(elapsedSamples);
    }
    
    Date returnDate;
    if ( lay == 0 )
    {
      returnDate = new Date( InitialDate.getTime() + SamplingTime[lay]*num*1000 );
    } else {
        returnDate = new Date( InitialDate.getTime() + SamplingTime[lay]*(num+1)*1000 );
        
        /**** 最新データ時刻が保存データ開始位置よりも前にあるばあいの処理 ****/
        if ( t0 < returnDate.getTime()/1000*1000 )
        {
            returnDate.setTime( InitialDate.getTime() + SamplingTime[lay]*(num-1)*1000 );
        } else {
            returnDate.setTime( InitialDate.getTime() + SamplingTime[lay]*num*1000 );
        }
    }
    
    return returnDate;
  }
  
  /**
   * Start of a buffer that ends at LastDate snapped to the grid, clamped to InitialDate, in which
   * case the InitialDate object itself is returned.
   */
  public Date getInitialDateInBufferData()
  {
    // Without LastDate or buffer size, the current time snapped to the grid is returned.
    if ( LastDate == null || DataBufferSize == 0 )
    {
      TimeZone tz = TimeZone.getDefault();
      GregorianCalendar cal = new GregorianCalendar( tz );
      Date today = cal.getTime();
      
      return getLastDateAtEachLayer( today );
    }
    
    // Mode 00
    LastDateTime = getLastDateAtEachLayer( LastDate ).getTime();
    // The span is DataBufferSize-1 steps because the last sample is included: 600 samples at 10 s
    // give 5,990,000 ms.
    BufferSizeDeltaTime = (long)(DataBufferSize-1)*SamplingTime[lay]*1000;
    InitialDateTime = InitialDate.getTime();
    
    if ( LastDateTime - BufferSizeDeltaTime > InitialDateTime )
    {
      start = new Date( LastDateTime - BufferSizeDeltaTime );
    } else {
      return InitialDate;
    }
    
    return start;
  }
  
  /**
   * Start of a buffer centred on CenterDate, used for mouse wheel scrolling, clamped to
   * InitialDate.
   */
  public Date getInitialDateInBufferData( Date CenterDate )
  {
    if ( LastDate == null || DataBufferSize == 0 )
    {
      TimeZone tz = TimeZone.getDefault();
      GregorianCalendar cal = new GregorianCalendar( tz );
      Date today = cal.getTime();
      
      return getLastDateAtEachLayer( today );
    }
    
    // for MouseWheel
    LastDateTime = getLastDateAtEachLayer( CenterDate ).getTime();
    // Half a buffer minus one step: 600 samples at 10 s give 299 steps, 2,990,000 ms.
    BufferSizeDeltaTime = (int)(DataBufferSize*0.5-1)*SamplingTime[lay]*1000L;
    InitialDateTime = InitialDate.getTime();
    
    if ( LastDateTime - BufferSizeDeltaTime > InitialDateTime )
    {
      Date centredStart = new Date( LastDateTime - BufferSizeDeltaTime );
      
      // The == test works because the no-argument overload returns the InitialDate object itself
      // when it clamps. This call also overwrites LastDateTime, BufferSizeDeltaTime,
      // InitialDateTime and start, so the centred start is held in the local centredStart.
      if ( getInitialDateInBufferData() == InitialDate )
      {
        return InitialDate;
      }

      start = centredStart;
    } else {
      return InitialDate;
    }
    
    return start;
  }
  
  /**
   * Searches with a date half a buffer before endDate, so the buffer ends near endDate: 600
   * samples at 10 s place it 3,000,000 ms earlier.
   */
  public int SearchDataToEndDate( String TagString, Date endDate ) throws Exception
  {
    long t2 = (long)DataBufferSize*SamplingTime[lay]*1000/2;
    long t1 = endDate.getTime();
    
    Date scrollCenter = new Date( t1 - t2 );
    return SearchData( TagString, scrollCenter );
  }
  
  /**
   * Searches with a date half a buffer after startDate; DataBufferSize/2 uses integer division, so
   * 601 samples count as 300.
   */
  public int SearchDataToStartDate( String TagString, Date startDate ) throws Exception
  {
    long t2 = (long)( DataBufferSize/2 )*SamplingTime[lay]*1000;
    long t1 = startDate.getTime();
    
    Date scrollCenter = new Date( t1 + t2 );
    
    return SearchData( TagString, scrollCenter );
  }
  
  public void setInitialDateInBuffer( Date date )
  {
    InitialDateInBuffer = date;
  }
  
  /**
   * Only in mode and while index is 0, sets the buffer start to top, or to InitialDate when top is
   * at an earlier sample.
   */
  public void resetInitialDateInBuffer() {
    if ( mode )
    {
      if ( index == 0 && top != null && InitialDate != null) {
        if ( filter(top) >= filter(InitialDate) ) InitialDateInBuffer = top;
        else InitialDateInBuffer = InitialDate;
      } 
    }
  }

  /**
   * Reads bufferSize values into ldb and leaves ldb's read size at bufferSize afterwards.
   */
  public void getLayeredData( String tagString, Date today, int layer, int bufferSize ) throws IOException
  {
    ldb.setDataBufferSize( bufferSize );
    ldb.getLayeredData( tagString, today, layer );

    for( int i=0;i<bufferSize;i++ )
    {
    }
  }
  
  /**
   * Arguments are the row count, the trend info file name and the route directory; it uses layer
   * 0, computes the buffer start, searches one tag ending at LastDate and then reads seven values.
   */
  public static void main( String[] argv ) throws IOException
  {
    DataReaderBuffer drb = new DataReaderBuffer( Integer.valueOf(argv[0]).intValue(), argv[1], argv[2] );
    drb.setLayerNumber( 0 );
    drb.getInitialDateInBufferData();
    try {
      drb.SearchDataToEndDate( "T-67", drb.LastDate );
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }
    TimeZone tz = TimeZone.getDefault();
    GregorianCalendar cal = new GregorianCalendar( tz );
    cal.set( 2000, 3, 21, 17, 48, 0 );
    Date today = cal.getTime();
    drb.getLayeredData( "T-67", today, 0, 7 );
  }
  
  /**
   * Writes the static flag, so every instance changes mode.
   */
  public void setMode( boolean mode )
  {
    DataReaderBuffer.mode = mode;
  }
  
  /**
   * Sample position since the epoch for the current layer: at 10 s sampling, times 5 s and 9 s
   * into the same 10 s slot give the same value.
   */
  public long filter( Date today ) {
      return today.getTime()/(SamplingTime[lay]*1000L);

  }
    
  /**
   * When LDI.isMsec, the offset from InitialDate is divided by 1000: a date 5000 ms after
   * InitialDate becomes one 5 ms after.
   */
  public Date checkNormalToMsec(Date date1){
  	if(LDI.isMsec){
		msecdate1 = new Date();
		long pitch = (date1.getTime()-InitialDate.getTime())/1000;
		msecdate1.setTime(InitialDate.getTime()+pitch);
		return msecdate1;
  	}else{		
	  	return date1;
  	}
  }
  	
  Date msecdate1=null;
  Date msecdate2=null;
  
  /**
   * Inverse of checkNormalToMsec: a 5 ms offset becomes 5000 ms.
   */
  public Date checkMsecToNormal(Date date2){
  	
  	if(LDI.isMsec){
		msecdate2 = new Date();
		long pitch = (date2.getTime()-InitialDate.getTime())*1000;
		msecdate2.setTime(InitialDate.getTime()+pitch);
		return msecdate2;
  	}else{		
  		return date2;
  	}
  }
  
  getDataFromDB getdatafromdb = new getDataFromDB(); 
  
  public float[] minData;
  public float[] maxData;
  
  /**
   * Points the DB reader at the parent's location file and fetches n minimum values from fromDate;
   * the result is also kept in minData.
   */
  public float[] getMinData(String tag,Date fromDate,int n,int layer){
	  getdatafromdb.setDB(trendgraph.getPlsLocFileName());

	  minData = getdatafromdb.getdata(tag,fromDate,n,layer,"MINIMUM");

	  return minData;

  }
  
  /**
   * Same as getMinData but fetches maximum values into maxData.
   */
  public float[] getMaxData(String tag,Date fromDate,int n,int layer){
	  getdatafromdb.setDB(trendgraph.getPlsLocFileName());

	  maxData = getdatafromdb.getdata(tag,fromDate,n,layer,"MAXIMUM");

	  return maxData;
  }
  
}
