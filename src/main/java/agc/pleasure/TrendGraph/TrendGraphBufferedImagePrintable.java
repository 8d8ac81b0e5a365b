package agc.pleasure.TrendGraph;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

public class TrendGraphBufferedImagePrintable implements Printable
{
   private BufferedImage image;

   private TrendGraph parent = null;


   public  TrendGraphBufferedImagePrintable(BufferedImage image)
   {
      this.image = image;
   }

   public void setParent(TrendGraph tg){
      this.parent = tg;
   }

   public  int print(Graphics g, PageFormat pf, int index)
   {
      if (index >= 1)
      {
        return Printable.NO_SUCH_PAGE;
      }

      // scale factor that would fit the image on the page
      double WRatio = pf.getImageableWidth() / image.getWidth();
      double HRatio = pf.getImageableHeight() / image.getHeight();
      double ratio = WRatio < HRatio ? WRatio : HRatio;



      System.out.println("print method");

      System.out.println("getImageableWidth()="+pf.getImageableWidth());
      System.out.println("getImageableHeight()="+pf.getImageableHeight());


      Graphics2D g2 = (Graphics2D)g;

      // move the origin to the printable area
      g2.translate(pf.getImageableX(), pf.getImageableY());

      // the graph drawn at the imageable size, then the texts over it
      g2.drawImage(image, 0, 0, null);
      parent.printString(g2);


      return Printable.PAGE_EXISTS;
   }
}
