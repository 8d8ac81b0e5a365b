/*
 * Runs a Swing scheduler that checks every second whether a transfer is due. When one is, it
 * either duplicates the selected channels from the site database (dbpropS) into the center
 * database (dbpropC), or exports them through temporary binary files to a CSV file. The start
 * button picks a property file and starts the timer. Each tick in count compares the server clock
 * with the chosen mode (immediate, fixed interval, daily, weekly or monthly), fills the start and
 * end dates, and calls transferProcess. That call starts a progress-dialog thread and a transfer
 * thread, which retries until success or the retry limit and then writes a log beside the property
 * file. The volatile isProcessing flag, written by both threads, makes count skip ticks while a
 * transfer runs.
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

public class DataIOScheduler_trial extends DataIOMain{

	
	// フラグ
	volatile boolean isProcessing=false;
	
	// 時間に関する変数
	GregorianCalendar currentG,transferG;
	Date currentDateSV;				// サーバ時間
	Date currentDateDB;				// DB時刻（始点から中心まで転送済みの時刻）
	Date transferDate;				// 次の転送開始時刻
	
	// その他
	Timer timer;
	/**
	 * Worker thread of the current transfer; refresh drops the reference once the run ends.
	 */
	TransferThread tf;
	/**
	 * Turns one channel's stored data into a temporary binary file during CSV export.
	 */
	dataToBinFile dtbf;
	/**
	 * Converter built anew in each transfer from the temporary binary files to the CSV output.
	 */
	TemporaryBinToCSV temptocsv;
	ProgressBarFrame progressbarframe;
	/**
	 * Thread that shows the progress dialog; it is replaced by a new one after each failed attempt
	 * and again before the CSV stage.
	 */
	MonitorThread mt;
    // リトライ回数
	int retry=0;
	// 警告メッセージ
	String warningmsg;

	// ログファイル
	String log_suffix = ".log"; // ログファイルの接尾辞
	/**
	 * Fallback log file, used by log only when no property file name is given.
	 */
	String logfilename = "default.log"; // ログファイル（集合ファイル）
	String workdir = "." ;              // ログファイルディレクトリ
	File logfile = new File(workdir + File.separator + logfilename);
	/**
	 * Holder of the run results; log fills it, saves it and clears it again for the next run.
	 */
	LogProperty logprop;
	static final boolean debug = true;

	/**
	 * Builds the window first, so startB exists before the listener is attached, then creates the
	 * helper objects that the transfers share.
	 */
	public DataIOScheduler_trial(){
		//図形のセットアップ
		setup();

		setupActions();
		startB.addActionListener(new BAction());
		
		// 連結クラスのセットアップ
		dp = new Duplicator();
		dtbf = new dataToBinFile();
		progressbarframe = new ProgressBarFrame();
		logprop = new LogProperty();
	}

	class BAction implements ActionListener{
		/**
		 * The button caption tells start from stop, so one button drives both states.
		 */
		public void actionPerformed(ActionEvent e){
			Object o = e.getSource();

			//　開始ボタンの処理

			if(o == startB && startB.getText().equals(startProcess)){
				prepare();

			// 終了ボタンの処理

			}else if(o == startB && startB.getText().equals(stopProcess)){
				// Stopping only halts the timer; a transfer thread that has already started keeps
				// running to its end.
				timer.stop();
                
				startB.setText(startProcess);
			}
		} // actionPerformed
	} // class BAction

	public void prepare(){
		// Aborts before any file dialog when the base settings are rejected.
		if(!checkInformation())return;
		
		/** プロジェクト情報設定部 **/
		showFileDialog(FileDialog.SAVE);
		System.out.println(">>>>>>>>>> prop file:\t" + propfilename);
		// A cancelled dialog leaves no property file name, so nothing is scheduled.
		if(propfilename == null || propfilename.trim().equals(""))return;

        startB.setText(stopProcess);
        isProcessing = false;

		try {
            scInfo.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The database's latest time at start becomes the baseline for fixed-interval mode.
        transferDate=scInfo.lastDate;

		// Fires count once per second; javax.swing.Timer runs it on the Swing event thread.
		timer = new Timer(1000, monitorAction());
		timer.start();
		
		// The window hides while the scheduler runs in the background.
		setVisible(false);
	}

	private Action monitorAction(){
        return new AbstractAction("htchz"){
            public void actionPerformed(ActionEvent e){

				count();
            }
        };
    }
	/**
	 * Deleting the chosen property file acts as a stop signal: the next tick halts the timer and
	 * ends the JVM.
	 */
	public void check(){
	    tempFile = new File(propfilename);
		if(!tempFile.exists()){
		    timer.stop();
		    System.exit(0);
		}
	}
	
	/**
	 * Per-slot guard for the daily, weekly and monthly modes: it is cleared once a slot's transfer
	 * starts, and set again only when the clock leaves that minute, so one minute of ticks starts
	 * at most one run.
	 */
	boolean isFirstTime = true;
	String tagname;
    public void count(){
		// Ticks that arrive while a transfer is running are dropped, not queued.
		if(isProcessing){
			return;
		}
		
	    check();
	    
		scInfo.startTextField.setEditable(true);
		scInfo.endTextField.setEditable(true);
	    // カレンダ型に変換
		currentG = new GregorianCalendar();
		
		// The server clock, not the database time, decides whether a scheduled minute has been
		// reached.
		currentDateSV=getCurrentTime();
		currentG.setTime(currentDateSV);
		// データベースの最終時刻を取得
		
		try {
            scInfo.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("init date DB:\t" + scInfo.initDate);
        System.out.println("last date DB:\t" + scInfo.lastDate);
        // The database's latest time is the end of the window in fixed-interval mode.
        currentDateDB = scInfo.lastDate;
        scInfo.setCurrentTime(currentDateSV);
		// 即時モード
		
		if(scInfo.instRB.isSelected()){
			transferProcess();
			
			// Immediate mode runs once. The timer stops and the button resets at once, while the
			// threads carry on alone.
			timer.stop();
		    isProcessing = false;
		    startB.setText(startProcess);
		}
		
		// 一定時間毎
		if(scInfo.constRB.isSelected()){
			// Seconds of new data since the last transfer. For example, a baseline of 10:00:00 and
			// a database time of 10:05:00 give 300, which triggers a transfer when constVal is 300
			// or less.
			int del = (int)((currentDateDB.getTime() - transferDate.getTime()) / 1000);
			
			if(del >= scInfo.constVal){
				scInfo.setStartDateInText(transferDate);
				scInfo.setEndDateInText(currentDateDB);
				scInfo.dataCountDisplay();
				if(scInfo.checkDate()){
					// Set before the threads start, so the next tick cannot start a second
					// transfer.
					isProcessing = true;
					transferProcess();
				    // The database's latest time, read on this tick, becomes the new baseline; the
				    // next interval is measured from it.
				    transferDate = scInfo.lastDate;
				}
		    }
		}
		
		// 毎日
		if(scInfo.everydayRB.isSelected()){
			// The hour and minute must match exactly. A minute is missed only if no tick fell
			// inside it.
			if (currentG.get(Calendar.HOUR_OF_DAY) == scInfo.transferH
                    && currentG.get(Calendar.MINUTE) == scInfo.transferM){
                if (!isProcessing && isFirstTime){
               		// Sets the window to the whole previous day before its size is shown and
               		// checked.
               		setTransferDate(currentG);
               		scInfo.dataCountDisplay();
               		if(scInfo.checkDate()){
               			transferProcess();
               			isProcessing = true;
               			isFirstTime = false;
               		}
               		
                }
       		}else{
       			// Once the minute has passed, the flags are reset so the next scheduled day can
       			// fire.
       			isProcessing = false;
       			isFirstTime = true;
       		}
		}
		
		// 毎週
		if(scInfo.everyweekRB.isSelected()){
			System.out.println("day of week:\t" + currentG.get(Calendar.DAY_OF_WEEK));
			// weekjudge is indexed by Calendar.DAY_OF_WEEK, so SUNDAY is 1 and SATURDAY is 7.
			if(scInfo.weekjudge[currentG.get(Calendar.DAY_OF_WEEK)]){
				 if (currentG.get(Calendar.HOUR_OF_DAY) == scInfo.transferH
	                    && currentG.get(Calendar.MINUTE) == scInfo.transferM){
		               if(!isProcessing && isFirstTime){
		            	   setTransferDate(currentG);
			               scInfo.dataCountDisplay();
		            	   if(scInfo.checkDate()){
		            		   transferProcess();
				        	   isProcessing = true;
				        	   isFirstTime = false;
		            	   }
		               }
                }else{
                		isProcessing = false;
                		isFirstTime = true;
                	}
			 }
		}
		
		// 毎月
		if(scInfo.everymonthRB.isSelected()){
			// 32 stands for the last day of the month. The replacement, e.g. 28 or 29 in February,
			// is worked out on each tick, so scInfo.transferD keeps 32.
			int transferD = scInfo.transferD;
			if(transferD == 32){
				transferD=currentG.getActualMaximum(Calendar.DAY_OF_MONTH);
			}
			System.out.println("transfer date:\t" + transferD);
			// Day, hour and minute must all match. For example, with transferD 32 in February of a
			// common year, the day to match is 28.
			if (currentG.get(Calendar.DATE) == transferD 
                    && currentG.get(Calendar.HOUR_OF_DAY) == scInfo.transferH
                    && currentG.get(Calendar.MINUTE) == scInfo.transferM){
				if(!isProcessing && isFirstTime){
					setTransferDate(currentG);
               		scInfo.dataCountDisplay();
				   	if(scInfo.checkDate()){
				   		transferProcess();	
					   	isProcessing = true;
					   	isFirstTime = false;
				   	}
				}
	 		}else{
	 			isProcessing = false;
	 			isFirstTime = true;
	 		}
		}
	 		
    }

	/**
	 * Sets the text fields to the last complete period before g: the previous day, the previous
	 * Monday-to-Sunday week, or the previous calendar month. Each runs from 00:00:00 to 23:59:59.
	 * g is changed in place.
	 */
	public void setTransferDate(GregorianCalendar g){
		System.out.println("today:\t" + currentDateSV);
		// 初めの時刻を記憶する
		int startYear = g.get(Calendar.YEAR);
		int startMonth = g.get(Calendar.MONTH);
		int startDate = g.get(Calendar.DATE);

		// 終わりの時刻を記憶する
		int endYear = g.get(Calendar.YEAR);
		int endMonth = g.get(Calendar.MONTH);
		int endDate = g.get(Calendar.DATE);

		// 毎日の計算式
		if(scInfo.everydayRB.isSelected()){
			// 1月1日の時
			if(startMonth == 0 && startDate == 1){
				// 前年に飛びます
				g.roll(Calendar.YEAR,false);
				// 再度時刻を記憶する
				startYear = g.get(Calendar.YEAR);
				// January 1: DAY_OF_YEAR is rolled, which stays inside the year, so the year is
				// rolled back instead and December 31 is set by hand. g is still in January, whose
				// 31 days match December's. Other days roll DAY_OF_YEAR back by one within the
				// year.
				startMonth = 11;
				startDate = g.getActualMaximum(Calendar.DAY_OF_MONTH);
				endYear = g.get(Calendar.YEAR);
				endMonth = 11;
				endDate = g.getActualMaximum(Calendar.DAY_OF_MONTH);
			}else{
				// 年代を変える必要なし
				g.roll(Calendar.DAY_OF_YEAR,false);
				// 再度時刻を記憶する
				startMonth = g.get(Calendar.MONTH);
				startDate = g.get(Calendar.DATE);
				endMonth = g.get(Calendar.MONTH);
				endDate = g.get(Calendar.DATE);
			}
		}
		
		// 毎週の計算式
		if(scInfo.everyweekRB.isSelected()){
			// Goes back seven days, then shifts to that week's Monday. From a Wednesday tick this
			// lands on the previous Wednesday, then moves two days back to Monday.
			Date d = new Date(g.getTime().getTime() - 7 * (24 * 60 * 60 * 1000));
			g.setTime(d); // 日付をセット
			System.out.println("a week before:\t" + g.getTime());
			// その週の月曜日に合わせる
			switch(g.get(Calendar.DAY_OF_WEEK)){
				// MONDAY has no case, so a Monday leaves d unchanged.
				case Calendar.SUNDAY:
					d.setTime(g.getTime().getTime() - 6 * (24 * 60 * 60 * 1000));
					break;
				case Calendar.TUESDAY:
					d.setTime(g.getTime().getTime() - 1 * (24 * 60 * 60 * 1000));
					break;
				case Calendar.WEDNESDAY:
					d.setTime(g.getTime().getTime() - 2 * (24 * 60 * 60 * 1000));
					break;
				case Calendar.THURSDAY:
					d.setTime(g.getTime().getTime() - 3 * (24 * 60 * 60 * 1000));
					break;
				case Calendar.FRIDAY:
					d.setTime(g.getTime().getTime() - 4 * (24 * 60 * 60 * 1000));
					break;
				case Calendar.SATURDAY:
					d.setTime(g.getTime().getTime() - 5 * (24 * 60 * 60 * 1000));
					break;
			}
			// Reapplies d, because changing d after the earlier setTime does not move g.
			g.setTime(d);
			startYear = g.get(Calendar.YEAR);
			startMonth = g.get(Calendar.MONTH);
			startDate = g.get(Calendar.DATE);
			// Monday plus six days gives the Sunday that closes the week.
			d.setTime(g.getTime().getTime() + 6 * (24 * 60 * 60 * 1000));
			g.setTime(d);
			endYear = g.get(Calendar.YEAR);
			endMonth = g.get(Calendar.MONTH);
			endDate = g.get(Calendar.DATE);
		}
		// 毎月の計算式
		if(scInfo.everymonthRB.isSelected()){
			// 1月の時
			if(startMonth == 0){
				// 前年に飛びます
				g.roll(Calendar.YEAR,false);
				// 再度時刻を記憶する
				startYear = g.get(Calendar.YEAR);
				// In January, the year is rolled back and December is set by hand. The end day
				// again reads January's 31, which matches December.
				startMonth = 11;
				// getActualMinimum of DAY_OF_MONTH is 1 for the Gregorian calendar.
				startDate = g.getActualMinimum(Calendar.DAY_OF_MONTH);
				endYear = g.get(Calendar.YEAR);
				endMonth = 11;
				endDate = g.getActualMaximum(Calendar.DAY_OF_MONTH);
			}else{
				// 年代を変える必要なし
				g.roll(Calendar.MONTH,-1);
				// 再度時刻を記憶する
				startMonth = g.get(Calendar.MONTH);
				// roll of MONTH by -1 leaves the year alone, which is safe here because January is
				// handled above. For example, March becomes February, and the end day becomes 28
				// or 29 from February's actual maximum.
				startDate = g.getActualMinimum(Calendar.DAY_OF_MONTH);
				endMonth = g.get(Calendar.MONTH);
				endDate = g.getActualMaximum(Calendar.DAY_OF_MONTH);
			}
		}
		GregorianCalendar startG = new GregorianCalendar(startYear,startMonth,startDate,0,0,0);
		// The end is inclusive to the last second of the end day.
		GregorianCalendar endG = new GregorianCalendar(endYear,endMonth,endDate,23,59,59);
		scInfo.setStartDateInText(startG.getTime());
		scInfo.setEndDateInText(endG.getTime());
	}

	protected synchronized Date getCurrentTime() {
		return new Date();
    } // getCurrentTime

	/**
	 * Starts the work on separate threads, so the timer tick returns at once. isProcessing is
	 * cleared again only by refresh, at the end of TransferThread.run.
	 */
	private void transferProcess(){
		/** 設定が正当でないとき **/
		if(!scInfo.checkInformation()){
			isProcessing = false;
			return;
		}

		/** 連結中 **/
		if(isWriteDB){
			// The progress dialog goes to whichever helper does the work: the duplicator for
			// writing, or the binary maker for CSV export.
			progressbarframe.titleLabel.setText("データベース書込み中です");
			dp.setProgressBarFrame(progressbarframe);
		}else{
			progressbarframe.titleLabel.setText("データベースからデータを取得しています");
			dtbf.setProgressBarFrame(progressbarframe);
		}

		// モニタースレッドを生成
		
		mt = new MonitorThread();
		mt.start();
		
		// 実行スレッドを生成
		tf = new TransferThread();
		tf.start();
		
	}

	/**
	 * 進捗量ダイアログのモニター用スレッド
	 */
	class MonitorThread extends Thread{
		/**
		 * Displays the shared progress dialog; a new instance is started for each attempt.
		 */
		public MonitorThread(){
		}

		public void run(){
			// progressbarframe制御
			progressbarframe.setVisible(true);
			// Runs on this thread, so the dialog's monitoring does not block the timer or the
			// transfer.
			progressbarframe.startMonitor();
		}
	} // class

	/**
	 * 転送処理を実行するスレッド
	 */

	class TransferThread extends Thread{
		public TransferThread(){
		}

		/**
		 * Runs duplicate or transfer until one returns true, sleeping 10 seconds between attempts.
		 * With maxRetry 2, the fourth failure makes retry 4, which exceeds 3; a warning then
		 * appears, retry is held at 3 and the loop ends.
		 */
		public void run(){

			boolean b = false;
            // retry is a field, so log reads the final count after the loop.
            retry=0;
            do{
                try {
                    if(isWriteDB){
						// データの連結
						b = duplicate();
					}else{
						// CSV形式のデータ吐き出し
						b = transfer();
					}

                } catch (Exception e) {
                    e.printStackTrace();
                    // An unexpected exception counts as a failed attempt, with a general warning
                    // in place of the specific one.
                    warningmsg = "予期しないエラーが発生いたしました";
                    b=false;
                }
                if(!b){
                	retry++;
                	System.out.println("%%%%%%%%%% retry:\t" + retry );
                	if(retry > maxRetry+1){
                		showMessageDialog(warningmsg,"警告",JOptionPane.WARNING_MESSAGE);
                		retry = maxRetry + 1;
                		System.out.println("%%%%%%%%%% retry:\t" + retry );
                		break;
                	}
                	try {
                		// 休み時間を作る（10秒間）
                		Thread.sleep(10000);
                	} catch(InterruptedException e){}
                	// A fresh monitor thread reopens the progress dialog for the next attempt.
                	mt = null;
                	mt = new MonitorThread();
                	mt.start();
				}
            }while(!b);
            // The flags are cleared whether the loop ended in success or gave up, so the timer can
            // schedule again.
            refresh();
            System.out.println("this process is completed!");
            // The log name is derived from the property file path.
            log(propfilename);
            
        }
	} // TransferThread

	// 動作が終了した時の初期化用メソッド
    public void refresh(){
        tf = null;
        mt = null;
        // Lets the next timer tick run count again.
        isProcessing=false;
    }

	/**
     * ログを残します
     * @param name プロパテイファイル名
     */
    public void log(String name){
        // With no name, the log goes to default.log in the working directory.
        if(name == null){
            name = logfile.getAbsolutePath();
        }else{
            tempFile = new File(name);
            String dir = tempFile.getParent();
            String f = tempFile.getName();
            
            int dot = f.lastIndexOf(".");
            // The property file's extension is replaced with .log, so /x/job.prop becomes
            // /x/job.log; a name without a dot just gets .log added.
            name = dir + File.separator + (dot < 0 ? f : f.substring(0,dot))
                    + log_suffix;
            System.out.println("!!!!! log filename:\t" + name);
        }
        logprop.propfilename = propfilename;
        logprop.isCenter = isCenter;
        logprop.isWriteDB = isWriteDB;
        logprop.isOriginalDB = isOriginalDB;
        // The database name comes from the site settings when isOriginalDB is set, otherwise from
        // the center settings.
        if(isOriginalDB)logprop.databaseName = dbpropS.dataBaseName;
        else			logprop.databaseName = dbpropC.dataBaseName;
        logprop.outputfilename = outputfilename;
        logprop.retry = retry;
        logprop.maxRetry = maxRetry + 1;
        // Status is the limit minus the retries used. For example, with maxRetry 2, success on the
        // first attempt records "3".
        logprop.status = "" + (maxRetry + 1 - retry);
        logprop.date = getCurrentTime();
        logprop.save(name);
        // Clears the holder so values from this run do not carry into the next log.
        logprop.removeAllInfo();
    }

	// メイン
	public static void main(String[] argv){

		DataIOScheduler_trial ds = new DataIOScheduler_trial();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = ds.getSize();
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }

        // Centres the window, with its size capped to the screen.
        ds.setLocation((screenSize.width - frameSize.width) / 2,(screenSize.height - frameSize.height) / 2);
        ds.setVisible(true);
	}  //main

	/**
	 * Directory, relative to the working directory, that holds one temporary binary file per
	 * channel.
	 */
	String temporalyDirectoryName="temp";
	/**
	 * Share of the current stage done, from 0 to progressmax; it is updated once per channel.
	 */
	float progress=0.0f;
	float progressmax=100.0f;
	StringTokenizer st;
	String suffixbin = ".plsbin";

	/**
	 * Writes each selected channel's data between scInfo.startDate and scInfo.endDate to
	 * temp/<tag>.plsbin. It returns the absolute paths in channel order, or null with warningmsg
	 * set at the first channel that fails.
	 */
	public String[] saveBinaryFile(dBProp dbprop){
		System.out.println("-------- saving binary files");

		boolean b =false;

		dtbf.setDB(dbprop);

		// テンポラリーフォルダの生成
		File file1 = new File(temporalyDirectoryName);
        // The directory is created when missing or when the name is taken by a plain file; the
        // mkdir result is not checked.
        if(file1.exists()){
            if(file1.isDirectory()){
                // 作成する必要なし
            }else{
                // 作成する
                file1.mkdir();
            }
        }else{
            // 作成する
            file1.mkdir();
        }

		vstr="";
		progress = 0;

		// チャンネルの設定
		dtbf.setChannelNumber(chInfo.selectedChannelVector.size());
		// One slot per selected channel, in selection order; transfer pairs these paths with the
		// tag names.
		String[] filenames = new String[chInfo.selectedChannelVector.size()];
		// タグごと
		for(int i=0;i<chInfo.selectedChannelVector.size();i++){
			dtbf.nowLoop = i;
			// Entries with a double quote yield the first text between quotes. Others are split on
			// quotes and commas, so an entry like TAG01,desc yields TAG01.
			st = new StringTokenizer((String)chInfo.selectedChannelVector.elementAt(i),"\"");
            if(((String)chInfo.selectedChannelVector.elementAt(i)).indexOf('"') >= 0){          // for default setting
                tagname = st.nextToken();
            }else{                                                          // for external setting
                st = new StringTokenizer((String)chInfo.selectedChannelVector.elementAt(i),"\",");
                tagname = st.nextToken();
            }

			vstr = tagname;

			// 一時変換ファイルへの保存・変換
			try {
                // The binary file name is built from the tag, so the array below holds the same
                // path.
                b = dtbf.makeBinFile(tagname,
                		scInfo.startDate,
						scInfo.endDate,
						selectedLayerNumber,
						temporalyDirectoryName + File.separator + tagname + suffixbin);
            } catch (IOException e) {
                e.printStackTrace();
                warningmsg = "データ読込みに失敗しました " + tagname;
                return null;
            }

			filenames[i] = temporalyDirectoryName + File.separator + tagname + suffixbin;
			if(!b){
                warningmsg = "データ読込みに失敗しました " + tagname;
				return null;
			}
			// With four channels, finishing the second sets progress to 50.0.
			progress = (i+1) * progressmax / chInfo.selectedChannelVector.size();
		} // for
		System.out.println("テンポラリーファイルへの保存が終了しました");
		file1 = null;
        // それぞれを絶対パス名に変換する
		for(int i=0;i<filenames.length;i++){
			// Converts each path to absolute form before handing it to the converter.
			file1 = new File(filenames[i]);
			filenames[i] = file1.getAbsolutePath();
		}
		return filenames;
	}
	WriteStringToFile wstf = new WriteStringToFile();
	
	/**
     * テンポラリファイルを経由してCSVファイルを出力します
     */
    public boolean transfer(){

    	
       // The binary stage returns null on failure, so transfer reports false without any CSV work.
       String[] filenames = saveBinaryFile(scInfo.dbprop);
       // Ends the progress display of the binary stage before the CSV stage opens its own.
       progressbarframe.stopProgress();

       /** テンポラリファイルが正常に生成された場合のみ **/
       if(filenames != null){
    	   
    	   for(int i=0;i<filenames.length;i++){
    		   System.out.println(filenames[i]);
    	   }
			/** データを連結する・CSVフォルダを作成する **/
        try {
			// Waits one second between the two stages; an interrupt just shortens the wait.
			Thread.sleep(1000);
		}catch (InterruptedException e){}
        // コンバータ用アレイ
		String[] tagNames = new String[chInfo.selectedChannelVector.size()];
        String[] channelNames = new String[chInfo.selectedChannelVector.size()];
        StringTokenizer st;
        // Tag names are parsed here with quotes and commas as delimiters. Each is mapped to its
        // channel name through the database settings, keeping the order of the file array.
        for(int i=0;i<chInfo.selectedChannelVector.size();i++){
            st = new StringTokenizer((String)chInfo.selectedChannelVector.elementAt(i),"\",");
            tagNames[i] = st.nextToken();
            channelNames[i] = scInfo.dbprop.channelNameIs(tagNames[i]);
        }
        temptocsv = new TemporaryBinToCSV(tagNames,channelNames,filenames);
        // Passes the missing-data string chosen in the CSV dialog to the converter.
        temptocsv.keturakuString = csvpropdialog.keturakuString;
        temptocsv.setProgressBarFrame(progressbarframe);
        
        // Opens a new progress dialog for the CSV stage.
        mt = new MonitorThread();
        mt.start();
        
        // データベースを作成して、連結処理後にファイルを作成する
        if(csvpropdialog.isDBBuilder){
           // プロパティを渡す
           temptocsv.setDBProp(scInfo.dbprop);
          
           // データベースデータの保存とCSVファイルの生成
           if(!temptocsv.saveCSVforDBBuilder(0,checkHeaderAndFooder())){  	   
        	   // On a failed write the temporary files are still removed before returning.
        	   warningmsg = "データの書込みに失敗しました";
               removeAllFiles(filenames);
               return false;
           }
        }else{
            // データベースを作成しない
            // ただ連結処理をおこない、CSVファイルを作成する
        	temptocsv.setDBProp(scInfo.dbprop);
            
            // データベースデータの保存とCSVファイルの生成
            if(!temptocsv.saveCSVforOracle(0,checkHeaderAndFooder())){
          	   warningmsg = "データの書込みに失敗しました";
                removeAllFiles(filenames);
                return false;
            }
        }
           // On success the temporary binary files are deleted too, so the temp directory does not
           // grow between runs.
           removeAllFiles(filenames);
            return true;
       }else{

            return false;
        }
    }
    public void removeAllFiles(String[] files){
    	File file2 = null;
    	for(int i=0;i<files.length;i++){
    		file2 = new File(files[i]);
    		// Only regular files are deleted; directories and missing paths are skipped.
    		if(file2.isFile()){
    			System.out.println(file2.toString());
    			file2.delete();
    		}
    	}
    }
    public String csvHeaderName="";
    public String csvFooderName="";
    File outfile;
    String dir1,file1,suffix1;
    /**
     * Returns the CSV output path with date stamps added. Header index 0 adds nothing, 1 adds
     * yyyyMMdd, 2 adds yyyyMMddHHmm and 3 adds yyyyMMddHHmmss, each placed before the name; the
     * footer works the same way after it.
     */
    public String checkHeaderAndFooder(){
	    csvHeaderName="";
	    csvFooderName="";
	    // With both set to none, the path from the text field is returned as is.
	    if(csvpropdialog.headerComboBox.getSelectedIndex() == 0 && csvpropdialog.fooderComboBox.getSelectedIndex() == 0){
	    	return dbInfo.outputTextField.getText();
	    }
	    // The stamp uses currentG, the clock of the latest timer tick, not the moment of writing.
	    String year = "" + currentG.get(Calendar.YEAR);
	    String month,day,hour,min,sec;
	    // Each field is zero-padded to two digits; for example, MONTH 2, which is March, becomes
	    // "03".
	    if(currentG.get(Calendar.MONTH)+1 < 10){
	        month = "0"+(currentG.get(Calendar.MONTH)+1);
	    }else{
	        month = ""+(currentG.get(Calendar.MONTH)+1);
	    }
	    if(currentG.get(Calendar.DATE) < 10){
	        day = "0"+currentG.get(Calendar.DATE);
	    }else{
	        day = ""+currentG.get(Calendar.DATE);
	    }
	    if(currentG.get(Calendar.HOUR_OF_DAY) < 10){
	        hour = "0"+currentG.get(Calendar.HOUR_OF_DAY);
	    }else{
	        hour = ""+currentG.get(Calendar.HOUR_OF_DAY);
	    }
	    if(currentG.get(Calendar.MINUTE) < 10){
	        min = "0"+currentG.get(Calendar.MINUTE);
	    }else{
	        min = ""+currentG.get(Calendar.MINUTE);
	    }
	    if(currentG.get(Calendar.SECOND) < 10){
	        sec = "0"+currentG.get(Calendar.SECOND);
	    }else{
	        sec = ""+currentG.get(Calendar.SECOND);
	    }
	    // ヘッダーファイル名の作成
	    if(csvpropdialog.headerComboBox.getSelectedIndex() == 0){
	        csvHeaderName = "";
	    }else if(csvpropdialog.headerComboBox.getSelectedIndex() == 1){
	        csvHeaderName = year + month + day;
	    }else if(csvpropdialog.headerComboBox.getSelectedIndex() == 2){
	        csvHeaderName = year + month + day + hour + min;
	    }else if(csvpropdialog.headerComboBox.getSelectedIndex() == 3){
	        csvHeaderName = year + month + day + hour + min + sec;
	    }
	    if(csvpropdialog.fooderComboBox.getSelectedIndex() == 0){
	        csvFooderName = "";
	    }else if(csvpropdialog.fooderComboBox.getSelectedIndex() == 1){
	        csvFooderName = year + month + day;
	    }else if(csvpropdialog.fooderComboBox.getSelectedIndex() == 2){
	        csvFooderName = year + month + day + hour + min;
	    }else if(csvpropdialog.fooderComboBox.getSelectedIndex() == 3){
	        csvFooderName = year + month + day + hour + min + sec;
	    }
	    
	    // The name is split at dots: the first piece is the base, and the second piece, if any, is
	    // the suffix. For example, data.csv with header index 1 becomes yyyyMMdd + "data" + ".csv"
	    // in the same directory.
	    outfile = new File(dbInfo.outputTextField.getText());
	    dir1 = outfile.getParent();
	    file1 = outfile.getName();
	    suffix1 = "";
	    StringTokenizer st = new StringTokenizer(file1,".");
	    file1 = st.nextToken();
	    if(st.hasMoreTokens()){
	    	suffix1 = "." + st.nextToken();
	    }
	    
	    outfile = new File(dir1,csvHeaderName + file1 + csvFooderName + suffix1);
	    
	    return outfile.toString();
    }
	
	String commentfile = "common.csv";
	Copy cp;
	File timeInfoFile;
	Duplicator dp;
	GregorianCalendar cal;
	/**
	 * Copies each selected channel, layer by layer, from the site database to the center one for
	 * the window in scInfo. It then writes the window end into the center's last time file and
	 * brings over the channel list and the comment file. It returns false with warningmsg set at
	 * the first failure.
	 */
	public boolean duplicate(){
		System.out.println("-------- duplicating database");
		
		// dbpropはセットしてある
		boolean b = false;
		
		cp = new Copy();
		// Copies overwrite files that already exist at the center.
		cp.forceOverwrite(true);
		
		System.out.println("timeinfo file at center:\t" + dbpropC.timeInfoFileName);
		System.out.println("timeinfo file at site  :\t" + dbpropS.timeInfoFileName);
		timeInfoFile = new File(dbpropC.timeInfoFileName);
		// A center without a time file gets the site's file both as its time file and as its last
		// time file, which are then reloaded.
		if(!timeInfoFile.exists()){
			System.out.println("!!!!!!!!!! overwriting time info !!!!!!!!!!");
			cp.copy(dbpropS.timeInfoFileName,dbpropC.timeInfoFileName);
			cp.copy(dbpropS.timeInfoFileName,dbpropC.lastTimeInfoFileName);
			dbpropC.timeInfoLoader();
		}
		
		// プロパティをセットする
		dp.setSiteDB(dbpropS);
		dp.setCenterDB(dbpropC);
		
		System.out.println("selected layer number:\t"+selectedLayerNumber);
		System.out.println("site max layer number:\t"+dbpropS.dataDirectoryOfLayer.length);
		progress =0;
		// Layers start at selectedLayerNumber. With four site layers and selection 1, three layers
		// are copied: indexes 1 to 3, with nowLayer 0 to 2.
		dp.setLayerNumber((dbpropS.dataDirectoryOfLayer.length-selectedLayerNumber));
		dp.setChannelNumber(chInfo.selectedChannelVector.size());
		for(int i=selectedLayerNumber;i<dbpropS.dataDirectoryOfLayer.length;i++){
			dp.nowLayer = i - selectedLayerNumber;
			System.out.println("-------- duplicating layer : "+(i+1));
			// Shows the layer in one-based form, so index 1 reads "2 / 4".
			progressbarframe.titleLabel.setText("データベース書込み中です " + (i+1) + " / " + dbpropS.dataDirectoryOfLayer.length + "階層");
			vstr="";
        	for(int j=0;j<chInfo.selectedChannelVector.size();j++){
        		dp.nowLoop = j;
        		// Tag names are parsed the same way as in saveBinaryFile.
        		st = new StringTokenizer((String)chInfo.selectedChannelVector.elementAt(j),"\"");
                if(((String)chInfo.selectedChannelVector.elementAt(j)).indexOf('"') >= 0){          // for default setting
                	tagname = st.nextToken();
                }else{                                                          // for external setting
                	st = new StringTokenizer((String)chInfo.selectedChannelVector.elementAt(j),"\",");
                	tagname = st.nextToken();
                }
        		vstr=tagname;
        		System.out.println("tagname=" + tagname);
				try {
					b = dp.duplicate(tagname,
   							 scInfo.startDate,
							 scInfo.endDate,
							 i);
				}catch(IOException e){
					e.printStackTrace();
					warningmsg = "データ書込みに失敗しました " + tagname;
					return false;
				}
				if (!b){
					warningmsg = "データ書込みに失敗しました " + tagname;
					return false;
				}
				// Progress restarts at zero for each layer, because it counts channels only.
				progress = (j+1) *	progressmax / chInfo.selectedChannelVector.size();
			
		}
		}
		
		/**
		 ** 時間ファイルを更新する **
		 **/
		timeInfoFile = new File(dbpropC.lastTimeInfoFileName);
		// 書き込み
		try {
			// Records the end of the copied window, so the center's last time matches what was
			// written.
			updateTimeInfo(scInfo.endDate, timeInfoFile);
		}catch(IOException e){
			e.printStackTrace();
			warningmsg = "時間ファイルの更新に失敗しました";
			return false;
		}
		/**
		 ** チャンネルファイルを更新する **
		 **/
		System.out.println("channel number at center:\t" + dbpropC.tagName.length);
		System.out.println("channel number at site  :\t" + dbpropS.tagName.length);
		// センター側の数がサイト側の数より小さければ
		if(dbpropC.tagName.length < dbpropS.tagName.length){
			// The channel file is replaced only when the center lists fewer tags than the site.
			System.out.println("!!!!!!!!!! overwriting default.csv !!!!!!!!!!");
			cp.copy(dbpropS.channelFileName,dbpropC.channelFileName);
		}
		/**
		 ** コメントファイルをコピー **
		 **/
		cp.copy(dbpropS.eventInfoDirectoryName + File.separator + commentfile,
				dbpropC.eventInfoDirectoryName + File.separator + commentfile);
		
		// Reached only after every layer and channel has been copied.
		return true;
	}
	
	/**
	 * Writes eight four-byte integers, 32 bytes in all: year, month from 1, day, hour, minute,
	 * second, the first layer's sampling time and a fixed value. The file is replaced each time.
	 */
	public void updateTimeInfo(Date date,File file) throws IOException{
		FileOutputStream out = new FileOutputStream(file);
		try {
			cal = new GregorianCalendar();
			
			// バイナリで書き込む
			cal.setTime(date);
			// Calendar.MONTH counts from 0, so one is added when it is written.
			out.write(writeInt(cal.get(Calendar.YEAR)));
			out.write(writeInt(cal.get(Calendar.MONTH)+1));
			out.write(writeInt(cal.get(Calendar.DAY_OF_MONTH))); // Calendar.DATE でもよい
			out.write(writeInt(cal.get(Calendar.HOUR_OF_DAY)));
			out.write(writeInt(cal.get(Calendar.MINUTE)));
			out.write(writeInt(cal.get(Calendar.SECOND)));
			
			out.write(writeInt(dbpropC.samplingTimeOfLayer[0]));
			out.write(writeInt(20000));  // 固定値
		} finally {
			// The stream is closed even when a write fails, and the IOException reaches the
			// caller.
			out.close();
		}
	}
	
	// リトルエンディアンの4バイトに変換する
	public byte[] writeInt(int val) {
		// For example, 258 becomes the bytes 02 01 00 00, lowest byte first.
		byte[] bbuf = new byte[4];
		bbuf[3] = (byte)(0xff & (val >> 24));
		bbuf[2] = (byte)(0xff & (val >> 16));
		bbuf[1] = (byte)(0xff & (val >> 8));
		// The mask keeps only the low eight bits, so negative values keep their two's-complement
		// bytes.
		bbuf[0] = (byte)(0xff & val);
		
		return bbuf;
	}	


}
