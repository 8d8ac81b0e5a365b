/*
 * Each action event from the draw-filter menu item is forwarded unchanged to TIPPopupMenu's
 * drawFilterMenuItem_actionPerformed on the adaptee fixed at construction.
 */
package agc.pleasure.TrendGraph.drawFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TIPPopupMenu_drawFilterMenuItem_actionAdapter implements ActionListener {
    TIPPopupMenu adaptee;

    TIPPopupMenu_drawFilterMenuItem_actionAdapter(TIPPopupMenu adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.drawFilterMenuItem_actionPerformed(e);
    }
}
