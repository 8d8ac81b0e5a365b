package agc.pleasure.gui.selector;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that accepts directories and files whose extension (the text after the
 * last '.') is one of the added extensions. Extensions are compared case-insensitively, so
 * "jpg" also accepts "PHOTO.JPG".
 */
public class ExtensionFileFilter extends FileFilter {

  Vector extensions = new Vector();
  String description = null;

  public ExtensionFileFilter() {
  }

  /**
   * Adding the same extension again changes nothing.
   */
  public void addExtension(String extension) {
    String ext = extension.toLowerCase();
    if (!extensions.contains(ext)) {
      extensions.addElement(ext);
    }
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getDescription() {
    return description;
  }

  public boolean accept(File f) {
    if (f == null) return false;
    if (f.isDirectory()) return true;
    String name = f.getName();
    int i = name.lastIndexOf('.');
    if (i < 0 || i == name.length() - 1) return false;
    return extensions.contains(name.substring(i + 1).toLowerCase());
  }
}
