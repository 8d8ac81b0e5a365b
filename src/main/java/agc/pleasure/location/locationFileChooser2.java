package agc.pleasure.location;

import java.awt.Dimension;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * A file chooser for location files with image preview and image icons
 * */
public class locationFileChooser2 extends JFileChooser {

	public locationFileChooser2(String baseDir){
		super(baseDir);
		setFileFilter(new locationInfFileFilter2());
		setAccessory(new ImageFilePreviewJLabel2(this));
		FileFilter ff = this.getAcceptAllFileFilter(); 
		this.removeChoosableFileFilter(ff);
		setFileSelectionMode(FILES_ONLY);
		setFileView(new ImageFilePreview2(this));
		setPreferredSize(new Dimension(600,300));
	}
	

}
