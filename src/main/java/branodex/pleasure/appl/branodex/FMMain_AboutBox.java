package branodex.pleasure.appl.branodex;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FMMain_AboutBox extends JDialog implements ActionListener {

  JPanel mainPanel = new JPanel();
  JPanel buttonPanel = new JPanel();
  JButton okButton = new JButton();
  String product = "";
  String version = "1.0";
  String copyright = "Copyright (c) 2002";
  String comments = "";
  XYLayout buttonPanelLayout = new XYLayout();
  XYLayout mainPanelLayout = new XYLayout();
  JLabel versionLabel = new JLabel();
  JLabel productNameLabel = new JLabel();
  JLabel copyrightLabel = new JLabel();
  JLabel LBIcon = new JLabel();

  /**
   * super(parent) makes the dialog non-modal, so the caller is not blocked while it is shown.
   */
  public FMMain_AboutBox(Frame parent) {
    super(parent);

    // Turns on window events so that processWindowEvent below receives the closing event.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    // The image is looked up as a class resource relative to FMMain, so it must sit in that
    // class's package on the class path.
    ImageIcon iinputEdit = new javax.swing.ImageIcon(FMMain.class.getResource("dbeditorb.gif"));
    

    LBIcon = new JLabel(iinputEdit);

    
    
    try  {
      jbInit();
    }
    catch(Exception e){
      e.printStackTrace();
    }
    // pack runs even when jbInit throws, so the window is sized from whatever components were
    // added.
    pack();
  }

  private void jbInit() throws Exception  {
    this.setTitle("バージョン情報");
    this.setResizable(false);
    mainPanel.setLayout(mainPanelLayout);
    buttonPanel.setLayout(buttonPanelLayout);
    okButton.setText("Ok");
    okButton.addActionListener(this);
    // With pack, this preferred size sets the window size; the button panel is placed at y 120
    // inside it.
    mainPanel.setPreferredSize(new Dimension(312, 180));
    buttonPanel.setDebugGraphicsOptions(0);
    versionLabel.setText("Version1.17");
    productNameLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 36));
    productNameLabel.setText("BranoDex");
    copyrightLabel.setToolTipText("");
    copyrightLabel.setText("Copyright (c) Northwind Systems 2002");
    LBIcon.setMinimumSize(new Dimension(0, 0));
    LBIcon.setIcon(new ImageIcon(FMMain.class.getResource("dbeditorb.gif")));
    LBIcon.setText("");
    this.getContentPane().add(mainPanel, null);
    mainPanel.add(versionLabel, new XYConstraints(76, 72, 254, 25));
    mainPanel.add(buttonPanel, new XYConstraints(0, 120, 400, 64));
    buttonPanel.add(okButton, new XYConstraints(143, 2, -1, -1));
    mainPanel.add(LBIcon, new XYConstraints(33, 12, 42, 41));
    mainPanel.add(productNameLabel, new XYConstraints(76, 17, 204, 30));
    mainPanel.add(copyrightLabel, new XYConstraints(76, 51, 254, 25));
  }

  //Dispose the dialog when the window is closed
  protected void processWindowEvent(WindowEvent e)  {
    // The dialog is disposed on closing, and the event is still passed to super so the default
    // handling also runs.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      cancel();
    }
    super.processWindowEvent(e);
  }

  //Close the dialog
  void cancel()  {
    dispose();
  }

  //Close the dialog on a button event
  public void actionPerformed(ActionEvent e)  {
    if (e.getSource() == okButton) {
      cancel();
    }
  }
}
