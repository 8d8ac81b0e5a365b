package agc.tool.csvCapture.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes this menu item's actions to CaptureTable2.closeMenuItem_actionPerformed, passing the event
 * unchanged.
 */
class CaptureTable2_closeMenuItem_actionAdapter implements ActionListener {
  CaptureTable2 adaptee;

  CaptureTable2_closeMenuItem_actionAdapter(CaptureTable2 adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.closeMenuItem_actionPerformed(e);
  }
}
