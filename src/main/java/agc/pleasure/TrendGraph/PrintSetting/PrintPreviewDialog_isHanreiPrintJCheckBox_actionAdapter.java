/*
 * Forwards the legend checkbox's action event to PrintPreviewDialog, which enables or disables the
 * tag and Y-value options and redraws.
 */
package agc.pleasure.TrendGraph.PrintSetting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintPreviewDialog_isHanreiPrintJCheckBox_actionAdapter implements ActionListener {
  PrintPreviewDialog adaptee;

  PrintPreviewDialog_isHanreiPrintJCheckBox_actionAdapter(PrintPreviewDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.isHanreiPrintJCheckBox_actionPerformed(e);
  }
}
