/*
 * Passes action events from the Min trend check box to the owning dialog, whose handler re-syncs
 * the two threshold fields with the out-of-range tick.
 */
package agc.pleasure.TrendGraph.drawFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DrawFilterSettingDialog_MinTrendJCheckBox_actionAdapter implements ActionListener {
	DrawFilterSettingDialog adaptee;

	DrawFilterSettingDialog_MinTrendJCheckBox_actionAdapter(DrawFilterSettingDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.MinTrendJCheckBox_actionPerformed(e);
	}
}
