/*
 * Sends action events from the out-of-range check box to the owning dialog, which makes both
 * threshold fields enabled and editable exactly when the box is ticked.
 */
package agc.pleasure.TrendGraph.drawFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DrawFilterSettingDialog_OutRangeTrendCheckBox_actionAdapter implements ActionListener {
	DrawFilterSettingDialog adaptee;

	DrawFilterSettingDialog_OutRangeTrendCheckBox_actionAdapter(DrawFilterSettingDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.OutRangeTrendCheckBox_actionPerformed(e);
	}
}
