/*
 * Passes each action event it receives, unchanged, to the saveBinjMenuItem_actionAdapter method of
 * the CaptureTable2 it was built with.
 */
package agc.tool.csvCapture.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CaptureTable2_saveBinjMenuItem_actionAdapter implements ActionListener {
  CaptureTable2 adaptee;

  CaptureTable2_saveBinjMenuItem_actionAdapter(CaptureTable2 adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.saveBinjMenuItem_actionAdapter(e);
  }
}
