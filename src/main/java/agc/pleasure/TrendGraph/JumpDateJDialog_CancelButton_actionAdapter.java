/*
 * Forwards Cancel button clicks to the dialog's cancel handler.
 */
package agc.pleasure.TrendGraph;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JumpDateJDialog_CancelButton_actionAdapter implements ActionListener {
    JumpDateJDialog adaptee;

    JumpDateJDialog_CancelButton_actionAdapter(JumpDateJDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.CancelButton_actionPerformed(e);
    }
}
