/*
 * Shows a small information dialog. The constructors only set the owner, the optional title and
 * the modal flag; openWindow builds the content: a bevelled image on the left, the message label
 * to its right, and an OK button that hides the dialog. openWindow can be called again on the same
 * instance, because it removes the previous labels and keeps a single OK listener. openWindow
 * never shows the dialog, so the caller must call setVisible(true) afterwards.
 */
package agc.pleasure.TrendGraph;

import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class VersionInfo extends JDialog {

  JLabel imageLabel;
  ImageIcon img;
  Insets inset;
  JLabel text;
  JButton ok = new JButton("OK");
  int topMargine = 20;

  public VersionInfo(Frame f, boolean t) {
    super(f, t);
  }
  public VersionInfo(Frame f, String s, boolean b) {
    super(f,s,b);
  }

  public void openWindow(String imageFileName, String message) {
    
    dispose();
    setTitle("PLEASURE");
    getContentPane().setLayout(null);

    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    
    // Only true on a repeat call; ok is a single field, so adding it again only re-places the same
    // button.
    if (imageLabel != null) {
      getContentPane().remove(imageLabel);
      getContentPane().remove(text);
    }
    img = new ImageIcon(imageFileName);
    imageLabel = new JLabel(img);
    imageLabel.setBorder(BorderFactory.createLoweredBevelBorder());
    text = new JLabel(message);

    inset = getInsets();   // ダイアログの境界を取得
    // The image label is the icon size plus the dialog insets, and the text starts 40 px past the
    // icon width; e.g. a 100 px icon puts the text at x=140.
    imageLabel.setBounds(  10, topMargine, 
                          img.getIconWidth() + inset.right + inset.left, 
			  img.getIconHeight() + inset.top + inset.bottom);
    text.setBounds(40 + img.getIconWidth(), topMargine, 300, 100);
    ok.setBounds(150, 110 , 70,35);
   
    getContentPane().add(imageLabel);
    getContentPane().add(text);
    getContentPane().add(ok);

    // 境界情報の出力
    System.out.println("right"+inset.right);
    System.out.println("left"+inset.left);
    System.out.println("top"+inset.top);
    System.out.println("bottom"+inset.bottom);
    
    setSize(400,200);
    setResizable(false);

    ButtonAction buttonaction = new ButtonAction();
    // Dropping earlier ButtonAction listeners keeps repeat calls from stacking handlers on the
    // shared OK button.
    for (ActionListener l : ok.getActionListeners()) {
      if (l instanceof ButtonAction) {
        ok.removeActionListener(l);
      }
    }
    ok.addActionListener(buttonaction);
  }

  class ButtonAction implements ActionListener {
    public void actionPerformed(ActionEvent event) {
      Object object = event.getSource();
      if (object == ok) {
        setVisible(false);
      }
    }
  }

  public static void main(String argv[]) {
    String file = "VersionImage.jpg";
    String message = "<html>Pleasure Viewer Version1.0<p> Copyright (C) 2000 Example Works";
  }
}
