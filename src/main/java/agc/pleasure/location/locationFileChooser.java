package agc.pleasure.location;

import java.awt.Dimension;

import javax.swing.JFileChooser;

/**
 * A file chooser with an image preview of location files
 * */
public class locationFileChooser extends JFileChooser {

	public locationFileChooser(String baseDir){
		super(baseDir);
		setFileFilter(new ImageFileFilter());
		setAccessory(new ImageFilePreview(this));
		setPreferredSize(new Dimension(600,300));
	}
}
