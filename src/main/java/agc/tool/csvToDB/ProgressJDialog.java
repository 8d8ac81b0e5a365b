/*
 * Shows a small centered dialog with two message labels and a stop button while a long task runs
 * on another thread. startMonitor resets the shared progress and isStop fields and starts a Swing
 * timer; the worker polls isStop, and either the stop button or stopProgress hides the dialog.
 * takeTimer swaps the timer out under the object lock, so whichever of those two runs first stops
 * it and the other finds null. In that case stopProgress does nothing, while the button still sets
 * isStop and hides the dialog.
 */
package agc.tool.csvToDB;

import agc.tool.capture.PropertyList;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * Function: provides information to user
 *           if a time-consuming action is taking place.
 */
public class ProgressJDialog extends JDialog{


	public int progress=0;
	public JProgressBar progressbar=new JProgressBar(0,0,100);
	public JButton cancelButton;
	/**
	 * Volatile because the button handler on the event thread sets it while a worker thread reads
	 * it.
	 */
	public volatile boolean isStop=false;
	/**
	 * Milliseconds that both stop paths wait before hiding the dialog, blocking their calling
	 * thread for that long.
	 */
	public int afterCompleteSleepTime=1000;

	/** Titleの文字列設定  */
		public JLabel titleLabel =new JLabel("",SwingConstants.CENTER);
		public JLabel titleLabel2 =new JLabel("",SwingConstants.CENTER);

	/** StopButtonの文字列の設定　*/
	public String stopButtonTitle=PropertyList.progressStopString;

	Dimension ScreenSize;
	int ScreenWidth;
	int ScreenHeight;
	Timer timer;//非同期で命令を実行するクラス（内部的にはスレッドを起動）

	/** constructor of ProgressJDialog */
	public ProgressJDialog(){
		super();
		initComponent();
	}
	
	public ProgressJDialog(Frame f,String title,boolean modal){
		super(f,title,modal);
		initComponent();
	}
	
	public ProgressJDialog(Frame f,boolean modal){
		super(f,modal);
		initComponent();
	}

	
	private void initComponent(){
		// The window close button is ignored, so the dialog goes away only through the stop paths
		// or a caller's own setVisible.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(null);

		getContentPane().add(titleLabel);
		titleLabel.setBounds(20, 20, 310, 20);
		
		getContentPane().add(titleLabel2);
		titleLabel2.setBounds(20, 50, 310, 20);
		
		cancelButton=createStopButton();	
		getContentPane().add(cancelButton);
		cancelButton.setBounds(125, 120, 100, 30);

		cancelButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
		titleLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
		titleLabel2.setFont(new Font("SansSerif", Font.PLAIN, 12));
		titleLabel.setForeground(Color.black);
		titleLabel2.setForeground(Color.black);

		setSize(350,200);
		setResizable(false);
		ScreenSize=  Toolkit.getDefaultToolkit().getScreenSize();
		ScreenWidth=ScreenSize.width;
		ScreenHeight=ScreenSize.height;

		// Centred from the 350x200 size just set; for example, a 1920x1080 screen gives (785,
		// 440).
		setLocation((int)((ScreenWidth -this.getSize().width)*0.5),
				(int)((ScreenHeight-this.getSize().height)*0.5));
	}

	public synchronized void startMonitor(){
		progress=0;
		isStop=false;
		// A timer that is already running is kept, so a repeated call only resets progress and
		// isStop.
		if(timer==null){
			stopAction.setEnabled(true);
			timer = new Timer(18, monitorAction());
			timer.start();
		}
	}
	private JButton createButton(Action a,String title){
		JButton b=new JButton();
		b.putClientProperty("displayActionText",Boolean.TRUE);
		b.setText(title);
		// The action is registered as a plain listener rather than through setAction, so disabling
		// stopAction does not change the button's own enabled state.
		b.addActionListener(a);
		return b;
	}

	Action stopAction;
	private JButton createStopButton(){
		stopAction = new AbstractAction("stop") {
			public void actionPerformed(ActionEvent e){
				Timer t=takeTimer();
				if (t!=null){
					t.stop();
					System.out.println("timer.stop");
					System.out.println("timer.null");
				}
				isStop=true;
				progress=0;
				stopAction.setEnabled(false);
				// This sleep runs on the event thread that delivered the click, so the hide
				// happens only after afterCompleteSleepTime has passed.
				sleepOperation(afterCompleteSleepTime);
				setVisible(false);
			}
		};
		return createButton(stopAction,stopButtonTitle);
	}

	private Action monitorAction(){
		return new AbstractAction("text load action") {
			//the operation content of the timer
			public void actionPerformed(ActionEvent e) {
			}
		};
	}
	//stop progression
	public void stopProgress(){
		Timer t=takeTimer();
		// Null means the stop button or an earlier call already took the timer; in that case
		// nothing here runs, including the hide.
		if(t!=null){
			t.stop();
			System.out.println("now Progress Stop operation!!!!");
			sleepOperation(afterCompleteSleepTime);
			stopAction.setEnabled(false);
			progress=0;
			isStop=true;
			setVisible(false);
		}
	}

	/**
	 * Reading and clearing under the same lock that startMonitor holds means at most one caller
	 * receives each timer that was created.
	 */
	private synchronized Timer takeTimer(){
		Timer t=timer;
		timer=null;
		return t;
	}

	public void sleepOperation(int msec){
		try{
			Thread.sleep(msec);
			
		}catch(InterruptedException ie){
			System.out.println("InterruptedException occured in Thread Timer.");
		}
	}
	
	/**
	 * method main
	 */
	public static void main(String argv[]) {
		ProgressJDialog test=new ProgressJDialog();
		test.setVisible(true);
		test.startMonitor();
		test.sleepOperation(500);
		for(int i=0;i<100;i++){
			for(int j=0;j<1000;j++){
				System.out.println("j="+j);
			}
			// If stop was clicked, the timer is already gone, so stopProgress returns without
			// effect before the exit.
			if(test.isStop){
				test.stopProgress();
				System.exit(1);
			}	
		}
		
	}

}
