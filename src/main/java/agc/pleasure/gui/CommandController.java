/*
 * Coordinates the trend-graph GUI. It first loads a location file through ReadLocationFile and
 * hands it to the AccessManager; an exception from the manager counts as a failed read. The route
 * path and trend and GUI file names from that file feed every later command that SetValue runs:
 * choosing a location, opening the tag selector, or opening or reshowing a trend window. Open
 * TrendGraph windows are tracked in two static vectors, one for those now open and one for every
 * window ever built, so a hidden window for the same database can be shown again instead of
 * rebuilt. A thread started by startTimer refreshes auto-drive windows and ends itself when none
 * remain, while other methods toggle panels on all open windows, arrange them on screen, or turn
 * their files and bounds into text lines.
 */
package agc.pleasure.gui;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.TrendGraph;
import agc.pleasure.TrendGraph.errorMessageFrame;
import agc.pleasure.gui.i18n.GuiI18n;
import agc.pleasure.location.SizedIcon;
import agc.pleasure.location.locationFileChooser2;
import agc.pleasure.passwd.AccessManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;

import pleasureI18n.PlsI18n;

public class CommandController implements Runnable{
	/**
	 * Last command number given to SetValue; it is stored, but dispatch uses the argument
	 * directly.
	 */
	int commandflag;
	/**
	 * Counts windows built by newTrendOpen; windows reshown by command 2 do not add to it.
	 */
	int num=0;

	//現在開いているトレンドグラフのウィンドウベクタ
	public static Vector nowOpenTrendWindowVector			= new Vector();

	//今まで開いたトレンドグラフのウィンドウベクタ
	public static Vector alreadyOpenedTrendWindowVector	= new Vector();

	/**
	 * Doubles as the stop flag: run keeps looping only while the running thread is the one stored
	 * here.
	 */
	public Thread Timer	=null;
	/**
	 * The single tag-selector window, null when none exists; isTSAnull is kept beside it and is
	 * what command 1 tests.
	 */
	TagSelectorApl TSA		= null;
	int button1				= 0;

	/**
	 * These four names are set only by a successful setLocationFile and are passed to the tag
	 * selector and to each new TrendGraph.
	 */
	public String RoutePath;
	public String TrendInfoFileName;
	public String GuiInfoFileName;
	public String locationFile;
	public String LocationName;

	/**
	 * Error frame used when the tag selector is restarted without a valid location.
	 */
	errorMessageFrame eMF	=new errorMessageFrame();

	boolean isTSAnull	= true;
	String str;

	static public CommandController  lastinst;

	/**
	 * Loads the GUI resource bundle first, then records itself in lastinst, creates a PropertyList
	 * and logs the default locale.
	 */
	public CommandController(){

		GuiI18n.loadResourceBundle();

		//後からCommandControllerのインスタンスを獲得するための手段
		lastinst=this;
		new PropertyList();


		Locale loc=Locale.getDefault();
		System.out.println("Locale\t="+loc.toString());
		System.out.println("Country     ="+loc.getCountry());
		System.out.println("Language    ="+loc.getLanguage());

		
	}

	JFrame content=null;
	/**
	 * Stores the frame used as parent for dialogs and passes it to the access manager; until it is
	 * set, setLocationFile leaves the info label alone.
	 */
	public void setParent(JFrame content){
		this.content=content;
		manager.setup(content);
	}

	JLabel infoLabel=null;
	public void setInfoLabel(JLabel label){
		infoLabel=label;
	}

	/**
	 * Holds the location now in force; its isCorrectExit flag decides whether commands 1 and 2 and
	 * a tag-selector restart may go ahead.
	 */
	protected ReadLocationFile RLF=new ReadLocationFile();
	/**
	 * Start folder for the location chooser; the empty default resolves to the process's working
	 * directory through File.getAbsolutePath.
	 */
	String LocationFileDirectory="";
    public void setLocationFileDirectory(String LocationFileDirectory){
    	this.LocationFileDirectory=LocationFileDirectory;
    }
    
    AccessManager manager = new AccessManager();
    public AccessManager getAccessManager() {
    	return manager;
    }

    public void setAccessManager(AccessManager manager) {
    	this.manager = manager;
    }


  //ロケーションファイル名から各種ファイル名を読み込む。
    public void setLocationFile(String locationFile) {
    // RLF is reloaded in place, so after a failed read it still points at the bad file until the
    // earlier path is set back below.
    RLF.setFile(locationFile);
    try{
    // If the access manager rejects the location, it is handled as a file that could not be read:
    // the stored names stay, the previous location is put back and a dialog shows.
    manager.setLocation(RLF);
    }catch(Exception e){
    		RLF.isCorrectExit=false;
    	}
		// On success all four names are replaced together, so they always describe the same
		// location.
		if (RLF.isCorrectExit) {
			//各種情報の保存
			this.locationFile=locationFile;
			LocationName = RLF.LocationName;
			RoutePath = RLF.RoutePath;
			TrendInfoFileName = RLF.TrendInfoFile;
			GuiInfoFileName = RLF.GuiInfoFile;

			// The label is updated only once a parent frame has been set.
			if (content != null) {
				infoLabel.setText(LocationName);//各種情報入力領域 ラベルに入力
			}


		} else {
			//既定のファイルが無い場合、エラーダイアログを開く。
			System.out.println("LocationFile error:"+locationFile);
			// The earlier file, if any, is read again so RLF matches the names still stored; with
			// no earlier file RLF stays on the rejected one, isCorrectExit stays false, and
			// commands 1 and 2 are refused.
			if (this.locationFile != null) RLF.setFile(this.locationFile);
			JOptionPane.showMessageDialog(content, PropertyList.dataBaseFileNotFoundMessage);
		}

    }

    //ロケーションファイルの名前を要求
	 public String getLocationFileName() {
		 return locationFile;
	 }

	//ロケーション名を要求
	 public String getLocationName() {
		 return LocationName;
	 }



	public String RoutePath(){
		return RoutePath;
	}
	public String TrendInfoFileName(){
		return TrendInfoFileName;
	}
	public String GuiInfoFileName(){
		return GuiInfoFileName;
	}

	/**
	 * Entry point for buttons: the number is stored and run at once on the calling thread.
	 */
	public void SetValue(int commandflag) {
		this.commandflag = commandflag;
		CommandExecutor(commandflag);
	}


	public int upDateInterval	=0;	//自動更新プログラムの周期―秒
	public void startTimer(int time) {
		// Seconds between passes; run multiplies by 1000L so large values cannot overflow int, and
		// 0 makes passes follow one another without pause.
		this.upDateInterval	=time;
		// Each call builds a fresh thread; a previous one sees it is no longer Timer and leaves
		// its loop.
		Timer = new Thread(this);
		Timer.start();
	}

	public void stopTimer() {
		// The thread is not interrupted; it stops only after its current sleep and pass end.
		Timer = null;
	}

	public boolean isTimerStart() {
		if(Timer == null) return false;
		else return true;
	}


	public void run() {

		long itime=0;

		// Checked once per pass, so a stop or a newer timer takes effect only after the sleep
		// below.
		while (Thread.currentThread() == Timer) {
			try{

				Thread.sleep(upDateInterval*1000L);//ms
				boolean searchAutoDriver=false;
				int autoCount=0;

				// Iterating a snapshot array means windows added or removed elsewhere during the
				// pass do not disturb the loop.
				Object[] openWindows = nowOpenTrendWindowVector.toArray();
				for(int i=0;i<openWindows.length;i++){
					// Only windows with AutoDrive selected are refreshed; e.g. three open windows
					// with one in auto mode give one dataRenewer call and the timer keeps running.
					if(((TrendGraph)openWindows[i]).AutoDrive.isSelected()==true){
						searchAutoDriver=true;
						autoCount++;
						((TrendGraph)openWindows[i]).dataRenewer();
					}
				}
				System.out.println(autoCount+"TrendGraph is Auto Driving mode.");
				// With no auto-drive window left the thread clears Timer itself, so isTimerStart
				// reports false and the loop ends.
				if(searchAutoDriver==false){
					Timer = null;
					System.out.println("TrendGraph is not Open.");
				}
			}catch(InterruptedException e){
				// An interrupt is only logged; the loop goes on and counts the pass.
				System.out.println("InterruptedException occured in Thread Timer.");
			}
			itime=itime+1;
			System.out.println("*******Auto update count@CommandController.run -- itime="+itime);
			Thread.yield();
		}
	}

	public void allTrendGraphToolBarDoDraw(){
		TrendGraph Tg;
		for(int i=0;i<nowOpenTrendWindowVector.size();i++){
			Tg=(TrendGraph)nowOpenTrendWindowVector.elementAt(i);
			// Removing first keeps a single toolbar in the NORTH slot even when it was already
			// shown.
			Tg.getContentPane().remove(Tg.toolBar);
			Tg.getContentPane().add( Tg.toolBar, BorderLayout.NORTH);
			Tg.ToolBarDraw.setState(true);
			// Hiding and showing again makes each frame lay out and repaint its changed content.
			Tg.setVisible(false);
			Tg.setVisible(true);
		}
	}

	public void allTrendGraphToolBarNotDraw(){
		TrendGraph Tg;
		System.out.println("all ToolBar");
		for(int i=0;i<nowOpenTrendWindowVector.size();i++){
			Tg=(TrendGraph)nowOpenTrendWindowVector.elementAt(i);
			// Only removed; the toolbar object stays on the TrendGraph, so the DoDraw method can
			// add it back.
			Tg.getContentPane().remove(Tg.toolBar);
			Tg.ToolBarDraw.setState(false);
			Tg.setVisible(false);
			Tg.setVisible(true);
		}

	}

	public void allTrendGraphScaleButtonDoDraw(){
		TrendGraph Tg;
		System.out.println("all ToolBar");
		for(int i=0;i<nowOpenTrendWindowVector.size();i++){
			Tg=(TrendGraph)nowOpenTrendWindowVector.elementAt(i);
			Tg.GraphPanel.remove(Tg.toppanel);
			Tg.GraphPanel.add(Tg.toppanel,BorderLayout.NORTH);
			// isScaleButtonPanelDrawing runs inverted: it is cleared while the panel is shown and
			// selected while it is hidden, opposite to ScaleButtonPanelDraw.
			Tg.isScaleButtonPanelDrawing.setSelected(false);
			Tg.ScaleButtonPanelDraw.setState(true);
			Tg.setVisible(false);
			Tg.setVisible(true);
		}
	}

	public void allTrendGraphScaleButtonNotDraw(){
		TrendGraph Tg;
		System.out.println("all ToolBar");
		for(int i=0;i<nowOpenTrendWindowVector.size();i++){
			Tg=(TrendGraph)nowOpenTrendWindowVector.elementAt(i);
			Tg.GraphPanel.remove(Tg.toppanel);
			Tg.isScaleButtonPanelDrawing.setSelected(true);
			Tg.ScaleButtonPanelDraw.setState(false);
			Tg.setVisible(false);
			Tg.setVisible(true);
		}
	}

	public void allKoumokuPanelDoDraw(){
		TrendGraph Tg;
		System.out.println("all ToolBar");
		for(int i=0;i<nowOpenTrendWindowVector.size();i++){
			Tg=(TrendGraph)nowOpenTrendWindowVector.elementAt(i);
			Tg.parentPanel.remove(Tg.rightpanel);
			Tg.parentPanel.add(Tg.rightpanel,BorderLayout.EAST);
			// Same inverted pairing as the scale panel: isKoumokuPanelDrawing is cleared while the
			// right panel is shown.
			Tg.isKoumokuPanelDrawing.setSelected(false);
			Tg.GraphKoumokuPanelDraw.setState(true);
			Tg.setVisible(false);
			Tg.setVisible(true);
		}
	}


	public void allKoumokuPanelNotDraw(){
		TrendGraph Tg;
		System.out.println("all ToolBar");
		for(int i=0;i<nowOpenTrendWindowVector.size();i++){
			Tg=(TrendGraph)nowOpenTrendWindowVector.elementAt(i);
			Tg.parentPanel.remove(Tg.rightpanel);
			Tg.isKoumokuPanelDrawing.setSelected(true);
			Tg.GraphKoumokuPanelDraw.setState(false);
			Tg.setVisible(false);
			Tg.setVisible(true);
		}
		System.out.println("all ToolBar");
	}


	/**
	 * Restores the default layout of the title label and each TIP label, repainting them in the
	 * window's trend background colour.
	 */
	public void allSimpleKoumokuPanelDoDraw(){
		TrendGraph Tg;

		for(int ii=0;ii<nowOpenTrendWindowVector.size();ii++){
			Tg=(TrendGraph)nowOpenTrendWindowVector.elementAt(ii);

			Tg.TitleLabel.defaultLayout();//タイトルラベルのレイアウト
			Tg.TitleLabel.setTitleAllBackground(Tg.trendBackgroundColor);//TrendBackGroundColorのセット

			// Runs up to NumOfMaxDataSet, so TIP must hold at least that many entries.
			for(int i=0;i<Tg.NumOfMaxDataSet;i++){//ラベルのレイアウト変更
				Tg.TIP[i].setAllBackground(Tg.trendBackgroundColor);
				Tg.TIP[i].defaultLayout();//ラベル
			}
			// SimpleLayoutButton is selected only while the simple layout is in force.
			Tg.SimpleLayoutButton.setSelected(false);//ボタンの選択状態セット
			Tg.setVisible(false);		//再描画
			Tg.setVisible(true);
		}
	}

	public void allSimpleKoumokuPanelNotDraw(){
		TrendGraph Tg;

		for(int ii=0;ii<nowOpenTrendWindowVector.size();ii++){
			Tg=(TrendGraph)nowOpenTrendWindowVector.elementAt(ii);

			// Switches the title and each TIP label to the simple layout, the reverse of the
			// DoDraw method.
			Tg.TitleLabel.setSimpleLayout();
			Tg.TitleLabel.setTitleAllBackground(Tg.trendBackgroundColor);

			for(int i=0;i<Tg.NumOfMaxDataSet;i++){	//ラベルのレイアウト変更
				Tg.TIP[i].setSimpleLayout();
				Tg.TIP[i].setAllBackground(Tg.trendBackgroundColor);
			}
			Tg.SimpleLayoutButton.setSelected(true);//ボタンの選択状態セット
			Tg.setVisible(false);				//再描画
			Tg.setVisible(true);
		}
	}



	//TagSelectorウィンドウリスポーン
	public void TagSelectorAplReStartOperation(Point location,Dimension dim){

		// Expects a tag selector to exist; the old one is closed before a new one is built at the
		// given position and size.
		TSA.close();
		TSA=null;
		isTSAnull=true;
		TSA = new TagSelectorApl(this);
		// isTSAnull is cleared even when the location is not valid and the new window stays
		// hidden.
		isTSAnull=false;

		System.out.println("TagSelector Window OPEN!");

		if (RLF.isCorrectExit) {
			TSA.setTitle("TagSelector ("+LocationName+")");
			TSA.SetFileName(RoutePath	,	TrendInfoFileName,	GuiInfoFileName);
			TSA.setLocation(location.x, location.y);
			TSA.setSize(dim.width, dim.height);
			TSA.setVisible(true);
		}else{
			// Without a valid location the error frame shows a fixed message at (100,100).
			eMF.setLocation(100, 100);
			eMF.setMessage("Location File is not selected.");
		}
	}

	/**
	 * Closes only the tag selector; TSA and isTSAnull are left as they are.
	 */
	public void close(){
		if (TSA != null) {
			TSA.close();
		}
	}



	/**
	 * Lets the chooser list folders plus files whose lowercased name ends with the location
	 * suffix.
	 */
	class locationInfFileFilter extends FileFilter
	{
		// Acceptするファイルパターン
		String[] extensions = {PropertyList.locationSuffix};

		String description = GuiI18n.getString("Pleasure-data-base");


			public boolean accept(File f)
			{
				// Directories are accepted so the user can move through folders.
				if ( f.isDirectory() ) return true;

				// Only the file name is lowercased, so matching ignores case only when
				// PropertyList.locationSuffix is itself lowercase.
				String name = f.getName().toLowerCase();
				for (int i = 0; i < extensions.length; i++)
				{
					if (name.endsWith(extensions[i])) return true;
				}
				return false;
			}


			public String getDescription()
			{
					return description;
			}

	}

	/**
	 * Gives each location file a 24-pixel icon taken from the image named in that location's GUI
	 * file; returning null from any method lets the look-and-feel's default view decide.
	 */
	class ImageFileView extends FileView
	{
		Component c;
		ImageFileView(Component c)
		{
			this.c = c;
		}


		public Icon getIcon(File f)
		{
			String name = f.getAbsolutePath();//取り出したファイルの絶対Path
			// The full path is split on dots and the last piece is kept as the extension, without
			// its dot; e.g. /data/site.abc gives abc, while /a.b/c gives b/c, which does not
			// match.
			StringTokenizer st=new StringTokenizer(name,".");
			String str="";

				while (st.hasMoreTokens()) {
					str=st.nextToken();
				}

			if ( f.isDirectory() ) return null;//返す
			// Compared exactly, without lowercasing, unlike the file filter.
			if (!str.equals(PropertyList.locationSuffix)) return null;

			// Each icon request parses the location file and then its GUI file.
			ReadLocationFile RLF=new ReadLocationFile(f.getAbsolutePath());//各種ファイルの読み込み
			String imageFile = null;

			// A readable location with no image named falls back to the no-image icon; an
			// unreadable one returns null and keeps the default icon.
			if(RLF.isCorrectExit==true){
				ReadGuiFile RGF=new ReadGuiFile(RLF.RoutePath,RLF.GuiInfoFile);
				imageFile=RGF.DisplayImageFile;

				RGF=null;
				RLF=null;

					if ( imageFile != null )
					{
						return new SizedIcon(imageFile, c, 24);
					} else {
							return new SizedIcon(PropertyList.noImageIconFileName, c, 24);
					}
			}else{
				//読み込みエラーの場合ここに来る
				return null;
			}
		}


		public String getName(File f)
		{
			return null;
		}

		public String getDescription(File f)
		{
			return null;
		}
		public String getTypeDescription(File f)
		{
			return null;
		}
		public Boolean isTraversable(File f)
		{
			return null;
		}
	}


	/**
	 * Dispatches on the command number: 0 picks a location file, 1 opens the tag selector, 2 opens
	 * or reshows a trend window; any other number does nothing.
	 */
	public void CommandExecutor(int i){

		// **************************************
		// データベース選択
		// **************************************
		if(i==0){
			// A new chooser is built on each request and always starts in LocationFileDirectory,
			// not in the last folder used.
			File ff=new File(LocationFileDirectory);
			System.out.println("set current Directory="+ff.getAbsolutePath());
			LFC=new locationFileChooser2(ff.getAbsolutePath());
			int ret=this.LFC.showDialog(content, PropertyList.dataBaseSelectFileChooserTitle);
			 // Cancelling or closing the dialog leaves the current location unchanged.
			 if (ret != JFileChooser.APPROVE_OPTION) {
					return;
			 }
			File file=LFC.getSelectedFile();

			String filename=file.getAbsolutePath();
			
			
			//既存のファイルが選択された場合の処理
			if (filename!=null) {//正常処理(既存のファイルが選択された)はこっち
				setLocationFile(filename);//ロケーションファイルをセットする

				// The tag selector is closed whether or not the new file was accepted, so the next
				// command 1 builds one for the location now in force.
				if (TSA != null) {
					TSA.close();			//タグセレクタは閉じる
					TSA = null;
					isTSAnull = true;
				}
			}
		}
		// **************************************
		// TagSelectorButton
		// **************************************
		if(i==1){

			if (RLF.isCorrectExit==false) {
				Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog(content, PropertyList.dataBaseNotSelectedMessage);
			}else{

				System.out.println(">>>>>>>>>>>>>>>>>>>>>isTSAnull="+isTSAnull);
				// With a selector already built, a visible one is shown again with a beep, and a
				// hidden one is left as it is.
				if(isTSAnull==false){
					if (TSA.isVisible()==true){
						TSA.setVisible(true);
						Toolkit.getDefaultToolkit().beep();
					}
				} else {
					// A new selector reads the route path and file names; if that fails it is
					// dropped and isTSAnull stays true, so the next press tries again.
					TSA = new TagSelectorApl(this);
					TSA.setTitle("TagSelector ("+LocationName+")");
					TSA.SetFileName(RoutePath	,	TrendInfoFileName,	GuiInfoFileName);

					System.out.println("TagSelector Window OPEN! TSA.isCorrectExit="+TSA.isCorrectExit);
					if(TSA.isCorrectExit==false){
						TSA=null;
						isTSAnull=true;
						return;
					}
					isTSAnull=false;
					TSA.setLocation(130, 20);
					TSA.setVisible(true);
				}
			}
		}
		// **************************************
		// TrendButton
		// **************************************
		if(i==2){

			if (RLF.isCorrectExit==true) {
				System.out.println(RLF.LocationName);
				System.out.println("alreadyOpen="+alreadyOpenedTrendWindowVector.size());
				System.out.println("nowOpen    ="+nowOpenTrendWindowVector.size());

				// Reuse is tried only when the history holds more windows than are open, i.e. some
				// window was closed.
				if(alreadyOpenedTrendWindowVector.size()!=0){
					if(alreadyOpenedTrendWindowVector.size()==nowOpenTrendWindowVector.size()){
						newTrendOpen();
					} else {
						System.out.println("TrendWindowMonitor! alreadyOpen="+alreadyOpenedTrendWindowVector.size());

						// Only the first hidden window is examined. If it belongs to the current
						// database it is reinitialized, retitled and put back in the open list;
						// otherwise a new window opens. E.g. history 3, open 2, hidden window from
						// another database: a new window gives history 4 and open 3, and the next
						// press finds the same hidden window first and opens yet another.
						for(int ii=0;ii<alreadyOpenedTrendWindowVector.size();ii++){
							System.out.println("loop="+ii);
							 // If every window in the history is visible, the loop ends without
							 // opening anything.
							 if(((TrendGraph)alreadyOpenedTrendWindowVector.elementAt(ii)).isVisible()==true){
								System.out.println(ii+" visible=true");
								continue;
							 }else{
								if(RLF.LocationName.equals(((TrendGraph)alreadyOpenedTrendWindowVector.elementAt(ii)).getDatabaseName())){
									System.out.println(ii+" visible=false--->true");

									((TrendGraph)alreadyOpenedTrendWindowVector.elementAt(ii)).initialize();
									((TrendGraph)alreadyOpenedTrendWindowVector.elementAt(ii)).setVisible(true);
									((TrendGraph)alreadyOpenedTrendWindowVector.elementAt(ii)).setPlsLocFileName(locationFile);
									((TrendGraph)alreadyOpenedTrendWindowVector.elementAt(ii)).setDefaultFrameTitle(PropertyList.defaultFrameTitle+LocationName);//タイトル
									nowOpenTrendWindowVector.addElement((TrendGraph)alreadyOpenedTrendWindowVector.elementAt(ii));
									return;
								}else{
									System.out.println("Close TrendGraph exists. But database name is not equal.");
									newTrendOpen();
									return;
								}
							}
						}
					}
				}else{
					newTrendOpen();
				}
			} else {
				Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog(content, PropertyList.dataBaseNotSelectedMessage);
			}
		}

	}


	//**************************************************
	//新しくトレンドウィンドウを開く時に実行
	//**************************************************
	public void newTrendOpen(){
		// The window reads RoutePath and TrendInfoFileName left by the last successful
		// setLocationFile.
		TrendGraph Tg=new TrendGraph(this,RoutePath,TrendInfoFileName);


		Tg.setPlsLocFileName(locationFile);
		// This database name is what command 2 compares with RLF.LocationName before reshowing the
		// window.
		Tg.setDatabaseName(RLF.LocationName);
		Tg.setDefaultFrameTitle(PropertyList.defaultFrameTitle+LocationName);//タイトル
		Tg.setParent(this);

		nowOpenTrendWindowVector.addElement(Tg);
		alreadyOpenedTrendWindowVector.addElement(Tg);
		// The offset uses the open count after adding, so the first window lands at (45,45) and
		// the second at (70,70).
		Tg.setLocation(20+nowOpenTrendWindowVector.size()*25, 20+nowOpenTrendWindowVector.size()*25);//適当に重ねる
		Tg.setLocationName(LocationName);
		Tg.setSize(PropertyList.defaultTrendGraphWidth,PropertyList.defaultTrendGraphHeight);
		Tg.setVisible(true);
		num++;

		// Updated only for newly built windows, not for reshown ones.
		latestOpenTrendGraph=Tg;
	}


	//************************************************
	//トレンドグラフウィンドウの表示状態を保存する
	//呼出し元に情報を返す。
	//************************************************
	public Vector<String> saveTrendWindowInformation() throws Exception
	{
		// Builds three lines per open window; e.g. window 1 gives a separator line,
		// SelectDB,<location file> and OpenPlstrnd,<trend file>,true,45,45,800,600 for auto-drive,
		// position and size.
		TrendGraph dtg;
		Point pt=new Point();;
		Dimension dim=new Dimension();;

		String plsloc;
		String plstrnd;

		//コンテント内容保存用ベクタ
		Vector<String> saveContent;

		int trendWindowSize=nowOpenTrendWindowVector.size();

		//TrendGraphWindowが開かれていない場合
		if(nowOpenTrendWindowVector.size()<=0)
		{
			// With no open window the save is refused by an exception instead of returning an
			// empty list.
			throw new Exception(PlsI18n.getString("NoTrendGraphWindowOpen"));
		}else{
			saveContent= new Vector<String>();

			//TrendGraphWindowの数だけセーブ文字列の生成をループ
			for(int i=0;i<trendWindowSize;i++){

				dtg=(TrendGraph)nowOpenTrendWindowVector.elementAt(i);
				plsloc = dtg.getPlsLocFileName();

				// Any missing value aborts the whole save with an exception carrying the 1-based
				// window number, and lines already built are dropped; all four checks use the same
				// message key.
				if(plsloc == null || plsloc.trim().equals("")){
					throw new Exception(PlsI18n.getString( "NotFoundPlslocFileOfTredgraphN")+ (i+1));
				}
				else{
					plstrnd = dtg.plsTrendFileName;
					if(plstrnd == null||plstrnd.trim().equals("")){
						throw new Exception(PlsI18n.getString("NotFoundPlslocFileOfTredgraphN") + (i+1));
					}
					else{
						pt=dtg.getLocation();
						if(pt==null){
							throw new Exception(PlsI18n.getString( "NotFoundPlslocFileOfTredgraphN") + (i+1));
						}
						else{
							dim = dtg.getSize();
							if(dim==null){
								throw new Exception(PlsI18n.getString("NotFoundPlslocFileOfTredgraphN") + (i+1));
							}
							else{

							//ここからコンテント文字列の作成
							saveContent.addElement("//************************Trend"+(i+1)+"**********************");
							saveContent.addElement("SelectDB,"+ plsloc);
							saveContent.addElement("OpenPlstrnd,"+ plstrnd+","+dtg.AutoDrive.isSelected()
						+","+pt.x+","+pt.y
						+","+dim.width+","+dim.height);
							}}}
				}
			}
		}
		return saveContent;
	}

	//***********************************************
	//開かれている全てのTrendGrpahWindowを閉じる
	//***********************************************
	public void allTrendGraphWindowsClose()
	{
		TrendGraph dtg;
		int trendWindowSize=nowOpenTrendWindowVector.size();
		for(int i=0;i<trendWindowSize;i++){

			System.out.println("TrendVectorSize "+nowOpenTrendWindowVector.size());

			// The count is fixed before the loop and index 0 is read on each pass, so every window
			// is reached only if exit_ActionPerformed takes the closed window out of
			// nowOpenTrendWindowVector.
			dtg=(TrendGraph)nowOpenTrendWindowVector.elementAt(0);
			dtg.exit_ActionPerformed();
		}
	}

	/**
	 * Pixels kept free at the bottom of the screen by the DIV4 arrangement.
	 */
	int buttomMenuHeight=20;

	/**
	 * Computes bounds for the UPANDDOWN (mode 0) and LEFTANDRIGHT (mode 1) arrangements.
	 */
	WindowLocationCalculator winloc=new WindowLocationCalculator();


	/**
	 * Rebuilt on each command 0.
	 */
	locationFileChooser2 LFC;

	public TrendGraph latestOpenTrendGraph;


	//***********************************************
	//開かれているトレンドグラフウィンドウを指定の形式で並べ直す
	//***********************************************
	public void TrendGraphFrameRepositioning(String type){
		// type is one of CASCADE, UPANDDOWN, LEFTANDRIGHT or DIV4; any other string only restores
		// maximized or minimized windows.
		TrendGraph Tg;

		//最大化・最小化状態を解除
		for(int i=0;i<nowOpenTrendWindowVector.size();i++){
			Tg=(TrendGraph)nowOpenTrendWindowVector.elementAt(i);
			// Windows are set back to normal first so the new bounds apply to a normal-sized
			// frame.
			if(Tg.getExtendedState()!=JFrame.NORMAL){
				Tg.setExtendedState(JFrame.NORMAL);
			}
		}

		if(type.equals("CASCADE")){
			for(int i=0;i<nowOpenTrendWindowVector.size();i++){
				Tg=(TrendGraph)nowOpenTrendWindowVector.elementAt(i);
				Tg.setVisible(false);
				Tg.setLocation(25*(i+1), 25*(i+1));
				Tg.setSize(PropertyList.defaultTrendGraphWidth,PropertyList.defaultTrendGraphHeight);
				Tg.setVisible(true);
			}
		}

		if(type.equals("UPANDDOWN")){
			winloc.setWindowInformation(0, nowOpenTrendWindowVector.size());
			// Loops to winloc.numberOfLocatedWindow as set by setWindowInformation, not to the
			// vector size.
			for(int i=0;i<winloc.numberOfLocatedWindow;i++){
				Tg=(TrendGraph)nowOpenTrendWindowVector.elementAt(i);
				Tg.setLocation(winloc.getLocation(i));
				Tg.setSize(winloc.getSize(i));
				Tg.invalidate();
				Tg.validate();
				Tg.requestFocus();
			}
		}

		if(type.equals("LEFTANDRIGHT")){
			winloc.setWindowInformation(1, nowOpenTrendWindowVector.size());
			for(int i=0;i<winloc.numberOfLocatedWindow;i++){
				Tg=(TrendGraph)nowOpenTrendWindowVector.elementAt(i);
				Tg.setLocation(winloc.getLocation(i));
				Tg.setSize(winloc.getSize(i));
				Tg.invalidate();
				Tg.validate();
				Tg.requestFocus();
			}
		}

		//画面を4分割して先頭から最大4つまで配置
		if(type.equals("DIV4")){
			Dimension ScreenSize=Toolkit.getDefaultToolkit().getScreenSize();
			int screenWidth=ScreenSize.width;
			int screenHeight=ScreenSize.height-buttomMenuHeight;
			// At most the first four windows are placed; any later ones keep their bounds.
			int limit=nowOpenTrendWindowVector.size()<4 ? nowOpenTrendWindowVector.size() : 4;

			for(int i=0;i<limit;i++){
				Tg=(TrendGraph)nowOpenTrendWindowVector.elementAt(i);
				Tg.setVisible(false);
				if(i==0){
					Tg.setLocation(0, 0);
				}else if(i==1){
					Tg.setLocation(screenWidth/2, 0);
				}else if(i==2){
					Tg.setLocation(0, screenHeight/2);
				}else if(i==3){
					Tg.setLocation(screenWidth/2, screenHeight/2);
				}
				// E.g. a 1920x1080 screen leaves 1060 pixels of height, so each window is 960x530
				// at (0,0), (960,0), (0,530) or (960,530).
				Tg.setSize(screenWidth/2, screenHeight/2);
				Tg.setVisible(true);
			}
		}
	}

}
