package agc.pleasure.TrendGraph.Image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the second button's clicks to testFrame.openHanreiDialogButton_actionPerformed.
 */
class testFrame_openHanreiDialogButton_actionAdapter
				implements ActionListener {
	testFrame adaptee;

	testFrame_openHanreiDialogButton_actionAdapter(testFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.openHanreiDialogButton_actionPerformed(e);
	}
}
