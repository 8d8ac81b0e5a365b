/*
 * Shows an image in a borderless window centred on the screen and blocks the calling thread for a
 * fixed time while it is visible. The window stays up after the constructor returns until close
 * hides it.
 */
package agc.tool.capture;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

public class SplashScreen extends JWindow{
    public SplashScreen(ImageIcon icon){
	System.out.println("Splash Screen");
	int width=icon.getIconWidth();
	int height=icon.getIconHeight();
	System.out.println("width="+width);
       	Dimension rect=Toolkit.getDefaultToolkit().getScreenSize();
	// Centring example: a 1920-pixel-wide screen and a 400-pixel icon give x = 960 - 200 = 760.
	int x=rect.width/2-width/2;
	int y=rect.height/2-height/2;	
	JLabel main=new JLabel(icon);
	JPanel splash=(JPanel) getContentPane();
	splash.add(main,BorderLayout.CENTER);
	setBounds(x,y,width,height);
	setVisible(true);
	try{
	    // This pause runs on the thread that builds the window, so that thread waits 500 ms before
	    // the constructor returns.
	    Thread.sleep(500);
	}catch(Exception e){System.out.println(e);}
    }
    
    public SplashScreen(ImageIcon icon,int time){
	int width=icon.getIconWidth();
	int height=icon.getIconHeight();
       	Dimension rect=Toolkit.getDefaultToolkit().getScreenSize();
	int x=rect.width/2-width/2;
	int y=rect.height/2-height/2;	
	JLabel main=new JLabel(icon);
	JPanel splash=(JPanel) getContentPane();
	splash.add(main,BorderLayout.CENTER);
	setBounds(x,y,width,height);
	setVisible(true);
	try{
	    Thread.sleep(time);
	}catch(Exception e){System.out.println(e);}
    }

    public void close(){
	setVisible(false);
    }
    
    
    public static void main(String[] argv){
	// Shows test.jpg for three seconds, then exits the JVM, which also removes the window.
	new SplashScreen(new ImageIcon("test.jpg"),3000);
	System.exit(0);
    }
}
