/*
 * Runs one trend-graph window over a time-series database. Up to NumOfMaxDataSet tag slots (TIP
 * panels) are filled from the shared buffer SD, and gcanvas draws the DrawDataSize samples that
 * start at the scrollbar value. Scale buttons choose a database layer and window width;
 * TrendRangeSetting and setScrollPosition recompute the buffer start and scroll offset, and
 * scaleChangeEvent or dataRenewer then re-read every slot through dataRequestFromTag or
 * dataRequestFromTag2. Mouse drags on the canvas either scroll or, once a menu or button sets
 * gcanvas.ValueCaptureOn to 1, select a range that mouseReleased hands to value capture, power
 * search, 3D view, FFT or condition search. Construction must create SD before setScaleButton, and
 * setScaleButton before the listener set-up, because both later steps read the scale-button
 * arrays.
 */
package agc.pleasure.TrendGraph;
import agc.pleasure.TrendGraph.Environment.AutoUpdateFrame;
import agc.pleasure.TrendGraph.PrintSetting.PrintPreviewDialog;
import agc.pleasure.alarm.AlarmInfoLoader;
import agc.pleasure.gui.CommandController;
import agc.pleasure.gui.TaglistFrame;

import com.agc.pub.appl.Launchable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;

import brivolor.Date.DateCalculator;
import agc.pleasure.TrendGraph.fftGraph.fftStartFrame;
import agc.tool.csvCapture.csvDataCapture;
import agc.tool.search.searchDataCapture;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;
import javax.swing.JOptionPane;
import javax.swing.ToolTipManager;
import brivolor.File.WriteStringToFile;
import agc.pleasure.Event.EventWindow;
import agc.pleasure.TrendGraph.drawFilter.TIPPopupMenu;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import agc.pleasure.TrendGraph.Image.DataSetHolder;
import agc.pleasure.TrendGraph.Image.GraphAreaJPanel;
import agc.pleasure.TrendGraph.Image.ImageTypeSelectDialog;
import agc.pleasure.TrendGraph.Image.Property;
import java.text.SimpleDateFormat;
import agc.pleasure.Event.AbstractEventEditor;
import agc.pleasure.Event.EventEditor;
import agc.pleasure.Event.EventEditorForCustmizeTimeTypeDB;
import agc.pleasure.Event.EventEditorForMsec;
import agc.pleasure.Event.ReadEventFile;
import agc.pleasure.TrendGraph.comment.CommentListTable;
import java.awt.FileDialog;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.text.ParseException;
import brivolor.File.CheckIdentificationBetween2Files;
import agc.pleasure.Table.CaptureTable;
import agc.pleasure.TrendGraph.Image.GraphBufferedImageCreater;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import agc.pleasure.TrendGraph.Image.Marker;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.TimeZone;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Pleasure Trend Graph
 *
 * A trend graph window that reads data through SD and handles its menu commands in MenuAction.
 */
public class TrendGraph extends TrendGraphFrame
	implements Launchable
{

	/**
	 * タイマーなどを管理する上位クラスへの参照
	 */
	public CommandController parent=null;
	
	/**
	 * Set to true by dataRenewer when no slot holds data, when a slot read throws, or when
	 * autoRenewCount passes 1000, and by dataRequestFromTag2 after a failed lookup; nothing shown
	 * here sets it back to false.
	 */
	public boolean isAutoRenewerError=false;
	public boolean isAutoRenewerSuspending=false;

	/**
	 * Name shown in the database-information dialog; only set through setDatabaseName.
	 */
	public String databaseName=null;
	/**
	 * Scale-button definitions read from ScaleButtonInfoFileName by setScaleButton; its
	 * ButtonTitle, LayerNumber and DrawSize arrays are indexed by button number, the same index
	 * used for scaleButton, scaleChangeMenu and nowPushNo.
	 */
	public ReadScaleButtonInfo RSBI;
	/**
	 * One button per RSBI entry, rebuilt by setScaleButton; the button at nowPushNo carries
	 * ScaleButtonPushColor and every other one ScaleButtonUnPushColor.
	 */
	JButton[] scaleButton;
	/**
	 * Path of the scale-button definition file, taken from SD so it follows the loaded database.
	 */
	String ScaleButtonInfoFileName;
  /**
   * Scale-button editor; recreated whenever RSBI changes and again each time the menu opens it.
   */
  ScaleButtonEnvironmentFrame SBEF;

  /** <code>int</code> DB サンプリング周期<br> */
  public int SamplingTime=0;
  /** <code>int</code> 描画データ数 */
  int DrawDataSize=0;
  /**
   * Index of the active scale button. It starts at the PropertyList default, which setScaleButton
   * lowers when the file defines fewer buttons. SamplingTime above holds the sampling period of
   * that button's layer, and DrawDataSize the number of samples drawn across the canvas, which is
   * also the scrollbar's visible amount.
   */
  int nowPushNo=PropertyList.DefaultScaleButtonNumber;

	/** <code>JMenuItem[]</code> サンプリング周期用メニュー */
	JMenuItem[] scaleChangeMenu;

	//****************************************************
	//各キャラクタライン毎にデータ幅のMax及びMinを記録する配列
	//****************************************************
	float[] oldMin = new float[PropertyList.NumOfMaxDataSet];
	/**
	 * oldMin and oldMax hold each slot's range as it was before equalizeAllMinMaxRange, so
	 * undoEqualizeAllMinMaxRange can put it back; only slots whose fields are not empty are saved.
	 */
	float[] oldMax = new float[PropertyList.NumOfMaxDataSet];

  /**
   * Common Y range chosen in RangeSetFrame and applied to all slots by doEqualizationAllRange.
   */
  float allYmin=0f;
  float allYmax=100f;

	/**
	 * Dialog for the shared Y range; created only when equalizeAllMinMaxRange finds at least one
	 * filled min or max field.
	 */
	RangeSetFrame RSF;

	/**
	 * ファイルからデータを読み込む場合のバッファ。
	 */
	public DataReaderBuffer SD;

  //アラームDBへのアクセス準備(アラームDBに接続してはいません、Classをnewしただけです。)
  public AlarmInfoLoader ai=new AlarmInfoLoader();


	//プリンタジョブを起こす変数
	boolean printMsg = true;     //ダイアログからの情報
	/**
	 * Copy count handed to the printer job by PrintOut and PrintOut2; printMsg above decides
	 * whether the print and page dialogs are shown.
	 */
	int copies = 1;              //ダイアログからの情報


	//.Graphデータファイル出力準備
	brivolor.File.setFileDialog sFD= new brivolor.File.setFileDialog();
	/**
	 * Last plstrnd file parsed by openPlstrndFile; its ButtonNo may be lowered to fit the current
	 * scale buttons.
	 */
	ReadTagInfoFile RTIF;
	/**
	 * Path of the plstrnd file saved or opened last; while it is null, Save asks for a name.
	 */
	String filename;

	/**
	 * キャプチャ用一時ファイルの書き出しに使用する。
	 */
	brivolor.File.WriteStringToFile WSTF = new brivolor.File.WriteStringToFile();

	/**
	 * 区間指定の日時を設定するダイアログ
	 *
	 */
	public DateRangeSetFrame2 DRSF=new DateRangeSetFrame2(this);
	/**
	 * FFT settings dialog, filled by fftFrameOpen from the selected range and the loaded slots.
	 */
	fftSettingFrame fftSetFrame=new fftSettingFrame(this);

  //マウスドラッグで選択した時間範囲情報を扱うキャプチャ用変数
  /**
   * 区間指定した際の開始点(表示データ内の位置)
   */
  int x1Capture=0;
  /**
   * 区間指定した際の終了点(表示データ内の位置)
   */
  int x2Capture=0;

  /**
   * Formats capture dates for second-based databases in conditionSearchExecutor.
   */
  DateCalculator DC=new DateCalculator();

  //トレンド画面の検索機能のON/OFF
  /**
   * 区間指定後、トレンド検索ウインドウを表示させるのか否か
   */
  boolean searchTrend=false;

  //3D画面のON/OFF
  /**
   * 区間指定後、3Dデータビュワーを表示させるのか否か
   */
  boolean viewer3D=false;

  //FFT機能のON/OFF
  /**
   * 区間指定後、高速フーリエ変換を行うか否か
   */
  boolean fft=false;

  //ルートディレクトリ情報
  /**
   * データベースのディレクトリ
   */
  /** DB Path */
  public String path;

  static final boolean debug=false;

  //カラーチューザーを起こす準備
  /** 色設定ウィンドウ */
  ColorChooser CC=new ColorChooser(this,"ColorChooser");

  //AutoUpdateFrameの準備
  /** 自動更新ダイアログ */
  AutoUpdateFrame au=new AutoUpdateFrame();

  /** 
   * 簡易表示モードを有効にするか<br>
   * 　簡易表示モードでは最小値・最大値データを扱わない。
   */
  public boolean isSimpleDisplayMode=true;

  /**
   * Most recently constructed window. launch and searchProperRange read its nowPushNo and bounds,
   * so they take them from whichever window was built last, which need not be this one.
   */
  public static TrendGraph lastinst;

  /**
   * Title set by setDefaultFrameTitle; when present it follows the plstrnd file name in
   * parentheses.
   */
  public String defaultFrameTitle;

  /** トレンドプロパティ変更ダイアログ */
  TrendPropertyDialog TPD;

  //印刷プレビューと印刷設定
  PrintPreviewDialog ppd=new PrintPreviewDialog(this,"",true);
  /**
   * Shared printer job and page settings: pageformat is the job's default page, turned to
   * landscape by every constructor, and pf stays null until the page dialog is used, in which case
   * PrintOut2 falls back to pageformat.
   */
  PrinterJob pj=PrinterJob.getPrinterJob();
  PageFormat pageformat=pj.defaultPage();
  PageFormat pf=null;

  /**
   * When true, closing the window ends the JVM instead of only hiding it.
   */
  public boolean isStandAlone=false;

  /**
   * Stand-alone constructor: applies the Windows look and feel, builds SD for the given database,
   * creates the scale buttons before any listener is added, selects the default scale and fills
   * allTagList. It disables the window-relocation and all-window menus, which act through a
   * CommandController parent that this path never sets. Passing false prints a message and ends
   * the JVM with status 1.
   */
  public TrendGraph(String RoutDirectory, String TrendInfoFileName, boolean isStandAlone){

		pageformat.setOrientation(PageFormat.LANDSCAPE);
    if(isStandAlone){
			setLookAndFeel(3);
			this.isStandAlone=isStandAlone;
			java.util.Date date0= new java.util.Date();
			long stime0=date0.getTime();
			path=RoutDirectory;
			au.setTrendGraphClass(this);
			java.util.Date date01= new java.util.Date();
			long stime01=date01.getTime();
	    java.util.Date date02= new java.util.Date();
			long stime02=date02.getTime();
	    // SD must exist before the next steps: the canvas reads from it, and the scale-button file
	    // name comes from it.
	    SD= new DataReaderBuffer(this, PropertyList.NumOfMaxDataSet, TrendInfoFileName, RoutDirectory);
	    java.util.Date date03= new java.util.Date();
			long stime03=date03.getTime();
	    gcanvas.setDataReaderBufferClass(SD);
	    gcanvas.setTrendGraphClass(this);
	    java.util.Date date04= new java.util.Date();
			long stime04=date04.getTime();
	    ScaleButtonInfoFileName=SD.getScaleButtonInfoFileName();
	    setScaleButton();
	    GraphPanel.add(scrollbar,BorderLayout.SOUTH);
	    java.util.Date date05= new java.util.Date();
			long stime05=date05.getTime();
	    // Listeners are attached once here; setScaleButton has already built scaleButton and
	    // scaleChangeMenu, which these methods loop over.
	    addAllActionListener();
	    addAllMouseMotionListener();
	    addAllMouseListener();
	    // Selects the starting scale: sets the layer, sampling period and scrollbar range, and
	    // scrolls so the newest data sits at the right edge.
	    defaultTrendRangeSetting(nowPushNo);
	    String[] allTagString= new String[SD.RMF.DataNum];
	    SBEF=new ScaleButtonEnvironmentFrame(RSBI, this);
	    java.util.Date date06= new java.util.Date();
			long stime06=date06.getTime();

	    // Each list entry is the tag, two spaces and the item name; allTagListEvent later takes
	    // the first token as the tag.
	    for (int i=0;i<SD.RMF.DataNum;i++){
	  		allTagString[i]=
	    					SD.RMF.Tag[i]+"  "+
	             		SD.RMF.Koumoku[i];
	    	allTagList.addItem(allTagString[i]);
	    }
			lastinst=this;
			java.util.Date date1= new java.util.Date();
			long stime1=date1.getTime();
      subMenuRelocation.setEnabled(false);
      allTrendGraphControllMenu.setEnabled(false);
		}else{
			System.out.println("Please use another Constructor in TrendGraph.");
			System.exit(1);
    }

	}

  /**
   * Two-argument constructor used by main: same build order as the others, with no parent
   * controller and isStandAlone left false, so closing the window only hides it. The parent can be
   * supplied later through setParent.
   */
  public TrendGraph(String RoutDirectory, String TrendInfoFileName){

		pageformat.setOrientation(PageFormat.LANDSCAPE);

		java.util.Date date0= new java.util.Date();
		long stime0=date0.getTime();
		path=RoutDirectory;
		au.setTrendGraphClass(this);
		CC.setParent(this);
		java.util.Date date01= new java.util.Date();
		long stime01=date01.getTime();
    java.util.Date date02= new java.util.Date();
		long stime02=date02.getTime();
    // SD gets its parent at once: a custom-time-type DB reads it while loading.
    SD= new DataReaderBuffer(this, PropertyList.NumOfMaxDataSet, TrendInfoFileName, RoutDirectory);
    SD.setParent(this);
    java.util.Date date03= new java.util.Date();
		long stime03=date03.getTime();
    gcanvas.setDataReaderBufferClass(SD);
    gcanvas.setTrendGraphClass(this);
    java.util.Date date04= new java.util.Date();
		long stime04=date04.getTime();
    ScaleButtonInfoFileName=SD.getScaleButtonInfoFileName();
    setScaleButton();
    GraphPanel.add(scrollbar,BorderLayout.SOUTH);
    java.util.Date date05= new java.util.Date();
		long stime05=date05.getTime();
    addAllActionListener();
    addAllMouseMotionListener();
    addAllMouseListener();
    defaultTrendRangeSetting(nowPushNo);
    String[] allTagString= new String[SD.RMF.DataNum];
    SBEF=new ScaleButtonEnvironmentFrame(RSBI, this);
    java.util.Date date06= new java.util.Date();
		long stime06=date06.getTime();

    for (int i=0;i<SD.RMF.DataNum;i++){
  			allTagString[i]=
  		    								SD.RMF.Tag[i]+"  "+
  		                     		SD.RMF.Koumoku[i];
  		  allTagList.addItem(allTagString[i]);
  	}

		lastinst=this;
		java.util.Date date1= new java.util.Date();
		long stime1=date1.getTime();
	}

  /**
   * Constructor used when a CommandController owns the window; the parent is stored first so menu
   * actions that go through parent, such as timer start and window arrangement, can reach it.
   */
  public TrendGraph(CommandController parent, String RoutDirectory, String TrendInfoFileName){

		pageformat.setOrientation(PageFormat.LANDSCAPE);

    this.parent=parent;

		java.util.Date date0= new java.util.Date();
		long stime0=date0.getTime();
		path=RoutDirectory;
		au.setTrendGraphClass(this);
		CC.setParent(this);
		java.util.Date date01= new java.util.Date();
		long stime01=date01.getTime();
    java.util.Date date02= new java.util.Date();
		long stime02=date02.getTime();
    SD= new DataReaderBuffer(this, PropertyList.NumOfMaxDataSet, TrendInfoFileName, RoutDirectory);
    java.util.Date date03= new java.util.Date();
		long stime03=date03.getTime();
    gcanvas.setDataReaderBufferClass(SD);
    gcanvas.setTrendGraphClass(this);
    java.util.Date date04= new java.util.Date();
		long stime04=date04.getTime();
    ScaleButtonInfoFileName=SD.getScaleButtonInfoFileName();
    setScaleButton();
    GraphPanel.add(scrollbar,BorderLayout.SOUTH);
    java.util.Date date05= new java.util.Date();
		long stime05=date05.getTime();
    addAllActionListener();
    addAllMouseMotionListener();
    addAllMouseListener();
    defaultTrendRangeSetting(nowPushNo);
    String[] allTagString= new String[SD.RMF.DataNum];
    SBEF=new ScaleButtonEnvironmentFrame(RSBI, this);
    java.util.Date date06= new java.util.Date();
		long stime06=date06.getTime();

    for (int i=0;i<SD.RMF.DataNum;i++){
  			allTagString[i]=
  		    								SD.RMF.Tag[i]+"  "+
  		                     		SD.RMF.Koumoku[i];
  		  allTagList.addItem(allTagString[i]);
  	}

		lastinst=this;
	}

	/**
	 * Bare constructor: only the title and landscape page are set, and SD stays null until setup
	 * runs, so setup must come before any data method.
	 */
	public TrendGraph(){
		setTitle(PropertyList.defaultFrameTitle);
		pageformat.setOrientation(PageFormat.LANDSCAPE);
	}

  public void setDatabaseName(String name){databaseName = name;}
  public String getDatabaseName(){return(databaseName);}

  /**
   * plsloc file name of the current database; written into plstrnd and capture files and compared
   * when a plstrnd file is opened.
   */
  String plslocfilename;
  public void setPlsLocFileName(String plslocfilename){this.plslocfilename = plslocfilename;}
  public String getPlsLocFileName(){return(plslocfilename);}

  /**
   * Switches this window to another database while keeping the same SD object: the buffer is
   * flushed and pointed at the new files, and the scale buttons and their menu are rebuilt from
   * the new scale-button file. Only the new buttons and menu items need listeners here; all other
   * components keep the ones added at construction.
   */
  public void changeDataBase(String RoutDirectory, String TrendInfoFileName){

		path=RoutDirectory;
		au.setTrendGraphClass(this);
		CC.setParent(this);
    // Flushing before setDatabase clears the data still held for the old database.
    SD.ArrayFlush();
    SD.setDatabase(PropertyList.NumOfMaxDataSet, TrendInfoFileName, RoutDirectory);
    SD.setParent(this);
    gcanvas.setDataReaderBufferClass(SD);
    gcanvas.setTrendGraphClass(this);

    ScaleButtonInfoFileName=SD.getScaleButtonInfoFileName();
    // The old buttons and menu items are removed first, or setScaleButton would add the new ones
    // beside them.
    toppanel.removeAll();
    subScaleChangeMenu.removeAll();
    setScaleButton();
    ScaleButtonAction scaleaction = new ScaleButtonAction();
    MenuAction menuAction = new MenuAction();
    // The new buttons get a scale listener, a menu listener and a key listener, matching what
    // addAllActionListener and addAllMouseMotionListener gave the previous set.
    for(int i=0;i<RSBI.ButtonNumber;i++){
      scaleButton[i].addActionListener(scaleaction);
      scaleChangeMenu[i].addActionListener(menuAction);
      scaleButton[i].addKeyListener(new keyaction());
    }
    GraphPanel.add(scrollbar,BorderLayout.SOUTH);

    defaultTrendRangeSetting(nowPushNo);
    String[] allTagString= new String[SD.RMF.DataNum];
    SBEF=new ScaleButtonEnvironmentFrame(RSBI, this);
    // The tag list is emptied before refilling so no tag of the old database stays selectable.
    allTagList.removeAll();

    for (int i=0;i<SD.RMF.DataNum;i++){
  			allTagString[i]=
  		    								SD.RMF.Tag[i]+"  "+
  		                     		SD.RMF.Koumoku[i];
  		  allTagList.addItem(allTagString[i]);
  	}

		lastinst=this;

	}

  /**
   * Returns the window to its start state: data cleared, default scale, default size, auto drive
   * off, and every panel and the toolbar shown again. Each toggle block acts only when the current
   * state differs from the default.
   */
  public void initialize(){
    //ロードしたデータの消去
    allDataErase();

    //スケールボタンの状態の初期化
    defaultTrendRangeSetting(PropertyList.DefaultScaleButtonNumber);

    setSize(PropertyList.defaultTrendGraphWidth,PropertyList.defaultTrendGraphHeight);

    //最大値最小値線描画ボタンの初期化
    minMaxDetailDrawButton.setSelected(false);

    //オートドライブボタンの初期化
    AutoDrive.setSelected(false);
    // Turning auto drive off also re-enables the controls setAutoDriveStart disabled.
    setAutoDriveStart(false);

    //ツールバー表示の初期化
    if(ToolBarDraw.getState()==false){
      getContentPane().add(toolBar, BorderLayout.NORTH);
      ToolBarDraw.setState(true);
    }

    //スケールボタン表示の初期化
    if(isScaleButtonPanelDrawing.isSelected()){
      GraphPanel.add(toppanel, BorderLayout.NORTH);
      ScaleButtonPanelDraw.setState(true);
      isScaleButtonPanelDrawing.setSelected(false);
    }

    //Simple表示/Detail表示の初期化
    if(SimpleLayoutButton.isSelected()){
      TitleLabel.defaultLayout();
      TitleLabel.setAllTextAreaBackground(PropertyList.TagInfoPanelUnEditableTextFieldBackgroundColor);
  		TitleLabel.setAllTextFieldForeground(PropertyList.TagInfoTitleNormalTextColor);
      for(int i=0; i<NumOfMaxDataSet;i++){
        TIP[i].defaultLayout();
      }
      SimpleLayoutButton.setSelected(false);
    }

    //項目パネル表示の初期化
    if(isKoumokuPanelDrawing.isSelected()){
      parentPanel.add(rightpanel, BorderLayout.EAST);
      GraphKoumokuPanelDraw.setState(true);
      isKoumokuPanelDrawing.setSelected(false);
    }

    //.Graphデータファイル出力準備の初期化
    filename=null;

    gcanvas.requestFocus();
	}

  /**
   * color needs at least NumOfMaxDataSet entries; entry i colours slot i both in its panel and as
   * its trend line.
   */
  public void setTrendItemColor(Color[] color){
  	for(int i=0; i<NumOfMaxDataSet; i++){
  		TIP[i].setItemColor(color[i]);
  		graphLineColor[i] = color[i];
  	}
  	gcanvas.repaint();
  }

  public void setDefaultFrameTitle(String str){
  	defaultFrameTitle = str;
  	setTitle(defaultFrameTitle);
  }


  /**
   * Late set-up for a window made with the bare constructor: the database comes from
   * CommandController.lastinst, so a controller must already exist. It follows the constructors'
   * order, but creates no scale-button editor and leaves lastinst unchanged.
   */
  public void setup(){
	  String trendInfoFileName=CommandController.lastinst.TrendInfoFileName;
	  String routeDirectory=CommandController.lastinst.RoutePath;
		path=routeDirectory;
		SD= new DataReaderBuffer(this, PropertyList.NumOfMaxDataSet, trendInfoFileName, routeDirectory);
	  SD.setParent(this);
	  gcanvas.setDataReaderBufferClass(SD);
	  gcanvas.setTrendGraphClass(this);
	  ScaleButtonInfoFileName=SD.getScaleButtonInfoFileName();
	  setScaleButton();
	  GraphPanel.add(scrollbar,BorderLayout.SOUTH);
    addAllActionListener();
    addAllMouseMotionListener();
    addAllMouseListener();
    defaultTrendRangeSetting(nowPushNo);
    String[] allTagString= new String[SD.RMF.DataNum];
    for (int i=0;i<SD.RMF.DataNum;i++){
  			allTagString[i]=
  		    								SD.RMF.Tag[i]+"  "+
  		                     		SD.RMF.Koumoku[i];
  		  allTagList.addItem(allTagString[i]);
  	}
	}

  /**
   * Opens the window on a given range and tag list: runs setup, adopts the controller as parent,
   * centres the buffer on the middle of the range, loads each tag into the slot of the same index,
   * then shows the window and marks the range on the canvas. Returns true once the window is
   * shown.
   */
  public boolean launch(Object[] args){
    // args[0] : database directory
    // args[1] : start Date
    // args[2] : end Date
    // args[3] : tag name array
    int n = args.length - 3;
    // Fewer than four arguments leave n below 1, and the call returns false before anything is
    // built.
    if(n < 1) return(false);

    File baseDir = (File)args[0];
    Date start = (Date)args[1];
    Date end = (Date)args[2];
    String[] tags = (String[])args[3];

    //set up
    setup();
    setParent(CommandController.lastinst);

    //set range and tags
    searchProperRange(start, end);
    for (int i=0;i<tags.length;i++){
      // The tag goes through the shared TaglistFrame.select so the null check treats it like a tag
      // picked from the list; a null entry only beeps and leaves that slot empty.
      TaglistFrame.select = tags[i];
      if (TaglistFrame.select == null) { //選択されていなければ警告音
        Toolkit.getDefaultToolkit().beep();
      }else{
        eraseData(i);
        TIP[i].SetTag(tags[i]);
        dataRequestFromTag(i);
      }
    }//end of for

    Dimension dispSz = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension szMain = new Dimension((int)((float)dispSz.width * 0.55), (int)((float)dispSz.height * 0.45));
    // Only the width and height of lastinst are copied; the window is placed at the screen's
    // top-left corner.
    Rectangle r = lastinst.getBounds();
    setBounds(0, 0, r.width, r.height);

    //set Scroll Info
    setScrollPosition("CENTER", getCentralDate(start, end));
    // The scroll position is set before the window appears, and the range is marked only after
    // setVisible, once the canvas has a size.
    setVisible(true);
    showupRange(start, end);

    return(true);
  }

  /**
   * Clears cached data and lays out the buffer around the middle of start and end using lastinst's
   * current scale, then highlights that scale's button. It calls the private TrendRangeSetting
   * that takes the centre as an argument, so it does not wait for gcanvas.centerDate.
   */
  public void searchProperRange(Date start, Date end){
    SD.ClearCashData();
    TrendRangeSetting(lastinst.nowPushNo, getCentralDate(start, end));

    ReadScaleButtonInfo scrbi = RSBI;
    for(int j=0; j<scrbi.ButtonNumber; j++){
      scaleButton[j].setBackground(PropertyList.ScaleButtonUnPushColor);
    }
    scaleButton[lastinst.nowPushNo].setBackground(PropertyList.ScaleButtonPushColor);

  }

  /**
   * Sets isShowupRange before handing start and end to the canvas, which marks that range.
   */
  public void showupRange(Date start, Date end){
    Dimension sz = gcanvas.getSize();
    int gw = sz.width - gcanvas.LeftBrank - gcanvas.RightBrank; //幅(Brankを考慮して)
    gcanvas.getInitialDate();
    gcanvas.getLastDate();
    gcanvas.isShowupRange = true;
    gcanvas.showupRange(start, end);
  }

  /**
   * Midpoint by integer millisecond arithmetic: start 10:00:00.000 and end 10:10:00.001 differ by
   * 600001 ms, half of which truncates to 300000, giving 10:05:00.000; the odd millisecond is
   * dropped.
   */
  public Date getCentralDate(Date start, Date end){
    long t1 = start.getTime();
    long t2 = end.getTime();
    long interval = (t2 - t1) / 2;
    return(new Date(t1+interval));
  }

  /**
   * Selects scale button btnno from scratch: the layer is set on SD before its sampling period is
   * read, the buffer start comes from SD's own default, and the scrollbar range is rebuilt before
   * the view is scrolled so SD.LastDate sits at the right edge. The centre line returns to the
   * middle.
   */
  public void defaultTrendRangeSetting(int btnno){
		gcanvas.centerLineLocation=0.5D;
		SD.setLayerNumber(RSBI.LayerNumber[btnno]);
    informationTextField.setText(RSBI.ButtonTitle[btnno]);
		SamplingTime=SD.SamplingTime[RSBI.LayerNumber[btnno]];
		SD.setInitialDateInBuffer(SD.getInitialDateInBufferData());
		DrawDataSize=RSBI.DrawSize[btnno];
    setBufferSize( SD.getDataBufferSize(), DrawDataSize);

		for(int j=0; j<RSBI.ButtonNumber; j++){
  		scaleButton[j].setBackground(PropertyList.ScaleButtonUnPushColor);
    }
  	scaleButton[btnno].setBackground(PropertyList.ScaleButtonPushColor);
  	nowPushNo=btnno;
  	setScrollPosition("RIGHT", SD.LastDate);

	}

  /**
   * Points the canvas at the buffer start and sampling period, sizes it for drawDataSize samples,
   * and resets the scrollbar to value 0 with extent drawDataSize over 0..dataBufferSize, so the
   * largest reachable value is dataBufferSize - drawDataSize: a 1000-sample buffer with 200 drawn
   * scrolls from 0 to 800.
   */
  void setBufferSize(int dataBufferSize, int drawDataSize){
  		gcanvas.setInitialDate(SD.getInitialDateInBufferData());
      gcanvas.setSamplingTime(SamplingTime);

      gcanvas.setArraySize(drawDataSize);

      int nowposition=0;
      scrollbar.setValues(nowposition,drawDataSize,0,dataBufferSize);
  }

  /**
   * Changes scale while keeping the moment under the canvas centre: the buffer start is recomputed
   * around gcanvas.centerDate and the view scrolled so that date is centred again. If the canvas
   * has not yet produced centerDate, the loop polls every 100 ms; after 31 empty checks, about 3.1
   * seconds, it shows an error and ends the JVM.
   */
  public void TrendRangeSetting(int btnno){
		informationTextField.setText(RSBI.ButtonTitle[btnno]);
		SD.setLayerNumber(RSBI.LayerNumber[btnno]);
		SamplingTime=SD.SamplingTime[RSBI.LayerNumber[btnno]];
		int waitingloop=0;
		//中心日時が設定されるまで最大30回待つ
		while(gcanvas.centerDate==null){
        System.out.println("    ===="+gcanvas.centerDate);
        try{Thread.sleep(100);System.out.print("*");}catch(InterruptedException e){}
        waitingloop++;
        if(waitingloop>30){
              javax.swing.JOptionPane.showMessageDialog(
                    this, "Graphic Error. (GraphCanvas2.centerData=null in trendgraph.)",
                    "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
              System.exit(1);

        }
    }
		// The buffer start depends on the layer set above, so the layer must be chosen first.
		java.util.Date init=SD.getInitialDateInBufferData(gcanvas.stringToDate(gcanvas.centerDate));
		SD.setInitialDateInBuffer(init);
		DrawDataSize=RSBI.DrawSize[btnno];
    setBufferSize( SD.getDataBufferSize() , DrawDataSize);
		setScrollPosition("CENTER",gcanvas.stringToDate(gcanvas.centerDate));
    nowPushNo=btnno;
	}

  /**
   * Same as the public TrendRangeSetting, but the buffer start is derived from the given centre
   * date instead of waiting for the canvas; the scroll still centres on gcanvas.centerDate.
   */
  private void TrendRangeSetting(int btnno, Date center){

    informationTextField.setText(RSBI.ButtonTitle[btnno]);
    SD.setLayerNumber(RSBI.LayerNumber[btnno]);
    SamplingTime=SD.SamplingTime[RSBI.LayerNumber[btnno]];

    java.util.Date init=SD.getInitialDateInBufferData(center);
    SD.setInitialDateInBuffer(init);
    DrawDataSize=RSBI.DrawSize[btnno];
    setBufferSize( SD.getDataBufferSize() , DrawDataSize);
    setScrollPosition("CENTER", gcanvas.stringToDate(gcanvas.centerDate));
    nowPushNo=btnno;

  }

  /**
   * Restores the information field to the active scale's title, as after a capture or auto drive
   * message.
   */
  public void setInfomationTextField(){
		informationTextField.setText(RSBI.ButtonTitle[nowPushNo]);
	}

  /**
   * Reads the scale-button file and builds one button and one menu item per entry, laid out in
   * rows of Button1LineMaxNumber. If the file has no more buttons than the default index, the
   * shared PropertyList default and nowPushNo both move to the last button: with 3 buttons and a
   * default of 4, both become 2. The property dialog is rebuilt too.
   */
  void setScaleButton(){

	  RSBI=new ReadScaleButtonInfo(ScaleButtonInfoFileName);
	  scaleButton = new JButton[RSBI.ButtonNumber];
	  if(RSBI.ButtonNumber <= PropertyList.DefaultScaleButtonNumber){
		  PropertyList.DefaultScaleButtonNumber=RSBI.ButtonNumber-1;
          nowPushNo=RSBI.ButtonNumber-1;
      }
      // Rows round up: 7 buttons with 5 per line give 7/5 = 1 with a remainder of 2, so 2 rows.
      int row= RSBI.ButtonNumber/PropertyList.Button1LineMaxNumber;
	  if(RSBI.ButtonNumber-(row*PropertyList.Button1LineMaxNumber)>0){
		  row++;
      }
      toppanel.setLayout(new GridLayout(row,PropertyList.Button1LineMaxNumber));

      scaleChangeMenu = new JMenuItem[RSBI.ButtonNumber];

	  for(int i=0; i<RSBI.ButtonNumber; i++){
  		scaleButton[i]=new JButton(RSBI.ButtonTitle[i]);
  		scaleButton[i].setBackground(PropertyList.ScaleButtonUnPushColor);
  		scaleButton[i].setMargin(new Insets(0,0,0,0));
  		scaleButton[i].setFont(new Font("SansSerif", Font.PLAIN,PropertyList.ScaleButtonFontSize));
  		toppanel.add(scaleButton[i]);
  		scaleChangeMenu[i]=new JMenuItem(RSBI.ButtonTitle[i]);
        subScaleChangeMenu.add(scaleChangeMenu[i]);
    }
	  TPD=new TrendPropertyDialog(this,true);

  }


    

    /**
     * Keeps the tag of the chosen list entry in the shared TaglistFrame.select, which the slot Set
     * buttons then load; only the first token before a tab, space or comma is kept.
     */
    class allTagListEvent implements ItemListener{
	public void itemStateChanged(ItemEvent event) {
	    Object object = event.getSource();
	    
	    if (object == allTagList){
		String sel = allTagList.getSelectedItem();
		StringTokenizer st = new StringTokenizer(sel,"\t ,");
		TaglistFrame.select = st.nextToken();
		
	    }
	}
    }
    
    /**
     * Showing or hiding a slot only flips its display flag on the canvas; the loaded data stays.
     */
    class TagInfoCheckBoxAction implements ItemListener{
	public void itemStateChanged(ItemEvent event) {
//	      Get the affected item
	    Object object = event.getSource();

//	    Check to see which check box state changed
	    for(int n=0; n< NumOfMaxDataSet; n++){
		if (object == TIP[n].Disp){
		    if (TIP[n].Disp.isSelected()) {
			gcanvas.SetDisp(n);
		    }
		    else {
			gcanvas.SetNonDisp(n);
		    }
		    
		}
	    }
	}
    }
    
    /**
     * Leaving a slot's min or max field reapplies that slot's range; slots with no data loaded are
     * ignored.
     */
    class textFieldFocusEvent implements FocusListener{
	public void focusGained(FocusEvent e){
	}
	//--既に表示されたものを変更時
	public void focusLost(FocusEvent e){
		Object object = e.getSource();
		for (int i=0;i <NumOfMaxDataSet;i++){
		    if (gcanvas.DataReadFlag[i] == 1){
			if (TIP[i].MinValue == object){
			    minMaxChange(i);
			}
			if (TIP[i].MaxValue == object){
			    minMaxChange(i);
			}
		    }
		}
	}
    }
    
    /**
     * A scale button reloads every slot at its scale with the centre line put back in the middle.
     */
    class ScaleButtonAction implements ActionListener{
	public void actionPerformed(ActionEvent event) {
	    Object object = event.getSource();

	    for(int i=0;i<RSBI.ButtonNumber;i++){
		if (object == scaleButton[i]){
		    gcanvas.centerLineLocation =0.5;
		    scaleChangeEvent(i);
		}
	    }
	}
    }
    
    /**
     * Closing the window goes through exit_ActionPerformed, which ends the JVM only in stand-alone
     * mode.
     */
    class WindowClose extends WindowAdapter {
	public void windowClosing(WindowEvent event) {
//	      Get the affected item
	    Object object = event.getSource();
	    
	    if(object == TrendGraph.this){
		exit_ActionPerformed();
	    }
	}
    }
    
    /**
     * Attaches the action, item, focus, adjustment and window listeners. Each call adds a fresh
     * set, so a second call would make each action run twice; the scale buttons and scale menu
     * must already exist.
     */
    void addAllActionListener(){
	WindowClose winclose = new WindowClose();
	this.addWindowListener(winclose);
	ButtonAction buttonAction = new ButtonAction();
	OpenButton.addActionListener(buttonAction);
	SaveButton.addActionListener(buttonAction);
	PrintButton.addActionListener(buttonAction);
	TableButton.addActionListener(buttonAction);
	searchButton.addActionListener(buttonAction);
	viewer3DButton.addActionListener(buttonAction);
	SimpleLayoutButton.addActionListener(buttonAction);
	isScaleButtonPanelDrawing.addActionListener(buttonAction);
	isKoumokuPanelDrawing.addActionListener(buttonAction);
	reNew.addActionListener(buttonAction);
	AutoDrive.addActionListener(buttonAction);
	minMaxDetailDrawButton.addActionListener(buttonAction);
	
	textFieldFocusEvent textfocus = new textFieldFocusEvent();
	for (int i=0;i< NumOfMaxDataSet;i++){
	    TIP[i].SetButton.addActionListener(buttonAction);
	    TIP[i].ScaleSet.addActionListener(buttonAction);
	    TIP[i].MinValue.addFocusListener(textfocus);
	    TIP[i].MaxValue.addFocusListener(textfocus);
	}
	TitleLabel.ScaleSet.addActionListener(buttonAction);
	MenuAction menuAction = new MenuAction();
	openFile.addActionListener(menuAction);
	outFile.addActionListener(menuAction);
	outAsFile.addActionListener(menuAction);
	valueCapture.addActionListener(menuAction);
	print.addActionListener(menuAction);
	printSetting.addActionListener(menuAction);
	imgExport.addActionListener(menuAction);
	exit.addActionListener(menuAction);
	AllClear.addActionListener(menuAction);
	conditionSearchItem.addActionListener(menuAction);
	reNewMenuItem.addActionListener(menuAction);
	powerSearchItem.addActionListener(menuAction);
	viewer3DItem.addActionListener(menuAction);
	fftItem.addActionListener(menuAction);
	cascade.addActionListener(menuAction);
	horizontal.addActionListener(menuAction);
	vertical.addActionListener(menuAction);
	div4.addActionListener(menuAction);
	ScaleButtonEnv.addActionListener(menuAction);
	AutoDriveEnv.addActionListener(menuAction);
	RangeTouituMenu.addActionListener(menuAction);
	RangeUndoMenu.addActionListener(menuAction);
	RangeEqualPitchMenu.addActionListener(menuAction);
	jumpToAppointedDateMenuItem.addActionListener(menuAction);
	version.addActionListener(menuAction);
	dbinfo.addActionListener(menuAction);
	allToolBarDoDraw.addActionListener(menuAction);
	allToolBarNotDraw.addActionListener(menuAction);
	allScaleButtonPanelDoDraw.addActionListener(menuAction);
	allScaleButtonPanelNotDraw.addActionListener(menuAction);
	allKoumokuPanelDoDraw.addActionListener(menuAction);
	allKoumokuPanelNotDraw.addActionListener(menuAction);
	allSimpleKoumokuPanelDoDraw.addActionListener(menuAction);
	allSimpleKoumokuPanelNotDraw.addActionListener(menuAction);
	commentAdd.addActionListener(menuAction);
	commentList.addActionListener(menuAction);
	commentNew.addActionListener(menuAction);
	ColorSetting.addActionListener(menuAction);
	PropertySetting.addActionListener(menuAction);
	
	MenuCheckBoxAction menucheckbox = new MenuCheckBoxAction();
	ToolBarDraw.addItemListener(menucheckbox);
	ScaleButtonPanelDraw.addItemListener(menucheckbox);
	GraphKoumokuPanelDraw.addItemListener(menucheckbox);
        ColorReverseMenu.addItemListener(menucheckbox);
        commentDraw.addItemListener(menucheckbox);
	ScaleButtonAction scaleaction = new ScaleButtonAction();
	for(int i=0;i<RSBI.ButtonNumber;i++){
	    scaleButton[i].addActionListener(scaleaction);
	    scaleChangeMenu[i].addActionListener(menuAction);
	}
	scrollAction myscroll = new scrollAction();
	scrollbar.addAdjustmentListener(myscroll);
	scrollbar.addMouseListener(myscroll);
	TagInfoTextFieldAction taginfoaction = new TagInfoTextFieldAction();
	TagInfoCheckBoxAction checkaction = new TagInfoCheckBoxAction();
	for(int i=0;i<NumOfMaxDataSet;i++){
	    TIP[i].Tag.addActionListener(taginfoaction);
	    TIP[i].MinValue.addActionListener(taginfoaction);
	    TIP[i].MaxValue.addActionListener(taginfoaction);
	    TIP[i].Disp.addItemListener(checkaction);
	    TIP[i].setToolTipText("No." + i);
	    // The dismiss delay is set on Swing's shared ToolTipManager, so the 10-second delay
	    // applies to every tooltip in the application.
	    ToolTipManager toolTipManager = ToolTipManager.sharedInstance();
	    toolTipManager.setDismissDelay(10000); 
	    TIP[i].setParentTrendGraph(this);
	}
	allTagListEvent alltaglist = new allTagListEvent();
	allTagList.addItemListener(alltaglist);
    }
    
    /**
     * Adds the drag listener to the canvas and a key listener to the canvas and each toolbar and
     * slot button, so arrow and scale keys work whichever of them has focus. The keyaction
     * instances share the outer shift and ctrl fields, so modifier state is common to all of them.
     */
    void addAllMouseMotionListener(){
	mouseMotionEvent mousemotionevent = new mouseMotionEvent();
	gcanvas.addMouseMotionListener(mousemotionevent);
	gcanvas.addKeyListener(new keyaction());
	for(int i=0;i<RSBI.ButtonNumber;i++){
	    scaleButton[i].addKeyListener(new keyaction());
	}
	toolBar.addKeyListener(new keyaction());
	OpenButton.addKeyListener(new keyaction());
	SaveButton.addKeyListener(new keyaction());
	PrintButton.addKeyListener(new keyaction());
	TableButton.addKeyListener(new keyaction());
	reNew.addKeyListener(new keyaction());
	AutoDrive.addKeyListener(new keyaction());
	
	isScaleButtonPanelDrawing.addKeyListener(new keyaction());
	isKoumokuPanelDrawing.addKeyListener(new keyaction());
	
	SimpleLayoutButton.addKeyListener(new keyaction());
	minMaxDetailDrawButton.addKeyListener(new keyaction());
	
	TitleLabel.ScaleSet.addKeyListener(new keyaction());
	for (int i=0; i<NumOfMaxDataSet; i++){
	    TIP[i].SetButton.addKeyListener(new keyaction());
	    TIP[i].ScaleSet.addKeyListener(new keyaction());
	    TIP[i].Disp.addKeyListener(new keyaction());
	}
    }
    
    /**
     * Clicks on the canvas go to mouseEvent; clicks on slot panels go to TIPmouseEvent for the
     * right-click menu.
     */
    void addAllMouseListener(){
	mouseEvent mouseevent = new mouseEvent();
	gcanvas.addMouseListener(mouseevent);
	TIPmouseEvent tipmouseevent = new TIPmouseEvent();
	for(int i=0;i<NumOfMaxDataSet;i++){
	    TIP[i].addMouseListener(tipmouseevent);
	}
    }
    
    /**
     * Reads new data once, switches on auto drive, and starts the controller's timer only if it is
     * not already running, so windows sharing the controller share one timer. parent must be set.
     */
    public void startTimer(int updateTime){
	dataRenewer();
	AutoDrive.setSelected(true);
	setAutoDriveStart(true);
	if (!parent.isTimerStart()){
	    parent.startTimer(updateTime);
	}
    }
    // 条件で検索をする
    public boolean conditionSearchBoolean = false;
    
    
    
    /**
     * Writes the dragged range and the loaded tags to the capture temporary file and opens the
     * condition search tool on it. Pixel positions become fractions of the plot width: with
     * LeftBrank 50 and RectWidth 500, a drag from 150 to 400 gives 0.2 and 0.7; with DrawDataSize
     * 300 these are samples 60 and 210, and at scroll value 100 with a 10 s period the start lies
     * (100+60)*10 = 1600 s after InitialDateInBuffer.
     */
    void conditionSearchExecutor(){
	// The flag is cleared first so the next capture drag defaults back to value capture.
	conditionSearchBoolean = false;
	double x1 = (gcanvas.mousePositionX1-gcanvas.LeftBrank)*1.0/gcanvas.RectWidth;
	double x2 = (gcanvas.mousePositionX2-gcanvas.LeftBrank)*1.0/gcanvas.RectWidth;
	// A start left of the plot is pulled to its left edge; an end at or left of the left edge is
	// taken as the right edge.
	if (x1<=0.0) x1 =0.0;
	if (x2<=0.0) x2 =1.0;
	if (x1>=x2){
	    JOptionPane.showMessageDialog(this, 
		PropertyList.opportunityReverseError, 
		PropertyList.opportunityReverseErrorTitle, 
		JOptionPane.ERROR_MESSAGE);
	    gcanvas.repaint();
	    return;
	}
	
	x1Capture = (int)(DrawDataSize* x1);
	x2Capture = (int)(DrawDataSize* x2);
	long offset = ((long)(scrollbar.getValue()+x1Capture))*1000*SamplingTime;
	File ff = new File(PropertyList.temporaryDirectoryName);
	System.out.println("ff-directory="+ff.toString());
	// The temporary directory is created when missing.
	if (!ff.exists()) ff.mkdir();
	WSTF = null;
	WSTF = new WriteStringToFile();
	
	ff = new File(PropertyList.temporaryDirectoryName,PropertyList.captureTemporaryFileName);
	System.out.println("ff.toString--" + ff.getAbsolutePath());
	WSTF.OpenFile(ff.getAbsolutePath());
	WSTF .add("[DataBaseFileName(plsloc)]," + plslocfilename);
	// Millisecond databases pass the date through SD.checkNormalToMsec and the canvas formatter;
	// others use DateCalculator.
	if (SD.LDI.isMsec) {
	    WSTF .add("[captureStartDate]," +
	    gcanvas.dateToString((SD.checkNormalToMsec(new Date(SD.InitialDateInBuffer.getTime()+offset))) ));
	} else {
	    WSTF .add("[captureStartDate]," +
	    DC.DateToString((new Date(SD.InitialDateInBuffer.getTime()+offset))) );
	}

	offset = ((long)(scrollbar.getValue()+x2Capture))*1000*SamplingTime;
	if (SD.LDI.isMsec) {
	    WSTF.add("[captureEndDate]," +
	    gcanvas.dateToString((SD.checkNormalToMsec(new Date(SD.InitialDateInBuffer.getTime()+offset))) ));
	} else {
	    WSTF.add("[captureEndDate]," +
	    DC.DateToString((new Date(SD.InitialDateInBuffer.getTime()+offset))) );
	}
	WSTF.add("[LayerSelection],false,"+RSBI.LayerNumber[nowPushNo]);
	WSTF.add("[SelectedChannelListStart]");
	int rowNumber=0;
	// Only slots that are loaded and still found in SD's cache (search result other than 99999)
	// are listed, as quoted tag and item pairs.
	for(int i=0;i<NumOfMaxDataSet;i++){
	    if (gcanvas.DataReadFlag[i] == 1){
		int no = SD.searchCashData(TIP[i].getTag());
		if (no != 99999 ){
		    WSTF.add("\"" + TIP[i].getTag()+ "\",\"" + TIP[i].getKoumoku() + "\"");
		    rowNumber++;
		}
	    }
	}
	WSTF.add("[SelectedChannelListEnd]");
	WSTF.close();
	searchDataCapture searchApp = new searchDataCapture();
	searchApp.setNotStandAloneAppMode();
	searchApp.load(ff.toString());
    }
    
    
    /**
     * Fills and shows the FFT settings dialog for the dragged range: start and end dates in the
     * database's own date form, the loaded tags as choices, the active layer and the sample count
     * x2Capture - x1Capture. The dialog is centred over the window; the range mapping and its edge
     * rules are those of conditionSearchExecutor.
     */
    void fftFrameOpen(){
	
	// fft is cleared at once, so the next capture drag returns to value capture even if this
	// method stops early.
	fft=false;
	double x1 = (gcanvas.mousePositionX1-gcanvas.LeftBrank)*1.0/gcanvas.RectWidth;
	double x2 = (gcanvas.mousePositionX2-gcanvas.LeftBrank)*1.0/gcanvas.RectWidth;

	int x = this.getLocation().x;
	x = x + (this.getSize().width - fftSetFrame.getSize().width) / 2;
	int y = this.getLocation().y;
	y = y + (this.getSize().height - fftSetFrame.getSize().height) / 2;
	fftSetFrame.setLocation(x, y);
	
	if (x1<=0.0) x1 =0.0;
	if (x2<=0.0) x2 =1.0;
	if (x1>=x2){
	    JOptionPane.showMessageDialog(this, 
		PropertyList.opportunityReverseError, 
		PropertyList.opportunityReverseErrorTitle, 
		JOptionPane.ERROR_MESSAGE);
	    gcanvas.repaint();
	    return;
	}
	x1Capture = (int)(DrawDataSize* x1);
	x2Capture = (int)(DrawDataSize* x2);
	long offset = ((long)(scrollbar.getValue()+x1Capture))*1000*SamplingTime;
	
	// Custom time type databases translate the buffer date through SD.dbprop into date, time and
	// fraction strings joined with spaces; without dbprop the method reports an error and returns
	// before showing the dialog.
	if (SD.LDI.isCustmizeTimeType) {
	    if ( SD.dbprop == null) {
		JOptionPane.showMessageDialog(this, 
		    "DBInfomation is not loaded.(SD.dbprop=null)",
		    "Error",JOptionPane.ERROR_MESSAGE);
		return;
	    }
	    String[] tmpString = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(
		new Date(SD.InitialDateInBuffer.getTime()+offset));
	    fftSetFrame.setFromDate(tmpString[0] + " " + tmpString[1] + " " + tmpString[2]);

	} else if (SD.LDI.isMsec) {
	    fftSetFrame.setFromDate(datetostring((SD.checkNormalToMsec(new Date(
		SD.InitialDateInBuffer.getTime()+offset)))));
	} else {
	    fftSetFrame.setFromDate(datetostring((new Date(SD.InitialDateInBuffer.getTime()+offset))));
	}
	offset = ((long)(scrollbar.getValue()+x2Capture))*1000*SamplingTime;
	if (SD.LDI.isCustmizeTimeType) {
	    if ( SD.dbprop == null) {
		JOptionPane.showMessageDialog(this, 
		    "DBInfomation is not loaded.(SD.dbprop=null)",
		    "Error",JOptionPane.ERROR_MESSAGE);
		return;
	    }
	    String[] tmpString = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(
		new Date(SD.InitialDateInBuffer.getTime()+offset));
	    fftSetFrame.setToDate(tmpString[0] + " " + tmpString[1] + " " + tmpString[2]);
	} else if (SD.LDI.isMsec) {
	    fftSetFrame.setToDate(datetostring((SD.checkNormalToMsec(new Date(
	        SD.InitialDateInBuffer.getTime()+offset)))));
	} else {
	    fftSetFrame.setToDate(datetostring((new Date(SD.InitialDateInBuffer.getTime()+offset))));
	}
	int DataNo =   x2Capture -  x1Capture;
	int ColumnNumber = 0;
	fftSetFrame.x1=x1Capture;
	fftSetFrame.x2=x2Capture;
	// The choice list is rebuilt from scratch each time; only slots found in SD's cache are
	// offered.
	fftSetFrame.choice.removeAll();
	for(int i=0;i<NumOfMaxDataSet;i++){
	    if (gcanvas.DataReadFlag[i] == 1){
		int no = SD.searchCashData(TIP[i].getTag());
		if (no != 99999 ){
		    fftSetFrame.choice.addItem("\"" + TIP[i].getTag()+ "\",\"" + TIP[i].getKoumoku() + "\"");		    
		    ColumnNumber++;
		}
	    }
	}
	
	fftSetFrame.setLayer(RSBI.LayerNumber[nowPushNo]);
	int n = 1;
	// With samples 60 and 210 the dialog gets 150 as the sample count.
	fftSetFrame.Number = DataNo;
	fftSetFrame.setDataNumber(""+DataNo);
	fftSetFrame.setVisible(true);
    }
    
    
    fftStartFrame fftstart = new fftStartFrame(this);
    /**
     * Capture tool opened by valueCaptureFrameOpen2; replaced by a new one on every capture.
     */
    csvDataCapture csvcapture;
    /**
     * Copies fftSetFrame.Number samples of the selected tag, starting x1 samples into the visible
     * window, and shows them in the FFT window with the sampling period. With x1 60, 150 samples
     * and scroll value 100, buffer indices 160 to 309 are read.
     */
    public void fftExecutor(int x1, int x2){
	System.out.println(x1+"   "+x2);
	
	System.out.println("selected="+fftSetFrame.getSelectedTag());
	System.out.println("SamplingTime="+SamplingTime);
	float []data = new float[fftSetFrame.Number];
	
	for(int jj=x1;jj<x1+fftSetFrame.Number;jj++){
	    int no = SD.searchCashData(fftSetFrame.getSelectedTag());
	    // If the selected tag is not in the cache, the array stays all zeros.
	    if (no !=99999){
		// 欠損値は 0 として扱う
		if (SD.data[no][jj+scrollbar.getValue()] > -9998){
		    data[jj-x1] = SD.data[no][jj+scrollbar.getValue()];
		} else {
		    data[jj-x1] = 0.0f;
		}
	    }
	}
	// The period is handed over as a float in the same unit as SamplingTime.
	fftstart.setData(data, SamplingTime*1.0f);
	fftstart.setVisible(true);	
    }


  /** コメントを格納したVector*/
  public Vector commentVector = new Vector();

  /**
   * 指定区間の日時と選択中のタグを一時ファイルに書き出し、
   * そのファイルを読み込ませてcsvDataCaptureを起動する。
   */
  void valueCaptureFrameOpen2(){
    
    // Pixel positions become fractions of the plot width as in conditionSearchExecutor; a start at
    // or after the end shows the reversed-range error and returns.
    double x1 = (gcanvas.mousePositionX1-gcanvas.LeftBrank)*1.0/gcanvas.RectWidth;
    double x2 = (gcanvas.mousePositionX2-gcanvas.LeftBrank)*1.0/gcanvas.RectWidth;
    
    if(x1>=x2){// 区間が逆に指定された
      JOptionPane.showMessageDialog(this,PropertyList.opportunityReverseError,PropertyList.opportunityReverseErrorTitle,JOptionPane.ERROR_MESSAGE);
      
      gcanvas.repaint();
      return;
    }

   // The temporary directory is created if needed; if it still does not exist, the capture file is
   // written under its bare name in the working directory.
   File file = new File(PropertyList.temporaryDirectoryName + File.separator );
   if (file.exists() == false )file.mkdir();  //temporaryDirが無ければ作る　  

   if(file.exists()== false)
  	file = new File(PropertyList.captureTemporaryFileName);
   else
  	file = new File(PropertyList.temporaryDirectoryName,PropertyList.captureTemporaryFileName);
   
   if(x1>=x2){
       System.out.println("SetTiming is incorrected.");
          
   }else{
      WSTF.OpenFile(file.toString());
      WSTF.add("[DataBaseFileName(plsloc)]," + plslocfilename);

      
      
      x1Capture=(int)(DrawDataSize*x1);
      x2Capture=(int)(DrawDataSize*x2);
      // The 1000L literal makes the multiplication long: 160 samples at 10 s give 1600000 ms.
      long offset = (scrollbar.getValue() + x1Capture)*1000L*SamplingTime;
      
      // For custom time type databases the real date comes from SD.dbprop; if that is missing the
      // method reports an error and returns before opening the capture tool.
      if(SD.LDI.isCustmizeTimeType){
        
        if(SD.dbprop==null){
          JOptionPane.showMessageDialog(this,"DBInfomation is not loaded.(SD.dbprop=null)","Error",JOptionPane.ERROR_MESSAGE);
          return;
        }else{
          String[] tmpString = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(new Date(SD.InitialDateInBuffer.getTime()+offset));
          WSTF.add("[captureStartDate]," + tmpString[0] + " " + tmpString[1] + " " + tmpString[2]);
        }
      }else{
        
        // All other databases pass the date through SD.checkNormalToMsec before formatting it with
        // datetostring.
        WSTF.add("[captureStartDate]," + datetostring(SD.checkNormalToMsec(new Date(SD.InitialDateInBuffer.getTime()+offset))));
        
      }
      
      offset = (scrollbar.getValue() + x2Capture)*1000L*SamplingTime;
      if(SD.LDI.isCustmizeTimeType){
        if(SD.dbprop==null){
          JOptionPane.showMessageDialog(this,"DBInfomation is not loaded.(SD.dbprop=null)","Error",JOptionPane.ERROR_MESSAGE);
          return;
        }else{
          String[] tmpString = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(new Date(SD.InitialDateInBuffer.getTime()+offset));
          WSTF.add("[captureEndDate]," + tmpString[0] + " " + tmpString[1] + " " + tmpString[2]);
          
          }
      }else{
          WSTF.add("[captureEndDate]," + datetostring(SD.checkNormalToMsec(new Date(SD.InitialDateInBuffer.getTime()+offset))));

	 }

      // Layer 0 is all data; any other layer is averaged data at combo index one lower, so layer 3 becomes 2.
      if(RSBI.LayerNumber[nowPushNo]==0){
        WSTF.add("[LayerSelection],0," + RSBI.LayerNumber[nowPushNo] );
      } else {
        WSTF.add("[LayerSelection],1," + (RSBI.LayerNumber[nowPushNo] -1 ));  
      }
      
      WSTF.add("[SelectedChannelListStart]");
      // Every loaded slot is listed, whether or not SD's cache still holds it.
      for(int ii=0;ii<NumOfMaxDataSet;ii++){  
        if(gcanvas.DataReadFlag[ii] == 1)
          WSTF.add("\"" + TIP[ii].getTag() + "\",\"" + TIP[ii].getKoumoku() + "\"");
      }

      WSTF.add("[SelectedChannelListEnd]");
      WSTF.close();
   }
   
   // The capture tool loses its import and database-selection menus and is marked as not
   // stand-alone, so it works only on the file written here.
   csvcapture = new csvDataCapture();
   csvcapture.fileMenu.remove(csvcapture.importMenu);      
   csvcapture.fileMenu.remove(csvcapture.selectDBMenu); 
   csvcapture.setStandAloneApplication(false);
   System.out.println("isStandAloneApplication="+csvcapture.isStandAloneApplication);

   csvcapture.load(file.toString());
   
  }
  
  /**
   * Fills the capture date-range dialog DRSF with the dragged start and end, the sample count and
   * an interval of 0, and labels the interval in msec or sec by database type. CaptureRangeSet
   * adds 1 to the interval, so 0 means every sample.
   */
  void valueCaptureFrameOpen(){
    
    
      double x1 = (gcanvas.mousePositionX1-gcanvas.LeftBrank)*1.0/gcanvas.RectWidth;
      double x2 = (gcanvas.mousePositionX2-gcanvas.LeftBrank)*1.0/gcanvas.RectWidth;
  
   
      
      if(x1>=x2){// 区間が逆に指定された
        JOptionPane.showMessageDialog(this,PropertyList.opportunityReverseError,PropertyList.opportunityReverseErrorTitle,JOptionPane.ERROR_MESSAGE);
      
        gcanvas.repaint();
        return;
      	}
  
      int x = this.getLocation().x;
      x += (this.getSize().width - DRSF.getSize().width)/2;
      
      int y = this.getLocation().y;
      y += (this.getSize().height - DRSF.getSize().height)/2;
      
      DRSF.setLocation(x,y);
      
      if(SD.LDI.isMsec) DRSF.interL.setText( PropertyList.captureDataThinningNumberLabel + "(" + SamplingTime + "[msec])" );
      	else  DRSF.interL.setText( PropertyList.captureDataThinningNumberLabel + "(" + SamplingTime + "[sec])" );
      
      DRSF.setVisible(true);
      
      // Same edge rules as the other range handlers: a start left of the plot becomes 0, and an
      // end at or before the left edge becomes the full width.
      if(x1 <= 0.0) x1 = 0.0;
      if(x2<=0.0) x2 = 1.0;
      
      if(x1>=x2){
        System.out.println("SetTiming is incorrected.");
      }else{
        x1Capture=(int)(DrawDataSize*x1);
        x2Capture=(int)(DrawDataSize*x2);
        
        long offset = (scrollbar.getValue() + x1Capture)*SamplingTime*1000L;
        DRSF.setFromDate(datetostring(SD.checkNormalToMsec(new Date(SD.InitialDateInBuffer.getTime()+offset))));
        
        offset = (scrollbar.getValue() + x2Capture)*SamplingTime*1000L;
        DRSF.setToDate(datetostring(SD.checkNormalToMsec(new Date(SD.InitialDateInBuffer.getTime()+offset))));
        
        int DataNo = x2Capture -x1Capture;
        
        DRSF.setDataNumber( DataNo + "" );
        DRSF.setInterval("0");
      }
      
  }
  
/**
 * java.util.Date型で入力された日付をyyyy/m/d h:mm:ss形式の文字列にして返す。
 * ミリ秒表示の場合は末尾に:SSSを付加する。
 * @param date 入力日付
 * @return 文字列日付
 */
  
  String datetostring(Date date){
    // Builds year/month/day hour:minutes:seconds with no padding on month, day or hour and two
    // digits for minutes and seconds, using the deprecated Date getters, which follow the default
    // time zone. Hour 9, minute 5, second 7 becomes 9:05:07.
    String string;
    
    string = (1900 + date.getYear())+ "/" +
            (date.getMonth()+1) + "/" +
            date.getDate() + " ";
    
    string += date.getHours() + ":";
    
    if(date.getMinutes()<10)string+="0"+date.getMinutes()+":";
    else string += date.getMinutes()+":";
    		
    if(date.getSeconds()<10)string+="0"+date.getSeconds();
    else string += date.getSeconds();
    		
        
    // Millisecond databases add the milliseconds as three digits: 42 ms is written :042, since one
    // zero is added below 100 and another below 10.
    if(SD.LDI.isMsec){
      int msec = (int)(date.getTime() - (date.getTime()/1000)*1000);
      string += ":";
      if(msec < 100) string += "0";
      if(msec < 10) string += "0";
      string += msec;      
    }
    
    return string;
  }
  
  /**
   * パワーサーチ(指定範囲のトレンド検索)を実行するためのウインドウを起動する。
   */
  
  void powerSearchFrameOpen(){
    
    // Opens the power search dialog sized to 40% by 30% of the screen and centred: on a 1920x1080
    // screen it is 768x324 at 576,378. When the dragged range is valid it receives the start and
    // end dates, the database directory and the tags of all slots, empty ones included, and the
    // canvas marks the range. searchTrend is cleared at the end either way.
    Date start=null;
    Date end=null;
    
    Dimension dispSz = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension jfSize = new Dimension(
    		(int)((float)dispSz.width * 0.4), (int)((float)dispSz.height * 0.3));
    
  	SearchTrendPropFrame stf = new SearchTrendPropFrame();
    stf.setBounds(dispSz.width/2 - jfSize.width/2, dispSz.height/2 - jfSize.height/2, jfSize.width, jfSize.height);
	stf.setup();
	stf.setTitle("PLEASURE POWER SEARCH");
    double x1 = (gcanvas.mousePositionX1-gcanvas.LeftBrank)*1.0/gcanvas.RectWidth;
    double x2 = (gcanvas.mousePositionX2-gcanvas.LeftBrank)*1.0/gcanvas.RectWidth;
    
    if(x1 <= 0.0) x1 = 0.0;
    if(x2<=0.0) x2 = 1.0;
    
    if(x1>=x2){
      JOptionPane.showMessageDialog(this,PropertyList.opportunityReverseError,PropertyList.opportunityReverseErrorTitle,JOptionPane.ERROR_MESSAGE);
    }else{
      x1Capture=(int)(DrawDataSize*x1);
      x2Capture=(int)(DrawDataSize*x2);
        
      // These dates are plain buffer dates with no millisecond conversion.
      long offset = (scrollbar.getValue() + x1Capture)*SamplingTime*1000L;
      start = new Date(SD.InitialDateInBuffer.getTime()+offset);
      stf.setInitialDate(start);
      offset = (scrollbar.getValue() + x2Capture)*SamplingTime*1000L;
      end = new Date(SD.InitialDateInBuffer.getTime()+offset);
      stf.setFinalDate(end);
      
      stf.setDataBaseDirectory(path);
      
      
      gcanvas.isShowupRange = true;
      gcanvas.showupRange(start, end);
      
      String[] tagNames = new String[NumOfMaxDataSet];

      for(int i=0;i<NumOfMaxDataSet;i++){
        tagNames[i] = TIP[i].getTag();
      }
      stf.setSelectedTags(tagNames);
      
      
	  stf.setVisible(true);
    }
    
    searchTrend = false;
  }
  
  /**
   * 選択区間の3Dグラフを表示するためのウインドウ起動する。
   * 選択区間のはじめと終わりの日付がViewer3DPropFrameウインドウに設定される。
   */
  void viewer3DFrameOpen(){
    
    // Same flow as powerSearchFrameOpen for the 3D data viewer: a centred dialog, the dragged
    // range as plain buffer dates, the database directory and every slot's tag. viewer3D is
    // cleared at the end either way.
    Date start=null;
    Date end=null;

    Dimension dispSz = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension jfSize = new Dimension(
    		(int)((float)dispSz.width * 0.4), (int)((float)dispSz.height * 0.3));
    
  	Viewer3DPropFrame v3d = new Viewer3DPropFrame();
    v3d.setBounds(dispSz.width/2 - jfSize.width/2, dispSz.height/2 - jfSize.height/2, jfSize.width, jfSize.height);
	v3d.setup();
	v3d.setTitle("DATA 3D VIEWER");

    
    double x1 = (gcanvas.mousePositionX1-gcanvas.LeftBrank)*1.0/gcanvas.RectWidth;
    double x2 = (gcanvas.mousePositionX2-gcanvas.LeftBrank)*1.0/gcanvas.RectWidth;
    
    if(x1 <= 0.0) x1 = 0.0;
    if(x2<=0.0) x2 = 1.0;
    
    if(x1>=x2){
      JOptionPane.showMessageDialog(this,"検索期間が逆に指定されました","期間指定エラー",JOptionPane.ERROR_MESSAGE);
    }else{
      x1Capture=(int)(DrawDataSize*x1);
      x2Capture=(int)(DrawDataSize*x2);
        
      long offset = (scrollbar.getValue() + x1Capture)*SamplingTime*1000L;
      start = new Date(SD.InitialDateInBuffer.getTime()+offset);
      v3d.setInitialDate(start);
      offset = (scrollbar.getValue() + x2Capture)*SamplingTime*1000L;
      end = new Date(SD.InitialDateInBuffer.getTime()+offset);
      v3d.setFinalDate(end);
      
      v3d.setDataBaseDirectory(path);
      
      gcanvas.isShowupRange = true;
      gcanvas.showupRange(start, end);
      
      String[] tagNames = new String[NumOfMaxDataSet];

      for(int i=0;i<NumOfMaxDataSet;i++){
        tagNames[i] = TIP[i].getTag();
      }
      v3d.setSelectedTags(tagNames);
      
      v3d.setVisible(true);
    }
    
    viewer3D = false;
  }
  
  /**
   * Event window for a clicked comment marker; the same window is reused for every click.
   */
  EventWindow EW = new EventWindow(this);
  
  /**
   * Handles a double click inside the plot's horizontal span. A click on a comment marker opens
   * the event window for that comment and stops; any other click moves the centre line there and
   * refreshes each loaded slot's value at it.
   */
  void graphCanvasDoubleClickEvent(MouseEvent e){
    
    int graphwidth = gcanvas.getSize().width-gcanvas.LeftBrank -gcanvas.RightBrank;
    if(e.getX()>gcanvas.LeftBrank&&e.getX()<gcanvas.LeftBrank+graphwidth){

      String dateString;
      String commentString;
      
      int commentNumber = commentVector.size();
      
      int wid = gcanvas.EventButtonSize;
      int hei = gcanvas.EventButtonSize;
      
      int locx;
      int locy;
      for(int i = 0;i<commentNumber;i++){
        String[] line = (String[])commentVector.elementAt(i);
        
        // Each comment entry's first string holds the date, a comma and the comment text; an entry
        // without a comma gets empty text.
        StringTokenizer st = new StringTokenizer(line[0],",");
        dateString = st.nextToken();
        if(st.hasMoreTokens()) commentString=st.nextToken();
        else commentString="";
        
        
        
        Date day;
        
        // The date string is turned into buffer time the same way the canvas placed it: through
        // dbprop for custom time type databases, through checkMsecToNormal for millisecond
        // databases, directly otherwise.
        if(SD!=null&&SD.dbprop!=null&&SD.dbprop.isCustmizeTimeType)day = SD.dbprop.getVirutualDateOfCustmizeTimeTypeDB(dateString);
        else{
          if(SD.LDI.isMsec)day = SD.checkMsecToNormal(gcanvas.stringToDate(dateString));
          else day = gcanvas.stringToDate(dateString);
        }
        // The marker position is the comment's share of the drawn time span: with a 1000 s span, a
        // comment at 250 s, RectWidth 400, LeftBrank 50 and a 10-pixel button, locx is 50 + 100 -
        // 5 = 145, so clicks strictly between 145 and 155 across and between TopBrank and
        // TopBrank+10 down hit it.
        double position = (day.getTime()*1.0- gcanvas.iniDate.getTime()*1.0)
          / (1.0*gcanvas.getLastDate().getTime()-1.0*gcanvas.iniDate.getTime());
        
        locx = (int)(gcanvas.LeftBrank + gcanvas.RectWidth*position - gcanvas.EventButtonSize/2);
        locy = gcanvas.TopBrank;
        
        if(e.getX()>locx &&
           e.getX()<locx+wid &&
           e.getY()>locy &&
           e.getY()<locy+hei){
          
          // The event window opens near the click, offset by the frame and canvas positions and
          // the plot margins.
          int x = this.getLocation().x + gcanvas.getLocation().x + gcanvas.LeftBrank + e.getX();
          int y = this.getLocation().y + gcanvas.getLocation().y + gcanvas.TopBrank + e.getY();
          EW.setVectorNumber(i);
          EW.setLocation( x, y );
          EW.setDate(dateString);
          EW.setComment(commentString);
          EW.setVisible(true);
          
          return;
        }
        
        
      }
      // The centre line is kept as a fraction of the plot width: a click 150 pixels into a
      // 600-pixel plot puts it at 0.25.
      gcanvas.centerLineLocation =((double)e.getX() - (double)gcanvas.LeftBrank)/(double)graphwidth;
      gcanvas.repaint();
      
      for(int i=0;i<NumOfMaxDataSet;i++){
        if(gcanvas.DataReadFlag[i]==1)setCenterLineValue(i);
      }
    }
    
  }
  
  
  /**
   * Right-click menu for slot panels, told which slot was clicked before it is shown.
   */
  TIPPopupMenu popup = new TIPPopupMenu(this);
  
  /**
   * Right-click handler for slot panels: a panel with a tag shows the draw-filter popup for that
   * slot number. The console lines list the filter settings of every slot that has a tag.
   */
  class TIPmouseEvent implements MouseListener{
    TagInfoPanel taginfo;
    
    @Override
    public void mouseClicked(MouseEvent e) {
      if(e.getButton()==MouseEvent.BUTTON3){
        
        for(int i=0;i<NumOfMaxDataSet;i++){
          if(!TIP[i].getTag().equals("")){
            System.out.println("*************"+i);
            System.out.println("isDrawFilterOn="+TIP[i].getDrawFilterParameterClass().isDrawFilterOn);
            System.out.println("drawFilterType="+TIP[i].getDrawFilterParameterClass().drawFilterType);
            System.out.println("minThresh="+TIP[i].getDrawFilterParameterClass().minThreashhold);
            System.out.println("maxThresh="+TIP[i].getDrawFilterParameterClass().maxThreashhold);
            System.out.println("****************************************************");
          }
        }
        
        taginfo = (TagInfoPanel)e.getSource();
        System.out.println("TIPmouseEvent rightButton"+taginfo.PanelNo);
        
        if(!taginfo.getTag().trim().equals("")){
          
          popup.setSelectedTIPNumber(taginfo.PanelNo);
          popup.show(taginfo,e.getX(),e.getY());
        }
      }
    }
    
    @Override
    public void mousePressed(MouseEvent e) {}
    @Override
    public void mouseReleased(MouseEvent e) {}
    @Override
    public void mouseEntered(MouseEvent e) {}
    @Override
    public void mouseExited(MouseEvent e) {}
  }
  
  
  /**
   * Canvas mouse handler: a press records the drag start, a release records the end and, in
   * capture mode, opens the tool for the selected range.
   */
  class mouseEvent implements MouseListener{
    
    @Override
    public void mouseClicked(MouseEvent e) {
      if(e.getClickCount() == 2){
        graphCanvasDoubleClickEvent(e);
      }
    }
    
    @Override
    public void mouseEntered(MouseEvent e) {}
    @Override
    public void mouseExited(MouseEvent e) {}
    @Override
    public void mousePressed(MouseEvent e) {
      
      // While min/max detail drawing is on, the view switches to simple drawing for the length of
      // the drag and back on release.
      if(minMaxDetailDrawButton.isSelected()) isSimpleDisplayMode = true;
      
      gcanvas.mousePositionX1 = e.getX();
    }
    @Override
    public void mouseReleased(MouseEvent e) {
      gcanvas.mousePositionX2 = e.getX();
      // Capture mode ends on release. The flags set by the menus choose the tool, in the order
      // power search, 3D view, FFT, condition search; with none set, the value capture tool opens.
      if(gcanvas.ValueCaptureOn ==1){
        gcanvas.ValueCaptureOn = 0;
        informationTextField.setText(RSBI.ButtonTitle[nowPushNo]);
        
        if(searchTrend==false&&viewer3D==false&&fft==false&&conditionSearchBoolean==false) valueCaptureFrameOpen2();
        else if(searchTrend) powerSearchFrameOpen();
        else if(viewer3D) viewer3DFrameOpen();
        else if(fft) fftFrameOpen();
        else if(conditionSearchBoolean) conditionSearchExecutor();
        
        // Both positions return to 0 so the next drag starts fresh.
        gcanvas.mousePositionX1 = 0;
        gcanvas.mousePositionX2 = 0;
      }
      
      if(minMaxDetailDrawButton.isSelected()) isSimpleDisplayMode = false;
      
      gcanvas.repaint();
      
    }
  }
  
  /**
   * Dragging on the canvas scrolls the view outside capture mode and stretches the selection
   * inside it.
   */
  class mouseMotionEvent implements MouseMotionListener{
    @Override
    public void mouseMoved(MouseEvent e) {
    }
    
    @Override
    public void mouseDragged(MouseEvent e) {
      if(gcanvas.ValueCaptureOn !=1){
        gcanvas.mousePositionX2 = e.getX();
        
        // The pixel distance since the last event becomes samples: with DrawDataSize 300 on a
        // 600-pixel plot, dragging 40 pixels to the left moves 20 samples towards later data.
        int pitch = gcanvas.mousePositionX1 - gcanvas.mousePositionX2;
        int graphwidth = gcanvas.getSize().width-gcanvas.LeftBrank -gcanvas.RightBrank;
        int move =(int)(DrawDataSize*pitch*1.0/graphwidth);
        
        move = scrollbar.getValue() + move;

        // The new value stays between 0 and the buffer size minus the drawn size, the last
        // position that still fills the window.
        if(move<0) move=0;
        if(move>SD.getDataBufferSize()-DrawDataSize)move = SD.getDataBufferSize()-DrawDataSize;
        
        scrollbar.setValue(move);
        // The start point moves to the current point, so each event adds only the movement since
        // the previous one.
        gcanvas.mousePositionX1 = gcanvas.mousePositionX2;
        scrollbar_ValueChange();
        
        // スクロールが端に達したらスケールを再設定する
        if(scrollbar.getValue() <= scrollbar.getMinimum() ||
          scrollbar.getValue() >= scrollbar.getMaximum() - scrollbar.getVisibleAmount()){
          
          // At either end of the buffer the scale is reapplied, which rebuilds the buffer around
          // the current centre so dragging can go on past it.
          scaleChangeEvent(nowPushNo);
        }
      } else{
        
        gcanvas.mousePositionX2 = e.getX();
        gcanvas.repaint();
        
      }
    }
  }


    /**
     * Programmatic form of the AutoDrive button: when turned on it reloads at the current scale,
     * disables editing controls, reads new data and starts the controller's timer if it is not
     * running. With no interval set, the sampling period of the last scale button's layer is used.
     * parent must be set.
     */
    public void startAutoDrive(boolean atype) {
        AutoDrive.setSelected(atype);
	
        if (AutoDrive.isSelected()) {
			scaleChangeEvent(nowPushNo);

			setAutoDriveStart(true);
			dataRenewer();

			if(parent.upDateInterval == 0){
				parent.upDateInterval = SD.SamplingTime[RSBI.LayerNumber[RSBI.ButtonNumber-1]];
			}
			if(!parent.isTimerStart()){
				parent.startTimer(parent.upDateInterval);
			}
		} else {
            setAutoDriveStart(false);
        }
	}
	
	/**
	 * isDataReadFlag true means auto drive is running: file, print, comment, scale, Set, edit and
	 * environment controls are disabled, and the information field shows the auto drive message
	 * with the scale title; false reverses all of it.
	 */
	public void setAutoDriveStart(boolean isDataReadFlag){
	    
	    
		OpenButton.setEnabled(! isDataReadFlag);
		SaveButton.setEnabled(! isDataReadFlag);
		PrintButton.setEnabled(! isDataReadFlag);
		
		TableButton.setEnabled(! isDataReadFlag);
        reNew.setEnabled(!isDataReadFlag);
        openFile.setEnabled(!isDataReadFlag);
        outAsFile.setEnabled(!isDataReadFlag);
        outFile.setEnabled(!isDataReadFlag);
        
        print.setEnabled(!isDataReadFlag);
        comment.setEnabled(!isDataReadFlag);
        subScaleChangeMenu.setEnabled(!isDataReadFlag);
        
		for (int i=0;i<RSBI.ButtonNumber; i++) {
			scaleButton[i].setEnabled(!isDataReadFlag);
            
		}
		for (int i=0;i<NumOfMaxDataSet; i++) {
			TIP[i].SetButton.setEnabled(! isDataReadFlag);
		}
			
		if(isDataReadFlag){
			informationTextField.setText(PropertyList.autoDriveMessage + " (" + RSBI.ButtonTitle[nowPushNo] + ")");
		} else {
			informationTextField.setText(RSBI.ButtonTitle[nowPushNo]);
		}

		
	
		edit.setEnabled(!isDataReadFlag);
		AllClear.setEnabled(!isDataReadFlag);
		environment.setEnabled(!isDataReadFlag);
		
	}
	
	
	/**
	 * Menu checkboxes for toolbar, scale panel, item panel, reversed colours and comment display.
	 * Each component is removed before being added, so it is never present twice, and the toolbar
	 * toggle buttons are kept opposite to the menu state.
	 */
	class MenuCheckBoxAction implements ItemListener{
        @Override
		public void itemStateChanged(ItemEvent e){
			
			Object select = e.getSource();
			if(select == ToolBarDraw){
				if(ToolBarDraw.getState()) {
					getContentPane().remove(toolBar);
					getContentPane().add(toolBar,"North");
					invalidate();
					validate();
				} else{
					getContentPane().remove(toolBar);
					invalidate();
					validate();
				}
			}
			if(select == ScaleButtonPanelDraw){
				if(ScaleButtonPanelDraw.getState()){
					GraphPanel.remove(toppanel);
					GraphPanel.add(toppanel,"North");
					isScaleButtonPanelDrawing.setSelected(false);
					invalidate();
					validate();						
				} else{
					GraphPanel.remove(toppanel);
					isScaleButtonPanelDrawing.setSelected(true);
					invalidate();
					validate();						
				}
			}
			if(select == GraphKoumokuPanelDraw){
				if(GraphKoumokuPanelDraw.getState()){
					parentPanel.remove(rightpanel);
					parentPanel.add(rightpanel,"East");
					isKoumokuPanelDrawing.setSelected(false);
					invalidate();
					validate();						
				} else{
					parentPanel.remove(rightpanel);
					isKoumokuPanelDrawing.setSelected(true);
					invalidate();
					validate();						
				}
			}
			if(select == ColorReverseMenu){
				if(ColorReverseMenu.getState()) {
					setColor(1);
				} else {
					setColor(0);
				}
			}				
			if(select == commentDraw){
				commentDrawEvent();
			}	
		}
	}
	
	/**
	 * Enter in a slot's tag field reloads that slot; Enter in its min or max field reapplies the
	 * range.
	 */
	class TagInfoTextFieldAction implements ActionListener {
        @Override
		public void actionPerformed(ActionEvent e) {
			Object select = e.getSource();
			
			boolean retCheck = false;
			
			String tempTag;
			
			for (int i=0;i<NumOfMaxDataSet; i++) {
				if (select == TIP[i].Tag) {
					// eraseData clears the tag field, so the typed tag is saved first and set
					// again afterwards.
					tempTag = TIP[i].getTag();
					eraseData(i);
					TIP[i].SetTag(tempTag);
					retCheck = dataRequestFromTag(i);
					
					// On failure the data info file is reread and, after 200 ms, the lookup is
					// tried once more.
					if (!retCheck) {
							SD.loadDataInfoFile();
							try {
								Thread.sleep(200);
							} catch (Exception ss) {}
							TIP[i].SetTag(tempTag);
							retCheck = dataRequestFromTag(i);
					}
					
					tempTag = null;
				}
				
				if (select == TIP[i].MinValue) {
					minMaxChange(i);
				}
					
				if (select == TIP[i].MaxValue) {
					minMaxChange(i);
				}
			}		
			
		}
	   }
	
		
	/**
	 * Toolbar and slot buttons. Open, save and print go to their handlers; the table, search and
	 * 3D buttons put the canvas into capture mode and set the flag that mouseReleased reads to
	 * pick the tool.
	 */
	class ButtonAction implements ActionListener {
        @Override
		public void actionPerformed(ActionEvent e) {
			Object select = e.getSource();
			if (select == OpenButton) {
				open_ActionPerformed();
			}	
			if (select == SaveButton) {
				out_ActionPerformed(false);
			}
			if (select == PrintButton ) {
				PrintOut2();
			}	
			if (select == TableButton ) {
				informationTextField.setText(PropertyList.valueCaptureInformation);
				gcanvas.ValueCaptureOn = 1;
				gcanvas.repaint();
			}	
			if (select == searchButton ) {
				// searchTrend is cleared while the canvas drops any earlier range mark, then set,
				// so the next capture drag opens power search.
				searchTrend = false;
				gcanvas.isShowupRange = false;
				gcanvas.repaint();
				informationTextField.setText(PropertyList.powerSearchInformation);
				gcanvas.ValueCaptureOn = 1;
				gcanvas.repaint();
				searchTrend = true;
			}	
			if (select == viewer3DButton ) {
				// ３Ｄ表示
				viewer3D = false;
				gcanvas.isShowupRange = false;
				gcanvas.repaint();
				informationTextField.setText(PropertyList.viewer3DInformation);
				gcanvas.ValueCaptureOn = 1;
				viewer3D = true;
			}	
			
			if (select == SimpleLayoutButton ) {
				SimpleLayoutButton_ActionPerformed();
				invalidate();
				validate();	
			}	
			if (select == isScaleButtonPanelDrawing ) {
				isScaleButtonPanelDrawing_ActionPerformed();
				invalidate();
				validate();	
			}	
			if (select == isKoumokuPanelDrawing ) {
				isKoumokuPanelDrawing_ActionPerformed();
				invalidate();
				validate();	
			}	
		
				
			if (select == minMaxDetailDrawButton ) {
				// The detail button and simple display mode are kept opposite.
				isSimpleDisplayMode = !minMaxDetailDrawButton.isSelected();
				gcanvas.repaint();
			}	
					
            // Same steps as startAutoDrive.
            if (select == AutoDrive) {
				if (AutoDrive.isSelected()) {
					scaleChangeEvent(nowPushNo);
					setAutoDriveStart(true);
					dataRenewer();
					
					if(parent.upDateInterval == 0){
						parent.upDateInterval = SD.SamplingTime[RSBI.LayerNumber[RSBI.ButtonNumber-1]];
					}
					if(!parent.isTimerStart()){
						parent.startTimer(parent.upDateInterval);
					}
				} else {
					setAutoDriveStart(false);
				}
			}
			if (select == reNew) {
				if(PropertyList.isAllDataDrawAtRenew){
					dataRewnewerWithAllDataReadMode();
				} else {
					dataRenewer();
				}
			}
			
			if (select == TitleLabel.ScaleSet 	) {
				gcanvas.setYaxisDrawStyle_0_100Percent();
			}
			
			boolean retCheck = false;
			for (int i=0;i<NumOfMaxDataSet; i++) {
				// A slot's Set button loads the tag last chosen in the tag list; with none chosen
				// it beeps. A failed load rereads the data info file and tries once more, and the
				// slot's draw filter returns to defaults labelled with the new tag and item.
				if (select == TIP[i].SetButton) {
					if (TaglistFrame.select==null) {
						Toolkit.getDefaultToolkit().beep();
					} else {
						eraseData(i);
						TIP[i].SetTag(TaglistFrame.select);
						retCheck			=  dataRequestFromTag(i);
						
						if (! retCheck) {
							SD.loadDataInfoFile();
							TIP[i].SetTag(TaglistFrame.select);
							retCheck			=  dataRequestFromTag(i);
						}
						TIP[i].getDrawFilterParameterClass().setDefaultParameter();
						TIP[i].getDrawFilterParameterClass().tagName = TIP[i].getTag();
						TIP[i].getDrawFilterParameterClass().channelName = TIP[i].getKoumoku();
					}	
				}
				
				if (select == TIP[i].ScaleSet) {
					// A slot's scale button fixes the Y axis labels to that slot's range, only
					// when both bounds lie inside plus or minus 100000000; otherwise it beeps.
					if (TIP[i].getMin()>-100000000 && TIP[i].getMax()<100000000) {
						gcanvas.YaxisDrawFlag = i;
						gcanvas.YaxisDrawMin = TIP[i].getMin();
						gcanvas.YaxisDrawMax = TIP[i].getMax();	
						gcanvas.repaint();
					} else {
						Toolkit.getDefaultToolkit().beep();
					}
				}
			}
		}		
	}
	
	
	
	/**
	 * Chooses between a full reload and reading only new data. In the periodic mode a full reload
	 * happens whenever itime is a multiple of AllDataLoadInterval: with 10, calls 0, 10, 20 and so
	 * on reload everything. A mode matching none of the three reads nothing.
	 */
	public void dataRenewer_autoUpdateModeCheck(long itime){
		// 自動更新モードに応じて、全データ読込か差分のみの読込かを選ぶ。
		// 周期的全読込モードでは、指定回数ごとに全データを読み込む。
		if(PropertyList.AutoUpdateMode == PropertyList.SomeTimeAllBufferDataLoadMode){
			if((itime % PropertyList.AllDataLoadInterval) == 0){
				dataRewnewerWithAllDataReadMode();
				System.out.println("\t" + "自動更新" + itime + "回目のため、全てのバッファーを読みました。");
			} else {
				dataRenewer();
				System.out.println("\t" + "差分のみを読みました。");
			}
		} else if(PropertyList.AutoUpdateMode == PropertyList.AlwaysAllBufferDataLoadMode){
			dataRewnewerWithAllDataReadMode();
			System.out.println("\t" + "全てのバッファーを読みました。");
		} else if(PropertyList.AutoUpdateMode == PropertyList.DiffOnlyDataLoadMode){
			dataRenewer();
			System.out.println("\t" + "差分のみを読みました。");
		}
	}
	
	
	/**
	 * Reloads every slot from scratch after refreshing the time information. If the newest data
	 * has moved past the current buffer, the buffer start jumps forward: with a 10 s period and
	 * 1000 samples the span is 10000 s, so a buffer starting at T with data up to T+25000 s gives
	 * top T+15000 and end T+10000, and the start becomes T+15000. Otherwise the buffer start
	 * stays.
	 */
	private void dataRewnewerWithAllDataReadMode(){
		SD.loadTimeInfoFile();
		Date top = new Date(SD.getLastDateAtEachLayer(SD.LastDate).getTime()
				- ( (long)SD.DataBufferSize * (long)SD.SamplingTime[SD.lay] * 1000));
		Date end = new Date(SD.InitialDateInBuffer.getTime()
				+ ( (long)SD.DataBufferSize * (long)SD.SamplingTime[SD.lay] * 1000));
		if(top.after(end)){
			SD.setInitialDateInBuffer(top);
		}

		SD.ClearCashData();
		
		// Tags and ranges are saved in local arrays, separate from the equalization fields of the
		// same names, because eraseData clears the slot fields.
		String[] oldTag           = new String[NumOfMaxDataSet];
		float[] oldMin           = new float[NumOfMaxDataSet];
		float[] oldMax           = new float[NumOfMaxDataSet];
		
		for (int i=0;i<NumOfMaxDataSet; i++) {
			oldTag[i]               		= TIP[i].getTag();
			oldMin[i]               		= TIP[i].getMin();
			oldMax[i]               		= TIP[i].getMax();
			eraseData(i);
		}
		for (int i=0;i<NumOfMaxDataSet; i++) {
			TIP[i].SetTag(oldTag[i]);
			TIP[i].SetMin(oldMin[i]);
			TIP[i].SetMax(oldMax[i]);
			dataRequestFromTag(i);
		}
		SD.loadTimeInfoFile();
		// The view scrolls so the newest data sits at the 80% point.
		setScrollPosition("UPDATE",SD.getLastDateAtEachLayer(SD.LastDate));
		// Slots left without a tag are cleared; the others refresh their value at the centre line.
		for (int i = 0; i < NumOfMaxDataSet; i++) {
			if (TIP[i].getTag().equals("")) {
				eraseData(i);
			} else {
				setCenterLineValue(i);
			}
		}	
	}
	
	
	/**
	 * Logger for renewal failures, created on first need. Logger.getLogger returns the same named
	 * logger for every window, so a file handler appending to dataRenewer.log in the working
	 * directory is added only while it has none.
	 */
	Logger dataRenewLogger = null;
	
	boolean isDataRead = false;
	boolean retvalCheck = false; 
	
	/**
	 * Reads only new data into each loaded slot. With no slot loaded it flags an error, logs and
	 * returns; a failure to reload the time information or to read any slot is logged and stops
	 * the renewal, leaving later slots unread. Afterwards it resets the buffer range, scrolls to
	 * the newest data, refreshes centre-line values, and shows alarm messages when the alarm item
	 * is on.
	 */
	public void dataRenewer() {
		if(dataRenewLogger == null){
			try{
				dataRenewLogger = Logger.getLogger("DataRewnewerLogging");
				if(dataRenewLogger.getHandlers().length == 0){
					FileHandler fh = new FileHandler("dataRenewer.log",true);
					fh.setFormatter(new SimpleFormatter());
					dataRenewLogger.addHandler(fh);
				}
				dataRenewLogger.setLevel(Level.ALL);    
				
			} catch (Exception eee){
				eee.printStackTrace();
			}
		}
		isDataRead = false;
		for(int i = 0; i< NumOfMaxDataSet; i++){
			if(gcanvas.DataReadFlag[i] == 1){
				isDataRead = true;
			}
		}
		if(!isDataRead){
			autoRenewCount = 0;
			isAutoRenewerError = true;
			
			dataRenewLogger.log(Level.SEVERE,"isDataRead == false in 2205.TrendGraph. So push scale button.");
			return;
		} 

		try {
			SD.reLoadTimeInfFileWithSilentMode();
		} catch (Exception re){
			re.printStackTrace();
			StringWriter   sw=new StringWriter();
			PrintWriter    pw=new PrintWriter(sw);
			re.printStackTrace(pw);
			pw.flush();
			String emsg = sw.toString();
			
			System.out.println("----------------");
			System.out.println(emsg);
			dataRenewLogger.log(Level.SEVERE,"TrendGraph in 2229\n" + emsg);
			sw = null;
			pw = null;
			
			return;
		}
		
		// setMode(true) and setMode(false) bracket the slot reads; dataRequestFromTag2 repaints
		// only when DataReaderBuffer.mode is false, and this method repaints once at the end.
		SD.setMode(true);
		SD.setLayerNumber(RSBI.LayerNumber[nowPushNo]);
		
		boolean debug2 = false;
		if(debug2) System.out.println("Data Renewer layer:\t" + RSBI.LayerNumber[nowPushNo]);
		if(debug2)System.out.println("InitialDateInBuffer 2:\t" + SD.InitialDateInBuffer);

		
		for (int i=0;i<NumOfMaxDataSet; i++) {
			try{
				dataRequestFromTag2(i);
			} catch(Exception ee){
				isAutoRenewerError = true;
				
				ee.printStackTrace();
				StringWriter   sw=new StringWriter();
				PrintWriter    pw=new PrintWriter(sw);
				ee.printStackTrace(pw);
				pw.flush();
				String emsg = sw.toString();
				
				System.out.println("----------------");
				System.out.println(emsg);
				dataRenewLogger.log(Level.SEVERE,"TrendGraph in 2278\n" + emsg);
				// The mode is set back to false before this early return as well.
				SD.setMode(false);
				sw = null;
				pw = null;
				
				return ;				
			}
			if(!retvalCheck ){
				if(!TIP[i].getTag().trim().equals("")){
				}
			}
		}
		
		// resetInitialDateInBuffer and setLastDate run only after every slot has been read.
		SD.resetInitialDateInBuffer();
		SD.setLastDate();
		SD.setMode(false);
		
		
		if(debug2)System.out.println("reset SD.InitialDateInBuffer=:\t" + SD.InitialDateInBuffer);

		if(debug2)System.out.println("reset SD.LastDate=:\t" +  SD.LastDate);

		// UPDATE places SD.latestDateInLayer at 80% of the window.
		setScrollPosition("UPDATE",SD.latestDateInLayer); // 追加分をグラフに反映
		for (int i = 0; i < NumOfMaxDataSet; i++) {
			if (TIP[i].getTag().equals("")) {
				eraseData(i);
			} else {
				setCenterLineValue(i);
			}
		}

		gcanvas.repaint();
		// The alarm log is read from a log folder inside the event information directory, with a
		// separator added when missing; a read failure shows a warning, and the messages for each
		// tagged slot's item are still shown.
		if (alarm.getState()) {
			ai.setParentComponent(this);
			String eventPath = SD.EventInfoFileName;
			if(!eventPath.endsWith(File.separator)){
				eventPath += File.separator;
			}
			ai.setInfoDirectory(eventPath+"log");
			try{
				ai.getAlarmLog();
			}catch(IOException e){
				ai.showMessageDialog("Something is wrong with alarm log file!","WARNING");
			}
			for(int i=0; i<NumOfMaxDataSet; i++){
				if(!TIP[i].getTag().equals("")){
					ai.showAlarmMessage(TIP[i].getKoumoku());
				}
			}
		}
		
		// Focus returns to the canvas for keyboard scrolling only when auto drive is off.
		if(!AutoDrive.isSelected()){
			gcanvas.requestFocus();
		}
		// The counter grows by one per renewal; the call after it reaches 1001 resets it to 0 and
		// raises isAutoRenewerError.
		if(autoRenewCount > 1000){
			autoRenewCount = 0;
			isAutoRenewerError = true;

		} else {
			autoRenewCount++;
		}
	}
	/**
	 * Renewal counter used by dataRenewer and reset by dataRequestFromTag2 on search failures.
	 */
	int autoRenewCount = 0;
	


  /**
   * 1 after doEqualizationAllRange has set a common range, which lets undoEqualizeAllMinMaxRange
   * restore the saved ranges; 0 otherwise.
   */
  int equalizaitionFlag = 0;


/**
 * 描画エリアのスクリーンショットを取得し，それを出力する。
 */
  public void imageSaver(){
    //描画エリアに設定したDataSetを追加していく。
    GraphAreaJPanel graphareajpanel = new GraphAreaJPanel(1);
    // Builds the export panel from the window as shown: each slot that is both displayed and
    // loaded contributes the DrawDataSize samples starting at the scrollbar value, plus min and
    // max series in detail mode. The panel and the dialog are published through static fields of
    // Image.Property for the export code to reach.
    agc.pleasure.TrendGraph.Image.Property.graphareajpanel = graphareajpanel;
    String tagName = "";
    String channelName = "";
    Color color = Color.red;
    float ymin = -100, ymax = 100;
    for (int i = 0; i < NumOfMaxDataSet; i++) {
      if (gcanvas.DispFlag[i] == 1 && gcanvas.DataReadFlag[i] == 1) {
        float data[] = new float[DrawDataSize];
        float mindata[] = new float[DrawDataSize];
        float maxdata[] = new float[DrawDataSize];
        tagName = TIP[i].getTag();
        channelName = TIP[i].getKoumoku();
        ymin = TIP[i].getMin();
        ymax = TIP[i].getMax();
        color = PropertyList.TrendLineColor[i];
        if (color.equals(Color.white)) { //Imageの背景が白なので白で表示されるとまずい。
          color = Color.black;
        }
        for (int x = 0; x < DrawDataSize; x++) {
          data[x] = SD.data[gcanvas.dataLocationSD[i]][x +
                      scrollbar.getValue()];
        }
        if (isSimpleDisplayMode) {
          DataSetHolder holder = new DataSetHolder(tagName, channelName, color, data,
              ymin, ymax, TIP[i].getDrawFilterParameterClass());
          graphareajpanel.addDataSet(holder);
        } else {
          mindata = SD.getMinData(TIP[i].getTag(),gcanvas.iniDate,gcanvas.NumberOfData,SD.lay);
          maxdata = SD.getMaxData(TIP[i].getTag(),gcanvas.iniDate,gcanvas.NumberOfData,SD.lay);
          DataSetHolder holder = new DataSetHolder(tagName, channelName, color, data,
              ymin, ymax, true, mindata, maxdata,TIP[i].getDrawFilterParameterClass());
          graphareajpanel.addDataSet(holder);
        }
      }
    }
    //X軸の両端時刻を更新しておく
    if(gcanvas.getXaxisValue1()!=null&&gcanvas.getXaxisValue2()!=null)graphareajpanel.setXaxisValue(gcanvas.getXaxisValue1(),  gcanvas.getXaxisValue2());

    ImageTypeSelectDialog mytest = new ImageTypeSelectDialog(this, "", true);
    agc.pleasure.TrendGraph.Image.Property.typeselectDialog = mytest;
    //Commentを含めるかどうかのチェックボックスを有効にするか決定。
    if (commentDraw.getState()) {
      // Comment markers are offered for export only while comment display is on, limited to the
      // drawn time span.
      mytest.setCommentMarkData(commentVector,gcanvas.iniDate,gcanvas.getLastDate());
    }
    //ダイアログの表示位置を決める。
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = mytest.getSize();
    // The dialog size is clipped to the screen before it is centred.
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }
    mytest.setLocation( (screenSize.width - frameSize.width) / 2,
                       (screenSize.height - frameSize.height) / 2);
    mytest.setParentTrendGraph(this);
    mytest.setVisible(true);
  }

  /**
   * Modal dialog for jumping to a date; MenuAction fills it with the current centre date before
   * showing it.
   */
  JumpDateJDialog jumpdialog = new JumpDateJDialog(this,"",true);

  /**
   * Handles every menu item by comparing the event source against each item in turn; every
   * comparison runs, but a source matches at most one item.
   */
  class MenuAction implements ActionListener {
    public void actionPerformed(ActionEvent event) {
      Object object = event.getSource();
      if (object == reNewMenuItem) {
        if(PropertyList.isAllDataDrawAtRenew){
          dataRewnewerWithAllDataReadMode();
        }else{
          dataRenewer();
        }
      }
      if (object == exit) {
        exit_ActionPerformed();
      }
      if (object == RangeTouituMenu) {
        equalizeAllMinMaxRange();
      }
      if(object == RangeUndoMenu){
        undoEqualizeAllMinMaxRange();
      }

      // Equalize All 0~100% Scale Height
      if(object == RangeEqualPitchMenu){
        equlaPitchAllMinMaxRange();
      }



      // Clear all empties every slot, drops any equalization and returns the Y axis to the 0-100%
      // style.
      if (object == AllClear) {
        for (int i = 0; i < NumOfMaxDataSet; i++) {
          eraseData(i);
        }
        equalizaitionFlag = 0;
        gcanvas.setYaxisDrawStyle_0_100Percent();
      }
      if (object == ScaleButtonEnv) {
        ScaleButtonEnv_ActionPerformed(event);
      }
      for (int i = 0; i < RSBI.ButtonNumber; i++) {
        if (object == scaleChangeMenu[i]) {
          scaleChangeEvent(i);
        }
      }
      if (object == openFile) {
        open_ActionPerformed();
      }
      if (object == outFile) {
        out_ActionPerformed(false);
      }
      if (object == outAsFile) {
        out_ActionPerformed(true);
      }
      // Value capture, power search, 3D view, FFT and condition search all put the canvas into
      // capture mode; the flag each one sets tells mouseReleased which tool to open once the range
      // is dragged.
      if (object == valueCapture) {
        informationTextField.setText(PropertyList.valueCaptureInformation);
        gcanvas.ValueCaptureOn = 1;
        gcanvas.repaint();
      }
      if(object==powerSearchItem){
        searchTrend = false;
        gcanvas.isShowupRange=false;
        gcanvas.repaint();
        informationTextField.setText(PropertyList.powerSearchInformation);
        gcanvas.ValueCaptureOn = 1;
        searchTrend = true;
      }
      if(object==viewer3DItem){
        viewer3D = false;
        gcanvas.isShowupRange=false;
        gcanvas.repaint();
        informationTextField.setText(PropertyList.viewer3DInformation);
        gcanvas.ValueCaptureOn = 1;
        viewer3D = true;
      }
      if (object == fftItem) {
        informationTextField.setText(PropertyList.valueCaptureInformation);
        gcanvas.ValueCaptureOn = 1;
        gcanvas.repaint();
        fft = true;
      }

      //条件で検索する。
      if(object==conditionSearchItem){
        informationTextField.setText(PropertyList.valueCaptureInformation);
        gcanvas.ValueCaptureOn = 1;
        System.out.println("conditionSearch");
        conditionSearchBoolean = true;
        gcanvas.repaint();
      }


      if (object == print) {
        PrintOut2();
      }
      if(object==printSetting){
        PrintPageFormatDialog();
      }


      //画像出力
      if(object==imgExport){
        imageSaver();
      }



      // Window arrangement is delegated to the controller with a layout keyword.
      if (object == cascade) {
        parent.TrendGraphFrameRepositioning("CASCADE");
      }
      if (object == horizontal) {
        parent.TrendGraphFrameRepositioning("UPANDDOWN");
      }
      if (object == vertical) {
        parent.TrendGraphFrameRepositioning("LEFTANDRIGHT");
      }
      if (object == div4) {
        parent.TrendGraphFrameRepositioning("DIV4");
      }
      //ポイント日付へ移動
      if(object==jumpToAppointedDateMenuItem){
        // The jump dialog is clipped to the window size and centred over it, then prefilled with
        // the current centre date in the database's own date form.
        System.out.println("jump");
        Dimension trendsize = getSize();
        Dimension frameSize = jumpdialog.getSize();
        if (frameSize.height > trendsize.height) {
              frameSize.height = trendsize.height;
            }
            if (frameSize.width > trendsize.width) {
              frameSize.width = trendsize.width;
            }
        jumpdialog.setLocation( (int)( getLocation().getX() + (trendsize.width - frameSize.width) / 2), (int) (getLocation().getY() + (trendsize.height - frameSize.height) / 2));



        //現在のセンターの時刻を渡す。
        //カスタム型DBへの対応
        if(SD != null && SD.dbprop != null && SD.dbprop.isCustmizeTimeType){
          //重心前のデータ番号を取得する
          //ただし本数は本数ではなく，インデックスなのでこのままの値で1を引かなくて良い。
          int tmpInt =(int)((gcanvas.centerdate.getTime() - SD.dbprop.startDateOfDataBase.getTime())/(SD.dbprop.samplingTime*1000));
          // For custom time type databases the centre date becomes a sample index: a centre 3600 s
          // after the database start at a 10 s period gives 360, which dbprop turns back into real
          // date, time and fraction strings.
          String[] tmpString = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(tmpInt);
          tmpString[0]  = tmpString[0] + " " + tmpString[1] + " " + tmpString[2] ;
          jumpdialog.dateTextField.setText(tmpString[0]);
        }else if(SD.LDI.isMsec){
          // Millisecond databases choose the title by whether the canvas currently draws
          // milliseconds, and convert the centre date before formatting.
          if(gcanvas.isMsecDraw){//表示はMsec
            jumpdialog.setTitleLabel(PropertyList.jumpDateDialogTitleForMsec);
          }else{//表示はSec
            jumpdialog.setTitleLabel(PropertyList.jumpDateDialogTitle);
          }
          //小数点以下をもつ値へConvertする。
          jumpdialog.dateTextField.setText(gcanvas.toDateFormat(gcanvas.msecDateTranslator(gcanvas.centerdate)));
        }else{
          jumpdialog.setTitleLabel(PropertyList.jumpDateDialogTitle);
          jumpdialog.dateTextField.setText(GraphCanvas2.centerDate);
        }
        jumpdialog.setVisible(true);
      }


      // The version window is centred over this window.
      if (object == version) {
        VF.openWindow(PropertyList.versionImageFileName,PropertyList.versionMessage);
        int x =  getLocation().x;
        x += (getSize().width - VF.getSize().width) /
                2;
        int y =  getLocation().y;
        y += (getSize().height - VF.getSize().height) /
                2;
        VF.setLocation(x, y);
        VF.setVisible(true);
      }
      // The information dialog is created once and cleared on every opening, then filled with
      // name, directory, sampling period with unit, sample count, first and last dates, last write
      // time, channel count and plsloc file.
      if (object == dbinfo) {
        if(dbinfoDialog == null){
          dbinfoDialog=new agc.pleasure.TrendGraph.DBInfo.DBInfoDialog(TrendGraph.this,
                                                    "PLEASURE DB Information",
                                                    true);
        }
        dbinfoDialog.table.clearTable();

        Date day = new Date();

        Object[] obj = new Object[2];
        obj[0] = PropertyList.DBnameTitle;
        obj[1] = databaseName;
        dbinfoDialog.table.addData(obj);
        obj[0] = PropertyList.DirectoryTitle;
        obj[1] = path;
        dbinfoDialog.table.addData(obj);

        //カスタム型DBではサンプリング周期を単位付きで表示する
        if(SD != null && SD.dbprop != null && SD.dbprop.isCustmizeTimeType){
          obj[0] = PropertyList.samplingtimelabel;
          obj[1] = SD.dbprop.getRealSamplingTimeOfCustmizeTimeTypeDB() + SD.dbprop.getSamplingTimeUnitStringOfCustmizeTimeTypeDB();
        }else if(SD.LDI.isMsec){
          obj[0] = PropertyList.samplingtimelabel;
          obj[1] = SD.SamplingTime[0] + "[msec]";
        }else{
          obj[0] = PropertyList.samplingtimelabel;
          obj[1] = SD.SamplingTime[0] + "[sec]";
        }
        dbinfoDialog.table.addData(obj);

        obj[0] = PropertyList.samplingNumberTitle;
        obj[1] = "" + SD.LDI.DataNumberOfLayer[0];
        dbinfoDialog.table.addData(obj);
       //カスタム型DBへの対応
        if(SD != null && SD.dbprop != null && SD.dbprop.isCustmizeTimeType){
          obj[0] = PropertyList.DBStartDate;
          String[] tmpString = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(0);
          obj[1] = tmpString[0] + " " + tmpString[1] + " " + tmpString[2] ;
          dbinfoDialog.table.addData(obj);

          obj[0] = PropertyList.DBEndDate;
          tmpString = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(SD.LDI.DataNumberOfLayer[0] -1);
          obj[1] = tmpString[0] + " " + tmpString[1] + " " + tmpString[2] ;
          dbinfoDialog.table.addData(obj);
        }else{
          // Ordinary databases take the last sample time as InitialDate plus (count - 1) periods:
          // 3600 samples at 10 s end 35990 s after the start. Millisecond databases use the period
          // as milliseconds.
          obj[0] = PropertyList.DBStartDate;
          obj[1] = gcanvas.dateToString(SD.InitialDate);
          dbinfoDialog.table.addData(obj);

          obj[0] = PropertyList.DBEndDate;
          if(SD.LDI.isMsec){
            //0個目のデータ（SampligTime 配列の 0 インデックス）を基準として最終のデータを計算する
            day.setTime(SD.InitialDate.getTime() + 1L *
                        (SD.SamplingTime[0] *
                         (1L * SD.LDI.DataNumberOfLayer[0] - 1)));
            obj[1] = gcanvas.dateToString(day);
            dbinfoDialog.table.addData(obj);
          } else {
            day.setTime(SD.InitialDate.getTime() + SD.SamplingTime[0] *
                        1000L * (SD.LDI.DataNumberOfLayer[0] - 1));
            obj[1] = gcanvas.dateToString(day);
            dbinfoDialog.table.addData(obj);
          }
        }

        obj[0] = PropertyList.LastWriteDate;
        //カスタム型DBへの対応
        if(SD != null && SD.dbprop != null && SD.dbprop.isCustmizeTimeType){
          // The last write time of a custom time type database is expressed as a sample index: the
          // time span divided by the period in milliseconds.
          long lastSampN = ( SD.LastDate.getTime() - SD.InitialDate.getTime() ) /( SD.SamplingTime[0] * 1000L );

          //Stringの配列を受け取る。[0]=>yyyy/MM/dd [1]=>HH:mm:ss [2]=>.mmm(millisec)
          String[] tmpString = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB((int) lastSampN);
          obj[1] = tmpString[0] + " " + tmpString[1] + " " + tmpString[2] ;

        } else if (SD.LDI.isMsec) {

          // For millisecond databases the index comes from the buffer span at SamplingTime*1000 ms
          // per sample and is turned back into a time at SamplingTime ms per sample: a span of
          // 50000000 ms with period 100 gives index 500 and a time 50000 ms after the start.
          long lastSampN = (SD.LastDate.getTime() - SD.InitialDate.getTime()) /
              (SD.SamplingTime[0] * 1000);
          day.setTime(SD.InitialDate.getTime() +
                      SD.SamplingTime[0] * (lastSampN));
          SimpleDateFormat sdf = new SimpleDateFormat(PropertyList.
              msecDBDateFormat);
          obj[1] = sdf.format(day);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(PropertyList.secDBDateFormat);
            obj[1]=sdf.format(SD.LastDate);
        }
        dbinfoDialog.table.addData(obj);
        obj[0] = PropertyList.channelNumberString;
        obj[1] = "" + SD.getAllDataNum();
        dbinfoDialog.table.addData(obj);
        obj[0] = PropertyList.plslocString;
        obj[1] = parent.getLocationFileName();
        dbinfoDialog.table.addData(obj);

        int x =  getLocation().x;
        x += (getSize().width - dbinfoDialog.getSize().width) /
                2;
        int y =  getLocation().y;
        y += (getSize().height - dbinfoDialog.getSize().height) /
                2;

        dbinfoDialog.setLocation(x, y);
        dbinfoDialog.setVisible(true);
      }
      // When no update interval is set, the sampling period of the last scale button's layer is
      // used. Millisecond databases show it in seconds as 1 + interval/1000, so 2500 shows as 3.
      if (object == AutoDriveEnv) {
        // 更新間隔が未設定なら最上位スケールのサンプリング周期をセットする。
        if (parent.upDateInterval == 0) {
          parent.upDateInterval = SD.SamplingTime[
              RSBI.LayerNumber[RSBI.ButtonNumber - 1]];
        }
        //ミリ秒DBでは秒に換算して表示する。
        if(SD.LDI.isMsec){
          au.updateIntervalTextField.setText("" + (1 + parent.upDateInterval / 1000));
        }else{
          au.updateIntervalTextField.setText("" + parent.upDateInterval);
        }
        int x =  getLocation().x;
        x += (getSize().width - au.getSize().width) /
                2;
        int y =  getLocation().y;
        y += (getSize().height - au.getSize().height) /
                2;

        au.setLocation(x, y);
        au.setPropertyListValueToFrame();
        au.setVisible(true);
      }
      if(object == commentList){
        commentListDrawEvent();
      }
      if(object == commentAdd){
       commentAddEvent();
      }
      if(object == commentNew){
        updateComment();
      }
      // The colour chooser is given a fixed size every time it opens.
      if(object == ColorSetting){
        CC.setSize(400,570);
        CC.setVisible(true);
      }
      //トレンドプロパティセットアップ
      if(object == PropertySetting){
        int x =  getLocation().x;
        x += (getSize().width - TPD.getSize().width) /
                2;
        int y =  getLocation().y;
        y += (getSize().height - TPD.getSize().height) /
                2;

        TPD.setLocation(x, y);
        TPD.setVisible(true);
      }

      //全てのインスタンスでツールバーを表示するか否かを変更する
      if(object == allToolBarDoDraw){
        // The all-window items are delegated to the controller.
        parent.allTrendGraphToolBarDoDraw();
      }
      if(object == allToolBarNotDraw){
        parent.allTrendGraphToolBarNotDraw();
      }
      if(object == allScaleButtonPanelDoDraw){
        parent.allTrendGraphScaleButtonDoDraw();
      }
      if(object == allScaleButtonPanelNotDraw){
        parent.allTrendGraphScaleButtonNotDraw();
      }
      if(object == allKoumokuPanelDoDraw){
        parent.allKoumokuPanelDoDraw();
      }
      if(object == allKoumokuPanelNotDraw){
        parent.allKoumokuPanelNotDraw();
      }
      if(object == allSimpleKoumokuPanelDoDraw){
        parent.allSimpleKoumokuPanelNotDraw();
      }
      if(object == allSimpleKoumokuPanelNotDraw){
        parent.allSimpleKoumokuPanelDoDraw();
      }
    }
  }


  /**
   * Database information dialog, created on first use.
   */
  agc.pleasure.TrendGraph.DBInfo.DBInfoDialog dbinfoDialog = null;
  VersionInfo VF = new VersionInfo(this, "PLEASURE",true);


    /**
     * Empties every slot, clears equalization and returns the Y axis to the 0-100% style; used by
     * initialize and setJumpDate.
     */
    public void allDataErase () {
        for (int i = 0; i < NumOfMaxDataSet; i++) {
            this.eraseData(i);
        }

        this.equalizaitionFlag = 0;
        this.gcanvas.setYaxisDrawStyle_0_100Percent();
    }

    /**
     * Compares two plsloc files when a plstrnd file names a different one from the current
     * database.
     */
    CheckIdentificationBetween2Files comparison = new CheckIdentificationBetween2Files();
    /**
     * Path of the plstrnd file opened or saved last.
     */
    public String plsTrendFileName = "";
    AbstractEventEditor eventeditor;

    /**
     * Loads a plstrnd file. If it names a plsloc file other than the current one and the two do
     * not compare as identical, the user is asked to go on; only No aborts, before anything
     * changes. Then every slot is cleared, the saved scale is applied, each slot gets its saved
     * tag and range and is read, and the panel and toolbar toggles are set as saved. Returns true
     * once loaded.
     */
    public boolean openPlstrndFile (String filename) {
        this.plsTrendFileName = filename;
        this.RTIF = new ReadTagInfoFile(filename, NumOfMaxDataSet);
        int retval;
        if (this.RTIF.plslocfilename != null && this.getPlsLocFileName() != null
                && !this.RTIF.plslocfilename.equals(this.getPlsLocFileName())) {
            if (this.comparison.compare(this.RTIF.plslocfilename, this.getPlsLocFileName())) {
                System.out.println("Identified of 2 plsloc files.");
            } else {
                Toolkit.getDefaultToolkit().beep();
                retval = JOptionPane.showConfirmDialog(null, PropertyList.notIdentifyPlslocFileNameError,
                        "Warning", JOptionPane.YES_NO_OPTION);
                if (retval == JOptionPane.NO_OPTION) {
                    return false;
                }
            }
        }

        // Cache and slots are cleared before the new scale is applied so no old data stays in the
        // buffer.
        this.SD.ClearCashData();

        for (retval = 0; retval < NumOfMaxDataSet; retval++) {
            this.eraseData(retval);
        }

        this.SD.readDataCount = 0;
        // A file saved with more scale buttons than this database has falls back to the last one:
        // ButtonNo 6 with 4 buttons becomes 3.
        if (this.RTIF.ButtonNo >= this.RSBI.ButtonNumber) {
            this.RTIF.ButtonNo = this.RSBI.ButtonNumber - 1;
        }

        // This scale change waits for the canvas centre date like any other.
        this.TrendRangeSetting(this.RTIF.ButtonNo);

        int i;
        for (i = 0; i < this.RSBI.ButtonNumber; i++) {
            this.scaleButton[i].setBackground(PropertyList.ScaleButtonUnPushColor);
        }

        this.scaleButton[this.RTIF.ButtonNo].setBackground(PropertyList.ScaleButtonPushColor);

        for (i = 0; i < NumOfMaxDataSet; i++) {
            // The saved min and max are set before reading, so dataRequestFromTag keeps them and
            // fills only bounds saved as unset.
            this.TIP[i].SetTag(this.RTIF.Tag[i]);
            this.TIP[i].SetMin(this.RTIF.Min[i]);
            this.TIP[i].SetMax(this.RTIF.Max[i]);
            this.dataRequestFromTag(i);
        }

        this.setPlsTrndNameToFrameTitle(filename);
        // Each toggle is set from the file and its handler applied, so the panels are shown or
        // hidden to match.
        this.isScaleButtonPanelDrawing.setSelected(this.RTIF.isScaleButtonPanelSlected);
        this.isScaleButtonPanelDrawing_ActionPerformed();
        this.isKoumokuPanelDrawing.setSelected(this.RTIF.isTagPanelSelected);
        this.isKoumokuPanelDrawing_ActionPerformed();
        this.SimpleLayoutButton.setSelected(this.RTIF.isTagSimpleLayoutSelected);
        this.SimpleLayoutButton_ActionPerformed();
        this.ToolBarDraw.setState(this.RTIF.isToolBarDraw);
        if (this.ToolBarDraw.getState()) {
            this.getContentPane().remove(this.toolBar);
            this.getContentPane().add(this.toolBar, "North");
        } else {
            this.getContentPane().remove(this.toolBar);
        }

        this.minMaxDetailDrawButton.setSelected(this.RTIF.minMaxDetailDrawSelected);
        // The detail-drawing button and simple display mode are kept opposite.
        this.isSimpleDisplayMode = !this.RTIF.minMaxDetailDrawSelected;
        this.invalidate();
        this.validate();
        return true;
    }

    /**
     * Window title: the file's base name, followed by the default title in parentheses when one is
     * set.
     */
    private void setPlsTrndNameToFrameTitle (String plstrndName) {
        if (this.defaultFrameTitle != null) {
            this.setTitle(new File(plstrndName).getName() + " (" + this.defaultFrameTitle + ")");
        } else {
            this.setTitle(new File(plstrndName).getName());
        }

    }

    /**
     * Opens a plstrnd file by path and, if it loaded, resets the Y axis style and reads the newest
     * data.
     */
    public void openPlsTrnd (String plsTrndFileName) {
        if (this.openPlstrndFile(plsTrndFileName)) {
            this.gcanvas.setYaxisDrawStyle_0_100Percent();
            this.dataRenewer();
        }

    }

    /**
     * Asks for a plstrnd file in the tag information directory; the chosen path is kept as
     * filename so a later Save writes back to it.
     */
    void open_ActionPerformed () {
        this.sFD.setDirectory(this.SD.TagInfoDirectory);
        this.filename = this.sFD.OpenLoadDialog(this);
        if (this.filename != null) {
            if (this.openPlstrndFile(this.filename)) {
                this.gcanvas.setYaxisDrawStyle_0_100Percent();
                this.dataRenewer();
            }

        }
    }

    /**
     * Saves the window's tags and ranges as a plstrnd file. Save As always asks for a name; Save
     * asks only when there is no current file, and otherwise confirms before overwriting. Any name
     * is cut at its first dot and given TaginfoSuffix, so plant.a.txt is saved as plant plus that
     * suffix.
     */
    void out_ActionPerformed (boolean isFileNameChange) {
        StringTokenizer st = null;
        File file = null;
        if (isFileNameChange) {
            this.sFD.setDirectory(this.SD.TagInfoDirectory);
            String str = this.sFD.OpenSaveDialog(this);
            if (str == null) {
                return;
            }

            file = new File(str);
            st = new StringTokenizer(file.getName(), ".");
            file = new File(file.getParent(), st.nextToken());
            this.filename = file.toString() + "." + PropertyList.TaginfoSuffix;
        } else if (this.filename == null) {
            this.sFD.setDirectory(this.SD.TagInfoDirectory);
            String str = this.sFD.OpenSaveDialog(this);
            if (str == null) {
                return;
            }

            file = new File(str);
            st = new StringTokenizer(file.getName(), ".");
            file = new File(file.getParent(), st.nextToken());
            this.filename = file.toString() + "." + PropertyList.TaginfoSuffix;
        } else {
            file = new File(this.filename);
            st = new StringTokenizer(file.getName(), ".");
            file = new File(file.getParent(), st.nextToken());
            this.filename = file.toString() + "." + PropertyList.TaginfoSuffix;
            if (new File(this.filename).exists()) {
                int n = JOptionPane.showConfirmDialog(this, this.filename + PropertyList.OverWriteMessage, "\u78ba\u8a8d", JOptionPane.YES_NO_OPTION);
                // This overwrite prompt is shown only when saving under the existing name.
                if (n == JOptionPane.NO_OPTION) {
                    return;
                }
            }
        }

        System.out.println("filename=" + this.filename);
        // First line: active button, the two panel-hidden flags, simple layout, toolbar shown,
        // plsloc file name and detail drawing, comma separated; openPlstrndFile reads it back
        // through ReadTagInfoFile.
        String all = this.nowPushNo + ",";
        all = all + this.isScaleButtonPanelDrawing.isSelected();
        all = all + "," + this.isKoumokuPanelDrawing.isSelected();
        all = all + "," + this.SimpleLayoutButton.isSelected();
        all = all + "," + this.ToolBarDraw.getState();
        all = all + "," + this.plslocfilename;
        all = all + "," + this.minMaxDetailDrawButton.isSelected();
        all = all + "\n";

        // Then one line per slot, "tag","min","max" when both bounds are not below -9.999999E6,
        // and an empty line otherwise, so each slot keeps its line.
        for (int i = 0; i < NumOfMaxDataSet; i++) {
            if (this.TIP[i].getTag() != "" && this.TIP[i].getMin() >= -9.999999E6F && this.TIP[i].getMax() >= -9.999999E6F) {
                all = all + "\"" + this.TIP[i].getTag() + "\",\"" + this.TIP[i].getMin() + "\",\"" + this.TIP[i].getMax() + "\"\n";
            } else {
                all = all + "\n";
            }
        }

        // The saved path becomes the current plstrnd file and goes into the title.
        this.plsTrendFileName = this.filename;
        this.WSTF.OpenFile(this.filename);
        this.WSTF.add(all);
        this.WSTF.close();
        all = "";
        this.setPlsTrndNameToFrameTitle(this.filename);
    }

    /**
     * Gives each displayed trend its own horizontal band without changing its span. With n tagged
     * slots and span s = max - min, the i-th gets max + i*s and min - (n-1-i)*s, a range n*s wide.
     * For three slots ranging 0 to 10, the first becomes -20..10 (top band), the second -10..20,
     * the third 0..30 (bottom band). The fields must hold numbers, or Float.parseFloat throws.
     */
    private void equlaPitchAllMinMaxRange () {
        int countDisplayNumber = 0;
        int i;
        for (i = 0; i < NumOfMaxDataSet; i++) {
            if (!this.TIP[i].Tag.getText().trim().equals("")) {
                ++countDisplayNumber;
            }
        }

        System.out.println("Display count=" + countDisplayNumber);
        i = 0;

        // Stack the displayed ranges so each trend occupies its own band
        for (int k = 0; k < NumOfMaxDataSet; k++) {
            if (!this.TIP[k].Tag.getText().trim().equals("")) {
                float min = Float.parseFloat(this.TIP[k].MinValue.getText());
                float max = Float.parseFloat(this.TIP[k].MaxValue.getText());
                float newmax = (float) i * (max - min) + max;
                float newmin = min - (max - min) * (float) (countDisplayNumber - 1 - i);
                this.TIP[k].SetMin(newmin);
                this.TIP[k].SetMax(newmax);
                this.minMaxChange(k);
                ++i;
            }
        }

        // Equalization is dropped and the Y axis returns to the 0-100% style, since the slots no
        // longer share one range.
        this.equalizaitionFlag = 0;
        this.gcanvas.setYaxisDrawStyle_0_100Percent();
    }

    /**
     * Finds the lowest min and highest max over all filled range fields, saving each slot's values
     * for undo, and opens RangeSetFrame with them: fields 0..50 and -5..20 give -5 and 50. The
     * starting bounds are 99999 and -99999, so a min above 99999 never lowers the result. Nothing
     * changes on screen until doEqualizationAllRange applies the chosen range.
     */
    void equalizeAllMinMaxRange () {
        float minValue = 99999.0F;
        float maxValue = -99999.0F;
        float min = 0.0F;
        float max = 0.0F;
        int existflag = 0;

        for (int i = 0; i < NumOfMaxDataSet; i++) {
            if (!this.TIP[i].MinValue.getText().equals("")) {
                min = Float.valueOf(this.TIP[i].MinValue.getText());
                this.oldMin[i] = min;
                if (min < minValue) {
                    minValue = min;
                }

                existflag = 1;
            }

            if (!this.TIP[i].MaxValue.getText().equals("")) {
                max = Float.valueOf(this.TIP[i].MaxValue.getText());
                this.oldMax[i] = max;
                if (max > maxValue) {
                    maxValue = max;
                }

                existflag = 1;
            }
        }

        if (existflag == 1) {
            this.RSF = new RangeSetFrame(this, minValue, maxValue);
        }

    }
    /**
     * Event CSV that holds the comments; set when comment display is switched on.
     */
    public File eventFile = null;
    /**
     * Last modification time of eventFile, recorded after each comment load, add and list.
     */
    long modTime;
    CommentListTable commentlisttable;

    /**
     * Switches comment display on or off. Switching on before any file is chosen (the add item is
     * still disabled) asks for one, and cancelling switches display back off; the name is cut at
     * its first dot and given .csv. A missing file is created holding a single 0 after
     * confirmation, then the comments are loaded. Switching off clears the comments and disables
     * the comment items.
     */
    public void commentDrawEvent () {
        if (this.commentDraw.getState()) {
            if (!this.commentAdd.isEnabled()) {
                FileDialog fd = new FileDialog(this, PropertyList.commentFileSelection, FileDialog.LOAD);
                this.eventFile = new File(this.SD.EventInfoFileName);
                File baseDir = new File(this.path);
                File layerDir = new File(this.path, "layerdata");
                // If the database base folder has no layerdata folder, the dialog starts in an
                // eventInfo folder under the base, created as needed; otherwise it starts in SD's
                // event information directory, created when missing.
                if (baseDir.exists() && !layerDir.exists()) {
                    this.eventFile = new File(this.path, "eventInfo" + File.separator);
                    this.eventFile.mkdir();
                    fd.setDirectory(this.eventFile.toString());
                } else {
                    if (!this.eventFile.exists()) {
                        this.eventFile.mkdir();
                    }

                    if (this.eventFile.exists()) {
                        fd.setDirectory(this.SD.EventInfoFileName);
                    }
                }

                fd.setVisible(true);
                if (fd.getFile() == null) {
                    this.commentAdd.setEnabled(false);
                    this.commentList.setEnabled(false);
                    this.commentDraw.setState(false);
                    this.informationTextField.setText(this.RSBI.ButtonTitle[this.nowPushNo]);
                    return;
                }

                StringTokenizer st = new StringTokenizer(fd.getFile(), ".");
                this.eventFile = new File(fd.getDirectory(), st.nextToken() + ".csv");
                this.modTime = this.eventFile.lastModified();
                this.commentDraw.setLabel(PropertyList.CommentDrawMenuItemString + "(" + this.eventFile.getName() + ")");
            }

            if (!this.eventFile.exists()) {
                // No: the menu item is unchecked and no file is created.
                int n = JOptionPane.showConfirmDialog(this, this.eventFile.toString() + PropertyList.EventGroupFileNewMakeMessage, PropertyList.EventWindowConfirmMessage, JOptionPane.YES_NO_OPTION);
                if (n == JOptionPane.NO_OPTION) {
                    this.commentDraw.setState(false);
                    return;
                }

                this.commentDraw.setLabel(PropertyList.CommentDrawMenuItemString + "(" + this.eventFile.getName() + ")");
                WriteStringToFile wsf = new WriteStringToFile();
                wsf.OpenFile(this.eventFile.toString());
                wsf.add("0");
                wsf.close();
                this.modTime = this.eventFile.lastModified();
            }

            this.commentFileLoader();
        } else {
            this.commentDraw.setLabel(PropertyList.CommentDrawMenuItemString);
            this.commentAdd.setEnabled(false);
            this.commentList.setEnabled(false);
            this.commentNew.setEnabled(false);
            this.informationTextField.setText(this.RSBI.ButtonTitle[this.nowPushNo]);
            this.gcanvas.isCommentDraw = false;
            this.commentVector.removeAllElements();
            this.gcanvas.repaint();
        }
    }

    /**
     * Like commentDrawEvent, but the file is given by path: when display is on and the file is
     * missing it only reports an error, with no dialog and no file created.
     */
    public void commentDrawEvent (String filename) {
        this.eventFile = new File(filename);
        if (this.commentDraw.getState()) {
            if (!this.eventFile.exists()) {
                JOptionPane.showMessageDialog(null, filename + " not exist.", "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }

            this.commentFileLoader();
        } else {
            this.commentDraw.setLabel(PropertyList.CommentDrawMenuItemString);
            this.commentAdd.setEnabled(false);
            this.commentList.setEnabled(false);
            this.commentNew.setEnabled(false);
            this.informationTextField.setText(this.RSBI.ButtonTitle[this.nowPushNo]);
            this.gcanvas.isCommentDraw = false;
            this.commentVector.removeAllElements();
            this.gcanvas.repaint();
        }

    }

    /**
     * Reads the event file into commentVector. Each entry is four strings: the date plus any extra
     * date text, trimmed, then a comma and the comment; then the red, green and blue values of its
     * colour. The canvas draws them and the comment items are enabled.
     */
    private void commentFileLoader () {
        this.informationTextField.setText(this.eventFile.getName());
        ReadEventFile REF = new ReadEventFile();
        REF.setFileName(this.eventFile.toString());
        this.commentVector.removeAllElements();

        for (int i = 0; i < REF.commentNo; i++) {
            String[] str = new String[]{(this.gcanvas.dateToString(REF.date[i]) + " " + REF.dateAdditionalString[i]).trim() + "," + REF.comment[i], "" + REF.color[i].getRed(), "" + REF.color[i].getGreen(), "" + REF.color[i].getBlue()};
            this.commentVector.addElement(str);
        }

        this.gcanvas.isCommentDraw = true;
        this.gcanvas.repaint();
        this.modTime = this.eventFile.lastModified();
        this.commentAdd.setEnabled(true);
        this.commentList.setEnabled(true);
        this.commentNew.setEnabled(true);
    }

    /**
     * Opens the comment editor at the canvas centre date, choosing the editor by database type. A
     * custom time type date is split by dbprop into date, time and fraction; the first two are
     * parsed with secDBDateFormat and the fraction passed separately, and a parse failure is
     * reported and stops the call. Shortcuts come from EventRegister.csv in the database folder.
     */
    void commentAddEvent () {
        if (this.SD != null && this.SD.dbprop != null && this.SD.dbprop.isCustmizeTimeType) {
            this.eventeditor = new EventEditorForCustmizeTimeTypeDB(this);
            System.out.println("*****commentAddEvent");
            System.out.println(GraphCanvas2.centerDate);
            String[] dateParts = this.SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(this.gcanvas.stringToDate(GraphCanvas2.centerDate));
            System.out.println("TrendGraph:" + dateParts[0] + " " + dateParts[1] + " " + dateParts[2]);
            SimpleDateFormat sdf = new SimpleDateFormat(PropertyList.secDBDateFormat);

            try {
                this.eventeditor.setDate(sdf.parse(dateParts[0] + " " + dateParts[1]), dateParts[2]);
            } catch (ParseException e) {
                JOptionPane.showMessageDialog(null, e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }

            this.eventeditor.dialog.setSize(210, 160);
        } else if (this.SD.LDI.isMsec) {
            this.eventeditor = new EventEditorForMsec(this);
            this.eventeditor.setDate(this.SD.checkNormalToMsec(this.gcanvas.stringToDate(GraphCanvas2.centerDate)));
            this.eventeditor.dialog.setSize(270, 150);
        } else {
            this.eventeditor = new EventEditor(this);
            this.eventeditor.setDate(this.gcanvas.stringToDate(GraphCanvas2.centerDate));
            this.eventeditor.dialog.setSize(250, 170);
        }

        int x = this.getLocation().x;
        x += (this.getSize().width - this.eventeditor.dialog.getSize().width) / 2;
        int y = this.getLocation().y;
        y += (this.getSize().height - this.eventeditor.dialog.getSize().height) / 2;
        this.eventeditor.dialog.setLocation(x, y);
        this.eventeditor.makeShortCutMenu((new File(this.path, "EventRegister.csv")).getAbsolutePath());
        this.eventeditor.dialog.setVisible(true);
        // eventFile must already be set, as it is whenever the comment items are enabled.
        this.modTime = this.eventFile.lastModified();
    }

    /**
     * Shows every comment in a table window that is disposed when closed.
     */
    void commentListDrawEvent () {
        this.commentlisttable = new CommentListTable(this, PropertyList.commentListTableTitle);
        this.commentlisttable.buildTableModel(PropertyList.commentListTableColumnTitle, 0);
        this.commentlisttable.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.commentlisttable.setDataOfCommentVector(this.commentVector);
        this.commentlisttable.setVisible(true);
        this.modTime = this.eventFile.lastModified();
    }

    /**
     * Adds one entry in commentVector's four-string form and redraws; the file is not written
     * here.
     */
    public void commentAddToVector (String[] str) {
        this.commentVector.addElement(str);
        this.gcanvas.repaint();
    }

    /**
     * Rereads the event file while comment display is on; entries here are built from the date and
     * comment only, without the extra date text commentFileLoader adds.
     */
    public void updateComment () {
        if (this.commentDraw.getState()) {
            ReadEventFile REF = new ReadEventFile();
            REF.setFileName(this.eventFile.toString());
            this.commentVector.removeAllElements();

            for (int i = 0; i < REF.commentNo; i++) {
                String[] str = new String[]{this.gcanvas.dateToString(REF.date[i]) + "," + REF.comment[i], "" + REF.color[i].getRed(), "" + REF.color[i].getGreen(), "" + REF.color[i].getBlue()};
                this.commentVector.addElement(str);
            }

            this.gcanvas.isCommentDraw = true;
            this.gcanvas.repaint();
        }

    }

    /**
     * Applies the range chosen in RangeSetFrame to every tagged slot that SD's cache still holds,
     * switches the Y axis labels to that numeric range, and marks the window as equalized so undo
     * is possible.
     */
    void doEqualizationAllRange () {
        this.allYmin = this.RSF.getMinValue();
        this.allYmax = this.RSF.getMaxValue();
        System.out.println("min=" + this.allYmin + "    max=" + this.allYmax);

        for (int i = 0; i < NumOfMaxDataSet; i++) {
            if (!this.TIP[i].getTag().equals("")) {
                int no = this.SD.searchCashData(this.TIP[i].getTag());
                if (no != 99999) {
                    this.TIP[i].SetMin(this.allYmin);
                    this.TIP[i].SetMax(this.allYmax);
                    this.gcanvas.YaxisDrawMin = this.TIP[i].getMin();
                    this.gcanvas.YaxisDrawMax = this.TIP[i].getMax();
                    this.gcanvas.setTrendData(i, this.gcanvas.dataLocationSD[i], (double) this.TIP[i].getMin() * 1.0D, 1.0D * (double) this.TIP[i].getMax(), this.scrollbar.getValue(), this.DrawDataSize);
                }
            }
        }

        this.gcanvas.setYaxisDrawStyle_Number(this.allYmin, this.allYmax);
        this.gcanvas.repaint();
        this.equalizaitionFlag = 1;
    }
    /**
     * Slot index last passed to dataRequestFromTag or dataRequestFromTag2; static, so shared by
     * all windows.
     */
    public static int tagPushNumber;

    /**
     * Acts only after an equalization: each loaded slot gets back the range saved by
     * equalizeAllMinMaxRange, and the Y axis returns to the 0-100% style.
     */
    void undoEqualizeAllMinMaxRange () {
        if (this.equalizaitionFlag == 1) {
            this.equalizaitionFlag = 0;

            for (int i = 0; i < NumOfMaxDataSet; i++) {
                if (this.gcanvas.DataReadFlag[i] == 1) {
                    this.TIP[i].SetMin(this.oldMin[i]);
                    this.TIP[i].SetMax(this.oldMax[i]);
                    this.minMaxChange(i);
                }
            }

            this.gcanvas.setYaxisDrawStyle_0_100Percent();
        }

    }

    /**
     * Scrollbar listener: each value change redraws from the new position, and releasing the mouse
     * near an end reloads the buffer.
     */
    class scrollAction implements AdjustmentListener, MouseListener {
        public void adjustmentValueChanged (AdjustmentEvent event) {
            Object object = event.getSource();
            if (object == TrendGraph.this.scrollbar) {
                TrendGraph.this.scrollbar_ValueChange();
            }

        }

        public void mouseClicked (MouseEvent e) {
        }

        public void mousePressed (MouseEvent e) {
        }

        /**
         * The release test groups as (source is the scrollbar and value at most 15% of the range)
         * or value at least 85%. With maximum minus visible amount 800, a release at 120 or below,
         * or 680 or above, reloads at the current scale around the centre date.
         */
        public void mouseReleased (MouseEvent e) {
            Object object = e.getSource();
            // Reload the data when the scrollbar is released near either end
            if (object == TrendGraph.this.scrollbar && TrendGraph.this.scrollbar.getValue() <= (TrendGraph.this.scrollbar.getMaximum() - TrendGraph.this.scrollbar.getVisibleAmount()) * 0.15D || TrendGraph.this.scrollbar.getValue() >= (TrendGraph.this.scrollbar.getMaximum() - TrendGraph.this.scrollbar.getVisibleAmount()) * 0.85D) {
                TrendGraph.this.scaleChangeEvent(TrendGraph.this.nowPushNo);
            }

        }

        public void mouseEntered (MouseEvent e) {
        }

        public void mouseExited (MouseEvent e) {
        }
    }

    /**
     * Changes to scale button btnno, or reloads at the current one. Tags and ranges are saved and
     * the slots cleared, the buffer is rebuilt around the canvas centre date, the button is
     * highlighted, and each slot is restored and read again. A read that throws is logged and ends
     * the loop, leaving later slots empty.
     */
    void scaleChangeEvent (int btnno) {
        this.SD.ClearCashData();
        String[] oldTag = new String[NumOfMaxDataSet];
        float[] oldMin = new float[NumOfMaxDataSet];
        float[] oldMax = new float[NumOfMaxDataSet];

        int i;
        for (i = 0; i < NumOfMaxDataSet; i++) {
            oldTag[i] = this.TIP[i].getTag();
            oldMin[i] = this.TIP[i].getMin();
            oldMax[i] = this.TIP[i].getMax();
            this.gcanvas.DispFlag[i] = 0;
            this.gcanvas.DataReadFlag[i] = 0;
            this.TIP[i].SetMin();
            this.TIP[i].SetMax();
            this.TIP[i].SetKoumoku();
            this.TIP[i].SetTag();
            this.TIP[i].SetNowValue();
            this.gcanvas.repaint();
        }

        this.TrendRangeSetting(btnno);

        for (i = 0; i < this.RSBI.ButtonNumber; i++) {
            this.scaleButton[i].setBackground(PropertyList.ScaleButtonUnPushColor);
        }

        this.scaleButton[btnno].setBackground(PropertyList.ScaleButtonPushColor);

        for (i = 0; i < NumOfMaxDataSet; i++) {
            // Ranges are restored before reading, so dataRequestFromTag2 keeps them and fills only
            // bounds that were unset.
            this.TIP[i].SetTag(oldTag[i]);
            this.TIP[i].SetMin(oldMin[i]);
            this.TIP[i].SetMax(oldMax[i]);
            try {
                this.dataRequestFromTag2(i);
            } catch (Exception ee) {
                StackTraceElement[] stack = ee.getStackTrace();
                String msg = ee.getClass().getName() + ": " + ee.getMessage() + "\n";

                for (int k = 0; k < stack.length; k++) {
                    msg = msg + "\tat " + stack[k] + "\n";
                }

                this.dataRenewLogger.log(Level.SEVERE, ee.toString() + " TrendGraph in 3564\n" + msg);
                return;
            }
        }

    }



	/**
	 * Applies the range in a slot's fields to its trend. A bound at or below -9999999 makes it
	 * beep, and a bound strictly below that value is replaced by SD's data min or max for the tag.
	 * The Y axis labels follow the slot and the trend is rescaled from the current scroll
	 * position.
	 */
	void minMaxChange(int tagInfoNo){
		int no = SD.searchCashData(TIP[tagInfoNo].getTag());
		if( TIP[tagInfoNo].getMin() <= -9999999. || TIP[tagInfoNo].getMax() <= -9999999. ){
			Toolkit.getDefaultToolkit().beep();
			if( TIP[tagInfoNo].getMin() < -9999999.){
				TIP[tagInfoNo].SetMin((float)SD.Min[no]);
				}
			if( TIP[tagInfoNo].getMax() < -9999999.){
				TIP[tagInfoNo].SetMax((float)SD.Max[no]);
				}
		}
		gcanvas.YaxisDrawMin = TIP[tagInfoNo].getMin();
		gcanvas.YaxisDrawMax = TIP[tagInfoNo].getMax();
		gcanvas.setTrendData(
			tagInfoNo , gcanvas.dataLocationSD[tagInfoNo],
			TIP[tagInfoNo].getMin() * 1.0,TIP[tagInfoNo].getMax() * 1.0,
			scrollbar.getValue() , DrawDataSize );
		gcanvas.repaint();
	}
    /**
     * Loads slot tagInfoNo from SD. An empty tag clears the slot and returns false; a tag SD
     * cannot find, or a search that throws, clears it, shows the not-found message and returns
     * false. On success it fills the item name and any unset range, hands the data to the canvas
     * and shows or hides it by the slot's checkbox.
     */
    boolean dataRequestFromTag(int tagInfoNo){
		tagPushNumber = tagInfoNo;
	if(TIP[tagInfoNo].getTag().equals("")){
		eraseData(tagInfoNo);
		return false;
		}
	// 99999 means the tag was not found
	int no = 99999;
	try{
		no = SD.SearchDataToStartDate(TIP[tagInfoNo].getTag() , SD.InitialDateInBuffer);
	}catch(Exception e){
		e.printStackTrace();
	}
	if(no != 99999){
		TIP[tagInfoNo].SetKoumoku(SD.Koumoku[no]);
		// A bound below -9999999 counts as unset. A fixed range from the data info file wins if
		// the tag has one; otherwise the data min and max are used.
		if(TIP[tagInfoNo].getMin() < -9999999.){
			if( SD.RMF.getIsFixedMinMax(TIP[tagInfoNo].getTag()) ){
				TIP[tagInfoNo].SetMin((float)SD.RMF.getFixedMin(TIP[tagInfoNo].getTag()));
			}else{
				TIP[tagInfoNo].SetMin((float)SD.Min[no]);
			}
		}
		if(TIP[tagInfoNo].getMax() < -9999999.){
			if( SD.RMF.getIsFixedMinMax(TIP[tagInfoNo].getTag()) ){
				TIP[tagInfoNo].SetMax((float)SD.RMF.getFixedMax(TIP[tagInfoNo].getTag()));
			}else{
				TIP[tagInfoNo].SetMax((float)SD.Max[no]);
				// A flat series is widened by 1 on each side, so a constant 5 shows on 4..6; if
				// the data min exceeds the max the range falls back to -1..1. These checks run
				// only when max is unset and not fixed.
				if( Math.abs( (float)SD.Min[no] - (float)SD.Max[no] ) < 0.0001 ){
					TIP[tagInfoNo].SetMin((float)(SD.Min[no] - 1.0) );
					TIP[tagInfoNo].SetMax((float)(SD.Max[no] + 1.0) );
				}else if( SD.Min[no] > SD.Max[no] ){
					TIP[tagInfoNo].SetMin(-1.0f);
					TIP[tagInfoNo].SetMax( 1.0f);
				}
			}
		}
		setData(
			tagInfoNo , no ,
			TIP[tagInfoNo].getMin() * 1.0 , TIP[tagInfoNo].getMax() * 1.0 ,
			scrollbar.getValue(),SD.Koumoku[no]
		);
		setCenterLineValue(tagInfoNo);
		if( TIP[tagInfoNo].Disp.isSelected() ){
			gcanvas.SetDisp(tagInfoNo);
		}else{
			gcanvas.SetNonDisp(tagInfoNo);
		}
		// During a batched renewal the repaint is left to the caller.
		if( !DataReaderBuffer.mode ){
			gcanvas.repaint();
		}
		if( !AutoDrive.isSelected() )
			gcanvas.requestFocus();
	}else{
		System.out.println("TagName is mistaked!");
		eraseData(tagInfoNo);
		informationTextField.setText(PropertyList.fileNotFoundMessage);
		return false;
	}
	return(true);
	}

    // Like dataRequestFromTag, but retries a failed lookup once and logs failures to dataRenewer.log
    boolean dataRequestFromTag2(int tagInfoNo)
    	throws Exception{
    	// Same steps as dataRequestFromTag, but a search that throws is logged and retried once
    	// after 300 ms, and flags isAutoRenewerError whether or not the retry succeeds; a tag not
    	// found is logged too. Exceptions outside the search reach the caller.
    	tagPushNumber = tagInfoNo;
    	boolean traceSteps = false;
    	if( traceSteps )
    		System.out.println("Trendgraph 3693.");
		if(TIP[tagInfoNo].getTag().equals("")){
			eraseData(tagInfoNo);
			if( traceSteps )
				System.out.println("Trendgraph 3697.");
			return false;
			}
		int no = 99999;
		if( traceSteps )
			System.out.println("Trendgraph 3705.");
		try{
			no = SD.SearchDataToStartDate(TIP[tagInfoNo].getTag() , SD.InitialDateInBuffer);
			if( traceSteps )
				System.out.println("Trendgraph 3709.");
		}catch(Exception e){
			if( traceSteps )
				System.out.println("Trendgraph 3712.");
			e.printStackTrace();
			if( dataRenewLogger == null ){
				try{
					dataRenewLogger = Logger.getLogger("DataRewnewerLogging");
					if(dataRenewLogger.getHandlers().length == 0){
						FileHandler fh = new FileHandler("dataRenewer.log", true);
						fh.setFormatter(new SimpleFormatter());
						dataRenewLogger.addHandler(fh);
					}
					dataRenewLogger.setLevel(Level.ALL);
				}catch(Exception eee){
					eee.printStackTrace();
				}
			}
			StringWriter sw = new StringWriter();
			PrintWriter  pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			pw.flush();
			String emsg = sw.toString();
			System.out.println("TrendGraph in 3715\n"+emsg);
			dataRenewLogger.log(Level.SEVERE , "TrendGraph in 3748.\n"+emsg );
			sw = null;
			pw = null;
			try{
				Thread.sleep(300);
				if( traceSteps )
					System.out.println("Trendgraph 3721.");
				no = SD.SearchDataToStartDate(TIP[tagInfoNo].getTag() , SD.InitialDateInBuffer);
				if( traceSteps )
					System.out.println("Trendgraph 3723.");
				// Even a successful retry resets the renewal counter and raises the error flag.
				autoRenewCount = 0;
				isAutoRenewerError = true;
			}catch(Exception ee){
				if( traceSteps )
					System.out.println("Trendgraph 3725.");
				ee.printStackTrace();
				if( dataRenewLogger == null ){
					try{
						dataRenewLogger = Logger.getLogger("DataRewnewerLogging");
						if(dataRenewLogger.getHandlers().length == 0){
							FileHandler fh  = new FileHandler("dataRenewer.log", true);
							fh.setFormatter(new SimpleFormatter());
							dataRenewLogger.addHandler(fh);
						}
						dataRenewLogger.setLevel(Level.ALL);
					}catch(Exception eee){
						eee.printStackTrace();
					}
				}
				sw = new StringWriter();
				pw = new PrintWriter(sw);
				ee.printStackTrace(pw);
				pw.flush();
				emsg = sw.toString();
				System.out.println("TrendGraph in 3781\n"+emsg);
				dataRenewLogger.log(Level.SEVERE , "TrendGraph in 3782.\n"+emsg );
				sw = null;
				pw = null;
				autoRenewCount = 0;
				isAutoRenewerError = true;
			}
		}
		if(no != 99999){
			if( traceSteps )
				System.out.println("Trendgraph 3739.");
			TIP[tagInfoNo].SetKoumoku(SD.Koumoku[no]);
			if(TIP[tagInfoNo].getMin() < -9999999.){
				if( SD.RMF.getIsFixedMinMax(TIP[tagInfoNo].getTag()) ){
					TIP[tagInfoNo].SetMin((float)SD.RMF.getFixedMin(TIP[tagInfoNo].getTag()));
				}else{
					TIP[tagInfoNo].SetMin((float)SD.Min[no]);
				}
			}
			if(TIP[tagInfoNo].getMax() < -9999999.){
				if( SD.RMF.getIsFixedMinMax(TIP[tagInfoNo].getTag()) ){
					TIP[tagInfoNo].SetMax((float)SD.RMF.getFixedMax(TIP[tagInfoNo].getTag()));
				}else{
					TIP[tagInfoNo].SetMax((float)SD.Max[no]);
					if( Math.abs( (float)SD.Min[no] - (float)SD.Max[no] ) < 0.0001 ){
						TIP[tagInfoNo].SetMin((float)(SD.Min[no] - 1.0) );
						TIP[tagInfoNo].SetMax((float)(SD.Max[no] + 1.0) );
					}else if( SD.Min[no] > SD.Max[no] ){
						TIP[tagInfoNo].SetMin(-1.0f);
						TIP[tagInfoNo].SetMax( 1.0f);
					}
				}
			}
			if( traceSteps )
				System.out.println("Trendgraph 3771.");
			setData(
				tagInfoNo , no ,
				TIP[tagInfoNo].getMin() * 1.0 , TIP[tagInfoNo].getMax() * 1.0 ,
				scrollbar.getValue(),SD.Koumoku[no]
			);
			if( traceSteps )
				System.out.println("Trendgraph 3779.");

			setCenterLineValue(tagInfoNo);
			if( TIP[tagInfoNo].Disp.isSelected() ){
				gcanvas.SetDisp(tagInfoNo);
			}else{
				gcanvas.SetNonDisp(tagInfoNo);
				}
			if( !DataReaderBuffer.mode ){
				gcanvas.repaint();
				}
			if( !AutoDrive.isSelected() )
				gcanvas.requestFocus();
		}else{
			System.out.println("TagName is mistaked!");
			eraseData(tagInfoNo);
			informationTextField.setText(PropertyList.fileNotFoundMessage);
			if( dataRenewLogger == null ){
				try{
					dataRenewLogger = Logger.getLogger("DataRewnewerLogging");
					if(dataRenewLogger.getHandlers().length == 0){
						FileHandler fh = new FileHandler("dataRenewer.log", true);
						fh.setFormatter(new SimpleFormatter());
						dataRenewLogger.addHandler(fh);
					}
					dataRenewLogger.setLevel(Level.ALL);
				}catch(Exception eee){
					eee.printStackTrace();
				}
			}
			dataRenewLogger.log(Level.SEVERE , "TrendGraph in 3860.\n" + "TagName is incorrect." );
			return false;
		}
		return(true);
		}

	/**
	 * Marks the slot displayed and loaded and gives the canvas buffer row sdArrayNumber with the
	 * range, starting at buffer position initial, for DrawDataSize samples.
	 */
	void setData(
		int tagInfoNo , int sdArrayNumber ,
		double min , double max ,
		int initial , String koumoku
	){
		gcanvas.DispFlag[ tagInfoNo  ] = 1;
		gcanvas.DataReadFlag[tagInfoNo ] = 1;
		gcanvas.setTrendData(tagInfoNo , sdArrayNumber,min,max,initial,DrawDataSize);
	}

	/**
	 * Clears slot n: both canvas flags, all panel fields and the SD entry for the same slot index,
	 * then repaints.
	 */
	public void eraseData(int n){

		gcanvas.DispFlag[n]     = 0;
		gcanvas.DataReadFlag[n] = 0;
		TIP[n].SetMin();
		TIP[n].SetMax();
		TIP[n].SetKoumoku();
		TIP[n].SetTag();
		TIP[n].SetNowValue();
		SD.remove(n);
		gcanvas.repaint();
	}

    /**
     * Background of the window around the plot; setColor switches it between the normal and
     * reversed palette.
     */
    public Color					trendBackgroundColor = PropertyList.TrendGraphBackGround;

    /**
     * Value read at the centre line by the last setCenterLineValue call.
     */
    float centerValue;
    private int oldScrollbarPosition;

	// mode 0: normal colours, otherwise reversed colours
	void setColor(int mode){
		// Mode 0 applies the normal palette to the title row, slot panels, side and top panels and
		// canvas; any other mode applies the reversed one.
		if( mode == 0 ){
			trendBackgroundColor = PropertyList.TrendGraphBackGround;
			TitleLabel.setTitleAllBackground(trendBackgroundColor);
			TitleLabel.setAllTextFieldBackground(PropertyList.TagInfoPanelUnEditableTextFieldBackgroundColor);
			TitleLabel.setAllTextFieldForeground(PropertyList.TagInfoTitleNormalTextColor);
			for(int i = 0 ; i < NumOfMaxDataSet ; i++){
				TIP[i].setAllBackground(trendBackgroundColor);
				TIP[i].setAllTextAreaBackground(PropertyList.GraphDrawArea);
			}
			rightpanel.setBackground(trendBackgroundColor);
			toppanel.setBackground(trendBackgroundColor);
			gcanvas.GraphBackColor      = PropertyList.GraphDrawArea;
			gcanvas.FrameColor          = PropertyList.TrendGraphBackGround;
			gcanvas.XaxisMeasureColor   = PropertyList.StringColor;
			gcanvas.YaxisMeasureColor   = PropertyList.StringColor;
			gcanvas.TopDateDisplayColor = PropertyList.TopDateDisplayColor;
			gcanvas.repaint();
		}else{
			trendBackgroundColor = PropertyList.reverseTrendGraphBackGround;
			TitleLabel.setTitleAllBackground(trendBackgroundColor);
			TitleLabel.setAllTextFieldBackground(PropertyList.TagInfoPanelUnEditableTextFieldUnNormalBackgroundColor);
			TitleLabel.setAllTextFieldForeground(PropertyList.TagInfoTitleUnNormalTextColor);
			for(int i = 0 ; i < NumOfMaxDataSet ; i++){
				TIP[i].setAllBackground(trendBackgroundColor);
				TIP[i].setAllTextAreaBackground(PropertyList.reverseGraphDrawArea);
			}
			rightpanel.setBackground(trendBackgroundColor);
			toppanel.setBackground(trendBackgroundColor);
			gcanvas.GraphBackColor      = PropertyList.reverseGraphDrawArea;
			gcanvas.FrameColor          = PropertyList.reverseTrendGraphBackGround;
			gcanvas.XaxisMeasureColor   = PropertyList.reverseGraphXStrigColor;
			gcanvas.YaxisMeasureColor   = PropertyList.reverseGraphXStrigColor;
			gcanvas.TopDateDisplayColor = PropertyList.reverseTopDateDisplayColor;
			gcanvas.repaint();
		}
	}

	/**
	 * Switches the title row and every slot panel between simple and default layout, keeping the
	 * title text colours.
	 */
	void SimpleLayoutButton_ActionPerformed(){
		if( SimpleLayoutButton.isSelected() ){
			TitleLabel.setSimpleLayout();
			TitleLabel.setAllTextAreaBackground(PropertyList.TagInfoPanelUnEditableTextFieldBackgroundColor);
			TitleLabel.setAllTextFieldForeground(PropertyList.TagInfoTitleNormalTextColor);
			for(int i = 0 ; i < NumOfMaxDataSet ; i++){
				TIP[i].setSimpleLayout();
			}
		}else{
			TitleLabel.defaultLayout();
			TitleLabel.setAllTextAreaBackground(PropertyList.TagInfoPanelUnEditableTextFieldBackgroundColor);
			TitleLabel.setAllTextFieldForeground(PropertyList.TagInfoTitleNormalTextColor);
			for(int i = 0 ; i < NumOfMaxDataSet ; i++){
				TIP[i].defaultLayout();
			}
		}
	}

	/**
	 * Selected means hidden: the scale panel is removed and its menu checkbox cleared, or re-added
	 * and checked.
	 */
	void isScaleButtonPanelDrawing_ActionPerformed(){
		if( isScaleButtonPanelDrawing.isSelected() ){
			GraphPanel.remove(toppanel);
			ScaleButtonPanelDraw.setState(false);
		}else{
			GraphPanel.add(toppanel , "North");
			ScaleButtonPanelDraw.setState(true);
		}
	}

	/**
	 * Same rule for the item panel on the right.
	 */
	void isKoumokuPanelDrawing_ActionPerformed(){
		if( isKoumokuPanelDrawing.isSelected() ){
			parentPanel.remove(rightpanel);
			GraphKoumokuPanelDraw.setState(false);
		}else{
			parentPanel.add(rightpanel , "East");
			GraphKoumokuPanelDraw.setState(true);
		}
	}

	/**
	 * Stand-alone windows end the JVM with status 1; otherwise the window is hidden, not disposed,
	 * and removed from the controller's list of open trend windows.
	 */
	public void exit_ActionPerformed(){
		if( isStandAlone ){
			System.exit(1);
		}else{
			setVisible(false);
			CommandController.nowOpenTrendWindowVector.removeElement(this);
			System.out.println("now Open Window is " + CommandController.nowOpenTrendWindowVector.size());
		}
	}

	/**
	 * Opens a fresh scale-button editor only when both the database base folder and its layerdata
	 * folder exist; with the base but no layerdata it warns, and with no base it does nothing.
	 */
	void ScaleButtonEnv_ActionPerformed(ActionEvent event){
		String basedir = path;
		if( !basedir.endsWith(File.separator) )
			basedir = basedir + File.separator;
		File plantbase = new File(basedir);
		File layerdata = new File(basedir + "layerdata");
		if( plantbase.exists() && layerdata.exists() ){
			SBEF = null;
			SBEF = new ScaleButtonEnvironmentFrame(RSBI , this);
			SBEF.setVisible(true);
		}else if( plantbase.exists() && !layerdata.exists() ){
			JOptionPane.showMessageDialog(this , PropertyList.scaleButtonEnvMessage , PropertyList.scaleButtonEnvTitle , JOptionPane.WARNING_MESSAGE);
			return;
		}
	}

	/**
	 * Shows the slot's value at the centre line in its panel.
	 */
	private void setCenterLineValue(int tipID ){
		centerValue = gcanvas.getValueAtCenterLine(tipID);
    // filter type 2: only values between the thresholds are shown plainly
    if( TIP[tipID].getDrawFilterParameterClass().isDrawFilterOn
    	&& TIP[tipID].getDrawFilterParameterClass().drawFilterType == 2){
    	// Values outside the thresholds are shown in parentheses, and -9999 as a dash: with
    	// thresholds 0..100, 120 shows as (120.0).
    	if( TIP[tipID].getDrawFilterParameterClass().minThreashhold <= centerValue
    		&& TIP[tipID].getDrawFilterParameterClass().maxThreashhold >= centerValue ){
    		TIP[tipID].SetNowValue(centerValue);
    	}else{
    		if( centerValue == -9999f )
    			TIP[tipID].SetNowValue("-");
        else
    			TIP[tipID].SetNowValue("(" + centerValue + ")");
    	}
    }else{
    	TIP[tipID].SetNowValue(centerValue);
    }
	}

    /**
     * Moves the drawn window to the scrollbar value: the canvas start is the buffer start plus
     * value*SamplingTime seconds (value 50 at 60 s gives 3000 s later), and every loaded slot's
     * centre value is refreshed.
     */
    void scrollbar_ValueChange()
    {
        gcanvas.setInitialDate( calcDate(SD.InitialDateInBuffer,1l*scrollbar.getValue() * SamplingTime) );
        gcanvas.setSDArrayInitialPosition(scrollbar.getValue());
        gcanvas.repaint();
        for(int i = 0 ; i < NumOfMaxDataSet ; i++){
        	if( gcanvas.DataReadFlag[i] == 1){
        		setCenterLineValue(i);
        	}
        }
    }

    /**
     * Sets the scroll position directly and moves the canvas start with it, without repainting or
     * refreshing centre values.
     */
    public void setScrollPosition( int position ){
		scrollbar.setValue( position );
		gcanvas.setInitialDate( calcDate(SD.InitialDateInBuffer,1l*position * SamplingTime) );
		gcanvas.setSDArrayInitialPosition(scrollbar.getValue());
    }

    /**
     * Scrolls so date appears at the left edge, the centre, 80% from the left (UPDATE) or, for any
     * other word, the right edge. Both times are first cut down to multiples of SD.baseScale.
     * CENTER subtracts half the window, SamplingTime*(DrawDataSize-1)*500 ms: with a 10 s period
     * and 101 samples that is 500000 ms, so a date 2000 s after the buffer start gives 1500 s and
     * position 150.
     */
    public void setScrollPosition( String left_center_right ,Date date  ){
    	int position = 0;
    	long t0 = SD.InitialDateInBuffer.getTime() / SD.baseScale * SD.baseScale;
    	long t1 = date.getTime() / SD.baseScale * SD.baseScale;
    	double secPitch;
    	if( left_center_right.equals("LEFT")){
    		secPitch = (t1 - t0)/1000d;//CurrentLocation->left
    	}else if( left_center_right.equals("CENTER")){
    		double t2 = SamplingTime * (DrawDataSize - 1.) * 500;
    		double t3 = t1 - t2 - t0;
    		secPitch = t3/1000d;//CurrentLocation->center
    	}else if( left_center_right.equals("UPDATE")){
    		double t2 = SamplingTime * (DrawDataSize - 1.) * 800;
    		double t3 = t1 - t2 - t0;
    		secPitch = t3/1000d;//CurrentLocation->80% from the left
        	// UPDATE also moves the centre line to the 80% sample, rounded: with 101 samples it is
        	// 80/100 = 0.8, with 100 samples round(79.2) = 79, giving 79/99.
        	double pos1 = SamplingTime * (DrawDataSize - 1.) * 0.8;
        	double pos0 = (pos1/SamplingTime);
        	int px = (int)Math.round(pos0);
        	gcanvas.centerLineLocation = px / (DrawDataSize -1.);
    	}else{
    		double t2 = SamplingTime * (DrawDataSize - 1.) * 1000;
    		double t3 = t1 - t2 - t0;
    		secPitch = t3/1000d;//CurrentLocation->right
    	}

    	// The position stays between 0 and the buffer size minus the drawn size.
    	if( secPitch / SamplingTime < 0 ){
    		position = 0;
    	}else if( secPitch / SamplingTime > SD.getDataBufferSize() - DrawDataSize ){
    		position = SD.getDataBufferSize() - DrawDataSize;
    	}else{
    		position = (int)Math.round(secPitch/SamplingTime);
    	}

        long time0 = position * SamplingTime * 1000 + SD.InitialDateInBuffer.getTime() / SD.baseScale * SD.baseScale;
        new Date(time0 + 1l * SamplingTime * (DrawDataSize - 1l)  * 800l);
    	scrollbar.setValue( position );
		gcanvas.setInitialDate( calcDate(SD.InitialDateInBuffer,1l*position * SamplingTime) );
		gcanvas.setSDArrayInitialPosition(scrollbar.getValue());
    }

   /**
    * Turns the capture dialog's dates into sample positions in the visible window and updates its
    * sample count. The window spans DrawDataSize periods from the scroll position, so with 300
    * samples over 3000 s a date 600 s after the left edge maps to 60. interval is raised by 1
    * first, so 0 means every sample; positions 60 and 210 at interval 2 give (210-60)/3 = 50.
    */
   void CaptureRangeSet(Date from,Date to,int interval ){
   	
   	interval++;
	double fromsec = from.getTime() * 1.;
	double tosec   = to.getTime()   * 1.;

	long offsetTime  = scrollbar.getValue() * SamplingTime * 1000l;
	Date LeftDate    = new Date(SD.InitialDateInBuffer.getTime() + offsetTime );
	double leftsec   = LeftDate.getTime()*1.;

	offsetTime = (scrollbar.getValue() + DrawDataSize ) * SamplingTime * 1000l;
	Date RightDate	 = new Date(SD.InitialDateInBuffer.getTime() + offsetTime );
	double rightsec  = RightDate.getTime()*1.;

	x1Capture = (int)( DrawDataSize * ( fromsec - leftsec) / (rightsec - leftsec) );
	x2Capture = (int)( DrawDataSize * (   tosec - leftsec) / (rightsec - leftsec) );
	CapturePitch = interval;
	CaptureDataNo = (x2Capture - x1Capture ) / CapturePitch;
	DRSF.setDataNumber("" + CaptureDataNo );
   }
   
   /**
    * The result table opens only while this is not null; it starts empty, so the table is built.
    */
   String filenamec = "";
   int CapturePitch = 0;
   int CaptureDataNo = 0;

        /**
         * Builds the value capture table for positions x1 up to x2 in steps of pitch, relative to
         * the scroll position. Columns are the row number, the date and each loaded slot that SD's
         * cache holds; after the rows come a blank row and the total, average, maximum, minimum,
         * variance and valid count of each column.
         */
        public void arrayValueCapture(int x1,int x2,int pitch){

            int ColumnNumber = 0;
            int no = 0;

            long offset=(scrollbar.getValue()+x1)*SamplingTime*1000L;
            Date CaptureInitialDate=new Date(SD.InitialDateInBuffer.getTime()+offset);

            if(filenamec == null){
                DRSF.setVisible(false);
            }
            else{
                DRSF.setVisible(true);
                for(int i=0; i< NumOfMaxDataSet ;i++){
                    if(gcanvas.DataReadFlag[i] == 1){
                        no = SD.searchCashData(TIP[i].getTag());
                        if(no!=99999)ColumnNumber++;
                    }
                }
                String[] ColumnName = new String[ColumnNumber + 2];
                String[] KoumokuName = new String[ColumnNumber + 2];
                ColumnNumber=0;

                ColumnName[ColumnNumber]="Number";
                KoumokuName[ColumnNumber]="";
                ColumnNumber++;

                ColumnName[ColumnNumber]="Date&Time";
                KoumokuName[ColumnNumber]="";
                ColumnNumber++;

                for(int i=0; i< NumOfMaxDataSet ;i++){
                    if(gcanvas.DataReadFlag[i] == 1){
                        no = SD.searchCashData(TIP[i].getTag());
                        if(no!=99999){
                            ColumnName[ColumnNumber]=TIP[i].getTag();
                            KoumokuName[ColumnNumber]=TIP[i].getKoumoku();
                            ColumnNumber++;
                        }
                    }
                }

                // Rows are allocated as (x2-x1)/pitch + 1; the loop below fills positions x1,
                // x1+pitch and so on below x2, so 60 to 210 at pitch 3 fills 50 of 51.
                int RowNumber = ((x2-x1)/pitch)+1;
                String[] TableData = new String[RowNumber];
                RowNumber=0;
                offset=SamplingTime*pitch*1000L;

                String captureStr="";
                int count=0;

                for(int i=0; i< NumOfMaxDataSet ;i++){
                    if(gcanvas.DataReadFlag[i] == 1){
                        captureStr=captureStr+ColumnName[count]+",";
                        count++;
                    }
                }

                captureStr="";
                count=0;
                for(int i=0; i< NumOfMaxDataSet ;i++){
                    if(gcanvas.DataReadFlag[i] == 1){
                        captureStr=captureStr+KoumokuName[count]+",";
                        count++;
                    }
                }

                int[] yuukouDataCount = new int[ColumnNumber-2];
                double[] dataTotal = new double[ColumnNumber-2];
                double[] dataTotal2 = new double[ColumnNumber-2];
                double[] MaxData = new double[ColumnNumber-2];
                double[] MinData = new double[ColumnNumber-2];

                count=0;
                for(int ii=0;ii<NumOfMaxDataSet;ii++){
                    if(gcanvas.DataReadFlag[ii]==1){
                        yuukouDataCount[count]=0;
                        dataTotal[count]=0;
                        dataTotal2[count]=0;
                        // Maximum and minimum start at opposite extremes so the first valid value
                        // replaces both.
                        MaxData[count]=-Double.MAX_VALUE;
                        MinData[count]=Double.MAX_VALUE;
                        count++;
                    }
                }

                int Initial=scrollbar.getValue();
                DRSF.setDataNumber("   Please Wait!!");

                for(int jj=x1;jj<x2;jj+=pitch){
                TableData[RowNumber] = ""+RowNumber;
                offset=(jj-x1)*SamplingTime*1000L;
                // Dates step one period per position from the capture start and pass through
                // checkNormalToMsec.
                TableData[RowNumber] += ","+datetostring(SD.checkNormalToMsec(new Date(CaptureInitialDate.getTime()+offset)));
                 if(((jj-x1)%1)==0){
                     float f=((((jj-x1)*100.0f)/CapturePitch)+1)/CaptureDataNo;
                }

                count=0;
                for(int ii=0;ii<NumOfMaxDataSet;ii++){
                    if(gcanvas.DataReadFlag[ii]==1){
                        no = SD.searchCashData(TIP[ii].getTag());
                        if(no!=99999){

                            // values at or below -9998 mark missing samples
                            if(SD.data[no][Initial+jj]>-9998.0 ){
                            // Valid values feed the sum, sum of squares, count, maximum and
                            // minimum; a missing one leaves an empty cell.
                            TableData[RowNumber] += ","+Float.toString(SD.data[no][Initial+jj]);
                                dataTotal[count]+=SD.data[no][Initial+jj];
                                dataTotal2[count]+=(SD.data[no][Initial+jj]*SD.data[no][Initial+jj]);
                                yuukouDataCount[count]++;

                                if(MaxData[count]<SD.data[no][Initial+jj]){
                                    MaxData[count]=SD.data[no][Initial+jj];

                                }
                                if(MinData[count]>SD.data[no][Initial+jj])
                                    MinData[count]=SD.data[no][Initial+jj];

                            }
                            else{
                                TableData[RowNumber] += ",";
                              }
                        }
                        count++;
                    }
                }
                RowNumber++;
                }

                gcanvas.ValueCaptureOn=0;

                DRSF.setVisible(false);

                CaptureTable myTable = new CaptureTable(PropertyList.captureTableWindowTitle);
                myTable.buildTableModel(ColumnName,0);
                String[] tmp = new String[ColumnName.length];

                myTable.setDataRowNumber(RowNumber);
                for(int j=0;j<ColumnName.length;j++){
                    tmp[j] = KoumokuName[j];
                }
                myTable.addRow(tmp);

                for(int i=0;i<RowNumber;i++) {
                    int j=0;
                    int k=0;
                    // Each row string is split at commas into the column array; the dates and
                    // numbers written above contain no commas.
                    while ( (j=TableData[i].indexOf(",")) != -1 ) {
                        tmp[k] = TableData[i].substring(0,j);
                        TableData[i] = TableData[i].substring(j+1);
                        k++;
                    }
                    if(!TableData[i].equals(""))
                        tmp[k] = TableData[i];
                    else
                        tmp[k]="";
                    myTable.addRow(tmp);
                }
                for(int j=0;j<ColumnName.length;j++){
                    tmp[j]="";
                }
                myTable.addRow(tmp);

                for(int i=0;i<ColumnName.length;i++){
                    if(i==0)tmp[i]=PropertyList.captureTableTotalValue;
                    else if(i==1)tmp[i]="";
                    else if(i>=2)tmp[i] = ""+(float)dataTotal[i-2];
                }
                myTable.addRow(tmp);

                // The average divides by the valid count only; a column with no valid values gives
                // NaN, as 0.0/0 does for doubles.
                for(int i=0;i<ColumnName.length;i++){
                    if(i==0)tmp[i]=PropertyList.captureAverageValue;
                    else if(i==1)tmp[i]="";
                    else if(i>=2)tmp[i] = ""+(float)(dataTotal[i-2]/yuukouDataCount[i-2]);
                }
                myTable.addRow(tmp);

                for(int i=0;i<ColumnName.length;i++){
                    if(i==0)tmp[i]=PropertyList.captureMaxValue;
                    else if(i==1)tmp[i]="";
                    else if(i>=2)tmp[i] = ""+(float)MaxData[i-2];
                }
                myTable.addRow(tmp);

                for(int i=0;i<ColumnName.length;i++){
                    if(i==0)tmp[i]=PropertyList.captureMinValue;
                    else if(i==1)tmp[i]="";
                    else if(i>=2)tmp[i] = ""+(float)MinData[i-2];
                }
                myTable.addRow(tmp);

                for(int i=0;i<ColumnName.length;i++){
                    if(i==0)tmp[i]=PropertyList.captureDispersionValue;
                    else if(i==1)tmp[i]="";
                    else if(i>=2){
                        // Variance is (sum of squares - 2*average*sum + n*average^2)/n, the
                        // population variance: values 2, 4 and 6 give (56 - 96 + 48)/3 = 8/3,
                        // about 2.667.
                        double average=dataTotal[i-2]/(double)yuukouDataCount[i-2];
                        tmp[i] = ""+(float)((dataTotal2[i-2]-2*average*dataTotal[i-2]+yuukouDataCount[i-2]*average*average)/yuukouDataCount[i-2]);
                    }
                }
                myTable.addRow(tmp);

                for(int i=0;i<ColumnName.length;i++){
                    if(i==0)tmp[i]=PropertyList.captureEffectiveValue;
                    else if(i==1)tmp[i]="";
                    else if(i>=2)tmp[i] = ""+yuukouDataCount[i-2];
                }
                myTable.addRow(tmp);
                myTable.setSize(650,500);
                Point ptt=this.getLocation();
                myTable.setLocation(ptt.x+100,ptt.y+20);
                myTable.setVisible(true);
            }
        }

        /**
         * Imageable page size minus 1 pixel, set before drawing; printGraphicsDrawer and
         * printString lay out against it.
         */
        Dimension pageSize = new Dimension();
          /**
           * Prints the graph by drawing it into an image the size of the printable area, followed
           * by comment pages when comment text printing is on. With printMsg set it shows the
           * print dialog and then the page dialog; cancelling either stops the job, since
           * pageDialog returns the format it was given when cancelled.
           */
          public void PrintOut() {
                try {
                    PrinterJob pj = PrinterJob.getPrinterJob();
                    if(printMsg){
                        pj.setCopies( copies );
                        if (pj.printDialog() == false){
                        return;
                        }
                    }else {
                        pj.setCopies( copies );
                    }

                    PageFormat pageformat = pj.defaultPage();
                    PageFormat pf;

                    if(printMsg){
                        pf = pj.pageDialog(pageformat);
                        if (pf == pageformat) return;
                    }else {
                        pf=pageformat;
                    }


                    pageSize.width = (int)pf.getImageableWidth()-1;
                    pageSize.height = (int)pf.getImageableHeight()-1;

                BufferedImage bi = new BufferedImage(pageSize.width,pageSize.height,BufferedImage.TYPE_3BYTE_BGR);
                Graphics2D g2 = bi.createGraphics();
                g2.setColor(Color.white);
                g2.fillRect(0,0,pageSize.width+1,pageSize.height+1);

                printGraphicsDrawer(g2);

                TrendGraphBufferedImagePrintable bip = new TrendGraphBufferedImagePrintable(bi);
                bip.setParent(this);

                Book bk = new Book();
                bk.append(bip,pf);

                if(PropertyList.isCommentTextPrint){
                    pageSize.width=(int)pf.getImageableWidth()-1;
                    pageSize.height=(int)pf.getImageableHeight()-1;

                    int strheight=g2.getFontMetrics().getHeight();

                    int page=0;

                    // Comments are split into pages of as many lines as the font height fits: 45
                    // comments at 20 lines per page give pages of 20, 20 and 5.
                    Vector graphAreaCommentsVector = getPrintableComments();
                    int totalN = graphAreaCommentsVector.size();
                    int p1N = pageSize.height/strheight;
                    System.out.println("トータル行数="+totalN);
                    System.out.println("1ページあたりの行数="+p1N);
                    int leftN = totalN;
                    int loop = p1N;
                    Font f=new Font("SansSerif",Font.PLAIN,fontSizeInPrinting);

                    while(leftN>0){
                        System.out.println("***********Page"+page+"********************");
                        Vector contVector = new Vector();
                        contVector.removeAllElements();

                        if(p1N>leftN)loop=leftN;
                        for(int i=0;i<loop;i++){
                                contVector.addElement(graphAreaCommentsVector.elementAt(i + page * p1N));
                        }

                        page++;
                        leftN-=p1N;

                        CommentListBufferedImagePrintable cbip = new CommentListBufferedImagePrintable(contVector,f);
                        bk.append(cbip,pf);
                    }

                    System.out.println("ページ数は"+page);

                }
                    pj.setPageable( bk );
                    pj.print();
                } catch (Exception e) {
                    // Any printing error is shown in a dialog and printed to the console.
                    javax.swing.JOptionPane.showMessageDialog(null, e.toString(), "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
                    e.printStackTrace();
                }

          }

          /**
           * The first page dialog starts from the landscape default and later ones from the last
           * chosen format; a cancelled dialog returns the format it was given, so pf keeps its
           * value.
           */
          private void PrintPageFormatDialog(){
            if (pf == null) {
              pf = pj.pageDialog(pageformat);
            } else {
              pf = pj.pageDialog(pf);
            }
          }

          /**
           * Main print path: fills the preview dialog with the visible data of each displayed,
           * loaded slot and prints only if the dialog returns OK; on cancel its data sets are
           * removed. Printing uses pf, or the landscape default when no page format was chosen,
           * and appends comment pages when comment text printing is on.
           */
          public void PrintOut2() {
            Dimension frameSize = getSize();
            Dimension dlgSize = ppd.getSize();
            Point pnt = getLocation();

            ppd.setLocation(pnt.x + (frameSize.width - dlgSize.width) / 2,pnt.y + (frameSize.height - dlgSize.height) / 2);

            String tagName = "";
            String channelName = "";
            Color color = Color.red;
            float ymin = -100;
            float ymax =  100;


            for(int i=0;i< NumOfMaxDataSet ;i++){
                    if(gcanvas.DispFlag[i]==1 && gcanvas.DataReadFlag[i] == 1){
                        float[] data = new float[DrawDataSize];
                        float[] mindata = new float[DrawDataSize];
                        float[] maxdata = new float[DrawDataSize];
                        tagName = TIP[i].getTag();
                        channelName = TIP[i].getKoumoku();
                        ymin = TIP[i].getMin();
                        ymax = TIP[i].getMax();
                          color = PropertyList.TrendLineColor[i];
                          if(color.equals(Color.white))color=Color.black;
                        for(int x=0;x < DrawDataSize;x++){
                            data[x]=SD.data[gcanvas.dataLocationSD[i]][x+scrollbar.getValue()];
                        }
                        if(isSimpleDisplayMode){
                            DataSetHolder holder = new DataSetHolder(tagName,channelName,color,data,ymin,ymax,TIP[i].getDrawFilterParameterClass());
                            ppd.gpanel.addDataSet(holder);


                        }else {
                            mindata = SD.getMinData(TIP[i].getTag(),gcanvas.iniDate,gcanvas.NumberOfData,SD.lay);
                            maxdata = SD.getMaxData(TIP[i].getTag(),gcanvas.iniDate,gcanvas.NumberOfData,SD.lay);
                            DataSetHolder holder = new DataSetHolder(tagName,channelName,color,data,ymin,ymax,true,mindata,maxdata,TIP[i].getDrawFilterParameterClass());
                            ppd.gpanel.addDataSet(holder);
                        }
                    }
            }

            if(gcanvas.getXaxisValue1()!=null && gcanvas.getXaxisValue2()!=null){
                ppd.gpanel.setXaxisValue(gcanvas.getXaxisValue1(),gcanvas.getXaxisValue2());
            }

            ppd.setCommentPrintOut(this.commentDraw.getState());
            if(commentDraw.getState()){
                ppd.setCommentDrawData(this.commentVector, gcanvas.iniDate,gcanvas.getLastDate());
            }else{
                // With comment display off the shared comment-mark print flag is switched off, so
                // printGraphicsDrawer2 draws no comment marks.
                PropertyList.isCommentMarkPrint=false;
            }

            ppd.setVisible(true);
            if (ppd.getReturnValue() != JOptionPane.OK_OPTION){
                ppd.gpanel.removeAllDataSet();
                return;
            }
            try {
                if(printMsg){
                    pj.setCopies( copies );
                    if (pj.printDialog() == false) return;
                }else {
                    pj.setCopies( copies );
                }


            if (pf == null){
                pf = pageformat;
            }


                pageSize.width=(int)pf.getImageableWidth()-1;
                pageSize.height=(int)pf.getImageableHeight()-1;


                TrendGraphImagePrintable2 tip = new TrendGraphImagePrintable2();
                tip.setParent(this);
                Book bk = new Book();
                bk.append(tip,pf);

                if(PropertyList.isCommentTextPrint){
                    pageSize.width=(int)pf.getImageableWidth()-1;
                    pageSize.height=(int)pf.getImageableHeight()-1;

                    // Comment pages here assume 10 units per line: a printable height of 500 gives
                    // pageSize.height 499 and 49 lines per page.
                    int strheight=10;
                    int page=0;

                    Vector graphAreaCommentsVector = getPrintableComments();
                    int totalN = graphAreaCommentsVector.size();
                    int p1N = pageSize.height/strheight;
                    System.out.println("トータル行数="+totalN);
                    System.out.println("1ページあたりの行数="+p1N);
                    int leftN = totalN;
                    int loop = p1N;
                    Font f=new Font("SansSerif",Font.PLAIN,fontSizeInPrinting);

                    while(leftN>0){
                        System.out.println("***********Page"+page+"********************");
                        Vector contVector = new Vector();
                        contVector.removeAllElements();

                        if(p1N>leftN)loop=leftN;
                        for(int i=0;i<loop;i++){
                                contVector.addElement(graphAreaCommentsVector.elementAt(i + page * p1N));
                        }

                        page++;
                        leftN-=p1N;

                        CommentListBufferedImagePrintable cbip = new CommentListBufferedImagePrintable(contVector,f);
                        bk.append(cbip,pf);
                    }

                    System.out.println("ページ数は"+page);
                }
                pj.setPageable( bk );
                pj.print();
            } catch (Exception e) {
                    JOptionPane.showMessageDialog(null, e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
                    e.printStackTrace();

            }
        }

        /**
         * Print layout offsets in units of the print graphics: the graph starts 5 in and 20 down,
         * and the title line sits at 10.
         */
        int printXoffset = 5;
        int printYoffset = 20;
        int printTitleYloc =10;

        /**
         * Draws the canvas onto the page at the full printable width minus margins, and 70% of
         * that width high on a portrait page, 35% on a landscape one: a portrait width of 500
         * gives 490 by 343.
         */
        public void   printGraphicsDrawer(Graphics2D gr){
            if(pageSize.height >= pageSize.width){
                gcanvas.ImagePaint(printXoffset,printYoffset,pageSize.width-2*printXoffset,(int)((pageSize.width-2*printXoffset)*.7),gr);
            }else {
                gcanvas.ImagePaint(printXoffset,printYoffset,pageSize.width-2*printXoffset,(int)((pageSize.width-2*printXoffset)*0.35),gr);
            }
        }


        /**
         * Builds a separate graph image of the displayed, loaded slots with the legend, tag, range
         * and marker options from PropertyList and draws it at the imageable size; on a page
         * taller than wide the height is 70% of the width.
         */
        public void printGraphicsDrawer2(Graphics2D g2,int imageableWidth,int imageableHeight){

            GraphBufferedImageCreater gcreat = new GraphBufferedImageCreater();

            gcreat.setHanreiDraw(PropertyList.isHanreiPrint);
            gcreat.setHanreiTagDraw(PropertyList.isTagPrint);
            gcreat.setHanreiMinMaxDraw(PropertyList.isYValuePrint);
            gcreat.setMarkerDraw(PropertyList.isTrendMarkPrint);


            if(commentDraw.getState()&&PropertyList.isCommentMarkPrint)
                gcreat.setCommentDrawData(commentVector,gcanvas.iniDate,gcanvas.getLastDate());

            String tagName = "";
            String channelName = "";
            Color color = Color.red;
            float ymin = -100;
            float ymax =  100;

            for(int i=0;i< NumOfMaxDataSet ;i++){

                if(gcanvas.DispFlag[i]==1 && gcanvas.DataReadFlag[i] == 1){
                    float[] data = new float[DrawDataSize];
                    float[] mindata = new float[DrawDataSize];
                    float[] maxdata = new float[DrawDataSize];
                    tagName = TIP[i].getTag();
                    channelName = TIP[i].getKoumoku();
                    ymin = TIP[i].getMin();
                    ymax = TIP[i].getMax();
                    color = PropertyList.TrendLineColor[i];
                    if(color.equals(Color.white))color=Color.black;
                    for(int x=0; x < DrawDataSize;x++){
                        data[x] = SD.data[gcanvas.dataLocationSD[i]][x+scrollbar.getValue()];
                    }
                    if(isSimpleDisplayMode){
                        DataSetHolder holder = new DataSetHolder(tagName,channelName,color,data,ymin,ymax,TIP[i].getDrawFilterParameterClass());
                        gcreat.addDataSet(holder);
                    }else {
                        mindata = SD.getMinData(TIP[i].getTag(),gcanvas.iniDate,gcanvas.NumberOfData,SD.lay);
                        maxdata = SD.getMaxData(TIP[i].getTag(),gcanvas.iniDate,gcanvas.NumberOfData,SD.lay);

                        DataSetHolder holder = new DataSetHolder(tagName,channelName,color,data,ymin,ymax,true,mindata,maxdata,TIP[i].getDrawFilterParameterClass());

                        gcreat.addDataSet(holder);
                    }
                }
            }
            if(gcanvas.getXaxisValue1()!=null &&gcanvas.getXaxisValue2()!=null){
                gcreat.setXaxisValue(gcanvas.getXaxisValue1(),gcanvas.getXaxisValue2());
            }


            if(imageableWidth < imageableHeight){
                gcreat.drawImageOnGraphics(g2,imageableWidth,(int)((imageableWidth)*.7),2);
            }else{
                gcreat.drawImageOnGraphics(g2,imageableWidth,imageableHeight,2);
            }

        }

        /**
         * Returns the comments whose dates fall strictly inside the drawn time span, parsing each
         * date the same way the canvas placed it.
         */
        public Vector  getPrintableComments(){
            System.out.println("************getPrintableComments begin******************");
            StringTokenizer msg;

                Vector printCommentVector = new Vector();
                printCommentVector.removeAllElements();


                for(int i=0;i<commentVector.size();i++){
                    String[] str = (String[])commentVector.elementAt(i);
                    msg = new StringTokenizer(str[0],",");

                    Date date = null;
                    if ( msg.hasMoreTokens() ) {
                        if((SD!=null)&&(SD.dbprop!=null)&&(SD.dbprop.isCustmizeTimeType))
                                date=SD.dbprop.getVirutualDateOfCustmizeTimeTypeDB(msg.nextToken());
                            else if(SD.LDI.isMsec)date = SD.checkMsecToNormal(gcanvas.stringToDate(msg.nextToken()));
                            else date = gcanvas.stringToDate(msg.nextToken());
                    }
                    System.out.println(i+":"+date+":"+str[0]);
                    if((date.after(gcanvas.iniDate))&&(date.before(gcanvas.getLastDate()))){
                        printCommentVector.addElement(str);
                    }

                }

                System.out.println("************getPrintableComments end******************");
                return printCommentVector;
        }

        /**
         * Font size for the printed legend and comment pages.
         */
        int fontSizeInPrinting=8;


		/**
		 * Marker shapes for the printed legend, sized from PropertyList.
		 */
		Marker marker = new Marker (PropertyList.trendPrintMarkSize_small,PropertyList.trendPrintMarkSize_big);

	/**
	 * Writes the printed header and legend: title at the top left, print time at the top right,
	 * then, three lines below the graph, the scale title and one line per displayed tagged slot
	 * with tag, item, optional centre value, min, max and a short line in the slot colour.
	 * Portrait pages also draw the slot's marker. A portrait width of 500 gives a graph 343 high,
	 * so with 11-unit lines the legend starts at 20 + 343 + 33 = 396.
	 */
	public void printString(Graphics2D gr){
		marker.setDefaultMarkSize(PropertyList.trendPrintMarkSize_small,PropertyList.trendPrintMarkSize_big);
		TimeZone tz = TimeZone.getDefault(); // デフォルトTZの取得
		GregorianCalendar cal = new GregorianCalendar(tz);
		
		Date today = cal.getTime();

		if (pageSize.height >= pageSize.width){
			Font f = new Font("SansSerif",Font.PLAIN,fontSizeInPrinting);	
			gr.setFont(f);
			int todayWidth=gr.getFontMetrics().stringWidth("Printed date:"+gcanvas.toDateFormat(today));

			int xoffset = printXoffset;
			int yoffset = printYoffset;

			int Percentage = (int)((pageSize.width -2*xoffset)*0.7);
			int yloc = printTitleYloc;
			gr.setColor(Color.black);
			gr.drawString(getTitle(),xoffset,yloc);
			gr.drawString("Printed date:"+gcanvas.toDateFormat(today),pageSize.width-todayWidth -xoffset -10,yloc);
			gr.setColor(Color.black);
			int StringHeight = gr.getFontMetrics().getHeight();
			
			yloc=yoffset + Percentage + 3*StringHeight;
			int xloc=xoffset;
			String str = PropertyList.printXScale+ scaleButton[ nowPushNo].getLabel()+"      ";
			gr.drawString(str,xloc,yloc);
			yloc += StringHeight;
			gr.drawString(PropertyList.printTagInfo,xloc,yloc);
			yloc += StringHeight;
			gr.drawString(PropertyList.printTagName,xoffset+15,yloc);
			gr.drawString(PropertyList.printKoumokuName,xoffset +80,yloc);
			if (PropertyList.isCenterLinePrint){
				gr.drawString(PropertyList.printCursorVal,xoffset+250,yloc);
			}	
			gr.drawString(PropertyList.printMinVal,xoffset+320,yloc);
			gr.drawString(PropertyList.printMaxVal,xoffset+380,yloc);
			
			
				yloc += StringHeight;
				java.awt.Point point = new Point();
				for (int ii = 0;ii < NumOfMaxDataSet ;ii++ ){
				if (gcanvas.DispFlag [ii] ==1)
				if (!TIP[ii].getTag().trim().equals("")){
					gr.setColor(Color.black);
					gr.drawString(""+TIP[ii].getTag(),xoffset+15,yloc);
					gr.drawString(""+TIP[ii].getKoumoku(),xoffset +80,yloc);
					if (PropertyList.isCenterLinePrint){
						gr.drawString(""+TIP[ii].getNowValue(),xoffset +250,yloc);
					}

					gr.drawString(""+TIP[ii].getMin(),xoffset+320,yloc);
					gr.drawString(""+TIP[ii].getMax(),xoffset+380,yloc);
						gr.setColor(TIP[ii].color);
						// White slot colours are drawn in black so they show on paper.
						if (gr.getColor().equals(Color.white)){
							gr.setColor(Color.black);
						}
						gr.drawLine(xoffset,yloc-gr.getFontMetrics().getDescent(),xoffset + 10,yloc-gr.getFontMetrics().getDescent());
						if (PropertyList.isTrendMarkPrint){
							point.x = xoffset +5;
							point.y = yloc-gr.getFontMetrics().getDescent();
							marker.darw(gr,ii,point,gr.getColor());
						}
						yloc += StringHeight;
					}
			}

			gcanvas.topDateDisplayer( gr,gcanvas.topDateX, gcanvas.topDateY);
			gcanvas.DrawXaxisMeasure(gr,gcanvas.xAxisDivision,gcanvas.rectX,gcanvas.rectY,gcanvas.drawXrectWidth,gcanvas.drawXrectHeight);
			gcanvas.DrawYaxisMeasure(gr,gcanvas.SideLineDiv,gcanvas.rectX,gcanvas.rectY,gcanvas.drawYrectWidth,gcanvas.drawYrectHeight);
		}else{
			int todayWidth=gr.getFontMetrics().stringWidth("Printed date:"+gcanvas.toDateFormat(today));

			int xoffset = printXoffset;
			int yoffset = printYoffset;

			int Percentage = (int)((pageSize.width -2*xoffset)*0.35);
			int yloc = printTitleYloc;
			gr.setFont(new Font("SansSerif",Font.PLAIN,fontSizeInPrinting));	
			gr.setColor(Color.black);
			gr.drawString(getTitle(),xoffset,yloc);
			gr.drawString("Printed date:"+gcanvas.toDateFormat(today),pageSize.width-todayWidth -xoffset,yloc);
			int StringHeight = gr.getFontMetrics().getHeight();
			
			yloc=yoffset + Percentage + 3*StringHeight;
			int xloc=xoffset;
			String str = PropertyList.printXScale+ scaleButton[ nowPushNo].getLabel()+"      ";
			gr.drawString(str,xloc,yloc);
			yloc += StringHeight;
			gr.drawString(PropertyList.printTagInfo,xloc,yloc);
			yloc += StringHeight;
			gr.drawString(PropertyList.printTagName,xoffset+15,yloc);
			gr.drawString(PropertyList.printKoumokuName,xoffset +80,yloc);
			if (PropertyList.isCenterLinePrint){
				gr.drawString(PropertyList.printCursorVal,xoffset+250,yloc);
			}
			gr.drawString(PropertyList.printMinVal,xoffset+330,yloc);
			gr.drawString(PropertyList.printMaxVal,xoffset+410,yloc);

			yloc += StringHeight;
				for (int ii = 0;ii < NumOfMaxDataSet ;ii++ ){
				if (gcanvas.DispFlag [ii] ==1)
				if (!TIP[ii].getTag().trim().equals("")){
					gr.setColor(Color.black);
					
					gr.drawString(""+TIP[ii].getTag(),xoffset+15,yloc);
					gr.drawString(""+TIP[ii].getKoumoku(),xoffset +80,yloc);
					if (PropertyList.isCenterLinePrint){
						gr.drawString(""+TIP[ii].getNowValue(),xoffset +250,yloc);
					}

					gr.drawString(""+TIP[ii].getMin(),xoffset+330,yloc);
					gr.drawString(""+TIP[ii].getMax(),xoffset+410,yloc);
						gr.setColor(TIP[ii].color);
						if (gr.getColor().equals(Color.white)){
							gr.setColor(Color.black);
						}
						gr.drawLine(xoffset,yloc-gr.getFontMetrics().getDescent(),xoffset + 10,yloc-gr.getFontMetrics().getDescent());
						yloc += StringHeight;
					}
			}

			gcanvas.topDateDisplayer( gr,gcanvas.topDateX, gcanvas.topDateY);
			gcanvas.DrawXaxisMeasure(gr,gcanvas.xAxisDivision,gcanvas.rectX,gcanvas.rectY,gcanvas.drawXrectWidth,gcanvas.drawXrectHeight);
			gcanvas.DrawYaxisMeasure(gr,gcanvas.SideLineDiv,gcanvas.rectX,gcanvas.rectY,gcanvas.drawYrectWidth,gcanvas.drawYrectHeight);

		}

	}
	/**
	 * Parent controller; auto drive, window arrangement, database info and the all-window menu
	 * items go through it.
	 */
	public void setParent(CommandController parent){
		this.parent = parent;
	}
	public void setLocationName( String location) {
		
	}
	/**
	 * Adds sec seconds to date: 90 gives a date 90000 ms later.
	 */
	Date calcDate(Date date, long sec)
	{
	    return new Date(date.getTime() + sec*1000);
    }
	/**
	 * Applies a look and feel by number: 0 Metal, 1 Motif, 2 Mac with os.name set to Mac, 3
	 * Windows with os.name briefly set to Windows. Any other number changes nothing but still
	 * refreshes the component tree; a look and feel that cannot be loaded is printed and the
	 * current one kept.
	 */
	@Override
	void setLookAndFeel(int uiType) {
        Properties prop = System.getProperties();
        try {
            switch (uiType) {
                case 0:
                    UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
                    break;
                case 1:
                    UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
                    break;
                case 2:
                    prop.put("os.name","Mac");
                    System.setProperties(prop);
                    UIManager.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");

                    break;
                case 3:
                    // The real os.name is put back afterwards: the JDK (printing, Runtime.exec) goes by it.
                    String osName = prop.getProperty("os.name");
                    prop.put("os.name","Windows");
                    System.setProperties(prop);
                    try {
                        UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
                    } finally {
                        prop.put("os.name", osName);
                        System.setProperties(prop);
                    }
                    break;
            }
            SwingUtilities.updateComponentTreeUI(this);

        } catch (UnsupportedLookAndFeelException ex) {
            System.out.println(ex);
        } catch (ClassNotFoundException ex) {
            System.out.println(ex);
        } catch (InstantiationException ex) {
            System.out.println(ex);
        } catch (IllegalAccessException ex) {
            System.out.println(ex);
        }
    }
     /**
      * Modifier state shared by all keyaction instances of this window.
      */
     boolean shift=false,ctrl=false;
	 int key;
	 /**
	  * Scroll step in samples for the last arrow key.
	  */
	 int scrollpitch=1;  
	 /**
	  * Keyboard control: Escape leaves capture mode; Right shows earlier data and Left later data,
	  * by 1 sample, 10 with Shift or half the window with Ctrl, Ctrl taking precedence; Up and
	  * Down move to the previous or next scale button, blocked with a beep during auto drive or at
	  * either end; Shift+Q ends the JVM.
	  */
	 class keyaction implements KeyListener{
		@Override
	 	public void keyPressed( KeyEvent evt ){
	 		key = evt.getKeyCode();
			gcanvas.requestFocus();
			if ( key == KeyEvent.VK_ESCAPE ){
               System.out.println("esc");
               gcanvas.ValueCaptureOn=0;
               informationTextField.setText(RSBI.ButtonTitle [ nowPushNo]);
               gcanvas.repaint();
            }
	 		if ( key == KeyEvent.VK_SHIFT ){
				shift = true;
            }
	 		if ( key == KeyEvent.VK_CONTROL ){
				ctrl = true;
            } 
			if ( key == KeyEvent.VK_SPACE ){
            } 
			if ( key == KeyEvent.VK_RIGHT ){//39
				// Arrow scrolling switches to simple drawing while detail drawing is selected;
				// keyReleased switches back.
				if (minMaxDetailDrawButton.isSelected())
					 isSimpleDisplayMode =true;
				scrollpitch=1;
				if (ctrl){
					scrollpitch=DrawDataSize/2;
				}else
				if (shift){
					scrollpitch=10;
				}else{
					scrollpitch=1;
				}
				// A lower scrollbar value means an earlier start, so Right moves the view back in
				// time.
				scrollbar.setValue(scrollbar.getValue()-scrollpitch);
				scrollbar_ValueChange();	
			}
			if ( key == KeyEvent.VK_LEFT ){//37
				if (minMaxDetailDrawButton.isSelected())
					 isSimpleDisplayMode =true;
				scrollpitch=1;
				
				if (ctrl){
					scrollpitch=DrawDataSize/2;
				}else
				if (shift){
					scrollpitch=10;
				}else{
					scrollpitch=1;
				}
				scrollbar.setValue(scrollbar.getValue()+scrollpitch);
				scrollbar_ValueChange();	
			} 
			if ( key == KeyEvent.VK_UP ){//Up
				
				if( AutoDrive.isSelected() ){
					Toolkit.getDefaultToolkit().beep() ;
					return;
				}
				if( nowPushNo-1 >=0 ){
						gcanvas.centerLineLocation=0.5;
					scaleChangeEvent(nowPushNo-1);
				}else{
					Toolkit.getDefaultToolkit().beep() ;
				}
			}
			if ( key == KeyEvent.VK_DOWN ){//Down
				if (AutoDrive.isSelected()){
					Toolkit.getDefaultToolkit().beep() ;
					return;
				}
				if( nowPushNo< scaleButton.length -1 ){
					gcanvas.centerLineLocation=0.5;
					scaleChangeEvent(nowPushNo+1);
				}else{
						Toolkit.getDefaultToolkit().beep() ;
					}
			}  
			if ( key == KeyEvent.VK_Q ){
				System.out.println("Q");
				if ( shift ){
	 				System.exit(0);
				}
			}
			
		}
		/**
		 * Releasing Shift or Ctrl, or an arrow with neither held, brings detail drawing back when
		 * its button is selected.
		 */
		@Override
		public void keyReleased( KeyEvent evt ){
			key = evt.getKeyCode();
			key = evt.getKeyCode();
			if ( key == KeyEvent.VK_SHIFT ){
				shift = false;
				if (minMaxDetailDrawButton.isSelected())
					 isSimpleDisplayMode =false;
				gcanvas.repaint();
            }
			if ( key == KeyEvent.VK_CONTROL ){
				ctrl = false;
				if (minMaxDetailDrawButton.isSelected())
					 isSimpleDisplayMode =false;
				gcanvas.repaint();
            }   
			if ( key == KeyEvent.VK_RIGHT ){//39
				if (!shift && !ctrl){
					if (minMaxDetailDrawButton.isSelected())
					 isSimpleDisplayMode =false;
					gcanvas.repaint();
				}
			}
			if ( key == KeyEvent.VK_LEFT ){//37
				if (!shift && !ctrl){
					if (minMaxDetailDrawButton.isSelected())
					 isSimpleDisplayMode =false;
					gcanvas.repaint();
				}
			} 
		}
		/**
		 * For key-typed events getKeyCode returns VK_UNDEFINED, so this prints 0.
		 */
		@Override
		public void keyTyped ( KeyEvent evt ){
			key = evt.getKeyCode();
			System.out.println( key );
	 	}
	 }
	/**
	 * false skips the print dialog in both print paths and the page dialog in PrintOut, using the
	 * stored copy count.
	 */
	public void showPrinterSettings(boolean printMsg){
		this.printMsg=printMsg ;
	}
		
	public void setCopies(int copies){
		this.copies = copies;
	}

	/**
	 * Moves the view to a typed date. The string is parsed by database type: millisecond databases
	 * try the millisecond format, the second format, then yyyy/MM/dd; second databases try the
	 * second format then yyyy/MM/dd, and the last ParseException reaches the caller. Dates before
	 * the first or after the last stored one are clamped to it after confirmation; No cancels.
	 */
	public void setJumpDate(String jumpdatestring) throws  ParseException,IOException{
		Date jumpdate;
				jumpdate=new Date();
				if (SD != null  && SD.dbprop != null && SD.dbprop.isCustmizeTimeType  ){
					jumpdate = SD.dbprop.getVirutualDateOfCustmizeTimeTypeDB( jumpdatestring);
				}else
				if ( SD.LDI.isMsec){
					SimpleDateFormat sdf;
					sdf = new SimpleDateFormat(PropertyList.msecDBDateFormat);
					try{
						jumpdate = SD.checkMsecToNormal(sdf.parse(jumpdatestring));
						System.out.println("****"+ jumpdatestring );
					}catch( ParseException ee){
						sdf = new SimpleDateFormat(PropertyList.secDBDateFormat);
						try{
							jumpdate = SD.checkMsecToNormal(sdf.parse(jumpdatestring));
							System.out.println("****"+ jumpdatestring );
						}catch( ParseException ee2){
							sdf = new SimpleDateFormat("yyyy/MM/dd");
							jumpdate =  SD.checkMsecToNormal(sdf.parse(jumpdatestring));
						}
					}	
				}else{
					SimpleDateFormat sdf;
					sdf = new SimpleDateFormat(PropertyList.secDBDateFormat);
					try{
						jumpdate = sdf.parse(jumpdatestring);
						System.out.println("****"+ jumpdatestring );
					}catch( ParseException ee){
						sdf = new SimpleDateFormat("yyyy/MM/dd");
						jumpdate = sdf.parse(jumpdatestring);
					}
				}
			if ( jumpdate.before( SD.InitialDate ) ){
				int retval = (JOptionPane.showConfirmDialog( this,PropertyList.jumpDateBeforeWarningMsg+PropertyList.jumpDateConfirmationMsg,"Message",JOptionPane.YES_NO_OPTION ) );
				if ( retval == JOptionPane.NO_OPTION ){
					return;  
				}
				jumpdate= SD.InitialDate;
			}else
			if ( jumpdate.after( SD.LastDate ) ){
				int retval = (JOptionPane.showConfirmDialog( this,PropertyList.jumpDateAfterWarningMsg+PropertyList.jumpDateConfirmationMsg,"Message",JOptionPane.YES_NO_OPTION ) );
				if ( retval == JOptionPane.NO_OPTION ){
					return;  
				}
				jumpdate= SD.LastDate;
			}
			// current display settings and tag ranges are written to a temporary file and reloaded
			String all=nowPushNo+",";
			all += isScaleButtonPanelDrawing.isSelected();
			all += ","+isKoumokuPanelDrawing.isSelected();
			all += ","+SimpleLayoutButton.isSelected();
			all += ","+ToolBarDraw.getState();
			all += ","+plslocfilename;
			all += ","+minMaxDetailDrawButton.isSelected() + "\n";
				
				for (int i=0;i < NumOfMaxDataSet;i++){
					if ((TIP[i].getTag() != "") && ( TIP[i].getMin() >=-9999999) && (TIP[i].getMax() >=-9999999) )
						all += "\"" + TIP[i].getTag() + "\",\""+TIP[i].getMin()+"\",\""+TIP[i].getMax()+"\"\n";
					else
						all +="\n";
				}

			// The settings go to tmp.plstrnd in the working directory and are read back by
			// openPlstrndFile, which reloads every slot around the centre date set just below.
			WSTF.OpenFile("tmp.plstrnd");
            WSTF.add( all );
			WSTF.close();

			all="";	
			allDataErase();
			// The static centre date is set first because the scale change inside openPlstrndFile
			// recentres the buffer on it.
			GraphCanvas2.centerDate =gcanvas.toDateFormat(jumpdate);
			gcanvas.centerLineLocation=0.5;
		
			openPlstrndFile("tmp.plstrnd");
			
			setScrollPosition("CENTER",jumpdate );
			
	}
	
  /**
   * Command-line entry: exactly two arguments, the database directory and the trend information
   * file, open a window at the default size; any other count only prints the arguments.
   */
  public static void main(String[] argv) {
  	System.out.println(argv.length);
  	for ( int i=0;i <argv.length;i++)
	  	System.out.println(argv[i]);
	  	
  	if (argv.length==2){
  		TrendGraph test = new TrendGraph(argv[0],argv[1]);
		test.setSize( PropertyList.defaultTrendGraphWidth, PropertyList.defaultTrendGraphHeight);
   		test.setVisible(true);	
	}  
  }

}
