/*
 * Starts a background thread on construction. It runs the command Image/checker with pleasure.dat
 * as its argument, waits CheckInterval milliseconds, then checks for pleasure.dat in the working
 * directory. The file is deleted if present; otherwise the whole process exits with status 1. The
 * check runs once.
 */
package agc.pleasure.gui;

import java.io.File;
import java.io.IOException;

/**
 * 外部チェッカーを起動し、結果ファイルの有無を確認する
 */
public class HaspChecking implements Runnable {
	public Thread HaspChecker = null;

	public HaspChecking() {
		HaspChecker = new Thread(this);
		HaspChecker.start();
	}

	String HaspCheckCmd = "Image/checker";
	String HaspCheckData = "pleasure.dat";
	long CheckInterval = 1000L;

	public void run() {
		try {
			System.out.println("Hasp Checking.-----------------------------");

			try {
				String[] cmd = { HaspCheckCmd, HaspCheckData, };
				Runtime r = Runtime.getRuntime();
				Process p = r.exec(cmd);
			} catch (IOException e) {
				System.out.println("Hasp Check IOException");
			}

			// The command must create the file within this wait. The process is not waited on and
			// its output is not read.
			HaspChecker.sleep(CheckInterval);

			File file = new File(HaspCheckData);
			if (file.exists()) {
				System.out.println("HaspCheckData exists.");
				file.delete();
			} else {
				// Application 強制終了
				System.exit(1);
			}

		} catch (InterruptedException e) {
			System.out
					.println("InterruptedException occured in Thread Timer.");
		}
		HaspChecker.yield();
	}

	static public void main(String argv[]) {
		HaspChecking hc = new HaspChecking();
	}

}
