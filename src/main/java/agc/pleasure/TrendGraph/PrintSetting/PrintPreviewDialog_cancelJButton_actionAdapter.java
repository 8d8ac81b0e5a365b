/*
 * Forwards the Cancel button's action event to PrintPreviewDialog.cancelJButton_actionPerformed,
 * which hides the dialog and sets its result to 1.
 */
package agc.pleasure.TrendGraph.PrintSetting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintPreviewDialog_cancelJButton_actionAdapter implements ActionListener {
  PrintPreviewDialog adaptee;
  PrintPreviewDialog_cancelJButton_actionAdapter(PrintPreviewDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cancelJButton_actionPerformed(e);
  }
}
