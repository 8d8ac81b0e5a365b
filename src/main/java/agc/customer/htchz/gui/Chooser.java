package agc.customer.htchz.gui;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Chooser
    extends JPanel {
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JTextField jTextField1 = new JTextField();
  JTextField jTextField2 = new JTextField();
  JButton jButton1 = new JButton();
  /**
   * If jbInit fails, the trace is printed and the panel is left partly built.
   */
  public Chooser() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(null);
    this.setSize(new Dimension(300, 130));
    jLabel1.setText("CENTER DB");
    jLabel1.setBounds(new Rectangle(10, 30, 82, 25));
    jLabel2.setText("SITE DB");
    jLabel2.setBounds(new Rectangle(10, 80, 66, 30));
    jTextField1.setBounds(new Rectangle(90, 30, 150, 25));
    jTextField2.setBounds(new Rectangle(90, 80, 150, 25));
    jButton1.setMargin(new Insets(2, 5, 2, 5));
    jButton1.setText("REF");
    jButton1.setBounds(new Rectangle(245, 30, 40, 22));
    this.add(jLabel1, null);
    this.add(jLabel2, null);
    this.add(jTextField1, null);
    this.add(jButton1, null);
    this.add(jTextField2, null);

  }

  /**
   * The layout is null and components are placed by fixed coordinates, so this reports the same
   * fixed 300 by 130 size to the container.
   */
  public Dimension getPreferredSize() {
    return new Dimension(300, 130);
  }
}
