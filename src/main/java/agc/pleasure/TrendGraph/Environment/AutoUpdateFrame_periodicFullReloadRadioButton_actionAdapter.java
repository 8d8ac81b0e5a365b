package agc.pleasure.TrendGraph.Environment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards periodicFullReloadRadioButton clicks to refresh the interval field state.
 */
class AutoUpdateFrame_periodicFullReloadRadioButton_actionAdapter implements ActionListener {
  private AutoUpdateFrame adaptee;

  AutoUpdateFrame_periodicFullReloadRadioButton_actionAdapter(AutoUpdateFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    this.adaptee.periodicFullReloadRadioButton_actionPerformed(e);
  }
}
