/*
 * Forwards the tag checkbox's action event to PrintPreviewDialog, which updates the preview
 * panel's legend-tag flag and repaints it.
 */
package agc.pleasure.TrendGraph.PrintSetting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintPreviewDialog_isTagPrintJCheckBox_actionAdapter implements ActionListener {
  PrintPreviewDialog adaptee;

  PrintPreviewDialog_isTagPrintJCheckBox_actionAdapter(PrintPreviewDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.isTagPrintJCheckBox_actionPerformed(e);
  }
}
