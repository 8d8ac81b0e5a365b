/*
 * Forwards Jump button clicks to the dialog's jump handler.
 */
package agc.pleasure.TrendGraph;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JumpDateJDialog_JumpButton_actionAdapter implements ActionListener {
    JumpDateJDialog adaptee;

    JumpDateJDialog_JumpButton_actionAdapter(JumpDateJDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.JumpButton_actionPerformed(e);
    }
}
