/*
 * Shows a fixed-size, screen-centred dialog with two labels, a 0-100 progress bar and a stop
 * button. A worker writes its percentage into the public progress field, and a Swing Timer started
 * by startMonitor copies that field into the bar every 18 ms. The worker polls isStop to learn
 * that the user pressed stop. Both the stop button and the timer's completion path stop and null
 * the timer, pause for afterCompleteSleepTime and hide the dialog; stopProgress returns at once
 * when no timer remains.
 */
package agc.tool.accessdatabase;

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
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

public class ProgressBarFrame extends JDialog{
    public int progress = 0;
    public JProgressBar progressbar = new JProgressBar(JProgressBar.HORIZONTAL,0,100);
    public JButton cancelButton;
    /**
     * Volatile because the event thread sets it while the worker thread reads it.
     */
    public volatile boolean isStop = false;

    /**
     * Milliseconds the dialog stays up after stopping; the sleep blocks the calling thread, which
     * is the event thread for timer and button actions.
     */
    public int afterCompleteSleepTime = 1000;
    public JLabel titleLabel = new JLabel("", JLabel.CENTER);
    public JLabel titleLabel2 = new JLabel("", JLabel.CENTER);
    public String stopButtonTitle =  PropertyList.progressStopString;

    Dimension ScreenSize;
    int ScreenWidth;
    int ScreenHeight;

    public ProgressBarFrame(){
	this.initComponent();
    }
    public ProgressBarFrame(Frame owner, String title, boolean modal){
	super(owner,title,modal);
	this.initComponent();
    }

    public ProgressBarFrame(Frame owner, boolean modal){
	super(owner,modal);
	this.initComponent();
    }

    private void initComponent(){
	this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	// Null layout: every component is placed by its setBounds call.
	getContentPane().setLayout(null);
	getContentPane().add(titleLabel);
	titleLabel.setBounds(20,20,310,20);
	getContentPane().add(titleLabel2);
	titleLabel2.setBounds(20,50,310,20);
	getContentPane().add(progressbar);
	progressbar.setBounds(20,80,310,20);

	cancelButton = this.createStopButton();
	getContentPane().add(cancelButton);
	cancelButton.setBounds(125,120,100,30);

	cancelButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
	titleLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
	titleLabel2.setFont(new Font("SansSerif", Font.PLAIN, 12));
	titleLabel.setForeground(Color.black);
	titleLabel2.setForeground(Color.black);
	setSize(350,200);
	setResizable(false);

	progressbar.setValue(progress);

	ScreenSize  = Toolkit.getDefaultToolkit().getScreenSize();
	ScreenWidth  = ScreenSize.width ;
	ScreenHeight = ScreenSize.height;
	// Centres the dialog; a 1920x1080 screen gives (785, 440).
	setLocation( (int)((ScreenWidth-getSize().width)*0.5), (int)((ScreenHeight-getSize().height)*0.5) );
    }
    public void startMonitor(){
	progress = 0;
	progressbar.setValue(progress);
	isStop = false;
	// Starts a timer only when none is running, so repeated calls never poll twice; progress and
	// isStop are reset either way.
	if(this.timer == null){
	    stopAction.setEnabled(true);
	    this.timer = new Timer(18,monitorAction());
	    timer.start();
	}
    }

    private JButton createButton(Action a,String title){
	JButton b = new JButton();
	b.putClientProperty("displayActionText", java.lang.Boolean.TRUE);
	b.setText(title);
	b.addActionListener(a);
	return b;
    }

    Timer timer;
    Action stopAction;
    private JButton createStopButton(){
	//create stop button and action
	stopAction = new AbstractAction("stop"){
		public void actionPerformed(ActionEvent e){
		    if(timer != null){
			timer.stop();
			timer = null;
			System.out.println("timer.stop");
			System.out.println("timer.null");
		    }
		    isStop = true;
		    progress = 0;
		    stopAction.setEnabled(false);
		    sleepOperation(afterCompleteSleepTime);
		    setVisible(false);
		}
	    };
	return createButton(stopAction,stopButtonTitle);
    }

    private Action monitorAction(){
	return new AbstractAction("text load action"){
		public void actionPerformed(ActionEvent e){
		    // Tests the bar's current value rather than progress: when progress reaches 100, one
		    // tick displays it and the next tick calls stopProgress.
		    if(progressbar.getValue() < progressbar.getMaximum()){
			progressbar.setValue(progress);
		    }else{
			stopProgress();
			System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
			System.out.println("" + timer);
		    }
		}
	    };
    }

    public void stopProgress(){
	// With no timer running this returns at once, so a call after the stop button has run does
	// nothing.
	if(timer != null){
	    timer.stop();
	    timer = null;
	    System.out.println("now Progress Stop operation!!!!");
	}else{
	    return;
	}
	progressbar.setValue(progress);
	sleepOperation(afterCompleteSleepTime);
	stopAction.setEnabled(false);
	progress = 0;
	isStop = true;
	setVisible(false);
    }

    public void sleepOperation(int msec){
	try{
	    Thread.sleep(msec);
	}catch(InterruptedException e){
	    System.out.println("InterruptedException occured in Thread Timer.");
	}
    }

    public static void main(String[] argv){
	ProgressBarFrame test = new ProgressBarFrame();
	test.setVisible(true);
	test.startMonitor();
	test.sleepOperation(500);
	// Simulated work: each outer step prints 1000 lines and then advances progress by one percent;
	// it exits with status 1 once stop is pressed.
	for(int i=0;i<100;i++){
	    for(int j=0;j<1000;j++){
		System.out.println("j=" + j);
	    }
	    test.progress = i+1;
	    if(test.isStop){
		test.stopProgress();
		System.exit(1);
	    }
	}
    }
}
