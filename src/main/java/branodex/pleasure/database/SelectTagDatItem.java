/*
 * One selecttag.dat line: a tag label passed through SM.delDblQuotation and trimmed of surrounding
 * whitespace.
 */
package branodex.pleasure.database;

import branodex.common.StaticMethod;

/**
 * selecttag.datのタグネームのみのクラス
 */
public class SelectTagDatItem extends ParamItem {

  StaticMethod SM;
  String tag;

  /**
   * tagのみ
   */
  public SelectTagDatItem(TagMinMaxItem tmmi) {
    this.tag = SM.delDblQuotation(tmmi.getLabel()).trim();
  }

  public String getLineString() {
    return this.tag;
  }
}
