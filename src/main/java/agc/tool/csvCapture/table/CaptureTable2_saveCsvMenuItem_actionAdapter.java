package agc.tool.csvCapture.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes this menu item's actions to CaptureTable2.saveCsvMenuItem_actionPerformed, passing the event
 * unchanged.
 */
class CaptureTable2_saveCsvMenuItem_actionAdapter implements ActionListener {
  CaptureTable2 adaptee;

  CaptureTable2_saveCsvMenuItem_actionAdapter(CaptureTable2 adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.saveCsvMenuItem_actionPerformed(e);
  }
}
