/*
 * Forwards the comment-text checkbox's action event to PrintPreviewDialog, which writes
 * PropertyList.isCommentTextPrint immediately without repainting.
 */
package agc.pleasure.TrendGraph.PrintSetting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintPreviewDialog_isCommentTextPrintJCheckBox_actionAdapter
    implements ActionListener {
  PrintPreviewDialog adaptee;
  PrintPreviewDialog_isCommentTextPrintJCheckBox_actionAdapter(PrintPreviewDialog
      adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.isCommentTextPrintJCheckBox_actionPerformed(e);
  }
}
