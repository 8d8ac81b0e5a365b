package agc.pleasure.std;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Vector;

/**
 * A FileDialog filter that lets through directories and files whose extension (the text after the
 * last '.') is one of the added extensions, compared case-insensitively.
 */
public class ExtensionFilenameFilter implements FilenameFilter {
    Vector extensions = new Vector();

    public ExtensionFilenameFilter(){
    }

    public void addExtension(String extension){
        String ext = extension.toLowerCase();
        if(! extensions.contains(ext)){
            extensions.addElement(ext);
        }
    }

    public boolean accept(File dir, String name){
        if(new File(dir, name).isDirectory()) return true;
        int i = name.lastIndexOf('.');
        if(i < 0 || i == name.length() - 1) return false;
        return extensions.contains(name.substring(i + 1).toLowerCase());
    }
}
