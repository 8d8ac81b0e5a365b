package agc.pleasure.view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * This class performs visual separation of one component or a group of components from others as it can use different line style (vertical or horizontal) and length.
 * Unless specified, the separator line is horizontal and 100 pixels long.
 */
public class Separator extends Component {
  static final int OFFSET=1;
  boolean vertical;
  /**
   * The default thickness is one pixel.
   */
  int thickness=Separator.OFFSET;
  int barLength;
  Dimension preferredSize_h,preferredSize_v;


  /**
   * getInsets() returns this same object, so changing it changes the insets of this separator.
   */
  Insets insets=new Insets(2,2,2,2);



/**
 * Create a separator with specified orientation and length
 * @param vertical true for vertical orientation, false for horizontal one
 * @param size length of the separator
 */
  public Separator(boolean vertical, int size) {
    this.vertical=vertical;
    barLength=size;
  }

  public Separator(boolean vertical) {
    this(vertical,100);
  }

  public Separator(int size) {
    this(false,size);
  }

  public Separator() {
    this(false);
  }

  public void setBarLength(int len) {
    barLength=len;
    repaint();
  }

  public void setVertical(boolean set) {
    vertical=set;
    repaint();
  }


    ///////////////// paintion & preferred size //////////////////////
    /**
     * @return  the insets
     */
    public Insets getInsets() {
      return insets;
    }

    /**
     * @return  the preferred size
     */
    public Dimension getPreferredSize() {
      // The same Dimension is reused and refreshed on each call, so a caller holding it sees later
      // length or orientation changes.
      if (vertical) {
        if (preferredSize_v==null)
          preferredSize_v=new Dimension();
        preferredSize_v.width=thickness;
        preferredSize_v.height=barLength;
        return preferredSize_v;
      } else {
        if (preferredSize_h==null)
          preferredSize_h=new Dimension();
        preferredSize_h.height=thickness;
        preferredSize_h.width=barLength;
        return preferredSize_h;
      }
    }

    /**
     * Draws the separator bar in the foreground color.
     */
    public void paint(Graphics g) {
      super.paint(g);
      g.setColor(getForeground());
      Dimension sz=getSize();
      // The bar fills from the origin across the actual size. barLength only affects the preferred
      // size, and insets are not applied here.
      if (vertical)
        g.fillRect(0,0,thickness,sz.height);
      else
        g.fillRect(0,0,sz.width,thickness);

    }
}
