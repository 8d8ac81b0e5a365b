/*
 * Forwards the Cancel button's action event to PrintSettingDialog.cancelJButton_actionPerformed,
 * which hides the dialog without saving any settings.
 */
package agc.pleasure.TrendGraph.PrintSetting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintSettingDialog_cancelJButton_actionAdapter implements ActionListener {
  PrintSettingDialog adaptee;

  PrintSettingDialog_cancelJButton_actionAdapter(PrintSettingDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cancelJButton_actionPerformed(e);
  }
}
