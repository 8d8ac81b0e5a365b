/*
 * Draws an image inside a bevel frame outline pixels wide. The frame looks raised after unpush and
 * sunken after push, and while pushed a near-black rectangle replaces the image. The constructor
 * blocks until the image has loaded, so its size is known for sizing the component.
 */
package agc.pleasure.gui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

public class ImageButtonCanvas extends Canvas{
  Image img1;
  MediaTracker mt;
  int outline;
  int imgwidth;
  int imgheight;
  Color clr1 = Color.white;
  Color clr2 = Color.gray;
  Color top,low,left,right;

  /**
   * paint shows the image for any value but 1.
   */
  int pushflag = 0; //1:pushing -1:unpush


  public ImageButtonCanvas(String imgfilename, int outline){
    super();
    this.outline = outline;
    img1 = Toolkit.getDefaultToolkit().getImage(imgfilename);
    mt = new MediaTracker(this);
    mt.addImage(img1, 0);
    try{
      mt.waitForAll();
    }catch(InterruptedException e){}
    int status = mt.statusAll(false);
    if((status & MediaTracker.ERRORED) == 0 &&
	(status & MediaTracker.ABORTED) ==0){
    }else{
      System.out.println("Button Image is not loaded at ImageButtonCanvas");
    }
    imgwidth = img1.getWidth(this);
    imgheight = img1.getHeight(this);
    // A 32x16 image with outline 2 gives a 36x20 canvas.
    resize(outline*2 + imgwidth, outline*2 + imgheight);
    unpush();
  }

  /**
   * These override the Component size getters to report the size computed from the image, not the
   * size the layout gave.
   */
  public int getWidth(){
    return(outline*2 + imgwidth);
  }
  public int getHeight(){
    return(outline*2 + imgheight);
  }
  
  public void unpush(){
    this.top = clr1;
    this.low = clr2;
    this.left = clr1;
    this.right = clr2;
    pushflag = -1;
    repaint();
  }
  public void push(){
    this.top = clr2;
    this.low = clr1;
    this.left = clr2;
    this.right = clr1;
    pushflag = 1;
    repaint();
  }

  public void paint(Graphics g){
    g.setColor(top);
    // Each pass draws one line inset by i, so the top band is outline lines thick and narrows
    // toward the inner corners.
    for(int i=0;i<outline;i++){g.drawLine(i,i,imgwidth+2*outline-i-1,i);}
    g.setColor(low);
    for(int i=0;i<outline;i++){g.drawLine(i,outline*2+imgheight-i-1,imgwidth+2*outline-i-1,outline*2+imgheight-i-1);}
    g.setColor(left);
    for(int i=0;i<outline;i++){g.drawLine(i,i, i,outline*2+imgheight-i-1);}
    g.setColor(right);
    for(int i=0;i<outline;i++){g.drawLine(imgwidth+2*outline-i-1,i, imgwidth+2*outline-i-1,outline*2+imgheight-i-1);}
    
    // The border colours are swapped by push and unpush, while the centre switches between the
    // image and the dark fill.
    if(pushflag != 1){
      g.drawImage(img1,outline, outline, this);
    }else{
      g.setColor(new Color(10,10,10));
      g.fillRect(outline,outline,imgwidth,imgheight);
    }
  }

  
  static public void main(String argv[]){
  }

}
