/*
 * Builds selecttag.dat content as one tag-name line per TagMinMax item, in source order, with an
 * empty header.
 */
package branodex.pleasure.database;

import java.util.Iterator;

/**
 * selecttag.datの内容を保持するクラス
 */
public class SelectTagDat extends DBParameter {

  TagMinMax tmm;

  public SelectTagDat() {
  }

  /**
   * TagMinMaxのItemをすべて取り込む
   */
  public SelectTagDat(TagMinMax tmm) {
    // The source table is kept by reference; the no-argument constructor leaves it null.
    this.tmm = tmm;

    Iterator i = tmm.getIterator();
    while (i.hasNext()) {
      item.add(new SelectTagDatItem( (TagMinMaxItem) i.next()));
    }
  }

  public String getHeaderString() {
    return "";
  }
}
