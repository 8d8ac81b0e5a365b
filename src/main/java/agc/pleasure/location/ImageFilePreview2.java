/*
 * Gives each file in the chooser list its icon. Location files get a 24-pixel square thumbnail of
 * their display image, or a stock no-image icon when they name none. Directories, other files and
 * unreadable location files get null, so the look and feel uses its default icon.
 */
package agc.pleasure.location;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.gui.ReadGuiFile;
import agc.pleasure.gui.ReadLocationFile;

import java.awt.Component;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.filechooser.FileView;

/**
 * File view that shows a small icon of the display image of location files.
 */
class ImageFilePreview2 extends FileView{

	/**
	 * Component through which SizedIcon creates the scaled image.
	 */
	Component c;

	ImageFilePreview2(Component c){this.c = c;}

	public Icon getIcon(File f){

				String name = f.getAbsolutePath();
				StringTokenizer st = new StringTokenizer(name,".");
				String str = "";
				while( st.hasMoreTokens()){
					str = st.nextToken();
				}
				if(f.isDirectory()){
					return null;
				}else{
					if(str.equals(PropertyList.locationSuffix) ){
					//
					// image file will be displayed here
					//



					ReadLocationFile RLF = new ReadLocationFile(f.getAbsolutePath());
					String imageFile = null;


					if(RLF.isCorrectExit) {
						ReadGuiFile RGF = new ReadGuiFile(RLF.RoutePath, RLF.GuiInfoFile);
						imageFile = RGF.DisplayImageFile;
						RGF = null;
						RLF = null;
					} else {
						// An unreadable location file gets the default icon, unlike a readable one
						// without an image, which gets the no-image icon.
						return null;
					}

					if(imageFile!=null){
						 return new SizedIcon(imageFile, c,  24);
					}else{
						return new SizedIcon( PropertyList.noImageIconFileName, c, 24);
					}
				}else{
					return null;
				}
			}
	}

	/**
	 * Null from these four overrides lets the look and feel supply the name, description, type and
	 * traversability.
	 */
	public String getName(File f){
		return null;
	}

	public String getDescription(File f){
		return null;
	}

	public String getTypeDescription(File f){
		return null;
	}

	public Boolean isTraversable(File f){
		return null;
	}
}
