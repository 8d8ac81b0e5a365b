/*
 * Passes each click on the min/max check box to
 * HanreiSelectDialog.minmaxDrawJCheckBox_actionPerformed, which switches the legend's min/max
 * values on the preview panel and repaints it.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HanreiSelectDialog_minmaxDrawJCheckBox_actionAdapter implements ActionListener {
  HanreiSelectDialog adaptee;

  HanreiSelectDialog_minmaxDrawJCheckBox_actionAdapter(HanreiSelectDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.minmaxDrawJCheckBox_actionPerformed(e);
  }
}
