/*
 * Shows captured rows in a Swing table, with a File menu to save or close and an Edit menu that
 * opens an XY selection dialog. setParent must run before closing the window or opening the XY
 * dialog, and buildTableModel must run before addRow or saving the shown rows. Saving starts a
 * thread that drives a progress bar and a second thread that asks for a file name and converts the
 * parent's temporary files to CSV through TemporaryBinToCSV. Closing first removes the parent's
 * temporary files, then exits the program or hides the window, depending on
 * isStandAloneApplication.
 */
package agc.tool.csvCapture.table;

import agc.pleasure.TrendGraph.PropertyList;
import agc.tool.accessdatabase.ProgressBarFrame;
import agc.tool.accessdatabase.TemporaryBinToCSV;
import agc.tool.accessdatabase.dBProp;
import agc.tool.csvCapture.tableInterface;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import brivolor.File.WriteStringToFile;

public class CaptureTable extends JFrame {
	Container pane;

	DefaultTableModel model;

	int DataRowNumber;

	JMenuItem save, close;

	JMenuItem xyplotMenuItem;

	//Tag channel Vector
	Vector channelVector = new Vector();

	public JTextField titleTextField = new JTextField();

	tableInterface parent;

	xySelectDialog xyselectdialog;

	public boolean isStandAloneApplication = false;

	public static void main(String[] argv) {
		CaptureTable frame = new CaptureTable("Htm117");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(550, 450);
		frame.setVisible(true);
	}

	public CaptureTable(String title) {
		super(title);
		ImageIcon icon = new ImageIcon("./Image/pleasure-logo16.jpg");
		if (icon != null)
			this.setIconImage(icon.getImage());
		createJMenu();
		pane = getContentPane();
		// exitForm runs in addition to whatever default close operation is set, so temporary files
		// are removed on every window close.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				exitForm(evt);
			}
		});
		// The title sits in NORTH, and buildTableModel later adds the table's scroll pane to the
		// content pane's default CENTER area.
		pane.add(titleTextField, BorderLayout.NORTH);
		titleTextField.setEditable(false);

	}

	/**
	 * The flag also decides what exitForm and the Close menu item do: exit the program or just
	 * hide and dispose the window.
	 */
	public void setStandAloneApplication(boolean isStandAloneApplication) {
		this.isStandAloneApplication = isStandAloneApplication;
		if (isStandAloneApplication) {
			this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		} else {
			this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		}
	}

	/**
	 * This reads parent, so setParent must have been called before the window is closed.
	 */
	private void exitForm(WindowEvent evt) {
		parent.allTemporaryFilesRemove();
		System.out.println("exit");
		if (isStandAloneApplication) {
		System.exit(0);
		} else {
			this.setVisible(false);
			this.dispose();
		}
	}
	String [] comboString = null;
	// データベースのプロパティ
	public dBProp dbprop = null;
	public void setDBProp(dBProp dbprop) {
		this.dbprop = dbprop;
	}


	/**
	 * Each dropdown entry pairs a tag with its channel in quotes, e.g. tag T1 and channel C1 give
	 * "T1","C1". It assumes channelNames has at least as many entries as tagNames.
	 */
	public void setParent(tableInterface parent) {
		this.parent = parent;
		comboString = new String[ parent.tagNames.length];
		for ( int i = 0; i < parent.tagNames.length; i++) {
			comboString[i] = "\""+parent.tagNames[i]
					+ "\",\""+ parent.channelNames[i]+"\"";

		}
		// The XY dialog exists only after this call, so the xyplot menu item depends on setParent.
		xyselectdialog = new xySelectDialog(this, comboString);
	}

	public void createJMenu() {
		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		JMenu menu = new JMenu(PropertyList.captureTableFileMenu);
		menuBar.add(menu);
		save = new JMenuItem(PropertyList.captureTableSaveMenu);
		menu.add(save);
		menu.addSeparator();
		close = new JMenuItem(PropertyList.captureTableCloseMenu);
		menu.add(close);

		JMenu rewritemenu = new JMenu(agc.tool.capture.PropertyList.edit);
		xyplotMenuItem = new JMenuItem(agc.tool.capture.PropertyList.xyplot);
		rewritemenu.add(xyplotMenuItem);
		menuBar.add(rewritemenu);

		ActionEvent JMenuEvent = new ActionEvent();
		save.addActionListener(JMenuEvent);
		close.addActionListener(JMenuEvent);
		xyplotMenuItem.addActionListener(JMenuEvent);
	}

	/**
	 * DefaultTableModel takes its second argument as the initial row count, so that many empty
	 * rows come before any rows added with addRow.
	 */
	public void buildTableModel(String[] header, int column) {
		model = new DefaultTableModel(header, column);
		JTable table = new JTable(model);
		table.setColumnSelectionAllowed(false);
		table.setRowSelectionAllowed(false);
		table.getTableHeader().setReorderingAllowed(false);
		System.out.println("column=" + column);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		JScrollPane scroll = new JScrollPane(table);
		pane.add(scroll);
	}

	public void addRow(String[] str) {
		model.addRow(str);
	}

	public void setDataRowNumber(int RowNumber) {
		DataRowNumber = RowNumber;
	}

	ProgressBarFrame progressbarframe = new ProgressBarFrame();

	MonitorThread mt;

	FileSaveThread fst;

	// Runs the progress monitor and the CSV export on separate threads
	public void FileSave() {
		mt = new MonitorThread();
		mt.start();
		fst = new FileSaveThread();
		fst.start();
	}

	class MonitorThread extends Thread {
		public MonitorThread() {
		};

		public void run() {
			progressbarframe.startMonitor();
		}
	}
 TemporaryBinToCSV tbcsv;

	class FileSaveThread extends Thread {
		public FileSaveThread() {
		};

		public void run() {
			FileDialog fd = new FileDialog(new Frame(), agc.tool.capture.PropertyList.inputFileName, FileDialog.SAVE);
			fd.setVisible(true);
			// A null file name means the dialog was cancelled, so nothing is written.
			if (fd.getFile() == null) {
				return;
			} else {
				progressbarframe.setVisible(true);

				String filenamestr = fd.getDirectory() + fd.getFile();
				System.out.println(filenamestr);
				tbcsv = new TemporaryBinToCSV(parent.tagNames, parent.channelNames, parent.temporalyFileNames);
				tbcsv.setProgressBarFrame(progressbarframe);
				tbcsv.setDBProp(dbprop);
				// A ".csv" extension is added when missing, so "data" becomes "data.csv".
				if ( !filenamestr.endsWith(".csv")) {
					filenamestr += ".csv";
				} 
				// Whether dates are written follows the parent's isContinuous setting.
				tbcsv.isDateSave = parent.isContinuous;
				tbcsv.saveCSV2(0, filenamestr);
				progressbarframe.stopProgress();
			}
		}
	}
	// FileSaveOnlyDisplayData
	public void FileSaveOnlyDisplayData() {
		FileDialog fd = new FileDialog(this, agc.tool.capture.PropertyList.inputFileName, FileDialog.SAVE);
		fd.setVisible(true);
		if (fd.getFile() != null) {
			File file;
			// The check has no dot, so a name such as "mycsv" is kept unchanged.
			if( fd.getFile().endsWith("csv")) {
				file = new File(fd.getDirectory(), fd.getFile());
			} else {
				file = new File(fd.getDirectory(), fd.getFile() + ".csv");
			}

			WriteStringToFile WSTF = new WriteStringToFile();
			WSTF.OpenFile(file.toString());
			String tmp = "";
			for (int i = 0; i < model.getRowCount(); i++) {
				for (int j = 0; j < model.getColumnCount(); j++) {
					tmp += model.getValueAt(i, j) + ",";
				}

				WriteStringToFile.add(tmp);
				tmp = "";
			}
			WSTF.close();
		}
	}

	/**
	 * A single listener serves all three menu items and compares the event source by identity.
	 * Close exits with status 1, while closing the window exits with status 0.
	 */
	class ActionEvent implements ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			if (object == close) {
				parent.allTemporaryFilesRemove();
				System.out.println("exit");
				if (isStandAloneApplication) {
					System.exit(1);
				} else {
					setVisible(false);
					dispose();
				}
			}
			if (object == save) {
				FileSave();
			}
			if (object == xyplotMenuItem) {
				xyselectdialog.setVisible(true);
			}
		}
	}

}
