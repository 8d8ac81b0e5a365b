package branodex.pleasure.appl.branodex;

import branodex.common.StaticMethod;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Main frame of the DB maintenance tool: open a database folder, then rebuild its layers, trim
 * its start or end in place (through the work folder of the options), or extract a period into a
 * new folder.
 */
public class FMMain extends JFrame {
	static FMMain fmMain;
	String applicationTitle = "BranoDex";
	String dbFolder;
	DlgFileOption dlgFileOption = new DlgFileOption();
	StaticMethod SM;

	JLabel LBDB = new JLabel();
	JMenuBar menuBar = new JMenuBar();
	JMenu MNFile = new JMenu("ファイル");
	JMenu MNTool = new JMenu("ツール");
	JMenu MNHelp = new JMenu("ヘルプ");
	JMenuItem MIOpen = new JMenuItem("開く...");
	JMenuItem MIOption = new JMenuItem("オプション...");
	JMenuItem MIExit = new JMenuItem("終了");
	JMenuItem MIRestructure = new JMenuItem("階層データ再構築");
	JMenuItem MITrimStart = new JMenuItem("始端を変更...");
	JMenuItem MITrimEnd = new JMenuItem("終端を変更...");
	JMenuItem MIExtract = new JMenuItem("期間を抽出...");
	JMenuItem MIAbout = new JMenuItem("バージョン情報");

	public FMMain() {
		fmMain = this;
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		jbInit();
	}

	public static Frame getFMmain() {
		return fmMain;
	}

	void jbInit() {
		this.setTitle(applicationTitle);
		this.setSize(new Dimension(480, 140));
		LBDB.setText("データベースを開いてください。");
		this.getContentPane().add(LBDB, BorderLayout.CENTER);
		MNFile.add(MIOpen);
		MNFile.add(MIOption);
		MNFile.addSeparator();
		MNFile.add(MIExit);
		MNTool.add(MIRestructure);
		MNTool.add(MITrimStart);
		MNTool.add(MITrimEnd);
		MNTool.add(MIExtract);
		MNTool.setEnabled(false);
		MNHelp.add(MIAbout);
		menuBar.add(MNFile);
		menuBar.add(MNTool);
		menuBar.add(MNHelp);
		this.setJMenuBar(menuBar);

		ActionListener l = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object s = e.getSource();
				if (s == MIOpen) open();
				else if (s == MIOption) option();
				else if (s == MIExit) System.exit(0);
				else if (s == MIRestructure) restructure();
				else if (s == MITrimStart) trim(true);
				else if (s == MITrimEnd) trim(false);
				else if (s == MIExtract) extract();
				else if (s == MIAbout) about();
			}
		};
		JMenuItem[] items = {MIOpen, MIOption, MIExit, MIRestructure, MITrimStart, MITrimEnd, MIExtract, MIAbout};
		for (int i = 0; i < items.length; i++) items[i].addActionListener(l);
	}

	String chooseFolder(String title) {
		JFileChooser chooser = new JFileChooser(new File(System.getProperty("user.dir")));
		chooser.setDialogTitle(title);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return null;
		return chooser.getSelectedFile().getPath();
	}

	/** Null when cancelled or not a date of the DB's format (then a message says so). */
	Date askDate(String title, Date defaultDate) {
		String s = JOptionPane.showInputDialog(this, title, SM.chDate2Str(defaultDate));
		if (s == null) return null;
		Date d = SM.chStr2Date(s.trim());
		if (d == null) {
			JOptionPane.showMessageDialog(this, "日時が正しくありません。\n" + s, applicationTitle, JOptionPane.ERROR_MESSAGE);
		}
		return d;
	}

	void open() {
		String folder = chooseFolder("データベースを開く");
		if (folder == null) return;
		DBExtractor ex = new DBExtractor();
		if (!ex.openDB(folder)) return;
		dbFolder = folder;
		LBDB.setText(" " + ex.sourceDB.getName() + " : " + SM.chDate2Str(ex.sourceDB.layerDataInfo.getStartDate())
				+ " - " + SM.chDate2Str(ex.sourceDB.layerDataInfo.getEndDate()));
		MNTool.setEnabled(true);
	}

	void option() {
		StaticMethod.showDlg(dlgFileOption);
	}

	void restructure() {
		DBRestructure r = new DBRestructure();
		r.setApplicationTitile(applicationTitle);
		if (r.openDB(dbFolder)) r.execute();
	}

	void trim(boolean start) {
		DBTrimer t = new DBTrimer();
		t.setApplicationTitile(applicationTitle);
		t.setTempFolder(SM.addLastDelim(dlgFileOption.getTempFolder()));
		if (!t.openDB(dbFolder)) return;
		t.setSelectStartDate(start);
		t.setInputStartDateFromSource();
		t.setInputEndDateFromSource();
		Date d = askDate(start ? "新しい開始日時" : "新しい終了日時", start ? t.inputStartDate : t.inputEndDate);
		if (d == null) return;
		if (start) t.setInputStartDate(d);
		else t.setInputEndDate(d);
		t.execute();
	}

	void extract() {
		DBExtractor ex = new DBExtractor();
		if (!ex.openDB(dbFolder)) return;
		Date s = askDate("抽出開始日時", ex.sourceDB.layerDataInfo.getStartDate());
		if (s == null) return;
		Date e = askDate("抽出終了日時", ex.sourceDB.layerDataInfo.getEndDate());
		if (e == null) return;
		String folder = chooseFolder("出力先フォルダ");
		if (folder == null) return;
		if (new File(folder).getAbsoluteFile().equals(new File(dbFolder).getAbsoluteFile())) {
			JOptionPane.showMessageDialog(this, "出力先は抽出元と同じフォルダを指定できません。", applicationTitle, JOptionPane.ERROR_MESSAGE);
			return;
		}
		ex.setInputStartDate(s);
		ex.setInputEndDate(e);
		ex.setOutputFolder(folder);
		ex.execute();
	}

	void about() {
		FMMain_AboutBox dlg = new FMMain_AboutBox(this);
		dlg.setModal(true);
		StaticMethod.showDlg(dlg);
	}

	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			System.exit(0);
		}
	}

	public static void main(String[] args) {
		FMMain frame = new FMMain();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}
}
