package agc.pleasure.TrendGraph.Environment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards alwaysFullReloadRadioButton clicks to refresh the interval field state.
 */
class AutoUpdateFrame_alwaysFullReloadRadioButton_actionAdapter implements ActionListener {
  private AutoUpdateFrame adaptee;

  AutoUpdateFrame_alwaysFullReloadRadioButton_actionAdapter(AutoUpdateFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    this.adaptee.alwaysFullReloadRadioButton_actionPerformed(e);
  }
}
