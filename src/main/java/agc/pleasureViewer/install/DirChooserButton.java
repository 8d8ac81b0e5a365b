package agc.pleasureViewer.install;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

/**
 *	It is a button to select a file directory.
 */
public class DirChooserButton extends FileChooserButton
{
	public DirChooserButton( int columns, boolean sMode )
	{
		super( columns, sMode );
		setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
	}
	
	public DirChooserButton( String labelString, String dir )
	{
		super( labelString, dir, false );
		setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
	}
	
	public DirChooserButton( String dir, int columns )
	{
		super( columns );
		setFile( dir );
		setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
	}
		
	/**
	 * Overrides the parent dialog so that the shared chooser also gets this button's approve
	 * listener. Because the chooser is static, only the button that opens it first attaches the
	 * listener; each button sets its own selection mode when it opens it.
	 */
	void popupFileDialog()
	{
		if( fileChooser == null ){
			fileChooser = new JFileChooser(".");
			setupActions();
		}
		fileChooser.setFileSelectionMode( dialogMode );
		String fileName = getFile();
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
		fileChooser.setDialogType( (saveMode)? JFileChooser.SAVE_DIALOG: JFileChooser.OPEN_DIALOG );
		int ret;
		if( saveMode )
			ret = fileChooser.showSaveDialog( this );
		else
			ret = fileChooser.showOpenDialog( this );
		
		if( ret != JFileChooser.APPROVE_OPTION ) return;
			
		String file = fileChooser.getName( fileChooser.getSelectedFile() );
		if( file != null ){
			File selectedFile = fileChooser.getSelectedFile();
			fileName = selectedFile.getPath();
			setFile( fileName );
		}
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
		fileChooser.addActionListener( action );
	}
	
	public void performAction( String cmd )
	{
		if( cmd.compareTo( "ApproveSelection" ) == 0 ){
			File ff = fileChooser.getSelectedFile();
			// In save mode, approving a path that does not exist creates it, with any missing
			// parent directories.
			if( fileChooser.getDialogType() == JFileChooser.SAVE_DIALOG && !ff.exists() ){
				System.out.println( "making directory");
				ff.mkdirs();
			}
		}
	}
	
	/**
	 * A path that is not an existing directory is cut to its parent, so "a/b/c.txt" shows as
	 * "a/b". A bare name like "c.txt" has no parent and yields null. The superclass constructors
	 * also call this override.
	 */
	public void setFile( String file )
	{
		File f = new File( file);
		if( !f.isDirectory() ){
			file = f.getParent();
		}
		super.setFile( file );
	}

}
