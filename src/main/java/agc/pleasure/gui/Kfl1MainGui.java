/*
 * Sets up and shows a five-group image selector titled Plant Selector on a black background,
 * giving the groups the images group0.JPG to group4.JPG, tag images tagimage0.gif to tagimage4.gif
 * and tag files group0.tag to group4.tag; main only creates it.
 */
package agc.pleasure.gui;

import java.awt.Color;

public class Kfl1MainGui{
	/**
	 * Declared first because the arrays and the selector below are sized from it during field
	 * initialization.
	 */
	int n=5;
	String []ImgFile = new String[n];
	String title="imgselectortitle.JPG";
	String []ScrImg = new String[n];
	String []ClrImg = new String[n];
	String []TagFile = new String[n];
	ImageSelectorApl myTest= new ImageSelectorApl(n);

	public Kfl1MainGui(){
		
		ImgFile[0]="group0.JPG";
		ImgFile[1]="group1.JPG";
		ImgFile[2]="group2.JPG";
		ImgFile[3]="group3.JPG"; 
		ImgFile[4]="group4.JPG";
		
		myTest.SetTitleImageFileName(title);
		myTest.SetImageFileName(ImgFile);
	
		myTest.setTitle("Plant Selector");
		myTest.setBackground(Color.black);

		ScrImg[0]="tagimage0.gif";
		// Each group passes the same file as both its ScrImg and ClrImg entry.
		ClrImg[0]="tagimage0.gif";
		TagFile[0]="group0.tag";
		ScrImg[1]="tagimage1.gif";
		ClrImg[1]="tagimage1.gif";
		TagFile[1]="group1.tag";
		ScrImg[2]="tagimage2.gif";
		ClrImg[2]="tagimage2.gif";
		TagFile[2]="group2.tag";
		ScrImg[3]="tagimage3.gif";
		ClrImg[3]="tagimage3.gif";
		TagFile[3]="group3.tag";
		ScrImg[4]="tagimage4.gif";
		ClrImg[4]="tagimage4.gif";
		TagFile[4]="group4.tag";
		
		myTest.SetTagSelectorFileName(ScrImg, ClrImg, TagFile);
		// show comes last, after every file name has been handed over.
		myTest.show();
	
	}

	public static void main(String[] argv){
		Kfl1MainGui test= new Kfl1MainGui();
	}
}
