/*
 * Shows a borderless splash window centred on the screen, sized to an image loaded from a file
 * path. The constructor does all the work on the calling thread: it blocks until the image loads,
 * sizes and shows the window through showAdjusted, then sleeps for milliSecs before returning,
 * leaving the window visible. paint and update then draw the image centred in it.
 */
package agc.pleasure.view;

import java.awt.Color;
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
 * Display an Image in a window by the virtualPlantClient program.
 */
public class OpeningWindow extends Window
{
	/**
	 * Used as the left and right margin, in pixels, around the image; VER_OFFSET is the top and
	 * bottom one.
	 */
	static final int TOP_OFFSET = 2;
	static final int VER_OFFSET = 2;
	int milliSecs;
	Image image;
	
	static final boolean debug = false;

	public OpeningWindow(String imageString, Frame owner, int milliSecs)
	{
		super(owner);
		this.milliSecs = milliSecs;
		image = Toolkit.getDefaultToolkit().getImage(imageString);
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(image, 0);
		try
		{
			// Blocks until loading finishes or fails, so the width and height read below are
			// known.
			mt.waitForAll();
		}
		catch (InterruptedException e)
		{
			System.out.println("Image loading interrupted!" + e);
		}
		int ww = image.getWidth(this);
		int hh = image.getHeight(this);
		// A missing or unreadable file gives no usable size, so a 512 by 400 window is used
		// instead.
		if( ww < 1 || hh < 1 )
		{
			ww = 512;
			hh = 400;
		}			
		showAdjusted(ww, hh);		
	}

	public void showAdjusted(int ww, int hh)
	{
		Dimension scrsz = Toolkit.getDefaultToolkit().getScreenSize();
    int x = scrsz.width/2 - ww/2;  
    int y = scrsz.height/2 - hh/2;  
		// Example: on a 1920x1080 screen a 512x400 image gives x=704 and y=340, so the bounds are
		// (702, 338, 516, 404).
		setBounds(x-TOP_OFFSET, y-VER_OFFSET, ww+TOP_OFFSET*2, hh+VER_OFFSET*2);
		setBackground( Color.lightGray);
		setVisible(true);					// Activate window showing
		try
		{
   		Thread.sleep(milliSecs); 
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}	
	}

	public void paint(Graphics g)
	{
		// the window size
		Dimension sz = getSize();

		if (image != null)
		{
			int ww = image.getWidth(this);
			int hh = image.getHeight(this);
			g.drawImage(image, sz.width/2 - ww/2, sz.height/2 - hh/2, this);
		}
	}						//   paint

	/**
	 * Paints directly, without the background clear that the default update does first.
	 */
	public void update(Graphics g)
	{
		paint(g);
	}					//   update

	/**
	 * Main method to test this class.
	 * @param args command line argument
	 */
	public static void main(String[] args)
	{
		JFrame jframe = new JFrame();
		jframe.addWindowListener(
			new WindowAdapter()
			{
				public void windowClosing(WindowEvent windowevent)
				{
					System.exit(0);
				}
			}
		);

		new OpeningWindow("pleasureTitle.jpg", jframe, 1000);
	}
}
