/*
 * Runs scheduled data transfers from a window: a one-second Swing timer calls count(), which
 * compares the chosen mode (new data, fixed interval, daily, weekly, monthly) with the clock and
 * the database's last date, sets the start and end of the range, and calls transferProcess(). That
 * method starts a MonitorThread for the progress frame and a TransferThread. The TransferThread
 * either copies data layer by layer from the site database to the center database through the
 * Duplicator, or writes each selected channel to a temporary binary file and converts those files
 * into one CSV file. Failed attempts are retried from the channel and layer kept in nowLoop and
 * nowLayer, and each run ends by writing a log property file. The shared flags isProcessing and
 * isFirstTime stop one scheduled slot from starting more than once.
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

/**
 * 定期転送をするためのクラスです
 */
public class DataIOScheduler extends DataIOMain {
    
    /**
     * True until the run for the current daily, weekly or monthly slot has been started or found
     * empty. count() sets it back once the clock leaves the slot's minute, so the sixty ticks
     * inside that minute start at most one run.
     */
    boolean isFirstTime = true;
    /**
     * Set while a transfer is under way, so count() returns at once. refresh() clears it when the
     * TransferThread ends, and leaving a slot's minute also clears it.
     */
    boolean isProcessing = false;
    GregorianCalendar currentG;
    GregorianCalendar transferG;
    Date currentDateSV;
    Date currentDateDB;
    Date transferDate;
    Timer timer;
    TransferThread tf;
    dataToBinFile dtbf;
    TemporaryBinToCSV temptocsv;
    ProgressBarFrame progressbarframe;
    MonitorThread mt;
    /**
     * Shared attempt counter. updateTime() and TransferThread.run() both reset and increment this
     * same field, and log() reads the value it holds when log() is called.
     */
    int retry = 0;
    String warningmsg;
    String permanentDirectoryName = "util/temp";//処理終了後も残しておく
    /**
     * For saved schedules prepare() replaces this with a subfolder named after the settings file.
     * removeAllFiles() deletes that subfolder once it is empty but leaves the permanent directory
     * itself.
     */
    String temporaryDirectoryName = "util/temp";//処理終了後消去する; default is permanent directory
    String log_suffix = ".log";
    String logfilename = "default.log";
    /**
     * Log path used in new-data mode or when no settings file name is known. log() deletes any
     * older file here before saving.
     */
    File logfile = new File(propdir + File.separator + logfilename);
    LogProperty logprop;

    /**
     * Absolute paths of the per-channel binary files, indexed like chInfo.selectedChannelVector.
     * The array is allocated in transferProcess() and kept across retries, so entries filled by an
     * earlier attempt stay in place for a resumed one.
     */
    String[] binfiles;
    /**
     * Resume points: the channel index and the layer offset from selectedLayerNumber at which the
     * next duplicate() or saveBinaryFile() attempt starts. TransferThread copies them from the
     * worker after a failure.
     */
    int nowLoop = 0;
    int nowLayer = 0;
    final static boolean debug = false;

    String tagname;

    /**
     * コンストラクタ
     */
    public DataIOScheduler() {
        setup();
        setupActions();
        
        startB.addActionListener(new BAction());

        dp = new Duplicator();
        dtbf = new dataToBinFile();

        progressbarframe = new ProgressBarFrame();
        
        logprop = new LogProperty();
    }

    /**
     * アクションリスナのインナークラス
     *
     */
    class BAction implements ActionListener {

        /**
         *  ボタンをクリックするとこのメソッドが呼ばれます
         * @param e ボタンのクリックで発生したイベント
         */
        public void actionPerformed(ActionEvent e) {

            // The button's label tells whether the schedule is idle or running, so startTimer()
            // and every stop path must keep the label in step.
            Object object = e.getSource();

            // 開始ボタンを押した場合
            if (object == startB && startB.getText().equals(startProcess)) {
                prepare();
            }
            // 停止ボタンを押した場合
            else if (object == startB
                    && startB.getText().equals(stopProcess)) {
                // Only the timer is stopped. A TransferThread that is already running carries on
                // and finishes through refresh() and log().
                timer.stop();
                startB.setText(startProcess);
            }
        }
    }

    /**
     * 機能: 定期転送のタイマー開始前の準備
     */
    public void prepare() {

        // 設定内容を確認する
        if(!checkInformation()) return;
        
        // 書式設定を保存する
        if(!scInfo.instRB.isSelected()) {
            // For scheduled modes the settings must be saved to a file first, because its name
            // decides the working subfolder and the log file name.
            showMessageDialog("処理開始前に設定を保存してください","確認", JOptionPane.WARNING_MESSAGE);
        
            if(!showFileDialog(FileDialog.SAVE)) return;   
            // A canceled dialog or a blank name ends here without starting the timer.
            if(propfilename == null || propfilename.trim().equals("")) return;
                
            // mkdir creates only the last path element, so the util folder must exist already.
            tempFile = new File(permanentDirectoryName);
            if(tempFile.exists()) {
                if(!tempFile.isDirectory()) 
                    tempFile.mkdir();
            } else tempFile.mkdir();
            
            tempFile = new File(propfilename);
            String name = tempFile.getName();
            // For "job.prop", the temporary directory becomes util\temp\job, which
            // removeAllFiles() may delete later. A name without a dot is used whole.
            int dot = name.lastIndexOf(".");
            temporaryDirectoryName = permanentDirectoryName 
                + File.separator + (dot < 0 ? name : name.substring(0,dot));
            name = null;

            // Removes the log of an earlier run for this settings file, so the new log starts
            // fresh.
            clearlog(propfilename);
            
            
        } else {
            // New-data mode writes its binary files straight into the permanent directory and logs
            // to the default log under propdir.
            temporaryDirectoryName = permanentDirectoryName;
            tempFile = new File(propdir);
            if(tempFile.exists()) {
                if(!tempFile.isDirectory()) 
                    tempFile.mkdir();
            } else tempFile.mkdir();
            
        }


        startTimer();

    }
    
    /**
     * 機能: 定期転送のタイマーを開始する
     */
    public void startTimer() {
    	
        // The label switches to the stop text first and is switched back if the database cannot be
        // read.
        startB.setText(stopProcess);
        isFirstTime = true;
        isProcessing = false;

        if(updateTime()) {
            // Interval mode measures elapsed time from the database's last date at start, so only
            // data that arrives after the timer starts counts toward the first interval.
            transferDate = scInfo.lastDate;

            // With a 1000 ms period, count() runs on the Swing event thread once per second. This
            // is why the daily, weekly and monthly modes match on hour and minute and need
            // isFirstTime to fire only once.
            timer = new Timer(1000, monitorAction());
            timer.start();
        } else startB.setText(startProcess);
    	
    }

    private Action monitorAction() {
        return new AbstractAction("htchz") {
            public void actionPerformed(ActionEvent e) {
                count();
            }
        };
    }

    /**
     * このメソッドが呼ばれるたびに転送をするか
     * しないかを判断します
     */
    public void count() {
    	
        // Skips the tick while a transfer runs, so a second TransferThread is never started on top
        // of it.
        if(isProcessing) return;

        scInfo.startTextField.setEditable(true);
        scInfo.endTextField.setEditable(true);

        // 現在の時間を取得する
        // update current system date
        currentG = new GregorianCalendar();
        // Server clock, used for schedule matching. The database's own last date is read
        // separately through updateTime().
        currentDateSV = getCurrentTime();
        currentG.setTime(currentDateSV);
        scInfo.setCurrentTime(currentDateSV);

        // 新着データ転送>  常にデータベースの更新をチェックする
        // update current database date
        if(scInfo.instRB.isSelected()) {
            // New-data mode runs once: a successful database read starts a transfer with the range
            // already held in scInfo, then stops the timer and puts the button back to its start
            // label.
            if(updateTime()) {

                if(isWriteDB) setProperDateAtMaxLayer();

                transferProcess();
                timer.stop();
                isProcessing = false;
                startB.setText(startProcess);
            }
        }

        // 一定間隔>==============================================================
        if(scInfo.constRB.isSelected() && updateTime()) {
            // 現在のデータベースの日付が最後に転送した日付から指定秒数経過したかどうかをチェックする
            int del = (int)((currentDateDB.getTime() - transferDate.getTime())/1000);
            /*
             *  転送開始時の日時を開始日、現在の時間を終了日として
             *  十分なデータ量があるか調べる
             */
            if(del >= scInfo.constVal){
                // del is the number of seconds of data collected since transferDate. With constVal
                // 600 and a database date 700 s later, the range transferDate..currentDateDB is
                // filled in and checked.
                scInfo.setStartDateInText(transferDate);
                scInfo.setEndDateInText(currentDateDB);

                if(isWriteDB) setProperDateAtMaxLayer();

                scInfo.dataCountDisplay();

                // checkDate() decides whether the range is usable. If it is not, transferDate
                // stays unchanged, so later ticks retry with a longer range.
                if(scInfo.checkDate()) {

                    isProcessing = true;

                    transferProcess();
                    // The next interval starts from the database's last date as read by
                    // updateTime() during this tick.
                    transferDate = scInfo.lastDate;
                }
            }
        } 
        // 毎日>==============================================================
        if(scInfo.everydayRB.isSelected()) {
            // 指定された時間が来たとき
            if(currentG.get(Calendar.HOUR_OF_DAY) == scInfo.transferH 
                    && currentG.get(Calendar.MINUTE) == scInfo.transferM) {
                // All three conditions must hold: no run in progress, first tick in this minute,
                // and a readable database. setTransferDate() then sets the range to the previous
                // day.
                if(!isProcessing && isFirstTime && updateTime()) {
                    // データを取得する
                    setTransferDate(currentG);

                    if(isWriteDB) setProperDateAtMaxLayer();
                    scInfo.dataCountDisplay();

                    if(scInfo.checkDate()) {
                        // 転送開始
                        transferProcess();

                        // With isFirstTime false, the remaining ticks of this minute cannot start
                        // another run, even after refresh() clears isProcessing.
                        isFirstTime = false;
                        isProcessing = true;
                    } else {
                        // When the range is empty a warning is shown once and the slot is marked
                        // as done.
                        showMessageDialog("対象データが存在しません","警告", 
                                JOptionPane.WARNING_MESSAGE);
                        isFirstTime = false;
                    }
                }
            } else {
                // Outside the set minute both flags reset, which arms the slot for the next day.
                isFirstTime = true;
                isProcessing = false;
            }
        }
        // 毎週 >==============================================================
        if(scInfo.everyweekRB.isSelected()) {
            // 指定されたときにのみ判断
            if(scInfo.weekjudge[currentG.get(Calendar.DAY_OF_WEEK)]) {
                // Uses the same latch as the daily mode. weekjudge is indexed by
                // Calendar.DAY_OF_WEEK, from 1 for Sunday to 7 for Saturday.
                if(currentG.get(Calendar.HOUR_OF_DAY) == scInfo.transferH 
                        && currentG.get(Calendar.MINUTE) == scInfo.transferM) {
                    if(!isProcessing && isFirstTime && updateTime()) {
                        // データを取得する
                        setTransferDate(currentG);

                        if(isWriteDB) setProperDateAtMaxLayer();
                        scInfo.dataCountDisplay();

                        if(scInfo.checkDate()) {
                            // 転送開始
                            transferProcess();

                            isFirstTime = false;
                            isProcessing = true;
                        } else {
                            showMessageDialog("対象データが存在しません","警告", 
                                    JOptionPane.WARNING_MESSAGE);
                            isFirstTime = false;
                        }
                    }
                } else {
                    // This reset sits inside the weekday check, so on days that are not chosen the
                    // flags keep their values until a chosen day comes.
                    isFirstTime = true;
                    isProcessing = false;
                }
            }
        }
        // 毎月 >==============================================================
        if(scInfo.everymonthRB.isSelected()) {
            // 月の最終日を取得する
            int transferDay = scInfo.transferD;
            // Example: transferD 32 gives 29 in a leap-year February and 30 in April.
            if(transferDay == 32) {
                // 32 means the last day of the month. The real day count of the current month is
                // used for this tick only, so scInfo.transferD keeps 32.
                transferDay = currentG.getActualMaximum(Calendar.DATE);
            }
            // 指定されたときのみ判断
            if(currentG.get(Calendar.DATE) == transferDay
                    && currentG.get(Calendar.HOUR_OF_DAY) == scInfo.transferH 
                    && currentG.get(Calendar.MINUTE) == scInfo.transferM) {
                // setTransferDate() makes the range the whole previous month, from day 1 at
                // 00:00:00 to its last day at 23:59:59.
                if(!isProcessing && isFirstTime && updateTime()) {
                    // データを取得する
                    setTransferDate(currentG);

                    if(isWriteDB) setProperDateAtMaxLayer();
                    scInfo.dataCountDisplay();

                    if(scInfo.checkDate()) {
                        // 転送開始
                        transferProcess();

                        isFirstTime = false;
                        isProcessing = true;
                    } else {
                        showMessageDialog("対象データが存在しません","警告", 
                                JOptionPane.WARNING_MESSAGE);

                        isFirstTime = false;
                    }
                }
            } else {
                isFirstTime = true;
                isProcessing = false;
            }
        }
    }

    /**
     * データベースの日付情報を取得します
     * メインデータベースの最終日付を取得したい場合にコールしてください
     * @return boolean 成功: true 失敗: false 
     */
    public boolean updateTime() {

        // Each call starts a fresh attempt count, so failures from earlier calls or transfers do
        // not carry over.
        retry = 0;
        boolean b = false;

        do {
            try {
                System.out.println(getCurrentTime());
                scInfo.refresh();
                System.out.println("init date DB:\t" + scInfo.initDate);
                System.out.println("last date DB:\t" + scInfo.lastDate);
                // currentDateDB is set only on success. After a failure it keeps its previous
                // value.
                currentDateDB = scInfo.lastDate;
                
                b = true;
            } catch (Exception e) {
                e.printStackTrace();
                warningmsg = "通信エラーが発生いたしました";
                System.out.println("********** exception in updateTime **********");
                b = false;
            }
            
            if (!b) {
                retry++;
                System.out.println("%%%%%%%%%% retry:\t"+ retry);
                
                // Gives up after maxRetry + 2 failed reads. With maxRetry 1, the third failure
                // shows the warning, writes a log and returns false.
                if (retry > maxRetry + 1) {
                    showMessageDialog(warningmsg,"警告", 
                            JOptionPane.WARNING_MESSAGE);
                    log(propfilename);
                    System.out.println("%%%%%%%%%% retry:\t"+ retry);
                    return b;
                };

                try {
                    // Waits ten seconds between attempts. When called from count(), this sleep
                    // runs on the Swing event thread.
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                }
            }
        } while (!b);
        
        return b;
    }

    /**
     * 与えられた日付をもとに、ダウンロードしてくる日付をセットする<br>
     * デフォルトでは現在の時間を元に一日前＞一日＞24時間になることとなります<br>
     * but depends on terms
     * @param g 最後のアップデートで確認された日付を保持しているGregorianCalendar
     */
    public void setTransferDate(GregorianCalendar g) {
        // g is changed in place. count() passes currentG, so after this call currentG holds the
        // shifted date, and checkHeaderAndFooder() later builds file names from it.
        System.out.println("today:\t"+ currentDateSV);

        // (1)now
        // 「今」なので転送日付は現在の日付として
        int startYear = g.get(Calendar.YEAR);
        int startMonth = g.get(Calendar.MONTH);
        int startDate = g.get(Calendar.DATE);

        int endYear = g.get(Calendar.YEAR);
        int endMonth = g.get(Calendar.MONTH);
        int endDate = g.get(Calendar.DATE);

        // 毎日>=========================================================
        if(scInfo.everydayRB.isSelected()) {
            // 1月1日のときは、去年を参照するようにする
            if(startMonth == Calendar.JANUARY && startDate == 1) {
                // roll changes only the year field, so January 1 becomes January 1 of the year
                // before. December 31 is then used for both ends: getActualMaximum(DATE) gives 31
                // because g is still in January, which has as many days as December.
                g.roll(Calendar.YEAR,false);

                startYear = g.get(Calendar.YEAR);
                startMonth = Calendar.DECEMBER;
                startDate = g.getActualMaximum(Calendar.DATE);

                endYear = g.get(Calendar.YEAR);
                endMonth = Calendar.DECEMBER;
                endDate = g.getActualMaximum(Calendar.DATE);

            }//1月1日じゃないときは前日を数える
            else {
                // roll on DAY_OF_YEAR never crosses a year boundary, which is why January 1 is
                // handled above. Every other day steps back exactly one day.
                g.roll(Calendar.DAY_OF_YEAR,false);
                startMonth = g.get(Calendar.MONTH);
                startDate = g.get(Calendar.DATE);

                endMonth = g.get(Calendar.MONTH);
                endDate = g.get(Calendar.DATE);

            }
        }
        // 毎週==========================================================
        if(scInfo.everyweekRB.isSelected()) {

            // Goes back seven days and then to that week's Monday; Monday has no case and leaves d
            // unchanged. Example: a Wednesday run moves to last week's Wednesday, then two days
            // back to its Monday, and the end is that Monday plus six days, a Sunday.
            Date d = new Date(g.getTime().getTime()- (long)1000*60*60*24*((long)7));
            g.setTime(d);
            System.out.println("a week before:\t"+ g.getTime());
            // その週の月曜日まで戻す
            switch(g.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY://1
                    d.setTime(g.getTime().getTime()-(long)1000*60*60*24*((long)6));
                    break;

                case Calendar.TUESDAY://3
                    d.setTime(g.getTime().getTime()-(long)1000*60*60*24*((long)1));
                    break;

                case Calendar.WEDNESDAY://4
                    d.setTime(g.getTime().getTime()-(long)1000*60*60*24*((long)2));
                    break;

                case Calendar.THURSDAY://5
                    d.setTime(g.getTime().getTime()-(long)1000*60*60*24*((long)3));
                    break;

                case Calendar.FRIDAY://6
                    d.setTime(g.getTime().getTime()-(long)1000*60*60*24*((long)4));
                    break;

                case Calendar.SATURDAY://7
                    d.setTime(g.getTime().getTime()-(long)1000*60*60*24*((long)5));
                    break;
            }
            // setTime keeps only the millisecond value, so the switch's changes to d reach g only
            // through this call.
            g.setTime(d);
            startYear = g.get(Calendar.YEAR);
            startMonth = g.get(Calendar.MONTH);
            startDate = g.get(Calendar.DATE);

            d.setTime(g.getTime().getTime() + (long)1000*60*60*24*((long)6));
            g.setTime(d);
            endYear = g.get(Calendar.YEAR);
            endMonth = g.get(Calendar.MONTH);
            endDate = g.get(Calendar.DATE);
        }
        // 毎月==========================================================
        if(scInfo.everymonthRB.isSelected()) {

            if(startMonth == Calendar.JANUARY) {
                // A monthly run in January covers the whole December of the year before: the year
                // is rolled back and the month fixed to December. getActualMaximum(DATE) is read
                // while g is still in January, which also has 31 days.
                g.roll(Calendar.YEAR, false);

                startYear = g.get(Calendar.YEAR);
                startMonth = Calendar.DECEMBER;
                startDate = g.getActualMinimum(Calendar.DATE);

                endYear = g.get(Calendar.YEAR);
                endMonth = Calendar.DECEMBER;
                endDate = g.getActualMaximum(Calendar.DATE);

            }//1月じゃないときは先月数える
            else {
                // roll on MONTH leaves the year as it is and clamps the day. A run on March 31
                // moves to February and covers day 1 up to 28 or 29.
                g.roll(Calendar.MONTH,false);
                startMonth = g.get(Calendar.MONTH);
                startDate = g.getActualMinimum(Calendar.DATE);

                endMonth = g.get(Calendar.MONTH);
                endDate = g.getActualMaximum(Calendar.DATE);

            }
        }//end:everymonthRB

        // (2)search start date
        GregorianCalendar startG = new GregorianCalendar(startYear,
                startMonth, startDate,0,0,0);
        // (3)search end date
        GregorianCalendar endG = new GregorianCalendar(endYear,
                endMonth, endDate, 23, 59, 59);

        // The start is 00:00:00 of the first day and the end 23:59:59 of the last day, both in the
        // default time zone.
        scInfo.setStartDateInText(startG.getTime());
        scInfo.setEndDateInText(endG.getTime());

    }

    /**
     *  現在の時間を取得するヘルパーメソッドです
     *  
     * @return 現在の日付
     */
    synchronized protected Date getCurrentTime() {
        return new Date();
    }

    /**
     * 時間情報ファイルがなければ、<br>
     * scInfo.setProperDateAtMaxLayer()で最上位階層の最終日時を設定します<br>
     */
    public void setProperDateAtMaxLayer() {

        // The maximum-layer date is set only while no time information file exists. duplicate()
        // creates that file when it is missing.
        timeInfoFile = new File(dbpropC.timeInfoFileName);
        if(!timeInfoFile.exists())
            scInfo.setProperDateAtMaxLayer();

        timeInfoFile = null;

    }

    /**
     * 新着データを転送する準備を行います
     */
    private void transferProcess() {
        
        // If the settings fail validation, the slot is released at once so later ticks can try
        // again.
        if(!scInfo.checkInformation()) {
            isProcessing = false;
            return;
        }

        // Resume counters start from zero for a new run. The progress frame goes to whichever
        // worker, the Duplicator or the binary extractor, will report progress.
        if(isWriteDB) {
            nowLoop = 0;
            nowLayer = 0;
            progressbarframe.titleLabel.setText("データベース書込み中です");
            dp.setProgressBarFrame(progressbarframe);
        } else {
            nowLoop = 0;
            progressbarframe.titleLabel.setText("データベースからデータを取得しています");
            dtbf.setProgressBarFrame(progressbarframe);
            // One slot per selected channel, filled by saveBinaryFile().
            binfiles = new String[chInfo.selectedChannelVector.size()];
        }

        // The monitor and the worker run on their own threads, so the timer tick returns at once.
        mt= new MonitorThread();
        mt.start();

        tf = new TransferThread();
        tf.start();
    }

    /**
     * 処理ゲージの進行を管理するためのスレッドです<br>
     * 内部クラスです
     *
     */
    class MonitorThread extends Thread {
        public MonitorThread() { }

        public void run() {
            // Shows the shared frame and runs its monitoring on this thread, apart from the
            // worker.
            progressbarframe.setVisible(true);
            progressbarframe.startMonitor();
        }
    }


    /**
     * データを転送させるためのスレッドです<br>
     * 内部クラスです
     *
     */
    class TransferThread extends Thread {
        public TransferThread() {
        }

        public void run() {

            // Repeats the whole duplicate() or transfer() call until it succeeds or the limit is
            // passed. Each retry resumes at the channel and layer where the worker stopped.
            retry = 0;
            boolean b = false;

            do {
                try {
                    if(isWriteDB)
                        b = duplicate();
                    else
                        b = transfer();
                } catch (Exception e) {
                    e.printStackTrace();
                    warningmsg = "予期しないエラーが発生いたしました";
                    b = false;
                }

                if (!b) {
                    retry++;

                    System.out.println("%%%%%%%%%% retry:\t"+ retry);
                    System.out.println("tagname:\t"+ tagname);

                    if(isWriteDB) {
                        System.out.println("dp.nowLoop:\t"+ dp.nowLoop);
                        System.out.println("activeLayer:\t"+ (selectedLayerNumber+dp.nowLayer+1));
                        System.out.println("dp.nowLayer:\t"+ dp.nowLayer);
                        // Copying the worker's counters makes the next duplicate() start at the
                        // failed layer and channel instead of at the beginning.
                        nowLoop = dp.nowLoop;
                        nowLayer = dp.nowLayer;
                    } else {
                        System.out.println("dtbf.nowLoop:\t"+ dtbf.nowLoop);
                        // After a CSV failure transfer() has set dtbf.nowLoop to 0, so extraction
                        // starts over. After an extraction failure it resumes at the failed
                        // channel.
                        nowLoop = dtbf.nowLoop;
                    }

                    progressbarframe.stopProgress();

                    // Same limit as in updateTime(): maxRetry + 2 failed attempts end the loop
                    // with a warning. The run is still logged afterwards, with status NG.
                    if (retry > maxRetry + 1) {
                        showMessageDialog(warningmsg,"警告", 
                                JOptionPane.WARNING_MESSAGE);
                        System.out.println("%%%%%%%%%% retry:\t"+ retry);	    	
                        break;
                    };

                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                    }

                    // The progress bar was stopped above, so a new MonitorThread is started for
                    // the next attempt.
                    mt = null;
                    mt = new MonitorThread();
                    mt.start();

                }

            } while(!b);

            // Clears isProcessing and binfiles whether the run succeeded or gave up.
            refresh();

            System.out.println("this process is completed!");

            log(propfilename);

        }
    }

    /**
     * 定期転送のスレッドを更新するための処理です
     */
    public void refresh() {

        // Dropping the thread references and clearing isProcessing lets count() start the next
        // transfer.
        tf = null;
        mt = null;

        isProcessing = false;
        binfiles = null;

    }

    /**
     * ログを作成します
     *
     */
    public void log(String filename) {

        // Scheduled runs log next to the settings file, so dir/job.prop gives dir/job.log.
        // New-data runs, or runs without a settings file name, use logfile and delete any older
        // copy first.
        if(!scInfo.instRB.isSelected() && filename != null) {

            tempFile = new File(filename);
            String dir = tempFile.getParent();
            String name = tempFile.getName();
            int dot = name.lastIndexOf(".");
            filename = dir + File.separator 
                    + (dot < 0 ? name : name.substring(0,dot)) 
                    + log_suffix;
        } else {
            filename = logfile.getAbsolutePath();
            tempFile = new File(filename);
            if(tempFile.exists()) tempFile.delete();
        }

        logprop.propfilename = propfilename;
        logprop.isCenter = isCenter;
        logprop.isWriteDB = isWriteDB;
        logprop.isOriginalDB = isOriginalDB;
        
        // Only the text before the first underscore is logged, so a database name A_B is recorded
        // as A. If there is no token, the field keeps its previous value.
        st = new StringTokenizer(dbpropC.dataBaseName,"_");
        if(st.hasMoreTokens()) logprop.databaseName = st.nextToken();
        
        if (!isWriteDB) {
            tempFile = new File(outputfilename);
            logprop.outputfilename = tempFile.getAbsolutePath();
        } else logprop.outputfilename = null;
        
        // maxRetry is stored plus one to match the retry loop's limit.
        logprop.retry = retry;
        logprop.maxRetry = maxRetry + 1;
        
        // The count passes the limit only when the loop gave up, so this marks NG and records the
        // last allowed count. With maxRetry 2 the loop ends at retry 4, which is logged as 3 of 3.
        // A run that succeeded after retries is logged GOOD with its retry count.
        if(maxRetry + 1 - retry < 0) {
            logprop.retry = retry - 1;
            logprop.status = "NG";
        } else logprop.status = "GOOD";
        
        logprop.tagname = tagname;
        
        // Layers are logged one-based. For database writes, the layer the Duplicator reached is
        // added.
        if (isWriteDB)
            logprop.layer = selectedLayerNumber + dp.nowLayer + 1;
        else logprop.layer = selectedLayerNumber + 1;
        
        // tagname is cleared after logging, so the next log does not repeat an old channel.
        tagname = "";
        logprop.date = getCurrentTime();
        logprop.save(filename);
    }

    /**
     *  ログを消します
     * @param filename　プロパティファイルの名前
     */
    public void clearlog(String filename) {

        // filename is the settings file path. The log with the same base name in the same folder
        // is deleted, and a missing log is ignored.
        tempFile = new File(filename);
        String dir = tempFile.getParent();
        String name = tempFile.getName();
        
        // Uses the same naming rule as log().
        int dot = name.lastIndexOf(".");
        filename = dir + File.separator 
                + (dot < 0 ? name : name.substring(0,dot)) 
                + log_suffix;
        
        tempFile = null;
        tempFile = new File(filename);
        if(tempFile.exists()) tempFile.delete();
    }

    /**
     *  main 関数
     * @param argv コマンドラインの引数
     */
    public static void main(String[] argv) {
        DataIOScheduler ds = new DataIOScheduler();

        //Center in screen || 画面の中央位置に出してもらう
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // The frame is centered. Its size is clamped to the screen only for working out the
        // position; the frame itself is not resized.
        Dimension frameSize = ds.getSize();

        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }

        ds.setLocation((screenSize.width - frameSize.width) / 2,
                (screenSize.height - frameSize.height) / 2);
        ds.setVisible(true);
    }
    
    /**
     * Progress as a share of progressmax, updated by saveBinaryFile() and duplicate() after each
     * channel.
     */
    float progress = 0.0f;
    float progressmax = 100.0f;
    StringTokenizer st;
    String bin_suffix = ".plsbin";
    
    /**
     * binファイルを作成して、ファイル名を返します
     * まず転送に時間がかかる場合にはutil\tempのようなユーザが読み書きできる場所に保存し<br>
     * 次に保存後、csvに変換します
     * 
     * @param dbprop ダウンロードするデータベースの情報をもったインスタンス
     * @return 成功ならば作成したbinファイルの絶対パス 失敗だったらnull
     */
    public String[] saveBinaryFile(dBProp dbprop) {
        
        boolean b = false;
        dtbf.setDB(dbprop);
        
        // Same rule as in prepare(): the folder is created if missing, and only its last path
        // element is made.
        File file = new File(temporaryDirectoryName);
        if(file.exists()) {
            if(!file.isDirectory()) file.mkdir();
        } else file.mkdir();
        
        vstr = "";
        progress = 0.0f;
        
        dtbf.setChannelNumber(chInfo.selectedChannelVector.size());

        // Starts at nowLoop, so a retried run skips channels already written. dtbf.nowLoop tracks
        // the current channel for the retry loop.
        for (int i = nowLoop; i < chInfo.selectedChannelVector.size(); i++) {
            
            dtbf.nowLoop = i;
            
            // An entry with a double quote gives the text inside the first quotes, e.g. "A B",5
            // gives A B. Without a quote, the text before the first comma is used, e.g. A,5 gives
            // A.
            st = new StringTokenizer((String)chInfo.selectedChannelVector.elementAt(i),"\"");
            
            if (((String)chInfo.selectedChannelVector.elementAt(i)).indexOf('"') >= 0) {
                tagname = st.nextToken();
            }
            else {
                st = new StringTokenizer((String)chInfo.selectedChannelVector.elementAt(i),"\",");
                tagname = st.nextToken();
            }
            
            vstr = tagname;
            try {
                b = dtbf.makeBinFile(tagname,scInfo.startDate, scInfo.endDate,
                        selectedLayerNumber, temporaryDirectoryName
                        + File.separator + tagname + bin_suffix);
            } catch (IOException e) {
                e.printStackTrace();
                warningmsg = "データ読込みに失敗しました " + tagname;
                return null;
            }
            // The path is recorded before b is checked. On failure null is returned, and the
            // resumed attempt overwrites this slot.
            binfiles[i] = temporaryDirectoryName + File.separator + tagname + bin_suffix;
            
            if (!b) {
                warningmsg = "データ読込みに失敗しました " + tagname;
                return null;
            }
            // Example: with 4 channels, progress after the second channel is 2 * 100 / 4 = 50.
            progress = (i+1) * progressmax / chInfo.selectedChannelVector.size();
        }

        file = null;
        // Relative paths built from temporaryDirectoryName become absolute before the array is
        // returned.
        for (int i = 0; i < binfiles.length; i++) {
            file = new File(binfiles[i]);
            binfiles[i] = file.getAbsolutePath();
        }

        return binfiles;
    }
    WriteStringToFile wstf = new WriteStringToFile();

    /**
     * 転送処理を行います
     * 
     */
    public boolean transfer() {

        // Extraction runs first. A null result means a channel failed, and warningmsg names that
        // channel.
        String []filenames = saveBinaryFile(scInfo.dbprop);
        progressbarframe.stopProgress();
        progressbarframe.titleLabel2.setText(""); //clear text

        if(filenames != null) {
            for(int i=0;i<filenames.length;i++) {
                System.out.println(filenames[i]);
            }

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {}
            // Tag names are parsed again, this time always splitting on quotes and commas, and
            // each channel name is looked up in the database settings. Both arrays line up with
            // filenames by index.
            String[] tagNames = new String[chInfo.selectedChannelVector.size()];
            String[] channelNames = new String[chInfo.selectedChannelVector.size()];
            for(int i=0;i<chInfo.selectedChannelVector.size();i++) {
                st = new StringTokenizer((String)chInfo.selectedChannelVector.elementAt(i),"\",");
                tagNames[i] = st.nextToken();
                channelNames[i] = scInfo.dbprop.channelNameIs(tagNames[i]);
            }
            temptocsv = new TemporaryBinToCSV(tagNames,channelNames,filenames);
            temptocsv.keturakuString = csvpropdialog.keturakuString;

            temptocsv.setProgressBarFrame(progressbarframe);
            mt= new MonitorThread();
            mt.start();

            // The CSV layout depends on the dialog choice. The output path comes from
            // checkHeaderAndFooder().
            if(csvpropdialog.isDBBuilder) {

                temptocsv.setDBProp(scInfo.dbprop);
                if(!temptocsv.saveCSVforDBBuilder(0,checkHeaderAndFooder())) {
                    warningmsg = "データの書込みに失敗しました";
                    // On a write failure the temporary files are removed, and the next attempt
                    // starts extraction again from the first channel.
                    removeAllFiles(filenames);
                    dtbf.nowLoop = 0;
                    return false;		
                }	    		
            } else {
                //Oracle
                temptocsv.setDBProp(scInfo.dbprop);
                if(!temptocsv.saveCSVforOracle(0,checkHeaderAndFooder())) {
                    warningmsg = "データの書込みに失敗しました";
                    removeAllFiles(filenames);
                    dtbf.nowLoop = 0;
                    return false;	
                }
            }
	    		
            // On success the binary files and their subfolder are removed as well.
            removeAllFiles(filenames); //clean up context
            return true;
        } else return false;
    }

    //計算終了時データ消去
    /**
     * 機能：ファイル消去
     *
     * @param filenames 消去するファイルの名前
     */
    public void removeAllFiles(String[] filenames) {
    	
        File item = null;
        // Only regular files are deleted. Then the folder of the last file is deleted if it is not
        // the permanent directory. File.delete on a folder works only when the folder is empty, so
        // any file left in it keeps it in place.
        for(int i=0;i<filenames.length;i++) {
            item = new File(filenames[i]);
            if(item.isFile()) item.delete();
        } 

        File parent = new File(item.getParent());
        File permanent = new File(permanentDirectoryName);
        if(parent.exists() 
                && !parent.getAbsolutePath().equals(permanent.getAbsolutePath()) 
                && parent.isDirectory()) {

            parent.delete();
        }
        parent = null;
        permanent = null;
    }

    public String csvHeaderName = "";
    public String csvFooderName = "";
    File outfile;
    String dir1;
    String file1;
    String suffix1;

    public String checkHeaderAndFooder() {

        csvHeaderName = "";
        csvFooderName = "";

        // With no header and no footer chosen, the output path is returned unchanged.
        if(csvpropdialog.headerComboBox.getSelectedIndex() == 0
                && csvpropdialog.fooderComboBox.getSelectedIndex() == 0)
            return dbInfo.outputTextField.getText();

        // Date parts come from currentG and are padded to two digits, except the year. The month
        // is one-based.
        String year = ""+currentG.get(Calendar.YEAR);
        String month = "";
        if((currentG.get(Calendar.MONTH)+1) < 10) month = "0" 
            + (currentG.get(Calendar.MONTH)+1);
        else month = "" + (currentG.get(Calendar.MONTH)+1);

        String day = "";
        if(currentG.get(Calendar.DATE) < 10) day = "0" + currentG.get(Calendar.DATE);
        else day = "" + currentG.get(Calendar.DATE);

        String hour = "";
        if(currentG.get(Calendar.HOUR_OF_DAY) < 10) hour = "0" 
            + currentG.get(Calendar.HOUR_OF_DAY);
        else hour = "" + currentG.get(Calendar.HOUR_OF_DAY);

        String min = "";
        if(currentG.get(Calendar.MINUTE) < 10) min = "0" + currentG.get(Calendar.MINUTE);
        else min = "" + currentG.get(Calendar.MINUTE);

        String sec = "";
        if(currentG.get(Calendar.SECOND) < 10) sec = "0" + currentG.get(Calendar.SECOND);
        else sec = "" + currentG.get(Calendar.SECOND);

        // Index 1 gives yyyyMMdd, 2 gives yyyyMMddHHmm and 3 gives yyyyMMddHHmmss. The header goes
        // before the file's base name and the footer after it.
        if(csvpropdialog.headerComboBox.getSelectedIndex() == 0) {
            csvHeaderName = "";
        } else if(csvpropdialog.headerComboBox.getSelectedIndex() == 1) {
            csvHeaderName = year + month + day;
        } else if(csvpropdialog.headerComboBox.getSelectedIndex() == 2) {
            csvHeaderName = year + month + day + hour + min;
        } else if(csvpropdialog.headerComboBox.getSelectedIndex() == 3) {
            csvHeaderName = year + month + day + hour + min + sec;
        }

        if(csvpropdialog.fooderComboBox.getSelectedIndex() == 0) {
            csvFooderName = "";
        } else if(csvpropdialog.fooderComboBox.getSelectedIndex() == 1)	{
            csvFooderName = year + month + day;
        }	else if(csvpropdialog.fooderComboBox.getSelectedIndex() == 2)	{
            csvFooderName = year + month + day + hour + min;
        }	else if(csvpropdialog.fooderComboBox.getSelectedIndex() == 3)	{
            csvFooderName = year + month + day + hour + min + sec;
        }
        
        outfile = new File(dbInfo.outputTextField.getText());
        dir1 = outfile.getParent();
        file1 = outfile.getName();
        suffix1 = "";
        {
            // The base is the text before the first dot, and only the next dot-separated piece is
            // kept as the extension. So data.csv gives data and .csv, while a.b.csv gives a and
            // .b.
            StringTokenizer ss = new StringTokenizer(file1,".");
            file1 = ss.nextToken();
            if(ss.hasMoreTokens()) suffix1 = "." + ss.nextToken();
        }
        // Example: out/data.csv with header index 1 and no footer becomes out/<yyyyMMdd>data.csv.
        outfile = new File(dir1,csvHeaderName + file1 + csvFooderName + suffix1);
        return outfile.toString();
    }

    String commentfile = "common.csv";
    
    File timeInfoFile;
    Duplicator dp;
    /**
     * データベース書き込みのための処理
     *
     */
    public boolean duplicate() {
                
        boolean b = false;
        
        cp = new Copy();
        // Files copied at the end overwrite any existing target.
        cp.forceOverwrite(true);
        
        // When the time information file is missing, both it and the last-time file are created
        // with the range start, and then reloaded into dbpropC.
        timeInfoFile = new File(dbpropC.timeInfoFileName);
        if(!timeInfoFile.exists()) {
            try {
                updateTimeInfo(scInfo.startDate,timeInfoFile);
                timeInfoFile = new File(dbpropC.lastTimeInfoFileName);
                updateTimeInfo(scInfo.startDate,timeInfoFile);
            } catch (IOException e) {
                e.printStackTrace();
                warningmsg = "時間ファイルの作成に失敗しました";
                return false;
            }
            dbpropC.timeInfoLoader();
        }

        dp.setSiteDB(dbpropS);
        dp.setCenterDB(dbpropC);
        progress = 0f;
        
        // The Duplicator is told how many layers lie between the selected one and the last.
        dp.setLayerNumber(dbpropS.dataDirectoryOfLayer.length - selectedLayerNumber);
        dp.setChannelNumber(chInfo.selectedChannelVector.size());
        
        /**
         * All layer loop
         */
        
        for (int i = selectedLayerNumber + nowLayer;
            i < dbpropS.dataDirectoryOfLayer.length; i++) {

            // nowLayer is kept relative to selectedLayerNumber, so a retry can resume at
            // selectedLayerNumber + nowLayer.
            dp.nowLayer = i - selectedLayerNumber;
            
            progressbarframe.titleLabel.setText("データベース書込み中です "+
                    (i+1) + " / " + dbpropS.dataDirectoryOfLayer.length + "階層");

            vstr = "";

            /**
             * Channel Loop
             */

            for (int j = nowLoop; j < chInfo.selectedChannelVector.size(); j++) {

                dp.nowLoop = j;

                st = new StringTokenizer((String)chInfo.selectedChannelVector.elementAt(j),"\"");
                if (((String)chInfo.selectedChannelVector.elementAt(j)).indexOf('"') >= 0) {
                    tagname = st.nextToken();
                }
                else {
                    st = new StringTokenizer((String)chInfo.selectedChannelVector.elementAt(j),"\",");
                    tagname = st.nextToken();
                }

                vstr = tagname;
                try {
                    System.out.println("start date:\t"+ dbpropC.startDateOfDataBase);
                    
                    // この階層での開始日時の取得
                    Date layerStartDate = scInfo.getLastDateAtEachLayer(scInfo.startDate, i);
                    
                    // Each layer gets its own start date, derived from the range start, and it is
                    // never earlier than the database's own start date.
                    if(layerStartDate.getTime() < dbpropC.startDateOfDataBase.getTime()) {
                        layerStartDate = dbpropC.startDateOfDataBase;
                    }

                    b = dp.duplicate(tagname,layerStartDate
                            ,scInfo.getLastDateAtEachLayer(scInfo.endDate, i),
                      i);
                    layerStartDate = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    warningmsg = "データ書込みに失敗しました " + tagname;
                    return false;
                }

                if (!b) {
                    warningmsg = "データ書込みに失敗しました " + tagname;
                    return false;
                }
                progress = (j + 1)* progressmax / chInfo.selectedChannelVector.size();

            } //end:Channel Loop
            // Only the first resumed layer skips channels. Every later layer starts at channel 0.
            nowLoop = 0;

        } //end:Layer Loop

        // Once all layers have succeeded, the last-time file records the range end.
        timeInfoFile = new File(dbpropC.lastTimeInfoFileName);
        try {
            updateTimeInfo(scInfo.endDate,timeInfoFile);
        } catch (IOException e) {
            e.printStackTrace();
            warningmsg = "時間ファイルの更新に失敗しました";
            return false;
        }

        
        // The channel file is copied only when the site lists more tags than the center.
        if(dbpropC.tagName.length < dbpropS.tagName.length)
            cp.copy(dbpropS.channelFileName, dbpropC.channelFileName);

        // The comment file is copied from the site's event folder to the center's on every
        // successful write.
        cp.copy(dbpropS.eventInfoDirectoryName + File.separator + commentfile, 
                dbpropC.eventInfoDirectoryName + File.separator + commentfile);

        
        return true;

    }
    
    Copy cp;
    GregorianCalendar cal;
    
    /**
     * 時刻情報ファイルの作成
     * @param date 書き込む日時
     * @param file 作成するファイル
     */
    public void updateTimeInfo(Date date, File file) throws IOException {	

        // Writes 32 bytes: eight 4-byte little-endian ints for year, one-based month, day, hour,
        // minute, second, the first layer's sampling time and 20000. The stream is closed even
        // when a write fails.
        FileOutputStream out = new java.io.FileOutputStream(file);
        try {
            cal = new GregorianCalendar();
            cal.setTime(date);

            out.write(writeInt(cal.get(Calendar.YEAR)));
            out.write(writeInt(cal.get(Calendar.MONTH)+1));
            out.write(writeInt(cal.get(Calendar.DATE)));
            out.write(writeInt(cal.get(Calendar.HOUR_OF_DAY)));
            out.write(writeInt(cal.get(Calendar.MINUTE)));
            out.write(writeInt(cal.get(Calendar.SECOND)));
            out.write(writeInt(dbpropC.samplingTimeOfLayer[0]));
            out.write(writeInt(20000));
        } finally {
            out.close();
        }
    }

    // intをリトルエンディアンの4バイトに変換します
    public byte[] writeInt(int val)
    {
        byte[] bbuf = new byte[4];

        // Low byte first: 258 (0x0102) becomes 02 01 00 00. Negative values keep their
        // two's-complement bytes.
        bbuf[3]   = (byte)(0xFF  &  val>>24);
        bbuf[2]   = (byte)(0xFF  &  val>>16);
        bbuf[1]   = (byte)(0xFF  &  val>>8);
        bbuf[0]   = (byte)(0xFF  &  val);

        return (bbuf);
    }
}
