/*
 * Runs a Swing window that builds a data-transfer job: the user picks a location file describing a
 * database, chooses channels and a schedule, then saves or reloads those settings as .psc property
 * files. main calls the constructor to set the look and feel, then setup to build the tabs and
 * pick a starting mode from the files center.inf and server.inf, then setupActions to wire one
 * shared CompAction listener. A database choice goes through selectDatabase, setDatabase and
 * selectProperty, which push either the center dBProp or the site dBProp into the panels,
 * depending on isOriginalDB. The flags isWriteDB and isOriginalDB, plus databaseDir, siteLayer and
 * selectedLayerNumber, are frame fields that every handler reads and changes, and save and load
 * copy them and the widget values to and from a DataIOProperty.
 */
package agc.customer.htchz.gui;

import agc.customer.htchz.util.DataIOProperty;
import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.VersionInfoLoader;
import agc.pleasure.gui.ReadGuiFile;
import agc.pleasure.gui.ReadLocationFile;
import agc.pleasure.location.SizedIcon;
import agc.pleasure.location.locationFileChooser;
import agc.pleasure.std.ExtensionFilenameFilter;
import agc.pleasure.view.ReadDefaultProperty;
import agc.tool.accessdatabase.dBProp;
import agc.tool.autoOut.csvPropertySettingDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;

/**
 * Main window and holder of all selection state; it must be set up by calling setup before
 * setupActions, because the listeners attach to components that setup creates.
 */
public class DataIOMain extends JFrame {

	public JMenuBar menubar;
	public JMenu fileMenu,setMenu,helpMenu;
	public JMenuItem openItem, saveItem, exitItem, csvItem, verItem;

	public JTabbedPane tabpane;
	public DatabaseInfoWrapper dbInfo;
	public ChannelSelectPanel chInfo;
	public ScheduleInfoWrapper scInfo;
	public JPanel buttonPanel;
	public JButton startB,exitB;
	String startProcess = "プロセス開始";
	String stopProcess = "プロセス停止";
	/**
	 * Both flags are set once in setup from files in the working directory: isCenter when
	 * center.inf exists, isServer when server.inf exists.
	 */
	boolean isCenter = false;
	boolean isServer = false;
	String centerInfo = "center.inf";
	String serverInfo = "server.inf";
	FileDialog fd;
	ExtensionFilenameFilter filter;
	csvPropertySettingDialog csvpropdialog;
	/**
	 * Relative to the working directory; showFileDialog creates it when it is absent and opens the
	 * dialog there.
	 */
	String propdir = "util/prop/";
	/**
	 * Holds the absolute path of the last successful save; resetInfo clears it.
	 */
	String propfilename;
	DataIOProperty ioprop;

	/**
	 * isWriteDB selects write mode over CSV output; isOriginalDB selects the center dBProp (true)
	 * over the site dBProp (false) in selectProperty, setDatabase and checkInformation.
	 */
	boolean isWriteDB = false;
	boolean isOriginalDB = false;

	/**
	 * Absolute path of the last location file that setDatabase accepted; a failed later choice
	 * reloads dbpropC from this path so the previous database stays in effect.
	 */
	String locationfilename;
	String outputfilename;
	/**
	 * Database route directory with a trailing separator; null means no database is loaded, and
	 * the center and site handlers skip their checks in that case.
	 */
	String databaseDir;
	String databaseName;
	/**
	 * Its presence in a database directory is what the code treats as site information being
	 * registered; without it site mode and write mode are refused.
	 */
	String connectfile = "trendgraph.con";

	CustomWindow cw;
	CompAction compaction;
	ReadGuiFile rgf;
	ReadLocationFile rlf;
	ReadDefaultProperty rdp;
	dBProp dbpropC;	//センター用
	dBProp dbpropS;	//現地用

	locationFileChooser fc;

	int siteLayer = -1;//-1 センター層 ≧0 現地層
	/**
	 * Either the raw layer combo index or, after the combo handler runs, the layer number
	 * translated from siteLayer.
	 */
	int selectedLayerNumber = 0;
	/**
	 * Index of the retry combo; checkInformation maps -1 (nothing selected) to 0.
	 */
	int maxRetry = -1;

	String vstr;
	/**
	 * Scratch File that many methods reuse; it carries no value from one method to the next.
	 */
	File tempFile;
	VersionInfoLoader vi;


	/* platform name */
	public static String  MAC   = "Mac";
	/**
	 * getPlatformName returns one of these, and initialize matches them without regard to case.
	 */
	public static String  WIN   = "Win";
	public static String  MOTIF = "Motif";

	static final boolean debug = false;

	/**
	 * Only sets the look and feel; the components are built later by setup.
	 */
	public DataIOMain(){
		super();
		// The look and feel has to be set before setup creates any component so that every widget
		// uses it.
		String osName = getPlatformName();
		initialize(osName);
	}

	public void setup(){
		setSize(500,460);
		setTitle("データ書込み設定");

		menubar = new JMenuBar();
		fileMenu = new JMenu("ファイル");
		setMenu = new JMenu("設定");
		helpMenu = new JMenu("ヘルプ");
		openItem = new JMenuItem("設定を開く");
		saveItem = new JMenuItem("設定を保存");
		exitItem = new JMenuItem("終了");
		csvItem = new JMenuItem("出力CSVファイル設定");
		verItem = new JMenuItem("バージョン情報");

		this.setJMenuBar(menubar);
		menubar.add(fileMenu);
		fileMenu.add(openItem);
		fileMenu.add(saveItem);
		fileMenu.add(exitItem);
		menubar.add(setMenu);
		setMenu.add(csvItem);
		menubar.add(helpMenu);
		helpMenu.add(verItem);

		// The version file is read only if version.txt exists in the working directory; a read
		// error is printed and the loader is left as it is.
		vi = new VersionInfoLoader();
		tempFile = new File("version.txt");
		if(tempFile.exists()){
			tempFile = null;
			try {
				vi.load("version.txt");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		tabpane = new JTabbedPane();
		dbInfo = new DatabaseInfoWrapper();
		chInfo = new ChannelSelectPanel();
		scInfo = new ScheduleInfoWrapper();

		/* centerファイルがある場合はcenterモード */
		tempFile = new File(centerInfo);
		// Three starting states. With center.inf and server.inf, CSV output from the site database
		// is preselected and all buttons stay enabled. With center.inf only, write is disabled.
		// Without center.inf, write, site and center are all disabled and CSV output from the
		// center database is fixed.
		if(tempFile.exists()){
			isCenter = true;
			tempFile = new File(serverInfo);	//server.infを持っている場合はサーバーモード
			if(tempFile.exists()){
				isServer = true;
				dbInfo.csvButton.setSelected(true);
				dbInfo.siteButton.setSelected(true);
				isWriteDB = false;
				isOriginalDB = false;
			}else{
				isServer = false;
				dbInfo.writeButton.setEnabled(false);
				dbInfo.csvButton.setSelected(true);
				dbInfo.siteButton.setSelected(true);
				dbInfo.removeFormatActionListener();
				isWriteDB = false;
				isOriginalDB = false;
			}
		}else{
			isCenter = false;
			dbInfo.writeButton.setEnabled(false);
			dbInfo.siteButton.setEnabled(false);
			dbInfo.centerButton.setEnabled(false);
			dbInfo.csvButton.setSelected(true);
			dbInfo.removeFormatActionListener();
			isWriteDB = false;
			// Without center.inf only the center database can be used, so isOriginalDB starts
			// true; the following server.inf check affects only isServer.
			isOriginalDB = true;
			tempFile = new File(serverInfo);    //server.infを持っている場合はサーバーモード
			if(tempFile.exists()){
				isServer = true;
			}else{
				isServer = false;
			}
		}

		// These fields are filled only by code; the user changes them through the reference button
		// and the channel panel.
		dbInfo.inputTextField.setEditable(false);
		chInfo.selectedTextField.setEditable(false);
		chInfo.unselectedTextField.setEditable(false);

		scInfo.instRB.setSelected(true);


		tempFile = null;
		rdp = new ReadDefaultProperty();
		// Filter for the .psc settings files shown by showFileDialog.
		filter = new ExtensionFilenameFilter();		//psc対応コンポーネント
		filter.addExtension("psc");
		csvpropdialog = new csvPropertySettingDialog();	//csvファイルの設定ダイアログ
		ioprop = new DataIOProperty();			//ファイル保存プロパティ

		dbpropC = new dBProp();
		dbpropS = new dBProp();

		// Loads the default location file with the mode flags just set, so this call must come
		// after them; a failure only shows a warning and setup continues.
		setDatabase(PropertyList.defaultLocationFileName);

		tabpane.addTab("入出力データ設定",dbInfo);
		tabpane.addTab("チャンネルの選択",chInfo);
		tabpane.addTab("スケジュール設定",scInfo);


		buttonPanel = new JPanel();
		startB = new JButton(startProcess);
		exitB = new JButton("終了");
		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.add(startB);
		buttonPanel.add(exitB);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(tabpane,BorderLayout.CENTER);
		getContentPane().add(buttonPanel,BorderLayout.SOUTH);
	}

	/**
	 * 各リスナーを追加する
	 */
	public void setupActions(){
		// One CompAction instance handles every component below; it tells them apart by event
		// source.
		cw = new CustomWindow();
		this.addWindowListener(cw);
		compaction = new CompAction();
		openItem.addActionListener(compaction);
		saveItem.addActionListener(compaction);
		exitItem.addActionListener(compaction);
		csvItem.addActionListener(compaction);
		verItem.addActionListener(compaction);
		startB.addActionListener(compaction);
		exitB.addActionListener(compaction);
		dbInfo.writeButton.addActionListener(compaction);
		dbInfo.csvButton.addActionListener(compaction);
		dbInfo.inputRefButton.addActionListener(compaction);
		dbInfo.centerButton.addActionListener(compaction);
		dbInfo.siteButton.addActionListener(compaction);
		dbInfo.layerCombo.addActionListener(compaction);
	}

	/**
	 * 各リスナーの動作説明
	 *
	 */
	class CompAction implements ActionListener{
		/**
		 * Each if tests a different component, so one event matches at most one branch; the
		 * branches that return leave the rest unchecked.
		 */
		public void actionPerformed(ActionEvent event){
			Object object = event.getSource();
			if (object == openItem){
				showFileDialog(FileDialog.LOAD);
			}
			if (object == saveItem){
				// Saving is allowed only after every check passes; opening a file needs no check
				// because load replaces all state.
				if(!checkInformation()){
					return;
				}
				showFileDialog(FileDialog.SAVE);
			}
			if (object == exitItem){
				close();
			}
			if (object == csvItem){
				// Copies the stored CSV settings into the dialog widgets before showing it, so it
				// opens with the current values.
				setCSVProperty();
				csvpropdialog.setVisible(true);
			}
			if (object == verItem){
				showVersionInfo();
			}
			if (object == startB){
			}
			if (object == exitB){
				close();
			}
			// Entering write mode clears the whole database selection and locks the channel list,
			// because write mode selects every channel (see setChannelInfo). Clicking it while
			// already in write mode changes nothing.
			if (object == dbInfo.writeButton){
				if(isWriteDB){
				}else{
					isWriteDB = true;
					isOriginalDB = false;
					removeAllInfo();
					chInfo.setAllItemEnabled(false);
				}
			}
			// Leaving write mode clears the selection and unlocks the channels; a click while
			// already in CSV mode changes nothing.
			if (object == dbInfo.csvButton){
				if(isWriteDB){
					isWriteDB = false;
					removeAllInfo();
					chInfo.setAllItemEnabled(true);
				}else{
				}
			}
			if (object == dbInfo.inputRefButton){
				selectDatabase();
			}
			if (object == dbInfo.centerButton){
				// With a database loaded but no data in the center dBProp, the switch is refused
				// and the radio goes back to site. With no database loaded, only the flag changes.
				if((databaseDir!=null)&&(dbpropC.startDateOfDataBase==null)){
					showMessageDialog("指定データベースにはデータが存在しません","警告",JOptionPane.WARNING_MESSAGE);
					dbInfo.siteButton.setSelected(true);
					return;
				}
				isOriginalDB = true;
				if(databaseDir!=null){
					selectProperty();
				}
			}
			// Site mode needs the connection file in databaseDir and data in the site dBProp; if
			// either is missing, the radio goes back to center and isOriginalDB is kept.
			if (object == dbInfo.siteButton){
				if(databaseDir!=null){
					File confile = new File(databaseDir +  connectfile);
					if(!confile.exists()){
						showMessageDialog("サイト情報が登録されておりません","警告",JOptionPane.WARNING_MESSAGE);
						dbInfo.centerButton.setSelected(true);
						return;
					}
					if(dbpropS.startDateOfDataBase==null){
						showMessageDialog("指定データベースにはデータが存在しません","警告",JOptionPane.WARNING_MESSAGE);
						dbInfo.centerButton.setSelected(true);
						return;
					}
				}
				isOriginalDB = false;
				if(databaseDir!=null){
					selectProperty();
				}
			}
			// A negative index (empty combo) changes nothing except the field assigned just above.
			if(object == dbInfo.layerCombo){
				selectedLayerNumber = dbInfo.layerCombo.getSelectedIndex();
				if(selectedLayerNumber>=0){
					if(isOriginalDB){
						if(siteLayer >= 0){
							// In center-database mode with a site layer, the combo index is
							// offset past the site layer. For example, siteLayer 2 and index 0
							// give layer 3. With siteLayer -1 the index is used as is.
							selectedLayerNumber = siteLayer+selectedLayerNumber+1;
						}
					}else if(isWriteDB){
						// Write mode ignores the combo index and always uses siteLayer+1, for
						// example siteLayer 2 gives 3. In CSV site mode the index is used as is.
						selectedLayerNumber = siteLayer+1;
					}
					// The schedule panel gets the layer first, so the data count it then shows is
					// for that layer.
					scInfo.setLayer(selectedLayerNumber);
					scInfo.dataCountDisplay();
				}
			}
		}
	}

	/** 起動バージョン表示     */
	public void showVersionInfo() {
		// The HTML markup lets the option pane render the font and the paragraph break.
		String version =
			"<html><font face=\"Helvetica\" size=2>"
			+ "DBConverter Version " + vi.getPleasureVersion()
			+ "<p>Copyright (C) 2002 Example Corp.</font></html>";
		JOptionPane.showMessageDialog(this,
			version,
			"バージョン情報",
			JOptionPane.INFORMATION_MESSAGE);
	}

	public boolean showFileDialog(int mode){
		// Makes sure the settings directory exists so the dialog can open in it.
		tempFile = new File(propdir);
		if(tempFile.exists()){
			if(!tempFile.isDirectory()){
				tempFile.mkdir();
			}
		}else{
			tempFile.mkdir();
		}
		// FileDialog needs a Frame owner; setVisible blocks until the modal dialog closes, and the
		// temporary owner is then disposed.
		Frame owner = new Frame();
		fd = new FileDialog(owner);
		fd.setFile("*.psc");
		fd.setFilenameFilter(filter);
		fd.setMode(mode);
		fd.setDirectory(propdir);
		fd.setVisible(true);
		owner.dispose();
		// A null file name means the user cancelled, so nothing is loaded or saved and false is
		// returned.
		if(fd.getFile()==null){
			return false;
		}
		if(mode==FileDialog.LOAD){
			load(fd.getDirectory() + fd.getFile());
		}
		if(mode==FileDialog.SAVE){
			save(fd.getDirectory() + fd.getFile());
		}
		return true;
	}

	/**
	 * Checks a chosen location file against the current mode before handing it to setDatabase;
	 * each refusal shows a warning and keeps the previous database.
	 */
	public void selectDatabase(){
		File location = new File(PropertyList.locationDirectoryName);
		fc = new locationFileChooser(location.getAbsolutePath());
		location = null;
		fc.setFileFilter(new LocationFileFilter());
		fc.setFileView(new ImageFileView(fc));
		fc.invalidate();
		fc.validate();

		// Any result other than approve, including cancel or an error, leaves the current database
		// unchanged.
		int ret = fc.showDialog(this,PropertyList.dataBaseSelectFileChooserTitle);
		if(ret!=JFileChooser.APPROVE_OPTION){
			return;
		}
		File file = fc.getSelectedFile();
		String filename = file.getAbsolutePath();

		rlf = new ReadLocationFile(filename);
		if(!rlf.isCorrectExit){
			showMessageDialog("設定ファイルの読込みに失敗しました","警告",JOptionPane.WARNING_MESSAGE);
			return;
		}

		// The separator is added so file names can be appended directly, for example tempDir +
		// "layerdata".
		String tempDir = rlf.RoutePath;
		if(!tempDir.endsWith(File.separator)){
			tempDir = tempDir + File.separator;
		}

		// Write mode needs a local database: a route directory that holds a layerdata entry. A
		// route directory without it is rejected as a network database, a missing route directory
		// is rejected outright, and the connection file is then also required.
		if(isWriteDB){
			File plantbase = new File(tempDir);
			File layerdata = new File(tempDir + "layerdata");
			if(plantbase.exists()&&layerdata.exists()){
			}else if(plantbase.exists()&& !layerdata.exists()){
				showMessageDialog("ネットワーク上のデータベースは登録できません","警告",JOptionPane.WARNING_MESSAGE);
				return;
			}else{
				showMessageDialog("データベースの選択に失敗しました","警告",JOptionPane.WARNING_MESSAGE);
				return;
			}
			File confile = new File(tempDir + connectfile);
			if(!confile.exists()){
				showMessageDialog("サイト情報が登録されておりません","警告",JOptionPane.WARNING_MESSAGE);
				return;
			}
			setDatabase(filename); //CSVモードと同じ処理
		}else{
			// CSV output from the site database needs the connection file; the center database
			// does not.
			if(!isOriginalDB){
				File confile = new File(tempDir + connectfile);
				if(!confile.exists()){
					showMessageDialog("サイト情報が登録されておりません","警告",JOptionPane.WARNING_MESSAGE);
					return;
				}
			}
			setDatabase(filename);
		}
	}

	/**
	 * Shows a 24-pixel icon next to each location file in the database chooser, taken from the
	 * image named in that database's GUI file.
	 */
	class ImageFileView extends FileView{
		Component c;

		ImageFileView(Component c){
			this.c=c;
		}

		/** アイコンを表示　 */
		public Icon getIcon(File f){
			// Keeps the last dot-separated token of the full path, for example "a/b.c/x.y.z" gives
			// "z"; a path with no dot yields the whole path, which will not match the suffix.
			String name = f.getAbsolutePath();
			StringTokenizer st = new StringTokenizer(name,".");
			String str = "";
			while(st.hasMoreTokens()){
				str = st.nextToken();
			}
			if(f.isDirectory()){
				return null;
			}else{
				if(str.equals(PropertyList.locationSuffix)){
					// Parses the location and GUI files for every entry the chooser draws. It
					// writes the enclosing frame's rlf and rgf and then nulls them; selectDatabase
					// assigns rlf again after the chooser closes.
					rlf = new ReadLocationFile(f.getAbsolutePath());
					String imageFile = null;
					if(rlf.isCorrectExit){
						rgf = new ReadGuiFile(rlf.RoutePath,rlf.GuiInfoFile);
						imageFile = rgf.DisplayImageFile;
						rgf = null;
						rlf = null;

						if(imageFile != null){
							return new SizedIcon(imageFile,c,24);
						}else{
							// A valid location whose GUI file names no image gets the shared
							// no-image icon; an unreadable location gets no icon.
							return new SizedIcon(PropertyList.noImageIconFileName,c,24);
						}
					}else{
						return null;
					}
				}else{
					return null;
				}
			}
		}

		/**
		 * Returning null here lets JFileChooser fall back to its own view for names, descriptions
		 * and traversal.
		 */
		public String getName(File f){
			return null;
		}

		public String getDescription(File f){
			return null;
		}

		public String getTypeDescription(File f){
			return null;
		}

		public Boolean isTraversable(File f){
			return null;
		}
	}

	class LocationFileFilter extends FileFilter{
		String[] extensions = new String[]{PropertyList.locationSuffix};
		String description = "Pleasureデータベース";

		/**
		 * Accept all Location files.
		 */
		public boolean accept(File f){
			// Directories always pass so the user can browse into them.
			if(f.isDirectory()){
				return true;
			}

			// The lowercased file name is compared with the end of each extension, so any case of
			// the suffix matches.
			String name = f.getName().toLowerCase();
			for(int i=0;i<extensions.length;i++){
				if(name.endsWith(extensions[i])){
					return true;
				}
			}
			return false;
		}

		/**
		 * The description of this filter.
		 */
		public String getDescription(){
			return description;
		}
	}

	/**
	 * Location File を読み込み、データベースの設定をする
	 */
	public void setDatabase(String locationfilename){
		// Loads the location file into dbpropC first and validates it for the current mode. On
		// failure, if a database was already loaded, it reloads dbpropC from the previous location
		// file and leaves the frame fields unchanged; only a full pass updates the fields and the
		// panels.
		tempFile = new File(locationfilename);
		if(tempFile.exists()){
			dbpropC.setDataBase(tempFile.getAbsolutePath());
			// The site dBProp is built from the center route directory and its connection file,
			// then given the center's database file name.
			if(!isOriginalDB){
				File temp = new File(dbpropC.dataBaseRouteDirectory+File.separator+connectfile);
				if(!temp.exists()){
					showMessageDialog("サイト情報が登録されておりません","警告",JOptionPane.WARNING_MESSAGE);
					if(databaseDir!=null){
						dbpropC.setDataBase(this.locationfilename);
					}
					return;
				}
				dbpropS.setDataBase(dbpropC.dataBaseRouteDirectory, dbpropC.dataBaseRouteDirectory+File.separator+connectfile, null);
				if(dbpropS.startDateOfDataBase==null){
					showMessageDialog("指定データベースにはデータが存在しません","警告",JOptionPane.WARNING_MESSAGE);
					if(databaseDir!=null){
						dbpropC.setDataBase(this.locationfilename);
					}
					return;
				}
				dbpropS.setDBFileName(dbpropC.dataBaseFileName);
			}else{
				if(dbpropC.startDateOfDataBase==null){
					showMessageDialog("指定データベースにはデータが存在しません","警告",JOptionPane.WARNING_MESSAGE);
					if(databaseDir!=null){
						dbpropC.setDataBase(this.locationfilename);
					}
					return;
				}
			}
			// Reached only after validation, so these fields always describe a database that has
			// data.
			this.locationfilename = tempFile.getAbsolutePath();
			siteLayer = dbpropC.siteLayer;

			databaseDir = dbpropC.dataBaseRouteDirectory;
			if(!databaseDir.endsWith(File.separator)){
				databaseDir += File.separator;
			}
			databaseName = dbpropC.dataBaseName;
			// The title shows the database name up to its first underscore, for example "plantA_2"
			// gives "plantA".
			StringTokenizer token = new StringTokenizer(databaseName,"_");
			if(token.hasMoreTokens()){
				setTitle("データ書込み設定 "+token.nextToken());
			}
			selectProperty();
		}else{
			showMessageDialog("設定ファイルの読込みに失敗しました","警告",JOptionPane.WARNING_MESSAGE);
		}
	}

	public void selectProperty(){
		// setDB comes before setLayer and the info setters, so the panels refill from the chosen
		// dBProp.
		if(isOriginalDB){
			chInfo.setDB(dbpropC);
			scInfo.setDB(dbpropC);
			scInfo.setLayer(selectedLayerNumber);
			setChannelInfo(dbpropC);
			setScheduleInfo(dbpropC);
			setDatabaseInfo(dbpropC);
		}else{
			chInfo.setDB(dbpropS);
			scInfo.setDB(dbpropS);
			scInfo.setLayer(selectedLayerNumber);
			setChannelInfo(dbpropS);
			setScheduleInfo(dbpropS);
			setDatabaseInfo(dbpropS);
		}
	}

	/**
	 * Fills the layer combo from the layer count: center mode passes siteLayer, write mode offers
	 * layers through setUpperLayer, and CSV site mode passes -1.
	 */
	public void setDatabaseInfo(dBProp dbprop){
		dbInfo.removeAllInfo();
		dbInfo.inputTextField.setText(databaseName);
		if(isOriginalDB){
			dbInfo.setNumOfLayer(dbprop.dataDirectoryOfLayer.length,siteLayer);
		}else if(isWriteDB){
			dbInfo.setUpperLayer(dbprop.dataDirectoryOfLayer.length,siteLayer);
		}else{
			dbInfo.setNumOfLayer(dbprop.dataDirectoryOfLayer.length,-1);
		}
	}

	public void setChannelInfo(dBProp dbprop){
		// Write mode selects every channel; CSV mode starts with no channel selected.
		if(isWriteDB){
			chInfo.selectAllItem();
		}else{
			chInfo.removeAllItem();
		}
	}

	public void setScheduleInfo(dBProp dbprop){
		scInfo.initInstantDate();
	}

	/**
	 * チェックによるエラー処理を行い、問題が無ければtrueを返す
	 */
	public boolean checkInformation(){
		// Checks run in a fixed order and stop at the first failure with a warning: database name,
		// selected dBProp with data, output file (CSV only), channels, schedule, then a
		// confirmation for days 29 to 31.
		if((databaseName!=null)&&( !databaseName.trim().equals(""))){

		}else{
			showMessageDialog("データベースが選択されていません","警告",JOptionPane.WARNING_MESSAGE);
			return false;
		}
		if(isOriginalDB){
			if(dbpropC==null||(!dbpropC.isDBSelected)){
				showMessageDialog("データベースが選択されていません","警告",JOptionPane.WARNING_MESSAGE);
				return false;
			}
			if(dbpropC.startDateOfDataBase==null){
				showMessageDialog("指定データベースにはデータが存在しません","警告",JOptionPane.WARNING_MESSAGE);
				return false;
			}
		}else{
			if(dbpropS==null||(!dbpropS.isDBSelected)){
				showMessageDialog("データベースが選択されていません","警告", JOptionPane.WARNING_MESSAGE);
				return false;
			}
			if(dbpropS.startDateOfDataBase==null){
				showMessageDialog("指定データベースにはデータが存在しません","警告",JOptionPane.WARNING_MESSAGE);
				return false;
			}
		}
		if(isWriteDB){

		}else{
			outputfilename = dbInfo.getFileName();
			if((outputfilename!=null)&&(!outputfilename.trim().equals(""))){

			}else{
				showMessageDialog("出力先が指定されておりません","警告",JOptionPane.WARNING_MESSAGE);
				return false;
			}
			// In DB builder mode the output file name must be read.csv, in any letter case.
			if(csvpropdialog.isDBBuilder){
				tempFile = new File(outputfilename);
				if(tempFile.getName().toLowerCase().equals("read.csv")){

				}else{
					showMessageDialog("出力先に read.csv を指定してください","警告",JOptionPane.WARNING_MESSAGE);
					tempFile = null;
					return false;
				}
			}
		}
		// Sets maxRetry as a side effect even if a later check fails.
		maxRetry = dbInfo.retryCombo.getSelectedIndex();
		if(maxRetry == -1){
			maxRetry = 0;
		}

		if(chInfo.checkInformation()){

		}else{
			showMessageDialog("タグが選択されておりません","警告",JOptionPane.WARNING_MESSAGE);
			return false;
		}
		if(scInfo.checkInformation()){

		}else{
			showMessageDialog(scInfo.warningmsg,"警告",JOptionPane.WARNING_MESSAGE);
			return false;
		}

		// Days 29 to 31 do not occur in every month, so the user must confirm; for example 31 asks
		// and 28 does not. Only an explicit No cancels.
		if( (scInfo.transferD>=29) && (scInfo.transferD<32) ){
			int ret = JOptionPane.showConfirmDialog(this,"指定日は月によって存在しない場合があります\n続けますか？","確認",JOptionPane.YES_NO_OPTION);
			if(ret == JOptionPane.NO_OPTION){
				return false;
			}
		}

		return true;
	}

	/*情報を初期化 ＊処理追加する場合は必ずここに記述する*/
	public void removeAllInfo(){
		setTitle("データ書込み設定");
		dbInfo.removeAllInfo();
		chInfo.removeAllInfo();
		scInfo.removeAllInfo();

		// Only dBProps that hold a selection are cleared.
		if(dbpropC.isDBSelected){
			dbpropC.removeAllInfo();
		}
		if(dbpropS.isDBSelected){
			dbpropS.removeAllInfo();
		}
		resetInfo();
	}

	/**
	 * Leaves isWriteDB and isOriginalDB untouched, so the mode the caller chose survives the
	 * reset.
	 */
	public void resetInfo(){
		databaseDir = null;
		databaseName = null;
		siteLayer = -1;
		selectedLayerNumber = 0;
		propfilename = null;
		locationfilename = null;
	}

	/**
	 * Copies the mode, the widgets and the CSV dialog values into ioprop, writes the file, then
	 * clears ioprop; the tag names are appended to ioprop's vector, which relies on that clearing
	 * between calls.
	 */
	public void save(String filename){
		ioprop.isWriteDB = isWriteDB;
		ioprop.isOriginalDB = isOriginalDB;
		ioprop.locationfilename = locationfilename;
		ioprop.outputfilename = dbInfo.getFileName();
		// Stores the raw combo index, not the translated selectedLayerNumber; load restores it
		// through the combo.
		ioprop.selectedLayerNumber = dbInfo.layerCombo.getSelectedIndex();
		ioprop.retryNumber = dbInfo.retryCombo.getSelectedIndex();
		/* 保存時の注意　CSVモードのみTagvectorの保存をする*/
		if(!isWriteDB){
			for(int i=0; i<chInfo.selectedChannelVector.size(); i++){
      		ioprop.tagnameVector.add( (String)chInfo.selectedChannelVector.elementAt(i) );
			}
		}
		// The stored ID is the position of the selected button in buttonGroup1's order; load maps
		// 0 to 4 to instant, constant, daily, weekly and monthly, so the group order must match.
		int i=0;
		Enumeration en = scInfo.buttonGroup1.getElements();
		while( en.hasMoreElements() ){
			JRadioButton jb = (JRadioButton)en.nextElement();
			if(jb.isSelected()){
				ioprop.selectedRadioButtonID = i;
			}
			i++;
		}
		ioprop.initDate = scInfo.startTextField.getText();
		ioprop.lastDate = scInfo.endTextField.getText();
		ioprop.constVal = scInfo.constValTextField.getText();

		// Weekday flags are stored in buttonGroup2 order; load reads index 0 as Monday through
		// index 6 as Sunday.
		int j=0;
		Enumeration en1 = scInfo.buttonGroup2.getElements();
		while( en1.hasMoreElements() ){
			JCheckBox jc = (JCheckBox)en1.nextElement();
			ioprop.weekdayCheckBox[j] = jc.isSelected();
			j++;
		}
		ioprop.selectedDate = scInfo.dateCombo.getSelectedIndex();
		ioprop.hourTime = scInfo.hourTextField.getText();
		ioprop.minTime = scInfo.minTextField.getText();
		ioprop.headerComboID = csvpropdialog.selectedHeaderID;
		ioprop.footerComboID = csvpropdialog.selectedFooderID;
		ioprop.keturakuString = csvpropdialog.keturakuString;
		ioprop.forDBBuilder = csvpropdialog.forDBBuilder.isSelected();

		ioprop.save(filename);
		// propfilename changes only when the write succeeded.
		if(ioprop.exitVal){
			tempFile = new File(filename);
			propfilename = tempFile.getAbsolutePath();
		}
		ioprop.removeAllInfo();
	}

	/**
	 * On a successful read it clears all state, sets the mode flags, reloads the database, then
	 * restores the widgets. The flags must come first because setDatabase and selectProperty
	 * branch on them, and the layer combo can only be set after setDatabase has filled it.
	 */
	public void load(String filename){
		ioprop.load(filename);
		if(ioprop.exitVal){
			removeAllInfo();
			if(ioprop.isWriteDB){
				isWriteDB = ioprop.isWriteDB;
				isOriginalDB = false;
				dbInfo.writeButton.setSelected(true);
				dbInfo.setWriteMode();
				chInfo.setAllItemEnabled(false);
			}else{
				isWriteDB = ioprop.isWriteDB;
				isOriginalDB = ioprop.isOriginalDB;
				dbInfo.csvButton.setSelected(true);
				dbInfo.setCSVMode();
				chInfo.setAllItemEnabled(true);
			}

			// An empty or missing location path skips the database reload, leaving no database
			// selected.
			if(ioprop.locationfilename!=null && !ioprop.locationfilename.equals("")){
				setDatabase(ioprop.locationfilename);
			}

			// The center or site radio is restored only in a center installation, where those
			// buttons can be used.
			if(isCenter){
				if(isOriginalDB){
					dbInfo.centerButton.setSelected(true);
				}else{
					dbInfo.siteButton.setSelected(true);
				}
			}

			// Setting the index reaches the combo listener wired in setupActions, which turns it
			// into selectedLayerNumber.
			dbInfo.layerCombo.setSelectedIndex(ioprop.selectedLayerNumber);
			dbInfo.retryCombo.setSelectedIndex(ioprop.retryNumber);
			dbInfo.outputTextField.setText(ioprop.outputfilename);
    /* 保存時の注意　CSVモードのみTagvectorの復帰　*/
			if(!isWriteDB){
				chInfo.setSelectedItem(ioprop.tagnameVector);
			}

			// Each case restores only the fields its schedule mode uses; an unknown ID leaves the
			// schedule panel as removeAllInfo left it.
			switch(ioprop.selectedRadioButtonID){
				case 0:
					scInfo.instRB.setSelected(true);
					scInfo.setMode(0);
					scInfo.startTextField.setText(ioprop.initDate);
					scInfo.endTextField.setText(ioprop.lastDate);
					scInfo.dataCountDisplay();
					break;
				case 1:
					scInfo.constRB.setSelected(true);
					scInfo.setMode(1);
					scInfo.startTextField.setText(ioprop.initDate);
					scInfo.endTextField.setText(ioprop.lastDate);
					scInfo.constValTextField.setText(ioprop.constVal);
					break;
				case 2:
					scInfo.everydayRB.setSelected(true);
					scInfo.setMode(2);
					scInfo.startTextField.setText(ioprop.initDate);
					scInfo.endTextField.setText(ioprop.lastDate);
					scInfo.hourTextField.setText(ioprop.hourTime);
					scInfo.minTextField.setText(ioprop.minTime);
					break;
				case 3:
					scInfo.everyweekRB.setSelected(true);
					scInfo.setMode(3);
					scInfo.startTextField.setText(ioprop.initDate);
					scInfo.endTextField.setText(ioprop.lastDate);
					scInfo.mondayCB.setSelected(ioprop.weekdayCheckBox[0]);
					scInfo.tuesdayCB.setSelected(ioprop.weekdayCheckBox[1]);
					scInfo.wednesdayCB.setSelected(ioprop.weekdayCheckBox[2]);
					scInfo.thursdayCB.setSelected(ioprop.weekdayCheckBox[3]);
					scInfo.fridayCB.setSelected(ioprop.weekdayCheckBox[4]);
					scInfo.saturdayCB.setSelected(ioprop.weekdayCheckBox[5]);
					scInfo.sundayCB.setSelected(ioprop.weekdayCheckBox[6]);
					scInfo.hourTextField.setText(ioprop.hourTime);
					scInfo.minTextField.setText(ioprop.minTime);
					break;
				case 4:
					scInfo.everymonthRB.setSelected(true);
					scInfo.setMode(4);
					scInfo.startTextField.setText(ioprop.initDate);
					scInfo.endTextField.setText(ioprop.lastDate);
					scInfo.dateCombo.setSelectedIndex(ioprop.selectedDate);
					scInfo.hourTextField.setText(ioprop.hourTime);
					scInfo.minTextField.setText(ioprop.minTime);
					break;
				default:
					break;
			}

			csvpropdialog.keturakuString = ioprop.keturakuString;
			csvpropdialog.selectedHeaderID= ioprop.headerComboID;
			csvpropdialog.selectedFooderID= ioprop.footerComboID;
			csvpropdialog.isDBBuilder = ioprop.forDBBuilder;
			// Pushes the restored CSV values into the dialog widgets so the dialog shows them
			// without being reopened.
			setCSVProperty();

			// Clears ioprop so the next save or load starts empty.
			ioprop.removeAllInfo();
		}
	}

	/**
	 * In DB builder mode the header, footer and text field are locked and the text field is
	 * greyed; checkInformation then requires the output file to be read.csv.
	 */
	public void setCSVProperty(){
		csvpropdialog.keturakuTextField.setText(csvpropdialog.keturakuString);
		csvpropdialog.headerComboBox.setSelectedIndex(csvpropdialog.selectedHeaderID);
		csvpropdialog.fooderComboBox.setSelectedIndex(csvpropdialog.selectedFooderID);
		csvpropdialog.forDBBuilder.setSelected(csvpropdialog.isDBBuilder);
		csvpropdialog.fooderComboBox.setEnabled(!csvpropdialog.isDBBuilder);
		csvpropdialog.headerComboBox.setEnabled(!csvpropdialog.isDBBuilder);
		csvpropdialog.keturakuTextField.setEnabled(!csvpropdialog.isDBBuilder);
		if(csvpropdialog.isDBBuilder){
			csvpropdialog.keturakuTextField.setBackground(Color.lightGray);
		}else{
			csvpropdialog.keturakuTextField.setBackground(Color.white);
		}
    }

	/******************************************
	 *os.nameからプラットフォーム名を返すメソッド *
	 ****************************************/
    public static String getPlatformName() {
        // Matches substrings of the lowercased os.name: "windows 10" gives WIN, "mac os x" gives
        // MAC, and a name such as "linux" falls through to MOTIF.
        String osName = System.getProperty("os.name").toLowerCase();
        System.out.println("OS NAME:\t" + osName);
        if (osName.indexOf("win") != -1) 
            return WIN;
        else if (osName.indexOf("mac") != -1) 
            return MAC;
        else return MOTIF;
    }
    
  	
  	/**
  	 * Maps the platform name to a look-and-feel class. An exception while setting it is printed
  	 * and the default look and feel stays; an unknown name is only printed.
  	 */
  	public void initialize(String platform){
	    
	    String myLK = platform; //プラットフォーム名
	    
	    try{
		  	if (myLK.equalsIgnoreCase("Metal")) {
    	    	UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
    	    }else if(myLK.equalsIgnoreCase("Win")){
    	    	// Windows 固有のメニュー表示
    	    	UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
    	    }else if (myLK.equalsIgnoreCase("Motif")){
    	    	//X-Window 固有のメニュー表示
		    	UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
    	    }else if (myLK.equalsIgnoreCase("Mac")){
    	    	UIManager.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");
    	    }else if (myLK.equalsIgnoreCase("Basic")){
    	    	UIManager.setLookAndFeel("java.swing.plaf.basic.BasicLookAndFeel");
    	    }else{
    	    	System.out.println("Unknown platform "+myLK+" !");
    	    }
		}catch(Exception e){
			e.printStackTrace(); 
	  	}
  	}
  	
  	
  	
  	
	class CustomWindow extends WindowAdapter{
		/**
		 * Disposes the frame, then ends the JVM through close.
		 */
		public void windowClosing(WindowEvent e){
			dispose();
			close();
		}
	}

	public void close(){
		// Ends the whole JVM at once, without asking to save the settings.
		System.exit(0);
	}

	/**
	 * The frame is passed as parent so the dialog is centered on it and blocks it while open.
	 */
	public void showMessageDialog(Object message, String title, int messageType){
		JOptionPane.showMessageDialog(this,message,title,messageType);
	}

	/**
	 * The order matters: the constructor sets the look and feel, setup builds the widgets, and
	 * setupActions wires them.
	 */
	public static void main(String[] argv) {
		DataIOMain dm = new DataIOMain(); //デフォルトコンストラクタ
	    dm.setup(); //GUI部分のセットアップ処理　
	    dm.setupActions(); //各リスナーの追加　
	    Dimension screenSize =Toolkit.getDefaultToolkit().getScreenSize();
	    Dimension frameSize = dm.getSize();
	    // The frame size is clamped to the screen, then the frame is centered; for example 500x460
	    // on a 1024x768 screen is placed at (262, 154).
	    if (frameSize.height > screenSize.height) {
	    	frameSize.height = screenSize.height;
	    }
	    if (frameSize.width > screenSize.width) {
	    	frameSize.width = screenSize.width;
	    }
	    dm.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	    dm.setVisible(true);
	}
	

}
