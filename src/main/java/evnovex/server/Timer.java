/*
 * Runs a background thread that converts one text data file with the location file and line-number
 * flag, then sleeps the configured number of seconds, and repeats while the thread is alive. Each
 * constructor stores its settings before starting the thread, and the first conversion happens
 * immediately.
 */
package evnovex.server;

import agc.pleasure.Translator.DatFileToRingBinFile;

import java.util.Vector;

public class Timer implements Runnable {

    public Thread clock=null;
    public String oldunit = null;
    DatFileToRingBinFile DFTRBF;
    Vector filename;

    String timestamp[];
    String oldstamp[];
    int intervalSec;
    String LocationFileName;
    String datFileName;
    int LineNumberFlag=0;
    
    
    public Timer(int intervalSec, String LocationFileName,int LineNumberFlag) {
    	this.LocationFileName = LocationFileName;
        this.intervalSec = intervalSec;
        this.LineNumberFlag = LineNumberFlag;
        // clock is null in a new object, so each Timer starts its own thread; the fields above are
        // set before start, so run sees them.
        if (clock == null) {
            clock = new Thread(this);
            clock.start();
            filename = new Vector();
            oldstamp = new String[2];
        }
    }
    
    public Timer(int intervalSec, String LocationFileName, String datFileName,int LineNumberFlag) {
            this.LocationFileName = LocationFileName;
            this.intervalSec = intervalSec;
            this.datFileName = datFileName;
            this.LineNumberFlag = LineNumberFlag;
            if (clock == null) {
                clock = new Thread(this);
                clock.start();
                filename = new Vector();
                oldstamp = new String[2];
            }
        }
    public void writeTime() {
    	//データフォーマット変調アダプター
        DFTRBF = new DatFileToRingBinFile(this.LocationFileName,this.datFileName,this.LineNumberFlag);
    }

    public static void main(String argv[]) {
    }
    public void run() {
        while (clock.isAlive()) {
            writeTime();
            try {
            	System.out.println("Wait "+intervalSec+"[sec]");
                // Seconds become milliseconds: the default of 550 sleeps 550000 ms, just over nine
                // minutes; an interrupt only cuts the current wait short.
                Thread.sleep(intervalSec*1000);
            }
            catch (InterruptedException e) {
            }
        }
    }

}
