/*
 * Builds a small modal dialog with instruction labels, a text field preset to 1 and a set button,
 * all placed at fixed pixel positions. The text field, the button and defaultMax are public, so
 * the caller reads the value and attaches its own listener, since the dialog handles no input
 * itself.
 */
package agc.customer.htchz.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MaxProcessDialog extends JDialog{

  JPanel mainPanel = new JPanel();
  JLabel instructionLabel = new JLabel();
  JLabel defaultMaxLabel = new JLabel();
  JLabel maxProcessLabel = new JLabel();

  public JTextField maxProcessTextField = new JTextField();
  public JButton setButton = new JButton();

  /**
   * Read once, when jbInit builds its label during construction, so changing it later does not
   * update the label.
   */
  public int defaultMax = 10;

  public MaxProcessDialog(Frame owner) {
    super(owner, "プロセス上限設定", true);  
    
    // A layout failure is printed, and the dialog is still created, possibly incomplete.
    try {
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }

  }

  private void jbInit() throws Exception{
    this.setSize(new Dimension(350, 150));
    // With a null layout each component keeps the bounds set below, and nothing resizes with the
    // 350 by 150 window.
    mainPanel.setLayout(null);
    instructionLabel.setText("\u8d77\u52d5\u3059\u308b\u30d7\u30ed\u30bb\u30b9\u306e\u4e0a\u9650\u3092\u8a2d\u5b9a\u3057\u3066\u304f"+"\u3060\u3055\u3044");
    instructionLabel.setBounds(new Rectangle(55, 20, 250, 20));
    defaultMaxLabel.setText("（ 最大 " + defaultMax + " プロセスまで ）");
    defaultMaxLabel.setBounds(new Rectangle(95, 45, 165, 20));
    maxProcessLabel.setText("\u30d7\u30ed\u30bb\u30b9\u4e0a\u9650\u6570 \uff1a");
    maxProcessLabel.setBounds(new Rectangle(55, 85, 110, 20));
    maxProcessTextField.setText("1");
    maxProcessTextField.setBounds(new Rectangle(165, 85, 55, 20));
    setButton.setText("\u8a2d\u5b9a");
    setButton.setBounds(new Rectangle(230, 80, 60, 25));

    this.getContentPane().add(mainPanel, BorderLayout.CENTER);
    mainPanel.add(instructionLabel, null);
    mainPanel.add(defaultMaxLabel, null);
    mainPanel.add(maxProcessLabel, null);
    mainPanel.add(maxProcessTextField, null);
    mainPanel.add(setButton, null);
  }
  
  public static void main(String args[]){
    MaxProcessDialog mp = new MaxProcessDialog(new Frame());
    mp.setVisible(true);
  }
}
