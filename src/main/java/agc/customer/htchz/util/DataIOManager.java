/*
 * Runs a Swing window that lists data-writing scheduler processes in a table and lets the user
 * add, start, stop and remove them under a user-set cap on how many may run at once. Each
 * MultiScheduler is kept in multihash under an Integer key equal to its table row, so every add,
 * remove and lookup must keep keys and rows aligned. main builds the frame, then calls setup to
 * create the widgets and setupActions to wire the listeners, in that order. CompAction routes menu
 * and button clicks to the handlers. The fields rowNum and childSch are shared scratch that most
 * handlers overwrite.
 */
package agc.customer.htchz.util;

import agc.customer.htchz.gui.MaxProcessDialog;
import agc.customer.htchz.gui.MultiScheduler;
import agc.customer.htchz.gui.PropertyTableWrapper;
import agc.pleasure.TrendGraph.VersionInfoLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;

public class DataIOManager  extends JFrame {

	public JMenuBar menubar;
	public JMenu fileMenu, setMenu, helpMenu;
	public JMenuItem exitItem, setItem, verItem;
	
	/**
	 * childSch is reused as a temporary by search, getProcessCount, remove and the timer methods,
	 * so its value never outlives a single handler call.
	 */
	MultiScheduler parentSch, childSch;
	/**
	 * Maps Integer row index to MultiScheduler; keys are expected to run contiguously from 0 to
	 * size-1, which getProcessCount and remove rely on.
	 */
	Hashtable multihash;
	Integer rowNum;
	
	PropertySelection select;
	PropertyTableWrapper prop;
	
	File tempFile;
	
	CustomWindow cw;
	CompAction compaction;
	
	/**
	 * Cap on simultaneously running schedulers; starts at 1 until the user changes it through
	 * procDialog.
	 */
	int maxProcess = 1;
	MaxProcessDialog procDialog;
	
	VersionInfoLoader vi;
	
	public static String MAC = "Mac";
	public static String WIN = "Win";
	public static String MOTIF = "Motif";
	static final boolean debug = true;
	
	/**
	 * The look and feel is applied here, before setup builds any component, so the widgets are
	 * created with it.
	 */
	public DataIOManager() {
		super();
		String osName  = getPlatformName();
		initialize(osName);
	}
	
	public void setup() {
	
		setSize(600, 400);
		setTitle("データ書込みプロセス一覧");
		
		menubar = new JMenuBar();
		fileMenu = new JMenu("ファイル");
		setMenu = new JMenu("設定");
		helpMenu = new JMenu("ヘルプ");
		
		exitItem = new JMenuItem("終了");
		setItem = new JMenuItem("プロセス上限設定");
		verItem = new JMenuItem("バージョン情報");
		
		setJMenuBar(menubar);
		menubar.add(fileMenu);
		fileMenu.add(exitItem);
		menubar.add(setMenu);
		setMenu.add(setItem);
		menubar.add(helpMenu);
		helpMenu.add(verItem);
		
		vi = new VersionInfoLoader();
		
		// The version text is loaded only when the file exists; otherwise vi is left unloaded.
		tempFile = new File("version.txt");
		if (tempFile.exists()) {
			tempFile = null;
			try {
				vi.load("version.txt");
			}
			catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		
		// Must run before setupActions, which attaches listeners to procDialog, prop and the menu
		// items; reversing the order would throw a NullPointerException.
		procDialog = new MaxProcessDialog(this);
		multihash = new Hashtable();
		parentSch = new MultiScheduler();
		prop = new PropertyTableWrapper();
		
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(prop, BorderLayout.CENTER);
	}
	
	public void setupActions() {
	
		cw = new CustomWindow();
		addWindowListener(cw);
		
		compaction = new CompAction();
		exitItem.addActionListener(compaction);
		setItem.addActionListener(compaction);
		verItem.addActionListener(compaction);
		prop.setButton.addActionListener(compaction);
		prop.delButton.addActionListener(compaction);
		prop.startButton.addActionListener(compaction);
		prop.stopButton.addActionListener(compaction);
		
		procDialog.setButton.addActionListener(compaction);
		
		select = new PropertySelection();
		prop.proptable.addMouseListener(select);
	}
	
	class CompAction implements java.awt.event.ActionListener {
	
		public void actionPerformed(ActionEvent event) {
			
			// Dispatch is by object identity with the stored widgets; each source matches at most
			// one branch.
			Object object = event.getSource();
			
			if (object == exitItem) { close(); }
			if (object == setItem) { showMaxProcessDialog(); }
			if (object == verItem) { showVersionInfo(); }
			
			if (object == prop.setButton) { showScheduler(); }
			// false makes remove refuse a running process and ask the user to confirm before
			// deleting.
			if (object == prop.delButton) { remove(prop.getSelectedRow(), false); }
			if (object == prop.startButton) { restartTimer(prop.getSelectedRow()); }
			if (object == prop.stopButton) { stopTimer(prop.getSelectedRow()); }
			
			if (object == procDialog.setButton) { setUpperLimit(); }
		}
	}
	
	class PropertySelection extends java.awt.event.MouseAdapter {
		public void mousePressed(MouseEvent e) {
		
			JTable table = (JTable) e.getSource();
			System.out.println(table.getSelectedRow() + " " + table.getSelectedColumn());
			// Refreshes the status label from the scheduler stored at the clicked row, if there is
			// one.
			setStatusInfo(table.getSelectedRow());
		}
	}
	
	public void setUpperLimit() {
	
		// Counts running schedulers before parsing, so a rejected value can fall back to that
		// count. Example: text "abc" with 0 running resets the limit to 1, and with 3 running
		// resets it to 3.
		int proc = getProcessCount(true);
		try { maxProcess = Integer.parseInt(procDialog.maxProcessTextField.getText()); }
		catch(NumberFormatException nfe) {
			showMessageDialog("数値を入力してください", "警告", JOptionPane.WARNING_MESSAGE);
			if (proc != 0) {
				maxProcess = proc;
				procDialog.maxProcessTextField.setText(Integer.toString(proc));
			}
			else {
				maxProcess = 1;
				procDialog.maxProcessTextField.setText("1");
			}
			return;
		}
		
		// Valid range is 1 to procDialog.defaultMax inclusive.
		if ((maxProcess <= 0) || (maxProcess > procDialog.defaultMax)) {
			showMessageDialog("1 から " + procDialog.defaultMax + " までの値を指定してください", "警告", JOptionPane.WARNING_MESSAGE);
			if (proc != 0) {
				maxProcess = proc;
				procDialog.maxProcessTextField.setText(Integer.toString(proc));
			}
			else {
				maxProcess = 1;
				procDialog.maxProcessTextField.setText("1");
			}
			return;
		}
		
		// A new limit below the number already running is raised to that number; the dialog only
		// closes when the value is accepted.
		if (proc > maxProcess) {
			showMessageDialog("既に上限の " + proc + " プロセスが起動中です", "警告", JOptionPane.WARNING_MESSAGE);
			maxProcess = proc;
			procDialog.maxProcessTextField.setText(Integer.toString(proc));
		}
		else {
			System.out.println("!!!!! setting max process:\t" + maxProcess);
			procDialog.setVisible(false);
			procDialog.dispose();
		}
	}
	
	public void showMaxProcessDialog() {
	
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = procDialog.getSize();
		
		// Clamps the dialog size to the screen so the centring offsets never go negative. Example:
		// a 1920x1080 screen and a 400x300 dialog give (760, 390).
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		procDialog.setLocation((screenSize.width - frameSize.width)/2, (screenSize.height - frameSize.height)/2);
		
		procDialog.setVisible(true);
	}
	
	public void showScheduler() {
	
		// Counts the scheduler about to be added. Example: limit 1 with one process running gives
		// 2 > 1, so the scheduler window is not shown.
		if (getProcessCount(true) + 1 > maxProcess) {
			showMessageDialog(
					"プロセス上限数 " + maxProcess + " を超過しています",
					"警告", 
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = parentSch.getSize();
		
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		parentSch.setLocation((screenSize.width - frameSize.width)/2, (screenSize.height - frameSize.height)/2);
		
		parentSch.setParent(this);
		parentSch.setVisible(true);
	}
	
	public void startTimer(String propfilename, String temporaryDirectoryName) {
		
		System.out.println("!!!!!!!!!! this is parent start !!!!!!!!!!");
		
		// A property file already in the table is replaced: passing true stops its timer and skips
		// the confirmation prompt.
		int check = search(propfilename);
		if (check >= 0) { remove(check, true); }
		
		childSch = new MultiScheduler();
		childSch.load(propfilename);
		childSch.setPropertyFilename(propfilename);
		childSch.setTemporaryDirectoryName(temporaryDirectoryName);
		
		childSch.setParent(this);
		// The title number is the 1-based row the new entry will occupy; remove renumbers it when
		// rows above it go away.
		childSch.setTitle("process " + (prop.getRowCount()+1) + " " + childSch.getDatabaseName());
		childSch.checkInformation();
		childSch.startTimer();
		
		childSch.dispose();
		
		checkSystemMemory();
		
		System.out.println("current row count:\t" + prop.getRowCount());
		// The key is the row count before addProperty appends, so it equals the index of the row
		// added below.
		rowNum = new Integer(prop.getRowCount());
		multihash.put(rowNum, childSch);
		addProperty(childSch);
	}
	
	public void restartTimer(int row) {
		
		if (row >= 0) {
			// The running count may already include this row's scheduler if it is still running,
			// so a restart at the limit is refused even then.
			if (getProcessCount(true) + 1 > maxProcess) {
				showMessageDialog(
						"プロセス上限数 " + maxProcess + " を超過しています",
						"警告",
						JOptionPane.WARNING_MESSAGE);
				return;
			}
				
			rowNum = new Integer(row);
			childSch = (MultiScheduler) multihash.get(rowNum);
			if (childSch != null) {
				childSch.restart();
				if (childSch.isRunning()) { prop.statusLabel.setText("status : 起動中"); }
				else { prop.statusLabel.setText("status : 停止中"); }
			}
			checkSystemMemory();
		}
	}
	
	/**
	 * Unlike restartTimer there is no row check; for -1 or an empty row the lookup yields null and
	 * only the memory printout runs.
	 */
	public void stopTimer(int row) {
		
		rowNum = new Integer(row);
		childSch = (MultiScheduler) multihash.get(rowNum);
		if (childSch != null) {
			childSch.stop();
			if (childSch.isRunning()) { prop.statusLabel.setText("status : 起動中"); }
			else { prop.statusLabel.setText("status : 停止中"); }
		}
		checkSystemMemory();
	}

	public void setStatusInfo(int row) {
		
		rowNum = new Integer(row);
		childSch = (MultiScheduler) multihash.get(rowNum);
		if (childSch != null) {
			if (childSch.isRunning()) { prop.statusLabel.setText("status : 起動中"); }
			else { prop.statusLabel.setText("status : 停止中"); }
		}
	}
	
	public int search(String filename) {
		
		// Linear scan that returns the first row whose scheduler has an equal property filename,
		// or -1 when none matches.
		for (int i=0;i<prop.getRowCount();i++) {
			rowNum = new Integer(i);
			childSch = (MultiScheduler) multihash.get(rowNum);
			if (childSch != null) {
				System.out.println("row : " + i + ", prop : " + childSch.getPropertyFilename());
				if (filename.equals(childSch.getPropertyFilename())) { return i; }
			}
		}
		return -1;
	}
	
	public void remove(int row, boolean stopTimer) {
		
		System.out.println("!!!!!!!!!! removing row:\t" + row);
		
		if (row >= 0) {
			// size is read before any removal, so the loop covers every key from row up to the
			// last when keys are contiguous.
			int size = multihash.size();
			System.out.println("hash size:\t" + size);
			prop.statusLabel.setText("status :");
		
			for (int i=row;i<size;i++) {
				rowNum = new Integer(i);
				// Each entry is taken out and, apart from the target, put back one key lower.
				// Example: with keys 0, 1, 2 and row 1, key 1 is disposed and key 2 moves to key 1
				// with title "process 2".
				childSch = (MultiScheduler) multihash.remove(rowNum);
				if (childSch != null) {
					System.out.println("row : " + i + ", prop : " + childSch.getPropertyFilename());
					
					if (i == row) {
						System.out.println("timer isRunning:\t" + childSch.isRunning());
						if (childSch.isRunning()) {
							if (!stopTimer) {
								showMessageDialog("プロセスが起動中のため削除できません", "警告", JOptionPane.WARNING_MESSAGE);
								// The target is the first key handled, so putting it back and
								// returning leaves the map unchanged, because nothing below it has
								// shifted yet.
								multihash.put(rowNum, childSch);
								return;
							}
							else {
								childSch.stop();
							}
						}
						// With stopTimer true the prompt is skipped by treating it as confirmed; a
						// YES answer passes the check because YES_OPTION and OK_OPTION share the
						// value 0.
						int val = stopTimer ? JOptionPane.OK_OPTION : JOptionPane.showConfirmDialog(
							this, 
							"設定を削除します．よろしいですか？",
							"確認",
							JOptionPane.YES_NO_OPTION);
						if (val != JOptionPane.OK_OPTION) {
							multihash.put(rowNum, childSch);
							return;
						}
						childSch.dispose();
						childSch = null;
					}
					else {
						rowNum = new Integer(i-1);
						childSch.setTitle("process " + (i) + " " + childSch.getDatabaseName());
						multihash.put(rowNum, childSch);
					}
				}
			}
			// The table row is removed even when no scheduler was stored at that key.
			prop.removeRow(row);
			checkSystemMemory();
		}
	}
	
	public int getProcessCount(boolean isRunning) {
		
		int proc = 0;
		int size = multihash.size();
		
		// false gives the total number of entries; true counts only those whose isRunning is true.
		if (isRunning == false) {
			return size;
		}
		else {
			for (int i=0;i<size;i++) {
				rowNum = new Integer(i);
				childSch = (MultiScheduler) multihash.get(rowNum);
				if (childSch == null) {
					continue;
				}
				else {
					if (childSch.isRunning()) { proc++; }
				}
			}
			System.out.println("process count:\t" + proc);
			return proc;
		}
	}
	
	public void addProperty(MultiScheduler sch) {
		
		// Builds the row in table column order; the three empty cells stay blank here and the
		// property filename goes last, where search does not read it but the table shows it.
		Vector rowData = new Vector();
		rowData.addElement(sch.getPropertyName());
		rowData.addElement(sch.getDatabaseName());
		rowData.addElement(sch.getDatabaseLocation());
		rowData.addElement(sch.getOutputFilename());
		rowData.addElement("");
		rowData.addElement("");
		rowData.addElement("");
		rowData.addElement(sch.getPropertyFilename());
		
		prop.addRow(rowData);
	}
	
	public void logProperty(String propfilename, Vector rowData) {
	
		// Data for a property file with no matching row is dropped without notice.
		int row = search(propfilename);

		if (row >= 0) {
			prop.addRow(row, rowData);
		}
	}
	
	public void checkSystemMemory() {
	
		Runtime rt = Runtime.getRuntime();
		System.out.println("********** free  memory size:\t" + rt.freeMemory());
		System.out.println("********** total memory size:\t" + rt.totalMemory());
	}
	
	public void showVersionInfo() {
	
		String version = "<html><font face=\"Helvetica\" size=2>DBConverter Version " + vi.getPleasureVersion()
			+ "<p>Copyright (C) 2002 Example Corp.</font></html>";
		
		JOptionPane.showMessageDialog(this, version, "バージョン情報", JOptionPane.INFORMATION_MESSAGE);
	}
	
	public static String getPlatformName() {
		String osName = System.getProperty("os.name").toLowerCase();
		if (debug) System.out.println("OS NAME:\t" + osName);
		// Matching is by substring of the lower-cased os.name. Example: "windows 10" gives Win,
		// "mac os x" gives Mac, and "linux" falls through to Motif.
		if (osName.indexOf("win") != - 1) {
			return WIN;
		}
		if (osName.indexOf("mac") != - 1) {
			return MAC;
		}
		return MOTIF;
	}
	
	public void initialize(String platform) {
	
		String myLK = platform;
		
		try {
			// The constructor passes only Win, Mac or Motif, so the Metal and Basic branches run
			// only for other callers; a failing setLookAndFeel leaves the current look in place.
			if (myLK.equalsIgnoreCase("Metal"))
				javax.swing.UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
			else if (myLK.equalsIgnoreCase("Win"))
				javax.swing.UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			else if (myLK.equalsIgnoreCase("Motif"))
				javax.swing.UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
			else if (myLK.equalsIgnoreCase("Mac"))
				javax.swing.UIManager.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");
			else if (myLK.equalsIgnoreCase("Basic"))
				javax.swing.UIManager.setLookAndFeel("java.swing.plaf.basic.BasicLookAndFeel");
			else
				if (debug) System.out.println("Unknown platform " + myLK + " !");
		}
		catch (Exception e) {
			if (debug == true)
				e.printStackTrace();
		}
	}
	
	class CustomWindow extends WindowAdapter {
	
		public void windowClosing(WindowEvent e) {
		
			// confirmClosing has just set DISPOSE_ON_CLOSE, and exit follows dispose so the whole
			// program ends rather than only this frame.
			if (confirmClosing()) { dispose(); System.exit(0); }
		}
	}
	
	public void close() {

		// The menu Exit path ends the program without disposing the frame first.
		if (confirmClosing()) { System.exit(0); }
	}
	
	public boolean confirmClosing() {
	
		// Besides answering, this switches the frame's close operation, so a window close while
		// processes run leaves the frame open.
		if (getProcessCount(true) > 0) {
			showMessageDialog("プロセスが起動中のため終了できません", "警告", JOptionPane.WARNING_MESSAGE);
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			return false;
		}
		else {
			setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			return true;
		}
	}
	
	public void showMessageDialog(Object message, String title, int messageType) {
		JOptionPane.showMessageDialog(this, message, title, messageType);
	}
	
	public static void main(String args[]) {
	
		DataIOManager m = new DataIOManager();
		
		m.setup();
		m.setupActions();
		// Centres the main frame with the same clamp-and-halve rule used for the dialogs, using
		// the 600x400 size set in setup.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = m.getSize();
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		m.setLocation((screenSize.width - frameSize.width)/2, (screenSize.height - frameSize.height)/2);
		
		m.setVisible(true);
	}
}
