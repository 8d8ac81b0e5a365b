/*
 * Plays a fixed sequence of images in one centred frame and then hides it, all from within the
 * constructor. Both constructors copy the first n file names and per-frame delays. StartAnimation
 * then loads every image and sizes and places the frame by the first image. It steps the shared
 * index koma through the frames, repainting and sleeping for each delay in turn, and paint reads
 * koma to pick the image.
 */
package agc.pleasure.gui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

public class ImageFrameAnimator extends Frame {
    int width;  
    int height;  
    MediaTracker mt; 
    long[] sleepTime;
    Dimension ScreenSize=Toolkit.getDefaultToolkit().getScreenSize();
    int ScreenWidth=ScreenSize.width;
    int ScreenHeight=ScreenSize.height;
    int imgWidth;
    int imgHeight;
    String[] imgName;
    Image[] img;
    int n;
    int koma;

    public ImageFrameAnimator(int n,String[] imgfile, long[] sleepTime) {  
	this.n=n;
	imgName=new String[n];
	img=new Image[n];
	this.sleepTime=new long[n];
	// imgfile and sleepTime must each hold at least n entries; only the first n are copied.
	for(int i=0;i<n;i++){
	    this.imgName[i]=imgfile[i];
	    this.sleepTime[i]=sleepTime[i];
	}
	StartAnimation();
    }  

    public ImageFrameAnimator(int n,String[] imgfile, long[] sleepTime,String Title) {  
	setTitle(Title);
	this.n=n;
	imgName=new String[n];
	img=new Image[n];
	this.sleepTime=new long[n];
	for(int i=0;i<n;i++){
	    this.imgName[i]=imgfile[i];
	    this.sleepTime[i]=sleepTime[i];
	}
	StartAnimation();
    }  

    public void StartAnimation(){
	mt= new MediaTracker(this);
	for(int i=0;i<n;i++){
	    this.img[i] = Toolkit.getDefaultToolkit().getImage(imgName[i]);
	    mt.addImage(this.img[i],i);
	    try{
		// Waits for every image added so far, so the loop finishes with all n loaded.
		mt.waitForAll();
	    }	catch(InterruptedException e){
	    }
	    int status = mt.statusAll(false);
	    if((status & MediaTracker.ERRORED)!=0 || (status & MediaTracker.ABORTED)!=0){
		System.out.println("TagImage is not loaded (at TagSelectorApl)");
	    }
	}
	imgWidth=img[0].getWidth(this);
	imgHeight=img[0].getHeight(this);
	this.setLocation((int)((ScreenWidth-imgWidth)*0.5),(int)((ScreenHeight-imgHeight)*0.5));
	try{
	    this.show();
	    koma=0;
	    for(int i=0;i<n;i++){
		koma=i;
		this.repaint();
		Thread.sleep(sleepTime[i]);
	    }
	    this.hide();
	}catch(InterruptedException e){}
    }
    
    /**
     * Calls paint directly instead of the default update, which clears the background first, so
     * each frame is drawn over the last without clearing it.
     */
    public void update(Graphics g){
	paint(g);
    }
    public void paint(Graphics g) {
	this.setSize(img[0].getWidth(this)+insets().right+insets().left,
		     img[0].getHeight(this)+insets().top+insets().bottom);
	g.drawImage(img[koma],insets().right,insets().top,this);   
    }

    /**
     * Releases each image's cached data, then swaps all three arrays for empty ones; n keeps its
     * value.
     */
    public void flush(){
	for(int i=0;i<n;i++){
	    img[i].flush();
	}
	sleepTime=new long[0];
	imgName=new String[0];
	img=new Image[0];
    }


    public static void main(String argv[]){
	int n=1;
	String[] img=new String[n];
	long[] sleepTime=new long[n];
	img[0]="pleasureTitle.jpg";
	for(int i=0;i<n;i++){
	    sleepTime[i]=3000;
	}
	new ImageFrameAnimator(1,img,sleepTime);
	// Reached only after the constructor has played the whole sequence, so exiting here ends the
	// program once the frame is hidden.
	System.exit(0);
    }
}
