/*
 * Shows one image that is loaded synchronously in the constructor and drawn outwidth pixels from
 * the left and top edges.
 */
package agc.pleasure.gui;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

public class ImageCanvas extends Canvas{
  Image img1;
  MediaTracker mt;
  int imgwidth;
  int imgheight;
  int outwidth;
  public ImageCanvas(String imgfilename, int outwidth){
    super();
    img1 = Toolkit.getDefaultToolkit().getImage(imgfilename);
    this.outwidth = outwidth;
    mt = new MediaTracker(this);
    mt.addImage(img1, 0);
    try{
      mt.waitForAll();
    }catch(InterruptedException e){}
    int status = mt.statusAll(false);
    if((status & MediaTracker.ERRORED) == 0 &&
	(status & MediaTracker.ABORTED) ==0){
      System.out.println("Image is loaded.");
    }else{
      System.out.println("not loaded");
    }
    imgwidth = img1.getWidth(this);
    imgheight = img1.getHeight(this);
    // The width gets the margin on both sides but the height only once. A 100x50 image with
    // outwidth 5 gives 110x55, so the image, drawn at (5,5), touches the bottom edge.
    resize(imgwidth+2*outwidth, imgheight+outwidth);
  }

  /**
   * These override the Component size getters to return the image-based size.
   */
  public int getWidth(){
    return(imgwidth+2*outwidth);
  }
  public int getHeight(){
    return(imgheight+outwidth);
  }
  
  public void paint(Graphics g){
    g.drawImage(img1,outwidth, outwidth, this);
  }
  
  static public void main(String argv[]){
  }

}
