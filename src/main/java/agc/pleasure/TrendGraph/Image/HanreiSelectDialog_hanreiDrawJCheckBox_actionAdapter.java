/*
 * Passes each click on the legend check box to
 * HanreiSelectDialog.hanreiDrawJCheckBox_actionPerformed, which applies its selected state to the
 * preview and to the sub-options.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HanreiSelectDialog_hanreiDrawJCheckBox_actionAdapter implements ActionListener {
  HanreiSelectDialog adaptee;

  HanreiSelectDialog_hanreiDrawJCheckBox_actionAdapter(HanreiSelectDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.hanreiDrawJCheckBox_actionPerformed(e);
  }
}
