/*
 * Draws one image scaled to the panel's size while keeping its aspect ratio. setImagePath loads
 * the image once, blocking until it is loaded, and records its pixel size. paint rescales that
 * size to the panel, renders the image into an off-screen buffer, and copies the buffer to the
 * screen.
 */
package agc.pleasure.view;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.MediaTracker;
import java.awt.Toolkit;

import javax.swing.JPanel;

/**display icon image
 * 
 */
public class IconPanel extends JPanel {
	int width;
	int height;
	Image image;
	Image ibase;
	String img;
	
	static final boolean debug=false;
	
	/**creates an icon panel with the given layout
	 * @param layout
	 */
	public IconPanel(LayoutManager layout){
		super(layout);
	}

	
	public void setImagePath(String img){
		this.img=img;
		// Only the first call loads an image. Later calls update img but keep the first image.
		if(image == null){
			image=Toolkit.getDefaultToolkit().getImage(img);
			MediaTracker mt = new MediaTracker(this);

			mt.addImage(image,0);
			try{
				mt.waitForAll();
			}catch (InterruptedException e) {
				e.printStackTrace();
			}
			width=image.getWidth(this);
			height=image.getHeight(this);
		}
	}

	public void paint(Graphics g){
		Dimension sz=getSize();

		// Sizes below 1 mean no image is loaded, or getWidth/getHeight returned -1 because the
		// size is unknown.
		if(width < 1 || height <1)	return;

		float ratio=0;
		// For a 100x200 image in a 300x300 panel, ratio is 0.5 and the image draws at 150x300. The
		// fields are overwritten, so the next paint starts from the scaled size.
		if(height > width){
			ratio=(float)width/height;
			width=(int)(sz.height*ratio);
			height=sz.height;
		}else if(height<width){
			ratio = (float)height/width;
			width=sz.width;
			height=(int)(sz.width*ratio);
		}else{
			// A square image takes the smaller side of the panel.
			if(sz.height>sz.width){
				width=sz.width;
				height=sz.width;
			}else{
				width=sz.height;
				height=sz.height;
			}
		}
		
		ibase=createImage(width ,height);
		if(ibase==null){
			return;
		}
		if(image==null){
			return;
		}
		Graphics gb=ibase.getGraphics();
		gb.drawImage(image,0,0,width,height,this);
		gb.dispose();
		g.drawImage(ibase,0,0,null);
	}
	
	/** sets prefered icon panel size to actyal image size 
	 */
	public void setPreferredSize(){
		if(image != null)
			setPreferredSize(new Dimension(image.getWidth(this),image.getHeight(this)));
	}

}
