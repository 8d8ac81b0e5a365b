/*
 * Sends each Real toggle action event to the dialog's realTypeJToggleButton_actionPerformed, which
 * records real mode and enables Complete instead of Go when the toggle is selected.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImageTypeSelectDialog_realTypeJToggleButton_actionAdapter
				implements ActionListener {
	ImageTypeSelectDialog adaptee;

	ImageTypeSelectDialog_realTypeJToggleButton_actionAdapter(
					ImageTypeSelectDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.realTypeJToggleButton_actionPerformed(e);
	}
}
