/*
 * Shows a trend graph inside a Swing panel. On each paint it asks a GraphBufferedImageCreater for
 * an image exactly the size of the panel and draws it at the top-left corner. The setters only
 * forward options and data sets to that creator and do not repaint, so callers repaint afterwards
 * to see a change. The constructor also stores the creator in Property.graphbufferimagecreater,
 * which HanreiSelectDialog reads to render an image of another size.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Date;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * GraphBufferedImageCreaterをJPanelに描画させるクラス.<br>
 *
 * GraphBufferedImageCreaterを用いて, BufferedImageを作成する際, GraphAreaPanel
 * の大きさ（実際にはGraphAreaPanel.sizeである）をGraphBufferedImageCreater
 * に引数として多々渡す必要があるので、その手数を省く為に、GraphBufferedImageCreater.createGraphImageを
 * GraphAreaJPanelに上書きした（ように見せかけた）クラス.
 */
public class GraphAreaJPanel extends JPanel {
  private BorderLayout graphAreaLayout = new BorderLayout();
  /**
   * Passed unchanged as the third argument of every createGraphImage call made by paint; the value
   * is fixed at construction.
   */
  private int drawSizeMode;
  Dimension dim = new Dimension();

  GraphBufferedImageCreater mygraph = new GraphBufferedImageCreater();

  public GraphAreaJPanel(int drawSizeMode) {
    // Each new panel replaces the shared creator reference, so the last panel built is the one an
    // export draws from.
    Property.graphbufferimagecreater = mygraph;

    try {
      this.drawSizeMode = drawSizeMode;
      jbInit();
      // Legend drawing starts on, which matches the initially selected legend check box in
      // HanreiSelectDialog.
      setHanreiDraw(true);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * コメントマーカーの描画データを設定します.
   */
  public void setCommentDrawData(Vector commentVector,Date gcanvasLeftDate,Date gcanvasRightDate){
    mygraph.setCommentDrawData(commentVector,gcanvasLeftDate,gcanvasRightDate);
  }
  /**
   * 凡例につける数値を, 対応させるノード値の最大と最小にするかどうかを指定
   * @param minmaxDraw boolean
   */
  public void setHanreiMinMaxDraw(boolean minmaxDraw){
    mygraph.setHanreiMinMaxDraw(minmaxDraw);
  }
  /**
   * 凡例を書くかどうかを指定
   * @param draw boolean
   */
  public void setHanreiDraw(boolean draw){
    mygraph.setHanreiDraw(draw);
  }
  /**
   * 凡例下に各タグを書くかどうかを指定
   * @param tagDraw
   */
  public void setHanreiTagDraw(boolean tagDraw){
    mygraph.setHanreiTagDraw(tagDraw);
  }

  /**
   * グラフにマーカーをつけるか指定
   * @param markerDraw boolean
   */
  public void setMarkerDraw(boolean markerDraw){
    mygraph.setMarkerDraw(markerDraw);
  }

  /**
   * y軸に表示する数値軸を指定します.
   * @param yaxValue
   */
  public void setYaxisValue(String [] yaxValue){
    mygraph.setYaxisValue(yaxValue);
  }

  /**
   * x軸の各ラベル・時刻を任意に設定します.
   * @param xaxValue1
   * @param xaxValue2
   */
  public void setXaxisValue(String [] xaxValue1,String [] xaxValue2){
    mygraph.setXaxisValue(xaxValue1,xaxValue2);
  }

  /**
   * データセットを追加します.
   * @param holder
   */
  public void addDataSet(DataSetHolder holder){
    mygraph.addDataSet( holder );
  }

  public void removeAllDataSet(){
    mygraph.removeAllDataSet();
  }
  public void paint (Graphics g) {
    // The size is read on every paint, so a resized panel gets a freshly built image of its new
    // size.
    dim = this.getSize();
    BufferedImage bi = mygraph.createGraphImage((int)(dim.getWidth()),(int)(dim.getHeight()),drawSizeMode);
    Graphics2D g2 = (Graphics2D)g;

    // The image is drawn at the origin with no scaling, since it was built at the panel's own
    // width and height.
    g.drawImage(bi,0,0,this);
  }
  void jbInit() throws Exception {
    this.setLayout(graphAreaLayout);
  }

}
