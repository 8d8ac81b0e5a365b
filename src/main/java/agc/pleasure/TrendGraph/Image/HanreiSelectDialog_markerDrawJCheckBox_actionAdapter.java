/*
 * Passes each click on the marker check box to
 * HanreiSelectDialog.markerDrawJCheckBox_actionPerformed, which switches the graph markers on the
 * shared preview panel and repaints it.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HanreiSelectDialog_markerDrawJCheckBox_actionAdapter implements ActionListener {
  HanreiSelectDialog adaptee;

  HanreiSelectDialog_markerDrawJCheckBox_actionAdapter(HanreiSelectDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.markerDrawJCheckBox_actionPerformed(e);
  }
}
