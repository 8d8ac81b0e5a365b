/*
 * Forwards the center-line checkbox's action event to
 * PrintSettingDialog.isCenterLinePrintJCheckBox_actionPerformed, whose body is empty; the value is
 * read on save.
 */
package agc.pleasure.TrendGraph.PrintSetting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintSettingDialog_isCenterLinePrintJCheckBox_actionAdapter implements ActionListener {
  PrintSettingDialog adaptee;

  PrintSettingDialog_isCenterLinePrintJCheckBox_actionAdapter(PrintSettingDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.isCenterLinePrintJCheckBox_actionPerformed(e);
  }
}
