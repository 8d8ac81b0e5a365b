package agc.pleasure.TrendGraph.drawFilter;

/**
 * The draw filter settings of one tag panel (TIP). Type codes: 0 draws the min trend, 1 the max
 * trend, 2 hides values outside [minThreashhold, maxThreashhold]. NaN thresholds mean no range is
 * stored.
 */
public class DrawFilterParameter {

  public int TIP_ID = 0;
  public String tagName = "";
  public String channelName = "";
  public boolean isDrawFilterOn = false;
  public short drawFilterType = 0;
  public float minThreashhold = Float.NaN;
  public float maxThreashhold = Float.NaN;

  public DrawFilterParameter() {
    setDefaultParameter();
  }

  /**
   * Filter off, min trend, no range; TIP_ID is kept.
   */
  public void setDefaultParameter() {
    tagName = "";
    channelName = "";
    isDrawFilterOn = false;
    drawFilterType = 0;
    minThreashhold = Float.NaN;
    maxThreashhold = Float.NaN;
  }
}
