/*
 * One log row: date text, millisecond value and one int per address title, index-aligned.
 */
package agc.customer.toyota;

// msec刻みの1行分のデータ
public class DataBuffer {
  public String date;
  public int msec;
  public int[] addressDatas;
  public String[] addressTitles;

  public DataBuffer(String[] addressTitles) {
    this.addressTitles = addressTitles;
    addressDatas=new int[addressTitles.length];
  }
}
