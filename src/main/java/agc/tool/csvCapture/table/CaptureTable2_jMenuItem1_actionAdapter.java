package agc.tool.csvCapture.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes this menu item's actions to CaptureTable2.jMenuItem1_actionPerformed, passing the event
 * unchanged.
 */
class CaptureTable2_jMenuItem1_actionAdapter implements ActionListener {
  CaptureTable2 adaptee;

  CaptureTable2_jMenuItem1_actionAdapter(CaptureTable2 adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem1_actionPerformed(e);
  }
}
