/*
 * Shows a title image centred above a row of thumbnail images and opens the matching tag-selector
 * window when a thumbnail is clicked. After construction the caller loads the title and thumbnails
 * and builds one TagSelectorImage per slot. paint measures the images, resizes the frame to fit
 * and draws them, storing each thumbnail's size in imgwidth and imgheight. mouseDown reuses those
 * sizes to rebuild the same layout for hit testing. Closing the window hides it and every
 * tag-selector window.
 */
package agc.pleasure.gui;

import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

public class ImageSelectorApl extends Frame {
    int nimage;
    Image title;
    Image[] img;
    int[] imgwidth;
    int[] imgheight;
    int titlewidth,titleheight;
    /**
     * Vertical gap above and below the title; xoffset is the gap around thumbnails and also the
     * bottom margin.
     */
    int yoffset=10;
    int xoffset=5;
    int windowx,windowy;
    String[] ScrImg;
    String[] ClrImg;
    String[] TagFile;
    TagSelectorImage[] ts;
    TagSelectorImage test = new TagSelectorImage();
    
    public ImageSelectorApl(int nimage){
	setBackground(Color.black);
	this.nimage=nimage;
	img=new Image[nimage];
	imgwidth=new int[nimage];
	imgheight=new int[nimage];
	ScrImg=new String[nimage];
	ClrImg=new String[nimage];
	TagFile=new String[nimage];
	ts=new TagSelectorImage[nimage];
	this.resize(50,50);
    }

    /**
     * Each array must hold at least nimage entries, and this must run before any click or window
     * close, since both use ts.
     */
    public void SetTagSelectorFileName(String[] ScrImg,String[] ClrImg,String[] TagFile){
	for(int i=0;i<nimage;i++){
	    this.ScrImg[i]=ScrImg[i];
	    this.ClrImg[i]=ClrImg[i];
	    this.TagFile[i]=TagFile[i];
	    System.out.println("No."+i+" TagData File is Loaded.");
	    ts[i]=new TagSelectorImage();
	    ts[i].SetFileName(ScrImg[i],ClrImg[i],TagFile[i]);
	}
    }
    
    public void SetImageFileName(String[] ImgFile){
	MediaTracker mt= new MediaTracker(this);
	for(int i=0;i<nimage;i++){
	    img[i] = Toolkit.getDefaultToolkit().getImage(ImgFile[i]);
	    mt.addImage(img[i],i);
	}
	try{
	    // Blocks until every thumbnail has finished loading or failed, so paint can read their
	    // sizes.
	    mt.waitForAll();
	}	catch(InterruptedException e){
	    System.out.println("ImageSelector "+e);
	}
    }

    public void SetTitleImageFileName(String TitleImg){
	MediaTracker mt= new MediaTracker(this);
	title = Toolkit.getDefaultToolkit().getImage(TitleImg);
	mt.addImage(title,0);
	try{
	    mt.waitForAll();
	}	catch(InterruptedException e){
	    System.out.println("TitleLoad "+e);
	}
    }
   
    public void paint(Graphics g) {  
	int windowx=0;
	int readflag=999;
	for(int i=0;i<nimage;i++){
	    imgwidth[i]=img[i].getWidth(this);
	    imgheight[i]=img[i].getHeight(this);
	    if(imgwidth[i]<5){	readflag=0;	}
	    windowx=windowx+imgwidth[i];
	}
	titlewidth=title.getWidth(this);
	if(titlewidth<5){	readflag=0;}
	titleheight=title.getHeight(this);
	// Composition
	windowx=windowx+(nimage+1)*xoffset+insets().right+insets().left;
	windowy=yoffset+titleheight+yoffset+imgheight[0]+insets().top+xoffset;
	this.resize(windowx,windowy);
	g.drawImage(title,(int)(insets().left+(windowx-titlewidth)*0.5),insets().top,this);   
	int xlocate=xoffset+insets().right;
	int ylocate=yoffset+titleheight+yoffset+insets().top;
	for(int i=0;i<nimage;i++){
	    g.drawImage(img[i],xlocate,ylocate,this);   
	    xlocate=xlocate+imgwidth[i]+xoffset;
	}
    }

    public boolean mouseDown(Event e,int x,int y){
	int selectnum=999;
	// Rebuilds paint's layout from the sizes paint last stored; before the first paint they are
	// zero and no click hits.
	int xlocation=xoffset+insets().right;
	int ylocation=yoffset+titleheight+yoffset+insets().top;
	for(int i=0;i<nimage;i++){
	    // Strict comparisons leave each thumbnail's edge pixels unselectable.
	    if(x>xlocation && x<xlocation+imgwidth[i] &&  y>ylocation && y<ylocation+imgheight[i]){
		selectnum=i;
	    }
	    xlocation=xlocation+imgwidth[i]+xoffset;
	}

	// 999 marks a click outside every thumbnail.
	if(selectnum!=999){
	    test.SetFileName(ScrImg[selectnum],ClrImg[selectnum],TagFile[selectnum]);
	    ts[selectnum].setVisible(true);
	}
	return true;
    }

    public boolean handleEvent(Event event) {
	// Closing hides rather than disposes, so the frame and its tag windows can be shown again.
	if (event.id == Event.WINDOW_DESTROY) {
	    hide();
	    for(int i=0;i<nimage;i++){
		ts[i].setVisible(false);
	    }
	    return true;
	}
	return super.handleEvent(event);
    }

    public static void main(String argv[]){
	int n=4;
	ImageSelectorApl myTest;
	myTest=new ImageSelectorApl(n);
	String[] ImgFile=new String[n];
	String title="ASAHIFIBERLOGO.GIF";
	String[] ScrImg=new String[n];
	String[] ClrImg=new String[n];
	String[] TagFile=new String[n];
	ImgFile[0]="t1-fig2.GIF";
	ImgFile[1]="t4-fig2.GIF";
	ImgFile[2]="t5-fig2.GIF";
	ImgFile[3]="t7-fig2.GIF";
	myTest.SetTitleImageFileName(title);
	myTest.SetImageFileName(ImgFile);
	myTest.setTitle("Plant Selector");

	for(int i=0;i<n;i++){
	    ScrImg[i]="funabasi30.gif";
	    ClrImg[i]="funa30color.gif";
	    TagFile[i]="menu.dat";
	}
	// Slot 1 gets its own image and tag file; the other three share one set.
	ScrImg[1]="afgc-fi2.GIF";
	ClrImg[1]="afgc-fi2.GIF";
	TagFile[1]="menu2.dat";

	myTest.SetTagSelectorFileName(ScrImg,ClrImg,TagFile);
	myTest.show();
    }  
}
