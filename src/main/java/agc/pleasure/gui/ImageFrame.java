/*
 * Loads one image file, centres a frame on it, shows it for a given time and hides it again, all
 * before the constructor returns. StartImageDisplay blocks on a MediaTracker until the image is
 * loaded, places the frame using the image size, then sleeps on the calling thread while the frame
 * is shown; paint draws the image and resizes the frame to fit it.
 */
package agc.pleasure.gui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

public class ImageFrame extends Frame {
    Image img1;  
    int width;  
    int height;  
    MediaTracker mt; 
    String imgfile;
    long sleepTime;
    /**
     * Read when the object is built, before the constructor body runs, and used only for centring.
     */
    Dimension ScreenSize=Toolkit.getDefaultToolkit().getScreenSize();
    int ScreenWidth=ScreenSize.width;
    int ScreenHeight=ScreenSize.height;
    int imgWidth;
    int imgHeight;

    public ImageFrame(String imgfile, long sleepTime) {  
	System.out.println("ScreenSize="+ScreenWidth+"*"+ScreenHeight);
	this.imgfile=imgfile;
	this.sleepTime=sleepTime;
	setTitle("Pleasure");
	this.resize(50,50);
	StartImageDisplay(imgfile);
    }  

    public void StartImageDisplay(String imgfile){
	img1 = Toolkit.getDefaultToolkit().getImage(imgfile);   
	mt= new MediaTracker(this);
	mt.addImage(img1,0);
	try{
	    mt.waitForAll();
	}	catch(InterruptedException e){
	}
	int status = mt.statusAll(false);
	if((status & MediaTracker.ERRORED)!=0 || (status & MediaTracker.ABORTED)!=0){
	    System.out.println("TagImage is not loaded (at TagSelectorApl)");
	}
	imgWidth=img1.getWidth(this);
	imgHeight=img1.getHeight(this);
	System.out.println("img"+imgWidth+"*"+imgHeight);
	// Centres on the image size; for example, a screen 1920 wide and an image 800 wide give x =
	// 560.
	this.setLocation((int)((ScreenWidth-imgWidth)*0.5),(int)((ScreenHeight-imgHeight)*0.5));
	try{
	    this.show();
	    Thread.sleep(sleepTime);
	    this.hide();
	    Thread.sleep(1000);
	}catch(InterruptedException e){}
    }

    public void paint(Graphics g) {  
	g.drawImage(img1,insets().right,insets().top,this);   
	// A width below 10 covers the -1 that getWidth reports while the size is still unknown.
	if(img1.getWidth(this)<10){
	    resize(100,100);
	}else{
	    resize(img1.getWidth(this)+insets().right,img1.getHeight(this)+insets().top);
	}
    }  
    public static void main(String argv[]){  
	ImageFrame imgTest;  
	imgTest=new ImageFrame("pleasure.jpg",3000);
	System.out.println("end");
    }
}
