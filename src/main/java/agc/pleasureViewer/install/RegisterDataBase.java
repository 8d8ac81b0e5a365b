/*
 * Builds an installer page with a title image, two message lines and a directory chooser in save
 * mode, prefilled with the database directory. Callers set the size and the directory first and
 * then call setup, which reads both at that moment. After that, getFile returns the chooser's
 * text.
 */
package agc.pleasureViewer.install;

import agc.pleasure.view.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class RegisterDataBase extends JPanel
{
	Dimension sz;
	Insets margin;
	
	String dataBaseDir;
	
	JPanel imgPanel;
	JPanel textPanel;
	JPanel chooserPanel;
	
	JLabel picture;
	DirChooserButton chooser;
	
	
	public RegisterDataBase()
	{
		super( new BorderLayout() );
	}
	
	public void setup()
	{
		// The picture label's preferred size is a quarter of this size, so a 640 by 360 panel
		// gives 160 by 90. If the panel has not been sized yet, the picture gets zero size.
		sz = getSize();
		
		imgPanel = new JPanel( new VerticalFlowLayout() );
		picture = new JLabel( new ImageIcon( "pleasureTitle.jpg") );
		System.out.println( "size: "+ sz.width+", "+ sz.height );
		picture.setPreferredSize( new Dimension( sz.width /4, sz.height/4 ));
		imgPanel.add( picture );
		
		textPanel = new JPanel( new VerticalFlowLayout() );
		textPanel.add( new Label( "There is database directory!!") );
		textPanel.add( new Label( "Register plant name.") );
		
		chooserPanel = new JPanel(){
			public Insets getInsets(){
				return new Insets( 0, 30, 0, 5 );
			}
		};
		// True selects the save dialog for this chooser.
		chooser = new DirChooserButton( 30, true );
		// Replaces the DIRECTORIES_ONLY mode set by the constructor whenever this button opens
		// the shared chooser.
		chooser.setFileSelectionMode( JFileChooser.FILES_AND_DIRECTORIES );
		// dataBaseDir must be non-null here, since the directory button builds a File from it. A
		// path that is not a directory is replaced by its parent.
		chooser.setFile( dataBaseDir );
		chooserPanel.add( chooser );
		
		add( imgPanel, BorderLayout.CENTER );
		add( textPanel, BorderLayout.EAST );
		add( chooserPanel, BorderLayout.SOUTH );
	}
	
	public void setDataBaseDirectory( String dir )
	{
		dataBaseDir = dir;
	}
	
	public String getDataBaseDirectory()
	{
		return dataBaseDir;
	}
	
	/**
	 * Only valid after setup, which creates the chooser.
	 */
	public String getFile()
	{
		return chooser.getText();
	}
	
	public String getText()
	{
		return getFile();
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
		RegisterDataBase db = new RegisterDataBase();
		db.setSize( scrsz.width/3, scrsz.height/3 );
		db.setInsets( 2, 2, 2, 30 );
		db.setDataBaseDirectory( "d:/pleasure1-2/VirtualPlant/" );
		db.setup();
		jf.getContentPane().add( db );
		jf.setVisible(true);
	}
	
}
