/*
 * Shows a small frame with a wait message from a background thread until asked to close.
 * openDialog starts the thread, which centres and shows the frame, then wakes every 500 ms to
 * check closeFlag. closeDialog only sets that flag; the thread then hides the frame and clears
 * timer, which ends its loop. timer and closeFlag are shared between the caller and that thread.
 */
package agc.pleasure.gui;

import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class waitingMessageDialog extends JFrame implements Runnable{

	Thread timer;
	int wid = 300;
	int hei = 100;

	/**
	 * The frame is fixed at 300 x 100 pixels.
	 */
	public waitingMessageDialog(){
		setSize(wid, hei);
		getContentPane().add(new JLabel("Waite please!", JLabel.CENTER));
		setResizable(false);
	}

	/**
	 * Resetting the flag first stops an earlier closeDialog from closing the new dialog at once.
	 * Replacing timer makes any older thread fail its loop test and stop.
	 */
	public void openDialog(){
		closeFlag = false;
		timer = new Thread(this);
		timer.start();
	}

	boolean closeFlag = false;
	/**
	 * Takes effect at the thread's next wake-up, up to about 500 ms later.
	 */
	public void closeDialog(){
		closeFlag = true;
	}
	public void run(){
		// The loop runs only while this thread is the one stored in timer, so setting timer to
		// null or starting a new thread ends it.
		while(Thread.currentThread() == timer) {
			// Centring uses (screen size - frame size) / 2; for example, 1920 x 1080 gives (810,
			// 490). If the frame was hidden meanwhile, it is shown again.
			if(!isVisible()){
				int ScreenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
				int ScreenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
				setLocation((int)((ScreenWidth-wid)*0.5), (int)((ScreenHeight-hei)*0.5));
				setVisible(true);
			}
			try{
				timer.sleep(500);
				System.out.println("500msec");
				if(closeFlag) { setVisible(false); timer = null;}
			}catch(InterruptedException e){
				System.out.println("InterruptedException occured in Thread Timer." );
			}
			timer.yield();
		}
	}
    
}
