/*
 * Each action event from the delete-tag menu item is forwarded unchanged to TIPPopupMenu's
 * deleteTagMenuItem_actionPerformed on the adaptee fixed at construction.
 */
package agc.pleasure.TrendGraph.drawFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TIPPopupMenu_deleteTagMenuItem_actionAdapter implements ActionListener {
    TIPPopupMenu adaptee;

    TIPPopupMenu_deleteTagMenuItem_actionAdapter(TIPPopupMenu adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.deleteTagMenuItem_actionPerformed(e);
    }
}
