package agc.pleasure.TrendGraph;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * Prints the trend graph as page 0: the parent draws it at the imageable size.
 */
public class TrendGraphImagePrintable2 implements Printable
{
   private TrendGraph parent = null;

   public void setParent(TrendGraph tg){
      this.parent = tg;
   }

   public int print(Graphics g, PageFormat pf, int index)
   {
      if (index >= 1)
      {
        return Printable.NO_SUCH_PAGE;
      }

      Graphics2D g2 = (Graphics2D)g;

      // move the origin to the printable area
      g2.translate(pf.getImageableX(), pf.getImageableY());

      parent.printGraphicsDrawer2(g2, (int)pf.getImageableWidth(), (int)pf.getImageableHeight());

      return Printable.PAGE_EXISTS;
   }
}
