/*
 * Builds the main PLEASURE launcher window: a fixed-size frame with a title image, a column of
 * image buttons, a status label and a database menu. It also registers, removes and sets the
 * default location file, which points at a plant database. Construction loads resource bundles,
 * starts an error-trend monitor timer, applies the Windows look and feel, shows a splash image and
 * runs a license check, all before any layout exists. Callers then supply the title and button
 * images and call makePleasureMenuFrame to lay out and show the window. The database actions pass
 * chosen location files to the shared CommandController ce and work on default.inf and default.bkp
 * in the working directory.
 */
package agc.pleasure.gui;

import agc.pleasure.TrendGraph.AutoRenewErrorTrendMonitor;
import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.gui.i18n.GuiI18n;
import agc.pleasure.location.locationFileChooser2;
import agc.pleasure.std.Copy;
import agc.pleasure.std.FileDesigner;
import agc.pleasure.view.ReadDefaultProperty;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.BevelBorder;

import pleasure.license.AdminApprovalJPanel;
import pleasure.license.PleasureLicenseKeyChecker;
import pleasure.license.StartUserGUIJDialog;

import pleasureI18n.PlsI18n;

/**
 * ダイアログを表示せずに，設定しておいたメニューボタンを表示してくれる
 * タイトルラベル，メニューボタンを設定しておくことで，<br>
 * PLSのようなユーザインタフェースを呼び出すことができる
 */

public class JPleasureMenuButton 
extends JFrame
{
	
	/**
	 * これがロケーションファイルだということを確認するファイル<br>
	 * setupフォルダのなかに存在する
	 */	
	String defaultLocationFileName = PropertyList.defaultLocationFileName;

	/**
	 * setupファイルが保存してあるフォルダ名<br>
	 * フォルダの後ろは " \ "
	 */		
	String locationDirectoryName   = PropertyList.locationDirectoryName;

	/**
	 * 起動時に表示する画像ファイル名
	 */		
	String OpeningImageFileName = "image/pleasuretitle.jpg";

	/**
	 * 試せるモードかをチェックするファイル
	 */		
	String dataBaseInfoFileName = "setup.inf";

	/**
	 * フレームのコンテントペイン
	 */
	Container pane;

	/**
	 * ボタンの数
	 */
	public int NumberOfButton = 0 ;

	/**
	 * 最上部につけるイメージ用のラベル
	 */
	public JLabel titleLabel = null;

	/**
	 * ボタン配列
	 */
	public JButton[] CommandJButton;

	/**
	 * Menu Bar 
	 */
	public JMenuBar PleasureMenuBar = new JMenuBar();

	/**
	 * Menuボタンの中で実際に処理する内容を管理するクラス
	 */
	CommandController ce = new CommandController();

	/**
	 * データベースのメニュー
	 */
	JMenu dataBase = new JMenu(PropertyList.menuButtonDataBaseMenu);

	/**
	 * データベースに登録するメニュー
	 */
	JMenuItem registerDataBase = new JMenuItem(PropertyList.menuButtonAddDataBaseMenu);

	/**
	 * 選択データベースを除去するメニュー
	 */
	JMenuItem removeDataBase = new JMenuItem(PropertyList.menuButtonDeleteDataBaseMenu);

	/**
	 * 選択データベースをデフォルトに設定するメニュー
	 */
	JMenuItem defaultSetting = null;

	/**
	 * トレンドグラフの情報を読み込む
	 */
	JMenuItem openWindowLocationSave;

	/**
	 * トレンドグラフの情報を保存する
	 */
	JMenuItem saveWindowLocationSave;

	/**
	 * メニューを終了するメニュー
	 */
	JMenuItem Exit = new JMenuItem(PropertyList.menuButtonExitMenu);

	/**
	 * デバッグ用
	 */
	static final boolean debug = false;

	/**
	 * Hasp device code.
	 */
	public String haspDevCode = "";
	/**
	 * 各種情報を表示するラベル
	 */
	public JLabel infoLabel = new JLabel(" ");

    /**
     * コンストラクタ
     */
    public JPleasureMenuButton(String haspCode)  {
		// The GuiI18n bundle must be loaded before the menu item label below is looked up, which
		// is why defaultSetting is created here rather than at its field declaration.
		GuiI18n.loadResourceBundle();
		defaultSetting = new JMenuItem(GuiI18n.getString("set-default"));
		// The info label is handed to ce first, since the error monitor started in initialSetting
		// is given ce and may report through it.
		ce.setInfoLabel(infoLabel);
		haspDevCode = haspCode;
		// Order matters: initialSetting loads PlsI18n for the trend menu labels, the look and feel
		// is set before the splash and license dialogs appear, and the content pane is fetched
		// only afterwards.
		initialSetting();
		setLookAndFeel(3);
		OpeningImage();
		pane = getContentPane();
		ce.setParent(this);
		File locfile = new File(locationDirectoryName);
		// This constructor resolves the location directory to an absolute path, while the
		// two-argument constructor passes it on unchanged.
		ce.setLocationFileDirectory(locfile.getAbsolutePath());
		System.out.println("Checking " + defaultLocationFileName);
		locfile = new File(defaultLocationFileName);
		// The default location file is loaded only when it exists; otherwise ce starts with no
		// location file.
		if(locfile.exists()){
			System.out.println("defaultLocationFile exists.");
			ce.setLocationFile(locfile.toString());
		}
    }    	
    
    /**
     * Same setup as the one-argument constructor, but the location file to load is given by the
     * caller instead of defaultLocationFileName.
     */
    public JPleasureMenuButton(String haspCode,String plslocfilename)  {
		GuiI18n.loadResourceBundle();
		defaultSetting = new JMenuItem(GuiI18n.getString("set-default"));
		ce.setInfoLabel(infoLabel);
		haspDevCode = haspCode;
		initialSetting();
		setLookAndFeel(3);
		OpeningImage();
		System.out.println("plslocfilename in JPleasureMenuButton=" + plslocfilename);
		pane = getContentPane();
		ce.setParent(this);
		ce.setLocationFileDirectory(locationDirectoryName);
		System.out.println("Checking " + defaultLocationFileName);
		File locfile = new File(plslocfilename);
		if(locfile.exists()){
			System.out.println("defaultLocationFile exists.");
			ce.setLocationFile(locfile.toString());
		}
    }    	    
	private void initialSetting() {
		setTitle("PLEASURE");
		// PlsI18n must be loaded here because the two trend-setting menu items below take their
		// labels from it.
		PlsI18n.loadResourceBundle();
		
		setResizable(false);
		ImageIcon icon=new ImageIcon("./Image/pleasure-logo16.jpg");
		if( icon != null ){
			this.setIconImage(icon.getImage());
		}
		openWindowLocationSave = new JMenuItem(PlsI18n.getString("OpenTrendSetting"));
		saveWindowLocationSave = new JMenuItem(PlsI18n.getString("SaveTrendSetting"));
		// The monitor is given the shared controller and its timer is started during construction,
		// before the frame is even shown.
		AutoRenewErrorTrendMonitor errMonitor = new AutoRenewErrorTrendMonitor(ce);
		errMonitor.statrtTimer();
       
		return;
	}
	/**
	 * LookAndFeelを設定するメソッド
	 */

	void setLookAndFeel(int uiType) {
		// The switch writes the live system property set back through System.setProperties, so
		// os.name changes are seen by the whole JVM.
		Properties prop = System.getProperties();
		try {
			switch ( uiType ) {
				case 1:
					UIManager.setLookAndFeel(
						"com.sun.java.swing.plaf.motif.MotifLookAndFeel");
					break;
				case 2:
					// Unlike case 3, the os.name value "Mac" stays in place after this look and
					// feel is loaded.
					prop.put("os.name", "Mac");
					System.setProperties(prop);
					UIManager.setLookAndFeel(
						"com.sun.java.swing.plaf.mac.MacLookAndFeel");
					break;
				case 3:
					// os.name is overwritten while loading the Windows look and feel, so that class's
					// platform support check passes on any OS. Without it, UIManager rejects the class
					// with UnsupportedLookAndFeelException. The real name is put back afterwards, since
					// the JDK (e.g. starting processes) goes by it on other systems.
					String osName = prop.getProperty("os.name");
					prop.put("os.name", "Windows");
					System.setProperties(prop);
					try {
						UIManager.setLookAndFeel(
							"com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
					} finally {
						prop.put("os.name", osName);
						System.setProperties(prop);
					}
					break;
				// Any uiType outside 0 to 3 changes nothing, but the component tree is still
				// refreshed below.
				case 0:				
					UIManager.setLookAndFeel(
						"javax.swing.plaf.metal.MetalLookAndFeel");
					break;
			}
			SwingUtilities.updateComponentTreeUI(this);	
		} catch( UnsupportedLookAndFeelException ex ) {
			System.out.println( ex );
		} catch( ClassNotFoundException ex ) {
			System.out.println( ex );
		} catch( InstantiationException ex ) {
			System.out.println( ex );
		} catch( IllegalAccessException ex ) {
			System.out.println( ex );
		}
	}
	/**
	 * 開く際に表示する画像の設定
	 */
	 	 
	public void OpeningImage(){
		System.out.println("OpeningImage");
		ImageIcon imgicon = new ImageIcon(OpeningImageFileName);
        int sleepTime = 1500;  // 1.5 seconds
        // The splash is shown for 1500 ms before the license check starts.
        new SplashScreen(imgicon, sleepTime);		
		System.out.println("Hasp key not found.");
		boolean isLicensed = false;
		// The device code given to the constructor is stored in a static field of
		// AdminApprovalJPanel before the checker or the license dialog runs.
		AdminApprovalJPanel.password = haspDevCode;
		PleasureLicenseKeyChecker lcheck = new PleasureLicenseKeyChecker();
		try{
			System.out.println("License key file check.");
			// Any exception from the check is swallowed and treated as unlicensed, which leads to
			// the license dialog.
			isLicensed = lcheck.isLicensed();
		}catch(Exception e){}
		if(isLicensed){
			System.out.println("License is confirmed with license file.");
			
		}
		else{//ライセンスファイルが存在しない場合は、新しく作るかどうかきく
			System.out.println("License key not found.");
			StartUserGUIJDialog licdlg =  new StartUserGUIJDialog (this,true);
			licdlg.setup();
			System.out.println(licdlg.isCertificated);
			// repaint is called over and over while the static isLicenseDialogOpen flag stays
			// true, so the constructor does not return until the license dialog clears that flag.
			do{
				repaint();
			}while(StartUserGUIJDialog.isLicenseDialogOpen);
			System.out.println("in if scope:"+StartUserGUIJDialog.isLicenseDialogOpen);
		}
		System.out.println("OpeningImage Close");
	}
	/** 
	 * 最上部に表示したい画像データのセット
	 * @param img 画像データ名
	 */ 
	public void setTitleImageFileName(String img){
		// Only builds the label; it is placed in the frame later by makePleasureMenuFrame, which
		// shows nothing while this is still null.
		titleLabel = new JLabel(new ImageIcon(img));
	}

	/**
	 * 表示したいボタンイメージファイルのセット
	 * 
	 * @param ButtonImgFileName - String型配列 - ボタン数分の画像データ名が必要
	 * 
	 * ButtonImgFileNameの配列サイズがボタン数として扱う．
	 * ButtonImgFileNameにある順番にボタンの名前をセットする
	 */
	public void setButtonImageFileName(String[] ButtonImgFileName){
		// The array length becomes the button count, so an empty array gives zero buttons and
		// makePleasureMenuFrame will then beep instead of building the layout.
		NumberOfButton = ButtonImgFileName.length;
		CommandJButton = new JButton[NumberOfButton];
		for(int i=0; i < NumberOfButton; i++) {
			CommandJButton[i] = new JButton(new ImageIcon(ButtonImgFileName[i]));
		} 
	}

	public void setI18nButtonImage() {
		// Always three buttons, in the order select database, select data item, trend graph.
		NumberOfButton = 3;
		String[]imageFileName = new String[NumberOfButton];
		Locale loc = Locale.getDefault();
		System.out.println("Locale\t="+loc.toString());
		System.out.println("Country     ="+loc.getCountry());
		System.out.println("Language    ="+loc.getLanguage());
		// Only the language part of the default locale decides; for example ja_JP gives "ja" and
		// the Japanese images, while en_US or fr_FR both get the English images.
		if(loc.getLanguage().toLowerCase().equals("ja")){
			imageFileName[0] = "image/menubutton/japanese/menubutton_selectdb.png";
			imageFileName[1] = "image/menubutton/japanese/menubutton_selectdataitem.png";
			imageFileName[2] = "image/menubutton/japanese/menubutton_trendgraph.png";
		}else {
			imageFileName[0] = "image/menubutton/english/menubutton_selectdb_en.png";
			imageFileName[1] = "image/menubutton/english/menubutton_selectdataitem_en.png";
			imageFileName[2] = "image/menubutton/english/menubutton_trendgraph_en.png";
		}

		CommandJButton = new JButton[NumberOfButton];
		for(int i=0; i < NumberOfButton; i++) {
			CommandJButton[i] = new JButton(new ImageIcon(imageFileName[i]));
		} 		

	}
	/**
	 * Menubar, ボタンイメージ, タイトルイメージなどを指定してウィンドウを出現させる
	 */	
	public void makePleasureMenuFrame(){
		// The menu bar is attached in every case, even when the image checks below fail and the
		// window body is never built.
		setJMenuBar(PleasureMenuBar);
		if(titleLabel != null) titleLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		PleasureMenuBar.add(dataBase);

//   ここにファイルメニューを続ける
		dataBase.add(registerDataBase);
		dataBase.add(removeDataBase);
		dataBase.add(defaultSetting);
		dataBase.addSeparator();
		dataBase.add(openWindowLocationSave);
		dataBase.add(saveWindowLocationSave);
		dataBase.addSeparator();
		dataBase.add(Exit);

		
		// Both the title image and at least one button are required; otherwise nothing is laid out
		// and the frame is never made visible.
		if(titleLabel == null || NumberOfButton ==0){
			java.awt.Toolkit.getDefaultToolkit().beep();
			System.out.println("TitleLabel Image FileName or Button Image Filename is null.");
		}else{	
			JPanel panel = new JPanel();
			pane.setLayout(new BorderLayout());
			pane.add(infoLabel,BorderLayout.SOUTH);
			pane.add(panel);

			infoLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
			// One grid row per button plus one for the title; with three buttons that gives four
			// equal rows, the title in the top one.
			panel.setLayout(new GridLayout(NumberOfButton+1,1));
			
			panel.add(titleLabel);

			for(int i=0 ; i < NumberOfButton ; i++){
				panel.add(CommandJButton[i]);
			}
			pack();
			// The fixed size replaces whatever size pack computed, and the frame cannot be
			// resized.
			setSize(250,330);
		System.out.println("@@@@@@@@@@@@ menu width:"+getWidth()+", height:"+getHeight()+"@@@@@@@@@@@@");
			addWindowListener(new WindowAdapter() {
							public void windowClosing(WindowEvent evt) {
								// On close, the controller is shut down and the frame disposed
								// before the capture temporary directory is deleted.
								ce.close();
								dispose();
								try{
									DirectoryDelete dirdel = new DirectoryDelete();
									dirdel.delete(agc.tool.capture.PropertyList.csvCaptureTemporaryDirectory);	
								}finally{
									// The exit in finally runs even if the directory deletion
									// throws, so closing this window always ends the JVM.
									System.exit(0);
								}
							}
			                                 });
            
			setVisible(true);
		}
	}

	/**
	 *  データベースを登録する．<br>
	 *  登録は複数可能となる．<br>
	 *
	 */
	public void registerDataBase(){
		RegisterFrame rf = new RegisterFrame(this);
		rf.setAccessManager(ce.getAccessManager());
		Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
		// The dialog is placed a quarter of the screen width and a third of its height from the
		// top left; on a 1920x1080 screen that is x 480, y 360.
		int x = size.width / 4;
		int y = size.height / 3;
		rf.setBounds(x,y,450,270);
		rf.setVisible(true);
		if(rf.exitVal){
			File file1;
			file1 = rf.getLocationFile();
			File file2 = new File("default.inf");
			// The newly registered location file is loaded into ce only if it exists and
			// default.inf is present in the working directory.
			if( file1.exists() && file2.exists()){
				System.out.println("test----"+file1.getPath());
				ce.setLocationFile(file1.getPath());
			}
			file1 = null;
			file2 = null;		
		}
	}


	/**
	 * Chooser shared by removeDataBase and setDefault; each call replaces it with a new chooser
	 * rooted at the location directory.
	 */
	private locationFileChooser2 LFC;


	public void removeDataBase(){
		File ff = new File(PropertyList.locationDirectoryName);
		LFC = new locationFileChooser2(ff.getAbsolutePath());	
		int ret = LFC.showDialog(this, PropertyList.dataBaseSelectFileChooserTitle);
		boolean exitVal = false;
		// 0: 選択が承認された
		if(ret == JFileChooser.APPROVE_OPTION) {
			File file = LFC.getSelectedFile();
			//ユーザの選択したロケーションファイルの絶対パス
			String locname = file.getAbsolutePath();
			ReadLocationFile rlf=new ReadLocationFile(locname);
			// A location file that ReadLocationFile could not read stops the removal before
			// anything is deleted.
			if(!rlf.isCorrectExit){
				java.awt.Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog(this,GuiI18n.getString("Something-is-wrong-with-loading-location-file"),GuiI18n.getString("WARNING"),JOptionPane.WARNING_MESSAGE);
				return;
			}
			String basedir = rlf.RoutePath;
			// The route path gets a trailing separator so the demo-plant comparison and the
			// layerdata path below line up; for example "data/plantA" becomes "data/plantA/" where
			// the separator is "/".
			if(!basedir.endsWith(File.separator)) basedir = basedir + File.separator;
			//フォルダの削除にここを使う
			if(!basedir.equals("sample/demoPlant/")){
				File plantbase = new File(basedir);
				File layerdata = new File(basedir + "layerdata");

				//フォルダを削除----------------
				if(plantbase.exists() && !layerdata.exists()){
					removeAllFiles(plantbase.getAbsolutePath());
					plantbase.delete();
				
				}else{
				/*
				 * レイアウトフォルダが存在する場合は削除しない
				 */
					java.awt.Toolkit.getDefaultToolkit().beep();
				}

				//ロケーションファイルを削除-----------
				File locfile = new File(locname);
				if(locfile.exists()){

					String targetFile = new String("default.inf");

					FileDesigner fd = new FileDesigner(locfile);
					File def = new File("default.inf");
					File bkp = new File("default.bkp");
					// This branch runs only when default.inf exists and the FileDesigner reports
					// equal to the string "default.inf"; it then replaces default.inf with the
					// demo-plant entry.
					if(def.exists() && fd.equals(targetFile)){
						def.delete(); //静的ファイルを削除
						save();
						// 書くとsample/demoPlantのdefault.bkpができる
						//sample/demoPlantのほうがdefault.infのリネーム先
						if(bkp.exists()){
							// Success is reported only if the selected location file itself could
							// be deleted.
							if(locfile.delete()) exitVal = true;
							//リネーム
							bkp.renameTo(def);
							//デフォルトのロケーションファイルを読み込む
							ce.setLocationFile("location/default.plsloc");
						}

					}else{
						// If there is no default.inf, a demo-plant default is written to
						// default.bkp, renamed to default.inf, and loaded through
						// location/default.plsloc.
						if(!def.exists()){
							save();
							// 書くとsample/demoPlantのdefault.bkpができる
							bkp.renameTo(def);
							ce.setLocationFile("location/default.plsloc");
						}else {
							//default.infを読み込む
							ce.setLocationFile("default.inf");
						}

						// In this branch the location file is deleted after the default has been
						// settled, and exitVal again depends only on that deletion.
						if(locfile.delete()) exitVal = true;
					}
				}else{
					java.awt.Toolkit.getDefaultToolkit().beep();
				}	
			}
			// Nothing is reported when the chooser is cancelled, since this check is inside the
			// approve branch.
			if(exitVal){
				javax.swing.JOptionPane.showMessageDialog(this,GuiI18n.getString("Data-Base-is-removed"));
			}else{
				javax.swing.JOptionPane.showMessageDialog(this,GuiI18n.getString("Failed-to-remove-Data-Base."));
			}
		}
	}



	/**
	 * Overwrites default.bkp in the working directory with four "key,value" lines pointing at
	 * sample/demoPlant/. The display name is localized. On IOException it only beeps, so a later
	 * rename may find no default.bkp.
	 */
	public void save(){
		try{
			PrintWriter pw = new PrintWriter(new FileOutputStream(new File("default.bkp")));
			pw.println("locationname," + GuiI18n.getString("DEMOPLANT"));
			pw.println("pleasureroutepath,sample/demoPlant/");
			pw.println("trendinfofile,trendgraph.inf");
			pw.println("guiinfofile,gui.inf");
			pw.close();
		}catch(IOException ioe){
			System.err.println("IOException:" + ioe.getMessage());
			java.awt.Toolkit.getDefaultToolkit().beep();
		}
	}



	public void setDefault(){
		boolean exitVal = false;
		File file1 = new File(PropertyList.locationDirectoryName);
		LFC = new locationFileChooser2(file1.getAbsolutePath());	
		int ret = LFC.showDialog(this, PropertyList.dataBaseSelectFileChooserTitle);
		// Working-directory prefix with a trailing separator, used to build the absolute paths of
		// default.inf and default.bkp below.
		String userDir = System.getProperty("user.dir") + File.separator;
		// 0: 選択が承認された
		if(ret == JFileChooser.APPROVE_OPTION){
			//ユーザの選択したロケーションファイルの絶対パス
			String locname = LFC.getSelectedFile().getAbsolutePath();

			//ロケーションファイルのチェック--------------------------------------
			ReadLocationFile rlf=new ReadLocationFile(locname);
			if(!rlf.isCorrectExit){
				java.awt.Toolkit.getDefaultToolkit().beep();
				javax.swing.JOptionPane.showMessageDialog(this,GuiI18n.getString("Something-is-wrong-with-loading-location-file"),GuiI18n.getString("WARNING"),javax.swing.JOptionPane.WARNING_MESSAGE);
				return;
			}
			//-------------------------------------------------------------------

			//ロケーションファイルには次の３つの情報が含まれている．
			//データベースの表示名
			//データベースのルートパス
			//データベースにおけるトレンドグラフの情報が入ったファイル名

			String basedir = rlf.RoutePath;
			if(!basedir.endsWith(File.separator)) basedir = basedir + File.separator;
			File plantbase = new File(basedir);

			//userDir に接続されたlocationファイルを判定------------------------------------------------
			if(basedir.indexOf("sample/demoPlant/") != -1){
				File backupInfo = new File(userDir + "default.bkp");
				if(backupInfo.exists()){
					backupInfo.delete();
				}
			}
			//-------------------------------------------------------------------------------------

			if(plantbase.exists()){
				ReadDefaultProperty prop;
				File defaultInfo = new File(userDir + "default.inf");
				prop = new ReadDefaultProperty();
				try{
					// An IOException only prints; prop.exitValue then decides whether the old
					// default.inf is handled below.
					prop.setFile(userDir + "default.inf");
				}catch(IOException ioe){
					System.out.println(">>>>>>>>>> exception in default.inf");
				}
				if(prop.exitValue){
					// When the current default is the demo plant and the new choice is not, the
					// old default.inf is kept as default.bkp so removeDataBase can restore it
					// later; any other readable default is simply deleted.
					if(prop.getAbsolutePath().equals(userDir + "sample/demoPlant/") && basedir.indexOf("sample/demoPlant/") == -1){
						defaultInfo.renameTo(new File(userDir + "default.bkp"));
					}else{
						defaultInfo.delete();
					}
				}

				// 選択したロケーションファイルを default.inf にコピー
				Copy c = new Copy(locname,userDir + "default.inf");
				// Success is judged by whether default.inf exists after the copy, and only then is
				// the chosen file loaded into ce.
				if(defaultInfo.exists()){
					exitVal = true;
					ce.setLocationFile(LFC.getSelectedFile().getPath());
				}
			}

			if(exitVal){
				javax.swing.JOptionPane.showMessageDialog(this,GuiI18n.getString("Selected-Data-Base-is-registered"));
			}else{
				javax.swing.JOptionPane.showMessageDialog(this,GuiI18n.getString("Failed-to-register-the-Data-Base"));
			}
		}
	}


	/**
	 * A plain file path is deleted directly; for a directory each file is deleted and each
	 * subdirectory is emptied by a recursive call and then deleted, before the directory itself.
	 */
	public void removeAllFiles(String dir){
		File removedir = new File(dir);
		if(removedir.isFile()){
			removedir.delete();
		}else{
			String[] names = removedir.list();
			for(int i=0;i<names.length;i++){
				File item = new File(dir, names[i]);
				if(item.isFile()) item.delete();
				else{
					removeAllFiles(dir + File.separator + item.getName());
					item.delete();
				}
			}
			removedir.delete();
		}
	}

	public void MessageFrame(String message){
		// The frame and its OK button are kept in the fields f and Ok so that OkButtonEvent can
		// find and close them.
		f = new Frame();
		f.setBackground(Color.lightGray);
		Label label = new Label(message,Label.CENTER);
		f.setLayout(new GridLayout(2,1,5,5));
		f.add(label);
		Ok = new Button("OK");
		Panel p = new Panel();
		p.setLayout(new FlowLayout());
		p.add(Ok);
		f.add(p);
		OkButtonEvent myAction = new OkButtonEvent();
		Ok.addActionListener(myAction);
		f.setSize(200,100);
		f.setVisible(true);	
	}

	Frame f;
	Button Ok;
	class OkButtonEvent implements ActionListener{ 
		public void actionPerformed( ActionEvent event){
			Object object = event.getSource();
			// Only events from the button now held in Ok close the frame; the frame is then
			// hidden, disposed and the field cleared.
			if ( object == Ok)  {
				f.setVisible(false);
				f.dispose();
				f = null;
			}
		}
	}

	/**
	 * テストメイン---------------------------------------------------
	 */
    public static void main(String[] argv)  {
	   	String TitleImageFileName = "image/ButtonImgTitle.jpg";
		int ButtonNumber =3;

		// Demo run with a placeholder device code; it runs the same splash and license check as
		// normal start-up.
		JPleasureMenuButton test = new JPleasureMenuButton("XXXXX");
		String [] ButtonImageFileName = { "image/Buttonimg0.jpg",
										  "image/ButtonImg1.jpg",
										  "image/ButtonImg2.jpg"};
		// The images must be set before makePleasureMenuFrame; otherwise it only beeps and shows
		// no layout.
		test.setTitleImageFileName(TitleImageFileName);
		test.setButtonImageFileName(ButtonImageFileName);
		test.makePleasureMenuFrame();
    }    	

}
