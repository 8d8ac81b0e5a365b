/*
 * Builds the main window of a backup utility. It has a File menu that opens the database settings
 * dialog, and three bordered panels, each with an icon button and a description label placed at
 * fixed coordinates. The chosen location file path is kept in plslocFileName. That path is taken
 * from default.inf at start-up or set later through setDataBaseFileName, and loading it fills the
 * static fields of dataBaseProperties. The CSV button reloads that file and, on success, hides
 * this frame and opens csvBuckupUtilityFrame. Closing the window asks for confirmation before the
 * JVM exits.
 */
package agc.util.buckup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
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

/**
 * 専用のバックアップユーティリティです。<br>
 */
public class buckupUtilityFrame extends JFrame {

	/**
	 * データベースの場所情報(plsloc)ファイル名。<br>
	 */
	public String plslocFileName=null;

	/**
	 * Set by addNotify so the frame is enlarged by insets and menu bar only the first time a peer
	 * is created.
	 */
	boolean frameSizeAdjusted = false;


	//variable decleretion for using.
	
	/**
	 * メインパネル
	 */
	JPanel mainPanel;
	/**
	 * タイトルラベル
	 */
	JLabel titleLabel;

	/**
	 * .csvファイルのバックアップを行う場合のボタンを持つ領域
	 */
	JPanel topPanel;
	
	/**
	 * .csvファイルのバックアップを行う場合に作動するボタン
	 */
	JButton csvButton;
	
	
	/**
	 * .csvファイルの説明ラベル
	 */
	JLabel csvInfoPanel;
	
	
	/**
	 * バイナリファイルのバックアップを行う場合のボタンを持つ領域
	 */
	JPanel middlePanel;
	
	/**
	 * バイナリファイルのバックアップを行う場合に作動するボタン
	 */
	JButton binButton;
	
	
	/**
	 * バイナリファイルの説明ラベル
	 */
	JLabel binInfoPanel;
	
	
	/**
	 * oracleファイルに対してバックアップを行う場合のボタンを持つ領域
	 */
	JPanel buttomPanel;
	
	/**
	 * oracleファイルに対してバックアップを行う場合に作動するボタン
	 */
	JButton oracleButton;
	
	
	/**
	 * oracleファイルの説明ラベル
	 */
	JLabel oracleInfoPanel;
	
	
	/**
	 * メニューバー
	 */
	JMenuBar menubar;

	/**
	 * ファイルメニュー
	 */
	JMenu fileMenu;
	
	/**
	 * データベースメニューアイテム
	 */
	JMenuItem dataBaseMenuItem;
	
	/**
	 * データベース設定ダイアログ
	 */
	dataBaseSettingDialog dBSD;


	public buckupUtilityFrame() {
		// The look and feel is set before any component is created, so every child built below
		// picks it up.
		setLookAndFeel(3); // WINDOWS
		// The single dialog instance is reused each time the database menu item is chosen.
		dBSD=new dataBaseSettingDialog(this);

		
		//コンポーネント
		mainPanel = new javax.swing.JPanel();
		titleLabel = new javax.swing.JLabel();
		topPanel = new javax.swing.JPanel();
		csvButton = new javax.swing.JButton();
		csvInfoPanel = new javax.swing.JLabel();
		middlePanel=new javax.swing.JPanel();
		binButton = new javax.swing.JButton();
		binInfoPanel = new javax.swing.JLabel();
		buttomPanel = new javax.swing.JPanel();
		oracleButton = new javax.swing.JButton();
		oracleInfoPanel = new javax.swing.JLabel();

		
		//メニューバー
		createMenu();
		setJMenuBar(menubar);

		
		setTitle("Pleasure Buckup Utility");
		// Closing is left to SymWindow, so that the confirmation dialog can keep the window open.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new java.awt.BorderLayout(0, 0));
		// These 500x450 are content dimensions; addNotify later grows the frame by its insets and
		// the menu bar height.
		setSize(500, 450);
		setVisible(false);
		// With a null layout each child is placed only by its own setBounds; a child without
		// bounds stays at size zero.
		mainPanel.setLayout(null);
		getContentPane().add("Center", mainPanel);
		mainPanel.setBounds(0, 0, 500, 450);
		titleLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		titleLabel.setText("Pleasure Buckup Utility");
		mainPanel.add(titleLabel);
		titleLabel.setForeground(java.awt.Color.darkGray);
		titleLabel.setFont(new java.awt.Font("SansSerif", Font.BOLD, 25));
		titleLabel.setBounds(12, 24, 450, 56);
		topPanel.setLayout(null);
		mainPanel.add(topPanel);
		// The three panels sit at y = 100, 200 and 300, each 90 high, leaving a 10-pixel gap
		// between them.
		topPanel.setBounds(20, 100, 460, 90);
		topPanel.add(csvButton);
		topPanel.setBorder(BorderFactory.createLineBorder(Color.black));
		csvButton.setBounds(20, 10, 100, 70);
		csvButton.setIcon(new ImageIcon(PropertyList.csvButtonImageFileName));
		csvInfoPanel.setText(PropertyList.csvInfoMessage);
		topPanel.add(csvInfoPanel);
		csvInfoPanel.setForeground(java.awt.Color.darkGray);
		csvInfoPanel.setBounds(136, 8, 313, 70);
		//-----------------------------------------
		middlePanel.setLayout(null);
		mainPanel.add(middlePanel);
		middlePanel.setBounds(20, 200, 460, 90);
		middlePanel.add(binButton);
		middlePanel.setBorder(BorderFactory.createLineBorder(Color.black));
		binButton.setBounds(20, 10, 100, 70);
		binButton.setIcon(new ImageIcon(PropertyList.binButtonImageFileName));
		binInfoPanel.setText(PropertyList.binInfoMessage);
		middlePanel.add(binInfoPanel);
		binInfoPanel.setForeground(Color.darkGray);
		binInfoPanel.setBounds(136, 8, 313, 70);
		//-----------------------------------------
		buttomPanel.setLayout(null);
		mainPanel.add(buttomPanel);
		buttomPanel.setBounds(20, 300, 460, 90);
		buttomPanel.add(oracleButton);
		buttomPanel.setBorder(BorderFactory.createLineBorder(Color.black));
		oracleButton.setBounds(20, 10, 100, 70);
		oracleButton.setIcon(new ImageIcon(PropertyList.oracleButtonImageFileName));
		oracleInfoPanel.setText(PropertyList.oracleInfoMessage);
		buttomPanel.add(oracleInfoPanel);
		oracleInfoPanel.setForeground(Color.darkGray);
		oracleInfoPanel.setBounds(136, 8, 313, 70);
		
		//ウィンドウリスナー
		SymWindow aSymWindow = new SymWindow();
		this.addWindowListener(aSymWindow);
		
		//アクションリスナー
		ActionEvent myaction=new ActionEvent();
		// One listener serves all three buttons and tells them apart by event source.
		csvButton.addActionListener(myaction);
		binButton.addActionListener(myaction);
		oracleButton.addActionListener(myaction);
		
		
		// The path is relative, so default.inf is looked up in the working directory.
		File file=new File("default.inf");
		if (file.exists()==true){
			plslocFileName=file.toString();
			// The object is created only to run setDataBase and fill the static fields. Its result
			// is not checked here, so plslocFileName is set even if the file cannot be parsed.
			new dataBaseProperties(file.toString());
			System.out.println("--eventInfoDirectoryName ="+dataBaseProperties.eventInfoDirectoryName);
		}

	}
	
	/*
	 * ＜表示プログラム関連＞
	 */
	public void createMenu(){
		// A new JMenuBar is created on every call, and the constructor installs whichever one
		// exists when it calls setJMenuBar.
		menubar=new JMenuBar();
		
		//「ファイル」
		fileMenu=new JMenu(PropertyList.fileMenuString);
		dataBaseMenuItem=new JMenuItem(PropertyList.dataBaseMenuItemString);
		
		menubar.add(fileMenu);
		fileMenu.add(dataBaseMenuItem);
		
		MenuActionEvent MAE=new MenuActionEvent();
		//メニューアイテムに追加するアクションリスナー
		dataBaseMenuItem.addActionListener(MAE);
	}


	public buckupUtilityFrame(String sTitle) {
		this();
		setTitle(sTitle);
	}


	/**
	 * uiType 0 to 3 selects Metal, Motif, Mac or Windows. Any other value leaves the current look
	 * and feel and only refreshes the component tree. Cases 2 and 3 overwrite the os.name system
	 * property for the whole JVM before loading the look and feel.
	 */
	void setLookAndFeel(int uiType) {
		
		// -- プロパティオブジェクト
		Properties prop = System.getProperties();
		
		try {
			
			switch (uiType) {
				case 0 : // METAL
					UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
					break;
					
				case 1 : // MOTIF
					UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
					break;
					
				case 2 : // MAC
					// -- システムプロパティに名前を収める
					prop.put("os.name", "Mac");
					System.setProperties(prop);
					UIManager.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");
					break;
					
				case 3 : // WINDOWS
					// -- システムプロパティに名前を収める
					prop.put("os.name", "Windows");
					System.setProperties(prop);
					UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
					break;
			}
			
			SwingUtilities.updateComponentTreeUI(this);
			
		} catch (UnsupportedLookAndFeelException ex) {
			// A failed look and feel is only printed, and the frame keeps the previous one.
			System.out.println(ex);
		} catch (ClassNotFoundException ex) {
			System.out.println(ex);
		} catch (java.lang.InstantiationException ex) {
			System.out.println(ex);
		} catch (IllegalAccessException ex) {
			System.out.println(ex);
		}
	}

	public static void main(String[] args) {
		try {
			buckupUtilityFrame fr=new buckupUtilityFrame();
			fr.setVisible(true);
		} catch (Throwable t) {
			t.printStackTrace();
			//Ensure the application exits with an error condition.
			System.exit(1);
		}
	}

	public void addNotify() {
		// Record the size of the window prior to calling parent's
		// addNotify.
		Dimension size = getSize();

		// The size is captured before super.addNotify, because insets are known only once the
		// native peer exists.
		super.addNotify();

		if (frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;

		// Adjust size of frame according to the insets and menu bar
		JMenuBar menuBar = getRootPane().getJMenuBar();
		int menuBarHeight = 0;
		if (menuBar != null)
			menuBarHeight = menuBar.getPreferredSize().height;
		Insets insets = getInsets();
		// Example: 500x450 content with insets of 4 left, 4 right, 30 top and 4 bottom, and a
		// 20-pixel menu bar, gives a 508x508 frame.
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height + menuBarHeight);
	}
	
	/**
	 * アプリケーションを終了する
	 */
	void exitApplication(){
		try {
			//確認メッセージを表示。
			Toolkit.getDefaultToolkit().beep();

			// Choosing No or dismissing the dialog returns without action, so the window stays
			// open.
			int reply=JOptionPane.showConfirmDialog(this,PropertyList.exitMessage,"Exit message",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
			
			//'はい'
			if (reply==JOptionPane.YES_OPTION){
				this.setVisible(false); // hide the Window
				this.dispose(); // free the system resources
				System.exit(0); // close the application
			}
		} catch (Exception e) {
		}
	}

	// ウィンドウリスナー
	class SymWindow extends java.awt.event.WindowAdapter {
		public void windowClosing(java.awt.event.WindowEvent event) {
			Object object = event.getSource();
			// The source is compared with the outer frame, so events from other windows are
			// ignored.
			if (object == buckupUtilityFrame.this)
				buckupUtilityFrame_windowClosing(event);
		}
	}

	void buckupUtilityFrame_windowClosing(java.awt.event.WindowEvent event) {
		buckupUtilityFrame_windowClosing_Interaction1(event);		
	}

	void buckupUtilityFrame_windowClosing_Interaction1(java.awt.event.WindowEvent event) {
		try {
			// このウィンドウが閉じるとき
			exitApplication();
		} catch (Exception e) {
		}		
	}

	
	// アクションリスナー
	class ActionEvent implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			
			if (object == csvButton) {
				//csvBackupUtilityを起動
				if (plslocFileName != null && new File(plslocFileName).exists()==true && new dataBaseProperties().setDataBase(plslocFileName)){
					buckupUtilityFrame.this.setVisible(false);
					// This frame is only hidden, not disposed, so its state stays in memory.
					new csvBuckupUtilityFrame(plslocFileName).setVisible(true);
				}else{
					JOptionPane.showMessageDialog(null, "ファイルが存在しません。", "error", JOptionPane.ERROR_MESSAGE);
					
				}
			}

			if (object == binButton) {
				//binBackupUtilityを起動
			}
			
			if(object == oracleButton){
				//oracleBackupUtilityを起動
			}

		}
	}
	
	// 　メニューアクション（アイテムが選択された・押された時など）
	class MenuActionEvent implements ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			
			if (object == dataBaseMenuItem) {
				
				if (plslocFileName != null) {
					// Prefills the dialog's text field with the current path, or with an empty
					// string when none is set.
					dBSD.dataBaseNameTextField.setText(plslocFileName);
				}else{
					dBSD.dataBaseNameTextField.setText("");
				}

				dBSD.setVisible(true);
			}
		}
	}


	/**
	 * plslocファイルのセットとデータベース名のセットを行う。
	 * @param filename plslocファイルフル名
	 */
	public void setDataBaseFileName(String filename){
		plslocFileName=filename;
		// Reloads the static fields. The result is not checked, so plslocFileName changes even
		// when the file cannot be read.
		new dataBaseProperties(plslocFileName);
	}

}
