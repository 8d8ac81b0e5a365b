/*
 * Shows a frame with a column of messages or components above a separator and a row of buttons,
 * and blocks the calling thread until one is pressed. setContents fills the frame. open centers
 * and shows it, then polls every 100 ms until a button's label is stored as the answer, close is
 * called or the time limit passes. getAnswer, isCancel and isBack read that answer.
 */
package agc.pleasureViewer.install;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 *	This class is to implement wizard like navigation.
 * 	This wizard is not synchronized. So it must be controled from synchronized lock.
 */
public class NavigationWizard extends Frame
{
	///
	/// ---- navigation wizard
	///
	JPanel basePanel;
	JPanel mainPanel;
	JPanel lowerPanel;
	
	Object panels[];
	Object navigations[];
	
	ActionListener navigationListener = new ActionListener(){
		public void actionPerformed( ActionEvent e )
		{
			String cmd = e.getActionCommand();
			performNavigation( cmd );
		}
	};
	
	/**
	 * Written on the event thread by performNavigation and read by the polling thread, hence
	 * volatile.
	 */
	volatile Object stateHolder;
	
	//
	// ----- contructor
	//
	public NavigationWizard()
	{
		initGUI();
	}
	
	public NavigationWizard( String message )
	{
		initGUI();
		setContents( message );
	}
	
	public NavigationWizard( String message, String button )
	{
		initGUI();
		setContents( message, button );
	}
	
	public NavigationWizard( Object[] panels, Object[] navigations )
	{
		initGUI();
		setContents( panels, navigations );
	}
	
	void initGUI()
	{
		basePanel = new JPanel(){
			public Insets getInsets(){
				return new Insets( 5, 5, 5, 5 );
		}};
		basePanel.setLayout( new BorderLayout(5,5) );
		
		add( basePanel );
		
		mainPanel = new JPanel( new GridLayout(0,1,5,5) );
		basePanel.add( mainPanel );
		
		lowerPanel = new JPanel( new BorderLayout(5,5) );
		basePanel.add( lowerPanel, BorderLayout.SOUTH );
	}
	
	public void setContents( String message )
	{
		setContents( message, null );
	}
	
	public void setContents( String message, String button )
	{
		if( button == null )
			setContents( new Object[]{ message }, null );
		else
			setContents( new Object[]{ message }, new Object[]{ button } );
	}
	
	/**
	 * panels must be non-null. With null navigations no button bar is built, so open can end only
	 * through close or its time limit.
	 */
	public void setContents( Object[] panels, Object[] navigations )
	{
		this.panels = panels;
		this.navigations = navigations;
		mainPanel.removeAll();
		
		addContents( panels );
		
		lowerPanel.removeAll();
		if( navigations != null ){
			Separator sep;
			lowerPanel.add( sep = new Separator(), BorderLayout.NORTH );
			Panel buttonBar = makeButtonBar( navigations );
			lowerPanel.add( buttonBar );
		}
		pack();
	}
	
	/**
	 * Strings become Labels, and any other non-Component throws IllegalArgumentException. The
	 * one-column grid gives each entry its own row.
	 */
	void addContents( Object[] panels )
	{
		for( int i = 0; i < panels.length; i++ ){
			Object content = panels[i];
			if( content instanceof String ){
				content = new Label( (String)content );
			}
			if( !(content instanceof Component) )
				throw new IllegalArgumentException("Bad content:"+ content );
			mainPanel.add( (Component)content );
		}
	}
	
	/**
	 * One row of equal-width cells with 30-pixel gaps. The outer Panel keeps its default
	 * FlowLayout, so the bar stays at its preferred size. Each entry must be a String, and its
	 * label is also its action command.
	 */
	Panel makeButtonBar( Object[] navigations )
	{
		int n = navigations.length;
		Panel outerPanel = new Panel();
		Panel buttonBar = new Panel( new GridLayout(1,n,30,30) );
		for( int i= 0; i< n; i++ ){
			String labelString = (String)navigations[i];
			Button b = new Button( labelString );
			b.addActionListener( navigationListener );
			b.setActionCommand( labelString );
			buttonBar.add( b );
		}
		outerPanel.add( buttonBar );
		return outerPanel;
	}
	
	void performNavigation( String cmd )
	{
		stateHolder = cmd;
		setVisible( false );
	}
	
	Object waitSync = new Object();
	
	/** set by close so that waitForInput stops polling */
	volatile boolean closed;
	
	public void open()
	{
		open( -1 );
	}
		
	/**
	 * A limit of zero or less means no limit. Both flags are cleared first so that an earlier
	 * answer or close does not end this wait. Button events arrive on the event thread, so call
	 * this from another thread.
	 */
	public void open( int milliSecs )
	{
		stateHolder = null;
		closed = false;
		showUp();
		waitForInput( milliSecs );
	}
	
	public void close()
	{
		closed = true;
		setVisible(false);
		dispose();
	}
	
	public void showUp()
	{
		Dimension scrsz = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension sz = getSize();
		setLocation( (scrsz.width /2)- (sz.width /2), (scrsz.height /2)- (sz.height/2) );
		setVisible(true);
		
		try{
		Thread.sleep(100);
		}catch( InterruptedException e ){
		}
	}
	
	/**
	 *	This method is polling the navigation input from the panel.
	 */
	void waitForInput( int milliSecs )
	{
		// The check follows each sleep, so open(500) sleeps six times, with elaps going from 100
		// to 600, before returning with no answer.
		int elaps = 0;
		do{
			try{ Thread.sleep(100); }catch( InterruptedException e ){ e.printStackTrace(); }
			if( stateHolder != null || closed )
				return;
			elaps += 100;
		}while( milliSecs <= 0  || elaps <= milliSecs );
	}
	
	public boolean isCancel()
	{
		String ans = getAnswer();
		if( ans != null ){
			ans = ans.toUpperCase();
			// The answer is upper-cased first, so "Cancel" and "cancel" both match.
			if( ans.startsWith( "CAN") )
				return true;
		}
		return false;
	}
	
	public boolean isBack()
	{
		String ans = getAnswer();
		if( ans != null ){
			ans = ans.toUpperCase();
			if( ans.startsWith( "BACK") )
				return true;
		}
		return false;
	}
			
	public String getAnswer()
	{
		return (String)stateHolder;
	}
	

	public String getTextAt( int i )
	{
		Object o = panels[i];
		if( o instanceof String )
			return (String)o;
		else
			return null;
	}

	
}
