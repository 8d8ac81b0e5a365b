/*
 * Draws a scatter plot of one x array against one or more y series on an AWT canvas, with an
 * optional polynomial curve on top. The constructors record the data and its minimum and maximum.
 * paint redraws everything into an off-screen image sized to the canvas, maps each point into the
 * plot rectangle left after the fixed margins, then copies the image to the screen.
 * setApproximateLine supplies polynomial coefficients that paint evaluates and draws. paint also
 * writes the curve's formula into the parent frame's approximateLabel, so setParent must be called
 * before any coefficients are set.
 */
package agc.pleasure.Table;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;

public class XYPlotCanvas extends Canvas implements XYPlotCanvasStyle {
  int dataSet=0;
  int numberOfData=0;
  float[] xdata;
  float[][] ydata;
  float xmindata,xmaxdata;
  float ymindata,ymaxdata;

  /**
   * Indexed by series number in paint, so at most nine y series can be drawn.
   */
  Color[] dotColor = new Color[9]; //描画するデータ点のColor


  XYPlotJFrame parent;
  /**
   * Passed as both the oval's width and height, so it is the dot's diameter in pixels.
   */
  int ArcRadius = 5; //描画するデータ点のArcの半径

  /**
   * Becomes true once an off-screen image exists, so paint knows there is an old buffer to release
   * on resize.
   */
  boolean gon = false;
  Image offscreenImg; //ダブルバッファリング
  Graphics offG;  //ダブルバッファリング

  int CanvasWidth=0;
  int CanvasHeight=0;
  int RightBrank = 40; //右余白
  int LeftBrank = 100; //左余白
  int TopBrank = 5;  //上余白
  int BtmBrank = 50; //下余白
  int RectFrameWidth = 2; //ﾌﾚｰﾑ幅
  int RectFrameHeight = 2;  //ﾌﾚｰﾑ幅

  int xDiv=3;
  int yDiv=4;

  /**
   * paint steps through the points by this amount: 1 draws every point, 2 draws every other one.
   */
  int drawPitch = 1;//データを描画する臨床値の刻みの定義 通常は１、大量データの描画する場合に高くする

  /**
   * Polynomial coefficients in ascending power order, with answer[k] multiplying x^k. An empty
   * array means no curve is drawn.
   */
  float answer[] = new float [0];


  public XYPlotCanvas(float xdata[],float ydata[]){
    super();
    setDotColor(); //色の設定

    dataSet=1;
    numberOfData = xdata.length;

    // A length mismatch is only reported on the console; construction still continues.
    if (ydata.length != numberOfData) {
      System.out.println("データ配列の数が一致しません。");
    }
    this.xdata = xdata;
    // The single series is wrapped as the only row of a two-dimensional array, so paint handles
    // both constructors the same way.
    this.ydata = new float[1][];
    this.ydata[0] = ydata;

    xmindata=getMinValue(xdata);
    xmaxdata=getMaxValue(xdata);
    ymindata=getMinValue(ydata);
    ymaxdata=getMaxValue(ydata);

  }
  public XYPlotCanvas(float xdata[],float ydata[][]){
    super();
    setDotColor(); //色の設定

    dataSet=ydata.length;
    numberOfData = xdata.length;
    // Only the first series is compared against the x length, yet every series is later read at
    // indices up to numberOfData - 1.
    if(ydata[0].length !=numberOfData){
      System.out.println("データ配列の数が一致しません。");
    }
    this.xdata = xdata;
    this.ydata = ydata;

    xmindata=getMinValue(xdata);
    xmaxdata=getMaxValue(xdata);
    // The overall y range is the smallest minimum and the largest maximum across all series,
    // starting from plus and minus 999999.
    ymindata=999999F;
    ymaxdata=-999999F;
    for(int j=0;j<dataSet;j++){
      if(ymindata>getMinValue(ydata[j]))ymindata=getMinValue(ydata[j]);
      if(ymaxdata<getMaxValue(ydata[j]))ymaxdata=getMaxValue(ydata[j]);
    }

  }

  void setParent(XYPlotJFrame parent){
    this.parent = parent;
  }

  //データを表示する際の色の設定をする
  void setDotColor(){
    dotColor[0] = Color.red;
    dotColor[1] = Color.magenta;
    dotColor[2] = Color.yellow;

    dotColor[3] = Color.cyan;
    dotColor[4] = Color.green;
    dotColor[5] = Color.pink;

    dotColor[6] = Color.lightGray;
    dotColor[7] = Color.blue;
    dotColor[8] = Color.orange;
  }

  //近似線の設定　ｎ次元分の係数を入れた行列形にして取り込む
  public void setApproximateLine(float a[]){
    answer = a;
  }

  float getMinValue(float data[]){
    // Values at or below -99998 are skipped, so {-99999, 2, 7} gives 2, and an empty array returns
    // 9999999. getMaxValue applies no such filter.
    float min =9999999.0f;
    for (int i = 0; i < data.length; i++) {
      if (data[i] < min && data[i] > -99998.0f) {  //値のチェック 範囲はよく分からないけどきちんとデータが来るようになるまではのせない
	min = data[i];
      }
    }
    return min;
  }
  float getMaxValue(float data[]){
    float max = -9999999.0f;
    for (int i = 0; i < data.length; i++) {
      if (data[i] > max) {
	max = data[i];
      }
    }
    return max;
  }


  public void DrawYaxisMemori(Graphics g,int leftbrank,int topbrank,int width,int height,int div){
    Font fnt = new Font("SansSerif",Font.BOLD,12);
    g.setFont(fnt);
    FontMetrics fm = g.getFontMetrics();

    g.setColor(GraphFrameColor);
    // The minimum labels the frame's bottom edge and the maximum its top edge, each right-aligned
    // 5 pixels left of the frame.
    String str = "" + ymindata;
    //右寄せで文字表示　GraphFrameとの距離は DistanceFromMemoriToFrameとする
    int DistanceFromMemoriToFrame = 5;
    g.drawString(str, leftbrank - DistanceFromMemoriToFrame - fm.stringWidth(str), topbrank + height);
    str = "" + ymaxdata;
    g.drawString(str, leftbrank - DistanceFromMemoriToFrame - fm.stringWidth(str), topbrank + fm.getHeight());

    for(int i=1;i<div;i++){
      // Inner labels are evenly spaced values. With ymin 1, ymax 5 and div 4 they read 2.0, 3.0
      // and 4.0, placed at three quarters, one half and one quarter of the height from the top,
      // then shifted down by half a font height.
      str = ""+((ymaxdata-ymindata)/div*i+ymindata);
      g.drawString(str,leftbrank-DistanceFromMemoriToFrame -fm.stringWidth(str),topbrank+(int)(height*(1-1.0*i/div) + fm.getHeight()*0.5));
    }

  }
  public void DrawXaxisMemori(Graphics g, int leftbrank,int topbrank, int width,int height, int div){
    Font fnt = new Font("SansSerif",Font.BOLD,12);
    g.setFont(fnt);
    FontMetrics fm = g.getFontMetrics();

    g.setColor(GraphFrameColor);
    String str = "" + xmindata;
    int DistanceFromMemoriToFrame = 5;
    g.drawString(str, leftbrank, topbrank  +height + DistanceFromMemoriToFrame + fm.getHeight());
    str = "" + xmaxdata;
    g.drawString(str, leftbrank  +width - fm.stringWidth(str), topbrank + height + DistanceFromMemoriToFrame + fm.getHeight());

    for(int i=1;i<div;i++){
      str = ""+((xmaxdata-xmindata)/div*i+xmindata);
      // Each inner x label is centred under its grid line at width*i/div from the left edge.
      g.drawString(str,leftbrank+(int)(width*i/div -fm.stringWidth(str)* 0.5),topbrank + height + DistanceFromMemoriToFrame + fm.getHeight());
    }

  }
  public void DrawSideLine(Graphics g, int x0,int y0, int width,int height,int div){
    // height/div is computed in double, so height 145 and div 4 give a pitch of 36.25.
    double pitch = (double)height/div;
    g.setColor(SideDotLineColor);
    for(int i=1;i<div;i++){
      drawDotLine(g,x0,y0+height-(int)(pitch*i),x0+width,y0+height-(int)(pitch*i),2,4);
    }
  }
  public void DrawTateLine(Graphics g, int x0,int y0, int width,int height, int div){
    double pitch = (double)width/div;
    g.setColor(SideDotLineColor);
    for(int i=1;i<div;i++){
      drawDotLine(g,x0+(int)(pitch*i),y0,x0+(int)(pitch*i),y0+height,2,4);
    }
  }


  public void drawDotLine(Graphics g,int x0,int y0,int x1,int y1,int OnPitch,int OffPitch){
    int location;
    double sin,cos;

    // Dashes start at (x0,y0) and use absolute differences, so they always run toward larger x and
    // y. On a vertical line cos is 0; with length 145, OnPitch 2 and OffPitch 4, dashes start at
    // 0, 6, ..., 144, giving 25 dashes.
    int xl = Math.abs(x0-x1);
    int yl = Math.abs(y0-y1);
    double length = Math.sqrt(xl*xl+yl*yl);

    if(yl!=0)sin = yl /length;else sin =0;
    if(xl!=0)cos = xl /length;else cos =0;

    for(location=0;location<length;location+=OnPitch+OffPitch){

      g.drawLine((int)(x0+location*cos),(int)(y0+location*sin),(int)(x0+(location+OnPitch)*cos),(int)(y0+(location+OnPitch)*sin));
    }


  }




  public void DrawGraphDot(Graphics g,float x, float y){

    int RectWidth = CanvasWidth - LeftBrank - RightBrank;
    int RectHeight = CanvasHeight - TopBrank - BtmBrank;

    // Maps data to pixels inside the plot rectangle, and a zero-width axis range puts the point at
    // its middle. On a 500 by 400 canvas the rectangle is 360 by 345, so x 3 in the range 1..5
    // lands at 100 + 0.5*360 = 280. y grows upward because its fraction is subtracted from 1.
    double xdrawPoint = LeftBrank + (Xaxismax==Xaxismin ? 0.5 : 1.0*(x-Xaxismin)/(Xaxismax-Xaxismin)) *RectWidth ;
    double ydrawPoint = TopBrank + (1-(Yaxismax==Yaxismin ? 0.5 : 1.0*(y-Yaxismin)/(Yaxismax-Yaxismin))) *RectHeight;

    // ArcRadius/2 is integer division, so a 5-pixel dot's corner is offset by 2 pixels.
    g.fillOval((int)(xdrawPoint-ArcRadius/2),(int)(ydrawPoint-ArcRadius/2),ArcRadius,ArcRadius);

  }

  /**
   * Uses the same mapping as above with a caller-chosen dot size; paint uses size 1 to draw the
   * fitted curve.
   */
  public void DrawGraphDot(Graphics g,float x, float y,int radius){

    int RectWidth = CanvasWidth - LeftBrank - RightBrank;
    int RectHeight = CanvasHeight - TopBrank - BtmBrank;

    double xdrawPoint = LeftBrank + (Xaxismax==Xaxismin ? 0.5 : 1.0*(x-Xaxismin)/(Xaxismax-Xaxismin)) *RectWidth ;
    double ydrawPoint = TopBrank + (1-(Yaxismax==Yaxismin ? 0.5 : 1.0*(y-Yaxismin)/(Yaxismax-Yaxismin))) *RectHeight;

    g.fillOval((int)(xdrawPoint-radius/2),(int)(ydrawPoint-radius/2),radius,radius);

  }

  public void paint(Graphics g){
    // The buffer is recreated only when the canvas size changes, and the old image and its
    // Graphics are released first.
    if(CanvasWidth!=getSize().width || CanvasHeight!=getSize().height){
      CanvasWidth = getSize().width;
      CanvasHeight = getSize().height;
      if(gon){
	offscreenImg.flush();
	offG.dispose();
      }
      gon = true;
      offscreenImg = createImage(CanvasWidth, CanvasHeight);
      offG = offscreenImg.getGraphics();
    }

    int RectWidth = CanvasWidth - LeftBrank - RightBrank;
    int RectHeight = CanvasHeight - TopBrank - BtmBrank;



    //////////////////////////ダブルバッファリング//////////////////////////////////
    offG.setColor(CanvasBackGroundColor);

    offG.fillRect(0,0,CanvasWidth,CanvasHeight);
    offG.setColor(GraphAreaBackGroundColor);
    offG.fillRect(LeftBrank, TopBrank,RectWidth, RectHeight);

    offG.setColor(SideDotLineColor);
    DrawSideLine(offG,LeftBrank,TopBrank,RectWidth,RectHeight,yDiv);
    DrawYaxisMemori(offG,LeftBrank,TopBrank,RectWidth,RectHeight,yDiv);
    DrawTateLine(offG,LeftBrank,TopBrank,RectWidth,RectHeight,xDiv);
    DrawXaxisMemori(offG,LeftBrank,TopBrank,RectWidth,RectHeight,xDiv);


    offG.setColor(GraphFrameColor);
    offG.drawRect(LeftBrank, TopBrank,RectWidth, RectHeight);

    // Axis ranges must be set before any dot is drawn, because DrawGraphDot reads Xaxismin through
    // Yaxismax. They are taken from the data on every paint.
    setXAxisRange(xmindata,xmaxdata);
    setYAxixRange(ymindata,ymaxdata);

    for(int j=0;j<dataSet;j++){
      offG.setColor(dotColor[j]);
      for(int i=0;i<numberOfData;i+=drawPitch){
        DrawGraphDot(offG,xdata[i],ydata[j][i]);
      }
    }


    if(answer.length != 0){
      Color oldColor = offG.getColor();
      offG.setColor(Color.black);
      System.out.println(">>>>>>>>answer.length"+answer.length);
      // Samples the polynomial at 500 evenly spaced x values from xmindata. The last sample is
      // xmindata plus 499 steps, one step short of xmaxdata.
      int xdiv = 500;
      float xpitch = (xmaxdata-xmindata)/xdiv;
      float y=0.0f;
      for(int i=0;i<xdiv;i++){
        y=0.0f;
        for(int k=0;k<answer.length;k++){
          y+=answer[k]*Math.pow(xmindata+xpitch*i,k);
        }
        DrawGraphDot(offG,(xmindata+xpitch*i),y,1);
      }
      // Builds the formula highest power first: coefficients {1,2,3} give
      // "f(x)=(3.0)X^2+(2.0)X+(1.0)".
      String siki = "f(x)=";
      for(int k=0;k<answer.length;k++){
        int ji = answer.length-1-k;
        siki +="("+answer[ji]+")";
        if(ji!=0 && ji!=1)siki +="X^"+ji;
        else if(ji==1)siki +="X";
        if(ji!=0)siki +="+";
      }
      parent.approximateLabel.setText(siki);
      siki="";
      offG.setColor(oldColor);
    }

    // Copies the finished frame to the screen in a single call instead of drawing piece by piece
    // on screen.
    g.drawImage(offscreenImg, 0, 0, this);
    offscreenImg.flush();
    ////////////////////////ダブルバッファリング///////////////////////////////////////

  }

  //x軸の範囲を設定する。
  float Xaxismin;
  float Xaxismax;
  void setXAxisRange(float xmin,float xmax){
   Xaxismin=xmin;Xaxismax=xmax;
  }
  //y軸の範囲を設定する。
  float Yaxismin;
  float Yaxismax;
  void setYAxixRange(float ymin,float ymax){
    Yaxismin=ymin;Yaxismax=ymax;
  }


  public static void main(String argv[]){
    float x[] = {1f ,3f,5f};
    float y[][] = {{1f,3f,5f},{2f,2.5f,1.8f}};
    Frame f = new Frame("default");
    f.setSize(500,400);
    f.setLayout(new BorderLayout());
    f.add(new XYPlotCanvas(x,y),BorderLayout.CENTER);
    f.setVisible(true);
  }
}
