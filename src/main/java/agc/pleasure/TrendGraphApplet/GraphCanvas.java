/*
 * Draws up to MaxDataSet trend lines on an AWT canvas, building each frame in an offscreen image
 * and copying it to the screen with one drawImage call. Callers load each series with SetTrendData
 * (values plus an axis range), switch series on and off with SetDisp and SetNonDisp, and set the
 * start date and sampling time used for the time labels. The data setters call repaint. paint
 * recomputes the plot rectangle from the canvas size, then draws the background, grid, frame
 * strips, time labels, the series whose DispFlag and DataReadFlag entries are both 1, and finally
 * the center line. Per-series drawing goes through shared fields (NumberOfData, SetAxisMin,
 * SetAxisMax) that paint overwrites before drawing each series.
 */
package agc.pleasure.TrendGraphApplet;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Date;

//////////////////////////////////////////////////////////////////////
//Class GraphCanvas
public class GraphCanvas extends Canvas {

	// Canvas Size
	int CanvasWidth=0;
	/**
	 * Canvas size seen by the last paint; starting at 0 makes the first paint create the offscreen
	 * image.
	 */
	int CanvasHeight=0;

	//Image
	Image offscreenImg;
	/**
	 * Draws into offscreenImg; both are replaced together whenever the canvas size changes.
	 */
	Graphics offG;

	/**
	 * Margins in pixels around the plot rectangle; the bottom margin holds the tick marks and date
	 * labels.
	 */
	int RightBrank=20*2;
	int LeftBrank=0;

	int TopBrank=20;
	int BtmBrank=30;
	/**
	 * Thickness of the shaded strips drawn along the bottom and right edges of the plot.
	 */
	int RectFrameWidth=4;
	int RectFrameHeight=4;

	/**
	 * Number of bands the dotted grid splits the plot height into; 4 gives 3 lines.
	 */
	public	int SideLineDiv=4;
	
	int MaxDataSet;
	/**
	 * Counts SetTrendData calls, so loading the same index twice counts it twice.
	 */
	public	int NumberOfDataSet=0;
	/**
	 * Point count of the series being drawn; SetTrendData and paint both overwrite it, so DeltaX
	 * and the time labels use whichever value was set last.
	 */
	public	int NumberOfData;


	/**
	 * Plot area size, recomputed on every paint from the canvas size and margins.
	 */
	int RectWidth;
	int RectHeight;

	// Display Flag of LineGraph
	int[] DispFlag;
	/**
	 * A series is drawn only when both its DispFlag and DataReadFlag entries are 1.
	 */
	int[] DataReadFlag;

	// Data for DrawLine
	double [][] Data;

	double [] AxisMin;
	double [] AxisMax;

	/**
	 * Axis range of the series currently being drawn; paint copies it from AxisMin/AxisMax before
	 * calling DrawGraphLine.
	 */
	double SetAxisMax;
	double SetAxisMin;

	//InitialDateTime;
	Date iniDate;
	/**
	 * Seconds between samples; CalcDate multiplies the offset by 1000, so label offsets are in
	 * seconds.
	 */
	int SamplingTime;

	public	Color BackGroundColor=Color.gray;
	public	Color GraphBackColor=Color.black;
	public	Color FrameColor=new Color(150,150,150);
	public	Color StringColor=new Color(100,100,100);

	public	Color RectFrameColor1=new Color(190,190,190);
	public	Color RectFrameColor2=new Color(180,180,180);

	public	Color XaxisMeasureColor=Color.white;


	public Color CenterLineColor=Color.red;
	public Color[] TrendLineColor;

	/**
	 * Scratch values reused by DrawXaxisMeasure and CalcDate.
	 */
	double xpitch;
	double timepitch;
	long secs;
	long t1;
	long t2;

	//////////////////////////////////////////
	// Constructor
	public GraphCanvas(int MaxDataSet){

	  this.MaxDataSet=MaxDataSet;

	  DispFlag = new int[MaxDataSet];
	  DataReadFlag = new int[MaxDataSet];

	  // Rows stay null until SetTrendData fills them, so paint must not reach a series that was
	  // never loaded.
	  Data = new double[MaxDataSet][];
	  AxisMin = new double[MaxDataSet];
	  AxisMax = new double[MaxDataSet];

	  TrendLineColor = new Color[MaxDataSet];

	  setBackground(BackGroundColor);

	  for(int i=0;i <MaxDataSet;i++){
		DispFlag[i]=0;
		DataReadFlag[i]=0;
	  }

	}


	//////////////////////////////////////////
	//Set TrendLineColor
	public void SetTrendLineColor(Color[] linecolor){
	  // linecolor needs at least MaxDataSet entries or this throws ArrayIndexOutOfBoundsException.
	  for(int i=0;i< MaxDataSet;i++){
		TrendLineColor[i] = linecolor[i];
	  }
	}

	//////////////////////////////////////////
	//Set number of data points
	public void setArraySize(int size){
	  NumberOfData = size;
	}

	//////////////////////////////////////////
	// Set Initial DateTime
	public void setInitialDate(Date iniDate){
	  this.iniDate = iniDate;

	  repaint();
	}

	//////////////////////////////////////////
	//Set SamplingTime SamplingTime
	public void setSamplingTime(int SamplingTime){
	  this.SamplingTime = SamplingTime;
	}

	//////////////////////////////////////////
	// Set Trend Data on the Array
	public void SetTrendData(int nth,double[] SetData,double AxisMin,double AxisMax){
	  int n = SetData.length;
	  NumberOfData=n;
		// The values are copied element by element into a new row, so later changes to the
		// caller's array do not show in the graph.
		Data[nth] = new double[n];
		this.AxisMin[nth]=AxisMin;
		this.AxisMax[nth]=AxisMax;
	  for(int i=0;i < n;i++){
		Data[nth][i] = SetData[i];
	  }
	  NumberOfDataSet ++;

	  repaint();
	}

	public void SetMinMax(int num,float AxisMin,float AxisMax){
	  // The float arguments are widened to double for storage.
	  this.AxisMin[num]=AxisMin*1.0;
	  this.AxisMax[num]=AxisMax*1.0;

	  repaint();
	}

	//////////////////////////////////////////
	// 軸の1ピッチ幅を計算
	public double DeltaX(){
	  // Spaces the points so the first sits on the left edge and the last on the right, e.g.
	  // RectWidth 400 with 5 points gives 100 px; with one point the double division gives
	  // Infinity.
	  return RectWidth/(NumberOfData*1.0-1.0);
	}

	public double DeltaY(double AxisMin,double AxisMax,double value){
	  // Maps AxisMin to 0 and AxisMax to RectHeight linearly, e.g. RectHeight 200, range 0 to 50,
	  // value 25 gives 100; values outside the range land outside the plot.
	  return  RectHeight*(value-AxisMin)/(AxisMax-AxisMin);
	}

	//////////////////////////////////////////
	// set a line for a trend
	public void DrawGraphLine(Graphics g,int n,double Y0,double Y1){
	  double dx = DeltaX();
	  double y0 = DeltaY(SetAxisMin,SetAxisMax,Y0);
	  double y1 = DeltaY(SetAxisMin,SetAxisMax,Y1);

		// Screen y grows downward, so heights are subtracted from the plot's bottom edge.
		int ydef = TopBrank+RectHeight;

	  g.drawLine(LeftBrank+(int)(n*dx),(int)(ydef-y0),
				 (int)(LeftBrank+(n+1)*dx),(int)(ydef-y1));

	}

	//////////////////////////////////////////
	// set horizontal dotted grid lines of the frame
	public void DrawSideLine(Graphics g,int x0,int y0,int width,int height,int div){
	  // height/div is integer division done before widening, e.g. height 150 and div 4 give pitch
	  // 37.0; the loop from 1 to div-1 skips the top and bottom edges.
	  double pitch=height/div;
	  g.setColor(Color.gray);
	  for(int i=1;i <div;i++){
		drawDotLine(g,x0,y0+height-(int)(pitch*i),x0+width,y0+height-(int)(pitch*i),2,4);
	  }
	}

	////////////////////////////////////////////
	// making dotted line
	public void drawDotLine(Graphics g,int x0,int y0,int x1,int y1,int OnPitch,int OffPitch){

	  int xl = Math.abs(x0-x1);
	  int yl = Math.abs(y0-y1);
	  double length=java.lang.Math.sqrt(xl*xl+yl*yl);
	  double sin=0;
	  double cos=0;
	  // For the horizontal lines DrawSideLine passes, yl is 0 so sin stays 0 and cos is 1, making
	  // each dash run along x only.
	  if(yl != 0) sin = length/yl;
	  if(xl != 0) cos = length/xl;

	  // Steps OnPitch+OffPitch along the line and draws an OnPitch dash each time, e.g. with 2 and
	  // 4 dashes start at 0, 6, 12 and so on.
	  for(int location=0;location <length;location += (OnPitch+OffPitch)){

		g.drawLine((int)(x0+location*cos),
				   (int)(y0+location*sin),
				   (int)(x0+(location+OnPitch)*cos),(int)(y0+(location+OnPitch)*sin));

	  }

	}

	public void SetNonDisp(int num){
	  DispFlag[num] = 0;
	  repaint();
	}

	public void SetDisp(int num){
	  DispFlag[num] = 1;
	  repaint();
	}


	////////////////////////////////////////////
	//update for Double Buffer 

	@Override
	public void update(Graphics g){
	  // Calls paint directly, skipping AWT's default clearing of the canvas, because paint covers
	  // the whole canvas from the offscreen image.
	  paint(g);
	}  
  
	////////////////////////////////////////////
	//Override paint Method

	@Override
	public void paint(Graphics g) {

	  g.setColor(StringColor);

	  // The offscreen image is rebuilt only when the size changes, so a resize discards the
	  // previous image.
	  if(CanvasWidth != size().width  || CanvasHeight !=size().height ) {
		// recreate the offscreen image each time size changed.

		CanvasWidth = size().width ;
		CanvasHeight = size().height ;

		offscreenImg = createImage(CanvasWidth,CanvasHeight);
		offG = offscreenImg.getGraphics();
	  }
	  offG.setColor(FrameColor);
	  // e.g. a 440x250 canvas with the default margins gives a 400x200 plot.
	  RectWidth=CanvasWidth-LeftBrank-RightBrank;
	  RectHeight=CanvasHeight-TopBrank-BtmBrank;

	  //GraphArea
	  offG.setColor(GraphBackColor);
	  offG.fillRect(LeftBrank,TopBrank,RectWidth,RectHeight);


	  // quarter line -side line-
	  DrawSideLine(offG,LeftBrank,TopBrank,RectWidth,RectHeight,SideLineDiv);

	  offG.setColor(RectFrameColor1);
	  // The bottom strip runs RectFrameWidth past the right edge so it also fills the corner under
	  // the right strip.
	  offG.fillRect(LeftBrank,TopBrank+RectHeight,RectWidth+RectFrameWidth,RectFrameHeight);

	  offG.setColor(RectFrameColor2); 
	  offG.fillRect(LeftBrank+RectWidth,TopBrank,RectFrameWidth,RectHeight);

	  offG.setColor(FrameColor);
	  // Refilling the bottom and top margins erases the previous frame's labels before new ones
	  // are drawn.
	  offG.fillRect(LeftBrank,TopBrank+RectHeight+RectFrameWidth,
					RectWidth+RectFrameWidth+RightBrank,BtmBrank);
	  offG.fillRect(LeftBrank,0,
					RectWidth+RectFrameWidth+RightBrank,TopBrank);

	  // Three divisions give four labels, at the start, one third, two thirds and the end of the
	  // time span.
	  DrawXaxisMeasure(offG,3);

	  //trendline
	  for(int i=0;i< MaxDataSet;i++){
		if((DispFlag[i] == 1) && (DataReadFlag[i] == 1) ){
		  // Each series sets NumberOfData from its own length before its segments are drawn.
		  NumberOfData=Data[i].length;
		  SetAxisMin=AxisMin[i];
		  SetAxisMax=AxisMax[i];
		  offG.setColor(TrendLineColor[i]);
		  for(int x=0;x < NumberOfData-1;x++){
			DrawGraphLine(offG,x,Data[i][x],Data[i][x+1]);
		  }
		}
	  }

	  // Center Line 
	  offG.setColor(CenterLineColor);
	  // Drawn after the trend lines so the center line stays on top.
	  offG.drawLine((int)(LeftBrank+RectWidth*0.5),TopBrank,
					(int)(LeftBrank+RectWidth*0.5),TopBrank+RectHeight);

	  g.drawImage(offscreenImg,0, 0,this);
	}
  
	////////////////////////////////////////////
	//X axis time labels
	public void DrawXaxisMeasure(Graphics g,int div){
	  // e.g. 300 points, div 3 and SamplingTime 10 put labels at 0, 1000, 2000 and 3000 seconds
	  // after iniDate; no ticks or labels are drawn until iniDate is set.
	  timepitch=NumberOfData*1.0/div;
	  g.setColor(XaxisMeasureColor);

	  xpitch=RectWidth*1.0/div;
	  if(iniDate != null){
		for(int i=0; i<=div;i++){
		  // longValue truncates any fractional seconds.
		  secs=new Double(timepitch*i*SamplingTime).longValue();

		  g.drawLine(LeftBrank+(int)(i*xpitch),TopBrank+RectHeight+RectFrameWidth,
					 LeftBrank+(int)(i*xpitch),TopBrank+RectHeight+RectFrameWidth+5);

		  g.drawString(toDateFormat(CalcDate(iniDate,secs)),
					   LeftBrank+(int)(i*xpitch),TopBrank+RectHeight+RectFrameWidth+20);
		}
	  }
	}

	String toDateFormat(Date date){
	  // getYear counts from 1900, hence the +1900, and getMonth from 0, hence the +1. Fields are not zero-padded.
	  return (date.getYear()+1900)+"/"
		+(date.getMonth()+1)+"/"
		+date.getDate()+" "+
		date.getHours()+":"+date.getMinutes()+":"+
		date.getSeconds();
	}

	/**
	 * CalcDate returns this one shared Date every time, so each call changes the Date returned by
	 * the previous call; toDateFormat uses it straight away.
	 */
	Date tmpDate=new Date();
	public	Date	CalcDate(Date date,long sec){
	  if(date!=null){
		t1=date.getTime();
		t2=sec*1000;
		tmpDate.setTime(t1+t2);
		return tmpDate;
	  }
	  else return null;
	}

	/**
	 * Set to 1 to capture one press/release pair as fractions of the plot width; the release
	 * resets it to 0.
	 */
	public int ValueCaptureOn=0;
	public double x1Capture;
	public double x2Capture;

	////////////////////////////////////////////
	//Mouse Event
	@Override
	public boolean handleEvent(Event evt) {
	  if(ValueCaptureOn==1){
		// Just for Test
		if (evt.id == Event.MOUSE_DOWN) {
		  // LeftBrank is 0, so evt.x is measured from the plot's left edge, e.g. x 100 on a 400 px
		  // plot gives 0.25; only the lower bound is clamped here.
		  x1Capture=evt.x*1.0/RectWidth;
		  if(x1Capture < 0){ x1Capture=0;}

		  System.out.println("Mouse Down!!"+x1Capture);
		}
		else if(evt.id == Event.MOUSE_UP) {
		  x2Capture=evt.x*1.0/RectWidth;
		  if(x2Capture >=1){ x2Capture=1;}

		  System.out.println("Mouse Up!!"+"  "+x2Capture);
		  ValueCaptureOn=0;
		}
		// Returning true consumes the event while capture is on; false lets AWT pass it on.
		return true;
	  }
	  else{ 
		return false;
	  }
	}
  }
