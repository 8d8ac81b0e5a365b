package agc.tool.csvCapture.table;

import agc.pleasure.TrendGraph.PropertyList;
import agc.tool.accessdatabase.ProgressBarFrame;
import agc.tool.accessdatabase.TemporaryBinToCSV;
import agc.tool.accessdatabase.dBProp;
import agc.tool.accessdatabase.temporaryFloatBinFile;
import agc.tool.capture.ValueFormat;
import agc.tool.csvCapture.tableInterface2;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

/**
 * Capture result frame of tableInterface2. The rows are not copied into the table: the table shows
 * every sample of the temporary bin files, and the page of samples in view is read from the files
 * as the vertical scroll bar moves (tfbf[i].data holds the page that starts at pageStart). Row 0
 * holds the channel names. CSV save and XY plot work on the whole files, as in CaptureTable.
 */
public class CaptureTable2 extends JFrame {
	JPanel contentPane;

	public JTextField titleTextField = new JTextField();

	JScrollPane VScrollPane = new JScrollPane();

	JTable dataTable = new JTable();

	JMenuBar mainMenuBar = new JMenuBar();

	JMenu fileMenu = new JMenu(PropertyList.captureTableFileMenu);

	JMenuItem saveCsvMenuItem = new JMenuItem(PropertyList.captureTableSaveMenu);

	JMenuItem saveBinjMenuItem = new JMenuItem(PropertyList.captureTableBinSaveMenu);

	JMenuItem closeMenuItem = new JMenuItem(PropertyList.captureTableCloseMenu);

	JMenu editMenu = new JMenu(agc.tool.capture.PropertyList.edit);

	JMenuItem xyPlotMenuItem = new JMenuItem(agc.tool.capture.PropertyList.xyplot);

	tableInterface2 parent;

	// データベースのプロパティ
	public dBProp dbprop = null;

	public boolean isStandAloneApplication = false;

	String[] temporalyFileNames;

	temporaryFloatBinFile[] tfbf;

	String[] channelNames;

	String[] header;

	/** Sample number held in tfbf[i].data[0]. */
	int pageStart = 0;

	/** Samples read per page: the count tableInterface2 loaded first. */
	int pageSize = 0;

	Date startDate;

	SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

	public CaptureTable2() {
		ImageIcon icon = new ImageIcon("./Image/pleasure-logo16.jpg");
		if (icon != null)
			this.setIconImage(icon.getImage());
		jbInit();
	}

	private void jbInit() {
		contentPane = (JPanel) getContentPane();
		contentPane.setLayout(new BorderLayout());
		titleTextField.setEditable(false);
		contentPane.add(titleTextField, BorderLayout.NORTH);
		contentPane.add(VScrollPane, BorderLayout.CENTER);

		setJMenuBar(mainMenuBar);
		mainMenuBar.add(fileMenu);
		fileMenu.add(saveCsvMenuItem);
		fileMenu.add(saveBinjMenuItem);
		fileMenu.addSeparator();
		fileMenu.add(closeMenuItem);
		mainMenuBar.add(editMenu);
		editMenu.add(xyPlotMenuItem);

		saveCsvMenuItem.addActionListener(new CaptureTable2_saveCsvMenuItem_actionAdapter(this));
		saveBinjMenuItem.addActionListener(new CaptureTable2_saveBinjMenuItem_actionAdapter(this));
		closeMenuItem.addActionListener(new CaptureTable2_closeMenuItem_actionAdapter(this));
		xyPlotMenuItem.addActionListener(new CaptureTable2_xyPlotMenuItem_actionAdapter(this));
		VScrollPane.getVerticalScrollBar().addAdjustmentListener(new CaptureTable2_VScrollPane_adjustmentAdapter(this));

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				exitForm();
			}
		});
	}

	public void setStandAloneApplication(boolean isStandAloneApplication) {
		this.isStandAloneApplication = isStandAloneApplication;
		if (isStandAloneApplication) {
			this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		} else {
			this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		}
	}

	private void exitForm() {
		parent.allTemporaryFilesRemove();
		System.out.println("exit");
		if (isStandAloneApplication) {
			System.exit(0);
		} else {
			this.setVisible(false);
			this.dispose();
		}
	}

	public void setParent(tableInterface2 parent) {
		this.parent = parent;
	}

	public void setDBProp(dBProp dbprop) {
		this.dbprop = dbprop;
	}

	public void setTempFileNames(String[] temporalyFileNames) {
		this.temporalyFileNames = temporalyFileNames;
	}

	/**
	 * Takes the files as tableInterface2 loaded them: each holds the first page of samples.
	 */
	public void setTempFiles(temporaryFloatBinFile[] tfbf) {
		this.tfbf = tfbf;
		pageStart = 0;
		pageSize = tfbf[0].data.length;
		try {
			startDate = new SimpleDateFormat("y/M/d H:m:s").parse(tfbf[0].startDate);
		} catch (ParseException e) {
			startDate = new Date(0);
		}
	}

	public void setChannelNames(String[] channelNames) {
		this.channelNames = channelNames;
	}

	/**
	 * The rows come from the temporary files; the second argument, the number of empty rows in
	 * CaptureTable, adds none here.
	 */
	public void buildTableModel(String[] header, int column) {
		this.header = header;
		dataTable.setModel(new PageTableModel());
		dataTable.setColumnSelectionAllowed(false);
		dataTable.setRowSelectionAllowed(false);
		dataTable.getTableHeader().setReorderingAllowed(false);
		dataTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		VScrollPane.getViewport().add(dataTable);
	}

	class PageTableModel extends AbstractTableModel {
		public int getRowCount() {
			return tfbf[0].bufferSize + 1;
		}

		public int getColumnCount() {
			return header.length;
		}

		public String getColumnName(int column) {
			return header[column];
		}

		public Object getValueAt(int row, int column) {
			if (row == 0) {
				return column > 1 ? channelNames[column - 2] : "";
			}
			if (column == 0) {
				return "" + row; //No
			}
			int i = row - 1;
			// A row outside the page stays blank until the scroll bar event has read its page.
			if (i < pageStart || i >= pageStart + tfbf[0].data.length) {
				return "";
			}
			if (column == 1) {
				return dateString(new Date(startDate.getTime() + tfbf[0].samplingTime * 1000L * i));
			}
			float value = tfbf[column - 2].data[i - pageStart];
			// Values of -9999 and below are shown as "-".
			if (value > -9999) {
				return ValueFormat.getUnderPointFormat(value, PropertyList.nowValueUnderPointDisplay);
			}
			return "-";
		}
	}

	/**
	 * Same date text as the CSV save of TemporaryBinToCSV.saveCSV2.
	 */
	String dateString(Date date) {
		if (!parent.isContinuous) {
			return "";
		}
		if (dbprop != null && dbprop.isCustmizeTimeType) {
			String[] tmpString = dbprop.getRealDateTimeOfCustmizeTimeTypeDB(date);
			return tmpString[0] + " " + tmpString[1] + " " + tmpString[2];
		}
		if (dbprop != null && dbprop.isMsec) {
			return dbprop.dateToString(dbprop.checkNormalToMsec(date));
		}
		return parent.DateToString(date);
	}

	/**
	 * The scroll bar value is the pixel offset of the view; table row r shows sample r - 1. When
	 * the rows in view leave the page, the page that starts at the top row is read from the files.
	 */
	void VScrollPane_adjustmentValueChanged(AdjustmentEvent e) {
		if (tfbf == null) {
			return;
		}
		int rowHeight = dataTable.getRowHeight();
		int first = Math.max(e.getValue() / rowHeight - 1, 0);
		int last = Math.min((e.getValue() + VScrollPane.getVerticalScrollBar().getVisibleAmount()) / rowHeight, tfbf[0].bufferSize);
		if (first >= pageStart && last <= pageStart + tfbf[0].data.length) {
			return;
		}
		int size = Math.max(pageSize, last - first);
		first = Math.max(Math.min(first, tfbf[0].bufferSize - size), 0);
		size = Math.min(size, tfbf[0].bufferSize - first);
		for (int i = 0; i < tfbf.length; i++) {
			tfbf[i].getIntermediateDataArray(temporalyFileNames[i], 0, first, size);
		}
		pageStart = first;
		dataTable.repaint();
	}

	ProgressBarFrame progressbarframe = new ProgressBarFrame();

	/**
	 * CSV save of all samples, through TemporaryBinToCSV.saveCSV2 as in CaptureTable.
	 */
	void saveCsvMenuItem_actionPerformed(ActionEvent e) {
		JFileChooser fc = new JFileChooser(new File("."));
		fc.setFileFilter(new CsvFilter());
		if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		String filename = fc.getSelectedFile().getPath();
		if (!filename.endsWith(".csv")) {
			filename += ".csv";
		}
		final String filenamestr = filename;
		progressbarframe.setVisible(true);
		progressbarframe.startMonitor();
		new Thread() {
			public void run() {
				TemporaryBinToCSV tbcsv = new TemporaryBinToCSV(parent.tagNames, parent.channelNames, parent.temporalyFileNames);
				tbcsv.setProgressBarFrame(progressbarframe);
				tbcsv.setDBProp(dbprop);
				tbcsv.isDateSave = parent.isContinuous;
				tbcsv.saveCSV2(0, filenamestr);
				progressbarframe.stopProgress();
			}
		}.start();
	}

	void closeMenuItem_actionPerformed(ActionEvent e) {
		exitForm();
	}

	/**
	 * XY plot of two channels over all samples, with their correlation, as xySelectDialog does for
	 * CaptureTable.
	 */
	void xyPlotMenuItem_actionPerformed(ActionEvent e) {
		String[] comboString = new String[parent.tagNames.length];
		for (int i = 0; i < comboString.length; i++) {
			comboString[i] = "\"" + parent.tagNames[i] + "\",\"" + parent.channelNames[i] + "\"";
		}
		JComboBox xAxisComboBox = new JComboBox(comboString);
		JComboBox yAxisComboBox = new JComboBox(comboString);
		JPanel panel = new JPanel(new GridLayout(2, 2, 5, 5));
		panel.add(new JLabel("X-axis"));
		panel.add(xAxisComboBox);
		panel.add(new JLabel("Y-axis"));
		panel.add(yAxisComboBox);
		if (JOptionPane.showConfirmDialog(this, panel, "Tag Selection", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
			return;
		}
		int x = xAxisComboBox.getSelectedIndex();
		int y = yAxisComboBox.getSelectedIndex();

		temporaryFloatBinFile file = new temporaryFloatBinFile();
		file.load(temporalyFileNames[x]);
		float[] xdata = file.data;
		file.load(temporalyFileNames[y]);
		float[] ydata = file.data;

		String startDateString = dateString(startDate);
		String endDateString = dateString(new Date(startDate.getTime() + file.samplingTime * 1000L * (file.bufferSize - 1)));

		// Means, variances and the cross term are all taken over the points valid on both axes.
		double xaverage = 0, yaverage = 0, sxx = 0, syy = 0, sxy = 0;
		int xavailableCount = 0, yavailableCount = 0, xyavailableCount = 0;
		for (int i = 0; i < xdata.length; i++) {
			if (xdata[i] > -9999.0F && ydata[i] > -9999.0F) {
				xaverage += xdata[i];
				xavailableCount++;
				yaverage += ydata[i];
				yavailableCount++;
			}
		}
		xaverage /= xavailableCount;
		yaverage /= yavailableCount;
		for (int i = 0; i < xdata.length; i++) {
			if (xdata[i] > -9999.0F && ydata[i] > -9999.0F) {
				sxx += (xdata[i] - xaverage) * (xdata[i] - xaverage);
				syy += (ydata[i] - yaverage) * (ydata[i] - yaverage);
				sxy += (xdata[i] - xaverage) * (ydata[i] - yaverage);
				xyavailableCount++;
			}
		}
		float soukan = (float) ((sxy / xyavailableCount) / Math.sqrt((sxx / xavailableCount) * (syy / yavailableCount)));

		XYPlotJFrame xyjf = new XYPlotJFrame("XY-plot", xdata, ydata);
		xyjf.startDate = startDateString;
		xyjf.endDate = endDateString;
		xyjf.xAxis = parent.tagNames[x] + ":" + parent.channelNames[x];
		xyjf.yAxis = parent.tagNames[y] + ":" + parent.channelNames[y];
		xyjf.soukan = soukan;
		xyjf.setTitleString("<html><body><CENTER>"
				+ "<p>" + startDateString + " - " + endDateString
				+ "<p>X-Axis: " + xyjf.xAxis
				+ "<p>    Y-Axis: " + xyjf.yAxis
				+ "<p>    r= " + soukan
				+ "</CENTER>"
				+ "</body>");
		xyjf.setVisible(true);
	}

	/**
	 * Saves the temporary bin files, one "tag.plsbin" entry each, and a capture .inf into one zip,
	 * the form agc.tool.plsbintodb.PLSBinZipToDB reads back into a DB.
	 */
	void saveBinjMenuItem_actionAdapter(ActionEvent e) {
		JFileChooser fc = new JFileChooser(new File("."));
		if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		String filename = fc.getSelectedFile().getPath();
		if (!filename.toLowerCase().endsWith(".zip")) {
			filename += ".zip";
		}
		try {
			ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(filename));
			try {
				zos.putNextEntry(new ZipEntry("capture.inf"));
				PrintWriter pw = new PrintWriter(new OutputStreamWriter(zos, "MS932"));
				if (dbprop != null && dbprop.startDateOfDataBase != null) {
					pw.println("db_name," + dbprop.dataBaseName);
					pw.println("db_startDate," + sd.format(dbprop.startDateOfDataBase));
					pw.println("db_dataSize," + dbprop.dataDrawSizeOfLayer[0]);
					pw.println("db_samplingTime," + dbprop.samplingTime);
				}
				pw.println("capture_startDate," + sd.format(startDate));
				pw.println("capture_endDate," + sd.format(new Date(startDate.getTime() + tfbf[0].samplingTime * 1000L * (tfbf[0].bufferSize - 1))));
				pw.println("capture_dataSize," + tfbf[0].bufferSize);
				pw.println("capture_samplingTime," + tfbf[0].samplingTime);
				pw.println("capture_tagNum," + parent.tagNames.length);
				for (int i = 0; i < parent.tagNames.length; i++) {
					pw.println("\"" + parent.tagNames[i] + "\",\"" + parent.channelNames[i] + "\"");
				}
				pw.flush();
				zos.closeEntry();
				byte[] buf = new byte[8192];
				for (int i = 0; i < temporalyFileNames.length; i++) {
					zos.putNextEntry(new ZipEntry(parent.tagNames[i] + ".plsbin"));
					FileInputStream in = new FileInputStream(temporalyFileNames[i]);
					try {
						int len;
						while ((len = in.read(buf)) != -1) {
							zos.write(buf, 0, len);
						}
					} finally {
						in.close();
					}
					zos.closeEntry();
				}
			} finally {
				zos.close();
			}
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(this, ex.toString(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}
