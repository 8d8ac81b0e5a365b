/*
 * Draws up to MaxDataSet time-series trends as a Swing panel and can also render the same trends
 * into a caller-supplied Graphics2D rectangle through ImagePaint. Each trend is a row of SD.data,
 * picked by dataLocationSD, over a window of initialOfSD_size samples starting at
 * initialOfSD_data. Sample n is placed at n*DeltaX() and scaled between that trend's AxisMin and
 * AxisMax. paint builds every frame in an offscreen image: grid, selection and range shading,
 * trend lines, then margins, axis labels, the center-line date, the frame and comment buttons, and
 * finally copies the image to the screen. Callers need to set SD, trendgraph, SamplingTime,
 * iniDate and each trend's data, and raise DataReadFlag and DispFlag, before a trend can appear.
 * The drawing helpers share mutable fields such as SetAxisMin, SetAxisMax, NumberOfData and
 * tmpDate, so the order in which they are called matters.
 */
package agc.pleasure.TrendGraph;

import agc.pleasure.TrendGraph.Image.Marker;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.JPanel;

/**
 * Screen y grows downward, so every helper converts a value height h into a pixel row as (bottom
 * of plot area) - h; a larger value sits higher on the panel.
 */
public class GraphCanvas2 extends JPanel {
	
	/**
	 * Field initializers run in textual order, so FrameColor and then BackGroundColor copy this
	 * color as PropertyList held it when the panel was built.
	 */
	Color darkgray=PropertyList.TrendGraphBackGround;	// グラフ領域以外の背景色

	public Color GraphBackColor		= PropertyList.GraphDrawArea;// 背景色
	public Color FrameColor			= darkgray;		// グラフ領域以外の背景色
	public Color StringColor	   	= PropertyList.StringColor;			// 文字列色
	public Color XaxisMeasureColor 	= PropertyList.XaxisMeasureColor;		// X軸測定位置色
	public Color YaxisMeasureColor 	= PropertyList.YaxisMeasureColor;		// Y軸測定位置色
	public Color CenterLineColor	= PropertyList.CenterLineColor;		// センターライン色
	public Color TopDateDisplayColor= PropertyList.TopDateDisplayColor;// 上段の時間表示の色
	public Color RectFrameColor1	= PropertyList.RectFrameColor1;	// 四角い枠で他色の色1
	public Color RectFrameColor2	= PropertyList.RectFrameColor2;	// 四角い枠で他色の色2
	public Color TopEdgeLineColor	= PropertyList.TopEdgeLineColor;;	// 上部の色のついた線の色
	public Color RightEdgeLineColor	= PropertyList.RightEdgeLineColor;;// 右部の色のついた線の色
	public Color BackGroundColor	= FrameColor;		// mainに乗っかる背景色
	
	DataReaderBuffer SD;						// data読み取り
	public Date tmpDate 		= new Date();
	public Date centerdate		= new Date();
	public static String centerDate;
	public int YaxisDrawFlag		= -999;			// -999:0-100% -1:実際の数値 0以上: 線番号
	/**
	 * Bounds for the numeric y-axis labels, read only when YaxisDrawFlag is -1 or higher;
	 * setYaxisDrawStyle_Number sets both together.
	 */
	public float YaxisDrawMin;
	public float YaxisDrawMax;
	
	/**
	 * Size the offscreen image was last built for; starting at 0 means the first paint always
	 * creates the image.
	 */
	int CanvasWidth = 0;
	int CanvasHeight= 0;
	/**
	 * Offscreen buffer and its Graphics; paint draws the whole frame here and copies it to the
	 * screen in one drawImage call.
	 */
	Image offscreenImg;
	Graphics offG;
	
	/**
	 * どのくらい余白を空けるか
	 */
	int RightBrank 			= 50;
	/**
	 * With these margins a 600x300 panel gives RectWidth 600-5-50 = 545 and RectHeight 300-20-50 =
	 * 230; the right margin holds the y labels and the bottom margin holds the two-line x labels.
	 */
	int LeftBrank  			= 5;
	int TopBrank   			= 20;
	int BtmBrank   			= 50;
	
	/**
	 * グラフ囲い枠のエッジ幅
	 */
	int RectFrameEdge		= 2;
	
	/**
	 * 上部の線の幅
	 */
	int topedgeline			= 3;
	
	/**
	 * 右側の線の幅
	 */
	int rightedgeline		= 2;
	
	/**
	 * 各々のトレンドの線の幅
	 */
	int LineWidth			= PropertyList.GraphLineWidth;
	
	/**
	 * x軸の分割数
	 */
	int xAxisDivision		= PropertyList.xAxisDivision;
	
	/**
	 * y軸の分割数
	 */
	public int SideLineDiv			= 4;
	
	/**
	 * センターラインの位置 0-1
	 */
	public double centerLineLocation	=0.5;
	
	/**
	 * 最大何列までデータをとれるか
	 */
	int MaxDataSet;
	
	/**
	 * データセット数(同時にいくつデータをとるか)
	 */
	public int NumberOfDataSet = 0;
	
	/**
	 * データ数　グラフ領域にいくつデータをとるか
	 */
	public int NumberOfData;
	
	/**
	 * グラフをとる領域の幅
	 */
	int RectWidth;
	
	/**
	 * グラフをとる領域の高さ
	 */
	int RectHeight;
	
	/**
	 * 表示するかどうかのフラグ 1=表示 0=非表示
	 */
	int[] DispFlag;
	
	/**
	 * データをすでに読み込んだかどうかのフラグ 1=読    0=未読
	 */
	public int[] DataReadFlag;
	
	/**
	 * SDオブジェクトからデータを採ってくる位置
	 */
	int[] dataLocationSD;
	
	/**
	 * トレンドデータのmin
	 */
	double[] AxisMin;
	
	/**
	 * トレンドのデータのmax
	 */
	double[] AxisMax;
	
	
	/**
	 * 実際にグラフを描くときのmax,min クラス内共有データ
	 */
	double SetAxisMax;
	/**
	 * Scale of the trend currently being drawn; paint and ImagePaint copy AxisMin[i] and
	 * AxisMax[i] here before calling any per-segment helper, and the helpers read these fields
	 * rather than taking the bounds as parameters.
	 */
	double SetAxisMin;
	
	/**
	 * グラフの左端の時間の初期値
	 */
	Date iniDate			= null;
	
	
	/**
	 * サンプリング間隔(秒)
	 * */
	int SamplingTime;
	
	/**
	 * Selection bounds in panel pixels; paint reads only X1 and X2, and only while ValueCaptureOn
	 * is 1.
	 */
	public int 	mousePositionX1		= 0;
	public int 	mousePositionX2		= 0;
	public int 	mousePositionY1		= 0;
	public int 	mousePositionY2		= 0;
	
	public Color[] TrendLineColor;
	public boolean isCommentDraw	= false;
	public Date[] CommentDate		= new Date[0];
	public int NumberOfComment		= 0;
	
	

	
	
	/**
	 * Every per-trend array is sized to MaxDataSet, so valid trend indexes run from 0 to
	 * MaxDataSet-1. All trends start hidden and unread, so nothing is drawn until both DispFlag
	 * and DataReadFlag are 1 for an index.
	 */
	public GraphCanvas2(int MaxDataSet){
		
		super();
		this.MaxDataSet=MaxDataSet;
		DispFlag	   = new int[MaxDataSet];
		DataReadFlag   = new int[MaxDataSet];
		dataLocationSD = new int[MaxDataSet];
		
		AxisMin			= new double[MaxDataSet];
		AxisMax			= new double[MaxDataSet];
		TrendLineColor	= new Color[MaxDataSet];
		
		setBackground(BackGroundColor);
		for(int i=0;i<MaxDataSet;i++){
			DispFlag[i]=0;
			DataReadFlag[i]=0;
		}
		
	}
	
	public float getValueAtCenterLine(int taginf){
		// Index of the sample under the center line, truncated toward zero: start 200, size 100
		// and location 0.5 give 200 + 50 = 250.
		int pos=(int)(initialOfSD_data+initialOfSD_size*centerLineLocation);
		// The row comes from dataLocationSD, so taginf is a trend index, not a row of SD.data.
		return SD.data[dataLocationSD[taginf]][pos];
	}
	
	/**
	 * Must be called before the first paint, because paint, topDateDisplayer and the axis methods
	 * read SD.LDI and SD.data without a null check.
	 */
	public void setDataReaderBufferClass(DataReaderBuffer SD){
		this.SD=SD;
	}
	
	/**
	 * Switches the y labels to numbers from min to max; the labels are colored by the trend whose
	 * index YaxisDrawFlag holds, or by StringColor at -1.
	 */
	public void setYaxisDrawStyle_Number(float min,float max){
		YaxisDrawFlag=-1;
		YaxisDrawMin=min;
		YaxisDrawMax=max;
		this.repaint();
	}
	
	/**
	 * -999 selects the fixed 0-100% labels; any flag below -1 gives the same result.
	 */
	public void setYaxisDrawStyle_0_100Percent(){
		YaxisDrawFlag=-999;
		this.repaint();
	}
	
	/**
	 * Scheme 0 restores the PropertyList-based colors and scheme 1 a light scheme; any other
	 * number leaves every color as it is. It neither repaints nor calls setBackground, and several
	 * drawing steps read PropertyList colors directly, so those are not affected by either scheme.
	 */
	public void   setAllColor(int no){
		if(no==0){
			GraphBackColor		= PropertyList.GraphDrawArea;		// 背景色
			FrameColor			= PropertyList.TrendGraphBackGround;		// グラフ領域以外の背景色
			StringColor	   		= PropertyList.StringColor;		// 文字列色
			XaxisMeasureColor 	= Color.white;		// X軸測定位置色
			YaxisMeasureColor 	= Color.white;		// Y軸測定位置色
			CenterLineColor		= PropertyList.CenterLineColor;		// センターライン色
			TopDateDisplayColor	= PropertyList.TopDateDisplayColor;// 上段の時間表示の色
			RectFrameColor1		= new Color(120,120,120);	// 四角い枠で他色の色1
			RectFrameColor2		= new Color(130,130,130);	// 四角い枠で他色の色2
			TopEdgeLineColor	= Color.black;		// 上部の色のついた線の色
			RightEdgeLineColor	= new Color(120,120,120);	// 右部の色のついた線の色
			BackGroundColor		= PropertyList.TrendGraphBackGround;		// mainに乗っかる背景色
			FrameColor			= PropertyList.TrendGraphBackGround;
		}
		if(no==1){
			GraphBackColor		= Color.white;		// 背景色
			FrameColor			= Color.lightGray;		// グラフ領域以外の背景色
			StringColor	   		= Color.black;		// 文字列色
			XaxisMeasureColor 	= Color.black;		// X軸測定位置色
			YaxisMeasureColor 	= Color.black;		// Y軸測定位置色
			CenterLineColor		= Color.gray;		// センターライン色
			TopDateDisplayColor	= Color.red;		// 上段の時間表示の色
			RectFrameColor1		= new Color(120,120,120);	// 四角い枠で他色の色1
			RectFrameColor2		= new Color(130,130,130);	// 四角い枠で他色の色2
			TopEdgeLineColor	= Color.black;		// 上部の色のついた線の色
			RightEdgeLineColor	= new Color(120,120,120);	// 右部の色のついた線の色
			BackGroundColor		= FrameColor;		// mainに乗っかる背景色
			FrameColor			= FrameColor;
		}
	}
	
	/**
	 * Step between the two samples of each drawn segment; with 1 every neighboring pair of samples
	 * is joined.
	 */
	int drawPitch=1;
	/**
	 * 描画間隔を設定する(常に1)
	 * @param NumberOfData
	 */
	public void setDrawPitch(int NumberOfData){
		drawPitch=1;
	}
	
	/**
	 * Time range to shade in blue; it is drawn only while isShowupRange is true and the range
	 * overlaps the window from iniDate to getLastDate().
	 */
	boolean isShowupRange		= false;
	Date 	showupStartDate 	= new Date();
	Date 	showupEndDate 		= new Date();
	/**
	 * Start offset and length of the visible window inside each SD.data row, shared by all trends;
	 * setTrendData overwrites both on every call.
	 */
	int		initialOfSD_data;
	int		initialOfSD_size;

	/**
	 * The panel keeps the caller's Date objects, so changing them later changes the shaded range
	 * on the next repaint.
	 */
	public void showupRange(Date start,Date end){
		isShowupRange		= true;
		showupStartDate 	= start;
		showupEndDate 		= end;
		repaint();
	}
	public void showupOff(){
		isShowupRange=false;
		repaint();
	}

	/**
	 * Copies exactly MaxDataSet entries; a shorter array makes this loop throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public void SetTrendLineColor(Color[] linecolor){
		for(int i=0;i<MaxDataSet;i++){
			TrendLineColor[i]=linecolor[i];
		}
	}
	
	
	public void setArraySize(int size){
		// paint and ImagePaint reset NumberOfData from initialOfSD_size for each drawn trend, so
		// this value mainly affects getLastDate and the date labels.
		this.NumberOfData=size;
		setDrawPitch(size);
	}
	
	public void setInitialDate(Date iniDate){
		// Left-edge time of the plot; while it is null paint skips the x-axis labels, but
		// getLastDate and the date displays still need it set.
		this.iniDate=iniDate;
		repaint();
	}
	
	public Date getInitialDate(){
		return iniDate;
	}
	
	public void setSamplingTime(int SamplingTime){
		// Used as seconds per sample: CalcDate and DatePlusSec turn sample counts times this value
		// into milliseconds.
		this.SamplingTime=SamplingTime;
	}
	
	public Date getLastDate(){
		// Time of the last sample: with SamplingTime 10 and NumberOfData 101 it is iniDate plus
		// 1000 seconds.
		return DatePlusSec(iniDate,SamplingTime*(NumberOfData-1));
	}
	
	public Date DatePlusSec(Date date,int sec){
		long t1 = date.getTime();
		// Multiplying by 1000L makes the product a long, so large second counts do not wrap around
		// as an int product would.
		t1+=sec*1000L;
		return new Date(t1);
	}
	
	
	public void setTrendData(int nth,int sdArrayNumber,double AxisMin, double AxisMax,int initial,int size){
		// The window start and size are shared, so the last call decides the window used by every
		// trend.
		this.initialOfSD_data=initial;
		this.initialOfSD_size=size;
		NumberOfData=size;
		// Maps trend slot nth to its SD.data row; the other per-trend arrays are indexed by nth.
		dataLocationSD[nth] = sdArrayNumber;
		this.AxisMin[nth]  = AxisMin;
		this.AxisMax[nth]  = AxisMax;
		// Incremented on every call, including repeated calls for the same nth; DataReadFlag and
		// DispFlag are not touched here and must be set separately.
		NumberOfDataSet++;
	}
	
	public void SetMinMax(int num,float AxisMin,float AxisMax){
		// Multiplying by 1.0 widens the float bounds to double before storing them.
		this.AxisMin[num] = AxisMin*1.0;
		this.AxisMax[num] = AxisMax*1.0;
		repaint();
	}
	
	public double  DeltaX(){
		// Pixel distance between neighboring samples: RectWidth 500 with 101 samples gives 5.0;
		// NumberOfData must be at least 2 for a finite step.
		return RectWidth/(NumberOfData*1.0-1.0);
	}
	
	public double DeltaY(double AxisMin,double AxisMax,double value){
		// Maps value to a height above the plot bottom. With RectHeight 200, min 0 and max 100,
		// value 25 gives 50, value -5 is held at 0 and value 150 becomes 210, i.e. RectHeight+10.
		if(RectHeight*(value - AxisMin)/(AxisMax - AxisMin)<0) return 0;
		if(RectHeight*(value - AxisMin)/(AxisMax - AxisMin)>RectHeight) return RectHeight*1.0+10;
		// Values pushed 10 px above the plot fall into the top margin, which paint refills after
		// the trend lines, so such strokes do not show.
		return RectHeight*(value - AxisMin)/(AxisMax - AxisMin);
	}
	
	/**
	 * Shared scratch point handed to the marker, so each marker call sees the coordinates set just
	 * before it.
	 */
	Point point=new Point();
	/**
	 * Trend index passed to marker.darw; only ImagePaint updates it, once per trend.
	 */
	private int nowDrawNumber=0;
	int xs,xe,ys,ye;
	/**
	 * Draws the segment from sample n to n+1 inside the rectangle given by the parameters,
	 * clipping it at the top and bottom edges instead of clamping the values.
	 */
	public void drawGraphLine(Graphics g,int n,double Y0,double Y1,int Rectx0,int Recty0,int rectWidth,int rectHeight){
		
		double dx  = rectWidth/(NumberOfData*1.0-1.0);
		
		// Heights are left unclamped here so the clipping below can find where the segment crosses
		// an edge.
		double y0=rectHeight*(Y0 - SetAxisMin)/(SetAxisMax - SetAxisMin);
		double y1=rectHeight*(Y1 - SetAxisMin)/(SetAxisMax - SetAxisMin);
		double drawX0;
		double drawY0;
		double drawX1;
		double drawY1;
		
		// Pixel row of the rectangle's bottom edge; each height is subtracted from it.
		double ydef = Recty0+rectHeight;
		
		// Each pass draws the same segment one pixel lower, so LineWidth passes give a line
		// LineWidth pixels thick.
		for (int ii = 0; ii < LineWidth; ii++) {
			
			drawX0 = n * dx;
			drawY0 = y0;
			drawX1 = (n + 1.0) * dx;
			drawY1 = y1;
			
			// Moves the end below the bottom onto the crossing point: dx 10, n 3, y0 -20 and y1 20
			// give fraction 0.5 and x = 3.5*10 = 35 at height 0.
			if(y0<0 && y1!=y0){
				drawY0	= 0;
				drawX0	= dx*(n*1.0-y0/(y1-y0));
			}
			if(y1<0 && y1!=y0){
				drawY1	= 0;
				drawX1	= dx*(n*1.0-y0/(y1-y0));
			}
			// Same interpolation for the top edge, using the fraction (rectHeight - y0)/(y1 - y0)
			// of the step.
			if(y0>rectHeight && y1!=y0){
				drawY0	= rectHeight;
				drawX0	= ((1.0*rectHeight-y0)/(1.0*y1-y0)+n)*dx;
			}
			if(y1>rectHeight && y1!=y0){
				drawY1	= rectHeight;
				drawX1	= ((1.0*rectHeight-y0)/(1.0*y1-y0)+n)*dx;
			}
			// Segments lying wholly below or wholly above the rectangle, flat ones included, draw
			// nothing in this pass.
			if((y0<0 && y1==y0) || (y0>rectHeight && y1==y0) || (y0 < 0    && y1 < 0) || (y0 > rectHeight && y1 > rectHeight)  ){
				continue;
			}

			g.drawLine(Rectx0+(int)drawX0,(int)(ydef-drawY0) + ii,
					(int)(Rectx0+drawX1),(int)(ydef-drawY1)+ ii);
			
			// グラフポイントにポイントマークをつける
			if(PropertyList.isTrendMarkPrint){
				point.x=(int)(Rectx0+drawX1);point.y=(int)(ydef-drawY1)+ ii;
				// A marker goes on the segment's end point, except on the final segment of the
				// window.
				if(n!=NumberOfData-2)marker.darw((Graphics2D)g,  nowDrawNumber, point, g.getColor());
			}

		}
		
	}
	
	
	/**
	 * bool data グラフ用
	 * @param g
	 * @param n
	 * @param Y0
	 * @param Y1
	 */
	public void drawGraphLineForBoolData(Graphics g,int n,double Y0,double Y1){

		// Draws a step for a value change: a vertical line at sample n from the old level to the
		// new one, then a horizontal line to sample n+1 at the new level.
		double dx  = DeltaX();
		double y0=DeltaY(SetAxisMin,SetAxisMax,Y0);
		double y1=DeltaY(SetAxisMin,SetAxisMax,Y1);
		// Values at or above the axis maximum are put 10 px above the plot so the top-margin
		// refill hides them; DeltaY alone would place a value exactly equal to the maximum on the
		// top edge.
		if(Y0>=SetAxisMax)y0=RectHeight+10;
		if(Y1>=SetAxisMax)y1=RectHeight+10;
		// Bottom edge of the on-screen plot area, derived from the margins rather than passed in.
		int ydef = TopBrank + RectHeight;
		
		for (int ii = 0; ii < LineWidth; ii++) {
			g.drawLine(LeftBrank + (int) (n * dx),(int) (ydef - y0) + ii,
				(int) (LeftBrank + n * dx) ,(int) (ydef - y1) + ii);
			g.drawLine(LeftBrank + (int) (n * dx), (int) (ydef - y1) + ii,
					(int) (LeftBrank + (n + 1) * dx),(int) (ydef - y1)+ ii);
			
		}
		
	}
	
	
		
	/**
	 * double data グラフ用
	 * @param g
	 * @param n
	 * @param Y0
	 * @param Y1
	 */
	public void drawGraphLine(Graphics g,int n,double Y0,double Y1){

		// On-screen segment from sample n to n+1; heights come from DeltaY, so values below the
		// minimum lie on the bottom edge.
		double dx  = DeltaX();
		double y0=DeltaY(SetAxisMin,SetAxisMax,Y0);
		double y1=DeltaY(SetAxisMin,SetAxisMax,Y1);
		if(Y0>=SetAxisMax)y0=RectHeight+10;
		if(Y1>=SetAxisMax)y1=RectHeight+10;
		int ydef = TopBrank + RectHeight;
		
		for (int ii = 0; ii < LineWidth; ii++) {
			// One pixel lower per pass, as in the rectangle overload, to give LineWidth thickness.
			g.drawLine(LeftBrank + (int) (n * dx),(int) (ydef - y0) + ii,
				(int) (LeftBrank + (n + 1) * dx),(int) (ydef - y1) + ii);
			
		}
		
	}
	
	public void drawGraphPoint(Graphics g,int n,double Y0){

		// Marks a lone valid sample whose neighbor in the segment is missing.
		double dx  = DeltaX();
		double y0=DeltaY(SetAxisMin,SetAxisMax,Y0);
		if(Y0>=SetAxisMax)y0=RectHeight+10;
		int ydef = TopBrank + RectHeight;
		// A 4x2 oval whose left edge is 2 px left of the sample, so it is centered on the sample's
		// x.
		g.fillOval(LeftBrank + (int) (n * dx)-2,(int) (ydef - y0), 4, 2);
	}
	
	public void drawMinMaxGraphLine(Graphics g,int n,float Y0,float Y1){
		// Draws a vertical bar at sample n from Y0 to Y1; paint passes the bucket's minimum and
		// maximum to show their spread.
		double dx  = DeltaX();
		double y0=DeltaY(SetAxisMin,SetAxisMax,Y0);
		double y1=DeltaY(SetAxisMin,SetAxisMax,Y1);
		int ydef = TopBrank + RectHeight;
		
		for (int ii = 0; ii < LineWidth; ii++) {
			g.drawLine(LeftBrank + (int) (n * dx),(int) (ydef - y0) + ii,
				(int) (LeftBrank + n * dx) ,(int) (ydef - y1) + ii);
		}
		
	}
	

	public void drawMinMaxGraphLine(Graphics g,int n,double Y0,double Y1,int Rectx0,int Recty0,int rectWidth,int rectHeight){
	
		// Same bar inside a given rectangle; both ends are clamped to the rectangle instead of
		// being clipped like the trend segments.
		double dx  = rectWidth/(NumberOfData*1.0-1.0);

		double y0=rectHeight*(Y0 - SetAxisMin)/(SetAxisMax - SetAxisMin);
		double y1=rectHeight*(Y1 - SetAxisMin)/(SetAxisMax - SetAxisMin);
		if(y0<0)y0=0;
		if(y1<0)y1=0;
		if(y0>rectHeight)y0=rectHeight;
		if(y1>rectHeight)y1=rectHeight;
		
		int ydef = Recty0 + rectHeight;
		for (int ii = 0; ii < LineWidth; ii++) {
			if(y0>=0 && y0<=rectHeight && y1>=0 && y1<=rectHeight){
				g.drawLine(Rectx0+(int)(n*dx),(int)(ydef-y0)+ii,
						(int)(Rectx0+n*dx),(int)(ydef-y1)+ii);
				
				// グラフポイントにマークをつける
				if(PropertyList.isTrendMarkPrint){
					// Markers go on both ends of the bar, skipped at the next-to-last sample just
					// as in the segment overload.
					point.x=Rectx0+(int)(n*dx);point.y=(int)(ydef-y0)+ ii;
					if(n!=NumberOfData-2)marker.darw((Graphics2D)g,  nowDrawNumber, point, g.getColor());
					point.x=(int)(Rectx0+n*dx);point.y=(int)(ydef-y1)+ ii;
					if(n!=NumberOfData-2)marker.darw((Graphics2D)g,  nowDrawNumber, point, g.getColor());
				}
			}

		}
		
	}
	
	
	public void DrawSideLine(Graphics g,int x0,int y0,int width,int height,int div){
		// height/div is integer division before it becomes a double, so height 203 and div 4 give
		// a pitch of 50, not 50.75.
		double pitch=height/div;
		g.setColor(PropertyList.YaxisMeasureColor);
		// Only interior grid lines, i = 1 to div-1, are drawn; the top and bottom edges are left
		// to the frame and margins.
		for(int i=1;i<div;i++){
			drawDotLine(g,x0,y0+height-(int)(pitch*i),x0+width,y0+height-(int)(pitch*i),2,4);
		}
	}
	
	/**
	 * Same grid with every point shifted by xoff and yoff; ImagePaint passes its origin here and
	 * 0, 0 as x0, y0.
	 */
	public void DrawSideLine(Graphics g,int xoff,int yoff,int x0,int y0,int width,int height,int div){
		double pitch=height/div;
		g.setColor(PropertyList.YaxisMeasureColor);
		for(int i=1;i<div;i++){
			drawDotLine(g,xoff,yoff,x0,y0+height-(int)(pitch*i),x0+width,y0+height-(int)(pitch*i),2,4);
		}
	}
	public void drawDotLine(Graphics g,int x0,int y0,int x1,int y1,int OnPitch,int OffPitch){
		// DrawSideLine passes horizontal lines only: yl is 0, so the y step factor is 0 and the x
		// factor is length/xl = 1.
		int xl=Math.abs(x0-x1);
		int yl=Math.abs(y0-y1);
		double length=Math.sqrt(xl*xl+yl*yl);
		
		double sin,cos;
		if(yl!=0){
			sin=length/yl;
		}
		else sin=0;
		if(xl!=0){
			cos=length/xl;
		}
		else cos=0;
		
		int location=0;
		// Draws an OnPitch-long dash every OnPitch+OffPitch pixels: a 30 px horizontal line with 2
		// on and 4 off gives dashes starting at 0, 6, 12, 18 and 24.
		while(location < length){
			g.drawLine((int)(x0+location*cos),(int)(y0+location*sin),(int)(x0+(location+OnPitch)*cos),(int)(y0+(location+OnPitch)*sin));
			location +=OnPitch+OffPitch;
		}
	}
	public void drawDotLine(Graphics g,int xoff,int yoff,int x0,int y0,int x1,int y1,int OnPitch,int OffPitch){
		// Same dashed line, with xoff and yoff added to every end point.
		int xl=Math.abs(x0-x1);
		int yl=Math.abs(y0-y1);
		double length=Math.sqrt(xl*xl+yl*yl);
		
		double sin,cos;
		if(yl!=0){
			sin=length/yl;
		}
		else sin=0;
		if(xl!=0){
			cos=length/xl;
		}
		else cos=0;
		
		int location=0;
		while(location < length){
			g.drawLine((int)(x0+location*cos)+xoff,(int)(y0+location*sin)+yoff,(int)(x0+(location+OnPitch)*cos)+xoff,(int)(y0+(location+OnPitch)*sin)+yoff);
			location +=OnPitch+OffPitch;
		}
		
	}
	
	
	public void SetNonDisp(int num){
		// Hides trend num; its data and flags stay in place, so SetDisp brings it back without
		// reloading.
		DispFlag[num]=0;
		repaint();
	}
	
	public void SetDisp(int num){
		DispFlag[num]=1;
		repaint();
	}
	
	
	
	public void update(Graphics g) {
		// Routes update straight to paint, which redraws every pixel from the offscreen image
		// anyway.
		paint(g);
	}
	
	public void setSDArrayInitialPosition(int position){
		// Moves the window start without changing its size; the caller must keep start plus size
		// within each SD.data row.
		this.initialOfSD_data=position;	//読み込み開始位置
	}
	
	
	/**
	 * True once an offscreen image exists, so the old one is only released after it has been
	 * created.
	 */
	boolean gon=false;
	/**
	 * Fraction of the window width, shared by CommentButtonDraw and the comment loop in
	 * ImagePaint.
	 */
	double position;
	
	/**
	 * Draws in layers, and the order matters: the plot background, the grid and shading come
	 * first; the trends are drawn over them; then the margins are refilled to hide anything drawn
	 * outside the plot, and only then come the labels, lines and buttons.
	 */
	public void paint(Graphics g) {
		
		// The offscreen image is rebuilt only when the panel size changes, and is reused
		// otherwise.
		if(CanvasWidth!=getSize().width || CanvasHeight!=getSize().height){
			CanvasWidth = getSize().width;
			CanvasHeight= getSize().height;
			
			if(gon){
				offscreenImg.flush();
				offG.dispose();
			}
			gon=true;
			offscreenImg=createImage(CanvasWidth,CanvasHeight);
			offG = offscreenImg.getGraphics();
		}
		
		// The whole image is cleared each frame, so nothing from the previous frame survives.
		offG.setColor(FrameColor);
		offG.fillRect(0, 0, getSize().width, getSize().height);
		
		// Plot size follows the panel size and the four margins, and is recomputed on every paint.
		RectWidth = CanvasWidth - LeftBrank - RightBrank;
		RectHeight= CanvasHeight- TopBrank - BtmBrank;
		offG.setColor(GraphBackColor);
		offG.fillRect(LeftBrank, TopBrank, RectWidth, RectHeight);
		
		// The grid goes under the trends because it is drawn first.
		DrawSideLine(offG,LeftBrank,TopBrank,RectWidth,RectHeight,SideLineDiv);
		
		//範囲を選択しているときに範囲を表示する
		if(ValueCaptureOn==1){
			offG.setColor(Color.lightGray);
			if(mousePositionX2>LeftBrank + RectWidth)
				offG.fillRect(mousePositionX1, TopBrank, LeftBrank + RectWidth-mousePositionX1, TopBrank + RectHeight);
			else
				offG.fillRect(mousePositionX1, TopBrank, mousePositionX2-mousePositionX1, TopBrank + RectHeight);
			// The selection-mode caption sits right-aligned at the top of the plot on a light gray
			// box one line plus one descent tall.
			fm=offG.getFontMetrics();
			int stringwid=fm.stringWidth(PropertyList.rangeSelectionModeString);
			int stringhei=fm.getHeight()+fm.getDescent();
			offG.setColor(Color.lightGray);
			offG.fillRect(LeftBrank + RectWidth-stringwid, TopBrank,stringwid,stringhei);
			offG.setColor(Color.black);
			offG.drawString(PropertyList.rangeSelectionModeString, LeftBrank + RectWidth-stringwid, TopBrank+stringhei-fm.getDescent());
		}
		
		
		//表示範囲を表示する
		if(isShowupRange){
			// Shades only when the range overlaps the window, meaning it does not end before
			// iniDate and does not start after getLastDate.
			if( !showupEndDate.before(iniDate) && !showupStartDate.after(getLastDate())){
				offG.setColor(Color.blue);
				// Positions are fractions of the window's time span: a window of 0 to 100 s with a
				// range of 25 to 150 s gives 0.25 and 1.5, and the latter is clamped to 1 below.
				double startPositionRatio=(showupStartDate.getTime()-iniDate.getTime())*1.0/(getLastDate().getTime()-iniDate.getTime());
				double endPositionRatio=(showupEndDate.getTime()-iniDate.getTime())*1.0/(getLastDate().getTime()-iniDate.getTime());
				if(startPositionRatio<0)startPositionRatio=0;
				if(endPositionRatio>1)endPositionRatio=1;
				// The frame edge width is taken off, so a range reaching the end of the window
				// stops at the frame.
				int wid=RectWidth-RectFrameEdge;
				offG.fillRect((int)(LeftBrank+wid*startPositionRatio), TopBrank, (int)(wid*(endPositionRatio-startPositionRatio)), TopBrank + RectHeight);
			}
		}
		
		
		//描画モード(詳細or通常)
		int displaymode=1;
		
		// A trend is drawn only when it is both visible and loaded.
		for(int i=0;i<MaxDataSet;i++){
			if(DispFlag[i]==1 && DataReadFlag[i]==1){
				// Each trend resets NumberOfData and the scale fields that the per-segment helpers
				// read.
				NumberOfData=initialOfSD_size;			//データの並び（pitch)
				SetAxisMin = AxisMin[i];
				SetAxisMax = AxisMax[i];
				
				// Trend colors here come from trendgraph.graphLineColor; ImagePaint takes them
				// from PropertyList.TrendLineColor instead.
				offG.setColor(trendgraph.graphLineColor[i]);
				
//				グラフの描写
				switch(displaymode){
				
				case(0):
					// Joins neighboring samples only when both are above the -9999 no-data level,
					// leaving gaps elsewhere.
					for (int x=0; x<NumberOfData-drawPitch; x+=drawPitch){
						
						if(SD.data[dataLocationSD[i]][x+initialOfSD_data]>-9999 && SD.data[dataLocationSD[i]][x+drawPitch+initialOfSD_data]>-9999){
							drawGraphLine(offG, x, SD.data[dataLocationSD[i]][x+initialOfSD_data], SD.data[dataLocationSD[i]][x+drawPitch+initialOfSD_data]);
						}
					}
					break;
				
				case(1):
					
					// Per-trend drawing filter read from trendgraph.TIP[i]; type 0 and 1 draw the
					// minimum or maximum trace, type 2 filters by value range.
					boolean isDrawFilterOn=trendgraph.TIP[i].getDrawFilterParameterClass().isDrawFilterOn;
					short   drawFilterType=trendgraph.TIP[i].getDrawFilterParameterClass().drawFilterType;

					//最大・最小もしくは最大・通常のグラフ表示
					if(isDrawFilterOn && trendgraph.SD.lay!=0 && drawFilterType!=2){
						// Type 0 draws the minimum trace as the main line; the min/max bars follow
						// unless the simple display mode is on.
						if(trendgraph.TIP[i].getDrawFilterParameterClass().drawFilterType==0){
							
							//minを書く
							trendgraph.SD.getMinData(trendgraph.TIP[i].getTag(),iniDate, NumberOfData, trendgraph.SD.lay);
							
							// Validity is still checked on the raw SD.data samples, while the
							// values drawn come from SD.minData, indexed by window position x
							// without the initialOfSD_data offset.
							for (int x=0; x<NumberOfData-drawPitch; x+=drawPitch){
								
								if(SD.data[dataLocationSD[i]][x+initialOfSD_data]>-9999 && SD.data[dataLocationSD[i]][x+drawPitch+initialOfSD_data]>-9999){
									drawGraphLine(offG, x, SD.minData[x], SD.minData[x+drawPitch]);
								}
								else if(SD.data[dataLocationSD[i]][x+initialOfSD_data]>-9999 && SD.data[dataLocationSD[i]][x+drawPitch+initialOfSD_data]<=-9999.0){
									// When only one sample of the pair is valid, that sample's
									// value is drawn as a point instead of a line.
									drawGraphPoint(offG, x, SD.minData[x]);
								}
								else if(SD.data[dataLocationSD[i]][x+drawPitch+initialOfSD_data]>-9999 && SD.data[dataLocationSD[i]][x+initialOfSD_data]<=-9999.0){
									drawGraphPoint(offG, x+drawPitch, SD.minData[x+drawPitch]);
								}
							}
							
							
							//最大値を書く
							if(trendgraph.SD.lay!=0 && !trendgraph.isSimpleDisplayMode){
								// The maximum data is fetched after the min line is drawn, so both
								// arrays are filled when the bars are drawn.
								trendgraph.SD.getMaxData(trendgraph.TIP[i].getTag(),iniDate, NumberOfData, trendgraph.SD.lay);
								for (int x=0; x<NumberOfData-drawPitch; x+=drawPitch){
									// Bars run from the bucket minimum to the bucket maximum at
									// each sample where both raw neighbors are valid.
									if(SD.data[dataLocationSD[i]][x+initialOfSD_data]>-9999 && SD.data[dataLocationSD[i]][x+drawPitch+initialOfSD_data]>-9999)drawMinMaxGraphLine(offG, x, SD.minData[x], SD.maxData[x]);
								}
							}
						}
						else if(drawFilterType==1){
							
							//maxを書く
							trendgraph.SD.getMaxData(trendgraph.TIP[i].getTag(),iniDate, NumberOfData, trendgraph.SD.lay);
							// Type 1 mirrors type 0 with the maximum trace as the main line.
							for (int x=0; x<NumberOfData-drawPitch; x+=drawPitch){
								if(SD.data[dataLocationSD[i]][x+initialOfSD_data]>-9999 && SD.data[dataLocationSD[i]][x+drawPitch+initialOfSD_data]>-9999){
									drawGraphLine(offG, x, SD.maxData[x], SD.maxData[x+drawPitch]);
								}
								else if(SD.data[dataLocationSD[i]][x+initialOfSD_data]>-9999 && SD.data[dataLocationSD[i]][x+drawPitch+initialOfSD_data]<=-9999.0){
									drawGraphPoint(offG, x, SD.maxData[x]);
								}
								else if(SD.data[dataLocationSD[i]][x+drawPitch+initialOfSD_data]>-9999 && SD.data[dataLocationSD[i]][x+initialOfSD_data]<=-9999.0){
									drawGraphPoint(offG, x+drawPitch, SD.maxData[x+drawPitch]);
								}
							}
							
							
							//最小値を書く
							if(trendgraph.SD.lay!=0 && !trendgraph.isSimpleDisplayMode){
								trendgraph.SD.getMinData(trendgraph.TIP[i].getTag(),iniDate, NumberOfData, trendgraph.SD.lay);
								for (int x=0; x<NumberOfData-drawPitch; x+=drawPitch){
									if(SD.data[dataLocationSD[i]][x+initialOfSD_data]>-9999 && SD.data[dataLocationSD[i]][x+drawPitch+initialOfSD_data]>-9999)drawMinMaxGraphLine(offG, x, SD.minData[x], SD.maxData[x]);
								}
							}
						}
						
						
						
						
					}
					
					
					//指定範囲で線を描くか点を描くかする点をなくし違う色で線を描く
					else if(isDrawFilterOn && drawFilterType==2){
						
						// Samples inside [minThreashhold, maxThreashhold], both ends included, are
						// kept; the rest are treated like missing data.
						float mindrawValue=trendgraph.TIP[i].getDrawFilterParameterClass().minThreashhold;
						float maxdrawValue=trendgraph.TIP[i].getDrawFilterParameterClass().maxThreashhold;
						
						for (int x=0; x<NumberOfData-drawPitch; x+=drawPitch){
							float Y0=SD.data[dataLocationSD[i]][x+initialOfSD_data];
							float Y1=SD.data[dataLocationSD[i]][x+drawPitch+initialOfSD_data];
							
							
							// A segment is drawn only when both ends are in range; if only one end
							// is in range, that end becomes a point. For range 0 to 10, the pair
							// (5, 12) draws a point at 5.
							if(Y0>=mindrawValue && Y0<=maxdrawValue && Y1>=mindrawValue && Y1<=maxdrawValue){
								drawGraphLine(offG, x, Y0, Y1);
							}
							else if( ((Y0<mindrawValue) || (Y0>maxdrawValue)) && Y1>=mindrawValue && Y1<=maxdrawValue) drawGraphPoint(offG, x+drawPitch, Y1);
							else if( (Y1<mindrawValue || Y1>maxdrawValue) && Y0>=mindrawValue && Y0<=maxdrawValue) drawGraphPoint(offG, x, Y0);
						}
						
						
						
						//最大値と最小値の線を書く  特殊
						if(trendgraph.SD.lay!=0 && !trendgraph.isSimpleDisplayMode){
							trendgraph.SD.getMinData(trendgraph.TIP[i].getTag(),iniDate, NumberOfData, trendgraph.SD.lay);
							trendgraph.SD.getMaxData(trendgraph.TIP[i].getTag(),iniDate, NumberOfData, trendgraph.SD.lay);
							
							
							// The bar is drawn in full when min and max are both in range; when
							// one of them is out of range, the raw sample replaces it, provided
							// the sample is in range; otherwise nothing is drawn.
							for (int x=0; x<NumberOfData-drawPitch; x+=drawPitch){
								
								if(SD.minData[x]>=mindrawValue && SD.minData[x]<=maxdrawValue && SD.maxData[x]>=mindrawValue && SD.maxData[x]<=maxdrawValue) 
									drawMinMaxGraphLine(offG, x, SD.minData[x], SD.maxData[x]);
								
								else if(((SD.minData[x]<mindrawValue) || (SD.minData[x]>maxdrawValue)) && SD.maxData[x]>=mindrawValue && SD.maxData[x]<=maxdrawValue
										&& SD.data[dataLocationSD[i]][x+initialOfSD_data]>=mindrawValue && SD.data[dataLocationSD[i]][x+initialOfSD_data]<=maxdrawValue) 
									drawMinMaxGraphLine(offG, x, SD.data[dataLocationSD[i]][x+initialOfSD_data], SD.maxData[x]);
								
								else if(SD.minData[x]>=mindrawValue && SD.minData[x]<=maxdrawValue && (SD.maxData[x]<mindrawValue || SD.maxData[x]>maxdrawValue)
										&& SD.data[dataLocationSD[i]][x+initialOfSD_data]>=mindrawValue && SD.data[dataLocationSD[i]][x+initialOfSD_data]<=maxdrawValue){
									drawMinMaxGraphLine(offG, x, SD.minData[x], SD.data[dataLocationSD[i]][x+initialOfSD_data]);
								}
							}
						}
					}
					//通常滑らかグラフ表示
					else{
						
						// Default mode: the raw trace, with points for lone valid samples.
						for (int x=0; x<NumberOfData-drawPitch; x+=drawPitch){
							if(SD.data[dataLocationSD[i]][x+initialOfSD_data]>-9999 && SD.data[dataLocationSD[i]][x+drawPitch+initialOfSD_data]>-9999){
								drawGraphLine(offG, x, SD.data[dataLocationSD[i]][x+initialOfSD_data], SD.data[dataLocationSD[i]][x+drawPitch+initialOfSD_data]);
							}
							
							
							else if(SD.data[dataLocationSD[i]][x+initialOfSD_data]>-9999 && SD.data[dataLocationSD[i]][x+drawPitch+initialOfSD_data]<=-9999.0){
								drawGraphPoint(offG, x, SD.data[dataLocationSD[i]][x+initialOfSD_data]);
								
							}
							else if(SD.data[dataLocationSD[i]][x+drawPitch+initialOfSD_data]>-9999 && SD.data[dataLocationSD[i]][x+initialOfSD_data]<=-9999.0){
								drawGraphPoint(offG, x+drawPitch, SD.data[dataLocationSD[i]][x+drawPitch+initialOfSD_data]);
							}
						}
						
						
						// The min/max bars are drawn over the raw trace unless lay is 0 or the
						// simple display mode is on.
						if(trendgraph.SD.lay!=0 && !trendgraph.isSimpleDisplayMode){
							trendgraph.SD.getMinData(trendgraph.TIP[i].getTag(),iniDate, NumberOfData, trendgraph.SD.lay);
							trendgraph.SD.getMaxData(trendgraph.TIP[i].getTag(),iniDate, NumberOfData, trendgraph.SD.lay);
							for (int x=0; x<NumberOfData-drawPitch; x+=drawPitch){
								if(SD.data[dataLocationSD[i]][x+initialOfSD_data]>-9999 && SD.data[dataLocationSD[i]][x+drawPitch+initialOfSD_data]>-9999)drawMinMaxGraphLine(offG, x, SD.minData[x], SD.maxData[x]);
							}
						}
					}
					
					break;
					
					
					
					
					
				case(2):  // bool Graph style
					
					  // Step style for two-level data: equal neighbors are joined by a flat line,
					  // and a change is drawn as a vertical jump followed by a flat line.
					  for (int x=0; x<NumberOfData-drawPitch; x+=drawPitch){
						  if(SD.data[dataLocationSD[i]][x+initialOfSD_data]>-9999 && SD.data[dataLocationSD[i]][x+drawPitch+initialOfSD_data]>-9999){
							  if(SD.data[dataLocationSD[i]][x+initialOfSD_data]==SD.data[dataLocationSD[i]][x+drawPitch+initialOfSD_data])
								  drawGraphLine(offG, x, SD.data[dataLocationSD[i]][x+initialOfSD_data], SD.data[dataLocationSD[i]][x+drawPitch+initialOfSD_data]);
							  else
								  drawGraphLineForBoolData(offG, x, SD.data[dataLocationSD[i]][x+initialOfSD_data], SD.data[dataLocationSD[i]][x+drawPitch+initialOfSD_data]);
						  }
						  else if(SD.data[dataLocationSD[i]][x+initialOfSD_data]>-9999 && SD.data[dataLocationSD[i]][x+drawPitch+initialOfSD_data]<=-9999.0){
							  drawGraphPoint(offG, x, SD.data[dataLocationSD[i]][x+initialOfSD_data]);
							
						  }
						  else if(SD.data[dataLocationSD[i]][x+drawPitch+initialOfSD_data]>-9999 && SD.data[dataLocationSD[i]][x+initialOfSD_data]<=-9999.0){
							  drawGraphPoint(offG, x+drawPitch, SD.data[dataLocationSD[i]][x+drawPitch+initialOfSD_data]);
						  }
						  
					}
					break;
					
				}
			}
		}
		
		// Refills the top and bottom margins so any stroke that went outside the plot rows, such
		// as values moved to RectHeight+10, is hidden.
		offG.setColor(FrameColor);
		offG.fillRect(0, 0, getSize().width, TopBrank);
		offG.fillRect(0, TopBrank+RectHeight, getSize().width, getSize().height-TopBrank-RectHeight);
		
		DrawYaxisMeasure(offG,SideLineDiv);
		
		// X labels need a start time, so they are skipped until setInitialDate has been called.
		if(iniDate!=null)
			DrawXaxisMeasure(offG,PropertyList.xAxisDivision);
		
		
		//センターラインの描画
		offG.setColor(PropertyList.CenterLineColor);
		// The center line sits at centerLineLocation of the plot width: 0.5 of 545 px puts it at x
		// = 5 + 272 = 277.
		offG.drawLine((int)(LeftBrank+RectWidth*centerLineLocation), TopBrank, (int)(LeftBrank+RectWidth*centerLineLocation), TopBrank+RectHeight);
		
		//トップに線を描く
		offG.setColor(PropertyList.TopEdgeLineColor);
		// The top and right edge bands use PropertyList colors directly, so setAllColor does not
		// change them.
		offG.fillRect(0,0, getSize().width, topedgeline);
		offG.setColor(PropertyList.RightEdgeLineColor);
		//右側に線を描く
		offG.fillRect(getSize().width-rightedgeline,0, rightedgeline, getSize().height);
		
		//グラフの上に日時を描く
		topDateDisplayer(offG);
		
		//囲いの描画
		offG.setColor(Color.gray);
		// Only the right and bottom frame edges are drawn, each RectFrameEdge pixels wide.
		offG.fillRect(LeftBrank + RectWidth                , TopBrank,                    RectFrameEdge, RectHeight);
		offG.fillRect(LeftBrank                            , TopBrank + RectHeight,        RectWidth + RectFrameEdge, RectFrameEdge);

		
		
		//プッシュボタン描画
		if(isCommentDraw){
			// Each comment entry is a String[]: the first comma-separated token of str[0] is its
			// time, and str[1] to str[3], when present, are red, green and blue.
			for(int i=0;i<trendgraph.commentVector.size();i++){
				String[] str=(String[])trendgraph.commentVector.elementAt(i);
				StringTokenizer msg=new StringTokenizer(str[0],",");
				Date date=null;
				if(msg.hasMoreTokens()){
					// Custom time-type databases turn the token into a date through SD.dbprop;
					// otherwise it is parsed by stringToDate and, in millisecond mode, passed
					// through SD.checkMsecToNormal.
					if(SD!=null && SD.dbprop!=null && SD.dbprop.isCustmizeTimeType)date=SD.dbprop.getVirutualDateOfCustmizeTimeTypeDB(msg.nextToken());
					else {
						if(trendgraph.SD.LDI.isMsec)	date=SD.checkMsecToNormal(stringToDate(msg.nextToken()));
						else							date=stringToDate(msg.nextToken());
					}
				}
				int red=-1;int green=-1;int blue=-1;
				// The components stay at -1 unless parsed; if red parses but green does not, green
				// stays -1, and the default event color is used.
				if(str.length>=4){
					try{
					red=Integer.parseInt(str[1]);
					green=Integer.parseInt(str[2]);
					blue=Integer.parseInt(str[3]);
					}catch(NumberFormatException e){}
				}
				Color commentColor;
				if(red<0 || green<0 || blue<0)commentColor=PropertyList.defaultEventColor;
				else commentColor=new Color(red,green,blue);
				
				// Only comments strictly inside (iniDate, getLastDate()) get a button.
				if(date!=null && date.after(iniDate) && date.before(getLastDate())) CommentButtonDraw(offG,date,commentColor);
			}
		}
		
		// The finished frame is copied to the screen in one call, so partial frames are never
		// shown.
		g.drawImage(offscreenImg, 0, 0,this);
		// Releases resources cached for the image; the image itself is kept and redrawn on the
		// next paint.
		offscreenImg.flush();
		
	}

	/**
	 * A 9 px square button with a 1 px lighter rim around a 7 px inner square.
	 */
	int EventButtonSize		= 9;		//イベントボタンのサイズ
	int EventButtonFrame	= 1;		//イベントボタン表面の線の幅
	
	/**
	 * Scratch values shared by the date and axis routines; each call overwrites them, so their
	 * values only hold within one call.
	 */
	double xpitch;
	double timepitch;
	double secs;
	FontMetrics fm;
	int xcenter;
	int ycenter;
	int TextWidth;
	private int tmpInt;
	private String[] tmpString;
	private String[] xaxValue1;
	private String[] xaxValue2;
	
	/**
	 * The button is centered on the comment's time across the plot width: a time at 0.4 of the
	 * window on a 545 px plot gives its left edge at 5 + 218 - 4 = 219, at the top of the plot.
	 */
	public void CommentButtonDraw(Graphics offG,Date CommentDate,Color color){
		offG.setColor(color.brighter());
		position=(CommentDate.getTime()*1.0-iniDate.getTime()*1.0)/(1.0*getLastDate().getTime()-1.0*iniDate.getTime());
		// EventButtonSize/2 is integer division, so the square is shifted left by 4 px, not 4.5.
		offG.fillRect((int)(LeftBrank+RectWidth*position-EventButtonSize/2), TopBrank, EventButtonSize, EventButtonSize);
		offG.setColor(color);
		offG.fillRect((int)(LeftBrank+RectWidth*position-EventButtonSize/2+EventButtonFrame), TopBrank+EventButtonFrame, EventButtonSize-2*EventButtonFrame, EventButtonSize-2*EventButtonFrame);
	}

	
	/**
	 * Writes the time under the center line above the plot and stores its text in the static
	 * centerDate.
	 */
	public void topDateDisplayer(Graphics g){
		isMsec=SD.LDI.isMsec;
		
		g.setColor(PropertyList.TopEdgeLineColor);
		
		xcenter=(int)(LeftBrank+RectWidth*centerLineLocation);
		ycenter=TopBrank;
		// Samples from the left edge to the center line: 101 samples with location 0.5 give 50;
		// with SamplingTime 10 that is 500 s after iniDate.
		timepitch=(NumberOfData-1)*centerLineLocation;
		
		g.setColor(TopDateDisplayColor);
		secs=1.0*timepitch*SamplingTime;
		tmpDate=CalcDate(iniDate,secs);
		fm=g.getFontMetrics();
		// Raising the baseline by the descent keeps letters with descenders clear of the plot's
		// top edge.
		ycenter-=fm.getDescent();
		
		if(SD!=null && SD.dbprop!=null && SD.dbprop.isCustmizeTimeType){
			// For custom time types, the elapsed time is converted to a sample index, (ms since
			// the database start)/(samplingTime*1000), whose three label parts are joined with
			// spaces.
			tmpInt=(int)((tmpDate.getTime()-SD.dbprop.startDateOfDataBase.getTime())/(SD.dbprop.samplingTime*1000));
			tmpString=SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(tmpInt);
			tmpString[0]=tmpString[0]+" "+tmpString[1]+" "+tmpString[2];
			TextWidth=fm.stringWidth(tmpString[0]);
			g.drawString(tmpString[0], (int)(xcenter-TextWidth*0.5), ycenter);
		}
		else{
			TextWidth=fm.stringWidth(toDateFormat(tmpDate));
			if(!isMsec)g.drawString(toDateFormat(tmpDate), (int)(xcenter-TextWidth*0.5), ycenter);
			else       g.drawString(toDateFormat(msecDateTranslator(tmpDate)), (int)(xcenter-TextWidth*0.5), ycenter);
		}
		// CalcDate returns the shared tmpDate, so centerdate refers to the same object and changes
		// with the next CalcDate call.
		centerdate=tmpDate;
		centerDate=toDateFormat(centerdate);
	}
	
	/**
	 * Same center time at a given point, always in black, drawn only when
	 * PropertyList.isCenterLinePrint is set; centerDate is still updated either way.
	 */
	public void topDateDisplayer(Graphics2D g,int x0,int y0){
		isMsec=SD.LDI.isMsec;
		g.setColor(PropertyList.TopEdgeLineColor);
		
		timepitch=(NumberOfData-1)*centerLineLocation;
		g.setColor(Color.black);
		secs=1.0*timepitch*SamplingTime;
		tmpDate=CalcDate(iniDate,secs);
	    fm=g.getFontMetrics();
		if(SD!=null && SD.dbprop!=null && SD.dbprop.isCustmizeTimeType){
			tmpInt=(int)((tmpDate.getTime()-SD.dbprop.startDateOfDataBase.getTime())/(SD.dbprop.samplingTime*1000));
			tmpString=SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(tmpInt);
			tmpString[0]=tmpString[0]+" "+tmpString[1]+" "+tmpString[2];
			TextWidth=fm.stringWidth(tmpString[0]);
			if(PropertyList.isCenterLinePrint)g.drawString(tmpString[0], (int)(x0-TextWidth*0.5), y0-fm.getDescent());
		}
		else{
			TextWidth=fm.stringWidth(toDateFormat(tmpDate));
			if(!isMsec) {if(PropertyList.isCenterLinePrint)g.drawString(toDateFormat(tmpDate), (int)(x0-TextWidth*0.5), y0-fm.getDescent());}
			else{   if(PropertyList.isCenterLinePrint)g.drawString(toDateFormat(msecDateTranslator(tmpDate)), (int)(x0-TextWidth*0.5), y0-fm.getDescent());}
		}
		centerDate=toDateFormat(tmpDate);
	}
	

	/**
	 * Tick marks and two-line date/time labels for div equal parts of the given rectangle; the
	 * first label is left-aligned, the last right-aligned and the rest centered on their tick.
	 */
	public void DrawXaxisMeasure(Graphics2D g,int div,int rectx0,int recty0,int rectWidth,int rectHeight){
		
		// Samples per division: 101 samples and div 4 give 25, so with SamplingTime 10 tick i is
		// at 250*i s.
		timepitch=(NumberOfData-1)*1.0/(div);
		isMsec=SD.LDI.isMsec;
		xpitch  =rectWidth*1.0/div;
		
		int StringHeight=g.getFontMetrics().getHeight() - g.getFontMetrics().getDescent();

		for(int i=0;i<=div;i++){
			secs=1.0*timepitch*i*SamplingTime;
            // Rounding the tick position spreads the pixel error evenly instead of always
            // truncating.
            int xlocation=java.lang.Math.round(rectx0+(float)(i*xpitch));
			g.drawLine(xlocation, recty0+rectHeight+1, xlocation, recty0+rectHeight+3);

			if(SD!=null && SD.dbprop!=null && SD.dbprop.isCustmizeTimeType){
				tmpDate=CalcDate(iniDate,secs);
				tmpString=SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(tmpDate);
				// The parts at index 1 and 2 from the custom time-type lookup form the two label
				// lines.
				if(i==0){
					g.drawString(tmpString[1], rectx0+(int)(i*xpitch), recty0+rectHeight+20);
					g.drawString(tmpString[2], rectx0+(int)(i*xpitch), recty0+rectHeight+StringHeight+20);
				}
				if(i==div){
					int StringWidth=g.getFontMetrics().stringWidth(tmpString[1]);
					g.drawString(tmpString[1], rectx0+(int)(i*xpitch)-StringWidth , recty0+rectHeight+20);
					StringWidth=g.getFontMetrics().stringWidth(tmpString[2]);
					g.drawString(tmpString[2], rectx0+(int)(i*xpitch)-StringWidth, recty0+rectHeight+StringHeight+20);
				}
				if(i!=0 && i!=div){
					int StringWidth=(int)(0.5*g.getFontMetrics().stringWidth(tmpString[1]));
					g.drawString(tmpString[1], rectx0+(int)(i*xpitch)-StringWidth, recty0+rectHeight+20);
					StringWidth=(int)(0.5*g.getFontMetrics().stringWidth(tmpString[2]));
					g.drawString(tmpString[2], rectx0+(int)(i*xpitch)-StringWidth, recty0+rectHeight+StringHeight+20);
				}
			}
			
			else{
				if(!isMsec){
					
					if(i==0){
						g.drawString(getDateToString(CalcDate(iniDate,secs)), rectx0+(int)(i*xpitch), recty0+rectHeight+20);
						g.drawString(getTimeToString(CalcDate(iniDate,secs)), rectx0+(int)(i*xpitch), recty0+rectHeight+StringHeight+20);
					}
					if(i==div){
						int StringWidth=g.getFontMetrics().stringWidth(getDateToString(CalcDate(iniDate,secs)));
						g.drawString(getDateToString(CalcDate(iniDate,secs)), rectx0+(int)(i*xpitch)-StringWidth , recty0+rectHeight+20);
						StringWidth=g.getFontMetrics().stringWidth(getTimeToString(CalcDate(iniDate,secs)));
						g.drawString(getTimeToString(CalcDate(iniDate,secs)), rectx0+(int)(i*xpitch)-StringWidth, recty0+rectHeight+StringHeight+20);
					}
					if(i!=0 && i!=div){
						int StringWidth=(int)(0.5*g.getFontMetrics().stringWidth(getDateToString(CalcDate(iniDate,secs))));
						g.drawString(getDateToString(CalcDate(iniDate,secs)), rectx0+(int)(i*xpitch)-StringWidth, recty0+rectHeight+20);
						StringWidth=(int)(0.5*g.getFontMetrics().stringWidth(getTimeToString(CalcDate(iniDate,secs))));
						g.drawString(getTimeToString(CalcDate(iniDate,secs)), rectx0+(int)(i*xpitch)-StringWidth, recty0+rectHeight+StringHeight+20);
					}
				}
				else{
					if(i==0){
						g.drawString( getDateToString(msecDateTranslator(CalcDate(iniDate,secs))), rectx0+(int)(i*xpitch), recty0+rectHeight+20);
						g.drawString( getTimeToString(msecDateTranslator(CalcDate(iniDate,secs))), rectx0+(int)(i*xpitch), recty0+rectHeight+StringHeight+20);
					}
					if(i==div){
						int StringWidth=g.getFontMetrics().stringWidth(getDateToString(msecDateTranslator(CalcDate(iniDate,secs))));
						g.drawString( getDateToString(msecDateTranslator(CalcDate(iniDate,secs))), rectx0+(int)(i*xpitch)-StringWidth , recty0+rectHeight+20);
						StringWidth=g.getFontMetrics().stringWidth(getTimeToString(msecDateTranslator(CalcDate(iniDate,secs))));
						g.drawString( getTimeToString(msecDateTranslator(CalcDate(iniDate,secs))), rectx0+(int)(i*xpitch)-StringWidth, recty0+rectHeight+StringHeight+20);
					}
					if(i!=0 && i!=div){
						int StringWidth=(int)(0.5*g.getFontMetrics().stringWidth(getDateToString(msecDateTranslator(CalcDate(iniDate,secs)))));
						g.drawString( getDateToString(msecDateTranslator(CalcDate(iniDate,secs))), rectx0+(int)(i*xpitch)-StringWidth, recty0+rectHeight+20);
						StringWidth=(int)(0.5*g.getFontMetrics().stringWidth(getTimeToString(msecDateTranslator(CalcDate(iniDate,secs)))));
						g.drawString( getTimeToString(msecDateTranslator(CalcDate(iniDate,secs))), rectx0+(int)(i*xpitch)-StringWidth, recty0+rectHeight+StringHeight+20);
					}
				}
			}
		}
		
	}
	
	/**
	 * Label texts from the last screen x-axis draw, one entry per tick; both are null until
	 * DrawXaxisMeasure(Graphics,int) has run.
	 */
	public String[] getXaxisValue1(){return xaxValue1;}
	public String[] getXaxisValue2(){return xaxValue2;}
	
	/**
	 * Screen version of the x-axis: ticks below the frame, with labels 20 px and 20 px plus one
	 * line below it, and the label texts kept for the getters.
	 */
	public void DrawXaxisMeasure(Graphics g,int div){
		
		timepitch=(NumberOfData-1)*1.0/(div);
		isMsec=SD.LDI.isMsec;
		
		// Rebuilt on every call, so both arrays always have div+1 entries matching the ticks just
		// drawn.
		xaxValue1=new String[div+1];
		xaxValue2=new String[div+1];
		
		// Millisecond digits are shown only when millisecond mode is on and SamplingTime is below
		// 1000; if the mode is off, isMsecDraw keeps its last value, but the formatters also
		// require isMsec.
		if(isMsec){
			if(SamplingTime<1000) isMsecDraw=true;
			else isMsecDraw=false;
		}
		
		g.setColor(StringColor);
		xpitch=RectWidth*1.0/div;
		int StringHeight=g.getFontMetrics().getHeight();

		for(int i=0;i<=div;i++){
			secs=1.0*timepitch*i*SamplingTime;
			
			// 5 px tick below the bottom frame edge at each division.
			g.drawLine(LeftBrank+(int)(i*xpitch), TopBrank+RectHeight+RectFrameEdge, LeftBrank+(int)(i*xpitch), TopBrank+RectHeight+RectFrameEdge+5);

			if(SD!=null && SD.dbprop!=null && SD.dbprop.isCustmizeTimeType){
				tmpDate=CalcDate(iniDate,secs);
				tmpString=SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(tmpDate);
				if(i==0){
					g.drawString(tmpString[1], LeftBrank+(int)(i*xpitch), TopBrank+RectHeight+RectFrameEdge+20);
					g.drawString(tmpString[2], LeftBrank+(int)(i*xpitch), TopBrank+RectHeight+RectFrameEdge+StringHeight+20);
				}
				if(i==div){
					int StringWidth=g.getFontMetrics().stringWidth(tmpString[1]);
					g.drawString(tmpString[1], LeftBrank+(int)(i*xpitch)-StringWidth , TopBrank+RectHeight+RectFrameEdge+20);
					StringWidth=g.getFontMetrics().stringWidth(tmpString[2]);
					g.drawString(tmpString[2], LeftBrank+(int)(i*xpitch)-StringWidth, TopBrank+RectHeight+RectFrameEdge+StringHeight+20);
				}
				if(i!=0 && i!=div){
					int StringWidth=(int)(0.5*g.getFontMetrics().stringWidth(tmpString[1]));
					g.drawString(tmpString[1], LeftBrank+(int)(i*xpitch)-StringWidth, TopBrank+RectHeight+RectFrameEdge+20);
					StringWidth=(int)(0.5*g.getFontMetrics().stringWidth(tmpString[2]));
					g.drawString(tmpString[2], LeftBrank+(int)(i*xpitch)-StringWidth, TopBrank+RectHeight+RectFrameEdge+StringHeight+20);
				}
				// Custom time-type labels are stored after drawing, the other branches store them
				// before.
				xaxValue1[i]=tmpString[1];
				xaxValue2[i]=tmpString[2];
			}
			
			else{
				if(!isMsec){
					// Each label's time is computed afresh for each tick through the shared
					// tmpDate.
					xaxValue1[i]=getDateToString(CalcDate(iniDate,secs));
					xaxValue2[i]=getTimeToString(CalcDate(iniDate,secs));
					if(i==0){
						g.drawString(xaxValue1[i], LeftBrank+(int)(i*xpitch), TopBrank+RectHeight+RectFrameEdge+20);
						g.drawString(xaxValue2[i], LeftBrank+(int)(i*xpitch), TopBrank+RectHeight+RectFrameEdge+StringHeight+20);
					}
					if(i==div){
						int StringWidth=g.getFontMetrics().stringWidth(getDateToString(CalcDate(iniDate,secs)));
						g.drawString(xaxValue1[i], LeftBrank+(int)(i*xpitch)-StringWidth , TopBrank+RectHeight+RectFrameEdge+20);
						StringWidth=g.getFontMetrics().stringWidth(getTimeToString(CalcDate(iniDate,secs)));
						g.drawString(xaxValue2[i], LeftBrank+(int)(i*xpitch)-StringWidth, TopBrank+RectHeight+RectFrameEdge+StringHeight+20);
					}
					if(i!=0 && i!=div){
						int StringWidth=(int)(0.5*g.getFontMetrics().stringWidth(getDateToString(CalcDate(iniDate,secs))));
						g.drawString(xaxValue1[i], LeftBrank+(int)(i*xpitch)-StringWidth, TopBrank+RectHeight+RectFrameEdge+20);
						StringWidth=(int)(0.5*g.getFontMetrics().stringWidth(getTimeToString(CalcDate(iniDate,secs))));
						g.drawString(xaxValue2[i], LeftBrank+(int)(i*xpitch)-StringWidth, TopBrank+RectHeight+RectFrameEdge+StringHeight+20);
					}
				}
				else if(isMsec){
					
					xaxValue1[i]=getDateToString(msecDateTranslator(CalcDate(iniDate,secs)));
					xaxValue2[i]=getTimeToString(msecDateTranslator(CalcDate(iniDate,secs)));
					
					if(i==0){
						g.drawString( xaxValue1[i], LeftBrank+(int)(i*xpitch), TopBrank+RectHeight+RectFrameEdge+20);
						g.drawString( xaxValue2[i], LeftBrank+(int)(i*xpitch), TopBrank+RectHeight+RectFrameEdge+StringHeight+20);
					}
					if(i==div){
						int StringWidth=g.getFontMetrics().stringWidth(getDateToString(msecDateTranslator(CalcDate(iniDate,secs))));
						g.drawString( xaxValue1[i], LeftBrank+(int)(i*xpitch)-StringWidth , TopBrank+RectHeight+RectFrameEdge+20);
						StringWidth=g.getFontMetrics().stringWidth(getTimeToString(msecDateTranslator(CalcDate(iniDate,secs))));
						g.drawString( xaxValue2[i], LeftBrank+(int)(i*xpitch)-StringWidth, TopBrank+RectHeight+RectFrameEdge+StringHeight+20);
					}
					if(i!=0 && i!=div){
						int StringWidth=(int)(0.5*g.getFontMetrics().stringWidth(getDateToString(msecDateTranslator(CalcDate(iniDate,secs)))));
						g.drawString( xaxValue1[i], LeftBrank+(int)(i*xpitch)-StringWidth, TopBrank+RectHeight+RectFrameEdge+20);
						StringWidth=(int)(0.5*g.getFontMetrics().stringWidth(getTimeToString(msecDateTranslator(CalcDate(iniDate,secs)))));
						g.drawString( xaxValue2[i], LeftBrank+(int)(i*xpitch)-StringWidth, TopBrank+RectHeight+RectFrameEdge+StringHeight+20);
					}
				}
			}
		}
		
	}
	
	/**
	 * Refreshed from SD.LDI.isMsec by the date formatters and axis methods before each use.
	 */
	public boolean isMsec = true;
	/**
	 * Chosen by DrawXaxisMeasure(Graphics,int) and read by toDateFormat and getTimeToString to add
	 * the .mmm suffix.
	 */
	boolean isMsecDraw = false;
	private Date dateForMsecDisplay = new Date();
	long t1;
	long t2;
	
	/**
	 * Returns the shared dateForMsecDisplay, set to SD.InitialDate plus the elapsed milliseconds
	 * divided by 1000; each call overwrites the previous result.
	 */
	public Date msecDateTranslator(Date date){
		long pitch=(date.getTime()-SD.InitialDate.getTime())/1000;
		dateForMsecDisplay.setTime(SD.InitialDate.getTime()+pitch);
		
		return dateForMsecDisplay;
	}

	/**
	 * Font size used by both Graphics2D rendering methods.
	 */
	private int stringFontSizeInPrinting=8;
	
	/**
	 * Y labels at the right side of a given area, with the font switched to SansSerif at
	 * stringFontSizeInPrinting; it reads YValueStringWidthInPrinting as ImagePaint left it and
	 * lowers it by 2 on each call.
	 */
	public void DrawYaxisMeasure(Graphics2D g,int div,int x0,int y0,int canvasWidth,int canvasHeight){
		
		
		// font の変更
		java.awt.Font f=new java.awt.Font("SansSerif", java.awt.Font.PLAIN, stringFontSizeInPrinting);
		g.setFont(f);
		
		int StringHeight=g.getFontMetrics().getHeight();
		// Moves the reference up one line to match the plot area ImagePaint places one line below
		// its y0.
		y0-=StringHeight;

		
		// Flags below -1 select the percent labels.
		if(YaxisDrawFlag<-1){
			
			//静的な0%から100%表示
			g.setColor(Color.black);
			// Integer step, so div 4 gives labels 0, 25, 50 and 75, while the top label is always
			// the literal 100%.
			int ypitchpercent=100/div;
			
			//Canvasの幅などを設定  printerでの描画の横とはずれのため
			YValueStringWidthInPrinting-=2;
			
			//Canvasの高さ・幅などをセット
			double ypitch  =(canvasHeight*1.0-2*StringHeight)/SideLineDiv;
			
			
			// The bottom label sits one line above the plot bottom, the top label one ascent below
			// the plot top, and middle labels are centered vertically on their grid line.
			for (int i = 0; i <= div; i++) {
				if (i == 0)g.drawString(i * ypitchpercent + "%", x0 + canvasWidth - YValueStringWidthInPrinting,(int)((y0+canvasHeight-ypitch*i))-StringHeight);
				if (i == div)g.drawString("100%", x0 + canvasWidth - YValueStringWidthInPrinting,y0+StringHeight+g.getFontMetrics().getAscent());
				if (i != 0 && i != div)g.drawString(i * ypitchpercent + "%", x0 + canvasWidth - YValueStringWidthInPrinting,y0+StringHeight+(int)(canvasHeight-2*StringHeight-ypitch*i+g.getFontMetrics().getAscent()*0.5));
			}
			
		}
		
		// 左端の数値をトレンドの色に合わせる（選択トレンド線）
		else if(YaxisDrawFlag>=-1){
			
			java.awt.Font oldFnt=g.getFont();
			g.setFont(new java.awt.Font("SansSerif", java.awt.Font.BOLD,stringFontSizeInPrinting));
			
			// At -1 the labels are black; at 0 or more they take that trend's
			// PropertyList.TrendLineColor entry.
			if(YaxisDrawFlag== -1)g.setColor(Color.black);
			else                  g.setColor(PropertyList.TrendLineColor[YaxisDrawFlag]);
			
			YValueStringWidthInPrinting-=2;//Canvasの幅などを設定  printerでの描画の横とはずれのため
			
			StringHeight = g.getFontMetrics().getHeight();
			
			//Canvasの高さ・幅などをセット
			double ypitch  =(canvasHeight*1.0-2*StringHeight)/SideLineDiv;
			// Label step: min 0, max 200 and div 4 give 0, 50, 100, 150 and 200, printed as
			// floats.
			double deltay=(YaxisDrawMax-YaxisDrawMin)/div;	//最大、最小の差	
			
			//最大値最小値の表示
			for(int i=0;i<=div;i++){
				if(i==0)g.drawString(""+(float)(YaxisDrawMin+i*deltay),x0+canvasWidth-YValueStringWidthInPrinting,(int)(y0+canvasHeight-ypitch*i)-StringHeight);
				if(i==div)g.drawString(""+(float)(YaxisDrawMin+i*deltay),x0+canvasWidth-YValueStringWidthInPrinting,y0+StringHeight+g.getFontMetrics().getAscent());
				if(i!=0 && i!=div)g.drawString(""+(float)(YaxisDrawMin+i*deltay),x0+canvasWidth-YValueStringWidthInPrinting,y0+StringHeight+(int)(canvasHeight-2*StringHeight-ypitch*i+g.getFontMetrics().getAscent()*0.5));
			}
			g.setFont(oldFnt);
		}
		
	}
	
	
	/**
	 * Y labels in the right margin, one per grid level, beside the frame.
	 */
	public void DrawYaxisMeasure(Graphics g,int div){
		if(YaxisDrawFlag<-1){
			//静的な0%から100%表示
			g.setColor(StringColor);
			// Pixel distance between label levels, so level i sits ypitch*i above the plot bottom.
			double ypitch  =RectHeight*1.0/div;
			int ypitchpercent=100/div;
			int StringHeight=g.getFontMetrics().getHeight();

			for (int i = 0; i <= div; i++) {
				// Bottom label baseline on the bottom edge, top label pushed down a full line so
				// it stays inside the panel, and middle labels pushed down half a line to center
				// on their grid line.
				if (i == 0)		g.drawString(i * ypitchpercent + "%", LeftBrank + RectWidth + RectFrameEdge + 1,(int)((TopBrank+RectHeight-ypitch*i)));
				if (i == div)	g.drawString(i * ypitchpercent + "%", LeftBrank + RectWidth + RectFrameEdge + 1,(int)((TopBrank+RectHeight-ypitch*i))+StringHeight);
				if (i != 0 && i != div)g.drawString(i * ypitchpercent + "%", LeftBrank + RectWidth + RectFrameEdge + 1,(int)((TopBrank+RectHeight-ypitch*i))+(int)(StringHeight*0.5));
			}
			
			
		}
		
		// 左端の数値をトレンドの色に合わせる（選択トレンド線）
		else if(YaxisDrawFlag>=-1){
			java.awt.Font oldFnt=g.getFont();
			// A bold 12-point font for numeric labels; the previous font is restored after the
			// loop.
			g.setFont(new java.awt.Font("SansSerif", java.awt.Font.BOLD, 12));
			if(YaxisDrawFlag== -1)	g.setColor(StringColor);
			else					g.setColor(PropertyList.TrendLineColor[YaxisDrawFlag]);
			
			
			double ypitch  =RectHeight*1.0/div;
			// Same step as the Graphics2D version: min 0, max 100 and div 4 label 0, 25, 50, 75
			// and 100.
			double deltay=(YaxisDrawMax-YaxisDrawMin)/div;
			int StringHeight=g.getFontMetrics().getHeight();

			for(int i=0;i<=div;i++){
				if(i==0)		g.drawString(""+(float)(YaxisDrawMin+i*deltay),LeftBrank+RectWidth+RectFrameEdge+1,(int)(TopBrank+RectHeight-ypitch*i));
				if(i==div)		g.drawString(""+(float)(YaxisDrawMin+i*deltay),LeftBrank+RectWidth+RectFrameEdge+1,(int)(TopBrank+RectHeight-ypitch*i)+StringHeight);
				if(i!=0 && i!=div)	  g.drawString(""+(float)(YaxisDrawMin+i*deltay),LeftBrank+RectWidth+RectFrameEdge+1,(int)(TopBrank+RectHeight-ypitch*i)+(int)(StringHeight*0.5));
			}
			g.setFont(oldFnt);
		}
	}
	
	
	//年、月、日、時、分、秒、ミリ秒(　/:.)
	Date stringToDate(String date){
		// Splits on space, slash, colon and dot, so text shaped like Y/M/D h:m:s.ms yields up to
		// seven fields; missing trailing fields stay 0, and a non-numeric field makes
		// Integer.parseInt throw NumberFormatException, which is not caught here.
		StringTokenizer st=new StringTokenizer(date," /:.");
		int year=0,month=0,day=0,hour=0,min=0,sec=0;
		if(st.hasMoreTokens())	year =Integer.parseInt(st.nextToken());
		// GregorianCalendar months start at 0, so the parsed month is lowered by one.
		if(st.hasMoreTokens())	month=Integer.parseInt(st.nextToken())-1;
		if(st.hasMoreTokens())	day  =Integer.parseInt(st.nextToken());
		if(st.hasMoreTokens())	hour =Integer.parseInt(st.nextToken());
		if(st.hasMoreTokens())	min  =Integer.parseInt(st.nextToken());
		if(st.hasMoreTokens())	sec  =Integer.parseInt(st.nextToken());
		// Local time zone, with the calendar's current millisecond carried into getTime.
		GregorianCalendar cal=new GregorianCalendar(year,month,day,hour,min,sec);
		int msec=0;
		Date daymsec=cal.getTime();
		// A seventh field replaces the millisecond part: the time is cut to whole seconds and the
		// field added, so .5 means 5 ms, not 500.
		if(st.hasMoreTokens()){
			msec =Integer.parseInt(st.nextToken());
			daymsec.setTime(((daymsec.getTime()/1000))*1000+msec);
			return daymsec;
		}
		else{
			msec =0;
			daymsec.setTime(((daymsec.getTime()/1000))*1000);
			return cal.getTime();}
	}
	
	
	//年、月、日、時、分、秒、ミリ秒
	String toDateFormat(Date date){
		// Gives Y/M/D h:mm:ss in local time; minutes and seconds are padded to two digits, hours,
		// months and days are not.
		isMsec=SD.LDI.isMsec;
		String str=(1900+date.getYear())+"/"+(date.getMonth()+1)+"/"+date.getDate()+" "+date.getHours()+":";
		if(date.getMinutes()<10)str+="0"+date.getMinutes()+":";
		else str+=date.getMinutes()+":";
		if(date.getSeconds()<10)str+="0"+date.getSeconds();
		else str+=date.getSeconds();
		// The .mmm part is added only when both millisecond flags are on.
		if(isMsecDraw && isMsec){
			// Milliseconds within the second, padded to three digits: 7 gives .007 and 45 gives
			// .045.
			int a = (int) (date.getTime()-(date.getTime()/1000)*1000);	// 下３桁を取り出す
			str += ".";
			if (a < 100)				// 間に0を入れる
				str += "0";
			if (a < 10)
				str += "0";

			str += a;
		}
		return str;
	}
	
	String getDateToString(Date date){
		// Date line of the x labels, unpadded.
		return (1900+date.getYear())+"/"+(date.getMonth()+1)+"/"+date.getDate();
	}
	
	/**
	 * Same layout as toDateFormat with two spaces before the hour, and milliseconds controlled
	 * only by trendgraph.SD.LDI.isMsec, not isMsecDraw.
	 */
	public String dateToString(Date date){
		int year=date.getYear()+1900,month=date.getMonth()+1,day=date.getDate();
		int hours=date.getHours();String str;
		str=year+"/"+month+"/"+day+"  "+hours+":";
		int mins=date.getMinutes();
		if(mins<10)str+="0"+mins+":";
		else str+=mins+":";
		int isecs=date.getSeconds();
		if(isecs<10)str+="0"+isecs;
		else str+=isecs;
		if(trendgraph.SD.LDI.isMsec){
			int msec=(int)(date.getTime()-(date.getTime()/1000)*1000);
			if(msec<10)str+=".00"+msec;
			else if(msec>=10 && msec<100)str+=".0"+msec;
			else if(msec>=100)str+="."+msec;
		}
		return str;
	}
	
	
	String getTimeToString(Date date){
		isMsec=SD.LDI.isMsec;
		// Time line of the x labels; minutes and seconds are padded, and the .mmm suffix follows
		// the same rule as toDateFormat.
		String str=date.getHours()+":";
		if(date.getMinutes()<10)str+="0"+date.getMinutes()+":";
		else str+=date.getMinutes()+":";
		if(date.getSeconds()<10)str+="0"+date.getSeconds();
		else str+=date.getSeconds();
		if(isMsecDraw && isMsec){
			int a = (int) (date.getTime()-(date.getTime()/1000)*1000);	// 下３桁を取り出す
			str += ".";
			if (a < 100)				// 間に0を入れる
				str += "0";
			if (a < 10)
				str += "0";

			str += a;
		}
		return str;
	}
	
	
	/**
	 * Returns the shared tmpDate set to date plus sec seconds, with fractions truncated to whole
	 * milliseconds; callers must use the result before the next CalcDate call, which overwrites
	 * it.
	 */
	public Date CalcDate(Date date,double sec){
		t1=date.getTime();
		t2=(long)(sec*1000);
		tmpDate.setTime(t1+t2);
		return tmpDate;
	}
	
	
	/**
	 * Owner object read by paint and ImagePaint for filter settings, colors, comments and min/max
	 * data; it must be set before a visible trend is drawn.
	 */
	TrendGraph trendgraph=null;
	public void setTrendGraphClass(TrendGraph trendgraph){
		this.trendgraph=trendgraph;
	}
	
	
	
	/**
	 * 1 turns on the range-selection shading and caption in paint.
	 */
	public int ValueCaptureOn=0;
	public double x1Capture;
	public double x2Capture;
	int graphwidth;
	

	public static boolean henshuCommmentOpen=false;
	public static int henshuCommmentNo;
	public int topDateX,topDateY;
	
	//グラフの描画領域、画面全体の横の長さ、縦の長さ,Y軸の表示スペース
	public int rectX,rectY,drawXrectWidth,drawXrectHeight,drawYrectWidth,drawYrectHeight,YValueStringWidthInPrinting=25;
	/**
	 * Draws the point markers when PropertyList.isTrendMarkPrint is set, with the two PropertyList
	 * sizes given at construction.
	 */
	Marker marker=new Marker(PropertyList.trendPrintMarkSize_small,PropertyList.trendPrintMarkSize_big); 
	
	/**
	 * Draws the trends into pg in a box at (x0, y0) of the given size: one text line is reserved
	 * above and below, and a right strip as wide as the widest y label plus 4 is kept free. It
	 * records the resulting plot area in rectX and related fields for the caller.
	 */
	public void ImagePaint(int x0,int y0,int canvasWidth,int canvasHeight,Graphics2D pg){
		
		// font の変更
		java.awt.Font f=new java.awt.Font("SansSerif", java.awt.Font.PLAIN, stringFontSizeInPrinting);
		pg.setFont(f);
		
		//Y軸測定位置色
		pg.setColor(Color.black);
		
		// The label strip starts as wide as "100%" and grows to the widest numeric label when
		// YaxisDrawFlag names a trend.
		YValueStringWidthInPrinting=pg.getFontMetrics().stringWidth("100%");
		
		//描画すべきすべてのトレンド線の設定をする  stringWidthの最大値を取り出す
		if(YaxisDrawFlag>=0){
			// Same label values the numeric y-axis will print, so the measured width matches the
			// text drawn later.
			double deltay=(YaxisDrawMax-YaxisDrawMin)/SideLineDiv;	//最大、最小の差	
			for(int i=0;i<=SideLineDiv;i++){
				if(i==0){
					int leng=pg.getFontMetrics().stringWidth(""+(float)(YaxisDrawMin+i*deltay));
					if(leng>YValueStringWidthInPrinting) YValueStringWidthInPrinting=leng;
				}
				if(i==SideLineDiv){
					int leng=pg.getFontMetrics().stringWidth(""+(float)(YaxisDrawMin+i*deltay));
					if(leng>YValueStringWidthInPrinting) YValueStringWidthInPrinting=leng;
				}
				if(i!=0 && i!=SideLineDiv){
					int leng=pg.getFontMetrics().stringWidth(""+(float)(YaxisDrawMin+i*deltay));
					if(leng>YValueStringWidthInPrinting) YValueStringWidthInPrinting=leng;
				}
			}
		}
		// 4 px of margin; each DrawYaxisMeasure(Graphics2D,...) call then takes 2 of them back.
		YValueStringWidthInPrinting+=4;//Canvasの幅などを設定　マージンをつける
		
		
		int StringHeight=pg.getFontMetrics().getHeight();

		// The grid below uses the plot area one line below y0, with the label strip removed from
		// its width.
		pg.setColor(Color.black);
		
		//サイドに線描画
		DrawSideLine(pg,x0,y0+StringHeight,0,0,canvasWidth-YValueStringWidthInPrinting,canvasHeight-2*StringHeight,SideLineDiv);


		//トレンドの線を描く
		for(int i=0;i<MaxDataSet;i++){
			// Lets the marker know which trend's points it is drawing.
			nowDrawNumber=i;	//現在のトレンド番号
			if(DispFlag[i]==1 && DataReadFlag[i]==1){
				NumberOfData=initialOfSD_size;			//データの並び（pitch)
				SetAxisMin = AxisMin[i];
				SetAxisMax = AxisMax[i];
				pg.setColor(PropertyList.TrendLineColor[i]);
				// White trend colors are drawn in black so they stay visible on a white
				// background.
				if(pg.getColor().equals(Color.white))pg.setColor(Color.black);
				// The min/max data is fetched once per trend before its loop, because the bars are
				// drawn inside the same loop as the segments.
				if(trendgraph.SD.lay!=0 && !trendgraph.isSimpleDisplayMode){
					trendgraph.SD.getMinData(trendgraph.TIP[i].getTag(),iniDate, NumberOfData, trendgraph.SD.lay);
					trendgraph.SD.getMaxData(trendgraph.TIP[i].getTag(),iniDate, NumberOfData, trendgraph.SD.lay);
				}
				// Only pairs of valid samples are drawn: there are no points for lone samples and
				// no drawing filter, unlike paint.
				for (int x=0; x<NumberOfData-drawPitch; x+=drawPitch){
					if(SD.data[dataLocationSD[i]][x+initialOfSD_data]>-9999 && SD.data[dataLocationSD[i]][x+drawPitch+initialOfSD_data]>-9999){
						drawGraphLine(pg, x, SD.data[dataLocationSD[i]][x+initialOfSD_data], SD.data[dataLocationSD[i]][x+drawPitch+initialOfSD_data],x0,y0+StringHeight,canvasWidth-YValueStringWidthInPrinting,canvasHeight-2*StringHeight);
						if(trendgraph.SD.lay!=0 && !trendgraph.isSimpleDisplayMode)drawMinMaxGraphLine(pg, x, SD.minData[x], SD.maxData[x],x0,y0+StringHeight,canvasWidth-YValueStringWidthInPrinting,canvasHeight-2*StringHeight);
					}
				}
			}
		}

		//コメント線を描く
		if(isCommentDraw && PropertyList.isCommentMarkPrint){
			// Comment buttons are drawn only when both isCommentDraw and
			// PropertyList.isCommentMarkPrint are on; the entries are parsed the same way as in
			// paint.
			for(int i=0;i<trendgraph.commentVector.size();i++){
				String[] str=(String[])trendgraph.commentVector.elementAt(i);
				StringTokenizer msg=new StringTokenizer(str[0],",");
				Date date=null;
				if(msg.hasMoreTokens()){
					if(SD!=null && SD.dbprop!=null && SD.dbprop.isCustmizeTimeType)date=SD.dbprop.getVirutualDateOfCustmizeTimeTypeDB(msg.nextToken());
					else {
						if(trendgraph.SD.LDI.isMsec)	date=SD.checkMsecToNormal(stringToDate(msg.nextToken()));
						else							date=stringToDate(msg.nextToken());
					}
				}
				int red=-1;int green=-1;int blue=-1;
				if(str.length>=4){
					try{
					red=Integer.parseInt(str[1]);
					green=Integer.parseInt(str[2]);
					blue=Integer.parseInt(str[3]);
					}catch(NumberFormatException e){}
				}
				Color commentColor;
				if(red<0 || green<0 || blue<0)commentColor=PropertyList.defaultEventColor;
				else commentColor=new Color(red,green,blue);
				
				if(date!=null && date.after(iniDate) && date.before(getLastDate())){
					// A rim color that brightens to pure white is replaced by black so the button
					// outline stays visible.
					if(commentColor.brighter().equals(Color.white))pg.setColor(Color.black);
					else pg.setColor(commentColor.brighter());
					
					// Same fraction of the window as on screen, applied to the plot width without
					// the label strip.
					position=(date.getTime()*1.0-iniDate.getTime()*1.0)/(1.0*getLastDate().getTime()-1.0*iniDate.getTime());
					pg.fillRect((int)(x0+(canvasWidth-YValueStringWidthInPrinting)*position-EventButtonSize/2), y0+StringHeight, EventButtonSize, EventButtonSize);
					pg.setColor(commentColor);
					pg.fillRect((int)(x0+(canvasWidth-YValueStringWidthInPrinting)*position-EventButtonSize/2+EventButtonFrame), y0+StringHeight+EventButtonFrame, EventButtonSize-2*EventButtonFrame, EventButtonSize-2*EventButtonFrame);
				}
			}
		}
		
		pg.setColor(Color.black);
		
		//image描画領域
		pg.drawRect(x0, y0+StringHeight, canvasWidth-YValueStringWidthInPrinting, canvasHeight-2*StringHeight);
		// A second rectangle 1 px outside the first gives a 2 px border.
		pg.drawRect(x0-1, y0-1+StringHeight, canvasWidth-YValueStringWidthInPrinting+2, canvasHeight-2*StringHeight+2);
		
		// Plot area and overall box, kept for the caller to use after this method returns.
		rectX=x0;
		rectY=y0+StringHeight;
		drawXrectWidth=canvasWidth-YValueStringWidthInPrinting;
		drawXrectHeight=canvasHeight-2*StringHeight;
		drawYrectWidth=canvasWidth;
		drawYrectHeight=canvasHeight;
		
		//センターラインの描画
		if(PropertyList.isCenterLinePrint){
			// A white center line is drawn in black, and it is drawn only when
			// PropertyList.isCenterLinePrint is set.
			if(CenterLineColor.equals(Color.white))pg.setColor(Color.black);
			else pg.setColor(CenterLineColor);
			pg.drawLine(x0+(int)((canvasWidth-YValueStringWidthInPrinting)*centerLineLocation), y0+StringHeight, x0+(int)((canvasWidth-YValueStringWidthInPrinting)*centerLineLocation), y0+canvasHeight-StringHeight);
		}

		
		// Center-line x relative to x0, and a y 2 px above the plot top, for placing the center
		// time with topDateDisplayer(Graphics2D,int,int).
		topDateX=(int)((canvasWidth-YValueStringWidthInPrinting)*centerLineLocation);
		topDateY=y0+StringHeight-2;
		
		pg.setColor(Color.black);
		
		
	}	
	
}
