/*
 * One layer's entry in Pleasure.dat: its number, directory, sampling ratio and data count, which
 * PleasureDat reads through package access.
 */
package branodex.pleasure.database;

public class PleasureDatItem
    extends ParamItem {
  int layerNo;
  String dir;
  long samplingTime;
  long size;

  public PleasureDatItem(int _layerNo, String _dir, long _samplingTime,
                         long _size) {
    this.layerNo = _layerNo;
    this.dir = _dir;
    this.samplingTime = _samplingTime;
    this.size = _size;
  }

  public void setSize(long value) {
    this.size = value;
  }

  public long getSize() {
    return size;
  }

  /**
   * @return String
   */
  public String getLineString() {
    // Three CRLF-joined lines keyed by layer number; layer 2 gives Layer2Dir, Layer2Save and
    // Layer2Size lines, the last without a trailing break.
    return "Layer" + Integer.toString(this.layerNo) + "Dir     ," +
        this.dir + "\r\n" + "Layer" + Integer.toString(this.layerNo) +
        "Save    ," + Long.toString(this.samplingTime) + "\r\n" + "Layer" +
        Integer.toString(this.layerNo) + "Size    ," +
        Long.toString(this.size);
  }
}
