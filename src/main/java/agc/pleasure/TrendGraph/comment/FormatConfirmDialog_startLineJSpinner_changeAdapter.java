/*
 * Forwards start-row spinner changes to FormatConfirmDialog.startLineJSpinner_stateChanged,
 * holding the dialog it was built for so the handler can stay package-private.
 */
package agc.pleasure.TrendGraph.comment;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class FormatConfirmDialog_startLineJSpinner_changeAdapter implements ChangeListener {
  FormatConfirmDialog adaptee;

  FormatConfirmDialog_startLineJSpinner_changeAdapter(FormatConfirmDialog
      adaptee) {
    this.adaptee = adaptee;
  }

  public void stateChanged(ChangeEvent e) {
    adaptee.startLineJSpinner_stateChanged(e);
  }
}
