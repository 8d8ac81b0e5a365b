/*
 * Forwards each action event from the On radio button to the owning dialog, which re-enables the
 * draw filter check boxes and, if ticked, the threshold fields.
 */
package agc.pleasure.TrendGraph.drawFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DrawFilterSettingDialog_OnJRadioButton_actionAdapter implements ActionListener {
	DrawFilterSettingDialog adaptee;

	DrawFilterSettingDialog_OnJRadioButton_actionAdapter(DrawFilterSettingDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.OnJRadioButton_actionPerformed(e);
	}
}
