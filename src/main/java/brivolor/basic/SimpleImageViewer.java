/*
 * Shows one image file in an AWT frame, with a button that opens a file dialog, a path field, a
 * drawing panel, a message field and zoom and quit buttons. The old Event-based action method
 * handles the buttons: choosing a file loads the image through Toolkit, waits on a MediaTracker
 * and records its natural size, while the zoom buttons only change the scale factor and repaint.
 * paint draws the image at that scale into the drawing panel and reports the scale in the message
 * field.
 */
package brivolor.basic;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.io.File;

//    simple image viewer

public class SimpleImageViewer extends Frame
 {
   Button referButton = new Button("Dialog");
   TextField urlText = new TextField();
   Panel DrawArea = new Panel();
   /**
    * Never shown; used as the FileDialog's parent and as the ImageObserver when reading the image
    * size.
    */
   Frame frame = new Frame();
   TextField mesgText = new TextField();
 
   Button biggerButton = new Button("*1.5");
   Button smallerButton = new Button("/1.5");
   Button quitButton = new Button("Quit");
 
    FileDialog fileDialog;
    /**
     * Each bigger press multiplies by 1.5 and each smaller press divides by it, so two bigger
     * presses give 2.25, shown as 225.0%.
     */
    double times = 1.0;
    Image img1;
    MediaTracker mt;
    /**
     * Set only when a load succeeds, so a failed load leaves the previous size (0 at first).
     */
    int Width;
    int Height;
 
 
  public SimpleImageViewer() 
   {
    super("Simple Image Viewer");

    Panel urlBar = new Panel();
    urlBar.setLayout(new BorderLayout());
    urlBar.add("West",referButton);
    urlBar.add("Center",urlText);

    Panel mainPanel = new Panel();
    mainPanel.setLayout(new BorderLayout());
    mainPanel.add("Center", DrawArea);
    mainPanel.add("South",mesgText);

    Panel buttonBar = new Panel();
    buttonBar.add(biggerButton);
    buttonBar.add(smallerButton);
    buttonBar.add(quitButton);

    this.setLayout(new BorderLayout());
    this.add("North",urlBar);
    this.add("Center",mainPanel);
    this.add("South",buttonBar);
    this.setSize(500,400);
    // The frame is shown from the constructor, so main only has to construct it.
    this.show();    
   }



  public void showMessage(String mesg)
   {
    mesgText.setText(mesg);
   }

  /**
   * Returns true so the event counts as handled. The file dialog blocks until closed, and a null
   * directory means it was cancelled.
   */
  public boolean  action(Event evt, Object o) 
   {
     if( evt.target == referButton )
      {
        if( fileDialog == null) fileDialog = new FileDialog(frame);
        fileDialog.show(); 
        String dir = fileDialog.getDirectory();
        String name = fileDialog.getFile();
        if(dir != null )
         {
          String url = dir + File.separator + name;
          urlText.setText(url);
          ImageLoader(url);
         }
       return true;
      }

     if( evt.target == quitButton)
       System.exit(0);


     if( evt.target == biggerButton)
       {
        times = times * 1.5;
        this.repaint();
       }

      if( evt.target == smallerButton)
        {
         times = times / 1.5;
        this.repaint();
        }


   return true;
  } 



   public void   ImageLoader(String ImageFile)
    {
    img1 = Toolkit.getDefaultToolkit().getImage( ImageFile );
   
  
    // A new tracker per load with the image under id 0; waitForAll blocks the calling thread until
    // loading ends, and an interruption is ignored.
    mt = new MediaTracker( this );

    mt.addImage(img1, 0);
  
  try
    {
      mt.waitForAll();
    } catch( InterruptedException e) { };

  int status = mt.statusAll( false );

  // The size is read only when neither the ABORTED nor the ERRORED bit is set.
  if( (status & (MediaTracker.ABORTED| MediaTracker.ERRORED)) == 0 )
    {  
      Width = img1.getWidth( frame  );
      Height = img1.getHeight(frame );
    }
   else
    {
      System.out.println("TagImage is not loaded (at TagSelectorApl)" );
    }

    repaint();
  }
    

 
  /**
   * Draws on the panel's own Graphics rather than g, clearing it to the panel background first. A
   * 200x100 image at scale 1.5 is drawn at 300x150. The Graphics from getGraphics is disposed
   * afterwards.
   */
  public void paint(Graphics g)
   {   
    if( img1 != null)
      {
      showMessage("The Scale of Image is " + (float) (times * 100.0) + "%");
      Graphics g1 = DrawArea.getGraphics();

      int pwid = DrawArea.size().width;
      int phig = DrawArea.size().height;

      int width = (int) (Width * times);
      int height = (int) (Height * times);

      g1.setColor(DrawArea.getBackground());

      g1.fillRect(0,0,pwid, phig);
      g1.drawImage(img1,0, 0,width,height,this);
      g1.dispose();
      
     }
    
   }


 public static void main(String [] argv)
  {
    SimpleImageViewer simv = new SimpleImageViewer();
  }


 }
