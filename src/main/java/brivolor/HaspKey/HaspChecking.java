/*
 * Runs one check on a background thread started by either constructor. The check executes an
 * external command with a data file name as its argument and waits for it to finish. After
 * CheckInterval milliseconds it looks for that data file. If the file exists it is deleted and the
 * thread ends; if not, the whole JVM exits with status 1.
 */
package brivolor.HaspKey;

import java.io.File;
import java.io.IOException;

/**
 * ハスプキーのチェッキングを行う。
 */
public class HaspChecking implements Runnable {
    public Thread  HaspChecker  = null;
    String HaspCheckCmd = "Image/checker";
    String HaspCheckData = "pleasure.dat";
    /**
     * Milliseconds slept after the command finishes and before the file check; 1000 unless the
     * constructor is given another value.
     */
    long CheckInterval = 1000;
    
    public HaspChecking(){

        HaspChecker  = new  Thread(this);
        HaspChecker.start();
    }
    
    public HaspChecking(long waitTime){
        CheckInterval = waitTime;
        HaspChecker  = new  Thread(this);
        HaspChecker.start();
    }
    
    public void run() {
        try {
            try {
                // Both paths are relative, so they resolve against the working directory. An
                // IOException from exec is only logged and the file check still runs, so if the
                // command cannot start, the check ends in exit unless the file already exists.
                String[] cmd = {HaspCheckCmd,HaspCheckData};
        Runtime r = Runtime.getRuntime();
        System.out.println("Hasp Checking.-----------------------------");
                Process p = r.exec(cmd);
                p.waitFor();
            } catch (IOException e) {
                System.out.println("Hasp Check IOException");
            }
            HaspChecker.sleep(CheckInterval);
            System.out.println("filecheck");
            File file = new File(HaspCheckData);
            // Deleting the file means each check passes only if the command creates the file
            // again.
            if(file.exists()){
                System.out.println("HaspCheckData exists.");
                file.delete();
                
            } else{
                System.out.println("HaspCheckData not exists.");
                //プログラム終了
                System.exit(1);
            }
        } catch (InterruptedException e){
            System.out.println("InterruptedException occured in Thread Timer.");
        }
        HaspChecker.yield();
        HaspChecker = null;

    }   
    
    public static void main(String argv[]){
        new HaspChecking();
    }
}
