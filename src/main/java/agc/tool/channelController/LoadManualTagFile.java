package agc.tool.channelController;

import agc.pleasure.TrendGraph.ReadMinMaxFile;

import java.io.File;

/**
 * The tags of dbinfo/ManualTag.dat (tags typed in by hand, not read from a device), in the tag.dat
 * layout: a count line, then "tag","channel",min,max,cutmin,cutmax lines.
 */
public class LoadManualTagFile {
  private String[] tag;

  public LoadManualTagFile(File file) {
    tag = new ReadMinMaxFile(file.getAbsolutePath()).Tag;
    if (tag == null) tag = new String[0];
  }

  public int getSize() {
    return tag.length;
  }

  public String[] getTagName() {
    return tag;
  }

  public boolean isContain(String tagname) {
    for (int i = 0; i < tag.length; i++) {
      if (tag[i].equals(tagname)) return true;
    }
    return false;
  }
}
