/*
 * Forwards the Print button's action event to PrintPreviewDialog, which saves all six flags to
 * PropertyList and hides with OK.
 */
package agc.pleasure.TrendGraph.PrintSetting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintPreviewDialog_printJButton_actionAdapter implements ActionListener {
  PrintPreviewDialog adaptee;

  PrintPreviewDialog_printJButton_actionAdapter(PrintPreviewDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.printJButton_actionPerformed(e);
  }
}
