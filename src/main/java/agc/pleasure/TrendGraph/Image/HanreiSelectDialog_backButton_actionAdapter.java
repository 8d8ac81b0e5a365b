/*
 * Forwards each action event from the back button to
 * HanreiSelectDialog.backButton_actionPerformed, which hides the dialog and shows the type
 * selection dialog again.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HanreiSelectDialog_backButton_actionAdapter implements ActionListener {
  HanreiSelectDialog adaptee;

  HanreiSelectDialog_backButton_actionAdapter(HanreiSelectDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.backButton_actionPerformed(e);
  }
}
