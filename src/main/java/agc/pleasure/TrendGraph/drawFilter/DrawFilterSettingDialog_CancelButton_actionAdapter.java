/*
 * Forwards each action event from the Cancel button to the dialog it was built with, which then
 * hides itself without saving.
 */
package agc.pleasure.TrendGraph.drawFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DrawFilterSettingDialog_CancelButton_actionAdapter implements ActionListener {
	DrawFilterSettingDialog adaptee;

	DrawFilterSettingDialog_CancelButton_actionAdapter(DrawFilterSettingDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.CancelButton_actionPerformed(e);
	}
}
