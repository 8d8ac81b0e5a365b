/*
 * Builds an installer page with a title image and two grouped radio buttons, one for the default
 * demo and one for registering a new database. The group keeps one button selected at a time, and
 * each button's action command is its label. A shared listener copies the clicked button's command
 * into stateHolder, so getAnswer returns the demo's label until the user picks the other button.
 */
package agc.pleasureViewer.install;

import agc.pleasure.view.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class SelectDBPanel extends JPanel
{
	Dimension sz;
	Insets margin;
	
	JPanel imgPanel;
	JPanel buttonPanel;
	
	JLabel picture;
	JRadioButton demoData;
	JRadioButton registData;
	
	/**
	 * Holds the chosen action command. setSelected fires no action event, so setup() stores the
	 * preselected demo's command here directly.
	 */
	Object stateHolder;
	
	/**
	 * These labels are also the values getAnswer returns, so callers can compare answers against
	 * them.
	 */
	static String radio1 = "show default demo";
	static String radio2 = "register new database";
	
	
	public SelectDBPanel()
	{
		super( new BorderLayout() );
	}
	
	public void setup()
	{
		// Call this after setSize. The picture gets a quarter of the current size, so a 640 by 360
		// panel gives 160 by 90.
		sz = getSize();
		imgPanel = new JPanel( new VerticalFlowLayout() );
		picture = new JLabel( new ImageIcon( "pleasureTitle.jpg") );
		System.out.println( "size: "+ sz.width+", "+ sz.height );
		picture.setPreferredSize( new Dimension( sz.width /4, sz.height/4 ));
		imgPanel.add( picture );
		
		buttonPanel = new JPanel( new VerticalFlowLayout() );
		demoData = new JRadioButton( radio1 );
		demoData.setActionCommand( radio1 );
		demoData.setSelected( true );
		stateHolder = radio1;
		registData = new JRadioButton( radio2 );
		registData.setActionCommand( radio2 );
		ButtonGroup bg = new ButtonGroup();
		bg.add( demoData );
		bg.add( registData );
		buttonPanel.add( demoData );
		buttonPanel.add( registData );
		
		add( imgPanel, BorderLayout.CENTER );
		add( buttonPanel, BorderLayout.EAST );
		
		// Runs last because the listener is attached to both buttons, which must exist by now.
		setupActions();
	}
	
	public void setupActions()
	{
		ActionListener action = new ActionListener(){
			public void actionPerformed( ActionEvent e )
			{
				String cmd = e.getActionCommand();
				System.out.println( "action command:\t"+ cmd);
				performAction( cmd );
			}
		};
		demoData.addActionListener( action );
		registData.addActionListener( action );
	}
	
	/**
	 * getAnswer casts this value back to a String, so only command strings are stored here.
	 */
	void performAction( String cmd ){
		stateHolder = cmd;
	}	
	
	public String getAnswer(){
		return (String)stateHolder;
	}
	
	public void setInsets( int top, int left, int bottom, int right )
	{
		margin = new Insets( top, left, bottom, right );
	}
	
	/**
	 * Returns the panel's default insets until setInsets has been called.
	 */
	public Insets getInsets()
	{
		return margin != null ? margin : super.getInsets();
	}
	
	public static void main( String[] argv )
	{
		JFrame jf = new JFrame();
		jf.addWindowListener( new WindowAdapter(){
			public void windowClosing( WindowEvent e)
			{ System.exit(0); }
		});
		Dimension scrsz = Toolkit.getDefaultToolkit().getScreenSize();
		int x = (scrsz.width/3);
		int y = (scrsz.height/3);
		jf.setBounds( x, y, scrsz.width/3, scrsz.height/3 );
		SelectDBPanel db = new SelectDBPanel();
		db.setSize( scrsz.width/3, scrsz.height/3 );
		db.setInsets( 2, 2, 2, 30 );
		db.setup();
		jf.getContentPane().add( db );
		jf.setVisible(true);
	}
	
}
