/*
 * Draws a thin line in the foreground color along the top edge, or along the left edge when
 * vertical. Its preferred size is its thickness by its bar length. The layout decides the real
 * size, and paint stretches the line across the full width or height.
 */
package agc.pleasureViewer.install;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

/**
 *	A separator is any bar of separating any surface.
 */
public class Separator extends Component{
  
  boolean vertical;
  int thickness = 1;
  int barLength;
  Dimension preferredSize_h, preferredSize_v;
  Insets insets = new Insets( 2, 2, 2, 2 );
  
  public Separator( boolean vertical, int size){
    this.vertical = vertical;
    barLength = size;
  }
  
  public Separator( boolean vertical){
    // The default bar length is 100 pixels.
    this( vertical, 100);
  }
  
  public Separator( int size){
    this( false, size);
  }
  
  public Separator(){
    this( false);
  }
  
  public void setBarLength( int len){
    barLength = len;
    repaint();
  }
  
  public void setVertical( boolean set){
    vertical = set;
    repaint();
  }
  
  public Insets getInsets(){
    return insets;
  }
  
  /**
   * Reuses one Dimension per orientation and refreshes it on each call, so a caller holding a
   * returned size sees later length changes.
   */
  public Dimension getPreferredSize(){
    if( vertical){
      if( preferredSize_v == null)preferredSize_v = new Dimension();
      preferredSize_v.width = thickness;
      preferredSize_v.height = barLength;
      return preferredSize_v;
    } else {
      if( preferredSize_h == null)preferredSize_h = new Dimension();
      preferredSize_h.height = thickness;
      preferredSize_h.width = barLength;
      return preferredSize_h;
    }
  }
  
  public void paint( Graphics g){
    super.paint( g);
    g.setColor( getForeground());
    Dimension sz = getSize();
    if( vertical)g.fillRect( 0, 0, thickness, sz.height);
    else g.fillRect( 0, 0, sz.width, thickness);
  }
  
}
