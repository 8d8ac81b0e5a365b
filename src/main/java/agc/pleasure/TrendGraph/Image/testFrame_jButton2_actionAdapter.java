package agc.pleasure.TrendGraph.Image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the second button's clicks to testFrame.jButton2_actionPerformed.
 */
class testFrame_jButton2_actionAdapter
				implements ActionListener {
	testFrame adaptee;

	testFrame_jButton2_actionAdapter(testFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton2_actionPerformed(e);
	}
}
