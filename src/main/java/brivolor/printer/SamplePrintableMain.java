package brivolor.printer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

/**
 * Java2D で結果をイメージに描いておいて，そのイメージをそのまま印刷する．
 */
public class SamplePrintableMain {
  private SamplePrintableMain() {
  }

  public static void main(String[] argv) {

    try {

      PrinterJob pj = PrinterJob.getPrinterJob();
      if (!pj.printDialog()) {
        return;
      }

      PageFormat pageFormat = pj.defaultPage();
      PageFormat pf = pj.pageDialog(pageFormat);
      if (pf == pageFormat) { //キャンセルが押されたかどうかの判定
        return;
      }
      System.out.println(pf);
      System.out.println("main method");
      System.out.println("getImageableWidth()=" + pf.getImageableWidth() );
      System.out.println("getImageableHeight()=" + pf.getImageableHeight());
      int width = (int)pf.getImageableWidth()-1;
      int height = (int)pf.getImageableHeight()-1;
      // image
      BufferedImage bi =
          new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
      Graphics2D g2 = bi.createGraphics();
      g2.setColor(Color.white);
      g2.fillRect(0, 0, width + 1, height + 1);
      g2.setColor(Color.red);
      String text = "Hello World!";
      g2.drawRect(0, 0, width - 1, height - 1);
      Font f = new Font("SansSerif", Font.PLAIN, 40);
      FontRenderContext frc = g2.getFontRenderContext();
      GlyphVector gv = f.createGlyphVector(frc, text);
      g2.drawGlyphVector(gv, 5, 60);
      BufferedImagePrintable bip = new BufferedImagePrintable(bi);

      pj.setPrintable(bip, pj.validatePage(pf));
      pj.print();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      System.exit(0);
    }
  }
}
