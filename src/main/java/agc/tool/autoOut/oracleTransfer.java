/*
 * Exports data for the selected channels to a CSV file, either once or on a daily, weekly or
 * monthly schedule. The start button reads the schedule from the schedule panel, locks the
 * controls and starts a Swing timer that calls transferAction four times a second. Each tick shows
 * the clock and, when the scheduled minute arrives, fills the start and end fields and calls
 * transferProcess. That method runs the export on background threads: data is saved to temporary
 * files, converted to CSV, and the end time is written to lasttime.inf so the next scheduled run
 * starts where this one stopped.
 */
package agc.tool.autoOut;

import agc.tool.accessdatabase.ProgressBarFrame;
import agc.tool.accessdatabase.TemporaryBinToCSV;
import agc.tool.capture.binDataCapture;

import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import brivolor.File.WriteStringToFile;


/**
 * startButton, titleLabel, cP, oP, dbprop, saveTempFile, load and checkOportunityAndChannel are
 * not declared here, so they are inherited from binDataCapture or its supertypes.
 */
public class oracleTransfer
		extends binDataCapture {

	/**
	 * The button text doubles as the run state: actionPerformed tells a start from a stop by
	 * comparing the text with these two strings, so both labels and both checks must change
	 * together.
	 */
	public String startButtonTitle = "取り込み開始";
	public String stopButtonTitle = "中止";
	String titleString =
			"<html><body> <p><p>CSVスケジュール出力<p></body>";
	/**
	 * Shown while a run is scheduled; titleString is put back when the run ends.
	 */
	String titleString2 =
			"<html><body> <p><p>CSVスケジュール出力(自動運転中です)<p></body>";

	public String oracleTransferDirectory = "oracleTransfer";
	public String oracleTransferLastDateFile = "lasttime.inf";
	/**
	 * Relative to the working directory. Holds the end time of the last finished export; the
	 * constructor deletes it, so a saved end lasts only for one session of the program.
	 */
	public File lasttimeFile = new File(oracleTransferDirectory + File.separator + oracleTransferLastDateFile);

	public oracleTransfer() {
		super(new ImageIcon("image/oracleutilitytitle.jpg"));
		init();

		startButton.setText(this.startButtonTitle);
		titleLabel.setText(titleString);
		this.startButton.addActionListener(new buttonAction());

		this.temporalyDirectoryName = "temp_oracle";

		this.setVisible(true);
		this.deleteTemporaryFile();


		// An existing directory keeps its other files but loses lasttime.inf, so the first daily
		// run starts one day back; a missing directory is created, and a failure only shows an
		// error dialog.
		File file = new File(oracleTransferDirectory);
		if (file.exists() && file.isDirectory()) {
			if (lasttimeFile.exists()) {
				lasttimeFile.delete();
			}
		}
		else {
			if (!file.mkdir()) {
				JOptionPane.showMessageDialog(null, "テンポラリーディレクトリーが作成できません。\nディスク状況を確認してください。", "alert", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Field initialisers run before the constructor body, so schedulepanel already exists when
	 * init adds it as a tab, even though it is declared below the constructor.
	 */
	public schedulePanel schedulepanel = new schedulePanel(this);

	/**
	 * Set only when Start is pressed in daily, weekly or monthly mode; the immediate mode leaves
	 * them as they were.
	 */
	int transferHour;
	int transferMinute;
	/**
	 * 1 to 31 for a fixed day, or 32 for the last day of the month, taken from the combo index
	 * plus one.
	 */
	int transferDate;

	/**
	 * Removes the inherited import menu item and adds the schedule tab.
	 */
	private void init() {

		fileMenu.remove(importMenu);
		tabpane.addTab("スケジュール設定", schedulepanel);
	}

	// Indexed by Calendar.DAY_OF_WEEK % 7 (Saturday is stored at index 0)
	boolean weekjudge[] = new boolean[7];

	/**
	 * Passing false locks the schedule, channel and range controls while a run is scheduled;
	 * passing true unlocks them, then passes true to allCheckBoxIsSelected only in weekly mode and
	 * enables the day combo only in monthly mode.
	 */
	public void setEnabledDuringProcess(boolean a) {

		this.schedulepanel.sokujiRadioButton.setEnabled(a);
		this.schedulepanel.everydayRadioButton.setEnabled(a);
		this.schedulepanel.everyWeekRadioButton.setEnabled(a);
		this.schedulepanel.everyMonthRadioButton.setEnabled(a);
		this.schedulepanel.constantRadioButton.setEnabled(a);
		this.schedulepanel.fileNameTextField.setEditable(a);
		this.schedulepanel.hourTextField.setEditable(a);
		this.schedulepanel.minTextField.setEditable(a);


		this.cP.addButton.setEnabled(a);
		this.cP.allAddButton.setEnabled(a);
		this.cP.allRemoveButton.setEnabled(a);
		this.cP.removeButton.setEnabled(a);

		this.oP.startTextField.setEditable(a);
		this.oP.endTextField.setEditable(a);
		this.oP.startBuckButton.setEnabled(a);
		this.oP.startForewardButton.setEnabled(a);
		this.oP.endBuckButton.setEnabled(a);
		this.oP.endForewardButton.setEnabled(a);
		this.oP.allDataRadioButton.setEnabled(a);
		this.oP.heikinDataRadioButton.setEnabled(a);
		this.oP.layerSelectComboBox.setEnabled(a);

		if(a){
			if(this.schedulepanel.everyWeekRadioButton.isSelected()){
				this.schedulepanel.allCheckBoxIsSelected(true);
			}else{
				this.schedulepanel.allCheckBoxIsSelected(false);
			}
			if(this.schedulepanel.everyMonthRadioButton.isSelected()){
				this.schedulepanel.combo.setEnabled(true);
			}else{
				this.schedulepanel.combo.setEnabled(false);
			}
		}else{
			this.schedulepanel.combo.setEnabled(false);
			this.schedulepanel.allCheckBoxIsSelected(false);
		}


	}


	/**
	 * One progress window shared by every export; MonitorThread shows it and saveTempFileThread
	 * stops it after the temporary save.
	 */
	ProgressBarFrame progressbarframe = new ProgressBarFrame();

	class buttonAction
			implements java.awt.event.ActionListener {

		public void actionPerformed(ActionEvent ae) {
			Object object = ae.getSource();
			// The immediate mode needs no time, so its hour and minute are never parsed.
			if (object == startButton && startButton.getText().equals(startButtonTitle)) {
				if (!checkOportunityAndChannel()) {
					return;
				}

				if (schedulepanel.fileNameTextField.getText().trim().equals("")) {
					JOptionPane.showMessageDialog(null, "出力ファイル名を指定してください。", "alert", JOptionPane.ERROR_MESSAGE);
					return;
				}

				// A failing parseInt jumps to the catch before the window is locked or the timer
				// is started.
				try {
					if (schedulepanel.everydayRadioButton.isSelected()) {
						transferHour = Integer.parseInt(schedulepanel.hourTextField.getText());
						transferMinute = Integer.parseInt(schedulepanel.minTextField.getText());
						System.out.println("毎日" + transferHour + ":" + transferMinute);

					}
					if (schedulepanel.everyWeekRadioButton.isSelected()) {

						weekjudge[1] = schedulepanel.sundayCheckBox.isSelected();
						weekjudge[2] = schedulepanel.mondayCheckBox.isSelected();
						weekjudge[3] = schedulepanel.tuesdayCheckBox.isSelected();
						weekjudge[4] = schedulepanel.wednesdayCheckBox.isSelected();
						weekjudge[5] = schedulepanel.thursdayCheckBox.isSelected();
						weekjudge[6] = schedulepanel.fridayCheckBox.isSelected();
						weekjudge[0] = schedulepanel.saturdayCheckBox.isSelected();

						// At least one day must be ticked, otherwise the start is refused.
						boolean judge = false;
						for (int i = 0; i < weekjudge.length; i++) {
							System.out.println(i + "=" + weekjudge[i]);
							if (weekjudge[i]) {
								judge = true;
							}
						}

						if (judge == false) {
							JOptionPane.showMessageDialog(null, "曜日が選択されていません。", "alert", JOptionPane.ERROR_MESSAGE);
							return;
						}

						transferHour = Integer.parseInt(schedulepanel.hourTextField.getText());
						transferMinute = Integer.parseInt(schedulepanel.minTextField.getText());
						System.out.println("毎週" + transferHour + ":" + transferMinute);


					}
					if (schedulepanel.everyMonthRadioButton.isSelected()) {
						transferDate = schedulepanel.combo.getSelectedIndex() + 1;
						// Value 32 means the last day of the month, worked out again on each tick
						// by getDateOfMonth; days 29 to 31 ask for confirmation because a month
						// lacking that day gets no run.
						if (transferDate == 32) {
							System.out.println("月末選択");
						}
						else if (transferDate >= 29) {
							System.out.println("この日が存在しないつきがあります。良いですか？");

							int ret = JOptionPane.showConfirmDialog(null, "この日が存在しない月があります。よろしいですか？", "choose one",
									JOptionPane.YES_NO_OPTION);
							if (ret == JOptionPane.NO_OPTION) {
								return;
							}
						}

						transferHour = Integer.parseInt(schedulepanel.hourTextField.getText());
						transferMinute = Integer.parseInt(schedulepanel.minTextField.getText());
						System.out.println("毎月" + transferHour + ":" + transferMinute);
					}

					// While running, the window ignores the close button; stopping restores
					// EXIT_ON_CLOSE.
					setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
					// Cleared so the first matching minute can start an export.
					isProcessing = false;
					startButton.setText(stopButtonTitle);
					titleLabel.setText(titleString2);
					setEnabledDuringProcess(false);
				}
				catch (java.lang.NumberFormatException e) {
					Toolkit.getDefaultToolkit().beep();
					JOptionPane.showMessageDialog(null, "日時が正しくありません。", "alert", JOptionPane.ERROR_MESSAGE);
					return;
				}


				System.out.println("startButton is pushed.");
				// The thread only creates and starts the Swing timer; the timer's actions run on
				// the event dispatch thread.
				tt = new TimerThread();
				tt.start();

			}
			else if (object == startButton && startButton.getText().equals(stopButtonTitle)) {
				timer.stop();
				schedulepanel.nowTimeLabel.setText("");
				isProcessing = false;
				startButton.setText(startButtonTitle);
				setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				titleLabel.setText(titleString);
				setEnabledDuringProcess(true);

			}
		}
	}

	Timer timer;

	TimerThread tt;

	class TimerThread
			extends Thread {

		public TimerThread() {
		}

		public void run() {
			System.out.println("Timer Thread.");
			// With 250 ms ticks each scheduled minute is seen about 240 times, which is why
			// isProcessing is needed.
			timer = new Timer(250, monitorAction());
			timer.start();

		}
	}

	private Action monitorAction() {
		return new AbstractAction("text load action") {
			public void actionPerformed(ActionEvent e) {
				transferAction();
			}
		};
	}

	/**
	 * Latch: set true once a matching minute has been handled, whether exported or found without
	 * new data, and reset to false on the first tick outside that minute, so each matching minute
	 * gives at most one export.
	 */
	public boolean isProcessing = false;

	/**
	 * Time of the latest tick; error and saveTempFileThread also read it for the result text.
	 */
	GregorianCalendar calendar;
	String datestr;
	ReadStringDateFile rsdf = new ReadStringDateFile();
	Date fromdate;
	Date todate;

	/**
	 * Called on every timer tick: shows the current time, then checks the selected mode.
	 */
	private void transferAction() {
		calendar = new GregorianCalendar(tz);
		calendar.getTime();

		// Builds MM/dd HH:mm:ss by putting a zero before any field under 10, e.g. minute 9 becomes
		// 09.
		String title = "";
		if ((calendar.get(Calendar.MONTH) + 1) < 10) {
			title = "0" + (calendar.get(Calendar.MONTH) + 1) + "/";
		}
		else {
			title = (calendar.get(Calendar.MONTH) + 1) + "/";
		}
		if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
			title = title + "0" + calendar.get(Calendar.DAY_OF_MONTH) + " ";
		}
		else {
			title = title + calendar.get(Calendar.DAY_OF_MONTH) + " ";
		}
		if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
			title = title + "0" + calendar.get(Calendar.HOUR_OF_DAY) + ":";
		}
		else {
			title = title + calendar.get(Calendar.HOUR_OF_DAY) + ":";
		}
		if (calendar.get(Calendar.MINUTE) < 10) {
			title = title + "0" + calendar.get(Calendar.MINUTE) + ":";
		}
		else {
			title = title + calendar.get(Calendar.MINUTE) + ":";
		}
		if ( (calendar.get(Calendar.SECOND)) < 10) {
			title = title + "0" + calendar.get(Calendar.SECOND);
		}
		else {
			title = title + calendar.get(Calendar.SECOND);
		}

		schedulepanel.nowTimeLabel.setText(title);

		// Immediate mode exports on the first tick and resets the window as if Stop were pressed;
		// transferProcess returns after starting its threads, so the export goes on after the
		// controls are unlocked.
		if (schedulepanel.sokujiRadioButton.isSelected()) {
			transferProcess();
			timer.stop();
			schedulepanel.nowTimeLabel.setText("");
			isProcessing = false;
			startButton.setText(startButtonTitle);
			setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			titleLabel.setText(titleString);
			setEnabledDuringProcess(true);
		}
		// Daily mode fires when the hour and minute match, on any day.
		if (schedulepanel.everydayRadioButton.isSelected()) {
			if ( (calendar.get(Calendar.HOUR_OF_DAY) == transferHour) &&
					(calendar.get(Calendar.MINUTE) == transferMinute)) {
				if (!isProcessing) {
					System.out.println("日時が一致");
					System.out.println("day of week=" + calendar.get(Calendar.DAY_OF_WEEK));


					// With a saved end, the range runs from it to the latest time in the database.
					if (lasttimeFile.exists()) {
						rsdf.load(lasttimeFile.toString());
						oP.startTextField.setText(rsdf.content);
						System.out.println("存在しました。*******************" + rsdf.content);
						dbprop.timeInfoLoader();
						oP.endTextField.setText(dateToString(dbprop.latestDateOfDataBase));
					}
					else {
						System.out.println("存在しません。*******************");

						// Without one, the range starts one day back at the same hour and minute
						// with seconds 0; cal is lenient, so day 1 minus one becomes the last day
						// of the previous month.
						cal.set(calendar.get(Calendar.YEAR),
								calendar.get(Calendar.MONTH),
								calendar.get(Calendar.DAY_OF_MONTH) - 1,
								calendar.get(Calendar.HOUR_OF_DAY),
								calendar.get(Calendar.MINUTE),
								0);

						cal.getTime();

						// Year unpadded, then month/day and hour:minute:second also unpadded, e.g.
						// 9:5:0 for five past nine.
						datestr = cal.get(Calendar.YEAR) + " ";
						datestr = datestr + (cal.get(Calendar.MONTH) + 1) + "/";
						datestr = datestr + cal.get(Calendar.DAY_OF_MONTH) + " ";
						datestr = datestr + cal.get(Calendar.HOUR_OF_DAY) + ":";
						datestr = datestr + cal.get(Calendar.MINUTE) + ":";
						datestr = datestr + cal.get(Calendar.SECOND);

						oP.startTextField.setText(datestr);
						dbprop.timeInfoLoader();
						oP.endTextField.setText(dateToString(dbprop.latestDateOfDataBase));
					}


					// checkDate clamps both fields to the database's range and refuses a span
					// shorter than one sampling interval.
					if (!checkDate()) {
						Toolkit.getDefaultToolkit().beep();
						System.out.println("新規データがありません。");
						error();

						// Latched even on failure so the same minute does not beep and report
						// again on every tick.
						isProcessing = true;
						return;
					}

					transferProcess();

					isProcessing = true;

				}

			}
			else {
				// Leaving the matching minute re-arms the latch for the next day.
				isProcessing = false;
			}
		}
		// Weekly mode: the day must be ticked and the hour and minute must match. The check runs
		// once per weekjudge index, but after the first pass handles the minute, isProcessing
		// makes the other passes do nothing.
		if (schedulepanel.everyWeekRadioButton.isSelected()) {
			for (int i = 0; i < weekjudge.length; i++) {

				if (weekjudge[calendar.get(Calendar.DAY_OF_WEEK) % 7]) {
					if ( (calendar.get(Calendar.HOUR_OF_DAY) == transferHour) &&
							(calendar.get(Calendar.MINUTE) == transferMinute)) {
						if (!isProcessing) {
							System.out.println("日時が一致");

							// A run that finds no new data still latches the minute.
							if (!startAtLastEnd()) {
								isProcessing = true;
								return;
							}

							transferProcess();

							isProcessing = true;



						}

					}
					else {
						isProcessing = false;
					}
				}
			}
		}

		if (schedulepanel.everyMonthRadioButton.isSelected()) {

			int targetDate = transferDate;
			// Value 32 becomes the month's length, e.g. 30 in a 30-day month; a fixed day of 29 to
			// 31 never matches in a shorter month, so that month has no run.
			if (transferDate == 32) {
				targetDate = getDateOfMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
			}


			if ( (calendar.get(Calendar.DAY_OF_MONTH) == targetDate) &&
					(calendar.get(Calendar.HOUR_OF_DAY) == transferHour) &&
					(calendar.get(Calendar.MINUTE) == transferMinute)) {
				if (!isProcessing) {
					System.out.println("月日時が一致");
					System.out.println("day of week=" + calendar.get(Calendar.DAY_OF_WEEK));

					if (!startAtLastEnd()) {
						isProcessing = true;
						return;
					}

					transferProcess();

					isProcessing = true;



				}

			}
			else {
				isProcessing = false;
			}
		}

	}

	/**
	 * As in the daily run, a weekly or monthly run after an earlier export starts at the end
	 * that it saved and goes to the latest data. Returns false, after the error, when there is
	 * no new data.
	 */
	private boolean startAtLastEnd() {
		if (lasttimeFile.exists()) {
			rsdf.load(lasttimeFile.toString());
			oP.startTextField.setText(rsdf.content);
			dbprop.timeInfoLoader();
			oP.endTextField.setText(dateToString(dbprop.latestDateOfDataBase));
			if (!checkDate()) {
				Toolkit.getDefaultToolkit().beep();
				error();
				return false;
			}
		}
		// With no saved end the fields stay as the user set them and the run goes ahead without
		// checkDate.
		return true;
	}

	/**
	 * Reads both fields, moves an end after the latest stored time back to it and a start before
	 * the earliest stored time up to it, writes the moved values back and re-reads them. Returns
	 * false when the span is under one sampling interval of the selected layer; the interval is
	 * multiplied by 1000 to compare with milliseconds, so with 60 any span under 60000 ms fails.
	 * The written-back end is what saveTempFileThread later saves to lasttime.inf.
	 */
	public boolean checkDate() {
		fromdate = stringToDate(oP.startTextField.getText());
		todate = stringToDate(oP.endTextField.getText());

		dbprop.timeInfoLoader();
		if (dbprop.latestDateOfDataBase.getTime() < todate.getTime()) {
			oP.endTextField.setText(dateToString(dbprop.latestDateOfDataBase));
		}
		if (dbprop.startDateOfDataBase.getTime() > fromdate.getTime()) {
			oP.startTextField.setText(dateToString(dbprop.startDateOfDataBase));
		}

		fromdate = stringToDate(oP.startTextField.getText());
		todate = stringToDate(oP.endTextField.getText());
		if ( (todate.getTime() - fromdate.getTime()) <
				(dbprop.getSamplingTime()[this.selectedLayerNumber] * 1000L)) {
			return false;
		}

		return true;
	}

	/**
	 * cal is shared scratch state: getDateOfMonth and the daily branch both overwrite it.
	 */
	TimeZone tz = TimeZone.getDefault();
	Calendar cal = new GregorianCalendar(tz);
	/**
	 * a and daycount are loop state of getDateOfMonth, kept as fields.
	 */
	boolean a = true;
	int daycount = 1;
	MonitorThread mt;

	/**
	 * Returns the number of days in a month given as 1 to 12 by setting day 1, 2 and so on in the
	 * lenient calendar until the month changes. For February of a non-leap year, day 29 rolls into
	 * March, so the count steps back to 28.
	 */
	public int getDateOfMonth(int year, int month) {

		cal.set(year, month - 1, 1, 0, 0, 1);
		cal.getTime();
		daycount = 1;
		a = true;
		while (a) {
			cal.set(year, month - 1, daycount, 0, 0, 1);
			cal.getTime();
			if ( (cal.get(Calendar.MONTH) + 1) == month) {
				daycount++;
			}
			else {
				daycount--;
				a = false;
			}
		}

		return daycount;

	}

	/**
	 * Writes a no-new-data line for the active mode, with the day from the current tick and the
	 * hour and minute unpadded, e.g. 9:5.
	 */
	private void error() {
		if (schedulepanel.everydayRadioButton.isSelected()) {
			schedulepanel.resultTextArea.setText("毎日変換 " +
					calendar.get(Calendar.DAY_OF_MONTH) + "日" +
					transferHour + ":" + transferMinute +
					"新規データがありません\n");

		}
		if (schedulepanel.everyWeekRadioButton.isSelected()) {
			schedulepanel.resultTextArea.setText("毎週変換 " +
					calendar.get(Calendar.DAY_OF_MONTH) + "日" +
					transferHour + ":" + transferMinute +
					"新規データがありません\n");

		}
		if (schedulepanel.everyMonthRadioButton.isSelected()) {

			schedulepanel.resultTextArea.setText("毎月変換 " +
					calendar.get(Calendar.DAY_OF_MONTH) + "日" +
					transferHour + ":" + transferMinute +
					"新規データがありません\n");

		}
	}

	/**
	 * Does nothing when checkOportunityAndChannel fails. Otherwise starts the export and returns
	 * at once: MonitorThread shows the progress window while saveTempFileThread saves and converts
	 * the data.
	 */
	private void transferProcess() {

		if (!checkOportunityAndChannel()) {
			return;
		}

		System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");

		progressbarframe.titleLabel.setText("データベースからデータを取得中です。");
		dtbf.setProgressBarFrame(progressbarframe);

		mt = new MonitorThread();
		mt.start();

		saveTempFileThread sTFT = new saveTempFileThread();
		sTFT.start();




	}

	/**
	 * Runs the progress window's monitor on its own thread, away from the caller's thread.
	 */
	class MonitorThread
			extends Thread {

		public MonitorThread() {
		}

		public void run() {
			progressbarframe.setVisible(true);
			progressbarframe.startMonitor();
		}
	}

	saveTempFileThread sTFT;

	/**
	 * Runs the whole export away from the timer's thread. A null result from saveTempFile ends the
	 * run with nothing converted and lasttime.inf left as it was.
	 */
	class saveTempFileThread
			extends Thread {

		public saveTempFileThread() {
		}

		public void run() {
			String[] filenames = saveTempFile();


			progressbarframe.stopProgress();

			if (filenames != null) {
				
				System.out.println("次の手順へ");

				for (int i = 0; i < filenames.length; i++) {
					System.out.println(filenames[i]);
				}




				try {
					Thread.sleep(700L);
				}
				catch (InterruptedException e) {}

				String[] tagNames = new String[cP.selectedChannelVector.size()];
				String[] channelNames = new String[cP.selectedChannelVector.size()];

				// Each selected entry is split at quotes and commas and its first token taken as
				// the tag, e.g. "T1","x" gives T1; the channel name for that tag comes from
				// dbprop.
				for (int i = 0; i < cP.selectedChannelVector.size(); i++) {
					StringTokenizer st;
					st = new StringTokenizer( (String) cP.selectedChannelVector.elementAt(i), "\",");
					tagNames[i] = st.nextToken();
					channelNames[i] = dbprop.channelNameIs(tagNames[i]);
				}

				System.out.println("保存中です");
				temptocsv = new TemporaryBinToCSV(tagNames, channelNames, filenames);
				temptocsv.setProgressBarFrame(progressbarframe);

				// A fresh MonitorThread shows the progress window again for the CSV stage.
				mt = new MonitorThread();
				mt.start();

				// Writes the CSV to the file name typed in the schedule panel.
				temptocsv.saveCSVforOracle(0, schedulepanel.fileNameTextField.getText());

				// Only the scheduled modes write a result line; an immediate run leaves the text
				// area as it was.
				if (schedulepanel.everydayRadioButton.isSelected()) {
					schedulepanel.resultTextArea.setText("毎日変換 " +
							calendar.get(Calendar.DAY_OF_MONTH) + "日" +
							transferHour + ":" + transferMinute +
							"正常終了\n" );
				}
				if (schedulepanel.everyWeekRadioButton.isSelected()) {
					schedulepanel.resultTextArea.setText("毎週変換 " +
							calendar.get(Calendar.DAY_OF_MONTH) + "日" +
							transferHour + ":" + transferMinute +
							"正常終了\n" );
				}
				if (schedulepanel.everyMonthRadioButton.isSelected()) {
					schedulepanel.resultTextArea.setText("毎月変換 " +
							calendar.get(Calendar.DAY_OF_MONTH) + "日" +
							transferHour + ":" + transferMinute +
							"正常終了\n" );
				}

				// Saves the end field as the next run's start; daily, weekly and monthly runs read
				// it back through rsdf, whichever mode wrote it.
				wstf.OpenFile(lasttimeFile.toString());
				wstf.add(oP.endTextField.getText());
				wstf.close();
			}

			sTFT = null;

			mt = null;

		}
	}

	WriteStringToFile wstf = new WriteStringToFile();

	TemporaryBinToCSV temptocsv = null;

	FileDialog fd = null;

	/**
	 * Options start with '-'; help prints the list and exits with status 1, and input loads the
	 * named file into the window before it is shown.
	 */
	public static void main(String argv[]) {

		boolean nomenuOption = false;
		boolean inputFileOption = false;

		String inputfilename = null;

		// With no arguments the constructor alone opens the window.
		if (argv.length == 0) {
			new oracleTransfer();
		}
		else {
			String string = "";
			for (int i = 0; i < argv.length; i++) {
				string = string + " " + argv[i];
			}
			string = string.trim();
			System.out.println(string);

			// All arguments are joined, then split at each '-' that starts the string or follows a
			// space. Every option begins a new token, e.g. "-input:C:\a.csv" becomes "input:C:\a.csv".
			StringTokenizer st = new StringTokenizer((" " + string).replace(" -", "\n"), "\n");

			String[] args = new String[st.countTokens()];
			for (int i = 0; i < args.length; i++) {
				args[i] = st.nextToken();
				args[i] = args[i].trim();
			}

			for (int i = 0; i < args.length; i++) {
				if (args[i].equals("help")) {
					System.out.println("-help                         print argument list");
					System.out.println("-input:filename               set input csvfile name");

					System.exit(1);
				}
				if (args[i].equals("nomenu")) {
					nomenuOption = true;
				}
				// The token before the first colon names the option; the rest is joined again with
				// colons, so input:D:\x\y.csv gives D:\x\y.csv.
				st = new StringTokenizer(args[i], ":");
				String argString = st.nextToken();
				if (argString.equals("input")) {
					// A bare input with no colon leaves an empty file name.
					inputfilename = "";
					boolean a = true;
					while (st.hasMoreTokens()) {
						if (a) {
							inputfilename = inputfilename + st.nextToken();
							a = false;
						}
						else {
							inputfilename = inputfilename + ":" + st.nextToken();
						}
					}
					inputFileOption = true;
					System.out.println("inputfile=" + inputfilename);
				}
			}


			oracleTransfer mytest = null;
			if (nomenuOption) {
				mytest = new oracleTransfer();
			}
			else {
				mytest = new oracleTransfer();
			}

			if (inputFileOption) {
				mytest.load(inputfilename);
			}
			mytest.setVisible(true);
		}
	}

	/**
	 * Formats as year/month/day, two spaces, then hour:minute:second, padding only the minutes and
	 * seconds, so 9:05:03 keeps its hour unpadded. The deprecated Date getters follow the default
	 * time zone, and the result also overwrites the shared datestr field.
	 */
	private String dateToString(Date date) {
		int i;
		i = date.getYear() + 1900;
		datestr = "" + i + "/";
		i = date.getMonth() + 1;
		datestr = datestr + i + "/";
		i = date.getDate();
		datestr = datestr + i + "  ";
		i = date.getHours();
		datestr = datestr + i + ":";
		i = date.getMinutes();
		if (i < 10) {
			datestr = datestr + "0" + i + ":";
		}
		else {
			datestr = datestr + i + ":";
		}
		i = date.getSeconds();
		if (i < 10) {
			datestr = datestr + "0" + i;
		}
		else {
			datestr = datestr + i;
		}
		return datestr;
	}

}
