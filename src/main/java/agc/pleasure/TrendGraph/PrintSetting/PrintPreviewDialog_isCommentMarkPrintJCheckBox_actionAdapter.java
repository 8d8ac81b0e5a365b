/*
 * Routes comment-mark checkbox clicks to the dialog; the adapter holds only the dialog reference
 * set at construction.
 */
package agc.pleasure.TrendGraph.PrintSetting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the comment-mark checkbox's action event to PrintPreviewDialog, which updates
 * PropertyList at once and repaints the preview.
 */
class PrintPreviewDialog_isCommentMarkPrintJCheckBox_actionAdapter
    implements ActionListener {
  PrintPreviewDialog adaptee;
  PrintPreviewDialog_isCommentMarkPrintJCheckBox_actionAdapter(PrintPreviewDialog
      adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.isCommentMarkPrintJCheckBox_actionPerformed(e);
  }
}
