/*
 * Prints a legend-style list on one page. Each entry of the Vector is a String[] whose first
 * element holds two comma-separated texts and whose next three elements hold red, green and blue
 * values. print measures the first text of entry 0 to place a second column, then moves the origin
 * to the printable area. It then draws one line per entry: a 7x7 colour square at the left edge
 * and the two texts to its right. A null or empty list, or an entry whose first element has fewer
 * than two comma-separated parts, gives NO_SUCH_PAGE.
 */
package agc.pleasure.TrendGraph;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.StringTokenizer;
import java.util.Vector;

public class CommentListBufferedImagePrintable implements Printable {
        // 印刷する BufferedImage
        private BufferedImage image;
        private TrendGraph parent = null; //parent window
        /**
         * Each element must be a String[] with at least one element; elements 1 to 3 are optional
         * colour parts.
         */
        private Vector contents;
        // フォント
        private Font f = new Font("SansSerif", Font.PLAIN, 8);
        /**
         *  印刷のコンストラクタ
         */
        public CommentListBufferedImagePrintable (  Vector contents ,Font f){
                this.contents = contents;
                // Replaces the 8-point default, so text size and line height both come from the
                // caller's font.
                this.f = f;
        }
        public int print(Graphics g,PageFormat pf,int index){
                if(contents==null || contents.size()==0){
                        return Printable.NO_SUCH_PAGE;
                }else  {
                        // Left x of the first text column; the colour square covers x 0 to 7, so
                        // the text starts clear of it.
                        int pitch =10;
                        Graphics2D g2 = (Graphics2D)g;

                        g2.setFont(f);
                        // horizontal offset of the second column, from the width of the first entry
                        String[] firstRow = (String[])contents.elementAt(0);
                        StringTokenizer st  =new StringTokenizer(firstRow[0], ",");
                        if(!st.hasMoreTokens()){
                                return Printable.NO_SUCH_PAGE;
                        }
                        // The width comes from entry 0 only. Example: if that text is 60 wide,
                        // every entry's second text starts at x 10 + 85 = 95.
                        int datePitch = (g2.getFontMetrics()).stringWidth(
                                st.nextToken())  +25;//from row to date pitch
                        System.out.println("*****datePitch="+datePitch);
                        // Shifts the origin to the corner of the printable area, so all
                        // coordinates below are relative to the page margins.
                        g2.translate(pf.getImageableX(), pf.getImageableY());
                        // Entry i's texts sit on baseline strHeight*(i+1); with a height of 11,
                        // entry 0 is at y 11 and entry 1 at y 22.
                        int strHeight = (g2.getFontMetrics()).getHeight();
                        for(int i=0; i<contents.size();i++){
                                String[] row = (String[])contents.elementAt(i);
                                st  =new StringTokenizer(row[0], ",");
                                // An entry with fewer than two parts stops the loop and returns
                                // NO_SUCH_PAGE, even when earlier entries were already drawn.
                                if(st.countTokens()< 2){
                                        return Printable.NO_SUCH_PAGE;
                                }
                                g2.setColor(Color.black);
                                g2.drawString(st.nextToken(), pitch,strHeight*(i+1));
                                g2.drawString(st.nextToken(), pitch+datePitch,strHeight*(i+1));
                                int red,green, blue;
                                // Each channel falls back on its own: an unparsable or absent
                                // value gives red 255, green 0 and blue 0, so an entry with only
                                // its text prints a pure red square. A value outside 0 to 255
                                // makes the Color constructor throw IllegalArgumentException,
                                // which is not caught here.
                                try {
                                        red = Integer.parseInt(row[1]);
                                } catch (Exception e2){
                                        red = 255;
                                }
                                try {
                                        green = Integer.parseInt(row[2]);
                                }catch (Exception e2){
                                        green = 0;
                                }
                                try {
                                        blue = Integer.parseInt(row[3]);
                                }catch (Exception e2){
                                        blue = 0;
                                }
                                Color color = new Color(red,green,blue);
                                if(color.equals(Color.white)) {
                                        // a white marker would not show on paper, so draw its outline
                                        g2.setColor(Color.black);
                                        // The square's top is 3 + strHeight*i, so with a height of
                                        // 11 entry 0 spans y 3 to 10, just above its baseline at
                                        // 11.
                                        g2.drawRect(0,3+(strHeight)*i, 7,7);
                                } else {
                                        g2.setColor(color);
                                        g2.fillRect(0,3+(strHeight)*i, 7,7);
                                }
                        }
                        return Printable.PAGE_EXISTS;
                }
        }
}
