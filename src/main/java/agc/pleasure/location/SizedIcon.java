package agc.pleasure.location;

import java.awt.Component;
import java.awt.Image;

import javax.swing.ImageIcon;

public class SizedIcon extends ImageIcon{
	/**
	 * Create a new SizedIcon with a square image that is "size" length of sizes side
	 * @param imageFileName
	 * @param c
	 * @param size
	 */
	public SizedIcon(String imageFileName,Component c, int size){
		super(imageFileName);
		this.set(c,size);
	}

	/**
	 * Create a new SizedIcon with a square image that is "size" length of sizes side
	 * @param image
	 * @param c
	 * @param size
	 */
	public SizedIcon(Image image, Component c, int size){
		super(image);
		this.set(c,size);
	}

	/**
	 * Create a new SizedIcon with a image that is width length of width side and height length of height side
	 * @param imageFileName
	 * @param c
	 * @param width
	 * @param height
	 */
	public SizedIcon(String imageFileName,Component c, int width,int height){
		super(imageFileName);
		this.set(c,width,height);
	}

	/**
	 * Create a new SizedIcon with a image that is width length of width side and height length of height side
	 * @param image
	 * @param c
	 * @param width
	 * @param height
	 */
	public SizedIcon(Image image,Component c, int width,int height){
		super(image);
		this.set(c,width,height);
	}

	/**
	 * Set the size of the backing the image to "size" size
	 * @param size
	 */
	private void set(Component c, int size){
		Image resizedImage = c.createImage(size,size);
		resizedImage.getGraphics().drawImage(this.getImage(),0,0, size,size,c);
		this.setImage(resizedImage);
	}

	/**
	 * Set the size of the backing the image with the width and height elements
	 * @param width
	 * @param height
	 */
	private void set(Component c, int width, int height){
		Image resizedImage = c.createImage(width,height);
		resizedImage.getGraphics().drawImage(this.getImage(),0,0, width,height,c);
		this.setImage(resizedImage);
	}
}
