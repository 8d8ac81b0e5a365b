/*
 * Forwards the marker checkbox's action event to PrintPreviewDialog, which updates the preview
 * panel's marker flag and repaints it.
 */
package agc.pleasure.TrendGraph.PrintSetting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintPreviewDialog_isMarkerPrintJCheckBox_actionAdapter implements ActionListener {
  PrintPreviewDialog adaptee;

  PrintPreviewDialog_isMarkerPrintJCheckBox_actionAdapter(PrintPreviewDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.isMarkerPrintJCheckBox_actionPerformed(e);
  }
}
