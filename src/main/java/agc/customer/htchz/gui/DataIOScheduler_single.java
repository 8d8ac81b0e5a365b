/*
 * Runs a Swing scheduler that moves channel data out of a database, either into a CSV file or from
 * a site database (dbpropS) into a center database (dbpropC), once or on a repeating schedule. A
 * one-second Swing timer calls count, which picks the date range for the selected mode (immediate,
 * fixed interval, daily, weekly or monthly) and calls transferProcess. That method starts a
 * progress-bar thread and a TransferThread, which retries duplicate or transfer, then clears the
 * busy flag through refresh and writes a log. The timer and the worker thread share isProcessing,
 * isFirstTime, retry and warningmsg; each failing step sets warningmsg before returning, and the
 * worker shows it when it gives up.
 */
package agc.customer.htchz.gui;

import agc.customer.htchz.util.Duplicator;
import agc.customer.htchz.util.LogProperty;
import agc.customer.htchz.util.TemporaryBinToCSV;
import agc.customer.htchz.util.dataToBinFile;
import agc.pleasure.std.Copy;
import agc.tool.accessdatabase.ProgressBarFrame;
import agc.tool.accessdatabase.dBProp;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import brivolor.File.WriteStringToFile;

public class DataIOScheduler_single extends DataIOMain{
	
    /**
     * Relative to the working directory. Immediate mode keeps this shared folder; scheduled modes
     * switch temporaryDirectoryName to a per-settings subfolder in prepare.
     */
    String permanentDirectoryName="util/temp";
    String temporaryDirectoryName=permanentDirectoryName;
	
	/**
	 * Wall-clock time of the current tick. setTransferDate moves this calendar in place, and
	 * checkHeaderAndFooder later reads it for the file-name stamp.
	 */
	GregorianCalendar currentG;
	Date currentDateSV;

	Timer timer;

	Duplicator dp;
	dataToBinFile dtbf;
	TemporaryBinToCSV temptocsv;

	TransferThread tf;


	/**
	 * setup and setupActions must run first because they create startB and the other widgets used
	 * here. temptocsv is not built here; transfer creates a new one on each run.
	 */
	public DataIOScheduler_single() {
		setup();
		setupActions();
		startB.addActionListener(new BAction());
		dp=new Duplicator();
		dtbf=new dataToBinFile();
		progressbarframe=new ProgressBarFrame();
		logprop=new LogProperty();
	}
	
	class BAction implements ActionListener{
		/**
		 * The button label decides the action. Stopping only halts the timer, so a TransferThread
		 * that is already running goes on to its end.
		 */
		public void actionPerformed(ActionEvent event){
			Object object=event.getSource();
			if(object==startB&&startB.getText().equals(startProcess)){
				prepare();
			}else if(object==startB&&startB.getText().equals(stopProcess)){
				timer.stop();
				startB.setText(startProcess);
			}
		}
	}

	/**
	 * Returns early if the inputs fail validation. For scheduled modes it also returns if the save
	 * dialog is cancelled or gives an empty name. Otherwise it resets the one-run-per-minute flags
	 * and takes scInfo.lastDate as the starting point for the fixed-interval mode.
	 */
	public void prepare(){
		if(!checkInformation()) return;
		if(!scInfo.instRB.isSelected()){
			showMessageDialog("処理開始前に設定を保存してください","確認",JOptionPane.WARNING_MESSAGE);
			if(!showFileDialog(FileDialog.SAVE)) return;
			System.out.println(">>>>>>>>>> prop file:\t"+propfilename);
			if(propfilename==null||propfilename.trim().equals("")) return;
			tempFile=new File(propfilename);
			String name=tempFile.getName();
			// One temporary folder per settings file, e.g. job.prop gives util\temp\job. A name
			// without a dot is used whole.
			int dot=name.lastIndexOf(".");
			temporaryDirectoryName=
				permanentDirectoryName+File.separator+(dot<0?name:name.substring(0,dot));
			name=null;
		}
		startB.setText(stopProcess);
		isFirstTime=true;
		isProcessing=false;
		try{
			scInfo.refresh();
		}catch(Exception ignore){ignore.printStackTrace();}
		transferDate=scInfo.lastDate;
		// javax.swing.Timer fires on the event thread, so count and the dialogs it opens run there
		// every 1000 ms.
		timer=new Timer(1000,monitorAction());
		timer.start();
	}

	/**
	 * isProcessing is set on the event thread when a run starts and cleared by the worker thread
	 * in refresh. While it is true, count does nothing. isFirstTime stops a timed mode from
	 * starting more than once during its matching minute.
	 */
	boolean isFirstTime=true;
	boolean isProcessing=false;
	GregorianCalendar transferG;
	Date transferDate;
	private Action monitorAction(){
		return new AbstractAction("htchz"){
			public void actionPerformed(ActionEvent e){
				count();
			}
		};
	}

	/**
	 * Called each second. It reloads scInfo so that currentDateDB holds the newest data time, then
	 * checks each schedule mode in turn.
	 */
	public void count(){
		if(isProcessing) return;

		scInfo.startTextField.setEditable(true);
		scInfo.endTextField.setEditable(true);
		currentG=new GregorianCalendar();
		currentDateSV=getCurrentTime();
		currentG.setTime(currentDateSV);
		try{
			scInfo.refresh();
		}catch(Exception ee){ee.printStackTrace();}
		
		System.out.println("init date DB:\t"+scInfo.initDate);
		System.out.println("last date DB:\t"+scInfo.lastDate);
		currentDateDB=scInfo.lastDate;
		scInfo.setCurrentTime(currentDateSV);
		// Immediate mode runs once: the timer is stopped and the button is reset as soon as the
		// worker has been started, without waiting for it.
		if(scInfo.instRB.isSelected()){
			transferProcess();
			timer.stop();
			isProcessing=false;
			startB.setText(startProcess);
		}
			// del is the number of seconds between the last transferred time and the newest data
			// time. For example, transferDate 10:00:00 and lastDate 10:05:00 give del=300, so with
			// constVal 300 the range 10:00:00–10:05:00 is sent and transferDate then moves to
			// lastDate.
			if(scInfo.constRB.isSelected()){
					int del=
						(int)((currentDateDB.getTime()-transferDate.getTime())/1000);
					if(del>=scInfo.constVal){
						scInfo.setStartDateInText(transferDate);
						scInfo.setEndDateInText(currentDateDB);
						scInfo.dataCountDisplay();
						if(scInfo.checkDate()){
							isProcessing=true;
							transferProcess();
							transferDate=scInfo.lastDate;
						}
					}
			}
			if(scInfo.everydayRB.isSelected()){
				int min=currentG.get(Calendar.MINUTE);
				// True at the configured hour and minute. The timer ticks every
				// second, so isFirstTime limits this to one run per such minute and is reset once
				// the minute passes.
				if(currentG.get(Calendar.HOUR_OF_DAY)==scInfo.transferH&&min==scInfo.transferM){
					if(!isProcessing&&isFirstTime){
						setTransferDate(currentG);
						scInfo.dataCountDisplay();
				if(scInfo.checkDate()){
					transferProcess();
					isFirstTime=false;
					isProcessing=true;
				}else{
					showMessageDialog("対象データが存在しません","警告",JOptionPane.WARNING_MESSAGE);
					isFirstTime=false;
				}
			}
		}else{
			isFirstTime=true;
			isProcessing=false;
		}
	}

	if(scInfo.everyweekRB.isSelected()){
		System.out.println("day of week:\t"+
							   (currentG.get(Calendar.DAY_OF_WEEK)));
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so weekjudge is read at indexes 1–7
		// and needs at least 8 entries.
		if(scInfo.weekjudge[(currentG.get(Calendar.DAY_OF_WEEK))]){
			if(currentG.get(Calendar.HOUR_OF_DAY)==scInfo.transferH&&
					   currentG.get(Calendar.MINUTE)==scInfo.transferM){
					if(!isProcessing&&isFirstTime){
						setTransferDate(currentG);
						scInfo.dataCountDisplay();
						if(scInfo.checkDate()){
							transferProcess();
							isFirstTime=false;
							isProcessing=true;
						}else{
							showMessageDialog("対象データが存在しません","警告",
											  JOptionPane.WARNING_MESSAGE);
							isFirstTime=false;
						}
					}
				}else{
					isFirstTime=true;
					isProcessing=false;
				}
			}
		}
		if(scInfo.everymonthRB.isSelected()){
			// 32 stands for the last day of the month
			int transferD=scInfo.transferD;
			// For example, in a 30-day month 32 becomes 30, and in February it becomes 28 or 29.
			if(transferD==32)
				transferD=currentG.getActualMaximum(Calendar.DAY_OF_MONTH);
			System.out.println("transfer date:\t"+transferD);
			if(currentG.get(Calendar.DATE)==transferD&&
					   currentG.get(Calendar.HOUR_OF_DAY)==scInfo.transferH&&
					   currentG.get(Calendar.MINUTE)==scInfo.transferM){
				if(!isProcessing&&isFirstTime){
					setTransferDate(currentG);
					scInfo.dataCountDisplay();
					if(scInfo.checkDate()){
						transferProcess();
						isFirstTime=false;
						isProcessing=true;
					}else{
						showMessageDialog("対象データが存在しません","警告",
										  JOptionPane.WARNING_MESSAGE);
						isFirstTime=false;
					}
				}
				}else{
					isFirstTime=true;
					isProcessing=false;
				}
			} 
		}
	Date currentDateDB;

	/**
	 * Sets the start and end text of scInfo to the period before g: the day before for daily,
	 * Monday to Sunday of the previous week for weekly, and the whole previous month for monthly.
	 * g is changed in place. The start time is 00:00:00 and the end time is 23:59:59.
	 */
	public void setTransferDate(GregorianCalendar g){

		System.out.println("today:\t"+currentDateSV);

		int startYear=g.get(Calendar.YEAR);
		int startMonth=g.get(Calendar.MONTH);
		int startDate=g.get(Calendar.DATE);
		int endYear=g.get(Calendar.YEAR);
		int endMonth=g.get(Calendar.MONTH);
		int endDate=g.get(Calendar.DATE);

		if(scInfo.everydayRB.isSelected()){
			// Rolling DAY_OF_YEAR back from the first day of the year would wrap to the end of the
			// same year. So the year is rolled back instead and December 31 is set directly; the
			// maximum of January, which is 31, equals December's.
			if(startMonth==Calendar.JANUARY&&startDate==1){
				g.roll(Calendar.YEAR,false); // yesterday's date
				startYear=g.get(Calendar.YEAR);
				startMonth=Calendar.DECEMBER;
				startDate=g.getActualMaximum(Calendar.DAY_OF_MONTH);
				endYear=g.get(Calendar.YEAR);
				endMonth=Calendar.DECEMBER;
				endDate=g.getActualMaximum(Calendar.DAY_OF_MONTH);
			}else{
				// Rolling by day can't cross a year boundary here, because the first of January is
				// handled above, so startYear and endYear stay correct.
				g.roll(Calendar.DAY_OF_YEAR,false);
				startMonth=g.get(Calendar.MONTH);
				startDate=g.get(Calendar.DATE);
				endMonth=g.get(Calendar.MONTH);
				endDate=g.get(Calendar.DATE);
			}
		}
		if(scInfo.everyweekRB.isSelected()){
			// 604800000 ms is seven days. The switch then subtracts whole days (86400000 ms each)
			// to reach Monday. For example, a Wednesday run goes back seven days to the previous
			// Wednesday, then back two more days to that Monday.
			Date d=new Date(g.getTime().getTime()-(long)604800000);
			g.setTime(d);
			System.out.println("a week before:\t"+g.getTime());
			// back to the Monday of that week
			switch(g.get(Calendar.DAY_OF_WEEK)){
			case Calendar.SUNDAY:	
				d.setTime(g.getTime().getTime()-(long)518400000);
				break;
			case Calendar.MONDAY:	 // no need to change, already on Monday
				break;
			case Calendar.TUESDAY:	 
				d.setTime(g.getTime().getTime()-(long)86400000);
				break;
			case Calendar.WEDNESDAY: 
				d.setTime(g.getTime().getTime()-(long)172800000);
				break;
			case Calendar.THURSDAY:	 
				d.setTime(g.getTime().getTime()-(long)259200000);
				break;
			case Calendar.FRIDAY:	 
				d.setTime(g.getTime().getTime()-(long)345600000);
				break;
			case Calendar.SATURDAY:	 
				d.setTime(g.getTime().getTime()-(long)432000000);
				break;
			default:break;
			}
			g.setTime(d);
			startYear=g.get(Calendar.YEAR);
			startMonth=g.get(Calendar.MONTH);
			startDate=g.get(Calendar.DATE);
			// 518400000 ms is six days, so the end is the Sunday of that same week.
			d.setTime(g.getTime().getTime()+(long)518400000);
			g.setTime(d);
			endYear=g.get(Calendar.YEAR);
			endMonth=g.get(Calendar.MONTH);
			endDate=g.get(Calendar.DATE);
		}
		if(scInfo.everymonthRB.isSelected()){
			// January goes to December of the year before, with days 1–31. Any other month rolls
			// back one month within the year, and getActualMaximum gives its length, for example
			// 28 or 29 for February.
			if(startMonth==Calendar.JANUARY){
				g.roll(Calendar.YEAR,false); // last month
				startYear=g.get(Calendar.YEAR);
				startMonth=Calendar.DECEMBER;
				startDate=g.getActualMinimum(Calendar.DAY_OF_MONTH);
				endYear=g.get(Calendar.YEAR);
				endMonth=Calendar.DECEMBER;
				endDate=g.getActualMaximum(Calendar.DAY_OF_MONTH);
			}else{
				g.roll(Calendar.MONTH,false); // last month
				startMonth=g.get(Calendar.MONTH);
				startDate=g.getActualMinimum(Calendar.DAY_OF_MONTH);
				endMonth=g.get(Calendar.MONTH);
				endDate=g.getActualMaximum(Calendar.DAY_OF_MONTH);
			}
		}
		GregorianCalendar startG=new GregorianCalendar(startYear,startMonth,startDate,0,0,0);
		GregorianCalendar endG=new GregorianCalendar(endYear,endMonth,endDate,23,59,59);
		scInfo.setStartDateInText(startG.getTime());
		scInfo.setEndDateInText(endG.getTime());
	}

	
	// value for progressbar
	ProgressBarFrame progressbarframe;
	
	protected synchronized Date getCurrentTime()
	{
		return new Date();
	}

	MonitorThread mt;

	/**
	 * Returns with isProcessing cleared if the settings are invalid. Otherwise it gives the
	 * progress frame to the Duplicator (database copy) or to the binary writer (CSV export), then
	 * starts the display thread and the worker thread.
	 */
	private void transferProcess(){
		if(!scInfo.checkInformation()){
			isProcessing=false;
			return;
		}
		if(isWriteDB){
			progressbarframe.titleLabel.setText("データベース書込み中です");
			dp.setProgressBarFrame(progressbarframe);
		}else{
			progressbarframe.titleLabel.setText("データベースからデータを取得しています");
			dtbf.setProgressBarFrame(progressbarframe);
		}
		mt=new MonitorThread();
		mt.start();
		tf=new TransferThread();
		tf.start();
	}

	String warningmsg;
	/**
	 * Shows the shared progress frame and starts its monitoring. A new one is started for each
	 * attempt and for the CSV conversion step.
	 */
	class MonitorThread extends Thread{
		public MonitorThread(){
		}
		public void run(){
			progressbarframe.setVisible(true);
			progressbarframe.startMonitor();
		}
	}

	class TransferThread extends Thread{
		public TransferThread(){
		}
		/**
		 * A failed attempt waits 10 s and tries again. With maxRetry=2, failures 1–3 are retried,
		 * and on the fourth retry becomes 4 > 3, so the warning is shown and the loop ends. That
		 * gives at most maxRetry+2 attempts.
		 */
		public void run(){
			retry=0;
			boolean b=false;
			do{
			try{
				if(isWriteDB){
					b=duplicate();
				} else{
					b=transfer();
				}
			}catch(Exception e){
				e.printStackTrace();
				warningmsg="予期しないエラーが発生いたしました";
				b=false;
			}
			if(!b){
				retry++;
				System.out.println("%%%%%%%%%% retry:\t"+retry);
				if(retry>maxRetry+1){
					showMessageDialog(warningmsg,"警告",JOptionPane.WARNING_MESSAGE);
					System.out.println("%%%%%%%%%% retry:\t"+retry);
					break;
				}else{
					try{
						sleep(10000);
					}catch(InterruptedException e){}
					mt=null;
					mt=new MonitorThread();
					mt.start();
				}
			}
			}while(!b);
			// Runs after both success and giving up, so isProcessing is always cleared and a log
			// is written for either outcome.
			refresh();
			System.out.println("this process is completed!");
			log(propfilename);
		}
	}

	/**
	 * Clears isProcessing so that count can start the next scheduled run.
	 */
	public void refresh(){
		tf=null;
		mt=null;
		isProcessing=false;
	}

	String log_suffix=".log";
	String logfilename="default.log";

	File logfile=new File(propdir+File.separator+logfilename);
	LogProperty logprop;
	/**
	 * The log sits beside the settings file with its extension changed. With no settings file it
	 * goes to default.log under propdir. Each call overwrites the shared LogProperty, saves it,
	 * then clears it.
	 */
	public void log(String filename){
		if(filename==null) filename=logfile.getAbsolutePath();
		else {
			tempFile=new File(filename);
			String dir=tempFile.getParent();
			String name=tempFile.getName();
			// Replaces the extension with .log, e.g. dir\job.prop gives dir\job.log; a name
			// without a dot gets .log appended.
			int dot=name.lastIndexOf(".");
			filename=dir+File.separator+(dot<0?name:name.substring(0,dot))+log_suffix;
		}
		logprop.propfilename=propfilename;
		logprop.isCenter=isCenter;
		logprop.isWriteDB=isWriteDB;
		logprop.isOriginalDB=isOriginalDB;
		// Only the text before the first underscore is logged, for example plant_A gives plant.
		st=new StringTokenizer(dbpropC.dataBaseName,"_");
		if(st.hasMoreTokens())
			logprop.databaseName=st.nextToken();
		if(isWriteDB){
			logprop.outputfilename=null;
		}else{
			tempFile=new File(outputfilename);
			logprop.outputfilename=tempFile.getAbsolutePath();
		}
		logprop.retry=retry;
		logprop.maxRetry=maxRetry+1;
		// After a give-up, retry equals maxRetry+2, which makes this negative and gives NG. A
		// success after any number of retries gives GOOD.
		if(maxRetry+1-retry<0) logprop.status="NG";
		else logprop.status="GOOD";
		logprop.date=getCurrentTime();
		logprop.save(filename);
		logprop.removeAllInfo();
	}

	static final boolean debug=true;

	/**
	 * The frame is clamped to the screen, then centered. For example, an 800×600 frame on a
	 * 1920×1080 screen is placed at (560,240).
	 */
	public static void main(String[] argv) {
		DataIOScheduler_single ds=new DataIOScheduler_single();
		// Center the window
		Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize=ds.getSize();
		if(frameSize.height>screenSize.height) frameSize.height=screenSize.height;
		if(frameSize.width>screenSize.width) frameSize.width=screenSize.width;
		ds.setLocation((screenSize.width-frameSize.width)/2,(screenSize.height-frameSize.height)/2);
		ds.setVisible(true);
	}


	float progress=0;
	float progressmax=100;
	int retry=0;

	String tagname;
	StringTokenizer st;

	String bin_suffix=".plsbin";

	/**
	 * Writes one binary file per selected channel into the temporary folder, covering
	 * scInfo.startDate to endDate. It returns their absolute paths, or null with warningmsg set on
	 * the first failure.
	 */
	public String[] saveBinaryFile(dBProp dbprop){
		System.out.println("-------- saving binary files");
		boolean b=false;
		dtbf.setDB(dbprop);
		File file=new File(temporaryDirectoryName);
		if(file.exists()){
			if(!file.isDirectory()){
				file.mkdir();
				System.out.println("Temporary directory is made."+file.getAbsolutePath());
			}
		}else{
			file.mkdir();
			System.out.println("Temporary directory is made."+file.getAbsolutePath());
		}
		vstr="";
		progress=0;
		dtbf.setChannelNumber(chInfo.selectedChannelVector.size());
		String[] filenames=new String[chInfo.selectedChannelVector.size()];
		for(int i=0;i<chInfo.selectedChannelVector.size();i++){
			dtbf.nowLoop=i;
			// If the entry contains a double quote, it is split only on quotes, so a quoted name
			// keeps its commas: "A,B",x gives A,B. Otherwise it is split on commas and quotes, so
			// A,remark gives A.
			st=new StringTokenizer((String)chInfo.selectedChannelVector.elementAt(i),"\"");
			// if you want to use "," for a remark etc.
			if(((String)chInfo.selectedChannelVector.elementAt(i)).indexOf('"')>=0){
				tagname=st.nextToken();
			}else{
				st=new StringTokenizer((String)chInfo.selectedChannelVector.elementAt(i),"\",");
				tagname=st.nextToken();
			}
			vstr=tagname;
			try{
				b=dtbf.makeBinFile(tagname,scInfo.startDate,scInfo.endDate,
								   selectedLayerNumber,
								   temporaryDirectoryName+File.separator+
								   tagname+bin_suffix);
			}catch(IOException e){
				e.printStackTrace();
				warningmsg="データ読込みに失敗しました "+tagname;
				return null;
			}
			filenames[i]=temporaryDirectoryName+File.separator+tagname+bin_suffix;
			if(!b){
				warningmsg="データ読込みに失敗しました "+tagname;
				return null;
			}
			// Percent done over the channels. For example, with three channels it goes 33.3, 66.7,
			// 100.
			progress=(i+1)*progressmax/chInfo.selectedChannelVector.size();
		}
		System.out.println("テンポラリーファイルへの保存が終了しました");
		file=null;
		for(int i=0;i<filenames.length;i++){
			file=new File(filenames[i]);
			filenames[i]=file.getAbsolutePath();
		}
		return filenames;
	}

	WriteStringToFile wstf=new WriteStringToFile();
	/**
	 * Exports binary files, then converts them to one CSV, either in DBBuilder layout or in the
	 * other layout, under the name from checkHeaderAndFooder. The temporary files are removed
	 * whether the CSV write succeeds or fails. A null from saveBinaryFile gives false with its
	 * warningmsg kept.
	 */
	public boolean transfer(){

			String[] filenames=saveBinaryFile(scInfo.dbprop);
			
			progressbarframe.stopProgress();
			
			if(filenames!=null){
				for(int i=0;i<filenames.length;i++){
					System.out.println(filenames[i]);
				}
					try{Thread.sleep(1000);}catch(InterruptedException e){}
				String[] tagNames=new String[chInfo.selectedChannelVector.size()];
				String[] channelNames=new String[chInfo.selectedChannelVector.size()];
				for(int i=0;i<chInfo.selectedChannelVector.size();i++){
					st=new StringTokenizer((String)chInfo.selectedChannelVector.elementAt(i),"\",");
					tagNames[i]=st.nextToken();
					channelNames[i]=scInfo.dbprop.channelNameIs(tagNames[i]);
				}
				// The three arrays are matched by index, so tag i, channel name i and file i must
				// refer to the same selected channel.
				temptocsv=new TemporaryBinToCSV(tagNames,channelNames,filenames);
				temptocsv.keturakuString=csvpropdialog.keturakuString;
				temptocsv.setProgressBarFrame(progressbarframe);
				mt=new MonitorThread();
				mt.start();
				if(csvpropdialog.isDBBuilder){
					temptocsv.setDBProp(scInfo.dbprop);
					if(!temptocsv.saveCSVforDBBuilder(0,checkHeaderAndFooder())){	
						warningmsg="データの書込みに失敗しました";
						removeAllFiles(filenames);
						return false;
					}
				}else{
					temptocsv.setDBProp(scInfo.dbprop);
					if(!temptocsv.saveCSVforOracle(0,checkHeaderAndFooder())){
						warningmsg="データの書込みに失敗しました";
						removeAllFiles(filenames);
						return false;
					}
				}
				removeAllFiles(filenames);
				return true;
			}else{
				return false;
			}
	}

	/**
	 * Deletes only entries that are regular files.
	 */
	public void removeAllFiles(String[] filenames){
		File item=null;
		for(int i=0;i<filenames.length;i++){
			item=new File(filenames[i]);
			if(item.isFile()){
				System.out.println(item.toString());
				item.delete();
			}
		}

		// In scheduled modes the per-settings folder holding the last file is also removed.
		// File.delete removes a directory only when it is empty. Immediate mode keeps the shared
		// util/temp folder.
		if(!scInfo.instRB.isSelected()){
			tempFile=new File(item.getParent());
			if(tempFile.exists()&&tempFile.isDirectory()) tempFile.delete();
			tempFile=null;
		}
	}

	public String csvHeaderName="";
	public String csvFooderName="";
	File outfile;
	String dir1;
	String file1;
	String suffix1;
	/**
	 * Returns the output path unchanged when neither stamp is chosen. Otherwise it puts a
	 * timestamp from currentG before the file name (header) or before the extension (footer).
	 * Index 1 gives yyyyMMdd, 2 gives yyyyMMddHHmm and 3 gives yyyyMMddHHmmss. For example,
	 * data.csv with header 1 becomes yyyyMMdd followed by data.csv.
	 */
	public String checkHeaderAndFooder(){
		csvHeaderName="";
		csvFooderName="";
		if(csvpropdialog.headerComboBox.getSelectedIndex()==0&&
			   csvpropdialog.fooderComboBox.getSelectedIndex()==0){
			return dbInfo.outputTextField.getText();
		}else{
			String year=""+currentG.get(Calendar.YEAR);
			String month;
			if((currentG.get(Calendar.MONTH)+1)<10) month="0"+(currentG.get(Calendar.MONTH)+1);
			else month=""+(currentG.get(Calendar.MONTH)+1);
			String day;
			if(currentG.get(Calendar.DATE)<10) day="0"+currentG.get(Calendar.DATE);
			else day=""+currentG.get(Calendar.DATE);
			String hour;
			if(currentG.get(Calendar.HOUR_OF_DAY)<10) hour="0"+currentG.get(Calendar.HOUR_OF_DAY);
			else hour=""+currentG.get(Calendar.HOUR_OF_DAY);
			String min;
			if(currentG.get(Calendar.MINUTE)<10) min="0"+currentG.get(Calendar.MINUTE);
			else min=""+currentG.get(Calendar.MINUTE);
			String sec;
			if(currentG.get(Calendar.SECOND)<10) sec="0"+currentG.get(Calendar.SECOND);
			else sec=""+currentG.get(Calendar.SECOND);

			if(csvpropdialog.headerComboBox.getSelectedIndex()==0){
				csvHeaderName="";
			}else if(csvpropdialog.headerComboBox.getSelectedIndex()==1){
				csvHeaderName=year+month+day;
			}else if(csvpropdialog.headerComboBox.getSelectedIndex()==2){
				csvHeaderName=year+month+day+hour+min;
			}else if(csvpropdialog.headerComboBox.getSelectedIndex()==3){
				csvHeaderName=year+month+day+hour+min+sec;
			}
			if(csvpropdialog.fooderComboBox.getSelectedIndex()==0){
				csvFooderName="";
			}else if(csvpropdialog.fooderComboBox.getSelectedIndex()==1){
				csvFooderName=year+month+day;
			}else if(csvpropdialog.fooderComboBox.getSelectedIndex()==2){
				csvFooderName=year+month+day+hour+min;
			}else if(csvpropdialog.fooderComboBox.getSelectedIndex()==3){
				csvFooderName=year+month+day+hour+min+sec;
			}

			outfile=new File(dbInfo.outputTextField.getText());
			dir1=outfile.getParent();
			file1=outfile.getName();
			suffix1="";
			// to get suffix
			StringTokenizer ss=new StringTokenizer(file1,".");
			file1=ss.nextToken();
			if(ss.hasMoreTokens()) suffix1="."+ss.nextToken();
			outfile=new File(dir1,csvHeaderName+file1+csvFooderName+suffix1);
			return outfile.toString();
		}
	}

	Copy cp;
	File timeInfoFile;
	String commentfile="common.csv";
	/**
	 * Copies the selected channels, layer by layer, from the site database to the center database
	 * over scInfo.startDate–endDate. Then it rewrites the center's last-time file and copies the
	 * channel list and common.csv across. Any failure returns false with warningmsg set.
	 */
	public boolean duplicate(){
		System.out.println("-------- duplicating database");
		boolean b=false;
		cp=new Copy();
		cp.forceOverwrite(true);
		System.out.println("timeinfo file at center:\t"+dbpropC.timeInfoFileName);
		System.out.println("timeinfo file at site  :\t"+dbpropS.timeInfoFileName);
		timeInfoFile=new File(dbpropC.timeInfoFileName);
		// If the center has no time-info file yet, the site's file seeds both center time files,
		// and they are reloaded before copying.
		if(!timeInfoFile.exists()){
			System.out.println("!!!!!!!!!! overwriting time info !!!!!!!!!!");
			cp.copy(dbpropS.timeInfoFileName,dbpropC.timeInfoFileName);
			cp.copy(dbpropS.timeInfoFileName,dbpropC.lastTimeInfoFileName);
			dbpropC.timeInfoLoader();
		}
		dp.setSiteDB(dbpropS);
		dp.setCenterDB(dbpropC);
		System.out.println("selected layer number:\t"+selectedLayerNumber);
		System.out.println("site max layer number:\t"+dbpropS.dataDirectoryOfLayer.length);
		progress=0;
		// Layers from selectedLayerNumber to the last one are copied. For example, 4 site layers
		// with selectedLayerNumber 1 copy layers 1–3, nowLayer runs 0–2, and the title shows 2 / 4
		// to 4 / 4. Progress restarts at 0 for each layer.
		dp.setLayerNumber(dbpropS.dataDirectoryOfLayer.length-selectedLayerNumber);

		dp.setChannelNumber(chInfo.selectedChannelVector.size());
		for(int i=selectedLayerNumber;i<dbpropS.dataDirectoryOfLayer.length;i++){
			dp.nowLayer=i-selectedLayerNumber;
				System.out.println("-------- duplicating layer : "+(i+1));
				progressbarframe.titleLabel.setText("データベース書込み中です "+
												   (i+1)+" / "+
												   dbpropS.dataDirectoryOfLayer.length+
												   "階層");
				vstr="";
				for(int j=0;j<chInfo.selectedChannelVector.size();j++){
					dp.nowLoop=j;
					st=new StringTokenizer(
							   (String)chInfo.selectedChannelVector.elementAt(j),"\"");
					// if you want to use "," for a remark etc.
					if(((String)chInfo.selectedChannelVector.elementAt(j)).indexOf('"')>=0){
						tagname=st.nextToken();
					}else{
						st=new StringTokenizer(
								   (String)chInfo.selectedChannelVector.elementAt(j),"\",");
						tagname=st.nextToken();
					}
					vstr=tagname;
					System.out.println("tagname="+tagname);
					try{
						b=dp.duplicate(tagname,scInfo.startDate,scInfo.endDate,i);
					}catch(IOException e){
						e.printStackTrace();
						warningmsg="データ書込みに失敗しました "+tagname;
						return false;
					}
					if(!b){
						warningmsg="データ書込みに失敗しました "+tagname;
						return false;
					}
					progress=(j+1)*progressmax/chInfo.selectedChannelVector.size();
				}
		}
		// Written only after every layer and channel has succeeded, so the end of the range is
		// recorded only for a complete copy.
		timeInfoFile=new File(dbpropC.lastTimeInfoFileName);
		try{
			updateTimeInfo(scInfo.endDate,timeInfoFile);
		}catch(IOException e){
			e.printStackTrace();
			warningmsg="時間ファイルの更新に失敗しました";
			return false;
		}
		System.out.println("channel number at center:\t"+dbpropC.tagName.length);
		System.out.println("channel number at site  :\t"+dbpropS.tagName.length);
		// The site channel file replaces the center's only when the site has more tags.
		if(dbpropC.tagName.length<dbpropS.tagName.length){
			System.out.println("!!!!!!!!!! overwriting default.csv !!!!!!!!!!");
			cp.copy(dbpropS.channelFileName,dbpropC.channelFileName);
		}
	cp.copy(dbpropS.eventInfoDirectoryName+File.separator+commentfile,
		dbpropC.eventInfoDirectoryName+File.separator+commentfile);
		return true;
	}

	GregorianCalendar cal;
	/**
	 * Overwrites the file with eight 4-byte values (32 bytes): year, 1-based month, day, hour,
	 * minute and second of date, the first layer's sampling time, and the constant 20000. The
	 * stream is closed even if a write fails.
	 */
	public void updateTimeInfo(Date date, File file) throws IOException{
		FileOutputStream out=new FileOutputStream(file);
		try{
			cal=new GregorianCalendar();
			cal.setTime(date);
			out.write(writeInt(cal.get(Calendar.YEAR)));
			out.write(writeInt(cal.get(Calendar.MONTH)+1));
			out.write(writeInt(cal.get(Calendar.DATE)));
			out.write(writeInt(cal.get(Calendar.HOUR_OF_DAY)));
			out.write(writeInt(cal.get(Calendar.MINUTE)));
			out.write(writeInt(cal.get(Calendar.SECOND)));
			out.write(writeInt(dbpropC.samplingTimeOfLayer[0]));
			out.write(writeInt(20000));		
		}finally{
			out.close();
		}
	}

	/**
	 * Little-endian: the lowest byte comes first. For example, 258 gives {0x02, 0x01, 0x00, 0x00}.
	 */
	public byte[] writeInt(int val){
		byte[] bbuf=new byte[4];
		bbuf[3]=(byte)(0xff&(val>>24));
		bbuf[2]=(byte)(0xff&(val>>16));
		bbuf[1]=(byte)(0xff&(val>>8));
		bbuf[0]=(byte)(0xff&val);
		return bbuf;
	}
}
