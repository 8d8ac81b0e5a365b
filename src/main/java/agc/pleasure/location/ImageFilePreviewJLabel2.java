/*
 * Accessory label for locationFileChooser2 that previews a selected location file's display image.
 * The image is found by reading the location file and then its GUI info file, and is scaled so its
 * longer side is 180 pixels. Selecting a directory, a file with another suffix, or a location file
 * that cannot be read or names no image clears the preview.
 */
package agc.pleasure.location;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.gui.ReadGuiFile;
import agc.pleasure.gui.ReadLocationFile;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;

class ImageFilePreviewJLabel2 extends JLabel implements PropertyChangeListener{
	ImageIcon icon = null;
	ImageFilePreviewJLabel2(JFileChooser fc){

		// A fixed 180x180 size matches the 180-pixel limit on the scaled image, so the accessory
		// does not resize between selections.
		setPreferredSize(new Dimension(180,180));
		fc.addPropertyChangeListener(this);
	}




	public void propertyChange(PropertyChangeEvent e){
		String prop = e.getPropertyName();


		if(prop == JFileChooser.SELECTED_FILE_CHANGED_PROPERTY){
			File f = (File)e.getNewValue();
			if(f == null){
				return;
			}
			if(f.isDirectory()){
				setIcon(null);
			}else{
				String name = f.getAbsolutePath();
				// The last dot-separated token is taken as the suffix, e.g. "plsloc" for
				// "/maps/a.plsloc".
				StringTokenizer st = new StringTokenizer(name,".");
				String str = "";
				while( st.hasMoreTokens()){
					str = st.nextToken();
				}
				if(str.equals(PropertyList.locationSuffix) ){
					//
					// image file will be displayed here
					//



					ReadLocationFile RLF = new ReadLocationFile(name);
					String imageFile = null;


					if(RLF.isCorrectExit) {
						ReadGuiFile RGF = new ReadGuiFile(RLF.RoutePath, RLF.GuiInfoFile);
						imageFile = RGF.DisplayImageFile;
						RGF = null;
						RLF = null;
					}

					if(imageFile!=null){
						 ImageIcon img = new ImageIcon(imageFile);
						 // Example: a 640x480 image is not taller than wide, so it is scaled to
						 // 180x135.
						 if(img.getIconHeight() > img.getIconWidth()){
							 icon = new SizedIcon(imageFile,this, (int)(180.0 *img.getIconWidth()/img.getIconHeight()),180);
						 }else{
							 icon = new SizedIcon(imageFile,this ,180,(int)(180.0 * img.getIconHeight()/img.getIconWidth()));
						 }
						 img = null;
						 setIcon(icon);
					}else{
						setIcon(null);
					}
				}else{
					setIcon(null);
				}
			}
		}
	}

}
