/*
 * Forwards clicks of the Exit button to CancelButton_actionPerformed on the frame given at
 * construction.
 */
package agc.customer.toyota;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AllMDBToCSVFilesJFrame_CancelButton_actionAdapter implements ActionListener {
  AllMDBToCSVFilesJFrame adaptee;

  AllMDBToCSVFilesJFrame_CancelButton_actionAdapter(AllMDBToCSVFilesJFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.CancelButton_actionPerformed(e);
  }
}
