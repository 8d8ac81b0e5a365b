/*
 * Draws one or more y series against a shared x array as colored polylines inside a framed plot
 * area, with dotted grid lines, numeric tick labels and optional axis titles. Constructors and
 * setData store the arrays and their bounds in xmindata through ymaxdata. paintComponent then
 * copies those bounds into the axis range, padding a zero span, and maps every point through the
 * linear transform in DrawGraphLine. Painting goes to an offscreen image that is recreated
 * whenever the panel size changes and then copied to the screen. Colors for the frame, grid and
 * plot background come from the implemented style interface.
 */
package agc.tool.fourieTransfer;

import agc.pleasure.Table.XYPlotCanvasStyle;
import agc.pleasure.std.ScaleAdjustment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.JPanel;

import brivolor.String.stringFormat;

/**
 * 複数のデータセットに対応させた、直列することが可能なXY-Plotのクラス
 */
public class XYPlotCanvas extends JPanel implements XYPlotCanvasStyle {
	int dataSet = 0;
	int numberOfData = 0;
	/**
	 * ydata holds one row per series, all sharing the x values in xdata; numberOfData is taken
	 * from xdata.
	 */
	float[] xdata , ydata[];
	float xmindata , xmaxdata;
	float ymindata , ymaxdata;

	public XYPlotCanvas(){

	}
	/**
	 * Wraps a single y array as a one-row series. A length mismatch is only printed, not rejected,
	 * so painting relies on ydata being at least as long as xdata.
	 */
	public XYPlotCanvas(float[] xdata , float[] ydata){
		setDotColor();
		dataSet = 1;
		numberOfData = xdata.length;
		if(ydata.length != numberOfData){
			System.out.println("データ配列の数が一致しません。");
		}
		this.xdata = xdata;
		this.ydata = new float[1][];
		this.ydata[0] = ydata;
		xmindata = getMinValue(xdata);
		xmaxdata = getMaxValue(xdata);
		ymindata = getMinValue(ydata);
		ymaxdata = getMaxValue(ydata);
	}
	/**
	 * Only the first series is checked against the x length. Y bounds are the smallest minimum and
	 * largest maximum across all rows; for the main sample, rows {1,3,5} and {2,2.5,1.8} give 1
	 * and 5.
	 */
	public XYPlotCanvas(float[] xdata , float[][] ydata){
		setDotColor();
		dataSet = ydata.length;
		numberOfData = xdata.length;
		if(ydata[0].length != numberOfData){
			System.out.println("データ配列の数が一致しません。");
		}
		this.xdata = xdata;
		this.ydata = ydata;
		xmindata = getMinValue(xdata);
		xmaxdata = getMaxValue(xdata);
		// Starting sentinels, so any series value inside plus or minus 999999 replaces them.
		ymindata = 999999;
		ymaxdata = -999999;
		for(int j=0;j<dataSet;j++){
			if(ymindata > getMinValue(ydata[j])){ymindata = getMinValue(ydata[j]);}
			if(ymaxdata < getMaxValue(ydata[j])){ymaxdata = getMaxValue(ydata[j]);}
		}
	}
	public void setData(float[] xdata , float[] ydata){
		setDotColor();
		dataSet = 1;
		numberOfData = xdata.length;
		if(ydata.length != numberOfData){
			System.out.println("データ配列の数が一致しません。");
		}
		this.xdata = xdata;
		this.ydata = new float[1][];
		this.ydata[0] = ydata;
		xmindata = getMinValue(xdata);
		xmaxdata = getMaxValue(xdata);
		ymindata = getMinValue(ydata);
		ymaxdata = getMaxValue(ydata);
		//X軸の目盛設定
		try{
			// The data bounds are replaced by the ones ScaleAdjustment reports; if it throws
			// ArithmeticException the raw bounds are instead widened by 1 on each side.
			scaleadjustment = new ScaleAdjustment(xmindata , xmaxdata);
			xmindata = (float)scaleadjustment.getMinValue();
			xmaxdata = (float)scaleadjustment.getMaxValue();
		}catch(ArithmeticException e){
			xmindata = xmindata - 1;
			xmaxdata = xmaxdata + 1;
		}
		//Y軸の目盛設定
		try{
			scaleadjustment = new ScaleAdjustment(ymindata , ymaxdata);
			ymindata = (float)scaleadjustment.getMinValue();
			ymaxdata = (float)scaleadjustment.getMaxValue();
		}catch(ArithmeticException e){
			ymindata = ymindata - 1;
			ymaxdata = ymaxdata + 1;
		}
	}
	/**
	 * Uses the given bounds as they are, with no scale adjustment, so points outside them are
	 * drawn beyond the plot frame.
	 */
	public void setData(float[] xdata , float[] ydata ,
									float xmin, float xmax,float ymin, float ymax){
		setDotColor();
		dataSet = 1;
		numberOfData = xdata.length;
		if(ydata.length != numberOfData){
			System.out.println("データ配列の数が一致しません。");
		}
		this.xdata = xdata;
		this.ydata = new float[1][];
		this.ydata[0] = ydata;

		xmindata = xmin;
		xmaxdata = xmax;
		ymindata = ymin;
		ymaxdata = ymax;
	}

	/**
	 * Series j is drawn in dotColor[j], so the nine entries allow at most nine series.
	 */
	Color[] dotColor = new Color[9];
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
	float[] answer = new float[0];
	public void setApproximateLine(float[] a){
		answer = a;
	}
	int ArcRadius = 5;

	/**
	 * Starts at 9999999 and ignores values at or below -99998, so an empty or fully ignored array
	 * returns 9999999.
	 */
	float getMinValue(float[] data){
		float min = 9999999;
		for(int i = 0;i < data.length;i++){
			if(data[i] < min && data[i] > -99998){
				min = data[i];
			}
		}
		return min;
	}

	/**
	 * Starts at -9999999 and returns it for an empty array; unlike getMinValue, no value is
	 * skipped.
	 */
	float getMaxValue(float[] data){
		float max = -9999999;
		for(int i = 0;i < data.length;i++){
			if(data[i] > max){
				max = data[i];
			}
		}
		return max;
	}

  stringFormat format = new stringFormat();

  /**
   * Right-aligns labels 5 px left of the frame: ymin at the bottom edge, ymax one font height
   * below the top, and div-1 evenly spaced values between. With ymin 0, ymax 100 and div 4, i=1
   * prints 25 three quarters of the way down, shifted by half a font height so the text straddles
   * the grid line.
   */
  public void DrawYaxisMemori(Graphics2D g, int leftbrank , int topbrank, int width, int height, int div){
		//フォント指定
		Font fnt = new Font("SansSerif", Font.BOLD, 12); // フォント
		g.setFont(fnt);
		FontMetrics fm = g.getFontMetrics();
		//目盛描画
		g.setColor(GraphFrameColor);
		String str;
		//一番下の目盛
		str = this.format.getFormattedValue(ymindata);
		int DistanceFromMemoriToFrame = 5;
		g.drawString(str , leftbrank - DistanceFromMemoriToFrame - fm.stringWidth(str) , topbrank + height);
		//一番上の目盛
		str = this.format.getFormattedValue(ymaxdata);
		g.drawString(str , leftbrank - DistanceFromMemoriToFrame - fm.stringWidth(str) , topbrank + fm.getHeight());
		for(int i = 1; i < div; i++){
			str = this.format.getFormattedValue(((ymaxdata - ymindata)/div*i) + ymindata);
			g.drawString(str ,
					 leftbrank - DistanceFromMemoriToFrame - fm.stringWidth(str) ,
					 topbrank + (int)(height * (1-((double)i/div)) + (fm.getHeight())*0.5));
		}
  }
  /**
   * The first label is left-aligned to the frame, the last right-aligned to its edge, and inner
   * labels are centred on width*i/div, using integer division; with width 390 and div 4, i=1
   * centres at 97.
   */
  public void DrawXaxisMemori(Graphics2D g, int leftbrank , int topbrank, int width, int height, int div){
		//フォント指定
		Font fnt = new Font("SansSerif", Font.BOLD, 12); // フォント
		g.setFont(fnt);
		FontMetrics fm = g.getFontMetrics();
		//目盛描画
		g.setColor(GraphFrameColor);
		String str;
		//一番左の目盛
		str = this.format.getFormattedValue(xmindata);
		int DistanceFromMemoriToFrame = 5;
		g.drawString(str , leftbrank , topbrank + height + DistanceFromMemoriToFrame+fm.getHeight());
		//一番右の目盛
		str = this.format.getFormattedValue(xmaxdata);
		g.drawString(str , leftbrank + width - fm.stringWidth(str) , topbrank + height + DistanceFromMemoriToFrame+fm.getHeight());
		//他の目盛
		for(int i = 1; i < div; i++){
			str = this.format.getFormattedValue(((xmaxdata - xmindata)/div*i) + xmindata);
			g.drawString(str ,
					 leftbrank + (int)(width*i/div - fm.stringWidth(str) * 0.5),
					 topbrank + height + DistanceFromMemoriToFrame+fm.getHeight());
		}
  }
  public void DrawSideLine(Graphics2D g , int x0 , int y0 , int width , int height , int div){
		// height/div is computed in double, so height 315 and div 4 give a pitch of 78.75.
		double pitch = (double)height/div;
		g.setColor(SideDotLineColor);
		// Lines are placed upward from the bottom edge at truncated multiples of the pitch,
		// leaving out both frame edges.
		for(int i = 1; i < div; i++){
			drawDotLine(g , x0 , y0 + height - (int)(pitch * i) ,
											x0 + width , y0 + height - (int)(pitch * i) , 2 , 4);
		}
  }
  public void DrawTateLine(Graphics2D g , int x0 , int y0 , int width , int height , int div){
		double pitch = (double)width/div;
		g.setColor(SideDotLineColor);
		for(int i = 1; i < div; i++){
			drawDotLine(g , x0 + (int)(pitch * i) , y0 , x0 + (int)(pitch * i) , y0 + height , 2 , 4);
		}
  }

  /**
   * Draws dashes of OnPitch pixels separated by OffPitch gaps, stepping location by their sum
   * until it reaches the line length. Offsets are added to (x0,y0), so dashes run toward larger x
   * and y. For a horizontal line yl is 0, so sin is 0 and cos is length/xl = 1, giving 2 px dashes
   * every 6 px with the grid calls.
   */
  public void drawDotLine(Graphics2D g , int x0 , int y0 , int x1 , int y1 , int OnPitch , int OffPitch){

    int xl = Math.abs(x0 - x1);
    int yl = Math.abs(y0 - y1);
    double length = Math.sqrt(xl*xl + yl*yl);
    double sin , cos;
		if(yl != 0){
			sin = length/(double)yl;
		}else{
			sin = 0;
		}
		if(xl != 0){
			cos = length/(double)xl;
		}else{
			cos = 0;
		}
    for(int location = 0 ; location < length ; location = location + OnPitch + OffPitch){
		g.drawLine( (int)(x0 + (location) * cos) , (int)(y0 + (location) * sin),
			(int)(x0 + (location + OnPitch)*cos) , (int)(y0 + (location + OnPitch) * sin ) );
    }
  }
  public void DrawGraphDot(Graphics2D g , float x , float y){
	int RectWidth = CanvasWidth - LeftBrank - RightBrank;
	int RectHeight = CanvasHeight - TopBrank - BtmBrank;
	// Maps data to pixels linearly within the plot rectangle, with y flipped so larger values sit
	// higher; with Xaxismin 0, Xaxismax 10, LeftBrank 100 and a 390 px wide plot, x = 5 lands at
	// 295.
	double xdrawPoint = LeftBrank + (1.0 * (x - Xaxismin)/(Xaxismax - Xaxismin)) * RectWidth;
	double ydrawPoint = TopBrank + ( 1-(1.0 * (y - Yaxismin)/(Yaxismax - Yaxismin)) ) * RectHeight;
	// ArcRadius/2 is integer division, so the default 5 px dot is offset by 2 px.
	g.fillOval( (int)(xdrawPoint - (ArcRadius/2)), (int)(ydrawPoint - (ArcRadius/2)), ArcRadius, ArcRadius);
  }
  public void DrawGraphDot(Graphics2D g , float x , float y,int radius){
	int RectWidth = CanvasWidth - LeftBrank - RightBrank;
	int RectHeight = CanvasHeight - TopBrank - BtmBrank;
	double xdrawPoint = LeftBrank + (1.0 * (x - Xaxismin)/(Xaxismax - Xaxismin)) * RectWidth;
	double ydrawPoint = TopBrank + ( 1-(1.0 * (y - Yaxismin)/(Yaxismax - Yaxismin)) ) * RectHeight;
	g.fillOval( (int)(xdrawPoint - (radius/2)), (int)(ydrawPoint - (radius/2)), radius, radius);
  }

  /**
   * Both endpoints use the same mapping as DrawGraphDot and are truncated to whole pixels.
   */
  public void DrawGraphLine(Graphics2D g , float x1 , float y1 , float x2 , float y2){
	int RectWidth = CanvasWidth - LeftBrank - RightBrank;
	int RectHeight = CanvasHeight - TopBrank - BtmBrank;
	double x1drawPoint = LeftBrank + (1.0 * (x1 - Xaxismin)/(Xaxismax - Xaxismin)) * RectWidth;
	double y1drawPoint = TopBrank + ( 1-(1.0 * (y1 - Yaxismin)/(Yaxismax - Yaxismin)) ) * RectHeight;
	double x2drawPoint = LeftBrank + (1.0 * (x2 - Xaxismin)/(Xaxismax - Xaxismin)) * RectWidth;
	double y2drawPoint = TopBrank + ( 1-(1.0 * (y2 - Yaxismin)/(Yaxismax - Yaxismin)) ) * RectHeight;
	g.drawLine( (int)x1drawPoint,(int)y1drawPoint,(int)x2drawPoint,(int)y2drawPoint);
  }

  /**
   * Offscreen buffer and its graphics; CanvasWidth and CanvasHeight start at 0, so the first paint
   * with a non-zero size creates them.
   */
  Image offscreenImg;
  Graphics2D offG;
  int CanvasWidth = 0;
  int CanvasHeight = 0;

  /**
   * Margins around the plot rectangle, whose size is the canvas size minus these; LeftBrank holds
   * the right-aligned y labels.
   */
  int RightBrank = 10;
  int LeftBrank = 100;
  int TopBrank = 15;
  int BtmBrank = 70;
  int RectFrameWidth = 2;
  int RectFrameHeight = 2;
  int xDiv = 4;
  int yDiv = 4;

  boolean isXaxisLogTitleDraw = false;
  String xAxisLogTitleString;
  public void setXaxisLogTitle(boolean a){
	if(a == true){
		isXaxisLogTitleDraw = true;
		xAxisLogTitleString = "Log(10)";
	}else{isXaxisLogTitleDraw = false;}
  }
  boolean isYaxisLogTitleDraw = false;
  String yAxisLogTitleString;
  public void setYaxisLogTitle(boolean a){
	if(a == true){
		isYaxisLogTitleDraw = true;
		yAxisLogTitleString = "Log(10)";
	}else{isYaxisLogTitleDraw = false;}
  }

  boolean isXaxisTitleDraw = false;
  String xAxisTitleString;
  public void setXaxisTitle(String title){
	isXaxisTitleDraw = true;
	xAxisTitleString = title;
  }
  boolean isYaxisTitleDraw = false;
  String yAxisTitleString;
  public void setYaxisTitle(String title){
	isYaxisTitleDraw = true;
	yAxisTitleString = title;
  }

    float Xaxismin , Xaxismax;
    float Yaxismin , Yaxismax;
  int drawPitch = 1;


    /**
     * Set once a buffer exists, so a resize releases the old image and graphics before replacing
     * them.
     */
    boolean gon = false;
  public void paintComponent(Graphics g){
    Graphics2D g2D = (Graphics2D)g;

		//オフスクリーンバッファの作成（リサイズ）
		if( CanvasWidth != getSize().width || CanvasHeight != getSize().height ){
			CanvasWidth = getSize().width;
			CanvasHeight = getSize().height;
			if(gon == true){offscreenImg.flush();offG.dispose();}
			gon = true;

			offscreenImg = createImage(CanvasWidth,CanvasHeight); // オフスクリーンイメージ描画
			offG = (Graphics2D)offscreenImg.getGraphics();
		}
		//矩形描画データ
		int RectWidth = CanvasWidth - LeftBrank - RightBrank;
		int RectHeight = CanvasHeight - TopBrank - BtmBrank;

    offG.setColor(getBackground());// 背景色（コンポーネントの背景色）
    offG.fillRect(0,0,CanvasWidth,CanvasHeight);// 背景色消す
    offG.setColor(GraphAreaBackGroundColor);
    offG.fillRect(LeftBrank , TopBrank , RectWidth , RectHeight);

    offG.setColor(SideDotLineColor);
    DrawSideLine(offG , LeftBrank , TopBrank , RectWidth , RectHeight , yDiv);
    DrawYaxisMemori(offG , LeftBrank , TopBrank , RectWidth , RectHeight , yDiv);

    DrawTateLine(offG , LeftBrank , TopBrank , RectWidth , RectHeight , xDiv);
    DrawXaxisMemori(offG , LeftBrank , TopBrank , RectWidth , RectHeight , xDiv);

    //外枠描画
    offG.setColor(GraphFrameColor);
    offG.drawRect(LeftBrank , TopBrank , RectWidth , RectHeight);

    // The axis range is refreshed from the data bounds on every paint, so setData takes effect at
    // the next repaint.
    setXAxisRange(xmindata , xmaxdata);
    setYAxixRange(ymindata , ymaxdata);

    for(int j = 0; j < dataSet; j++){
		offG.setColor(dotColor[j]);
		// The loop stops one short of numberOfData so i+1 stays in range; each step joins point i
		// to point i+1.
		for(int i = 0; i < (numberOfData -1); i = i + drawPitch){
			DrawGraphLine(offG , xdata[i] , ydata[j][i] , xdata[i+1] , ydata[j][i+1]);
		}
    }

    //X軸ラベル描画
    if(isXaxisLogTitleDraw == true){
       // This string is only measured to place the title; the text is drawn as "Log", a smaller
       // "10" and "X". fm still holds 12-point metrics while the 8-point font is active, so all
       // three positions are measured at 12 points, three font heights below the plot.
       xAxisLogTitleString = "Log10X";
      Font fnt = new Font("SansSerif", Font.BOLD, 12); // フォント
      offG.setFont(fnt);
      Color oldColor = offG.getColor();
      offG.setColor(Color.black);
      FontMetrics fm = offG.getFontMetrics();
      int DistanceFromMemoriToFrame = 2;
      int StringWidth = fm.stringWidth(xAxisLogTitleString);
      offG.drawString("Log" , LeftBrank + (RectWidth - StringWidth) ,
	  TopBrank + RectHeight+DistanceFromMemoriToFrame + fm.getHeight()*3);
      fnt = new Font("SansSerif", Font.BOLD, 8); // フォント
      offG.setFont(fnt);
      offG.drawString("10" , LeftBrank + (RectWidth - fm.stringWidth("10X")) ,
	  TopBrank + RectHeight+DistanceFromMemoriToFrame + fm.getHeight()*3);
      fnt = new Font("SansSerif", Font.BOLD, 12); // フォント
      offG.setFont(fnt);
      offG.drawString("X" , LeftBrank + (RectWidth - fm.stringWidth("X")) ,
	  TopBrank + RectHeight+DistanceFromMemoriToFrame + fm.getHeight()*3);

      offG.setColor(oldColor);
	}
	if(isYaxisLogTitleDraw == true){
      Font fnt = new Font("SansSerif", Font.BOLD, 12); // フォント
      offG.setFont(fnt);
      Color oldColor = offG.getColor();
      offG.setColor(Color.black);
      FontMetrics fm = offG.getFontMetrics();
      // The y log title goes in the top-left corner, one row below where the plain y title is
      // drawn.
      offG.drawString("Log" , 0 , fm.getHeight() * 2);
      offG.setFont(new Font("SansSerif", Font.BOLD, 8)); // フォント
      offG.drawString("10" , fm.stringWidth("Log"), fm.getHeight() * 2);
      offG.setFont(new Font("SansSerif", Font.BOLD, 12)); // フォント
      offG.drawString("Y" , fm.stringWidth("Log10"), fm.getHeight() * 2);
      offG.setColor(oldColor);
	}
    if(isXaxisTitleDraw == true){
      Font fnt = new Font("SansSerif", Font.BOLD, 12); // フォント
      offG.setFont(fnt);
      Color oldColor = offG.getColor();
      offG.setColor(Color.black);
      FontMetrics fm = offG.getFontMetrics();
      int DistanceFromMemoriToFrame = 2;
      int StringWidth = fm.stringWidth(xAxisTitleString);
      // Centred under the plot rectangle, on the same row as the x log title.
      offG.drawString(xAxisTitleString , LeftBrank + (RectWidth - StringWidth)/2 ,
	  TopBrank + RectHeight+DistanceFromMemoriToFrame + fm.getHeight()*3);

      offG.setColor(oldColor);
	}
	if(isYaxisTitleDraw == true){
      Font fnt = new Font("SansSerif", Font.BOLD, 12); // フォント
      offG.setFont(fnt);
      Color oldColor = offG.getColor();
      offG.setColor(Color.black);
      FontMetrics fm = offG.getFontMetrics();
      offG.drawString(yAxisTitleString , 0 , fm.getHeight());
      offG.setColor(oldColor);
	}

	// The whole frame is composed offscreen first, then copied in one drawImage call.
	g2D.drawImage(offscreenImg,0,0,this);
	offscreenImg.flush();
  }
  /**
   * Empties the data so paintComponent draws no series; dotColor stays all null until a
   * constructor or setData calls setDotColor again.
   */
  public void arrayflush(){
		xdata = new float[0];
		ydata = new float[0][0];
		dotColor = new Color[9];
		dataSet = 0;
		numberOfData = 0;
  }
  void setXAxisRange(float xmin , float xmax){
    // A zero span would divide by zero in the pixel mapping, so equal bounds are padded by their
    // absolute value, or by 1 at zero: 3..3 becomes 0..6, and 0..0 becomes -1..1.
    if(xmin == xmax){
      float pad = (xmin != 0) ? Math.abs(xmin) : 1;
      xmin -= pad;
      xmax += pad;
    }
    Xaxismin = xmin;
    Xaxismax = xmax;
  }
  void setYAxixRange(float ymin , float ymax){
    if(ymin == ymax){
      float pad = (ymin != 0) ? Math.abs(ymin) : 1;
      ymin -= pad;
      ymax += pad;
    }
    Yaxismin = ymin;
    Yaxismax = ymax;
  }
  ScaleAdjustment scaleadjustment;

  /**
   * Overridden to schedule a repaint instead of painting directly.
   */
  public void update(Graphics g){
	this.repaint();
  }

  /**
   * Shows the two-series sample, with one shared x array, in a 500 by 400 frame.
   */
  public static void main(String[] argv){
		float[] x = {1,3,5};
		float[][] y = {{1,3,5},{2,2.5f,1.8f}};



		Frame f = new Frame("default");
		f.setSize(500,400);
		f.setLayout(new BorderLayout());
		f.add(new XYPlotCanvas(x,y),BorderLayout.CENTER);
		f.setVisible(true);
	}

}
