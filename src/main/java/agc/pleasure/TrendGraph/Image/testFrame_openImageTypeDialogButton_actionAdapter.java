package agc.pleasure.TrendGraph.Image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the first button's clicks to testFrame.openImageTypeDialogButton_actionPerformed.
 */
class testFrame_openImageTypeDialogButton_actionAdapter
				implements ActionListener {
	testFrame adaptee;

	testFrame_openImageTypeDialogButton_actionAdapter(testFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.openImageTypeDialogButton_actionPerformed(e);
	}
}
