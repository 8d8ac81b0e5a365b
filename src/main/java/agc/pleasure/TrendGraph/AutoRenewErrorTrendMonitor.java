/*
 * Runs a once-per-second check over every TrendGraph open in the CommandController and steers
 * their automatic redraw through two flags each graph carries. If a graph has isAutoRenewerError
 * set while its AutoDrive box is selected, auto drive is turned off, its current scale button is
 * pressed again, and it is marked as suspending. On the next tick a suspending graph is restarted,
 * whether or not its box is selected. Any exception during a pass is logged with its stack trace
 * to AutoError.log, and the timer keeps firing.
 */
package agc.pleasure.TrendGraph;

import agc.pleasure.gui.CommandController;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * TrendGraphの自動更新をモニターするクラス。
 * taskEventをタイマーを利用して回す。
 * ここで何らかのエラーが発生してもタイマー機能によってTrendGraphの更新は続けることができる。
 */
public class AutoRenewErrorTrendMonitor {

    Date current;
    SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    CommandController parent = null;
    Logger errorlog = null;

    /** コンストラクタ */
    public AutoRenewErrorTrendMonitor(CommandController parent) {
        this.parent = parent;
    }
    
    /**
     * Each call creates a new Timer with its own thread, which fires at once and then every 1000
     * ms. Calling this twice runs two checkers side by side.
     */
    public void statrtTimer(){
        CTask ctask = new CTask(this);//task生成
        Timer ctimer = new Timer();
        ctimer.schedule(ctask,0,1000);//1sec 単位
    }
    
    // 開いているTrendGraphの自動更新状態をチェックする
    public void taskEvent(){

        // The logger is set up on the first tick only, with a handler that appends to
        // AutoError.log in the working directory. If setup throws, errorlog is already assigned,
        // so later ticks do not try again.
        if(errorlog == null){
            try{
                errorlog = Logger.getLogger("AutoErrorLogging");
                FileHandler fh = new FileHandler("AutoError.log",true);
                fh.setFormatter(new SimpleFormatter());
                errorlog.addHandler(fh);
                errorlog.setLevel(Level.ALL);

            }catch(Exception eee){
                eee.printStackTrace();
            }
        }
        
        // 何らかのエラーが発生した場合も log を残して、自動更新を止めないようにする。
        current = new Date();
        try{        
        for(int i=0;i<parent.nowOpenTrendWindowVector.size();i++){
            TrendGraph tg =  (TrendGraph)parent.nowOpenTrendWindowVector.elementAt(i);
                if(tg.AutoDrive.isSelected()){
                    // The error case is checked first. Marking the graph as suspending here makes
                    // the next tick restart it, so auto drive stays off for about one second.
                    if(tg.isAutoRenewerError){
                        tg.isAutoRenewerSuspending = true;
                        tg.startAutoDrive(false);
                        tg.scaleChangeEvent(tg.nowPushNo);//元のスケールに戻す
                        errorlog.log(Level.SEVERE,"AutoRenewError push scale button, and off.");
                        // Clearing the error flag stops the next tick from taking this branch
                        // again, so that tick reaches the restart branch.
                        tg.isAutoRenewerError = false;
                    }else if(tg.isAutoRenewerSuspending){
                        tg.startAutoDrive(true);
                        tg.isAutoRenewerSuspending = false;
                        errorlog.log(Level.SEVERE,"AutoRenewError restart.");//retsart
                    }            
                }else{
                    // A suspending graph is restarted even when its AutoDrive box is not selected.
                    if(tg.isAutoRenewerSuspending){
                        tg.startAutoDrive(true);
                        tg.isAutoRenewerSuspending = false;
                        errorlog.log(Level.SEVERE,"AutoRenewError restart.");//retsart
                    }            
                }
        }
        }catch(Exception e){
            StringWriter sw = null;
            PrintWriter pw  = null;
            sw = new StringWriter();
            pw = new PrintWriter(sw);        
            e.printStackTrace( pw );
            String trace = sw.toString();
            errorlog.log(Level.SEVERE,trace);
        }
    }

    public static void main(String[] argv) {
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Inner Class
    ////////////////////////////////////////////////////////////////////////////////
    /** タイマータスク  */
    class CTask extends TimerTask {
    /**
     * This field refers to the monitor, not to the CommandController held by the outer class's
     * parent field.
     */
    AutoRenewErrorTrendMonitor parent = null; 

    /** コンストラクタ
     * @param parent 親クラス */
    CTask(AutoRenewErrorTrendMonitor parent){
        this.parent = parent;
    }
    public void run(){
        parent.taskEvent();
    }
    }
}
