/*
 * Draws particles as filled circles inside a rectangular frame on an AWT canvas, using an
 * offscreen image for double buffering. Callers set the scale with setCoordinate and size the
 * arrays with setParticleNumber. They then pass real-unit positions to setParticleLocation and the
 * frame to drawFrameRect; both methods convert to pixels and repaint. paint flips the y axis so y
 * grows upward from the canvas bottom, and particles are placed relative to the frame's lower-left
 * corner.
 */
package brivolor.ParticleTrace;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

public class ParticleDisplayCanvas extends Canvas{
    Color darkgray = new Color(70,70,70);
    public Color BackGroundColor = new Color(0,0,0);
    public Color FrameLineColor = new Color(255,255,255);
    public Color ParticleColor = new Color(255,0,0);
    public int ParticleNumber = 0;
    public int ParticleSize = 6;
    public int[] X;
    public int[] Y;
    
    int CanvasWidth = 0;
    int CanvasHeight = 0;
    Image offscreenImg;// offscreen memory for double buffering
    Graphics offG;// offscreen graphics context for double buffering
    
    public void setBackGround(Color BackGroundColor){
        this.BackGroundColor = BackGroundColor;
    }
    
    public void setParticleColor(Color ParticleColor){
        this.ParticleColor = ParticleColor;
    }
    
    /**
     * Reallocates X and Y, discarding earlier positions. Call this before setParticleLocation,
     * which reads ParticleNumber entries from both of its input arrays.
     */
    public void setParticleNumber(int ParticleNumber){
        this.ParticleNumber = ParticleNumber;
        X = new int[ParticleNumber];
        Y = new int[ParticleNumber];
    }
    
    public void setParticleSize(int ParticleSize){
        this.ParticleSize = ParticleSize;
    }
    
    public void setParticleLocation(double x[],double y[]){
        for(int i=0;i<ParticleNumber;i++){
            X[i] = toDispX(x[i]);
            Y[i] = toDispY(y[i]);
        }
        repaint();
    }
    
    int dispWidth;
    int dispHeight;
    double realWidth;
    double realHeight;
    /**
     * Call this before any conversion. With realWidth or realHeight still 0, a nonzero position
     * divides to infinity and casts to Integer.MAX_VALUE or MIN_VALUE, and zero gives NaN, which
     * casts to 0.
     */
    public void setCoordinate(double realWidth, double realHeight, int dispWidth, int dispHeight){
        this.dispWidth = dispWidth;
        this.dispHeight = dispHeight;
        this.realWidth = realWidth;
        this.realHeight = realHeight;
    }
    /**
     * Scales linearly and truncates toward zero; with realWidth 10.0 and dispWidth 200, realX 2.53
     * gives 50.6 and then 50.
     */
    public int toDispX(double realX){
        return (int)(realX * dispWidth / realWidth);
    }
    public int toDispY(double realY){
        return (int)(realY * dispHeight / realHeight);
    }
    
    /**
     * These stay -1 until drawFrameRect is first called, and paint uses them even before then.
     */
    int recx = -1;
    int recy = -1;
    int recwid = -1;
    int rechei = -1;
    /**
     * Size is the difference of the converted far and near edges, so the frame lines up with
     * truncated positions. At 20 px per unit, recx 0.04 and recwid 0.04 give edges 1 and 0, so the
     * width is 1, whereas converting 0.04 alone would give 0.
     */
    public void drawFrameRect(double recx,double recy,double recwid,double rechei){
        this.recx = toDispX(recx);
        this.recy = toDispY(recy);
        this.recwid = toDispX(recwid+recx) - toDispX(recx);
        this.rechei = toDispY(rechei+recy) - toDispY(recy);
        repaint();
    }
    
    /**
     * Records that an offscreen image exists, so the old one is released before a replacement is
     * made.
     */
    boolean gon;
    public void paint(Graphics g) {
        // The buffer is created on the first paint and rebuilt whenever the canvas size changes.
        if((CanvasWidth != getSize().width)||(CanvasHeight != getSize().height)) {
            // create offscreen memory
            CanvasWidth  = getSize().width;
            CanvasHeight = getSize().height;
            if(gon) {
                offscreenImg.flush();
                offG.dispose();
            }
            gon = true;
            offscreenImg = createImage(CanvasWidth,CanvasHeight);
            offG = offscreenImg.getGraphics();
        }
        
        offG.setColor(BackGroundColor);
        offG.fillRect(0,0,CanvasWidth,CanvasHeight);
        
        offG.setColor(FrameLineColor);
        // AWT y grows downward, so the frame's top is CanvasHeight - recy - rechei; a height of
        // 300 with recy 10 and rechei 100 puts it at 190.
        offG.drawRect(recx,CanvasHeight-recy-rechei,recwid,rechei);
        
        for(int i=0;i<ParticleNumber;i++){
            offG.setColor(ParticleColor);
            // Each circle is centred on its point; ParticleSize/2 is integer division, so a size
            // of 7 shifts the circle by 3.
            offG.fillOval(X[i]+recx-ParticleSize/2, CanvasHeight-Y[i]-recy-ParticleSize/2, ParticleSize,ParticleSize);  
        }

        g.drawImage(offscreenImg,0,0,this);
        offscreenImg.flush();
    
    }
}
