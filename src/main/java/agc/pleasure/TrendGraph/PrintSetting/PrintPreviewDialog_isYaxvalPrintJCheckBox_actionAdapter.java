/*
 * Forwards the Y-value checkbox's action event to PrintPreviewDialog, which updates the preview's
 * min/max legend flag and repaints it.
 */
package agc.pleasure.TrendGraph.PrintSetting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintPreviewDialog_isYaxvalPrintJCheckBox_actionAdapter implements ActionListener {
  PrintPreviewDialog adaptee;

  PrintPreviewDialog_isYaxvalPrintJCheckBox_actionAdapter(PrintPreviewDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.isYaxvalPrintJCheckBox_actionPerformed(e);
  }
}
