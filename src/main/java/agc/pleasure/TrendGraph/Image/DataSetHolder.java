package agc.pleasure.TrendGraph.Image;

import agc.pleasure.TrendGraph.drawFilter.DrawFilterParameter;

import java.awt.Color;

/**
 * One trace handed to GraphAreaJPanel / GraphBufferedImageCreater: its names, colour, samples,
 * Y range, and optionally min/max samples and the draw filter.
 */
public class DataSetHolder {

  public String tagName;
  public String channelName;
  public Color color;
  public float[] data;
  public float ymin;
  public float ymax;
  public boolean isMinMaxDraw = false;
  public float[] mindata;
  public float[] maxdata;
  /**
   * null when the trace has no draw filter.
   */
  public DrawFilterParameter drawFilterParameter;

  public DataSetHolder(String tagName, String channelName, Color color, float[] data,
                       float ymin, float ymax, DrawFilterParameter drawFilterParameter) {
    this.tagName = tagName;
    this.channelName = channelName;
    this.color = color;
    this.data = data;
    this.ymin = ymin;
    this.ymax = ymax;
    this.drawFilterParameter = drawFilterParameter;
  }

  public DataSetHolder(String tagName, String channelName, Color color, float[] data,
                       float ymin, float ymax, boolean isMinMaxDraw, float[] mindata, float[] maxdata,
                       DrawFilterParameter drawFilterParameter) {
    this(tagName, channelName, color, data, ymin, ymax, drawFilterParameter);
    this.isMinMaxDraw = isMinMaxDraw;
    this.mindata = mindata;
    this.maxdata = maxdata;
  }

  public DataSetHolder(String tagName, String channelName, Color color, float[] data,
                       float ymin, float ymax, boolean isMinMaxDraw, float[] mindata, float[] maxdata) {
    this(tagName, channelName, color, data, ymin, ymax, isMinMaxDraw, mindata, maxdata, null);
  }
}
