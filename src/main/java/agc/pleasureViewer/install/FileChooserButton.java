/*
 * Shows a text field holding a path beside a Choose button, with an optional label on the left.
 * The button opens one JFileChooser shared by every instance, seeds it from the field's text, and
 * writes an approved selection back through setFile, which subclasses may override. The field is
 * the only store of the path, so getFile returns whatever was typed or chosen.
 */
package agc.pleasureViewer.install;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 *	It is a button to select a file.
 */
public class FileChooserButton extends JPanel
{
	TextField text;
	Button button;
	/**
	 * True selects the save dialog and false the open dialog.
	 */
	boolean saveMode;
	int dialogMode = JFileChooser.FILES_AND_DIRECTORIES;
	/**
	 * One chooser is shared by every button. Each button sets its own selection mode on it when
	 * it opens it.
	 */
	static JFileChooser fileChooser;
	
	public FileChooserButton( String labelString, int columns, boolean sMode )
	{
		super( new BorderLayout(5,5) );
		saveMode =  sMode;
		add( text = new TextField( columns), BorderLayout.CENTER );
		add( button = new Button("Choose"), BorderLayout.EAST );
		if( labelString != null )
			add( new Label( labelString), BorderLayout.WEST );
		
		button.addActionListener( new ActionListener(){
			public void actionPerformed( ActionEvent e){
				popupFileDialog();
			}
		});
	}
	
	public FileChooserButton( int columns, boolean sMode )
	{
		this( null, columns, sMode );
	}
	
	public FileChooserButton( boolean sMode ){
		this( 40, sMode );
	}
	
	public FileChooserButton( int columns ){
		this( columns, false );
	}
	
	public FileChooserButton()
	{
		this( 40, false );
	}
	
	/**
	 * setFile runs after the text field exists, and a subclass's override of setFile applies here
	 * too.
	 */
	public FileChooserButton( String fileName, boolean sMode )
	{
		this( 40, sMode );
		setFile( fileName );
	}
	
	public FileChooserButton( String label, String fileName, boolean sMode )
	{
		this( label, 40, sMode );
		setFile( fileName );
	}
	
	/**
	 * Takes effect the next time this button opens the shared chooser.
	 */
	protected void setFileSelectionMode( int mode )
	{
		dialogMode = mode;
	}
	
	void popupFileDialog()
	{
		if( fileChooser == null ){
			fileChooser = new JFileChooser(".");
		}
		fileChooser.setFileSelectionMode( dialogMode );
		String fileName = getFile();
		// Seeds the chooser from the field. A directory becomes the current folder with nothing
		// selected, and an existing file is preselected. Any other text except an ftp: path is
		// preselected as a new name. For an ftp: path the chooser keeps whatever state the last
		// button left it in.
		if( fileName != null ){
			File currentFile = new File( fileName);
			if( currentFile.isDirectory() ){
				System.out.println( "selected directory:\t" + fileName);
				fileChooser.setCurrentDirectory( currentFile );
				fileChooser.setSelectedFile( null );
			}
			else if( currentFile.isFile() ){
				System.out.println( "selected file:\t" + fileName);
				fileChooser.setSelectedFile( currentFile );
			}
			else if( !fileName.startsWith( "ftp:")){
				System.out.println( "new file:\t" + fileName);
				fileChooser.setSelectedFile( currentFile );
			}
		}
		// The dialog type is set on every opening, since the previous button to use the shared
		// chooser may have used the other type.
		fileChooser.setDialogType( (saveMode)? JFileChooser.SAVE_DIALOG: JFileChooser.OPEN_DIALOG );
		int ret;
		if( saveMode )
			ret = fileChooser.showSaveDialog( this );
		else
			ret = fileChooser.showOpenDialog( this );
		
		// Cancel, close or error leaves the field unchanged.
		if( ret != JFileChooser.APPROVE_OPTION ) return;
			
		// If the chooser gives no name for the selection, the field is left as it was.
		String file = fileChooser.getName( fileChooser.getSelectedFile() );
		if( file != null ){
			File selectedFile = fileChooser.getSelectedFile();
			fileName = selectedFile.getPath();
			setFile( fileName );
		}
	}
	
	public void setFile( String file )
	{
		text.setText( file );
	}
	
	public String getFile()
	{
		return text.getText();
	}
	
	public void setText( String file )
	{
		setFile( file );
	}
	
	public String getText()
	{
		return getFile();
	}
	
	public static void main( String[] argv )
	{
		final JFrame f = new JFrame();
		
		f.addWindowListener( new WindowAdapter() {
			public void windowClosing(WindowEvent e){
				System.exit(0);
			}
		});
		FileChooserButton b = new FileChooserButton( "select file:", 20, false );
		b.setFileSelectionMode( JFileChooser.FILES_ONLY );
		f.getContentPane().add( b );
		f.pack();
		f.setVisible( true);
	}
}
