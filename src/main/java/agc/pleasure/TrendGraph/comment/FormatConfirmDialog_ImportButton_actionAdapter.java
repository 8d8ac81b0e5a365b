/*
 * Forwards Import button clicks to FormatConfirmDialog.ImportButton_actionPerformed, holding the
 * dialog it was built for so the handler can stay package-private.
 */
package agc.pleasure.TrendGraph.comment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormatConfirmDialog_ImportButton_actionAdapter
    implements ActionListener {
  FormatConfirmDialog adaptee;

  FormatConfirmDialog_ImportButton_actionAdapter(FormatConfirmDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.ImportButton_actionPerformed(e);
  }
}
