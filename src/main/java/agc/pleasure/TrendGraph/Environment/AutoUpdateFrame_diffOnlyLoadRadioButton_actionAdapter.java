package agc.pleasure.TrendGraph.Environment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards diffOnlyLoadRadioButton clicks to refresh the interval field state.
 */
class AutoUpdateFrame_diffOnlyLoadRadioButton_actionAdapter implements ActionListener {
  private AutoUpdateFrame adaptee;

  AutoUpdateFrame_diffOnlyLoadRadioButton_actionAdapter(AutoUpdateFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    this.adaptee.diffOnlyLoadRadioButton_actionPerformed(e);
  }
}
