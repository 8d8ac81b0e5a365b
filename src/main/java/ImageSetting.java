/*
 * Shows the image from 7tk.gif in a frame with absolute positioning and lays buttons over it at
 * positions read from buttonLocation.inf. The constructor sizes the image label and the frame from
 * the icon size plus the frame insets, then calls addButton before making the frame visible.
 * ImagePanel stretches the icon to whatever size the label is given.
 */
import java.awt.Button;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class ImageSetting extends JFrame{

 ImagePanel imageLabel;
 ImageIcon img;
 Insets inset;
 Button[] btn;

 int	 topMargine		= 20;
 int	 bottomMargine	= 60;

 public ImageSetting(){

  getContentPane().setLayout(null);

  setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

  img		= new ImageIcon("7tk.gif");

  imageLabel = new ImagePanel(img);
  inset = getInsets();

  // The label sits topMargine pixels below the content top, leaving a strip above the image.
  imageLabel.setBounds(0,topMargine,
    img.getIconWidth()+inset.right+inset.left,
    img.getIconHeight()+inset.top+inset.bottom);

  getContentPane().add(imageLabel);

  System.out.println("right"+ inset.right);
  System.out.println("left"+ inset.left);
 System.out.println("top"+ inset.top);
 System.out.println("bottom"+ inset.bottom);

  // For a 100-pixel-high image with zero insets the frame height is 100+0+20+60 = 180.
  setSize(img.getIconWidth()+inset.right+inset.left,
    img.getIconHeight()+inset.top+inset.bottom+
    topMargine+bottomMargine);

  setResizable(true);

  addButton();

  setVisible(true);

 }
 public void addButton(){
   ReadButtonLocationFile RBLF
    = new ReadButtonLocationFile("buttonLocation.inf");

   if(RBLF.buttonNumber != 0){
    btn = new Button[RBLF.buttonNumber];

    for(int i =0 ; i< RBLF.buttonNumber ; i++){
     // Entries are null when the location file had fewer lines than its count, so those buttons
     // are skipped.
     if(RBLF.rectangle != null && RBLF.rectangle[i] != null){
      btn[i] = new Button("test"+i);
      // Index 0 puts each button at the front of the z-order, so it is drawn over the image label.
      getContentPane().add(btn[i], 0);
      btn[i].setBounds(RBLF.rectangle[i].getLocation().x ,
        RBLF.rectangle[i].getLocation().y,
        (int)RBLF.rectangle[i].getWidth() ,
        (int)RBLF.rectangle[i].getHeight());
     }
    }
   }

 }
 public static void main(String argv[]){
  new ImageSetting();
 }

 class ImagePanel extends JLabel {
  ImageIcon icon;
  ImagePanel(ImageIcon icon){
   super(icon);
   this.icon = icon;
  }

  //アイコンをラベルの大きさに合わせて描く
  public void paint(Graphics g){
    // The icon is scaled to the label's current size rather than its own size.
    g.drawImage(icon.getImage(), 0, 0,
     getSize().width , getSize().height , this);
   paintChildren(g);
  }
 }
}
