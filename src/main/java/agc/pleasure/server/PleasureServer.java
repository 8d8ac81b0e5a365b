/*
 * Runs the desktop window of a database service: the constructor builds the menu items, applies
 * the system look and feel, reads the user-certification flag and, if an auto-start marker file
 * exists, starts the service at once. setup() then lays out the panels and wires every listener,
 * so it must follow the constructor and precede setVisible. Starting parses the port field and
 * launches a thread whose run() reads server.inf and creates a PleasureMultiServer tied to this
 * frame. Timer being non-null marks a running service for lockComp, exit and quitServer, while
 * isStart only drives the close confirmation.
 */
package agc.pleasure.server;

import agc.pleasure.TrendGraph.VersionInfoLoader;
import agc.pleasure.gui.ReadLocationFile;
import agc.pleasure.gui.i18n.GuiI18n;
import agc.pleasure.gui.selector.ExtensionFileFilter;
import agc.pleasure.passwd.UserInfoWrapper;
import agc.pleasure.version.VersionCopyrightList;
import agc.pleasure.view.Copy;
import agc.pleasure.view.Separator;
import agc.pleasure.view.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

import brivolor.File.WriteStringToFile;

/**
 * DB Server Main GUI.
 */


public class PleasureServer extends JFrame implements Runnable{
    /**
     * Filled by setup() from the frame's current size, so the frame must be sized before setup()
     * runs.
     */
    Dimension sz;
    /** メニューバー **/
    JMenuBar menubar = new JMenuBar();
    JMenu file     = null;
    JMenu database = null;
    JMenu view     = null;
    JCheckBoxMenuItem checkLock = null;
    JMenuItem pinTaskTray = null;
    JMenuItem   exit    = null;
    JMenuItem   regItem = null;
    JMenuItem   strItem = null;
    JMenuItem   stpItem = null;
    JMenuItem   msgItem = null;
    /**
     * Added by setup(), removed while operations are locked and re-added on unlock.
     */
    CustomWindow cw     = new CustomWindow();
    JCheckBoxMenuItem isAutoStart = null;
    /**
     * Resolved against the working directory; the constructor only tests whether the file exists
     * and never reads its content.
     */
    String autoStartFileName = "autostart.dbserver";
    WriteStringToFile wstf = new WriteStringToFile();
    /** メインパネル **/
    JPanel  mainPanel,leftPanel,rightPanel,buttomPanel;
    JPanel  imgPanel,infoPanel,textPanel,propPanel,buttonPanel;
    JPanel  buttonBar;
    /** イメージ用ラベル **/
    JLabel  picture;
    JLabel  portLabel;
    /** 情報値 **/
    TextField  portTextField = new TextField(3);
    TextArea messageTextArea = new TextArea();
    /** ボタン用変数 **/
    JButton startButton,quitButton;
    /** Port 番号サーバ起動状態など **/
    int     portNumber;

    /** OperatingSystem **/
    public static String MAC = "Mac";
    public static String WIN = "Win";
    public static String MOTIF = "Motif";

    /** Multithread 実現のための変数類 **/
    public   Thread Timer = null;
    /**
     * Written by run() and cleared by quitServer(), both under this frame's monitor.
     */
    public   PleasureMultiServer pleasuremultiserver;
    public   VersionInfoLoader vi;
    UserInfoWrapper ui;
    JMenuItem usrItem = null;
    JCheckBoxMenuItem enableLogin = null;
    /**
     * Read from ui in the constructor, follows the User-Certification item, and is passed to each
     * server that run() starts.
     */
    boolean enable = false;
    public static boolean isIntegrator = false;


    /** コンストラクタ **/
    public PleasureServer() throws IOException{
	super("PLEASURE: DBServer");

	// Must run before any GuiI18n.getString call below.
	GuiI18n.loadResourceBundle();
	file = new JMenu(GuiI18n.getString("File"));
	database = new JMenu(GuiI18n.getString("DataBase"));
	view = new JMenu(GuiI18n.getString("View"));
	checkLock = new JCheckBoxMenuItem(GuiI18n.getString("Lock-all-operation"),false);
	pinTaskTray= new JMenuItem(GuiI18n.getString("PinToTaskTray"));
	exit   = new JMenuItem(GuiI18n.getString("Exit"));
	regItem= new JMenuItem(GuiI18n.getString("Register-Data-Base"));
	regItem.addActionListener(
			     new java.awt.event.ActionListener() {
				 public void actionPerformed(java.awt.event.ActionEvent evt) {
				     regItemActionPerformed(evt);
				 }
			     });
	strItem= new JMenuItem(GuiI18n.getString("Start-Service"));
	stpItem= new JMenuItem(GuiI18n.getString("Quit-Service"));
	msgItem= new JMenuItem(GuiI18n.getString("Version-Information"));
	isAutoStart = new JCheckBoxMenuItem(GuiI18n.getString("Auto-Start"));
	usrItem= new JMenuItem(GuiI18n.getString("User-Control"));
	enableLogin = new JCheckBoxMenuItem(GuiI18n.getString("User-Certification"));

	/** Icon 準備 **/
	ImageIcon icon = new ImageIcon("./Image/pleasure-logo16.jpg");
	if (icon != null)	setIconImage(icon.getImage());

	// Default port shown in the field until the int constructor replaces it.
	portNumber = 55055;
	portTextField.setText("" + portNumber);

	String osName = getPlatformName();
	initialize(osName);

	ui = new UserInfoWrapper();
	// Read once here; setup() copies it into the User-Certification check box.
	enable = ui.isCertificationEnabled();

	// 自動起動ファイルがあればサービスを開始する
	File file = new File(autoStartFileName);
	System.out.println("autoStartFileName="+autoStartFileName);
	if(file.exists()) {
	    isAutoStart.setState(true);
	    // Runs before setup(), so the service can start before the window is laid out;
	    // messageTextArea already exists as a field.
	    startServer();
	}
    }

    private void regItemActionPerformed(java.awt.event.ActionEvent evt) {
	setDataBase();
    }

    public void setup(){

	sz = getSize();
	/** Viewパネル **/
	portLabel  = new JLabel(GuiI18n.getString("port-no"),JLabel.CENTER);
	imgPanel   = new JPanel(new VerticalFlowLayout());

	picture   = new JLabel(new javax.swing.ImageIcon("image/viewer.gif"));
	// The picture takes a fifth of the width and a quarter of the height: a 640x360 frame gives
	// 128x90.
	picture.setPreferredSize(new Dimension(sz.width/5,sz.height/4));
	imgPanel.add(picture);

	/** InfoPanel の 始まり **/
	infoPanel = new JPanel() {
		public Insets getInsets() {
		return new Insets(2,10,2,2);
	    }
	};
	infoPanel.setLayout(new GridLayout(2,1));
	infoPanel.add(portLabel);
	infoPanel.add(portTextField);

	/** PropertyPanel  の始まり **/
	propPanel= new JPanel() {
		public Insets getInsets() {
		return new Insets(5,20,5,5);
	    }
	};
	propPanel.setLayout(new BorderLayout());
	propPanel.setBorder(BorderFactory.createEtchedBorder());

	JPanel jp1 = new JPanel(new GridLayout(2,1));
	JPanel jp2 = new JPanel(new GridLayout(2,1));
	jp1.add(new JLabel("server id:  "));
	jp1.add(new JLabel("directory:  "));
	try{
	    try{
		MultiNicIPAddressChecker multi = new MultiNicIPAddressChecker();
		String [] IPs = multi.getIPAddresses();
		StringBuffer sb = new StringBuffer();
		for(int i=0; i<IPs.length; i++){
		    if(i==0) sb.append(IPs[i]); 
		    else sb.append("/" +IPs[i]); 
		}
		jp2.add(new JLabel(sb.toString()));
	    }catch(Exception e){
		InetAddress ia=InetAddress.getLocalHost();
		jp2.add(new JLabel(ia.getHostAddress()));
	    }
	    jp2.add(new JLabel(System.getProperty("user.dir"))); 
	}catch(java.net.UnknownHostException e){
	    e.printStackTrace();
	    messageTextArea.append(e.toString());
	    jp2.add(new JLabel(""));
	    jp2.add(new JLabel(""));
	}

	propPanel.add(jp1,"West");
	propPanel.add(jp2);

	textPanel = new JPanel(new BorderLayout());
	textPanel.add(messageTextArea,"Center"); 

	messageTextArea.setEditable(false);

	/** ButtonPanel の 始まり **/
	buttonPanel  = new JPanel();
	// One row, two columns, 30-pixel gaps, so the buttons sit side by side.
	buttonBar = new JPanel(new GridLayout(1,2,30,30));
	startButton  = new JButton(GuiI18n.getString("Start-Service"));
	quitButton   = new JButton(GuiI18n.getString("Quit-Service"));
	buttonBar.add(startButton);
	buttonBar.add(quitButton);
	buttonPanel.add(buttonBar);
	
	/** 各パネルの組み立て **/
	// Left Panel
	leftPanel= new JPanel(new VerticalFlowLayout());
	leftPanel.add(imgPanel);
	leftPanel.add(infoPanel);

	// Right Panel
	rightPanel= new JPanel() {
		public Insets getInsets() {
		return new Insets(2,2,10,2);
	    }
	};
	rightPanel.setLayout(new BorderLayout());
	rightPanel.add(propPanel,"North");
	rightPanel.add(textPanel); 

	// Buttom Panel
	buttomPanel  = new JPanel(new BorderLayout()); 
	Separator sep;
	buttomPanel.add(sep = new Separator(), "North");
	buttomPanel.add(buttonPanel);
	// Main Panel
	mainPanel = new JPanel();
	mainPanel.setLayout(new BorderLayout());
	getContentPane().add(mainPanel,"Center");

	mainPanel.add(leftPanel, "West");
	mainPanel.add(rightPanel);
	mainPanel.add(buttomPanel,"South");

	menubar.add(file);
	menubar.add(database);
	menubar.add(view);
	file.add(checkLock);
	file.add(pinTaskTray);
	file.addSeparator();
	file.add(exit);
	database.add(regItem);
	database.add(usrItem);
	database.add(enableLogin);
	database.addSeparator();
	database.add(strItem);
	database.add(stpItem);
	database.addSeparator();
	view.add(msgItem);

	setJMenuBar(menubar);
	addWindowListener(cw);

	// This is the inner ActionEvent listener class, not java.awt.event.ActionEvent; one instance
	// serves every item below and dispatches by event source.
	ActionEvent myaction = new ActionEvent();
	startButton.addActionListener(myaction);
	quitButton .addActionListener(myaction);
	exit.addActionListener(myaction);
	usrItem.addActionListener(myaction);
	strItem.addActionListener(myaction);
	stpItem.addActionListener(myaction);
	msgItem.addActionListener(myaction);
	checkLock.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
		    checkLockActionPerformed(evt);
		}
	    });
	pinTaskTray.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
		    pinTaskTrayActionPerformed(evt);
		}
	    });
	database.addSeparator();
	database.add(isAutoStart);
	isAutoStart.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
		    isAutoStartActionPerformed(evt);
		}
	    });
	// Reflects the certification state read in the constructor.
	enableLogin.setState(enable);
	enableLogin.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
		    enableLoginActionPerformed(evt);
		}
	    });

	// SystemTray popup menu
	makePopupMenuInTaskTray();

	// The close button is handled solely by cw. checkLock keeps this at
	// DO_NOTHING_ON_CLOSE and only removes or re-adds cw.
	setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    }

    /**
     * this() runs first, so an auto-start inside it has already parsed the default "55055" text;
     * the given port only replaces the field afterwards.
     */
    public PleasureServer(int port) throws IOException {
	this();
	portNumber = port;
	portTextField.setText("" + portNumber);
    }
    
    class CustomWindow extends WindowAdapter {
	// WindowListener
	public void windowClosing(WindowEvent e) {
	    // Asks for confirmation only while isStart is set; in both paths the JVM exits without
	    // calling quitServer().
	    if( isStart ){
		int retval = JOptionPane.showConfirmDialog(null,GuiI18n.getString("Are-you-sure-you-want-to-exit-DBServer"),
							   GuiI18n.getString("Warning"),
							   JOptionPane.YES_NO_OPTION);
		if( retval == JOptionPane.YES_OPTION ) System.exit(0);
	    }else {
		System.exit(0);
	    }
	}
    }
    
    class ActionEvent implements ActionListener {
	// ActionListener
	public void actionPerformed(java.awt.event.ActionEvent event) {
	
	    // Each test is independent; a source matches at most one branch.
	    Object object = event.getSource();
	    // 1) Start Button Operation
	    if( object == startButton || object == strItem ) 
	    {
		startServer();
	    }
	    // 2) Quit Button Operation
	    if( object == quitButton  || object == stpItem ) 
	    {
		quitServer();
	    }
	    if( object == exit        ) 
	    {
		exit();
	    }
	    if( object == msgItem ) {
		/** version inf. **/
		showVersionInfo();
	    }
	    if( object == usrItem ) 
	    {
		/** user controled **/
		showUserInformation();
	    }
	}
    }

    private void checkLockActionPerformed(java.awt.event.ActionEvent evt) {
	// The check box state alone decides whether controls are locked or unlocked.
	if( checkLock.isSelected() ) {
	    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	    lockComp(true);
	}else{
	    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	    lockComp(false);
	}
    }

    private void pinTaskTrayActionPerformed(java.awt.event.ActionEvent evt) {
	pinToTaskTray();
    }

    private void isAutoStartActionPerformed(java.awt.event.ActionEvent evt) {
	autoStartSetting(isAutoStart.isSelected());
    }

    private void enableLoginActionPerformed(java.awt.event.ActionEvent evt) {
	// Saved through ui and mirrored in enable; only servers created by later starts receive the
	// new value.
	ui.setCertificationEnabled(enableLogin.isSelected());
	enable = enableLogin.isSelected();
    }


    /**
     * On true, writes a one-line marker "Lock,true" or "Lock,false" from the current lock state;
     * on false, deletes the marker if present.
     */
    void autoStartSetting(boolean autoStart){
	if(autoStart) {
	    wstf.OpenFile(autoStartFileName);
	    wstf.add( "Lock," + checkLock.getState());
	    wstf.close();
	}else {
	    File file = new File(autoStartFileName);
	    if( file.exists() ) file.delete();
	}
    }

    /**
     * Locking removes cw, so with DO_NOTHING_ON_CLOSE the close button has no effect until
     * unlocked.
     */
    void lockComp(boolean state){
	// setEnabled()でオペレーション禁止/有効状態を制御
	if( !state ){
	    addWindowListener(cw);
	    exit.setEnabled(true);
	    // The database and user items stay disabled while a service thread exists, matching what
	    // startServer() disabled.
	    if( Timer == null ) regItem.setEnabled(true);
	    if( Timer == null ) usrItem.setEnabled(true);
	    if( Timer == null ) enableLogin.setEnabled(true);
	    strItem.setEnabled(true);
	    stpItem.setEnabled(true);
	    isAutoStart.setEnabled(true);
	    startButton.setEnabled(true);
	    quitButton .setEnabled(true);
	    portTextField.setEditable(true);
	}else {
	    removeWindowListener(cw);
	    exit.setEnabled(false);
	    regItem.setEnabled(false);
	    usrItem.setEnabled(false);
	    enableLogin.setEnabled(false);
	    strItem.setEnabled(false);
	    stpItem.setEnabled(false);
	    isAutoStart.setEnabled(false);
	    startButton.setEnabled(false);
	    quitButton .setEnabled(false);
	    portTextField.setEditable(false);
	}
    }

    boolean isStart = false;
    /**
     * isStart is set before parsing; text such as "55a" throws NumberFormatException, which beeps
     * and resets isStart without starting anything.
     */
    void startServer(){
	try{
	    isStart = true;
	    portNumber = Integer.parseInt( portTextField.getText() );
	    // If a thread already exists, only portNumber and the menu states change.
	    if( Timer == null ) startTimer();
	    regItem.setEnabled(false);
	    ui.close();
	    usrItem.setEnabled(false);
	    enableLogin.setEnabled(false);
	}catch(NumberFormatException e){
	    java.awt.Toolkit.getDefaultToolkit().beep();
	    isStart = false;
	}	
    }
    void quitServer(){
	// Shares the monitor with run(): either run() sees Timer cleared and returns before creating a
	// server, or the server is already stored here and gets closed.
	synchronized(this){
	if( Timer != null ) {
	    append("Pleasure: DBServer Stopped\n\n");
	    if( pleasuremultiserver != null ) pleasuremultiserver.close();
	    pleasuremultiserver = null;
	}
	Timer = null;
	}
	regItem.setEnabled(true);
	usrItem.setEnabled(true);
	enableLogin.setEnabled(true);
	isStart = false;
    }    
    /**
     * Returns the menus to the stopped state and clears Timer without closing pleasuremultiserver
     * or resetting isStart.
     */
    void restore(){
	if( Timer != null ) {
	    append("Pleasure: DBServer Stopped\n\n");
	    Timer = null;
	}
	regItem.setEnabled(true);
	usrItem.setEnabled(true);
	enableLogin.setEnabled(true);
    }
    void exit(){
	
	if( Timer != null ){
	    // Yes stops the service and exits, No cancels; closing the dialog returns neither value,
	    // so the frame exits without quitServer().
	    int ans = JOptionPane.showConfirmDialog(this,GuiI18n.getString("Do-you-want-to-stop-service-now"),GuiI18n.getString("CONFIRMATION"),JOptionPane.YES_NO_OPTION);
	    if( ans == JOptionPane.YES_OPTION ) {
		quitServer();
	    } else if( ans == JOptionPane.NO_OPTION){
		return;
	    }
	}
	dispose();
	System.exit(0);
    }

    void setDataBase(){
	
	// file name for copy
	String userDir = System.getProperty("user.dir") + File.separator;	
	// Starts in the relative directory "location" and shows only .plsloc files.
	JFileChooser fileChooser = new JFileChooser("location");
	
	ExtensionFileFilter filter =
	    new ExtensionFileFilter();
	filter.addExtension("plsloc");
	filter.setDescription("pleasure location files");
	
	fileChooser.setFileFilter(filter);
	
	fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
	fileChooser.setDialogTitle(GuiI18n.getString("Register-Data-Base"));

	// read dir path
	int returnVal = fileChooser.showOpenDialog(getContentPane());
	if(returnVal==JFileChooser.APPROVE_OPTION){
	    String locname = fileChooser.getSelectedFile().getAbsolutePath();
	    ReadLocationFile rlf = new ReadLocationFile(locname);
	    
	    // A location file that fails to load aborts registration before any copy.
	    if(!rlf.isCorrectExit) {
		JOptionPane.showMessageDialog(this,GuiI18n.getString("Something-is-wrong-with-loading-location-file"),
					      GuiI18n.getString("WARNING"),
					      JOptionPane.WARNING_MESSAGE);
		return;
	    }
	    String basedir = rlf.RoutePath;
	    // "/data/plant" becomes "/data/plant/", so layerdata resolves to "/data/plant/layerdata".
	    if( !basedir.endsWith(File.separator)) basedir += File.separator;
	    File plantbase = new File(basedir);
	    File layerdata = new File(basedir + "layerdata");
	    File svInfo = new File("server.inf");
	    // An existing base without layerdata gets the network-database warning; a missing base
	    // gets the information-file warning.
	    if( !plantbase.exists() || !layerdata.exists() ){
		if( plantbase.exists() && !layerdata.exists() ){
		    JOptionPane.showMessageDialog(this,GuiI18n.getString("You-cannot-select-network-database") + "\n" + GuiI18n.getString("Select-local-database") ,
						  GuiI18n.getString("WARNING"),
						  JOptionPane.WARNING_MESSAGE);
		}else {
		    JOptionPane.showMessageDialog(this,GuiI18n.getString("Something-is-wrong-with-information-file-on-the-server"),
						  GuiI18n.getString("WARNING"),
						  JOptionPane.WARNING_MESSAGE);
		}
		return;
	    }
	    // copy file to current Directory (server.inf)
	    new Copy(locname,userDir+"server.inf");
	    
	    // Success is judged only by server.inf existing after the copy.
	    if( svInfo.exists() )
		JOptionPane.showMessageDialog(this,
					      GuiI18n.getString("Selected-Data-Base-is-registered"));
	    else 
		JOptionPane.showMessageDialog(this,GuiI18n.getString("Failed-to-register-Data-Base"),
					      GuiI18n.getString("WARNING"),
					      JOptionPane.WARNING_MESSAGE);
	}
    }

    /**
     * DBServer バージョン表示モジュール (dialog ver.)
     */
    public void showVersionInfo(){
	String version ="<html><font face=\"Helvetica\" size=3>"
	    + VersionCopyrightList.dbserverProductName
	    + "<p>Version" 
	    + VersionCopyrightList.dbserverVersion
	    + "<p>" 
	    + VersionCopyrightList.dbserverCopyright + "</font></html>";
	JOptionPane.showMessageDialog(this, version,GuiI18n.getString("Version-Information"), 
				      JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Created lazily by makePopupMenuInTaskTray() or pinToTaskTray(), whichever runs first.
     */
    SystemTray tray = null;
    TrayIcon trayicon = null;
    /**
     * Adds the tray icon only when the tray holds none, then hides the frame; the popup's Open
     * item shows it again, and any failure appears in an error dialog.
     */
    public void pinToTaskTray(){
	try{
	    if( tray == null )
		tray = SystemTray.getSystemTray();
	    if( trayicon == null )
		trayicon = new TrayIcon(titleIcon.getImage(),"PLEASURE DBServer",popupMenu1);
	    if( tray.getTrayIcons().length == 0 )
		tray.add(trayicon);
	    setVisible(false);
	}catch(Exception ee){
	    ee.printStackTrace();
	    JOptionPane.showMessageDialog(this,ee,"",JOptionPane.ERROR_MESSAGE);
	}
    }
    PopupMenu popupMenu1 = new PopupMenu();
    MenuItem openMenuItem   = new MenuItem();
    /**
     * Image used for the tray icon.
     */
    ImageIcon titleIcon = new ImageIcon("./Image/SEARCH.jpg");
    private void makePopupMenuInTaskTray(){
	// On platforms without a tray nothing is built, and trayicon stays null.
	if( !SystemTray.isSupported() ) return;
	if( tray == null )
	    tray = SystemTray.getSystemTray();
	if( trayicon == null )
	    trayicon = new TrayIcon(titleIcon.getImage(),"PLEASURE DBServer",popupMenu1);
	
	// Scales the image to the tray's icon size.
	trayicon.setImageAutoSize(true);
	popupMenu1.setActionCommand("OpenTaskTray");
	popupMenu1.setLabel("OpenTaskTray");
	popupMenu1.setName("");
	popupMenu1.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
		    popupMenu1ActionPerformed(evt);
		}
	    });
	openMenuItem.setLabel("Open");
	openMenuItem.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
		    openMenuItemActionPerformed(evt);
		}
		});
	// Open is the popup's only item.
	popupMenu1.add(openMenuItem);
    }
    private void openMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
	setVisible(true);	
    }
    private void popupMenu1ActionPerformed(java.awt.event.ActionEvent evt) {
    }
    
    /**
     * Multithread 化のための timer start/stop
     */
    public void startTimer() {
	// The new thread executes this object's run().
	Timer = new Thread(this);
	Timer.start();
	// With auto-start checked, a started service hides the window into the tray.
	if( isAutoStart.isSelected() && SystemTray.isSupported() ) pinToTaskTray();
    }
    
    /**
     *  stopTimer() method : stop Timer() & thread.
     *  Timer を停止させる
     */
    public void stopTimer() {
	Timer = null;
    }
    public boolean isTimerStart() {
	if( Timer == null ) return false;
	else                return true;
    }
    
    public void run() {
	// Only the thread currently stored in Timer does any work.
	if( Thread.currentThread() == Timer ){
	    String str = "PleasureServer : port "+ portNumber +"\n";
	    messageTextArea.append(str);
	    // A server.inf that fails to read just skips the ready message; the server is still
	    // created.
	    ReadLocationFile rlf = new ReadLocationFile("server.inf");
	    if(rlf.isCorrectExit) {
	    	append(rlf.LocationName + " [ " + rlf.RoutePath + " ] "+GuiI18n.getString("is-ready")+"\n");
	    	append("\n");
	    }
	    	    
	    PleasureMultiServer server;
	    synchronized(this){
		// Re-checked under the lock because quitServer() may have cleared Timer after the first
		// check.
		if( Thread.currentThread() != Timer ) return;
		server = new PleasureMultiServer(portNumber,this);
		pleasuremultiserver = server;
	    }
	    // Passes the certification flag as it stands when this thread reaches here.
	    server.setEnableLogin(enable);
	    server.connect();
	}
    }
    
    /**
     * append String message to the TextArea.
     */
    public void append( String message ){
	messageTextArea.append(message);
    }
	
    public void showUserInformation(){
	// Centres the dialog only when hidden, clamping its size to the screen: an 800x1200 dialog on
	// 1920x1080 is placed at (560, 0).
	if( ui.isVisible() == false ) {
	    Dimension scrsz = Toolkit.getDefaultToolkit().getScreenSize();
	    Dimension frameSize = ui.getSize();
	    if (frameSize.height > scrsz.height) {
		frameSize.height = scrsz.height;
	    }
	    if (frameSize.width > scrsz.width) {
		frameSize.width = scrsz.width;
	    }
	    ui.setLocation((scrsz.width - frameSize.width) / 2, (scrsz.height - frameSize.height) / 2);
	}
	System.out.println("ui.setVisible->true");
	ui.setVisible(true);
    }
    public boolean login(String name,String passwd){
	return ui.login(name,passwd);
    }
    /**
     * Lower-cases os.name and tests "win" before "mac": "Windows 10" gives WIN, "Mac OS X" gives
     * MAC, anything else MOTIF.
     */
    public static String getPlatformName(){
	String osName = System.getProperty("os.name").toLowerCase();

        // OS 名を表示
        System.out.println( "OS NAME:\t" + osName );
	if(osName.indexOf("win") !=-1) return WIN;
	else
	if(osName.indexOf("mac") !=-1) return MAC;
	else                           return MOTIF;
    }

    public void initialize(String platform){
	String myLK = platform;
        try {
	    // Always applies the system look and feel; on failure the trace is printed and the default
	    // look stays.
	    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {  
	    // handle exception
	    e.printStackTrace();
	} 
    }
    
    public static void main(String argv[]) throws IOException{
	try{

	    // Server Setup
	    PleasureServer ps = new PleasureServer(55055);

	    Toolkit tk=Toolkit.getDefaultToolkit();
	    Dimension scrsz = tk.getScreenSize();
	    // Places a frame a third of the screen in size at one third from the top-left: 1920x1080
	    // gives 640x360 at (640, 360).
	    int x = scrsz.width/3;
	    int y = scrsz.height/3;
	    ps.setBounds(x,y,scrsz.width/3,scrsz.height/3);

	    // setup() reads getSize(), so it runs after setBounds.
	    ps.setup();
	    ps.setVisible(true);

	    // Pins again here because setVisible(true) above would undo a tray pin made during
	    // auto-start in the constructor.
	    if( ps.isAutoStart.isSelected() && SystemTray.isSupported() ) ps.pinToTaskTray();

	}catch(Exception ee){ee.printStackTrace();}
    }
}
