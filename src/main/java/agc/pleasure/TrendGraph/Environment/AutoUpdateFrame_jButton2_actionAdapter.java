package agc.pleasure.TrendGraph.Environment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards cancel-button clicks to AutoUpdateFrame.jButton2_actionPerformed.
 */
class AutoUpdateFrame_jButton2_actionAdapter implements ActionListener {
  private AutoUpdateFrame adaptee;

  AutoUpdateFrame_jButton2_actionAdapter(AutoUpdateFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    this.adaptee.jButton2_actionPerformed(e);
  }
}
