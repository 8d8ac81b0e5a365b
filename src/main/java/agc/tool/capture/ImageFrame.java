/*
 * Shows one image file in a window centred on the screen for a set time and then hides it, all
 * from inside the constructor, so the caller blocks until the display ends. The screen size is
 * read before StartImageDisplay because centring needs it, the MediaTracker wait makes the image
 * size known before placement, and paint later draws the image inside the frame's insets and
 * resizes the frame to fit.
 */
package agc.tool.capture;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

public class ImageFrame extends Frame{
  Image img1;
  int width;
  int height;
  MediaTracker mt;
  String imgfile;
  long sleepTime;
  Dimension ScreenSize;
  int ScreenWidth;
  int ScreenHeight;
  int imgWidth;
  int imgHeight;
  
  public ImageFrame(String imgfile,long sleepTime){
    ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
    ScreenWidth      = ScreenSize.width;
    ScreenHeight     = ScreenSize.height;
    System.out.println("ScreenSize=" + ScreenWidth + "*" + ScreenHeight);    

    this.imgfile = imgfile;
    this.sleepTime = sleepTime;
    setTitle("Pleasure");
    resize(50,50);    
    StartImageDisplay(imgfile);
  }
  
  public void StartImageDisplay(String imgfile){
    img1 = Toolkit.getDefaultToolkit().getImage(imgfile);
    mt = new MediaTracker(this);    
    mt.addImage(img1,0);
    try{
      mt.waitForAll();
    }catch(InterruptedException e){ }
    int status = mt.statusAll(false);  
    // A load failure is only printed, and execution continues with whatever size the image
    // reports.
    if((status&MediaTracker.ERRORED)!=0 || (status&MediaTracker.ABORTED)!=0){
      System.out.println("TagImage is not loaded (at TagSelectorApl)");
    }
    imgWidth = img1.getWidth(this);
    imgHeight = img1.getHeight(this);    
    System.out.println("img" + imgWidth + "*" + imgHeight);
    // For example, a 1920*1080 screen and a 400*300 image put the top-left corner at 760,390.
    setLocation((int)((ScreenWidth - imgWidth)*0.5),
                (int)((ScreenHeight -imgHeight)*0.5));  
    try{
      show();
      Thread.sleep(sleepTime);
      hide();
      Thread.sleep(1000);
    }catch(InterruptedException e){}
  }
  
  public void paint(Graphics g){
    g.drawImage(img1,insets().right,insets().top,this);  
    // getWidth returns -1 while the width is still unknown, so an unknown or tiny width falls back
    // to a fixed 100*100 frame.
    if(img1.getWidth(this)<10){  
      resize(100,100);
    }else{
      resize(img1.getWidth(this)+insets().right,img1.getHeight(this)+insets().top);
    }    
  }

  public static void main(String[] argv){
    ImageFrame ip = new ImageFrame("pleasure.jpg",3000);
    System.out.println("end");
  }
}
