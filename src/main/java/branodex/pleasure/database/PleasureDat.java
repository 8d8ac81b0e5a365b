/*
 * Holds the header values of Pleasure.dat and, in the inherited item list, one PleasureDatItem per
 * layer. makePleasureDatFile fills it and getHeaderString renders the header. Items are found by
 * layer number to read or set their size.
 */
package branodex.pleasure.database;

import branodex.common.StaticMethod;

import java.util.Date;
import java.util.Iterator;

/**
 * 「Pleasure.dat」のファイル情報（ファイル構造）を保持するクラスです。
 */
public class PleasureDat
    extends DBParameter {
  private long timeInterval;
  private int dataNum;
  private String databaseDir;
  private Date startTime;
  private int layerNum;
  private StaticMethod SM;
  private int timeUnitType = 0; // 0:min 1:msec

  public PleasureDat() {

  }

  // タイムユニットタイプをセット
  public void setTimeUnitType(int val) {
    timeUnitType = val;
  }

  /**
   * コピーコンストラクタ
   */
  public PleasureDat(PleasureDat pd) {
    super(pd);
    this.timeInterval = pd.timeInterval;
    this.dataNum = pd.dataNum;
    this.databaseDir = pd.databaseDir;
    // The source must have a start time set, because its Date is copied into a new object.
    this.startTime = new Date(pd.startTime.getTime());
    this.layerNum = pd.layerNum;
    this.timeUnitType = pd.timeUnitType;
  }

  /**
   * 「Pleasure.dat」のサンプリング時間のセット
   */
  public void setTimeInterval(long value) {
    this.timeInterval = value;
  }

  /**
   * 「Pleasure.dat」のタグ数のセット
   */
  public void setDataNum(int value) {
    this.dataNum = value;
  }

  /**
   * 「Pleasure.dat」のデータベースのディレクトリのセット
   */
  public void setDatabaseDir(String value) {
    this.databaseDir = value;
  }

  /**
   * 「Pleasure.dat」の開始日時のセット
   */
  public void setStartTime(Date value) {
    // The Date is copied, so later changes to the caller's Date do not reach this header; a null
    // value throws.
    this.startTime = new Date(value.getTime());
  }

  /**
   * 「Pleasure.dat」のレイヤ数のセット
   */
  public void setLayerNum(int value) {
    this.layerNum = value;
  }

  public int getLayerNum() {
    return layerNum;
  }

  /**
   * Pleasure.datのヘッダ文字列をつくります。タイムユニットタイプ別にヘッダーを作成
   */
  public String getHeaderString() {
    String res;
    // Only 0 gives the minute header label; any other type writes TimeInterval(msec).
    if (this.timeUnitType == 0) { //タイムユニットタイプが「0：分」のとき
      res = "TimeInterval  ," + Long.toString(this.timeInterval) + "\r\n";
    }
    else { //タイムユニットタイプが「1：ミリ秒」のとき
      res = "TimeInterval(msec)  ," + Long.toString(this.timeInterval) + "\r\n";
    }

    String s = Integer.toString(this.dataNum);
    // Lines are CRLF-separated key,value pairs with padded keys; the final LayerNum line has no
    // trailing line break.
    res +=
        ("DataNum       ," + s + "\r\n" +
         "DataBaseDir   ," + this.databaseDir + "\r\n" +
         "StartTime     ," + SM.chDate2StrSec(startTime) + "\r\n" +
         "LayerNum      ," + Integer.toString(this.layerNum));

    return res;
  }

  /**
   * Pleasure.datに行を追加する。
   *
   * @param pdi PleasureDatItem
   */
  public void addItem(PleasureDatItem pdi) {
    super.item.add(pdi);
  }

  /**
   * 与えられたlayerNoのPleasureDatItemのsizeを設定する。
   *
   * @param layerNo int
   * @param size int
   */
  public void setLayreSize(int layerNo, int size) {
    // Does nothing if no item has this layer number.
    PleasureDatItem pdi = getPleasureDatItem(layerNo);
    if (pdi != null) {
      pdi.size = size;
    }
  }

  /**
   * layerNoに対応したPleasureDatItemを返す。
   *
   * @param layerNo int
   * @return PleasureDatItem
   */
  public PleasureDatItem getPleasureDatItem(int layerNo) {
    // A linear search that returns the first item with a matching layer number, or null.
    PleasureDatItem res = null;
    Iterator i = super.getIterator();
    while (i.hasNext()) {
      PleasureDatItem pdi = (PleasureDatItem) i.next();
      if (pdi.layerNo == layerNo) {
        res = pdi;
        break;
      }
    }
    return res;
  }

  /**
   * 指定したlayerのデータ数を返す。
   *
   * @param layerNo int
   * @return long
   */
  public long getLayerDataCount(int layerNo) {
    // -1 when no item has this layer number.
    long res = -1;
    PleasureDatItem pdi = getPleasureDatItem(layerNo);
    if (pdi != null) {
      res = pdi.getSize();
    }
    return res;
  }
}
