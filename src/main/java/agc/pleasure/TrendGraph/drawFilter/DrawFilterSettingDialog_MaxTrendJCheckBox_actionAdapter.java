/*
 * Passes action events from the Max trend check box to the owning dialog, whose handler re-syncs
 * the two threshold fields with the out-of-range tick.
 */
package agc.pleasure.TrendGraph.drawFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DrawFilterSettingDialog_MaxTrendJCheckBox_actionAdapter implements ActionListener {
	DrawFilterSettingDialog adaptee;

	DrawFilterSettingDialog_MaxTrendJCheckBox_actionAdapter(DrawFilterSettingDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.MaxTrendJCheckBox_actionPerformed(e);
	}
}
