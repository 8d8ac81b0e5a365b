/*
 * Routes each Complete button action event to the dialog's completeButton_actionPerformed, which
 * starts the real-mode image save when Real is selected.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImageTypeSelectDialog_completeButton_actionAdapter
				implements ActionListener {
	ImageTypeSelectDialog adaptee;

	ImageTypeSelectDialog_completeButton_actionAdapter(
					ImageTypeSelectDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.completeButton_actionPerformed(e);
	}
}
