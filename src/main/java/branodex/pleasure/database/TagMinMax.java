/*
 * Holds tag records in the inherited item list, with list mirroring their tag names so addItem can
 * skip a name already present. Other methods compare this table with another by tag name and
 * return shared item references, or look up a single tag ignoring case.
 */
package branodex.pleasure.database;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * tagminmaxデータを保持するクラス
 */
public class TagMinMax extends DBParameter {

    /**
     * Tag names in the same order as item; each time addItem adds a record, it adds the record's
     * name here as well.
     */
    ArrayList list = new ArrayList();

    public TagMinMax() {}

    /**
     * コピーコンストラクタ
     *
     * @param tmm TagMinMax
     */
    public TagMinMax(TagMinMax tmm) {
      super(tmm);
      // list is rebuilt from the items the superclass copy constructor leaves in item, so
      // duplicate checks on the copy match its contents.
      Iterator i = super.item.iterator();
      while (i.hasNext()) {
        list.add( ( (TagMinMaxItem) i.next()).getTagName());
      }
    }

  /**
   * タグの数に','を追加したものをヘッダとして返す
   *
   * @return String
   */
  public String getHeaderString() {
    return Integer.toString(super.item.size()) + ",";
  }

  /**
   * タグの数を返す
   * @return int
   */
  public int getItemCount() {
    return super.item.size();
  }

  /**
   * レコードをItemに追加する
   *
   * @param ta TagMinMaxItem
   */
  public void addItem(TagMinMaxItem ta) {
    if (ta == null) {
      return;
    }
    // The duplicate check compares names exactly, case included, while getTag and existTag ignore
    // case, so Temp and TEMP can both be added. A record whose name is already present is dropped
    // without notice.
    boolean sameTagFound = false;

    // 同じタグ名が含まれないようにチェックする
    if (list.contains(ta.getTagName())) {
      sameTagFound = true;
    }

    if (!sameTagFound) {
      super.item.add(ta);
      list.add(ta.getTagName());
    }
  }

  /**
   * TagMinMaxを追加する処理
   *
   * @param tmm TagMinMax
   */
  public void addItem(TagMinMax tmm) {
    // Each record goes through the single-record addItem, so duplicates within the source are
    // dropped as well.
    Iterator i = tmm.item.iterator();
    while (i.hasNext()) {
      addItem( (TagMinMaxItem) i.next());
    }
  }

  /**
   * Vector内のTagMinMaxItemを追加する処理
   *
   * @param vecTagMinMaxItem Vector
   */
  public void addItem(Vector vecTagMinMaxItem) {
    // Every element must be a TagMinMaxItem or the cast throws; duplicates are dropped as above.
    Iterator i = vecTagMinMaxItem.iterator();
    while (i.hasNext()) {
      addItem( (TagMinMaxItem) i.next());
    }
  }

  /**
   * 他のtagMinMaxと共有しているものだけのリストをかえす
   *
   * @param target TagMinMax
   * @return Vector
   */
  public Vector hasTagItem(TagMinMax target) {
    // Returns null for a null target; otherwise it returns the items of this table whose names
    // target holds, ignoring case, in this table's order.
    if (target == null) {
      return null;
    }

    Vector res = new Vector();

    Iterator i = super.item.iterator();
    while (i.hasNext()) {
      TagMinMaxItem tmmi = (TagMinMaxItem) i.next();
      if (target.existTag(tmmi.getTagName())) {
        res.add(tmmi); //参照渡し
      }
    }

    return res;
  }

  /**
   * TagMinMaxItemの create flagに一度に設定する。
   */
  public void setCreateFlag(boolean val) {
    Iterator i = super.item.iterator();
    while (i.hasNext()) {
      TagMinMaxItem tmmi = (TagMinMaxItem) i.next();
      tmmi.setCreateFlag(val);
    }
  }

  /**
   * 自分のみに属するTagMinMaxItemを探す
   */
  public Vector onlyHasTagItem(TagMinMax target) {
    if (target == null) {
      return null;
    }

    // A copy of the item list from which every item whose name target holds is removed; the items
    // themselves are shared, not copied.
    Vector resItem = new Vector(super.item);

    Iterator i = resItem.iterator();
    while (i.hasNext()) {
      TagMinMaxItem tmmi = (TagMinMaxItem) i.next();
      if (target.existTag(tmmi.getTagName())) {
        i.remove();
      }
    }

    return resItem;
  }

  /**
   * すべてのTagMinMaxItemを返す
   */
  public Vector getAllTagMinMaxItem() {
    // A new Vector, so adding to or removing from it does not change this table, though its items
    // are shared.
    return new Vector(super.item);
  }

  /**
   * タグ名を指定した時に指定したメンバーをかえす
   *
   * @param tagName String
   * @return TagMinMaxItem
   */
  public TagMinMaxItem getTag(String tagName) {
    TagMinMaxItem res = null;

    Iterator i = item.iterator();
    while (i.hasNext()) {
      TagMinMaxItem tmmi = (TagMinMaxItem) i.next();
      // Names are compared in lower case; a null tagName throws NullPointerException.
      if (tmmi.getTagName().toLowerCase().equals(tagName.toLowerCase())) {
        res = tmmi;
        break;
      }
    }

    return res;
  }

  /**
   * 該当するタグがあるかどうかを返す
   *
   * @return boolean
   */
  public boolean existTag(String tagName) {
    boolean res = false;
    if (getTag(tagName) != null) {
      res = true;
    }
    return res;
  }

  /**
   * タグの名前をまとめて返す
   *
   * @return String[]
   */
  public String[] getTagNames() {
    // Names are returned in item order.
    String[] names = new String[this.item.size()];
    for (int i = 0; i < this.item.size(); i++) {
      names[i] = ( (TagMinMaxItem) item.get(i)).getTagName();
    }
    return names;
  }
}
