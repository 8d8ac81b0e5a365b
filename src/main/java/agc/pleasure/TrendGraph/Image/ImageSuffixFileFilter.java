package agc.pleasure.TrendGraph.Image;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts folders and files ending in "." + suffix (any case). getSuffix() is lower case, as
 * ImageIO takes it for the format name.
 */
public class ImageSuffixFileFilter extends FileFilter {

  private String suffix;

  public ImageSuffixFileFilter(String suffix) {
    this.suffix = suffix.toLowerCase();
  }

  public boolean accept(File f) {
    return f.isDirectory() || f.getName().toLowerCase().endsWith("." + suffix);
  }

  public String getDescription() {
    return suffix.toUpperCase() + " (*." + suffix + ")";
  }

  public String getSuffix() {
    return suffix;
  }
}
