/*
 * Forwards Execute button action events to removeButton_actionPerformed on the dialog it was built
 * with, so the dialog's handler can stay package-private.
 */
package agc.tool.channelController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TagRemoveConfirmDialog_removeButton_actionAdapter implements ActionListener {
    TagRemoveConfirmDialog adaptee;
    TagRemoveConfirmDialog_removeButton_actionAdapter(TagRemoveConfirmDialog adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.removeButton_actionPerformed(e);
    }
}
