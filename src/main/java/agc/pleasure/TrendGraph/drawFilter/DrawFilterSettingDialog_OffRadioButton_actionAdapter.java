/*
 * Forwards each action event from the Off radio button to the owning dialog, which then disables
 * all draw filter check boxes and threshold fields.
 */
package agc.pleasure.TrendGraph.drawFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DrawFilterSettingDialog_OffRadioButton_actionAdapter implements ActionListener {
	DrawFilterSettingDialog adaptee;

	DrawFilterSettingDialog_OffRadioButton_actionAdapter(DrawFilterSettingDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.OffRadioButton_actionPerformed(e);
	}
}
