/*
 * Passes each action event of the cancel button to
 * HanreiSelectDialog.cancelButton_actionPerformed, which hides the dialog and clears the shared
 * Property references.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HanreiSelectDialog_cancelButton_actionAdapter implements ActionListener {
  HanreiSelectDialog adaptee;

  HanreiSelectDialog_cancelButton_actionAdapter(HanreiSelectDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cancelButton_actionPerformed(e);
  }
}
