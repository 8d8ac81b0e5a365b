package agc.pleasure.viewer;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * image at the center of the screen, when the application is 
 * opened.<br>

 *  
 */

public class OpeningWindow extends Window
{
	static final int TOP_OFFSET=1;
	static final int VER_OFFSET=1;
	int milliSecs;
	Image image;
		
	/**
	 * Constructs a windows of given size at the center of the screen.
	 * @param filename image file to be shown
	 * @param owner owner frame
	 */
	public OpeningWindow(String filename,Frame owner,int milliSecs){
		super(owner);
		
		this.milliSecs = milliSecs;
		
		//get image
		image = Toolkit.getDefaultToolkit().getImage(filename);
		
		//special getImage incl. tracker (waits to load image)
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(image,0);
		try{
			// Blocks until the image has loaded or failed, so its size is known before the window
			// is sized.
			mt.waitForAll();
		}catch(InterruptedException e){
			System.out.println("Image loading interrupted!" + e);
		}
		int ww = image.getWidth(this);
		int hh = image.getHeight(this);
		// A size below 1 means the image size is unknown, for example a missing file.
		if(ww<1 || hh<1){
			//fallback size when the image could not be loaded
			ww = 512;
			hh = 400;
		}
		
		showAdjusted(ww,hh);
		
	}//const.
	
	
	/**
	 * show this frame
	 */
	public void showAdjusted(int ww,int hh){
		//set size
		java.awt.Dimension scrsz = Toolkit.getDefaultToolkit().getScreenSize();
		int x = scrsz.width/2 - ww/2;
		int y = scrsz.height/2 - hh/2;
		// One pixel larger on every side; a 512x400 image on a 1280x1024 screen gives bounds (383,
		// 311, 514, 402).
		setBounds(x-VER_OFFSET,y-TOP_OFFSET,ww+2*VER_OFFSET,hh+2*TOP_OFFSET);
		
		setVisible(true);
		
		try{
			// The constructor blocks its caller for this long; closing the window is left to the
			// caller.
			Thread.sleep(milliSecs);
		}catch(InterruptedException e){
			e.printStackTrace();
		}
		
		
	}

	/* (非 Javadoc)
	 * @see java.awt.Container#paint(java.awt.Graphics)
	 */
	public void paint(Graphics g) {
		Dimension sz = getSize();
		
		if(image!=null){
			int ww = image.getWidth(this);
			int hh = image.getHeight(this);
			g.drawImage(image,sz.width/2 - ww/2,sz.height/2 - hh/2,this);
		}
	}//paint
	
	/**
	 * Skips the default background clear, so the image is redrawn without flicker.
	 */
	public void update(Graphics g){
		paint(g);
	}
	
	//	for test program
	public static void main(String args[]){
		JFrame jframe = new JFrame();
		//event for stand alone jframe
		jframe.addWindowListener(new WindowAdapter()
		{
		    public void windowClosing(WindowEvent windowevent)
		    {
		        System.exit(0);
		    }			
		});

		new OpeningWindow("pleasureTitle.jpg",jframe,1000);
	}//main
	

}
