package agc.pleasure.TrendGraph.Environment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards cancel-button clicks to AutoUpdateFrame.cancelButton_actionPerformed.
 */
class AutoUpdateFrame_cancelButton_actionAdapter implements ActionListener {
  private AutoUpdateFrame adaptee;

  AutoUpdateFrame_cancelButton_actionAdapter(AutoUpdateFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    this.adaptee.cancelButton_actionPerformed(e);
  }
}
