package brivolor.printer;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

public class BufferedImagePrintable implements Printable{

  private BufferedImage image;

  public BufferedImagePrintable(BufferedImage image){
    this.image = image;
  }

public int print(Graphics g, PageFormat pf, int index) {

  if(index >= 1) return Printable.NO_SUCH_PAGE;

  //印刷領域に対する image の縮尺
  double WRatio= pf.getImageableWidth()/image.getWidth();
  double HRatio= pf.getImageableHeight()/image.getHeight();
  double ratio= (WRatio < HRatio)?WRatio:HRatio;
  System.out.println("print method");
  System.out.println( "getImageableWidth()="+ pf.getImageableWidth() );
  System.out.println( "getImageableHeight()="+ pf.getImageableHeight());


  Graphics2D g2 = (Graphics2D) g;
  g2.translate(pf.getImageableX(), pf.getImageableY());
  g2.scale(ratio, ratio);
  g2.drawImage(image, 0, 0, null);
  return Printable.PAGE_EXISTS;
  }
}
