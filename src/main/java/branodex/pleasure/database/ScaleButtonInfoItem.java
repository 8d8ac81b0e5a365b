/*
 * One scale button: its label, the number of points a page shows, and the index of the layer that
 * serves it.
 */
package branodex.pleasure.database;

public class ScaleButtonInfoItem
    extends ParamItem {
  private String name;
  private int numberInPage; // ページ内のデータ数
  private int layerNumber; // この間隔に対応したレイヤ

  public ScaleButtonInfoItem(String name, int numberInPage, int layerNumber) {
    this.name = name;
    this.numberInPage = numberInPage;
    this.layerNumber = layerNumber;
  }

  public String getName() {
    return this.name;
  }

  public int getNumberInPage() {
    return this.numberInPage;
  }

  public int getLayerNumber() {
    return this.layerNumber;
  }

  public String getLineString() {
    // Written as name,numberInPage,layerNumber, such as 1hour,3601,0.
    return this.name + ',' + Integer.toString(this.numberInPage) + "," +
        Integer.toString(this.layerNumber);
  }
}
