package agc.pleasure.location;

import agc.pleasure.TrendGraph.PropertyList;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * The location file filter of locationFileChooser: directories and *plsloc files
 * (PropertyList.locationSuffix). The name is lower-cased before the suffix test.
 */
public class ImageFileFilter extends FileFilter {
	String[] extensions = {PropertyList.locationSuffix};

	String description = "*" + PropertyList.locationSuffix;

	public boolean accept(File f){
		if(f.isDirectory()) return true;

		String name = f.getName().toLowerCase();
		for(int i = 0; i < extensions.length; i++){
			if(name.endsWith(extensions[i])) return true;
		}
		return false;
	}

	public String getDescription(){
		return description;
	}
}
