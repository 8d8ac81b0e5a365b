/*
 * Shows a message, a progress bar and a cancel button while a worker thread reports progress
 * through the synchronized setters. The worker polls isStopSignal and isWaitSignal, and it can
 * block in enterWait until the cancel handler or exitWait sets released and notifies. The cancel
 * button asks for confirmation, and a "yes" answer sets the stop flag. All shared flags are read
 * and written under the dialog's own monitor.
 */
package branodex.common;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * 処理の進行状況を表示するダイアログ
 */
public class DlgProcessing extends JDialog
{
	JPanel progressPanel = new JPanel();
	private JButton BTCancel = new JButton();
	private JProgressBar ProgressBar = new JProgressBar();
	private JTextArea TAMessage = new JTextArea();

	private StaticMethod SM;
	private String caption;
	private boolean stopSignal;
	private boolean waitSignal;
	private boolean released;
	JOptionPane jop;


	public DlgProcessing(Frame frame , String title, boolean modal )
	{
		super( frame, title, modal );
		// Window events are enabled so that the closing listener added in jbInit is called.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		caption = title;

		try
		{
			// A layout failure is printed and construction continues with whatever was built.
			jbInit();
			pack();
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
		}
	}

	public DlgProcessing()
	{
		this( null, "", false );
	}

    public synchronized void enterWait()
    {
        try
        {
            // Looping on the flag guards against spurious wakeups, and a release that happened
            // before this call lets it return at once.
            while( !released )
            {
                this.wait();
            }
            // Consuming the flag means one release lets exactly one waiter through; the others
            // wait again after notifyAll.
            released = false;
        }
        catch(InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    public void enabledCancel( boolean f ){
    	BTCancel.setVisible(f);
    }

    public synchronized boolean isStopSignal(){
    	return stopSignal;
    }

    public synchronized boolean isWaitSignal(){
    	return waitSignal;
    }

	/**
	 * The floor is 0 rather than getMinimum. Example: with the default maximum of 100, -5 shows 0
	 * and 150 shows 100.
	 */
	public synchronized void changeProgressBar(int c)
	{
		if(c<0)
		{
			c=0;
		}
		if(c>ProgressBar.getMaximum())
		{
			c = ProgressBar.getMaximum();
		}
		ProgressBar.setValue(c);
	}

	public synchronized void setText( String mes )
	{
		TAMessage.setText( mes );
	}

	void jbInit() throws Exception
	{
		progressPanel.setLayout( null );
		BTCancel.setBounds( new Rectangle( 124, 150, 111, 23 ) );
		BTCancel.setText( "キャンセル" );
		BTCancel.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					BTCancel_actionPerformed( e );
				}
			}
		);

		this.setResizable(false);
		this.setTitle(caption);
		this.getContentPane().setLayout( contentLayout );
		this.addWindowListener
		(
			new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					this_windowClosing( e );
				}
			}
		);

	ProgressBar.setToolTipText("");
	ProgressBar.setBounds( new Rectangle( 20, 110, 318, 21 ) );
	progressPanel.setPreferredSize(new Dimension(350, 200));
	TAMessage.setBackground(
		UIManager.getColor("Button.background")
	);
	TAMessage.setEditable(false);
	TAMessage.setText("");
	TAMessage.setLineWrap(true);
	TAMessage.setBounds(new Rectangle(19, 15, 319, 78));
	contentLayout.setWidth(363);
	contentLayout.setHeight(194);
	progressPanel.add(ProgressBar, null);
	progressPanel.add(BTCancel, null);
	progressPanel.add(TAMessage, null);
	getContentPane().add(
		progressPanel,
		new XYConstraints(0, 0, 363, 195)
	);
}

	
	XYLayout contentLayout = new XYLayout();

	synchronized void BTCancel_actionPerformed(ActionEvent e)
	{
		// While the question box is open, this method holds the dialog's lock, so a worker calling
		// any synchronized method here waits until the user answers.
		waitSignal = true;

		Object[] options = {"はい", "いいえ"};
		jop = new JOptionPane();
		int ans = JOptionPane.showOptionDialog(
				null,
				"処理を中断しますか？",
				caption,
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.INFORMATION_MESSAGE,
				null,
				options,
				options[1]
		);

		// Index 0 is the first option; closing the box returns -1 and counts as no.
		if( ans == 0 )
		{
			stopSignal = true;
        }
        waitSignal = false;
        // The flag is released whether or not the user chose to stop, so a worker blocked in
        // enterWait resumes either way.
        released = true;
        notifyAll();
	}

    public synchronized void exitWait(){
        // This releases a blocked enterWait without any user action.
        waitSignal = false;
        released = true;
        this.notifyAll();
        jop = null;
    }

	void this_windowClosing(WindowEvent e)
	{
		// Listeners run before JDialog applies its default close operation, so this switch means
		// the title-bar close button never hides the dialog; only code can hide it.
		this.setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );
	}
}
