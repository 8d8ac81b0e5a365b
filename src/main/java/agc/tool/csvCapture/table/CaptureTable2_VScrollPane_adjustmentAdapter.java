/*
 * Passes each adjustment event it receives, unchanged, to the VScrollPane_adjustmentValueChanged
 * method of the CaptureTable2 it was built with.
 */
package agc.tool.csvCapture.table;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class CaptureTable2_VScrollPane_adjustmentAdapter implements AdjustmentListener {
  CaptureTable2 adaptee;

  CaptureTable2_VScrollPane_adjustmentAdapter(CaptureTable2 adaptee) {
    this.adaptee = adaptee;
  }

  public void adjustmentValueChanged(AdjustmentEvent e) {
    adaptee.VScrollPane_adjustmentValueChanged(e);
  }
}
