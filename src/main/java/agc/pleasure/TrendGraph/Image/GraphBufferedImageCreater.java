/*
 * Renders a multi-series trend graph onto a Graphics2D, either one passed in or a new
 * BufferedImage. drawImageOnGraphics runs the steps in a fixed order. setDrawMode resets the font
 * and spacing, and the background is filled white. drawGraphFrame measures the labels and legend,
 * then draws the legend, frame and grid, and drawGraphData plots each series and the event marks.
 * The top and bottom margins are then repainted white and the axis labels drawn last. The margin
 * fields and fontmetrics are shared state set during the frame step and read by the later steps,
 * so those steps must follow it.
 */
package agc.pleasure.TrendGraph.Image;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.drawFilter.DrawFilterParameter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class GraphBufferedImageCreater{

    /**
     * Image returned by the most recent createGraphImage call; drawImageOnGraphics alone does not
     * set it.
     */
    private BufferedImage bimage;

    private int imgWidth;
    private int imgHeight;

    
    /**
     * Pixel margins around the plot frame. rightPitch2 is the right margin actually used, which
     * grows to hold the legend when it is shown.
     */
    private int rightPitch=5;
    private int rightPitch2=rightPitch;
    private int topPitch=10;
    private int leftPitch=35;
    private int buttomPitch=20;

    /**
     * Gaps left and right of the y-axis labels; yohakuCalculate makes leftPitch the widest label
     * plus both gaps.
     */
    private int Y_Val_Left=5;
    private int Y_Val_Right=5;

    

    
    /**
     * Legend spacing: outside pitches separate the box from the plot frame and from the image
     * edge, inside pitches pad its content, and hanreiLineLength is the slot for the sample line,
     * whose last hanreiLineLengthRightYohaku pixels stay blank.
     */
    private int hanreiLeftOutsidePitch=15;
    private int hanreiRightOutsidePitch=15;
    private int hanreiLeftInsidePitch=10;
    private int hanreiRightInsidePitch=10;
    private int hanreiUpperInsidePitch=0;
    private int hanreiLowerInsidePitch=10;
    private int hanreiLineLength=30;
    private int hanreiLineLengthRightYohaku=7;

    /**
     * Axis labels. Y labels run from bottom to top, and each x tick gets a pair drawn in two rows;
     * every array holds one more entry than its division count.
     */
    private String[] yaxValue={"0%","25%","50%","75%","100%"};
    private String[] xaxValue1={"0000/0/0","0000/0/0","0000/0/0","0000/0/0"};
    private String[] xaxValue2={"0:00:00","0:00:00","0:00:00","0:00:00"};
    
    /**
     * Number of intervals on each axis; the setters keep each equal to its label array length
     * minus one.
     */
    private int ydiv=4;
    private int xdiv=3;

    /**
     * Solid stroke for tick marks; the dashed stroke, 2 px on and 2 px off, is used for the
     * horizontal grid lines.
     */
    Stroke defaultStroke=new BasicStroke(1.0f);
    Stroke hasenStroke=new BasicStroke(1.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,5.0f,new float[]{2.0f,2.0f},0.0f);

    /**
     * Captured from the Graphics2D during layout and reused by the label drawers, so it matches
     * the font chosen by setDrawMode.
     */
    FontMetrics fontmetrics;

    
    /**
     * Parallel legend arrays indexed like dataSetHolderVector, rebuilt by createArrayInformation.
     */
    private String[] hanreiTitle;
    private Color[] color;
    private float[] ymin;
    private float[] ymax;

    /**
     * Legend box size, recomputed on each render by hanreiWakuDimensionCalculator.
     */
    private int hanreiWidth=0;
    private int hanreiHeight=0;

    /**
     * Series in draw order; each element is cast to DataSetHolder when read.
     */
    private Vector dataSetHolderVector=new Vector();


    private boolean isHanreiDraw=true;
    private boolean isHanreiTagDraw=false;
    private boolean isHanreiMinMaxDraw=false;
    private boolean isMakerDraw=false;

    private Marker marker=new Marker();
    
    /**
     * Scratch values reused by the legend methods.
     */
    private Point p1;
    private int x1;
    private int x2;
    private String tmpString;

    /**
     * Values for the drawSizeMode argument; setDrawMode maps any other value to NormalDrawSize.
     */
    public static final int NormalDrawSize=0;
    public static final int PreviewSmallDrawSize=1;
    public static final int PrintOutSize=2;


    /**
     * Event-mark list and the times at the plot's left and right edges, supplied by
     * setCommentDrawData.
     */
    private Vector commentVector;
    private Date gcanvasLeftDate;
    private Date gcanvasRightDate;
    
    /**
     * Each element of commentVector is read as a String[] whose first entry begins with a date,
     * optionally followed by red, green and blue entries. The two dates fix the time span that the
     * plot width covers.
     */
    public void setCommentDrawData(Vector commentVector,Date gcanvasLeftDate,Date gcanvasRightDate){
        this.commentVector=commentVector;
        this.gcanvasLeftDate=gcanvasLeftDate;
        this.gcanvasRightDate=gcanvasRightDate;
    }

    /**
     * The legend is measured before the frame is drawn because its width widens rightPitch2 and so
     * narrows the plot area that every later step uses.
     */
    private void drawGraphFrame(Graphics2D g2){

        //計算
        yohakuCalculate(g2);
    
        if(isHanreiDraw){
            hanreiWakuDimensionCalculator(g2);
            // Example: image width 600, rightPitch 5, legend width 100 and outside pitches 15 and
            // 15 give rightPitch2 135, so the plot ends at x 465 and the legend box spans x 480 to
            // 580.
            rightPitch2=rightPitch+hanreiWidth+hanreiLeftOutsidePitch+hanreiRightOutsidePitch;

            //凡例描画
            drawHanrei(g2);
        }else{
            // Resets the right margin so a legend from an earlier render does not keep narrowing
            // the plot.
            rightPitch2=rightPitch;
        }

        g2.setColor(Color.black);

        //ひょう描画
        g2.drawRect(leftPitch,topPitch,imgWidth-(leftPitch+rightPitch2),imgHeight-(topPitch+buttomPitch));

        //ひょう描画
        double ypitch=(imgHeight-topPitch-buttomPitch)*1.0/ydiv;
        
        g2.setStroke(hasenStroke);
        // Draws ydiv-1 dashed lines that split the plot height evenly; with ydiv 4 they fall at
        // one quarter, one half and three quarters.
        for(int i=1;i<ydiv;i++){
            Line2D line=new Line2D.Double(leftPitch,topPitch+ypitch*i,imgWidth-rightPitch2,topPitch+ypitch*i);
            g2.draw(line); 
        }

        //ひょう描画
        double xpitch=(imgWidth-leftPitch-rightPitch2)*1.0/xdiv;
        
        g2.setStroke(defaultStroke);
        // Only short 5-pixel ticks rising from the bottom frame edge at each inner x division,
        // matching the centred middle x labels.
        for(int i=1;i<xdiv;i++){
            Line2D line=new Line2D.Double(leftPitch+xpitch*i,imgHeight-buttomPitch,leftPitch+xpitch*i,imgHeight-buttomPitch-5);
            g2.draw(line); 
        }

    }
    
    /**
     * The label count sets the number of y divisions, e.g. five labels give four. A null array is
     * ignored and the previous labels stay; index 0 is drawn at the bottom.
     */
    public void setYaxisValue(String[] yaxValue){
        if(yaxValue!=null){
            this.ydiv=yaxValue.length-1;
            this.yaxValue=yaxValue;
        }
    }
    
    /**
     * Both rows must be non-null and of equal length or the call is ignored; n labels give n-1
     * divisions with a pair at each of the n ticks.
     */
    public void setXaxisValue(String[] xaxValue1,String[] xaxValue2){
        if(xaxValue1!=null && xaxValue2!=null && xaxValue1.length==xaxValue2.length){
            this.xdiv=xaxValue1.length-1;
            this.xaxValue1=xaxValue1;
            this.xaxValue2=xaxValue2;
        }
    }
    
    /**
     * Sets leftPitch to the widest y label plus both gaps, e.g. a 30 px label with gaps 5 and 5
     * gives 40. It sets buttomPitch to two text rows so the date and time rows of the x labels
     * fit.
     */
    private void yohakuCalculate(Graphics2D g2){
        //幅と高さを計算するメソッド
        fontmetrics=g2.getFontMetrics();

        if(yaxValue!=null){
            int maxPitch=0;
            int stringWidth;
            // ydiv+1 equals the y label array length, so every label is measured.
            for(int i=0;i<ydiv+1;i++){
                stringWidth=fontmetrics.stringWidth(yaxValue[i]);
                if(stringWidth>maxPitch)
                    maxPitch=stringWidth;
            }
            this.leftPitch=maxPitch+Y_Val_Left+Y_Val_Right;
        }
        
        
        buttomPitch=2*(fontmetrics.getHeight()+fontmetrics.getDescent());
        
    }

    /**
     * Right-aligns each label to end Y_Val_Right pixels left of the frame. The bottom label sits
     * on the bottom frame line and the top label one text row below the image top. Middle labels
     * sit at their grid line, lowered by half the font descent.
     */
    private void drawYaxValue(Graphics2D g2){
        g2.setColor(Color.black);

        double ypitch=(imgHeight-topPitch-buttomPitch)*1.0/ydiv;
        
        for(int i=0;i<ydiv+1;i++){
            if(i==0){
                g2.drawString(yaxValue[i],leftPitch-(fontmetrics.stringWidth(yaxValue[i])+this.Y_Val_Right),imgHeight-buttomPitch);
            }else if(i==ydiv){
                g2.drawString(yaxValue[i],leftPitch-(fontmetrics.stringWidth(yaxValue[i])+this.Y_Val_Right),fontmetrics.getHeight()+fontmetrics.getDescent());
            }else{
                g2.drawString(yaxValue[i],leftPitch-(fontmetrics.stringWidth(yaxValue[i])+this.Y_Val_Right),(int)(imgHeight-buttomPitch-ypitch*i+fontmetrics.getDescent()*0.5));
            }
        }
    }
    
    /**
     * xaxValue1 goes on the first text row below the plot and xaxValue2 on the second. The first
     * pair is left-aligned to the frame and the last right-aligned to it, so neither extends past
     * the plot; inner pairs are centred on their ticks.
     */
    private void drawXaxValue(Graphics2D g2){
        g2.setColor(Color.black);

        double xpitch=(imgWidth-leftPitch-rightPitch2)*1.0/xdiv;
        
        for(int i=0;i<xdiv+1;i++){
            if(i==0){
                //左から
                g2.drawString(xaxValue1[i],leftPitch,(imgHeight-buttomPitch+fontmetrics.getHeight()));
                g2.drawString(xaxValue2[i],leftPitch,(imgHeight-buttomPitch+fontmetrics.getHeight()*2));
            }else if(i==xdiv){
                //右から
                g2.drawString(xaxValue1[i],imgWidth-rightPitch2-fontmetrics.stringWidth(xaxValue1[i]),(imgHeight-buttomPitch+fontmetrics.getHeight()));
                g2.drawString(xaxValue2[i],imgWidth-rightPitch2-fontmetrics.stringWidth(xaxValue2[i]),(imgHeight-buttomPitch+fontmetrics.getHeight()*2));
            }else{
                g2.drawString(xaxValue1[i],(int)(leftPitch+i*xpitch-fontmetrics.stringWidth(xaxValue1[i])*0.5),(imgHeight-buttomPitch+fontmetrics.getHeight()));
                g2.drawString(xaxValue2[i],(int)(leftPitch+i*xpitch-fontmetrics.stringWidth(xaxValue2[i])*0.5),(imgHeight-buttomPitch+fontmetrics.getHeight()*2));
            }
        }
    }
    
    public void setHanreiMinMaxDraw(boolean isHanreiMinMaxDraw){
        this.isHanreiMinMaxDraw=isHanreiMinMaxDraw;
    }

    public void setMarkerDraw(boolean isMarkerDraw){
        this.isMakerDraw=isMarkerDraw;
    }
    
    public void setHanreiDraw(boolean isHanreiDraw){
        this.isHanreiDraw=isHanreiDraw;
    }
    
    /**
     * Switching between tag:channel titles and channel-only titles changes the legend text, so the
     * arrays are rebuilt.
     */
    public void setHanreiTagDraw(boolean isHanreiTagDraw){
        this.isHanreiTagDraw=isHanreiTagDraw;
        createArrayInformation();
    }

    
    /**
     * Series are plotted and listed in the order added, and the legend arrays are rebuilt on every
     * addition.
     */
    public void addDataSet(DataSetHolder dataholder){
        dataSetHolderVector.addElement(dataholder);
        createArrayInformation();
    }
    
    public void removeAllDataSet(){
        dataSetHolderVector.removeAllElements();
        createArrayInformation();
    }

    /**
     * Copies title, colour and range from each holder into the parallel arrays. Later changes to a
     * holder's fields reach the legend only at the next add, remove or tag toggle. An empty vector
     * gives zero-length arrays.
     */
    private void createArrayInformation(){
        hanreiTitle=new String[dataSetHolderVector.size()];
        color=new Color[dataSetHolderVector.size()];
        ymin=new float[dataSetHolderVector.size()];
        ymax=new float[dataSetHolderVector.size()];
        for(int i=0;i<hanreiTitle.length;i++){
            if(isHanreiTagDraw){
                hanreiTitle[i]=((DataSetHolder)dataSetHolderVector.elementAt(i)).tagName+":"+((DataSetHolder)dataSetHolderVector.elementAt(i)).channelName;
            }else{
                hanreiTitle[i]=((DataSetHolder)dataSetHolderVector.elementAt(i)).channelName;
            }
            color[i]=((DataSetHolder)dataSetHolderVector.elementAt(i)).color;
            ymin[i]=((DataSetHolder)dataSetHolderVector.elementAt(i)).ymin;
            ymax[i]=((DataSetHolder)dataSetHolderVector.elementAt(i)).ymax;
        }
    }
    

    /**
     * Uses the margins from the last layout, so it belongs after drawGraphFrame. A value v maps to
     * topPitch+graphHeight-(int)(graphHeight*(v-ymin)/(ymax-ymin)); e.g. graphHeight 200, range 0
     * to 100 and v 25 give 50, so y is topPitch+150. Values outside the range land outside the
     * frame.
     */
    public void drawGraphData(Graphics2D g2){
        if(this.dataSetHolderVector==null) return;
        

        boolean isMinMaxDraw=false;
        
        int graphWidth=imgWidth-this.leftPitch-this.rightPitch2;
        int graphHeight=imgHeight-this.topPitch-this.buttomPitch;
        
        int y1;
        int y2;
        int x1;
        int x2;

        Point point=new Point();

        
        //描画フィルタ関係
        boolean isDrawFilterOn=false;
        
        for(int i=0;i<this.dataSetHolderVector.size();i++){
            //１回のループで１データセット分をかく

            int dataSize=((DataSetHolder)dataSetHolderVector.elementAt(i)).data.length;
            
            float[] data=((DataSetHolder)dataSetHolderVector.elementAt(i)).data;

            isMinMaxDraw=((DataSetHolder)dataSetHolderVector.elementAt(i)).isMinMaxDraw;
                        
            float ymin=((DataSetHolder)dataSetHolderVector.elementAt(i)).ymin;
            float ymax=((DataSetHolder)dataSetHolderVector.elementAt(i)).ymax;
            
            Color color=((DataSetHolder)dataSetHolderVector.elementAt(i)).color;
            
            
            //描画ピッチ
            double xPitch=graphWidth*1.0/(dataSize-1);


            //描画フィルタ関係
            DrawFilterParameter dfparam=((DataSetHolder)dataSetHolderVector.elementAt(i)).drawFilterParameter;
            // A missing filter parameter means no filtering for this series.
            if(dfparam==null){
                isDrawFilterOn=false;
            }else{
                isDrawFilterOn=dfparam.isDrawFilterOn;
            }            
            
            
            
            
            // Equal bounds would make the mapping divide by zero, so such a series draws no lines
            // or bars.
            if(ymin==ymax){

            }else{
                //Average

                for(int n=0;n<data.length-1;n++){
                    
                    y1=(int)(graphHeight*(data[n]-ymin)/(ymax-ymin));
                    y1=this.topPitch+graphHeight-y1;
                    y2=(int)(graphHeight*(data[n+1]-ymin)/(ymax-ymin));
                    y2=this.topPitch+graphHeight-y2;
                    
                    x1=(int)(this.leftPitch+xPitch*n);
                    x2=(int)(this.leftPitch+xPitch*(n+1));
                    
                    
                    g2.setColor(color);
                    
                    
                    
                    // Filter type 2 keeps only segments whose two ends both lie inside the
                    // inclusive thresholds. Any other type, or filtering off, falls back to the
                    // -9999 rule below.
                    if(isDrawFilterOn && dfparam.drawFilterType==2){
                        if(data[n]>=dfparam.minThreashhold && data[n]<=dfparam.maxThreashhold && data[n+1]>=dfparam.minThreashhold && data[n+1]<=dfparam.maxThreashhold){
                            g2.drawLine(x1,y1,x2,y2);
                        }
                        // A marker goes at the start point of each segment from the second segment
                        // onward. Markers are left out here when min/max bars are on, because the
                        // bars place their own.
                        if(data[n]>=dfparam.minThreashhold && data[n]<=dfparam.maxThreashhold && n!=0 && isMakerDraw && !isMinMaxDraw){
                            point.x=x1;
                            point.y=y1;
                            marker.darw(g2,i,point,color);
                        }
                    }else{
                        // Values of -9999 or less count as missing, and a segment with a missing
                        // end is skipped, leaving a gap in the line.
                        if(data[n]>-9999 && data[n+1]>-9999){
                            g2.drawLine(x1,y1,x2,y2);
                        }
                        if(data[n]>-9999 && n!=0 && isMakerDraw && !isMinMaxDraw){
                            point.x=x1;
                            point.y=y1;
                            marker.darw(g2,i,point,color);
                        }
                    }

                }
            }

            // Min/max mode adds one vertical bar per sample, from mindata to maxdata at that
            // sample's x; both arrays are read with data's length.
            if(isMinMaxDraw){
                float[] mindata=((DataSetHolder)dataSetHolderVector.elementAt(i)).mindata;
                float[] maxdata=((DataSetHolder)dataSetHolderVector.elementAt(i)).maxdata;
                if(ymin==ymax){
                    
                }else{
                    for(int n=0;n<data.length;n++){
                        // With filter type 2, a bar with both ends in range is drawn in full. If
                        // only the max end is in range, the bar runs from the data value to max,
                        // and if only the min end is, from min to the data value. Each partial bar
                        // needs the data value in range, and with both ends out nothing is drawn.
                        if(isDrawFilterOn && dfparam.drawFilterType==2){
                            if(mindata[n]>=dfparam.minThreashhold && mindata[n]<=dfparam.maxThreashhold && maxdata[n]>=dfparam.minThreashhold && maxdata[n]<=dfparam.maxThreashhold){
                                y1=(int)(graphHeight*(mindata[n]-ymin)/(ymax-ymin));
                                y1=this.topPitch+graphHeight-y1;
                                y2=(int)(graphHeight*(maxdata[n]-ymin)/(ymax-ymin));
                                y2=this.topPitch+graphHeight-y2;
                                x1=(int)(this.leftPitch+xPitch*n);
                                g2.setColor(color);
                                g2.drawLine(x1,y1,x1,y2);
                                if(isMakerDraw){
                                    point.x=x1;
                                    point.y=y1;
                                    marker.darw(g2,i,point,color);
                                    point.y=y2;
                                    marker.darw(g2,i,point,color);                                
                                }
                            }else if((mindata[n]<dfparam.minThreashhold || mindata[n]>dfparam.maxThreashhold)&& (maxdata[n]>=dfparam.minThreashhold && maxdata[n]<=dfparam.maxThreashhold)){
                                if(data[n]>=dfparam.minThreashhold && data[n]<=dfparam.maxThreashhold){
                                    y1=(int)(graphHeight*(data[n]-ymin)/(ymax-ymin));
                                    y1=this.topPitch+graphHeight-y1;
                                    y2=(int)(graphHeight*(maxdata[n]-ymin)/(ymax-ymin));
                                    y2=this.topPitch+graphHeight-y2;
                                    x1=(int)(this.leftPitch+xPitch*n);
                                    g2.setColor(color);
                                    g2.drawLine(x1,y1,x1,y2);
                                    if(isMakerDraw){
                                        point.x=x1;
                                        point.y=y2;
                                        marker.darw(g2,i,point,color);
                                    }
                                }
                            }else if(mindata[n]>=dfparam.minThreashhold && mindata[n]<=dfparam.maxThreashhold && (maxdata[n]<dfparam.minThreashhold || maxdata[n]>dfparam.maxThreashhold)){
                                if(data[n]>=dfparam.minThreashhold && data[n]<=dfparam.maxThreashhold){
                                    y1=(int)(graphHeight*(mindata[n]-ymin)/(ymax-ymin));
                                    y1=this.topPitch+graphHeight-y1;
                                    y2=(int)(graphHeight*(data[n]-ymin)/(ymax-ymin));
                                    y2=this.topPitch+graphHeight-y2;
                                    x1=(int)(this.leftPitch+xPitch*n);
                                    g2.setColor(color);
                                    g2.drawLine(x1,y1,x1,y2);
                                    if(isMakerDraw){
                                        point.x=x1;
                                        point.y=y1;
                                        marker.darw(g2,i,point,color);
                                    }
                                }
                            }

                        }else{
                            // Without filtering, a bar is drawn only when neither bound is a
                            // missing value, with markers at both ends.
                            if(mindata[n]>-9999 && maxdata[n]>-9999){
                                y1=(int)(graphHeight*(mindata[n]-ymin)/(ymax-ymin));
                                y1=this.topPitch+graphHeight-y1;
                                y2=(int)(graphHeight*(maxdata[n]-ymin)/(ymax-ymin));
                                y2=this.topPitch+graphHeight-y2;
                                x1=(int)(this.leftPitch+xPitch*n);
                                g2.setColor(color);
                                g2.drawLine(x1,y1,x1,y2);
                                
                                if(isMakerDraw){
                                    point.x=x1;
                                    point.y=y1;
                                    marker.darw(g2,i,point,color);
                                    point.y=y2;
                                    marker.darw(g2,i,point,color);                                
                                }
                            }
                        }
                    }                    
                }
            }


        }
        

        // Each event mark is a 6 px square in a lighter border colour holding a 4 px square in the
        // event colour, inset by the 1 px frame.
        int EventButtonSize=6;
        int EventButtonFrameSize=1;



        // Event marks appear along the top inside edge only when the global print flag is set and
        // setCommentDrawData has supplied a list.
        if(PropertyList.isCommentMarkPrint && commentVector!=null){
            for(int i=0;i<commentVector.size();i++){
                String[] str=(String[])commentVector.elementAt(i);
                // Only the first comma-separated token of the first entry is used, and it is
                // parsed as the event time.
                StringTokenizer msg=new StringTokenizer(str[0],",");

                Date date=null;

                SimpleDateFormat sdf= new SimpleDateFormat(PropertyList.secDBDateFormat);
                try {

                    if(msg.hasMoreTokens()){
                        date=sdf.parse(msg.nextToken());
                    }
                    int red=-1;
                    int green=-1;
                    int blue=-1;

                    // Colour parts come from entries 1 to 3. A missing or non-numeric part leaves
                    // a negative value, and then the default event colour is used.
                    if(str.length>=4){
                        try{
                            red=Integer.parseInt(str[1]);
                            green=Integer.parseInt(str[2]);
                            blue=Integer.parseInt(str[3]);
                        }catch(java.lang.NumberFormatException e){

                        }
                    }
                    Color commentColor;

                    if(red>=0 && green>=0 && blue>=0){
                        commentColor=new Color(red,green,blue);
                    }else{
                        commentColor=PropertyList.defaultEventColor;
                    }

                    // Only dates strictly between the edge dates are drawn. Example: edges 0 and
                    // 1000 ms, a date of 250 ms and a plot width of 400 give a position of 0.25,
                    // so the mark centres at leftPitch+100 and its square starts 3 px to the left.
                    if(date!=null && date.after(gcanvasLeftDate) && date.before(gcanvasRightDate)){
                        // When the lighter shade is pure white, the border is drawn black instead
                        // so it still shows on the white background.
                        if(commentColor.brighter().equals(Color.white)){
                            g2.setColor(Color.black);
                        }else{
                            g2.setColor(commentColor.brighter());
                        }
                        double position=(date.getTime()*1.0-gcanvasLeftDate.getTime()*1.0)/(gcanvasRightDate.getTime()*1.0-gcanvasLeftDate.getTime()*1.0);
                        g2.fillRect((int)(leftPitch+graphWidth*position-EventButtonSize/2),topPitch+1,EventButtonSize,EventButtonSize);
                        g2.setColor(commentColor);
                        g2.fillRect((int)(leftPitch+graphWidth*position-EventButtonSize/2+EventButtonFrameSize),topPitch+1+EventButtonFrameSize,EventButtonSize-2*EventButtonFrameSize,EventButtonSize-2*EventButtonFrameSize);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }

        // Leaves the context colour black for the drawing that follows.
        g2.setColor(Color.black);
    }

    /**
     * Width is the widest title, or the widest range text minus hanreiLineLength since long range
     * text starts under the sample line, plus the line slot and inside pads. Height counts rows of
     * text height plus descent, two per entry with range text, otherwise one per entry plus a
     * blank row between entries. Example: 3 entries, 15 px rows, no ranges: 5*15+0+10 = 85.
     */
    private void hanreiWakuDimensionCalculator(Graphics2D g2){
        //幅と高さを計算するメソッド

        if(hanreiTitle==null || hanreiTitle.length==0){
            this.hanreiWidth=0;
            return;
        }
        
        fontmetrics=g2.getFontMetrics();

        //最大値を捜す
        int maxWidth=0;
        int stringWidth;
        
        for(int i=0;i<this.hanreiTitle.length;i++){
            //タイトルの長さ
            stringWidth=fontmetrics.stringWidth(this.hanreiTitle[i]);
            if(stringWidth>maxWidth)
                maxWidth=stringWidth;
            if(isHanreiMinMaxDraw){
                tmpString="["+this.ymin[i] +","+this.ymax[i]+"]";

                stringWidth=fontmetrics.stringWidth(tmpString)-this.hanreiLineLength;
                if(stringWidth>maxWidth)
                    maxWidth=stringWidth;
                
            }
            
            
        }
        this.hanreiWidth=maxWidth+this.hanreiLineLength+this.hanreiLeftInsidePitch+this.hanreiRightInsidePitch;

        this.hanreiHeight=fontmetrics.getHeight()+fontmetrics.getDescent();
        if(isHanreiMinMaxDraw){
            this.hanreiHeight=2*this.hanreiTitle.length*this.hanreiHeight+this.hanreiUpperInsidePitch+this.hanreiLowerInsidePitch;            
        }else{
            this.hanreiHeight=(2*this.hanreiTitle.length-1)*this.hanreiHeight+this.hanreiUpperInsidePitch+this.hanreiLowerInsidePitch;
        }
        
    }    

    /**
     * Draws the box right of the plot using the last measured size and rightPitch2. Each entry
     * gets a sample line in its series colour, with a marker at the middle when markers are on,
     * and the title after the line slot. Range text, when enabled, goes one row lower, and each
     * entry moves down two rows.
     */
    public void drawHanrei(Graphics2D g2){
        if(hanreiTitle==null) return;

        fontmetrics=g2.getFontMetrics();
        g2.setColor(Color.black);
        g2.drawRect(imgWidth-this.rightPitch2+this.hanreiLeftOutsidePitch,this.topPitch,this.hanreiWidth,this.hanreiHeight);


        
        int heightPosition=this.topPitch+this.hanreiUpperInsidePitch+fontmetrics.getHeight()+fontmetrics.getDescent();



        for(int i=0;i<this.hanreiTitle.length;i++){
            g2.setColor(this.color[i]);
            this.x1=imgWidth-this.rightPitch2+this.hanreiLeftOutsidePitch+this.hanreiLeftInsidePitch;
            // The sample line stops hanreiLineLengthRightYohaku px short of the slot's end,
            // leaving a gap before the title.
            this.x2=imgWidth-this.rightPitch2+this.hanreiLeftOutsidePitch+this.hanreiLeftInsidePitch+this.hanreiLineLength-this.hanreiLineLengthRightYohaku;
            
            g2.drawLine(this.x1,heightPosition-fontmetrics.getDescent(),this.x2,heightPosition-fontmetrics.getDescent());

            if(isMakerDraw){
                this.p1=new Point((int)((this.x1+this.x2)*0.5),heightPosition-fontmetrics.getDescent());
                marker.darw(g2,i,this.p1,this.color[i]);
            }
            
            g2.setColor(Color.black);
            g2.drawString(this.hanreiTitle[i],imgWidth-this.rightPitch2+this.hanreiLeftOutsidePitch+this.hanreiLeftInsidePitch+this.hanreiLineLength,heightPosition);
            if(isHanreiMinMaxDraw){
                tmpString="["+this.ymin[i] +","+this.ymax[i]+"]";
                // Compares character counts rather than pixel widths. Range text with more
                // characters than the title starts under the sample line to use that space;
                // shorter text lines up with the title.
                if(tmpString.length()>hanreiTitle[i].length()){
                    g2.drawString(tmpString,imgWidth-this.rightPitch2+this.hanreiLeftOutsidePitch+this.hanreiLeftInsidePitch,heightPosition+fontmetrics.getHeight());
                }else{
                    g2.drawString(tmpString,imgWidth-this.rightPitch2+this.hanreiLeftOutsidePitch+this.hanreiLeftInsidePitch+this.hanreiLineLength,heightPosition+fontmetrics.getHeight());
                }
                    
            }
            heightPosition=heightPosition+(fontmetrics.getHeight()+fontmetrics.getDescent())*2;
        }
        

    }

    /**
     * Chooses font size and marker size and resets all spacing: 12-point for normal, a compact
     * 6-point layout for preview, and 8-point with normal spacing for print. The leftPitch and
     * buttomPitch set here are replaced by yohakuCalculate during layout, and unknown modes fall
     * back to NormalDrawSize.
     */
    public void setDrawMode(Graphics2D g2,int mode){
        switch(mode){
            case GraphBufferedImageCreater.NormalDrawSize:
                g2.setFont(new Font("Dialog",Font.PLAIN,12));
                marker.setMarkerSize(0);
                
                this.rightPitch=5;
                this.rightPitch2=this.rightPitch;
                this.topPitch=10;
                this.leftPitch=35;
                this.buttomPitch=20;

                this.Y_Val_Left=5;
                this.Y_Val_Right=5;
                
                this.hanreiLeftOutsidePitch=15;
                this.hanreiRightOutsidePitch=15;
                this.hanreiLeftInsidePitch=10;
                this.hanreiRightInsidePitch=10;
                this.hanreiUpperInsidePitch=0;
                this.hanreiLowerInsidePitch=10;
                
                this.hanreiLineLength=30;		//不規則だが、x1,x2の初期化が最初に行われるうえ、hanreiWidthが最初に初期化されるからOK
                this.hanreiLineLengthRightYohaku=7;

            break;
            case GraphBufferedImageCreater.PreviewSmallDrawSize:
                g2.setFont(new Font("Dialog",Font.PLAIN,6));
                marker.setMarkerSize(1);
                
                this.rightPitch=2;
                this.rightPitch2=this.rightPitch;
                this.topPitch=6;
                this.leftPitch=2;
                this.buttomPitch=12;

                this.Y_Val_Left=2;
                this.Y_Val_Right=2;
                
                this.hanreiLeftOutsidePitch=3;
                this.hanreiRightOutsidePitch=2;
                this.hanreiLeftInsidePitch=2;
                this.hanreiRightInsidePitch=2;
                this.hanreiUpperInsidePitch=0;
                this.hanreiLowerInsidePitch=2;
                
                this.hanreiLineLength=10;		//不規則だが、x1,x2の初期化が最初に行われるうえ、hanreiWidthが最初に初期化されるからOK
                this.hanreiLineLengthRightYohaku=2;
                
            break;
            case GraphBufferedImageCreater.PrintOutSize:
                g2.setFont(new Font("Dialog",Font.PLAIN,8));
                marker.setMarkerSize(0);
                
                this.rightPitch=5;
                this.rightPitch2=this.rightPitch;
                this.topPitch=10;
                this.leftPitch=35;
                this.buttomPitch=20;

                this.Y_Val_Left=5;
                this.Y_Val_Right=5;
                
                
                this.hanreiLeftOutsidePitch=15;
                this.hanreiRightOutsidePitch=15;
                this.hanreiLeftInsidePitch=10;
                this.hanreiRightInsidePitch=10;
                this.hanreiUpperInsidePitch=0;
                this.hanreiLowerInsidePitch=10;
                
                this.hanreiLineLength=30;		//不規則だが、x1,x2の初期化が最初に行われるうえ、hanreiWidthが最初に初期化されるからOK
                this.hanreiLineLengthRightYohaku=7;
            break;
            default:
                this.setDrawMode(g2,GraphBufferedImageCreater.NormalDrawSize);
        }
    }

    /**
     * Creates a 3-byte BGR image of the requested size, renders the graph into it and returns it.
     */
    public BufferedImage createGraphImage(int width,int height,int drawSizeMode){
        bimage=new BufferedImage(width,height, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g2=bimage.createGraphics();
        
        drawImageOnGraphics(g2,width,height,drawSizeMode);
        
        return bimage;
    }

    /**
     * Renders onto any Graphics2D, such as a screen or print context, with the same layout used
     * for an image.
     */
    public void drawImageOnGraphics(Graphics2D g2,int width,int height,int drawSizeMode){
        this.imgWidth=width;
        this.imgHeight=height;

        setDrawMode(g2,drawSizeMode);
        g2.setColor(Color.white);
        g2.fillRect(0,0,this.imgWidth,this.imgHeight);

        drawGraphFrame(g2);
        drawGraphData(g2);

        // Repaints the bottom and top margins white after the data, erasing line parts that ran
        // past the range. The strips stop one row short of the frame lines so the frame survives,
        // and the extra pixel of width reaches the frame's right edge.
        g2.setColor(Color.white);
        g2.fillRect(leftPitch,imgHeight-buttomPitch+1,imgWidth-leftPitch-rightPitch2+1,buttomPitch);
        g2.fillRect(leftPitch,0,imgWidth-leftPitch-rightPitch2+1,topPitch);
        
        // Labels are drawn after the white strips so those strips do not cover them.
        if(yaxValue!=null)drawYaxValue(g2);
        if(xaxValue1!=null)drawXaxValue(g2);
    }
    
}
