/*
 * Forwards clicks of the input-folder Ref button to MDBFolderRefButton_actionPerformed on the
 * frame given at construction.
 */
package agc.customer.toyota;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AllMDBToCSVFilesJFrame_MDBFolderRefButton_actionAdapter implements ActionListener {
  AllMDBToCSVFilesJFrame adaptee;

  AllMDBToCSVFilesJFrame_MDBFolderRefButton_actionAdapter(AllMDBToCSVFilesJFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.MDBFolderRefButton_actionPerformed(e);
  }
}
