/*
 * Chooses the time-scale buttons for the data display from the recorded date range and the layers'
 * sampling times. make scans the fixed list of spans, longest first, to pick a range of spans. For
 * each span it picks the layer that keeps a page under 6000 points and stores a
 * ScaleButtonInfoItem with the label, point count and layer index. setHeader sets the header
 * fields, and buttonCount follows the item count.
 */
package branodex.pleasure.database;

import branodex.common.StaticMethod;

import java.util.Vector;

/**
 * scale.dat(setup.infのscalebuttoninfofileで指定するファイル)のファイル情報を保持するクラスです。
 */
public class ScaleButtonInfo extends DBParameter {
  private StaticMethod SM;

  final String[] label = {
      "30years", "10years", "5years", "3years", "1year", "6months", "3months",
      "1month", "2weeks", "1week", "3days", "1day", "12hours", "6hours",
      "3hours", "1hour", "30min", "10min", "5min", "1min", "30sec", "10sec",
      "5sec", "1sec", "500msec", "200msec", "100msec", "50msec", "20msec",
      "10msec"};

  /**
   * 色々な定数
   */
  final long year = 31622400000L;
  final long month = 2764800000L;
  final long week = 604800000L;
  final long day = 86400000L;
  final long hour = 3600000L;
  final long minite = 60000L;
  final long second = 1000L;
  final long msec = 1L;

  /**
   * Spans in milliseconds, longest first, parallel to label; here year is 366 days and month is 32
   * days. make depends on this descending order.
   */
  final long termSec[] = {
      year * 30, year * 10, year * 5, year * 3, year,
      month * 6, month * 3, month,
      week * 2, week,
      day * 3, day,
      hour * 12, hour * 6, hour * 3, hour,
      minite * 30, minite * 10, minite * 5, minite,
      second * 30, second * 10, second * 5, second,
      msec * 500, msec * 200, msec * 100, msec * 50, msec * 20, msec * 10,
  };

  /**
   * Upper bound, exclusive, on the point count per page that getLayerNumber accepts for a layer.
   */
  final int dataCountInDisplay = 6000;

  // ヘッダ
  private int buttonCount;
  private String labelTitle;
  private String labelNumber;
  private String labelLayerNumber;

  public ScaleButtonInfo() {
  }

  /**
   * コピーコンストラクタ
   */
  public ScaleButtonInfo(ScaleButtonInfo sbi) {
    super(sbi);
    this.buttonCount = sbi.buttonCount;
    this.labelTitle = sbi.labelTitle;
    this.labelNumber = sbi.labelNumber;
    this.labelLayerNumber = sbi.labelLayerNumber;
  }

  public String getHeaderString() {
    return Integer.toString(this.buttonCount) + "," +
        this.labelTitle + "," + this.labelNumber + "," + this.labelLayerNumber;

  }

  public void setHeader(int buttonCount, String labelTitle, String labelNumber,
                        String labelLayerNumber) {
    this.buttonCount = buttonCount;
    this.labelTitle = labelTitle;
    this.labelNumber = labelNumber;
    this.labelLayerNumber = labelLayerNumber;
  }

  /**
   * Null items are ignored; buttonCount is kept equal to the item count.
   */
  public void addItem(ScaleButtonInfoItem i) {
    if (i != null) {
      super.item.add(i);
      this.buttonCount = super.item.size();
    }
  }

  /**
   * ButtonInfoを決める
   *
   * @param ldi LayerDataInfo
   */
  public void make(LayerDataInfo ldi) {
    SM.chDate2Str(ldi.getStartDate());
    SM.chDate2Str(ldi.getEndDate());

    // 記録期間
    long recordTerm = Math.abs(ldi.getEndDate().getTime() -
                               ldi.getStartDate().getTime());

    // まずは必要なボタンの開始位置を決める。
    int startIndex = -1;
    // Scanning from the shortest span upward picks the shortest span that covers the whole record,
    // so a 2-day record stops at 3days. A record longer than 30 years matches nothing and falls
    // back to index 0.
    for (int k = 0; k < termSec.length; k++) {
      if (termSec[termSec.length - k - 1] >= recordTerm) {
        startIndex = termSec.length - k - 1;
        break;
      }
    }
    if (startIndex < 0) {
      startIndex = 0;
    }
    // 次に必要なボタンの終了位置を決める。
    int endIndex = -1;
    // The end is the last span not shorter than the smallest sampling interval: with 1000 ms it is
    // 1sec, since 500msec is the first shorter span. If no span is shorter, every span down to
    // 10msec is kept.
    long minSamp = ldi.getMinSamplingTime() * ldi.getTimeUnit();
    for (int k = 0; k < termSec.length; k++) {
      if (termSec[k] < minSamp) {
        endIndex = Math.max(k - 1, 0);
        break;
      }
    }
    if (endIndex < 0) {
      endIndex = termSec.length - 1;
    }

    // 必要な数よりも多すぎる時は調整
    if (endIndex - startIndex + 1 > 20) {
      // At most 20 buttons are kept, counted from the longest chosen span.
      endIndex = startIndex + 20 - 1;
    }
    // ラベルの設定
    // 手続きのなかで親vectorにaddするとバグがでるで
    Vector newItem = new Vector();
    // The list is built separately and then replaces item, so buttons from an earlier make are
    // dropped.
    for (int k = startIndex; k <= endIndex; k++) {
      // 次は該当するレイヤを決める
      int layerNumber = getLayerNumber(termSec[k], ldi);
      // 該当レイヤのサンプリングタイム
      long samplingTime = ( (LayerDataInfoItem) ldi.item.get(layerNumber)).
          getSamplingTime() * ldi.getTimeUnit();
      // numberInPage is the span divided by the chosen layer's sampling time, stored plus one: a
      // 1hour span on a 1000 ms layer gives 3600 and is stored as 3601.
      int numberInPage = (int) (termSec[k] / samplingTime);
      newItem.add(new ScaleButtonInfoItem(this.label[k], numberInPage + 1,
                                          layerNumber));
    }
    this.item = newItem;
    this.buttonCount = this.item.size();
  }

  private int getLayerNumber(long useButtonTerm, LayerDataInfo ldi) {
    // 該当するレイヤを決める
    Vector ldii = ldi.item;
    // Picks the first layer, in item order, whose sampling time fits the span in fewer than 6000
    // points, or the last layer if none does. The result is an index into ldi.item.
    int layerNumber = ldii.size() - 1;
    for (int i = 0; i < ldii.size(); i++) {
      long samplingTime = ( (LayerDataInfoItem) ldii.get(i)).getSamplingTime() *
          ldi.getTimeUnit();
      long numberInPage = useButtonTerm / samplingTime;
      if (numberInPage < dataCountInDisplay) {
        layerNumber = i;
        break;
      }
    }
    return layerNumber;
  }
}
