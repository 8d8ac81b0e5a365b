/*
 * Forwards each cancel button action event to the dialog's cancelButton_actionPerformed, which
 * hides the dialog and clears the shared Property references.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImageTypeSelectDialog_cancelButton_actionAdapter
				implements ActionListener {
	ImageTypeSelectDialog adaptee;

	ImageTypeSelectDialog_cancelButton_actionAdapter(
					ImageTypeSelectDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.cancelButton_actionPerformed(e);
	}
}
