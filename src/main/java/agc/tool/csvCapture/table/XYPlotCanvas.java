/*
 * Draws a scatter plot of one or more Y series against a shared X array on an AWT canvas,
 * optionally with a polynomial curve and its formula. The constructors store the data and compute
 * the X and Y ranges once. On each paint, the canvas rebuilds its offscreen image if the size
 * changed, then fills the backgrounds and draws dotted grid lines and tick labels from those
 * ranges. It then copies the ranges into the axis bounds that DrawGraphDot maps through, plots
 * each series in its own color, and copies the image to the screen. Once setApproximateLine has
 * supplied coefficients, paint also samples the curve and writes its formula into the parent
 * frame's label, so setParent must come first.
 */
package agc.tool.csvCapture.table;

import agc.pleasure.Table.XYPlotCanvasStyle;
import agc.pleasure.std.ScaleAdjustment;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;

/**
 * The color constants used here without qualification, such as GraphFrameColor and
 * SideDotLineColor, come from the implemented XYPlotCanvasStyle.
 */
public class XYPlotCanvas extends Canvas implements XYPlotCanvasStyle{
    /**
     * Number of Y series. paint takes dotColor[j] for series j, so at most nine series can be
     * given a color from the nine-entry array.
     */
    int dataSet=0;

    /**
     * Point count, taken from xdata. paint reads ydata[j][i] for every i below it, so each Y
     * series needs at least this many values.
     */
    int numberOfData=0;

    float[]      xdata;

    /**
     * One row per Y series. The single-series constructor wraps its array as row 0, so paint loops
     * over rows the same way in both cases.
     */
    float[][]      ydata;

    // -----------------------------------------------------
    float      xmindata;

    /**
     * Together with xmindata, holds the X range after the constructor's adjustment. It feeds the
     * tick labels, the axis bounds set on every paint, curve sampling and the range dialog of the
     * frame.
     */
    float      xmaxdata;

    float      ymindata;

    float      ymaxdata;

    // -----------------------------------------------------
    Color[]      dotColor = new Color[9];

    /**
     * Owning frame. It is only read when a curve is drawn, to set its approximateLabel.
     */
    XYPlotJFrame      parent;

    // -----------------------------------------------------
    int ArcRadius = 5;

    /**
     * True once an offscreen buffer exists, so paint knows there is an old image and graphics to
     * release before making new ones.
     */
    boolean gon = false;

    Image    offscreenImg;

    Graphics  offG;

    /**
     * Size the current buffer was built for. Starting at 0 makes the first paint create a buffer.
     */
    int      CanvasWidth = 0;

    int      CanvasHeight = 0;

    /**
     * Margins around the plot rectangle: the left one holds the right-aligned Y labels and the
     * bottom one the X labels. A 500x400 canvas gives a 360x345 rectangle at (100, 5).
     */
    int      RightBrank = 40;

    int      LeftBrank = 100;

    int      TopBrank = 5;

    int      BtmBrank = 50;

    int      RectFrameWidth = 2;

    int      RectFrameHeight = 2;

    /**
     * Number of intervals per axis. Grid lines and intermediate labels go at each inner division,
     * so xDiv 3 gives two vertical lines and two middle labels.
     */
    int      xDiv = 3;

    int      yDiv = 4;

    /**
     * Step through point indices in paint: 1 plots every point, 2 every other one.
     */
    int      drawPitch = 1;

    /**
     * Polynomial coefficients, lowest degree first, with answer[k] multiplying x^k. The empty
     * default means paint draws no curve.
     */
    float[]    answer = new float[0];

    /**
     * Holds the ScaleAdjustment last built by the single-series constructor, whose min and max
     * replace the raw data range.
     */
    ScaleAdjustment   sajust;

    // ------------------------------------------
    float    Xaxismin;

    /**
     * Bounds that DrawGraphDot maps into the plot rectangle. paint sets them from the data range
     * just before plotting, so they hold values only from the first paint on.
     */
    float    Xaxismax;

    float    Yaxismin;

    float    Yaxismax;

    // ---------------------------------------------------------
    /**
     Constructor
     */
    public XYPlotCanvas(float[] xdata, float[] ydata) {
        setDotColor();
        
        this.dataSet = 1;
        this.numberOfData = xdata.length;

        // A length mismatch only prints a message; construction goes on with the arrays as given.
        if(ydata.length != this.numberOfData) {
            System.out.println("データ配列の数が一致しません。");
        }
        
        this.xdata = xdata;
        this.ydata = new float[1][];
        this.ydata[0] = ydata;

        // getMinValue skips values at or below -9999, while getMaxValue counts every value.
        this.xmindata = getMinValue(xdata);
        this.xmaxdata = getMaxValue(xdata);
        this.ymindata = getMinValue(ydata);
        this.ymaxdata = getMaxValue(ydata);

        // 目盛を調整できない場合は範囲を前後に 1 広げる
        try{
            // The raw range is handed to ScaleAdjustment and replaced by its min and max, so
            // labels and axes show those values rather than the data extremes.
            this.sajust = new ScaleAdjustment(this.xmindata, this.xmaxdata);
            this.xmindata = (float)this.sajust.getMinValue();
            this.xmaxdata = (float)this.sajust.getMaxValue();
        }catch(ArithmeticException e) {
            this.xmindata = this.xmindata - 1;
            this.xmaxdata = this.xmaxdata + 1;
        }

        try{
            this.sajust = new ScaleAdjustment(this.ymindata, this.ymaxdata);
            this.ymindata = (float)this.sajust.getMinValue();
            this.ymaxdata = (float)this.sajust.getMaxValue();
        }catch(ArithmeticException e) {
            this.ymindata = this.ymindata - 1;
            this.ymaxdata = this.ymaxdata + 1;
        }
        
    }
    // ---------------------------------------------------------
    /**
     Constructor
     Y軸に複数のデータ列を持つ場合の
     コンストラクタです。
     */
    public XYPlotCanvas(float[] xdata, float[][] ydata) {
        setDotColor();
        // One series per row. Only the length of row 0 is compared with xdata.
        this.dataSet = ydata.length;
        this.numberOfData = xdata.length;

        if(ydata[0].length != this.numberOfData) {
            System.out.println("データ配列の数が一致しません。");
        }
        
        this.xdata = xdata;
        this.ydata = ydata;
        // Unlike the single-series constructor, no ScaleAdjustment runs here, so the axes span the
        // raw extremes. If every X equals 3, the zero-width check below turns the range into 2 to
        // 4.
        this.xmindata = getMinValue(xdata);
        this.xmaxdata = getMaxValue(xdata);

        // Sentinels that the first series replaces. For {{1,3,5},{2,2.5,1.8}} the loop ends with
        // ymindata 1 and ymaxdata 5.
        this.ymindata = 999999f;
        this.ymaxdata = -999999f;
        for(int j=0 ; j < this.dataSet ; j++) {
            if(this.ymindata > getMinValue(ydata[j]))
                this.ymindata = getMinValue(ydata[j]);

            if(this.ymaxdata < getMaxValue(ydata[j]))
                this.ymaxdata = getMaxValue(ydata[j]);
        }

        // 範囲の幅が 0 の場合は前後に 1 広げる
        if(this.xmaxdata == this.xmindata) {
            this.xmindata = this.xmindata - 1;
            this.xmaxdata = this.xmaxdata + 1;
        }
        if(this.ymaxdata == this.ymindata) {
            this.ymindata = this.ymindata - 1;
            this.ymaxdata = this.ymaxdata + 1;
        }


        
    }
    // ---------------------------------------------------------
    void setParent(XYPlotJFrame parent) {
        // Must be called before a curve is drawn, because paint writes the formula into
        // parent.approximateLabel.
        this.parent = parent;
    }
    // ---------------------------------------------------------
    void setDotColor() {
        // Nine colors; series j is drawn in dotColor[j].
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
    // ---------------------------------------------------------
    public void setApproximateLine(float[] approximation) {
        // Stores the array as given. The next paint draws the curve from it.
        this.answer = approximation;
    }
    // ---------------------------------------------------------
    float getMinValue(float[] data) {
        // This starting value is returned when data is empty or every value is at or below -9999.
        float min = 9999999f;

        for(int i=0 ; i < data.length ; i++) {
            // discard default value -9999 from data
            if(data[i] < min && data[i] > -9999)
                min = data[i];
        }
        return min;
    }
    // ---------------------------------------------------------
    float getMaxValue(float[] data) {
        // Returns -9999999 for an empty array.
        float max = -9999999f;

        for(int i=0 ; i < data.length ; i++) {
            if(data[i] > max)
                max = data[i];
        }
        return max;
    }
    // ---------------------------------------------------------
    /**
     Y軸の数値描画
     */
    public void DrawYaxisMemori(Graphics g, int leftbrank, int topbrank ,
                                int width, int height, int div) {
        // Labels are right-aligned 5 px left of the frame. The minimum sits on the bottom edge and
        // the maximum one font height below the top. Each inner label sits at fraction i/div up
        // from the bottom, lowered half a font height to center it on its grid line.
        Font fnt = new Font("SansSerif" , Font.BOLD, 12);
        g.setFont(fnt);
        FontMetrics fm   = g.getFontMetrics(); //フォントメトリックス

        g.setColor(GraphFrameColor);
        String str = ""+this.ymindata;

        int DistanceFromMemoriToFrame = 5;
        
        g.drawString(str , leftbrank - DistanceFromMemoriToFrame - fm.stringWidth(str),
                     topbrank + height);

        str = ""+this.ymaxdata;
        g.drawString(str , leftbrank - DistanceFromMemoriToFrame - fm.stringWidth(str),
                     topbrank + fm.getHeight());

        for(int i=1 ;i<div ; i++) {
            // Evenly spaced values: with ymindata 0, ymaxdata 8 and div 4 the labels read 2.0, 4.0
            // and 6.0.
            str = ""+((this.ymaxdata - this.ymindata)/div*i + this.ymindata);
            
            g.drawString(str , leftbrank - DistanceFromMemoriToFrame - fm.stringWidth(str),
                         topbrank + (int)(height * (1 - (1.0*i/div)) + fm.getHeight()*0.5));

        }
        
    }
    // ---------------------------------------------------------
    /**
     X軸の数値描画
     */
    public void DrawXaxisMemori(Graphics g, int leftbrank, int topbrank, int width, int height, int div) {
        Font fnt = new Font("SansSerif" , Font.BOLD, 12);
        g.setFont(fnt);
        FontMetrics fm   = g.getFontMetrics(); //フォントメトリックス

        g.setColor(GraphFrameColor);
        // The minimum is left-aligned at the frame's left edge, the maximum right-aligned at its
        // right edge, and inner labels are centered under their grid lines.
        String str = ""+this.xmindata;

        int DistanceFromMemoriToFrame = 5;

        g.drawString(str , leftbrank ,
                     topbrank + height + DistanceFromMemoriToFrame + fm.getHeight());

        str = ""+this.xmaxdata;
        g.drawString(str , leftbrank + width - fm.stringWidth(str),
                     topbrank + height + DistanceFromMemoriToFrame + fm.getHeight());

        for(int i=1 ; i < div ; i++) {
            str = ""+((this.xmaxdata-this.xmindata)/div*i + this.xmindata);
            // width * i / div is integer arithmetic: width 360 and div 3 place the centers 120 and
            // 240 px in.
            g.drawString(str, leftbrank + (int)(width * i/div - fm.stringWidth(str) * 0.5),
                         topbrank + height + DistanceFromMemoriToFrame + fm.getHeight());
        }
        
    }
    // ---------------------------------------------------------
    /**
     補助線の描画を行うメソッドです。
     引数にて指定した X, Y 座標, 幅, 高さ, 区間に従って
     目盛線を描画します。
     */
    public void DrawSideLine(Graphics g, int x0, int y0, int width, int height, int div) {
        double pitch = (double) height / div;
        g.setColor(SideDotLineColor);
        for(int i=1 ;i<div ; i++) {
            drawDotLine(g, x0, y0+height-(int)(pitch*i),
                        x0+width, y0+height-(int)(pitch*i), 2, 4);
        }
        
    }
    // ---------------------------------------------------------
    public void DrawTateLine(Graphics g, int x0, int y0, int width, int height, int div) {
        // Vertical counterpart of DrawSideLine: dotted lines at each inner division of the width,
        // running the full height.
        double pitch = (double) width / div;
        g.setColor(SideDotLineColor);
        for(int i=1 ; i < div ; i++) {
            drawDotLine(g, x0+(int)(pitch*i), y0, x0+(int)(pitch*i),
                        y0+height, 2, 4);
        }
        
    }
    // ---------------------------------------------------------
    /**
     点線を描ける標準メソッドが提供されていないので
     drawDotLineメソッドを作成しました。
     始点、終点からピッチを指定することで点線を
     描画することができます。
     OnPitch  ON幅
     OffPitch  OFF幅
     */
    public void drawDotLine(Graphics g, int x0, int y0, int x1, int y1,
                            int OnPitch, int OffPitch)
    {
        int    xl;
        int    yl;
        double length;
        double sin;
        double cos;

        // Absolute differences make sin and cos non-negative, so dashes advance rightward and
        // downward from (x0, y0), which is how both callers lay out their lines.
        xl = Math.abs(x0-x1);
        yl = Math.abs(y0-y1);
        
        length = Math.sqrt(xl*xl + yl*yl);

        // The guards skip the division when a difference is 0. When both are 0 the length is 0 and
        // the loop below draws nothing.
        if(yl != 0)
            sin = yl / length;
        else
            sin = 0;

        if(xl != 0)
            cos = xl / length;
        else
            cos = 0;

        // Each step draws an OnPitch-long dash and then skips OffPitch. With 2 and 4, a 100 px
        // line gets dashes at 0, 6, ..., 96, seventeen in all.
        for(int location = 0; location < length; location += (OnPitch + OffPitch)) {

            g.drawLine((int)(x0 + (double)location*cos), (int)(y0 + (double)location*sin),
                    (int)(x0 + (double)(location + OnPitch)*cos), (int)(y0 + (double)(location + OnPitch)*sin));

        }
        
    }
    // ---------------------------------------------------------
    public void DrawGraphDot(Graphics g, float x, float y) {
        // x maps linearly from Xaxismin..Xaxismax onto the rectangle's left..right, and y is
        // flipped so Yaxismin lands on the bottom. On a 500x400 canvas with X axis 1 to 5, x = 3
        // maps to 100 + 0.5*360 = 280, and y equal to Yaxismin maps to 5 + 345 = 350.
        int RectWidth = this.CanvasWidth - this.LeftBrank - this.RightBrank;
        int RectHeight = this.CanvasHeight - this.TopBrank - this.BtmBrank;

        double xdrawPoint = LeftBrank + 1.0*(x-this.Xaxismin)/(this.Xaxismax-this.Xaxismin)*RectWidth;
        double ydrawPoint = TopBrank + (1 - 1.0*(y-this.Yaxismin)/(this.Yaxismax-this.Yaxismin))*RectHeight;

        // The corner is shifted by ArcRadius/2, which is 2 in integer division, so the 5 px dot
        // centers on the mapped point.
        g.fillOval((int)(xdrawPoint - (this.ArcRadius/2)),
                   (int)(ydrawPoint - (this.ArcRadius/2)),
                   this.ArcRadius, this.ArcRadius);
        
    }
    // ---------------------------------------------------------
    public void DrawGraphDot(Graphics g, float x, float y, int radius) {
        // Same mapping with a caller-chosen dot size; paint uses 2 for curve samples.
        int RectWidth = this.CanvasWidth - this.LeftBrank - this.RightBrank;
        int RectHeight = this.CanvasHeight - this.TopBrank - this.BtmBrank;

        double xdrawPoint = LeftBrank + 1.0*(x-this.Xaxismin)/(this.Xaxismax-this.Xaxismin)*RectWidth;
        double ydrawPoint = TopBrank + (1 - 1.0*(y-this.Yaxismin)/(this.Yaxismax-this.Yaxismin))*RectHeight;

        g.fillOval((int)(xdrawPoint - (radius/2)),
                   (int)(ydrawPoint - (radius/2)),
                   radius, radius);
        
    }
    // ---------------------------------------------------------
    @Override
    public void paint(Graphics g) {

        /******************************************************************/
        // 新しい CanvasWidth, CanvasHeight サイズに応じた
        // オフスクリーンバッファを作成します.
        if ( this.CanvasWidth != getSize().width  ||
             this.CanvasHeight != getSize().height ) {
        //コンストラクタでは getSize が正しい値を返さないために,ここに入れる
            //   前回の古いバッファをフラッシュさせる
            this.CanvasWidth = getSize().width;
            this.CanvasHeight = getSize().height;
            // The old image and its graphics are released only if one was made before.
            if ( gon == true ) {
                offscreenImg.flush();
                offG.dispose();
            }
            gon = true;
            offscreenImg = createImage(this.CanvasWidth, this.CanvasHeight);
            offG = offscreenImg.getGraphics();
        }
        /******************************************************************/

        int RectWidth = this.CanvasWidth - this.LeftBrank - this.RightBrank;
        int RectHeight = this.CanvasHeight - this.TopBrank - this.BtmBrank;

        // The reused buffer keeps the previous frame, so the whole canvas is cleared first.
        offG.setColor(CanvasBackGroundColor);
        offG.fillRect(0,0, CanvasWidth, CanvasHeight);

        offG.setColor(GraphAreaBackGroundColor);
        offG.fillRect(this.LeftBrank, this.TopBrank,
                      RectWidth, RectHeight);

        /********************************************************/
        //補助目盛線の描画
        offG.setColor(SideDotLineColor);
        DrawSideLine(offG, this.LeftBrank, this.TopBrank, RectWidth, RectHeight, this.yDiv);
        DrawYaxisMemori(offG, this.LeftBrank, this.TopBrank, RectWidth, RectHeight, this.yDiv);
        DrawTateLine(offG, this.LeftBrank, this.TopBrank, RectWidth, RectHeight, this.xDiv);
        DrawXaxisMemori(offG, this.LeftBrank, this.TopBrank, RectWidth, RectHeight, this.xDiv);
        /********************************************************/
        // 枠の描画
        offG.setColor(GraphFrameColor);
        
        // The frame is drawn after the grid so its edges lie on top of the dotted lines' ends.
        offG.drawRect(this.LeftBrank, this.TopBrank,
                      RectWidth, RectHeight);

        // Axis bounds must be set before any dot is mapped. Equal bounds are padded again here.
        setXAxisRange(this.xmindata, this.xmaxdata);
        setYAxixRange(this.ymindata, this.ymaxdata);
        
        // Series j is drawn in dotColor[j].
        for(int j=0 ; j < this.dataSet ; j++) {
            offG.setColor(dotColor[j]);
            
            for(int i=0 ; i < this.numberOfData ; i+=this.drawPitch) {
                this.DrawGraphDot(offG, this.xdata[i], this.ydata[j][i]);
            }
        }

        // ------------------------------------------------------------------
        // only valid for single data set
        if(this.answer.length != 0) {

            Color oldColor = offG.getColor();
            offG.setColor(Color.black);
            
            System.out.println(">>>>>>>>answer.length" + this.answer.length);

            // The curve is sampled at 500 evenly spaced x positions starting at xmindata, each
            // drawn as a 2 px dot.
            int xdiv = 500;
            // Samples start at xmindata, so the last one falls at xmaxdata - xpitch, one step
            // short of the right end.
            float xpitch = (this.xmaxdata-this.xmindata) / xdiv;
            float y = 0;
            
            for(int i=0 ; i < xdiv ; i++) {
                y=0;
                // Sums answer[k]*x^k. With answer {1, 2} and x = 3 this gives 1 + 6 = 7.
                for(int k=0 ; k < this.answer.length ; k++) {
                    y = (float)(y + this.answer[k] * Math.pow((this.xmindata+xpitch*i) , k));
                }
                this.DrawGraphDot(offG, this.xmindata + xpitch*i, y, 2);
            }

            String siki = "f(x)=";

            // The formula is built from the highest degree down: answer {1, 2, 3} yields
            // "f(x)=(3.0)X^2+(2.0)X+(1.0)".
            for(int k=0 ; k < this.answer.length ; k++) {
                int ji = this.answer.length-1 - k;
                siki = siki + "(" + this.answer[ji] + ")";
                if(ji == 0 || ji == 1) {
                }else
                    siki = siki + "X^" + ji;

                if(ji == 1)
                    siki = siki + "X";

                if(ji != 0)
                    siki = siki + "+";
            }
            
            // Requires setParent to have been called, since parent is dereferenced whenever
            // coefficients are present.
            this.parent.approximateLabel.setText(siki);
            siki = "";
            offG.setColor(oldColor);
        }
        // ------------------------------------------------------------------

        /**********************************************************************/
        g.drawImage(offscreenImg, 0, 0, this);
        offscreenImg.flush();
        /**********************************************************************/
        
    }

    /**
     X軸の最小値と最大値を設定します。
     */
    void setXAxisRange(float xmin, float xmax) {
        // Equal bounds are padded by |xmin| on each side, or by 1 at zero: 4 and 4 become 0 and 8,
        // while 0 and 0 become -1 and 1.
        if(xmin == xmax) {
            float pad = (xmin != 0) ? Math.abs(xmin) : 1;
            xmin -= pad;
            xmax += pad;
        }
        this.Xaxismin = xmin;
        this.Xaxismax = xmax;
    }
    // ---------------------------------------------------------
    /**
     Y軸の最小値と最大値を設定します。
     */
    void setYAxixRange(float ymin, float ymax) {
        // Same padding for Y: -2 and -2 become -4 and 0.
        if(ymin == ymax) {
            float pad = (ymin != 0) ? Math.abs(ymin) : 1;
            ymin -= pad;
            ymax += pad;
        }
        this.Yaxismin = ymin;
        this.Yaxismax = ymax;
    }
    // ---------------------------------------------------------
    public static void main(String argv[]) {
        // Demo with two series over X values 1, 3 and 5 in a plain Frame. No parent is set, which
        // is enough while no curve has been given.
        float x[] = {1, 3, 5};
        float y[][] = {{1, 3, 5}, {2, 2.5f, 1.8f}};

        Frame f = new Frame("default");

        f.setSize(500,400);

        f.setLayout(new BorderLayout());

        f.add(new XYPlotCanvas(x,y), BorderLayout.CENTER);

        f.setVisible(true);
    }
    // ---------------------------------------------------------
    
}
