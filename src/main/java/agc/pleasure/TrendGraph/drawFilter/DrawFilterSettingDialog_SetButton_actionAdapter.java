/*
 * Forwards each OK button action event to the owning dialog, which validates the thresholds and
 * saves the filter or restores the snapshot.
 */
package agc.pleasure.TrendGraph.drawFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DrawFilterSettingDialog_SetButton_actionAdapter implements ActionListener{
	DrawFilterSettingDialog adaptee;
	DrawFilterSettingDialog_SetButton_actionAdapter(DrawFilterSettingDialog adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.SetButton_actionPerformed(e);
	}
}
