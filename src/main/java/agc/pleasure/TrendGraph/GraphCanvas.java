/*
 * Draws time-series trends for up to MaxDataSet data sets on an AWT canvas. Each plot has a
 * movable centre line, a dotted grid, date and time axis labels and optional comment markers.
 * Callers load each set with SetTrendData along with a start date and a sampling interval, then
 * choose which sets show with SetDisp and SetNonDisp. paint renders everything into an offscreen
 * image sized to the canvas and then copies it to the screen. A sample index maps to the time
 * iniDate + index × SamplingTime seconds and to an x position as a fraction of the plot width,
 * while a value maps to y through the axis range of its set. A double-click either selects a
 * comment marker, which is exposed through static fields, or moves the centre line; ImagePaint
 * repeats the drawing onto another Graphics at a given size.
 */
package agc.pleasure.TrendGraph;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Date;

import javax.swing.JOptionPane;

public class GraphCanvas  extends Canvas {
    Color darkgray = new Color(70,70,70);
    public Color GraphBackColor= Color.black;

    public Color FrameColor = darkgray;

    public Color StringColor = Color.black;
    public Color XaxisMeasureColor = Color.white;
    public Color YaxisMeasureColor = Color.white;

    public Color CenterLineColor = Color.red;

    public Color TopDateDisplayColor = Color.orange;


    public Color RectFrameColor1 = new Color(120,120,120) ;
    public Color RectFrameColor2 = new Color(130,130,130) ;
    public Color TopEdgeLineColor = Color.black;

    public Color RightEdgeLineColor = new Color(120,120,120) ;
    
    /**
     * Field initialisers run in declaration order, so this picks up FrameColor's initial dark
     * gray, which the constructor then applies with setBackground.
     */
    public Color BackGroundColor = FrameColor;
    
    public Date tmpDate = new Date();
    /**
     * Static, so one value is shared by every GraphCanvas; TopDateDisplayer overwrites it with the
     * centre-line date label on each paint.
     */
    public static String centerDate; 

    //Y軸目盛の表示方法（-1未満なら％表示、-1以上なら YaxisDrawMin～YaxisDrawMax の値を表示）
    public int YaxisDrawFlag = -999;
    /**
     * Used only when YaxisDrawFlag is -1 or more: DrawYaxisMeasure spreads its labels evenly from
     * YaxisDrawMin at the bottom to YaxisDrawMax at the top.
     */
    public float YaxisDrawMin, YaxisDrawMax;
    
    
    //Initial of GRaphCanvas
    int CanvasWidth = 0 , CanvasHeight = 0 ;
    /**
     * Offscreen buffer and its Graphics; paint recreates both whenever the canvas size changes, so
     * they are null until the first paint.
     */
    Image offscreenImg;
    Graphics offG;
    /**
     * Margins in pixels around the plot rectangle; the right margin holds the Y labels and the
     * bottom margin holds the date and time labels.
     */
    int RightBrank = 50, LeftBrank = 5, TopBrank = 20 , BtmBrank = 50 ;
    int RectFrameWidth = 2, RectFrameHeight = 2 ;
    int topedgeline = 3;
    int rightedgeline = 2;
    int LineWidth = 2;
    int xAxisDivision = 3;
    public int SideLineDiv = 4;
    /**
     * Fraction 0..1 of the plot width where the centre line is drawn; TopDateDisplayer turns it
     * into a sample index, and a double-click sets it.
     */
    public double CenterLineLocation = 0.5;	//中央部


    
    /**
     * データセットの最大数
     */
    int MaxDataSet;
    /**
     * 実際にセットされたデータセットの数
     */
    public int NumberOfDataSet = 0;
    /**
     * NumberOfData は　セットされるデータ点数
     */
    public int NumberOfData;

    /**
     * RectWidth : 四角の幅
     * RectHeight : 四角の高さ
     */
    int RectWidth, RectHeight;

    /**
     * Display frag sets by each data set.
     * 0 means nondisplay.
     */
    int[] DispFlag;

    /**
     * Read data frag sets by each data set.
     * 0 means nondisplay.
     */
    int[] DataReadFlag;
    /**
     * One sample array per data set, indexed by set number and then by sample; a value at or below
     * -9000 is treated as a gap, and no segment is drawn to or from it.
     */
    float Data[][];


    //Data reading parameters
    double[] AxisMin;
    double[] AxisMax;

    /**
     * Axis range of the set currently being drawn; paint and ImagePaint copy it from
     * AxisMin/AxisMax before each set's lines, and both DrawGraphLine overloads read it.
     */
    double SetAxisMax, SetAxisMin;

    Date iniDate;
    int SamplingTime;

    /**
     * Drag bounds in canvas pixels for the capture highlight painted while ValueCaptureOn is 1.
     */
    int mousePositionX1 = 0;
    int mousePositionX2 = 0;
    int mousePositionY1 = 0;
    int mousePositionY2 = 0;
    public Color[] TrendLineColor;


    public boolean isCommentDraw= false;
    public Date[] CommentDate = new Date [0];
    public int NumberOfComment = 0;

    /**
     * Allocates every per-set array with MaxDataSet slots and leaves the Data rows null until
     * SetTrendData fills them. Both flags start at 0, so paint draws no set until it is enabled.
     */
    public GraphCanvas(int  MaxDataSet) {
        this.MaxDataSet = MaxDataSet;
        //データ読み込み有無フラグ等の初期化
        DispFlag =new int[MaxDataSet];
        DataReadFlag =new int[MaxDataSet];
        Data =new float[MaxDataSet][];
        AxisMin = new double [MaxDataSet];
        AxisMax = new double [MaxDataSet];
        TrendLineColor = new Color [MaxDataSet];
        
        //背景色を設定
        setBackground(BackGroundColor);


        int i;
        for( i = 0; i< MaxDataSet; i ++){
            DispFlag[i] = 0;
            DataReadFlag [i] = 0;
        }
    }


    /**
     * Chooses between two fixed palettes: 0 gives a black plot on dark gray, 1 gives a white plot
     * on light gray, and any other value leaves the colors unchanged. Only the fields change, so
     * the new palette shows at the next paint.
     */
    public void setAllColor(int no){
        if(no==0){
        GraphBackColor=Color.black;


        FrameColor = darkgray;


        StringColor = Color.white;

        XaxisMeasureColor = Color.white;
        YaxisMeasureColor = Color.white;

        CenterLineColor = Color.red;
        TopDateDisplayColor = Color.orange;

        RectFrameColor1 = new Color(120,120,120) ;
        RectFrameColor2 = new Color(130,130,130) ;

        TopEdgeLineColor = Color.black;
        RightEdgeLineColor = new Color(120,120,120) ;

        BackGroundColor = FrameColor;
        FrameColor =FrameColor;

        }


        if(no==1){
        GraphBackColor=Color.white;


        FrameColor = Color.lightGray;


        StringColor = Color.black;

        XaxisMeasureColor = Color.black;
        YaxisMeasureColor = Color.black;

        CenterLineColor = Color.gray;
        TopDateDisplayColor = Color.red;

        RectFrameColor1 = new Color(120,120,120) ;
        RectFrameColor2 = new Color(130,130,130) ;

        TopEdgeLineColor = Color.black;
        RightEdgeLineColor = new Color(120,120,120) ;

        BackGroundColor = FrameColor;
        FrameColor =FrameColor;

        }

    }


    //線を引くデータ点の間隔（データ点数1000ごとに1増える）
    int drawPitch = 1;

    /**
     * Segments join samples that are drawPitch apart, which bounds the number of lines per set;
     * for example 999 samples give 1, 1000 give 2 and 2500 give 3.
     */
    public void setDrawPitch(int NumberOfData){
        drawPitch = NumberOfData/1000 +1;
    }

    /**
     * set trend line colors
     * @param linecolor Color array
     */
    public void SetTrendLineColor(Color[] linecolor){
        int i;
        for (i =0; i< MaxDataSet;i++){
            // linecolor must hold at least MaxDataSet entries, or the copy throws
            // ArrayIndexOutOfBoundsException.
            TrendLineColor[i] = linecolor[i];

        }
    }

    /**
     * set data size
     * @param size data number
     */
    public void setArraySize(int size){
        this.NumberOfData = size;
        // drawPitch is recomputed only here; SetTrendData changes NumberOfData but leaves
        // drawPitch as it was.
        setDrawPitch(size);
    }

    /**
     * set Initial date
     * @param iniDate initial date
     */
    public void setInitialDate(Date iniDate){
        this.iniDate = iniDate;
        repaint();
    }
    
    public Date getInitialDate(){
        return iniDate;
    }
    
    /**
     * set sampling time
     * @param SamplingTime sampling time (sec)
     */
    public void setSamplingTime(int SamplingTime){
        this.SamplingTime = SamplingTime;
    }


    /**
     * get Last Date we set
     * @return date we set
     */
    public Date getLastDate(){
        // Time of the last sample; for example SamplingTime 10 with 361 samples puts it 3600 s
        // after iniDate. It depends on NumberOfData, which paint resets for each set it draws.
        return DatePlusSec(this.iniDate, SamplingTime * (NumberOfData -1) );
    }

    /**
     * return Datestr plused secound
     * @param date in which second is plused
     * @param sec number of second for plus
     * @return result Date
     */
    public Date DatePlusSec(Date date , int sec){
        long t1;
        t1 =date.getTime();
        // Multiplying by 1000L promotes the product to long, so spans beyond about 24 days do not
        // wrap as int milliseconds.
        t1 +=(sec*1000L);
        return new Date(t1);
    }

    /**
     * set trend data to the nth position
     * @param nth : Number of Data Set
     * @param SetData : Data by each sampling time
     * @param AxisMin : Min axis value of this data
     * @param AxisMax : Max axis value of this data
     */
    public void SetTrendData(int nth, float[] SetData, double AxisMin, double AxisMax) {
        int n = SetData.length;
        // NumberOfData follows the most recent call; when sets differ in length, paint resets it
        // to each set's own length while drawing.
        NumberOfData = n;
        // A fresh row is allocated and filled element by element, so later changes to the caller's
        // array do not alter the plot.
        Data[nth] = new float[n];

        this.AxisMin[nth] = AxisMin;
        this.AxisMax[nth] = AxisMax;
        
        int i;
        for(i = 0 ; i<n;i++){
            Data[nth][i] = SetData[i];
        }

        NumberOfDataSet ++;
        repaint();
    }

    /**
     * MinMax値をセットするメソッド（オートスケール）
     * @param num num th データセットの番号
     * @param Min CannvasMinを表す
     * @param Max CannvasMaxを表す
     */
    public void SetMinMax(int num, float Min, float Max) {
        // The floats are widened to double, and the pair becomes the range that DeltaY maps onto
        // the plot height for this set.
        AxisMin[num] = Min*1.0;
        AxisMax[num] = Max*1.0;
        repaint();
    }



    /**
     * return length for 1div on X axis
     *@return sohaba
     */
    public double DeltaX(){
        // Pixel step between adjacent samples. The first sample sits on the left edge and the last
        // on the right, hence N-1 gaps; for example 600 px and 301 samples give 2.0.
        return RectWidth/(NumberOfData * 1.0 - 1.0);
    }

    public double DeltaY(double AxisMin,double AxisMax, double value ){
        // Height above the plot bottom for value; for example RectHeight 200, range 0..100 and
        // value 25 give 50. Values outside the range fall below zero or above RectHeight.
        return (RectHeight*(value - AxisMin)/(AxisMax - AxisMin));
    }
    /**
     * Variant for ImagePaint with an explicit rectangle. It draws a segment only when both ends
     * fall within the rectangle's height, because nothing covers overflow on that target
     * afterwards. Its loop runs once, so lines are one pixel wide.
     */
    public void DrawGraphLine(Graphics g , int n , double Y0, double Y1, int Rectx0, int Recty0,int rectWidth, int rectHeight) {
            double dx,y0,y1;
            dx =rectWidth/(NumberOfData * 1.0 - 1.0);

            y0 = (rectHeight*(Y0 - SetAxisMin)/(SetAxisMax - SetAxisMin));
            y1 = (rectHeight*(Y1 - SetAxisMin)/(SetAxisMax - SetAxisMin));

            //MinMax厳密版
            int ydef = Recty0 + rectHeight;
            int ii;
            for (ii = 0; ii < 1; ii++) {
                if (y0 >= 0.0 && y0 <= rectHeight && y1 >= 0.0 && y1 <= rectHeight) {
                    g.drawLine(Rectx0+(int) (n * dx), (int) (ydef - y0) + ii, (int) (Rectx0 +(n + drawPitch) * dx),
                            (int) (ydef - y1) + ii);
                }
            }
    }


    /**
     * Screen variant: it draws LineWidth copies of the segment, each one pixel lower, to thicken
     * the line. It does not clip, because paint covers everything outside the plot rectangle with
     * frame fills drawn after the trends.
     */
    public void DrawGraphLine(Graphics g , int n , double Y0, double Y1) {
            double dx,y0,y1;
            dx = DeltaX();
            y0 = DeltaY(SetAxisMin,SetAxisMax,Y0);
            y1 = DeltaY(SetAxisMin,SetAxisMax,Y1);
            // ydef is the plot bottom in screen coordinates; subtracting the DeltaY height flips
            // the value axis so that larger values draw higher.
            int ydef = TopBrank +RectHeight ;
            int ii;
            for (ii = 0; ii < LineWidth; ii++) {
                g.drawLine(LeftBrank+(int) (n * dx), (int) (ydef - y0) + ii, (int) (LeftBrank +(n + drawPitch) * dx),
                        (int) (ydef - y1) + ii);
            }
    }


    public void DrawSideLine(Graphics g , int x0, int y0 , int width, int height,int div){
        double pitch = height/div;
        int i;
        g.setColor(Color.gray);

        for(i = 1 ; i< div; i++ ){

            drawDotLine(g, x0 , y0+height-(int)(pitch*i),x0+width, y0+height-(int)(pitch*i),2,4);

        }
    }

    //ずれ対応版オーバーロード
    public void DrawSideLine(Graphics g ,int xoff, int yoff , int x0, int y0 , int width, int height,int div){
        // Same grid, but xoff and yoff are added to every dash, which lets ImagePaint pass the
        // rectangle position as offsets with x0 and y0 at 0.
        double pitch = height/div;
        int i;
        g.setColor(Color.gray);

        for(i = 1 ; i< div; i++ ){

            drawDotLine(g,xoff, yoff,  x0 , y0+height-(int)(pitch*i),x0+width, y0+height-(int)(pitch*i),2,4);

        }
    }
    /**
     * Draws OnPitch-long dashes separated by OffPitch gaps, stepping from (x0,y0) until the
     * distance covered reaches the line length. For the horizontal lines DrawSideLine requests, yl
     * is 0, so sin is 0 and cos is 1; a 600 px line then gives 100 dashes of 2 px, one every 6 px.
     */
    public void drawDotLine(Graphics g, int x0, int y0 , int x1, int y1, int OnPitch, int OffPitch){
        int xl = Math.abs( x0 - x1 );
        int yl = Math.abs(y0 - y1);
        double length = Math.sqrt(xl*xl + yl*yl);

        double sin,cos;
        if(yl!=0)	sin = length/yl;
        else		sin = 0.0;
        if(xl!=0)	cos = length/xl;
        else		cos = 0.0;

        int location;
        for(location = 0; location<length; location=location+OnPitch+OffPitch ){
            g.drawLine( (int)(x0+location*cos) ,  (int)(y0+location*sin) ,   (int)(x0+(location+OnPitch)*cos)  ,   (int)(y0+(location+OnPitch)*sin));
        }
    }

    //ずれ対応版オーバーロード
    public void drawDotLine(Graphics g,int xoff, int yoff, int x0, int y0 , int x1, int y1, int OnPitch, int OffPitch){
        // Same dash walk as the overload above, with xoff and yoff added to every endpoint.
        int xl = Math.abs( x0 - x1 );
        int yl = Math.abs(y0 - y1);
        double length = Math.sqrt(xl*xl + yl*yl);

        double sin,cos;
        if(yl!=0)	sin = length/yl;
        else		sin = 0.0;
        if(xl!=0)	cos = length/xl;
        else		cos = 0.0;

        int location;
        for(location = 0; location<length; location=location+OnPitch+OffPitch ){
            g.drawLine( (int)(x0+location*cos) + xoff,  (int)(y0+location*sin) +yoff,   (int)(x0+(location+OnPitch)*cos) +xoff,   (int)(y0+(location+OnPitch)*sin) +yoff);
        }
    }

    /**
     * Toggles whether set num is drawn; paint also requires DataReadFlag[num] to be 1.
     */
    public void SetNonDisp(int num){
        DispFlag[num] = 0;
        repaint();
    }

    public void SetDisp(int num){
        DispFlag[num] = 1;
        repaint();
    }



    /**
     * AWT's default update clears the component before calling paint; going straight to paint
     * skips that flash, since the offscreen image covers the whole canvas.
     */
    public void update(Graphics g) {
        paint(g);
    }

    boolean gon = false ;
    double position;

    public void paint(Graphics g){
        //存在する全てのデータセットにたいして線を引く処理を繰り返す
        g.setColor(StringColor);
        
        
        // The buffer is recreated only when the size changes; gon marks that an old buffer exists
        // whose resources must be released first.
        if(CanvasWidth != getSize().width || CanvasHeight != getSize().height) {

            CanvasWidth = getSize().width;
            CanvasHeight =getSize().height;

            if(gon) {
                offscreenImg.flush();
                offG.dispose();
            }

            gon = true;
            offscreenImg = createImage(CanvasWidth, CanvasHeight);
            offG = offscreenImg.getGraphics();
        }
        offG.setColor(FrameColor);
        // The plot size is derived from the canvas on each paint, so DeltaX, DeltaY and all the
        // axis drawing follow resizing.
        RectWidth = CanvasWidth - LeftBrank - RightBrank;
        RectHeight = CanvasHeight - TopBrank - BtmBrank;
        offG.setColor(GraphBackColor);
        offG.fillRect(LeftBrank, TopBrank, RectWidth, RectHeight);

        //横方向の線表示入れる
        DrawSideLine(offG,LeftBrank, TopBrank , RectWidth ,RectHeight , SideLineDiv);

        
        
        // During capture the dragged span is shaded before the trend lines so they stay visible
        // over it. A drag to the left gives a negative width, which fillRect draws as nothing.
        if(ValueCaptureOn ==1){
            offG.setColor(Color.lightGray);
                offG.fillRect(mousePositionX1,TopBrank, mousePositionX2-mousePositionX1, TopBrank+RectHeight );
        }



        //データセットの数繰り返し 線を引く
        for (int i = 0; i < MaxDataSet; i++) {
            if (DispFlag[i] == 1 && DataReadFlag[i] == 1) {
                // NumberOfData is reset to this set's length so the x scale fits each set. After
                // the loop it holds the length of the last drawn set, which the date labels and
                // comment markers then use.
                NumberOfData = Data[i].length;
                SetAxisMin = AxisMin[i];SetAxisMax = AxisMax[i];
                offG.setColor(TrendLineColor[i]);

            // Walks samples drawPitch apart and stops so that x+drawPitch stays inside the array;
            // for example 10 samples with pitch 3 draw 0-3, 3-6 and 6-9.
            for (int x = 0; x < NumberOfData- drawPitch; x += drawPitch ) {
                        if (Data[i][x] > -9000f && Data[i][drawPitch+x] > -9000f) {
                            DrawGraphLine(offG, x,Data[i][x],Data[i][drawPitch +x]);
        }
                }
            }
        }


        offG.setColor(CenterLineColor);

        // The centre line is drawn after the trends so it stays on top of them.
        offG.drawLine((int) (LeftBrank + RectWidth * CenterLineLocation), TopBrank,  (int) (LeftBrank + RectWidth * CenterLineLocation), TopBrank+RectHeight);
        //Canvasのトップに，日付を表示

        
        //もし窓外に横幅が拡がっていた場合にに既存キャンバスサイズ外の
        //部分を，周りに存在するFrameの色で塗りつぶす．
        offG.setColor(FrameColor);
        // These frame fills come after the trend lines on purpose: the screen DrawGraphLine does
        // not clip, so any part of a line drawn outside the plot rectangle is painted over here.
        offG.fillRect(LeftBrank + RectWidth, TopBrank,
                RightBrank, RectHeight+ BtmBrank);
        // Two-pixel shading strips along the bottom and right edges of the plot.
        offG.setColor(RectFrameColor1);
        offG.fillRect(LeftBrank, TopBrank + RectHeight,
                RectWidth + RectFrameWidth, RectFrameHeight);


        offG.setColor(RectFrameColor2);
        offG.fillRect(LeftBrank + RectWidth, TopBrank,
                RectFrameWidth, RectHeight);


        offG.setColor(FrameColor);
        offG.fillRect(0, 0, LeftBrank,
                TopBrank + RectHeight+BtmBrank);

        offG.setColor(FrameColor);
        offG.fillRect(LeftBrank, TopBrank + RectHeight + RectFrameWidth,
                RectWidth + RectFrameWidth+RightBrank, BtmBrank);
        offG.fillRect(LeftBrank, 0, RectWidth + RectFrameWidth+RightBrank, TopBrank);


        // Must follow the top-margin fill above, which would otherwise cover the centre date text.
        TopDateDisplayer(offG);

        offG.setColor(TopEdgeLineColor);
        // A strip across the full top of the canvas, drawn over the margin; a matching strip is
        // drawn down the right side later.
        offG.fillRect(0,0,getSize().width,topedgeline);

        // Axis labels are drawn after the margin fills because they sit inside those margins.
        DrawXaxisMeasure(offG, xAxisDivision);
        DrawYaxisMeasure(offG, SideLineDiv);

        offG.setColor(RightEdgeLineColor);
        offG.fillRect(getSize().width -rightedgeline, 0 ,rightedgeline,getSize().height);

        //＃コメントのまくかく

        if(isCommentDraw) {
            for (int i = 0; i < NumberOfComment; i++) {
                // A marker is drawn only strictly inside the data time span, so a date equal to
                // the first or last sample is skipped. CommentDate must hold at least
                // NumberOfComment entries.
                if (CommentDate[i].after(this.iniDate) && CommentDate[i].before(getLastDate())
                        ) {
                    CommentButtonDraw(offG, CommentDate[i]);
                }

            }
        }

        // Copies the finished frame in one call, so the screen never shows a partly drawn graph.
        g.drawImage(offscreenImg, 0, 0, this);
        offscreenImg.flush();
    }
    /**
     * Marker side and border thickness in pixels; the hit test in handleEvent uses the same size.
     */
    int EventButtonSize = 8;
    int EventButtonFrame = 1;
    double timepitch;
    long secs;
    FontMetrics fm ;
    int xcenter,ycenter, TextWidth;
    long t1,t2;
    public void CommentButtonDraw(Graphics offG, Date CommentDate){

        offG.setColor(Color.gray);

        // Position as a fraction of the span from iniDate to the last sample; for example, with a
        // one-hour span, a comment 15 minutes in gives 0.25, centring the 8 px square a quarter of
        // the way across.
        position = ((CommentDate.getTime()*1.0 - iniDate.getTime()*1.0)/(1.0*getLastDate().getTime()-1.0*iniDate.getTime()));
        offG.fillRect((int) (LeftBrank + RectWidth * position - EventButtonSize/2),
                TopBrank,
                EventButtonSize, EventButtonSize);

        offG.setColor(Color.lightGray);


        // An inner lighter square inset by EventButtonFrame on each side, leaving a one-pixel gray
        // border.
        offG.fillRect ((int) (LeftBrank + RectWidth * position - EventButtonSize/2 +EventButtonFrame),TopBrank+EventButtonFrame, EventButtonSize-2*EventButtonFrame, EventButtonSize-2*EventButtonFrame);

    }


    /**
     * Labels the top margin with the date under the centre line and stores the text in centerDate.
     * The sample index is (NumberOfData-1)×CenterLineLocation, converted to seconds and truncated;
     * for example 3601 samples at 1 s with the line in the middle give 1800 s, half an hour after
     * iniDate.
     */
    public void TopDateDisplayer(Graphics g) {
        xcenter = (int) (LeftBrank +RectWidth* CenterLineLocation);
        ycenter = TopBrank ;


        timepitch = (NumberOfData-1)*CenterLineLocation;

        g.setColor(TopDateDisplayColor);

        secs =   new Double(timepitch*SamplingTime).longValue();

        tmpDate = CalcDate(iniDate,secs);



        fm = g.getFontMetrics();
        // Raising the baseline by the font descent keeps descenders above the plot's top edge.
        ycenter = ycenter - fm.getDescent();

        TextWidth = fm.stringWidth(toDateFormat(tmpDate));



        // Shifting left by half the text width centres the label on the line.
        g.drawString(toDateFormat(tmpDate),(int)(xcenter- TextWidth*0.5), ycenter);

        centerDate = toDateFormat(tmpDate);


    }
    /**
     * Same date computation for ImagePaint, drawn in black, centred at x0 with its baseline just
     * above y0; it leaves centerDate unchanged.
     */
    public void TopDateDisplayer(Graphics g, int x0 , int y0) {
        timepitch = (NumberOfData-1)*CenterLineLocation;

        g.setColor(Color.black);

        secs =   new Double(timepitch*SamplingTime).longValue();

        tmpDate = CalcDate(iniDate,secs);



        fm = g.getFontMetrics();

        TextWidth = fm.stringWidth(toDateFormat(tmpDate));


        g.drawString(toDateFormat(tmpDate),(int)(x0- TextWidth*0.5), y0 - fm.getDescent());



    }

    /**
     * Tick-only variant for ImagePaint: div+1 marks, each 3 px long, evenly spaced below the
     * rectangle; for example div 3 puts them at 0, 1/3, 2/3 and the full width.
     */
    public void DrawXaxisMeasure(Graphics g, int div, int rectx0, int recty0, int rectWidth, int rectHeight){
        timepitch = (NumberOfData-1)*1.0/div;
        xpitch = rectWidth*1.0/div;
        int i;
        for (i =0; i<=div ; i++){
            secs = new Double(timepitch*i*SamplingTime).longValue();

            g.drawLine(rectx0+(int)(i*xpitch), recty0+rectHeight,
                    rectx0+(int)(i*xpitch), recty0+rectHeight+3);
        }
    }
    double xpitch;
    public void DrawXaxisMeasure(Graphics g, int div){

        // Samples per division; for example 3601 samples, div 3 and 1 s sampling give labels at 0,
        // 1200, 2400 and 3600 s after iniDate.
        timepitch = (NumberOfData-1)*1.0/div;
        g.setColor(XaxisMeasureColor);
        xpitch = RectWidth*1.0/div;

        int StringHeight =g.getFontMetrics().getHeight();
        int StringWidth;

        int i;
        for (i =0; i<=div ; i++){
            secs = new Double(timepitch*i*SamplingTime).longValue();

            g.drawLine(LeftBrank+(int)(i*xpitch), TopBrank+RectHeight+ RectFrameWidth,
                    LeftBrank+(int)(i*xpitch), TopBrank+RectHeight+ RectFrameWidth+5);

            if(i==0) {
                g.drawString(getDateToString(CalcDate(iniDate, secs)),
                        LeftBrank+(int)(i*xpitch),
                        TopBrank+RectHeight+ RectFrameWidth+20 );
                g.drawString(getTimeToString(CalcDate(iniDate, secs)),
                        LeftBrank+(int)(i*xpitch),
                        TopBrank+RectHeight+ RectFrameWidth+StringHeight+ 20 );
            }
            if( i == div ) {
                StringWidth =  g.getFontMetrics().stringWidth(getDateToString(CalcDate(iniDate, secs)));

                g.drawString(getDateToString(CalcDate(iniDate, secs)),
                        LeftBrank+ (int)(i*xpitch) -StringWidth ,
                        TopBrank + RectHeight+ RectFrameWidth+20 );

                StringWidth =  g.getFontMetrics().stringWidth(getTimeToString(CalcDate(iniDate, secs)));
                g.drawString(getTimeToString(CalcDate(iniDate, secs)),
                        LeftBrank+(int)(i*xpitch)-StringWidth, TopBrank + RectHeight+ RectFrameWidth+
                        StringHeight + 20 );
            }

            if(i!=0 && i!=div){
                int a;
                //日付
                StringWidth = (int)(0.5*g.getFontMetrics().stringWidth(getDateToString(CalcDate(iniDate, secs))));
                g.drawString(getDateToString(CalcDate(iniDate, secs)),
                        LeftBrank +(int)(i*xpitch) - StringWidth ,
                        TopBrank + RectHeight+ RectFrameWidth+20 );
                //時刻
                StringWidth  = (int)(0.5*g.getFontMetrics().stringWidth(getTimeToString(CalcDate(iniDate, secs))));
                a = LeftBrank+(int)(i*xpitch)-StringWidth;
                g.drawString(getTimeToString(CalcDate(iniDate, secs)),
                        a, TopBrank + RectHeight+ RectFrameWidth+
                                StringHeight + 20 );
            }

        }
    }


    
    /**
     * Right-margin labels for div+1 grid levels. The bottom label's baseline sits on its line, the
     * top label hangs a full text height lower, and the middle labels sit half a height lower so
     * they roughly centre. The flag is printed to standard output on every call.
     */
    public void DrawYaxisMeasure(Graphics g, int div){
            System.out.println("gcanvas flag="+YaxisDrawFlag);
            if(YaxisDrawFlag <-1) {	//-999なら％で表示
                g.setColor(YaxisMeasureColor);
                int i;
                double ypitch = RectHeight * 1.0 / div;
                // Integer percent step; for example div 4 labels 0%, 25%, 50%, 75% and 100%.
                int ypitchpercent = 100 / div;

                int StringHeight = g.getFontMetrics().getHeight();

                for (i = 0; i <= div; i++) {


                    if (i==0) {
                        g.drawString("" + (i * ypitchpercent) + "%",
                                LeftBrank + RectWidth + RectFrameWidth + 1,
                                (int) (TopBrank + RectHeight - ypitch * i));
                    }
                    if (i==div) {
                        g.drawString("" + (i * ypitchpercent) + "%",
                                LeftBrank + RectWidth + RectFrameWidth + 1,
                                (int) (TopBrank + RectHeight - ypitch * i)+StringHeight);
                    }

                    if (i !=0 && i !=div) {
                        g.drawString("" + (i * ypitchpercent) + "%",
                                LeftBrank + RectWidth + RectFrameWidth + 1,
                                (int) (TopBrank + RectHeight - ypitch * i)+(int)(StringHeight*0.5));
                    }
                }
            }
            else if(YaxisDrawFlag >=-1) {
                // The font is switched to bold for value labels and restored at the end, so later
                // drawing on g is unaffected.
                Font oldFnt = g.getFont();
                g.setFont(new Font("SansSerif",Font.BOLD,12));

                //-1なら目盛色、0以上ならそのデータセットの線の色
                if(YaxisDrawFlag == -1 ) g.setColor(YaxisMeasureColor);
                else	g.setColor(TrendLineColor[YaxisDrawFlag]);

                double ypitch = RectHeight * 1.0 / div;
                // Value step per division; for example 0 to 200 with div 4 labels 0.0, 50.0,
                // 100.0, 150.0 and 200.0, printed as float.
                double deltay = (YaxisDrawMax - YaxisDrawMin)/div;
                int StringHeight = g.getFontMetrics().getHeight();


                for (int i = 0; i <= div; i++) {
                    if (i==0) {
                        g.drawString("" + (float)(YaxisDrawMin + (i*deltay)),
                                LeftBrank + RectWidth + RectFrameWidth + 1,
                                (int) (TopBrank + RectHeight - ypitch * i));
                    }
                    if (i==div) {
                        g.drawString("" + (float)(YaxisDrawMin + (i*deltay)),
                                LeftBrank + RectWidth + RectFrameWidth + 1,
                                (int) (TopBrank + RectHeight - ypitch * i)+StringHeight);
                    }
                    if (i !=0 && i !=div) {
                        g.drawString(""+(float)(YaxisDrawMin + (i*deltay)),
                                LeftBrank + RectWidth + RectFrameWidth + 1,
                                (int) (TopBrank + RectHeight - ypitch * i)+(int)(StringHeight*0.5));
                    }
                }





                g.setFont(oldFnt);

            }
    }

    /**
     * Uses the deprecated Date getters, so fields are in the default time zone, and numbers are
     * not zero-padded: 9:05:03 appears as 9:5:3.
     */
    String toDateFormat(Date date) {
        return (1900+ date.getYear()) + "/" + (date.getMonth() + 1) + "/" + date.getDate() + " "
                + date.getHours() + ":" + date.getMinutes() + ":" + date.getSeconds();
    }
    /**
     * Date half of toDateFormat, used for the upper line of each two-line X axis label.
     */
    String getDateToString(Date date){
        return   (1900+ date.getYear())+ "/" + (date.getMonth() + 1) + "/" +date.getDate() ;
    }

    /**
     * Time half of toDateFormat, used for the lower line of each X axis label.
     */
    String getTimeToString(Date date){
        return      date.getHours() + ":" +
                date.getMinutes() + ":" + date.getSeconds() ;
    }

    /**
     * Writes the result into the shared tmpDate and returns that same object, so each call
     * overwrites the previous result; callers format it at once rather than keeping it.
     */
    public Date CalcDate(Date date, long sec){
        t1 = date.getTime();
        t2= sec*1000;
        tmpDate.setTime(t1+t2);
        return tmpDate;
    }

    TrendGraph trendgraph =null;
    public void setTrendGraphClass(TrendGraph trendgraph){
        this.trendgraph = trendgraph;
    }

    
    /*
     * for cip
     */
    public int ValueCaptureOn =0;
    public double  x1Capture, x2Capture;
    int graphwidth;
    
    public static boolean henshuCommmentOpen = false;
    public static int henshuCommmentNo ;

    
    
    /**
     * Uses the AWT 1.0 event model, where returning false passes the event on to the container.
     * While ValueCaptureOn is 1, every event is consumed here; otherwise a double-click either
     * selects a comment marker or moves the centre line.
     */
    public boolean handleEvent(Event evt){

        
        //cip
        if(ValueCaptureOn ==1 ) {

            if (evt.id == Event.MOUSE_DOWN) {
                // Capture positions are stored as fractions of RectWidth, and the raw pixel
                // positions are kept for the shaded span.
                x1Capture = evt.x* 1.0 / RectWidth;
                if (x1Capture < 0) x1Capture = 0;

                System.out.println("Mouse Down!!" + x1Capture);
                mousePositionX1 = evt.x;
                mousePositionY1 = evt.y;

            }

            // Each drag step repaints, so the shaded span follows the pointer.
            if(evt.id == Event.MOUSE_DRAG ){
                mousePositionX2 = evt.x;
                mousePositionY2 = evt.y;
                repaint();

            }



            if (evt.id == Event.MOUSE_UP) {
                x2Capture = evt.x* 1.0 / RectWidth;
                if (x2Capture >= 100.0) x2Capture = 100;

                System.out.println("Mouse Up!!  " + x2Capture);
                mousePositionX2 = 0;
                mousePositionY2 = 0;
                mousePositionX2 = 0;
                mousePositionY2 = 0;



                String Str = "";
                Str = "Error";

                JOptionPane.showMessageDialog(null, Str, "agc.pleasure.TrendGraph.GraphCanvas",
                        JOptionPane.ERROR_MESSAGE);


                System.exit(1);

            }

            return true;
        }


        // henshuCommmentOpen is cleared on every double-click and set again only when a marker is
        // hit.
        if(evt.id==Event.MOUSE_DOWN && evt.clickCount == 2){
            henshuCommmentOpen =false;
            if(isCommentDraw) {

                for(int j =0; j< NumberOfComment; j++){
                    // Same position formula as CommentButtonDraw, so the hit box matches the drawn
                    // 8 px square.
                    position= (
                            (CommentDate[j].getTime()*1.0-iniDate.getTime()*1.0)/
                                    (1.0*getLastDate().getTime()-1.0*iniDate.getTime()));

                    int x =(int) ( LeftBrank + RectWidth * position - EventButtonSize/2 );
                    int y =TopBrank;
                    if(evt.x >= x && evt.x <= x + EventButtonSize &&
                            evt.y >= y && evt.y <=y + EventButtonSize ){

                        henshuCommmentOpen = true;
                        henshuCommmentNo = j;
                        System.out.println("コメントボタンイベント in GraphCanvas Class "+CommentDate[henshuCommmentNo]);
                        // Returning false lets the container see the click after the static
                        // selection fields are set.
                        return false;
                    }
                }

        }

            // Same width as RectWidth but taken from the current size, so it is valid before the
            // next paint; for example a width of 655 gives 600, and a click at x 305 sets the line
            // to 0.5.
            graphwidth = getSize().width - LeftBrank - RightBrank;
        if (evt.x > LeftBrank  && evt.x < LeftBrank + graphwidth) {
            CenterLineLocation = (evt.x-LeftBrank)*1.0/graphwidth;

            repaint();
        }
        }

        return false;
    }


    //  確認用返処理
    public void ImagePaint(int x0,int y0 , int canvasWidth, int canvasHeight, Graphics pg) {
        // Renders the graph onto another Graphics inside the box at x0,y0 of the given size. The
        // box keeps a text-height strip above and below the plot and room on the right for the
        // widest Y label. Lines use the clipping DrawGraphLine because no margin fills follow
        // here.
        pg.setColor(Color.black);

        //inside of the rect
        int i;
        int StringWidth= pg.getFontMetrics().stringWidth("100%");
        int StringHeight = pg.getFontMetrics().getHeight();
        pg.drawRect(x0,y0+ StringHeight, canvasWidth-StringWidth, canvasHeight-2*StringHeight);

        //横軸の線
        //drawdotline付き。 影なし

        DrawSideLine(pg, x0 ,  y0 + StringHeight,0,0, canvasWidth-StringWidth,  canvasHeight-2*StringHeight, SideLineDiv);






        // Same per-set loop as paint, so it also leaves NumberOfData at the last drawn set's
        // length.
        for (i = 0; i < MaxDataSet; i++) {
            if (DispFlag[i] == 1 && DataReadFlag[i] == 1) {
                NumberOfData = Data[i].length;
                SetAxisMin = AxisMin[i];SetAxisMax = AxisMax[i];
                pg.setColor(TrendLineColor[i]);

                        for (int x = 0; x < NumberOfData-drawPitch; x += drawPitch ) {
                            if (Data[i][x] > -9000f && Data[i][drawPitch+x] > -9000f) {
                                DrawGraphLine(pg, x,Data[i][x],Data[i][drawPitch +x],x0,y0+StringHeight,canvasWidth-StringWidth,canvasHeight-2*StringHeight);
                            }
                        }

                    }
                }

            pg.setColor(Color.black);

            DrawXaxisMeasure(pg, xAxisDivision, x0 , y0+StringHeight , canvasWidth-StringWidth, canvasHeight - 2 * StringHeight);
            //Y axis measure

        pg.drawString("0%", x0+canvasWidth-StringWidth,
                y0+canvasHeight - StringHeight);
        pg.drawString("100%", x0+canvasWidth-StringWidth,
                y0 + StringHeight+pg.getFontMetrics().getAscent());

        // Y labels are always percentages here, whatever YaxisDrawFlag holds; middle labels shift
        // down by half the ascent to centre on their grid lines.
        double Ypitch = (canvasHeight*1.0 - 2*StringHeight)/SideLineDiv;
            int Ypitchpercent = 100/SideLineDiv;
        int ii;
        for(ii = 1; ii < SideLineDiv; ii++){
                pg.drawString(""+ii*Ypitchpercent+"%",x0+canvasWidth-StringWidth,
                         y0 + StringHeight+(int)(canvasHeight - 2*StringHeight-Ypitch*ii+pg.getFontMetrics().getAscent()*0.5));
        }

            //下，日付時刻の表示
        double timep = (NumberOfData-1)*1.0/xAxisDivision;
        double xp = (canvasWidth-StringWidth)*1.0/xAxisDivision;
        // One full date-time label at the start of each division, left-aligned; the right end of
        // the axis gets no label.
        for (ii = 0; ii < xAxisDivision; ii++) {
            long Secs = new Double(timep * ii * SamplingTime).longValue();

            pg.drawString(toDateFormat(CalcDate(iniDate,Secs)),x0+(int)(ii*xp),y0 + canvasHeight);
        }


        pg.setColor(CenterLineColor);
        pg.drawLine((int) (x0+(canvasWidth-StringWidth)* CenterLineLocation),
                y0+StringHeight,
                (int) (x0+(canvasWidth-StringWidth)* CenterLineLocation),
                y0 + canvasHeight-StringHeight);

        // The centre date goes just above the plot rectangle, over the centre line.
        TopDateDisplayer(pg, x0 + (int)((canvasWidth-StringWidth)*CenterLineLocation), y0 + StringHeight);

    }

}
