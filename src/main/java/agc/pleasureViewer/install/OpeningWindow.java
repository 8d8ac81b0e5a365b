/*
 * Shows a borderless splash window holding one image, centered on the screen. The constructor
 * waits for the image to load, then sizes and shows the window, then sleeps for the given time. It
 * therefore returns only after the splash has been on screen that long, and closing it is left to
 * the caller.
 */
package agc.pleasureViewer.install;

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

public class OpeningWindow extends Window{
	static final int TOP_OFFSET = 1;
	static final int VER_OFFSET = 1;
	
	int milliSecs;
	Image image;
    
	public OpeningWindow( String imageString, Frame owner, int milliSecs)
	{
		super( owner);
		this.milliSecs = milliSecs;
		image = Toolkit.getDefaultToolkit().getImage( imageString);
		MediaTracker mt = new MediaTracker( this);
		mt.addImage( image, 0);
		try{mt.waitForAll();}catch( InterruptedException e){
			System.out.println( "Image loading interrupted!" + e);
		}
		
		int ww = image.getWidth( this);
		int hh = image.getHeight( this);
		// A size below 1 means the image could not be measured, so a 512 by 400 window is used.
		if( ww < 1 || hh < 1){
			ww = 512;
			hh = 400;
		}
		showAdjusted( ww, hh);
	}
    
	public void showAdjusted( int ww, int hh)
	{
		Dimension scrsz = Toolkit.getDefaultToolkit().getScreenSize();
		int x = (scrsz.width/2)- (ww/2);
		int y = (scrsz.height/2)- (hh/2);
		// Adds a 1-pixel margin on each side. For example, a 400 by 300 image on a 1920 by 1080
		// screen gets bounds 759, 389, 402, 302.
		setBounds( x- TOP_OFFSET, y- VER_OFFSET, ww + TOP_OFFSET*2, hh + VER_OFFSET*2);
		setVisible( true);
		try{
			Thread.sleep( milliSecs);
		}catch( InterruptedException e){
			e.printStackTrace();
		}
	}
	
	public void paint( Graphics g)
	{
		Dimension sz = getSize();
		if( image != null){
			int ww = image.getWidth( this);
			int hh = image.getHeight( this);
			g.drawImage( image, (sz.width/2)- (ww/2), (sz.height/2)- (hh/2), this);
		}
	}
	
	/**
	 * Skips the default background clear and paints the image directly.
	 */
	public void update( Graphics g){paint(g);}
	
	public static void main( String[] args){
		
		JFrame jframe = new JFrame();
		jframe.addWindowListener(new WindowAdapter(){
			public void windowClosing( WindowEvent windowevent){
				System.exit(0);
			}
		});
		new OpeningWindow( "pleasureTitle.jpg", jframe, 1000);
	}

}
