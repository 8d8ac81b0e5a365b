/*
 * A fixed-size form that lays out two labeled text fields, CENTER DB and SITE DB, plus a REF
 * button beside the first field, all placed with absolute bounds. No listener is attached to the
 * button here, and the field values are only reachable through the package-visible fields.
 */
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
  JLabel centerDbLabel = new JLabel();
  JLabel siteDbLabel = new JLabel();
  JTextField centerDbTextField = new JTextField();
  JTextField siteDbTextField = new JTextField();
  JButton refButton = new JButton();
  public Chooser() {
    try {
      // A failure during layout is printed and swallowed, leaving a partly built panel.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(null);
    this.setSize(new Dimension(300, 130));
    centerDbLabel.setText("CENTER DB");
    centerDbLabel.setBounds(new Rectangle(10, 30, 82, 25));
    siteDbLabel.setText("SITE DB");
    siteDbLabel.setBounds(new Rectangle(10, 80, 66, 30));
    centerDbTextField.setBounds(new Rectangle(90, 30, 150, 25));
    siteDbTextField.setBounds(new Rectangle(90, 80, 150, 25));
    refButton.setMargin(new Insets(2, 5, 2, 5));
    refButton.setText("REF");
    refButton.setBounds(new Rectangle(245, 30, 40, 22));
    this.add(centerDbLabel, null);
    this.add(siteDbLabel, null);
    this.add(centerDbTextField, null);
    this.add(refButton, null);
    this.add(siteDbTextField, null);

  }

  /**
   * Returns the same 300 by 130 that jbInit sets, so parent layout managers size it to fit the
   * absolutely placed children.
   */
  public Dimension getPreferredSize() {
    return new Dimension(300, 130);
  }
}
