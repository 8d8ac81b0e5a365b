/*
 * Builds the main window that collects an input DB folder, an output DB folder, a
 * processing-instruction file and a log-output flag. The three browse buttons share one listener,
 * which fills the matching text field through chooseDirFile. The execute button calls dbProcess,
 * which trims and checks the fields and then runs a DBExchanger, given this frame, on a thread of
 * its own. main sets the system look and feel, centers the fixed-size frame and shows it, and
 * closing the window ends the process.
 */
package branodex.pleasure.appl.dbexchanger;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * <p>Title: DBExchanger</p>
 * <p>DBExchanger のメイン画面</p>
 */
public class DBExchangerApp extends JFrame {
	
	/**
	 * <p>インスタンスの生成</p>
	 */
	public DBExchangerApp() {
		// Window events are enabled here so processWindowEvent receives the closing event without
		// any registered WindowListener.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);

		// Any failure while building the frame is only printed, so main still gets a frame,
		// possibly with some components missing.
		try {
			// The cast expects the content pane to be a JPanel; a ClassCastException would land in
			// the catch below.
			contentPane = (JPanel)this.getContentPane();
			contentPane.setLayout(contentLayout);
			// main centers the frame from this size, clamped to the screen.
			this.setSize(new Dimension(500, 230));
			this.setTitle("DBExchanger ver." + version); 
			//イベントリスナーの登録
			CommandListener commandListener = new CommandListener();
			// One listener serves all four buttons; actionPerformed tells them apart by comparing
			// the event source by identity.
			btnInputDbDir.addActionListener(commandListener);
			btnOutputDbDir.addActionListener(commandListener);
			btnProcessFileName.addActionListener(commandListener);
			btnProcess.addActionListener(commandListener);
			//コンポーネントの配置
			contentPane.add(mainPane, BorderLayout.CENTER);
			// The grid puts labels in column 0, text fields in column 1 and browse buttons in
			// column 2 for rows 0 to 2; only the text fields have weightx 1.0, so widening the
			// window stretches just them.
			mainPane.add(lblInputDbDir, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 0, 0), 0, 0));
			mainPane.add(txtInputDbDir, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 15, 0, 0), 0, 0));
			mainPane.add(btnInputDbDir, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 0, 10), 0, 0));
			mainPane.add(lblOutputDbDir, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 0, 0), 0, 0));
			mainPane.add(txtOutputDbDir, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 15, 0, 0), 0, 0));
			mainPane.add(btnOutputDbDir, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 0, 10), 0, 0));
			mainPane.add(lblProcessFileName, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 0, 0), 0, 0));
			mainPane.add(txtProcessFileName, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 15, 0, 0), 0, 0));
			mainPane.add(btnProcessFileName, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 0, 10), 0, 0));
			// Row 3 spans all three columns so the checkbox lines up with the labels.
			mainPane.add(chkLogOutput, new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 15, 0, 10), 0, 0));
			// The execute button spans the grid in row 4, centered at its preferred size with a
			// 10-pixel margin above and below.
			mainPane.add(btnProcess, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 0, 0));
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * <p>メインエントリ―＆インスタンスの生成</p>
	 * @param args not used
	 */
	public static void main(String[] args) {
		try {
			// Set before the frame exists so its components are created with the system look and
			// feel; on failure the default stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		DBExchangerApp frame = new DBExchangerApp();
		// Lays out the components before the size is read for centering.
		frame.validate();

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = frame.getSize();
		// Clamping keeps the computed position non-negative; a 1920x1080 screen and the 500x230
		// frame give the location (710, 425).
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		frame.setVisible(true);
	}
	
	/**
	 * <p>イベントコマンドの設定</p>
	 * <p>DBExchangerのコンポーネントに対するアクションコマンドを設定</p>
	 */
	private class CommandListener implements ActionListener { 
		//アクションイベントを受け取る
		@Override
		public void actionPerformed(ActionEvent event) { 
			//ボタンの種類によってコマンド処理を実行
			JComponent actSource = (JComponent)event.getSource();
			// Each browse button writes the chooser result back into its field; on cancel
			// chooseDirFile returns the old text, so the field stays unchanged.
			if (actSource == btnInputDbDir) {		//入力元DBフォルダの「参照」ボタン
				txtInputDbDir.setText(chooseDirFile("入力元DBフォルダ", txtInputDbDir.getText(), true));
			} else if (actSource == btnOutputDbDir) {	//出力先DBフォルダの「参照」ボタン
				txtOutputDbDir.setText(chooseDirFile("出力先DBフォルダ", txtOutputDbDir.getText(), true));
			} else if (actSource == btnProcessFileName) {	//加工指示ファイルの「参照」ボタン
				// false restricts this chooser to files, since this field names a single file
				// rather than a folder.
				txtProcessFileName.setText(chooseDirFile("加工指示ファイル", txtProcessFileName.getText(), false));
			} else if (actSource == btnProcess) {	//実行ボタン
				// Runs on the event thread; dbProcess only validates and starts a worker thread,
				// so the window stays responsive.
				dbProcess();
			}
		}
	}
	
	
	/**
	 * <p>ダイアログを表示</p>
	 * @param title ダイアログの表示名
	 * @param dirFile 選択済みのファイル名
	 * @param dirOnly ディレクトリだけ参照するかファイルも参照するか
	 * @return ダイアログで選択されたファイル名を返す
	 */
	private String chooseDirFile(String title, String dirFile, boolean dirOnly) {
		File file = new File(dirFile);
		// The chooser opens at the current field value and preselects it below, so browsing again
		// starts at the last choice.
		JFileChooser fileChooser = new JFileChooser(file);
		fileChooser.setDialogTitle("DBExchanger-" + title);
		if (dirOnly) {
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		} else {
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		}
		fileChooser.setSelectedFile(file);
		// The dialog is modal and owned by this frame; it blocks until the user approves or
		// cancels.
		if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			return fileChooser.getSelectedFile().getAbsolutePath();
		}
		// Cancel or close returns the original text untouched, including any spaces that dbProcess
		// later trims.
		return dirFile;
	}
	
	
	/**
	 * <p>実行(DB構造変換)</p>
	 */
	private void dbProcess() {
		// Trimmed copies are validated and passed on; the text fields keep what the user typed.
		String inputDbDir = txtInputDbDir.getText().trim();
		String outputDbDir = txtOutputDbDir.getText().trim();
		String processFileName = txtProcessFileName.getText().trim();
		// An empty errorMsg means no check has failed yet; each later check runs only while it is
		// empty, so only the first problem is reported and focused.
		String errorMsg = "";

		// Only one trailing separator (\ or /) is removed, so "C:\db\" and "C:\db" compare equal
		// in the same-folder check below.
		if (inputDbDir.endsWith("\\") || inputDbDir.endsWith("/")) {
			inputDbDir = inputDbDir.substring(0, inputDbDir.length()-1);
		}
		if (outputDbDir.endsWith("\\") || outputDbDir.endsWith("/")) {
			outputDbDir = outputDbDir.substring(0, outputDbDir.length()-1);
		}

		//端末の入力チェック
		if (inputDbDir.equalsIgnoreCase("")) {
			errorMsg = "入力元DBフォルダを入力してください。";
			txtInputDbDir.requestFocus();
		}
		if (errorMsg.equalsIgnoreCase("") && outputDbDir.equalsIgnoreCase("")) {
			errorMsg = "出力先フォルダを入力してください。";
			txtOutputDbDir.requestFocus();
		}
		if (errorMsg.equalsIgnoreCase("") && processFileName.equalsIgnoreCase("")) {
			errorMsg = "加工指示ファイルを入力してください。";
			txtProcessFileName.requestFocus();
		}
		// equalsIgnoreCase makes the same-folder check ignore case: input "C:\db\" and output
		// "c:\DB" become equal after separator stripping and are refused.
		if (errorMsg.equalsIgnoreCase("") && outputDbDir.equalsIgnoreCase(inputDbDir)) {
			errorMsg = "出力先DBは入力先DBと同じフォルダを指定できません。";
			txtOutputDbDir.requestFocus();
		}

		// The warning has no parent window, and nothing is started when any check failed.
		if (!errorMsg.equalsIgnoreCase("")) {
			JOptionPane.showMessageDialog(null, errorMsg, "DBExchanger-警告", JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		//スレッドの生成（DB構造変換）
		DBExchanger dbExchanger = new DBExchanger(inputDbDir, outputDbDir, processFileName, chkLogOutput.isSelected(), this);
		// Each press that passes the checks starts its own thread.
		Thread dbExchangerThread = new Thread(dbExchanger);
		//実行開始
		dbExchangerThread.start();
	}
	
	
	/**
	 * <p>「×」ボタンでプログラムを終了</p>
	 * @param e ウィンドウイベント
	 */
	@Override
	protected void processWindowEvent(WindowEvent e) {
		// The superclass handles the event first; closing then ends the JVM, which also stops any
		// exchanger thread still running.
		super.processWindowEvent(e);
		if(e.getID() == WindowEvent.WINDOW_CLOSING) {
			System.exit(0);
		}
	}

	//バージョン
	private String version = "1.01";
	
	//パネルまわり
	private JPanel contentPane;
	private BorderLayout contentLayout = new BorderLayout();
	/**
	 * Must stay declared above mainPane, whose initializer refers to it.
	 */
	private GridBagLayout gridBagLayoutMain = new GridBagLayout();

	//入力元DBフォルダ
	private JPanel mainPane = new JPanel(gridBagLayoutMain);
	private JLabel lblInputDbDir = new JLabel("入力元DBフォルダ");
	/**
	 * Holds the raw input folder text; dbProcess trims it and strips one trailing separator before
	 * use.
	 */
	private JTextField txtInputDbDir = new JTextField();
	private JButton btnInputDbDir = new JButton("参照");

	//出力先DBフォルダ
	private JLabel lblOutputDbDir = new JLabel("出力先DBフォルダ");
	private JTextField txtOutputDbDir = new JTextField();
	private JButton btnOutputDbDir = new JButton("参照");

	//加工指示ファイル
	private JLabel lblProcessFileName = new JLabel("加工指示ファイル");
	private JTextField txtProcessFileName = new JTextField();
	private JButton btnProcessFileName = new JButton("参照");

	//ログファイルを出力するのチェックボックス<チェックON（有効）/チェックOFF（無効）>
	private JCheckBox chkLogOutput = new JCheckBox("ログファイルを出力する", true);
	
	//[実行]ボタン
	private JButton btnProcess = new JButton("実行");
}
