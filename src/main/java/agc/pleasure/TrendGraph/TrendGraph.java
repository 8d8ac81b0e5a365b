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
import javax.swing.JMenuItem;

import brivolor.Date.DateCalculator;

public class TrendGraph extends TrendGraphFrame
	implements Launchable
{

	public CommandController parent=null;
	
	public boolean isAutoRenewerError=false;
	public boolean isAutoRenewerSuspending=false;

	public String databaseName=null;
	public ReadScaleButtonInfo RSBI;
	JButton[] scaleButton;
	String ScaleButtonInfoFileName;
  ScaleButtonEnvironmentFrame SBEF;

  public int SamplingTime=0;
  int DrawDataSize=0;
  /**
   * This starts at the default scale button and may be clamped in setScaleButton.
   */
  int nowPushNo=PropertyList.DefaultScaleButtonNumber;

	JMenuItem[] scaleChangeMenu;

	//****************************************************
	//各キャラクタライン毎にデータ幅のMax及びMinを記録する配列
	//****************************************************
	float[] oldMin = new float[PropertyList.NumOfMaxDataSet];
	/**
	 * There is one entry per data set, holding the previous value range of each line.
	 */
	float[] oldMax = new float[PropertyList.NumOfMaxDataSet];

  float allYmin=0f;
  float allYmax=100f;

	RangeSetFrame RSF;

	public DataReaderBuffer SD;

  //アラームDBへのアクセス準備(アラームDBに接続してはいません、Classをnewしただけです。)
  public AlarmInfoLoader ai=new AlarmInfoLoader();


	//プリンタジョブを起こす変数
	boolean printMsg = true;     //ダイアログからの情報
	int copies = 1;              //ダイアログからの情報


	//.Graphデータファイル出力準備
	brivolor.File.setFileDialog sFD= new brivolor.File.setFileDialog();
	ReadTagInfoFile RTIF;
	String filename;

	brivolor.File.WriteStringToFile WSTF = new brivolor.File.WriteStringToFile();

	public DateRangeSetFrame2 DRSF=new DateRangeSetFrame2(this);
	fftSettingFrame fftSetFrame=new fftSettingFrame(this);

  //マウスドラッグで選択した時間範囲情報を扱うキャプチャ用変数
  int x1Capture=0;
  int x2Capture=0;

  DateCalculator DC=new DateCalculator();

  //トレンド画面の検索機能のON/OFF
  boolean searchTrend=false;

  //3D画面のON/OFF
  boolean viewer3D=false;

  //FFT機能のON/OFF
  boolean fft=false;

  //ルートディレクトリ情報
  public String path;

  static final boolean debug=false;

  //カラーチューザーを起こす準備
  ColorChooser CC=new ColorChooser(this,"ColorChooser");

  //AutoUpdateFrameの準備
  AutoUpdateFrame au=new AutoUpdateFrame();

  /**
   * This starts in simple display mode.
   */
  public boolean isSimpleDisplayMode=true;

  public static TrendGraph lastinst;

  public String defaultFrameTitle;

  TrendPropertyDialog TPD;

  //印刷プレビューと印刷設定
  PrintPreviewDialog ppd=new PrintPreviewDialog(this,"",true);
  PrinterJob pj=PrinterJob.getPrinterJob();
  PageFormat pageformat=pj.defaultPage();
  PageFormat pf=null;

  public boolean isStandAlone=false;

  public TrendGraph(String RoutDirectory, String TrendInfoFileName, boolean isStandAlone){

		// 0 is PageFormat.LANDSCAPE.
		pageformat.setOrientation(0);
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
			// The most recently built instance is published for static lookups such as launch and
			// searchProperRange.
			lastinst=this;
			java.util.Date date1= new java.util.Date();
			long stime1=date1.getTime();
      subMenuRelocation.setEnabled(false);
      allTrendGraphControllMenu.setEnabled(false);
		}else{
			// This constructor only supports stand-alone mode and ends the process otherwise.
			System.out.println("Please use another Constructor in TrendGraph.");
			System.exit(1);
    }

	}

  public TrendGraph(String RoutDirectory, String TrendInfoFileName){

		pageformat.setOrientation(0);

		java.util.Date date0= new java.util.Date();
		long stime0=date0.getTime();
		path=RoutDirectory;
		au.setTrendGraphClass(this);
		CC.setParent(this);
		java.util.Date date01= new java.util.Date();
		long stime01=date01.getTime();
    java.util.Date date02= new java.util.Date();
		long stime02=date02.getTime();
    // SD is created without a parent here, so it is attached on the next line instead.
    SD= new DataReaderBuffer(PropertyList.NumOfMaxDataSet, TrendInfoFileName, RoutDirectory);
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

  public TrendGraph(CommandController parent, String RoutDirectory, String TrendInfoFileName){

		pageformat.setOrientation(0);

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

	public TrendGraph(){
		setTitle(PropertyList.defaultFrameTitle);
		pageformat.setOrientation(0);
	}

  public void setDatabaseName(String name){databaseName = name;}
  public String getDatabaseName(){return(databaseName);}

  String plslocfilename;
  public void setPlsLocFileName(String plslocfilename){this.plslocfilename = plslocfilename;}
  public String getPlsLocFileName(){return(plslocfilename);}

  /**
   * Buffers are flushed before pointing at the new database, and then the scale buttons and range
   * are rebuilt for its scale-button file.
   */
  public void changeDataBase(String RoutDirectory, String TrendInfoFileName){

		path=RoutDirectory;
		au.setTrendGraphClass(this);
		CC.setParent(this);
    SD.ArrayFlush();
    SD.setDatabase(PropertyList.NumOfMaxDataSet, TrendInfoFileName, RoutDirectory);
    SD.setParent(this);
    gcanvas.setDataReaderBufferClass(SD);
    gcanvas.setTrendGraphClass(this);

    ScaleButtonInfoFileName=SD.getScaleButtonInfoFileName();
    setScaleButton();
    GraphPanel.add(scrollbar,BorderLayout.SOUTH);

    defaultTrendRangeSetting(nowPushNo);
    String[] allTagString= new String[SD.RMF.DataNum];
    SBEF=new ScaleButtonEnvironmentFrame(RSBI, this);

    for (int i=0;i<SD.RMF.DataNum;i++){
  			allTagString[i]=
  		    								SD.RMF.Tag[i]+"  "+
  		                     		SD.RMF.Koumoku[i];
  		  allTagList.addItem(allTagString[i]);
  	}

		lastinst=this;

	}

  /**
   * This resets the frame to its default state. Panels are re-added only when they are currently
   * hidden, so nothing is added twice.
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
   * color must hold at least NumOfMaxDataSet entries, one per trend slot.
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
   * This needs CommandController.lastinst to be a CommandController that has already been set up,
   * because the database paths are read from it.
   */
  public void setup(){
	  String trendInfoFileName=((CommandController)CommandController.lastinst).TrendInfoFileName;
	  String routeDirectory=((CommandController)CommandController.lastinst).RoutePath;
		path=routeDirectory;
		SD= new DataReaderBuffer(PropertyList.NumOfMaxDataSet, trendInfoFileName, routeDirectory);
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
   * On success the frame is shown with the given tags over the given range. False means too few
   * arguments.
   */
  public boolean launch(Object[] args){
    // args[0] : database directory
    // args[1] : start Date
    // args[2] : end Date
    // args[3] : tag name array
    int n = args.length - 3;
    if(n < 1) return(false);

    File baseDir = (File)args[0];
    Date start = (Date)args[1];
    Date end = (Date)args[2];
    String[] tags = (String[])args[3];

    //set up
    setup();
    setParent((CommandController)CommandController.lastinst);

    //set range and tags
    searchProperRange(start, end);
    for (int i=0;i<tags.length;i++){
      // Tag i always goes to trend slot i. A null entry only beeps and leaves its slot untouched,
      // so later tags do not shift position.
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
    // The size comes from lastinst, the most recently constructed or switched instance, and the
    // position is reset to the top-left corner.
    Rectangle r = ((TrendGraph)lastinst).getBounds();
    setBounds(0, 0, r.width, r.height);

    //set Scroll Info
    setScrollPosition("CENTER", getCentralDate(start, end));
    setVisible(true);
    // showupRange reads the canvas size, so it runs only after setVisible has laid the frame out.
    showupRange(start, end);

    return(true);
  }

  public void searchProperRange(Date start, Date end){
    // Cached data is cleared first, so the new range is read afresh rather than served from the
    // previous range.
    SD.ClearCashData();
    // The scale index comes from lastinst, not from this instance.
    TrendRangeSetting(((TrendGraph)lastinst).nowPushNo, getCentralDate(start, end));

    ReadScaleButtonInfo scrbi = RSBI;
    for(int j=0; j<scrbi.ButtonNumber; j++){
      scaleButton[j].setBackground(PropertyList.ScaleButtonUnPushColor);
    }
    scaleButton[((TrendGraph)lastinst).nowPushNo].setBackground(PropertyList.ScaleButtonPushColor);

  }

  public void showupRange(Date start, Date end){
    Dimension sz = gcanvas.getSize();
    int gw = sz.width - gcanvas.LeftBrank - gcanvas.RightBrank; //幅(Brankを考慮して)
    gcanvas.getInitialDate();
    gcanvas.getLastDate();
    gcanvas.isShowupRange = true;
    gcanvas.showupRange(start, end);
  }

  public Date getCentralDate(Date start, Date end){
    long t1 = start.getTime();
    long t2 = end.getTime();
    // The code halves the difference before adding it, so the two epoch values are never summed
    // and cannot overflow. For example, start 0 ms and end 3,600,001 ms give 1,800,000 ms, because
    // the odd millisecond is truncated. If end is before start, the result is still the midpoint.
    long interval = (t2 - t1) / 2;
    return(new Date(t1+interval));
  }

  /**
   * The layer must be set before SamplingTime and the buffer start are read, because both depend
   * on it. This variant puts the center line in the middle and scrolls to the right end, at
   * SD.LastDate.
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

  void setBufferSize(int dataBufferSize, int drawDataSize){
  		gcanvas.setInitialDate(SD.getInitialDateInBufferData());
      gcanvas.setSamplingTime(SamplingTime);

      gcanvas.setArraySize(drawDataSize);

      int nowposition=0;
      // The scrollbar counts samples: value 0, visible extent = drawDataSize, range
      // 0..dataBufferSize. Any later setScrollPosition moves it from 0.
      scrollbar.setValues(nowposition,drawDataSize,0,dataBufferSize);
  }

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
		// The buffer start is derived from the current center date, so switching scale keeps the
		// same moment in view.
		java.util.Date init=SD.getInitialDateInBufferData(gcanvas.stringToDate(gcanvas.centerDate));
		SD.setInitialDateInBuffer(init);
		DrawDataSize=RSBI.DrawSize[btnno];
    setBufferSize( SD.getDataBufferSize() , DrawDataSize);
		setScrollPosition("CENTER",gcanvas.stringToDate(gcanvas.centerDate));
    nowPushNo=btnno;
	}

  /**
   * Unlike the public overload, the buffer start is taken from the given center without waiting
   * for the canvas.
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

  public void setInfomationTextField(){
		informationTextField.setText(RSBI.ButtonTitle[nowPushNo]);
	}

  void setScaleButton(){

	  RSBI=new ReadScaleButtonInfo(ScaleButtonInfoFileName);
	  scaleButton = new JButton[RSBI.ButtonNumber];
	  if(RSBI.ButtonNumber <= PropertyList.DefaultScaleButtonNumber){
		  // When the file defines no more buttons than the default index, the default is clamped
		  // to the last button, so nowPushNo stays a valid index into scaleButton. Because
		  // PropertyList.DefaultScaleButtonNumber is static, the clamp also applies to every later
		  // instance. For example, with 3 buttons and a default of 5, both become 2.
		  PropertyList.DefaultScaleButtonNumber=RSBI.ButtonNumber-1;
          nowPushNo=RSBI.ButtonNumber-1;
      }
      // The row count is a ceiling division. For example, 10 buttons at 4 per line give 2 full
      // rows plus a remainder of 2, so 3 rows.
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

}
