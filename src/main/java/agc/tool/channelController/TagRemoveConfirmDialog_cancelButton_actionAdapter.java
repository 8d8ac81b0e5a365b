/*
 * Forwards Cancel button action events to cancelButton_actionPerformed on the dialog it was built
 * with, so the dialog's handler can stay package-private.
 */
package agc.tool.channelController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TagRemoveConfirmDialog_cancelButton_actionAdapter implements ActionListener {
    TagRemoveConfirmDialog adaptee;
    TagRemoveConfirmDialog_cancelButton_actionAdapter(TagRemoveConfirmDialog adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.cancelButton_actionPerformed(e);
    }
}
