package agc.pleasure.TrendGraph.Environment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards set-button clicks to AutoUpdateFrame.jButton1_actionPerformed.
 */
class AutoUpdateFrame_jButton1_actionAdapter implements ActionListener {
  private AutoUpdateFrame adaptee;

  AutoUpdateFrame_jButton1_actionAdapter(AutoUpdateFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    this.adaptee.jButton1_actionPerformed(e);
  }
}
