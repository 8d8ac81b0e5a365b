/*
 * Shows an undecorated window holding one image, sized to the image and centred on the screen; a
 * 400x300 image on a 1920x1080 screen sits at (760, 390). Both constructors make the window
 * visible at once: the timed one then blocks the calling thread for the given milliseconds and
 * hides it, while the other stays up until close is called. HaspKeyChecker skips the HaspChecking
 * step when mynameisdeveloper.dat exists in the working directory.
 */
package agc.pleasure.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

import brivolor.HaspKey.HaspChecking;

public class SplashScreen extends JWindow{

    public SplashScreen(ImageIcon icon){

	int                   width, height;
        JLabel                main;
        JPanel                splash;
        Dimension             rect;
        int                   x, y;

        width  = icon.getIconWidth();
        height = icon.getIconHeight();
        
        rect = Toolkit.getDefaultToolkit().getScreenSize();
        x  = (rect.width / 2 ) - (width / 2);
        y  = (rect.height / 2 ) - (height / 2);

        main = new JLabel(icon);
        splash = (JPanel)getContentPane();
        splash.add(main, BorderLayout.CENTER);

        setBounds(x, y, width, height);

        setVisible(true);

    }  //SplashScreen

    public SplashScreen(ImageIcon icon, int time){

	int                   width, height;
        JLabel                main;
        JPanel                splash;
        Dimension             rect;
        int                   x, y;

        width  = icon.getIconWidth();
        height = icon.getIconHeight();
        
        rect = Toolkit.getDefaultToolkit().getScreenSize();
        x  = (rect.width / 2 ) - (width / 2);
        y  = (rect.height / 2 ) - (height / 2);

        main = new JLabel(icon);
        splash = (JPanel)getContentPane();
        splash.add(main, BorderLayout.CENTER);

        setBounds(x, y, width, height);

        setVisible(true);
      
        try{
            // Blocks the constructing thread; an interruption is printed and the window is hidden
            // early.
            Thread.sleep(time);
        }catch(Exception e){
            System.out.println(e);
        }

        setVisible(false);

    }  //SplashScreen

    public void close(){

        setVisible(false);

    }  //close

    public void HaspKeyChecker(){
    	File	DeveloperFile = new File("mynameisdeveloper.dat");
    	
    	if(DeveloperFile.exists()){
    		System.out.println("You are Developer.");
    	}else{
    		new HaspChecking(3000L);
    	}
    }
    public static void main(String[] argv){

        // Shows test.jpg from the working directory for three seconds, then exits the JVM.
        new SplashScreen(new ImageIcon("test.jpg"), 3000);
        System.exit(0);

    }  //main
    
}  //SplashScreen
