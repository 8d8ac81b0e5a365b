/*
 * Forwards each action event it receives to saveJButton_actionPerformed on the PrintSettingDialog
 * given at construction, so the dialog does the work; the adapter keeps no other state.
 */
package agc.pleasure.TrendGraph.PrintSetting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintSettingDialog_saveJButton_actionAdapter implements ActionListener {
    PrintSettingDialog adaptee;

    PrintSettingDialog_saveJButton_actionAdapter(PrintSettingDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.saveJButton_actionPerformed(e);
    }
}
