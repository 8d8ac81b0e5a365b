package agc.pleasure.TrendGraph.Image;

import agc.pleasure.TrendGraph.PropertyList;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

/**
 * Marks a point of a trace; each trace index has its own shape. setMarkerSize(0) takes the big
 * size, any other value the small one.
 */
public class Marker {

  private int smallSize;
  private int bigSize;
  private int size;

  public Marker() {
    this(PropertyList.trendPrintMarkSize_small, PropertyList.trendPrintMarkSize_big);
  }

  public Marker(int smallSize, int bigSize) {
    setDefaultMarkSize(smallSize, bigSize);
  }

  public void setDefaultMarkSize(int smallSize, int bigSize) {
    this.smallSize = smallSize;
    this.bigSize = bigSize;
    this.size = bigSize;
  }

  public void setMarkerSize(int type) {
    size = (type == 0) ? bigSize : smallSize;
  }

  /**
   * Draws the shape of trace no centred on p in color; the graphics colour is left as color.
   */
  public void darw(Graphics2D g, int no, Point p, Color color) {
    g.setColor(color);
    int h = size / 2;
    int x = p.x - h;
    int y = p.y - h;
    switch (no % 7) {
      case 0:
        g.fillRect(x, y, size, size);
        break;
      case 1:
        g.fillOval(x, y, size, size);
        break;
      case 2:
        g.fillPolygon(new int[]{p.x, p.x + h, p.x - h}, new int[]{y, y + size, y + size}, 3);
        break;
      case 3:
        g.fillPolygon(new int[]{p.x, p.x + h, p.x, p.x - h}, new int[]{y, p.y, y + size, p.y}, 4);
        break;
      case 4:
        g.drawRect(x, y, size, size);
        break;
      case 5:
        g.drawOval(x, y, size, size);
        break;
      default:
        g.drawLine(x, y, x + size, y + size);
        g.drawLine(x, y + size, x + size, y);
        break;
    }
  }
}
