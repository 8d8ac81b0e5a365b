/*
 * Forwards clicks of the Start button to StartButton_actionPerformed on the frame given at
 * construction.
 */
package agc.customer.toyota;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AllMDBToCSVFilesJFrame_StartButton_actionAdapter implements ActionListener {
  AllMDBToCSVFilesJFrame adaptee;

  AllMDBToCSVFilesJFrame_StartButton_actionAdapter(AllMDBToCSVFilesJFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.StartButton_actionPerformed(e);
  }
}
