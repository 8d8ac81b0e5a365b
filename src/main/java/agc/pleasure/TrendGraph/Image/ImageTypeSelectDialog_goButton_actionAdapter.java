/*
 * Passes each Go button action event to the dialog's goButton_actionPerformed, which opens the
 * legend dialog or saves, depending on the selected type.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImageTypeSelectDialog_goButton_actionAdapter
				implements ActionListener {
	ImageTypeSelectDialog adaptee;

	ImageTypeSelectDialog_goButton_actionAdapter(ImageTypeSelectDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.goButton_actionPerformed(e);
	}
}
